/*
 * Adds a Cart action item that opens a cart screen when tapped. The listener asks a handler for
 * the cart URL, the JavaScript format, the order tracking processors and the store. It copies the
 * current fragment's arguments, adds those values and an extended fragmentPath, and has the host
 * activity load the given cart fragment class by name. Until the cart URL is known, a tap only
 * shows a toast.
 */
package com.solberen.android.easyapp.base.menuitems;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.EAConstants;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.fragments.helpers.EAOrderTrackingProcessors;
import com.solberen.android.easyapp.base.interfaces.EABaseActivityInterface;
import com.solberen.android.easyapp.modules.models.apiproxy.EAStore;

/**
 * The Cart action item of the store screens.
 */
public class ShoppingCartMenuItem extends WebLinkMenuItem {
    /**
     * Used both as the item's title and as the segment added to fragmentPath.
     */
    public static final String CART_BUTTON_TITLE = "Cart";

    public ShoppingCartMenuItem(int color, Activity activity, ShoppingCartMenuItemListener listener, Menu menu) {
        super(color, activity, R.drawable.icon_shoppingcart_dark, R.drawable.icon_shoppingcart_light,
                CART_BUTTON_TITLE, listener, menu);
    }

    /**
     * Opens the cart screen with the store's cart URL, JavaScript format, order tracking processors
     * and store, and the module's arguments.
     */
    public static class ShoppingCartMenuItemListener implements MenuItem.OnMenuItemClickListener {

        /**
         * The screen that knows the store's cart.
         */
        public interface ShoppingCartMenuItemClickHandler {
            String getCartUrl();

            String getJavaScriptFormat();

            EAOrderTrackingProcessors getOrderTrackingProcessors();

            EAStore getStore();
        }

        private final EAUIFragment mFragment;
        private final Class<?> mCartFragmentClass;
        /**
         * The argument key under which the cart URL is stored; the caller chooses it so that each
         * cart fragment reads its own key.
         */
        private final String mCartUrlKey;
        private final ShoppingCartMenuItemClickHandler mHandler;

        public ShoppingCartMenuItemListener(EAUIFragment fragment, Class<?> cartFragmentClass, String cartUrlKey,
                                            ShoppingCartMenuItemClickHandler handler) {
            mFragment = fragment;
            mCartFragmentClass = cartFragmentClass;
            mCartUrlKey = cartUrlKey;
            mHandler = handler;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            String cartUrl = mHandler.getCartUrl();
            // A null or empty URL means the cart is not ready yet. Returning true still marks the
            // click as consumed, so nothing else handles it.
            if (cartUrl == null || cartUrl.length() == 0) {
                Toast.makeText(mFragment.getActivity(), "Error: The cart has not finished loading", Toast.LENGTH_SHORT).show();
                return true;
            }
            // The copy keeps the module's own arguments in the cart screen, while the puts below
            // add or replace keys.
            Bundle args = new Bundle(mFragment.getArguments());
            args.putString(mCartUrlKey, cartUrl);
            args.putString("mJavaScriptFormat", mHandler.getJavaScriptFormat());
            args.putParcelable(EAConstants.EA_ORDER_TRACKING_PROCESSORS, mHandler.getOrderTrackingProcessors());
            args.putParcelable(EAConstants.EA_STORE, mHandler.getStore());
            // E.g. a path of "Shop" becomes "Shop/Cart".
            args.putString("fragmentPath", mFragment.getFragmentPath() + "/" + CART_BUTTON_TITLE);
            ((EABaseActivityInterface) mFragment.getActivity()).loadFragment(mFragment, mCartFragmentClass.getName(), args);
            return true;
        }
    }
}
