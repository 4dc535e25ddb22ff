/*
 * Connects PresonalFragment's view fields to views under a given root and routes eight of them to
 * its onClick. The constructor looks up twelve ids and casts each view to its field's type. It
 * keeps the eight clickable views so that unbind can later remove their listeners. unbind clears
 * the target's fields and those listeners, and it may run only once per binding.
 */
package com.welravia.global.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;

public class PresonalFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private PresonalFragment target;

  /**
   * These are kept apart from the fragment's fields because those fields are nulled first in
   * unbind, while the listeners still have to be detached through these references.
   */
  private View llChangePassWordView;
  private View llYsxyView;
  private View llYhxyView;
  private View llCheckVersionView;
  private View btQuiteView;
  private View llAccountInfoView;
  private View llCapturePicsView;
  private View llPlayerSetView;

  /**
   * Must run on the main thread, as the annotation states, since it sets listeners on views.
   */
  @UiThread
  public PresonalFragment_ViewBinding(final PresonalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // source or the view has another type. The layout must therefore provide every id used here.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Reused for each clickable view; it holds the uncast View that gets the listener and is then
    // stored.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_changePassWord, "field 'llChangePassWord' and method 'onClick'");
    target.llChangePassWord = Utils.castView(view, R.id.ll_changePassWord, "field 'llChangePassWord'", LinearLayout.class);
    llChangePassWordView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before it
    // re-enables itself. doClick then forwards the tapped view so that onClick can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ysxy, "field 'llYsxy' and method 'onClick'");
    target.llYsxy = Utils.castView(view, R.id.ll_ysxy, "field 'llYsxy'", LinearLayout.class);
    llYsxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yhxy, "field 'llYhxy' and method 'onClick'");
    target.llYhxy = Utils.castView(view, R.id.ll_yhxy, "field 'llYhxy'", LinearLayout.class);
    llYhxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_version, "field 'llCheckVersion' and method 'onClick'");
    target.llCheckVersion = Utils.castView(view, R.id.ll_check_version, "field 'llCheckVersion'", LinearLayout.class);
    llCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_quite, "field 'btQuite' and method 'onClick'");
    target.btQuite = Utils.castView(view, R.id.bt_quite, "field 'btQuite'", Button.class);
    btQuiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accountInfo, "field 'llAccountInfo' and method 'onClick'");
    target.llAccountInfo = Utils.castView(view, R.id.ll_accountInfo, "field 'llAccountInfo'", LinearLayout.class);
    llAccountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capturePics, "field 'llCapturePics' and method 'onClick'");
    target.llCapturePics = Utils.castView(view, R.id.ll_capturePics, "field 'llCapturePics'", LinearLayout.class);
    llCapturePicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are display-only, so they get a field but no listener or stored reference.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_playerSet, "field 'llPlayerSet' and method 'onClick'");
    target.llPlayerSet = Utils.castView(view, R.id.ll_playerSet, "field 'llPlayerSet'", LinearLayout.class);
    llPlayerSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PresonalFragment target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so a failure partway through still marks the binding as
    // used.
    this.target = null;

    // The fragment's fields are set to null so it holds no views after onDestroyView calls unbind.
    target.imageHead = null;
    target.tvName = null;
    target.llChangePassWord = null;
    target.llYsxy = null;
    target.llYhxy = null;
    target.llCheckVersion = null;
    target.btQuite = null;
    target.llAccountInfo = null;
    target.llCapturePics = null;
    target.tvVersion = null;
    target.tvMark = null;
    target.llPlayerSet = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the fragment through target.onClick.
    llChangePassWordView.setOnClickListener(null);
    llChangePassWordView = null;
    llYsxyView.setOnClickListener(null);
    llYsxyView = null;
    llYhxyView.setOnClickListener(null);
    llYhxyView = null;
    llCheckVersionView.setOnClickListener(null);
    llCheckVersionView = null;
    btQuiteView.setOnClickListener(null);
    btQuiteView = null;
    llAccountInfoView.setOnClickListener(null);
    llAccountInfoView = null;
    llCapturePicsView.setOnClickListener(null);
    llCapturePicsView = null;
    llPlayerSetView.setOnClickListener(null);
    llPlayerSetView = null;
  }
}
