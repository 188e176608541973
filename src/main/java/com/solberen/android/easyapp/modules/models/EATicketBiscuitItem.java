/*
 * Represents one event entry of the module; with no added fields, its trait reading and parcel
 * layout are those of EATraitItem.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * An event of the TicketBiscuit module.
 */
public class EATicketBiscuitItem extends EATraitItem {

    public EATicketBiscuitItem() {
    }

    /**
     * The superclass fills the event from the trait and widget ID.
     */
    public EATicketBiscuitItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EATicketBiscuitItem(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this static field by name to rebuild an event from a parcel.
     */
    public static final Parcelable.Creator<EATicketBiscuitItem> CREATOR = new Parcelable.Creator<EATicketBiscuitItem>() {
        @Override
        public EATicketBiscuitItem createFromParcel(Parcel source) {
            return new EATicketBiscuitItem(source);
        }

        @Override
        public EATicketBiscuitItem[] newArray(int size) {
            return new EATicketBiscuitItem[size];
        }
    };
}
