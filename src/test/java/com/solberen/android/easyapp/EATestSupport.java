package com.solberen.android.easyapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solberen.android.easyapp.base.app.EABaseMain;
import com.solberen.android.easyapp.base.app.EASplashActivity;
import com.solberen.apiproxy.EAApiProxy;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does, with the API proxy stand-in serving the sample content. */
public final class EATestSupport {
    private static boolean sProxyStarted;

    private EATestSupport() {
    }

    public static synchronized void startApiProxy() throws IOException {
        if (!sProxyStarted) {
            try {
                EAApiProxy.start(new File("stubs/apiproxy/content"), EAApiProxy.DEFAULT_PORT);
            } catch (BindException e) {
                // already serving
            }
            sProxyStarted = true;
        }
    }

    /** The intent the splash starts EABaseMain with, for the bundled sample app. */
    public static Intent splashIntentForBaseMain() {
        EASplashActivity splash = Robolectric.buildActivity(EASplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    public static EABaseMain launchBaseMain(Intent intent) {
        EABaseMain main = Robolectric.buildActivity(EABaseMain.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition holds, as the app's background requests answer. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }
}
