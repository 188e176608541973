/*
 * Runs HTTP requests to the API proxy on a shared cached thread pool and posts each outcome to the
 * main looper. submitRequest hands the response body to its callback and only logs failures, so
 * the callback never hears of them. requestWidget builds the module URL, may serve the JSON from
 * an in-memory cache, maps it with Jackson onto a class chosen by name and runs updateData. It
 * then delivers either the widget or a failure message on the main thread. The cache belongs to
 * each instance, while the executor is static and shared.
 */
package com.solberen.android.easyapp.base.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solberen.android.easyapp.EAConstants;
import com.solberen.android.easyapp.base.interfaces.EANetworkingManagerPostCallback;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.base.utilities.general.EAUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the Solberen API proxy. Requests are made off the main thread and their results
 * handed back on it.
 */
public class EANetworkingManager {
    private static final String MODELS_PACKAGE = "com.solberen.android.easyapp.modules.models.";
    /**
     * A cached pool reuses idle threads across all instances and makes new ones when every thread
     * is busy.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    // Widget JSON by URL, for the modules whose network cache is on.
    private final Map<String, String> mCache = new ConcurrentHashMap<String, String>();

    /**
     * Receives a module's widget, or the reason it could not be had.
     */
    public interface EAWidgetCallback {
        void widgetReceived(EAWidget widget);

        void widgetFailed(String message);
    }

    /**
     * GETs url and hands the body to the callback; a failed request is logged.
     */
    public static void submitRequest(EANetworkingManagerPostCallback callback, String url) {
        submitRequest(callback, url, null);
    }

    /**
     * POSTs body to url (GETs it when body is null) and hands the answer to the callback.
     */
    public static void submitRequest(final EANetworkingManagerPostCallback callback, final String url, final String body) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = request(url, body);
                    // Posting to the main looper lets callbacks touch views. A failed request
                    // posts nothing, so its callback is never called.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.receivedPostResponseAsString(response);
                        }
                    });
                } catch (IOException e) {
                    Log.w(EAConstants.EA_LOG_TAG, "Request to " + url + " failed: " + e);
                }
            }
        });
    }

    /**
     * Fetches a module's widget, maps it onto modules.models.&lt;moduleClassName&gt;, builds its
     * children with updateData() and hands it to the callback.
     */
    public void requestWidget(Context context, String virtualAppID, String moduleID, final String moduleClassName,
                              final boolean cacheEnabled, final EAWidgetCallback callback) {
        final String url;
        try {
            // The URL is base + "/2/app/" + virtualAppID + "/module/" + moduleID, e.g. app A and
            // module 7 give base/2/app/A/module/7. A failure to resolve the base is reported at
            // once on the caller's thread, before any work is queued.
            url = EAUtils.getBaseAPIProxyUrl(context) + "/2/app/" + virtualAppID + "/module/" + moduleID;
        } catch (Exception e) {
            callback.widgetFailed(e.getMessage());
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    // With caching off the map is neither read nor written, so every call goes to
                    // the network.
                    String json = cacheEnabled ? mCache.get(url) : null;
                    if (json == null) {
                        json = request(url, null);
                    }
                    ObjectMapper mapper = new ObjectMapper();
                    // Lets the JSON carry keys that the model class does not declare.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // An unknown class name (ClassNotFoundException) or a class that does not
                    // extend EAWidget (ClassCastException) lands in the catch below and becomes
                    // widgetFailed.
                    final EAWidget widget = (EAWidget) mapper.readValue(json, Class.forName(MODELS_PACKAGE + moduleClassName));
                    widget.updateData();
                    if (cacheEnabled) {
                        // JSON is stored only after mapping and updateData succeed, so JSON that
                        // failed to map is not cached and is fetched again on the next call.
                        mCache.put(url, json);
                    }
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.widgetReceived(widget);
                        }
                    };
                } catch (final Exception e) {
                    Log.w(EAConstants.EA_LOG_TAG, "Widget request " + url + " failed: " + e);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.widgetFailed("Failed to load " + moduleClassName + ": " + e.getMessage());
                        }
                    };
                }
                // Exactly one of the two results is posted for each request.
                new Handler(Looper.getMainLooper()).post(result);
            }
        });
    }

    private static String request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each for connecting and for reading; a timeout surfaces as an
            // IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                // Enabling output turns the request into a POST carrying JSON; without a body it
                // stays a GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, including other 2xx codes, is treated as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return EAAssetManager.readText(connection.getInputStream());
        } finally {
            // Runs on success and failure alike, so each call releases its connection.
            connection.disconnect();
        }
    }
}
