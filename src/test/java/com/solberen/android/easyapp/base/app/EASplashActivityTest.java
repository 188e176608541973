/*
 * Checks the splash's two hand-over paths. With one app in the bundled assets, the splash starts
 * EABaseMain after a countdown and finishes itself. With several apps under a root folder passed
 * in the launch intent, it waits for a touch and picks the app from the band the touch lands in.
 * Each test reads the started intent through the activity's shadow and unpacks the virtual-app
 * bundle to see which app was chosen and whether back is allowed.
 */
package com.solberen.android.easyapp.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class EASplashActivityTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * The bundle holds the app parcel, the parent app name and the allow-back flag under the
     * splash's PARCEL_ keys.
     */
    private static Bundle virtualAppBundle(Intent intent) {
        return intent.getExtras().getBundle(EASplashActivity.PARCEL_VIRTUAL_BUNDLE);
    }

    @Test
    public void oneAppOpensBaseMainAfterTheCountdown() {
        EASplashActivity splash = Robolectric.buildActivity(EASplashActivity.class).setup().get();
        // Idling 1900 ms and then 200 ms more brackets the countdown: nothing has started at 1.9
        // s, and EABaseMain has started by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(EABaseMain.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = virtualAppBundle(intent);
        EAVirtualApp app = bundle.getParcelable(EASplashActivity.PARCEL_VIRTUAL_APP);
        assertEquals("kingjohnny", app.getVirtualAppID());
        assertEquals("King Johnny", bundle.getString(EASplashActivity.PARCEL_PARENT_APP_NAME));
        // A single app is launched with back disallowed, while a tapped app has it allowed (see
        // tapAt).
        assertFalse(bundle.getBoolean(EASplashActivity.PARCEL_ALLOW_BACK));
        assertTrue(splash.isFinishing());
    }

    /**
     * Writes a minimal config with no modules to apps/<id>/config.json; the id doubles as the app
     * id and as the suffix of the app name.
     */
    private void writeApp(String id) throws IOException {
        File dir = new File(mFolder.getRoot(), "apps/" + id);
        dir.mkdirs();
        Files.write(new File(dir, "config.json").toPath(), ("{\"app\": {\"EAAppID\": \"" + id + "\", \"EAAppName\": \"App "
                + id + "\", \"EANavigationBarTintColor\": \"FFFFFFFF\"}, \"modules\": []}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends only a touch-down at x 10 and the given y, so the splash must choose the app on the
     * down event alone; returns the id of the chosen app.
     */
    private String tapAt(EASplashActivity splash, float y) {
        View background = splash.findViewById(R.id.splash_background);
        long now = SystemClock.uptimeMillis();
        background.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertTrue(virtualAppBundle(intent).getBoolean(EASplashActivity.PARCEL_ALLOW_BACK));
        return ((EAVirtualApp) virtualAppBundle(intent).getParcelable(EASplashActivity.PARCEL_VIRTUAL_APP)).getVirtualAppID();
    }

    @Test
    public void severalAppsFromAFolderOpenTheBandTapped() throws IOException {
        Files.write(new File(mFolder.getRoot(), "bootstrap.json").toPath(),
                "{\"physicalAppId\": \"north\", \"appLayout\": \"physical\"}".getBytes(StandardCharsets.UTF_8));
        writeApp("north");
        writeApp("south");
        // The root is passed with a trailing slash, as the launcher also ensures.
        Intent launch = new Intent().putExtra(EASplashActivity.PARCEL_ROOT_APP_DIRECTORY, mFolder.getRoot() + "/");
        EASplashActivity splash = Robolectric.buildActivity(EASplashActivity.class, launch).setup().get();

        // no countdown with several apps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());

        int height = splash.getWindowManager().getDefaultDisplay().getHeight();
        // A touch 5 px from the top and one 5 px from the bottom fall in different bands;
        // comparing sets checks that the two taps open distinct apps and cover both, without
        // fixing which band holds which app.
        String top = tapAt(splash, 5);
        String bottom = tapAt(splash, height - 5);
        assertNotEquals(top, bottom);
        assertEquals(new HashSet<String>(Arrays.asList("north", "south")), new HashSet<String>(Arrays.asList(top, bottom)));
        // The splash stays open after a tap, unlike the single-app path.
        assertFalse(splash.isFinishing());
    }
}
