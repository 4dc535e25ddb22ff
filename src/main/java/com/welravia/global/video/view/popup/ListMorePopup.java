/*
 * Full-screen popup that shows HorizontalNodeBeans in a two-column vertical staggered grid. The
 * constructor copies the given items into the popup's own list, and the last item starts out
 * checked. Tapping an item, when a listener is set, moves the check there and reports the
 * position. Every tap then dismisses the popup after 300 ms.
 */
package com.welravia.global.video.view.popup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.welravia.global.video.R;
import com.welravia.global.video.adapter.HorizontalNodeAdapter;
import com.welravia.global.video.adapter.XStaggeredGridLayoutManager;
import com.welravia.global.video.bean.HorizontalNodeBeans;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.List;

public class ListMorePopup extends FullScreenPopupView {

    private RecyclerView recyclerView;
    private ImageView iv_background, imageView;
    private HorizontalNodeAdapter mAdapter;
    /**
     * The popup's own copy of the items, which serves as the adapter's data.
     */
    private List<HorizontalNodeBeans> horizontalNodesList = new ArrayList<>();
    private onItemClickListenner onItemClickListenner;

    public ListMorePopup(Context context, List<HorizontalNodeBeans> list) {
        super(context);

        //获取数据
        horizontalNodesList.clear();
        // Copies the elements, so later changes to the caller's list do not reach this popup. A
        // null list throws NullPointerException.
        horizontalNodesList.addAll(list);
    }

    public void setOnItemClickListenner(ListMorePopup.onItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_h_list);
        imageView = findViewById(R.id.iv_cancel);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //初始化recyclerview
        XStaggeredGridLayoutManager xStaggeredGridLayoutManager = new XStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(xStaggeredGridLayoutManager);

        mAdapter = new HorizontalNodeAdapter(R.layout.layout_item_node_horizontal, horizontalNodesList);
        // With 5 items the check goes to position 4. An empty list leaves the adapter's default
        // check position unchanged.
        if (horizontalNodesList.size() != 0) {
            Log.e("TAG", "onCreate: " + horizontalNodesList.size());
            mAdapter.setCheckPos(horizontalNodesList.size() - 1);
        }
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //点击后的数据处理
            if (onItemClickListenner != null) {
                // The check position moves only when a listener is set, and then just before the
                // listener receives the position.
                mAdapter.setCheckPos(position);
                onItemClickListenner.onItemClick(position);

            }
            // Runs on every tap, with or without a listener, closing the popup 300 ms later.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 300);
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_list_more;
    }

    public interface onItemClickListenner {
        /**
         * Receives the adapter position of the tapped item.
         */
        void onItemClick(int potion);
    }
}
