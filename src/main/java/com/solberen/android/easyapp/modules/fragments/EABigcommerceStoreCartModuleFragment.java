package com.solberen.android.easyapp.modules.fragments;

import com.solberen.android.easyapp.modules.fragments.superfragments.EAIntegratedStoreCartModuleFragment;

/**
 * The cart page of a store.
 */
public class EABigcommerceStoreCartModuleFragment extends EAIntegratedStoreCartModuleFragment {
}
