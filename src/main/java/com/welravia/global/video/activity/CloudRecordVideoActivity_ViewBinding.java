/*
 * Attaches CloudRecordVideoActivity to its layout. The constructor looks up twenty views under the
 * root, casts each to its field's type and assigns it, and gives six of them a debouncing click
 * listener that calls onViewClicked with the clicked view. Because all six share one handler, the
 * activity must tell them apart by view id. unbind reverses this by nulling the twenty fields and
 * detaching the six listeners, and it throws if called a second time.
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
import com.welravia.global.video.view.TipView;
import com.welravia.global.video.view.timeruler.RulerView;
import com.welravia.player.SpeedControlVideoView;

public class CloudRecordVideoActivity_ViewBinding implements Unbinder {
  private CloudRecordVideoActivity target;

  /**
   * One saved reference per clickable view, kept so unbind can remove its listener after the
   * activity fields are cleared.
   */
  private View viewImageLeft;

  private View viewDateTimeTv;

  private View viewTabCloudView;

  private View viewTabLocalView;

  private View viewListTypeIv;

  /**
   * iv_time has no activity field, so this reference is the only way unbind can reach that view.
   */
  private View viewIvTime;

  /**
   * Binds against the window's decor view, so call it after setContentView so the views exist.
   */
  public CloudRecordVideoActivity_ViewBinding(CloudRecordVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudRecordVideoActivity_ViewBinding(final CloudRecordVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws with the quoted field description if the id is missing or
    // the view has another type, so the layout must hold every one of these ids.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.gsyVideoPlayer, "field 'gsyVideoPlayer'", SpeedControlVideoView.class);
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);
    view = Utils.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onViewClicked'");
    target.imageLeft = Utils.castView(view, R.id.image_left, "field 'imageLeft'", ImageView.class);
    viewImageLeft = view;
    // The debouncing listener suppresses a burst of repeated taps and forwards the accepted click
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
    target.selectToastView = Utils.findRequiredViewAsType(source, R.id.selectToastView, "field 'selectToastView'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dateTimeTv, "field 'dateTimeTv' and method 'onViewClicked'");
    target.dateTimeTv = Utils.castView(view, R.id.dateTimeTv, "field 'dateTimeTv'", TextView.class);
    viewDateTimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoNumTv = Utils.findRequiredViewAsType(source, R.id.videoNumTv, "field 'videoNumTv'", TextView.class);
    target.tabCloudIv = Utils.findRequiredViewAsType(source, R.id.tabCloudIv, "field 'tabCloudIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tabCloudView, "field 'tabCloudView' and method 'onViewClicked'");
    target.tabCloudView = Utils.castView(view, R.id.tabCloudView, "field 'tabCloudView'", LinearLayout.class);
    viewTabCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLocalIv = Utils.findRequiredViewAsType(source, R.id.tabLocalIv, "field 'tabLocalIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tabLocalView, "field 'tabLocalView' and method 'onViewClicked'");
    target.tabLocalView = Utils.castView(view, R.id.tabLocalView, "field 'tabLocalView'", LinearLayout.class);
    viewTabLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.listTypeIv, "field 'listTypeIv' and method 'onViewClicked'");
    target.listTypeIv = Utils.castView(view, R.id.listTypeIv, "field 'listTypeIv'", ImageView.class);
    viewListTypeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.operateView = Utils.findRequiredViewAsType(source, R.id.operateView, "field 'operateView'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", RelativeLayout.class);
    target.showNoLocalView = Utils.findRequiredViewAsType(source, R.id.showNoLocalView, "field 'showNoLocalView'", LinearLayout.class);
    target.dataToastTv = Utils.findRequiredViewAsType(source, R.id.dataToastTv, "field 'dataToastTv'", TextView.class);
    // The field is mRulerView but the layout id is timeRuleView; renaming either side means
    // changing this lookup.
    target.mRulerView = Utils.findRequiredViewAsType(source, R.id.timeRuleView, "field 'mRulerView'", RulerView.class);
    // Click-only binding: the view gets a listener but is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.iv_time, "method 'onViewClicked'");
    viewIvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloudRecordVideoActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsyVideoPlayer = null;
    target.rvRecordList = null;
    target.swipeRefreshLayout = null;
    target.tipView = null;
    target.imageLeft = null;
    target.titleNameTv = null;
    target.selectToastView = null;
    target.videoView = null;
    target.dateTimeTv = null;
    target.videoNumTv = null;
    target.tabCloudIv = null;
    target.tabCloudView = null;
    target.tabLocalIv = null;
    target.tabLocalView = null;
    target.listTypeIv = null;
    target.operateView = null;
    target.titleView = null;
    target.showNoLocalView = null;
    target.dataToastTv = null;
    target.mRulerView = null;

    // Listeners are removed through the saved view references, because the activity fields were
    // already nulled above.
    viewImageLeft.setOnClickListener(null);
    viewImageLeft = null;
    viewDateTimeTv.setOnClickListener(null);
    viewDateTimeTv = null;
    viewTabCloudView.setOnClickListener(null);
    viewTabCloudView = null;
    viewTabLocalView.setOnClickListener(null);
    viewTabLocalView = null;
    viewListTypeIv.setOnClickListener(null);
    viewListTypeIv = null;
    viewIvTime.setOnClickListener(null);
    viewIvTime = null;
  }
}
