/*
 * Finds the alarm screen's title bar, list, swipe-refresh container and tip view in a source view
 * and assigns them to the activity's fields. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time. unbind nulls those four fields and may be called only once.
 */
package com.welravia.global.video.video2.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.global.video.R;
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.TitleBar;

public class WarnInfoActivityVtwo_ViewBinding implements Unbinder {
  private WarnInfoActivityVtwo target;

  public WarnInfoActivityVtwo_ViewBinding(WarnInfoActivityVtwo target) {
    // The decor view is the search root, so setContentView must run first, as it does in onCreate
    // before initUI binds.
    this(target, target.getWindow().getDecorView());
  }

  public WarnInfoActivityVtwo_ViewBinding(WarnInfoActivityVtwo target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvWarnInfo = Utils.findRequiredViewAsType(source, R.id.rv_warn_info, "field 'rvWarnInfo'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);
  }

  @Override
  public void unbind() {
    WarnInfoActivityVtwo target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvWarnInfo = null;
    target.swipeRefreshLayout = null;
    target.tipView = null;
  }
}
