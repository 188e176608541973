package com.solberen.android.easyapp.base.fragments;

import com.solberen.android.easyapp.base.models.EAObject;

/**
 * A page of one object of a list screen, the object being passed in the argument "data".
 */
public abstract class EAChildWebViewFragment extends EAWebViewFragment {

    public EAChildWebViewFragment() {
        super(false);
    }

    /**
     * The object is at hand: show it instead of fetching the widget.
     */
    @Override
    protected void requestData() {
        showObject((EAObject) getArguments().getParcelable("data"));
    }

    @Override
    public String determineDataToLoadFromObject(EAObject object) {
        return toHTML(object);
    }

    public abstract String toHTML(EAObject dataObj);
}
