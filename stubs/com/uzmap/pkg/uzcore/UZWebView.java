// Stand-in for the hybrid-app engine's web view: the engine is a whole host program that can't be
// had here. It holds the host Activity the modules live on and hands their results to the script.
package com.uzmap.pkg.uzcore;

import android.app.Activity;

import java.io.File;

import org.json.JSONObject;

public class UZWebView {

    /** The script side: gets each success or error of a call, and whether the call is finished. */
    public interface Script {
        void callback(String method, String kind, JSONObject json, boolean finished);
    }

    private final Activity mActivity;
    private final Script mScript;

    public UZWebView(Activity activity, Script script) {
        mActivity = activity;
        mScript = script;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void callback(String method, String kind, JSONObject json, boolean finished) {
        mScript.callback(method, kind, json, finished);
    }

    /** fs:// lies in the app's files, widget:// in the app's assets; any other path is unchanged. */
    public String makeRealPath(String path) {
        if (path.startsWith("fs://")) {
            return new File(mActivity.getFilesDir(), path.substring(5)).getAbsolutePath();
        }
        if (path.startsWith("widget://")) {
            return "file:///android_asset/widget/" + path.substring(9);
        }
        return path;
    }
}
