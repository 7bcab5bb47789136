/*
 * Records microphone audio as float PCM at 8000 Hz on a background thread and streams it to the
 * script side through the context given at start. The thread sends a level value about every 100
 * ms, and every 500 ms it sends the batch of raw samples gathered since the last send.
 * jsmethod_staraudio and jsmethod_stopaudio drive the loop through stopFlag, and isGetVoiceRun
 * turns away a second start until the thread stops. onActivityResult answers only the context
 * stored by jsmethod_startMeetingActivityForResult, so that call must come first.
 */
package com.dorrobex.ylib;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YModule extends UZModule {
    private static final String TAG = "AudioRecord";

    static final int         ACTIVITY_REQUEST_CODE_A     = 100;
    static final int SAMPLE_RATE_IN_HZ=8000;
    /**
     * Computed once at class load. The platform returns a size in bytes, and the recorder takes it
     * as its buffer size. The read loop uses the same number as a count of floats, so each read
     * asks for up to BUFFER_SIZE samples.
     */
    static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            //音频录制的声道，使用默认声道
            AudioFormat.CHANNEL_IN_DEFAULT,
            //音频数据格式:PCM 浮点，每个样本为float
            AudioFormat.ENCODING_PCM_FLOAT);

    boolean isGetVoiceRun;

    Lock lock = new ReentrantLock();   //锁对象

    boolean stopFlag = false;

    /**
     * Used only as a monitor for timed 5 ms waits. No method here notifies it, so each wait runs
     * its full length unless the thread is interrupted.
     */
    Object mLock = new Object();
    /**
     * 音频获取源
     */
    AudioRecord mAudioRecord;

    private UZModuleContext mJsCallback;


    private byte[] convertTo16Bit(float[] buffer, int bufferReadResult) {
        short[] audio = new short[buffer.length];
        for(int i = 0; i < buffer.length; i ++) {
            audio[i] = (short)(buffer[i] * 32768.0F);
        }
        return toByteArray(audio);
    }


    private short[] convertToShort(float[] buffer, int bufferReadResult) {
        // Only the first bufferReadResult floats are converted, so stale values past the last read
        // stay out of the level; 0.5 gives 16384 and -0.25 gives -8192.
        short[] audio=new short[bufferReadResult];
        for(int i = 0; i < bufferReadResult; i ++) {
            audio[i] = (short)(buffer[i] * 32768.0F);
        }
        return audio;
    }

    /**
     * 输出的字节数据除以2 就是原始的音频流数据
     */
    private byte [] toByteArray( short [] data ) {
        int sound = 0;
        // Two bytes per sample, low byte first: 0x1234 gives 0x34 then 0x12, and -2 gives 0xFE
        // then 0xFF, because the narrowing cast keeps only the low eight bits after the arithmetic
        // shift.
        byte[] ret = new byte[(data.length<<1)];
        for( int i=0; i<data.length; i++) {
            int pos = i << 1;
            sound = data[i];
            ret[pos] = (byte )sound;
            sound = sound >> 8;
            ret[pos+1] = (byte )sound;
        }
        return ret;
    }
    public YModule(UZWebView webView) {
        super(webView);
    }


    /**
     * 开始录音，定时回传分贝值和录到的音频数据
     *
     * @param moduleContext UZModuleContext
     */

    public void getNoiseLevel(UZModuleContext moduleContext){
        // A start while a thread is still recording is only logged. The new context gets no
        // callback, and the running thread keeps reporting to its own.
        if (isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }else {
            Log.e(TAG, "开始录");
        }

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_FLOAT, BUFFER_SIZE);
        // The thread keeps its own recorder: a start right after a stop replaces mAudioRecord
        // while the previous thread is still finishing with its own.
        final AudioRecord audioRecord = mAudioRecord;

        // Without the microphone permission, or with the microphone busy, the recorder is left
        // uninitialized and nothing is recorded.
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {

        } else {
            Log.e("sound", "mAudioRecord初始化失败");
            audioRecord.release();
            return;
        }
        isGetVoiceRun = true;
        Log.e(TAG, "mAudioRecord初始化完成");

        new Thread(new Runnable() {
            @Override
            public void run() {
                audioRecord.startRecording();
                float[] buffer = new float[BUFFER_SIZE];
                JSONArray array = new JSONArray();
                Log.e(TAG, "run thread BUFFER_SIZE = " + BUFFER_SIZE);


                long loopStartTime = System.currentTimeMillis();
                long loopSaveTime = loopStartTime;
                // This thread's own flag, as a new start sets isGetVoiceRun again.
                boolean running = true;
                while (running) {
                    // stopFlag is read under the same lock that jsmethod_stopaudio uses. After a
                    // stop, this pass still reads once and sends the final batch, because the
                    // check at the save step sees running as false.
                    lock.lock();    //加锁

                    if (stopFlag) {
                        isGetVoiceRun = running = false;
                    }

                    lock.unlock();   //释放锁

                    //r是实际读取的数据长度
                    JSONObject jsonObject = new JSONObject();
                    // Returns at once with the number of floats copied, 0 when nothing is
                    // buffered, or a negative error code, which adds no samples and skips the
                    // level step.
                    int r = audioRecord.read(buffer, 0, BUFFER_SIZE, AudioRecord.READ_NON_BLOCKING);
                    if (r == 0) {
                        synchronized (mLock) {
                            try {
                                mLock.wait(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Each float is widened to double. put rejects NaN and infinite values with an
                    // exception that the empty catch drops, so such samples are left out of the
                    // batch.
                    for (int j = 0; j < r; j++) {
                        try {
                            array.put(buffer[j]);
                        } catch (Exception e) {
                        }
                    }

                    long currentTime = System.currentTimeMillis();
                    // One level each 100 ms, from a read that returns data.
                    if (currentTime - loopStartTime >= 100 && r > 0) {
                        loopStartTime = currentTime;
                        // The level comes from the current read only: each 16-bit sample is
                        // squared, the squares are summed in a long, and 10·log10 of their mean is
                        // taken. Each square fits an int, being at most 2^30. Samples all at 0.5
                        // give 16384, a mean square of 268435456, and about 84.3.
                        short[] volumeArray = convertToShort(buffer, r);
                        long v = 0;
                        for (int i = 0; i < volumeArray.length; i++) {
                            v += volumeArray[i] * volumeArray[i];
                        }

                        if(volumeArray.length > 0){
                            double volume = 10 * Math.log10((double) v / volumeArray.length);
                            try {
                                // For a read of all zeros the mean is 0 and log10 gives negative
                                // infinity, which put rejects, so the object is sent without
                                // fenbei.
                                jsonObject.put("fenbei", volume);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // jsonObject is made once per pass. When the level and the batch fall
                            // due in the same pass, the batch is added to the object already sent,
                            // and it goes out again with both keys.
                            moduleContext.success(jsonObject,false);
                            Log.d(TAG, "分贝值:" + volume + "  read lenth = " + r + "  buffer.length = " + buffer.length);
                        }


                    }

                    // A batch goes out every 500 ms and once more on the last pass, even when
                    // empty, in which case sylen is 0.
                    if (currentTime - loopSaveTime >= 500 || !running) {
                        loopSaveTime = currentTime;

                        try {
                            jsonObject.put("shengyin", array);
                            jsonObject.put("sylen",array.length());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        moduleContext.success(jsonObject, false);

                        //这样清空array
                        array = new JSONArray();
                    }
                    // Sets the polling rate: one pass about every 5 ms, or 10 ms after an empty
                    // read, which also bounds how soon a stop is seen.
                    synchronized (mLock) {
                        try {
                            mLock.wait(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //停止录音，即停止AudioRecord,此时AudioRecord对象为null
                audioRecord.stop();

                audioRecord.release();
                mAudioRecord = null;
            }
        }).start();


    }

    /**
     * stopFlag is cleared here without the lock, before the isGetVoiceRun check. A start sent
     * before the running thread has seen a stop leaves that thread recording and is itself turned
     * away.
     */
    public void jsmethod_staraudio(UZModuleContext context) {
        stopFlag = false;
        getNoiseLevel(context);
    }

    /**
     * Only raises the flag. The thread ends on its next pass, sends the final batch and releases
     * its recorder, and the context passed here gets no reply.
     */
    public void jsmethod_stopaudio(UZModuleContext context) {
        lock.lock();    //加锁
        stopFlag = true;
        lock.unlock();   //释放锁
    }

    /**
     * 将byte数据转换成short数据
     */
    public static short[] byteArray2ShortArray( byte [] data, int items ) {
        // items is a byte count, so an odd last byte is ignored. Bytes are read low first, and
        // masking with 0xff keeps the low byte's sign from filling the high bits: 0xFE, 0xFF gives
        // -2.
        short[] retVal = new short[items/2];
        for (int i = 0; i < retVal.length; i++)
            retVal[i] = (short) ((data[i*2] & 0xff) | (data[i * 2 + 1] & 0xff) << 8);
        return retVal;
    }

    /**
     * 将short数据转换成byte数据
     */
    public static byte[] ShortArray2byteArray(short [] sin) {
        final byte bLocalArr[] = new byte[sin.length * 2];
        for(int i = 0 ; i < sin.length; i++){
            int[] sh = new int[]{0,8};
            for(int j = 0 ; j < sh.length; j++){
                bLocalArr[j + i*2] = (byte) (( sin[i] >>> sh[j] )&0xFF);
            }
        }
        return bLocalArr;
    }

    public void jsmethod_startMeetingActivity(UZModuleContext moduleContext) {
        Log.d(TAG,"jsmethod_startMeetingActivity 开始调用");
        Intent meetingActivity = new Intent(context(), MeetingActivity.class);
        Log.d(TAG,"jsmethod_startMeetingActivity 初始化active");
        meetingActivity.putExtra("roomID", moduleContext.optString("roomID"));
        Log.d(TAG,"jsmethod_startMeetingActivity 传入参数");
        startActivity(meetingActivity);
    }

    public void jsmethod_startMeetingActivityForResult(UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        Intent meetingActivity = new Intent(context(), MeetingActivity.class);
        meetingActivity.putExtra("roomID", moduleContext.optString("roomID"));
        meetingActivity.putExtra("needResult", true);
        startActivityForResult(meetingActivity, ACTIVITY_REQUEST_CODE_A);
    }
    
    public void jsmethod_startMyDemoActivity(UZModuleContext moduleContext) {
        Log.e(TAG,"jsmethod_startMyDemoActivity 开始调用");
        Intent myDemoActivity = new Intent(context(), MyDemoActivity.class);
        Log.e(TAG,"jsmethod_startMyDemoActivity 初始化active");
        myDemoActivity.putExtra("roomID", moduleContext.optString("roomID"));
        Log.e(TAG,"jsmethod_startMyDemoActivity 传入参数");
        startActivity(myDemoActivity);
    }

    /**
     * The meeting screen started for a result has closed: the stored context gets the result code
     * and the room it returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ACTIVITY_REQUEST_CODE_A) {
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("resultCode", resultCode);
            // data is null when the activity returns no intent, and getStringExtra gives null when
            // the extra is absent. Putting null removes the key in org.json, so roomID is then
            // left out of the reply.
            ret.put("roomID", data == null ? null : data.getStringExtra("roomID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mJsCallback.success(ret, true);
    }

}
