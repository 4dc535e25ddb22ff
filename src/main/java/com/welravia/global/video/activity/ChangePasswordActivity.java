/*
 * Lets a signed-in user change their password. commit checks the three text fields and stops at
 * the first failure with a toast. It then encrypts the old, new and confirmation values into the
 * user bean from the launching intent and hands the bean to the presenter, which reports back
 * through startRequest, updateSuccess and updateFailed. On a clean success the plain new password,
 * kept in a field since commit, is encrypted with the login screen's key and written into the
 * stored account record matched by the platform flag, and the screen closes.
 */
package com.welravia.global.video.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.PasswordUtil;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.TitleBar;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * 修改密码
 */
@CreatePresenter(UpdateUserInfoPresenter.class)
public class ChangePasswordActivity extends AbstractMvpAppCompatActivity<UpdateUserInfoView, UpdateUserInfoPresenter> implements UpdateUserInfoView {

    // AES key for password encryption
    private static final String AES_ACCOUNT_KEY = "AES_KEY_16_BYTES";

    /**
     * Filled by ButterKnife.bind through ChangePasswordActivity_ViewBinding, which assigns these
     * package-private fields directly; they are null before binding.
     */
    TitleBar titleBar;
    EditText etPasswordOld;
    EditText etPasswordNew;
    EditText etPasswordSure;
    Button btCommit;
    /**
     * Created in startRequest and dismissed in updateSuccess or updateFailed; null until a request
     * starts, hence the null checks there.
     */
    private LoadingPopupView mLoadingPopup;
    //新密码
    private String newPassword;

    /**
     * Read from SPUtils in onCreate; updateSuccess uses it as the key for finding the stored
     * account record.
     */
    private String storePvFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ImmersionBar.with(this).statusBarAlpha(0.0f).statusBarDarkFont(true).init();
        // Must follow setContentView, because the binding searches the window's decor view and
        // throws when a required view is missing; titleBar stays null until this call.
        ButterKnife.bind(this);
        titleBar.setCenterText("修改密码").setBackground(Color.parseColor("#ffffff"))
                .setOnLeftClickListener(ChangePasswordActivity.this::finish);
        storePvFlag = SPUtils.getInstance().getString("platformFlag");


    }
    /**
     * Reached from the binding's debounced listener on the commit button; only that button's id is
     * handled.
     */
    @SingleClick
    public void onClick(View view) {
        int viewId = view.getId();
         if (viewId == R.id.bt_commit) {
            commit();
        }
    }

    /**
     * Checks run in this order: old empty, new empty, new shorter than 10, new longer than 16, new
     * equal to old, confirmation empty, confirmation different, then strength. Lengths are taken
     * after trim, so "  abcdefghi  " counts as 9 characters and is rejected, while 16 characters
     * pass and 17 do not.
     */
    private void commit() {
        String oldPassword = etPasswordOld.getText().toString().trim();
        newPassword = etPasswordNew.getText().toString().trim();
        String sureNewPassword = etPasswordSure.getText().toString().trim();

        // Without the intent's bean the method returns before any check and shows nothing.
        UserInfoBean.DataBean userInfo = getIntent().getParcelableExtra("userInfo");
        if(userInfo==null){
            return;
        }

        if (TextUtils.isEmpty(oldPassword)) {
            ToastManager.show("请输入旧密码");
            return;
        }else if(TextUtils.isEmpty(newPassword)){
            ToastManager.show("请输入新密码");
            return;
        }else if(newPassword.length()<10){
            ToastManager.show("新密码至少10位及以上");
            return;
        }else if(newPassword.length()>16){
            ToastManager.show("新密码至多16位");
            return;
        }else if(TextUtils.equals(oldPassword,newPassword)){
            ToastManager.show("新密码和旧密码相同 无需修改");
            return;
        }else if(TextUtils.isEmpty(sureNewPassword)){
            ToastManager.show("请再次输入新密码");
            return;
        }else if(!TextUtils.equals(newPassword,sureNewPassword)){
            ToastManager.show("两次输入的密码不一致");
            return;
        }else {

            // A non-null result is the message to show and blocks the submit; null lets it go on.
            String errMsg = PasswordUtil.checkStrongPassword(newPassword, Utils.getUserName());
            if(errMsg != null) {
                ToastManager.show(errMsg);
                return;
            }
        }

        // All three values are encrypted with AES_ACCOUNT_KEY into the bean, which is then sent
        // with the shared header map.
        try {
            userInfo.setPassword(AESUtilForLogin.encryptAes(oldPassword, AES_ACCOUNT_KEY));
            userInfo.setNewpassword1(AESUtilForLogin.encryptAes(newPassword, AES_ACCOUNT_KEY));
            userInfo.setNewpassword2(AESUtilForLogin.encryptAes(sureNewPassword, AES_ACCOUNT_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 提交修改密码
         */
        getMvpPresenter().updateUserInfoRequest(Utils.getHeaderMap(),userInfo);
    }

    /**
     * Required by UpdateUserInfoView; this screen requests no mobile code, so both callbacks do
     * nothing.
     */
    @Override
    public void getMobileCodeSuccess(MobileCodeBean mobileCodeBean) {

    }

    @Override
    public void getMobileCodeFailure(String error) {

    }

    /**
     * Its onDismiss calls interruptHttp, so every dismissal, including the ones in updateSuccess
     * and updateFailed, goes through that presenter call.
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

    /**
     * Code "0" with an empty message is success. Code "0" with a message shows the message and
     * keeps the screen open. Any other code is turned into text by ErrorCodeUtil together with the
     * stored "version" value.
     */
    @Override
    public void updateSuccess(BaseBean baseBean) {
        if(mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        if(baseBean==null){
            return;
        }
        int code = Integer.valueOf(baseBean.getCode());
        if (TextUtils.equals("0", baseBean.getCode())) {
            if(TextUtils.isEmpty(baseBean.getMsg())){
                ToastManager.show("修改成功");
                try {
                    //存新密码
                    String mPassWordEncrypt = AESUtil.encryptAes(newPassword, LoginActivity.AES_KEY);

                    // unique() gives null when no record has this flag, and then nothing is saved
                    // locally.
                    UserPwdEntity userPwdEntity = MyApplication.getContext().getUserPwdEntityDao()
                            .queryBuilder()
                            .where(UserPwdEntityDao.Properties.StorePvFlag.eq(storePvFlag))
                            .unique();
                    if(userPwdEntity != null) {
                        // The record holds a UserListBean as JSON, which is parsed, given the new
                        // encrypted password, serialized again and written back with
                        // insertOrReplace.
                        UserListBean userListBean = new Gson().fromJson(userPwdEntity.getUserListBean(),
                                UserListBean.class);
                        userListBean.setmPassWordEncrypt(mPassWordEncrypt);
                        userPwdEntity.setUserListBean(new Gson().toJson(userListBean));

                        MyApplication.getContext().getUserPwdEntityDao().insertOrReplace(userPwdEntity);

                    }

                } catch (Exception e) {
                    // A failure while saving locally is only logged; the screen still finishes
                    // below.
                    Log.e(TAG, "getTokenSuccess: " + e.toString());
                    e.printStackTrace();
                }
                finish();
            }else{
                ToastManager.show(baseBean.getMsg());
            }
        } else {
            ToastManager.show(ErrorCodeUtil.ErrorCode(code,baseBean.getMsg(),
                SPUtils.getInstance().getString("version")));
        }
    }

    /**
     * The form keeps its input, so the user can submit again after the error toast.
     */
    @Override
    public void updateFailed(String error) {
        if(mLoadingPopup!=null){
            mLoadingPopup.dismiss();
        }
        ToastManager.show(error);
    }

    /**
     * Calls interruptHttp, as dismissing the loading popup does, so leaving mid-request takes the
     * same presenter path.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpPresenter().interruptHttp();
    }
}
