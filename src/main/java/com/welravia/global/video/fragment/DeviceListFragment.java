/*
 * Shows the device tree as a drill-down list of districts, NVRs and cameras, with swipe-to-refresh
 * and load-more, and opens playback, multi-select or a long-press menu for a camera row. The
 * stored version string, compared against a fixed threshold at each decision, picks one of two
 * paths. On the newer path, paged requests fill the shared data list in a chain: district records
 * first, then NVR records, then camera records, each stage started from the previous stage's
 * success callback or from load-more. On the older path, one whole level arrives per request and
 * is flattened by a background task. horizontalNodesList works as a breadcrumb stack whose entries
 * keep each level's id, counts, scroll offset and a saved copy of its rows, so remove() can
 * restore an ancestor level when the user goes back.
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
import android.view.Gravity;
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
import com.welravia.global.video.video2.activity.SearchActivityVtwo;
import com.welravia.global.video.activity.VideoPlayActivity;
import com.welravia.global.video.adapter.DistrictNodeAdapter;
import com.welravia.global.video.adapter.DistrictNodesAdapter;
import com.welravia.global.video.adapter.XLinearLayoutManager;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.HorizontalNodeBeans;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.mvp.presenter.DeviceListFragmentPresenter;
import com.welravia.global.video.mvp.resultView.DeviceListFragmentView;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.MyTaskUtils;
import com.welravia.global.video.utils.TempMultiUtils;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.popup.ListMorePopup;
import com.welravia.global.video.view.popup.LongPressPopup;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 主界面设备列表界面
 * 支持下拉刷新 上拉加载
 */
@CreatePresenter(DeviceListFragmentPresenter.class)
public class DeviceListFragment extends AbstractFragment<DeviceListFragmentView, DeviceListFragmentPresenter> implements DeviceListFragmentView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Request code for the playback screen; onActivityResult reloads the current level only for
     * this code and only when a result intent came back.
     */
    private static final int REQUEST_CODE = 101;
    @BindView(R.id.iv_dev_more)
    ImageView ivDevMore;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    @BindView(R.id.civ_dev_bk_nv)
    ImageView civDevBkNv;
    @BindView(R.id.tv_dev_city)
    TextView tvDevCity;
    @BindView(R.id.tv_dev_num)
    TextView tvDevNum;
    @BindView(R.id.ll_dev_navigation)
    RelativeLayout llDevNavigation;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Set in onCreateView and released in onDestroyView; it must be bound before any of the view
     * fields above are touched.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_Captuer_black)
    LinearLayout llCaptuerBlack;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Time of the last back press at the root level; a second press within 2000 ms logs out and
     * finishes the activity, otherwise this value is refreshed.
     */
    private long firstTime = 0;
    /**
     * Mirror of the paged adapter's check list, rebuilt after every selection toggle in
     * onItemClick.
     */
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mCheckList = new ArrayList<>();//选中播放的设备列表

    /**
     * 下拉刷新 上拉加载 整合版适配器
     */
    private DistrictNodesAdapter mNodesAdapter;
    /**
     * Holds whichever layout manager initDistrictRv created for the active path.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Adapter for the older, whole-level path; only one of the two adapters is created, so on that
     * path mNodesAdapter stays null and the null checks on it matter.
     */
    private DistrictNodeAdapter mNodeAdapter;
    /**
     * Running vertical scroll offset summed from onScrolled; reset to 0 whenever the list jumps to
     * the top and copied into the current breadcrumb entry just before drilling down.
     */
    private int scrollY = 0;
    /**
     * Offset that dealDeviceList's callback scrolls to after the rows are replaced; remove() sets
     * it on the older path and the callback sets it back to 0 after use.
     */
    private int restoreScrollY = 0;
    /**
     * Id of the level being shown, with 0 meaning the root; for an NVR level it holds the NVR's
     * device id, which is what the requests receive.
     */
    private int districtId = 0;
    /**
     * Node kind sent with whole-level requests: 1 for a district, 2 for an NVR.
     */
    private int nodeType = 1;
    private boolean isListChange = false;

    /**
     * Title of the current level; reset to the root name whenever the root is shown again.
     */
    private String nodeName = "主节点";
    /**
     * Breadcrumb stack: index 0 is the root and the last entry is the level on screen; back
     * navigation always trims entries after the target index.
     */
    private List<HorizontalNodeBeans> horizontalNodesList = new ArrayList<>();
    /**
     * Index of the deepest breadcrumb entry confirmed by a successful whole-level response;
     * getDistrictsFailed rolls the stack back to this index.
     */
    private int nums = 0;
    /**
     * Written by every initData* method before its request and read by the loading and success
     * callbacks to choose between appending and replacing rows and whether to show the spinner;
     * the four request kinds share this one flag, so it always reflects the most recent request.
     */
    private boolean isLoadMode = false;

    /**
     * 分页相关
     */
    private int current = 1;
    /**
     * Page counters, one per paged endpoint; each initData* method advances its own counter on
     * load-more and resets it to 1 on a fresh load.
     */
    private int currentNvr = 1;
    private int currentNvrIpc = 1;//NVR下IPC对应的
    private int currentIpc = 1;
    private int size = 20;

    /**
     * Read by refresh, onActivityResult and load-more to choose the camera endpoint; onItemClick
     * sets it when entering a district or an NVR, and remove() sets it back to 1.
     */
    private int nvrIpcOrDistrictIpc = 1;//区分  0  NVR下的ipc  1 district

    /**
     * Counts taken from the district page response; they fill the root breadcrumb entry and the
     * header on the newer path.
     */
    private int mCurrentDeviceOnlineCount = 0;
    private int mCurrentDeviceCount = 0;


    /**
     * Backing list of the paged adapter, which receives this same instance, so changes here show
     * up after notifyDataSetChanged; its rows mix district, NVR and camera record types, in that
     * order.
     */
    private List<Object> data = new ArrayList<>();
    /**
     * Per-kind subsets of data; the NVR and camera success handlers compare their sizes with the
     * server totals to decide when a stage is finished.
     */
    private List<Object> dirData = new ArrayList<>();
    private List<Object> nvrData = new ArrayList<>();
    private List<Object> nvrIpcData = new ArrayList<>();
    private List<Object> ipcData = new ArrayList<>();

    /**
     * Snapshot of the last flattened whole-level list, handed to TempMultiUtils before playback on
     * the older path.
     */
    private List<Object> tempdatas = new ArrayList<>();

    private MyTaskUtils task;//异步

    /**
     * Read once when the fragment is constructed; every version branch in this class compares this
     * value.
     */
    String version = SPUtils.getInstance().getString("version");

    @Override
    protected int getLayoutID() {
        // Layout for this fragment; the views bound below must exist in it.
        return R.layout.fragment_device_list;
    }

    /**
     * All view setup happens in onCreateView, after ButterKnife has bound the fields.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class supplies the inflated view; binding has to come before the listener and
        // adapter setup that use the bound fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press does not act twice on down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    /*
                     * 监听系统返回按键
                     */
                    if (horizontalNodesList.size() >= 2) {
                        // While a refresh or load-more is running, the press is consumed but
                        // ignored, so a pending response is not applied to a level the user has
                        // already left.
                        if (isListBusy()) return true;
                        // The parent level is the second-to-last entry; for a stack [root, A, B],
                        // size 3 gives index 1, so districtId becomes A's id and remove(1) drops
                        // B.
                        districtId = horizontalNodesList.get(horizontalNodesList.size() - 2).getDistrictId();
                        LogManager.e("取 districtId = " + districtId);
                        remove(horizontalNodesList.size() - 2);
                    } else {
                        // At the root there is no parent, so a second press within two seconds
                        // logs out and closes the activity.
                        if ((System.currentTimeMillis() - firstTime) < 2000) {
                            getMvpPresenter().logoutRequest();
                            getActivity().finish();
                        } else {
                            ToastManager.show("再按一次返回键则退出天翼云监控");
                            firstTime = System.currentTimeMillis();
                        }
                    }
                    // Returning true consumes the back press, so the activity does not also handle
                    // it.
                    return true;

                }
                return false;
            }

        });

        // Pull-to-refresh goes to onRefresh, which reloads the current level.
        swipeRefreshLayout.setOnRefreshListener(this); //刷新
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // The adapter has to exist before the first request, because the response callbacks write
        // into it.
        initDistrictRv();//初始化列表

        //不同版本获取数据逻辑不一样
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            //走分页接口
            initDataDistrict(false);
            // The paged path returns here, so the whole-level request below runs only on the older
            // path.
            return view;
        }
        //走48接口
        Map<String, Integer> map = new HashMap<>(2);
        // The older path starts at the root: node id 0 with node kind 1 (district).
        map.put("nodeId", 0);
        map.put("nodeType", 1);
        getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
        return view;
    }

    private void initDataDistrict(boolean isLoadMode) {

        // The fresh or load-more flag is stored before the request so the loading and success
        // callbacks interpret the response the same way.
        Log.e(TAG, "initDataDistrict: devicelistFragment " + districtId);

        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            current++;
        } else {
            current = 1;
        }

        Map<String, Integer> map = new HashMap<>(2);
        // Page size for district pages; the camera request under an NVR uses 20 instead.
        map.put("size", 20000);
        map.put("current", current);
        // The response arrives at districtinfoPageLoading, then districtinfoPageSuccess or
        // districtinfoPageFailed.
        getMvpPresenter().districtinfoPage(Utils.getHeaderMap(), districtId, map);

    }

    /**
     * 分页查询 Nvr
     *
     * @param isLoadMode
     */
    private void initDataNvr(boolean isLoadMode) {
        // NVR pages for the current level; responses go to the districtdeviceNvrPage callbacks,
        // and a fresh load clears nvrData there.
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            currentNvr++;
        } else {
            currentNvr = 1;
        }

        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20000);
        map.put("current", currentNvr);
        getMvpPresenter().districtdeviceNvrPage(Utils.getHeaderMap(), districtId, map);
    }

    /**
     * 查找设备列表
     *
     * @param isLoadMode
     */
    private void initDataNvrIpc(boolean isLoadMode) {
        // Cameras under an NVR, 20 per page; with 45 cameras, pages 1, 2 and 3 return 20, 20 and 5
        // rows, and dvrNvrIpcInfoSuccess ends load-more once data holds all 45.
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            currentNvrIpc++;
        } else {
            currentNvrIpc = 1;
        }

        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20);
        map.put("current", currentNvrIpc);
        getMvpPresenter().dvrNvrIpcInfo(Utils.getHeaderMap(), districtId, map);
    }

    private void initDataDistrictIpc(boolean isLoadMode) {
        // Cameras directly under a district; the last stage of the chain, reached from
        // districtdeviceNvrPageSuccess or from load-more when the last row is a camera.
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            currentIpc++;
        } else {
            currentIpc = 1;
        }

        Map<String, Integer> map = new HashMap<>(2);
        map.put("size", 20000);
        map.put("current", currentIpc);
        getMvpPresenter().districtIpcInfo(Utils.getHeaderMap(), districtId, map);
    }

    private void initDistrictRv() {

        // Newer path: the adapter is built on the shared data list and reports item clicks, long
        // clicks and load-more back to this fragment.
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            layoutManager = new LinearLayoutManager(getContext());
            rvList.setLayoutManager(layoutManager);
            mNodesAdapter = new DistrictNodesAdapter(R.layout.layout_item_district_list, data);
            mNodesAdapter.setOnLoadMoreListener(this, rvList); //上拉加载监听
            mNodesAdapter.setOnItemClickListener(this);
            mNodesAdapter.setOnItemLongClickListener(this);
            // With the library's adapter, load-more stays off while the first page does not fill
            // the screen.
            mNodesAdapter.disableLoadMoreIfNotFullPage();
            mNodesAdapter.setDistrictId(districtId);
            rvList.setAdapter(mNodesAdapter);

        } else {
            layoutManager = new XLinearLayoutManager(getContext());
            rvList.setLayoutManager(layoutManager);
            mNodeAdapter = new DistrictNodeAdapter(R.layout.layout_item_district_list);
            mNodeAdapter.notifyItemInserted(0);
            rvList.setAdapter(mNodeAdapter);
            mNodeAdapter.setOnDistrictAdapterItemClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemClickListener() {
                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean dataBean, GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNode, int position) {
                    // Taps are ignored during a refresh so the stack and the pending response stay
                    // consistent.
                    if (swipeRefreshLayout.isRefreshing()) return;

                    //下个界面 区分nodeType 不同类型 展示不同数据
                    districtId = nvrNode.getDeviceId();
                    // Node kind 2 marks an NVR level; districtId now holds the NVR's device id,
                    // and refresh and rollback send that id.
                    nodeType = 2;
                    //存之前的滑动距离
                    if ((horizontalNodesList.size() - 1) >= 0) {
                        // The offset of the level being left is saved into its entry so remove()
                        // can scroll back to it.
                        HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                        horizontalNodeBeans.setScrollY(scrollY);
                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
                    }

                    String name = nvrNode.getDeviceName();
                    //添加数据到集合
                    HorizontalNodeBeans horizontalNodeBeans = new HorizontalNodeBeans();
                    horizontalNodeBeans.setName(name);
                    tvDevCity.setText(name);
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);//底部是什么节点

                    //存
                    horizontalNodeBeans.setdNodesList(dataBean);//保存当前级数据
                    // The data stored here is only provisional: getDistrictsSuccess overwrites the
                    // last entry's data and counts with the new level's response, and on failure
                    // getDistrictsFailed trims this entry away.
                    horizontalNodeBeans.setDistrictId(districtId);

                    LogManager.e("存 districtId = " + districtId);
                    horizontalNodeBeans.setNvrDeviceList(true);
                    horizontalNodesList.add(horizontalNodeBeans);

                    //进行刷新
                    Map<String, Integer> map = new HashMap<>(2);
                    // The new level's data comes back through getDistrictsSuccess, which fills in
                    // the counts and the rows.
                    map.put("nodeId", districtId);
                    map.put("nodeType", 2);
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
                }

                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean dataBean, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNode, int position) {

                    if (swipeRefreshLayout.isRefreshing()) return;

                    //下个界面 区分nodeType 不同类型 展示不同数据 -》  区分接口
                    districtId = districtNode.getDistrictId();
                    // Node kind 1 marks a district level; the request below sends it together with
                    // the district id.
                    nodeType = 1;

                    //存之前的滑动距离
                    if ((horizontalNodesList.size() - 1) >= 0) {
                        HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                        horizontalNodeBeans.setScrollY(scrollY);
                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
                    }

                    String districtName = districtNode.getDistrictName();
                    tvDevCity.setText(districtName);
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);//底部是什么节点

                    HorizontalNodeBeans horizontalNodeBeans = new HorizontalNodeBeans();
                    horizontalNodeBeans.setName(districtName);

                    //存
                    horizontalNodeBeans.setdNodesList(dataBean);//保存当前级数据
                    horizontalNodeBeans.setDistrictId(districtId);

                    LogManager.e("存 districtId = " + districtId);
                    horizontalNodeBeans.setNvrDeviceList(true);
                    horizontalNodesList.add(horizontalNodeBeans);

                    //进行刷新
                    Map<String, Integer> map = new HashMap<>(2);
                    map.put("nodeId", districtId);
                    map.put("nodeType", nodeType);
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);

                }

                @Override
                public void updateCheckState(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> nodesBeanList) {
                }

                @Override
                public void deviceItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean currentDevice, int position) {

                    // A tap on a camera is ignored while a refresh is running.
                    if (swipeRefreshLayout.isRefreshing()) return;

                    // The breadcrumb stack, the flattened rows and the current level id are placed
                    // in TempMultiUtils before the playback screen opens.
                    TempMultiUtils.setHorizontalNodesList(horizontalNodesList);
                    TempMultiUtils.setData(tempdatas);
                    TempMultiUtils.setDistrictId(districtId);

                    // The user info is read from the hosting activity's intent and passed through
                    // to playback.
                    UserInfoBean.DataBean userInfo = getActivity().getIntent().getParcelableExtra("userInfo");
                    //单击时跳转到视频播放页面
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("device", currentDevice);
                    intent.putExtra("userInfo", userInfo);
                    // Using REQUEST_CODE makes onActivityResult reload the current level when
                    // playback returns with a result.
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });

            mNodeAdapter.setOnDistrictAdapterItemLongClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemLongClickListener() {
                @Override
                public void deviceItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position) {

                    // Long-press menu for a camera on the older path: rename, cloud recording and
                    // collection.
                    LongPressPopup pressPopup = new LongPressPopup(getContext(), device);
                    pressPopup.setOnClickListener(
                            new LongPressPopup.onClickListener() {
                                @Override
                                public void updateDeviceName() {
                                    if (device == null) {
                                        return;
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), ChangeDeviceNameActivity.class);
                                    intent.putExtra("device", device);
                                    intent.putExtra("deviceName", device.getDeviceName());
                                    intent.putExtra("deviceId", device.getDeviceId());
                                    intent.putExtra("deviceNum", device.getDeviceNum());
                                    startActivityForResult(intent, Utils.getResultCode());
                                }

                                @Override
                                public void goToCloudVideo() {
                                    Intent intent = new Intent();
                                    // Devices whose stand type is 2 open the cascade recording
                                    // screen; all others open the cloud recording screen.
                                    if (device != null && device.getDeviceStandType() == 2) {
                                        intent.setClass(getContext(), CasCadeRecordVideoActivity.class);
                                    } else {
                                        intent.setClass(getContext(), CloudRecordVideoActivity.class);
                                    }
                                    intent.putExtra("deviceNum", device.getDeviceNum());
                                    intent.putExtra("deviceName", device.getDeviceName());
                                    intent.putExtra("deviceId", device.getDeviceId());
                                    startActivity(intent);
                                }

                                @Override
                                public void deviceCollection() {
                                    Log.e(TAG, "deviceCollection: 点击收藏");
                                }


                            }
                    );
                    // Both dismiss options are off, so neither the back key nor a tap outside
                    // closes the menu.
                    boolean dismissOnBackPressed = false;
                    boolean dismissOnTouchOutside = false;
                    XPopup.Builder builder = new XPopup.Builder(getContext()).dismissOnBackPressed(dismissOnBackPressed).dismissOnTouchOutside(dismissOnTouchOutside);
                    BottomPopupView bottomPopupView = (BottomPopupView) builder.asCustom(pressPopup);
                    bottomPopupView.show();
                }

                @Override
                public void nodeItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean nodeName, int position) {

                }


            });
        }

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down; scrolling 300 down and then 100 up leaves
                // scrollY at 200.
                scrollY = scrollY + dy;//累计纵向滑动距离
            }
        });

    }


    /**
     * 回到导航中的某一级节点，并删除其后的所有节点
     *
     * @param position
     */
    private void remove(int position) {

        // Navigation is ignored during a refresh, and the stack is left unchanged.
        if (swipeRefreshLayout.isRefreshing()) return;

        // The size is captured before any trimming, because the trim below needs the old length.
        int size = horizontalNodesList.size();
        // Choosing the level already on screen changes nothing.
        if (position == size - 1) {
            return;
        }
        // The node kind goes back to district; later whole-level refreshes send this value.
        nodeType = 1;//默认是一级

        if (Utils.versionCompare(version, "3.0.14") == 1) {
            //分页逻辑
            if (mNodesAdapter.isLoading()) {
                return;//加载中 点击事件无效
            }

            // The rows saved by onItemClick when the user left this level; if the entry has none,
            // only the header and stack are updated below.
            List<Object> dataList = horizontalNodesList.get(position).getdNodeList().getDistrictNode();
            if (dataList != null) {
                // The page counters come back with the rows, so load-more continues from the page
                // this level had reached.
                current = horizontalNodesList.get(position).getdNodeList().getCurrent();
                currentNvr = horizontalNodesList.get(position).getdNodeList().getCurrentNvr();
                currentIpc = horizontalNodesList.get(position).getdNodeList().getCurrentIpc();

                Log.e(TAG, "remove: " + dataList.size());
                // The per-kind lists are rebuilt by type from the restored rows, so the NVR and
                // camera handlers compare against the right counts.
                data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();
                data.addAll(dataList);
                for (Object datum : data) {
                    if (datum instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        dirData.add(datum);
                    } else if (datum instanceof NvrInfoBean.DataBean.RecordsBean) {
                        nvrData.add(datum);
                    } else if (datum instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        ipcData.add(datum);
                    }
                }

                // A level restored here is treated as a district level, so refresh and load-more
                // use the district camera endpoint.
                nvrIpcOrDistrictIpc = 1;
                mNodesAdapter.setDistrictId(districtId);
                mNodesAdapter.notifyDataSetChanged();
                // Load-more is re-enabled and its footer reset, since the previous level may have
                // ended it.
                mNodesAdapter.setEnableLoadMore(true);
                mNodesAdapter.loadMoreComplete();
            }

            // Index 0 is always the root, shown with the root name and home icon; any other index
            // shows its stored name and the back icon.
            if (position == 0) {
                nodeName = "主节点";
            } else {
                nodeName = horizontalNodesList.get(position).getName();
            }
            civDevBkNv.setImageResource(position == 0 ? R.drawable.icon_home : R.drawable.icon_back_nv);//底部是什么节点
            tvDevCity.setText(nodeName);
            // The header shows online/total counts taken from the target entry, for example
            // "(13/17)".
            tvDevNum.setText("(" + horizontalNodesList.get(position).getOnline() + "/" + horizontalNodesList.get(position).getAllNum() + ")");
            //list > position 后 清空后面的数据
            if (size > position + 1) {
                horizontalNodesList.subList(position + 1, size).clear();
            }

            // The list jumps to the top and the counter is zeroed; scrollBy then reports through
            // onScrolled, so scrollY ends at the restored offset.
            rvList.scrollToPosition(0);
            scrollY = 0;
            rvList.scrollBy(0, horizontalNodesList.get(position).getScrollY());

            LogManager.e("取: scrollY = " + horizontalNodesList.size());

        } else {

            //先取数据 此时还没删除索引
            GetDistricDeviceTreeBean.DataBean dataBean = horizontalNodesList.get(position).getdNodesList();
            // Older path: the level is rebuilt from its stored response through the same
            // background flattening, and restoreScrollY is set first so the callback scrolls to
            // the saved offset once the rows land.
            if (dataBean != null) {
                restoreScrollY = horizontalNodesList.get(position).getScrollY();
                dealDeviceList(dataBean);
            }

            if (position == 0) {
                nodeName = "主节点";
            } else {
                //不是第一个
                nodeName = horizontalNodesList.get(position).getName();
            }

            civDevBkNv.setImageResource(position == 0 ? R.drawable.icon_home : R.drawable.icon_back_nv);//底部是什么节点
            tvDevCity.setText(nodeName);
            tvDevNum.setText("(" + horizontalNodesList.get(position).getOnline() + "/" + horizontalNodesList.get(position).getAllNum() + ")");

            //list > position 后 清空后面的数据
            if (size > position + 1) {
                horizontalNodesList.subList(position + 1, size).clear();
            }
            // The target becomes the deepest confirmed level, so a later failed request rolls back
            // no further than here.
            nums = position;

            // This scroll runs before the background task finishes; the task's callback applies
            // restoreScrollY again after the rows are replaced.
            rvList.scrollToPosition(0);
            scrollY = 0;
            rvList.scrollBy(0, horizontalNodesList.get(position).getScrollY());

            LogManager.e("取: scrollY = " + horizontalNodesList.get(position).getScrollY());
        }

    }

    /**
     * True while either the refresh indicator or a load-more request is active; navigation entry
     * points check it before calling remove().
     */
    private boolean isListBusy() {
        return swipeRefreshLayout.isRefreshing() || (mNodesAdapter != null && mNodesAdapter.isLoading());
    }

    /**
     * 处理设备数据
     */
    private void dealDeviceList(GetDistricDeviceTreeBean.DataBean dataBean) {

        // A null level does nothing, and the refresh indicator is left as it was.
        if (dataBean == null) return;

        // The tree is flattened off the main thread; the result replaces the list, the snapshot in
        // tempdatas and the adapter data, then scrolls to the top (or to the offset remove() is
        // restoring) and ends the refresh indicator.
        task = new MyTaskUtils(new MyTaskUtils.IcallBack() {
            @Override
            public void onPostExecut(List<Object> objects) {

                // tempdatas and data receive the same flattened rows; tempdatas is the copy later
                // given to TempMultiUtils.
                tempdatas.clear();
                tempdatas.addAll(objects);

                data.clear();
                data.addAll(objects);

                // Rows on the older path go to the whole-level adapter.
                mNodeAdapter.setDate(objects);
                // The task can finish after onDestroyView has unbound the views, so the list and
                // the indicator are checked for null.
                if (rvList != null) {
                    rvList.scrollToPosition(0);  //放列表头
                    scrollY = 0;
                    rvList.scrollBy(0, restoreScrollY);
                }
                // Cleared after use so the next ordinary load starts at the top instead of at an
                // old offset.
                restoreScrollY = 0;

                //结束加载
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }


            }
        });
        task.execute(dataBean);
    }

    @Override
    public void getDistrictloading() {//开始数据加载
        // Shows the indicator when a whole-level request starts; dealDeviceList's callback or the
        // failure callback turns it off.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean data) {
        if (data == null) return;
        int code = data.getCode();

        // Success is a response code of 0, compared as text.
        if (TextUtils.equals("0", String.valueOf(code))) {

            GetDistricDeviceTreeBean.DataBean dataBean = data.getData();
            if (dataBean == null) return;

            // Totals add district and NVR device counts and count each camera once; two districts
            // with 10 devices (7 online), one NVR with 4 (4 online) and three cameras (2 online)
            // give 13/17.
            int allchildrenSize = 0;
            int onlineNum = 0;

            //1. 区域
            if (dataBean.getDistrictNode() != null) {
                for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNodeBean : dataBean.getDistrictNode()) {
                    int deviceCount = districtNodeBean.getDeviceCount();
                    allchildrenSize = allchildrenSize + deviceCount;
                    int deviceOnlineCount = districtNodeBean.getDeviceOnlineCount();
                    onlineNum = onlineNum + deviceOnlineCount;
                }
            }

            //2. nvr
            if (dataBean.getNvrNodes() != null) {
                for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNodesBean : dataBean.getNvrNodes()) {
                    int deviceCount = nvrNodesBean.getDeviceCount();
                    allchildrenSize = allchildrenSize + deviceCount;
                    int deviceOnlineCount = nvrNodesBean.getDeviceOnlineCount();
                    onlineNum = onlineNum + deviceOnlineCount;
                }
            }

            //3.IPC
            if (dataBean.getIpcNodes() != null) {
                int onlineSize = 0;
                allchildrenSize = allchildrenSize + dataBean.getIpcNodes().size();
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : dataBean.getIpcNodes()) {
                    int isOnline = ipcNodesBean.getIsOnline();
                    // Only isOnline == 1 counts as online.
                    if (isOnline == 1) {
                        onlineSize = onlineSize + 1;
                    }
                }
                onlineNum = onlineNum + onlineSize;
            }

            // At the root, or with an empty stack, the stack is rebuilt as a single root entry, so
            // repeated root loads never stack duplicates.
            if (districtId == 0 || horizontalNodesList.size() == 0) {
                Log.e(TAG, "getDistrictsSuccess: " + districtId);
                //必须判断 还有第一次数据的时候也不一定是根节点 默认0 是根节点 长度就是0的情况
                HorizontalNodeBeans horizontalNodeBeans = new HorizontalNodeBeans();
                horizontalNodeBeans.setdNodesList(dataBean);//保存当前级数据
                horizontalNodeBeans.setDistrictId(0);//默认是0

                horizontalNodeBeans.setName("主节点");//默认主节点的名字
                horizontalNodeBeans.setAllNum(allchildrenSize);
                horizontalNodeBeans.setOnline(onlineNum);
                horizontalNodesList.clear();//防御性修改 每次重新获取全部数据的时候清空一次
                horizontalNodesList.add(horizontalNodeBeans);

                civDevBkNv.setImageResource(R.drawable.icon_home);
                tvDevCity.setText("主节点");
                tvDevNum.setText("(" + onlineNum + "/" + allchildrenSize + ")");
            }

            // The last entry, whether it is the root just added or a level pushed by a tap,
            // receives this response's counts and rows, replacing the provisional data stored
            // during the tap.
            if (horizontalNodesList.size() != 0) {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                Log.e(TAG, "getDistrictsSuccess: " + allchildrenSize + " " + onlineNum);
                horizontalNodeBeans.setAllNum(allchildrenSize);
                horizontalNodeBeans.setOnline(onlineNum);
                horizontalNodeBeans.setdNodesList(dataBean);
                //更新最后一个节点的数量和数据
                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
                //设置最大长度
                nums = horizontalNodesList.size() - 1;
                //设置ui数据
                tvDevNum.setText("(" + onlineNum + "/" + allchildrenSize + ")");
            }
            //去遍历添加ui
            dealDeviceList(dataBean);

        } else {
            // On a non-zero code, ErrorCodeUtil turns the code and message into the toast text,
            // and the stack and list stay as they were.
            String code1 = ErrorCodeUtil.ErrorCode(code, data.getMsg(), SPUtils.getInstance().getString("version"));
            ToastManager.show(code1);
        }

    }

    @Override
    public void getDistrictsFailed(String message) {//数据获取失败
        // The indicator is stopped first, because remove() returns early while refreshing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        //刷新
        if (nums < horizontalNodesList.size() - 1) {
            districtId = horizontalNodesList.get(nums).getDistrictId();
            remove(nums);
        }

    }

    @Override
    public void updateSuccess(BaseBean updata) {
        // Both update callbacks only stop the refresh indicator.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void updateFailed(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void districtinfoPageLoading() {
        // During load-more the adapter's footer shows progress, so the pull-to-refresh spinner
        // stays hidden.
        if (isLoadMode) {//当加载模式时 不显示progressbar
            return;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void districtinfoPageSuccess(DistrictinfoBean data) {
        // The flag is copied now because initDataNvr(false), called further down, resets
        // isLoadMode; the scroll-to-top decision at the end must use this request's mode.
        boolean loadMode = isLoadMode;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        int code = data.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            DistrictinfoBean.DataBean dataBean = data.getData();
            int total = dataBean.getTotal();
            // A fresh load clears the shared list and all per-kind lists, since the NVR and camera
            // stages will refill them.
            if (!isLoadMode) {
                this.data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();
            }

            // The district stage is finished when the page counter passes the page count or a page
            // is empty; with pages 1, the first load shows its districts, and the next load-more
            // asks for page 2, lands here and starts the NVR stage (at the root, load-more simply
            // ends).
            if (current > dataBean.getPages() || dataBean.getRecords() == null || dataBean.getRecords().size() == 0) {
                if (dataBean.getRecords() != null) {
                    this.data.addAll(dataBean.getRecords());
                }
                mNodesAdapter.notifyDataSetChanged();
                if (districtId != 0) {
                    //添加 NVR
                    initDataNvr(false);
                } else {
                    mNodesAdapter.loadMoreEnd();
                }
            } else {
                dirData.addAll(dataBean.getRecords());
                // The root entry and header are built from the counts in this response when the
                // root is loaded or the stack is empty.
                if (districtId == 0 || horizontalNodesList.size() == 0) {
                    Log.e(TAG, "getDistrictsSuccess: " + districtId);

                    //必须判断 还有第一次数据的时候也不一定是根节点 默认0 是根节点 长度就是0的情况
                    mCurrentDeviceOnlineCount = dataBean.getCurrentDeviceOnlineCount();
                    mCurrentDeviceCount = dataBean.getCurrentDeviceCount();

                    HorizontalNodeBeans horizontalNodeBeans = new HorizontalNodeBeans();
                    horizontalNodeBeans.setDistrictId(0);//默认是0
                    Log.e(TAG, "districtinfoPageSuccess: " + nodeName + "(" + mCurrentDeviceOnlineCount + "/" + mCurrentDeviceCount + ")");
                    horizontalNodeBeans.setName(nodeName);
                    horizontalNodeBeans.setOnline(mCurrentDeviceOnlineCount);
                    horizontalNodeBeans.setAllNum(mCurrentDeviceCount);
                    horizontalNodesList.clear();//防御性修改 每次重新获取全部数据的时候清空一次
                    horizontalNodesList.add(horizontalNodeBeans);

                    civDevBkNv.setImageResource(R.drawable.icon_home);
                    tvDevCity.setText(nodeName);
                    tvDevNum.setText("(" + mCurrentDeviceOnlineCount + "/" + mCurrentDeviceCount + ")");
                }


                // The page's districts are appended, and load-more stays open so the next request
                // can reach the end-of-districts case above.
                this.data.addAll(dataBean.getRecords());
                mNodesAdapter.setDistrictId(districtId);
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            }
            // Only a fresh load jumps to the top; a load-more page keeps the user's position.
            if (!loadMode) {
                rvList.scrollToPosition(0);  //放列表头
                scrollY = 0;
            }
        } else {
            ToastManager.show("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + data.getMsg());
            // A non-zero code marks load-more as failed, so the adapter footer offers a retry.
            mNodesAdapter.loadMoreFail();
        }

    }

    @Override
    public void districtinfoPageFailed(String message) {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // On the older path this adapter was never created, hence the null check.
        if (mNodesAdapter != null) {
            mNodesAdapter.loadMoreFail();
        }

        try {
            Logger.getLogger("districtinfoPageFailed").warning(TextUtils.isEmpty(message) ? "节点请求失败" : message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The toast sits in finally, so it shows even if logging throws.
            ToastManager.show("设备节点数据获取失败");
        }
    }

    @Override
    public void districtdeviceNvrPageLoading() {

    }

    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean data) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        int code = data.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            NvrInfoBean.DataBean dataBean = data.getData();
            int totalCount = dataBean.getTotal();
            // A fresh NVR stage clears only nvrData; the district rows already in data are kept
            // ahead of the NVRs.
            if (!isLoadMode) {
                nvrData.clear();
            }

            // The check uses the count loaded before this page: with 3 NVRs, page 1 arrives while
            // nvrData is empty, so it is added and load-more stays open; the next page arrives
            // with 3 already loaded, its rows are appended and the camera stage starts.
            if (nvrData.size() < totalCount) {
                nvrData.addAll(dataBean.getRecords());
                this.data.addAll(dataBean.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {
                this.data.addAll(dataBean.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                // At the root the chain stops after the NVRs; below the root it continues with the
                // district's cameras.
                if (districtId != 0) {
                    //添加 ipc
                    initDataDistrictIpc(false);
                } else {
                    mNodesAdapter.loadMoreEnd();
                }
            }
        } else {
            ToastManager.show("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + data.getMsg());
            // On a non-zero code, load-more is marked failed so the footer offers a retry.
            mNodesAdapter.loadMoreFail();
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
        }
    }

    @Override
    public void districtdeviceNvrPageFailed(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Only the paged adapter has a load-more state to fail.
        if (mNodesAdapter != null) {
            mNodesAdapter.loadMoreFail();
        }

        try {
            Logger.getLogger("districtdeviceNvrPageFailed", message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("NVR节点获取失败");
        }
    }

    @Override
    public void dvrNvrIpcInfoLoading() {
        // No spinner during load-more, same rule as the district pages.
        if (isLoadMode) {//当加载模式时 不显示progressbar
            return;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean data) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        int code = data.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            //请求数据获取成功
            IpcInfoMoreBean.DataBean dataBean = data.getData();

            int total = dataBean.getTotal();
            // Under an NVR the list holds only cameras, so a fresh load replaces data completely.
            if (!isLoadMode) {
                this.data.clear();
            }

            this.data.addAll(dataBean.getRecords());
            mNodesAdapter.notifyDataSetChanged();
            // The total is compared with the whole list here, because an NVR level has no district
            // or NVR rows.
            if (this.data.size() < total) {
                mNodesAdapter.loadMoreComplete();
            } else {
                mNodesAdapter.loadMoreEnd();
            }
            // Only a fresh load jumps to the top, and the offset counter is zeroed with it.
            if (!isLoadMode) {
                rvList.scrollToPosition(0);  //放列表头
                scrollY = 0;
            }
        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空");
            ToastManager.show("请求数据出错");
            Log.e(TAG, "districtinfoPageSuccess: " + data.getMsg());
            mNodesAdapter.loadMoreFail();
        }

    }

    @Override
    public void dvrNvrIpcInfoFailed(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Failing load-more here lets the footer offer a retry for the next NVR camera page.
        if (mNodesAdapter != null) {
            mNodesAdapter.loadMoreFail();
        }

        try {
            Logger.getLogger("dvrNvrIpcInfoFailed", message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("NVR对应设备获取失败");
        }
    }

    @Override
    public void districtIpcInfoLoading() {

    }

    @Override
    public void districtIpcInfoSuccess(IpcInfoMoreBean data) {
        // The indicator is stopped because this stage can follow a fresh district load that turned
        // it on.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        int code = data.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {

            IpcInfoMoreBean.DataBean dataBean = data.getData();
            int totalCount = dataBean.getTotal();
            // A fresh camera stage clears only ipcData; the district and NVR rows already in data
            // are kept.
            if (!isLoadMode) {
                ipcData.clear();
            }

            // Same rule as the NVR stage: while fewer cameras than the total have loaded, the page
            // is added and load-more stays open; otherwise the last rows are appended and
            // load-more ends, which finishes the chain.
            if (ipcData.size() < totalCount) {
                ipcData.addAll(dataBean.getRecords());
                this.data.addAll(dataBean.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {
                this.data.addAll(dataBean.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreEnd();
            }


        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空" + "   " + data.getMsg());
            ToastManager.show("请求数据出错");
            // On a non-zero code, load-more is marked failed so the footer offers a retry.
            mNodesAdapter.loadMoreFail();
        }

    }

    @Override
    public void districtIpcInfoFailed(String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // On the older path this adapter was never created, hence the null check.
        if (mNodesAdapter != null) {
            mNodesAdapter.loadMoreFail();
        }

        try {
            Logger.getLogger("districtIpcInfoFailed", message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("设备获取失败");
        }
    }

    @Override
    public void onRefresh() {
        // A swipe that arrives while a load-more request is already running only cancels the
        // indicator and starts no new request.
        if (mNodesAdapter != null && mNodesAdapter.isLoading()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // An empty or single-entry stack means the root; the paged path also resets districtId to
        // 0 before reloading.
        if (horizontalNodesList.size() == 0 || horizontalNodesList.size() == 1) {//根节点 重新获取
            if (Utils.versionCompare(version, "3.0.14") == 1) {
                districtId = 0;
                initDataDistrict(false);
            } else {
                Map<String, Integer> map = new HashMap<>(2);
                map.put("nodeId", 0);
                map.put("nodeType", 1);
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
            }
            return;
        }
        //刷新
        if (Utils.versionCompare(version, "3.0.14") == 1) {
            //分页查询
            if (nvrIpcOrDistrictIpc == 0) {
                initDataNvrIpc(false);
            } else if (nvrIpcOrDistrictIpc == 1) {
                initDataDistrict(false);
            }
        } else {
            // The older path reloads the current node with its stored id and node kind.
            Map<String, Integer> map = new HashMap<>(2);
            map.put("nodeId", districtId);
            map.put("nodeType", nodeType);
            getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
        }

    }

    @SingleClick
    @OnClick({R.id.layout_search, R.id.iv_dev_more, R.id.civ_dev_bk_nv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dev_more:

                // The popup lists the breadcrumb entries; choosing one jumps straight to that
                // level.
                ListMorePopup listMorePopup = new ListMorePopup(getContext(), horizontalNodesList);
                listMorePopup.setOnItemClickListenner(new ListMorePopup.onItemClickListenner() {
                    @Override
                    public void onItemClick(int position) {
                        // Ignored while busy or when the stack is empty; otherwise districtId is
                        // set before remove() trims the stack.
                        if (horizontalNodesList.size() == 0 || isListBusy()) return;

                        districtId = horizontalNodesList.get(position).getDistrictId();
                        LogManager.e("取 districtId = " + districtId);
                        remove(position);
                    }
                });
                XPopup.Builder builder = new XPopup.Builder(getContext()).dismissOnBackPressed(true).dismissOnTouchOutside(true);
                FullScreenPopupView fullScreenPopupView = (FullScreenPopupView) builder.asCustom(listMorePopup);
                fullScreenPopupView.show();

                break;
            case R.id.layout_search:
                // Opens the search screen.
                Utils.gotoActivity(getActivity(), SearchActivityVtwo.class);
                break;
            case R.id.civ_dev_bk_nv:
                // The back icon works like the back key below the root, and does nothing at the
                // root or while busy.
                if (horizontalNodesList.size() >= 2 && !isListBusy()) {
                    districtId = horizontalNodesList.get(horizontalNodesList.size() - 2).getDistrictId();
                    LogManager.e("取 districtId = " + districtId);
                    remove(horizontalNodesList.size() - 2);
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are interrupted before the views are unbound, since the callbacks use
        // the bound fields.
        getMvpPresenter().interruptHttp();
        unbinder.unbind();//从 view 中解绑
    }

    /**
     * 接受回传值刷新
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        // Only a result that carries data from the playback screen triggers a reload, using the
        // same rules as a refresh below the root.
        if (data != null) {
            if (requestCode == REQUEST_CODE) {
                //刷新

                if (Utils.versionCompare(version, "3.0.14") == 1) {
                    //分页查询
                    if (nvrIpcOrDistrictIpc == 0) {
                        initDataNvrIpc(false);
                    } else if (nvrIpcOrDistrictIpc == 1) {
                        initDataDistrict(false);
                    }
                } else {
                    Map<String, Integer> map = new HashMap<>(2);
                    map.put("nodeId", districtId);
                    map.put("nodeType", nodeType);
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), map);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Ignored while refreshing or loading more, because either response would overwrite data
        // while the stack changes.
        if (swipeRefreshLayout.isRefreshing()) return;

        if (mNodesAdapter.isLoading()) {
            return;//加载中 点击事件无效
        }

        // District row: the current rows and page counters are saved into the level being left,
        // then a new entry is pushed and the district chain starts fresh.
        if (data.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {

            //保存数据
            if (districtId == 0) {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> objects = new ArrayList<>();
                // A separate list is stored, so clearing data for the next level leaves this
                // snapshot intact for remove().
                objects.addAll(data);
                dataBean.setDistrictNode(objects);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);

                horizontalNodeBeans.setdNodeList(dataBean);

                horizontalNodesList.set(0, horizontalNodeBeans);
            } else {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> objects = new ArrayList<>();
                objects.addAll(data);
                dataBean.setDistrictNode(objects);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);

                horizontalNodeBeans.setdNodeList(dataBean);
                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }

            //点击区域节点
            DistrictinfoBean.DataBean.RecordsBean recordsBean = (DistrictinfoBean.DataBean.RecordsBean) data.get(position);
            nodeName = recordsBean.getDistrictName();
            districtId = recordsBean.getDistrictId();

            // The scroll offset of the level being left is saved alongside its rows.
            if ((horizontalNodesList.size() - 1) >= 0) {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                horizontalNodeBeans.setScrollY(scrollY);
                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }

            String name = nodeName;
            //添加数据到集合
            HorizontalNodeBeans horizontalNodeBeans = new HorizontalNodeBeans();
            horizontalNodeBeans.setName(name);
            //存..
            horizontalNodeBeans.setOnline(recordsBean.getDeviceOnlineCount());
            horizontalNodeBeans.setAllNum(recordsBean.getDeviceCount());
            horizontalNodeBeans.setDistrictId(districtId);
            LogManager.e("存 districtId = " + districtId);
            horizontalNodesList.add(horizontalNodeBeans);

            tvDevCity.setText(name);
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);//底部是什么节点
            tvDevNum.setText("(" + recordsBean.getDeviceOnlineCount() + "/" + recordsBean.getDeviceCount() + ")");

            // A fresh district load for the tapped id; its callbacks will chain into that
            // district's NVRs and cameras.
            initDataDistrict(false);
            nvrIpcOrDistrictIpc = 1;

        } else if (data.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {

            //保存数据
            if (districtId == 0) {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> objects = new ArrayList<>();
                objects.addAll(data);
                dataBean.setDistrictNode(objects);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);

                horizontalNodeBeans.setdNodeList(dataBean);

                horizontalNodesList.set(0, horizontalNodeBeans);
            } else {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();
                List<Object> objects = new ArrayList<>();
                objects.addAll(data);
                dataBean.setDistrictNode(objects);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);

                horizontalNodeBeans.setdNodeList(dataBean);

                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }


            //下个界面 区分nodeType 不同类型 展示不同数据 -》  区分接口
            NvrInfoBean.DataBean.RecordsBean nvrNode = (NvrInfoBean.DataBean.RecordsBean) data.get(position);
            nodeName = nvrNode.getDeviceName();
            districtId = nvrNode.getDeviceId();

            //存之前的滑动距离
            if ((horizontalNodesList.size() - 1) >= 0) {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                horizontalNodeBeans.setScrollY(scrollY);
                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }

            String name = nodeName;
            //添加数据到集合
            HorizontalNodeBeans horizontalNodeBeans = new HorizontalNodeBeans();
            horizontalNodeBeans.setName(name);
            //存
            horizontalNodeBeans.setDistrictId(districtId);
            LogManager.e("存 districtId = " + districtId);
            horizontalNodeBeans.setNvrDeviceList(true);
            horizontalNodesList.add(horizontalNodeBeans);

            tvDevCity.setText(name);
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);//底部是什么节点
            // The NVR record gives no counts, so the header count is cleared.
            tvDevNum.setText("");

            // Marks this level as an NVR level before its first camera page is requested, so
            // refresh and load-more use the NVR endpoint.
            nvrIpcOrDistrictIpc = 0;
            initDataNvrIpc(false);

        } else if (data.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {

            GetDistricDeviceTreeBean.DataBean.IpcNodesBean currentDevice = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data.get(position);

            // Outside check mode a tap opens playback; in check mode it toggles the camera in a
            // selection of at most 4.
            if (!mNodesAdapter.isCanCheck()) {
                TempMultiUtils.setHorizontalNodesList(horizontalNodesList);
                // On this path the shared data list itself is passed, not tempdatas.
                TempMultiUtils.setData(data);
                TempMultiUtils.setDistrictId(districtId);
                UserInfoBean.DataBean userInfo = getActivity().getIntent().getParcelableExtra("userInfo");
                //单击时跳转到视频播放页面
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("device", currentDevice);
                intent.putExtra("userInfo", userInfo);
                startActivityForResult(intent, REQUEST_CODE);
            } else {

                //选择播放 最多4路
                //已经存在就
                if (mNodesAdapter.getCheckList().size() > 0) {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean devicesBean : mNodesAdapter.getCheckList()) {
                        if (TextUtils.equals(devicesBean.getDeviceNum(), currentDevice.getDeviceNum())) {
                            currentDevice.setCheck(true);
                        }
                    }
                }

                ImageView imageView = view.findViewById(R.id.iv_device_check);
                // Below 4 selected, offline devices (isOnline 0) are rejected; other devices
                // toggle on or off according to the adapter's find().
                if (mNodesAdapter.getCheckList().size() < 4) {
                    //鉴权
                    if (currentDevice.getIsOnline() == 0) {
                        ToastManager.show("离线状态，无法操作", Gravity.CENTER);
                        return;
                    } else {
                        if (!mNodesAdapter.find(currentDevice)) {
                            currentDevice.setCheck(true);
                            mNodesAdapter.getCheckList().add(currentDevice);
                            imageView.setImageResource(R.drawable.ic_login_selected);
                        } else {
                            currentDevice.setCheck(false);
                            mNodesAdapter.rmove(currentDevice);
                            imageView.setImageResource(R.drawable.ic_login_remember);
                        }
                    }
                } else {
                    //查找
                    if (mNodesAdapter.find(currentDevice)) {
                        currentDevice.setCheck(false);
                        mNodesAdapter.rmove(currentDevice);
                        imageView.setImageResource(R.drawable.ic_login_remember);
                    } else {
                        ToastManager.show("一次最多只能添加4台");
                    }

                }

                // The fragment's copy is refreshed from the adapter after each toggle.
                mCheckList.clear();
                mCheckList.addAll(mNodesAdapter.getCheckList());

            }

        }
    }

    //上拉加载 所有的上拉加载都是调用到这里
    @Override
    public void onLoadMoreRequested() {
        // Load-more exists only on the paged path; the older path loads whole levels.
        if (Utils.versionCompare(version, "3.0.14") == 1) {

            if (data.size() == 0) return;

            if (data.size() == 0) {
                return;
            }

            // The kind of the last row decides which stage continues: a district row asks for more
            // district pages, which eventually start the NVR stage; an NVR row asks for more NVR
            // pages; a camera row picks the NVR or district camera endpoint from
            // nvrIpcOrDistrictIpc.
            if (data.get(data.size() - 1) instanceof DistrictinfoBean.DataBean.RecordsBean) {
                initDataDistrict(true);
            } else if (data.get(data.size() - 1) instanceof NvrInfoBean.DataBean.RecordsBean) {
                initDataNvr(true);
            } else if (data.get(data.size() - 1) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                if (nvrIpcOrDistrictIpc == 0) {
                    initDataNvrIpc(true);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    initDataDistrictIpc(true);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        // A popup is built for any row, but a listener is set and the popup shown only for camera
        // rows.
        LongPressPopup pressPopup = new LongPressPopup(getContext(), data.get(position));

        if (data.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean mRDevice = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data.get(position);
            pressPopup.setOnClickListener(
                    new LongPressPopup.onClickListener() {
                        @Override
                        public void updateDeviceName() {
                            if (mRDevice == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ChangeDeviceNameActivity.class);
                            intent.putExtra("device", mRDevice);
                            intent.putExtra("deviceName", mRDevice.getDeviceName());
                            intent.putExtra("deviceId", mRDevice.getDeviceId());
                            intent.putExtra("deviceNum", mRDevice.getDeviceNum());
                            startActivityForResult(intent, Utils.getResultCode());
                        }

                        @Override
                        public void goToCloudVideo() {
                            Intent intent = new Intent();
                            // Stand type 2 opens the cascade recording screen; every other type
                            // opens the cloud recording screen.
                            if (mRDevice != null && mRDevice.getDeviceStandType() == 2) {
                                intent.setClass(getContext(), CasCadeRecordVideoActivity.class);
                            } else {
                                intent.setClass(getContext(), CloudRecordVideoActivity.class);
                            }
                            intent.putExtra("deviceNum", mRDevice.getDeviceNum());
                            intent.putExtra("deviceName", mRDevice.getDeviceName());
                            intent.putExtra("deviceId", mRDevice.getDeviceId());
                            startActivity(intent);

                        }

                        @Override
                        public void deviceCollection() {
                            Log.e(TAG, "deviceCollection: 点击收藏");
                        }


                    }
            );
            // Both dismiss options are off, so neither the back key nor a tap outside closes the
            // menu.
            boolean dismissOnBackPressed = false;
            boolean dismissOnTouchOutside = false;
            XPopup.Builder builder = new XPopup.Builder(getContext()).dismissOnBackPressed(dismissOnBackPressed).dismissOnTouchOutside(dismissOnTouchOutside);
            BottomPopupView bottomPopupView = (BottomPopupView) builder.asCustom(pressPopup);
            bottomPopupView.show();
        }
        // Returns true for every row, so the long press is always consumed, even on district and
        // NVR rows.
        return true;
    }
}
