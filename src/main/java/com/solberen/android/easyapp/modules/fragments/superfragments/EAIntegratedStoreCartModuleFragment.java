/*
 * Shows a store cart page in a web view, taking the cart URL, a JavaScript format, order-tracking
 * processors and the store from its arguments, or from saved state when it is recreated. After
 * each page finishes, it loads the script of every valid cart processor and then every valid order
 * processor whose page occurs in the URL, and finally the JavaScript format. Page scripts report
 * back through console messages: a cart message records the transaction amount, and an order
 * message sends an e-commerce tracking event with that amount and the store, then clears the
 * amount.
 */
package com.solberen.android.easyapp.modules.fragments.superfragments;

import android.os.Bundle;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.fragments.helpers.EAOrderTrackingProcessor;
import com.solberen.android.easyapp.base.fragments.helpers.EAOrderTrackingProcessors;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.apiproxy.EAStore;

public class EAIntegratedStoreCartModuleFragment extends EAWebViewFragment {

    /**
     * Public so callers can put the cart URL into the arguments under the same key that onCreate
     * reads.
     */
    public final static String PARCEL_CART_URL = "mCartUrl";
    /**
     * Console prefix for an amount message; the rest of the message becomes mTransactionAmount.
     */
    private static final String CART_TRIGGER = "SOLBEREN_CART:";
    /**
     * Substring marking an order message, which triggers the tracking event.
     */
    private static final String ORDER_TRIGGER = "SOLBEREN_ORDER:YES";

    private String mCartUrl;
    private String mJavascriptFormat;
    private EAOrderTrackingProcessors mOrderTrackingProcessors;
    /**
     * Amount from the latest cart message; null until one arrives and again after each order
     * event.
     */
    private String mTransactionAmount;
    private EAStore mStore;

    public EAIntegratedStoreCartModuleFragment() {
        super(false);
        mCartUrl = "";
        mJavascriptFormat = "";
        mOrderTrackingProcessors = null;
        mTransactionAmount = null;
        mStore = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments. The transaction amount only comes from saved state,
        // because arguments never carry one.
        if (savedInstanceState != null) {
            mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
            mJavascriptFormat = savedInstanceState.getString("mJavaScriptFormat");
            mOrderTrackingProcessors = savedInstanceState.getParcelable("EAOrderTrackingProcessors");
            mTransactionAmount = savedInstanceState.getString("transAmount");
            mStore = savedInstanceState.getParcelable("storeApiStuff");
        } else {
            // With no saved state the fragment must have an arguments bundle; getArguments()
            // returns null otherwise and this throws.
            mCartUrl = getArguments().getString("mCartUrl");
            mJavascriptFormat = getArguments().getString("mJavaScriptFormat");
            mOrderTrackingProcessors = getArguments().getParcelable("EAOrderTrackingProcessors");
            mStore = getArguments().getParcelable("storeApiStuff");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set up listener that listens for cart updates.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // This is how we receive javascript messages in webapp
                String logMessage = consoleMessage.message();
                // Matching uses contains, so the prefix may appear anywhere. A message of the
                // prefix followed by "19.99" stores "19.99", since replace removes every
                // occurrence of the prefix.
                if (logMessage.contains(CART_TRIGGER)) {

                    // item added to cart
                    mTransactionAmount = logMessage.replace(CART_TRIGGER, "");
                    Log.i("EA_LOGGING","Set cart price as" + mTransactionAmount);

                } else if (logMessage.contains(ORDER_TRIGGER)) {
                    // order placed
                    mParentActivity.sendECommerceTrackingEvent(mTransactionAmount, mStore);
                    // Cleared so a later order without a new cart message sends a null amount
                    // instead of repeating the old one.
                    mTransactionAmount = null;
                }
                // Messages are still passed to the default handling after being inspected.
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARCEL_CART_URL, mCartUrl);
        outState.putString("mJavaScriptFormat", mJavascriptFormat);
        outState.putParcelable("EAOrderTrackingProcessors", mOrderTrackingProcessors);
        outState.putString("transAmount", mTransactionAmount);
        outState.putParcelable("storeApiStuff", mStore);
    }

    @Override
    public String determineDataToLoadFromObject(EAObject object) {
        // Always loads the cart URL from the arguments or saved state, whatever the object holds.
        return mCartUrl;
    }

    @Override
    public EAWebViewClient getClient() {
        return new EAWebViewClient(getFragmentPath(), getSherlockActivity(), mProgressViewController, mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 1. Load the order tracking processors
                if (mOrderTrackingProcessors != null) {
                    // First look through the cart tracking processors. If the current url contains their page, load the corresponding javascript.
                    for (EAOrderTrackingProcessor processor : mOrderTrackingProcessors.getCart_processors()) {
                        // Processors that report themselves invalid are skipped.
                        if (processor.isValid()) {
                            // Substring match, so several processors can match one URL and each
                            // script is loaded in list order.
                            if (url.contains(processor.getPage())) {
                                view.loadUrl(processor.getJavascript());
                            }
                        }
                    }
                    // Second look through the order tracking processors. If the current url contains their page, load the corresponding javascript.
                    for (EAOrderTrackingProcessor processor : mOrderTrackingProcessors.getOrder_processors()) {
                        if (processor.isValid()) {
                            if (url.contains(processor.getPage())) {
                                view.loadUrl(processor.getJavascript());
                            }
                        }
                    }
                }
                // 2. Load the javascript format after the cart and order processors.
                if (mJavascriptFormat != null && mJavascriptFormat.length() > 0) {
                    // The empty default means no format is loaded. It runs after all processor
                    // scripts.
                    view.loadUrl(mJavascriptFormat);
                }
            }
        };
    }
}
