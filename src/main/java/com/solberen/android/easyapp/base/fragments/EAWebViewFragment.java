package com.solberen.android.easyapp.base.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solberen.android.easyapp.base.interfaces.EAOnBackOnHomeButtonListener;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;

/**
 * A module screen that shows a page in a WebView: a URL, or HTML that a subclass makes from the
 * object shown.
 */
public abstract class EAWebViewFragment extends EAUIFragment implements EAOnBackOnHomeButtonListener {
    protected WebView mWebView;
    // the object shown
    protected EAObject mWebViewData;
    // the loading view, shown while a page loads
    protected View mProgressViewController;
    private final boolean mZoomEnabled;

    /**
     * @param zoomEnabled whether the user may zoom the page
     */
    public EAWebViewFragment(boolean zoomEnabled) {
        mZoomEnabled = zoomEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(mZoomEnabled);
        mWebView.getSettings().setBuiltInZoomControls(mZoomEnabled);
        layout.addView(mWebView);
        mProgressViewController = new ProgressBar(getActivity());
        layout.addView(mProgressViewController, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mWebView.setWebViewClient(getClient());
        return layout;
    }

    /**
     * Shows the widget's first child, or the widget itself when it has none.
     */
    @Override
    public void dataReceived(EAWidget widget) {
        if (widget.getChildren() != null && !widget.getChildren().isEmpty()) {
            showObject(widget.getChildren().get(0));
        } else {
            showObject(widget);
        }
    }

    /**
     * Loads what determineDataToLoadFromObject gives for the object: a URL, else HTML.
     */
    protected void showObject(EAObject object) {
        mWebViewData = object;
        String data = determineDataToLoadFromObject(object);
        if (URLUtil.isNetworkUrl(data)) {
            mWebView.loadUrl(data);
        } else {
            mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }

    public abstract String determineDataToLoadFromObject(EAObject object);

    public EAWebViewClient getClient() {
        return new EAWebViewClient(getFragmentPath(), getSherlockActivity(), mProgressViewController, mWebView);
    }

    @Override
    public boolean onBackButtonPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onHomeButtonPressed() {
        return true;
    }
}
