/*
 * Connects DeviceListFragment's view fields to the views in its layout with ButterKnife helpers,
 * and sends clicks on the search layout, civDevBkNv and ivDevMore to the fragment's onClick. The
 * constructor looks up each view by id inside the source view and assigns it to the fragment.
 * unbind clears those fields and removes the click listeners. A binding can be unbound only once.
 */
package com.welravia.global.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class DeviceListFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private DeviceListFragment target;

  /**
   * The clickable views are kept here as well, so unbind can still remove their listeners after
   * the fragment's fields are set to null.
   */
  private View layoutSearchView;
  private View civDevBkNvView;
  private View ivDevMoreView;

  @UiThread
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.llCaptuerBlack = Utils.findRequiredViewAsType(source, R.id.ll_captuer_black, "field 'llCaptuerBlack'", LinearLayout.class);
    // The shared view variable holds each clickable view while it is cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    layoutSearchView = view;
    // ButterKnife's debouncing listener drops a repeat click that comes right after another before
    // calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.civ_dev_bk_nv, "field 'civDevBkNv' and method 'onClick'");
    target.civDevBkNv = Utils.castView(view, R.id.civ_dev_bk_nv, "field 'civDevBkNv'", ImageView.class);
    civDevBkNvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDevCity = Utils.findRequiredViewAsType(source, R.id.tv_dev_city, "field 'tvDevCity'", TextView.class);
    target.tvDevNum = Utils.findRequiredViewAsType(source, R.id.tv_dev_num, "field 'tvDevNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dev_more, "field 'ivDevMore' and method 'onClick'");
    target.ivDevMore = Utils.castView(view, R.id.iv_dev_more, "field 'ivDevMore'", ImageView.class);
    ivDevMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llDevNavigation = Utils.findRequiredViewAsType(source, R.id.ll_dev_navigation, "field 'llDevNavigation'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is already null.
    DeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCaptuerBlack = null;
    target.layoutSearch = null;
    target.layoutToolbar = null;
    target.civDevBkNv = null;
    target.tvDevCity = null;
    target.tvDevNum = null;
    target.ivDevMore = null;
    target.llDevNavigation = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops their references to the fragment.
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    civDevBkNvView.setOnClickListener(null);
    civDevBkNvView = null;
    ivDevMoreView.setOnClickListener(null);
    ivDevMoreView = null;
  }
}
