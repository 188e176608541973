/*
 * Creates one asset manager and one networking manager when the Application object is built, and
 * returns those same instances from its getters for as long as the process lives, since both
 * fields are final.
 */
package com.solberen.android.easyapp.base.app;

import android.app.Application;

import com.solberen.android.easyapp.base.managers.EAAssetManager;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;

/**
 * The app's Application: holds the managers shared by every screen.
 */
public class EABaseApplication extends Application {
    private final EAAssetManager mAssetManager = new EAAssetManager();
    private final EANetworkingManager mNetworkingManager = new EANetworkingManager();

    public EAAssetManager getAssetManager() {
        return mAssetManager;
    }

    public EANetworkingManager getNetworkingManager() {
        return mNetworkingManager;
    }
}
