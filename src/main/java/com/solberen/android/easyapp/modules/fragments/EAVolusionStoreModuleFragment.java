/*
 * The Volusion store screen is the shared integrated-store screen, built with the store key
 * "volusion".
 */
package com.solberen.android.easyapp.modules.fragments;

import com.solberen.android.easyapp.modules.fragments.superfragments.EAIntegratedStoreModuleFragment;

/**
 * The Volusion store's screen.
 */
public class EAVolusionStoreModuleFragment extends EAIntegratedStoreModuleFragment {
    public EAVolusionStoreModuleFragment() {
        super("volusion");
    }
}
