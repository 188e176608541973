/*
 * Stand-in for Google Analytics v2's Tracker: keeps and logs each hit it is given
 * (screen views, events, transactions) so that a run can read them back.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private final Map<Integer, String> mCustomDimensions = new HashMap<Integer, String>();
    private final List<String> mHits = new ArrayList<String>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setCustomDimension(int index, String value) {
        mCustomDimensions.put(index, value);
    }

    public void sendView(String screenName) {
        hit("view " + screenName);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        hit("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public void sendTransaction(Transaction transaction) {
        hit("transaction " + transaction.getTransactionId() + " " + transaction.getTotalCostInMicros()
                + " " + transaction.getCurrencyCode());
    }

    /**
     * Unlike the real Google Analytics Tracker, which dispatches hits to the Analytics service,
     * this stub only keeps each hit in memory and logs it.
     */
    private synchronized void hit(String hit) {
        mHits.add(hit);
        Log.i("GA_STANDIN", mTrackingId + " " + mCustomDimensions + ": " + hit);
    }

    public synchronized List<String> getHits() {
        return new ArrayList<String>(mHits);
    }
}
