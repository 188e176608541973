/*
 * Gives treatment-menu entries a type of their own but adds no fields or behaviour. Construction
 * and parceling go straight to EATraitItem, and CREATOR rebuilds an instance from a Parcel through
 * the private Parcel constructor.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A treatment of a treatment menu category.
 */
public class EATreatmentMenuItem extends EATraitItem {

    public EATreatmentMenuItem() {
    }

    public EATreatmentMenuItem(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EATreatmentMenuItem(Parcel in) {
        super(in);
    }

    /**
     * Android finds this public static field by its name when unparceling, so it must stay named
     * CREATOR.
     */
    public static final Parcelable.Creator<EATreatmentMenuItem> CREATOR = new Parcelable.Creator<EATreatmentMenuItem>() {
        @Override
        public EATreatmentMenuItem createFromParcel(Parcel source) {
            return new EATreatmentMenuItem(source);
        }

        @Override
        public EATreatmentMenuItem[] newArray(int size) {
            return new EATreatmentMenuItem[size];
        }
    };
}
