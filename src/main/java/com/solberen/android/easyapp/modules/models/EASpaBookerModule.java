/*
 * Widget whose updateData makes one spa booker item per trait, in trait order, each given the
 * widget ID. The result replaces the existing children.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EASpaBookerModule extends EAWidget {
	
	@Override
	public void updateData() {
		ArrayList<EASpaBookerItem> spaBookerItems = new ArrayList<EASpaBookerItem>();
		
		for(EATrait trait : this.getTraits()) {
			EASpaBookerItem spaBookerItem = new EASpaBookerItem(trait, this.getWidgetID());
			spaBookerItems.add(spaBookerItem);
		}
		
		this.setChildren(spaBookerItems);
	}
	
}
