/*
 * Lets a user attach a phone number to an account whose username arrives in the launching intent.
 * The code button asks the presenter to send a verification SMS, and the commit button sends
 * username, phone and code for binding. The presenter answers through the UpdateUserInfoView
 * callbacks: startRequest opens a loading popup, and the result callbacks and the cancelRequest
 * event close it. Closing that popup by any path also calls interruptHttp, so dismissing it stops
 * whatever request is in flight. A successful code request locks the code button for a 60-second
 * countdown.
 */
package com.welravia.global.video.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.MobileCodeBean;
import com.welravia.global.video.mvp.presenter.UpdateUserInfoPresenter;
import com.welravia.global.video.mvp.resultView.UpdateUserInfoView;
import com.welravia.global.video.utils.CommonUtils;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.StatusBar;
import com.welravia.global.video.view.TitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The annotation tells the MVP framework which presenter class to build and return from
 * getMvpPresenter.
 */
@CreatePresenter(UpdateUserInfoPresenter.class)
public class BindPhoneActivity extends AbstractMvpAppCompatActivity<UpdateUserInfoView, UpdateUserInfoPresenter> implements UpdateUserInfoView {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.accountEt)
    EditText accountEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeBtn)
    TextView codeBtn;


    /**
     * Started after an SMS is sent and kept so onDestroy can cancel it.
     */
    private CountDownTimer timer;
    private String userName;
    private String phone;
    /**
     * phone and phoneCode hold the last trimmed input read by onClick or commit.
     */
    private String phoneCode;
    /**
     * Set by startRequest and replaced on every request; null until the first one, hence the null
     * checks before dismiss.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Binding has to follow setContentView so the annotated views can be found; every view
        // field is null before this line.
        ButterKnife.bind(this);

        /* 初始化titleBar */
        titleBar.setCenterText("绑定手机号").setOnLeftClickListener(this::finish);
        // Null when the intent lacks the extra; the field then shows empty and null is sent as the
        // username.
        userName = getIntent().getStringExtra("username");
        accountEt.setText(userName);

        // The observer is tied to this activity's lifecycle; each event closes any loading popup
        // and shows the event text as a toast.
        LiveEventBus.get("cancelRequest", String.class)
                .observe(BindPhoneActivity.this, new Observer<String>() {
                            @Override
                            public void onChanged(String trade) {
                                Log.e(TAG, trade);
                                if (mLoadingPopup != null) {
                                    mLoadingPopup.dismiss();
                                }
                                ToastManager.show(trade);
                            }
                        }
                );
    }

    @SingleClick
    @OnClick({R.id.bt_commit, R.id.codeBtn})
    public void onClick(View v) {
        // One handler serves both bound buttons, and the view id picks the action.
        if (v.getId() == R.id.bt_commit) {
            commit();
        } else if (v.getId() == R.id.codeBtn) {
            // A code request checks only the phone: an empty or malformed number stops here with a
            // toast and sends nothing.
            phone = phoneEt.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showShort("请先输入手机号");
                return;
            }
            if (!CommonUtils.isMobileNoValid(phone)) {
                ToastUtils.showShort("请输入正确手机号");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("type", "bind");
            getMvpPresenter().getMobileCode(phone, map);
        }
    }

    /**
     * Checks run in a fixed order (phone present, phone format, code present) and stop at the
     * first failure; only when all pass are the header map and the three fields sent.
     */
    private void commit() {
        Map<String, String> map = new HashMap<>();
        // The username goes in before validation, but the map is sent only after every check
        // passes.
        map.put("username", userName);
        phone = phoneEt.getText().toString().trim();
        phoneCode = codeEt.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请先输入手机号");
            return;
        }
        if (!CommonUtils.isMobileNoValid(phone)) {
            ToastUtils.showShort("请输入正确手机号");
            return;
        }
        if (StringUtils.isEmpty(phoneCode)) {
            ToastUtils.showShort("请先输入验证码");
            return;
        }
        map.put("phone", phone);
        map.put("code", phoneCode);

        getMvpPresenter().getBindMobile(Utils.getHeaderMap(), map);
    }

    @Override
    public void startRequest() {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).setPopupCallback(new XPopupCallback() {
            @Override
            public void onCreated() {

            }

            @Override
            public void beforeShow() {

            }

            @Override
            public void onShow() {

            }

            // Every dismissal, including those in the result and cancel callbacks, interrupts the
            // presenter's HTTP work.
            @Override
            public void onDismiss() {
                getMvpPresenter().interruptHttp();
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }
        }).asLoading("正在提交...").show();
    }

    /**
     * A code of "0" means the binding succeeded. With an empty message it shows the fixed success
     * text and finishes, while a non-empty message is shown and the screen stays open. Any other
     * code is parsed to an int and turned into text by ErrorCodeUtil, together with the stored
     * "version" preference.
     */
    @Override
    public void updateSuccess(BaseBean bean) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        if (bean == null) {
            return;
        }
        String currCode = bean.getCode();
        int code = Integer.valueOf(currCode);
        if (TextUtils.equals("0", currCode)) {
            if (TextUtils.isEmpty(bean.getMsg())) {
                ToastManager.show("绑定成功,请重新登录");
                finish();
            } else {
                ToastManager.show(bean.getMsg());
            }
        } else {
            ToastManager.show(ErrorCodeUtil.ErrorCode(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void updateFailed(String error) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastManager.show(error);
    }

    /**
     * A code of 0 means the SMS was sent: show the server message or a default text, then lock the
     * button.
     */
    @Override
    public void getMobileCodeSuccess(MobileCodeBean bean) {
        Log.e(TAG, "getMobileCodeSuccess: " + bean.getMsg());
        if (bean.getCode() == 0) {
            if (bean.getMsg() != null) {
                ToastManager.show(bean.getMsg());
            } else {
                ToastManager.show("短信发送成功");
            }
            codeBtn.setClickable(false);
            // Runs 60 000 ms and ticks every 1000 ms; the label shows whole seconds left, so 59
            // 500 ms remaining reads 59 by integer division.
            timer = new CountDownTimer(1 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    codeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
                }

                @Override
                public void onFinish() {
                    // At the end the button becomes clickable again and gets its original label
                    // back.
                    codeBtn.setClickable(true);
                    codeBtn.setText("获取验证码");
                }
            }.start();
        } else {
            if (bean.getMsg() != null) {
                ToastManager.show(bean.getMsg());
            } else {
                ToastManager.show("短信发送失败");
            }
        }
    }

    @Override
    public void getMobileCodeFailure(String error) {
        // The error text is ignored, and a fixed retry prompt is shown instead.
        ToastManager.show("短信验证码获取失败，请重试。");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish from touching the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        // Pending requests are stopped too, so no result callback arrives after destroy.
        getMvpPresenter().interruptHttp();
    }
}
