package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

/**
 * getJavaScriptFormat returns null for a missing config or key. A key mapped to null comes back as
 * the string "null" from String.valueOf.
 */
public class EAWebStoreModule extends EAWidget {
    /**
     * convienience way of getting the store module javascript format
     *
     * @param key = The config storing this format
     * @return The config value as a string, or null if it is not present
     */
    public String getJavaScriptFormat(String key) {
        // check if the key is in the config
        return (getWidget_type_config() != null && getWidget_type_config().containsKey(key)) ?
                String.valueOf(getWidget_type_config().get(key)) : null;
    }

    /**
     * converts the traits to store module items of each widget
     */
    @Override
    public void updateData() {
        // Children are rebuilt on each call, one item per trait in order.
        ArrayList<EAWebStoreModuleItem> storeModuleItems = new ArrayList<>();
        for (EATrait storeModuleTrait : getTraits()) {
            EAWebStoreModuleItem storeModuleItem = new EAWebStoreModuleItem(storeModuleTrait, getWidgetID());
            storeModuleItems.add(storeModuleItem);
        }

        setChildren(storeModuleItems);
    }
}
