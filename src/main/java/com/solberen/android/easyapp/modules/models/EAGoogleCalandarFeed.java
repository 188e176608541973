/*
 * Represents one calendar feed entry; it adds no fields, so both trait reading and the parcel
 * layout come wholly from EATraitItem.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A Google Calendar feed of the calendar module.
 */
public class EAGoogleCalandarFeed extends EATraitItem {

    public EAGoogleCalandarFeed() {
    }

    /**
     * EATraitItem fills the feed from the trait and widget ID.
     */
    public EAGoogleCalandarFeed(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAGoogleCalandarFeed(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this static field by name to unparcel a feed.
     */
    public static final Parcelable.Creator<EAGoogleCalandarFeed> CREATOR = new Parcelable.Creator<EAGoogleCalandarFeed>() {
        @Override
        public EAGoogleCalandarFeed createFromParcel(Parcel source) {
            return new EAGoogleCalandarFeed(source);
        }

        @Override
        public EAGoogleCalandarFeed[] newArray(int size) {
            return new EAGoogleCalandarFeed[size];
        }
    };
}
