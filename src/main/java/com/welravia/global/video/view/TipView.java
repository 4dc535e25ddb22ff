package com.welravia.global.video.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示视图: shown over an empty or failed list. It starts hidden; showNoData / showNoConnect show
 * it with the matching text and hide() hides it again. A click on the view goes to its
 * View.OnClickListener; a click on the tip text goes to the OnTipViewClickListener once one is set.
 */
public class TipView extends LinearLayout {

    public interface OnTipViewClickListener {
        void onClick(Object o);
    }

    private TextView tvTip;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        tvTip = new TextView(context);
        tvTip.setTextColor(Color.parseColor("#999999"));
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTip.setGravity(Gravity.CENTER);
        addView(tvTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setOnTipViewClickListener(OnTipViewClickListener listener) {
        tvTip.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    public void showNoData() {
        show("暂无数据");
    }

    /**
     * Shows the server's message, or the default no-data text when it is empty.
     */
    public void showNoData(String msg) {
        show(TextUtils.isEmpty(msg) ? "暂无数据" : msg);
    }

    public void showNoConnect() {
        show("网络连接失败，点击重试");
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void show(String text) {
        tvTip.setText(text);
        setVisibility(VISIBLE);
    }
}
