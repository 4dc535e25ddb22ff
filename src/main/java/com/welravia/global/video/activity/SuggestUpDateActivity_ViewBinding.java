/*
 * Binds the views of SuggestUpDateActivity: the constructor finds each view by id under a root
 * view and assigns it to the activity field, and five of them get debounced click listeners that
 * all call target.onClick. unbind undoes this by clearing the fields and listeners, and it can run
 * only once per instance.
 */
package com.welravia.global.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;

public class SuggestUpDateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call throw.
   */
  private SuggestUpDateActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View llCaptuerBlackView;

  private View tvBdTimeView;

  private View tvBdNumView;

  private View btUpdateView;

  private View ivPictureView;

  @UiThread
  public SuggestUpDateActivity_ViewBinding(SuggestUpDateActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestUpDateActivity_ViewBinding(final SuggestUpDateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_captuer_black, "field 'llCaptuerBlack' and method 'onClick'");
    target.llCaptuerBlack = Utils.castView(view, R.id.ll_captuer_black, "field 'llCaptuerBlack'", LinearLayout.class);
    llCaptuerBlackView = view;
    // DebouncingOnClickListener routes clicks through doClick, which here forwards every clicked
    // view to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a listener are found and cast in one step, as no separate reference to them is
    // kept.
    target.rlCaptureTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_capture_title_bar, "field 'rlCaptureTitleBar'", RelativeLayout.class);
    target.tvBdType = Utils.findRequiredViewAsType(source, R.id.tv_bd_type, "field 'tvBdType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bd_time, "field 'tvBdTime' and method 'onClick'");
    target.tvBdTime = Utils.castView(view, R.id.tv_bd_time, "field 'tvBdTime'", TextView.class);
    tvBdTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bd_num, "field 'tvBdNum' and method 'onClick'");
    target.tvBdNum = Utils.castView(view, R.id.tv_bd_num, "field 'tvBdNum'", TextView.class);
    tvBdNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvBdCensus = Utils.findRequiredViewAsType(source, R.id.tv_bd_census, "field 'tvBdCensus'", TextView.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.etBdEmil = Utils.findRequiredViewAsType(source, R.id.et_bd_emil, "field 'etBdEmil'", EditText.class);
    target.etBdPhone = Utils.findRequiredViewAsType(source, R.id.et_bd_phone, "field 'etBdPhone'", EditText.class);
    target.checkboxFile = Utils.findRequiredViewAsType(source, R.id.checkbox_file, "field 'checkboxFile'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_update, "field 'btUpdate' and method 'onClick'");
    target.btUpdate = Utils.castView(view, R.id.bt_update, "field 'btUpdate'", Button.class);
    btUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
    target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    ivPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestUpDateActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.llCaptuerBlack = null;
    target.rlCaptureTitleBar = null;
    target.tvBdType = null;
    target.tvBdTime = null;
    target.tvBdNum = null;
    target.tvBdCensus = null;
    target.tvPicture = null;
    target.rvImage = null;
    target.etBdEmil = null;
    target.etBdPhone = null;
    target.checkboxFile = null;
    target.btUpdate = null;
    target.ivPicture = null;
    target.etSuggest = null;
    target.llTime = null;

    // Listeners are removed before the references are cleared, since once they are null the views
    // can no longer be reached.
    llCaptuerBlackView.setOnClickListener(null);
    llCaptuerBlackView = null;
    tvBdTimeView.setOnClickListener(null);
    tvBdTimeView = null;
    tvBdNumView.setOnClickListener(null);
    tvBdNumView = null;
    btUpdateView.setOnClickListener(null);
    btUpdateView = null;
    ivPictureView.setOnClickListener(null);
    ivPictureView = null;
  }
}
