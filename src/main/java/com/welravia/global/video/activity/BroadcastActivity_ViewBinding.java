/*
 * Connects BroadcastActivity's annotated fields to views in its layout and routes its clicks, as ButterKnife's
 * generated bindings do. unbind clears the fields and listeners, and may run only once.
 */
package com.welravia.global.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.welravia.global.video.R;
import com.welravia.global.video.view.TitleBar;

public class BroadcastActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private BroadcastActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's tvStart field is cleared.
   */
  private View tvStartView;

  @UiThread
  public BroadcastActivity_ViewBinding(BroadcastActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastActivity_ViewBinding(final BroadcastActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvBlist = Utils.findRequiredViewAsType(source, R.id.rv_blist, "field 'rvBlist'", RecyclerView.class);
    View view;
    // tv_start is fetched once as a plain View so the same instance fills tvStart and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // The debouncing listener drops clicks that follow another too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBcast = Utils.findRequiredViewAsType(source, R.id.iv_bcast, "field 'ivBcast'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvBusy = Utils.findRequiredViewAsType(source, R.id.tv_busy, "field 'tvBusy'", TextView.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvBlist = null;
    target.tvStart = null;
    target.ivBcast = null;
    target.tvNum = null;
    target.tvBusy = null;
    target.tvFail = null;

    // Detaching the listener drops its captured reference to the target.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
