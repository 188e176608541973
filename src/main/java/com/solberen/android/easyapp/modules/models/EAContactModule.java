/*
 * Turns each of the widget's top-level traits into one EAContactItem, keeping their order, and
 * stores the list as the widget's children.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAContactModule extends EAWidget {
    /**
     * converts the traits to the contacts of the widget
     */
    @Override
    public void updateData() {
        ArrayList<EAContactItem> contacts = new ArrayList<>();
        for (EATrait trait : getTraits()) {
            // Every contact carries this widget's ID.
            contacts.add(new EAContactItem(trait, getWidgetID()));
        }

        setChildren(contacts);
    }
}
