package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAPhoneBookModule extends EAWidget {
	
	@Override
	public void updateData() {
		ArrayList<EAPhoneBookCategory> phoneBookCategories = new ArrayList<EAPhoneBookCategory>();
		
		for(Object o : this.getTraits()) {
			EATrait trait = (EATrait)o;
			
			EAPhoneBookCategory phoneBookCategory = new EAPhoneBookCategory(trait, this.getWidgetID());
			phoneBookCategories.add(phoneBookCategory);
		}
		
		this.setChildren(phoneBookCategories);
	}
	
}
