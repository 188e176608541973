package com.solberen.android.easyapp.base.exceptions;

/**
 * An error the app can't recover from: the activity that meets it ends.
 */
public class EAFatalErrorException extends Exception {
    public EAFatalErrorException(String message) {
        super(message);
    }
}
