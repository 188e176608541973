/*
 * Holds a currency's symbol and designator. Jackson fills it through the no-arg constructor and
 * the setters, and it moves between Android components as a Parcelable. Unknown JSON fields are
 * skipped rather than failing the parse.
 */
package com.solberen.android.easyapp.modules.models.apiproxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A store's currency: its symbol ("$") and ISO designator ("USD").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EACurrency implements Parcelable {
    private String symbol;
    private String designator;

    public EACurrency() {
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getDesignator() {
        return designator;
    }

    public void setDesignator(String designator) {
        this.designator = designator;
    }

    /** Parcelable Code **/

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(symbol);
        out.writeString(designator);
    }

    /**
     * Must read in the same order that writeToParcel writes, symbol then designator; swapping one
     * side would exchange the two values. Null strings survive the round trip.
     */
    private EACurrency(Parcel in) {
        symbol = in.readString();
        designator = in.readString();
    }

    public static final Parcelable.Creator<EACurrency> CREATOR = new Parcelable.Creator<EACurrency>() {
        @Override
        public EACurrency createFromParcel(Parcel source) {
            return new EACurrency(source);
        }

        @Override
        public EACurrency[] newArray(int size) {
            return new EACurrency[size];
        }
    };
}
