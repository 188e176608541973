/*
 * Widget whose updateData builds one location finder category from each trait, each given this
 * widget's ID. It keeps trait order and replaces all earlier children with the new list.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EALocationFinderModule extends EAWidget {
	
	@Override
	public void updateData() {
		ArrayList<EALocationFinderCategory> locationFinderCategories = new ArrayList<EALocationFinderCategory>();
		
		for(EATrait trait : getTraits()) {
			EALocationFinderCategory locationFinderCategory = new EALocationFinderCategory(trait, this.getWidgetID());
			locationFinderCategories.add(locationFinderCategory);
		}
		
		this.setChildren(locationFinderCategories);
	}
	
}
