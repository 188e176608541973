package com.solberen.android.easyapp.base.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.solberen.android.easyapp.base.interfaces.EABaseActivityInterface;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;
import com.solberen.android.easyapp.base.models.EAWidget;

/**
 * The base of every module screen. It reads the module bundle from its arguments, fetches the
 * module's widget from the API proxy and hands it to dataReceived().
 */
public class EAUIFragment extends SherlockFragment {
    protected String mModuleClassName;
    protected String mModuleIdentifier;
    protected String mModuleID;
    protected String mModuleTitle;
    protected String mFragmentPath;
    // A subclass may turn the cache off before onCreate; the module's setting can't turn it back on.
    protected boolean mModuleNetworkCacheEnabled = true;
    protected EABaseActivityInterface mParentActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement EABaseActivityInterface, or this cast throws
        // ClassCastException on attach.
        mParentActivity = (EABaseActivityInterface) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity builds the menu from the screen showing: ask for it again when this one comes or goes.
        setHasOptionsMenu(true);
        // The screen must be created with arguments, or this throws NullPointerException. A
        // missing string key reads as null.
        Bundle args = getArguments();
        mModuleClassName = args.getString("moduleClassName");
        mModuleIdentifier = args.getString("moduleIdentifier");
        mModuleID = args.getString("moduleID");
        mModuleTitle = args.getString("moduleTitle");
        mFragmentPath = args.getString("fragmentPath");
        // A subclass's false always stays false. A missing key counts as true. So the cache is on
        // only when both sides allow it.
        mModuleNetworkCacheEnabled = mModuleNetworkCacheEnabled && args.getBoolean("moduleNetworkCacheEnabled", true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There is no view when onCreateView returned none, and then no styling happens.
        if (getView() != null) {
            styleFragment(getView());
        }
        // A missing key reads as false, so the action bar is left as it is.
        if (getArguments().getBoolean("mShouldUpdateAbsStyle")) {
            // Opened straight from a notification: no home screen styled the action bar.
            mParentActivity.setActionBarBackgroundColor(EAVirtualApp.getColorFromAppSetting(getModuleSetting(
                    EAVirtualApp.EA_CONFIGURATION_NAVBAR_TINT_COLOR)));
            mParentActivity.setActionBarLogo(EAVirtualApp.EA_CONFIGURATION_IMAGE_LOGO);
        }
        // The request starts only after styling. Subclasses may override requestData to skip the
        // fetch.
        requestData();
    }

    /**
     * Fetches the module's widget and hands it to dataReceived, or the failure to
     * handleNetworkingException.
     */
    protected void requestData() {
        mParentActivity.getNetworkingManager().requestWidget(getActivity(),
                mParentActivity.getCurrentVirtualApp().getVirtualAppID(), mModuleID, mModuleClassName,
                mModuleNetworkCacheEnabled, new EANetworkingManager.EAWidgetCallback() {
                    @Override
                    public void widgetReceived(EAWidget widget) {
                        // The answer can arrive after the screen was removed. Then it is dropped,
                        // so nothing touches a detached fragment or a null activity.
                        if (isAdded()) {
                            dataReceived(widget);
                        }
                    }

                    @Override
                    public void widgetFailed(String message) {
                        if (isAdded()) {
                            handleNetworkingException(message);
                        }
                    }
                });
    }

    /**
     * The base ignores the widget; screens that show data override this.
     */
    public void dataReceived(EAWidget data) {
    }

    /**
     * Tells the user that the module's data could not be had.
     */
    public void handleNetworkingException(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public String getFragmentPath() {
        return mFragmentPath;
    }

    /**
     * Applies the module's background colour from the config.
     */
    public void styleFragment(View view) {
        String background = getModuleSetting(EAVirtualApp.EA_CONFIGURATION_VIEWCONTROLLER_BACKGROUND);
        // With no background setting, the view keeps the colour it was created with.
        if (background != null) {
            view.setBackgroundColor(EAVirtualApp.getColorFromAppSetting(background));
        }
    }

    /**
     * Adds the screen's items to the options menu; accentColor is the action bar's colour.
     */
    public void addOptionsMenuItems(Menu menu, int accentColor) {
    }

    private String getModuleSetting(String key) {
        return mParentActivity.getCurrentVirtualApp().getModuleAppSetting(null, mModuleIdentifier, key);
    }
}
