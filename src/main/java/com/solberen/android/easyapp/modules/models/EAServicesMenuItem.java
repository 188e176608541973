/*
 * Represents one service menu entry, an EATraitItem with nothing added, so it reads traits and
 * parcels exactly as its superclass does.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A service of a services menu category.
 */
public class EAServicesMenuItem extends EATraitItem {

    public EAServicesMenuItem() {
    }

    /**
     * Builds the entry by handing the trait and widget ID to EATraitItem.
     */
    public EAServicesMenuItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAServicesMenuItem(Parcel in) {
        super(in);
    }

    /**
     * Needed by Android to rebuild the entry from a parcel.
     */
    public static final Parcelable.Creator<EAServicesMenuItem> CREATOR = new Parcelable.Creator<EAServicesMenuItem>() {
        @Override
        public EAServicesMenuItem createFromParcel(Parcel source) {
            return new EAServicesMenuItem(source);
        }

        @Override
        public EAServicesMenuItem[] newArray(int size) {
            return new EAServicesMenuItem[size];
        }
    };
}
