/*
 * Store module that reads its base URL and JavaScript format from its own config keys and builds
 * its children with its own API class.
 */
package com.solberen.android.easyapp.modules.models;

public class EAMagentoStoreModule extends EAIntegratedStoreModule {
    public EAMagentoStoreModule() {
        super("EAMagentoStoreBaseUrl", "EAMagentoStoreFormatJS", EAMagentoStoreAPI.class);
    }
}
