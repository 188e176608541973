/*
 * Holds two lists of page/JavaScript pairs, one for cart pages and one for order pages. Jackson
 * fills them from JSON through the setters and ignores unknown keys, and the object moves between
 * screens as a Parcelable. writeToParcel writes the cart list and then the order list, each as a
 * count followed by the page and the script of each entry. The private Parcel constructor reads
 * them back in that same order, so the two sides must change together.
 */
package com.solberen.android.easyapp.base.fragments.helpers;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solberen.android.easyapp.EAConstants;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A store's order tracking processors: those for its cart pages and those for its order pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EAOrderTrackingProcessors implements Parcelable {
    /**
     * Jackson matches the JSON keys cart_processors and order_processors through the getter and
     * setter names. Both lists start empty, so a document lacking a key leaves an empty list
     * rather than null.
     */
    private ArrayList<EAOrderTrackingProcessor> cart_processors = new ArrayList<EAOrderTrackingProcessor>();
    private ArrayList<EAOrderTrackingProcessor> order_processors = new ArrayList<EAOrderTrackingProcessor>();

    public EAOrderTrackingProcessors() {
    }

    /**
     * @param json the JSON held under "EAOrderTrackingProcessors" in a store's widget config
     * @return its processors, or null when the JSON can't be read
     */
    public static EAOrderTrackingProcessors buildOrderTrackingProcessorsFromJson(String json) {
        try {
            // A new mapper is made on each call; both caught failure types yield null, so callers
            // must check the result before use.
            return new ObjectMapper().readValue(json, EAOrderTrackingProcessors.class);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(EAConstants.EA_LOG_TAG, "Could not read the order tracking processors: " + e.getMessage());
            return null;
        }
    }

    public ArrayList<EAOrderTrackingProcessor> getCart_processors() {
        return cart_processors;
    }

    public void setCart_processors(ArrayList<EAOrderTrackingProcessor> cart_processors) {
        this.cart_processors = cart_processors;
    }

    public ArrayList<EAOrderTrackingProcessor> getOrder_processors() {
        return order_processors;
    }

    public void setOrder_processors(ArrayList<EAOrderTrackingProcessor> order_processors) {
        this.order_processors = order_processors;
    }

    /** Parcelable Code **/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeProcessors(out, cart_processors);
        writeProcessors(out, order_processors);
    }

    private static void writeProcessors(Parcel out, ArrayList<EAOrderTrackingProcessor> processors) {
        // The count is written first so that readProcessors knows how many pairs follow.
        out.writeInt(processors.size());
        for (EAOrderTrackingProcessor processor : processors) {
            out.writeString(processor.getPage());
            out.writeString(processor.getJavascript());
        }
    }

    private static ArrayList<EAOrderTrackingProcessor> readProcessors(Parcel in) {
        ArrayList<EAOrderTrackingProcessor> processors = new ArrayList<EAOrderTrackingProcessor>();
        // Counts down from the written size, so a count of 0 gives an empty list. Java evaluates
        // arguments left to right, so page is read before javascript, matching the write order.
        for (int i = in.readInt(); i > 0; i--) {
            processors.add(new EAOrderTrackingProcessor(in.readString(), in.readString()));
        }
        return processors;
    }

    private EAOrderTrackingProcessors(Parcel in) {
        // Cart before order, matching writeToParcel.
        cart_processors = readProcessors(in);
        order_processors = readProcessors(in);
    }

    public static final Parcelable.Creator<EAOrderTrackingProcessors> CREATOR = new Parcelable.Creator<EAOrderTrackingProcessors>() {
        @Override
        public EAOrderTrackingProcessors createFromParcel(Parcel source) {
            return new EAOrderTrackingProcessors(source);
        }

        @Override
        public EAOrderTrackingProcessors[] newArray(int size) {
            return new EAOrderTrackingProcessors[size];
        }
    };
}
