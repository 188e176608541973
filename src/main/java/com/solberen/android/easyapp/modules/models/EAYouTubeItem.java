/*
 * Gives YouTube playlists a separate EATraitItem type with no state of its own; construction and
 * parceling are left entirely to EATraitItem.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A YouTube playlist of the YouTube module.
 */
public class EAYouTubeItem extends EATraitItem {

    public EAYouTubeItem() {
    }

    public EAYouTubeItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAYouTubeItem(Parcel in) {
        super(in);
    }

    /**
     * Returns EAYouTubeItem rather than the parent type, so parceled items keep their subclass;
     * newArray lets Android build typed arrays of them.
     */
    public static final Parcelable.Creator<EAYouTubeItem> CREATOR = new Parcelable.Creator<EAYouTubeItem>() {
        @Override
        public EAYouTubeItem createFromParcel(Parcel source) {
            return new EAYouTubeItem(source);
        }

        @Override
        public EAYouTubeItem[] newArray(int size) {
            return new EAYouTubeItem[size];
        }
    };
}
