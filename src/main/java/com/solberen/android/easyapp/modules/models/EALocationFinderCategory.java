/*
 * Represents one location finder category; the branch superclass does the work, and this class
 * only fixes the type of its children and supplies the parcel entry point.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;

/**
 * A category of the location finder: a branch whose children are its locations.
 */
public class EALocationFinderCategory extends EALocationFinderBranch {

    public EALocationFinderCategory() {
    }

    /**
     * EALocationFinderItem.class tells the branch which type its children are.
     */
    public EALocationFinderCategory(EATrait trait, String widgetID) {
        super(trait, widgetID, EALocationFinderItem.class);
    }

    private EALocationFinderCategory(Parcel in) {
        super(in);
    }

    /**
     * Android reads this static field by name to unparcel a category.
     */
    public static final Parcelable.Creator<EALocationFinderCategory> CREATOR = new Parcelable.Creator<EALocationFinderCategory>() {
        @Override
        public EALocationFinderCategory createFromParcel(Parcel source) {
            return new EALocationFinderCategory(source);
        }

        @Override
        public EALocationFinderCategory[] newArray(int size) {
            return new EALocationFinderCategory[size];
        }
    };
}
