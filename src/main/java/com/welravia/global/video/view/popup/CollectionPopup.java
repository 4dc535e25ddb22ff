/*
 * Attached popup that lists the given CollectionEntity items in a RecyclerView. Tapping the close
 * icon notifies the listener and then dismisses the popup. Tapping a row dismisses first and, once
 * the dismissal finishes, reports that row's entity id. The list given to the constructor is both
 * handed to the adapter and indexed by click position, so the two must stay in step.
 */
package com.welravia.global.video.view.popup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.CollectionPopupAdapter;
import com.welravia.global.video.adapter.XLinearLayoutManager;
import com.welravia.global.video.db.CollectionEntity;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class CollectionPopup extends AttachPopupView {

    private RecyclerView recyclerView;
    private CollectionPopupAdapter collectionPopupAdapter;
    /**
     * Replaced by the constructor argument, which is not null-checked here.
     */
    private List<CollectionEntity> collectionEntities = null;
    private ImageView imageView;
    private OnPopuClickListener onClickListener;

    public CollectionPopup(Context context, List<CollectionEntity> collectionEntities) {
        super(context);
        this.collectionEntities = collectionEntities;
    }

    public void setOnPopuClickListener(OnPopuClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        imageView = findViewById(R.id.iv_collect_close);
        recyclerView = findViewById(R.id.rv_collcetions);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // The listener is told before dismiss starts. A row click is handled in the
                    // opposite order.
                    onClickListener.OnCollectionCloseClick();
                }
                dismiss();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        collectionPopupAdapter = new CollectionPopupAdapter(R.layout.layout_collection_popup_item, collectionEntities);
        recyclerView.setAdapter(collectionPopupAdapter);
        collectionPopupAdapter.bindToRecyclerView(recyclerView);
        collectionPopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击后的数据处理
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (onClickListener != null) {
                            // The clicked position indexes the popup's own list reference, and the
                            // entity's id is passed on as a long.
                            onClickListener.OnCollectionClick(collectionEntities.get(position).getId());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_collection;
    }

    public interface OnPopuClickListener {
        void OnCollectionClick(long deviceId);

        void OnCollectionCloseClick();
    }
}
