/*
 * Model node named after its trait's "Name" attribute. It builds one child per nested trait from a
 * child class chosen at runtime, using that class's (EATrait, String) constructor. It is
 * Parcelable, and the Parcel constructor and CREATOR leave the reading to EAObject.
 */
package com.solberen.android.easyapp.modules.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.solberen.android.easyapp.base.models.EAAttribute;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class EALocationFinderBranch extends EAObject {
	
	public EALocationFinderBranch() {
		super();
	}
	
	/**
	 * Children share this node's widget ID and are built in the nested trait order.
	 */
	public EALocationFinderBranch(EATrait trait, String widgetID, Class childClass) {
		setWidgetID(widgetID);
		setTraitID(trait.getTraitID());
		setWidgetTraitID(trait.getWidgetTraitID());
		
		for(EAAttribute attr : trait.getAttributes()) {
			// If several attributes are named "Name", the last one wins; with none, the object
			// name is left unset.
			if(attr.getAttributeName().equals("Name")) {
				this.setObjectName(attr.getAttributeValue());
			}
		}
		
		// A failure on any child throws before setChildren, so no partial list is stored and the
		// children stay unset.
		try {
			Class[] clArray = new Class[]{EATrait.class, String.class};    
			Constructor ctor = childClass.getConstructor(clArray);
			
			ArrayList<EAObject> locationFinderItems = new ArrayList<EAObject>();
			
			for(EATrait t : trait.getTraits()) {
				EAObject obj = (EAObject)ctor.newInstance(t, getWidgetID());
				locationFinderItems.add(obj);
			}

			setChildren(locationFinderItems);
		} catch (NoSuchMethodException e) {
			Log.e("EA_LOGGING", "Error building model, classname not found: " + childClass.getName());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		// Recorded even when building the children failed.
		this.setChildrenClassName(childClass.getName());
	}
	
	 protected EALocationFinderBranch(Parcel in) {
	        super(in);
	    }
	
	public static final Parcelable.Creator<EALocationFinderBranch> CREATOR = new Parcelable.Creator<EALocationFinderBranch>() {
        public EALocationFinderBranch createFromParcel(Parcel source) {
            return new EALocationFinderBranch(source);
        }

        public EALocationFinderBranch[] newArray(int size) {
            return new EALocationFinderBranch[size];
        }
    };
	
}
