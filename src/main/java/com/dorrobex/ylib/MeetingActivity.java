/*
 * Screen for a meeting room: it shows the roomID extra in an editable field and previews a camera
 * on localVideo. openCamera opens a camera with the current facing, which is back at first;
 * switchCamera opens the opposite one; exit finishes. Only one camera is held, in mCamera: every
 * open releases the previous one first, and onDestroy releases the last. Its log lines use TAG,
 * the class's simple name.
 */
package com.dorrobex.ylib;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorrobex.ylib.databinding.ActivityMeetingBinding;

import java.io.IOException;

/**
 * Shows the room YModule passed in "roomID" and previews a camera on localVideo. When started with
 * "needResult", exit returns the room with RESULT_OK.
 */
public class MeetingActivity extends Activity {
    private static final String TAG = "MeetingActivity";

    private ActivityMeetingBinding binding;

    /**
     * The open camera, or null when none is open.
     */
    private Camera mCamera;

    /**
     * Changed only when a camera with the new facing actually opens. If none faces that way, the
     * old camera is still released and no preview runs.
     */
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMeetingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without a roomID extra, the field is empty.
        binding.room.setText(getIntent().getStringExtra("roomID"));

        binding.openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(mFacing);
            }
        });
        binding.switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for whichever facing the current one is not.
                openCamera(mFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            }
        });
        binding.exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain start sets no result, so the caller gets RESULT_CANCELED with no intent.
                // For a result, the room is read from the field as the user left it.
                if (getIntent().getBooleanExtra("needResult", false)) {
                    setResult(RESULT_OK, new Intent().putExtra("roomID", binding.room.getText().toString()));
                }
                finish();
            }
        });
    }

    /** Releases the open camera, then previews the one facing that way on localVideo. */
    private void openCamera(int facing) {
        releaseCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera id, in order, whose facing matches is the one opened.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != facing) {
                continue;
            }
            mCamera = Camera.open(id);
            mFacing = facing;
            try {
                // A failed display hookup is only printed, and the preview still starts.
                mCamera.setPreviewDisplay(binding.localVideo.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCamera.startPreview();
            Log.d(TAG, "camera " + id + " previewing, facing " + facing);
            return;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
