/*
 * Connects HomeFragment's view fields to the views in its layout with ButterKnife helpers, and
 * sends clicks on the history, collection, video, broadcast, civBkNv, ivMore and search views to
 * the fragment's onClicked. The constructor finds each view by id inside the source view, checks
 * its type and assigns it to the fragment. The clickable views are also kept in this object so
 * unbind can detach their listeners. unbind clears the fragment's fields and may run only once.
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
import com.welravia.global.video.view.widget.TabItem;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set while the binding is live and null after unbind; each listener calls onClicked on the
   * instance captured when the binding was built.
   */
  private HomeFragment target;

  /**
   * Seven clickable views, each kept so its listener can be removed in unbind no matter what the
   * fragment has done with its own field.
   */
  private View tiHistoryView;
  private View tiCollectionView;
  private View tiVideoView;
  private View civBkNvView;
  private View ivMoreView;
  private View layoutSearchView;
  private View tiBroadcastView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then throws if the view is not a
    // TabItem, and the quoted text names the field in either error.
    view = Utils.findRequiredView(source, R.id.ti_history, "field 'tiHistory' and method 'onClicked'");
    target.tiHistory = Utils.castView(view, R.id.ti_history, "field 'tiHistory'", TabItem.class);
    tiHistoryView = view;
    // The debouncing listener drops a repeat click that comes right after another, so a double tap
    // calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_collection, "field 'tiCollection' and method 'onClicked'");
    target.tiCollection = Utils.castView(view, R.id.ti_collection, "field 'tiCollection'", TabItem.class);
    tiCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ti_video, "field 'tiVideo' and method 'onClicked'");
    target.tiVideo = Utils.castView(view, R.id.ti_video, "field 'tiVideo'", TabItem.class);
    tiVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_bk_nv, "field 'civBkNv' and method 'onClicked'");
    target.civBkNv = Utils.castView(view, R.id.civ_bk_nv, "field 'civBkNv'", ImageView.class);
    civBkNvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // Views bound without a click handler are only assigned to the fragment and need no entry
    // here.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.llNavigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'llNavigation'", RelativeLayout.class);
    target.rvHomeList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'rvHomeList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvOnlineOffline = Utils.findRequiredViewAsType(source, R.id.tv_onlineOffline, "field 'tvOnlineOffline'", TextView.class);
    // The search layout is clickable as a whole, so it gets the same listener treatment as the tab
    // items.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    // The last clickable view; all seven share the one onClicked method, which must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.ti_broadcast, "field 'tiBroadcast' and method 'onClicked'");
    target.tiBroadcast = Utils.castView(view, R.id.ti_broadcast, "field 'tiBroadcast'", TabItem.class);
    tiBroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's fields to null lets its views be freed after unbind even if the
    // fragment object lives on.
    target.tiHistory = null;
    target.tiCollection = null;
    target.tiVideo = null;
    target.civBkNv = null;
    target.tvCity = null;
    target.ivMore = null;
    target.llNavigation = null;
    target.rvHomeList = null;
    target.swipeRefreshLayout = null;
    target.tvOnlineOffline = null;
    target.layoutSearch = null;
    target.llTab = null;
    target.tiBroadcast = null;

    // Each listener is detached before its reference is dropped, so the views no longer reach the
    // fragment through onClicked.
    tiHistoryView.setOnClickListener(null);
    tiHistoryView = null;
    tiCollectionView.setOnClickListener(null);
    tiCollectionView = null;
    tiVideoView.setOnClickListener(null);
    tiVideoView = null;
    civBkNvView.setOnClickListener(null);
    civBkNvView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    tiBroadcastView.setOnClickListener(null);
    tiBroadcastView = null;
  }
}
