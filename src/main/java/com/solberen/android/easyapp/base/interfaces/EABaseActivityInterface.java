/*
 * Lists what module screens need from their host activity: the current virtual app and its module
 * bundles, the shared managers and app identifiers, action bar control, fragment navigation and
 * analytics calls. Screens cast their activity to this type, so any activity hosting them must
 * implement it.
 */
package com.solberen.android.easyapp.base.interfaces;

import android.os.Bundle;

import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.managers.EAAssetManager;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.managers.EANotificationManager;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;
import com.solberen.android.easyapp.modules.models.apiproxy.EAStore;

import java.util.ArrayList;

/**
 * What the module screens ask of the activity that shows them (EABaseMain).
 */
public interface EABaseActivityInterface {
    EAVirtualApp getCurrentVirtualApp();

    ArrayList<Bundle> getModuleBundles();

    EAAssetManager getAssetManager();

    EANetworkingManager getNetworkingManager();

    EANotificationManager getNotificationManager();

    String getPhysicalAppID();

    String getRootResourceDirectory();

    void homeButtonHideArrow();

    void homeButtonShowArrow();

    /**
     * sender may be null, as the home list passes when it opens a module; fragmentClassName is a
     * fully qualified fragment class name.
     */
    void loadFragment(EAUIFragment sender, String fragmentClassName, Bundle args);

    void loadSettingsFragment(Bundle args);

    void sendTrackerScreen(String value);

    void sendECommerceTrackingEvent(String amt, EAStore store);

    void setActionBarBackgroundColor(int color);

    void setActionBarLogo(String logoFilepath);
}
