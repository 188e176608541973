/*
 * A single checkbox that turns push notifications on or off. Its state comes from isRegistered,
 * which is true only when an app version was stored at the last server registration and GCM still
 * holds a non-empty registration id. Checking the box registers with GCM, then posts the id to the
 * Solberen server if GCM already has one. Unchecking unregisters from GCM and asks the server to
 * forget the id. didRegister and didUnregister re-read the state once the server has answered.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gcm.GCMRegistrar;
import com.solberen.android.easyapp.base.managers.EANotificationManager;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;

/**
 * The Settings screen: push notifications on or off, as the device is registered.
 */
public class EASettingsModuleFragment extends SherlockFragment {
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    private CheckBox mPushCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPushCheckBox = new CheckBox(getActivity());
        mPushCheckBox.setText("Push notifications");
        mPushCheckBox.setChecked(isRegistered());
        mPushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // setChecked in didRegister or didUnregister also fires this listener. The box
                // then already matches the stored state, so returning here avoids a second
                // register or unregister round trip.
                if (isChecked == isRegistered()) {
                    return;
                }
                Context context = getActivity();
                if (isChecked) {
                    GCMRegistrar.register(context, GCM_SENDER_ID);
                    String registrationId = GCMRegistrar.getRegistrationId(context);
                    // GCM may not have an id yet, in which case getRegistrationId gives an empty
                    // string and nothing is posted to the server at this point.
                    if (!registrationId.equals("")) {
                        EANotificationManager.registerWithSolberenServer(context, registrationId);
                    }
                } else {
                    // The id is read before unregistering from GCM, so it is still at hand to send
                    // to the server.
                    String registrationId = GCMRegistrar.getRegistrationId(context);
                    GCMRegistrar.unregister(context);
                    EANotificationManager.unregisterWithSolberenServer(context, registrationId);
                }
            }
        });
        return mPushCheckBox;
    }

    private boolean isRegistered() {
        return EAUtils.getRegisteredAppVersion(getActivity()) != null
                && !GCMRegistrar.getRegistrationId(getActivity()).equals("");
    }

    /**
     * The Solberen server took the registration.
     */
    public void didRegister() {
        mPushCheckBox.setChecked(isRegistered());
    }

    /**
     * The Solberen server dropped the registration.
     */
    public void didUnregister() {
        mPushCheckBox.setChecked(isRegistered());
    }
}
