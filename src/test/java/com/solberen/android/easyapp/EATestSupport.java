package com.solberen.android.easyapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.solberen.android.easyapp.base.app.EABaseFragment;
import com.solberen.android.easyapp.base.app.EABaseMain;
import com.solberen.android.easyapp.base.app.EASplashActivity;
import com.solberen.apiproxy.EAApiProxy;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does, with the API proxy stand-in serving the sample content. */
public final class EATestSupport {
    private EATestSupport() {
    }

    /** Starts the API proxy stand-in on the port of the app's setting; stop it after the test. */
    public static HttpServer startApiProxy() throws IOException {
        return EAApiProxy.start(new File("stubs/apiproxy/content"), EAApiProxy.DEFAULT_PORT);
    }

    /** The intent the splash starts EABaseMain with, for the bundled sample app. */
    public static Intent splashIntentForBaseMain() {
        EASplashActivity splash = Robolectric.buildActivity(EASplashActivity.class).setup().get();
        // Runs the splash countdown. The result is null when the splash started nothing, as with
        // several apps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    public static EABaseMain launchBaseMain(Intent intent) {
        EABaseMain main = Robolectric.buildActivity(EABaseMain.class, intent).setup().get();
        // Runs the posted work so the home screen is in place before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition holds, as the app's background requests answer. */
    public static void waitFor(BooleanSupplier condition) {
        // This waits up to ten seconds of wall time. The sleep gives background threads time to
        // answer between idles.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // This fails rather than returns, so a test never goes on with the condition unmet.
        fail("condition not met in time");
    }

    public static Fragment current(EABaseMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The view a screen made (the support library wraps it). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T content(Fragment fragment) {
        // Child 0 is the view the screen's onCreateView returned. The cast throws
        // ClassCastException when the wrapper is not a ViewGroup.
        return (T) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    /** Taps the home screen's module with that title and waits for its screen. */
    public static Fragment openModule(EABaseMain main, String title) {
        ListView list = content(current(main));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row with that title is tapped. With no match, the waitFor below fails after
            // ten seconds.
            if (list.getAdapter().getItem(i).equals(title)) {
                list.performItemClick(null, i, i);
            }
        }
        // The home screen is an EABaseFragment, so any other fragment means the module opened.
        waitFor(() -> !(current(main) instanceof EABaseFragment));
        return current(main);
    }

    /** Taps the action bar item shown with that word, or for an icon that description, once it shows. */
    public static void tapMenuItem(EABaseMain main, String title) {
        // The action items show only after the menu is rebuilt, so this waits for them.
        waitFor(() -> shownMenuItem(main.getWindow().getDecorView(), title) != null);
        shownMenuItem(main.getWindow().getDecorView(), title).performClick();
    }

    private static View shownMenuItem(View view, String title) {
        // Views are matched by simple class name. A word item matches on its text; an icon item
        // matches on its content description, where a null description becomes "null".
        if (view.getClass().getSimpleName().equals("ActionMenuItemView") && view.isShown()
                && (title.equals(((TextView) view).getText().toString())
                        || title.equals(String.valueOf(view.getContentDescription())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View item = shownMenuItem(((ViewGroup) view).getChildAt(i), title);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    public static List<String> easyAppHits() {
        // The tracker under the app's own analytics id, as opposed to a client's.
        return GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication())
                .getTracker(RuntimeEnvironment.getApplication().getString(R.string.EA_ANALYTICS_ID)).getHits();
    }
}
