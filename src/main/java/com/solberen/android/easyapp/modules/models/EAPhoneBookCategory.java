/*
 * Builds a phone book category straight from a trait: it copies the IDs, takes its name from the
 * "Category Name" attribute and turns every nested trait into an EAContactItem child. The parcel
 * form is EAObject's alone.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

/**
 * A category of the phone book: its entries are contacts.
 */
public class EAPhoneBookCategory extends EAObject {

    public EAPhoneBookCategory() {
    }

    public EAPhoneBookCategory(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        // No "Category Name" attribute leaves the name unset; when several appear, the last one
        // wins.
        for (EAAttribute attr : trait.getAttributes()) {
            if (attr.getAttributeName().equals("Category Name")) {
                this.setObjectName(attr.getAttributeValue());
            }
        }

        ArrayList<EAContactItem> contacts = new ArrayList<EAContactItem>();
        for (EATrait contactTrait : trait.getTraits()) {
            // Nested contacts get this category's widget ID.
            contacts.add(new EAContactItem(contactTrait, getWidgetID()));
        }
        setChildren(contacts);
        // Records the children's type by name beside the list itself.
        this.setChildrenClassName(EAContactItem.class.getName());
    }

    /**
     * The category adds no fields, so EAObject's parcel data is all it reads.
     */
    private EAPhoneBookCategory(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EAPhoneBookCategory> CREATOR = new Parcelable.Creator<EAPhoneBookCategory>() {
        @Override
        public EAPhoneBookCategory createFromParcel(Parcel source) {
            return new EAPhoneBookCategory(source);
        }

        @Override
        public EAPhoneBookCategory[] newArray(int size) {
            return new EAPhoneBookCategory[size];
        }
    };
}
