/*
 * Shows a drill-down list of districts, NVR devices and IPC devices under a breadcrumb trail, and
 * picks one of two data flows by comparing the stored "version" string with "3.0.14". When
 * Utils.versionCompare returns 1, it pages through a district's district, NVR and IPC lists one
 * after another through the presenter and appends each page to the data list behind
 * DistrictNodesAdapter. Otherwise it fetches a whole node tree per level and flattens it with
 * MyTaskUtils for DistrictNodeAdapter. Each drill-down pushes a HorizontalNodeBeans onto
 * horizontalNodesList holding the level's id, name, counts, scroll offset and a snapshot of its
 * rows, and remove(pos) returns to an entry by restoring that snapshot. While the swipe-refresh
 * spinner is showing, item clicks, load-more and breadcrumb jumps return early, so the spinner
 * also works as a busy flag.
 */
package com.welravia.global.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.activity.CasCadeRecordVideoActivity;
import com.welravia.global.video.activity.ChangeDeviceNameActivity;
import com.welravia.global.video.activity.CloudRecordVideoActivity;
import com.welravia.global.video.activity.CloudVideoListActivity;
import com.welravia.global.video.activity.CollectionActivity;
import com.welravia.global.video.activity.HistoricalViewActivity;
import com.welravia.global.video.video2.activity.SearchActivityVtwo;
import com.welravia.global.video.activity.VideoPlayActivity;
import com.welravia.global.video.adapter.DistrictNodeAdapter;
import com.welravia.global.video.adapter.DistrictNodesAdapter;
import com.welravia.global.video.adapter.XLinearLayoutManager;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.HorizontalNodeBeans;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.mvp.presenter.HomeFragmentPresenter;
import com.welravia.global.video.mvp.resultView.HomeFragmentView;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.MyTaskUtils;
import com.welravia.global.video.utils.TempMultiUtils;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.popup.ListMorePopup;
import com.welravia.global.video.view.popup.LongPressPopup;
import com.welravia.global.video.view.widget.TabItem;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Every request goes out through getMvpPresenter(), and its answer comes back through one of the
 * HomeFragmentView Loading, Success or Failed callbacks below. This fragment is also the refresh,
 * load-more, click and long-click listener for the paged list.
 */
@CreatePresenter(HomeFragmentPresenter.class)
public class HomeFragment extends AbstractFragment<HomeFragmentView, HomeFragmentPresenter>
        implements HomeFragmentView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Request code for VideoPlayActivity. onActivityResult reloads the current level only for this
     * code and only when a result Intent is present.
     */
    private static final int REQUEST_CODE = 101;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ti_history)
    TabItem tiHistory;
    @BindView(R.id.ti_collection)
    TabItem tiCollection;
    @BindView(R.id.ti_video)
    TabItem tiVideo;
    @BindView(R.id.ti_broadcast)
    TabItem tiBroadcast;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.civ_bk_nv)
    ImageView civBkNv;
    @BindView(R.id.tv_onlineOffline)
    TextView tvOnlineOffline;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_navigation)
    RelativeLayout llNavigation;
    /**
     * Time of the last back-key press that showed the exit toast. A second press less than 2000 ms
     * after it finishes the activity.
     */
    private long firstTime = 0;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;

    /**
     * Tree-flow scroll position, summed from the dy values in onScrolled. It is saved into the top
     * breadcrumb before drilling down and reset to 0 by remove.
     */
    private int scrollY = 0;
    /**
     * Id of the level on screen: 0 at the root, a district id inside a district, and the device id
     * after an NVR is opened. Requests, breadcrumbs and the adapter all read it, so it is set
     * before each request is sent.
     */
    private int districtId = 0;
    /**
     * Title of the current level in the paged flow. districtinfoPageSuccess uses it as the root
     * breadcrumb's name, and remove sets it back to 主节点 when it returns to position 0.
     */
    private String nodeName = "主节点";
    /**
     * Breadcrumb stack: index 0 is the root and the last entry is the level on screen. remove
     * drops the entries above a position, and root responses replace the whole list with a single
     * root entry.
     */
    private List<HorizontalNodeBeans> horizontalNodesList = new ArrayList<>();
    /**
     * Tree flow: index of the breadcrumb whose tree last loaded. getDistrictsFailed rolls back any
     * entry pushed above it. Example: with stack [root, A] and nums 1, tapping B pushes index 2;
     * if that request fails, nums 1 < 2 so remove(1) drops B.
     */
    private int nums = 0;

    /**
     * Binds the views, takes key focus so the root view receives the back key, labels the four
     * tabs, and sends the first request for the root level. That request is a district page in the
     * paged flow, or a tree request with nodeId 0 and nodeType 1 otherwise. initDistrictRv must
     * run first, because the response callbacks write straight into the adapter it creates.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The view must be focusable in touch mode and hold focus for its OnKeyListener to receive
        // KEYCODE_BACK.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN counts, so one press is not handled again on key up. Returning
                // true consumes the key, so the first press does not close the activity. Example:
                // presses at t=0 and t=1500 ms exit; a second press at t=2500 ms only shows the
                // toast again and restarts the 2000 ms window.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((System.currentTimeMillis() - firstTime) < 2000) {
                        getActivity().finish();
                    } else {
                        ToastManager.show("再按一次返回键则退出示例视频应用");
                        firstTime = System.currentTimeMillis();
                    }
                    return true;
                }
                return false;
            }
        });

        tiHistory.setIv_tab_img(R.drawable.icon_history);
        tiHistory.setTv_tab_name("历史观看");
        tiCollection.setIv_tab_img(R.drawable.icon_sc);
        tiCollection.setTv_tab_name("我的收藏");
        tiVideo.setIv_tab_img(R.drawable.icon_video);
        tiVideo.setTv_tab_name("云录像");
        tiBroadcast.setIv_tab_img(R.drawable.icon_broadcast);
        tiBroadcast.setTv_tab_name("语音广播");
        //设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        //初始设备请求
        initDistrictRv();
        // Same version test as in initDistrictRv, so the first request belongs to the flow whose
        // adapter was just installed.
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            initDataDistrict(false);
        } else {
            Map<String, Integer> params = new HashMap<>(2);
            params.put("nodeId", 0);
            params.put("nodeType", 1);
            getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
        }
        return view;
    }

    private int size = 20;
    /**
     * Page counters for the paged requests. Each is set to 1 on a fresh load and incremented on
     * load-more. onItemClick saves current, currentNvr and currentIpc into the breadcrumb it
     * leaves, and remove restores them.
     */
    private int current = 1;//区域关联的设备
    private int currentNvr = 1;//NVR设备
    private int currentNvrIpc = 1;//NVR关联的设备
    private int currentIpc = 1;//主节点设备
    /**
     * Which device list the paged flow is in: 0 after an NVR was opened (dvrNvrIpcInfo pages), 1
     * for a district (district, then NVR, then district IPC pages). onRefresh, onActivityResult
     * and onLoadMoreRequested branch on it and do nothing for any other value.
     */
    private int nvrIpcOrDistrictIpc = 1;

    /**
     * Requests a district page for districtId with a fixed size of 20000. isLoadMode is stored
     * before the call because districtinfoPageLoading and districtinfoPageSuccess read it to
     * decide whether to show the spinner and whether to clear the lists. Example: a fresh load
     * sends current=1, and each later load-more sends 2, 3 and so on.
     */
    private void initDataDistrict(boolean isLoadMode) {
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            ++current;
        } else {
            current = 1;
        }
        Map<String, Integer> districtinfo = new HashMap<>(2);
        districtinfo.put("size", 20000);
        districtinfo.put("current", current);
        getMvpPresenter().districtinfoPage(Utils.getHeaderMap(), districtId, districtinfo);
    }

    /**
     * Same pattern for the NVR list of districtId. districtinfoPageSuccess calls it with false
     * once the district rows reach their total, so NVR rows land below the district rows in data.
     */
    private void initDataNvr(boolean isLoadMode) {
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            currentNvr++;
        } else {
            currentNvr = 1;
        }
        Map<String, Integer> districtinfo = new HashMap<>(2);
        districtinfo.put("size", 20000);
        districtinfo.put("current", currentNvr);
        getMvpPresenter().districtdeviceNvrPage(Utils.getHeaderMap(), districtId, districtinfo);
    }

    /**
     * Loads the devices under the NVR whose id is now in districtId. Its success callback replaces
     * data on a fresh load instead of appending to it.
     */
    private void initDataNvrIpc(boolean isLoadMode) {
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            currentNvrIpc++;
        } else {
            currentNvrIpc = 1;
        }
        Map<String, Integer> districtinfo = new HashMap<>(2);
        districtinfo.put("size", 20000);
        districtinfo.put("current", currentNvrIpc);
        getMvpPresenter().dvrNvrIpcInfo(Utils.getHeaderMap(), districtId, districtinfo);
    }

    /**
     * Loads the district's own IPC devices, the last stage of the district chain after NVRs. Its
     * rows are appended below the district and NVR rows.
     */
    private void initDataDistrictIpc(boolean isLoadMode) {
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            currentIpc++;
        } else {
            currentIpc = 1;
        }
        Map<String, Integer> districtinfo = new HashMap<>(2);
        districtinfo.put("size", 20000);
        districtinfo.put("current", currentIpc);
        getMvpPresenter().districtIpcInfo(Utils.getHeaderMap(), districtId, districtinfo);
    }

    /**
     * Rows shown by DistrictNodesAdapter. The list is handed to its constructor, changed in place,
     * and then announced with notifyDataSetChanged. dirData, nvrData and ipcData hold the current
     * level's district, NVR and IPC rows; the callbacks read only their sizes, comparing them with
     * each response's total.
     */
    private List<Object> data = new ArrayList<>();
    private List<Object> dirData = new ArrayList<>();
    private List<Object> nvrData = new ArrayList<>();
    private List<Object> nvrIpcData = new ArrayList<>();
    private List<Object> ipcData = new ArrayList<>();
    /**
     * True while the latest request is a pull-up page. Every initData call sets it, and the
     * Loading and Success callbacks read it on the assumption that the response belongs to the
     * most recent call.
     */
    private boolean isLoadMode = false;

    private DistrictNodeAdapter mNodeAdapter;
    private DistrictNodesAdapter mNodesAdapter;
    /**
     * Root-level online and total device counts from the last root district page, shown in the
     * header as (online/total).
     */
    private int mCurrentDeviceOnlineCount = 0;
    private int mCurrentDeviceCount = 0;

    /**
     * Read when the fragment object is constructed, so a version stored later is only seen by a
     * new instance. Every choice between the two flows in this class compares it with 3.0.14.
     */
    String version = SPUtils.getInstance().getString("version");
    private MyTaskUtils task;

    /**
     * Installs the list for the chosen flow. The paged flow uses DistrictNodesAdapter with this
     * fragment as load-more, click and long-click listener. The tree flow uses DistrictNodeAdapter
     * with its own callbacks and tracks scrolling itself.
     */
    private void initDistrictRv() {
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            layoutManager = new LinearLayoutManager(getContext());
            rvHomeList.setLayoutManager(layoutManager);
            mNodesAdapter = new DistrictNodesAdapter(R.layout.layout_item_district_list, data);
            mNodesAdapter.setOnLoadMoreListener(this, rvHomeList);
            mNodesAdapter.setOnItemClickListener(this);
            mNodesAdapter.setOnItemLongClickListener(this);
            mNodesAdapter.disableLoadMoreIfNotFullPage();
            mNodesAdapter.setDistrictId(districtId);
            rvHomeList.setAdapter(mNodesAdapter);
        } else {

            layoutManager = new XLinearLayoutManager(getContext());
            rvHomeList.setLayoutManager(layoutManager);

            //旧版区域设备列表
            mNodeAdapter = new DistrictNodeAdapter(R.layout.layout_item_district_list);
            mNodeAdapter.notifyItemInserted(0);
            rvHomeList.setAdapter(mNodeAdapter);
            mNodeAdapter.setOnDistrictAdapterItemClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemClickListener() {
                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean bdNodes, GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrbdNodes, int position) {
                    // Taps are dropped while a tree request or its MyTaskUtils pass is running.
                    // The spinner stays on until the callback in dealDeviceList turns it off.
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // Opening an NVR puts its device id into districtId and sets nodeType 2, so
                    // onRefresh and onActivityResult later repeat this same request.
                    districtId = nvrbdNodes.getDeviceId();
                    nodeType = 2;
                    // Saves the current scroll into the breadcrumb being left, so remove can
                    // scroll back to it.
                    if ((horizontalNodesList.size() - 1) >= 0) {
                        HorizontalNodeBeans beans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                        beans.setScrollY(scrollY);
                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, beans);
                    }
                    String padeName = nvrbdNodes.getDeviceName();
                    HorizontalNodeBeans beans = new HorizontalNodeBeans();
                    beans.setName(padeName);//设置 下次刷新的时候节点name
                    tvCity.setText(padeName);
                    civBkNv.setImageResource(R.drawable.icon_back_nv);
                    // For now this stores the parent's tree; getDistrictsSuccess overwrites it
                    // with this level's tree once the response arrives.
                    beans.setdNodesList(bdNodes);//设置 下次刷新的时候bdNodes
                    beans.setDistrictId(districtId);//设置 区域 id
                    LogManager.e("存 districtId = " + districtId);
                    beans.setNvrDeviceList(true);//是nvr设备
                    horizontalNodesList.add(beans);//设置 要插入的数据
                    Map<String, Integer> params = new HashMap<>(2);
                    params.put("nodeId", districtId);
                    params.put("nodeType", 2);
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
                }

                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean bdNodes, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNodesBean, int position) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // Same steps as the NVR case, but for a district and with nodeType 1.
                    districtId = districtNodesBean.getDistrictId();
                    nodeType = 1;
                    //先存旧数据
                    if ((horizontalNodesList.size() - 1) >= 0) {
                        HorizontalNodeBeans beans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                        beans.setScrollY(scrollY);
                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, beans);
                    }
                    String padeName = districtNodesBean.getDistrictName();
                    tvCity.setText(padeName);
                    civBkNv.setImageResource(R.drawable.icon_back_nv);
                    HorizontalNodeBeans beans = new HorizontalNodeBeans();
                    beans.setName(padeName);//设置 下次刷新的时候节点name
                    beans.setdNodesList(bdNodes);//设置 下次刷新的时候bdNodes
                    beans.setDistrictId(districtId);//设置 区域 id
                    LogManager.e("存 districtId = " + districtId);
                    beans.setNvrDeviceList(true);
                    horizontalNodesList.add(beans);//设置 要插入的数据
                    Map<String, Integer> params = new HashMap<>(2);
                    params.put("nodeId", districtId);
                    params.put("nodeType", 1);
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
                }

                @Override
                public void deviceItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcBdNodes, int position) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // Hands the breadcrumbs, the flattened tree rows and the current id to
                    // TempMultiUtils before the player opens. When the player returns with
                    // REQUEST_CODE, the current level is reloaded.
                    TempMultiUtils.setHorizontalNodesList(horizontalNodesList);
                    TempMultiUtils.setData(tempdatas);
                    TempMultiUtils.setDistrictId(districtId);

                    // The signed-in user's data comes from the hosting activity's Intent and is
                    // passed on to the player.
                    UserInfoBean.DataBean userInfo = (UserInfoBean.DataBean) getActivity().getIntent().getParcelableExtra("userInfo");
                    Intent itt = new Intent(getActivity(), VideoPlayActivity.class);
                    itt.putExtra("device", ipcBdNodes);
                    itt.putExtra("userInfo", userInfo);
                    startActivityForResult(itt, REQUEST_CODE);
                }

                @Override
                public void updateCheckState(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcBdNodeList) {
                }
            });
            // Long-pressing a device row offers rename, cloud recording and collection actions
            // through LongPressPopup.
            mNodeAdapter.setOnDistrictAdapterItemLongClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemLongClickListener() {
                @Override
                public void deviceItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position) {

                    LongPressPopup popup = new LongPressPopup(getContext(), device);
                    popup.setOnClickListener(new LongPressPopup.onClickListener() {
                        @Override
                        public void updateDeviceName() {
                            // Renaming returns early without a device. Otherwise it passes the
                            // device with its name, id and number to ChangeDeviceNameActivity.
                            if (device == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ChangeDeviceNameActivity.class);
                            intent.putExtra("device", device);
                            intent.putExtra("deviceName", device.getDeviceName());
                            intent.putExtra("deviceId", device.getDeviceId());//需要给当前设备ID
                            intent.putExtra("deviceNum", device.getDeviceNum());
                            startActivityForResult(intent, Utils.getResultCode());
                        }

                        @Override
                        public void goToCloudVideo() {
                            Intent intent = new Intent();
                            // deviceStandType 2 opens CasCadeRecordVideoActivity and any other
                            // value opens CloudRecordVideoActivity. Both receive deviceNum,
                            // deviceName and deviceId.
                            if (device != null && device.getDeviceStandType() == 2) {
                                intent.setClass(getContext(), CasCadeRecordVideoActivity.class);
                            } else {
                                intent.setClass(getContext(), CloudRecordVideoActivity.class);
                            }
                            intent.putExtra("deviceNum", device.getDeviceNum());
                            intent.putExtra("deviceName", device.getDeviceName());
                            intent.putExtra("deviceId", device.getDeviceId());//需要给当前设备ID
                            startActivity(intent);
                        }

                        @Override
                        public void deviceCollection() {
                            Log.e(TAG, "deviceCollection: 点击收藏");
                        }

                    });
                    // The popup ignores back presses and touches outside it.
                    new XPopup.Builder(getContext())
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(popup)
                            .show();
                }

                @Override
                public void nodeItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position) {

                }
            });

            // Only the tree flow tracks scrollY this way; the paged flow reads
            // computeVerticalScrollOffset at click time instead.
            rvHomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dx,dy 记录的是相对上次滚动，滚动的变化值
                    scrollY += dy;
                }
            });
        }
    }

    /**
     * ButterKnife's unbind clears the bound fields, which is why the presenter callbacks test
     * swipeRefreshLayout for null before using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * The tab items open other screens, and the broadcast tab only shows a toast. iv_more lists
     * the breadcrumbs so the user can jump to one, and civ_bk_nv goes back one level.
     */
    @OnClick({R.id.ti_history, R.id.ti_collection, R.id.ti_video, R.id.ti_broadcast, R.id.iv_more, R.id.layout_search, R.id.civ_bk_nv})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ti_history:
                Utils.gotoActivity(getActivity(), HistoricalViewActivity.class);
                break;
            case R.id.ti_collection:
                Utils.gotoActivity(getActivity(), CollectionActivity.class);
                break;
            case R.id.ti_video:
                Utils.gotoActivity(getActivity(), CloudVideoListActivity.class);
                break;
            case R.id.ti_broadcast:
                ToastManager.show("功能暂未开放");
                break;
            case R.id.layout_search:
                Utils.gotoActivity(getActivity(), SearchActivityVtwo.class);
                break;

            case R.id.iv_more:
                ListMorePopup popup = new ListMorePopup(getContext(), horizontalNodesList);
                popup.setOnItemClickListenner(new ListMorePopup.onItemClickListenner() {
                    @Override
                    public void onItemClick(int posit) {
                        // posit indexes horizontalNodesList as listed in the popup. districtId is
                        // set before remove, which then restores that level's saved rows.
                        if (horizontalNodesList.size() == 0) {
                            return;
                        }
                        districtId = horizontalNodesList.get(posit).getDistrictId();
                        LogManager.e("取 districtId = " + districtId);
                        remove(posit);
                    }
                });
                //                打开 xpopupwindow
                new XPopup.Builder(getContext()).dismissOnBackPressed(true).
                        dismissOnTouchOutside(true).
                        asCustom(popup).
                        show();
                break;
            case R.id.civ_bk_nv:
                // Needs at least two entries. With [root, A, B] it takes A's id and name and calls
                // remove(1), leaving [root, A]; at the root nothing happens.
                if (horizontalNodesList.size() >= 2) {
                    districtId = horizontalNodesList.get(horizontalNodesList.size() - 2).getDistrictId();
                    nodeName = horizontalNodesList.get(horizontalNodesList.size() - 2).getName();
                    LogManager.e("取 districtId = " + districtId);
                    remove((horizontalNodesList.size() - 2));
                }
                break;
        }
    }

    /**
     * Tree-flow node type sent on refresh and after the player returns: 1 for a district, 2 for an
     * NVR. remove resets it to 1.
     */
    private int nodeType = 1;

    /**
     * Shows the spinner for a tree request. It is turned off by the MyTaskUtils callback or by
     * getDistrictsFailed, not by getDistrictsSuccess.
     */
    @Override
    public void getDistrictloading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Tree-flow result: sums the device counts, updates the root or top breadcrumb, then flattens
     * the tree into rows. Code 0 is success; any other code shows ErrorCodeUtil's message and
     * leaves the list and the spinner as they were.
     */
    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean bean) {
        if (bean == null) {
            return;
        }
        int code = bean.getCode();
        Log.e(TAG, "getDistrictsSuccess: " + code);
        switch (code) {
            case 0:
                GetDistricDeviceTreeBean.DataBean beans = bean.getData();

                if (beans == null) return;

                // localOnLine 累计设备总数，localMaxIpcNum 累计在线数
                int localOnLine = 0;
                int localMaxIpcNum = 0;
                List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districtList = beans.getDistrictNode();
                if (districtList != null) {
                    for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNode : districtList) {
                        localOnLine += districtNode.getDeviceCount();
                        localMaxIpcNum += districtNode.getDeviceOnlineCount();
                    }
                }
                List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrBdNodes = beans.getNvrNodes();
                if (nvrBdNodes != null) {
                    for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrDeviceInfo : nvrBdNodes) {
                        localOnLine += nvrDeviceInfo.getDeviceCount();
                        localMaxIpcNum += nvrDeviceInfo.getDeviceOnlineCount();
                    }
                }
                List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcList = beans.getIpcNodes();
                if (ipcList != null) {
                    // Each direct IPC node counts once toward the total, and toward online only
                    // when getIsOnline() returns 1.
                    localOnLine += ipcList.size();
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode : ipcList) {
                        if (ipcNode.getIsOnline() == 1) {
                            localMaxIpcNum += 1;
                        }
                    }
                }

                // At the root, or with no breadcrumbs yet, the stack is rebuilt as one root entry,
                // which drops any deeper entries.
                if (districtId == 0 || horizontalNodesList.size() == 0) {//主节点
                    Log.e(TAG, "getDistrictsSuccess: " + districtId);
                    HorizontalNodeBeans bean1 = new HorizontalNodeBeans();
                    bean1.setDistrictId(0);
                    bean1.setName("主节点");
                    bean1.setdNodesList(beans);
                    bean1.setAllNum(localOnLine);
                    bean1.setOnline(localMaxIpcNum);

                    horizontalNodesList.clear();
                    horizontalNodesList.add(bean1);

                    civBkNv.setImageResource(R.drawable.icon_home);
                    tvCity.setText("主节点");
                    tvOnlineOffline.setText("(" + localMaxIpcNum + "/" + localOnLine + ")");
                }
                // Always true after the block above. The top entry takes this level's counts and
                // tree, and nums records it as the last level that loaded.
                if (horizontalNodesList.size() != 0) {
                    HorizontalNodeBeans b = horizontalNodesList.get(horizontalNodesList.size() - 1);
                    Log.e(TAG, "getDistrictsSuccess: " + localOnLine + " " + localMaxIpcNum);
                    b.setAllNum(localOnLine);
                    b.setOnline(localMaxIpcNum);
                    b.setdNodesList(beans);
                    horizontalNodesList.set(horizontalNodesList.size() - 1, b);
                    nums = horizontalNodesList.size() - 1;
                    tvOnlineOffline.setText("(" + localMaxIpcNum + "/" + localOnLine + ")");
                }

                dealDeviceList(beans);
                break;
            default:
                ToastManager.show(ErrorCodeUtil.ErrorCode(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
                break;
        }
    }

    /**
     * Flattens the tree on MyTaskUtils. In its callback it puts the result into data, tempdatas
     * and the adapter, scrolls to the top and stops the spinner; a new task object is created for
     * each call.
     */
    private void dealDeviceList(GetDistricDeviceTreeBean.DataBean beans) {
        if (beans == null) {
            return;
        }
        task = new MyTaskUtils(new MyTaskUtils.IcallBack() {
            @Override
            public void onPostExecut(List<Object> ipcNodesData) {
                // An exception in this block is printed and skips the remaining steps, including
                // stopping the spinner.
                try {
                    data.clear();
                    data.addAll(ipcNodesData);
                    tempdatas.clear();
                    tempdatas.addAll(ipcNodesData);
                    mNodeAdapter.setDate(ipcNodesData);
                    //滚动置顶,避免NVR重影
                    rvHomeList.scrollToPosition(0);
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute(beans);
    }

    /**
     * Copy of the last flattened tree rows, handed to TempMultiUtils when a device is opened from
     * the tree list.
     */
    private List<Object> tempdatas = new ArrayList<>();

    /**
     * The spinner is stopped first because remove returns early while it is refreshing. If a
     * breadcrumb was pushed above nums, remove(nums) pops back to the last level that loaded.
     */
    @Override
    public void getDistrictsFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (nums < horizontalNodesList.size() - 1){
            districtId = horizontalNodesList.get(nums).getDistrictId();
            remove(nums);
        }
    }

    /**
     * Both update callbacks only stop the spinner; the list is left unchanged.
     */
    @Override
    public void updateSuccess(BaseBean bean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The spinner is shown only when isLoadMode is false, so load-more pages do not bring up the
     * pull-down indicator.
     */
    @Override
    public void districtinfoPageLoading() {
        if (!isLoadMode && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * The response code is compared as a string with "0". A fresh load clears data and the
     * district, NVR and IPC lists before any rows are added.
     */
    @Override
    public void districtinfoPageSuccess(DistrictinfoBean districtinfoBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        int code = districtinfoBean.getCode();

        if (TextUtils.equals("0", String.valueOf(code))) {
            DistrictinfoBean.DataBean beans = districtinfoBean.getData();
            int total = beans.getTotal();
            if (!isLoadMode) {//首次加载
                data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();
            }
            // dirData is measured before this page is added. While it holds fewer than total, the
            // page is appended. Once it already holds total, this page is appended too and the
            // chain moves on with a fresh NVR request, except at the root, where load-more ends.
            // Example: total 0 on a fresh load goes straight to the else branch and, inside a
            // district, asks for NVRs at once. With total 5, a first page of 5 is appended, and
            // the next load-more, finding 5 of 5, starts the NVR list.
            if (dirData.size() < total) {//缺省页
                dirData.addAll(beans.getRecords());
                // At the root the stack is rebuilt as one entry carrying the response's
                // current-device counts.
                if (districtId == 0 || horizontalNodesList.size() == 0) {//主节点
                    Log.e(TAG, "getDistrictsSuccess: " + districtId);
                    mCurrentDeviceOnlineCount = beans.getCurrentDeviceOnlineCount();
                    mCurrentDeviceCount = beans.getCurrentDeviceCount();

                    HorizontalNodeBeans bean2 = new HorizontalNodeBeans();
                    bean2.setDistrictId(0);
                    Log.e(TAG, "districtinfoPageSuccess: " + nodeName + "(" + mCurrentDeviceOnlineCount + "/" + mCurrentDeviceCount + ")");
                    bean2.setName(nodeName);
                    bean2.setOnline(mCurrentDeviceOnlineCount);
                    bean2.setAllNum(mCurrentDeviceCount);
                    horizontalNodesList.clear();
                    horizontalNodesList.add(bean2);

                    civBkNv.setImageResource(R.drawable.icon_home);
                    tvCity.setText(nodeName);
                    tvOnlineOffline.setText("(" + mCurrentDeviceOnlineCount + "/" + mCurrentDeviceCount + ")");
                }
                data.addAll(beans.getRecords());
                mNodesAdapter.setDistrictId(districtId);
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {//满页
                data.addAll(beans.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                if (districtId != 0) {
                    initDataNvr(false);
                } else {
                    mNodesAdapter.loadMoreEnd();
                }
            }

            // Only fresh loads jump to the top; load-more keeps the scroll position.
            if (!isLoadMode) {
                rvHomeList.scrollToPosition(0);
            }
        } else {
            ToastManager.show("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + districtinfoBean.getMsg());
            mNodesAdapter.loadMoreFail();
        }
    }

    /**
     * loadMoreFail is called only for pull-up pages, so a failed fresh load leaves the adapter's
     * load-more state untouched. The toast in finally is shown whatever happens in the log call.
     */
    @Override
    public void districtinfoPageFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (isLoadMode) {
            mNodesAdapter.loadMoreFail();
        }
        try {
            Log.e(TAG, "districtinfoPageFailed: " + msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("设备节点数据获取失败");
        }
    }

    /**
     * No spinner here: NVR pages are requested only from districtinfoPageSuccess or from a
     * pull-up.
     */
    @Override
    public void districtdeviceNvrPageLoading() {
    }

    /**
     * A fresh NVR load clears only nvrData, because its rows are appended below the district rows
     * already in data. Once nvrData already holds total, the chain moves on to the district's IPC
     * list, or ends at the root.
     */
    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean districtinfoBean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        int code = districtinfoBean.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            NvrInfoBean.DataBean beans = districtinfoBean.getData();
            int total = beans.getTotal();
            if (!isLoadMode) {
                nvrData.clear();
            }
            if (nvrData.size() < total) {//缺省页
                nvrData.addAll(beans.getRecords());
                data.addAll(beans.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {//满页
                data.addAll(beans.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                if (districtId != 0) {
                    initDataDistrictIpc(false);
                } else {
                    mNodesAdapter.loadMoreEnd();
                }
            }
        } else {
            ToastManager.show("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + districtinfoBean.getMsg());
            mNodesAdapter.loadMoreFail();
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
        }
    }

    /**
     * Stops the spinner and shows a toast; the adapter's load-more state is not changed here.
     */
    @Override
    public void districtdeviceNvrPageFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Logger.getLogger("districtdeviceNvrPageFailed", msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("NVR节点获取失败");
        }
    }

    /**
     * Shows the spinner only for fresh loads, as districtinfoPageLoading does.
     */
    @Override
    public void dvrNvrIpcInfoLoading() {
        if (!isLoadMode && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * NVR device list: a fresh load replaces data completely, and load-more ends once data holds
     * total rows. Example: a response with total 30 and 20 rows keeps load-more open, and the next
     * page bringing data to 30 ends it.
     */
    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean ipcInfoBeansMore) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        int code = ipcInfoBeansMore.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            IpcInfoMoreBean.DataBean beans = ipcInfoBeansMore.getData();
            int total = beans.getTotal();
            if (!isLoadMode) {
                data.clear();
            }
            data.addAll(beans.getRecords());
            mNodesAdapter.notifyDataSetChanged();
            if (data.size() < total) {//缺省页
                mNodesAdapter.loadMoreComplete();
            } else {//满页
                mNodesAdapter.loadMoreEnd();
            }
            if (!isLoadMode) {
                rvHomeList.scrollToPosition(0);
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: " + "请求数据为空");
            ToastManager.show("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + ipcInfoBeansMore.getMsg());
            mNodesAdapter.loadMoreFail();
        }
    }

    @Override
    public void dvrNvrIpcInfoFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Logger.getLogger("dvrNvrIpcInfoFailed", msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("NVR对应设备获取失败");
        }
    }

    /**
     * No spinner here: IPC pages are requested only after the NVR list or from a pull-up.
     */
    @Override
    public void districtIpcInfoLoading() {
    }

    /**
     * Last stage of the district chain: rows are appended until ipcData reaches total, then
     * load-more ends. Unlike the other callbacks it never touches the spinner, since
     * districtIpcInfoLoading does not start one.
     */
    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean ipcInfoBeansMore) {
        int code = ipcInfoBeansMore.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            IpcInfoMoreBean.DataBean beans = ipcInfoBeansMore.getData();
            int total = beans.getTotal();
            if (!isLoadMode) {
                ipcData.clear();
            }
            if (ipcData.size() < total) {//缺省页
                ipcData.addAll(beans.getRecords());
                data.addAll(beans.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {//满页
                data.addAll(beans.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreEnd();
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: " + "请求数据为空" + "   " + ipcInfoBeansMore.getMsg());
            ToastManager.show("请求数据出错");
            mNodesAdapter.loadMoreFail();
        }
    }

    /**
     * Stops the spinner and shows a toast; the rows already in data stay on screen.
     */
    @Override
    public void districtIpcInfoFailed(String msg) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            Logger.getLogger("districtIpcInfoFailed", msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("设备获取失败");
        }
    }

    /**
     * Layout that supplies the views bound in onCreateView.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    /**
     * Left empty; all view setup happens in onCreateView.
     */
    @Override
    protected void setupView(Bundle bundle) {

    }

    /**
     * Returns to the breadcrumb at pos. Only entries above pos are dropped, and nothing happens
     * when pos is already the top or a request is running. nodeType is reset to 1 (district) once
     * that check passes.
     */
    private void remove(int pos) {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        int size = horizontalNodesList.size();
        if (pos == size - 1) {
            return;
        }
        nodeType = 1;
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            // The paged flow also refuses while a page is loading. This check comes after nodeType
            // has already been reset.
            if (mNodesAdapter.isLoading()) {
                return;
            }

            // This is the snapshot that onItemClick saved when the level was left. Restoring it
            // puts back the rows and page counters without a request, and the rows are sorted back
            // into dirData, nvrData and ipcData by type so later size checks continue from where
            // they stopped.
            List<Object> districtNodeList = horizontalNodesList.get(pos).getdNodeList().getDistrictNode();
            if (districtNodeList != null) {
                current = horizontalNodesList.get(pos).getdNodeList().getCurrent();
                currentNvr = horizontalNodesList.get(pos).getdNodeList().getCurrentNvr();
                currentIpc = horizontalNodesList.get(pos).getdNodeList().getCurrentIpc();

                Log.e(TAG, "remove: " + districtNodeList.size());
                data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();
                data.addAll(districtNodeList);
                for (Object obj : data) {
                    if (obj instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        dirData.add(obj);
                    } else if (obj instanceof NvrInfoBean.DataBean.RecordsBean) {
                        nvrData.add(obj);
                    } else if (obj instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        ipcData.add(obj);
                    }
                }
                // A level that onItemClick left always listed districts or NVRs, so the restored
                // level counts as a district listing.
                nvrIpcOrDistrictIpc = 1;
                mNodesAdapter.setDistrictId(districtId);
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.setEnableLoadMore(true);
                mNodesAdapter.loadMoreComplete();
            }

            if (pos == 0) {
                nodeName = "主节点";
            } else {
                nodeName = horizontalNodesList.get(pos).getName();
            }
            civBkNv.setImageResource(pos != 0 ? R.drawable.icon_back_nv : R.drawable.icon_home);
            tvCity.setText(nodeName);
            tvOnlineOffline.setText("(" + horizontalNodesList.get(pos).getOnline() + "/" + horizontalNodesList.get(pos).getAllNum() + ")");

            // subList(...).clear() drops everything above pos in place. Example: with size 4 and
            // pos 1, indexes 2 and 3 are removed.
            if (size > pos + 1) {
                horizontalNodesList.subList(pos + 1, size).clear();
            }
            // Scrolls to the top, then by the offset saved when the level was left, to land near
            // the same spot.
            rvHomeList.scrollToPosition(0);
            rvHomeList.scrollBy(0, horizontalNodesList.get(pos).getScrollY());
            LogManager.e("取: scrollY = " + horizontalNodesList.size());
        } else {
            // The tree flow rebuilds the rows from the tree stored in the breadcrumb instead of
            // asking the server again.
            GetDistricDeviceTreeBean.DataBean beans = horizontalNodesList.get(pos).getdNodesList();
            if (beans != null) {
                //初始化全局变量数据
                dealDeviceList(beans);
            }

            if (pos == 0) {
                nodeName = "主节点";
            } else {
                nodeName = horizontalNodesList.get(pos).getName();
            }
            civBkNv.setImageResource(pos != 0 ? R.drawable.icon_back_nv : R.drawable.icon_home);
            tvCity.setText(nodeName);
            tvOnlineOffline.setText("(" + horizontalNodesList.get(pos).getOnline() + "/" + horizontalNodesList.get(pos).getAllNum() + ")");

            if (size > pos + 1) {
                horizontalNodesList.subList(pos + 1, size).clear();
            }
            // nums follows the level returned to, so a later failed request rolls back to it.
            nums = pos;
            scrollY = 0;
            rvHomeList.scrollBy(0, horizontalNodesList.get(pos).getScrollY());
            LogManager.e("取: scrollY = " + horizontalNodesList.get(pos).getScrollY());
        }

    }

    /**
     * With at most the root breadcrumb, the root is reloaded; otherwise the current level is
     * requested again. In the paged flow that means initDataNvrIpc inside an NVR and
     * initDataDistrict for a district, which then reruns the district, NVR and IPC chain as pages
     * are pulled.
     */
    @Override
    public void onRefresh() {
        if (horizontalNodesList.size() == 0 || horizontalNodesList.size() == 1) {//刷新主节点数据
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                districtId = 0;
                initDataDistrict(false);
            } else {
                Map<String, Integer> params = new HashMap<>(2);
                params.put("nodeId", 0);
                params.put("nodeType", 1);
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        } else {//刷新子节点数据
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                if (nvrIpcOrDistrictIpc == 0) {
                    initDataNvrIpc(false);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    initDataDistrict(false);
                }
            } else {
                Map<String, Integer> params = new HashMap<>(2);
                params.put("nodeId", districtId);
                params.put("nodeType", nodeType);
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        }
    }

    /**
     * After the player returns with a result Intent, the current level is reloaded the same way
     * onRefresh reloads a child level.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        if (data != null && requestCode == REQUEST_CODE) {
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                if (nvrIpcOrDistrictIpc == 0) {
                    initDataNvrIpc(false);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    initDataDistrict(false);
                }
            } else {
                Map<String, Integer> params = new HashMap<>(2);
                params.put("nodeId", districtId);
                params.put("nodeType", nodeType);
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        }
    }

    /**
     * Picks the next request from the type of the last row, so the chain order in data (districts,
     * then NVRs, then IPCs) decides which list is paged. An empty list does nothing, and the tree
     * flow never pages.
     */
    @Override
    public void onLoadMoreRequested() {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            if (data.size() == 0) {//返回页面加载逻辑
                return;
            } else {
                if (data.get(data.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {//数据源为 区域
                    //pull up
                    initDataDistrict(true);
                } else if (data.get(data.size() - 1) instanceof NvrInfoBean.DataBean.RecordsBean) {//数据源为 nvr
                    initDataNvr(true);
                } else if (data.get(data.size() - 1) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {//数据源为 关联设别
                    if (nvrIpcOrDistrictIpc == 0) {//pull up
                        initDataNvrIpc(true);
                    } else if (nvrIpcOrDistrictIpc == 1) {
                        initDataDistrictIpc(true);
                    }
                }
            }
        }
    }

    /**
     * Paged flow only. Before drilling into a district or NVR, it saves a copy of data and the
     * page counters into the top breadcrumb. Both branches save the same snapshot; at the root it
     * is written to index 0, which is the top entry when only the root is on the stack.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        if (mNodesAdapter.isLoading()) {
            return;
        }
        if (data.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {//数据源为 区域
            if (districtId == 0) {//主节点是空的
                HorizontalNodeBeans bean = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean databean = new HorizontalNodeBeans.DataBean();
                List<Object> list = new ArrayList<>();
                list.addAll(data);
                databean.setDistrictNode(list);//设置要保存的数据
                databean.setCurrent(current);//要保存住的页数
                databean.setCurrentNvr(currentNvr);//要保存住的页数
                databean.setCurrentIpc(currentIpc);//要保存住的页数
                bean.setdNodeList(databean);
                horizontalNodesList.set(0, bean);
            } else {
                HorizontalNodeBeans bean = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean databean = new HorizontalNodeBeans.DataBean();
                List<Object> list = new ArrayList<>();
                list.addAll(data);
                databean.setDistrictNode(list);//设置要保存的数据
                databean.setCurrent(current);//要保存住的页数
                databean.setCurrentNvr(currentNvr);//要保存住的页数
                databean.setCurrentIpc(currentIpc);//要保存住的页数
                bean.setdNodeList(databean);
                horizontalNodesList.set(horizontalNodesList.size() - 1, bean);
            }

            DistrictinfoBean.DataBean.RecordsBean recordsBean = (DistrictinfoBean.DataBean.RecordsBean) data.get(position);
            nodeName = recordsBean.getDistrictName();
            districtId = recordsBean.getDistrictId();
            if ((horizontalNodesList.size() - 1) >= 0) {
                HorizontalNodeBeans beans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                // The saved offset comes from computeVerticalScrollOffset; the logged scrollY is
                // the tree-flow counter and is not updated in this flow.
                beans.setScrollY(rvHomeList.computeVerticalScrollOffset());
                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, beans);
            }
            String padeName = nodeName;
            HorizontalNodeBeans beans = new HorizontalNodeBeans();
            beans.setName(padeName);//设置 下次刷新的时候节点name
            beans.setDistrictId(districtId);//设置 区域 id
            // The new level's header counts come from the tapped row, before any response arrives.
            beans.setOnline(recordsBean.getDeviceOnlineCount());
            beans.setAllNum(recordsBean.getDeviceCount());
            LogManager.e("存 districtId = " + districtId);
            horizontalNodesList.add(beans);//设置 要插入的数据
            tvCity.setText(padeName);
            civBkNv.setImageResource(R.drawable.icon_back_nv);
            tvOnlineOffline.setText("(" + recordsBean.getDeviceOnlineCount() + "/" + recordsBean.getDeviceCount() + ")");
            initDataDistrict(false);
            nvrIpcOrDistrictIpc = 1;
        } else if (data.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {//数据源为 nvr
            if (districtId == 0) {//主节点是空的
                HorizontalNodeBeans bean = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean databean = new HorizontalNodeBeans.DataBean();
                List<Object> list = new ArrayList<>();
                list.addAll(data);
                databean.setDistrictNode(list);//设置要保存的数据
                databean.setCurrent(current);//要保存住的页数
                databean.setCurrentNvr(currentNvr);//要保存住的页数
                databean.setCurrentIpc(currentIpc);//要保存住的页数
                bean.setdNodeList(databean);
                horizontalNodesList.set(0, bean);
            } else {
                HorizontalNodeBeans bean = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean databean = new HorizontalNodeBeans.DataBean();
                List<Object> list = new ArrayList<>();
                list.addAll(data);
                databean.setDistrictNode(list);//设置要保存的数据
                databean.setCurrent(current);//要保存住的页数
                databean.setCurrentNvr(currentNvr);//要保存住的页数
                databean.setCurrentIpc(currentIpc);//要保存住的页数
                bean.setdNodeList(databean);
                horizontalNodesList.set(horizontalNodesList.size() - 1, bean);
            }

            NvrInfoBean.DataBean.RecordsBean recordsBean = (NvrInfoBean.DataBean.RecordsBean) data.get(position);
            nodeName = recordsBean.getDeviceName();
            // An NVR's device id is stored as districtId, and the header count text is blanked for
            // NVR levels.
            districtId = recordsBean.getDeviceId();
            if ((horizontalNodesList.size() - 1) >= 0) {
                HorizontalNodeBeans bdNodes = horizontalNodesList.get(horizontalNodesList.size() - 1);
                bdNodes.setScrollY(rvHomeList.computeVerticalScrollOffset());
                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, bdNodes);
            }
            String padeName = nodeName;
            HorizontalNodeBeans bdNodes = new HorizontalNodeBeans();
            bdNodes.setName(padeName);//设置 下次刷新的时候节点name
            bdNodes.setDistrictId(districtId);//设置 区域 id
            LogManager.e("存 districtId = " + districtId);
            bdNodes.setNvrDeviceList(true);
            horizontalNodesList.add(bdNodes);//设置 要插入的数据
            tvCity.setText(padeName);
            civBkNv.setImageResource(R.drawable.icon_back_nv);
            tvOnlineOffline.setText("");
            // Set before the request, so load-more and refresh at this level page dvrNvrIpcInfo.
            nvrIpcOrDistrictIpc = 0;
            initDataNvrIpc(false);
        } else if (data.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {//数据源为 关联设别
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean mRDevice = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data.get(position);
            TempMultiUtils.setHorizontalNodesList(horizontalNodesList);
            TempMultiUtils.setData(data);
            TempMultiUtils.setDistrictId(districtId);

            UserInfoBean.DataBean userInfo = (UserInfoBean.DataBean) getActivity().getIntent().getParcelableExtra("userInfo");
            Intent itt = new Intent(getActivity(), VideoPlayActivity.class);
            itt.putExtra("device", mRDevice);
            itt.putExtra("userInfo", userInfo);
            startActivityForResult(itt, REQUEST_CODE);

        }
    }

    /**
     * Shows the popup only for IPC rows, yet returns true for every row, so long presses on
     * district and NVR rows are consumed without any action.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        LongPressPopup popup = new LongPressPopup(getContext(), data.get(position));
        if (data.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {//数据源为 关联设别
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean mRDevice = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data.get(position);
            popup.setOnClickListener(new LongPressPopup.onClickListener() {
                @Override
                public void updateDeviceName() {
                    if (mRDevice == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ChangeDeviceNameActivity.class);
                    intent.putExtra("device", mRDevice);
                    intent.putExtra("deviceName", mRDevice.getDeviceName());
                    intent.putExtra("deviceId", mRDevice.getDeviceId());//需要给当前设备ID
                    intent.putExtra("deviceNum", mRDevice.getDeviceNum());
                    startActivityForResult(intent, Utils.getResultCode());
                }

                @Override
                public void goToCloudVideo() {
                    Intent intent = new Intent();
                    if (mRDevice != null && mRDevice.getDeviceStandType() == 2) {
                        intent.setClass(getContext(), CasCadeRecordVideoActivity.class);
                    } else {
                        intent.setClass(getContext(), CloudRecordVideoActivity.class);
                    }
                    intent.putExtra("deviceNum", mRDevice.getDeviceNum());
                    intent.putExtra("deviceName", mRDevice.getDeviceName());
                    intent.putExtra("deviceId", mRDevice.getDeviceId());//需要给当前设备ID
                    startActivity(intent);
                }

                @Override
                public void deviceCollection() {
                    Log.e(TAG, "deviceCollection: 点击收藏");
                }

            });
            new XPopup.Builder(getContext())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup)
                    .show();
        }

        return true;
    }

}
