package com.solberen.android.easyapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.solberen.android.easyapp.base.app.EABaseMain;
import com.solberen.android.easyapp.base.app.EASplashActivity;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;
import java.time.Duration;

/**
 * The start: plays Android's part under Robolectric. It launches EASplashActivity (with the
 * bundled assets, or with the folder given as -DrootDirectoryPath=..., as a previewer does), lets
 * the splash hand over, creates EABaseMain with the intent the splash started, and prints what
 * the user then sees. Not part of the test run: `mvn -q test -Dtest=EasyAppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyAppLauncher {

    @Test
    public void start() throws Exception {
        try {
            // A BindException means the port is taken; the run then uses whatever proxy answers
            // there. The server started here is not stopped.
            EATestSupport.startApiProxy();
        } catch (BindException e) {
            System.out.println("Using the API proxy already running");
        }
        Intent launch = new Intent();
        String root = System.getProperty("rootDirectoryPath");
        // An empty property counts as unset. A trailing slash is added, so "/tmp/apps" becomes
        // "/tmp/apps/".
        if (root != null && root.length() > 0) {
            launch.putExtra(EASplashActivity.PARCEL_ROOT_APP_DIRECTORY, root.endsWith("/") ? root : root + "/");
        }
        EASplashActivity splash = Robolectric.buildActivity(EASplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        if (intent == null) {
            // several apps: tap the first band
            long now = SystemClock.uptimeMillis();
            // The y of 5 falls in the top band, the same point EASplashActivityTest taps.
            splash.findViewById(R.id.splash_background).dispatchTouchEvent(
                    MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
            intent = shadowOf(splash).getNextStartedActivity();
        }
        EABaseMain main = EATestSupport.launchBaseMain(intent);
        EAVirtualApp app = main.getCurrentVirtualApp();
        ListView home = EATestSupport.content(EATestSupport.current(main));

        System.out.println("App: " + app.getVirtualAppName() + " (" + app.getVirtualAppID() + ")");
        // Any theme other than EATheme_Light prints as dark.
        System.out.println("Theme: " + (main.getThemeResId() == R.style.EATheme_Light ? "light" : "dark"));
        System.out.println("Home screen:");
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            System.out.println("  " + home.getAdapter().getItem(i));
        }
    }
}
