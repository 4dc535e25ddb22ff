/*
 * Draws a list of named nodes in which the row at checkPos is highlighted with white text, a
 * selected background and a selected icon, while other rows use dark text and the plain
 * background. A districtId of 0 picks the alternate e_ icon set in both states. checkPos starts at
 * -1, which no row matches, so nothing is highlighted until setCheckPos is called.
 */
package com.welravia.global.video.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.HorizontalNodeBeans;

import java.util.List;

public class HorizontalNodeAdapter extends BaseQuickAdapter<HorizontalNodeBeans, BaseViewHolder> {

    private int allNum = 0;
    private int online = 0;
    private int checkPos = -1;

    public HorizontalNodeAdapter(int layoutResId, List<HorizontalNodeBeans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HorizontalNodeBeans item) {
        RelativeLayout rlHome = helper.getView(R.id.rl_home);
        ImageView imageHome = helper.getView(R.id.image_home);
        TextView tvNodeName = helper.getView(R.id.tv_node_name);
        // Compared with the layout position, which in a RecyclerView also counts any header rows
        // placed before the data.
        if (helper.getLayoutPosition() == checkPos) {
            if (item.getDistrictId()==0){
                imageHome.setImageResource(R.drawable.e_icon_level_select);
            }else {
                imageHome.setImageResource(R.drawable.icon_level_select);
            }
            tvNodeName.setTextColor(Color.parseColor("#FFFFFF"));
            tvNodeName.setText(item.getName());
            rlHome.setBackgroundResource(R.drawable.shape_list_select_item);
        } else {
            if (item.getDistrictId()==0){
                imageHome.setImageResource(R.drawable.e_icon_level);
            }else {
                imageHome.setImageResource(R.drawable.icon_level);
            }
            tvNodeName.setTextColor(Color.parseColor("#2F2F2F"));
            tvNodeName.setText(item.getName());
            rlHome.setBackgroundResource(R.drawable.shape_list_item);
        }
    }

    /**
     * Rebinds every row so the previously highlighted one is drawn plain again.
     */
    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }
}
