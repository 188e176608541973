/*
 * Models a website page as an EATraitItem whose only change is in attribute parsing: the URL
 * attribute becomes the object description. Its Parcel constructor is protected so that
 * EAWebLinksItem can chain to it.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A page of the website module.
 */
public class EAWebsiteItem extends EATraitItem {

    public EAWebsiteItem() {
    }

    public EAWebsiteItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    /**
     * The page's URL is kept as the description of the item.
     */
    @Override
    protected void readAttribute(String name, String value) {
        // The match is exact and case-sensitive. Any other attribute name is dropped, and
        // super.readAttribute is not called.
        if (name.equals("URL")) {
            setObjectDescription(value);
        }
    }

    protected EAWebsiteItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAWebsiteItem> CREATOR = new Parcelable.Creator<EAWebsiteItem>() {
        @Override
        public EAWebsiteItem createFromParcel(Parcel source) {
            return new EAWebsiteItem(source);
        }

        @Override
        public EAWebsiteItem[] newArray(int size) {
            return new EAWebsiteItem[size];
        }
    };
}
