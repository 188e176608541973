/*
 * Shows the Bigcommerce store module by handing "bigcommerce" to the shared integrated-store
 * screen, which supplies everything else.
 */
package com.solberen.android.easyapp.modules.fragments;

import com.solberen.android.easyapp.modules.fragments.superfragments.EAIntegratedStoreModuleFragment;

/**
 * The Bigcommerce store's screen.
 */
public class EABigcommerceStoreModuleFragment extends EAIntegratedStoreModuleFragment {
    public EABigcommerceStoreModuleFragment() {
        super("bigcommerce");
    }
}
