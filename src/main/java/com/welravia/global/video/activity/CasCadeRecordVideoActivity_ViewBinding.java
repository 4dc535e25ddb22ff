/*
 * Wires the record activity's five bound view fields to views found by id, either in the
 * activity's window or in a given root view, and nulls them again on unbind.
 */
package com.welravia.global.video.activity;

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

public class CasCadeRecordVideoActivity_ViewBinding implements Unbinder {
  private CasCadeRecordVideoActivity target;

  @UiThread
  public CasCadeRecordVideoActivity_ViewBinding(CasCadeRecordVideoActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CasCadeRecordVideoActivity_ViewBinding(CasCadeRecordVideoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or has a different type. The quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.gsyVideoPlayer, "field 'gsyVideoPlayer'", SpeedControlVideoView.class);
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);
  }

  @Override
  public void unbind() {
    CasCadeRecordVideoActivity target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.gsyVideoPlayer = null;
    target.rvRecordList = null;
    target.swipeRefreshLayout = null;
    target.tipView = null;
  }
}
