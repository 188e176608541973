/*
 * Represents one social network account entry; it adds nothing to EATraitItem, which handles trait
 * reading and the parcel layout.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A social network account of the social module.
 */
public class EASocialAccounts extends EATraitItem {

    public EASocialAccounts() {
    }

    /**
     * Filled by the superclass from the trait and widget ID.
     */
    public EASocialAccounts(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EASocialAccounts(Parcel in) {
        super(in);
    }

    /**
     * Android reads this static field by name to unparcel an account.
     */
    public static final Parcelable.Creator<EASocialAccounts> CREATOR = new Parcelable.Creator<EASocialAccounts>() {
        @Override
        public EASocialAccounts createFromParcel(Parcel source) {
            return new EASocialAccounts(source);
        }

        @Override
        public EASocialAccounts[] newArray(int size) {
            return new EASocialAccounts[size];
        }
    };
}
