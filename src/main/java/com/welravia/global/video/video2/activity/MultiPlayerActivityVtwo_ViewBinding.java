/*
 * Links the four container FrameLayouts of MultiPlayerActivityVtwo to their view ids, and sets
 * them back to null in unbind. The one-argument constructor searches from the window's decor view.
 * Each lookup throws if its id is missing or the view is not a FrameLayout.
 */
package com.welravia.global.video.video2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.global.video.R;

public class MultiPlayerActivityVtwo_ViewBinding implements Unbinder {
  private MultiPlayerActivityVtwo target;

  @UiThread
  public MultiPlayerActivityVtwo_ViewBinding(MultiPlayerActivityVtwo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiPlayerActivityVtwo_ViewBinding(MultiPlayerActivityVtwo target, View source) {
    this.target = target;

    target.container1 = Utils.findRequiredViewAsType(source, R.id.container1, "field 'container1'", FrameLayout.class);
    target.container2 = Utils.findRequiredViewAsType(source, R.id.container2, "field 'container2'", FrameLayout.class);
    target.container3 = Utils.findRequiredViewAsType(source, R.id.container3, "field 'container3'", FrameLayout.class);
    target.container4 = Utils.findRequiredViewAsType(source, R.id.container4, "field 'container4'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiPlayerActivityVtwo target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container1 = null;
    target.container2 = null;
    target.container3 = null;
    target.container4 = null;
  }
}
