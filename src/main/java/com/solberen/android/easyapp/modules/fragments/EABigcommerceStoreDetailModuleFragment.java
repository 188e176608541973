package com.solberen.android.easyapp.modules.fragments;

import com.solberen.android.easyapp.modules.fragments.superfragments.EAIntegratedStoreDetailModuleFragment;

/**
 * A product page of a store.
 */
public class EABigcommerceStoreDetailModuleFragment extends EAIntegratedStoreDetailModuleFragment {
}
