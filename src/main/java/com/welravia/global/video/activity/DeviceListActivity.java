/*
 * Shows a drill-down list of districts, NVR recorders and IPC cameras with a horizontal breadcrumb
 * row above it, and lets the user play one camera, pick up to four for a multi-screen view, or
 * pick several for a voice broadcast. Comparing the stored version with 3.0.14 chooses a paged
 * path (DistrictNodesAdapter over the mixed list data, filled by chained district, NVR and camera
 * page requests) or a tree path (DistrictNodeAdapter fed by getDistrictsRequest and sorted in
 * MyTask). Presenter callbacks share districtId, the page counters, isLoadMode, isRequest and
 * horizontalNodesList, where each drill-down saves the current level for remove to restore.
 */
package com.welravia.global.video.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.DistrictNodeAdapter;
import com.welravia.global.video.adapter.DistrictNodesAdapter;
import com.welravia.global.video.adapter.HorizontalNodeAdapter;
import com.welravia.global.video.adapter.XLinearLayoutManager;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.audio.AudioClient;
import com.welravia.global.video.audio.config.FFcsAudioConfig;
import com.welravia.global.video.audio.listenr.FFcsAudioStatusListenr;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.BroadcastApplyBean;
import com.welravia.global.video.bean.BroadcastBaseBean;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.HorizontalNodeBeans;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.bean.SysDistrictInfoBean;
import com.welravia.global.video.bean.TerminalInfo;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.mvp.presenter.DistrictTreePresenter;
import com.welravia.global.video.mvp.resultView.DistrictTreeView;
import com.welravia.global.video.utils.Constants;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.activity.PersonalCenterActivityVtwo;
import com.welravia.global.video.video2.activity.SearchActivityVtwo;
import com.welravia.global.video.utils.PinyinUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welmerio.mvpframework.ActivityCollector;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 描述:设备列表
 */
@CreatePresenter(DistrictTreePresenter.class)
public class DeviceListActivity extends AbstractMvpAppCompatActivity<DistrictTreeView, DistrictTreePresenter>
        implements DistrictTreeView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.iv_multi)
    ImageView ivMulti;

    @BindView(R.id.iv_broadcast)
    ImageView ivBroadcast;

    @BindView(R.id.iv_personal)
    ImageView ivPersonal;

    /**
     * Main list; its adapter and layout manager are chosen once in initDistrictRv by the version
     * comparison, so every later branch on the version must match the adapter that was actually
     * created.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Breadcrumb row backed by horizontalNodesList; the last entry is always the level currently
     * shown in rvList.
     */
    @BindView(R.id.rv_horizontal_node_list)
    RecyclerView rvHorizontalNodeList;
    /**
     * Used for VideoPlayActivity launches; onActivityResult compares against the literal 101, so
     * both values must change together.
     */
    private static final int REQUEST_CODE = 101;

    private DistrictNodeAdapter mNodeAdapter;
    private DistrictNodesAdapter mNodesAdapter;
    private HorizontalNodeAdapter mHorizontalNodeAdapter;
    /**
     * Time of the last back press at the top level; a second press within 2000 ms of it logs out
     * and closes every activity.
     */
    private long firstTime = 0;
    /**
     * The same XLinearLayoutManager type is used by both list paths.
     */
    private XLinearLayoutManager layoutManager;
    /**
     * Running vertical scroll offset, summed from dy by the scroll listener added in the tree-path
     * setup; drill-down handlers store it into the outgoing breadcrumb so remove can scroll back
     * by the same amount.
     */
    private int scrollY = 0;
    /**
     * True while the multi-screen picker is active; together with isMoreBroadcastChecked it makes
     * the back key leave selection mode before it walks the breadcrumbs.
     */
    private boolean isMoreScreenChecked;
    private boolean isMoreBroadcastChecked;
    /**
     * Id of the level being shown; "0" means the root. Depending on what was tapped it holds a
     * district id, a district code or a recorder device id, and it is sent as the parent for the
     * next page request.
     */
    private String districtId = "0";
    /**
     * Label for the next root breadcrumb built by the root success callbacks; the item click and
     * breadcrumb handlers overwrite it with the chosen node's name.
     */
    private String nodeName = "主节点";
    /**
     * Whether the request in flight appends a further page (true) or replaces the level (false).
     * One flag serves all four page kinds, so it reflects whichever initData method ran last; the
     * loading and success callbacks read it to skip the refresh spinner and to decide whether to
     * clear lists.
     */
    private boolean isLoadMode = false;
    /**
     * Tree-path buffers refilled by MyTask.doInBackground on every run; they are cleared at its
     * start, so they hold only the latest sorted result.
     */
    private List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districtNodeList = new ArrayList<>();
    private List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrNodeList = new ArrayList<>();
    private List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcDeviceList = new ArrayList<>();
    /**
     * Cameras chosen in the tree path, copied from the adapter's updateCheckState callback; it
     * feeds the multi-screen and broadcast launches and the broadcast target list.
     */
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mGCheckList = new ArrayList<>();
    private List<HorizontalNodeBeans> horizontalNodesList = new ArrayList<>();
    /**
     * Cameras chosen in the paged path, recopied from mNodesAdapter.getCheckList after every
     * toggle in onItemClick.
     */
    private ArrayList<IpcInfoMoreBean.DataBean.RecordsBean> mCheckList = new ArrayList<>();
    /**
     * Backing list of mNodesAdapter holding beans of several types in display order (districts,
     * then recorders, then cameras); load-more, refresh and item clicks branch on the runtime type
     * of its items.
     */
    private List<Object> data = new ArrayList<>();
    /**
     * Per-type shadows of data: dirData, nvrData and ipcData count how many records of each kind
     * are loaded, which the NVR and camera success callbacks compare with the server total to
     * decide whether another page exists.
     */
    private List<Object> dirData = new ArrayList<>();
    private List<Object> nvrData = new ArrayList<>();
    private List<Object> nvrIpcData = new ArrayList<>();
    private List<Object> ipcData = new ArrayList<>();
    /**
     * One-based page numbers for the four paged requests; each initData method increments its own
     * on load-more and resets it to 1 otherwise, and drill-down saves current, currentNvr and
     * currentIpc into the breadcrumb.
     */
    private int current = 1;
    private int currentNvr = 1;
    private int currentNvrIpc = 1;
    private int currentIpc = 1;
    private int nvrIpcOrDistrictIpc = 1;//1区域监控(目录)  0nvr监控(ipc)
    /**
     * Tree-path node kind sent as the nodeType request parameter: 1 for a district, 2 for a
     * recorder. It is static, so its value outlives this activity instance; remove and onResume
     * set it back to 1.
     */
    private static int nodeType = 1;
    /**
     * Online and total device counts for the root breadcrumb label, recomputed only when a root
     * level is loaded.
     */
    private int mCurrentDeviceOnlineCount = 0;
    private int mCurrentDeviceCount = 0;
    /**
     * Chooses which icon updater runs after a selection change: false after the multi-screen
     * button, true after the broadcast button.
     */
    private boolean isBroadcast = false;
    /**
     * Read once when the activity is constructed; every later comparison against 3.0.14 uses this
     * value, so changing the preference has no effect until the activity is recreated.
     */
    String version = SPUtils.getInstance().getString("version");
    /**
     * Last seen value of the switchTree preference; onResume compares it with the stored value to
     * detect a change made elsewhere and rebuild the list from the root.
     */
    private boolean isTree;

    /**
     * Builds both lists before loading anything, because the first request's callbacks use the
     * adapters. The root load is chosen in order: switchTree set fetches the root district code
     * first; otherwise the paged path loads page 1 of the root districts, and the tree path asks
     * getDistrictsRequest for node 0 of type 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        initHorizontalRv();
        initDistrictRv();
        ivBroadcast.setVisibility(View.VISIBLE);

        isTree = SPUtils.getInstance().getBoolean("switchTree", false);
        if (SPUtils.getInstance().getBoolean("switchTree", false)) {
            getRootSysDistrictCode();
        } else {
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                initDataDistrict(false);
            } else {
                Map<String, String> map = new HashMap<>(2);
                map.put("nodeId", "0");
                map.put("nodeType", "1");
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
            }
        }

        // Observed with this activity as lifecycle owner, so delivery stops when it is destroyed.
        // A cancelRequest event stops the refresh spinner and ends paged load-more so neither is
        // left spinning after a request is dropped.
        LiveEventBus.get("cancelRequest", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                Log.e(TAG, msg);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (mNodesAdapter != null) {
                    mNodesAdapter.loadMoreEnd();
                }
            }
        });

    }

    /**
     * Starts the switchTree root load: getRootSysDistrictCodeSucc receives the code and asks for
     * its children with getListAndCountByParentCode.
     */
    private void getRootSysDistrictCode() {
        HashMap<String, String> map = new HashMap<>();
        getMvpPresenter().getRootSysDistrictCode(Utils.getHeaderMap(), map);
    }

    /**
     * Loads one level of districts. With switchTree set, the root ("0") goes through
     * getRootSysDistrictCode and any other level asks for children of districtId in one call,
     * ignoring flag and current. Otherwise flag true fetches the next page (current 1 becomes 2),
     * false restarts at page 1; pages hold up to 20000 records.
     */
    private void initDataDistrict(boolean flag) {
        if (SPUtils.getInstance().getBoolean("switchTree", false)) {
            if ("0".equals(districtId)) {
                getRootSysDistrictCode();
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("districtCode", districtId);
                getMvpPresenter().getListAndCountByParentCode(Utils.getHeaderMap(), map);
            }
        } else {
            isLoadMode = flag;
            if (flag) {
                current++;
            } else {
                current = 1;
            }
            Map<String, Integer> map = new HashMap<>(2);
            map.put("size", 20000);
            map.put("current", current);
            getMvpPresenter().districtinfoPage(Utils.getHeaderMap(), districtId, map);
        }
    }

    /**
     * Loads recorders under districtId, page currentNvr; flag works as in initDataDistrict.
     * Normally reached from a district success callback once the district pages run out, and from
     * load-more when the last list item is a recorder.
     */
    private void initDataNvr(boolean flag) {
        isLoadMode = flag;
        if (flag) {
            currentNvr++;
        } else {
            currentNvr = 1;
        }
        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20000);
        map.put("current", currentNvr);
        if (SPUtils.getInstance().getBoolean("switchTree", false)) {
            getMvpPresenter().getDistrictDvrAndNvr(Utils.getHeaderMap(), districtId, map);
        } else {
            getMvpPresenter().districtdeviceNvrPage(Utils.getHeaderMap(), districtId, map);

        }
    }

    /**
     * Loads cameras attached to the recorder whose device id is in districtId; drilling into a
     * recorder sets nvrIpcOrDistrictIpc to 0 and calls this with false, and dvrNvrIpcInfoSuccess
     * handles the reply.
     */
    private void initDataNvrIpc(boolean flag) {
        isLoadMode = flag;
        if (flag) {
            currentNvrIpc++;
        } else {
            currentNvrIpc = 1;
        }
        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20000);
        map.put("current", currentNvrIpc);
        //2、dvr设备下面的ipc
        if (SPUtils.getInstance().getBoolean("switchTree", false)) {
            getMvpPresenter().getSysDvrNvrIpcInfo(Utils.getHeaderMap(), districtId, map);
        } else {
            getMvpPresenter().dvrNvrIpcInfo(Utils.getHeaderMap(), districtId, map);
        }
    }

    /**
     * Loads cameras that sit directly in district districtId; reached when
     * districtdeviceNvrPageSuccess finds no more recorders, and from load-more when the last item
     * is a camera under a district.
     */
    private void initDataDistrictIpc(boolean flag) {
        isLoadMode = flag;
        if (flag) {
            currentIpc++;
        } else {
            currentIpc = 1;
        }
        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20000);
        map.put("current", currentIpc);
        //3、获取目录里的IPC相机
        if (SPUtils.getInstance().getBoolean("switchTree", false)) {
            getMvpPresenter().getSysDistrictIpcInfo(Utils.getHeaderMap(), districtId, map);
        } else {
            getMvpPresenter().districtIpcInfo(Utils.getHeaderMap(), districtId, map);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * If switchTree changed since the last check, every list, counter and the breadcrumb row are
     * reset to the root before the matching root load starts, so no level from the old source
     * survives. Otherwise the current adapter is only redrawn, which shows selection or status
     * changes made by other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();


        if (isTree != SPUtils.getInstance().getBoolean("switchTree", false)) {
            isTree = SPUtils.getInstance().getBoolean("switchTree", false);
            initState();
            data.clear();
            dirData.clear();
            nvrData.clear();
            ipcData.clear();
            horizontalNodesList.clear();
            mHorizontalNodeAdapter.notifyDataSetChanged();
            districtId = "0";
            current = 1;
            currentNvr = 1;
            currentNvrIpc = 1;
            currentIpc = 1;
            nvrIpcOrDistrictIpc = 1;
            mCurrentDeviceOnlineCount = 0;
            mCurrentDeviceCount = 0;
            nodeType = 1;
            nodeName = "主节点";


            // The adapter is notified after the shared lists were cleared above, so the stale rows
            // disappear before the new request returns.
            if (SPUtils.getInstance().getBoolean("switchTree", false)) {
                if (mNodesAdapter != null) {
                    mNodesAdapter.notifyDataSetChanged();
                }
                getRootSysDistrictCode();
            } else {

                if (Utils.versionCompare(version, "3.0.14") == 1) {
                    mNodesAdapter.notifyDataSetChanged();
                    initDataDistrict(false);
                } else {
                    // Tree path: the root tree is requested; initDataDistrict(false) runs only
                    // when the paged adapter exists, since its replies go to the paged adapter
                    // callbacks.
                    mNodeAdapter.notifyDataSetChanged();
                    Map<String, String> map = new HashMap<>(2);
                    map.put("nodeId", "0");
                    map.put("nodeType", "1");
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
                    if (mNodesAdapter != null) {
                        initDataDistrict(false);
                    }
                }
            }
        } else {
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                mNodesAdapter.notifyDataSetChanged();
            } else {
                mNodeAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Creates exactly one of the two adapters, so code that runs later must branch on the same
     * version comparison before using mNodesAdapter or mNodeAdapter. The paged adapter shares the
     * data list by reference and reports load-more and item clicks to this activity; the tree
     * adapter reports through the listener registered here.
     */
    private void initDistrictRv() {

        if (Utils.versionCompare(version, "3.0.14") == 1) {
            layoutManager = new XLinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            mNodesAdapter = new DistrictNodesAdapter(R.layout.layout_item_district_list, data);
            mNodesAdapter.setOnLoadMoreListener(this, rvList);
            mNodesAdapter.setOnItemClickListener(this);
            // Load-more is not offered until the first page fills the screen, so a short first
            // page does not immediately trigger a second request.
            mNodesAdapter.disableLoadMoreIfNotFullPage();
            mNodesAdapter.setDistrictId(Integer.parseInt(districtId));
            rvList.setAdapter(mNodesAdapter);

        } else {

            layoutManager = new XLinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            mNodeAdapter = new DistrictNodeAdapter(R.layout.layout_item_district_list);
            rvList.setAdapter(mNodeAdapter);
            // Tree-path click handlers: the two nodeItemClick overloads drill into a recorder or a
            // district, deviceItemClick plays one camera, and updateCheckState mirrors the
            // adapter's selection into mGCheckList.
            mNodeAdapter.setOnDistrictAdapterItemClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemClickListener() {
                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean data, GetDistricDeviceTreeBean.DataBean.NvrNodesBean
                        bean, int positions) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    districtId = bean.getDeviceId() + "";
                    nodeType = 2;

                    // Writes the offset into the outgoing level's breadcrumb; stepping back
                    // through remove scrolls to it again.
                    if (horizontalNodesList.size() - 1 >= 0) {
                        HorizontalNodeBeans nodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                        nodeBeans.setScrollY(scrollY);
                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, nodeBeans);
                    }

                    String name = bean.getDeviceName();
                    HorizontalNodeBeans nodeBeans = new HorizontalNodeBeans();
                    nodeBeans.setName(name);
                    nodeBeans.setdNodesList(data);
                    nodeBeans.setDistrictId(Integer.parseInt(districtId));
                    LogManager.e("存 districtId = " + districtId);

                    nodeBeans.setNvrDeviceList(true);
                    horizontalNodesList.add(nodeBeans);
                    mHorizontalNodeAdapter.notifyDataSetChanged();

                    Map<String, String> map = new HashMap<>(2);
                    map.put("nodeId", districtId);
                    map.put("nodeType", "2");
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
                    rvHorizontalNodeList.scrollToPosition(horizontalNodesList.size() - 1);
                }

                // District tapped: same push-and-request sequence as the recorder case with
                // nodeType 1, but first clears isRequest and refuses to start when NetworkUtils
                // reports no connection, stopping the spinner and showing a toast instead.
                @SuppressLint("MissingPermission")
                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean data, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean bean, int positions) {
                    isRequest = false;
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }

                    if (!NetworkUtils.isConnected()) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        ToastManager.show("请检查网络连接是否正常");
                        return;
                    }
                    districtId = bean.getDistrictId() + "";
                    nodeType = 1;

                    if (horizontalNodesList.size() - 1 >= 0) {
                        HorizontalNodeBeans nodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                        nodeBeans.setScrollY(scrollY);
                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, nodeBeans);
                    }

                    String name = bean.getDistrictName();
                    HorizontalNodeBeans nodeBeans = new HorizontalNodeBeans();
                    nodeBeans.setName(name);
                    nodeBeans.setdNodesList(data);
                    nodeBeans.setDistrictId(Integer.parseInt(districtId));
                    LogManager.e("存 districtId = " + districtId);

                    nodeBeans.setNvrDeviceList(true);
                    horizontalNodesList.add(nodeBeans);
                    mHorizontalNodeAdapter.notifyDataSetChanged();

                    Map<String, String> map = new HashMap<>(2);
                    map.put("nodeId", districtId);
                    map.put("nodeType", "1");
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
                    rvHorizontalNodeList.scrollToPosition(horizontalNodesList.size() - 1);
                }

                // Plays one camera after the storage permission is granted; the logged-in user
                // extra ("yonghmsg") is passed on, and the click time is recorded in MyApplication
                // before VideoPlayActivity opens. A denial does nothing.
                @Override
                public void deviceItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int positions) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }

                    XXPermissions.with(DeviceListActivity.this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            UserInfoBean.DataBean data = getIntent().getParcelableExtra("yonghmsg");
                            MyApplication.setStartTimeclick(System.currentTimeMillis());
                            Intent intent = new Intent(DeviceListActivity.this, VideoPlayActivity.class);
                            intent.putExtra("device", device);
                            intent.putExtra("yonghmsg", data);

                            startActivityForResult(intent,REQUEST_CODE);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {

                        }
                    });

                }

                // Called by the tree adapter after each selection change; mGCheckList is replaced
                // with a copy, and the button icon is updated for the selection mode in use.
                @Override
                public void updateCheckState(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mListCheck) {

                    mGCheckList.clear();
                    mGCheckList.addAll(mListCheck);
                    if (!isBroadcast) {
                        setSettingIcon(mGCheckList.size());
                    } else {
                        setSettingBroadcastIcon(mGCheckList.size());
                    }
                }
            });
            // Only the tree path registers this, so scrollY is accumulated only there; the offset
            // grows and shrinks with dy and remove sets it back to 0 before scrolling to a saved
            // value.
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollY += dy;
                }
            });

        }

    }

    /**
     * Runs when the single-camera player returns with a non-null result intent: the paged path
     * reloads the recorder's cameras when nvrIpcOrDistrictIpc is 0 or the district level when it
     * is 1, and the tree path re-requests districtId with the current nodeType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            if (requestCode == 101) {
                if (Utils.versionCompare(version, "3.0.14") == 1) {
                    if (nvrIpcOrDistrictIpc == 0) {
                        initDataNvrIpc(false);
                    } else if (nvrIpcOrDistrictIpc == 1) {
                        initDataDistrict(false);
                    }
                } else {
                    Map<String, String> map = new HashMap<>(2);
                    map.put("nodeId", districtId);
                    map.put("nodeType", nodeType + "");
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);

                }
            }
        }
    }

    /**
     * Broadcast button icon: a confirm icon once at least one camera is chosen, the cancel icon
     * when none are.
     */
    private void setSettingBroadcastIcon(int size) {

        if (size != 0) {
            ivBroadcast.setImageResource(R.drawable.broadcast_confirm);
        } else {
            ivBroadcast.setImageResource(R.drawable.ic_cancle);
        }


    }

    /**
     * Multi-screen button icon showing how many cameras are chosen: 1 to 4 each have their own
     * icon, 0 shows the cancel icon, and a size above 4 leaves the current icon unchanged because
     * the switch has no default.
     */
    private void setSettingIcon(int size) {

        if (size != 0) {
            switch (size) {
                case 1:
                    ivMulti.setImageResource(R.drawable.ic_morescreen_1);

                    break;
                case 2:
                    ivMulti.setImageResource(R.drawable.ic_morescreen_2);

                    break;
                case 3:
                    ivMulti.setImageResource(R.drawable.ic_morescreen_3);

                    break;
                case 4:
                    ivMulti.setImageResource(R.drawable.ic_morescreen_4);
                    break;

            }
        } else {
            ivMulti.setImageResource(R.drawable.ic_cancle);
        }

    }

    /**
     * Breadcrumb row: tapping an entry jumps back to that level. The tap is ignored on an empty
     * row, during a refresh, or while the paged adapter is loading more, so a pending reply can't
     * be applied to a level that was just restored.
     */
    private void initHorizontalRv() {
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHorizontalNodeList.setLayoutManager(horizontalLayoutManager);
        mHorizontalNodeAdapter = new HorizontalNodeAdapter(R.layout.layout_item_node_horizontal, horizontalNodesList);
        rvHorizontalNodeList.setAdapter(mHorizontalNodeAdapter);
        mHorizontalNodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (horizontalNodesList.size() == 0) {
                return;
            }
            if (swipeRefreshLayout.isRefreshing()) {
                return;
            }
            if (mNodesAdapter != null && mNodesAdapter.isLoading()) {
                return;
            }
            if (mNodesAdapter != null && mNodesAdapter.isLoading()) {
                return;
            }
            districtId = horizontalNodesList.get(position).getDistrictId() + "";
            // With a single breadcrumb the root label is used; otherwise the tapped entry's own
            // name is taken.
            if (horizontalNodesList.size() == 1) {
                nodeName = "主节点";
            } else {
                nodeName = horizontalNodesList.get(position).getName();
            }

            LogManager.e("取 districtId = " + districtId + "   " + nodeName);

            remove(position);
        });
    }

    /**
     * Restores the level saved in breadcrumb position and drops every entry after it; tapping the
     * entry already shown (the last one) does nothing. Example: with [root, A, B], remove(0)
     * restores root's snapshot, computes endPosition 1, clears indices 1 and 2, and scrolls back
     * by root's stored offset.
     */
    private void remove(int position) {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        int endPosition = horizontalNodesList.size();
        if (position == endPosition - 1) {
            return;
        }
        nodeType = 1;
        // Paged path: the snapshot and page counters were saved by onItemClick just before
        // drilling in. If the entry has no snapshot, the lists are left untouched and only the
        // breadcrumb row and scroll change.
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            if (mNodesAdapter.isLoading()) {
                return;
            }
            Log.e(TAG, "remove: " + position);
            List<Object> mList = horizontalNodesList.get(position).getdNodeList().getDistrictNode();
            if (mList != null) {
                current = horizontalNodesList.get(position).getdNodeList().getCurrent();
                currentNvr = horizontalNodesList.get(position).getdNodeList().getCurrentNvr();
                currentIpc = horizontalNodesList.get(position).getdNodeList().getCurrentIpc();


                Log.e(TAG, "remove: " + mList.size());
                data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();
                data.addAll(mList);

                // Splits the restored mixed list back into dirData, nvrData and ipcData by runtime
                // type, because the NVR and camera success callbacks compare those sizes with
                // server totals on the next load-more.
                for (Object object : data) {
                    if (object instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        dirData.add(object);
                    } else if (object instanceof NvrInfoBean.DataBean.RecordsBean) {
                        nvrData.add(object);
                    } else if (object instanceof IpcInfoMoreBean.DataBean.RecordsBean) {
                        ipcData.add(object);
                    }
                }
                // Every level reached by remove is treated as a district level, so a later refresh
                // or load-more of cameras asks for district cameras, not recorder cameras.
                nvrIpcOrDistrictIpc = 1;
                mNodesAdapter.setDistrictId(Integer.parseInt(districtId));
                mNodesAdapter.notifyDataSetChanged();
                // Load-more is re-enabled because the level left behind may have ended it with
                // loadMoreEnd.
                mNodesAdapter.setEnableLoadMore(true);
                mNodesAdapter.loadMoreComplete();
            }


            endPosition = position + 1;
            if (horizontalNodesList.size() > endPosition) {
                horizontalNodesList.subList(endPosition, horizontalNodesList.size()).clear();
            }
            mHorizontalNodeAdapter.notifyDataSetChanged();
            // Jumping to the top first makes scrollBy an absolute offset from position 0 rather
            // than relative to the current position.
            rvList.scrollToPosition(0);
            rvList.scrollBy(0, horizontalNodesList.get(position).getScrollY());
            LogManager.e("取: scrollY = " + horizontalNodesList.size());
        } else {
            // Tree path: the saved node tree is re-sorted by MyTask; unlike the paged path,
            // scrollY is reset so the offset summed from here starts at the restored position.
            GetDistricDeviceTreeBean.DataBean data = horizontalNodesList.get(position).getdNodesList();
            if (data != null) {
                restoreScrollY = horizontalNodesList.get(position).getScrollY();
                dealDeviceList(data);
            }

            endPosition = position + 1;
            if (horizontalNodesList.size() > endPosition) {
                horizontalNodesList.subList(endPosition, horizontalNodesList.size()).clear();
            }
            mHorizontalNodeAdapter.notifyDataSetChanged();
            rvList.scrollToPosition(0);
            scrollY = 0;
            rvList.scrollBy(0, horizontalNodesList.get(position).getScrollY());
            LogManager.e("取: scrollY = " + horizontalNodesList.get(position).getScrollY());
        }
    }


    /**
     * Back key handling, in priority order: leave multi-screen or broadcast selection (which also
     * ends a running broadcast); otherwise step up one breadcrumb via remove; at the top level, a
     * first press shows a toast and a second press within 2000 ms logs out and finishes all
     * activities.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((mNodeAdapter != null || mNodesAdapter != null) && (isMoreScreenChecked || isMoreBroadcastChecked)) {
                initState();
                return true;
            }
            if (horizontalNodesList.size() >= 2) {
                if (swipeRefreshLayout.isRefreshing() || (mNodesAdapter != null && mNodesAdapter.isLoading())) {
                    return true;
                }
                // Takes the id and name from the second-to-last entry, the parent of the level
                // shown, before remove trims the row.
                districtId = horizontalNodesList.get(horizontalNodesList.size() - 2).getDistrictId() + "";
                nodeName = horizontalNodesList.get(horizontalNodesList.size() - 2).getName();
                LogManager.e("取 districtId = " + districtId);
                remove(horizontalNodesList.size() - 2);
                return true;
            }
            if ((System.currentTimeMillis() - firstTime) < 2000) {
                getMvpPresenter().logoutRequest();
                ActivityCollector.finishAll();
            } else {
                ToastManager.show("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves any selection mode: clears the chosen cameras for the active path, turns off checking
     * and broadcast mode in its adapter, re-enables pull-to-refresh and resets both button icons.
     * If an AudioClient exists, the broadcast popup is dismissed and broadcastBreak is sent with
     * the same sourceId, targetId and serialNum used to confirm it; broadcastBreakSuccess or
     * broadcastBreakFailed then stops and drops the client.
     */
    private void initState() {
        isMulti = false;
        swipeRefreshLayout.setEnabled(true);
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            mCheckList.clear();
            mNodesAdapter.setBroadcast(false);
            mNodesAdapter.setCanCheck(false);
        } else {
            mGCheckList.clear();
            mNodeAdapter.setBroadcast(false);
            mNodeAdapter.setCanCheck(false);
        }
        isMoreScreenChecked = false;
        isMoreBroadcastChecked = false;
        ivMulti.setImageResource(R.drawable.ic_multi);
        ivBroadcast.setImageResource(R.drawable.broadcast);
        if (client != null) {
            if (mBroadcast != null) {
                mBroadcast.dismiss();
            }
            ToastManager.show("广播已结束");

            Map<String, String> map = new HashMap<>();
            map.put("sourceId", terminalData.getDeviceNum());
            map.put("targetId", targetId.toString());
            map.put("serialNum", mSerialNum);
            getMvpPresenter().broadcastBreak(Utils.getHeaderMap(), map);
        }
    }

    /**
     * Every resource lookup applies a default Configuration first, so values such as font scale
     * stay at their defaults whatever the system settings are; this also affects getColor in
     * onCreate.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Handles the four header buttons. Multi-screen and broadcast each work as a toggle: the first
     * tap enters checking mode; a second tap with nothing chosen leaves it, and with cameras
     * chosen opens MultiPlayerActivity or BroadcastActivity with the selection, after the storage
     * permission is granted.
     */
    @SingleClick
    @OnClick({R.id.layout_search, R.id.iv_multi, R.id.iv_broadcast, R.id.iv_personal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                UserInfoBean.DataBean data = getIntent().getParcelableExtra("yonghmsg");
                Intent intent = new Intent(DeviceListActivity.this, SearchActivityVtwo.class);
                intent.putExtra("yonghmsg", data);
                startActivity(intent);
                break;
            case R.id.iv_multi:
                isBroadcast = false;
                if (!isMoreScreenChecked) {
                    ivMulti.setImageResource(R.drawable.ic_cancle);
                    if (Utils.versionCompare(version, "3.0.14") == 1) {
                        mNodesAdapter.setCanCheck(true);
                    } else {
                        mNodeAdapter.setCanCheck(true);
                    }
                    isMoreScreenChecked = !isMoreScreenChecked;
                    isMulti = true;
                } else {
                    // Both lists are checked because only the one for the active path is filled;
                    // the other stays empty.
                    if (mCheckList.size() == 0 && mGCheckList.size() == 0) {
                        ivMulti.setImageResource(R.drawable.ic_multi);
                        if (Utils.versionCompare(version, "3.0.14") == 1) {
                            mCheckList.clear();
                            mNodesAdapter.setCanCheck(false);
                        } else {
                            mGCheckList.clear();
                            mNodeAdapter.setCanCheck(false);
                        }
                        isMoreScreenChecked = !isMoreScreenChecked;
                        isMulti = false;
                        return;
                    }
                    Intent intent1 = new Intent(DeviceListActivity.this, MultiPlayerActivity.class);
                    if (Utils.versionCompare(version, "3.0.14") == 1) {
                        intent1.putParcelableArrayListExtra("checkList", mCheckList);
                    } else {
                        intent1.putParcelableArrayListExtra("checkList", mGCheckList);
                    }


                    XXPermissions.with(DeviceListActivity.this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {

                            startActivity(intent1);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {

                        }
                    });

                }
                break;
            case R.id.iv_broadcast:
                // Broadcast selection can't start while multi-screen selection is on, so the two
                // modes never share one selection list.
                if (isMulti) {
                    ToastUtils.showShort("请先取消多分屏选择");
                    return;
                }
                isBroadcast = true;
                if (!isMoreBroadcastChecked) {
                    ivBroadcast.setImageResource(R.drawable.ic_cancle);
                    if (Utils.versionCompare(version, "3.0.14") == 1) {
                        mNodesAdapter.setBroadcast(true);
                        mNodesAdapter.setCanCheck(true);
                    } else {
                        mNodeAdapter.setBroadcast(true);
                        mNodeAdapter.setCanCheck(true);
                    }
                    isMoreBroadcastChecked = !isMoreBroadcastChecked;
                } else {
                    ivBroadcast.setImageResource(R.drawable.broadcast_confirm);
                    if (mCheckList.size() == 0 && mGCheckList.size() == 0) {
                        ivBroadcast.setImageResource(R.drawable.broadcast);
                        if (Utils.versionCompare(version, "3.0.14") == 1) {
                            mCheckList.clear();
                            mNodesAdapter.setBroadcast(false);
                            mNodesAdapter.setCanCheck(false);
                        } else {
                            mGCheckList.clear();
                            mNodeAdapter.setBroadcast(false);
                            mNodeAdapter.setCanCheck(false);
                        }

                        isMoreBroadcastChecked = !isMoreBroadcastChecked;
                        return;
                    }


                    Intent intent1 = new Intent(DeviceListActivity.this, BroadcastActivity.class);

                    if (Utils.versionCompare(version, "3.0.14") == 1) {
                        intent1.putParcelableArrayListExtra("checkList", mCheckList);
                    } else {
                        intent1.putParcelableArrayListExtra("checkList", mGCheckList);
                    }


                    XXPermissions.with(DeviceListActivity.this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            startActivity(intent1);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {

                        }
                    });
                }
                break;
            case R.id.iv_personal:
                UserInfoBean.DataBean user = getIntent().getParcelableExtra("yonghmsg");
                startActivity(new Intent(DeviceListActivity.this, PersonalCenterActivityVtwo.class).putExtra("userInfo", user));
                break;
        }
    }

    /**
     * Tree-path loading callback: shows the refresh spinner for every getDistrictsRequest, whether
     * it is a refresh or a drill-down.
     */
    @Override
    public void getDistrictloading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Tree-path reply: a code of 0 means success, anything else is turned into a message by
     * ErrorCodeUtil. Totals count device counts of district and recorder nodes plus one per
     * camera. Example: districts 5 and 2 devices with 3 and 1 online, one recorder 4/4, and three
     * cameras with two online give allNum 14 and onlineNum 10.
     */
    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean bean) {
        if (bean == null) {
            return;
        }
        int code = bean.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            GetDistricDeviceTreeBean.DataBean dataBean = bean.getData();
            if (dataBean == null) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            int allNum = 0;
            int onlineNum = 0;
            if (dataBean.getDistrictNode() != null) {
                for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean node : dataBean.getDistrictNode()) {
                    allNum += node.getDeviceCount();
                    onlineNum += node.getDeviceOnlineCount();
                }
            }
            if (dataBean.getNvrNodes() != null) {
                for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean node : dataBean.getNvrNodes()) {
                    allNum += node.getDeviceCount();
                    onlineNum += node.getDeviceOnlineCount();
                }
            }
            if (dataBean.getIpcNodes() != null) {
                allNum += dataBean.getIpcNodes().size();
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean node : dataBean.getIpcNodes()) {
                    if (node.getIsOnline() == 1) {
                        onlineNum++;
                    }
                }
            }
            // At the root, or with an empty row, the breadcrumb row is rebuilt from one new entry;
            // the following block then stamps the counts and the received tree onto whatever entry
            // is last, which is how a drill-down entry gets its totals.
            if (districtId.equals("0") || horizontalNodesList.size() == 0) {
                Log.e(TAG, "getDistrictsSuccess: " + districtId);
                HorizontalNodeBeans nodeBeans = new HorizontalNodeBeans();
                nodeBeans.setdNodesList(dataBean);
                nodeBeans.setAllNum(allNum);
                nodeBeans.setOnline(onlineNum);
                horizontalNodesList.clear();
                horizontalNodesList.add(nodeBeans);
                mHorizontalNodeAdapter.notifyDataSetChanged();
            }
            if (horizontalNodesList.size() != 0) {
                HorizontalNodeBeans nodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                Log.e(TAG, "getDistrictsSuccess: " + allNum + " " + onlineNum);
                nodeBeans.setAllNum(allNum);
                nodeBeans.setOnline(onlineNum);
                nodeBeans.setdNodesList(dataBean);
                horizontalNodesList.set(horizontalNodesList.size() - 1, nodeBeans);
            }
            dealDeviceList(dataBean);
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            ToastManager.show(ErrorCodeUtil.ErrorCode(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void getDistrictsFailed(String error) {
        isRequest = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * No spinner for a load-more page, because the adapter shows its own footer then.
     */
    @Override
    public void districtinfoPageLoading() {
        if (!isLoadMode) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }


    /**
     * Paged district cameras, with the same page test as the recorder callback: while fewer than
     * total are held, the page is added to ipcData and data and load-more stays open; otherwise
     * the records go to data only and load-more ends. A non-zero code shows a toast and marks
     * load-more failed.
     */
    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean bean2) {
        if (TextUtils.equals("0", String.valueOf(bean2.getCode()))) {
            IpcInfoMoreBean.DataBean data = bean2.getData();
            int total = data.getTotal();
            if (!isLoadMode) {
                ipcData.clear();
            }
            if (ipcData.size() < total) {
                ipcData.addAll(data.getRecords());
                this.data.addAll(data.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();

            } else {

                this.data.addAll(data.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreEnd();
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空   " + bean2.getMsg());
            ToastManager.show("请求数据出错");
            mNodesAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtIpcInfoFailed(String error) {
        isRequest = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Logger.getLogger("districtIpcInfoFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("设备获取失败");
        }
    }

    /**
     * Shared failure callback: clears isRequest so taps work again, and stops the spinner only for
     * a first-page request.
     */
    @Override
    public void requestFailed(String error) {
        isRequest = false;
        if (!isLoadMode) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        ToastManager.show(error);
    }

    /**
     * switchTree root step: on code 0 the returned data is used as the district code whose
     * children are fetched next; otherwise the spinner stops and the server message is shown.
     */
    @Override
    public void getRootSysDistrictCodeSucc(BaseBean bean) {
        isRequest = false;
        if (TextUtils.equals("0", String.valueOf(Integer.valueOf(bean.getCode())))) {
            HashMap<String, String> map = new HashMap<>();
            map.put("districtCode", String.valueOf(bean.getData()));
            getMvpPresenter().getListAndCountByParentCode(Utils.getHeaderMap(), map);
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            ToastUtils.showShort(bean.getMsg());
        }
    }

    /**
     * switchTree district reply holding every child at once: all lists are reset, the records go
     * into dirData and data, and at the root the breadcrumb row is rebuilt with summed online and
     * total counts. Below the root, recorders are fetched next; the trailing loadMoreEnd runs on
     * every path, including failure.
     */
    @Override
    public void getListAndCountByParentCodeSucc(SysDistrictInfoBean listBasicBean) {
        isRequest = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(listBasicBean.getCode()))) {
            data.clear();
            dirData.clear();
            nvrData.clear();
            ipcData.clear();
            dirData.addAll(listBasicBean.getData());
            if (districtId.equals("0") || horizontalNodesList.size() == 0) {
                mCurrentDeviceOnlineCount = 0;
                mCurrentDeviceCount = 0;
                for (int i = 0; i < listBasicBean.getData().size(); i++) {

                    SysDistrictInfoBean.DataBean dataBean = listBasicBean.getData().get(i);
                    mCurrentDeviceOnlineCount += dataBean.getDeviceOnlineCount();
                    mCurrentDeviceCount += dataBean.getDeviceCount();
                }
                HorizontalNodeBeans
                        nodeBeans = new HorizontalNodeBeans();
                nodeBeans.setDistrictId(0);
                Log.e(TAG, "districtinfoPageSuccess: " + nodeName + "(" + mCurrentDeviceOnlineCount + "/" + mCurrentDeviceCount + ")");
                nodeBeans.setName(nodeName);
                nodeBeans.setOnline(mCurrentDeviceOnlineCount);
                nodeBeans.setAllNum(mCurrentDeviceCount);
                horizontalNodesList.clear();
                horizontalNodesList.add(nodeBeans);
                mHorizontalNodeAdapter.notifyDataSetChanged();
            }

            this.data.addAll(listBasicBean.getData());
            mNodesAdapter.setDistrictId(Integer.parseInt(districtId));
            mNodesAdapter.notifyDataSetChanged();
            mNodesAdapter.loadMoreComplete();


            if (!"0".equals(districtId)) {
                initDataNvr(false);
            } else {
                mNodesAdapter.loadMoreEnd();
            }

        } else {
            ToastUtils.showShort(listBasicBean.getMsg());
        }
        mNodesAdapter.loadMoreEnd();
    }

    /**
     * Pull-to-refresh. With zero or one breadcrumb the root is reloaded for the active source.
     * Deeper in the paged path, only a level whose first row is a camera and was reached through a
     * recorder (nvrIpcOrDistrictIpc 0) reloads recorder cameras; every other level restarts its
     * district chain at page 1. The tree path re-requests districtId with the current nodeType.
     */
    @Override
    public void onRefresh() {
        if (horizontalNodesList.size() == 0 || horizontalNodesList.size() == 1) {
            if (SPUtils.getInstance().getBoolean("switchTree", false)) {

                districtId = "0";
                getRootSysDistrictCode();
            } else {
                if (Utils.versionCompare(version, "3.0.14") == 1) {
                    districtId = "0";
                    initDataDistrict(false);
                } else {
                    Map<String, String> map = new HashMap<>(2);
                    map.put("nodeId", "0");
                    map.put("nodeType", "1");
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
                }

            }
        } else {
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                if (data.size() != 0) {
                    if (data.get(0) instanceof SysDistrictInfoBean.DataBean) {
                        initDataDistrict(false);

                    } else if (data.get(0) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        initDataDistrict(false);

                    } else if (data.get(0) instanceof NvrInfoBean.DataBean.RecordsBean) {
                        initDataDistrict(false);

                    } else if (data.get(0) instanceof IpcInfoMoreBean.DataBean.RecordsBean) {
                        if (nvrIpcOrDistrictIpc == 0) {
                            initDataNvrIpc(false);
                        } else {
                            initDataDistrict(false);
                        }
                    }
                } else {
                    if (nvrIpcOrDistrictIpc == 0) {
                        initDataNvrIpc(false);
                    } else {
                        initDataDistrict(false);
                    }
                }
            } else {
                Map<String, String> map = new HashMap<>(2);
                map.put("nodeId", districtId);
                map.put("nodeType", nodeType + "");
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);

            }

        }
    }

    /**
     * Cancels presenter requests and a running MyTask so no callback touches views after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        getMvpPresenter().interruptHttp();

        if (task != null) {
            task.cancel(true);
        }

    }

    /**
     * Paged load-more: the type of the last item shows which request chain is still open, so it
     * picks the next page of districts, recorders, recorder cameras or district cameras. Ignored
     * during a refresh or on an empty list; the tree path has no paging.
     */
    @Override
    public void onLoadMoreRequested() {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            if (data.size() == 0) {
                return;
            }

            if (data.get(data.size() - 1) instanceof SysDistrictInfoBean.DataBean) {

                initDataDistrict(true);
            } else if (data.get(data.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                initDataDistrict(true);
            } else if (data.get(data.size() - 1) instanceof NvrInfoBean.DataBean.RecordsBean) {
                initDataNvr(true);
            } else if (data.get(data.size() - 1) instanceof IpcInfoMoreBean.DataBean.RecordsBean) {
                Log.e(TAG, "onLoadMoreRequested: " + nvrIpcOrDistrictIpc);
                if (nvrIpcOrDistrictIpc == 0) {
                    initDataNvrIpc(true);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    initDataDistrictIpc(true);
                }
            }
        }


    }

    /**
     * Set when a drill-down request starts and cleared by the success and failure callbacks, so
     * repeated taps can't push several breadcrumbs before the first reply arrives.
     */
    private boolean isRequest;

    /**
     * Paged-path row tap. Districts and recorders drill down: the whole current list and the three
     * page counters are saved into the last breadcrumb, the list's scroll offset is stored, a new
     * breadcrumb is pushed and the first page of the child level is requested. A camera is played
     * directly, or toggled in the selection when checking mode is on.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (mNodesAdapter.isLoading()) {
            return;
        }
        if (isRequest) {
            return;
        }
        if (data.get(position) instanceof SysDistrictInfoBean.DataBean) {
            isRequest = true;
            // At the root the row holds one entry, so writing index 0 and the last index update
            // the same breadcrumb.
            if (districtId.equals("0")) {
                HorizontalNodeBeans nodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean mdata = new HorizontalNodeBeans.DataBean();
                List<Object> mList = new ArrayList<>();
                // A copy is saved because data is cleared and refilled by the next reply; remove
                // later copies it back.
                mList.addAll(data);
                mdata.setDistrictNode(mList);
                mdata.setCurrent(current);
                mdata.setCurrentNvr(currentNvr);
                mdata.setCurrentIpc(currentIpc);
                nodeBeans.setdNodeList(mdata);
                horizontalNodesList.set(0, nodeBeans);
            } else {
                HorizontalNodeBeans nodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean mdata = new HorizontalNodeBeans.DataBean();
                List<Object> mList = new ArrayList<>();
                mList.addAll(data);
                mdata.setDistrictNode(mList);
                mdata.setCurrent(current);
                mdata.setCurrentNvr(currentNvr);
                mdata.setCurrentIpc(currentIpc);
                nodeBeans.setdNodeList(mdata);

                horizontalNodesList.set(horizontalNodesList.size() - 1, nodeBeans);
            }

            SysDistrictInfoBean.DataBean bean = (SysDistrictInfoBean.DataBean) data.get(position);
            nodeName = bean.getName();
            districtId = bean.getCode();

            if (horizontalNodesList.size() - 1 >= 0) {

                HorizontalNodeBeans nodeBeans2 = horizontalNodesList.get(horizontalNodesList.size() - 1);
                nodeBeans2.setScrollY(rvList.computeVerticalScrollOffset());
                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, nodeBeans2);
            }

            String name = nodeName;
            HorizontalNodeBeans nodeBeans = new HorizontalNodeBeans();
            nodeBeans.setName(name);
            nodeBeans.setDistrictId(Integer.parseInt(districtId));
            LogManager.e("存 districtId = " + districtId);
            horizontalNodesList.add(nodeBeans);

            Log.e(TAG, "onItemClick: " + name);
            mHorizontalNodeAdapter.notifyDataSetChanged();
            rvHorizontalNodeList.scrollToPosition(horizontalNodesList.size() - 1);
            // initDataDistrict resets isLoadMode and the district page to 1 before the new level's
            // first page arrives.
            initDataDistrict(false);
            nvrIpcOrDistrictIpc = 1;

        } else if (data.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {
            isRequest = true;
            if (districtId.equals("0")) {
                HorizontalNodeBeans nodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean mdata = new HorizontalNodeBeans.DataBean();
                List<Object> mList = new ArrayList<>();
                mList.addAll(data);
                mdata.setDistrictNode(mList);
                mdata.setCurrent(current);
                mdata.setCurrentNvr(currentNvr);
                mdata.setCurrentIpc(currentIpc);
                nodeBeans.setdNodeList(mdata);
                horizontalNodesList.set(0, nodeBeans);
            } else {
                HorizontalNodeBeans nodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean mdata = new HorizontalNodeBeans.DataBean();
                List<Object> mList = new ArrayList<>();
                mList.addAll(data);
                mdata.setDistrictNode(mList);
                mdata.setCurrent(current);
                mdata.setCurrentNvr(currentNvr);
                mdata.setCurrentIpc(currentIpc);
                nodeBeans.setdNodeList(mdata);

                horizontalNodesList.set(horizontalNodesList.size() - 1, nodeBeans);
            }

            DistrictinfoBean.DataBean.RecordsBean bean = (DistrictinfoBean.DataBean.RecordsBean) (data.get(position));
            nodeName = bean.getDistrictName();
            districtId = bean.getDistrictId() + "";

            if (horizontalNodesList.size() - 1 >= 0) {

                HorizontalNodeBeans nodeBeans2 = horizontalNodesList.get(horizontalNodesList.size() - 1);
                nodeBeans2.setScrollY(rvList.computeVerticalScrollOffset());
                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, nodeBeans2);
            }

            String name = nodeName;
            HorizontalNodeBeans nodeBeans = new HorizontalNodeBeans();
            nodeBeans.setName(name);
            nodeBeans.setDistrictId(Integer.parseInt(districtId));
            LogManager.e("存 districtId = " + districtId);
            horizontalNodesList.add(nodeBeans);

            Log.e(TAG, "onItemClick: " + name);
            mHorizontalNodeAdapter.notifyDataSetChanged();
            rvHorizontalNodeList.scrollToPosition(horizontalNodesList.size() - 1);
            initDataDistrict(false);
            nvrIpcOrDistrictIpc = 1;

        } else if (data.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {
            isRequest = true;
            if (districtId.equals("0")) {
                HorizontalNodeBeans nodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean mdata = new HorizontalNodeBeans.DataBean();
                List<Object> mList = new ArrayList<>();
                mList.addAll(data);
                mdata.setDistrictNode(mList);
                mdata.setCurrent(current);
                mdata.setCurrentNvr(currentNvr);
                mdata.setCurrentIpc(currentIpc);
                nodeBeans.setdNodeList(mdata);
                horizontalNodesList.set(0, nodeBeans);
            } else {
                HorizontalNodeBeans nodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean mdata = new HorizontalNodeBeans.DataBean();
                List<Object> mList = new ArrayList<>();
                mList.addAll(data);
                mdata.setDistrictNode(mList);
                mdata.setCurrent(current);
                mdata.setCurrentNvr(currentNvr);
                mdata.setCurrentIpc(currentIpc);
                nodeBeans.setdNodeList(mdata);

                horizontalNodesList.set(horizontalNodesList.size() - 1, nodeBeans);
            }

            NvrInfoBean.DataBean.RecordsBean bean = (NvrInfoBean.DataBean.RecordsBean) data.get(position);
            nodeName = bean.getDeviceName();
            // The recorder's device id becomes districtId, which initDataNvrIpc then sends as the
            // parent of the cameras.
            districtId = bean.getDeviceId() + "";

            if (horizontalNodesList.size() - 1 >= 0) {

                HorizontalNodeBeans nodeBeans2 = horizontalNodesList.get(horizontalNodesList.size() - 1);
                nodeBeans2.setScrollY(rvList.computeVerticalScrollOffset());
                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, nodeBeans2);
            }

            String name = nodeName;
            HorizontalNodeBeans nodeBeans = new HorizontalNodeBeans();
            nodeBeans.setName(name);
            nodeBeans.setDistrictId(Integer.parseInt(districtId));
            LogManager.e("存 districtId = " + districtId);

            nodeBeans.setNvrDeviceList(true);
            horizontalNodesList.add(nodeBeans);
            mHorizontalNodeAdapter.notifyDataSetChanged();
            rvHorizontalNodeList.scrollToPosition(horizontalNodesList.size() - 1);
            nvrIpcOrDistrictIpc = 0;
            initDataNvrIpc(false);

        } else if (data.get(position) instanceof IpcInfoMoreBean.DataBean.RecordsBean) {
            IpcInfoMoreBean.DataBean.RecordsBean bean = (IpcInfoMoreBean.DataBean.RecordsBean) data.get(position);

            if (!mNodesAdapter.isCanCheck()) { //单人模式
                XXPermissions.with(DeviceListActivity.this).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        UserInfoBean.DataBean data = getIntent().getParcelableExtra("yonghmsg");
                        Intent intent = new Intent(DeviceListActivity.this, VideoPlayActivity.class);
                        intent.putExtra("device", bean);
                        intent.putExtra("yonghmsg", data);

                        startActivityForResult(intent,REQUEST_CODE);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });

            } else {
                // Marks the tapped camera checked if a camera with the same device number is
                // already selected, so a bean object other than the stored one still reads as
                // chosen.
                if (mNodesAdapter.getCheckList().size() > 0) {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean records : mNodesAdapter.getCheckList()) {
                        if (TextUtils.equals(records.getDeviceNum(), bean.getDeviceNum())) {
                            bean.setCheck(true);
                        }
                    }

                }


                ImageView imageView = view.findViewById(R.id.iv_device_check);
                // Multi-screen selection allows at most four online cameras; once four are chosen,
                // a tap can only remove one. Broadcast selection has no count limit but refuses
                // offline cameras and those without voice call support.
                if (!mNodesAdapter.isBroadcast()) {

                    if (mNodesAdapter.getCheckList().size() < 4) {
                        if (bean.getIsOnline() == 0) {
                            ToastManager.show("离线状态，无法操作", Gravity.CENTER);
                            return;
                        }
                        if (!mNodesAdapter.find(bean)) {
                            bean.setCheck(true);
                            mNodesAdapter.getCheckList().add(bean);
                            imageView.setImageResource(R.drawable.ic_login_selected);
                        } else {
                            bean.setCheck(false);
                            mNodesAdapter.rmove(bean);
                            imageView.setImageResource(R.drawable.ic_login_remember);
                        }
                    } else {
                        if (mNodesAdapter.find(bean)) {
                            bean.setCheck(false);
                            mNodesAdapter.rmove(bean);
                            imageView.setImageResource(R.drawable.ic_login_remember);
                        } else {
                            ToastManager.show("一次最多只能添加4台");
                        }
                    }
                } else {
                    if (bean.getIsOnline() == 0) {
                        ToastManager.show("离线状态，无法操作", Gravity.CENTER);
                        return;
                    }
                    if (bean.getSupportVoiceCall() == 0) {
                        ToastManager.show("该设备不支持语音广播，无法选择", Gravity.CENTER);
                        return;
                    }
                    if (!mNodesAdapter.find(bean)) {
                        bean.setCheck(true);
                        mNodesAdapter.getCheckList().add(bean);
                        imageView.setImageResource(R.drawable.ic_login_selected);
                    } else {
                        bean.setCheck(false);
                        mNodesAdapter.rmove(bean);
                        imageView.setImageResource(R.drawable.ic_login_remember);
                    }
                }
                // Copies the adapter's selection so the header buttons and the broadcast target
                // list see the same cameras.
                mCheckList.clear();
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checked : mNodesAdapter.getCheckList()) {
                    mCheckList.add((IpcInfoMoreBean.DataBean.RecordsBean) checked);
                }
                if (!isBroadcast) {
                    setSettingIcon(mCheckList.size());
                } else {
                    setSettingBroadcastIcon(mCheckList.size());
                }
            }

        }
    }

    /**
     * Paged district page. If the requested page is past the last page or has no records, the
     * level's district list is complete: below the root the recorder chain starts, at the root
     * load-more ends. Otherwise the records are added, and at the root the breadcrumb row is
     * rebuilt with the server's device counts. Example: a one-page level loads page 1, load-more
     * asks page 2, 2 > 1, recorders are requested.
     */
    @Override
    public void districtinfoPageSuccess(DistrictinfoBean bean0) {
        isRequest = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean0.getCode()))) {
            DistrictinfoBean.DataBean data = bean0.getData();
            int total = data.getTotal();
            if (!isLoadMode) {
                this.data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();
            }
            if (current > data.getPages() || data.getRecords() == null || data.getRecords().size() == 0) {


                if (data.getRecords() != null) {
                    this.data.addAll(data.getRecords());
                }
                mNodesAdapter.notifyDataSetChanged();
                if (!"0".equals(districtId)) {
                    initDataNvr(false);
                } else {
                    mNodesAdapter.loadMoreEnd();
                }

            } else {
                dirData.addAll(data.getRecords());

                if (districtId.equals("0") || horizontalNodesList.size() == 0) {
                    mCurrentDeviceOnlineCount = data.getCurrentDeviceOnlineCount();
                    mCurrentDeviceCount = data.getCurrentDeviceCount();
                    HorizontalNodeBeans
                            nodeBeans = new HorizontalNodeBeans();
                    nodeBeans.setDistrictId(0);
                    Log.e(TAG, "districtinfoPageSuccess: " + nodeName + "(" + mCurrentDeviceOnlineCount + "/" + mCurrentDeviceCount + ")");
                    nodeBeans.setName(nodeName);
                    nodeBeans.setOnline(mCurrentDeviceOnlineCount);
                    nodeBeans.setAllNum(mCurrentDeviceCount);
                    horizontalNodesList.clear();
                    horizontalNodesList.add(nodeBeans);
                    mHorizontalNodeAdapter.notifyDataSetChanged();
                }

                this.data.addAll(data.getRecords());
                mNodesAdapter.setDistrictId(Integer.parseInt(districtId));
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();


            }

            // A fresh level starts at the top; appended pages keep the current position.
            if (!isLoadMode) {
                rvList.scrollToPosition(0);
            }

        } else {

            ToastManager.show("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + bean0.getMsg());
            mNodesAdapter.loadMoreFail();

        }
    }

    @Override
    public void dvrNvrIpcInfoLoading() {
        if (!isLoadMode) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Recorder cameras: unlike the district chain, data is cleared directly on a first page and
     * the whole list size is compared with the server total, so nothing is chained after them;
     * load-more stays open until data holds total items.
     */
    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean bean2) {
        isRequest = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean2.getCode()))) {
            IpcInfoMoreBean.DataBean data = bean2.getData();
            int total = data.getTotal();
            if (!isLoadMode) {
                this.data.clear();
            }
            this.data.addAll(data.getRecords());
            mNodesAdapter.notifyDataSetChanged();
            if (this.data.size() < total) {
                mNodesAdapter.loadMoreComplete();
            } else {
                mNodesAdapter.loadMoreEnd();
            }

            if (!isLoadMode) {
                rvList.scrollToPosition(0);
            }
        } else {

            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
            ToastManager.show("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + bean2.getMsg());
            mNodesAdapter.loadMoreFail();
        }
    }

    @Override
    public void dvrNvrIpcInfoFailed(String error) {
        isRequest = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Logger.getLogger("dvrNvrIpcInfoFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("NVR对应设备获取失败");
        }
    }

    @Override
    public void districtinfoPageFailed(String error) {
        isRequest = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (isLoadMode) {
            mNodesAdapter.loadMoreFail();
        }
        try {
            Logger.getLogger("districtinfoPageFailed").warning(error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("设备节点数据获取失败");
        }
    }

    @Override
    public void districtdeviceNvrPageLoading() {

    }

    /**
     * Paged recorder page; the size test runs before the page is added. Example: total 3 and an
     * empty nvrData add three records and keep load-more open; the next load-more asks page 2,
     * finds 3 not below 3, adds what came and, below the root, starts the district-camera chain
     * with initDataDistrictIpc(false).
     */
    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean bean) {
        isRequest = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            NvrInfoBean.DataBean data = bean.getData();
            int total = data.getTotal();
            if (!isLoadMode) {
                nvrData.clear();
            }
            if (nvrData.size() < total) {
                nvrData.addAll(data.getRecords());
                this.data.addAll(data.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {

                this.data.addAll(data.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                if (!"0".equals(districtId)) {
                    initDataDistrictIpc(false);
                } else {
                    mNodesAdapter.loadMoreEnd();
                }
            }
        } else {
            ToastManager.show("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            mNodesAdapter.loadMoreFail();
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
        }
    }

    @Override
    public void districtdeviceNvrPageFailed(String error) {
        isRequest = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Logger.getLogger("districtdeviceNvrPageFailed", error);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("NVR节点获取失败");
        }
    }

    @Override
    public void districtIpcInfoLoading() {

    }

    /**
     * Builds the tree path's display list away from the main thread: districts sorted by the
     * pinyin of their names, then recorders, then cameras, each of the last two sorted the same
     * way and then split so online devices come before offline ones.
     */
    private class MyTask extends AsyncTask<GetDistricDeviceTreeBean.DataBean, Void, List<Object>> {

        @Override
        protected List<Object> doInBackground(GetDistricDeviceTreeBean.DataBean... dataBeans) {

            List<Object> listData = new ArrayList<>();
            listData.clear();
            districtNodeList.clear();
            nvrNodeList.clear();
            ipcDeviceList.clear();
            if (dataBeans[0].getDistrictNode() != null) {
                List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> mListP = new ArrayList<>();
                mListP.addAll(dataBeans[0].getDistrictNode());
                Collections.sort(mListP, new Comparator<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean>() {
                    @Override
                    public int compare(GetDistricDeviceTreeBean.DataBean.DistrictNodeBean bean, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean t1) {
                        // A missing name sorts as an empty string, which places it before named
                        // nodes.
                        String pinYin = PinyinUtils.getPinYin(!TextUtils.isEmpty(bean.getDistrictName()) ? bean.getDistrictName() : "");
                        String pinYin1 = PinyinUtils.getPinYin(!TextUtils.isEmpty(t1.getDistrictName()) ? t1.getDistrictName() : "");
                        return pinYin.compareTo(pinYin1);
                    }
                });
                districtNodeList.addAll(mListP);
                listData.addAll(districtNodeList);
            }
            if (dataBeans[0].getNvrNodes() != null) {
                Log.e("222", "setDistrictNodeList: " + dataBeans[0].getNvrNodes().size());

                List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> mListP = new ArrayList<>();
                mListP.addAll(dataBeans[0].getNvrNodes());
                Collections.sort(mListP, new Comparator<GetDistricDeviceTreeBean.DataBean.NvrNodesBean>() {
                    @Override
                    public int compare(GetDistricDeviceTreeBean.DataBean.NvrNodesBean bean, GetDistricDeviceTreeBean.DataBean.NvrNodesBean t1) {
                        String pinYin = PinyinUtils.getPinYin(!TextUtils.isEmpty(bean.getDeviceName()) ? bean.getDeviceName() : "");
                        String pinYin1 = PinyinUtils.getPinYin(!TextUtils.isEmpty(t1.getDeviceName()) ? t1.getDeviceName() : "");
                        return pinYin.compareTo(pinYin1);
                    }
                });
                // Collections.sort is stable and the split keeps encounter order, so names stay
                // alphabetical within each group. Example: b online, a offline, c online sort to
                // a, b, c and end as b, c, a.
                List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> mListIsOnline = new ArrayList<>();
                List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> mListOffline = new ArrayList<>();
                for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean bean : mListP) {
                    if (bean.getIsOnline() != 0) {
                        mListIsOnline.add(bean);
                    } else {
                        mListOffline.add(bean);
                    }
                }
                mListP.clear();
                mListIsOnline.addAll(mListOffline);
                mListP.addAll(mListIsOnline);
                nvrNodeList.addAll(mListP);

                listData.addAll(nvrNodeList);
            }

            if (dataBeans[0].getIpcNodes() != null) {
                Log.e("333", "setDistrictNodeList: " + dataBeans[0].getIpcNodes().size());

                List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mList = new ArrayList<>();
                List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mListIsOnline = new ArrayList<>();
                List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mListOffline = new ArrayList<>();
                mList.addAll(dataBeans[0].getIpcNodes());
                Log.e(TAG, "doInBackground: " + mList.size());

                Collections.sort(mList, new Comparator<GetDistricDeviceTreeBean.DataBean.IpcNodesBean>() {
                    @Override
                    public int compare(GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean, GetDistricDeviceTreeBean.DataBean.IpcNodesBean t1) {
                        String pinYin = PinyinUtils.getPinYin(!TextUtils.isEmpty(bean.getDeviceName()) ? bean.getDeviceName() : "");
                        String pinYin1 = PinyinUtils.getPinYin(!TextUtils.isEmpty(t1.getDeviceName()) ? t1.getDeviceName() : "");
                        return pinYin.compareTo(pinYin1);
                    }
                });

                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean : mList) {
                    if (bean.getIsOnline() != 0) {
                        mListIsOnline.add(bean);
                    } else {
                        mListOffline.add(bean);
                    }
                }
                mList.clear();
                mListIsOnline.addAll(mListOffline);
                mList.addAll(mListIsOnline);
                ipcDeviceList.addAll(mList);
                listData.addAll(ipcDeviceList);
            }


            return listData;
        }

        /**
         * Runs on the main thread: hands the sorted list to the tree adapter, clears isRequest,
         * stops the spinner and returns to the top of the list, then to the offset saved for a
         * restored breadcrumb, if any.
         */
        @Override
        protected void onPostExecute(List<Object> objects) {
            isRequest = false;
            mNodeAdapter.setDate(objects);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            rvList.scrollToPosition(0);
            scrollY = 0;
            rvList.scrollBy(0, restoreScrollY);
            restoreScrollY = 0;


        }
    }


    /**
     * Starts a new MyTask for the tree; the reference is kept so onDestroy can cancel the latest
     * one. A null tree is ignored.
     */
    private void dealDeviceList(GetDistricDeviceTreeBean.DataBean data) {
        if (data == null) {
            return;
        }
        task = new MyTask();
        task.execute(data);
    }

    private MyTask task;
    private int restoreScrollY = 0;
    private AudioClient client;
    private String mSerialNum;
    private LoadingPopupView mBroadcast;
    private StringBuffer targetId;
    private TerminalInfo.DataBean terminalData;
    private boolean isMulti = false;


    /**
     * Broadcast setup step one: asks for the terminal of the logged-in user from the "yonghmsg"
     * extra; getTerminalInfoSuccess continues the chain. Without that extra it only logs.
     */
    private void getTerminalInfo() {
        UserInfoBean.DataBean data = getIntent().getParcelableExtra("yonghmsg");
        if (data == null) {
            Log.e(TAG, "getTerminalInfo: userInfo null");
            return;
        }
        Log.e(TAG, "getTerminalInfo: " + String.valueOf(data.getUserId()));

        getMvpPresenter().getTerminalInfoRequest(Utils.getHeaderMap(), String.valueOf(data.getUserId()));
    }

    /**
     * Step two: keeps the terminal data, whose device number is the broadcast source, and applies
     * for a broadcast with the source and the host part of Constants.getHost.
     */
    @Override
    public void getTerminalInfoSuccess(TerminalInfo info) {
        if (info == null) {
            return;
        }
        int code = info.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            terminalData = info.getData();
            Map<String, String> map = new HashMap<>();
            map.put("sourceId", terminalData.getDeviceNum());

            // Strips the scheme, then drops any port by keeping the text before the first colon;
            // for example a host with ":8080" after it yields just the host.
            String replace = Constants.getHost().replace("http://", "").replace("https://", "");
            String[] split = replace.split(":");
            String substring = split[0];
            Log.e(TAG, "initData: " + substring);
            map.put("ip", substring);

            getMvpPresenter().broadcastApply(Utils.getHeaderMap(), map);
        } else {
            Log.e(TAG, "getTerminalInfoSuccess: " + ErrorCodeUtil.ErrorCode(code, info.getMsg(), SPUtils.getInstance().getString("version")));
            LogManager.e(info.getMsg());
        }
    }

    @Override
    public void getTerminalInfoFailed(String error) {
        LogManager.e(error);
    }


    /**
     * 打开app详情界面
     */
    private void openAppDetails() {
        new XPopup.Builder(this)
                .asConfirm(
                        "温馨提示",
                        "没有录音权限将无法正常使用广播功能\n" +
                                "请到 “权限管理” 中授予！", () -> {
                            // 权限不足，打开应用详情页面
                            XXPermissions.gotoPermissionSettings(this);
                        })
                .show();
    }

    /**
     * Step three: the reply carries the media server address, port, ssrc and a serial number. The
     * serial number is kept for the later break request; missing address, port or ssrc aborts with
     * a toast. With the microphone permission granted, an AudioClient is configured and started;
     * its onStart confirms the broadcast.
     */
    @Override
    public void broadcastApplySuccess(BroadcastApplyBean baseBean) {
        if (baseBean == null) {
            return;
        }

        if (TextUtils.equals("0", String.valueOf(baseBean.getCode()))) {
            String ip = baseBean.getData().getMediaIp();
            int port = baseBean.getData().getMediaPort();
            String portStr = String.valueOf(port);
            String ssrc = baseBean.getData().getMediaSsrc();


            mSerialNum = baseBean.getData().getSerialNum();
            if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(portStr) || TextUtils.isEmpty(ssrc)) {
                ToastManager.show("参数缺乏无法进行广播，重试。");
                return;
            }

            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    Log.e(TAG, "hasPermission: " + 1);
                    client = new AudioClient();
                    // The extra arguments 2, "TCP" and 1 are passed to FFcsAudioConfig exactly as
                    // given.
                    FFcsAudioConfig config = new FFcsAudioConfig(ip, port, ssrc, 2, "TCP", 1);
                    client.init(config, new FFcsAudioStatusListenr() {
                        @Override
                        public void onStart() {
                            // Builds targetId as the comma-joined device numbers of the chosen
                            // cameras from the active path's list, e.g. two cameras give "n1,n2",
                            // and confirms the broadcast from the terminal to them; initState
                            // reuses targetId for the break request.
                            Log.e("onStart", "hasPermission: " + 1);
                            targetId = new StringBuffer();
                            if (Utils.versionCompare(version, "3.0.14") == 1) {
                                if (mCheckList.size() != 0) {
                                    for (IpcInfoMoreBean.DataBean.RecordsBean str : mCheckList) {
                                        if (targetId.length() > 0) {
                                            targetId.append(",");
                                        }
                                        targetId.append(str.getDeviceNum());
                                    }
                                }
                            } else {
                                if (mGCheckList.size() != 0) {
                                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean str : mGCheckList) {
                                        if (targetId.length() > 0) {
                                            targetId.append(",");
                                        }
                                        targetId.append(str.getDeviceNum());
                                    }
                                }
                            }

                            Log.e(TAG, "onStart: " + targetId.toString());

                            Map<String, String> map = new HashMap<>();
                            map.put("sourceId", terminalData.getDeviceNum());
                            map.put("targetId", targetId.toString());
                            map.put("serialNum", baseBean.getData().getSerialNum());

                            getMvpPresenter().broadcastConfirm(Utils.getHeaderMap(), map);

                        }

                        @Override
                        public void onError(String s) {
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
            LogManager.e("getTerminalInfoSuccess");
        }

    }

    @Override
    public void broadcastApplyFailed(String error) {
        LogManager.e(error);
    }

    /**
     * Confirmation reply: a non-zero code builds a comma-joined list of the chosen cameras' names,
     * and the busy and fail list sizes are read from the reply.
     */
    @Override
    public void broadcastConfirmSuccess(BroadcastBaseBean baseBean) {
        if (baseBean == null) {
            return;
        }

        if (TextUtils.equals("0", String.valueOf(baseBean.getCode()))) {

            LogManager.e("查到对应广播");
        } else {

            StringBuffer failedName = new StringBuffer();
            int busySize = baseBean.getData().getBusyList().size();
            int failSize = baseBean.getData().getFailList().size();

            if (Utils.versionCompare(version, "3.0.14") == 1) {
                for (IpcInfoMoreBean.DataBean.RecordsBean str : mCheckList) {

                    if (failedName.length() > 0) {
                        failedName.append(",");
                    }
                    failedName.append(str.getDeviceName());

                }

            } else {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean str : mGCheckList) {

                    if (failedName.length() > 0) {
                        failedName.append(",");
                    }
                    failedName.append(str.getDeviceName());

                }
            }

            failedName.append("");

            LogManager.e("未查到对应广播信息");
        }


    }

    @Override
    public void broadcastConfirmFailed(String error) {

        LogManager.e(error);
    }

    /**
     * Called after the break request sent by initState; the client is stopped and dropped whatever
     * the reply code, so a later initState no longer sees a broadcast.
     */
    @Override
    public void broadcastBreakSuccess(BroadcastBaseBean baseBean) {
        if (baseBean == null) {
            return;
        }

        if (TextUtils.equals("0", String.valueOf(baseBean.getCode()))) {

            LogManager.e("关闭对应广播");
        } else {
            LogManager.e("关闭对应广播");
        }

        if (client != null) {
            client.stop();
            client = null;
        }
    }

    /**
     * A failed break request still stops and drops the local audio client.
     */
    @Override
    public void broadcastBreakFailed(String error) {
        LogManager.e(error);

        if (client != null) {
            client.stop();
            client = null;
        }
    }

}
