package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

/**
 * EATeamCategory.java
 *
 * The team category object to all the team members
 */
public class EATeamCategory extends EAObject {

    /**
     * Default parameterless constructor
     */
    public EATeamCategory() {
    }

    /**
     * EATeamCategory
     *
     * Convert a team category item from back-end webservice to this type
     *
     * @param rawTeamCategory = raw object from backend webservice
     */
    public EATeamCategory(EATrait rawTeamCategory, String widgetID) {
        // Set before the members are built, because each member takes its widget ID back from
        // this.getWidgetID().
        setWidgetID(widgetID);
        setTraitID(rawTeamCategory.getTraitID());
        setWidgetTraitID(rawTeamCategory.getWidgetTraitID());

        // Hide all category item's thumbnail
        this.setHideThumbnail(true);

        // set the name of the team category item
        for (EAAttribute attribute : rawTeamCategory.getAttributes()) {
            // This is an exact, case-sensitive match, and a null attribute name would throw in the
            // switch. If "Category Name" repeats, the last one wins. Without it, the name stays
            // unset.
            switch (attribute.getAttributeName()) {
                case "Category Name":
                   setObjectName(attribute.getAttributeValue());
                   break;
            }
        }

        // convert the team member objects
        ArrayList<EATeamMember> teamMembers = new ArrayList<>();
        for (EATrait teamMember : rawTeamCategory.getTraits()) {
            teamMembers.add(new EATeamMember(teamMember, this.getWidgetID()));
        }

        // There is one member per child trait, in trait order. No child traits gives an empty list
        // rather than no list.
        setChildren(teamMembers);
        setChildrenClassName(EATeamMember.class.getName());
    }

    /** Parcelable Code **/

    public static final Parcelable.Creator<EATeamCategory> CREATOR = new Parcelable.Creator<EATeamCategory>() {
        @Override
        public EATeamCategory createFromParcel(Parcel in) {
            return new EATeamCategory(in);
        }
        @Override
        public EATeamCategory[] newArray(int size) {
            return new EATeamCategory[size];
        }
    };

    private EATeamCategory(Parcel in) {
        super(in);
    }
}
