/*
 * Looks up every view the video playback screen's fields need from a root view, casts each to its
 * declared widget type and stores it on the activity. Clicks on seven of those views are routed to
 * the activity's onClick through debouncing listeners. Each of the seven clickable views is also
 * kept in a private field so that unbind can later detach its listener. The constructor does all
 * binding at once, so a missing id or a wrong widget type fails at construction rather than at
 * first use. unbind reverses the work once: it clears the activity's fields, then removes the
 * stored listeners.
 */
package com.welravia.global.video.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;
import com.welravia.global.video.view.StatusBar;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private VideoPlayActivity target;

  /**
   * Each view that receives a click listener is kept in its own field like this one, only so
   * unbind can reset its listener; the other bound views need no such field.
   */
  private View view2131296593;

  private View view2131296689;

  private View view2131296688;

  private View view2131296737;

  private View view2131296735;

  private View view2131296726;

  private View view2131296546;

  /**
   * Binds against the activity window's decor view, so every id below must resolve somewhere in
   * the activity's whole view tree.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds each view under source into target; a required id that is absent makes the lookup throw,
   * and the quoted description names the field and method in that error.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.frameVideoLayout = Utils.findRequiredViewAsType(source, R.id.frame_video_layout, "field 'frameVideoLayout'", FrameLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // Clickable views are looked up untyped first and cast separately, because the same View
    // reference must also be saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_device_name, "field 'llDeviceName' and method 'onClick'");
    target.llDeviceName = Utils.castView(view, R.id.ll_device_name, "field 'llDeviceName'", LinearLayout.class);
    view2131296593 = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled, so rapid taps reach onClick once; the clicked view is passed on so onClick
    // can tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCloudVideo = Utils.findRequiredViewAsType(source, R.id.ll_cloud_video, "field 'llCloudVideo'", LinearLayout.class);
    // Bound without a listener here, so any seek handling is left to the activity.
    target.sbAudio = Utils.findRequiredViewAsType(source, R.id.sb_audio, "field 'sbAudio'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.rb_screenshot, "field 'rbScreenshot' and method 'onClick'");
    target.rbScreenshot = Utils.castView(view, R.id.rb_screenshot, "field 'rbScreenshot'", RadioButton.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_cloud_channel, "field 'rbCloudChannel' and method 'onClick'");
    target.rbCloudChannel = Utils.castView(view, R.id.rb_cloud_channel, "field 'rbCloudChannel'", RadioButton.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_video_record, "field 'rvVideoRecord' and method 'onClick'");
    target.rvVideoRecord = Utils.castView(view, R.id.rv_video_record, "field 'rvVideoRecord'", RadioButton.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_talkback, "field 'rvTalkback' and method 'onClick'");
    target.rvTalkback = Utils.castView(view, R.id.rv_talkback, "field 'rvTalkback'", RadioButton.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_cloud_video, "field 'rvCloudVideo' and method 'onClick'");
    target.rvCloudVideo = Utils.castView(view, R.id.rv_cloud_video, "field 'rvCloudVideo'", RadioButton.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The four direction keys get no click listener here; among the key views, only keyReset is
    // routed to onClick.
    target.keyLeft = Utils.findRequiredViewAsType(source, R.id.key_left, "field 'keyLeft'", ImageView.class);
    target.keyTop = Utils.findRequiredViewAsType(source, R.id.key_top, "field 'keyTop'", ImageView.class);
    target.keyRight = Utils.findRequiredViewAsType(source, R.id.key_right, "field 'keyRight'", ImageView.class);
    target.keyDown = Utils.findRequiredViewAsType(source, R.id.key_down, "field 'keyDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.key_reset, "field 'keyReset' and method 'onClick'");
    target.keyReset = Utils.castView(view, R.id.key_reset, "field 'keyReset'", ImageView.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are plain typed lookups with no listeners, so unbind only needs to null
    // their fields.
    target.rlDevControl = Utils.findRequiredViewAsType(source, R.id.rl_dev_control, "field 'rlDevControl'", RelativeLayout.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.tvTenantName = Utils.findRequiredViewAsType(source, R.id.tv_tenant_name, "field 'tvTenantName'", TextView.class);
    target.tvManufactorName = Utils.findRequiredViewAsType(source, R.id.tv_manufactor_name, "field 'tvManufactorName'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.svDevShow = Utils.findRequiredViewAsType(source, R.id.sv_dev_show, "field 'svDevShow'", ScrollView.class);
    target.rlDevAll = Utils.findRequiredViewAsType(source, R.id.rl_dev_all, "field 'rlDevAll'", RelativeLayout.class);
    // Cast to the app's own StatusBar type; the layout element under this id must be that class or
    // a subclass, or the lookup throws.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", StatusBar.class);
    target.llDeviceNum = Utils.findRequiredViewAsType(source, R.id.ll_device_num, "field 'llDeviceNum'", LinearLayout.class);
    target.llZoomOut = Utils.findRequiredViewAsType(source, R.id.ll_ZoomOut, "field 'llZoomOut'", LinearLayout.class);
    target.llZoomIn = Utils.findRequiredViewAsType(source, R.id.ll_ZoomIn, "field 'llZoomIn'", LinearLayout.class);
    target.tvZoomIn = Utils.findRequiredViewAsType(source, R.id.tv_zoomIn, "field 'tvZoomIn'", TextView.class);
    target.tvZoomOut = Utils.findRequiredViewAsType(source, R.id.tv_zoomOut, "field 'tvZoomOut'", TextView.class);
    target.llTenantName = Utils.findRequiredViewAsType(source, R.id.ll_tenant_name, "field 'llTenantName'", LinearLayout.class);
    target.llDeviceManufactorName = Utils.findRequiredViewAsType(source, R.id.ll_device_manufactor_name, "field 'llDeviceManufactorName'", LinearLayout.class);
    target.llDeviceModel = Utils.findRequiredViewAsType(source, R.id.ll_device_model, "field 'llDeviceModel'", LinearLayout.class);
    target.llDeviceType = Utils.findRequiredViewAsType(source, R.id.ll_device_type, "field 'llDeviceType'", LinearLayout.class);
    target.ivZoomIn = Utils.findRequiredViewAsType(source, R.id.iv_zoomIn, "field 'ivZoomIn'", ImageView.class);
    target.ivZoomOut = Utils.findRequiredViewAsType(source, R.id.iv_zoomOut, "field 'ivZoomOut'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target locally before nulling the field, so the rest of the method can still
    // clear its views.
    VideoPlayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released even if the activity object lives on.
    target.frameVideoLayout = null;
    target.tvStatus = null;
    target.tvDeviceName = null;
    target.llDeviceName = null;
    target.llCloudVideo = null;
    target.sbAudio = null;
    target.rbScreenshot = null;
    target.rbCloudChannel = null;
    target.rvVideoRecord = null;
    target.rvTalkback = null;
    target.rvCloudVideo = null;
    target.view = null;
    target.keyLeft = null;
    target.keyTop = null;
    target.keyRight = null;
    target.keyDown = null;
    target.keyReset = null;
    target.rlDevControl = null;
    target.tvDeviceNum = null;
    target.tvTenantName = null;
    target.tvManufactorName = null;
    target.tvDeviceModel = null;
    target.tvDeviceType = null;
    target.svDevShow = null;
    target.rlDevAll = null;
    target.titleView = null;
    target.llDeviceNum = null;
    target.llZoomOut = null;
    target.llZoomIn = null;
    target.tvZoomIn = null;
    target.tvZoomOut = null;
    target.llTenantName = null;
    target.llDeviceManufactorName = null;
    target.llDeviceModel = null;
    target.llDeviceType = null;
    target.ivZoomIn = null;
    target.ivZoomOut = null;

    // Removing each listener breaks the reference from the view back to target that the anonymous
    // listener holds; the field is then cleared so this binding holds no views either.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
  }
}
