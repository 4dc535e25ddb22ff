/*
 * Binds alarm rows. The text is the alarm's description, or, when that is empty, the alarm method
 * as mapped by Utils.getAlarmMethod. The alarm time is shown below it, and the text color follows
 * the read state.
 */
package com.welravia.global.video.video2.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.bean.WarnInfoVtwoBean;

import java.util.List;

public class WarnInfoVtwoAdapter extends BaseQuickAdapter<WarnInfoVtwoBean.PageInfoBean.ListBean,BaseViewHolder> {

    public WarnInfoVtwoAdapter(int layoutResId, @Nullable List<WarnInfoVtwoBean.PageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarnInfoVtwoBean.PageInfoBean.ListBean item) {
        TextView tvWarnDesc = (TextView) helper.getView(R.id.tv_warn_desc);
        TextView tvWarnTime = (TextView) helper.getView(R.id.tv_warn_time);
        ImageView imageNoRead = (ImageView) helper.getView(R.id.image_no_read);

        String alarmDescription = item.getAlarmDescription();
        // Mapped for every row, even when the description is the text shown.
        String alarmMethod = Utils.getAlarmMethod(item.getAlarmMethod());

        // TextUtils.isEmpty treats both a null and an empty description as missing, so either one
        // falls back to the method text.
        if(!TextUtils.isEmpty(alarmDescription)) {
            tvWarnDesc.setText(alarmDescription);
        }else {
            tvWarnDesc.setText(alarmMethod);
        }

        tvWarnTime.setText(item.getAlarmTime());
        int isRead = item.getIsRead();
        // Unread rows (0) get one text color and read rows (1) another; any other value keeps the
        // color the holder last had.
        if(isRead==0) {
            tvWarnDesc.setTextColor(Color.parseColor("#101010"));
        }else if(isRead==1) {
            tvWarnDesc.setTextColor(Color.parseColor("#9A9FA3"));
        }
    }
}
