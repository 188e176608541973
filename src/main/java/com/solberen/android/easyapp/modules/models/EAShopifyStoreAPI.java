/*
 * Represents one Shopify store entry; it declares no fields, so building from a trait and
 * parceling are both EATraitItem's.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * An entry of a Shopify store module.
 */
public class EAShopifyStoreAPI extends EATraitItem {

    public EAShopifyStoreAPI() {
    }

    /**
     * EATraitItem fills the entry from the trait and widget ID.
     */
    public EAShopifyStoreAPI(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    /**
     * Private, so instances leave a parcel only through CREATOR.
     */
    private EAShopifyStoreAPI(Parcel in) {
        super(in);
    }

    /**
     * Looked up by name when unparceling.
     */
    public static final Parcelable.Creator<EAShopifyStoreAPI> CREATOR = new Parcelable.Creator<EAShopifyStoreAPI>() {
        @Override
        public EAShopifyStoreAPI createFromParcel(Parcel source) {
            return new EAShopifyStoreAPI(source);
        }

        @Override
        public EAShopifyStoreAPI[] newArray(int size) {
            return new EAShopifyStoreAPI[size];
        }
    };
}
