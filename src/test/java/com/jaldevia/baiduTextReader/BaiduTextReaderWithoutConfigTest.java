/*
 * Checks a token request whose secretKey is missing and cannot be filled in from a widget config;
 * the answer must be code 0.
 */
package com.jaldevia.baiduTextReader;

import static org.junit.Assert.assertEquals;

import com.uzmap.pkg.uzcore.RecordingScript;
import com.uzmap.pkg.uzcore.uzmodule.HostExample;

import org.junit.Test;
import org.junit.runner.RunWith;

/** On the app's own assets, which hold no widget config. */
@RunWith(HostExample.AppRunner.class)
public class BaiduTextReaderWithoutConfigTest {

    @Test
    public void requestTokenWithoutKeysGivesCode0() throws Exception {
        RecordingScript script = new RecordingScript();
        new baiduTextReader(script.webView).jsmethod_requestToken(script.context("requestToken", "{\"apiKey\":\"k\"}"));
        // No await runs, so the code 0 answer must arrive during the call itself, before any OCR
        // work on another thread.
        assertEquals("[requestToken error {\"code\":0,\"msg\":\"apiKey或者secretKey未设置\"}]", script.callbacks.toString());
    }
}
