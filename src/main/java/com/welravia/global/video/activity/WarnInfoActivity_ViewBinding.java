/*
 * Connects the activity's annotated view fields to the views in its layout, and clears them again.
 * The one-argument constructor searches under the window's decor view, so the content view must
 * already be set. The two-argument constructor finds each id and casts it, and fails if a view is
 * missing or of another type. unbind sets all five fields back to null and may be called only
 * once.
 */
package com.welravia.global.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.global.video.R;
import com.welravia.global.video.view.StatusBar;
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.TitleBar;

public class WarnInfoActivity_ViewBinding implements Unbinder {
  private WarnInfoActivity target;

  @UiThread
  public WarnInfoActivity_ViewBinding(WarnInfoActivity target) {
    // Uses the decor view as the root, which is why ButterKnife.bind runs in initUI after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarnInfoActivity_ViewBinding(WarnInfoActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvWarnInfo = Utils.findRequiredViewAsType(source, R.id.rv_warn_info, "field 'rvWarnInfo'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);
    target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnInfoActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvWarnInfo = null;
    target.swipeRefreshLayout = null;
    target.tipView = null;
    target.stStatus = null;
  }
}
