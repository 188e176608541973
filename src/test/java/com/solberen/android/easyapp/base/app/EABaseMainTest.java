package com.solberen.android.easyapp.base.app;

import static com.solberen.android.easyapp.EATestSupport.content;
import static com.solberen.android.easyapp.EATestSupport.current;
import static com.solberen.android.easyapp.EATestSupport.easyAppHits;
import static com.solberen.android.easyapp.EATestSupport.launchBaseMain;
import static com.solberen.android.easyapp.EATestSupport.openModule;
import static com.solberen.android.easyapp.EATestSupport.splashIntentForBaseMain;
import static com.solberen.android.easyapp.EATestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.solberen.android.easyapp.EATestSupport;
import com.sun.net.httpserver.HttpServer;
import com.solberen.android.easyapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EABaseMainTest {

    private HttpServer mProxy;

    @After
    public void stopApiProxy() {
        mProxy.stop(0);
    }

    @Before
    public void startApiProxy() throws Exception {
        mProxy = EATestSupport.startApiProxy();
    }

    @Test
    public void homeListsTheModulesOpensOneAndBackReturns() {
        EABaseMain main = launchBaseMain(splashIntentForBaseMain());
        assertEquals(R.style.EATheme_Dark, main.getThemeResId());
        ListView list = content(current(main));
        List<Object> titles = new ArrayList<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(list.getAdapter().getItem(i));
        }
        assertEquals(java.util.Arrays.asList("Deals", "Contact", "Locations", "Web Store", "Shop", "Settings"), titles);

        Fragment deals = openModule(main, "Deals");
        assertEquals("EADealsModuleFragment", deals.getClass().getSimpleName());
        assertTrue(easyAppHits().contains("view Deals"));

        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof EABaseFragment);
    }

    @Test
    public void aNotificationOpensItsModuleAndAnUnknownOneGivesAToast() {
        Intent intent = splashIntentForBaseMain();
        Bundle notification = new Bundle();
        notification.putString("msg_widgettype", "101");
        notification.putString("msg_widgetid", "7");
        intent.putExtra("notification_bundle", notification);
        EABaseMain main = launchBaseMain(intent);
        assertEquals("EADealsModuleFragment", current(main).getClass().getSimpleName());
        assertTrue(easyAppHits().contains("event Push Notification/Notification read/Viewed 101 with id 7/0"));
        assertTrue(main.getSharedPreferences("EAMessages", 0).contains("101/7"));

        intent = splashIntentForBaseMain();
        notification.putString("msg_widgettype", "999");
        intent.putExtra("notification_bundle", notification);
        main = launchBaseMain(intent);
        assertEquals("Malformed message notification received. Remaining in previous tab", ShadowToast.getTextOfLatestToast());
        assertTrue(current(main) instanceof EABaseFragment);
    }

    @Test
    public void settingsShowsTheRegistration() {
        EABaseMain main = launchBaseMain(splashIntentForBaseMain());
        android.widget.CheckBox push = content(openModule(main, "Settings"));
        assertTrue(!push.isChecked());
        push.performClick();
        waitFor(push::isChecked);
        assertTrue(com.solberen.apiproxy.EAApiProxy.posts().get(com.solberen.apiproxy.EAApiProxy.posts().size() - 1)
                .startsWith("/2/push/register "));
    }

    @Test
    public void aShakeFinishesTheActivityWhenBackIsAllowed() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Intent intent = splashIntentForBaseMain();
        intent.getBundleExtra("virtualAppBundle").putBoolean("mAllowBack", true);
        EABaseMain main = launchBaseMain(intent);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{1, 2, 3}).build());
        assertTrue(!main.isFinishing());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{20, 12, 3}).build());
        assertTrue(main.isFinishing());
    }
}
