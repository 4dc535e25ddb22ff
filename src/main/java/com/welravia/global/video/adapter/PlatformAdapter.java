/*
 * Lists platform names and highlights the row at checkPos with a drawable background and black
 * text, while other rows get white with gray text. setCheckPos rebinds all rows so only one stays
 * highlighted, and -1 highlights none.
 */
package com.welravia.global.video.adapter;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.PlatformBean;

import java.util.List;

public class PlatformAdapter extends BaseQuickAdapter<PlatformBean.ResultBean, BaseViewHolder> {


    private int checkPos = -1;

    public PlatformAdapter(int layoutResId, List<PlatformBean.ResultBean> data) {
        super(layoutResId, data);
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformBean.ResultBean item) {
        TextView tvPlatformName = helper.getView(R.id.tv_item_platform_name);
        tvPlatformName.setText(item.getPlatformName());
        Log.e(TAG, "convert: "+item.getPlatformName() );

        if (helper.getLayoutPosition() == checkPos) {
            helper.itemView.setBackgroundResource(R.drawable.popup_item_bg_shape);
            tvPlatformName.setTextColor(Color.parseColor("#000000"));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tvPlatformName.setTextColor(Color.parseColor("#A3A3A3"));
        }


    }

    /**
     * Item ids are the positions themselves, so an id no longer names the same platform after the
     * list changes order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
