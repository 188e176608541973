package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solberen.android.easyapp.base.fragments.EASingleSectionListViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contact module's screen: its contacts, with a Map item that shows them all on
 * EAContactModuleMapViewFragment; tapping a contact shows it on the map.
 */
public class EAContactModuleFragment extends EASingleSectionListViewFragment {
    private static final String MAP_BUTTON_TITLE = "Map";

    @Override
    public void addOptionsMenuItems(Menu menu, int accentColor) {
        super.addOptionsMenuItems(menu, accentColor);
        menu.add(MAP_BUTTON_TITLE).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showOnMap(mItems);
                return true;
            }
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected void onItemSelected(EAObject item) {
        showOnMap(Collections.singletonList(item));
    }

    /**
     * Opens the module's map screen with the items as its "data".
     */
    private void showOnMap(List<? extends EAObject> items) {
        Bundle data = new Bundle();
        data.putParcelableArrayList("data", new ArrayList<Parcelable>(items));
        loadChildFragment("MapViewFragment", MAP_BUTTON_TITLE, data);
    }

    @Override
    public String toHTML(EAObject dataObj) {
        return "<h2>" + dataObj.getHTMLObjectName() + "</h2>" + dataObj.getHTMLObjectDescription();
    }
}
