package com.solberen.android.easyapp.base.exceptions;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.solberen.android.easyapp.EAConstants;

/**
 * Reports EasyApp errors to the log and the user.
 */
public final class EAExceptionHandler {

    private EAExceptionHandler() {
    }

    /**
     * Logs the error and tells the user; a fatal error also ends the activity.
     */
    public static void handleEaException(Activity activity, Exception e) {
        Log.e(EAConstants.EA_LOG_TAG, "EasyApp error: " + e.getMessage(), e);
        Toast.makeText(activity, "An error occurred: " + e.getMessage(), Toast.LENGTH_LONG).show();
        if (e instanceof EAFatalErrorException) {
            activity.finish();
        }
    }
}
