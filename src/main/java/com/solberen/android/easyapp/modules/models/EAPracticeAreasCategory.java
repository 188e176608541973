/*
 * Parcelable category node named from its trait's "Category Name" attribute. It builds one
 * practice area item for each nested trait, in order, all sharing this node's widget ID, and
 * records that item class as the child type.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

public class EAPracticeAreasCategory extends EAObject {
	
	public EAPracticeAreasCategory() {
		super();
	}
	
	public EAPracticeAreasCategory(EATrait trait, String widgetID) {
		setWidgetID(widgetID);
		setTraitID(trait.getTraitID());
		setWidgetTraitID(trait.getWidgetTraitID());
		
		for(EAAttribute attr : trait.getAttributes()) {
			// If several attributes share this name, the last one wins; with none, the name stays
			// unset.
			if(attr.getAttributeName().equals("Category Name")) {
				this.setObjectName(attr.getAttributeValue());
			}
		}
		
		ArrayList<EAPracticeAreasItem> practiceAreas = new ArrayList<EAPracticeAreasItem>();
		for (EATrait practiceAreaTrait : trait.getTraits()) {
			practiceAreas.add(new EAPracticeAreasItem(practiceAreaTrait, getWidgetID()));
		}
		setChildren(practiceAreas);
		this.setChildrenClassName(EAPracticeAreasItem.class.getName());
	}
	
	 private EAPracticeAreasCategory(Parcel in) {
	        super(in);
	    }
	 
	 public static final Parcelable.Creator<EAPracticeAreasCategory> CREATOR = new Parcelable.Creator<EAPracticeAreasCategory>() {
        public EAPracticeAreasCategory createFromParcel(Parcel source) {
            return new EAPracticeAreasCategory(source);
        }

        public EAPracticeAreasCategory[] newArray(int size) {
            return new EAPracticeAreasCategory[size];
        }
    };
	
}
