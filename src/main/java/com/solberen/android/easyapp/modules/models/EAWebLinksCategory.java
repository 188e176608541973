package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

/**
 * Category node between EAWebLinksModule and its EAWebLinksItem children.
 */
public class EAWebLinksCategory extends EAObject {
    /**
     * Default parameter-less constructor
     */
    public EAWebLinksCategory() {
    }

    /**
     * EAWebLinksCategory
     *
     * Convert an web link category item from back-end webservice to this type
     *
     * @param rawWebLinksCategory = raw object from backend webservice
     */
    public EAWebLinksCategory(EATrait rawWebLinksCategory, String widgetID) {
        // Set first, because the link items below read the widget ID back through
        // this.getWidgetID().
        setWidgetID(widgetID);
        setTraitID(rawWebLinksCategory.getTraitID());
        setWidgetTraitID(rawWebLinksCategory.getWidgetTraitID());

        // set the name of the category
        for (EAAttribute attribute : rawWebLinksCategory.getAttributes()) {
            // Matches "Category Name" exactly and case-sensitively. A null name throws in the
            // switch, and a repeated key overwrites the earlier value.
            switch (attribute.getAttributeName()) {
                case "Category Name":
                    setObjectName(attribute.getAttributeValue());
                    break;
            }
        }

        // convert the web link items of the category
        ArrayList<EAWebLinksItem> children = new ArrayList<>();
        for (EATrait rawWebLinkItem : rawWebLinksCategory.getTraits()) {
            children.add(new EAWebLinksItem(rawWebLinkItem, this.getWidgetID()));
        }

        // Items follow the order of the raw child traits. No child traits yields an empty children
        // list.
        setChildren(children);
        setChildrenClassName(EAWebLinksItem.class.getName());
    }

    /** Parcelable Code **/

    public static final Parcelable.Creator<EAWebLinksCategory> CREATOR = new Parcelable.Creator<EAWebLinksCategory>() {
        @Override
        public EAWebLinksCategory createFromParcel(Parcel in) {
            return new EAWebLinksCategory(in);
        }
        @Override
        public EAWebLinksCategory[] newArray(int size) {
            return new EAWebLinksCategory[size];
        }
    };

    private EAWebLinksCategory(Parcel in) {
        super(in);
    }
}
