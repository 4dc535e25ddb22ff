/*
 * Connects the activity's five view fields to views looked up by id under a root view, and clears
 * them again on unbind. Each lookup requires the view to exist with the stated type, with the
 * field name used in the error if it does not.
 */
package com.welravia.global.video.video2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.global.video.R;
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.TitleBar;
import com.welravia.player.SpeedControlVideoView;

public class CloudRecordVideoActivityVtwo_ViewBinding implements Unbinder {
  private CloudRecordVideoActivityVtwo target;

  @UiThread
  public CloudRecordVideoActivityVtwo_ViewBinding(CloudRecordVideoActivityVtwo target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudRecordVideoActivityVtwo_ViewBinding(CloudRecordVideoActivityVtwo target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.gsyVideoPlayer, "field 'gsyVideoPlayer'", SpeedControlVideoView.class);
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudRecordVideoActivityVtwo target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind sees null and
    // fails.
    this.target = null;

    target.titleBar = null;
    target.gsyVideoPlayer = null;
    target.rvRecordList = null;
    target.swipeRefreshLayout = null;
    target.tipView = null;
  }
}
