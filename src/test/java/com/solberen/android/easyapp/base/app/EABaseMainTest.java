/*
 * Drives EABaseMain end to end under Robolectric against a local API proxy server, which each test
 * starts before it runs and stops after. Most tests take the intent the splash would send and
 * build the activity from it, so the activity's bundle matches a real launch. The tests then check
 * module navigation, analytics hits, notification routing, push registration and the shake
 * listener through that activity. Results are read from Robolectric shadows (looper, toasts,
 * sensors, connectivity) and from the proxy's recorded requests.
 */
package com.solberen.android.easyapp.base.app;

import static com.solberen.android.easyapp.EATestSupport.content;
import static com.solberen.android.easyapp.EATestSupport.current;
import static com.solberen.android.easyapp.EATestSupport.easyAppHits;
import static com.solberen.android.easyapp.EATestSupport.launchBaseMain;
import static com.solberen.android.easyapp.EATestSupport.openModule;
import static com.solberen.android.easyapp.EATestSupport.splashIntentForBaseMain;
import static com.solberen.android.easyapp.EATestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.android.gcm.GCMRegistrar;

import com.solberen.android.easyapp.EATestSupport;
import com.sun.net.httpserver.HttpServer;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.managers.EANotificationManager;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.apiproxy.EAApiProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EABaseMainTest {

    /**
     * Set before each test and stopped after it; a second server on the same port would fail to
     * bind, so the next test needs this one stopped.
     */
    private HttpServer mProxy;

    @After
    public void stopApiProxy() {
        // A delay of zero closes the server at once, without waiting for exchanges in progress.
        mProxy.stop(0);
    }

    @Before
    public void startApiProxy() throws Exception {
        mProxy = EATestSupport.startApiProxy();
    }

    @Test
    public void homeListsTheModulesOpensOneAndBackReturns() {
        // Built from exactly the intent the splash starts, so the virtual-app bundle is the one a
        // real launch carries.
        EABaseMain main = launchBaseMain(splashIntentForBaseMain());
        assertEquals(R.style.EATheme_Dark, main.getThemeResId());
        ListView list = content(current(main));
        List<Object> titles = new ArrayList<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(list.getAdapter().getItem(i));
        }
        // List equality is ordered, so this pins the home screen's order as well as its titles.
        assertEquals(java.util.Arrays.asList("Deals", "Contact", "Locations", "Web Store", "Shop", "Settings"), titles);

        Fragment deals = openModule(main, "Deals");
        assertEquals("EADealsModuleFragment", deals.getClass().getSimpleName());
        // easyAppHits reads the tracker keyed by R.string.EA_ANALYTICS_ID; opening a module must
        // record "view" followed by its title.
        assertTrue(easyAppHits().contains("view Deals"));

        main.onBackPressed();
        // Runs the posted fragment transaction so the back step has taken effect before current()
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof EABaseFragment);

        openModule(main, "Contact");
        // The action bar's home item (android.R.id.home) must also return to the home screen; no
        // idle call follows, so the return must already have happened when the handler returns.
        main.onOptionsItemSelected(new ActionMenuItem(main, 0, android.R.id.home, 0, 0, "Home"));
        assertTrue(current(main) instanceof EABaseFragment);
    }

    @Test
    public void screenViewsReachTheClientsTrackerTooAndOnlyWhileConnected() {
        EABaseMain main = launchBaseMain(splashIntentForBaseMain());
        // the first screen view asks the API proxy for the client's tracker id
        waitFor(() -> {
            openModule(main, "Deals");
            main.onBackPressed();
            return clientHits().contains("view Deals");
        });

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; the unchanged hit count below
        // shows that no view is sent while offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int sent = easyAppHits().size();
        openModule(main, "Contact");
        assertEquals(sent, easyAppHits().size());
    }

    private static List<String> clientHits() {
        // Hits of the second tracker, the one the first screen view is expected to fetch from the
        // proxy, kept apart from the app's own tracker.
        return GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getTracker("UA-00000000-2").getHits();
    }

    @Test
    public void anIntentWithoutItsAppIsAFatalErrorThatEndsTheActivity() {
        // Only create() runs: an intent without the virtual-app bundle must end the activity in
        // onCreate and show a toast naming the missing bundle.
        EABaseMain main = Robolectric.buildActivity(EABaseMain.class, new Intent().putExtra("unrelated", true)).create().get();
        assertTrue(main.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("VirtualAppBundle was missing"));
    }

    @Test
    public void aNotificationOpensItsModuleAndAnUnknownOneGivesAToast() {
        Intent intent = splashIntentForBaseMain();
        Bundle notification = new Bundle();
        // Type "101" is the Deals module (the same id the module requests use), so the activity
        // opens straight on the Deals screen instead of home.
        notification.putString("msg_widgettype", "101");
        notification.putString("msg_widgetid", "7");
        intent.putExtra("notification_bundle", notification);
        EABaseMain main = launchBaseMain(intent);
        assertEquals("EADealsModuleFragment", current(main).getClass().getSimpleName());
        ImageView titleBar = (ImageView) main.findViewById(R.id.real_title_bar);
        assertEquals(0xFF8B0000, ((ColorDrawable) titleBar.getDrawable()).getColor());
        // The event label joins the notification's widget type and widget id as they appear in the
        // bundle.
        assertTrue(easyAppHits().contains("event Push Notification/Notification read/Viewed 101 with id 7/0"));
        // A read message is remembered in the "EAMessages" preferences under the key "type/id",
        // here "101/7".
        assertTrue(main.getSharedPreferences("EAMessages", 0).contains("101/7"));
        assertFalse(GCMRegistrar.getRegistrationId(main).isEmpty());

        intent = splashIntentForBaseMain();
        // Reuses the same bundle with an unknown type; the activity must stay on the home screen
        // and explain this in a toast.
        notification.putString("msg_widgettype", "999");
        intent.putExtra("notification_bundle", notification);
        main = launchBaseMain(intent);
        assertEquals("Malformed message notification received. Remaining in previous tab", ShadowToast.getTextOfLatestToast());
        assertTrue(current(main) instanceof EABaseFragment);
    }

    @Test
    public void settingsRegistersAndUnregistersAndShowsTheRegistration() {
        EABaseMain main = launchBaseMain(splashIntentForBaseMain());
        // The Settings screen's content is a single CheckBox, unchecked while nothing is
        // registered.
        CheckBox push = content(openModule(main, "Settings"));
        assertFalse(push.isChecked());

        push.performClick();
        // Registration finishes in the background; it is complete once the stored app version
        // becomes non-null.
        waitFor(() -> EAUtils.getRegisteredAppVersion(main) != null);
        assertEquals("1.0", EAUtils.getRegisteredAppVersion(main));
        // The register POST body is JSON whose first field is the current GCM registration id.
        assertTrue(lastPost().startsWith("/2/push/register {\"registrationId\":\"" + GCMRegistrar.getRegistrationId(main) + "\""));

        push.performClick();
        // Unchecking reverses every step: the stored version is cleared, an unregister POST is
        // sent and the GCM id becomes empty.
        waitFor(() -> EAUtils.getRegisteredAppVersion(main) == null);
        assertTrue(lastPost().startsWith("/2/push/unregister "));
        assertEquals("", GCMRegistrar.getRegistrationId(main));

        // a registration made elsewhere reaches the screen through EA_GCM_REGISTER_EVENT
        GCMRegistrar.register(main, "sender");
        // Registering through the notification manager, without touching the checkbox, must still
        // tick the box on the open screen.
        EANotificationManager.registerWithSolberenServer(main, GCMRegistrar.getRegistrationId(main));
        waitFor(push::isChecked);
    }

    private static String lastPost() {
        // Each entry is a request path followed by the body; get(size - 1) throws if nothing has
        // been posted.
        List<String> posts = EAApiProxy.posts();
        return posts.get(posts.size() - 1);
    }

    @Test
    public void aShakeFinishesTheActivityWhenBackIsAllowed() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // Robolectric's sensor manager has no accelerometer until one is added, so without this
        // step no listener would receive the events.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Intent intent = splashIntentForBaseMain();
        // The bundle is changed in place before launch, so the activity reads back as allowed.
        intent.getBundleExtra("virtualAppBundle").putBoolean("mAllowBack", true);
        EABaseMain main = launchBaseMain(intent);
        shake(sensors, accelerometer, main);

        // the same when a notification opened the app at its module
        intent = splashIntentForBaseMain();
        intent.getBundleExtra("virtualAppBundle").putBoolean("mAllowBack", true);
        Bundle notification = new Bundle();
        notification.putString("msg_widgettype", "101");
        // This notification has a type but no widget id, and the shake must still finish the
        // activity.
        intent.putExtra("notification_bundle", notification);
        shake(sensors, accelerometer, launchBaseMain(intent));
    }

    private static void shake(SensorManager sensors, Sensor accelerometer, EABaseMain main) {
        // The first reading has a length of about 3.7 (√(1+4+9)) and must leave the activity
        // running.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{1, 2, 3}).build());
        assertTrue(!main.isFinishing());
        // This reading has a length of about 23.5 (√(400+144+9)) and must finish it, so the shake
        // threshold lies between the two readings.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{20, 12, 3}).build());
        assertTrue(main.isFinishing());
    }
}
