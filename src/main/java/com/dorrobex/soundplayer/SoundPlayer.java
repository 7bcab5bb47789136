/*
 * Lets JS pages load and play audio samples through Android SoundPool, and stop them by path.
 * playSound, load and play each resolve paths with makeRealPath, load each one from app assets or
 * a local file, and record each sample id in idMaps against the path string as passed. Each
 * playback records its stream id in streamMaps against that same string, which is what stopSound
 * matches. play1 reuses the pool and maps the last batch left. playSound plays after a fixed wait,
 * load only reports finished samples, and play starts each sample from the load-complete callback.
 */
package com.dorrobex.soundplayer;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.widget.Toast;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes SoundPool playback to JS. Each playSound, load or play call releases mPool and replaces
 * it, idMaps and streamMaps, so later play1 and stopSound calls see only the latest batch.
 */
public class SoundPlayer extends UZModule {

    /**
     * Null until the first batch is loaded, and null again after play releases it and before the
     * new pool is built.
     */
    private SoundPool mPool;
    /**
     * Maps each sample id returned by SoundPool.load to the path string exactly as the caller
     * passed it.
     */
    private Map<Integer, String> idMaps;
    /** Maps each stream id that play gave to the path of its sample, as idMaps holds it. */
    private Map<Integer, String> streamMaps;

    public SoundPlayer(UZWebView webView) {
        super(webView);
    }

    //同时播放多个
    public void jsmethod_playSound(UZModuleContext moduleContext) {
        try {
            // paths is an object whose keys are paths and whose values are strings holding a JSON
            // options object, since each value is read with getString and parsed again further
            // down.
            JSONObject obj = moduleContext.optJSONObject("paths");
            if (obj == null) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            Iterator<String> iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                params.put(key, obj.getString(key));
            }
            // An empty object returns here, before the old pool is released, so earlier sounds
            // keep playing.
            if (params.size() <= 0) {
                return;
            }
            if (mPool != null) {
                mPool.release();
            }
            idMaps = new HashMap<Integer, String>();
            streamMaps = new HashMap<Integer, String>();
            SoundPool.Builder builder = new SoundPool.Builder();
            // At most five streams from this pool sound at once.
            builder.setMaxStreams(5);
            mPool = builder.build();
            AssetManager asset = context().getAssets();
            // Any exception inside this loop, such as a missing asset, ends the whole call through
            // the empty outer catch, so nothing from this batch plays.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String path = entry.getKey();
                int soundId = -1;
                path = makeRealPath(path);
                if (path.startsWith("file:///android_asset/")) {
                    path = path.substring(22);
                    AssetFileDescriptor fd = asset.openFd(path);
                    soundId = mPool.load(fd, 1);
                    fd.close();
                } else if (path.startsWith("file:///")) {
                    path = path.substring(7);
                    File file = new File(path);
                    if (!file.exists()) {
                        // A missing file only shows a toast and is skipped, so it never enters
                        // idMaps.
                        Toast.makeText(context(), "文件不存在", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    soundId = mPool.load(path, 1);
                } else if (path.startsWith("/")) {
                    File file = new File(path);
                    if (!file.exists()) {
                        Toast.makeText(context(), "文件不存在", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    soundId = mPool.load(path, 1);
                }
                // A path matching none of the three prefixes leaves soundId at -1 and is still
                // recorded; several such paths overwrite one another under that key.
                idMaps.put(soundId, entry.getKey());
            }
            // SoundPool.load works asynchronously, so this fixed half-second pause on the calling
            // thread gives the samples time to decode before play is called for them.
            Thread.sleep(500);
            if (idMaps.size() > 0) {
                for (Map.Entry<Integer, String> entry : idMaps.entrySet()) {
                    // Gets the options string back through the original path key.
                    String param = params.get(entry.getValue());
                    JSONObject paramObj = new JSONObject(param);
                    // Defaults are strings because they go through Float.parseFloat, which accepts
                    // the trailing f: "0.8f" gives 0.8. Priority defaults to 0 and loop to 0,
                    // which plays once.
                    String leftVolumeStr = paramObj.optString("leftVolume", "0.8f");
                    String rightVolumeStr = paramObj.optString("rightVolume", "0.8f");
                    int priority = paramObj.optInt("priority");
                    int loop = paramObj.optInt("loop", 0);
                    String rateStr = paramObj.optString("rate", "1.0f");
                    int streamId = mPool.play(entry.getKey(), Float.parseFloat(leftVolumeStr), Float.parseFloat(rightVolumeStr), priority, loop, Float.parseFloat(rateStr));
                    streamMaps.put(streamId, entry.getValue());
                    // Shows the stream id, which SoundPool returns as 0 when play fails.
                    Toast.makeText(context(), "code:" + streamId, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    //加载声音文件
    public void jsmethod_load(final UZModuleContext moduleContext) {
        // Here paths is an array of objects, each with a path field plus its own options.
        JSONArray array = moduleContext.optJSONArray("paths");
        if (array == null) {
            return;
        }
        try {
            final Map<String, String> params = new HashMap<String, String>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Keyed by path, so a repeated path keeps only its last object; an element that is
                // not an object makes optJSONObject return null, and the call ends in the outer
                // catch.
                params.put(obj.optString("path"), obj.toString());
            }
            if (params.size() <= 0) {
                return;
            }
            if (mPool != null) {
                mPool.release();
            }
            idMaps = new HashMap<Integer, String>();
            streamMaps = new HashMap<Integer, String>();
            // Sized to one stream per distinct path, on the music stream, with quality 0.
            mPool = new SoundPool(params.size(), AudioManager.STREAM_MUSIC, 0);
            AssetManager asset = context().getAssets();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String path = entry.getKey();
                int soundId = -1;
                path = makeRealPath(path);
                if (path.startsWith("file:///android_asset/")) {
                    path = path.substring(22);
                    AssetFileDescriptor fd = asset.openFd(path);
                    soundId = mPool.load(fd, 1);
                    fd.close();
                } else if (path.startsWith("file:///")) {
                    path = path.substring(7);
                    File file = new File(path);
                    if (!file.exists()) {
                        Toast.makeText(context(), "文件不存在", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    soundId = mPool.load(path, 1);
                } else if (path.startsWith("/")) {
                    File file = new File(path);
                    if (!file.exists()) {
                        Toast.makeText(context(), "文件不存在", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    soundId = mPool.load(path, 1);
                }
                idMaps.put(soundId, entry.getKey());
            }
            // Nothing plays here; each finished sample reports its sampleId to JS, which the
            // caller can later pass to play1.
            mPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("sampleId", sampleId);
                        moduleContext.success(obj, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    //根据sampleId播放
    public void jsmethod_play1(UZModuleContext moduleContext) {
        // Needs an earlier load, play or playSound to have built mPool, and does nothing without
        // one. Plays at full volume, once, at normal rate.
        if (mPool == null) {
            return;
        }
        // A missing sampleId reads as 0.
        int sampleId = moduleContext.optInt("sampleId");
        // idMaps.get gives the path as originally passed, or null for an unknown id; storing it
        // lets stopSound find this stream by that path.
        streamMaps.put(mPool.play(sampleId, 1, 1, 0, 0, 1), idMaps.get(sampleId));
    }

    public void jsmethod_play(final UZModuleContext moduleContext) {
        try {
            // The old pool is released before the input is read, so a call with no paths or an
            // empty array still stops earlier sounds and leaves mPool null, after which play1 and
            // stopSound return at once.
            if (mPool != null) {
                mPool.release();
                mPool = null;
            }
            JSONArray array = moduleContext.optJSONArray("paths");
            if (array == null) {
                return;
            }
            final Map<String, String> params = new HashMap<String, String>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                params.put(obj.optString("path"), obj.toString());
            }
            if (params.size() <= 0) {
                return;
            }
            // These final locals let the callback below keep writing to this batch's maps even
            // after a later call replaces the fields.
            final Map<Integer, String> ids = idMaps = new HashMap<Integer, String>();
            final Map<Integer, String> streams = streamMaps = new HashMap<Integer, String>();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(5);
            AudioAttributes.Builder at = new AudioAttributes.Builder();
            // Routes playback through the music stream, matching the stream type load uses.
            at.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(at.build());
            mPool = builder.build();
            AssetManager asset = context().getAssets();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String path = entry.getKey();
                int soundId = -1;
                path = makeRealPath(path);
                if (path.startsWith("file:///android_asset/")) {
                    path = path.substring(22);
                    AssetFileDescriptor fd = asset.openFd(path);
                    soundId = mPool.load(fd, 1);
                    fd.close();
                } else if (path.startsWith("file:///")) {
                    path = path.substring(7);
                    File file = new File(path);
                    if (!file.exists()) {
                        Toast.makeText(context(), "文件不存在", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    soundId = mPool.load(path, 1);
                } else if (path.startsWith("/")) {
                    File file = new File(path);
                    if (!file.exists()) {
                        Toast.makeText(context(), "文件不存在", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    soundId = mPool.load(path, 1);
                }
                // idMaps is the same map object as ids here.
                idMaps.put(soundId, entry.getKey());
            }
            mPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    try {
                        // Each sample plays in its own pool as soon as its load completes, using
                        // the options stored under its original path in this batch.
                        String param = params.get(ids.get(sampleId));

                        JSONObject paramObj = new JSONObject(param);
                        String leftVolumeStr = paramObj.optString("leftVolume", "0.8f");
                        String rightVolumeStr = paramObj.optString("rightVolume", "0.8f");
                        int priority = paramObj.optInt("priority");
                        int loop = paramObj.optInt("loop", 0);
                        String rateStr = paramObj.optString("rate", "1.0f");
                        // Options and defaults are read as in playSound; the new stream id is
                        // stored against the original path.
                        streams.put(soundPool.play(sampleId, Float.parseFloat(leftVolumeStr), Float.parseFloat(rightVolumeStr), priority, loop, Float.parseFloat(rateStr)), ids.get(sampleId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    //停止指定路径的声音
    public void jsmethod_stopSound(UZModuleContext moduleContext) {
        // Paths are compared with streamMaps values, which are the strings as originally passed,
        // not the results of makeRealPath. Every stream played from a matching path stops.
        JSONArray array = moduleContext.optJSONArray("paths");
        // Returning when mPool is null also covers streamMaps never having been created.
        if (array == null || array.length() <= 0 || mPool == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            String path = array.optString(i);
            for (Map.Entry<Integer, String> entry : streamMaps.entrySet()) {
                if (TextUtils.equals(path, entry.getValue())) {
                    // Entries stay in streamMaps after stop, so a repeated call with the same path
                    // passes the same stream ids again.
                    mPool.stop(entry.getKey());
                }
            }
        }
    }

}
