/*
 * The Shopify store screen is the shared integrated-store screen, built with the store key
 * "shopify".
 */
package com.solberen.android.easyapp.modules.fragments;

import com.solberen.android.easyapp.modules.fragments.superfragments.EAIntegratedStoreModuleFragment;

/**
 * The Shopify store's screen.
 */
public class EAShopifyStoreModuleFragment extends EAIntegratedStoreModuleFragment {
    public EAShopifyStoreModuleFragment() {
        super("shopify");
    }
}
