package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAMapFragment;
import com.solberen.android.easyapp.modules.models.EALocationFinderItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * EALocationFinderModuleMapViewFragment is a subclass of the EAMapFragment. It is used in
 * conjunction with EALocationFinderItem. This fragment gets the data (locations) passed in its
 * arguments and creates a map marker for each of them.
 *
 * @see EAMapFragment
 */
public class EALocationFinderModuleMapViewFragment extends EAMapFragment {

    /**
     * Set from the "data" argument in onCreate, and getPins depends on it.
     */
    private ArrayList<EALocationFinderItem> mLocationFinderItems;

    /**
     * Standard onCreate implementation. Handles the arguments.
     *
     * @param savedInstanceState savedInstanceState The previously saved state to reinstantiate the Bundle
     * @see Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments must exist and contain a parcelable list under "data".
        super.onCreate(savedInstanceState);

        // Handle arguments
        mLocationFinderItems = getArguments().getParcelableArrayList("data");
    }

    /**
     * Nothing is saved; the locations are read again from the arguments after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected ArrayList<MarkerOptions> getPins() {

        ArrayList<MarkerOptions> pins = new ArrayList<MarkerOptions>();

        for (EALocationFinderItem locationFinderItem : mLocationFinderItems) {
            // Unlike the contact map, every item gets a pin, including one at (0, 0). Each pin is
            // titled with the item's name and cannot be dragged.
            pins.add(new MarkerOptions()
                    .position(
                            new LatLng(locationFinderItem.getLatitude(), locationFinderItem
                                    .getLongitude()))
                    .title(locationFinderItem.getObjectName()).draggable(false));
        }

        return pins;
    }
}
