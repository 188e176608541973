package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;

/**
 * A location of a location finder branch: a place with a name, an address and coordinates,
 * read as a contact is.
 */
public class EALocationFinderItem extends EAContactItem {

    public EALocationFinderItem() {
    }

    public EALocationFinderItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EALocationFinderItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EALocationFinderItem> CREATOR = new Parcelable.Creator<EALocationFinderItem>() {
        @Override
        public EALocationFinderItem createFromParcel(Parcel source) {
            return new EALocationFinderItem(source);
        }

        @Override
        public EALocationFinderItem[] newArray(int size) {
            return new EALocationFinderItem[size];
        }
    };
}
