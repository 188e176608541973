package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

/**
 * EAWebsiteModule.java
 * <p/>
 * Website module made of website items
 */
public class EAWebsiteModule extends EAWidget {
    /**
     * Default parameterless constructor
     */
    public EAWebsiteModule() {
    }

    /**
     * convert the traits to web site items
     */
    @Override
    public void updateData() {
        // Each call discards the previous children and builds one website item per trait, in trait
        // order, tagged with this widget's ID.
        ArrayList<EAWebsiteItem> websiteItems = new ArrayList<>();
        for (EATrait websiteTrait : getTraits()) {
            EAWebsiteItem websiteItem = new EAWebsiteItem(websiteTrait, getWidgetID());
            websiteItems.add(websiteItem);
        }

        setChildren(websiteItems);
    }
}
