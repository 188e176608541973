/*
 * Holds a store's cart URL, hardlink, currency and number separators. Jackson fills it from
 * snake_case JSON keys through the annotated setters, and it is passed between Android components
 * as a Parcelable. The private parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Changing one without the other shifts and corrupts every later field.
 */
package com.solberen.android.easyapp.modules.models.apiproxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EAStore implements Parcelable {
    // Constants
    private static final String PERIOD = ".";

    private String cartUrl;
    private String hardlink;
    private EACurrency currency;

    /**
     * Field names mirror the JSON keys and are set through the annotated setters below.
     */
    private String thousands_separator;
    private String decimal_mark;

    @JsonProperty("cart_url")
    public void setCartUrl(String s) {
        cartUrl = s;
    }

    public String getCartUrl() {
        return cartUrl;
    }

    @JsonProperty("hardlink")
    public void setHardlink(String s) {
        hardlink = s;
    }

    public String getHardlink() {

        return hardlink;
    }

    @JsonProperty("currency")
    public void setCurrency(EACurrency c) {
        currency = c;
    }

    @JsonProperty("thousands_separator")
    public void setThousands_separator(String s) {
        thousands_separator = s;
    }

    public String getThousands_separator() {
        return thousands_separator;
    }

    @JsonProperty("decimal_mark")
    public void setDecimal_mark(String s) {
        decimal_mark = s;
    }

    public String getDecimal_mark() {
        return decimal_mark;
    }

    public EACurrency getCurrency() {
        return currency;
    }

    /** Parcelable Code **/

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Jackson uses this public no-arg constructor to create the object before calling the setters.
     */
    public EAStore() {

    }

    public static final Parcelable.Creator<EAStore> CREATOR = new Parcelable.Creator<EAStore>() {

        @Override
        public EAStore createFromParcel(Parcel source) {
            return new EAStore(source);
        }

        @Override
        public EAStore[] newArray(int size) {
            return new EAStore[size];
        }
    };

    private EAStore(Parcel in) {
        cartUrl = in.readString();
        hardlink = in.readString();
        // Currency is nested as a Parcelable, and its class loader lets Android rebuild the
        // EACurrency instance. A null currency written out reads back as null.
        currency = in.readParcelable(EACurrency.class.getClassLoader());
        thousands_separator = in.readString();
        decimal_mark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cartUrl);
        out.writeString(hardlink);
        // Flags of 0 request no special write behaviour for the nested currency.
        out.writeParcelable(currency, 0);
        out.writeString(thousands_separator);
        out.writeString(decimal_mark);
    }
}
