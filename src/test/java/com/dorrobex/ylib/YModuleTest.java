/*
 * Tests YModule's recording, its byte and short conversions, and the screens it starts. Recording
 * runs through staraudio and stopaudio against a fake ShadowAudioRecord source, and also against a
 * microphone that fails to set up. For screens, a test takes the intent the module started from
 * the web view's activity, builds the screen with it, clicks through, and hands any result back
 * through onActivityResult. RecordingScript keeps each callback as a string of context name, kind
 * and JSON, which the tests compare.
 */
package com.dorrobex.ylib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.RecordingScript;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class YModuleTest {
    private final RecordingScript script = new RecordingScript();
    private final YModule module = new YModule(script.webView);

    /**
     * Plain starts are queued here too, with request code -1, as the camera test checks.
     */
    private IntentForResult started() {
        return shadowOf(script.webView.getActivity()).getNextStartedActivityForResult();
    }

    @Test
    public void staraudioSendsALevelEach100msAndBatchesUntilStopaudio() throws Exception {
        // every sample at 100/32768, read as fast as the module asks
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInFloatArray(float[] buffer, int offset, int size, boolean isBlocking) {
                Arrays.fill(buffer, offset, offset + 40, 100 / 32768f);
                return 40;
            }
        });
        long start = System.currentTimeMillis();
        module.jsmethod_staraudio(script.context("staraudio", "{}"));
        Thread.sleep(300);
        // Since every callback must begin "staraudio success ", a start while recording is
        // expected to send nothing under its own name.
        module.jsmethod_staraudio(script.context("again", "{}"));
        Thread.sleep(800);
        module.jsmethod_stopaudio(script.context("stopaudio", "{}"));
        long elapsed = System.currentTimeMillis() - start;
        // The module clears mAudioRecord when its recording thread ends; waiting for that makes
        // the callback list final.
        while (ReflectionHelpers.getField(module, "mAudioRecord") != null) {
            Thread.sleep(5);
        }

        int levels = 0;
        int batches = 0;
        for (String callback : script.callbacks) {
            assertTrue(callback, callback.startsWith("staraudio success "));
            // 18 is the length of "staraudio success ", so the rest is the JSON.
            JSONObject json = new JSONObject(callback.substring(18));
            if (json.has("fenbei")) {
                levels++;
                assertEquals(40, json.getDouble("fenbei"), 1e-9);
            }
            if (json.has("shengyin")) {
                batches++;
                // Each batch's sylen must equal the length of its shengyin array.
                assertEquals(json.getJSONArray("shengyin").length(), json.getInt("sylen"));
            }
        }
        // Allows at most one level per 100 ms and one batch per 500 ms of elapsed time, plus one.
        // For example, at 1100 ms, levels must number 5 to 12 and batches 2 to 3.
        assertTrue("levels: " + levels, levels >= 5 && levels <= elapsed / 100 + 1);
        assertTrue("batches: " + batches, batches >= 2 && batches <= elapsed / 500 + 1);
        // stopaudio is expected to end with a last batch carrying sylen.
        assertTrue(script.callbacks.get(script.callbacks.size() - 1).contains("\"sylen\""));
    }

    @Test
    public void aStartWhileTheStoppedThreadFinishesRecordsForItselfAlone() throws Exception {
        // finishing opens when the stopped thread makes its last read; restarted holds that read
        // until the new start has been made.
        CountDownLatch finishing = new CountDownLatch(1);
        CountDownLatch restarted = new CountDownLatch(1);
        // the stopped thread's last read waits until the new start is made
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInFloatArray(float[] buffer, int offset, int size, boolean isBlocking) {
                // Only the first read after the stop blocks; the count check lets every later
                // read, by either thread, pass.
                if (!module.isGetVoiceRun && finishing.getCount() > 0) {
                    finishing.countDown();
                    try {
                        restarted.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                Arrays.fill(buffer, offset, offset + 40, 100 / 32768f);
                return 40;
            }
        });
        module.jsmethod_staraudio(script.context("staraudio", "{}"));
        Thread.sleep(150);
        module.jsmethod_stopaudio(script.context("stopaudio", "{}"));
        finishing.await();
        module.jsmethod_staraudio(script.context("again", "{}"));
        // Callbacks from here on that begin "staraudio " can only come from the old thread,
        // finishing after the new start.
        int before = script.callbacks.size();
        restarted.countDown();
        Thread.sleep(400);
        module.jsmethod_stopaudio(script.context("stopaudio", "{}"));
        Thread.sleep(300);

        long first = script.callbacks.subList(before, script.callbacks.size()).stream()
                .filter(callback -> callback.startsWith("staraudio ")).count();
        // The old call may send just its final batch and must not pick up the new recording's
        // samples.
        assertEquals("the first call's last batch only", 1, first);
        assertTrue(script.callbacks.contains("again success {\"fenbei\":40}"));
        String last = script.callbacks.get(script.callbacks.size() - 1);
        assertTrue(last, last.startsWith("again success ") && last.contains("\"sylen\""));
    }

    /** A microphone that another app holds: the recorder is left uninitialized. */
    @Implements(AudioRecord.class)
    public static class BusyMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            // A positive minimum buffer size, so the recorder is still built.
            return 4000;
        }

        @Implementation
        protected int native_setup(Object record, Object attributes, int[] sampleRate, int channelMask,
                int channelIndexMask, int audioFormat, int buffSizeInBytes, int[] sessionId, Parcel source,
                long nativeRecordInJavaObj, int maxSharedAudioHistoryMs, int halInputFlags) {
            // The setup error leaves the recorder uninitialized.
            return AudioRecord.ERROR;
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aBusyMicrophoneStartsNoRecording() throws Exception {
        // The start must return without throwing and must leave isGetVoiceRun false.
        module.jsmethod_staraudio(script.context("staraudio", "{}"));
        // a later start is not refused as still recording
        assertFalse(module.isGetVoiceRun);
    }

    @Test
    public void conversionsAreLittleEndianAndDropAnOddByte() {
        // Pairs are read low byte first: 34 12 gives 0x1234 and FE FF gives 0xFFFE, which is -2.
        // Five bytes make two shorts, and 7F is dropped; the reverse gives back the four bytes.
        assertArrayEquals(new short[] {0x1234, -2},
                YModule.byteArray2ShortArray(new byte[] {0x34, 0x12, (byte) 0xFE, (byte) 0xFF, 0x7F}, 5));
        assertArrayEquals(new byte[] {0x34, 0x12, (byte) 0xFE, (byte) 0xFF},
                YModule.ShortArray2byteArray(new short[] {0x1234, -2}));
    }

    @Test
    public void meetingForResultShowsTheRoomAndExitCallsBackWithIt() throws Exception {
        module.jsmethod_startMeetingActivityForResult(
                script.context("startMeetingActivityForResult", "{\"roomID\":\"room-42\"}"));
        IntentForResult started = started();
        assertEquals(MeetingActivity.class.getName(), started.intent.getComponent().getClassName());
        MeetingActivity screen = Robolectric.buildActivity(MeetingActivity.class, started.intent).setup().get();
        // The roomID extra reaches the screen's room field.
        assertEquals("room-42", ((EditText) screen.findViewById(R.id.room)).getText().toString());

        screen.findViewById(R.id.exit).performClick();
        assertTrue(screen.isFinishing());
        // Clicking exit sets RESULT_OK (-1) with the room, so the callback is expected to report
        // resultCode -1 and roomID.
        module.onActivityResult(started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Collections.singletonList(
                "startMeetingActivityForResult success {\"resultCode\":-1,\"roomID\":\"room-42\"}"), script.callbacks);
    }

    @Test
    public void meetingClosedWithoutAResultCallsBackCancelled() throws Exception {
        module.jsmethod_startMeetingActivityForResult(script.context("startMeetingActivityForResult", "{}"));
        IntentForResult started = started();
        MeetingActivity screen = Robolectric.buildActivity(MeetingActivity.class, started.intent).setup().get();
        // Without a roomID, the field is empty.
        assertEquals("", ((EditText) screen.findViewById(R.id.room)).getText().toString());

        screen.finish();
        // Finishing without setResult leaves RESULT_CANCELED (0) and no intent, so the callback
        // has no roomID.
        module.onActivityResult(started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Collections.singletonList("startMeetingActivityForResult success {\"resultCode\":0}"), script.callbacks);
    }

    @Test
    public void meetingPreviewsTheCameraAndSwitchesIt() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Id 0 faces back and id 1 faces front, so the first open takes 0 and a switch takes 1.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        module.jsmethod_startMeetingActivity(script.context("startMeetingActivity", "{\"roomID\":\"r\"}"));
        IntentForResult started = started();
        // A plain start has request code -1.
        assertEquals(-1, started.requestCode);
        MeetingActivity screen = Robolectric.buildActivity(MeetingActivity.class, started.intent).setup().get();

        screen.findViewById(R.id.openCamera).performClick();
        // The screen's private camera field, read by reflection.
        Camera first = ReflectionHelpers.getField(screen, "mCamera");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(first).isPreviewing());
        // The preview is expected to draw into localVideo's surface holder.
        assertSame(((org.webrtc.SurfaceViewRenderer) screen.findViewById(R.id.localVideo)).getHolder(),
                shadowOf(first).getPreviewDisplay());

        screen.findViewById(R.id.switchCamera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching opens the front camera only after the back one has been released.
        assertTrue(shadowOf(first).isReleased());

        screen.findViewById(R.id.exit).performClick();
        assertTrue(screen.isFinishing());
        // A plain start carries no needResult, so exit leaves the result cancelled with no intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void demoShowsTheRoomAndBtnClosesIt() throws Exception {
        module.jsmethod_startMyDemoActivity(script.context("startMyDemoActivity", "{\"roomID\":\"demo-7\"}"));
        // The started intent carries the roomID through to the demo screen's text.
        MyDemoActivity screen = Robolectric.buildActivity(MyDemoActivity.class, started().intent).setup().get();
        assertEquals("demo-7", ((TextView) screen.findViewById(R.id.text)).getText().toString());

        screen.findViewById(R.id.btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
