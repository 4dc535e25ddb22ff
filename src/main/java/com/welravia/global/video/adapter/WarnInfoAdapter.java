/*
 * Binds alarm records to rows showing a title, the alarm's day and time, and a read or unread
 * style. Read rows are gray, while unread rows are red when priority is 1 and blue otherwise.
 */
package com.welravia.global.video.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.WarnInfoBean;
import com.welravia.global.video.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WarnInfoAdapter extends BaseQuickAdapter<WarnInfoBean.DataBean.RecordsBean, BaseViewHolder> {

    public WarnInfoAdapter(int layoutResId, List<WarnInfoBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarnInfoBean.DataBean.RecordsBean item) {
        TextView tvTitle = helper.getView(R.id.tv_warn_desc);
        TextView tvDay = helper.getView(R.id.tvWarnDayTime);
        TextView tvTime = helper.getView(R.id.tvWarnTime);
        TextView tvLine = helper.getView(R.id.tvLines);
        TextView tvReadInfo = helper.getView(R.id.tvReadInfo);
        View view = helper.getView(R.id.vDot);
        LinearLayout llBg = helper.getView(R.id.ll_bg);
        ImageView ivWarnMsg = helper.getView(R.id.iv_warnMsg);
        String desc = item.getAlarmDescription();
        String method = item.getAlarmMethod();
        String method1 = Utils.getAlarmMethod(method);
        // A null or empty description falls back to the alarm method as converted by
        // Utils.getAlarmMethod.
        if (!TextUtils.isEmpty(desc)) {
            tvTitle.setText(desc);
        } else {
            tvTitle.setText(method1);
        }
        // The alarm time must be in yyyy-MM-dd HH:mm:ss form; it is split into an MM-dd label and
        // an HH:mm label, and a string that fails to parse blanks both.
        try {
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date=simpleDateFormat.parse(item.getAlarmTime().toString());
            SimpleDateFormat day=new SimpleDateFormat("MM-dd");
            SimpleDateFormat time=new SimpleDateFormat("HH:mm");
            String format1 = day.format(date);
            String format2 = time.format(date);
            tvDay.setText(format1);
            tvTime.setText(format2);
        } catch (ParseException e) {
            e.printStackTrace();
            tvDay.setText("");
            tvTime.setText("");
        }

        int isRead = item.getIsRead();
        // Only 1 and 0 are styled; any other isRead value leaves the views as the recycled row had
        // them.
        if (isRead == 1) { //已读或者未读
            view.setBackgroundResource(R.drawable.icon_rect_gray);
            llBg.setBackgroundResource(R.drawable.shape_bg_warngray_rectangle);
            ivWarnMsg.setImageResource(R.drawable.info_ico_read);
            tvLine.setBackgroundResource(R.drawable.icon_line_gray);
            tvReadInfo.setText("已读");
            tvReadInfo.setTextColor(Color.parseColor("#A2A2A2"));
            tvTitle.setTextColor(Color.parseColor("#A2A2A2"));
        } else if (isRead == 0) {
            // The dot, background and line are not set here but in the priority branch below,
            // which also picks the title color.
            ivWarnMsg.setImageResource(R.drawable.info_ico_unread);
            tvReadInfo.setText("未读");
            tvReadInfo.setTextColor(Color.parseColor("#F50202"));
            int priority = item.getAlarmPriority();//告警优先级
            // Priority 1 is the only red case; every other priority, including 0, gets blue.
            if (priority == 1) {
                view.setBackgroundResource(R.drawable.icon_rect_red);
                llBg.setBackgroundResource(R.drawable.shape_bg_warnred_rectangle);
                tvLine.setBackgroundResource(R.drawable.icon_line_red);
                tvTitle.setTextColor(Color.parseColor("#F50202"));
            } else {
                view.setBackgroundResource(R.drawable.icon_rect_blue);
                llBg.setBackgroundResource(R.drawable.shape_bg_warnblue_rectangle);
                tvLine.setBackgroundResource(R.drawable.icon_line_blue);
                tvTitle.setTextColor(Color.parseColor("#029EFE"));
            }
        }

    }
}
