/*
 * Connects a SearchActivityVtwo to its views with Butter Knife. The constructor looks up the back
 * button, search box, clear icon and result list by id, stores them on the activity's fields, and
 * routes clicks on both icons to the activity's onClick. unbind undoes this and may run only once
 * per binding.
 */
package com.welravia.global.video.video2.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welravia.global.video.R;

public class SearchActivityVtwo_ViewBinding implements Unbinder {
    private SearchActivityVtwo target;

    private View imageBackClickView;
    private View ivClearClickView;

    public SearchActivityVtwo_ViewBinding(SearchActivityVtwo target) {
        // Binding against the window's decor view searches the whole activity layout, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivityVtwo_ViewBinding(final SearchActivityVtwo target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the description string is the
        // text that error reports.
        view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
        // The view is kept so unbind can detach its click listener after the activity fields are
        // cleared.
        imageBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both icons call the same onClick, so that method must tell them apart by view
                // id.
                target.onClick(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchActivityVtwo target = this.target;
        // Nulling target right after this check makes a second unbind fail here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageBack = null;
        target.etSearch = null;
        target.ivClear = null;
        target.rvSearch = null;

        imageBackClickView.setOnClickListener(null);
        imageBackClickView = null;
        ivClearClickView.setOnClickListener(null);
        ivClearClickView = null;
    }
}
