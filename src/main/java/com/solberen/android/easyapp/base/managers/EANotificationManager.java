package com.solberen.android.easyapp.base.managers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solberen.android.easyapp.EAConstants;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the push messages the app received, and the device's registration with the Solberen server.
 */
public class EANotificationManager {
    public static final String EA_GCM_REGISTER_EVENT = "EA_GCM_REGISTER_EVENT";
    public static final String EA_GCM_UNREGISTER_EVENT = "EA_GCM_UNREGISTER_EVENT";
    private static final String EA_MESSAGES = "EAMessages";

    private final Context mContext;

    public EANotificationManager(Context context) {
        mContext = context;
    }

    /**
     * Records the message a notification brought: when it was read, by widget type and trait.
     */
    public void putMessage(String widgetTypeID, String widgetTraitID) {
        mContext.getSharedPreferences(EA_MESSAGES, Context.MODE_PRIVATE).edit()
                .putLong(widgetTypeID + "/" + widgetTraitID, System.currentTimeMillis()).commit();
    }

    /**
     * POSTs the GCM registration id to the Solberen server; once it answers, the app version is
     * stored (EAUtils.getRegisteredAppVersion) and EA_GCM_REGISTER_EVENT broadcast.
     */
    public static void registerWithSolberenServer(final Context context, String registrationId) {
        post(context, "/2/push/register", registrationId, new EANetworkingManagerPostCallback() {
            @Override
            public void receivedPostResponseAsString(String response) {
                storeRegisteredAppVersion(context, EAUtils.getCurrentAppVersion(context));
                context.sendBroadcast(new Intent(EA_GCM_REGISTER_EVENT));
            }
        });
    }

    /**
     * Tells the Solberen server to forget the registration id; once it answers, the stored
     * version is cleared and EA_GCM_UNREGISTER_EVENT broadcast.
     */
    public static void unregisterWithSolberenServer(final Context context, String registrationId) {
        post(context, "/2/push/unregister", registrationId, new EANetworkingManagerPostCallback() {
            @Override
            public void receivedPostResponseAsString(String response) {
                storeRegisteredAppVersion(context, null);
                context.sendBroadcast(new Intent(EA_GCM_UNREGISTER_EVENT));
            }
        });
    }

    private static void post(Context context, String path, String registrationId, EANetworkingManagerPostCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("registrationId", registrationId);
            body.put("platform", "android");
            body.put("appVersion", EAUtils.getCurrentAppVersion(context));
            EANetworkingManager.submitRequest(callback, EAUtils.getBaseAPIProxyUrl(context) + path, body.toString());
        } catch (FailedToResolveSolberenUrlException e) {
            Log.w(EAConstants.EA_LOG_TAG, "Failed to build the API proxy URL for push registration.");
        } catch (JSONException e) {
            Log.w(EAConstants.EA_LOG_TAG, "Failed to build the push registration request.");
        }
    }

    private static void storeRegisteredAppVersion(Context context, String version) {
        context.getSharedPreferences(EAUtils.EA_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(EAUtils.PREFERENCE_REGISTERED_APP_VERSION, version).commit();
    }
}
