/*
 * Lets the user pick from devices passed in by the launching intent and stream live microphone
 * audio to them as a broadcast. A tap on the start button runs a chain of presenter calls whose
 * results come back through the view callbacks: terminal info for the current user, then a
 * broadcast apply whose reply gives the media endpoint, then microphone permission and an audio
 * client, whose start callback sends the confirm with the chosen device numbers. The confirm reply
 * is turned into lists of busy and failed device names. Stopping, by the button or by back, sends
 * a break, and the audio client is stopped when the break reply or failure arrives. A stored
 * version string, compared against 3.0.14, picks one of two adapters, bean types and selection
 * lists throughout.
 */
package com.welravia.global.video.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.DistrictNodeAdapter;
import com.welravia.global.video.adapter.DistrictNodesAdapter;
import com.welravia.global.video.adapter.XLinearLayoutManager;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.audio.AudioClient;
import com.welravia.global.video.audio.config.FFcsAudioConfig;
import com.welravia.global.video.audio.listenr.FFcsAudioStatusListenr;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.BroadcastApplyBean;
import com.welravia.global.video.bean.BroadcastBaseBean;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.bean.SysDistrictInfoBean;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.mvp.presenter.DistrictTreePresenter;
import com.welravia.global.video.mvp.resultView.DistrictTreeView;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.TitleBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The framework creates the presenter named in the annotation, and getMvpPresenter returns it. The
 * class implements DistrictTreeView so the presenter reports results here; only the terminal info
 * and broadcast apply, confirm and break callbacks do any work.
 */
@CreatePresenter(DistrictTreePresenter.class)
public class BroadcastActivity extends AbstractMvpAppCompatActivity<DistrictTreeView, DistrictTreePresenter> implements DistrictTreeView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_blist)
    RecyclerView rvBlist;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.iv_bcast)
    ImageView ivBcast;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_busy)
    TextView tvBusy;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    /**
     * Read once, when the activity is constructed, from the "version" key of the default
     * SharedPreferences. Every versionCompare check against "3.0.14" reads this field, so it
     * decides which adapter, bean type and selection list the whole screen uses.
     */
    String version = SPUtils.getInstance().getString("version");

    private XLinearLayoutManager layoutManager;
    /**
     * Device list taken from the intent on the path where versionCompare does not return 1; its
     * items become the rows of data.
     */
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> list = null;
    /**
     * Device list taken from the intent on the path where versionCompare returns 1.
     */
    private ArrayList<IpcInfoMoreBean.DataBean.RecordsBean> lists = null;


    private DistrictNodeAdapter mNodeAdapter;
    /**
     * Selected devices on the path where versionCompare does not return 1. The adapter's
     * updateCheckState callback replaces its contents, and it supplies the start check, the
     * targetId list and the name lookup for busy and failed results.
     */
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mChectList = new ArrayList<>();
    /**
     * Selected devices on the path where versionCompare returns 1. onItemClick rebuilds it after
     * every click from the adapter's check list, so it follows that list's order.
     */
    private ArrayList<IpcInfoMoreBean.DataBean.RecordsBean> mChecckLists = new ArrayList<>();
    /**
     * Single backing list handed to whichever adapter onCreate builds; initData fills it before
     * the adapter is created.
     */
    private List<Object> data = new ArrayList<>();
    private LoadingPopupView mLoadingPopup;
    /**
     * Set by a successful terminal info reply. Its device number becomes sourceId in the apply,
     * confirm and break requests.
     */
    private TerminalInfo.DataBean terminalData;
    /**
     * Non-null from the moment microphone permission is granted until a break reply, break failure
     * or onDestroy stops it. The stop paths send a break only while it is non-null.
     */
    private AudioClient client;
    /**
     * Besides the start and stop toggle described in onViewClicked, a true value makes onItemClick
     * ignore taps, so the selection cannot change during a broadcast.
     */
    private boolean isChecks = false;
    private LoadingPopupView mBroadcast;
    private DistrictNodesAdapter mNodesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData and the adapter setup below touch tvNum and rvBlist.
        setContentView(R.layout.activity_broadcast);
        ButterKnife.bind(this);
        // The title bar's back arrow sends a synthetic back key down event into onKeyDown, so it
        // stops any broadcast and finishes exactly as the hardware back key does.
        titleBar.setCenterText("设备广播")
                .setOnLeftClickListener(() -> onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // initData has to fill data first, because both adapters are created with that list.
        initData();
        // When versionCompare returns 1, the row click listener is this activity's onItemClick;
        // otherwise selection is reported through the adapter's own callback below, and
        // onItemClick is never attached.
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            layoutManager = new XLinearLayoutManager(this);
            rvBlist.setLayoutManager(layoutManager);
            mNodesAdapter = new DistrictNodesAdapter(R.layout.layout_item_district_list, data);
            mNodesAdapter.setOnItemClickListener(this);
            // Broadcast mode is set here; onItemClick only applies its four-device cap when
            // isBroadcast reports false.
            mNodesAdapter.setBroadcast(true);
            mNodesAdapter.setCanCheck(true);
            rvBlist.setAdapter(mNodesAdapter);
        } else {
            layoutManager = new XLinearLayoutManager(this);
            rvBlist.setLayoutManager(layoutManager);
            mNodeAdapter = new DistrictNodeAdapter(R.layout.layout_item_district_list);
            rvBlist.setAdapter(mNodeAdapter);
            mNodeAdapter.setDate(data);
            mNodeAdapter.setBroadcast(true);
            mNodeAdapter.setCanCheck(true);
            // Only updateCheckState does work: it copies the adapter's full selection into
            // mChectList and shows the count. The node and device click callbacks are left empty
            // on this screen.
            mNodeAdapter.setOnDistrictAdapterItemClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemClickListener() {
                @Override
                public void updateCheckState(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> list) {
                    mChectList.clear();
                    mChectList.addAll(list);
                    tvNum.setText("" + mChectList.size());
                }

                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean parent, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean node, int layer) {

                }

                @Override
                public void deviceItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int layer) {

                }

                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean parent, GetDistricDeviceTreeBean.DataBean.NvrNodesBean node, int layer) {

                }

            });
        }

    }

    /**
     * Comma-joined device numbers of the broadcast targets. It is rebuilt in the audio client's
     * onStart and read again by the break requests, so a stop made before onStart has run sends
     * whatever value is left from the previous broadcast, or an empty string.
     */
    private StringBuffer targetId = new StringBuffer();

    //初始化被广播设备
    private void initData() {
        Intent intent = getIntent();
        // With no "checkList" extra the method returns and data stays empty, so the list shows no
        // rows.
        if (intent.getParcelableArrayListExtra("checkList") == null) {
            return;
        }
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            lists = intent.getParcelableArrayListExtra("checkList");
            if (lists != null) {
                for (IpcInfoMoreBean.DataBean.RecordsBean bean : lists) {
                    // Check flags are cleared on every incoming bean, so all rows start unselected
                    // whatever state the sender left on them.
                    bean.setCheck(false);
                }
                data.clear();
                data.addAll(lists);
            }

        } else {
            list = intent.getParcelableArrayListExtra("checkList");
            if (list != null) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean : list) {
                    bean.setCheck(false);
                }
                data.clear();
                data.addAll(list);
            }
        }


    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // While a broadcast is running the selection is frozen.
        if (isChecks) {
            return;
        }
        // The cast holds because the rows on this path come from the RecordsBean list loaded in
        // initData.
        IpcInfoMoreBean.DataBean.RecordsBean recordsBean = (IpcInfoMoreBean.DataBean.RecordsBean) data.get(position);

        // If the tapped record's device number already appears in the adapter's check list, its
        // check flag is set again before the toggle below runs.
        if (mNodesAdapter.getCheckList().size() > 0) {
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean item : mNodesAdapter.getCheckList()) {
                if (TextUtils.equals(item.getDeviceNum(), recordsBean.getDeviceNum())) {
                    recordsBean.setCheck(true);

                }
            }
        }
        ImageView ivCheck = view.findViewById(R.id.iv_device_check);
        if (!mNodesAdapter.isBroadcast()) {
            // The cap allows a fifth pick to be refused: at four selected, a tap on an unselected
            // online device only shows a toast, but a selected device can still be removed.
            if (mNodesAdapter.getCheckList().size() < 4) {

                // 离线状态点击
                if (recordsBean.getIsOnline() == 0) {
                    ToastManager.show("离线状态，无法操作", Gravity.CENTER);
                    return;
                }
                // find decides the toggle: a record not in the check list is added and shown as
                // selected, otherwise it is removed and the unselected icon is restored. The icon
                // on the tapped row's view is set directly, so the list is not rebound.
                if (!mNodesAdapter.find(recordsBean)) {
                    recordsBean.setCheck(true);
                    mNodesAdapter.getCheckList().add(recordsBean);
                    ivCheck.setImageResource(R.drawable.ic_login_selected);
                } else {
                    recordsBean.setCheck(false);
                    mNodesAdapter.rmove(recordsBean);
                    ivCheck.setImageResource(R.drawable.ic_login_remember);
                }
            } else {
                if (mNodesAdapter.find(recordsBean)) {
                    recordsBean.setCheck(false);
                    mNodesAdapter.rmove(recordsBean);
                    ivCheck.setImageResource(R.drawable.ic_login_remember);
                } else {
                    ToastManager.show("一次最多只能添加4台");
                }
            }
        } else {
            // 离线状态点击
            if (recordsBean.getIsOnline() == 0) {
                ToastManager.show("离线状态，无法操作", Gravity.CENTER);
                return;
            }
            if (!mNodesAdapter.find(recordsBean)) {
                recordsBean.setCheck(true);
                mNodesAdapter.getCheckList().add(recordsBean);
                ivCheck.setImageResource(R.drawable.ic_login_selected);

            } else {
                recordsBean.setCheck(false);
                mNodesAdapter.rmove(recordsBean);
                ivCheck.setImageResource(R.drawable.ic_login_remember);
            }
        }

        // mChecckLists is rebuilt from scratch on every click, so it always mirrors the adapter's
        // check list. For example, picking devices A, B and C and then tapping B again leaves A
        // and C, and tvNum shows 2.
        mChecckLists.clear();
        for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checked : mNodesAdapter.getCheckList()) {
            mChecckLists.add((IpcInfoMoreBean.DataBean.RecordsBean) checked);
        }

        tvNum.setText("" + mChecckLists.size());
    }


    /**
     * 去应用程序设置界面
     */
    private void openAppDetails() {
        // Confirming the dialog opens the system permission settings for this app; the broadcast
        // is not retried on return.
        new XPopup.Builder(this)
                .asConfirm("温馨提示", "没有录音权限将无法正常使用广播功能\n请到 “权限管理” 中授予！", () -> XXPermissions.gotoPermissionSettings(BroadcastActivity.this))
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private String mSerialNum;

    /**
     * 获取终端信息
     */
    @Override
    public void getTerminalInfoSuccess(TerminalInfo terminalInfo) {
        if (terminalInfo == null) {
            return;
        }
        int rtnCode = terminalInfo.getCode();
        // Comparing the code's string form with "0" gives the same result as rtnCode == 0.
        if (TextUtils.equals("0", String.valueOf(rtnCode))) {
            // terminalData must be stored before the apply, because the confirm and break requests
            // read its device number as sourceId.
            terminalData = terminalInfo.getData();
            Map<String, String> params = new HashMap<>();
            params.put("sourceId", terminalData.getDeviceNum());
            // The host is reduced to a bare name: both scheme prefixes are removed and everything
            // from the first colon is dropped, so "host:8080" becomes "host".
            String ip = Constants.getHost().replace("http://", "").replace("https://", "").split(":")[0];
            Log.e(TAG, "initData: " + ip);
            params.put("ip", ip);
            getMvpPresenter().broadcastApply(Utils.getHeaderMap(),params);
        } else {
            // On a non-zero code the loading popup closes after 200 ms, but the button keeps its
            // stop label and isChecks stays true, so the next tap takes the stop path.
            if (mLoadingPopup != null) {
                mLoadingPopup.delayDismiss(200);
            }
            Log.e(TAG, "getTerminalInfoSuccess: " + ErrorCodeUtil.ErrorCode(rtnCode, terminalInfo.getMsg(), SPUtils.getInstance().getString("version")));
            LogManager.e(terminalInfo.getMsg());
        }
    }


    @Override
    public void getTerminalInfoFailed(String e) {
        if (mLoadingPopup != null) {
            mLoadingPopup.delayDismiss(200);
        }
        LogManager.e(e);
    }

    /**
     * 广播添加监听
     *
     * @param baseBean
     */
    @Override
    public void broadcastApplySuccess(BroadcastApplyBean baseBean) {
        if (baseBean == null) {
            return;
        }

        // Code 0 means the apply was accepted and the reply carries the media endpoint; any other
        // code resets the screen below.
        if (TextUtils.equals("0", String.valueOf(baseBean.getCode()))) {
            if (mLoadingPopup != null) {
                mLoadingPopup.dismiss();
            }

            String mediaIp = baseBean.getData().getMediaIp();
            int mediaPort = baseBean.getData().getMediaPort();
            // port comes from an int, so it is never empty; only mediaIp and mediaSsrc can fail
            // the check that follows.
            String port = String.valueOf(mediaPort);
            String mediaSsrc = baseBean.getData().getMediaSsrc();
            // Kept for the break requests, which must send the same serialNum as the apply reply.
            mSerialNum = baseBean.getData().getSerialNum();
            if (TextUtils.isEmpty(mediaIp) || TextUtils.isEmpty(port) || TextUtils.isEmpty(mediaSsrc)) {
                ToastManager.show("参数缺乏无法进行广播，重试。");
                return;
            }

            // The microphone is needed only from here on. Granting it starts the audio client;
            // denial sends the user to the settings prompt and leaves the client null.
            XXPermissions.with(this)
                    .permission(Permission.RECORD_AUDIO)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            Log.e(TAG, "hasPermission: " + 1);
                            client = new AudioClient();
                            // The config carries the media IP, port and SSRC from the apply reply,
                            // with "TCP" as the transport.
                            FFcsAudioConfig config = new FFcsAudioConfig(mediaIp, Integer.valueOf(port), mediaSsrc, 2, "TCP", 1);
                            client.init(config, new FFcsAudioStatusListenr() {
                                @Override
                                public void onStart() {
                                    Log.e("onStart", "hasPermission: " + 1);
                                    // targetId is rebuilt each time the stream starts, from
                                    // whichever selection list the version picks. For devices
                                    // numbered 11, 12 and 13 the result is "11,12,13"; the comma
                                    // goes in only once the buffer is non-empty, so there is no
                                    // leading separator.
                                    targetId = new StringBuffer();
                                    if (Utils.versionCompare(version, "3.0.14") == 1) {
                                        if (mChecckLists.size() != 0) {
                                            for (IpcInfoMoreBean.DataBean.RecordsBean item : mChecckLists) {
                                                if (targetId.length() > 0) {
                                                    targetId.append(",");
                                                }
                                                targetId.append(item.getDeviceNum());
                                            }
                                        }
                                    } else {
                                        if (mChectList.size() != 0) {
                                            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean item : mChectList) {
                                                if (targetId.length() > 0) {
                                                    targetId.append(",");
                                                }
                                                targetId.append(item.getDeviceNum());
                                            }
                                        }
                                    }

                                    Log.e(TAG, "onStart: " + targetId.toString());
                                    Map<String, String> params = new HashMap<>();
                                    params.put("sourceId", terminalData.getDeviceNum());
                                    params.put("targetId", targetId.toString());
                                    params.put("serialNum", baseBean.getData().getSerialNum());
                                    // The confirm is sent only after the audio client reports
                                    // onStart, so the target devices are told about the broadcast
                                    // once audio is flowing.
                                    getMvpPresenter().broadcastConfirm(Utils.getHeaderMap(), params);
                                }

                                @Override
                                public void onError(String error) {
                                    Log.e("onError", "hasPermission: " + 1);
                                }

                                @Override
                                public void onFinish() {
                                    Log.e("onFinish", "hasPermission: " + 1);
                                }

                                @Override
                                public void onFileFinish() {
                                    Log.e("onFileFinish", "hasPermission: " + 1);
                                }

                            });
                            client.start();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            openAppDetails();
                        }
                    });

        } else {
            // 300 ms later, on this thread's Handler, the popup is closed and the button is reset
            // to its start label and play icon. isChecks is set back to false so the next tap
            // starts a new broadcast; the toast shows the server message or, when that is empty, a
            // fallback text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingPopup != null) {
                        mLoadingPopup.delayDismiss(200);
                    }
                    LogManager.e("getTerminalInfoSuccess");
                    tvStart.setText("开始广播");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_play);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvStart.setCompoundDrawables(drawable, null, null, null);
                    ToastManager.show(TextUtils.isEmpty(baseBean.getMsg()) ? "广播申请失败" : baseBean.getMsg());
                    isChecks = false;
                }
            }, 300);
        }
    }

    @Override
    public void broadcastApplyFailed(String e) {
        LogManager.e(e);
        // The same delayed reset as a rejected apply, so a failed request leaves the button ready
        // to start again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPopup != null) {
                    mLoadingPopup.delayDismiss(200);
                }
                LogManager.e("getTerminalInfoSuccess");
                tvStart.setText("开始广播");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_play);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStart.setCompoundDrawables(drawable, null, null, null);
                isChecks = false;
            }
        }, 300);
        // A user-facing toast appears only for the "timeout" failure; other errors are only
        // logged.
        if ("timeout".equals(e)) {
            ToastManager.show("广播申请超时");
        }
    }

    /**
     * 查询广播
     * @param broadcastBaseBean
     */
    @Override
    public void broadcastConfirmSuccess(BroadcastBaseBean broadcastBaseBean) {
        if (broadcastBaseBean == null) {
            return;
        }
        int rtnCode = broadcastBaseBean.getCode();
        // stringBuffer gathers the names of failed devices and stringBuffer1 the names of busy
        // ones.
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer stringBuffer1 = new StringBuffer();
        // Both branches fill tvBusy and tvFail in the same way; only the log message differs.
        if (TextUtils.equals("0", String.valueOf(rtnCode))) {
            LogManager.e("查到对应广播");
            if (broadcastBaseBean.getData().getBusyList().size() != 0) {
                if (Utils.versionCompare(version, "3.0.14") == 1) {
                    // Names come from the local selection list, looked up by device number, so
                    // their order follows the selection rather than the server list. For example,
                    // with selected devices A (number 5) and B (number 7) and a busy list of
                    // ["7"], tvBusy shows "B". A number not in the selection is skipped.
                    for (IpcInfoMoreBean.DataBean.RecordsBean record : mChecckLists) {
                        for (String s : broadcastBaseBean.getData().getBusyList()) {
                            if (TextUtils.equals(s, record.getDeviceNum())) {
                                if (stringBuffer1.length() > 0) {
                                    stringBuffer1.append(",");
                                }
                                stringBuffer1.append(record.getDeviceName());
                            }
                        }
                    }
                } else {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : mChectList) {
                        for (String s : broadcastBaseBean.getData().getBusyList()) {
                            if (TextUtils.equals(s, ipcNodesBean.getDeviceNum())) {
                                if (stringBuffer1.length() > 0) {
                                    stringBuffer1.append(",");
                                }
                                stringBuffer1.append(ipcNodesBean.getDeviceName());
                            }
                        }
                    }
                }
                // Text views are written only when their list is non-empty; the start path cleared
                // both, so unused ones stay blank.
                tvBusy.setText(stringBuffer1.toString());
            }

            Log.e(TAG, "broadcastConfirmSuccess: " + broadcastBaseBean.getData().getFailList().size());

            if (broadcastBaseBean.getData().getFailList().size() != 0) {

                if (Utils.versionCompare(version, "3.0.14") == 1) {
                    for (IpcInfoMoreBean.DataBean.RecordsBean record : mChecckLists) {
                        for (String s : broadcastBaseBean.getData().getFailList()) {
                            if (TextUtils.equals(s, record.getDeviceNum())) {
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.append(",");
                                }
                                stringBuffer.append(record.getDeviceName());
                            }
                        }
                    }
                } else {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : mChectList) {
                        for (String s : broadcastBaseBean.getData().getFailList()) {
                            if (TextUtils.equals(s, ipcNodesBean.getDeviceNum())) {
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.append(",");
                                }
                                stringBuffer.append(ipcNodesBean.getDeviceName());
                            }
                        }
                    }
                }
                tvFail.setText(stringBuffer.toString());


            }


        } else {
            if (broadcastBaseBean.getData().getBusyList().size() != 0) {
                if (Utils.versionCompare(version, "3.0.14") == 1) {
                    for (IpcInfoMoreBean.DataBean.RecordsBean record : mChecckLists) {
                        for (String s : broadcastBaseBean.getData().getBusyList()) {
                            if (TextUtils.equals(s, record.getDeviceNum())) {
                                if (stringBuffer1.length() > 0) {
                                    stringBuffer1.append(",");
                                }
                                stringBuffer1.append(record.getDeviceName());
                            }
                        }
                    }
                } else {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : mChectList) {
                        for (String s : broadcastBaseBean.getData().getBusyList()) {
                            if (TextUtils.equals(s, ipcNodesBean.getDeviceNum())) {
                                if (stringBuffer1.length() > 0) {
                                    stringBuffer1.append(",");
                                }
                                stringBuffer1.append(ipcNodesBean.getDeviceName());
                            }
                        }
                    }
                }
                tvBusy.setText(stringBuffer1.toString());
            }

            Log.e(TAG, "broadcastConfirmSuccess: " + broadcastBaseBean.getData().getFailList().size());

            if (broadcastBaseBean.getData().getFailList().size() != 0) {

                if (Utils.versionCompare(version, "3.0.14") == 1) {
                    for (IpcInfoMoreBean.DataBean.RecordsBean record : mChecckLists) {
                        for (String s : broadcastBaseBean.getData().getFailList()) {
                            if (TextUtils.equals(s, record.getDeviceNum())) {
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.append(",");
                                }
                                stringBuffer.append(record.getDeviceName());
                            }
                        }
                    }
                } else {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : mChectList) {
                        for (String s : broadcastBaseBean.getData().getFailList()) {
                            if (TextUtils.equals(s, ipcNodesBean.getDeviceNum())) {
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.append(",");
                                }
                                stringBuffer.append(ipcNodesBean.getDeviceName());
                            }
                        }
                    }
                }
                tvFail.setText(stringBuffer.toString());


            }

            LogManager.e("未查到对应广播信息");
        }
    }

    @Override
    public void broadcastConfirmFailed(String e) {
        LogManager.e(e);
    }

    /**
     * 切除广播监听
     *
     * @param broadcastBaseBean
     */
    @Override
    public void broadcastBreakSuccess(BroadcastBaseBean broadcastBaseBean) {
        if (broadcastBaseBean == null) {
            return;
        }
        int rtnCode = broadcastBaseBean.getCode();
        // Both outcomes log the same message; the client is stopped below whatever the code.
        if (TextUtils.equals("0", String.valueOf(rtnCode))) {
            LogManager.e("关闭对应广播");
        } else {
            LogManager.e("关闭对应广播");
        }
        // The client is stopped and released only after the server has answered the break, so
        // audio keeps flowing until then.
        if (client != null) {
            client.stop();
            client = null;
        }
    }

    @Override
    public void broadcastBreakFailed(String e) {
        LogManager.e(e);
        // A failed break still stops the audio locally, so a network error does not leave the
        // microphone streaming.
        if (client != null) {
            client.stop();
            client = null;
        }

    }


    @OnClick(R.id.tv_start)
    @SingleClick
    public void onViewClicked(View view) {

        if (view.getId() == R.id.tv_start) {
            // isChecks is the running flag: false means this tap starts a broadcast, true means it
            // stops one. It is flipped at the end of this method and reset to false by the apply
            // failure paths.
            if (!isChecks) {
                // A start needs at least one selected device in the list matching the version
                // path.
                if (Utils.versionCompare(version, "3.0.14") == 1) {
                    if (mChecckLists.size() == 0) {
                        ToastManager.show("请选择需要广播的设备");
                        return;
                    }
                } else {
                    if (mChectList.size() == 0) {
                        ToastManager.show("请选择需要广播的设备");
                        return;
                    }
                }
                // The loading popup stays up until the terminal info or apply replies close it. A
                // touch outside does not dismiss it, but back does.
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).dismissOnBackPressed(true)
                        .dismissOnTouchOutside(false)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {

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
                        }).asLoading("广播中...").show();

                // Busy and failed names from the previous broadcast are cleared before the new
                // request chain begins.
                tvFail.setText("");
                tvBusy.setText("");
                // The button switches to its stop state at once, before any server reply; the
                // apply failure paths switch it back.
                tvStart.setText("结束广播");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_stop);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStart.setCompoundDrawables(drawable, null, null, null);
                // Only terminal info is requested here; the apply, permission, audio start and
                // confirm follow from its callbacks.
                getTerminalInfo();
            } else {
                tvStart.setText("开始广播");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_play);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStart.setCompoundDrawables(drawable, null, null, null);
                // A break is sent only when an audio client exists, that is, after microphone
                // permission was granted. Otherwise the button just resets and the toast shows.
                if (client != null) {
                    if (mBroadcast != null) {
                        mBroadcast.dismiss();
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("sourceId", terminalData.getDeviceNum());
                    params.put("targetId", targetId.toString());
                    params.put("serialNum", mSerialNum);
                    getMvpPresenter().broadcastBreak(Utils.getHeaderMap(), params);
                }
                ToastManager.show("广播已结束");
            }
            // The flag flips even when getTerminalInfo returned early, so the tap after a start
            // attempt always takes the stop path.
            isChecks = !isChecks;
        }
    }


    /**
     * 获取终端信息  广播申请
     */
    private void getTerminalInfo() {
        // A user id of -1 ends the attempt: a toast shows, the loading popup closes and no request
        // is sent.
        int userID = Utils.getUserId();
        if (userID == -1) {
            ToastManager.show("用户信息获取不全");
            if (mLoadingPopup != null) {
                mLoadingPopup.dismiss();
            }
            return;
        }
        Log.e(TAG, "getTerminalInfo: " + String.valueOf(userID));
        getMvpPresenter().getTerminalInfoRequest(Utils.getHeaderMap(), String.valueOf(userID));
    }


    //返回停止广播
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled, so a single press does not run the stop logic
        // twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Stopping the client is left to the break callbacks, but finish() follows straight
            // away, and onDestroy then stops the client itself.
            if (client != null) {
                if (mBroadcast != null) {
                    mBroadcast.dismiss();
                }
                Map<String, String> params = new HashMap<>();
                params.put("sourceId", terminalData.getDeviceNum());
                params.put("targetId", targetId.toString());
                params.put("serialNum", mSerialNum);
                getMvpPresenter().broadcastBreak(Utils.getHeaderMap(), params);
            }

            ToastManager.show("广播已结束");
            finish();
        }

        // Returning false for every key means the event is never marked as consumed, including
        // back after finish() has been called.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending HTTP requests are cancelled so callbacks do not reach a destroyed activity. The
        // audio client is also released here, since cancelled break callbacks will not run.
        if (client != null) {
            client.stop();
            client = null;
        }
        getMvpPresenter().interruptHttp();
    }

    /**
     * The district tree, NVR, IPC and paging callbacks required by DistrictTreeView have empty
     * bodies, because this screen only sends terminal and broadcast requests.
     */
    @Override
    public void getDistrictloading() {

    }

    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean record) {

    }

    @Override
    public void getDistrictsFailed(String e) {

    }

    @Override
    public void requestFailed(String e) {

    }


    @Override
    public void getRootSysDistrictCodeSucc(BaseBean result) {

    }

    @Override
    public void getListAndCountByParentCodeSucc(SysDistrictInfoBean result) {

    }

    /**
     * Load-more is part of the implemented listener interface, but no adapter on this screen is
     * given this activity as its load-more listener.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void districtdeviceNvrPageLoading() {

    }

    @Override
    public void districtdeviceNvrPageFailed(String e) {

    }

    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean nvrInfoBean) {

    }

    @Override
    public void districtIpcInfoLoading() {

    }

    @Override
    public void districtIpcInfoFailed(String e) {

    }

    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean ipcInfoMoreBean) {

    }

    @Override
    public void dvrNvrIpcInfoLoading() {

    }

    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean ipcInfoMoreBean) {

    }

    @Override
    public void dvrNvrIpcInfoFailed(String e) {

    }

    @Override
    public void districtinfoPageSuccess(DistrictinfoBean districtinfoBean) {

    }

    @Override
    public void districtinfoPageLoading() {

    }

    @Override
    public void districtinfoPageFailed(String e) {

    }

}
