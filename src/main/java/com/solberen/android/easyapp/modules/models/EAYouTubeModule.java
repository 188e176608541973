package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EAYouTubeModule extends EAWidget {

    /** Constants */

    // SPECIFIC TO THE WIDGET TYPE
    private static final String WIDGET_TYPE_CONFIG_YOUTUBE_API_KEY = "EAYouTubeAPIKey";

    /** Default Parameterless Constructor */
    public EAYouTubeModule() {
    }

    /** Helper functions */

    /**
     * Gets the youtube api key from the widget type config
     * @return - String value of youtube api key
     */
    public String getApiKey() {
        // Requires a non-null widget type config. A missing key returns the text "null" rather
        // than null, because String.valueOf maps null to "null".
        return String.valueOf(getWidget_type_config().get(WIDGET_TYPE_CONFIG_YOUTUBE_API_KEY));
    }

    /**
     * initialize and convert to youtube objects to each of the items
     */
    @Override
    public void updateData() {
        // Replaces the children on each call with one item per trait, in trait order.
        ArrayList<EAYouTubeItem> youTubePlayLists = new ArrayList<EAYouTubeItem>();

        // loop through and convert the raw trait objects into youtube objects
        for (EATrait trait : getTraits()) {
            EAYouTubeItem ytPlayList = new EAYouTubeItem(trait, getWidgetID());
            youTubePlayLists.add(ytPlayList);
        }

        setChildren(youTubePlayLists);
    }
}
