/*
 * When updateData runs, turns each trait of this widget into a venue map item tagged with the
 * widget ID, keeping trait order, and sets the list as the widget's children.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAVenueMapModule extends EAWidget {
    /**
     * converts the traits to venue map items of each widget
     */
    @Override
    public void updateData() {
        ArrayList<EAVenueMapItem> venueMapItems = new ArrayList<>();
        for (EATrait venueMapTrait : getTraits()) {
            EAVenueMapItem venueMapItem = new EAVenueMapItem(venueMapTrait, getWidgetID());
            venueMapItems.add(venueMapItem);
        }

        setChildren(venueMapItems);
    }
}
