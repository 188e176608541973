/*
 * Widget that turns each trait into a social account child, keeping trait order and passing this
 * widget's ID. It also exposes an API key read from its widget config.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EASocialModule extends EAWidget {
	
	private static final String WIDGET_TYPE_CONFIG_YOUTUBE_API_KEY = "EAYouTubeAPIKey";
	
	/**
	 * Returns the text "null" when the config has no entry for the key.
	 */
	public String getYouTubeApiKey() {
		return String.valueOf(this.getWidget_type_config().get(WIDGET_TYPE_CONFIG_YOUTUBE_API_KEY));
	}
	
	@Override
	public void updateData() {
		ArrayList<EASocialAccounts> socialAccounts = new ArrayList<EASocialAccounts>();
		
		for(EATrait trait : this.getTraits()) {
			EASocialAccounts socialAccount = new EASocialAccounts(trait, this.getWidgetID());
			socialAccounts.add(socialAccount);
		}
		
		setChildren(socialAccounts);
	}
}
