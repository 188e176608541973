/*
 * Passes fixed config key names and an API class to the integrated store parent.
 */
package com.solberen.android.easyapp.modules.models;

public class EAVolusionStoreModule extends EAIntegratedStoreModule {
    public EAVolusionStoreModule() {
        super("EAVolusionStoreBaseUrl", "EAVolusionFormatJS", EAVolusionStoreAPI.class);
    }
}
