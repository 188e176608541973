/*
 * Widget whose updateData creates one calendar feed child for each trait, in trait order, passing
 * the trait and the widget ID. The new list replaces all existing children.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAGoogleCalendarModule extends EAWidget {
	
	@Override
	public void updateData() {
		ArrayList<EAGoogleCalandarFeed> calandarChildren = new ArrayList<EAGoogleCalandarFeed>();
		
		for(EATrait trait : this.getTraits()) {
			EAGoogleCalandarFeed calandarFeed = new EAGoogleCalandarFeed(trait, this.getWidgetID());
			calandarChildren.add(calandarFeed);
		}
		
		setChildren(calandarChildren);
	}
}
