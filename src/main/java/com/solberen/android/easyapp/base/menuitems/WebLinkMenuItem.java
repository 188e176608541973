package com.solberen.android.easyapp.base.menuitems;

import android.app.Activity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;

/**
 * An action item whose icon follows the action bar's colour: the dark icon on a light bar,
 * the light icon on a dark one.
 */
public class WebLinkMenuItem {

    public WebLinkMenuItem(int accentColor, Activity activity, int darkIconId, int lightIconId, String title,
                           MenuItem.OnMenuItemClickListener listener, Menu menu) {
        // A luminance of exactly 130 counts as a dark bar and gets the light icon.
        boolean lightBar = EAUtils.calculateLuminanceOfAColor(accentColor) > 130;
        // The item is added while this object is constructed; the object itself keeps nothing.
        menu.add(title)
                .setIcon(lightBar ? darkIconId : lightIconId)
                .setOnMenuItemClickListener(listener)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }
}
