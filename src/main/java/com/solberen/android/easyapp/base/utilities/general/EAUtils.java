package com.solberen.android.easyapp.base.utilities.general;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;

import java.net.MalformedURLException;
import java.net.URL;

public final class EAUtils {
    public static final String EA_PREFERENCES = "EAPreferences";
    public static final String PREFERENCE_REGISTERED_APP_VERSION = "registeredAppVersion";

    private EAUtils() {
    }

    /**
     * Perceived brightness of a colour, from 0 (black) to 255 (white).
     */
    public static double calculateLuminanceOfAColor(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
    }

    /**
     * @return the versionName of the app's manifest, or null when it can't be read
     */
    public static String getCurrentAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * @return the app version stored when the GCM id was last registered with the Solberen server,
     * or null if it never was
     */
    public static String getRegisteredAppVersion(Context context) {
        return context.getSharedPreferences(EA_PREFERENCES, Context.MODE_PRIVATE)
                .getString(PREFERENCE_REGISTERED_APP_VERSION, null);
    }

    /**
     * @return the base URL of the Solberen API proxy, from the EA_API_PROXY_URL setting
     * @throws FailedToResolveSolberenUrlException when the setting is not a URL
     */
    public static String getBaseAPIProxyUrl(Context context) throws FailedToResolveSolberenUrlException {
        String setting = context.getString(R.string.EA_API_PROXY_URL);
        try {
            return new URL(setting).toString();
        } catch (MalformedURLException e) {
            throw new FailedToResolveSolberenUrlException("Cannot resolve the API proxy URL '" + setting + "'", e);
        }
    }
}
