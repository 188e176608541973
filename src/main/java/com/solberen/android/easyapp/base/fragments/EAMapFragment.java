package com.solberen.android.easyapp.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * A module screen showing a map with the pins a subclass gives.
 */
public abstract class EAMapFragment extends EAUIFragment {
    protected MapView mMapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map view gets each lifecycle call from this fragment; onCreate is passed the saved
        // state before the view is returned.
        mMapView = new MapView(getActivity());
        mMapView.onCreate(savedInstanceState);
        return mMapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // The map pauses before the fragment does, the reverse of the order in onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * The places come in the arguments: pin them instead of fetching the widget.
     */
    @Override
    protected void requestData() {
        // getPins is read once for each requestData call.
        for (MarkerOptions pin : getPins()) {
            mMapView.getMap().addMarker(pin);
        }
    }

    protected abstract ArrayList<MarkerOptions> getPins();
}
