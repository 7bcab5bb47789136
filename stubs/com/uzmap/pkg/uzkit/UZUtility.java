// Stand-in for the hybrid-app engine's utility class: opens a path the engine resolved.
package com.uzmap.pkg.uzkit;

import android.app.ActivityThread;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UZUtility {

    /** file:///android_asset/ from the app's assets, file:// and plain paths from the file system. */
    public static InputStream guessInputStream(String path) throws IOException {
        if (path.startsWith("file:///android_asset/")) {
            return ActivityThread.currentApplication().getAssets().open(path.substring(22));
        }
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        return new FileInputStream(path);
    }
}
