/*
 * Builds a contact from a trait: readAttribute maps the "Address" attribute to the description and
 * parses "Latitude" and "Longitude" into doubles. The coordinates are appended to the parcel after
 * EATraitItem's data and read back in that same order.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A contact: its name, address (as the description) and coordinates; 0, 0 means none.
 */
public class EAContactItem extends EATraitItem {
    /**
     * Stays 0 when the attribute is absent or unreadable, which is why 0, 0 means no position.
     */
    private double latitude;
    private double longitude;

    public EAContactItem() {
    }

    public EAContactItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    @Override
    protected void readAttribute(String name, String value) {
        // Names match exactly and case-sensitively; any other name is ignored here.
        switch (name) {
            case "Address":
                setObjectDescription(value);
                break;
            case "Latitude":
                latitude = parseCoordinate(value);
                break;
            case "Longitude":
                longitude = parseCoordinate(value);
                break;
        }
    }

    /**
     * Example: "48.85" gives 48.85, while null or "n/a" gives 0 instead of throwing.
     */
    private static double parseCoordinate(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Parcelable Code **/

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order matters: the Parcel constructor reads latitude before longitude.
        super.writeToParcel(out, flags);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    /**
     * Protected so EALocationFinderItem can unparcel through it.
     */
    protected EAContactItem(Parcel in) {
        super(in);
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Parcelable.Creator<EAContactItem> CREATOR = new Parcelable.Creator<EAContactItem>() {
        @Override
        public EAContactItem createFromParcel(Parcel source) {
            return new EAContactItem(source);
        }

        @Override
        public EAContactItem[] newArray(int size) {
            return new EAContactItem[size];
        }
    };
}
