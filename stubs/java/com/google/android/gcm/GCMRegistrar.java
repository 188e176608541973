/*
 * Stand-in for the GCM client library's GCMRegistrar, which no reachable registry serves.
 * There is no GCM service here: register() makes a new registration id and keeps it in the
 * app's shared preferences, unregister() clears it.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        String registrationId = senderIds[0] + ":" + UUID.randomUUID();
        preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
    }

    public static void unregister(Context context) {
        preferences(context).edit().remove(PROPERTY_REG_ID).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
