/*
 * Connects CapturePicsActivity's annotated fields to views found by id, either in the activity's
 * decor view or in a given root, and sends clicks on the back, date, select-all and delete views
 * to the activity's onClick. unbind nulls those fields and detaches the listeners, and may run
 * only once: a second call throws IllegalStateException.
 */
package com.welravia.global.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;

public class CapturePicsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null its fields; nulling it marks the binding as spent.
   */
  private CapturePicsActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View llCaptuerBlackView;
  private View ivCaptureTimeView;
  private View tvAllView;
  private View tvDelView;

  @UiThread
  public CapturePicsActivity_ViewBinding(CapturePicsActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CapturePicsActivity_ViewBinding(final CapturePicsActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the onClick method, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.ll_captuer_black, "field 'llCaptuerBlack' and method 'onClick'");
    target.llCaptuerBlack = Utils.castView(view, R.id.ll_captuer_black, "field 'llCaptuerBlack'", LinearLayout.class);
    llCaptuerBlackView = view;
    // ButterKnife's debouncing listener filters a repeat click arriving right after another before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without click handling only need a typed lookup.
    target.rlCaptureTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_capture_title_bar, "field 'rlCaptureTitleBar'", RelativeLayout.class);
    target.tvCaptureData = Utils.findRequiredViewAsType(source, R.id.tv_capture_data, "field 'tvCaptureData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_capture_time, "field 'ivCaptureTime' and method 'onClick'");
    target.ivCaptureTime = Utils.castView(view, R.id.iv_capture_time, "field 'ivCaptureTime'", ImageView.class);
    ivCaptureTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llCaptureTime = Utils.findRequiredViewAsType(source, R.id.ll_capture_time, "field 'llCaptureTime'", RelativeLayout.class);
    target.rvCapture = Utils.findRequiredViewAsType(source, R.id.rv_capture, "field 'rvCapture'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CapturePicsActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCaptuerBlack = null;
    target.rlCaptureTitleBar = null;
    target.tvCaptureData = null;
    target.ivCaptureTime = null;
    target.llCaptureTime = null;
    target.rvCapture = null;
    target.tvAll = null;
    target.tvDel = null;

    // Listeners are removed so the views no longer hold the activity through their click
    // callbacks.
    llCaptuerBlackView.setOnClickListener(null);
    llCaptuerBlackView = null;
    ivCaptureTimeView.setOnClickListener(null);
    ivCaptureTimeView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
