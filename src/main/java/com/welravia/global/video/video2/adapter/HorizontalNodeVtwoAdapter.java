/*
 * Binds the breadcrumb row for a node path. The first position shows only a home icon, and every
 * later position shows the node's name instead. BaseQuickAdapter supplies the holder and calls
 * convert once per bound item.
 */
package com.welravia.global.video.video2.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.video2.bean.HorizontalNodeVtwoBean;

import java.util.List;

public class HorizontalNodeVtwoAdapter extends BaseQuickAdapter<HorizontalNodeVtwoBean,BaseViewHolder> {
    public HorizontalNodeVtwoAdapter(int layoutResId, @Nullable List<HorizontalNodeVtwoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HorizontalNodeVtwoBean item) {
        ImageView imageHome = (ImageView) helper.getView(R.id.image_home);
        TextView tvNodeName = (TextView) helper.getView(R.id.tv_node_name);
        ImageView imageHasMore = (ImageView) helper.getView(R.id.image_has_more);

        // Decided by adapter position, so whatever item sits at index 0 gets the home icon on its
        // next bind; both branches set both views' visibility so a recycled holder switches
        // cleanly.
        if(helper.getAdapterPosition()==0) {
            imageHome.setVisibility(View.VISIBLE);
            tvNodeName.setVisibility(View.GONE);
        }else {
            imageHome.setVisibility(View.GONE);
            tvNodeName.setVisibility(View.VISIBLE);
            tvNodeName.setText(item.getName());
        }
    }
}
