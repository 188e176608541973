/*
 * The Magento store's screen: its only code passes "magento" to the integrated store superclass's
 * constructor.
 */
package com.solberen.android.easyapp.modules.fragments;

import com.solberen.android.easyapp.modules.fragments.superfragments.EAIntegratedStoreModuleFragment;

/**
 * The Magento store's screen.
 */
public class EAMagentoStoreModuleFragment extends EAIntegratedStoreModuleFragment {
    public EAMagentoStoreModuleFragment() {
        super("magento");
    }
}
