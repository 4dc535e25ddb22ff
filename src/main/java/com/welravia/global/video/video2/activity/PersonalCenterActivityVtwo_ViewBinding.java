/*
 * Connects the fields of PersonalCenterActivityVtwo to views in its layout by id. It also wires
 * three of those views, the password row, the version row and the logout button, to the activity's
 * onClick. Each lookup throws if its id is missing or the view has the wrong type. unbind undoes
 * both steps and may run only once.
 */
package com.welravia.global.video.video2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;
import com.welravia.global.video.view.TitleBar;

public class PersonalCenterActivityVtwo_ViewBinding implements Unbinder {
  private PersonalCenterActivityVtwo target;

  /**
   * These three fields keep the clickable views, so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131231021;

  private View view2131230779;

  private View view2131231024;

  @UiThread
  public PersonalCenterActivityVtwo_ViewBinding(PersonalCenterActivityVtwo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivityVtwo_ViewBinding(final PersonalCenterActivityVtwo target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // findRequiredView and then castView are used instead of one typed lookup. This keeps the
    // plain View for the click listener while the field gets its LinearLayout type.
    view = Utils.findRequiredView(source, R.id.ll_changePassWord, "field 'llChangePassWord' and method 'onClick'");
    target.llChangePassWord = Utils.castView(view, R.id.ll_changePassWord, "field 'llChangePassWord'", LinearLayout.class);
    view2131231021 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset it posts to the
    // main thread has run, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_version, "field 'llCheckVersion' and method 'onClick'");
    target.llCheckVersion = Utils.castView(view, R.id.ll_check_version, "field 'llCheckVersion'", LinearLayout.class);
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_quite, "field 'btQuite' and method 'onClick'");
    target.btQuite = Utils.castView(view, R.id.bt_quite, "field 'btQuite'", Button.class);
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivityVtwo target = this.target;
    // Clearing target first makes a second unbind call throw IllegalStateException instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvUserPhone = null;
    target.llChangePassWord = null;
    target.llCheckVersion = null;
    target.tvCurrentVersion = null;
    target.btQuite = null;

    // Removing each listener frees the view's reference to the activity, through the listener,
    // once the bindings are cleared.
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
  }
}
