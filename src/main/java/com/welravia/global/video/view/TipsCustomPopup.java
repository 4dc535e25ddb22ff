/*
 * Centered consent popup for the privacy policy and user agreement. A radio button toggles whether
 * the OK button is enabled. OK initialises the application, stores the agreement in SPUtils, posts
 * an event and closes. Cancel finishes the Activity and exits the process. Two links open bundled
 * HTML pages in BrowserNormalActivity.
 */
package com.welravia.global.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.activity.BrowserNormalActivity;
import com.welravia.global.video.base.MyApplication;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.CenterPopupView;

public class TipsCustomPopup extends CenterPopupView {

    private Context mContext;
    private Button btnOk;
    /**
     * Tracks the radio button's state in code; each click flips it, so the button acts like a
     * checkbox.
     */
    boolean isselectall = false;
    private RadioButton radioButton;

    public TipsCustomPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        radioButton = findViewById(R.id.rb_select);
        // The listener uses btnOk, which is only found later in this method; that works because
        // clicks are delivered after onCreate returns.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isselectall) {
                    radioButton.setChecked(true);
                    btnOk.setTextColor(mContext.getResources().getColor(R.color.text_color_Primary));
                    btnOk.setEnabled(true);
                } else {
                    radioButton.setChecked(false);
                    btnOk.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
                    btnOk.setEnabled(false);
                }
                // Flipped after the branch, so the branch sees the state before the click: false
                // means this click is checking the box.
                isselectall = !isselectall;
            }
        });

        findViewById(R.id.bt_tips_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context Cancel does
                // nothing.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                    System.exit(0);
                }
            }
        });
        btnOk = findViewById(R.id.bt_tips_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyApplication.init runs only on agreement, before the flags are saved and the
                // yinsi_check event is posted.
                MyApplication.init();
                SPUtils.getInstance().put("1.1.4", true);//是否同意隐私政策
                SPUtils.getInstance().put("privacy", true);//是否同意隐私政策，权限弹窗同意了隐私政策后，不再弹
                LiveEventBus.get("yinsi_check").post("1112");
                dismiss();
            }
        });
        findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both links build the same url and name extras and differ only in the bundled
                // asset page and the title.
                bundle.putString("url", "file:///android_asset/web/ffcsvideox.html");
                bundle.putString("name", "隐私政策");
                Intent intent = new Intent(TipsCustomPopup.this.mContext, BrowserNormalActivity.class);
                intent.putExtras(bundle);
                TipsCustomPopup.this.mContext.startActivity(intent);
            }
        });
        findViewById(R.id.tv_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/web/ffcsvideoUser.html");
                bundle.putString("name", "用户协议");
                Intent intent = new Intent(TipsCustomPopup.this.mContext, BrowserNormalActivity.class);
                intent.putExtras(bundle);
                TipsCustomPopup.this.mContext.startActivity(intent);
            }
        });
    }
}
