/*
 * Connects LoginActivity's annotated fields to views in its layout and routes its clicks, as ButterKnife's
 * generated bindings do. unbind clears the fields and listeners, and may run only once.
 */
package com.welravia.global.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.welravia.global.video.R;
import com.welravia.global.video.view.VerifyCode;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The eight View fields keep the clickable views, so unbind can remove their listeners after the
   * target's fields are set to null.
   */
  private LoginActivity target;

  private View cbShowPwView;
  private View imageCodeView;
  private View tvForgetPwView;
  private View btLoginView;
  private View tvUserView;
  private View tvPrivacyView;
  private View tvCurrentProvinceView;
  private View llChangePassWordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view of the window is the search root, so the login layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // Clicks on the show-password CheckBox also go to onClick, in addition to the box's own
    // checked toggle.
    view = Utils.findRequiredView(source, R.id.cb_show_pw, "field 'cbShowPw' and method 'onClick'");
    target.cbShowPw = Utils.castView(view, R.id.cb_show_pw, "field 'cbShowPw'", CheckBox.class);
    cbShowPwView = view;
    // Each listener drops clicks that arrive before the previous debounced click has been handled,
    // then passes the view to target.onClick, which must separate the eight views by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_code, "field 'imageCode' and method 'onClick'");
    target.imageCode = Utils.castView(view, R.id.image_code, "field 'imageCode'", ImageView.class);
    imageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", VerifyCode.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pw, "field 'tvForgetPw' and method 'onClick'");
    target.tvForgetPw = Utils.castView(view, R.id.tv_forget_pw, "field 'tvForgetPw'", TextView.class);
    tvForgetPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id tv_login is bound to the field btLogin, and the view is cast to TextView, not Button.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.tv_login, "field 'btLogin'", TextView.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    tvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three check boxes get no listener here; only their fields are set.
    target.remeberPV = Utils.findRequiredViewAsType(source, R.id.remeberPV, "field 'remeberPV'", CheckBox.class);
    target.checkboxPassword = Utils.findRequiredViewAsType(source, R.id.checkbox_password, "field 'checkboxPassword'", CheckBox.class);
    target.checkboxAutoLogin = Utils.findRequiredViewAsType(source, R.id.checkbox_auto_login, "field 'checkboxAutoLogin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_current_province, "field 'tvCurrentProvince' and method 'onClick'");
    target.tvCurrentProvince = Utils.castView(view, R.id.tv_current_province, "field 'tvCurrentProvince'", TextView.class);
    tvCurrentProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvVersion is bound as a field only, with no click handling.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_changePassWord, "field 'llChangePassWord' and method 'onClick'");
    target.llChangePassWord = Utils.castView(view, R.id.ll_changePassWord, "field 'llChangePassWord'", LinearLayout.class);
    llChangePassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen bound fields are nulled so the activity no longer references its views.
    target.etAccount = null;
    target.etPassword = null;
    target.cbShowPw = null;
    target.etCode = null;
    target.imageCode = null;
    target.verifyCode = null;
    target.tvForgetPw = null;
    target.btLogin = null;
    target.tvUser = null;
    target.tvPrivacy = null;
    target.remeberPV = null;
    target.checkboxPassword = null;
    target.checkboxAutoLogin = null;
    target.tvCurrentProvince = null;
    target.tvVersion = null;
    target.llChangePassWord = null;

    // Each of the eight clickable views has its listener removed through the View reference saved
    // in the constructor, then that reference is dropped.
    cbShowPwView.setOnClickListener(null);
    cbShowPwView = null;
    imageCodeView.setOnClickListener(null);
    imageCodeView = null;
    tvForgetPwView.setOnClickListener(null);
    tvForgetPwView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvUserView.setOnClickListener(null);
    tvUserView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvCurrentProvinceView.setOnClickListener(null);
    tvCurrentProvinceView = null;
    llChangePassWordView.setOnClickListener(null);
    llChangePassWordView = null;
  }
}
