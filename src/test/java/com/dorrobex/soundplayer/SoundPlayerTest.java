/*
 * Tests SoundPlayer's jsmethods and Utils.getImageType under Robolectric. The SoundPool shadow
 * extends the host's decoding shadow and also records stopped streams. Each test writes files into
 * the web view activity's files directory and calls a jsmethod with a context from
 * RecordingScript. It then checks the pool shadow, reached through the player's private mPool
 * field, the shown toasts or the recorded callbacks. Load completions are posted to the main
 * looper, so tests wait for them with script.await or idleMainLooper.
 */
package com.dorrobex.soundplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import com.uzmap.pkg.uzcore.RecordingScript;
import com.uzmap.pkg.uzcore.uzmodule.HostExample;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundPlayerTest.StoppingSoundPool.class)
public class SoundPlayerTest {

    /** The host's decoder, and a record of the streams stopped. */
    @Implements(SoundPool.class)
    public static class StoppingSoundPool extends HostExample.DecodingSoundPool {
        /**
         * Stream ids in the order stop was called; this replaces the parent's printing.
         */
        final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }
    }

    private final RecordingScript script = new RecordingScript();
    private final SoundPlayer player = new SoundPlayer(script.webView);

    /**
     * Writes the bytes and returns the absolute path, which tests place into the JSON as a plain
     * path.
     */
    private String file(String name, byte... content) throws Exception {
        File file = new File(script.webView.getActivity().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file.getAbsolutePath();
    }

    /**
     * Valid only once a jsmethod has built the player's pool.
     */
    private StoppingSoundPool pool() {
        return Shadow.extract(ReflectionHelpers.getField(player, "mPool"));
    }

    @Test
    public void playSoundPlaysEachFileWithItsOptionsAndToastsAMissingOne() throws Exception {
        String a = file("a.wav", (byte) 1);
        file("b.wav", (byte) 2);
        player.jsmethod_playSound(script.context("playSound",
                "{\"paths\":{\"" + a + "\":{\"loop\":-1,\"rate\":\"1.5\"},\"fs://b.wav\":{},\"/no/such.wav\":{}}}"));

        // With no volume in its options, playSound is expected to use 0.8, while the loop and the
        // "1.5" rate string come from a's options.
        Playback playback = pool().getPathPlaybacks(a).get(0);
        assertEquals(-1, playback.loop);
        assertEquals(1.5f, playback.rate, 0);
        assertEquals(0.8f, playback.leftVolume, 0);
        assertTrue(pool().wasPathPlayed(new File(a).getParent() + "/b.wav"));
        // The missing path is expected to raise these two toasts and one more, three in all.
        assertTrue(ShadowToast.showedToast("文件不存在"));
        assertTrue(ShadowToast.showedToast("code:1"));
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void loadCallsBackOnceForEachLoadedFile() throws Exception {
        String a = file("a.wav", (byte) 1);
        String b = file("b.wav", (byte) 2);
        player.jsmethod_load(script.context("load",
                "{\"paths\":[{\"path\":\"" + a + "\"},{\"path\":\"file://" + b + "\"}]}"));
        // Completions arrive by main-looper post, so the test waits for two callbacks before
        // reading them.
        script.await(2);

        assertEquals(Arrays.asList("load success {\"sampleId\":1}", "load success {\"sampleId\":2}"),
                script.callbacks.subList(0, 2).stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void play1PlaysTheLoadedSampleAndStopSoundStopsItsPath() throws Exception {
        String a = file("a.wav", (byte) 1);
        player.jsmethod_load(script.context("load", "{\"paths\":[{\"path\":\"" + a + "\"}]}"));
        script.await(1);

        player.jsmethod_play1(script.context("play1", "{\"sampleId\":1}"));
        // The decoding shadow numbers plays per pool, so these two plays are streams 1 and 2.
        player.jsmethod_play1(script.context("play1", "{\"sampleId\":1}"));
        assertEquals(2, pool().getPathPlaybacks(a).size());
        assertEquals(1f, pool().getPathPlaybacks(a).get(0).leftVolume, 0);

        // both of its streams, 1 and 2, not its sample
        player.jsmethod_stopSound(script.context("stopSound", "{\"paths\":[\"/other.wav\",\"" + a + "\"]}"));
        // /other.wav never played and stops nothing; a's streams stop in the order they were
        // played.
        assertEquals(Arrays.asList(1, 2), pool().stopped);
    }

    @Test
    public void playPlaysEachFileAsItsLoadCompletes() throws Exception {
        String a = file("a.wav", (byte) 1);
        String b = file("b.wav", (byte) 2);
        player.jsmethod_play(script.context("play",
                "{\"paths\":[{\"path\":\"" + a + "\",\"loop\":-1},{\"path\":\"" + b + "\",\"rate\":\"1.5\"}]}"));
        // Nothing plays yet, because the load completions are still waiting on the main looper.
        assertFalse(pool().wasPathPlayed(a));

        ShadowLooper.idleMainLooper();
        assertEquals(-1, pool().getPathPlaybacks(a).get(0).loop);
        assertEquals(1.5f, pool().getPathPlaybacks(b).get(0).rate, 0);
    }

    @Test
    public void widgetSoundsLoadFromTheAppsAssets() throws Exception {
        player.jsmethod_load(script.context("load", "{\"paths\":[{\"path\":\"widget://beep.wav\"}]}"));
        script.await(1);
        assertEquals("load success {\"sampleId\":1}", script.callbacks.get(0));
    }

    @Test
    public void noOrEmptyPathsBuildNoPool() throws Exception {
        player.jsmethod_playSound(script.context("playSound", "{}"));
        player.jsmethod_playSound(script.context("playSound", "{\"paths\":{}}"));
        player.jsmethod_load(script.context("load", "{\"paths\":[]}"));
        player.jsmethod_play(script.context("play", "{}"));
        // None of the four calls may build a pool or show a toast.
        assertNull(ReflectionHelpers.getField(player, "mPool"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void getImageTypeNamesTheHeader() throws Exception {
        // Each file starts with the header bytes of the type expected. The five-byte file, the
        // file of digits and the missing file all give null.
        assertEquals("gif", Utils.getImageType(new File(file("g", "GIF89a....".getBytes()))));
        assertEquals("png", Utils.getImageType(new File(file("p", "\u0089PNG\r\n\u001a\n..".getBytes("ISO-8859-1")))));
        assertEquals("jpg", Utils.getImageType(new File(file("j", "\u00ff\u00d8\u00ff\u00e0..JFIF".getBytes("ISO-8859-1")))));
        assertEquals("exif", Utils.getImageType(new File(file("e", "\u00ff\u00d8\u00ff\u00e1..Exif".getBytes("ISO-8859-1")))));
        assertNull(Utils.getImageType(new File(file("o", "0123456789".getBytes()))));
        assertNull(Utils.getImageType(new File(file("s", "GIF89".getBytes()))));
        assertNull(Utils.getImageType(new File("/no/such")));
    }
}
