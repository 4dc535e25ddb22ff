/*
 * Connects DeviceListActivity's annotated fields to views in its layout and routes its clicks, as ButterKnife's
 * generated bindings do. unbind clears the fields and listeners, and may run only once.
 */
package com.welravia.global.video.activity;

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

/**
 * Holds the target between construction and unbind. The four View fields keep the clickable views,
 * so their listeners can still be removed after the target's own fields are nulled.
 */
public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  private View layoutSearchView;
  private View ivMultiView;
  private View ivBroadcastView;
  private View ivPersonalView;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // window; the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Each clickable view is found as a plain View, kept in a field for unbind, cast into the
    // target's field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    layoutSearchView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous debounced click has
    // been handled. All four views call target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi, "field 'ivMulti' and method 'onClick'");
    target.ivMulti = Utils.castView(view, R.id.iv_multi, "field 'ivMulti'", ImageView.class);
    ivMultiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_broadcast, "field 'ivBroadcast' and method 'onClick'");
    target.ivBroadcast = Utils.castView(view, R.id.iv_broadcast, "field 'ivBroadcast'", ImageView.class);
    ivBroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal, "field 'ivPersonal' and method 'onClick'");
    target.ivPersonal = Utils.castView(view, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    ivPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvHorizontalNodeList = Utils.findRequiredViewAsType(source, R.id.rv_horizontal_node_list, "field 'rvHorizontalNodeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    // Clearing target on the first call makes any second unbind fail here, instead of running on a
    // binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.swipeRefreshLayout = null;
    target.layoutSearch = null;
    target.ivMulti = null;
    target.ivBroadcast = null;
    target.ivPersonal = null;
    target.rvList = null;
    target.rvHorizontalNodeList = null;

    // Listeners are removed through the saved views because the matching target fields are already
    // null at this point.
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    ivMultiView.setOnClickListener(null);
    ivMultiView = null;
    ivBroadcastView.setOnClickListener(null);
    ivBroadcastView = null;
    ivPersonalView.setOnClickListener(null);
    ivPersonalView = null;
  }
}
