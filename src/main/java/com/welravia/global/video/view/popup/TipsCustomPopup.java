/*
 * Shows a centered consent dialog. Its OK button is enabled only while the radio button is
 * checked, and it stores a true flag through SPUtils and closes the dialog. Cancel finishes the
 * host Activity and then ends the process. Two text links open bundled HTML pages in
 * BrowserNormalActivity, passing the page URL and a title.
 */
package com.welravia.global.video.view.popup;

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
import com.lxj.xpopup.core.CenterPopupView;

public class TipsCustomPopup extends CenterPopupView {

    private Context mContext;
    private RadioButton radioButton;
    /**
     * Tracks the radio button's state by hand because a RadioButton does not uncheck itself on a
     * second tap; each click flips this flag after updating the views.
     */
    boolean isselectall = false;
    private Button btnOk;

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
        radioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnOk is assigned further down in onCreate, but this listener only runs on a
                // later click, by which time the field is set.
                if (!isselectall) {
                    radioButton.setChecked(true);
                    btnOk.setTextColor(mContext.getResources().getColor(R.color.text_color_Primary));
                    btnOk.setEnabled(true);
                } else {
                    radioButton.setChecked(false);
                    btnOk.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
                    btnOk.setEnabled(false);
                }

                isselectall = !isselectall;
            }
        });
        findViewById(R.id.bt_tips_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished and the process exited; with any other
                // context this button does nothing.
                if (mContext instanceof Activity) {
                    ((Activity)mContext).finish();
                    System.exit(0);
                }
            }
        });
        btnOk = findViewById(R.id.bt_tips_ok);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored under the key "2.0.1" as true; the dialog only closes here,
                // never when the user declines.
                SPUtils.getInstance().put("2.0.1",true);
                dismiss();
            }
        });
        findViewById(R.id.tv_privacy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser screen gets the asset URL under "url" and the title under "name";
                // the user agreement link below uses the same keys.
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/web/ffcsvideox.html");
                bundle.putString("name", "隐私政策" );
                Intent intent = new Intent(mContext, BrowserNormalActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        findViewById(R.id.tv_user).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/web/ffcsvideoUser.html");
                bundle.putString("name", "用户协议" );
                Intent intent = new Intent(mContext, BrowserNormalActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

}
