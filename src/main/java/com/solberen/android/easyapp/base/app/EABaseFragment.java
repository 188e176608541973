/*
 * Builds a virtual app's home list from the module bundles that the host activity supplies,
 * showing each bundle's moduleTitle in bundle order, and styles the action bar from the app's
 * navbar tint setting and logo. The host is captured in onAttach and must implement
 * EABaseActivityInterface; onCreateView and onActivityCreated both rely on it. A tap copies the
 * tapped bundle and routes it by its moduleClassName. EASettingsModule goes to the settings
 * screen, and every other name goes to a fragment class built by name.
 */
package com.solberen.android.easyapp.base.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.solberen.android.easyapp.base.interfaces.EABaseActivityInterface;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;

import java.util.ArrayList;

/**
 * The home screen of a virtual app: its modules by title. Tapping one opens its screen,
 * modules.fragments.&lt;moduleClassName&gt;Fragment.
 */
public class EABaseFragment extends SherlockFragment {
    /**
     * Joined with moduleClassName and "Fragment": a module class name M becomes
     * com.solberen.android.easyapp.modules.fragments.MFragment.
     */
    private static final String FRAGMENTS_PACKAGE = "com.solberen.android.easyapp.modules.fragments.";
    private EABaseActivityInterface mParentActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement
        // EABaseActivityInterface.
        mParentActivity = (EABaseActivityInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<Bundle> modules = mParentActivity.getModuleBundles();
        ArrayList<String> titles = new ArrayList<String>();
        // Titles are added in bundle order, so a list position indexes the same bundle in modules.
        for (Bundle module : modules) {
            titles.add(module.getString("moduleTitle"));
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A copy is passed, so changes made to the opened screen's arguments do not reach
                // the bundle held in modules.
                openModule(new Bundle(modules.get(position)));
            }
        });
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EAVirtualApp app = mParentActivity.getCurrentVirtualApp();
        mParentActivity.homeButtonHideArrow();
        mParentActivity.setActionBarBackgroundColor(EAVirtualApp.getColorFromAppSetting(
                app.getModuleAppSetting(null, null, EAVirtualApp.EA_CONFIGURATION_NAVBAR_TINT_COLOR)));
        mParentActivity.setActionBarLogo(EAVirtualApp.EA_CONFIGURATION_IMAGE_LOGO);
    }

    private void openModule(Bundle module) {
        String moduleClassName = module.getString("moduleClassName");
        // Every module bundle needs a moduleClassName; a null here throws NullPointerException on
        // equals.
        if (moduleClassName.equals("EASettingsModule")) {
            mParentActivity.loadSettingsFragment(module);
        } else {
            mParentActivity.loadFragment(null, FRAGMENTS_PACKAGE + moduleClassName + "Fragment", module);
        }
    }
}
