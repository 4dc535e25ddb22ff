/*
 * Looks up LocalRecordVideoActivity's five views (title bar, record player, record list, refresh
 * layout and tip view) by id and stores them in its fields; unbind sets them back to null. No
 * click listeners are set.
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
import com.welravia.player.LocalRecordVideoView;

public class LocalRecordVideoActivity_ViewBinding implements Unbinder {
  private LocalRecordVideoActivity target;

  @UiThread
  public LocalRecordVideoActivity_ViewBinding(LocalRecordVideoActivity target) {
    // The decor view is the search root; each lookup throws if its id is missing or the view has
    // another type.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalRecordVideoActivity_ViewBinding(LocalRecordVideoActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.gsyVideoPlayer, "field 'gsyVideoPlayer'", LocalRecordVideoView.class);
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);
  }

  @Override
  public void unbind() {
    LocalRecordVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, any later unbind call throws above.
    this.target = null;

    target.titleBar = null;
    target.gsyVideoPlayer = null;
    target.rvRecordList = null;
    target.swipeRefreshLayout = null;
    target.tipView = null;
  }
}
