/*
 * Shows a widget's objects as a list of names and opens a page for the one tapped. onCreateView
 * builds an empty ListView. dataReceived later fills mItems through listItems and sets an adapter
 * over their names, so each list position matches an index in mItems. A tap wraps the object under
 * "data" and asks the host activity to load the module's WebViewFragment class, extending
 * fragmentPath with the object's name. Subclasses may override listItems to list other objects.
 */
package com.solberen.android.easyapp.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

/**
 * A module screen listing the widget's children by name; tapping one opens its page,
 * the module's &lt;moduleClassName&gt;WebViewFragment.
 */
public abstract class EASingleSectionListViewFragment extends EAUIFragment {
    private static final String FRAGMENTS_PACKAGE = "com.solberen.android.easyapp.modules.fragments.";
    protected ListView mListView;
    /**
     * Stays empty until dataReceived runs, so the list has no rows to tap before data arrives.
     */
    protected ArrayList<? extends EAObject> mItems = new ArrayList<EAObject>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(getActivity());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(mItems.get(position));
            }
        });
        return mListView;
    }

    @Override
    public void dataReceived(EAWidget data) {
        // mItems is replaced before the new adapter is set, so click positions index the new list.
        mItems = listItems(data);
        ArrayList<String> names = new ArrayList<String>();
        for (EAObject item : mItems) {
            names.add(item.getObjectName());
        }
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    /**
     * @return the objects listed: the widget's children
     */
    protected ArrayList<? extends EAObject> listItems(EAWidget data) {
        return data.getChildren();
    }

    /**
     * Opens the page of the item tapped.
     */
    protected void onItemSelected(EAObject item) {
        Bundle data = new Bundle();
        data.putParcelable("data", item);
        loadChildFragment("WebViewFragment", item.getObjectName(), data);
    }

    /**
     * Opens the module's &lt;moduleClassName&gt;&lt;fragmentSuffix&gt; with this screen's module
     * arguments and the given ones.
     */
    protected void loadChildFragment(String fragmentSuffix, String title, Bundle data) {
        // Copies this screen's arguments so the child keeps the module settings; putAll then lets
        // keys in data replace same-named ones.
        Bundle args = new Bundle(getArguments());
        args.putAll(data);
        // Adds one segment per level, e.g. a path "News" and an item "Today" give "News/Today".
        args.putString("fragmentPath", mFragmentPath + "/" + title);
        // The class name is the fragments package plus mModuleClassName plus the suffix, e.g.
        // suffix WebViewFragment on module M gives ...modules.fragments.MWebViewFragment.
        mParentActivity.loadFragment(this, FRAGMENTS_PACKAGE + mModuleClassName + fragmentSuffix, args);
    }

    public abstract String toHTML(EAObject dataObj);
}
