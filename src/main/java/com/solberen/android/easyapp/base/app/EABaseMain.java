package com.solberen.android.easyapp.base.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.exceptions.EAExceptionHandler;
import com.solberen.android.easyapp.base.exceptions.EAFatalErrorException;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.fragments.EAUIFragment;
import com.solberen.android.easyapp.base.interfaces.EABaseActivityInterface;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.interfaces.EAOnBackOnHomeButtonListener;
import com.solberen.android.easyapp.base.managers.EAAssetManager;
import com.solberen.android.easyapp.base.managers.EANetworkingManager;
import com.solberen.android.easyapp.base.managers.EANotificationManager;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.fragments.EASettingsModuleFragment;
import com.solberen.android.easyapp.modules.models.apiproxy.EAStore;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * On first creation, state comes from the "virtualAppBundle" intent extra, and from saved instance
 * state after that. A missing virtual app, parent ID or parent name stops onCreate before any
 * layout is set.
 */
@SuppressLint("DefaultLocale")
/**
 * The EABaseMain handles the EASettings button, the hand shake to close gesture,
 * as well as managing the loading of Fragments for the regular EA
 * behaviour.
 */
public class EABaseMain extends SherlockFragmentActivity implements
    SensorEventListener, EABaseActivityInterface {

    /**
     * Dispatch period in seconds, handed to GAServiceManager.
     */
    private static final int sDispatchPeriod = 60;
    // Google Analytics Constants
    private static final String PUSH_EVENT_CATEGORY = "Push Notification";
    private static final String PUSH_EVENT_ACTION = "Notification read";
    private static final String PUSH_EVENT_LABEL_FORMAT = "Viewed %s with id %s";
    // Value sent as custom dimension 2 to identify the platform.
    private static final String PLATFORM_CUSTOM_DIMENSION_VALUE = "nativeAndroid";

    private static final String EA_SETTINGS_FRAGMENT_TAG = "Settings";

    // ----------------------------------------------------------------------
    //
    // Fields
    //
    // ----------------------------------------------------------------------

    private static final String PARCEL_ABS_BACKGROUND_COLOR = "absBackgroundColor";
    private static final String PARCEL_ABS_LOGO = "absLogo";

    private GoogleAnalytics mGoogleAnalyticsInstance;
    private Tracker mGoogleTracker;

    private Tracker mClientTracker;
    // this is only written once we get a response from the APIProxy
    private static String sClientAnalyticsID;
    
    private String mParentAppID;
    private String mParentAppName;
    private EAVirtualApp mVirtualApp;
    private String mRootResourceDirectory;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private float mSensor_LastX = 0, mSensor_LastY = 0, mSensor_LastZ = 0;
    /**
     * Compared with the absolute sum of the axis deltas; see onSensorChanged for example numbers.
     */
    private static final int SHAKE_THRESHOLD = 25; // higher = less sensitive.

    private EANotificationManager mEANotificationManager;
    // allow "back action" triggered via shaking the device
    public boolean mShouldAllowBackWithShake = false;

    /**
     * 0 is the initial value. setActionBarBackgroundColor treats a color equal to the stored one
     * as unchanged.
     */
    private int mActionBarBackgroundColor = 0;
    private String mActionBarLogoFilepath;

    // ----------------------------------------------------------------------
    //
    // Lifecycle
    //
    // ----------------------------------------------------------------------
    /**
     * 
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView. The overlay lets the
        // transparent action bar sit over the real_title_bar view, which draws the bar color.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        // try to check restore or reload variables
        if (savedInstanceState == null) {
            // No saved instance- should have gotten bundle from intent
            Bundle extras = getIntent().getExtras();
            Bundle virtualAppBundle = extras
                .getBundle("virtualAppBundle");
            if (virtualAppBundle == null) {
                // We cannot recover from this because it is missing vital data
                // used for displaying the ABM. Do not create an ABM because it will fail.
                // leave the program
                try {
                    throw new EAFatalErrorException("VirtualAppBundle was missing");
                }
                catch (EAFatalErrorException e) {
                    EAExceptionHandler.handleEaException(this, e);
                    // Returning here skips theme, layout and action bar setup entirely.
                    return;
                }
            }
            mVirtualApp = virtualAppBundle
                .getParcelable("mVirtualApp");
            mShouldAllowBackWithShake = virtualAppBundle
                .getBoolean("mAllowBack");
            mParentAppID = virtualAppBundle
                .getString("mParentAppID");
            mParentAppName = virtualAppBundle
                .getString("mParentAppName");
            mRootResourceDirectory = virtualAppBundle
                .getString("rootDirectoryPath");
        }
        else {
            // use saved instance if existing..
            mShouldAllowBackWithShake = savedInstanceState
                .getBoolean("mAllowBack");
            mVirtualApp = savedInstanceState
                .getParcelable("mVirtualApp");
            mParentAppID = savedInstanceState
                .getString("mParentAppID");
            mParentAppName = savedInstanceState
                .getString("mParentAppName");
            mRootResourceDirectory = savedInstanceState
                .getString("rootDirectoryPath");
        }
        // Both paths read the same keys, so onSaveInstanceState must write every key the intent
        // bundle supplies. A missing one stops onCreate here, before any layout is set.
        // rootDirectoryPath is not checked and may be null.
        if ((mVirtualApp == null) || (mParentAppID == null)
            || (mParentAppName == null)) {
            // See comments in the virtualAppBundle == null block to see rationale
            // for why this is treated as a fatal error.
            try {
                throw new EAFatalErrorException(
                    "Vital data missing from EABaseMain bundle.");
            }
            catch (EAFatalErrorException e) {
                EAExceptionHandler.handleEaException(this, e);
            }
            return;
        }
        // Set theme based on luminance of action bar background color.
        int color = EAVirtualApp.getColorFromAppSetting(mVirtualApp
            .getModuleAppSetting(null, null,
                "EANavigationBarTintColor"));
        double luminance = EAUtils.calculateLuminanceOfAColor(color);
        // setTheme only affects views inflated afterwards, so this must stay ahead of
        // setContentView. Colors whose luminance value is above 130 get the light theme.
        if (luminance > 130) {
            // light
            setTheme(R.style.EATheme_Light);
        }
        else {
            // dark
            setTheme(R.style.EATheme_Dark);
        }
        Log.v("EA_LOGGING", "Luminence: " + luminance);

        setContentView(R.layout.lo_main);

        mEANotificationManager = new EANotificationManager(this);

        // Set up the ActionBar with the custom title for back
        // functionality.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // set background up to be transparent.
        // will be overwriting with our own view.
        ColorDrawable transparent = new ColorDrawable(
            Color.WHITE);
        transparent.setAlpha(0);
        getSupportActionBar().setBackgroundDrawable(transparent);

        // These calls need the layout from setContentView, because setActionBarBackgroundColor
        // looks up real_title_bar. A saved color of 0 equals the field's initial value, so the
        // title bar is left unchanged.
        if (savedInstanceState != null) {
        	setActionBarBackgroundColor(savedInstanceState.getInt(PARCEL_ABS_BACKGROUND_COLOR));
        	setActionBarLogo(savedInstanceState.getString(PARCEL_ABS_LOGO));
        }
        
        // Check if we were called from a notification.
        Bundle extras = getIntent().getExtras();
        Bundle notificationBundle = extras
            .getBundle("notification_bundle");
        boolean moduleShown = false;
        if (notificationBundle != null) {

            // Clear the extras so we don't mess up when orientation changes.
            getIntent().removeExtra("notification_bundle");

            String messageWidgetTypeId = notificationBundle
                .getString("msg_widgettype");
            String messageWidgetTraitId = notificationBundle
                .getString("msg_widgetid");

            // Inform the notification manager that we got a message.
            mEANotificationManager
                .putMessage(messageWidgetTypeId, messageWidgetTraitId);

            // The push event is sent whether or not a matching module is found.
            sendPushEvent(messageWidgetTypeId, messageWidgetTraitId);
            // Find the tab to show.
            for (int i = 0; i < mVirtualApp.getBundleArray().size(); i++) {
                // Modules are searched in list order, and the first one whose moduleID matches is
                // shown.
                Bundle module = mVirtualApp.getBundleArray().get(i);
                String moduleId = module.getString("moduleID");
                if (moduleId.equals(messageWidgetTypeId)) {
                    // Make sure we don't remember the intent or put the
                    // message in again if the orientation changes.
                    extras.clear();
                    // Clearing every extra also drops virtualAppBundle from the intent.
                    // Re-creation still works because it reads savedInstanceState instead.
                    getIntent().replaceExtras(extras);

                    // Set indicator that we should update ABS
                    module.putBoolean("mShouldUpdateAbsStyle", true);

                    FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                    String moduleClassName = module
                        .getString("moduleClassName");

                    // A module class name "Foo" becomes
                    // "com.solberen.android.easyapp.modules.fragments.FooFragment". Every module
                    // bundle therefore needs a non-null "moduleID" and a "moduleClassName" that
                    // maps to a fragment this way.
                    moduleClassName = "com.solberen.android.easyapp.modules.fragments."
                        + moduleClassName + "Fragment";
                    Fragment frag = Fragment.instantiate(this, moduleClassName,
                        module);
                    ft.replace(R.id.main_content, frag);
                    ft.commit();
                    // Setting this keeps the base fragment from replacing the module just
                    // committed.
                    moduleShown = true;
                    break;
                }

            }
            // If we get here without the module, we could not find it,
            // so put a toast about the error.
            if (!moduleShown) Toast
                .makeText(
                    getApplicationContext(),
                    "Malformed message notification received. Remaining in previous tab",
                    Toast.LENGTH_LONG).show();
        }

        // Show the base fragment on first creation, unless a notification opened its module.
        if ((savedInstanceState == null) && !moduleShown) {
            // On re-creation the fragment manager restores main_content by itself, so the base
            // fragment is added only on first creation.
            FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

            String moduleClassName = "com.solberen.android.easyapp.base.app.EABaseFragment";
            Fragment frag = Fragment.instantiate(this, moduleClassName);
            ft.replace(R.id.main_content, frag, null);
            ft.commit();
        }

        // Send Registration For push messages here.
        // Only need to do this when we are initially coming into life.
        if (savedInstanceState == null) {
            try {
                GCMRegistrar.checkDevice(this);
                GCMRegistrar.checkManifest(this);
                
                // If our registered version does not match the version of our app,
                // we were registered with GCM before a new version,
                // so we de-register and then get a new ID for this version.
                String lastRegisteredVersionName = EAUtils.getRegisteredAppVersion(this);
                if (lastRegisteredVersionName != null) {
                	// If it is null the user never registered with GCM, so skip this logic.
                if (!lastRegisteredVersionName.equalsIgnoreCase(EAUtils.getCurrentAppVersion(this))) {                	
                	// Forcibly unregister to get a new ID for this version of the app.
                	Log.i("EA_LOGGING", "Forced update of registration id because registered version != current version.");
                	GCMRegistrar.unregister(this);
                	}
                }
                
                final String regId = GCMRegistrar.getRegistrationId(this);
                // An empty string, not null, means no registration ID is stored.
                if (regId.equals("")) {
                    // Registers with GCM; for results, see the EANotificationManager code.
                    GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
                }
                else {
                    Log.v("EA_LOGGING", "Already registered with GCM");
                    
                    // Already registered, so we should register with the solberen server.
                    EANotificationManager.registerWithSolberenServer(this, regId);
                }
            }
            catch (UnsupportedOperationException e) {
                // this means that GCM is not set up properly in the manifest.
                // don't crash the app for this.
                Log.v("EA_LOGGING",
                    "GCM not setup properly in the manifest.");
            }
            catch (IllegalStateException e) {
                // the device lacks the GCM dependencies.
                // don't crash the app for this
                Log.v("EA_LOGGING",
                    "Device does not contain GCM dependencies.");
            }
        }

        if (mShouldAllowBackWithShake) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }

        // When the activity is re-created (e.g. on orientation change) while a
        // screen other than the EABaseFragment is showing, show the back arrow again.
        if ((savedInstanceState != null) &&
            (!(this.getSupportFragmentManager().findFragmentById(
                R.id.main_content) instanceof EABaseFragment))) {
            homeButtonShowArrow();
        }
    }

    /**
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EA_GCM_REGISTER_EVENT");
        intentFilter.addAction("EA_GCM_UNREGISTER_EVENT");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        // Register our receiver; it is unregistered again in onPause().
        registerReceiver(mReceiver, intentFilter);

        // The null check covers activities created with shake-to-close off, because the sensor
        // manager is only fetched in onCreate.
        if (mShouldAllowBackWithShake && (mSensorManager != null)) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // Catch exception in case we try to unregister a receiver that has
        // already been unregistered.
        try {
            // Unregister our receiver.
            unregisterReceiver(mReceiver);
            // When shake-to-close is off, mSensorManager is null, and the catch also absorbs that
            // case. The receiver is unregistered first, so it is still removed.
            mSensorManager.unregisterListener(this);
        }
        catch (Exception e) {
            // ignore.
        }
    }

    /**
     * Save the state needed to re-create the activity, e.g. on orientation change.
     * 
     * @see android.support.v4.app.FragmentActivity#onSaveInstanceState(android
     * .os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones onCreate reads from savedInstanceState.
        super.onSaveInstanceState(outState);
        // bunch of state that we need to hang on to..
        outState.putBoolean("mAllowBack",
            mShouldAllowBackWithShake);
        outState.putParcelable("mVirtualApp", mVirtualApp);

        outState.putString("mParentAppID", mParentAppID);

        outState.putString("mParentAppName", mParentAppName);

        outState.putString("rootDirectoryPath",
            mRootResourceDirectory);

        outState.putInt(PARCEL_ABS_BACKGROUND_COLOR, mActionBarBackgroundColor);
        outState.putString(PARCEL_ABS_LOGO, mActionBarLogoFilepath);
    }

    // ----------------------------------------------------------------------
    //
    // Public Methods
    //
    // ----------------------------------------------------------------------

    @Override
    public EAVirtualApp getCurrentVirtualApp() {
        return mVirtualApp;
    }

    /**
     * Grab a copy of the list of bundles describing our virtual app.
     * 
     * @return - Return array list of bundles describing our app.. EA
     */
    @Override
    public ArrayList<Bundle> getModuleBundles() {
        // return the array list from the virtual app
        return mVirtualApp.getBundleArray();
    }

    public EAVirtualApp.UITextFont getModuleFontSetting(String moduleIdentifier, String identifier) {
        return mVirtualApp.getModuleFontSetting(moduleIdentifier, identifier);
    }

    public String getModuleSetting(String viewControllerIdentifier, String moduleIdentifier, String identifier) {
        return mVirtualApp.getModuleAppSetting(viewControllerIdentifier, moduleIdentifier, identifier);
    }

    @Override
    public EAAssetManager getAssetManager() {
        // The application class must be EABaseApplication, or these casts fail.
        EABaseApplication app = (EABaseApplication) this.getApplication();
        return app.getAssetManager();
    }

    // getNetworkingManager - public getter.
    @Override
    public EANetworkingManager getNetworkingManager() {
        EABaseApplication app = (EABaseApplication) this.getApplication();
        return app.getNetworkingManager();
    }

    // getNotificationManager - public getter.
    @Override
    public EANotificationManager getNotificationManager() {
        return mEANotificationManager;
    }

    // getParentAppID - public getter.
    @Override
    public String getPhysicalAppID() {
        return mParentAppID;
    }

    @Override
    public String getRootResourceDirectory() {
        return mRootResourceDirectory;
    }

    public String getVirtualAppIDAsString() {
        return mVirtualApp.getVirtualAppID();
    }

    @Override
    public void homeButtonHideArrow() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void homeButtonShowArrow() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void loadFragment(EAUIFragment sender, String fragmentClassName, Bundle args) {
        // Try to start up the fragment.
        try {
            // Resolving the class first means an unknown name changes nothing. No arrow is shown,
            // no view is tracked and no transaction runs; only a stack trace is printed.
            Class.forName(fragmentClassName);
            // Show the back arrow.
            homeButtonShowArrow();

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // Replace first instance if found in backstack.
            Fragment frag = fm.findFragmentByTag(fragmentClassName);
            if (frag != null)
                ft.remove(frag);

            // Send Google Analytics Tracker event
            sendTrackerScreen(args.getString("fragmentPath"));

            frag = Fragment.instantiate(this, fragmentClassName, args);

            ft.replace(R.id.main_content, frag, fragmentClassName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(null);
            // commitAllowingStateLoss lets a load requested after onSaveInstanceState go through
            // instead of throwing. The cost is that the transaction is dropped if the activity is
            // then re-created.
            ft.commitAllowingStateLoss();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadSettingsFragment(Bundle args) {
        // Show the back arrow.
        homeButtonShowArrow();
        // Try to start up the fragment.
        String fragmentClassName = "com.solberen.android.easyapp.modules.fragments.EASettingsModuleFragment";
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Replace first instance if found in backstack.
        Fragment frag = fm.findFragmentByTag(fragmentClassName);
        if (frag != null)
            ft.remove(frag);
        frag = Fragment.instantiate(this, fragmentClassName, args);

        // The broadcast receiver finds this fragment by EA_SETTINGS_FRAGMENT_TAG to report GCM
        // registration changes, so both places must use the same tag.
        ft.replace(R.id.main_content, frag, EA_SETTINGS_FRAGMENT_TAG);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        // Unlike loadFragment, this uses commit(), which throws IllegalStateException if called
        // after onSaveInstanceState.
        ft.commit();
    }

    // ----------------------------------------------------------------------
    //
    // "Private" Methods
    //
    // ----------------------------------------------------------------------

    // Handle the "back" key: let the current fragment consume it if it can.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.main_content);
            if (currentFragment instanceof EAOnBackOnHomeButtonListener) {
                EAOnBackOnHomeButtonListener receiver = (EAOnBackOnHomeButtonListener) currentFragment;
                // the fragment will handle this.
                boolean result = receiver.onBackButtonPressed();
                if (!result) {
                    // A fragment that returns false gets the default back handling.
                    return super.onKeyDown(keyCode, event);
                }
                else return true;
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    // Rebuild the options menu from the fragment currently showing.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each call so that items from a previous fragment do
        // not remain. Whatever sits in main_content must be a SherlockFragment or absent; an empty
        // container adds no items.
        menu.clear();
        SherlockFragment frag = (SherlockFragment) this
                .getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (frag instanceof EABaseFragment)
            frag.onPrepareOptionsMenu(menu);
        else if (frag instanceof EAUIFragment) {
            // get the color of the menu icon.
            int color = EAVirtualApp.getColorFromAppSetting(mVirtualApp
                .getModuleAppSetting(null, null,
                    "EANavigationBarTintColor"));
            ((EAUIFragment) frag).addOptionsMenuItems(menu, color);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.actionbarsherlock.app.SherlockFragmentActivity#onOptionsItemSelected
     * (com.actionbarsherlock.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean eatsInputEvent = true;
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The "back" button has been triggered. Hide the arrow and
                // pop back to the first back stack entry.
                homeButtonHideArrow();

                if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    int id = this.getSupportFragmentManager()
                        .getBackStackEntryAt(0).getId();
                    // Popping inclusively to the first entry empties the whole back stack. This
                    // returns main_content to the screen shown before the first loadFragment or
                    // loadSettingsFragment call.
                    getSupportFragmentManager().popBackStackImmediate(id,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

                // If the current fragment listens for the home button, let it handle the update.
                Fragment frag = this.getSupportFragmentManager()
                    .findFragmentById(R.id.main_content);
                if (frag instanceof EAOnBackOnHomeButtonListener) {
                    EAOnBackOnHomeButtonListener receiver = (EAOnBackOnHomeButtonListener) frag;
                    // The fragment's answer becomes this method's result and decides whether the
                    // event counts as consumed.
                    eatsInputEvent = receiver.onHomeButtonPressed();
                }
                else eatsInputEvent = super.onOptionsItemSelected(item);
                break;
            default:
                // see if we're on the eabase fragments and send a callback.
                Fragment fragment = this
                        .getSupportFragmentManager().findFragmentById(R.id.main_content);
                // Every other item is reported as consumed, whether or not an EABaseFragment is
                // showing.
                if (fragment instanceof EABaseFragment)
                    ((EABaseFragment) fragment).onOptionsItemSelected(item);
                break;

        }
        return eatsInputEvent;
    }

    // ----------------------------------------------------------------------
    //
    // Private Methods
    //
    // ----------------------------------------------------------------------

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != mSensor)
            return;

        // Continually get the current values in x, y, z. Because of continual
        // movement with holding a moving phone, there's no 0 point.
        float speed = event.values[0] - mSensor_LastX + event.values[1]
            - mSensor_LastY + event.values[2] - mSensor_LastZ;
        speed = Math.abs(speed);

        // Reset values to new values
        mSensor_LastX = event.values[0];
        mSensor_LastY = event.values[1];
        mSensor_LastZ = event.values[2];

        // Shaked enough
        if (speed > SHAKE_THRESHOLD) {
            // unregister the listener at once so this doesn't get called twice.
            mSensorManager.unregisterListener(this);

            finish();
        }
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any fragment carrying the settings tag must be an EASettingsModuleFragment, or this
            // cast fails. Every action other than the register event is treated as an unregister;
            // the filter set up in onResume lets only those two actions through.
            EASettingsModuleFragment settingsFrag = (EASettingsModuleFragment) EABaseMain.this
                .getSupportFragmentManager().findFragmentByTag(
                    EA_SETTINGS_FRAGMENT_TAG);
            if (settingsFrag != null) {
                if (intent.getAction().equals("EA_GCM_REGISTER_EVENT")) {
                    settingsFrag.didRegister();
                }
                else {
                    settingsFrag.didUnregister();
                }
            }
        }
    };

	@Override
	public void sendTrackerScreen(String value) {
        // Only send the tracking event if we are connected.
        ConnectivityManager connectivityMgr = (ConnectivityManager) 
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline, the view is not queued for later; it is simply not recorded.
        if ((connectivityMgr.getActiveNetworkInfo() != null) &&
            (connectivityMgr.getActiveNetworkInfo().isAvailable()) &&
                (connectivityMgr.getActiveNetworkInfo().isConnected())) {

        	// The client tracker may still be null while its ID is being fetched, so views sent
        	// before the response reach only the EasyApp tracker.
        	if ((getClientTracker() != null)){
        		getClientTracker().sendView(value);
        	}
        	
        	getEasyAppTracker().sendView(value);
            
            GAServiceManager.getInstance().updateConnectivityStatus(true);                
            Log.i("EA_LOGGING", "Sent tracking screen: " + value);
        }
        else {
            // Not connected: tell Google Analytics so it does not try to dispatch.
            GAServiceManager.getInstance().updateConnectivityStatus(false);         
        }
	}

    /**
     * Generate a unique identifier for this eCommerce transaction.
     * @return A string for this transaction ID. 
     */
    private String generateTransactionIdentifier() {
        // Use a combination of the device's Android ID and the UNIX epoch.
        String androidId =  Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        long UNIX_Epoch = System.currentTimeMillis() / 1000L;
        
        // The ID combines ANDROID_ID with whole seconds, so two transactions from one device
        // within the same second share an ID.
        return androidId + "+" + UNIX_Epoch;
    }
	
    /**
     * Send a ECommerce tracking event, but only if we are connected.
     * @param amt The sale amount.
     * @param store The EAStore with info on the store we are buying from. Need this mainly for currency parsing.
     */
    @Override
    public void sendECommerceTrackingEvent(String amt, EAStore store) {
        // Only send the tracking event if we are connected.
        ConnectivityManager connectivityMgr = (ConnectivityManager) 
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connectivityMgr.getActiveNetworkInfo() != null) &&
            (connectivityMgr.getActiveNetworkInfo().isAvailable()) &&
                (connectivityMgr.getActiveNetworkInfo().isConnected())) {
            
            String convertedAmt = amt;
            try {
                // The amount value arrives to us as a formatted string.
                // We want it in a pure long type for google analytics.
                // Use the info in the store to decide how to strip all that.
                convertedAmt = convertedAmt.replace(store.getThousands_separator(), "");
                if (store.getDecimal_mark() != ".") {
                    convertedAmt = convertedAmt.replace(store.getDecimal_mark(), ".");
                }
                convertedAmt = convertedAmt.replace(store.getCurrency().getSymbol(), "");
                convertedAmt = convertedAmt.trim();
                double amount = Double.parseDouble(convertedAmt);
                // The value needs to be in micros.
                long amountInMicros = Math.round(amount * 1000000.0);

                // Tax and shipping are sent as zero, so the recorded revenue equals the parsed
                // amount.
                Transaction trans = new Transaction.Builder(
                        generateTransactionIdentifier(), amountInMicros)
                        .setAffiliation("Android app")
                        .setTotalTaxInMicros(0).setShippingCostInMicros(0)
                        .setCurrencyCode(store.getCurrency().getDesignator())
                        .build();
                
                getEasyAppTracker().sendTransaction(trans);
                if ((getClientTracker() != null)){
                	getClientTracker().sendTransaction(trans);
                }
                
                Log.i("EA_LOGGING", "Sent eCommerce event with " +
                        amountInMicros + " and currency code " + store.getCurrency().getDesignator());
            }
            catch (NumberFormatException e) {
                // If our parsing failed, just forget about it, this is just
                // throw away data.
                Log.w("EA_LOGGING",
                        "Failed to parse " + convertedAmt + " for eCommerce event");
            }
            catch (Exception e) {
                Log.w("EA_LOGGING", "Failed to send eCommerce event.");
            }
        }

    }

    /**
     * Send an event indicating that we viewed a push message.
     * @param msgTypeID The type id.
     * @param msgTraitID The trait id.
     */
    public void sendPushEvent(String msgTypeID, String msgTraitID) {
        // Only send the tracking event if we are connected.
        ConnectivityManager connectivityMgr = (ConnectivityManager) 
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connectivityMgr.getActiveNetworkInfo() != null) &&
            (connectivityMgr.getActiveNetworkInfo().isAvailable()) &&
                (connectivityMgr.getActiveNetworkInfo().isConnected())) {

            // Report that we viewed the message of the given type and id.
            String label = String.format(PUSH_EVENT_LABEL_FORMAT, msgTypeID, msgTraitID);
            Log.i("EA_LOGGING", "Tracked push event - " + label);
            // Push events go only to the EasyApp tracker, with an event value of 0.
            getEasyAppTracker().sendEvent(PUSH_EVENT_CATEGORY, PUSH_EVENT_ACTION, label, 0l);
           } 
    }
	
    /**
     * @return the mGoogleAnalyticsInstance
     */
    private GoogleAnalytics getGoogleAnalyticsInstance() {
        if (mGoogleAnalyticsInstance == null) {
            mGoogleAnalyticsInstance = GoogleAnalytics.getInstance(this);
            // The dispatch period is given in seconds. It is set once, when this activity first
            // builds the Google Analytics instance.
            GAServiceManager.getInstance().setDispatchPeriod(sDispatchPeriod);
            // Set dispatch period
            Log.i("EA_LOGGING","Set dispatch period to " + sDispatchPeriod);
        }
        return mGoogleAnalyticsInstance;
    }

    /**
     * @return the mGoogleTracker
     */
    private Tracker getEasyAppTracker() {
        if (mGoogleTracker == null) {
        	// get our easyapp tracker.
        	String analyticsID = this.getResources().getString(R.string.EA_ANALYTICS_ID);
    		Log.i("EA_LOGGING", "Using easyapp analytics ID " + analyticsID);
    		if (mGoogleTracker == null){
    			mGoogleTracker = getGoogleAnalyticsInstance().getTracker(analyticsID);            
    			setupTrackerSettings(mGoogleTracker, mParentAppID);
            }
        }
        return mGoogleTracker;
    }

    private Tracker getClientTracker() {
    	// Make the request to get the analytics ID from our server.
    	if (sClientAnalyticsID == null) {
   			try {
   				String url = EAUtils.getBaseAPIProxyUrl(this) + "/2/app/" + getPhysicalAppID();
   				
    			EANetworkingManager.submitRequest(new EANetworkingManagerPostCallback() {
    				
    				// Respond as soon as we get a network response.
    				@Override
    				public void receivedPostResponseAsString(String response) {
    	    				ObjectMapper mapper = new ObjectMapper();
    	    			try {
    	    				// Convert the json to Java objects.
    	    				sClientAnalyticsID = (String) mapper.readValue(response, Map.class).get("EAAppGoogleAnalyticsID");
 
    	     			} catch (JsonMappingException e1) {
      							e1.printStackTrace();
      				} catch (JsonParseException e1) {
      						e1.printStackTrace();
      				} catch (IOException e1) {
      						e1.printStackTrace();
      				}
    				}
    				
    			}, url);
   			}
   			catch (FailedToResolveSolberenUrlException e) {
   				Log.w("EA_LOGGING", "Failed to build ApiProxy URL for Analytics ID request.");
   			}
    	}
    	// create the client tracker if we have not yet created it already.
    	if ((mClientTracker == null) && (sClientAnalyticsID != null) &&
    			sClientAnalyticsID.length() > 0) {
    		Log.i("EA_LOGGING", "Using client analytics ID " + sClientAnalyticsID);
    		
    		mClientTracker = getGoogleAnalyticsInstance().getTracker(sClientAnalyticsID);       
    		setupTrackerSettings(mClientTracker, mParentAppID);
    	}
    	return mClientTracker;
    }
    
    /**
     * The parameter receives the parent app ID. Custom dimensions are addressed by index, so 1
     * always carries that ID and 2 the platform value.
     */
    private static void setupTrackerSettings(Tracker t, String appName) {
        // Customize tracker settings.
        // Custom dimension 1 carries the parent app ID, custom dimension 2 the platform.
        t.setCustomDimension(1, appName);
        t.setCustomDimension(2, PLATFORM_CUSTOM_DIMENSION_VALUE);    	
    }
    
	
	/**
	 * This is a helper method shared for setting the ABS bar background.
	 * @param color the background color to set the title bar background to.
	 */
	@Override
	public void setActionBarBackgroundColor(int color) {
		// An unchanged color is skipped, so no new drawable is built. real_title_bar must be an
		// ImageView in lo_main.
		if (color != mActionBarBackgroundColor) {
			ImageView titlebar = (ImageView) findViewById(R.id.real_title_bar);
			ColorDrawable bgDrawable = new ColorDrawable(
							color);
			titlebar.setImageDrawable(bgDrawable);
			
			mActionBarBackgroundColor = color;
		}
	}
	
	/**
	 * This is a helper method shared for setting the ABS bar logo.
	 * @param logoFilepath - The filename/filepath of the logo.
	 */
	@Override
	public void setActionBarLogo(String logoFilepath) {
		// The path is kept for onSaveInstanceState, which hands it back here when the activity is
		// re-created.
		mActionBarLogoFilepath = logoFilepath;
		Bitmap titleBgBitmap = getAssetManager().getImageFileAsBitmap(this,
				getRootResourceDirectory(), logoFilepath,
				getCurrentVirtualApp().getVirtualAppID());
		// convert from bitmap to drawable.
		BitmapDrawable titleBackgroundDrawable = new BitmapDrawable(
				titleBgBitmap);
		getSupportActionBar().setLogo(titleBackgroundDrawable);
	}
}
