/*
 * Makes web links behave like website pages by extending EAWebsiteItem, so a link's URL attribute
 * ends up in the item's description in the same way.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;

/**
 * A web link of a web links category: a page, read as the website module's are.
 */
public class EAWebLinksItem extends EAWebsiteItem {

    public EAWebLinksItem() {
    }

    public EAWebLinksItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EAWebLinksItem(Parcel in) {
        super(in);
    }

    /**
     * Declared again here because otherwise the inherited EAWebsiteItem.CREATOR would be found,
     * and the parcel would be rebuilt as an EAWebsiteItem.
     */
    public static final Parcelable.Creator<EAWebLinksItem> CREATOR = new Parcelable.Creator<EAWebLinksItem>() {
        @Override
        public EAWebLinksItem createFromParcel(Parcel source) {
            return new EAWebLinksItem(source);
        }

        @Override
        public EAWebLinksItem[] newArray(int size) {
            return new EAWebLinksItem[size];
        }
    };
}
