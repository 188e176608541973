package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAMapFragment;
import com.solberen.android.easyapp.modules.models.EAContactItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * EAContactModuleMapViewFragment is a subclass of the EAMapFragment. A map is
 * displayed showing the contact locations.
 *
 * @see EAMapFragment
 */
public class EAContactModuleMapViewFragment extends EAMapFragment {

    /**
     * Filled from the "data" argument in onCreate. getPins reads it, so onCreate must have run
     * first.
     */
    private ArrayList<EAContactItem> mContactData;

    /**
     * Standard onCreate implementation. Handle arguments.
     *
     * @param savedInstanceState The previously saved state to reinstantiate the Bundle
     * @see Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Arguments must be set and hold a parcelable list under "data".
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Handle arguments
        mContactData = getArguments().getParcelableArrayList("data");
    }

    /**
     * Nothing extra is saved; the contact list is read again from the arguments when the fragment
     * is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected ArrayList<MarkerOptions> getPins() {

        ArrayList<MarkerOptions> pins = new ArrayList<MarkerOptions>();

        for (EAContactItem contactItem : mContactData) {
            // Contacts without coordinates (0, 0) get no pin
            if (contactItem.getLatitude() != 0
                    || contactItem.getLongitude() != 0) {
                // Only the exact pair (0, 0) is skipped. A contact at latitude 0 and longitude
                // 12.5 still gets a pin. Markers carry the contact's name and cannot be dragged.
                pins.add(new MarkerOptions()
                        .position(
                                new LatLng(contactItem.getLatitude(), contactItem
                                        .getLongitude()))
                        .title(contactItem.getObjectName()).draggable(false));
            }
        }

        return pins;
    }


}
