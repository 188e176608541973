/*
 * Shows a store module's base page in a web view and hands every navigation away from it to a
 * separate store detail fragment. dataReceived reads the base URL and JavaScript format from the
 * widget, then builds an API proxy URL from the application ID, module ID and store name. It
 * submits a request to that URL, and the response fills mCartUrl and mStore. The cart URL,
 * JavaScript format, order tracking processors and store object are written to the saved instance
 * state and also copied into the detail fragment's arguments. mIsLoading lets onPageStarted tell
 * the first page start after a redirect apart from the reload back to the base page.
 */
package com.solberen.android.easyapp.modules.fragments.superfragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.fragments.EAWebViewClient;
import com.solberen.android.easyapp.base.fragments.EAWebViewFragment;
import com.solberen.android.easyapp.base.fragments.helpers.EAOrderTrackingProcessors;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.menuitems.ShoppingCartMenuItem;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.fragments.EABigcommerceStoreCartModuleFragment;
import com.solberen.android.easyapp.modules.fragments.EABigcommerceStoreDetailModuleFragment;
import com.solberen.android.easyapp.modules.models.EAIntegratedStoreModule;
import com.solberen.android.easyapp.modules.models.apiproxy.EAStore;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Common superclass for store modules
 *
 */
public class EAIntegratedStoreModuleFragment extends EAWebViewFragment implements
		ShoppingCartMenuItem.ShoppingCartMenuItemListener.ShoppingCartMenuItemClickHandler {
    /**
     * Cart menu item listener, given to each ShoppingCartMenuItem that addOptionsMenuItems
     * creates; it gets this fragment in two roles, plus the cart fragment class and the
     * PARCEL_CART_URL key.
     */
    private ShoppingCartMenuItem.ShoppingCartMenuItemListener shoppingCartMenuItemListener = new ShoppingCartMenuItem.ShoppingCartMenuItemListener(
            this, EABigcommerceStoreCartModuleFragment.class,
            PARCEL_CART_URL, this);
	
	/**
	 * Base page URL of the store; empty until dataReceived or onCreate sets it. onPageStarted
	 * compares page URLs against it, ignoring case.
	 */
	private String moduleWebViewEndpointUrl= "";
	/**
	 * One key serves the saved state, the listener and the detail fragment's arguments, so the
	 * cart URL is stored under the same name in all three.
	 */
	private static final String PARCEL_CART_URL = "mCartUrl";
	/**
	 * Stays empty until the store response arrives or a saved state restores it; setCartUrl only
	 * sends a request while this is empty.
	 */
	private String mCartUrl = "";
	/**
	 * Bundle key under which moduleWebViewEndpointUrl is saved and restored.
	 */
	private static final String PARCEL_STORE_BASE_API_URL = "mBaseStoreApi";
	/**
	 * Set when a foreign page is stopped and handed to the detail fragment; the next page start
	 * clears it and reloads the base URL.
	 */
	private boolean mIsLoading = false;
	private String mJavascriptFormat = "";
	private EAOrderTrackingProcessors mOrderTrackingProcessors;
	/**
	 * Last path segment of the store proxy URL built in dataReceived.
	 */
	private String mStoreName = null;
	/**
	 * Null until the store response is parsed or a saved state restores it.
	 */
	private EAStore mStore = null;
	
	public EAIntegratedStoreModuleFragment(String storeName) {
		super(false);
		mStoreName = storeName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only a recreated fragment restores these fields; a new one keeps its defaults until
		// dataReceived fills them in.
		if (savedInstanceState != null) {
			this.moduleWebViewEndpointUrl = savedInstanceState
					.getString(PARCEL_STORE_BASE_API_URL);
			this.mCartUrl = savedInstanceState.getString(PARCEL_CART_URL);
			this.mJavascriptFormat = savedInstanceState.getString("mJavaScriptFormat");
			this.mOrderTrackingProcessors = savedInstanceState.getParcelable("EAOrderTrackingProcessors");
			this.mStore = savedInstanceState.getParcelable("storeApiStuff");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// Reads the web view set up by super.onCreateView, so it must come after that call; the
		// agent string gains a trailing "; Solberen-Android".
		String userAgent = mWebView.getSettings().getUserAgentString();
		userAgent += "; Solberen-Android";
		
		mWebView.getSettings().setUserAgentString(userAgent);

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.mParentActivity.homeButtonHideArrow();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The keys written here must match the ones onCreate reads back.
		super.onSaveInstanceState(outState);
		outState.putString(PARCEL_STORE_BASE_API_URL,
				moduleWebViewEndpointUrl);
		outState.putString(PARCEL_CART_URL, mCartUrl);
		outState.putString("mJavaScriptFormat", mJavascriptFormat);
		outState.putParcelable("EAOrderTrackingProcessors", mOrderTrackingProcessors);
		outState.putParcelable("storeApiStuff", mStore);
	}
	
	@Override
	public void dataReceived(EAWidget widget) {
		// A null widget only reports the error; super.dataReceived is not called and the fields
		// keep their values.
		if (widget != null) {
			// The cast requires the widget to be an EAIntegratedStoreModule.
			this.moduleWebViewEndpointUrl = ((EAIntegratedStoreModule)widget).getBaseUrl();

			try {
				// For application ID 12, module ID 34 and store name "acme", the request goes to
				// the proxy base followed by "/2/app/12/module/34/store/acme".
				setCartUrl(EAUtils.getBaseAPIProxyUrl(getSherlockActivity()) + "/2/app/" + widget.getApplicationID() + "/module/" + mModuleID + "/store/" + mStoreName);
			} catch (FailedToResolveSolberenUrlException e) {
				// the cart URL stays unset when the proxy URL can't be resolved
			}
			mJavascriptFormat = ((EAIntegratedStoreModule)widget).getJavascriptFormat();

			// Processors change only when the config has this key; otherwise any restored value is
			// kept.
			if(widget.getWidget_type_config().containsKey("EAOrderTrackingProcessors")){
				mOrderTrackingProcessors = EAOrderTrackingProcessors.buildOrderTrackingProcessorsFromJson((String)widget.getWidget_type_config().get("EAOrderTrackingProcessors"));
			}
			// Called after the fields above are set, so they already hold the new values when the
			// base class handles the widget.
			super.dataReceived(widget);
		} else {
			handleNetworkingException("Failed to retrieve store data.");
		}
	}

	/**
	 * Ignores the object and returns the base page URL, which is an empty string before
	 * dataReceived.
	 */
	@Override
	public String determineDataToLoadFromObject(EAObject object) {
		StringBuffer url = new StringBuffer();
		url.append(this.moduleWebViewEndpointUrl);
		
		return url.toString();
	}
	
	/**
	 * Packs the state the detail fragment needs, using the same keys as onSaveInstanceState, and
	 * asks the parent activity to show that fragment with url as the product page.
	 */
	private void loadStoreDetailFragment(String url) {
		Bundle args = new Bundle();
		args.putString("mProductDetailUrl", url);
		args.putString(PARCEL_CART_URL, mCartUrl);
		args.putString("mJavaScriptFormat", mJavascriptFormat);
		args.putParcelable("EAOrderTrackingProcessors", mOrderTrackingProcessors);
		args.putParcelable("storeApiStuff", mStore );
		//Bundle up the module info the detail fragment needs
		if(mFragmentPath != null){
			// A suffix is added to the fragment path only when a path exists.
			args.putString("fragmentPath", mFragmentPath +"/EAStoreHTML5ViewController");
		}
		args.putString("moduleClassName",mModuleClassName);
		args.putString("moduleIdentifier",mModuleIdentifier);
		args.putString("moduleID",mModuleID);
		args.putBoolean("moduleNetworkCacheEnabled",mModuleNetworkCacheEnabled);
		args.putString("moduleTitle", mModuleTitle);
		this.mParentActivity.loadFragment(this, EABigcommerceStoreDetailModuleFragment.class.getName(), args);
	}
	
	@Override
	public EAWebViewClient getClient() {

		return new EAWebViewClient(this.getFragmentPath(),
				this.getSherlockActivity(), mProgressViewController, this.mWebView) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The base class still runs for its side effects, but its result is dropped and
				// true is returned, so the web view never loads the link itself.
				super.shouldOverrideUrlLoading(view, url);
				loadStoreDetailFragment(url);
				
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favIcon) {
				super.onPageStarted(view, url, favIcon);
				// Example: with base URL A, starting page B while the flag is clear sets the flag,
				// stops loading and opens the detail fragment for B; the next page start, even for
				// A, takes the second branch, clears the flag and reloads A.
				if (!url.equalsIgnoreCase(moduleWebViewEndpointUrl) && !mIsLoading) {
					mIsLoading = true;
					mWebView.stopLoading();
					loadStoreDetailFragment(url);
				} else if (mIsLoading) {
					mIsLoading = false;
					mWebView.loadUrl(moduleWebViewEndpointUrl);
				}
				
			}
		};
	}
	
    @Override
    public void addOptionsMenuItems(Menu menu, int backgroundColor) {
        super.addOptionsMenuItems(menu, backgroundColor);
        
        // A new cart item is added each time the menu is filled, using the listener field.
        new ShoppingCartMenuItem(backgroundColor,
                this.getSherlockActivity(),
                shoppingCartMenuItemListener, menu);
    }
	
    @Override
    public boolean onBackButtonPressed() {
        return false;
    }
    
	@Override
	public String getCartUrl() {
		// May still be empty while the store request is pending or if it failed.
		return mCartUrl;
	}
	
	@Override
	public String getJavaScriptFormat() {
		return mJavascriptFormat;
	}

	@Override
	public EAOrderTrackingProcessors getOrderTrackingProcessors() {
	    return mOrderTrackingProcessors;
	}

	@Override
	public EAStore getStore() {
		// Null until a store response has been parsed.
		return mStore;
	}
	
	/*
	 * Requests the store info from the API proxy and takes the cart URL from it.
	 */

		private void setCartUrl(String solberenUrl) {

			// A cart URL that is already set, whether restored or fetched earlier, stops the
			// request from being sent again.
			if(mCartUrl.length() == 0){
				EANetworkingManager.submitRequest(new EANetworkingManagerPostCallback() {
					
					@Override
					public void receivedPostResponseAsString(String httpResponse) {
						final ObjectMapper mapper = new ObjectMapper();
						// Fields in the response that EAStore lacks are ignored rather than
						// failing the parse.
						mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
						EAStore store = null;
		
						// Any parse or read error is printed and leaves store null.
						try {
							store = mapper.readValue(httpResponse, EAStore.class);
						} catch (JsonParseException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
	
						// Fields are updated only when parsing succeeded, so a bad response leaves
						// the earlier values in place.
						if (store != null) {
							mCartUrl = store.getCartUrl();
							mStore    = store;
						} 
					}
				}, solberenUrl);
			}
		}

}
