/*
 * Builds a store item from a backend trait. It copies the widget ID and the trait's two IDs, then
 * keeps only the URL attribute, stored as the item's description. Parcel support relies entirely
 * on the parent's parcel constructor.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

public class EAWebStoreModuleItem extends EAObject {
    /**
     * Default parameter-less constructor
     */
    public EAWebStoreModuleItem() {
    }

    public EAWebStoreModuleItem(EATrait storeModuleItem, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(storeModuleItem.getTraitID());
        setWidgetTraitID(storeModuleItem.getWidgetTraitID());

        // store the URL as the description of the item
        for (EAAttribute attribute : storeModuleItem.getAttributes()) {
            // Attributes other than URL are ignored. If several URL attributes appear, the last
            // one wins because each one overwrites the description.
            switch (attribute.getAttributeName()) {
                case "URL":
                   setObjectDescription(attribute.getAttributeValue());
                   break;
            }
        }
    }

    /** Parcelable Code **/

    public static final Parcelable.Creator<EAWebStoreModuleItem> CREATOR = new Parcelable.Creator<EAWebStoreModuleItem>() {
        @Override
        public EAWebStoreModuleItem createFromParcel(Parcel in) {
            return new EAWebStoreModuleItem(in);
        }
        @Override
        public EAWebStoreModuleItem[] newArray(int size) {
            return new EAWebStoreModuleItem[size];
        }
    };

    /**
     * Adds no fields of its own, so all state is restored by the parent constructor.
     */
    private EAWebStoreModuleItem(Parcel in) {
        super(in);
    }
}
