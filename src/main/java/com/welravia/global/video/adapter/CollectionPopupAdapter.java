/*
 * Lists collection groups one text row per CollectionEntity, binding only the group name. Each
 * bind just sets the text, so rows keep no state of their own.
 */
package com.welravia.global.video.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.db.CollectionEntity;

import java.util.List;

public class CollectionPopupAdapter extends BaseQuickAdapter<CollectionEntity, BaseViewHolder> {

    public CollectionPopupAdapter(int layoutResId, @Nullable List<CollectionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity item) {
        TextView tv = helper.getView(R.id.tv_popup_collect_name);
        tv.setText(item.getGroupingName());
    }
}
