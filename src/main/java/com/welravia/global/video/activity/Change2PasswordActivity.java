/*
 * Weak-password change before login. LoginActivity opens it when the platform refuses a login
 * because the password is weak ("cancelRequest" "2"), passing the account as "username". The user
 * gives the current password and the new one twice; they are checked like in ChangePasswordActivity
 * and sent encrypted through UpdateUserInfoPresenter.updateLowPassword. On success the screen
 * closes and the user logs in again with the new password.
 */
package com.welravia.global.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.MobileCodeBean;
import com.welravia.global.video.bean.UpdatePasswordBean;
import com.welravia.global.video.mvp.presenter.UpdateUserInfoPresenter;
import com.welravia.global.video.mvp.resultView.UpdateUserInfoView;
import com.welravia.global.video.utils.AESUtilForLogin;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.PasswordUtil;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.TitleBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * 弱密码修改密码
 */
@CreatePresenter(UpdateUserInfoPresenter.class)
public class Change2PasswordActivity extends AbstractMvpAppCompatActivity<UpdateUserInfoView, UpdateUserInfoPresenter> implements UpdateUserInfoView {

    // AES key for password encryption
    private static final String AES_ACCOUNT_KEY = "AES_KEY_16_BYTES";

    /**
     * Views are looked up in onCreate after setContentView and are null before it.
     */
    TitleBar titleBar;
    EditText etPasswordOld;
    EditText etPasswordNew;
    EditText etPasswordSure;
    Button btCommit;
    /**
     * Set by startRequest; dismissing it, whether by the user or by the result handlers,
     * interrupts the request.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Account name from the launching intent, null if the extra is missing; it is sent in the
     * request and handed to the strength check.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        titleBar = findViewById(R.id.title_bar);
        etPasswordOld = findViewById(R.id.et_password_old);
        etPasswordNew = findViewById(R.id.et_password_new);
        etPasswordSure = findViewById(R.id.et_password_sure);
        btCommit = findViewById(R.id.bt_commit);
        // Back on the title bar closes the screen without sending anything.
        titleBar.setCenterText("修改密码").setOnLeftClickListener(this::finish);
        userName = getIntent().getStringExtra("username");
        btCommit.setOnClickListener(v -> commit());
    }

    private void commit() {
        // Inputs are trimmed first, so " password12 " counts as 10 characters and passes the
        // length check.
        String oldPassword = etPasswordOld.getText().toString().trim();
        String newPassword = etPasswordNew.getText().toString().trim();
        String sureNewPassword = etPasswordSure.getText().toString().trim();

        // Checks run in order, and the first failure shows its message and returns, so at most one
        // message appears per tap.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastManager.show("请输入旧密码");
            return;
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastManager.show("请输入新密码");
            return;
        } else if (newPassword.length() < 10) {
            ToastManager.show("新密码至少10位及以上");
            return;
        } else if (newPassword.length() > 16) {
            ToastManager.show("新密码至多16位");
            return;
        } else if (TextUtils.equals(oldPassword, newPassword)) {
            ToastManager.show("新密码和旧密码相同 无需修改");
            return;
        } else if (TextUtils.isEmpty(sureNewPassword)) {
            ToastManager.show("请再次输入新密码");
            return;
        } else if (!TextUtils.equals(newPassword, sureNewPassword)) {
            ToastManager.show("两次输入的密码不一致");
            return;
        } else {
            // Strength rules run last; a non-null result is the message to show, and null means
            // accepted.
            String errMsg = PasswordUtil.checkStrongPassword(newPassword, userName);
            if (errMsg != null) {
                ToastManager.show(errMsg);
                return;
            }
        }

        UpdatePasswordBean bean = new UpdatePasswordBean();
        bean.setUsername(userName);
        try {
            // The account name goes plain, while all three passwords, including both copies of the
            // new one, are encrypted with the same key.
            bean.setPassword(AESUtilForLogin.encryptAes(oldPassword, AES_ACCOUNT_KEY));
            bean.setNewpassword1(AESUtilForLogin.encryptAes(newPassword, AES_ACCOUNT_KEY));
            bean.setNewpassword2(AESUtilForLogin.encryptAes(sureNewPassword, AES_ACCOUNT_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMvpPresenter().updateLowPassword(Utils.getHeaderMap(), bean);
    }

    /**
     * Required by UpdateUserInfoView; this screen requests no mobile code, so both stay empty.
     */
    @Override
    public void getMobileCodeSuccess(MobileCodeBean mobileCodeBean) {

    }

    @Override
    public void getMobileCodeFailure(String error) {

    }

    /**
     * Shows a loading popup labelled as submitting; its onDismiss interrupts the HTTP call, so
     * closing it cancels a request still under way.
     */
    @Override
    public void startRequest() {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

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

    @Override
    public void updateSuccess(BaseBean baseBean) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // A null reply only removes the popup, with no message.
        if (baseBean == null) {
            return;
        }
        // Code "0" with an empty msg is the only case that closes the screen; code "0" with a
        // message shows it and keeps the screen open.
        if (TextUtils.equals("0", baseBean.getCode())) {
            if (TextUtils.isEmpty(baseBean.getMsg())) {
                ToastManager.show("修改成功,请重新登录");
                finish();
            } else {
                ToastManager.show(baseBean.getMsg());
            }
        } else {
            // Any other code is parsed as an int and turned into text by ErrorCodeUtil, together
            // with the msg and the "version" value stored through SPUtils.
            ToastManager.show(ErrorCodeUtil.ErrorCode(Integer.valueOf(baseBean.getCode()), baseBean.getMsg(),
                    SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void updateFailed(String error) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // Shows the error text as is; the screen stays open for another try.
        ToastManager.show(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running when the screen closes.
        getMvpPresenter().interruptHttp();
    }
}
