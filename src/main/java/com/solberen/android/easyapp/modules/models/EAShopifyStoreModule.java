package com.solberen.android.easyapp.modules.models;

/**
 * Simple Shopify store wrapper, no extra logic.
 *
 */
public class EAShopifyStoreModule extends EAIntegratedStoreModule {
    public EAShopifyStoreModule() {
        // These strings are widget config keys. Children are built as EAShopifyStoreAPI.
        super("EAShopifyStoreBaseUrl", "EAShopifyFormatJS", EAShopifyStoreAPI.class);
    }
}
