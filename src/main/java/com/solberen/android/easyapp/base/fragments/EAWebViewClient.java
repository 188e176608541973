/*
 * Ties a web screen's loading indicator to the WebView's page lifecycle: the indicator is shown
 * when a page starts and hidden when the page finishes or fails. A failure is also logged with the
 * screen's fragment path and shown to the user as a long toast.
 */
package com.solberen.android.easyapp.base.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solberen.android.easyapp.EAConstants;

/**
 * Shows the loading view while a page of a web screen loads, and tells the user when one fails.
 */
public class EAWebViewClient extends WebViewClient {
    private final String mFragmentPath;
    private final Activity mActivity;
    /**
     * Any view will do; only its visibility is toggled.
     */
    private final View mProgressViewController;

    public EAWebViewClient(String fragmentPath, Activity activity, View progressViewController, WebView webView) {
        mFragmentPath = fragmentPath;
        mActivity = activity;
        mProgressViewController = progressViewController;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mProgressViewController.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mProgressViewController.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The indicator is hidden here as well as in onPageFinished, so the error path does not
        // rely on that other callback.
        mProgressViewController.setVisibility(View.GONE);
        Log.w(EAConstants.EA_LOG_TAG, mFragmentPath + ": failed to load " + failingUrl + ": " + description);
        Toast.makeText(mActivity, "Failed to load the page: " + description, Toast.LENGTH_LONG).show();
    }
}
