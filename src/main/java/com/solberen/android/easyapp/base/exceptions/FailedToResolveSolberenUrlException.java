package com.solberen.android.easyapp.base.exceptions;

/**
 * The base URL of the Solberen API proxy could not be resolved from the app's setting.
 */
public class FailedToResolveSolberenUrlException extends Exception {
    public FailedToResolveSolberenUrlException(String message, Throwable cause) {
        super(message, cause);
    }
}
