/*
 * Turns each top-level trait of the widget into one EADealsItem, in order, and stores them as its
 * children.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EADealsModule extends EAWidget {
    /**
     * converts the traits to the deals of the widget
     */
    @Override
    public void updateData() {
        ArrayList<EADealsItem> deals = new ArrayList<>();
        for (EATrait trait : getTraits()) {
            // Each deal is tagged with this widget's ID.
            deals.add(new EADealsItem(trait, getWidgetID()));
        }

        setChildren(deals);
    }
}
