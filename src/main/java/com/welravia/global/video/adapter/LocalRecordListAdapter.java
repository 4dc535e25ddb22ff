/*
 * Shows local recording segments as "start ~ end" rows and highlights one selected row with a
 * light grey background, while every other row gets white.
 */
package com.welravia.global.video.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.LocalRecordList;

import java.util.List;

public class LocalRecordListAdapter extends BaseQuickAdapter<LocalRecordList.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; it defaults to the first row, and a value outside
     * the list highlights no row.
     */
    private int checkPos = 0;

    public LocalRecordListAdapter(int layoutResId, List<LocalRecordList.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    public void setCheckPos(int pos){
        checkPos = pos;
        // Rebinds every visible row, so the old selection loses its highlight and the new one
        // gains it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper,LocalRecordList.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_record_time,item.getStartTime()+" ~ "+item.getEndTime());
        if (helper.getLayoutPosition()==checkPos){
            helper.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }else{
            helper.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

}
