/*
 * Turns each trait of this widget into a treatment menu category, and sets those categories as the
 * widget's children. Each category reads its own name and converts its nested traits into menu
 * items.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EATreatmentMenuModule extends EAWidget {
    /**
     * converts the traits to treatment menu categories of each widget
     */
    @Override
    public void updateData() {
        ArrayList<EATreatmentMenuCategory> treatmentCategories = new ArrayList<>();
        for (EATrait treatment : getTraits()) {
            // The widget ID passed here is handed on to every menu item in the category.
            EATreatmentMenuCategory treatmentCategory = new EATreatmentMenuCategory(treatment, getWidgetID());
            treatmentCategories.add(treatmentCategory);
        }

        setChildren(treatmentCategories);
    }
}
