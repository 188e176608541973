/*
 * Parcelable category node that takes its name from the trait's "Category Name" attribute and
 * holds one photo item for each nested trait. Parcel reading is left to EAObject.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

import java.util.ArrayList;

public class EAPhotoCategory extends EAObject {
	
	public EAPhotoCategory() {
		super();
	}
	
	public EAPhotoCategory(EATrait trait, String widgetID) {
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
		
		ArrayList<EAPhotoItem> photos = new ArrayList<EAPhotoItem>();
		for (EATrait photoTrait : trait.getTraits()) {
			photos.add(new EAPhotoItem(photoTrait, getWidgetID()));
		}
		setChildren(photos);
		// Records the child type along with the children.
		this.setChildrenClassName(EAPhotoItem.class.getName());
	}
	
	private EAPhotoCategory(Parcel in) {
        super(in);
    }
	
	public static final Parcelable.Creator<EAPhotoCategory> CREATOR = new Parcelable.Creator<EAPhotoCategory>() {
        public EAPhotoCategory createFromParcel(Parcel source) {
            return new EAPhotoCategory(source);
        }

        public EAPhotoCategory[] newArray(int size) {
            return new EAPhotoCategory[size];
        }
    };
}
