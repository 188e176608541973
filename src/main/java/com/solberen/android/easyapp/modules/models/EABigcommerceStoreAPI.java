/*
 * Represents one Bigcommerce store entry; it adds no fields, so trait reading and the parcel
 * layout are entirely those of EATraitItem.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * An entry of a Bigcommerce store module.
 */
public class EABigcommerceStoreAPI extends EATraitItem {

    public EABigcommerceStoreAPI() {
    }

    /**
     * Passes the trait and widget ID to EATraitItem to fill the entry.
     */
    public EABigcommerceStoreAPI(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EABigcommerceStoreAPI(Parcel in) {
        super(in);
    }

    /**
     * Android finds this static field by name to rebuild the entry from a parcel.
     */
    public static final Parcelable.Creator<EABigcommerceStoreAPI> CREATOR = new Parcelable.Creator<EABigcommerceStoreAPI>() {
        @Override
        public EABigcommerceStoreAPI createFromParcel(Parcel source) {
            return new EABigcommerceStoreAPI(source);
        }

        @Override
        public EABigcommerceStoreAPI[] newArray(int size) {
            return new EABigcommerceStoreAPI[size];
        }
    };
}
