/*
 * Connects CollectionActivity's view fields to the views of activity_collection by id and routes
 * clicks on the add icon and the back area to onClicked; unbind reverses all of it. Each required
 * lookup throws an exception naming the field when the id is missing or the view has the wrong
 * type, so the layout and the fields must stay in step.
 */
package com.welravia.global.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Kept so unbind can detach the add icon's click listener after the activity's field has been
   * cleared.
   */
  private View viewIvAdd;

  private View viewLlCaptuerBlack;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Binding against the decor view searches the whole window content for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // The search field is assigned here, before onCreate attaches its text watcher.
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // handled, so a double tap does not open two naming dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.rvCollectionList = Utils.findRequiredViewAsType(source, R.id.rv_collection_list, "field 'rvCollectionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_captuer_black, "field 'llCaptuerBlack' and method 'onClicked'");
    target.llCaptuerBlack = Utils.castView(view, R.id.ll_captuer_black, "field 'llCaptuerBlack'", LinearLayout.class);
    viewLlCaptuerBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", RelativeLayout.class);
    target.tvNoCollection = Utils.findRequiredViewAsType(source, R.id.tv_no_collection, "field 'tvNoCollection'", TextView.class);
    target.tvSearchNoData = Utils.findRequiredViewAsType(source, R.id.tv_search_no_data, "field 'tvSearchNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws, so each binding may be released only once, which
    // CollectionActivity.onDestroy does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are nulled.
    this.target = null;

    target.layoutSearch = null;
    target.ivAdd = null;
    target.rvCollectionList = null;
    target.llCaptuerBlack = null;
    target.etSearch = null;
    target.llCollection = null;
    target.tvNoCollection = null;
    target.tvSearchNoData = null;

    // Removing the listeners drops the anonymous callbacks that refer to the activity.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewLlCaptuerBlack.setOnClickListener(null);
    viewLlCaptuerBlack = null;
  }
}
