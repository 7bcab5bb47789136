/*
 * Records every module answer as text for tests to compare. UZWebView hands each success or error
 * to callback, context builds the call a jsmethod_ receives, and await pumps the main looper until
 * enough answers are in.
 */
package com.uzmap.pkg.uzcore;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The script side of a test, on a host Activity: keeps each callback as "method kind json". */
public class RecordingScript implements UZWebView.Script {
    /**
     * A CopyOnWriteArrayList lets OCR's worker thread add answers while the test thread reads the
     * size and the elements.
     */
    public final List<String> callbacks = new CopyOnWriteArrayList<>();
    public final UZWebView webView = new UZWebView(Robolectric.setupActivity(Activity.class), this);

    @Override
    public void callback(String method, String kind, JSONObject json, boolean finished) {
        // The finished flag is dropped, and the JSONObject prints as compact JSON.
        callbacks.add(method + " " + kind + " " + json);
    }

    public UZModuleContext context(String method, String json) throws JSONException {
        return new UZModuleContext(webView, method, new JSONObject(json));
    }

    /** Runs the main looper until there are that many callbacks, for 30 s at most. */
    public void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (callbacks.size() < count && System.currentTimeMillis() < end) {
            // Idling the main looper runs tasks posted to the main thread, and the sleep gives
            // other threads time, 10 ms a turn.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // On timeout, the failure message lists whatever did arrive.
        assertTrue("callbacks so far: " + callbacks, callbacks.size() >= count);
    }
}
