package com.welravia.global.video.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager for the tree lists, whose adapters add and remove child rows on expand and
 * collapse. A layout pass that meets the RecyclerView "Inconsistency detected" IndexOutOfBounds
 * is logged and skipped instead of crashing; the next pass lays the rows out again.
 */
public class XLinearLayoutManager extends LinearLayoutManager {
    private String TAG = XLinearLayoutManager.class.getSimpleName();

    public XLinearLayoutManager(Context context) {
        super(context);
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
