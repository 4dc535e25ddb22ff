/*
 * Looks up the activity's views by id, stores them in its fields and wires the three clickable
 * views to its onClick. The two-argument constructor finds each required view in the source view,
 * casts it to the field's type and attaches a debouncing listener. unbind reverses this by nulling
 * the fields and detaching the listeners. The one-argument constructor binds against the window's
 * decor view.
 */
package com.welravia.global.video.video2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;

public class DeviceListActivityVtwo_ViewBinding implements Unbinder {
  /**
   * This is non-null only while bound; unbind sets it to null, so a second unbind throws.
   */
  private DeviceListActivityVtwo target;

  /**
   * These are kept so unbind can detach the click listeners.
   */
  private View ivPersonalView;
  private View layoutSearchView;
  private View ivMultiView;

  @UiThread
  public DeviceListActivityVtwo_ViewBinding(DeviceListActivityVtwo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListActivityVtwo_ViewBinding(final DeviceListActivityVtwo target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, so the layout must contain
    // all six views.
    view = Utils.findRequiredView(source, R.id.iv_personal, "field 'ivPersonal' and method 'onClick'");
    target.ivPersonal = Utils.castView(view, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    ivPersonalView = view;
    // Clicks are debounced before being passed to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi, "field 'ivMulti' and method 'onClick'");
    target.ivMulti = Utils.castView(view, R.id.iv_multi, "field 'ivMulti'", ImageView.class);
    ivMultiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three have no click handler, so only the field is set.
    target.rvHorizontalNodeList = Utils.findRequiredViewAsType(source, R.id.rv_node_list, "field 'rvHorizontalNodeList'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivityVtwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersonal = null;
    target.layoutSearch = null;
    target.ivMulti = null;
    target.rvHorizontalNodeList = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;

    ivPersonalView.setOnClickListener(null);
    ivPersonalView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    ivMultiView.setOnClickListener(null);
    ivMultiView = null;
  }
}
