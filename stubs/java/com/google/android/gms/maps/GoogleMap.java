/*
 * Stand-in for Google Maps' GoogleMap: nothing is drawn; it keeps the markers placed on it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> mMarkers = new ArrayList<MarkerOptions>();

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }

    public List<MarkerOptions> getMarkers() {
        return mMarkers;
    }
}
