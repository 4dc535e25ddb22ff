/*
 * Binds device search results, with each row showing the device name and an online or offline
 * icon.
 */
package com.welravia.global.video.video2.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.video2.bean.DistrictTreeBean;

import java.util.List;

public class SearchVtwoAdapter extends BaseQuickAdapter<DistrictTreeBean.ResultBean.DeviceListBean,BaseViewHolder> {
    public SearchVtwoAdapter(int layoutResId, @Nullable List<DistrictTreeBean.ResultBean.DeviceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistrictTreeBean.ResultBean.DeviceListBean item) {
        ImageView ivDevice = (ImageView) helper.getView(R.id.iv_device);
        TextView tvDeviceName = (TextView) helper.getView(R.id.tv_device_name);
        tvDeviceName.setText(item.getDeviceName());
        int isOnline = item.getIsOnline();
        // Only isOnline values 1 and 0 set the icon; any other value leaves whatever image the
        // holder last showed, for example from a recycled row.
        if(isOnline==1) {
            ivDevice.setImageResource(R.drawable.ic_d_online);
        }else if(isOnline==0) {
            ivDevice.setImageResource(R.drawable.ic_d_offline);
        }
    }
}
