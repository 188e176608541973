/*
 * Checks the helpers the screens rest on: the luminance of a colour, reading text and images from
 * the assets or a root folder, fetching a module through EANetworkingManager with and without its
 * cache, and resolving the API proxy URL from resources. Only the networking test starts the proxy
 * server. It stops the server in finally, so a failed assertion does not leave the port bound.
 */
package com.solberen.android.easyapp.base.managers;

import static com.solberen.android.easyapp.EATestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.solberen.android.easyapp.EATestSupport;
import com.solberen.android.easyapp.base.exceptions.FailedToResolveSolberenUrlException;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;
import com.solberen.android.easyapp.modules.models.EADealsItem;
import com.solberen.android.easyapp.modules.models.EADealsModule;
import com.solberen.apiproxy.EAApiProxy;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EAPlumbingTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Application context, taken once for each test instance.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void luminanceSplitsLightFromDarkAt130() {
        assertEquals(255, EAUtils.calculateLuminanceOfAColor(Color.WHITE), 0.5);
        assertEquals(0, EAUtils.calculateLuminanceOfAColor(Color.BLACK), 0.5);
        // the sample app's dark red bar is dark, a beige one light
        assertTrue(EAUtils.calculateLuminanceOfAColor(EAVirtualApp.getColorFromAppSetting("8B0000FF")) <= 130);
        assertTrue(EAUtils.calculateLuminanceOfAColor(EAVirtualApp.getColorFromAppSetting("F5F5DCFF")) > 130);
    }

    @Test
    public void filesComeFromTheAssetsOrTheRootFolderAndAMissingImageFallsBack() throws Exception {
        // A null root makes the read come from the bundled assets.
        assertTrue(EAAssetManager.getTextAsString(mContext, null, "bootstrap.json").contains("\"physicalAppId\": \"kingjohnny\""));
        Files.write(new File(mFolder.getRoot(), "bootstrap.json").toPath(), "{\"physicalAppId\": \"x\"}".getBytes(StandardCharsets.UTF_8));
        String root = mFolder.getRoot() + "/";
        // With a root, the same name is read from that folder instead, and the whole content comes
        // back unchanged.
        assertEquals("{\"physicalAppId\": \"x\"}", EAAssetManager.getTextAsString(mContext, root, "bootstrap.json"));

        EAAssetManager assets = new EAAssetManager();
        // "<va>" in the path is replaced by the app id given last; the bundled logo is 96 px wide.
        Bitmap logo = assets.getImageFileAsBitmap(mContext, null, "apps/<va>/logo1024.png", "kingjohnny");
        assertEquals(96, logo.getWidth());
        // The root folder has no such image, so a fallback bitmap 64 px wide comes back instead of
        // null.
        Bitmap missing = assets.getImageFileAsBitmap(mContext, root, "apps/<va>/logo1024.png", "kingjohnny");
        assertEquals(64, missing.getWidth());
    }

    /**
     * Records whichever callback fires; fetch polls until one of the two fields is set.
     */
    private static class Result implements EANetworkingManager.EAWidgetCallback {
        EAWidget mWidget;
        String mFailure;

        @Override
        public void widgetReceived(EAWidget widget) {
            mWidget = widget;
        }

        @Override
        public void widgetFailed(String message) {
            mFailure = message;
        }
    }

    private Result fetch(EANetworkingManager manager, String moduleID, boolean cache) {
        Result result = new Result();
        // The widget is requested as "EADealsModule", and the result is checked to be that class.
        manager.requestWidget(mContext, "kingjohnny", moduleID, "EADealsModule", cache, result);
        waitFor(() -> result.mWidget != null || result.mFailure != null);
        return result;
    }

    private static int dealsRequests() {
        // Counts are taken relative to a starting value, because the log is read through a static
        // call and may already hold entries.
        return Collections.frequency(EAApiProxy.requests(), "GET /2/app/kingjohnny/module/101");
    }

    @Test
    public void aWidgetIsMappedOntoItsModuleAndCachedUnlessTheModuleTurnsTheCacheOff() throws Exception {
        HttpServer proxy = EATestSupport.startApiProxy();
        try {
            EANetworkingManager manager = new EANetworkingManager();
            int before = dealsRequests();
            Result first = fetch(manager, "101", true);
            assertTrue(first.mWidget instanceof EADealsModule);
            assertEquals(3, first.mWidget.getChildren().size());
            assertEquals("9.99", ((EADealsItem) first.mWidget.getChildren().get(0)).getPrice());
            fetch(manager, "101", true);
            // The second cached fetch is served without a request: one request in total.
            assertEquals(before + 1, dealsRequests());

            fetch(manager, "101", false);
            fetch(manager, "101", false);
            // With the cache off, each of the two fetches goes to the proxy: before + 3.
            assertEquals(before + 3, dealsRequests());

            Result missing = fetch(manager, "999", true);
            // An unknown module reaches widgetFailed with a message containing the 404 status, and
            // that message doubles as the assertion text.
            assertTrue(missing.mFailure, missing.mFailure.contains("404"));
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void aProxyUrlThatIsNoUrlCannotBeResolved() {
        // Every getString on these resources returns text that is not a URL, so the proxy URL
        // setting cannot be parsed.
        Context badSetting = new ContextWrapper(mContext) {
            @Override
            public Resources getResources() {
                Resources resources = mContext.getResources();
                return new Resources(mContext.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return "no proxy here";
                    }
                };
            }
        };
        try {
            EAUtils.getBaseAPIProxyUrl(badSetting);
            fail();
        } catch (FailedToResolveSolberenUrlException e) {
            // The exception message carries the bad value.
            assertTrue(e.getMessage().contains("no proxy here"));
        }
    }
}
