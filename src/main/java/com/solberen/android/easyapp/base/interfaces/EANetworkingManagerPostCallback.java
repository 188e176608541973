package com.solberen.android.easyapp.base.interfaces;

/**
 * Receives the body of a request made with EANetworkingManager.submitRequest, on the main thread.
 */
public interface EANetworkingManagerPostCallback {
    void receivedPostResponseAsString(String response);
}
