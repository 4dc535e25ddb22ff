/*
 * Looks up the play screen's views inside a source view, stores them in the activity's fields, and
 * routes clicks from five of them to the activity's single onClick method. Every lookup is
 * required, so the constructor fails if an id is missing from the layout or has the wrong view
 * type. unbind reverses the work: it clears each assigned field and detaches the five click
 * listeners. It may run only once per binding.
 */
package com.welravia.global.video.video2.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;
import com.welravia.global.video.view.TitleBar;

public class VideoPlayActivityVtwo_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private VideoPlayActivityVtwo target;

  /**
   * The clickable views are kept here as well, so unbind can still remove their listeners after it
   * has nulled the activity's fields.
   */
  private View llDeviceNameView;

  private View llCloudVideoView;

  private View llWarnInfoView;

  private View llSpeechView;

  private View floatActionButtonView;

  public VideoPlayActivityVtwo_ViewBinding(VideoPlayActivityVtwo target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivityVtwo_ViewBinding(final VideoPlayActivityVtwo target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", View.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.frameVideoLayout = Utils.findRequiredViewAsType(source, R.id.frame_video_layout, "field 'frameVideoLayout'", FrameLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    View view;
    // Found untyped first so the same view can be cast into the field and also given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_device_name, "field 'llDeviceName' and method 'onClick'");
    target.llDeviceName = Utils.castView(view, R.id.ll_device_name, "field 'llDeviceName'", LinearLayout.class);
    llDeviceNameView = view;
    // DebouncingOnClickListener drops clicks that arrive while one is being handled, so rapid taps
    // reach onClick once. Each of the five listeners passes the clicked view, so onClick can tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cloud_video, "field 'llCloudVideo' and method 'onClick'");
    target.llCloudVideo = Utils.castView(view, R.id.ll_cloud_video, "field 'llCloudVideo'", LinearLayout.class);
    llCloudVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warn_info, "field 'llWarnInfo' and method 'onClick'");
    target.llWarnInfo = Utils.castView(view, R.id.ll_warn_info, "field 'llWarnInfo'", LinearLayout.class);
    llWarnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_speech, "field 'llSpeech' and method 'onClick'");
    target.llSpeech = Utils.castView(view, R.id.ll_speech, "field 'llSpeech'", LinearLayout.class);
    llSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two spinners only get fields; no listener is attached to them here.
    target.spinnerSteamType = Utils.findRequiredViewAsType(source, R.id.spinner_steam_type, "field 'spinnerSteamType'", Spinner.class);
    target.spinnerQualityChange = Utils.findRequiredViewAsType(source, R.id.spinner_quality_change, "field 'spinnerQualityChange'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.floatActionButton, "field 'floatActionButton' and method 'onClick'");
    target.floatActionButton = Utils.castView(view, R.id.floatActionButton, "field 'floatActionButton'", FloatingActionButton.class);
    floatActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivityVtwo target = this.target;
    // Guards against a double unbind, which would otherwise reach the already nulled listener
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops holding the activity.
    this.target = null;

    target.titleView = null;
    target.titleBar = null;
    target.frameVideoLayout = null;
    target.tvStatus = null;
    target.tvDeviceName = null;
    target.llDeviceName = null;
    target.llCloudVideo = null;
    target.llWarnInfo = null;
    target.llSpeech = null;
    target.spinnerSteamType = null;
    target.spinnerQualityChange = null;
    target.floatActionButton = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    llDeviceNameView.setOnClickListener(null);
    llDeviceNameView = null;
    llCloudVideoView.setOnClickListener(null);
    llCloudVideoView = null;
    llWarnInfoView.setOnClickListener(null);
    llWarnInfoView = null;
    llSpeechView.setOnClickListener(null);
    llSpeechView = null;
    floatActionButtonView.setOnClickListener(null);
    floatActionButtonView = null;
  }
}
