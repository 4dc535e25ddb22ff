/*
 * Forces a password change on first login. It reuses the change-password layout with the
 * old-password row hidden, validates the new password locally and sends the encrypted pair through
 * UpdateUserInfoPresenter. On success it rewrites the stored encrypted password for the current
 * platform, then opens MainActivity. The presenter calls startRequest, then updateSuccess or
 * updateFailed, and the loading popup from startRequest interrupts the request whenever it is
 * dismissed. A "cancelRequest" event also closes the popup and shows its message, and commit sets
 * newPassword and userInfo for updateSuccess to read.
 */
package com.welravia.global.video.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.MobileCodeBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.bean.UserListBean;
import com.welravia.global.video.db.UserPwdEntity;
import com.welravia.global.video.greendao.gen.UserPwdEntityDao;
import com.welravia.global.video.mvp.presenter.UpdateUserInfoPresenter;
import com.welravia.global.video.mvp.resultView.UpdateUserInfoView;
import com.welravia.global.video.utils.AESUtil;
import com.welravia.global.video.utils.AESUtilForLogin;
import com.welravia.global.video.utils.CommonUtils;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.PasswordUtil;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.TitleBar;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * 首次登录修改密码
 */
@CreatePresenter(UpdateUserInfoPresenter.class)
public class FirstChangePasswordActivity extends AbstractMvpAppCompatActivity<UpdateUserInfoView, UpdateUserInfoPresenter> implements UpdateUserInfoView {

    TitleBar titleBar;
    EditText etPasswordOld;
    EditText etPasswordNew;
    EditText etPasswordSure;
    Button btCommit;
    LinearLayout llOld;

    private String newPassword;
    private LoadingPopupView mLoadingPopup;
    private UserInfoBean.DataBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        llOld.setVisibility(View.GONE);
        // The title bar's back action just finishes this screen.
        titleBar.setCenterText("首次登陆修改密码").setOnLeftClickListener(this::finish);
        // The stored platform flag selects which saved credential row updateSuccess rewrites.
        storePvFlag = SPUtils.getInstance().getString("platformFlag");
        // This activity is the observer's owner, so delivery stops when the activity is destroyed.
        LiveEventBus.get("cancelRequest", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e(TAG, s);
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
                ToastManager.show(s);
            }
        });
    }

    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                commit();
                break;
        }

    }


    private void commit() {
        // userInfo comes from the "userInfo" parcelable extra; without it commit returns silently,
        // before any validation message.
        userInfo = getIntent().getParcelableExtra("userInfo");
        newPassword = etPasswordNew.getText().toString().trim();
        String sure = etPasswordSure.getText().toString().trim();
        if (userInfo == null) {
            return;
        }
        CommonUtils.hideKeyboard(this);
        if (TextUtils.isEmpty(newPassword)) {
            ToastManager.show("请输入新密码");
            return;
        }
        // Length is counted after trimming, so 10 to 16 characters pass: 9 fails here and 17 fails
        // at the next check.
        if (newPassword.length() < 10) {
            ToastManager.show("新密码至少10位及以上");
            return;
        }
        if (newPassword.length() > 16) {
            ToastManager.show("新密码至多16位");
            return;
        }
        if (TextUtils.isEmpty(sure)) {
            ToastManager.show("请再次输入新密码");
            return;
        }
        if (!TextUtils.equals(newPassword, sure)) {
            ToastManager.show("两次输入的密码不一致");
            return;
        }
        //校验密码是否符合规则
        String s = PasswordUtil.checkStrongPassword(newPassword, Utils.getUserName());
        if (s != null) {
            ToastManager.show(s);
            return;
        }
        try {
            // The old-password field is blanked because this screen never asks for it, and both
            // new entries are encrypted with AESUtilForLogin before sending.
            userInfo.setPassword("");
            userInfo.setNewpassword1(AESUtilForLogin.encryptAes(newPassword, "YOUR_AES_KEY_16B"));
            userInfo.setNewpassword2(AESUtilForLogin.encryptAes(sure, "YOUR_AES_KEY_16B"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends with the shared header map; the result comes back through startRequest and
        // updateSuccess or updateFailed.
        getMvpPresenter().updateUserInfoRequest(Utils.getHeaderMap(), userInfo);
    }

    @Override
    public void getMobileCodeSuccess(MobileCodeBean mobileCodeBean) {

    }

    @Override
    public void getMobileCodeFailure(String error) {

    }

    @Override
    public void startRequest() {
        // Kept in mLoadingPopup so the response callbacks and the cancel event can close it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).
                setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        // Any dismissal, whether by the user or by the response handlers,
                        // interrupts the presenter's HTTP work, so closing the popup also cancels
                        // a request still in flight.
                        getMvpPresenter().interruptHttp();
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {
                    }

                    @Override
                    public void beforeShow() {

                    }
                })
                .asLoading("正在提交...")
                .show();
    }

    /**
     * Set in onCreate from the "platformFlag" preference and used as the key for the saved
     * credential lookup.
     */
    private String storePvFlag;

    @Override
    public void updateSuccess(BaseBean baseBean) {
        // The popup is closed first, whatever the outcome.
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        if (baseBean == null) {
            return;
        }
        String code = baseBean.getCode();
        // The code string is parsed to an int up front for the error-message lookup in the last
        // branch.
        int code1 = Integer.valueOf(code);
        // Success needs code "0" and an empty message. Code "0" with a message shows that message
        // and stays on this screen.
        if (TextUtils.equals("0", code)) {
            if (TextUtils.isEmpty(baseBean.getMsg())) {
                ToastManager.show("修改成功");
                //存储修改后的 密码
                //读取本地数据库修改密码
                try {
                    // The locally saved password is encrypted with AESUtil, not with the login
                    // helper used for the request.
                    String pwd = AESUtil.encryptAes(newPassword, LoginActivity.AES_KEY);
                    // unique() expects at most one row for this platform flag; with no row the
                    // local copy is left unchanged.
                    UserPwdEntity userPwdEntity = MyApplication.getContext().getUserPwdEntityDao().queryBuilder().where(UserPwdEntityDao.Properties.StorePvFlag.eq(storePvFlag)).unique();
                    if (userPwdEntity != null) {
                        // The saved user record is stored as JSON. It is decoded, given the new
                        // encrypted password and re-encoded before insertOrReplace writes the row
                        // back.
                        UserListBean listBean = new Gson().fromJson(userPwdEntity.getUserListBean(), UserListBean.class);
                        listBean.setmPassWordEncrypt(pwd);
                        userPwdEntity.setUserListBean(new Gson().toJson(listBean));
                        //修改数据库
                        MyApplication.getContext().getUserPwdEntityDao().insertOrReplace(userPwdEntity);
                    }
                } catch (Exception e) {
                    // A failure while updating the local copy is only logged; the screen still
                    // moves on to MainActivity.
                    Log.e(TAG, "getTokenSuccess: " + e.toString());
                    e.printStackTrace();
                }
                // Posts "closeActivity" for any screen listening on that key, then opens
                // MainActivity with the same userInfo and finishes this one.
                LiveEventBus.get("closeActivity").post("closeActivity");
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                finish();
            } else {
                ToastManager.show(baseBean.getMsg());
            }
        } else {
            // Non-zero codes become a message through ErrorCodeUtil, built from the numeric code,
            // the server message and the stored "version" value.
            ToastManager.show(ErrorCodeUtil.ErrorCode(code1, baseBean.getMsg(), SPUtils.getInstance().getString("version")));
        }

    }

    @Override
    public void updateFailed(String msg) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastManager.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts any request still running when the screen is destroyed.
        getMvpPresenter().interruptHttp();
    }
}
