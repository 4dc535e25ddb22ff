/*
 * Shows a bottom-anchored, full-width dialog with a title, three text fields and two buttons.
 * Callers set the title, an optional bean and the two listeners before showing it, because
 * onCreate reads the title and bean only once. A tap on the confirm button copies the field text
 * into the edName, edIp and edPort fields and then hands the dialog and the bean to the confirm
 * listener, which reads the text through the getters. The dialog never dismisses itself, so each
 * listener has to call dismiss.
 */
package com.welravia.global.video.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welravia.global.video.R;
import com.welravia.global.video.bean.PrivateBean;

public class SystemDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private EditText ed_name;
    private EditText ed_ip;
    private EditText ed_port;
    private Button bt_canle;
    private Button bt_ok;
    private String title;
    private String edName;
    private String edIp;
    private String edPort;
    /**
     * Set only through setBean and passed unchanged to the confirm listener, so it stays null
     * unless a caller supplies one.
     */
    private PrivateBean bean = null;

    /**
     * Overloads Dialog.setTitle with a String parameter, so a String argument picks this method.
     * It only stores the value, which onCreate writes into tv_title, so it must be called before
     * the dialog is first shown.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setBean(PrivateBean bean) {
        this.bean = bean;
    }

    /**
     * Holds the text captured at the last confirm tap. It stays null until then, and also when no
     * confirm listener is set.
     */
    public String getEdName() {
        return edName;
    }

    public String getEdIp() {
        return edIp;
    }

    public String getEdPort() {
        return edPort;
    }

    public interface IOnCancelListener {
        void onCancel(SystemDialog dialog);
    }

    public interface IOnConfirmListener {
        void onConfirm(SystemDialog dialog, PrivateBean bean);
    }

    private IOnCancelListener cancelListener;
    private IOnConfirmListener confirmListener;

    public SystemDialog(Context context) {
        super(context);
    }

    public SystemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCancel(IOnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirm(IOnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Window window = getWindow();
        // requestFeature must come before any content is added, so it runs before setContentView
        // further down. Android rejects the call after content exists.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Removing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomInAndOutStyle;

        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        tv_title = findViewById(R.id.tv_title);

        ed_name = findViewById(R.id.et_net_name);
        ed_ip = findViewById(R.id.et_net_ip);
        ed_port = findViewById(R.id.et_net_port);
        bt_canle = findViewById(R.id.btn_canle);
        bt_ok = findViewById(R.id.btn_ok);
        // The fields are prefilled only when the title equals "编辑专网" and a bean is set. Any other
        // title, such as "新建专网", leaves them empty.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            if (TextUtils.equals(title, "编辑专网")) {
                if (bean != null) {
                    ed_name.setText(bean.getNetName());
                    ed_ip.setText(bean.getNetIp());
                    ed_port.setText(bean.getNetPort());
                }
            }
        }
        bt_canle.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_canle:
                if (cancelListener != null) {
                    // Only notifies the listener. Closing the dialog is left to it.
                    cancelListener.onCancel(this);
                }
                break;
            case R.id.btn_ok:
                // Without a confirm listener the text is not captured, and the getters keep their
                // earlier values.
                if (confirmListener != null) {
                    //获取输入框中内容
                    edName = ed_name.getText().toString();
                    edIp = ed_ip.getText().toString();
                    edPort = ed_port.getText().toString();
                    // Passes the bean from setBean, which may be null, so the listener must handle
                    // that case.
                    confirmListener.onConfirm(this, bean);
                }
                break;
        }
    }
}
