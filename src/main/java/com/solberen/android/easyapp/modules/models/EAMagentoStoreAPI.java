/*
 * Represents one Magento store entry, a plain EATraitItem with no fields of its own, so its trait
 * reading and parcel layout are inherited.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * An entry of a Magento store module.
 */
public class EAMagentoStoreAPI extends EATraitItem {

    public EAMagentoStoreAPI() {
    }

    /**
     * The superclass fills the entry from the trait and widget ID.
     */
    public EAMagentoStoreAPI(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAMagentoStoreAPI(Parcel in) {
        super(in);
    }

    /**
     * Required by Android's Parcelable contract for unparceling.
     */
    public static final Parcelable.Creator<EAMagentoStoreAPI> CREATOR = new Parcelable.Creator<EAMagentoStoreAPI>() {
        @Override
        public EAMagentoStoreAPI createFromParcel(Parcel source) {
            return new EAMagentoStoreAPI(source);
        }

        @Override
        public EAMagentoStoreAPI[] newArray(int size) {
            return new EAMagentoStoreAPI[size];
        }
    };
}
