package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EASpaBookerModule extends EAWidget {
	
	@Override
	public void updateData() {
		ArrayList<EASpaBookerItem> websiteItems = new ArrayList<EASpaBookerItem>();
		
		for(Object o : this.getTraits()) {
			EATrait trait = (EATrait)o;
			
			EASpaBookerItem websiteItem = new EASpaBookerItem(trait, this.getWidgetID());
			websiteItems.add(websiteItem);
		}
		
		this.setChildren(websiteItems);
	}
	
}
