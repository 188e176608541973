/*
 * Opens each module of the sample app from the home list and checks what its screen shows. The
 * cases are the deals list and a deal's HTML page, a toast when the proxy is down, map pins for
 * contacts and locations, and web stores whose WebView clients are called by hand. Before each
 * test a fresh proxy server starts and EABaseMain is launched; after it the server is stopped, so
 * a test that stops the server itself must start it again. Screens load in the background, so
 * checks go through waitFor rather than a single looper idle.
 */
package com.solberen.android.easyapp.modules.fragments;

import static com.solberen.android.easyapp.EATestSupport.content;
import static com.solberen.android.easyapp.EATestSupport.current;
import static com.solberen.android.easyapp.EATestSupport.easyAppHits;
import static com.solberen.android.easyapp.EATestSupport.launchBaseMain;
import static com.solberen.android.easyapp.EATestSupport.openModule;
import static com.solberen.android.easyapp.EATestSupport.splashIntentForBaseMain;
import static com.solberen.android.easyapp.EATestSupport.tapMenuItem;
import static com.solberen.android.easyapp.EATestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solberen.android.easyapp.EATestSupport;
import com.solberen.apiproxy.EAApiProxy;
import com.sun.net.httpserver.HttpServer;
import com.solberen.android.easyapp.base.app.EABaseMain;
import com.solberen.android.easyapp.base.fragments.EAMapFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.fragments.superfragments.EAIntegratedStoreModuleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EAModuleScreensTest {
    private EABaseMain mMain;

    private HttpServer mProxy;

    @After
    public void stopApiProxy() {
        mProxy.stop(0);
    }

    @Before
    public void launch() throws Exception {
        mProxy = EATestSupport.startApiProxy();
        mMain = launchBaseMain(splashIntentForBaseMain());
    }

    private static WebView webView(Fragment fragment) {
        // The screen's content is a ViewGroup whose first child is the WebView.
        return (WebView) ((ViewGroup) content(fragment)).getChildAt(0);
    }

    private static ShadowWebView shadowWebView(Fragment fragment) {
        return shadowOf(webView(fragment));
    }

    private static ListView listOnceLoaded(Fragment fragment) {
        ListView list = content(fragment);
        // The adapter is only set once the module's data has arrived.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void theDealsListOpensADealsPage() {
        ListView deals = listOnceLoaded(openModule(mMain, "Deals"));
        assertEquals(Arrays.asList("Two for one burgers", "Free fries"),
                Arrays.asList(deals.getAdapter().getItem(0), deals.getAdapter().getItem(1)));
        deals.performItemClick(null, 0, 0);
        waitFor(() -> current(mMain) instanceof EADealsModuleWebViewFragment);

        // The deal page is given as HTML through loadDataWithBaseURL, not as a URL, so its text is
        // read from data.
        String page = shadowWebView(current(mMain)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h2>Two for one burgers</h2>"));
        assertTrue(page, page.contains("9.99") && page.contains("Dine in only.") && page.contains("This deal ends on:2026-12-31 at 22:00"));

        // deals turn the network cache off: coming back to the list fetches them again
        int fetched = Collections.frequency(EAApiProxy.requests(), "GET /2/app/kingjohnny/module/101");
        mMain.onBackPressed();
        waitFor(() -> Collections.frequency(EAApiProxy.requests(), "GET /2/app/kingjohnny/module/101") == fetched + 1);

        // a deal without a description shows none, on its page and in the list's rendering
        listOnceLoaded(current(mMain)).performItemClick(null, 2, 2);
        waitFor(() -> current(mMain) instanceof EADealsModuleWebViewFragment);
        page = shadowWebView(current(mMain)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h2>Kids eat free</h2>") && !page.contains("null"));
        EAObject kids = current(mMain).getArguments().getParcelable("data");
        // The deal travels in the page's "data" argument, and toHTML on a fresh list fragment
        // renders the same object, so both renderings are checked.
        assertTrue(!new EADealsModuleFragment().toHTML(kids).contains("null"));
    }

    @Test
    public void aModuleWhoseDataCannotBeHadTellsTheUser() throws Exception {
        // Stopping the server before the module opens makes its fetch fail.
        mProxy.stop(0);
        openModule(mMain, "Contact");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load EAContactModule"));
        assertTrue(current(mMain) instanceof EAContactModuleFragment);
        // Restarts the server so the stop after the test has one to act on.
        mProxy = EATestSupport.startApiProxy();
    }

    private List<String> pinsFromMapItem(String module) {
        // Opens the module, waits for its list, taps the "Map" menu item and lists the pins as
        // "title@lat,lng".
        listOnceLoaded(openModule(mMain, module));
        tapMenuItem(mMain, "Map");
        waitFor(() -> current(mMain) instanceof EAMapFragment);
        List<String> titles = new ArrayList<String>();
        for (MarkerOptions pin : ((MapView) content(current(mMain))).getMap().getMarkers()) {
            titles.add(pin.getTitle() + "@" + pin.getPosition().latitude + "," + pin.getPosition().longitude);
        }
        return titles;
    }

    @Test
    public void theContactMapPinsTheContactsWithCoordinates() {
        // Contacts without coordinates get no pin, so one pin is expected here.
        assertEquals(Arrays.asList("King Johnny Downtown@40.7128,-74.006"), pinsFromMapItem("Contact"));
        assertTrue(current(mMain) instanceof EAContactModuleMapViewFragment);
    }

    @Test
    public void theLocationFinderMapPinsEveryLocation() {
        // Each location gets a pin, in list order.
        assertEquals(Arrays.asList("Brooklyn@40.6782,-73.9442", "Queens@40.7282,-73.7949", "Back Bay@42.3503,-71.081"),
                pinsFromMapItem("Locations"));
        assertTrue(current(mMain) instanceof EALocationFinderModuleMapViewFragment);
    }

    @Test
    public void theWebStoreInjectsItsFormatAfterEachPageAndOpensItsCart() {
        Fragment store = openModule(mMain, "Web Store");
        String start = "http://localhost:8089/shop/index.html";
        waitFor(() -> start.equals(shadowWebView(store).getLastLoadedUrl()));
        // Robolectric's WebView loads no pages, so the finish is reported by hand; the client
        // answers by loading a javascript: URL that adds the class ea-app to the body.
        shadowWebView(store).getWebViewClient().onPageFinished(webView(store), start);
        assertEquals("javascript:document.body.className+=' ea-app';", shadowWebView(store).getLastLoadedUrl());

        // The tap is repeated until the WebView's last loaded URL is the cart page.
        waitFor(() -> {
            tapMenuItem(mMain, "Cart");
            return "http://localhost:8089/shop/cart.html".equals(shadowWebView(store).getLastLoadedUrl());
        });
    }

    @Test
    public void aStoreOpensAProductThenTheCartAndAnOrderSendsATransaction() {
        Fragment store = openModule(mMain, "Shop");
        // Waits both for the index page to load and for the store's cart URL to be known, since
        // the Cart item needs it.
        waitFor(() -> "http://localhost:8089/store/kingjohnny/77/index.php".equals(shadowWebView(store).getLastLoadedUrl())
                && ((EAIntegratedStoreModuleFragment) store).getCartUrl().length() > 0);

        String product = "http://localhost:8089/store/kingjohnny/77/products/crown.html";
        // A product URL opened inside the store must open a separate detail screen that loads it.
        shadowWebView(store).getWebViewClient().shouldOverrideUrlLoading(webView(store), product);
        waitFor(() -> current(mMain) instanceof EABigcommerceStoreDetailModuleFragment
                && product.equals(shadowWebView(current(mMain)).getLastLoadedUrl()));

        tapMenuItem(mMain, "Cart");
        String cartUrl = "http://localhost:8089/store/kingjohnny/77/cart.php";
        waitFor(() -> current(mMain) instanceof EABigcommerceStoreCartModuleFragment
                && cartUrl.equals(shadowWebView(current(mMain)).getLastLoadedUrl()));
        ShadowWebView cart = shadowWebView(current(mMain));
        cart.getWebViewClient().onPageFinished(webView(current(mMain)), cartUrl);
        assertEquals("javascript:document.body.className+=' ea-app';", cart.getLastLoadedUrl());

        // The cart page reports through console messages: "SOLBEREN_CART:" carries the total, and
        // "SOLBEREN_ORDER:YES" makes the app send a transaction hit.
        cart.getWebChromeClient().onConsoleMessage(new ConsoleMessage("SOLBEREN_CART:$1,234.50", "", 1, ConsoleMessage.MessageLevel.LOG));
        cart.getWebChromeClient().onConsoleMessage(new ConsoleMessage("SOLBEREN_ORDER:YES", "", 1, ConsoleMessage.MessageLevel.LOG));
        String transaction = easyAppHits().get(easyAppHits().size() - 1);
        // Space-separated fields: [0] is the kind, [2] the amount, [3] the currency.
        String[] fields = transaction.split(" ");
        assertEquals("transaction", fields[0]);
        assertEquals("USD", fields[3]);
        // $1,234.50 arrives as 1234.50 × 1,000,000 = 1,234,500,000.
        assertEquals(1234500000L, Long.parseLong(fields[2]));
    }
}
