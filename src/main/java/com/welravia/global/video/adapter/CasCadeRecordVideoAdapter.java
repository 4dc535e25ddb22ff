/*
 * Lists cloud recording entries by creation date and highlights the row at checkPos with a light
 * grey background, while every other row is white.
 */
package com.welravia.global.video.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.CloudFileBean;

import java.util.List;

public class CasCadeRecordVideoAdapter extends BaseQuickAdapter<CloudFileBean.DataBean.FileListBean, BaseViewHolder> {

    /**
     * Position 0 is highlighted until setCheckPos is called.
     */
    private int checkPos =0;

    public CasCadeRecordVideoAdapter(int layoutResId, @Nullable List<CloudFileBean.DataBean.FileListBean> data) {
        super(layoutResId, data);
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        // Rebinding every row clears the old highlight and draws the new one in one pass.
        notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder helper, CloudFileBean.DataBean.FileListBean item) {
        helper.setText(R.id.tv_record_time, item.getCreateDate());
        // getLayoutPosition counts any header views the adapter holds, so a header would shift the
        // highlight away from the data index.
        if (helper.getLayoutPosition()==checkPos) {
            helper.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }


}
