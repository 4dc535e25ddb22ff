/*
 * Wires the activity's three view fields to the layout and routes commit-button clicks to onClick,
 * following Butter Knife's generated binding pattern. The one-argument constructor binds against
 * the window's decor view. unbind clears the fields and the click listener, and works only once.
 */
package com.welravia.global.video.video2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;
import com.welravia.global.video.view.TitleBar;

public class ChangeDeviceNameActivityVtwo_ViewBinding implements Unbinder {
  private ChangeDeviceNameActivityVtwo target;

  private View btCommitView;

  public ChangeDeviceNameActivityVtwo_ViewBinding(ChangeDeviceNameActivityVtwo target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeDeviceNameActivityVtwo_ViewBinding(final ChangeDeviceNameActivityVtwo target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    btCommitView = view;
    // DebouncingOnClickListener drops clicks that come right after one it accepted, on top of the
    // @SingleClick guard on onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeDeviceNameActivityVtwo target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.btCommit = null;

    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
