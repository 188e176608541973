package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A web link of a web links category.
 */
public class EAWebLinksItem extends EATraitItem {

    public EAWebLinksItem() {
    }

    public EAWebLinksItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    /**
     * The page's URL is kept as the description of the item.
     */
    @Override
    protected void readAttribute(String name, String value) {
        if (name.equals("URL")) {
            setObjectDescription(value);
        }
    }

    private EAWebLinksItem(Parcel in) {
        super(in);
    }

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
