package com.welravia.global.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

/**
 * StaggeredGridLayoutManager that logs and skips a layout pass meeting the RecyclerView
 * "Inconsistency detected" IndexOutOfBounds instead of crashing.
 */
public class XStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private String TAG = XStaggeredGridLayoutManager.class.getSimpleName();

    public XStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: ", e);
        }
    }
}
