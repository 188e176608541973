/*
 * Widget whose updateData turns each trait into a phone book category, passing along this widget's
 * ID. The list keeps trait order and replaces any previous children.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAPhoneBookModule extends EAWidget {
	
	@Override
	public void updateData() {
		ArrayList<EAPhoneBookCategory> phoneBookCategories = new ArrayList<EAPhoneBookCategory>();
		
		for(EATrait trait : this.getTraits()) {
			EAPhoneBookCategory phoneBookCategory = new EAPhoneBookCategory(trait, this.getWidgetID());
			phoneBookCategories.add(phoneBookCategory);
		}
		
		this.setChildren(phoneBookCategories);
	}
	
}
