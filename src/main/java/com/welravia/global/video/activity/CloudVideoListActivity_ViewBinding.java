/*
 * Attaches CloudVideoListActivity to its layout. Eleven views are looked up under the root and
 * assigned to the activity's fields, and four of them (ll_captuer_black, layout_search,
 * civ_dev_bk_nv and iv_dev_more) get a debouncing listener that forwards to onViewClicked. Because
 * of the shared handler, the activity tells these clicks apart by view id. unbind nulls the eleven
 * fields, detaches the four listeners and throws if called again.
 */
package com.welravia.global.video.activity;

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

public class CloudVideoListActivity_ViewBinding implements Unbinder {
  private CloudVideoListActivity target;

  /**
   * Saved so unbind can detach the click listeners after the activity's fields are nulled.
   */
  private View viewLlCaptuerBlack;

  private View viewLayoutSearch;

  private View viewCivDevBkNv;

  private View viewIvDevMore;

  /**
   * Uses the window's decor view as root, so the content view must be set first.
   */
  public CloudVideoListActivity_ViewBinding(CloudVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudVideoListActivity_ViewBinding(final CloudVideoListActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain View, then cast to the field's type, and that same View
    // gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_captuer_black, "field 'llCaptuerBlack' and method 'onViewClicked'");
    target.llCaptuerBlack = Utils.castView(view, R.id.ll_captuer_black, "field 'llCaptuerBlack'", LinearLayout.class);
    viewLlCaptuerBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A missing id or a view of another type makes this lookup throw with the quoted field
    // description.
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    viewLayoutSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.civ_dev_bk_nv, "field 'civDevBkNv' and method 'onViewClicked'");
    target.civDevBkNv = Utils.castView(view, R.id.civ_dev_bk_nv, "field 'civDevBkNv'", ImageView.class);
    viewCivDevBkNv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDevCity = Utils.findRequiredViewAsType(source, R.id.tv_dev_city, "field 'tvDevCity'", TextView.class);
    target.tvDevNum = Utils.findRequiredViewAsType(source, R.id.tv_dev_num, "field 'tvDevNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dev_more, "field 'ivDevMore' and method 'onViewClicked'");
    target.ivDevMore = Utils.castView(view, R.id.iv_dev_more, "field 'ivDevMore'", ImageView.class);
    viewIvDevMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDevNavigation = Utils.findRequiredViewAsType(source, R.id.ll_dev_navigation, "field 'llDevNavigation'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CloudVideoListActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCaptuerBlack = null;
    target.ivPersonal = null;
    target.layoutSearch = null;
    target.layoutToolbar = null;
    target.civDevBkNv = null;
    target.tvDevCity = null;
    target.tvDevNum = null;
    target.ivDevMore = null;
    target.llDevNavigation = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;

    // Each saved view loses its listener and its reference, so no handler keeps pointing at the
    // unbound activity.
    viewLlCaptuerBlack.setOnClickListener(null);
    viewLlCaptuerBlack = null;
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
    viewCivDevBkNv.setOnClickListener(null);
    viewCivDevBkNv = null;
    viewIvDevMore.setOnClickListener(null);
    viewIvDevMore = null;
  }
}
