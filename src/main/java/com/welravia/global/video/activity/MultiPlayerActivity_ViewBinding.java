/*
 * Connects MultiPlayerActivity's annotated fields to views in its layout and routes its clicks, as ButterKnife's
 * generated bindings do. unbind clears the fields and listeners, and may run only once.
 */
package com.welravia.global.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.welravia.global.video.R;
import com.welravia.global.video.view.StatusBar;
import com.welravia.global.video.view.TitleBar;

/**
 * No separate View fields are kept; listeners are reached through the target's own fields via
 * clickable, so those fields must still be set whenever clickable is called.
 */
public class MultiPlayerActivity_ViewBinding implements Unbinder {
  private MultiPlayerActivity target;


  @UiThread
  public MultiPlayerActivity_ViewBinding(MultiPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiPlayerActivity_ViewBinding(final MultiPlayerActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
    target.rlHome1 = Utils.findRequiredViewAsType(source, R.id.rl_home1, "field 'rlHome1'", RelativeLayout.class);
    target.rlHome2 = Utils.findRequiredViewAsType(source, R.id.rl_home2, "field 'rlHome2'", RelativeLayout.class);
    target.rlHome3 = Utils.findRequiredViewAsType(source, R.id.rl_home3, "field 'rlHome3'", RelativeLayout.class);
    target.rlHome4 = Utils.findRequiredViewAsType(source, R.id.rl_home4, "field 'rlHome4'", RelativeLayout.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num4, "field 'tvNum4'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.ivFullScreen1 = Utils.findRequiredViewAsType(source, R.id.iv_full_screen1, "field 'ivFullScreen1'", ImageView.class);
    target.ivFullScreen2 = Utils.findRequiredViewAsType(source, R.id.iv_full_screen2, "field 'ivFullScreen2'", ImageView.class);
    target.ivFullScreen3 = Utils.findRequiredViewAsType(source, R.id.iv_full_screen3, "field 'ivFullScreen3'", ImageView.class);
    target.ivFullScreen4 = Utils.findRequiredViewAsType(source, R.id.iv_full_screen4, "field 'ivFullScreen4'", ImageView.class);
    // The four add icons, the four video frames and the number labels are bound as fields only; no
    // listener is set on them here.
    target.ivAdd1 = Utils.findRequiredViewAsType(source, R.id.iv_add1, "field 'ivAdd1'", ImageView.class);
    target.ivAdd2 = Utils.findRequiredViewAsType(source, R.id.iv_add2, "field 'ivAdd2'", ImageView.class);
    target.ivAdd3 = Utils.findRequiredViewAsType(source, R.id.iv_add3, "field 'ivAdd3'", ImageView.class);
    target.ivAdd4 = Utils.findRequiredViewAsType(source, R.id.iv_add4, "field 'ivAdd4'", ImageView.class);
    target.flVideo1 = Utils.findRequiredViewAsType(source, R.id.fl_video1, "field 'flVideo1'", FrameLayout.class);
    target.flVideo2 = Utils.findRequiredViewAsType(source, R.id.fl_video2, "field 'flVideo2'", FrameLayout.class);
    target.flVideo3 = Utils.findRequiredViewAsType(source, R.id.fl_video3, "field 'flVideo3'", FrameLayout.class);
    target.flVideo4 = Utils.findRequiredViewAsType(source, R.id.fl_video4, "field 'flVideo4'", FrameLayout.class);
    target.ivBacks = Utils.findRequiredViewAsType(source, R.id.iv_backs, "field 'ivBacks'", ImageView.class);
    // The loop runs only after every field has been assigned, because clickable reads those
    // fields. Each of the nine views gets its own debouncing listener, and all of them call
    // onViewClicked, which must tell them apart by view id.
    for (View view : clickable(target)) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  /** The views whose clicks go to onViewClicked: the four tiles, the back button and the four full-screen buttons. */
  private static View[] clickable(MultiPlayerActivity target) {
    // Builds a new array on each call from the current field values; after the fields are nulled
    // it would hold only nulls.
    return new View[]{target.rlHome1, target.rlHome2, target.rlHome3, target.rlHome4, target.ivBacks,
        target.ivFullScreen1, target.ivFullScreen2, target.ivFullScreen3, target.ivFullScreen4};
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Listeners are cleared before the fields are nulled below, because clickable reads those
    // fields; in the other order, every entry would be null and setOnClickListener would throw a
    // NullPointerException.
    for (View view : clickable(target)) {
      view.setOnClickListener(null);
    }

    // Nulling the fields drops the activity's references to its views, and a second unbind is
    // already blocked by the check above.
    target.titleBar = null;
    target.llOne = null;
    target.llTwo = null;
    target.stStatus = null;
    target.rlHome1 = null;
    target.rlHome2 = null;
    target.rlHome3 = null;
    target.rlHome4 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum1 = null;
    target.ivFullScreen1 = null;
    target.ivFullScreen2 = null;
    target.ivFullScreen3 = null;
    target.ivFullScreen4 = null;
    target.ivAdd1 = null;
    target.ivAdd2 = null;
    target.ivAdd3 = null;
    target.ivAdd4 = null;
    target.flVideo1 = null;
    target.flVideo2 = null;
    target.flVideo3 = null;
    target.flVideo4 = null;
    target.ivBacks = null;

  }
}
