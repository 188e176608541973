/*
 * Turns each trait of this widget into a web links category and sets the categories as the
 * widget's children. Each category reads its name attribute and converts its nested traits into
 * link items.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAWebLinksModule extends EAWidget {
    /**
     * converts the traits to web links category of each widget
     */
    @Override
    public void updateData() {
        ArrayList<EAWebLinksCategory> categories = new ArrayList<>();
        for (EATrait trait : getTraits()) {
            EAWebLinksCategory category = new EAWebLinksCategory(trait, getWidgetID());
            categories.add(category);
        }

        setChildren(categories);
    }
}
