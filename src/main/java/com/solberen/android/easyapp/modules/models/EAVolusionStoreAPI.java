/*
 * Wraps a Volusion store entry as an EATraitItem subclass that adds nothing; the separate type
 * matters when items are unparceled, since CREATOR returns this class rather than the parent.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * An entry of a Volusion store module.
 */
public class EAVolusionStoreAPI extends EATraitItem {

    public EAVolusionStoreAPI() {
    }

    /**
     * The trait and widget ID are passed unchanged to the EATraitItem constructor.
     */
    public EAVolusionStoreAPI(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAVolusionStoreAPI(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAVolusionStoreAPI> CREATOR = new Parcelable.Creator<EAVolusionStoreAPI>() {
        @Override
        public EAVolusionStoreAPI createFromParcel(Parcel source) {
            return new EAVolusionStoreAPI(source);
        }

        @Override
        public EAVolusionStoreAPI[] newArray(int size) {
            return new EAVolusionStoreAPI[size];
        }
    };
}
