/*
 * Stand-in for Google Maps' MapView: an empty view whose GoogleMap stand-in exists once the
 * view's onCreate has been called, as the real view's map does; nothing is drawn.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        mMap = new GoogleMap();
    }

    /**
     * Empty here; the real view forwards this lifecycle call.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public GoogleMap getMap() {
        return mMap;
    }
}
