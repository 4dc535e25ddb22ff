/*
 * Binds device search results to rows showing the device name and an online icon whose opacity
 * reflects online state.
 */
package com.welravia.global.video.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.DeviceListBean;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<DeviceListBean.DataBean, BaseViewHolder> {

    public SearchAdapter(int layoutResId, List<DeviceListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceListBean.DataBean item) {
        ImageView ivDevice = helper.getView(R.id.iv_device);
        TextView tvDeviceName = helper.getView(R.id.tv_device_name);
        tvDeviceName.setText(item.getDeviceName());
        int onLine = item.getIsOnline();
        // Opaque (255) for isOnline 1 and about half (125) for 0; any other value keeps the alpha
        // left from the view's previous bind.
        ivDevice.setImageResource(R.drawable.ic_d_online);
        if (onLine == 1) {
            ivDevice.setImageAlpha(255);
        } else if (onLine == 0) {
            ivDevice.setImageAlpha(125);
        }
    }
}
