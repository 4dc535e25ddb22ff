/*
 * Connects FirstChangePasswordActivity's view fields to the layout's views by id and routes commit
 * button clicks to onClick; unbind clears the fields and that listener. The old-password field and
 * its row are bound even though onCreate hides the row, so both ids must stay in the layout or
 * binding fails.
 */
package com.welravia.global.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;
import com.welravia.global.video.view.TitleBar;

public class FirstChangePasswordActivity_ViewBinding implements Unbinder {
  private FirstChangePasswordActivity target;

  /**
   * Held so unbind can remove the commit button's click listener.
   */
  private View viewBtCommit;

  @UiThread
  public FirstChangePasswordActivity_ViewBinding(FirstChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstChangePasswordActivity_ViewBinding(final FirstChangePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
    target.etPasswordSure = Utils.findRequiredViewAsType(source, R.id.et_password_sure, "field 'etPasswordSure'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    viewBtCommit = view;
    // Debouncing drops a click that arrives before the previous one is handled, so a fast double
    // tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // onCreate hides this row right after binding.
    target.llOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstChangePasswordActivity target = this.target;
    // A second unbind throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPasswordOld = null;
    target.etPasswordNew = null;
    target.etPasswordSure = null;
    target.btCommit = null;
    target.llOld = null;

    viewBtCommit.setOnClickListener(null);
    viewBtCommit = null;
  }
}
