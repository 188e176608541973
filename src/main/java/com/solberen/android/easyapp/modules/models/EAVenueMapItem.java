/*
 * Gives venue maps a type of their own with no added state; the public constructors and the Parcel
 * constructor all defer to EATraitItem, which decides what is read and written.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A map of the venue map module.
 */
public class EAVenueMapItem extends EATraitItem {

    public EAVenueMapItem() {
    }

    public EAVenueMapItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    /**
     * Private, so only CREATOR below can rebuild an instance from a parcel.
     */
    private EAVenueMapItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAVenueMapItem> CREATOR = new Parcelable.Creator<EAVenueMapItem>() {
        @Override
        public EAVenueMapItem createFromParcel(Parcel source) {
            return new EAVenueMapItem(source);
        }

        @Override
        public EAVenueMapItem[] newArray(int size) {
            return new EAVenueMapItem[size];
        }
    };
}
