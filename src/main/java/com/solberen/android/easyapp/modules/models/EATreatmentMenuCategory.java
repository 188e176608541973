package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

/**
 * EATreatmentMenuCategory.java
 *
 * The category of treatment menu items
 */
public class EATreatmentMenuCategory extends EAObject {

    /**
     * Default parameterless constructor
     */
    public EATreatmentMenuCategory() {
    }

    /**
     * EATreatmentMenuCategory
     *
     * Convert a treatment menu category from back-end webservice to this type
     *
     * @param rawTreatmentCategory = raw object from backend webservice
     */
    public EATreatmentMenuCategory(EATrait rawTreatmentCategory, String widgetID) {
        // Must come before the item loop, since each item is built with this.getWidgetID().
        setWidgetID(widgetID);
        setTraitID(rawTreatmentCategory.getTraitID());
        setWidgetTraitID(rawTreatmentCategory.getWidgetTraitID());

        // set the name of the category
        for (EAAttribute attribute : rawTreatmentCategory.getAttributes()) {
            // Only the exact key "Name" is read here, not the "Category Name" key of the other
            // categories. A null attribute name throws in the switch, and later duplicates
            // overwrite earlier ones.
            switch (attribute.getAttributeName()) {
                case "Name":
                    setObjectName(attribute.getAttributeValue());
                    break;
            }
        }

        // convert the treatment menu items
        ArrayList<EATreatmentMenuItem> items = new ArrayList<>();
        for (EATrait item : rawTreatmentCategory.getTraits()) {
            items.add(new EATreatmentMenuItem(item, this.getWidgetID()));
        }

        // Items keep the order of the child traits. With none, the category still gets an empty
        // list.
        setChildren(items);
        setChildrenClassName(EATreatmentMenuItem.class.getName());
    }

    /** Parcelable Code **/

    public static final Parcelable.Creator<EATreatmentMenuCategory> CREATOR = new Parcelable.Creator<EATreatmentMenuCategory>() {
        @Override
        public EATreatmentMenuCategory createFromParcel(Parcel in) {
            return new EATreatmentMenuCategory(in);
        }
        @Override
        public EATreatmentMenuCategory[] newArray(int size) {
            return new EATreatmentMenuCategory[size];
        }
    };

    private EATreatmentMenuCategory(Parcel in) {
        super(in);
    }

}
