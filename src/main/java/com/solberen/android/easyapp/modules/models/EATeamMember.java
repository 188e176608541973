/*
 * Represents one team member entry; it has no fields, so trait reading and parceling come entirely
 * from EATraitItem.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EATraitItem;

/**
 * A member of a team category.
 */
public class EATeamMember extends EATraitItem {

    public EATeamMember() {
    }

    /**
     * EATraitItem fills the member from the trait and widget ID.
     */
    public EATeamMember(EATrait trait, String widgetID) {
        super(trait, widgetID);
    }

    private EATeamMember(Parcel in) {
        super(in);
    }

    /**
     * Android finds this static field by name to unparcel a member.
     */
    public static final Parcelable.Creator<EATeamMember> CREATOR = new Parcelable.Creator<EATeamMember>() {
        @Override
        public EATeamMember createFromParcel(Parcel source) {
            return new EATeamMember(source);
        }

        @Override
        public EATeamMember[] newArray(int size) {
            return new EATeamMember[size];
        }
    };
}
