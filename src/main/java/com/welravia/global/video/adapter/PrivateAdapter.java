/*
 * Lists saved network entries with name, IP and port, highlighting the row at checkPos with a
 * drawable background and black name text. Each row's edit and delete icons forward that row's
 * bean to listeners registered with setClickChange and setClickDel; a listener left null makes the
 * tap do nothing.
 */
package com.welravia.global.video.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.PrivateBean;

import java.util.List;

public class PrivateAdapter extends BaseQuickAdapter<PrivateBean, BaseViewHolder> {

    private onClickChangeListener clickChange;
    private onClickDelListener clickDel;
    private int checkPos = -1;

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }

    public PrivateAdapter(int layoutResId, List<PrivateBean> data) {
        super(layoutResId, data);
    }

    public void setClickChange(onClickChangeListener clickChange) {
        this.clickChange = clickChange;
    }

    public void setClickDel(onClickDelListener clickDel) {
        this.clickDel = clickDel;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateBean item) {

        TextView tvNetName = helper.getView(R.id.net_name);
        TextView tvNetIp = helper.getView(R.id.net_ip);
        TextView tvNetPort = helper.getView(R.id.net_port);
        ImageView ivNetChange = helper.getView(R.id.iv_change);
        ImageView ivNetDel = helper.getView(R.id.iv_del);

        tvNetName.setText(item.getNetName());
        tvNetIp.setText(item.getNetIp());
        tvNetPort.setText(item.getNetPort());

        // Only the background and name color differ between the two branches; both icons are shown
        // either way.
        if (helper.getLayoutPosition() == checkPos) {
            helper.itemView.setBackgroundResource(R.drawable.popup_item_bg_shape);
            tvNetName.setTextColor(Color.parseColor("#000000"));
            ivNetChange.setVisibility(View.VISIBLE);
            ivNetDel.setVisibility(View.VISIBLE);
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tvNetName.setTextColor(Color.parseColor("#A3A3A3"));
            ivNetChange.setVisibility(View.VISIBLE);
            ivNetDel.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind so a recycled row reports its current bean; the
        // listener field is read at tap time, so one registered after binding still gets the call.
        ivNetChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickChange != null) {
                    clickChange.itemChange(item);
                }
            }
        });

        ivNetDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDel != null) {
                    clickDel.itemDel(item);
                }
            }
        });
    }

    /**
     * Ids are positions, not tied to a particular entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Receives the bean whose edit icon was tapped.
     */
    public interface onClickChangeListener {
        void itemChange(PrivateBean bean);
    }

    /**
     * Receives the bean whose delete icon was tapped.
     */
    public interface onClickDelListener {
        void itemDel(PrivateBean bean);
    }
}
