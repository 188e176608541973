/*
 * Reads a deal from a trait: readAttribute copies six known attributes into string fields, and
 * writeToParcel appends them after EATraitItem's data so the private Parcel constructor can read
 * them back in the same order. Values are stored as sent, with no parsing of prices, dates or
 * times.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A deal: besides its name, description and image, its price, disclaimer and when it runs.
 */
public class EADealsItem extends EATraitItem {
    /**
     * All six values stay null when their attribute is missing from the trait.
     */
    private String price;
    private String disclaimerText;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;

    public EADealsItem() {
    }

    public EADealsItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    @Override
    protected void readAttribute(String name, String value) {
        // Names match exactly, spaces and case included: "Price" with "9.99" sets price to "9.99",
        // while "price" matches no case and is ignored.
        switch (name) {
            case "Price":
                price = value;
                break;
            case "Disclaimer":
                disclaimerText = value;
                break;
            case "Start Date":
                startDate = value;
                break;
            case "Start Time":
                startTime = value;
                break;
            case "End Date":
                endDate = value;
                break;
            case "End Time":
                endTime = value;
                break;
        }
    }

    public String getPrice() {
        return price;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    /** Parcelable Code **/

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must mirror the read order in the Parcel constructor, or fields would swap
        // on the way back.
        super.writeToParcel(out, flags);
        out.writeString(price);
        out.writeString(disclaimerText);
        out.writeString(startDate);
        out.writeString(startTime);
        out.writeString(endDate);
        out.writeString(endTime);
    }

    /**
     * Private: instances come back from a parcel only through CREATOR.
     */
    private EADealsItem(Parcel in) {
        super(in);
        price = in.readString();
        disclaimerText = in.readString();
        startDate = in.readString();
        startTime = in.readString();
        endDate = in.readString();
        endTime = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling a deal.
     */
    public static final Parcelable.Creator<EADealsItem> CREATOR = new Parcelable.Creator<EADealsItem>() {
        @Override
        public EADealsItem createFromParcel(Parcel source) {
            return new EADealsItem(source);
        }

        @Override
        public EADealsItem[] newArray(int size) {
            return new EADealsItem[size];
        }
    };
}
