/*
 * Gives typed access to the seven child views of the activity_meeting layout, whose root is a
 * ScrollView. inflate builds the layout and hands it to bind. bind looks up each child by id in
 * turn and either returns the binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.dorrobex.ylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrobex.ylib.R;

import org.webrtc.SurfaceViewRenderer;

public final class ActivityMeetingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button create;

  @NonNull
  public final Button exit;

  /**
   * A WebRTC video renderer view. Its lookup is typed through the generic return, so a different
   * view class under that id fails with a ClassCastException at this assignment.
   */
  @NonNull
  public final SurfaceViewRenderer localVideo;

  @NonNull
  public final Button openCamera;

  @NonNull
  public final LinearLayout remoteVideoLl;

  @NonNull
  public final EditText room;

  @NonNull
  public final Button switchCamera;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityMeetingBinding(@NonNull ScrollView rootView, @NonNull Button create,
      @NonNull Button exit, @NonNull SurfaceViewRenderer localVideo, @NonNull Button openCamera,
      @NonNull LinearLayout remoteVideoLl, @NonNull EditText room, @NonNull Button switchCamera) {
    this.rootView = rootView;
    this.create = create;
    this.exit = exit;
    this.localVideo = localVideo;
    this.openCamera = openCamera;
    this.remoteVideoLl = remoteVideoLl;
    this.room = room;
    this.switchCamera = switchCamera;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, so the parent's layout params still apply
    // and addView is done by hand. attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the code after it turns into the error message.
    missingId: {
      id = R.id.create;
      Button create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.localVideo;
      SurfaceViewRenderer localVideo = ViewBindings.findChildViewById(rootView, id);
      if (localVideo == null) {
        break missingId;
      }

      id = R.id.openCamera;
      Button openCamera = ViewBindings.findChildViewById(rootView, id);
      if (openCamera == null) {
        break missingId;
      }

      id = R.id.remoteVideoLl;
      LinearLayout remoteVideoLl = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoLl == null) {
        break missingId;
      }

      id = R.id.room;
      EditText room = ViewBindings.findChildViewById(rootView, id);
      if (room == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      Button switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root throws ClassCastException
      // here.
      return new ActivityMeetingBinding((ScrollView) rootView, create, exit, localVideo,
          openCamera, remoteVideoLl, room, switchCamera);
    }
    // getResourceName yields the full package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
