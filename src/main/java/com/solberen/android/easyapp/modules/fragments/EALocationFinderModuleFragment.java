package com.solberen.android.easyapp.modules.fragments;

import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

/**
 * The location finder's screen: the locations of all its categories, listed and mapped as
 * the contact screen does with contacts.
 */
public class EALocationFinderModuleFragment extends EAContactModuleFragment {

    @Override
    protected ArrayList<? extends EAObject> listItems(EAWidget data) {
        ArrayList<EAObject> locations = new ArrayList<EAObject>();
        for (EAObject category : data.getChildren()) {
            locations.addAll(category.getChildren());
        }
        return locations;
    }
}
