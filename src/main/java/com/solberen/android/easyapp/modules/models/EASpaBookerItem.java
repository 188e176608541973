/*
 * Represents one booking page entry; as a bare EATraitItem subclass it inherits all trait reading
 * and parceling.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A booking page of the SpaBooker module.
 */
public class EASpaBookerItem extends EATraitItem {

    public EASpaBookerItem() {
    }

    /**
     * The trait and widget ID go straight to EATraitItem.
     */
    public EASpaBookerItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    /**
     * Reads exactly what EATraitItem wrote, since this class writes nothing extra.
     */
    private EASpaBookerItem(Parcel in) {
        super(in);
    }

    /**
     * Android's unparceling hook.
     */
    public static final Parcelable.Creator<EASpaBookerItem> CREATOR = new Parcelable.Creator<EASpaBookerItem>() {
        @Override
        public EASpaBookerItem createFromParcel(Parcel source) {
            return new EASpaBookerItem(source);
        }

        @Override
        public EASpaBookerItem[] newArray(int size) {
            return new EASpaBookerItem[size];
        }
    };
}
