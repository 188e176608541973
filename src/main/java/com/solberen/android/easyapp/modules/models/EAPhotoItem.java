/*
 * Represents one photo; it has no fields of its own, so trait reading and parceling are inherited
 * from EATraitItem.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A photo of a photo category.
 */
public class EAPhotoItem extends EATraitItem {

    public EAPhotoItem() {
    }

    /**
     * EATraitItem fills the photo from the trait and widget ID.
     */
    public EAPhotoItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAPhotoItem(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static field to rebuild a photo from a parcel.
     */
    public static final Parcelable.Creator<EAPhotoItem> CREATOR = new Parcelable.Creator<EAPhotoItem>() {
        @Override
        public EAPhotoItem createFromParcel(Parcel source) {
            return new EAPhotoItem(source);
        }

        @Override
        public EAPhotoItem[] newArray(int size) {
            return new EAPhotoItem[size];
        }
    };
}
