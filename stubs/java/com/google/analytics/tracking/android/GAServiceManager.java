/*
 * Stand-in for Google Analytics v2's GAServiceManager: keeps the dispatch period and the
 * connectivity status it is told.
 */
package com.google.analytics.tracking.android;

public class GAServiceManager {
    private static final GAServiceManager sInstance = new GAServiceManager();
    private int mDispatchPeriod;
    private boolean mConnected;

    public static GAServiceManager getInstance() {
        return sInstance;
    }

    public void setDispatchPeriod(int dispatchPeriodInSeconds) {
        mDispatchPeriod = dispatchPeriodInSeconds;
    }

    public void updateConnectivityStatus(boolean connected) {
        mConnected = connected;
    }
}
