/*
 * Binds the views of a multi-check video list screen to fields on its activity and routes three of
 * them to the activity's shared click handler. The constructor looks up each view by id under a
 * root view, casts it to the expected widget type and stores it on the activity. For the three
 * clickable views it also keeps the view here, so that unbind can detach their listeners. unbind
 * is meant to run once after construction: it clears the activity fields and the listeners, and a
 * second call throws.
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

/**
 * View binding for {@link MultiCheckVideoListActivity}.
 */
public class MultiCheckVideoListActivity_ViewBinding implements Unbinder {
    private MultiCheckVideoListActivity target;

    /**
     * Kept only so unbind can reach these views to remove their listeners after the activity
     * fields are already nulled.
     */
    private View llCaptuerBlackClickView;
    private View civDevBkNvClickView;
    private View ivDevMoreClickView;

    public MultiCheckVideoListActivity_ViewBinding(MultiCheckVideoListActivity activity) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public MultiCheckVideoListActivity_ViewBinding(final MultiCheckVideoListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and this description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_captuer_black, "field 'llCaptuerBlack' and method 'onViewClicked'");
        target.llCaptuerBlack = Utils.castView(view, R.id.ll_captuer_black, "field 'llCaptuerBlack'", LinearLayout.class);
        llCaptuerBlackClickView = view;
        // The debouncing listener drops rapid repeat taps. All three clickable views call the same
        // onViewClicked, which must tell them apart by v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and cast in one step, used here because no
        // listener is needed.
        target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.civ_dev_bk_nv, "field 'civDevBkNv' and method 'onViewClicked'");
        target.civDevBkNv = Utils.castView(view, R.id.civ_dev_bk_nv, "field 'civDevBkNv'", ImageView.class);
        civDevBkNvClickView = view;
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
        ivDevMoreClickView = view;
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
        // Copied to a local so the field can be nulled before the activity's fields are cleared
        // through it.
        MultiCheckVideoListActivity target = this.target;
        if (target == null) {
            // Makes a second unbind fail, since the first one leaves target null.
            throw new IllegalStateException("Bindings already cleared.");
        }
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

        // Removing the listeners stops these views from holding the anonymous classes that
        // reference the activity.
        llCaptuerBlackClickView.setOnClickListener(null);
        llCaptuerBlackClickView = null;
        civDevBkNvClickView.setOnClickListener(null);
        civDevBkNvClickView = null;
        ivDevMoreClickView.setOnClickListener(null);
        ivDevMoreClickView = null;
    }
}
