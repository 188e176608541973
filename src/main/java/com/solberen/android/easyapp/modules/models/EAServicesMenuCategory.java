/*
 * Parcelable category node named from its trait's "Category Name" attribute. It creates one
 * services menu item for each nested trait, in order, all sharing this node's widget ID, and
 * records that item class as the child type.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

public class EAServicesMenuCategory extends EAObject {
	
	public EAServicesMenuCategory() {
		super();
	}
	
	public EAServicesMenuCategory(EATrait trait, String widgetID) {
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
		
		ArrayList<EAServicesMenuItem> services = new ArrayList<EAServicesMenuItem>();
		for (EATrait serviceMenuTrait : trait.getTraits()) {
			services.add(new EAServicesMenuItem(serviceMenuTrait, getWidgetID()));
		}
		setChildren(services);
		this.setChildrenClassName(EAServicesMenuItem.class.getName());
	}
	
	private EAServicesMenuCategory(Parcel in) {
        super(in);
    }
	
	public static final Parcelable.Creator<EAServicesMenuCategory> CREATOR = new Parcelable.Creator<EAServicesMenuCategory>() {
        public EAServicesMenuCategory createFromParcel(Parcel source) {
            return new EAServicesMenuCategory(source);
        }

        public EAServicesMenuCategory[] newArray(int size) {
            return new EAServicesMenuCategory[size];
        }
    };
	
}
