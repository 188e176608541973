package com.solberen.android.easyapp.modules.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The URLs of a web store, as the API proxy gives them.
 */
public class EAWebStoreUrls {
    private String cartUrl;

    @JsonProperty("cart_url")
    public void setCartUrl(String s) {
        cartUrl = s;
    }

    public String getCartUrl() {
        return cartUrl;
    }
}
