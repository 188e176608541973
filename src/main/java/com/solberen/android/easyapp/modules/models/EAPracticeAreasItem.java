/*
 * Represents one practice area entry; with no fields of its own, it inherits both trait reading
 * and the parcel layout from EATraitItem.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A practice area of a practice areas category.
 */
public class EAPracticeAreasItem extends EATraitItem {

    public EAPracticeAreasItem() {
    }

    /**
     * Delegates filling the entry from the trait and widget ID to the superclass.
     */
    public EAPracticeAreasItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAPracticeAreasItem(Parcel in) {
        super(in);
    }

    /**
     * Android fetches this static field by name to unparcel the entry.
     */
    public static final Parcelable.Creator<EAPracticeAreasItem> CREATOR = new Parcelable.Creator<EAPracticeAreasItem>() {
        @Override
        public EAPracticeAreasItem createFromParcel(Parcel source) {
            return new EAPracticeAreasItem(source);
        }

        @Override
        public EAPracticeAreasItem[] newArray(int size) {
            return new EAPracticeAreasItem[size];
        }
    };
}
