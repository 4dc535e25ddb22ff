/*
 * The login screen restores the last chosen platform and any saved account, and lets the user pick
 * a platform or a private network in a bottom popup. It checks the typed fields and a locally
 * drawn captcha, then sends an encrypted token request through the presenter. When a token arrives
 * it fetches the user info and opens either the main screen or the first-password-change screen.
 * Preference keys netType, platformFlag, storeProvince, ipAddress, version and header carry state
 * between the picker, the address resolver and the login call. A platform must be resolved into
 * resultBean before login can pass its address check.
 */
package com.welravia.global.video.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welravia.global.video.R;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.GetTokenBean;
import com.welravia.global.video.bean.LogSysBean;
import com.welravia.global.video.bean.LogVoBean;
import com.welravia.global.video.bean.MyVersionBean;
import com.welravia.global.video.bean.PlatformBean;
import com.welravia.global.video.bean.PrivateBean;
import com.welravia.global.video.bean.Provice;
import com.welravia.global.video.bean.ServerAddressBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.bean.UserListBean;
import com.welravia.global.video.db.UserPwdEntity;
import com.welravia.global.video.greendao.gen.UserPwdEntityDao;
import com.welravia.global.video.mvp.presenter.LoginPresenter;
import com.welravia.global.video.mvp.resultView.LoginView;
import com.welravia.global.video.utils.AESUtil;
import com.welravia.global.video.utils.AESUtilForLogin;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.DateUtils;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.GsonUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.ReadAssetsFileUtil;
import com.welravia.global.video.utils.SPUtil;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.UploadLogUtil;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.VerifyCode;
import com.welravia.global.video.view.XUpdate.CustomUpdateParser;
import com.welravia.global.video.view.XUpdate.MyUpdatePrompter;
import com.welravia.global.video.view.popup.CityChangePopup;
import com.welravia.global.video.view.popup.TipsCustomPopup;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.ActivityCollector;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.xuexiang.xupdate.XUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The presenter comes from the annotation. Network results come back through the LoginView
 * callbacks below, checkbox changes through onCheckedChanged, and popup choices through confirm.
 */
@CreatePresenter(LoginPresenter.class)
public class LoginActivity extends AbstractMvpAppCompatActivity<LoginView, LoginPresenter> implements LoginView, CompoundButton.OnCheckedChangeListener, CityChangePopup.onConfirmListener {
    /**
     * The same key encrypts the password for the login payload through AESUtilForLogin. It also
     * encrypts and decrypts the stored password through AESUtil, so changing it makes saved
     * passwords fail to decrypt in initPsdCheckBox.
     */
    static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    /**
     * Prepended to the string that is MD5-hashed into the Sign header for the newer login
     * endpoint.
     */
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_show_pw)
    CheckBox cbShowPw;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.image_code)
    ImageView imageCode;
    @BindView(R.id.verifyCode)
    VerifyCode verifyCode;
    @BindView(R.id.tv_forget_pw)
    TextView tvForgetPw;
    @BindView(R.id.tv_login)
    TextView btLogin;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.remeberPV)
    CheckBox remeberPV;
    @BindView(R.id.checkbox_password)
    CheckBox checkboxPassword;
    @BindView(R.id.checkbox_auto_login)
    CheckBox checkboxAutoLogin;
    @BindView(R.id.tv_current_province)
    TextView tvCurrentProvince;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_changePassWord)
    LinearLayout llChangePassWord;
    /**
     * Set once the platform popup has been built, so later taps re-show the same popup instead of
     * building a new one.
     */
    private boolean isPrvate = false;
    /**
     * Mirrors checkboxPassword through onCheckedChanged, and is written to the saved credentials
     * after a successful token.
     */
    private boolean rememberPsw = false;
    private boolean rememberPrivacy = false;
    /**
     * Rebuilt on each login attempt; it holds either a single encrypted paramData entry or the
     * plain form fields, depending on the interface version.
     */
    Map<String, String> tokenMap;
    private CityChangePopup cityChangePopup;
    /**
     * Province names and ids read from assets; getServerAddressRequest uses it to turn a located
     * province name into an area code.
     */
    private Provice provice;
    private String mAccount;
    private String mPassWord;
    private String mCode;
    /**
     * The last server-address error text. login and getToeknAddress show it in place of a generic
     * message, and a successful address response clears it.
     */
    private String mErrorMsg;
    final long[] mHints = new long[5];
    /**
     * Index into the selected platform's address list that getToeknAddress reads. It is static, so
     * it survives across instances. It is reset to 0 by confirm and when the list is exhausted,
     * and getTokenLoading only creates the loader while it is 0.
     */
    private static int rbNums;
    private static int rbSize;
    /**
     * Working list shown in the platform popup. It is refilled from the server or from the cached
     * copy, and reordered so that platforms of the located province come first.
     */
    private List<PlatformBean.ResultBean> resultBeans = new ArrayList<>();
    private String currentProvince;
    private PlatformBean platfbean;
    /**
     * Display name of the chosen platform or network, also saved under storeProvince.
     */
    private String storeProvince;
    private String storePvFlag;
    /**
     * Selected platform; it stays null until confirm or initPlatformResult matches one, and
     * getToeknAddress refuses to log in while it is null.
     */
    private PlatformBean.ResultBean resultBean;
    /**
     * Time of the last back press, used by onKeyDown for double-press exit.
     */
    private long firstTime = 0;
    private boolean getAddressSuccess;
    private Bitmap mBitmap;
    /**
     * True when the token response has no last login time; getUserInfoSuccess then routes to the
     * first-password-change screen.
     */
    private boolean isFristLogin = false;
    private BottomPopupView xPopup;
    private LocationClient mLocationClient;
    private LoadingPopupView mLoadingPopup;

    /**
     * Views are bound inside initUi, so nothing may touch a bound field before it runs. The
     * province table is parsed before location starts, because location callbacks look names up in
     * it. The platform request is asynchronous; the cached copy applied below gives the screen a
     * selection straight away, and getPlatformAddressSuccess replaces it later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_login);
        ScreenUtils.setFullScreen(this);
        getWindow().getDecorView().setBackgroundResource(R.drawable.login_bg);
        checkUpdate();
        initUi();
        parseProvinceJson();
        getPlatformAddressRequest();
        showCurrentVersion();
        initPrivacyCheckBox();
        requestLocationPermission();
        // The listener is attached before initPlatformResult, so the setChecked inside
        // initPsdCheckBox also updates rememberPsw.
        checkboxPassword.setOnCheckedChangeListener(this);
        // Copy stored by getPlatformAddressSuccess under the key "platform", used so an offline
        // start still lists platforms.
        platfbean = (PlatformBean) SPUtil.getObject(this, "platform");
        if (platfbean != null) {
            resultBeans.clear();
            resultBeans.addAll(platfbean.getResult());
            initPlatformResult(platfbean);
        }

        // Any payload on cancelRequest dismisses the loader and refreshes the captcha. Payload "2"
        // then offers the weak-password change screen, and "3" opens phone binding, each with the
        // trimmed account name.
        LiveEventBus.get("cancelRequest", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e(TAG, s);
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
                etCode.setText("");
                getCodeRequest();

                if (TextUtils.equals("2", s)) {
                    new XPopup.Builder(LoginActivity.this).asConfirm(
                            "温馨提示", "当前为弱密码，请修改密码后再进行登录", "", "修改密码",
                            () -> {
                                // The password field is emptied before the change screen opens, so
                                // returning here needs a fresh password.
                                etPassword.setText("");
                                Intent intent2 = new Intent(LoginActivity.this, Change2PasswordActivity.class);
                                intent2.putExtra("username", etAccount.getText().toString().trim());
                                startActivity(intent2);
                            }, null, true)
                            .show();

                } else if (TextUtils.equals("3", s)) {
                    ToastUtils.showShort("该账号未绑定手机号，请先绑定");
                    Intent intent5 = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    intent5.putExtra("username",etAccount.getText().toString().trim());
                    startActivity(intent5);
                }
                Log.e(TAG, "cancelRequest: ");
            }
        });

        // Another screen can close the login screen by posting to closeActivity; the payload is
        // ignored.
        LiveEventBus.get("closeActivity", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                finish();
            }
        });
    }

    /**
     * Shows a popup that cannot be dismissed by back or outside touch whenever the boolean under
     * key "2.0.1" is false or absent.
     */
    private void tips() {
        SPUtils spUtils = SPUtils.getInstance();
        Boolean default_ = false;
        Boolean str = spUtils.getBoolean("2.0.1", default_);
        if (!str) {
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false) //点击返回按钮是否关闭弹窗，默认为true
                    .dismissOnTouchOutside(false) //点击外部是否消失
                    .asCustom(new TipsCustomPopup(this)).show();
        }else {
            Log.e(TAG, "tips: " + str);
        }

    }

    /**
     * Skipped when no update URL is configured. The TextView is not added to the layout; it is
     * only handed to the parser.
     */
    private void checkUpdate() {
        String versionUrl = Constants.getUpdateVersionUrl();
        if (!TextUtils.isEmpty(versionUrl)) {
            TextView tvMsg = new TextView(this);
            XUpdate.newBuild(this)
                    .updateUrl(versionUrl)
                    .updateParser(new CustomUpdateParser(true, tvMsg))
                    .updatePrompter(new MyUpdatePrompter())
                    .update();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    private void initUi() {
        // Hides the version label while the soft keyboard is up and shows it again when the
        // keyboard closes.
        ImmersionBar.with(this).statusBarAlpha(0.1f).keyboardEnable(true).setOnKeyboardListener((boolean isPopup, int keyboardHeight) -> {
            if (isPopup) {
                tvVersion.setVisibility(View.GONE);

            } else {
                tvVersion.setVisibility(View.VISIBLE);

            }
        }).init();
        // Must run before the listener below, because every @BindView field is null until binding.
        ButterKnife.bind(this);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end while the code has at most four characters.
                if (s.length() <= 4) {
                    etCode.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void parseProvinceJson() {
        //显示省份信息
        String province = ReadAssetsFileUtil.getJson(this, "provinces.json");
        provice = GsonUtil.getBean(province, Provice.class);
    }

    /**
     * Storage and phone-state permissions are requested first and their results are ignored.
     * Location starts on any grant, since the all flag is not checked. If location is denied,
     * currentProvince stays null, so the platform list is not reordered.
     */
    private void requestLocationPermission() {
        requestPermission();
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        initLocation();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }

    private void requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });

        XXPermissions.with(this)
                .permission(Permission.READ_PHONE_STATE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }

    /**
     * Address detail is requested so that location results carry a province name. bd09ll selects
     * the coordinate system.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//坐标类型
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new MyBDAbstractLocationListener());
        mLocationClient.start();  //开始定位
    }

    /**
     * For each location result that names a province, platforms in that province are moved to the
     * front of resultBeans.
     */
    class MyBDAbstractLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                currentProvince = location.getProvince();
                LogManager.e("定位省份: " + currentProvince);
                if (!TextUtils.isEmpty(currentProvince)) {
                    getServerAddressRequest(currentProvince);
                }

            }
        }
    }

    @Override
    public void confirm(PlatformBean.ResultBean resultBean, PrivateBean netBean) {
        // The captcha is refreshed on every change of platform.
        etCode.setText("");
        getCodeRequest();
        if (resultBean != null) {
            this.resultBean = resultBean;
            SPUtils.getInstance().put("netType", 1);
            tvCurrentProvince.setText(resultBean.getPlatformName());
            this.storeProvince = resultBean.getPlatformName();
            this.storePvFlag = resultBean.getPlatformFlag();
            SPUtils.getInstance().put("storeProvince", resultBean.getPlatformName());
            SPUtils.getInstance().put("provinceId", resultBean.getAreaCode());
            SPUtils.getInstance().put("platformFlag", this.storePvFlag);
            rbNums = 0;
        }
        if (netBean != null) {
            SPUtils.getInstance().put("netType", 2);
            String netName = netBean.getNetName();
            String ipAddress = "http://" + netBean.getNetIp() + ":" + netBean.getNetPort();
            tvCurrentProvince.setText(netName);
            this.storeProvince = netName;
            this.storePvFlag = ipAddress;
            SPUtils.getInstance().put("storeProvince", this.storeProvince);
            SPUtils.getInstance().put("ipAddress", ipAddress);
            SPUtils.getInstance().put("platformFlag", this.storePvFlag);
            Map<String, String> heads = new HashMap<>();
            heads.put("Accept-Language", "zh-CN,zh;q=0.9");
            getMvpPresenter().getMyversion(heads);
        }
        Log.e(TAG, "confirm: " + SPUtils.getInstance().getString("platformFlag"));
        initPsdCheckBox(this.storePvFlag);
    }

    /**
     * Both buttons reorder the platform list by province: Switch uses the new province, Cancel the
     * previously stored one.
     */
    private void showChangeTip(String newProvince, String storeProvince) {
        new XPopup.Builder(this).asConfirm("温馨提示",
                "当前省份和前一次登录的省份不一致,是否切换至 " + newProvince,
                "取消", "切换", () -> {
                    //切换省份, 重新请求服务器地址接口
                    getServerAddressRequest(newProvince);
                }, () -> {
                    //不切换
                    getServerAddressRequest(storeProvince);
                }, false
        ).show();
    }

    /**
     * The popup receives the current located province and a PlatformBean wrapping resultBeans, and
     * cannot be closed by back or outside touch.
     */
    private void showLocal() {
        if (!isPrvate) {
            isPrvate = true;
            PlatformBean alalformBean = new PlatformBean();
            alalformBean.setResult(resultBeans);

            cityChangePopup = new CityChangePopup(this, getSupportFragmentManager(), currentProvince, 0, alalformBean);
            cityChangePopup.setOnConfirmListener(this);
            xPopup = (BottomPopupView) new XPopup.Builder(this)
                    .dismissOnBackPressed(false) //点击返回按钮是否关闭弹窗，默认为true
                    .dismissOnTouchOutside(false) //点击外部是否消失
                    .asCustom(cityChangePopup);

            xPopup.show();

        } else {
            if (xPopup != null) {
                xPopup.show();
            }
        }
    }


    /**
     * No request is sent here; this only reorders resultBeans. Each matching entry is inserted at
     * the front. With province id 35 and the list [A(11), B(35), C(35)], the steps give [A], then
     * [B, A], then [C, B, A], so matches end up first in reverse order. A name with no match
     * leaves the list unchanged.
     */
    private void getServerAddressRequest(String mCurrentProvince) {
        for (Provice.DataBean datum : provice.getData()) {
            if (datum.getProvinceName().equals(mCurrentProvince)) {
                int provinceId = datum.getProvinceId();
                getAddressSuccess = false;
                if (resultBeans != null && resultBeans.size() > 0) {
                    List<PlatformBean.ResultBean> newResultBean = new ArrayList<>();
                    for (PlatformBean.ResultBean resultBean : resultBeans) {
                        if (TextUtils.equals(String.valueOf(provinceId), resultBean.getAreaCode())) {
                            newResultBean.add(0, resultBean);
                        } else {
                            newResultBean.add(resultBean);
                        }
                    }
                    resultBeans.clear();
                    resultBeans.addAll(newResultBean);
                }
            }
        }
    }

    private void getPlatformAddressRequest() {
        getMvpPresenter().getPlatformAddress();
    }

    private void getCodeRequest() {
        if (verifyCode != null) {
            verifyCode.refresh();
        }
    }


    /**
     * Loads the single saved row for this flag and fills the account. The decrypted password is
     * filled only when its stored check flag is "true". With no row, the account, password and
     * checkbox are cleared. storePvFlag follows the argument even when it is empty.
     */
    private void initPsdCheckBox(String provinceName) {
        UserPwdEntityDao userPwdEntityDao = MyApplication.getContext().getUserPwdEntityDao();
        QueryBuilder<UserPwdEntity> builder = userPwdEntityDao.queryBuilder();
        UserPwdEntity userPwdEntity = builder.where(UserPwdEntityDao.Properties.StorePvFlag.eq(provinceName)).unique();
        storePvFlag = provinceName;
        if (userPwdEntity != null) {
            UserListBean userListBean = new Gson().fromJson(userPwdEntity.getUserListBean(), UserListBean.class);
            String mAccount = userListBean.getmAccount();
            etAccount.setText(mAccount);
            // Only the exact string "true" counts as checked; an empty or absent value means
            // unchecked.
            boolean isCheck = TextUtils.isEmpty(userListBean.getPsdIsCheck()) ? false : TextUtils.equals("true", userListBean.getPsdIsCheck());
            checkboxPassword.setChecked(isCheck);
            if (isCheck) {
                String encryptedPassword = userListBean.getmPassWordEncrypt();
                // An empty stored password returns early, leaving the password field as it was.
                if (TextUtils.isEmpty(encryptedPassword)) return;
                try {
                    String decryptedPassword = AESUtil.decryptAes(encryptedPassword, AES_KEY);
                    etPassword.setText(decryptedPassword);
                } catch (Exception e) {
                    LogManager.e("解密失败");
                }
            }
            return;
        }
        etAccount.setText("");
        etPassword.setText("");
        checkboxPassword.setChecked(false);
    }

    /**
     * Restores the consent box; consent is only saved after a successful user-info response.
     */
    private void initPrivacyCheckBox() {
        boolean privacy = SPUtils.getInstance().getBoolean("privacy", false);
        remeberPV.setChecked(privacy);
    }

    private void showCurrentVersion() {
        StringBuffer stringBuilder = new StringBuffer();
        String text = stringBuilder.append("当前版本: ").append("2.0.1").toString();
        tvVersion.setText(text);
    }

    /**
     * Two back presses less than 2000 ms apart close every activity. With a first press at 10000
     * ms, a second at 11500 gives 1500 and exits, while one at 12500 gives 2500 and just restarts
     * the wait. The event is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - firstTime < 2000) {
                //两次按下的时间差小于2秒时，退出应用
                ActivityCollector.finishAll();
            } else {
                //第一次按下
                ToastManager.show("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SingleClick
    @OnClick({R.id.tv_login, R.id.image_code, R.id.tv_current_province,
            R.id.tv_privacy, R.id.tv_user, R.id.cb_show_pw, R.id.tv_forget_pw, R.id.ll_changePassWord})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_login) {
            login();
            isFristLogin = false;
        } else if (view.getId() == R.id.image_code) {
            getCodeRequest();
        } else if (view.getId() == R.id.tv_current_province) {
            // When offline with no platforms loaded, the list is fetched again and a warning shown
            // instead of opening an empty picker.
            if (!NetworkUtils.isConnected() && resultBeans.size() == 0) {
                getPlatformAddressRequest();
                ToastManager.show("请检查网络连接是否正常");
                return;
            }
            showLocal();
        } else if (view.getId() == R.id.tv_privacy) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/web/ffcsvideox.html");
            bundle.putString("name", "隐私政策");
            Intent intent = new Intent(this, BrowserNormalActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_user) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/web/ffcsvideoUser.html");
            bundle.putString("name", "用户协议");
            Intent intent = new Intent(this, BrowserNormalActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == R.id.cb_show_pw) {
            if (cbShowPw.isChecked()) {
                //将EditText的InputType 转化为普通的String
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            } else {
                //将EditText的InputType 转化为PasswordType
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (view.getId() == R.id.tv_forget_pw) {
            ToastManager.show("该功能还未实现");
        } else if (view.getId() == R.id.ll_changePassWord) {
            // The row toggles the remember-password box, so tapping anywhere on it has the same
            // effect as tapping the box.
            if (checkboxPassword.isChecked()) {
                checkboxPassword.setChecked(false);
            } else {
                checkboxPassword.setChecked(true);
            }
        }
    }

    /**
     * For netType 1, the address is resolved first because getToeknAddress writes ipAddress and
     * version. Then come consent, account, password, the resolved address and the captcha, each
     * stopping with a toast. A wrong captcha also clears the field and draws a new one.
     */
    private void login() {
        mAccount = etAccount.getText().toString().trim();
        mPassWord = etPassword.getText().toString().trim();
        mCode = etCode.getText().toString().trim();
        // An unset netType counts as 1, the platform path.
        if (SPUtils.getInstance().getInt("netType", 1) == 1) {
            if (getToeknAddress() == -1) {
                return;
            }
        }

        if (!remeberPV.isChecked()) {
            ToastManager.show("请仔细阅读用户使用协议与隐私政策并同意。");
            return;
        }
        String ipAddress = SPUtils.getInstance().getString("ipAddress", "");
        if (TextUtils.isEmpty(mAccount)) {
            ToastManager.show("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(mPassWord)) {
            ToastManager.show("请输入密码");
            return;
        }
        Log.e(TAG, "login: " + ipAddress);
        if (TextUtils.isEmpty(ipAddress)) {
            if (!TextUtils.isEmpty(mErrorMsg)) {
                ToastManager.show(mErrorMsg);
            } else {
                ToastManager.show("获取服务地址请求失败");
            }
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
            ToastManager.show("请输入验证码");
            return;
        }
        if (!verifyCode.isEqualsIgnoreCase(mCode)) {
            ToastManager.show("验证码不正确");
            etCode.setText("");
            getCodeRequest();
            return;
        }

        try {
            String enPassword = AESUtilForLogin.encryptAes(mPassWord, AES_KEY);
            //版本高于3.0.8走新接口，否则走老接口
            tokenMap = new HashMap<>(7);
            Log.e(TAG, "login: " + SPUtils.getInstance().getString("version"));
            // The code treats a compare result of 1 as newer, so only versions above 3.0.8 take
            // the signed endpoint. Its paramData is the AES of the JSON holding the encrypted
            // password. The signature uses the plain password in a TreeMap, whose key order is
            // fixed as grant_type, password, username: MD5 of SIGN_KEY + "Timestamp" + millis +
            // "Params" + that JSON.
            if (Utils.versionCompare(SPUtils.getInstance().getString("version"), "3.0.8") == 1) {
                Map<String, String> params = new HashMap<>(7);
                params.put("username", mAccount);
                params.put("password", enPassword);
                params.put("grant_type", "password");

                Map<String, String> params2 = new HashMap<>(7);
                params2.put("username", mAccount);
                params2.put("password", mPassWord);
                params2.put("grant_type", "password");
                TreeMap<String, String> sortTree = new TreeMap<>(params2);
                Gson gson1 = new Gson();
                String timestamp = String.valueOf(System.currentTimeMillis());
                String paramData = AESUtilForLogin.encryptAes(gson1.toJson(params), AES_KEY);
                String sign = EncryptUtils.encryptMD5ToString(SIGN_KEY + "Timestamp" + timestamp + "Params" + gson1.toJson(sortTree));
                tokenMap.put("paramData", paramData);
                Log.e(TAG, "login: " + "Timestamp" + timestamp);
                Map<String, String> headers = new HashMap<>(7);
                headers.put("Sign", sign);
                headers.put("Timestamp", timestamp);
                headers.put("Accept-Language", "zh-CN,zh;q=0.9");
                // Any stored authorization header is cleared before a new token is requested.
                SPUtils.getInstance().put("header", "");
                getMvpPresenter().loginNewRequest(headers, tokenMap);
            } else {
                // Older servers get the form fields directly, with the password AES-encrypted.
                tokenMap.put("username", mAccount);
                tokenMap.put("password", enPassword);
                tokenMap.put("grant_type", "password");
                getMvpPresenter().loginRequest(tokenMap);
            }

        } catch (Exception e) {
            // An encryption failure only prints the stack trace; no request is sent and no message
            // is shown.
            e.printStackTrace();
        }
    }


    /**
     * Returns 1 after storing ipAddress and version for the entry at rbNums, otherwise -1 after a
     * toast and a captcha refresh. For 3.0.6 or later, a multi-entry list stores the version as
     * is, while a single entry stores it only if above 3.0.8, else "3.0.8". So a single "3.0.7"
     * becomes "3.0.8", which login compares as equal and sends to the old endpoint. A single entry
     * strictly between 3.0.0 and 3.0.6 is rejected.
     */
    public int getToeknAddress() {
        if (resultBean != null) {
            if (resultBean.getPlatformMsg() == null || resultBean.getPlatformMsg().size() <= 0) {
                Log.e(TAG, "getToeknAddress: 所选平台未配置服务器地址，请联系管理员");
                ToastManager.show("所选平台未配置服务器地址，请联系管理员");
                SPUtils.getInstance().put("ipAddress", "");
                etCode.setText("");
                getCodeRequest();
                return -1;
            }
            Log.e(TAG, "getToeknAddress: " + rbNums);
            rbSize = resultBean.getPlatformMsg().size();
            if (rbNums < rbSize) {
                if (Utils.versionCompare(resultBean.getPlatformMsg().get(rbNums).getInterfaceVersion(), "3.0.6") == 1 ||
                        Utils.versionCompare(resultBean.getPlatformMsg().get(rbNums).getInterfaceVersion(), "3.0.6") == 0) {
                    if (rbSize != 1) {
                        SPUtils.getInstance().put("version", resultBean.getPlatformMsg().get(rbNums).getInterfaceVersion());
                    } else {
                        if (Utils.versionCompare(resultBean.getPlatformMsg().get(rbNums).getInterfaceVersion(), "3.0.8") == 1) {
                            SPUtils.getInstance().put("version", resultBean.getPlatformMsg().get(rbNums).getInterfaceVersion());
                        } else {
                            SPUtils.getInstance().put("version", "3.0.8");
                        }
                    }
                } else if (Utils.versionCompare(resultBean.getPlatformMsg().get(rbNums).getInterfaceVersion(), "3.0.0") == 1 &&
                        Utils.versionCompare(resultBean.getPlatformMsg().get(rbNums).getInterfaceVersion(), "3.0.6") == 2 &&
                        rbSize == 1)

                {
                    ToastManager.show("该平台版本低于应用适配的版本范围");
                    return -1;
                } else {
                    SPUtils.getInstance().put("version", resultBean.getPlatformMsg().get(rbNums).getInterfaceVersion());
                }
                SPUtils.getInstance().put("ipAddress", resultBean.getPlatformMsg().get(rbNums).getPlatformUrl());
                return 1;
            } else {
                rbNums = 0;
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }

                if (!TextUtils.isEmpty(mErrorMsg)) {
                    if (TextUtils.equals("用户不存在或密码错误", mErrorMsg)) {
                        ToastManager.show(mErrorMsg);
                    } else {
                        ToastManager.show(mErrorMsg);
                    }
                } else {
                    ToastManager.show("用户不存在或密码错误");
                }
                etCode.setText("");
                getCodeRequest();
                return -1;
            }
        } else {
            ToastManager.show("请选择平台地址");
            etCode.setText("");
            getCodeRequest();
        }
        return -1;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.checkbox_password) {
            rememberPsw = isChecked;
            Log.e(TAG, "onCheckedChanged: " + rememberPsw);

        }
    }

    /**
     * Code "0" saves the returned login URL as ipAddress and clears the stored error. Any other
     * code keeps the server message so that later login attempts can show it.
     */
    @Override
    public void getServerAddressSuccess(ServerAddressBean serverAddressBean) {
        if (serverAddressBean == null) return;
        if (TextUtils.equals("0", String.valueOf(serverAddressBean.getCode()))) {
            serverAddressBean.getResult();
            getAddressSuccess = true;
            String loginUrl = serverAddressBean.getLoginUrl();
            SPUtils.getInstance().put("ipAddress", loginUrl);
            mErrorMsg = "";
        } else {
            mErrorMsg = serverAddressBean.getMsg();
            ToastManager.show(mErrorMsg);
        }
    }

    @Override
    public void getServerAddressFailure(String error) {
        getAddressSuccess = false;
        mErrorMsg = "获取服务地址请求失败";
        ToastManager.show("获取服务地址请求失败");
    }

    @Override
    public void getPlatformAddressSuccess(PlatformBean platformBean) {
        if (platformBean != null) {
            platfbean = platformBean;
            SPUtil.setObject(this, "platform", platformBean);
            resultBeans.clear();
            resultBeans.addAll(platformBean.getResult());
            initPlatformResult(platformBean);
        }
    }

    @Override
    public void getPlatformAddressFailure(String error) {
        // Falls back to the cached list so the picker still works when the request fails.
        platfbean = (PlatformBean) SPUtil.getObject(this, "platform");
        if (platfbean != null) {
            resultBeans.clear();
            resultBeans.addAll(platfbean.getResult());
            initPlatformResult(platfbean);
        }
    }

    public void initPlatformResult(PlatformBean platformBean) {
        String platformFlag = SPUtils.getInstance().getString("platformFlag", "");
        storeProvince = SPUtils.getInstance().getString("storeProvince", "");
        int netType = SPUtils.getInstance().getInt("netType");
        if (!TextUtils.isEmpty(platformFlag) && netType == 1 && platformBean != null) {
            for (PlatformBean.ResultBean bean : platformBean.getResult()) {
                if (bean.getPlatformFlag() != null) {
                    if (TextUtils.equals(bean.getPlatformFlag(), platformFlag)) {
                        resultBean = bean;
                        tvCurrentProvince.setText(bean.getPlatformName());
                        initPsdCheckBox(platformFlag);
                    }
                } else {
                    if (TextUtils.equals(bean.getPlatformName(), storeProvince)) {
                        resultBean = bean;
                        tvCurrentProvince.setText(bean.getPlatformName());
                        initPsdCheckBox(storeProvince);
                    }

                }
            }
        } else {
            if (!TextUtils.isEmpty(storeProvince)) {
                tvCurrentProvince.setText(storeProvince);
                initPsdCheckBox(platformFlag);
            }
        }
    }


    @Override
    public void getCodeSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            // The bitmap is kept so onDestroy can recycle it.
            mBitmap = bitmap;
            imageCode.setImageBitmap(bitmap);
        }

    }

    @Override
    public void getCodeFailure(String error) {
        ToastManager.show("验证码获取失败", 17);
    }

    /**
     * The loader is created only at rbNums 0. Every dismissal of it calls interruptHttp, including
     * the dismissals in the success and failure callbacks.
     */
    @Override
    public void getTokenLoading() {
        if (rbNums == 0) {
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .dismissOnBackPressed(false) //点击返回按钮是否关闭弹窗，默认为true
                    .dismissOnTouchOutside(false) //点击外部是否消失
                    .setPopupCallback(new XPopupCallback() {

                        @Override
                        public void onDismiss() {
                            //中断http
                            getMvpPresenter().interruptHttp();
                        }

                        @Override
                        public void beforeShow() {

                        }

                        @Override
                        public boolean onBackPressed() {
                            return false;
                        }

                        @Override
                        public void onCreated() {

                        }

                        @Override
                        public void onShow() {

                        }
                    })
                    .asLoading("登录中...")
                    .show();
        }

    }

    @Override
    public void getTokenSuccess(GetTokenBean tokenBean) {


        // A null response just closes the loader. Code "1" or an empty token counts as failure and
        // shows the server message, or a no-response text when there is none.
        if (tokenBean == null) {
            if (mLoadingPopup != null) {
                mLoadingPopup.dismiss();
            }
            return;
        }
        String code = tokenBean.getCode();
        String token_type = tokenBean.getToken_type();
        String token = tokenBean.getAccess_token();
        tokenBean.getUsername();
        String msg = tokenBean.getMsg();
        if (TextUtils.equals("1", code) || TextUtils.isEmpty(token)) {
            if (!TextUtils.isEmpty(msg)) {
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
                ToastManager.show(msg);
            } else {
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
                ToastManager.show("服务器无响应");
            }
            return;
        }
        // Stored as "<token type> <token>"; for example "bearer abc" when the type is bearer and
        // the token is abc.
        SPUtils.getInstance().put("header", token_type + " " + token);
        SPUtils.getInstance().put("userName", mAccount);
        long userId = Long.valueOf(tokenBean.getUser_id()).longValue();
        SPUtils.getInstance().put("userId", userId);
        SPUtils.getInstance().put("rememberPassWord", rememberPsw);
        String encryPassword = null;
        try {
            encryPassword = AESUtil.encryptAes(mPassWord, AES_KEY);
            UserPwdEntity userPwdEntity = MyApplication.getContext().getUserPwdEntityDao().queryBuilder()
                    .where(UserPwdEntityDao.Properties.StorePvFlag.eq(storePvFlag)).unique();
            UserListBean userListBean = new UserListBean();
            userListBean.setmAccount(mAccount);
            userListBean.setmPassWordEncrypt(encryPassword);
            Log.e(TAG, "getTokenSuccess11: " + rememberPsw);
            // A row is saved for every successful login, with the encrypted password in it. Only
            // the check flag decides whether initPsdCheckBox refills the password later. An
            // existing row for the flag is updated in place.
            if (rememberPsw) {
                userListBean.setPsdIsCheck(String.valueOf(true));
            } else {
                userListBean.setPsdIsCheck(String.valueOf(false));
            }
            if (userPwdEntity != null) {
                userPwdEntity.setUserListBean(new Gson().toJson(userListBean));
                MyApplication.getContext().getUserPwdEntityDao().insertOrReplace(userPwdEntity);
            } else {
                MyApplication.getContext().getUserPwdEntityDao().insert(new UserPwdEntity(null, storePvFlag, new Gson().toJson(userListBean)));
            }
        } catch (Exception e) {
            Log.e(TAG, "getTokenSuccess: " + e.toString());
            e.printStackTrace();
        }

        // A missing last login time marks this as the user's first login.
        if (tokenBean.getLast_login_time() == null) {
            isFristLogin = true;
        } else {
            isFristLogin = false;
        }
        getUser_2();


    }

    /**
     * Runs after the token and user name are stored; asks the presenter for user info using the
     * header map and name from Utils.
     */
    public void getUser_2() {

        Log.e(TAG, "getUser: 3");
        Map<String, String> map = Utils.getHeaderMap();
        String userName = Utils.getUserName();
        getMvpPresenter().getUserInfo(map, userName);
    }

    /**
     * Non-digits are stripped from the error and the remaining number is mapped by ErrorCodeUtil
     * with the stored version. "HTTP 401 Unauthorized" gives 401. Digits from several numbers are
     * joined, and a result too large for int is caught, keeping the timeout text. With no digits,
     * that text is shown.
     */
    @Override
    public void getTokenFailure(String error) {
        Log.e(TAG, "getTokenFailure: " + error);
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(error);
        String str = m.replaceAll("").trim();
        Log.e(TAG, "getTokenFailure: " + str);
        String tip = "服务器连接超时";
        if (!TextUtils.isEmpty(str)) {
            try {
                tip = ErrorCodeUtil.ErrorCode(Integer.parseInt(str), error, SPUtils.getInstance().getString("version"));
            } catch (NumberFormatException e) {
                Log.e(TAG, "getTokenFailure: " + e.toString());
            }
        }
        final String finalTip = tip;
        // The toast, captcha clear and refresh are posted 500 ms later on a new Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastManager.show(finalTip);
                etCode.setText("");
                getCodeRequest();
            }
        }, 500);
    }


    @Override
    public void getUserInfoLoading() {

    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        // The loader closes first, which also interrupts any pending request through its dismiss
        // callback.
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        if (bean == null) return;
        int code = bean.getCode();

        String version = SPUtils.getInstance().getString("version");
        // On code 0, consent is saved and two login log records are posted without waiting for
        // their results. A first login opens the password-change screen in a new task and leaves
        // this one open; any other login opens the main screen and finishes this one.
        if (TextUtils.equals("0", String.valueOf(code))) {
            UserInfoBean.DataBean data = bean.getData();

            SPUtils.getInstance().put("privacy", remeberPV.isChecked());
            LogVoBean logVoBean = new LogVoBean();
            logVoBean.setUrl("/auth/oauth/token");
            logVoBean.setTime(String.valueOf(System.currentTimeMillis()));
            logVoBean.setUser(data.getUsername());
            logVoBean.setType("0");
            logVoBean.setMessage("登录成功，进入主页");
            logVoBean.setStack("暂无异常");
            logVoBean.setInfo("登录");
            UploadLogUtil.postLogs(Utils.getHeaderMap(), logVoBean, response -> {
                Log.e(TAG, "LogVoBean: " + response.getPath().toString());
            }, throwable -> Log.e(TAG, "Throw Error : " + throwable.getMessage()));

            LogSysBean logSysBean = new LogSysBean();
            logSysBean.setLogUserId(data.getUserId());
            logSysBean.setLogUserName(data.getUsername());
            logSysBean.setLogTitle("登录成功，跳转主页面。");
            logSysBean.setLogContent("用户登录成功，进入主页面");
            logSysBean.setLogId("USER_LOGIN");
            logSysBean.setLogType(0);
            logSysBean.setTargetId(0L);
            logSysBean.setIpAddress(NetworkUtils.getIPAddress(true));
            logSysBean.setLogTime(DateUtils.getDateTime(System.currentTimeMillis()));
            Log.e(TAG, "LogSysBean: " + "111111111");
            UploadLogUtil.postLogsys(Utils.getHeaderMap(), logSysBean, response -> {
                Log.e(TAG, "LogSysBean: " + response.toString());
            }, throwable -> Log.e(TAG, "Throw Error : " + throwable.getMessage()));
            if (isFristLogin) {
                Intent intent2 = new Intent(this, FirstChangePasswordActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("userInfo", data);
                startActivity(intent2);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("userInfo", data);
                startActivity(intent);
                finish();
            }
        } else {
            // Any other code is turned into a message by ErrorCodeUtil, using the stored interface
            // version.
            ToastManager.show(ErrorCodeUtil.ErrorCode(code, bean.getMsg(), version));
        }
    }

    @Override
    public void getUserInfoFailed(String error) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // Any user-info failure is shown as a bad account or password, and a new captcha is drawn.
        ToastManager.show("用户不存在或密码错误");
        etCode.setText("");
        getCodeRequest();
    }

    /**
     * The version text is split on ':', and the first bracketed text in the third segment is
     * taken. For "a:b:[3.1.2]", the third segment "[3.1.2]" yields "3.1.2", which login then
     * compares against 3.0.8. Fewer than three segments makes the index lookup throw.
     */
    @Override
    public void getMyversionSuccess(MyVersionBean bean) {
        if (bean != null) {
            String version = bean.getVersion();
            String[] str = version.split(":");
            if (str == null) {
                return;
            }
            // 创建 Pattern 对象
            Pattern r = Pattern.compile("(?<=\\[)[^\\]]+");
            // 现在创建 matcher 对象
            Matcher m = r.matcher(str[2]);
            if (m.find()) {
                String versionMain = m.group();
                Log.e(TAG, "getMyversionSuccess: " + versionMain);
                Utils.versionCompare(versionMain, "3.0.6");
                SPUtils.getInstance().put("version", versionMain);
            }
        }
    }

    @Override
    public void getMyversionFailure(String error) {
        // Falling back to 3.0.6 keeps login on the older, unsigned endpoint, because 3.0.6 is not
        // above 3.0.8.
        SPUtils.getInstance().put("version", "3.0.6");
    }

    /**
     * Pending requests are interrupted, the captcha bitmap is recycled and location updates are
     * stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpPresenter().interruptHttp();
        KeyboardUtils.hideSoftInput(this);
        if (mBitmap != null) {
            mBitmap.recycle();
        }

        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden when the focused view is a text field and the
        // touch lands outside it. The event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


   /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     *
     * @param v     当前点击的View
     * @param event 点击的坐标
     * @return true 需要隐藏
     * false 不需要隐藏
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // The field's window position is compared with the event's coordinates using strict
        // bounds, so a touch exactly on an edge counts as outside. With the field at left 40, top
        // 300, width 600 and height 120, a touch is inside only when 40 < x < 640 and 300 < y <
        // 420. Focus on anything other than a text field returns false.
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);//获取EditText的左上角坐标，相对于全屏
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 当前点击的位置在EditText内
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * A null window token is ignored. HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly
     * in place.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
