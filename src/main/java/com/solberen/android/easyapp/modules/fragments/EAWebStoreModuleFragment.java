/*
 * Shows a store module in a web view whose content stays hidden behind the loading view until each
 * page has finished. When widget data arrives, it picks a JavaScript format from the store module
 * by identifier and starts a background request for the store's URLs, which fills in the cart URL.
 * The custom client injects that format after every page, clears history after a home-button
 * reload, and toggles the home arrow by back history. A cart menu item loads the cart URL once the
 * request has filled it. All three string fields survive recreation through the saved-state
 * bundle.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.menuitems.WebLinkMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EAWebStoreModule;
import com.solberen.android.easyapp.modules.models.EAWebStoreUrls;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * <b>
 * EAWebStoreModuleFragment is an EAWebViewFragment that is used specifically for our web store.
 * EAWebStoreModuleFragment hides the WebView (and instead displays the loading view)
 * until content is ready to display.
 * </b>
 *
 */
public class EAWebStoreModuleFragment extends EAWebViewFragment implements MenuItem.OnMenuItemClickListener {
    /**
     * Bundle keys for the three string fields, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String PARCEL_CART_URL = "mCartUrl";
    private static final String PARCEL_JS_IDENTIFIER = "mJavascriptIdentifier";
    private static final String PARCEL_JS_FORMAT = "mJavascriptFormat";
    /**
     * Title given to the cart menu item and checked again in onMenuItemClick to recognise that
     * item.
     */
    private static final String CART_BUTTON_TITLE = "Cart";
    /**
     * Empty string means "not known yet": setCartUrl only requests while it is empty, and
     * onMenuItemClick shows an error toast instead of loading.
     */
    private String mCartUrl;
    private String mJavascriptIdentifier;   // if there are multiple javascripts, this String is needed to differentiate between them.
    /**
     * Set by onHomeButtonPressed and consumed by the next onPageFinished, which clears history and
     * resets it.
     */
    private boolean mHomeButtonPressed;
    /**
     * Null until dataReceived looks it up; passed to loadUrl after every finished page.
     */
    private String mJavascriptFormat;

    /**
     * <p>
     *     Creates an EAWebStoreModuleFragment with the default javascript format to be loaded.
     * </p>
     */
    public EAWebStoreModuleFragment() {
        super(false);
        mCartUrl = "";
        mJavascriptIdentifier = null;
        mHomeButtonPressed = false;
        mJavascriptFormat = null;
        // Replaces the null above, so the default constructor always looks up the format under
        // this fixed name.
        mJavascriptIdentifier = "EAWebStoreFormatJS";
    }
    /**
     * <p>
     *      Creates an EAWebStoreModuleFragment with a custom javascript format.
     * </p>
     * @param javascriptFormatIdentifier    The name that should be used to identify the javascript format to be loaded.
     */
    public EAWebStoreModuleFragment(String javascriptFormatIdentifier) {
        super(false);
        mCartUrl = "";
        mJavascriptIdentifier = null;
        mHomeButtonPressed = false;
        mJavascriptFormat = null;
        mJavascriptIdentifier = javascriptFormatIdentifier;
    }

    @Override
    public void dataReceived(EAWidget data) {
        // Null data is reported as a networking failure, and the parent's dataReceived is not
        // called in that case.
        if (data != null) {
            // Assumes the widget for this fragment is a store module; any other EAWidget subclass
            // throws ClassCastException here.
            EAWebStoreModule webStoreModule = (EAWebStoreModule) data;
            mJavascriptFormat = webStoreModule.getJavaScriptFormat(mJavascriptIdentifier);
            try {
                // For application ID 42 and module 7, the request URL is
                // "<base>/2/app/42/module/7/store/web/". If the base URL cannot be resolved, no
                // request is sent and mCartUrl stays empty.
                setCartUrl(EAUtils.getBaseAPIProxyUrl(getSherlockActivity()) + "/2/app/" + data.getApplicationID() + "/module/" + mModuleID + "/store/web/");
            } catch (FailedToResolveSolberenUrlException e) {}
            // The format and cart request are set up before the data is handed to the parent.
            super.dataReceived(data);
        } else {    // data is null
            handleNetworkingException("Failed to retrieve store data.");
        }
    }

    @Override
    public void styleFragment(View view) {
        super.styleFragment(view);
        view.setBackgroundColor(Color.WHITE);
    }

    @Override
    public String determineDataToLoadFromObject(EAObject object) {
        // The object's description is both the data to load and the page onHomeButtonPressed
        // reloads to return to the start.
        return object.getObjectDescription();
    }

    @Override
    public void addOptionsMenuItems(Menu menu, int accentColor) {
        super.addOptionsMenuItems(menu, accentColor);
        // Passes this fragment as the item's click listener, so clicks reach onMenuItemClick.
        new WebLinkMenuItem(accentColor, getSherlockActivity(), R.drawable.icon_shoppingcart_dark, R.drawable.icon_shoppingcart_light, CART_BUTTON_TITLE, this, menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and the constructor's values stay.
        if (savedInstanceState != null) {
            mJavascriptFormat = savedInstanceState.getString(PARCEL_JS_FORMAT);
            mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
            mJavascriptIdentifier = savedInstanceState.getString(PARCEL_JS_IDENTIFIER);
        }
    }

    @Override
    public boolean onHomeButtonPressed() {
        // History is not cleared here but in onPageFinished, once the reloaded page is the current
        // entry, so back cannot return past it.
        if (mWebViewData.getObjectDescription() != null) {
            // Home button should undo any history the user has accumulated.
            mWebView.loadUrl(mWebViewData.getObjectDescription());
            mHomeButtonPressed = true;
        }
        // Reports the press as handled even when there is no description to reload.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARCEL_JS_FORMAT, mJavascriptFormat);
        outState.putString(PARCEL_CART_URL, mCartUrl);
        outState.putString(PARCEL_JS_IDENTIFIER, mJavascriptIdentifier);
    }

    @Override
    public EAWebViewClient getClient() {
        // The anonymous client reads and writes this fragment's fields directly, so it always sees
        // the current format and home flag.
        return new EAWebViewClient(getFragmentPath(), getSherlockActivity(), mProgressViewController, mWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hide the WebView so that the loading view appears.
                view.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 1. We need to load the javascript
                if (mJavascriptFormat != null && mJavascriptFormat.length() > 1) {
                    // Formats of zero or one character are skipped.
                    view.loadUrl(mJavascriptFormat);
                }
                // 2. History should be reset after the home button was pressed.
                if (mHomeButtonPressed) {
                    // After clearing, canGoBack below returns false, so the arrow is hidden on the
                    // home page.
                    view.clearHistory();
                    mHomeButtonPressed = false;
                }
                // 3. We need to see whether arrow should be displayed by back button.
                if (view.canGoBack()) {
                    mParentActivity.homeButtonShowArrow();
                } else {
                    mParentActivity.homeButtonHideArrow();
                }
                // 4. Display the WebView again once the page has finished.
                view.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the cart item is acted on; every item click is still reported as consumed by
        // returning true.
        if (item.getTitle() == CART_BUTTON_TITLE) {
            // Null or empty means the URL request has not answered yet or did not yield a URL.
            if (mCartUrl == null || mCartUrl.length() == 0) {
                Toast.makeText(getSherlockActivity(), "Error: Data has not finished loading", Toast.LENGTH_SHORT).show();
            } else {
                mWebView.loadUrl(mCartUrl);
            }
        }
        return true;
    }

    private void setCartUrl(String storeUrl) {
        // Requests only while the URL is empty, so later dataReceived calls do not refetch. The
        // answer arrives asynchronously, so mCartUrl stays empty until then.
        if (mCartUrl.length() == 0) {
            EANetworkingManager.submitRequest(new EANetworkingManagerPostCallback() {
                @Override
                public void receivedPostResponseAsString(String response) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Fields the server sends that EAWebStoreUrls does not declare are ignored
                    // instead of failing the parse.
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    EAWebStoreUrls webStoreUrls = null;
                    try {
                        webStoreUrls = objectMapper.readValue(response, EAWebStoreUrls.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Any parse failure leaves webStoreUrls null, so mCartUrl keeps its empty
                    // value.
                    if (webStoreUrls != null) {
                        mCartUrl = webStoreUrls.getCartUrl();
                    }
                }
            }, storeUrl);
        }
    }
}
