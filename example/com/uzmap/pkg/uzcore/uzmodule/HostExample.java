/*
 * Runs a file of module calls on a Robolectric-simulated Android host, so that modules can be
 * tried from the command line. main passes the file's path through the "calls" property and runs
 * the single test. run builds a bare host activity, copies files into it, registers two cameras
 * and the microphone source, then carries out each line in order. After each line it pumps the
 * main looper, prints new toasts and the top screen's logs, launches a screen that a module
 * started and closes one that has finished. The lines share the module instances (one per class),
 * the module that ran last, the one tracked screen and the counters that keep toasts and logs from
 * printing twice.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.dorrobex.ylib.YModule;
import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of the hybrid-app engine, for trying the modules here: Robolectric is Android,
 * and this runs a calls file on it, one line each:
 * <pre>
 *   CLASS.METHOD JSON  jsmethod_METHOD of that module (one instance a class), or a static METHOD
 *                      with the JSON array as its arguments
 *   wait MS            time passes
 *   click ID           clicks the view with that id name on the screen on top
 *   mic WAV            the microphone plays that 16-bit mono WAV, at the recording's rate
 * </pre>
 * It prints each callback and toast, saves a screenshot of each screen a module starts, hands a
 * finished screen's result to that module, and calls onClean at the end. Files in example/fs are
 * copied into the app's files, where fs:// paths lie.
 */
@RunWith(HostExample.AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostExample.DecodingSoundPool.class)
public class HostExample {

    /**
     * args[0] is the calls file; it goes through a system property because JUnit builds the test
     * class itself and passes it no arguments. The process exits with 1 when any failure occurs,
     * after printing each trace.
     */
    public static void main(String[] args) {
        System.setProperty("calls", args[0]);
        // JUnitCore honours @RunWith, so the test runs inside AppRunner's Robolectric environment.
        List<Failure> failures = new JUnitCore().run(HostExample.class).getFailures();
        failures.forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    /** Runs on the app's own resources and assets, without those the tests add. */
    public static class AppRunner extends RobolectricTestRunner {
        public AppRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /**
         * Starts from every default build property and changes only android_resource_apk, so that
         * Robolectric reads resources from target/resources.apk.
         */
        @Override
        protected Properties getBuildSystemApiProperties() {
            Properties properties = new Properties();
            properties.putAll(super.getBuildSystemApiProperties());
            properties.setProperty("android_resource_apk", "target/resources.apk");
            return properties;
        }
    }

    /**
     * Completes a SoundPool load as a decoder would: a file that exists loads, another fails; an
     * asset's file descriptor loads when it is valid and not empty. Each play gets a stream of its
     * own. Says what the speaker plays and stops, and when a pool is released.
     */
    @Implements(SoundPool.class)
    public static class DecodingSoundPool extends ShadowSoundPool {
        /**
         * Stream ids handed out by this pool's plays: 1, 2, 3 and so on, never reset. Two plays
         * therefore return streams 1 and 2, which SoundPlayerTest expects to see stopped.
         */
        private int streams;

        @Implementation
        @Override
        protected int load(String path, int priority) {
            // Only an existing regular file counts as readable; a directory or a missing path has
            // its load reported as failed.
            return decode(path, priority, new File(path).isFile());
        }

        @Implementation
        protected int _load(FileDescriptor fd, long offset, long length, int priority) {
            // The pseudo-path "fd:" plus the offset stands for the sound in the shadow's records
            // and in the load notification.
            return decode("fd:" + offset, priority, fd.valid() && length > 0);
        }

        @Override
        protected int _play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
            // super._play records the playback, so that getPathPlaybacks and wasPathPlayed can see
            // it; the id returned is the pool's own counter, not the shadow's.
            super._play(soundId, leftVolume, rightVolume, priority, loop, rate);
            System.out.println("sound " + soundId + " plays as stream " + (++streams) + ", volume " + leftVolume
                    + "/" + rightVolume + ", loop " + loop + ", rate " + rate);
            return streams;
        }

        @Implementation
        protected void stop(int streamId) {
            // Only prints; the parent shadow is not told, and SoundPlayerTest's subclass replaces
            // this with a record.
            System.out.println("stream " + streamId + " stops");
        }

        @Implementation
        protected void native_release() {
            System.out.println("pool released");
        }

        /**
         * super.load assigns and returns the sound id straight away. The completion is posted to
         * the main looper, so listeners hear of it only when that looper next runs (pass here,
         * idleMainLooper in tests), as they would from a real decoder.
         */
        private int decode(String path, int priority, boolean readable) {
            int soundId = super.load(path, priority);
            new Handler(Looper.getMainLooper()).post(() -> notifyPathLoaded(path, readable));
            return soundId;
        }
    }

    /** A microphone that plays a WAV file's samples as they fall due, from the first read on. */
    static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The WAV's 16-bit samples, each played once; after the last one, reads return 0.
         */
        private final short[] samples;
        /**
         * Set by recordingAt from the recorder's sample rate; while it is 0, no sample ever falls
         * due.
         */
        private int rate;
        /**
         * -1 until the first read, which starts the clock that decides how many samples are due.
         */
        private long start = -1;
        /**
         * Index of the next sample to hand out; it only grows, so a recorder made later resumes
         * where the last one stopped.
         */
        private int played;

        Microphone(short[] samples) {
            this.samples = samples;
        }

        /**
         * Returns this, so the source provider hands the same microphone to every new recorder,
         * each time with that recorder's rate.
         */
        Microphone recordingAt(int sampleRate) {
            rate = sampleRate;
            return this;
        }

        /**
         * Walks the RIFF chunks that follow the 12-byte header; each chunk has a 4-byte id and a
         * 4-byte little-endian size. With a 16-byte fmt chunk at 12, the next chunk is at 12 + 8 +
         * 16 = 36 and the samples start at 44. The format fields are not read, and a file with no
         * data chunk throws IndexOutOfBoundsException once the walk runs past the end.
         */
        static short[] readWav(String file) throws Exception {
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(file))).order(ByteOrder.LITTLE_ENDIAN);
            int chunk = 12;
            while (wav.getInt(chunk) != 0x61746164) { // "data"
                chunk += 8 + wav.getInt(chunk + 4);
            }
            // Takes every byte from the chunk body to the end of the file; byteArray2ShortArray
            // reads them as little-endian pairs and drops an odd last byte.
            byte[] data = Arrays.copyOfRange(wav.array(), chunk + 8, wav.capacity());
            return YModule.byteArray2ShortArray(data, data.length);
        }

        /**
         * Returns immediately even when isBlocking is set, with however many samples have fallen
         * due. synchronized keeps start and played consistent across reading threads.
         */
        @Override
        public synchronized int readInFloatArray(float[] buffer, int offset, int size, boolean isBlocking) {
            if (start < 0) {
                start = System.nanoTime();
            }
            // Counts the samples due since the first read, capped at the file length. For example,
            // at 16000 Hz, 250 ms after the first read 4000 are due.
            long due = Math.min(samples.length, (System.nanoTime() - start) * rate / 1_000_000_000L);
            // Never more than asked for: with 3000 played, 4000 due and a size of 640, it returns
            // 640. It is 0 when the reads have caught up or the file is used up.
            int count = (int) Math.min(size, due - played);
            for (int i = 0; i < count; i++) {
                // Dividing by 32768 scales a 16-bit sample into the range -1 to just under 1.
                buffer[offset + i] = samples[played++] / 32768f;
            }
            return count;
        }
    }

    /**
     * Keyed by module class and created on first use by call; insertion order decides the order of
     * onClean at the end.
     */
    private final Map<Class<?>, UZModule> modules = new LinkedHashMap<>();
    /**
     * Silent until a mic line replaces it. The provider reads this field whenever an AudioRecord
     * is created, so a new WAV reaches only recorders made after that line.
     */
    private Microphone microphone = new Microphone(new short[0]);
    private Activity host;
    /**
     * Set by each jsmethod call but not by static calls; closeFinishedScreen hands this module the
     * result of the screen that closes.
     */
    private UZModule lastModule;
    /**
     * The one screen on top; null when no module screen is open.
     */
    private ActivityController<? extends Activity> screen;
    /**
     * -1 for a screen started with plain startActivity, which then gets no onActivityResult.
     */
    private int screenRequestCode;
    /**
     * These counters record how far the shadow's toast and log lists have been printed, so each
     * entry prints once.
     */
    private int toastsPrinted;
    private int logsPrinted;
    /**
     * Numbers the screenshot files in the order the screens open.
     */
    private int screenshots;

    @Test
    public void run() throws Exception {
        // A plain activity, set up through resume; the modules' web view belongs to it, so their
        // startActivity calls land on its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        copyFiles(Paths.get("example/fs"), host.getFilesDir().toPath());
        // Id 0 faces back and id 1 faces front; MeetingActivity scans ids in that order.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The lambda runs for each AudioRecord created and reads the microphone field at that
        // moment.
        ShadowAudioRecord.setSourceProvider((AudioRecord record) -> microphone.recordingAt(record.getSampleRate()));
        // Prints each module callback as method, kind and JSON, shortened; the finished flag is
        // not used.
        UZWebView webView = new UZWebView(host, (method, kind, json, finished) ->
                System.out.println(shorten(method + " " + kind + " " + json)));

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            // Blank lines and lines that start with # are skipped and not echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits only at the first run of whitespace, so the JSON argument may contain spaces:
            // for example "wait 500" gives "wait" and "500".
            String[] words = line.split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            if (words[0].equals("wait")) {
                // The argument must be a whole number of milliseconds; anything else throws and
                // fails the run.
                pass(Long.parseLong(arg));
            } else if (words[0].equals("click")) {
                Activity top = screen.get();
                // The id name is looked up in the top screen's own package resources, and the
                // view's click listener runs at once.
                top.findViewById(top.getResources().getIdentifier(arg, "id", top.getPackageName())).performClick();
            } else if (words[0].equals("mic")) {
                microphone = new Microphone(Microphone.readWav(arg));
            } else {
                call(webView, words[0], arg);
            }
            // The order matters: due main-looper work runs first, then the output, then a newly
            // started screen opens before a finished one is checked. A click that finishes the
            // screen is therefore closed on the same line.
            pass(0);
            printToastsAndScreenLogs();
            launchStartedScreen();
            closeFinishedScreen();
        }
        // Every module ever created gets onClean once, in the order of its first call.
        for (UZModule module : modules.values()) {
            module.onClean();
        }
    }

    private void call(UZWebView webView, String target, String json) throws Exception {
        // The last dot separates class from method, so the class keeps its package: "a.b.C.m"
        // gives class a.b.C and method m.
        int dot = target.lastIndexOf('.');
        Class<?> type = Class.forName(target.substring(0, dot));
        String name = target.substring(dot + 1);
        // A public method named jsmethod_ plus the name is matched by name alone, and the first
        // one found wins.
        Method jsmethod = Stream.of(type.getMethods())
                .filter(method -> method.getName().equals("jsmethod_" + name)).findFirst().orElse(null);
        if (jsmethod != null) {
            UZModule module = modules.get(type);
            if (module == null) {
                // Each module class needs a public constructor that takes the UZWebView; it is
                // built once and reused by later lines.
                module = (UZModule) type.getConstructor(UZWebView.class).newInstance(webView);
                modules.put(type, module);
            }
            lastModule = module;
            // An empty argument becomes {}, so a line may name a jsmethod with no JSON.
            JSONObject param = new JSONObject(json.isEmpty() ? "{}" : json);
            jsmethod.invoke(module, new UZModuleContext(webView, name, param));
            return;
        }
        // Otherwise the argument must be a JSON array, matched by name and parameter count against
        // public methods and invoked with no receiver. For example, "YModule.byteArray2ShortArray
        // [[52,18,254,255],4]" passes byte[] {52,18,-2,-1} and 4, and prints the returned short[]
        // as [4660,-2].
        JSONArray values = new JSONArray(json);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == values.length()) {
                Object[] args = new Object[values.length()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = argument(method.getParameterTypes()[i], values.get(i));
                }
                // JSONObject.wrap turns arrays into JSON arrays; a void method prints "returns
                // null".
                System.out.println(name + " returns " + JSONObject.wrap(method.invoke(null, args)));
                return;
            }
        }
        // Neither kind of method matched, so the run fails on this line.
        throw new NoSuchMethodException(target);
    }

    /** A callback line of over 400 characters keeps its start and its end. */
    private static String shorten(String line) {
        // For example, a 1000-character line keeps characters 0 to 299, then " … ", then the last
        // 60, which makes 363 characters.
        return line.length() <= 400 ? line : line.substring(0, 300) + " … " + line.substring(line.length() - 60);
    }

    /**
     * JSON strings become File objects where the parameter asks for one. Arrays become byte[] or
     * short[] by truncating each number: 255 becomes -1 as a byte, 70000 becomes 4464 as a short,
     * and a non-number becomes 0. Other values pass as parsed, and reflection unboxes them for
     * primitive parameters.
     */
    private static Object argument(Class<?> type, Object value) {
        if (type == File.class) {
            return new File((String) value);
        }
        if (type == byte[].class || type == short[].class) {
            JSONArray array = (JSONArray) value;
            byte[] bytes = new byte[array.length()];
            short[] shorts = new short[array.length()];
            for (int i = 0; i < array.length(); i++) {
                bytes[i] = (byte) array.optInt(i);
                shorts[i] = (short) array.optInt(i);
            }
            return type == byte[].class ? bytes : shorts;
        }
        return value;
    }

    /** Lets time pass: background threads run, and the main looper with them. */
    private static void pass(long millis) throws InterruptedException {
        // pass(0) still goes round once, with a zero sleep, so due main-looper work always runs.
        // pass(25) goes round about three times.
        long end = System.currentTimeMillis() + millis;
        do {
            // Moves the main looper's clock on by 10 ms and runs what falls due, while the sleep
            // gives background threads real time to post to the looper.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(millis == 0 ? 0 : 10);
        } while (System.currentTimeMillis() < end);
    }

    /** Toasts, and what the screen on top logs under its own name. */
    private void printToastsAndScreenLogs() {
        // The application shadow keeps every toast shown; only those past toastsPrinted are new.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            // The text is read from the toast's shadow by reflection, from its "text" field.
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsPrinted)), "text");
            System.out.println("toast " + text);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsPrinted < logs.size(); logsPrinted++) {
            // Only entries whose tag is the top screen's simple class name are printed, such as
            // MeetingActivity's. The rest, including everything logged while no screen is open,
            // are passed over for good.
            if (screen != null && logs.get(logsPrinted).tag.equals(screen.get().getClass().getSimpleName())) {
                System.out.println("log " + logs.get(logsPrinted).msg);
            }
        }
    }

    private void launchStartedScreen() throws Exception {
        // Both plain and for-result starts are queued here, a plain one with request code -1. Only
        // one is taken per line, so a second screen started on the same line opens after the next
        // line.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        if (started == null) {
            return;
        }
        Intent intent = started.intent;
        // The started class must be an Activity; otherwise asSubclass throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the module's intent, so extras such as roomID reach onCreate; setup takes it
        // through create, start and resume.
        screen = Robolectric.buildActivity(type, intent).setup();
        screenRequestCode = started.requestCode;
        // Lets the work posted during setup run before the view is drawn.
        pass(0);
        View root = screen.get().getWindow().getDecorView();
        // The class's native graphics mode makes the drawn pixels real, so the PNG shows the
        // laid-out screen.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // For example, the first screen opened, a MeetingActivity, is saved as
        // target/screens/1-MeetingActivity.png.
        File file = new File("target/screens/" + (++screenshots) + "-" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + type.getSimpleName() + " shown, screenshot " + file.getAbsolutePath());
    }

    /** A finished screen closes; one started for a result hands it to the module that started it. */
    private void closeFinishedScreen() {
        // Nothing happens while no screen is open or the screen on top has not called finish.
        if (screen == null || !screen.get().isFinishing()) {
            return;
        }
        ShadowActivity finished = shadowOf(screen.get());
        System.out.println("screen " + screen.get().getClass().getSimpleName() + " closed");
        // Skipped for plain starts (-1), which have no result to return.
        if (screenRequestCode >= 0) {
            lastModule.onActivityResult(screenRequestCode, finished.getResultCode(), finished.getResultIntent());
        }
        // Taking the screen down to destroy runs its onDestroy, where MeetingActivity releases its
        // camera; clearing screen lets the next start take over.
        screen.pause().stop().destroy();
        screen = null;
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // ShadowCamera serves this info to Camera.getNumberOfCameras and getCameraInfo.
        ShadowCamera.addCameraInfo(id, info);
    }

    private static void copyFiles(Path from, Path to) throws Exception {
        // Without an example/fs directory there is nothing to copy.
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> files = Files.walk(from)) {
            // The walk lists the root itself first and each directory before its contents, so the
            // target directories exist before their files are copied. The root maps to the target
            // itself.
            for (Path file : (Iterable<Path>) files::iterator) {
                // The relative path is resolved as a string, so the two paths need not share a
                // file system provider; files already present are overwritten.
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
