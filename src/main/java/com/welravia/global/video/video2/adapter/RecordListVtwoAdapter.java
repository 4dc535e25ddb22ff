/*
 * Lists recordings, each showing its start and end time and its size, and highlights the single
 * row whose layout position equals checkPos.
 */
package com.welravia.global.video.video2.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.video2.bean.RecordListBean;

import java.util.List;

public class RecordListVtwoAdapter extends BaseQuickAdapter<RecordListBean.PageInfoBean.ListBean,BaseViewHolder> {


    public RecordListVtwoAdapter(int layoutResId, @Nullable List<RecordListBean.PageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Index of the highlighted row; it starts at 0, so the first recording is highlighted before
     * any call to setCheckPos.
     */
    private int checkPos = 0;

    /**
     * Rebinds all rows so the old row loses its highlight and the new one gains it.
     */
    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListBean.PageInfoBean.ListBean item) {
        helper.setText(R.id.tv_record_time, item.getPlayStartTime() + " - " +item.getPlayEndTime());
        helper.setText(R.id.tv_record_size, "大小: " + item.getPlayDataSize() + " M");

        // Both branches set the background so a recycled holder never keeps another row's
        // highlight.
        if (helper.getLayoutPosition() == checkPos) {
            helper.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
}
