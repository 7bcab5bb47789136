// Stand-in for the hybrid-app engine's call context: the JSON a script passed to one jsmethod_
// call, and the way back to that script for its results.
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opt calls read the constructor's param object; success and error both go to the web view's
 * callback under the stored method name.
 */
public class UZModuleContext {
    private final UZWebView mWebView;
    private final String mMethod;
    private final JSONObject mParam;

    public UZModuleContext(UZWebView webView, String method, JSONObject param) {
        mWebView = webView;
        mMethod = method;
        mParam = param;
    }

    public JSONObject optJSONObject(String name) {
        return mParam.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return mParam.optJSONArray(name);
    }

    public int optInt(String name) {
        return mParam.optInt(name);
    }

    public String optString(String name) {
        return mParam.optString(name);
    }

    /** The fallback, null included, when the key is absent. */
    public String optString(String name, String fallback) {
        return mParam.optString(name, fallback);
    }

    public void success(JSONObject ret, boolean delete) {
        mWebView.callback(mMethod, "success", ret, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        mWebView.callback(mMethod, "error", err, delete);
    }

    public String makeRealPath(String path) {
        return mWebView.makeRealPath(path);
    }
}
