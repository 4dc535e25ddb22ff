/*
 * Binds the settings screen's six views into VideoPlayerSetActivity. Clicks on four of them (the
 * back row, both option rows and the save view) go to onViewClicked through debouncing listeners.
 * The two check icons are only looked up and cast. The four clickable views are kept in private
 * fields so unbind can remove their listeners, and unbind may run only once.
 */
package com.welravia.global.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;

public class VideoPlayerSetActivity_ViewBinding implements Unbinder {
  private VideoPlayerSetActivity target;

  /**
   * One field per clickable view, held only so unbind can reset its listener.
   */
  private View view2131296610;

  private View view2131296781;

  private View view2131296466;

  private View view2131296739;

  public VideoPlayerSetActivity_ViewBinding(VideoPlayerSetActivity target) {
    // Uses the window's decor view as the root, so the ids must exist in the inflated content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerSetActivity_ViewBinding(VideoPlayerSetActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped and then cast, so the same reference can be saved and given a listener; a
    // missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.ll_set_black, "field 'llSetBlack' and method 'onViewClicked'");
    target.llSetBlack = Utils.castView(view, R.id.ll_set_black, "field 'llSetBlack'", LinearLayout.class);
    view2131296610 = view;
    // Every listener calls the same onViewClicked with the clicked view, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.softIv = Utils.findRequiredViewAsType(source, R.id.softIv, "field 'softIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.softView, "field 'softView' and method 'onViewClicked'");
    target.softView = Utils.castView(view, R.id.softView, "field 'softView'", RelativeLayout.class);
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hardIv = Utils.findRequiredViewAsType(source, R.id.hardIv, "field 'hardIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hardView, "field 'hardView' and method 'onViewClicked'");
    target.hardView = Utils.castView(view, R.id.hardView, "field 'hardView'", RelativeLayout.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveTv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.saveTv, "field 'saveTv'", TextView.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerSetActivity target = this.target;
    // Throws on a second call, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSetBlack = null;
    target.softIv = null;
    target.softView = null;
    target.hardIv = null;
    target.hardView = null;
    target.saveTv = null;

    // Clearing each listener drops the view's reference to target that the anonymous listener
    // holds.
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
  }
}
