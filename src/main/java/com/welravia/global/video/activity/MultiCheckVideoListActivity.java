/*
 * Lets the user walk a device tree of districts, NVRs and cameras and tick up to four online
 * cameras for multi-channel preview, then hands the ticked list back to the caller with result
 * code 102. Every branch compares the stored version with "3.0.14": when versionCompare returns 1,
 * paged requests fill the flat list `data` in the order districts, NVRs, cameras for
 * DistrictNodesAdapter; otherwise getDistrictsRequest returns a whole tree level that
 * dealDeviceList turns into rows for DistrictNodeAdapter. horizontalNodesList is a breadcrumb
 * stack: drilling in pushes an entry holding the name, id, counts, scroll offset and a snapshot of
 * the rows left behind, and remove(position) pops back to an entry. Presenter callbacks drive the
 * pull-to-refresh spinner and the load-more footer, and the shared flag isLoadMode tells each
 * success handler whether to replace rows or append them.
 */
package com.welravia.global.video.activity;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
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
import com.welravia.global.video.bean.BaseBean;
import com.welravia.global.video.bean.DistrictinfoBean;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.bean.HorizontalNodeBeans;
import com.welravia.global.video.bean.IpcInfoMoreBean;
import com.welravia.global.video.bean.NvrInfoBean;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.mvp.presenter.CloudRecordVideoPresenter;
import com.welravia.global.video.mvp.resultView.CloudRecordVideoView;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.MyTaskUtils;
import com.welravia.global.video.utils.TempMultiUtils;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.popup.ListMorePopup;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 多通道视频预览列表
 */

@CreatePresenter(CloudRecordVideoPresenter.class)
public class MultiCheckVideoListActivity
        extends AbstractMvpAppCompatActivity<CloudRecordVideoView, CloudRecordVideoPresenter>
        implements CloudRecordVideoView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rl_toolbar)
    RelativeLayout layoutToolbar;

    /**
     * Tapping this view returns the current selection to the caller and closes the screen.
     */
    @BindView(R.id.ll_captuer_black)
    LinearLayout llCaptuerBlack;

    @BindView(R.id.ll_dev_navigation)
    RelativeLayout llDevNavigation;

    @BindView(R.id.cl_search)
    LinearLayout layoutSearch;

    /**
     * Shows the home icon at the root and the back icon at deeper levels; tapping it pops one
     * level.
     */
    @BindView(R.id.civ_dev_bk_nv)
    ImageView civDevBkNv;

    /**
     * Title of the level being shown.
     */
    @BindView(R.id.tv_dev_city)
    TextView tvDevCity;

    /**
     * Shows "(online/all)" for the level being shown.
     */
    @BindView(R.id.tv_dev_num)
    TextView tvDevNum;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;

    /**
     * Opens a popup that lists every breadcrumb level so the user can jump straight back to any of
     * them.
     */
    @BindView(R.id.iv_dev_more)
    ImageView ivDevMore;

    @BindView(R.id.sr_panel)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Selection handed back to the caller; onItemClick rebuilds it from the adapter's check list
     * after every tap, and that code never lets it grow past four entries.
     */
    private ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> mChecksList = new ArrayList<>();//选中设备列表
    /**
     * Vertical offset summed by the scroll listener, which is attached only in the tree-adapter
     * path; it is stored into the top breadcrumb before a new level is pushed.
     */
    private int scrollY = 0;
    /**
     * Id of the level being shown, 0 for the root; on an NVR level it holds the NVR's device id,
     * because the NVR camera request takes that value as its id.
     */
    private int districtId = 0;//节点ＩＤ
    /**
     * Sent as nodeType when the tree path reloads the current level: 2 after opening an NVR, and
     * reset to 1 on a district tap or when popping back.
     */
    private int nodeType = 1;//节点类型 1-节点 2-Nvr 3-设备
    private String nodeName = "主节点";//节点名称
    private List<HorizontalNodeBeans> horizontalNodesList = new ArrayList();//横向节点列表
    /**
     * Index of the top breadcrumb after the last successful tree load or pop; getDistrictsFailed
     * pops back to it.
     */
    private int nums = 0;
    /**
     * Request code for VideoPlayActivity; onActivityResult reloads the list when that screen
     * returns data.
     */
    private final static int REQUEST_CODE = 101;
    /**
     * Shared by all four paged loaders: true means a page is being appended, so the loading
     * callbacks skip the spinner and the success handlers keep the rows already shown.
     */
    private boolean isLoadMode = false;//是否是加载更多模式(默认为否，新数据)


    /**
     * Page counters are stored into a breadcrumb snapshot when leaving a level and restored by
     * remove, so load-more resumes on the page that level had reached.
     */
    private int current = 1;//当前父节点页码
    private int currentNvr = 1;//当前NVR节点页码
    private int currentNvrIpc = 1;//当前Nvr对应的设备页码
    private int currentIpc = 1;//当前父节点下的设备页码
    private int size = 20;//每页多少条

    private LinearLayoutManager layoutManager;
    private DistrictNodeAdapter mNodeAdapter;//设备树适配器
    private DistrictNodesAdapter mNodesAdapter;//设备树适配器
    /**
     * 0 while an NVR's cameras are shown, 1 for a district level; refresh, load-more and
     * onActivityResult use it to choose the camera endpoint.
     */
    private int nvrIpcOrDistrictIpc = 1;//当前获取列表的模式 0-Nvr节点的关联设备模式 1-主节点的设备模式

    /**
     * Both counts come from the district page response and are only used to build the root
     * breadcrumb.
     */
    private int mCurrentDeviceOnlineCount = 0;//当前节点在线设备数量
    private int mCurrentDeviceCount = 0;//当前节点设备数量
    private MyTaskUtils task;
    /**
     * Rows bound to DistrictNodesAdapter; the adapter was given this list, so every change here is
     * followed by notifyDataSetChanged, and it holds district records, NVR records and camera
     * beans mixed in that order.
     */
    private List<Object> data = new ArrayList<>();
    /**
     * dirData, nvrData and ipcData count what each stage has fetched so far; comparing their sizes
     * with the server total tells a success handler whether that stage has more pages or the next
     * stage should start.
     */
    private List<Object> dirData = new ArrayList<>();
    private List<Object> nvrData = new ArrayList<>();
    private List<Object> nvrIpcData = new ArrayList<>();
    private List<Object> ipcData = new ArrayList<>();
    private List<Object> tempdatas = new ArrayList<>();
    /**
     * Read once when the activity object is built; every branch between the paged path and the
     * tree path compares it with "3.0.14".
     */
    String version = SPUtils.getInstance().getString("version");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multicheck_video_list);
        ButterKnife.bind(this);
        // Pull-to-refresh calls onRefresh, which reloads the root or the current level.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // initState clears mChecksList, so it has to run before the caller's list is copied in
        // below or the incoming selection would be wiped.
        initState();
        // Builds the adapter the version calls for; this runs before districtId is restored, so
        // the paged adapter always gets district id 0 here.
        initDistrictRv();
        // TempMultiUtils may hold a breadcrumb stack and a district id; when it does, the screen
        // resumes at that level instead of loading the root.
        horizontalNodesList.clear();
        if(TempMultiUtils.getHorizontalNodesList()!=null){
            horizontalNodesList.addAll(TempMultiUtils.getHorizontalNodesList());
            districtId = TempMultiUtils.getDistrictId();
        }

        List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> list = new ArrayList<>();
        // The caller must pass the current selection as the parcelable list "checkList"; it is
        // copied rather than kept.
        list.addAll(getIntent().getParcelableArrayListExtra("checkList"));

        Log.e(TAG, "onCreate: "+list.size() );

        for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean b : list){
            mChecksList.add(b);
        }

        Log.e(TAG, "onCreate: "+mChecksList.size());

        // The adapter uses this list to decide which camera rows appear ticked and to enforce the
        // limit of four.
        if (mNodesAdapter != null)
            mNodesAdapter.setCheckList(mChecksList);

        // With no stored breadcrumb the root is loaded from scratch.
        if (horizontalNodesList.size() == 0) {
            //版本号比较
            if(Utils.versionCompare(version,"3.0.14") == 1){
                // Paged path: districtId is still 0 here, so this asks for the root's districts,
                // and the chain then moves on to NVRs and cameras only below the root.
                initDataDistrict(false);
            }else {
                //获取设备树
                Map<String, Integer> params = new HashMap<>(2);
                // Tree path: nodeId 0 with nodeType 1 asks for the root level.
                params.put("nodeId", 0);//父节点住节点为０
                params.put("nodeType", 1);//节点类型 1-节点 2-Nvr 3-设备
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        } else {
            // The header is rebuilt from the top of the restored stack, whose counts were saved
            // when that level was loaded.
            String titleName = horizontalNodesList.get(horizontalNodesList.size() - 1).getName();

            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            tvDevCity.setText(titleName);
            tvDevNum.setText("(" + horizontalNodesList.get(horizontalNodesList.size() - 1).getOnline()
                    + "/" + horizontalNodesList.get(horizontalNodesList.size() - 1).getAllNum() + ")");

            // Cached rows of the restored level. Each camera's tick is cleared and set again only
            // when its deviceId matches one in the incoming list, so ticks left from an earlier
            // selection drop out; with cached cameras 5, 7 and 9 and an incoming list holding only
            // 7, only 7 stays ticked.
            List<Object> tempdatas = TempMultiUtils.getData();

            if (tempdatas != null) {
                for(Object o : tempdatas){
                    if(o instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean){
                        GetDistricDeviceTreeBean.DataBean.IpcNodesBean n1 = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) o;
                        //在已选列表中即为选中
                        n1.setCheck(false);
                        for(GetDistricDeviceTreeBean.DataBean.IpcNodesBean n2 : list){
                            if(n1.getDeviceId() == n2.getDeviceId()){
                                n1.setCheck(true);
                                break;
                            }
                        }
                    }
                }

                // The cached rows replace whatever is shown, and loadMoreEnd stops the footer from
                // asking for further pages of this level.
                data.clear();
                data.addAll(tempdatas);
                if (mNodesAdapter != null) {
                    mNodesAdapter.notifyDataSetChanged();
                    mNodesAdapter.loadMoreEnd();
                }
            }
        }
    }


    /**
     * 初始化界面UI
     */
    private void initState() {

        // Pull-to-refresh stays on at every level.
        swipeRefreshLayout.setEnabled(true);
        Log.e("TAG", "initState: ");
        mChecksList.clear();

    }

    /**
     * 获取主节点目录
     */
    private void initDataDistrict(boolean isLoadMode) {
        // The flag has to be set before the request goes out, because the loading and success
        // callbacks read it. Appending moves to the next page and a fresh load restarts at 1:
        // after two load-mores current is 3, and a refresh sets it back to 1.
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            current++;
        } else {
            current = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", current);
        // districtId picks the level whose child districts are fetched, 0 meaning the root; 20000
        // records are requested per page.
        getMvpPresenter().districtinfoPage(Utils.getHeaderMap(), districtId, params);
    }

    /**
     * 获取NVR节点目录
     */
    private void initDataNvr(boolean isLoadMode) {
        // Same paging rule as initDataDistrict, driven by its own counter currentNvr.
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            currentNvr++;
        } else {
            currentNvr = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", currentNvr);
        getMvpPresenter().districtdeviceNvrPage(Utils.getHeaderMap(), districtId, params);
    }

    /**
     * 获取NVR对应的设备列表
     */
    private void initDataNvrIpc(boolean isLoadMode) {
        // districtId holds the tapped NVR's device id here, because onItemClick sets it before
        // calling this.
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            currentNvrIpc++;
        } else {
            currentNvrIpc = 1;
        }
        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", currentNvrIpc);
        getMvpPresenter().dvrNvrIpcInfo(Utils.getHeaderMap(), districtId, params);
    }

    /**
     * 获取主节点下的设备名称
     */
    private void initDataDistrictIpc(boolean isLoadMode) {
        // Last stage of the district chain; it is also called directly to reload cameras when
        // VideoPlayActivity returns.
        this.isLoadMode = isLoadMode;
        if (isLoadMode) {
            currentIpc++;
        } else {
            currentIpc = 1;
        }

        Map<String, Integer> params = new HashMap<>(2);
        params.put("size", 20000);
        params.put("current", currentIpc);
        getMvpPresenter().districtIpcInfo(Utils.getHeaderMap(), districtId, params);
    }

    /**
     * 初始化设备树目录列表
     */
    private void initDistrictRv() {
        // Paged path: the flat adapter is bound to `data`, load-more and item taps come back to
        // this activity, and setCanCheck(true) makes a camera tap toggle its tick instead of
        // starting playback.
        if(Utils.versionCompare(version,"3.0.14") == 1){
            layoutManager = new LinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            mNodesAdapter = new DistrictNodesAdapter(R.layout.layout_item_district_list, data);
            mNodesAdapter.setOnLoadMoreListener(this, rvList);
            mNodesAdapter.setOnItemClickListener(this);
            // Load-more stays off while the rows do not fill the screen, so a short level does not
            // ask for a page it does not need.
            mNodesAdapter.disableLoadMoreIfNotFullPage();
            mNodesAdapter.setDistrictId(districtId);
            mNodesAdapter.setCanCheck(true);
            rvList.setAdapter(mNodesAdapter);
        }else {
            // Tree path: DistrictNodeAdapter reports taps through its own listener, so navigation
            // is handled in the callbacks below instead of onItemClick.
            layoutManager = new XLinearLayoutManager(this);
            rvList.setLayoutManager(layoutManager);
            mNodeAdapter = new DistrictNodeAdapter(R.layout.layout_item_district_list);
            mNodeAdapter.notifyItemInserted(0);
            mNodeAdapter.setCanCheck(true);
            rvList.setAdapter(mNodeAdapter);

            //设备子节点点击监听
            mNodeAdapter.setOnDistrictAdapterItemClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemClickListener() {

                /**
                 * 设备树节点点击回调
                 * @param dataBean 设备树所有列表数据
                 * @param nvrNode NVR设备Bean
                 * @param position 列表索引
                 */
                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean dataBean,
                                          GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNode, int position) {
                    // Taps are dropped while the spinner shows, so a new level is never requested
                    // on top of one still loading.
                    if (swipeRefreshLayout.isRefreshing()) return;

                    // From here on districtId holds the NVR's device id, which is sent as nodeId
                    // together with nodeType 2.
                    districtId = nvrNode.getDeviceId();

                    nodeType = 2;
                    String titleName = nvrNode.getDeviceName();

                    //保存本级的滚动距离
                    if (horizontalNodesList.size() - 1 >= 0) {
                        HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                        horizontalNodeBeans.setScrollY(scrollY);

                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
                    }
                    //添加下级节点
                    HorizontalNodeBeans beans = new HorizontalNodeBeans();
                    beans.setName(titleName);
                    tvDevCity.setText(titleName);
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);

                    // The new entry starts with the tree data of the tap; getDistrictsSuccess
                    // replaces it with the response for this level and fills in the counts.
                    beans.setdNodesList(dataBean);
                    beans.setDistrictId(districtId);

                    LogManager.e("存 districtId = " + districtId);

                    beans.setNvrDeviceList(true);
                    horizontalNodesList.add(beans);
                    //节点下的设备树
                    Map<String, Integer> params = new HashMap<>(2);
                    params.put("nodeId", districtId);
                    params.put("nodeType", 2);//节点类型 1-节点 2-Nvr 3-设备
                    // The reply arrives in getDistrictsSuccess or getDistrictsFailed; on failure
                    // the entry just pushed is popped again.
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
                }


                /**
                 * 设备树节点点击回调
                 * @param dataBean 设备树所有列表数据
                 * @param districtNode 节点设备Bean
                 * @param position 列表索引
                 */
                @Override
                public void nodeItemClick(GetDistricDeviceTreeBean.DataBean dataBean,
                                          GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNode, int position) {
                    if (swipeRefreshLayout.isRefreshing()) return;

                    // A district tap works like the NVR tap above, but keeps nodeType 1 and sends
                    // the district's own id.
                    districtId = districtNode.getDistrictId();//节点ＩＤ

                    nodeType = 1;

                    //保存本级的滚动距离
                    if (horizontalNodesList.size() - 1 >= 0) {
                        HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);

                        horizontalNodeBeans.setScrollY(scrollY);

                        LogManager.e("存 滚动距离 scrollY = " + scrollY);
                        horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
                    }

                    String titleName = districtNode.getDistrictName();
                    tvDevCity.setText(titleName);
                    civDevBkNv.setImageResource(R.drawable.icon_back_nv);

                    HorizontalNodeBeans beans = new HorizontalNodeBeans();
                    beans.setName(titleName);

                    beans.setdNodesList(dataBean);
                    beans.setDistrictId(districtId);

                    LogManager.e("存 districtId = " + districtId);

                    beans.setNvrDeviceList(true);
                    horizontalNodesList.add(beans);

                    //节点下的设备树
                    Map<String, Integer> params = new HashMap<>(2);
                    params.put("nodeId", districtId);//父节点住节点为０
                    params.put("nodeType", 1);//节点类型 1-节点 2-Nvr 3-设备
                    getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
                }

                /**
                 * 设备树节点中的设备列表位置
                 * @param device 设备列表中数据
                 * @param position 列表索引
                 */
                @Override
                public void deviceItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position) {
                    if (swipeRefreshLayout.isRefreshing()) return;
                }

                /**
                 * 更新设备树选中态
                 *
                 * @param bean
                 */
                @Override
                public void updateCheckState(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> bean) {

                }
            });

            //设备长按监听
            mNodeAdapter.setOnDistrictAdapterItemLongClickListener(new DistrictNodeAdapter.OnDistrictAdapterItemLongClickListener() {
                @Override
                public void deviceItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position) {

                }

                @Override
                public void nodeItemLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean, int position) {

                }
            });

            // Only this path tracks scrolling; in the paged path scrollY is never updated.
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                /**
                 * 累加纵向滚动距离
                 * @param recyclerView
                 * @param dx
                 * @param dy
                 */
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Offsets add up with sign: scrolling 300 down then 100 up leaves 200.
                    scrollY += dy;

                }
            });
        }
    }

    /**
     * 返回上一层
     */
    private void remove(int position) {

        // Popping is blocked while a load is showing, which is why getDistrictsFailed stops the
        // spinner before it calls remove.
        if (swipeRefreshLayout.isRefreshing()) return;

        // Every level that can be popped to is a district, since only the top entry can be an NVR:
        // an NVR's contents are cameras, and a camera tap never pushes a level.
        nodeType = 1;

        int size = horizontalNodesList.size();
        // Choosing the level already shown does nothing; with three entries, position 2 returns at
        // once.
        if (position == size - 1) return;

        if (Utils.versionCompare(version,"3.0.14") == 1) {

            // Popping is also blocked while a load-more page is in flight, because its reply would
            // be appended to the restored rows.
            if (mNodesAdapter.isLoading()) return;

            districtId = horizontalNodesList.get(position).getDistrictId();

            // Snapshot that onItemClick stored when the user left this level; if it is null the
            // rows are left as they are and only the header and the stack change.
            List districtNodeBeans = horizontalNodesList.get(position).getdNodeList().getDistrictNode();

            //先获取下级list表
            if (districtNodeBeans != null) {

                // The page counters return to where that level stopped; currentNvrIpc is not part
                // of the snapshot.
                current = horizontalNodesList.get(position).getdNodeList().getCurrent();

                currentNvr = horizontalNodesList.get(position).getdNodeList().getCurrentNvr();

                currentIpc = horizontalNodesList.get(position).getdNodeList().getCurrentIpc();
                Log.e(TAG, "remove: "+districtNodeBeans.size() );
                // The per-type lists are rebuilt from the snapshot so the next success handler
                // compares its totals against what is actually shown.
                data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();

                data.addAll(districtNodeBeans);

                for (Object o : data) {
                    if (o instanceof DistrictinfoBean.DataBean.RecordsBean) {
                        dirData.add(o);
                    } else if (o instanceof NvrInfoBean.DataBean.RecordsBean) {
                        nvrData.add(o);
                    } else if(o instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                        ipcData.add(o);
                    }
                }

                // Refresh and load-more go back to district mode, which matches the reasoning
                // above that any level popped to is a district.
                nvrIpcOrDistrictIpc = 1;

                mNodesAdapter.setDistrictId(districtId);
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.setEnableLoadMore(true);
                mNodesAdapter.loadMoreComplete();
            }

            // The root always shows "主节点", whatever name its entry holds.
            if (position == 0) {
                nodeName = "主节点";
            } else {
                nodeName = horizontalNodesList.get(position).getName();
            }
            civDevBkNv.setImageResource(position == 0 ? R.drawable.icon_home : R.drawable.icon_back_nv);
            tvDevCity.setText(nodeName);
            tvDevNum.setText("(" + horizontalNodesList.get(position).getOnline()
                    + "/" + horizontalNodesList.get(position).getAllNum() + ")");

            // Entries above the target are dropped in one call: with four entries and position 1,
            // entries 2 and 3 go and two remain.
            if (size > position + 1) {
                horizontalNodesList.subList(position + 1, size).clear();
            }

            //取出上级的滚动距离
            rvList.scrollToPosition(0);
            rvList.scrollBy(0,horizontalNodesList.get(position).getScrollY());
            LogManager.e("取: scrollY = " + horizontalNodesList.size());

        } else {

            districtId = horizontalNodesList.get(position).getDistrictId();
            nums = position;

            // Tree path: the stored tree data of that level is rendered again through
            // dealDeviceList.
            GetDistricDeviceTreeBean.DataBean dataBean = horizontalNodesList.get(position).getdNodesList();

            if (dataBean != null) {
                dealDeviceList(dataBean);
            }

            if (position == 0) {
                nodeName = "主节点";
            } else {
                nodeName = horizontalNodesList.get(position).getName();
            }

            civDevBkNv.setImageResource(position == 0 ? R.drawable.icon_home : R.drawable.icon_back_nv);
            tvDevCity.setText(nodeName);
            tvDevNum.setText("(" + horizontalNodesList.get(position).getOnline()
                    + "/" + horizontalNodesList.get(position).getAllNum() + ")");

            if (size > position + 1) {
                horizontalNodesList.subList(position + 1, size).clear();
            }
            //取出上级的滚动距离
            scrollY = 0;
            rvList.scrollBy(0, horizontalNodesList.get(position).getScrollY());
            LogManager.e("取: scrollY = " + horizontalNodesList.get(position).getScrollY());
        }
    }

    private void dealDeviceList(GetDistricDeviceTreeBean.DataBean dataBean) {

        // With no data there is nothing to render and the spinner is left as it is.
        if (dataBean == null) return;


        // Each call makes a new MyTaskUtils, which turns the tree data into rows; onPostExecut
        // gives them to the adapter, scrolls to the top and only then stops the spinner.
        task = new MyTaskUtils(new MyTaskUtils.IcallBack() {
            @Override
            public void onPostExecut(List<Object> result) {
                mNodeAdapter.setDate(result);

                rvList.scrollToPosition(0);

                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        });

        task.execute(dataBean);
    }

    @Override
    public void getDistrictloading() {
        // Tree requests show the spinner even when the load was started by a tap rather than a
        // pull.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void getDistrictsSuccess(GetDistricDeviceTreeBean bean) {

        if (bean == null) return;

        int code = bean.getCode();
        // The code is compared as text, so only a code of 0 counts as success; any other code
        // shows the error text ErrorCodeUtil builds.
        if (TextUtils.equals("0", String.valueOf(code))) {

            //获取设备树
            GetDistricDeviceTreeBean.DataBean dataBean = bean.getData();
            if (dataBean == null) {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                return;
            }

            // Districts and NVRs add their own device counts, while each direct camera counts as
            // one and as online when isOnline is 1. Two districts at 4/10 and 6/6, one NVR at 1/3
            // and two cameras with one online give 12/21.
            int allNum = 0;//所有设备数量
            int online = 0;//在线设备数量

            //获取所有数量
            List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districtNodeBeans = dataBean.getDistrictNode();

            if (districtNodeBeans != null) {
                for (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNodeBean : districtNodeBeans) {
                    allNum += districtNodeBean.getDeviceCount();
                    online += districtNodeBean.getDeviceOnlineCount();
                }
            }

            List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrNodesBeans = dataBean.getNvrNodes();
            if (nvrNodesBeans != null) {
                for (GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNodesBean : nvrNodesBeans) {
                    allNum += nvrNodesBean.getDeviceCount();
                    online += nvrNodesBean.getDeviceOnlineCount();
                }
            }

            List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcNodesBeans = dataBean.getIpcNodes();

            if (ipcNodesBeans != null) {
                allNum += ipcNodesBeans.size();

                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : ipcNodesBeans) {
                    if (ipcNodesBean.getIsOnline() == 1) {
                        online += 1;
                    }
                }
            }

            // At the root, or when no stack exists yet, the stack is reset to a single "所有设备"
            // entry.
            if (districtId == 0 || horizontalNodesList.size() == 0) {
                Log.e(TAG, "getDistrictsSuccess: "+districtId);
                //普通显示模式
                HorizontalNodeBeans beans = new HorizontalNodeBeans();
                beans.setdNodesList(dataBean);
                beans.setDistrictId(0);
                beans.setName("所有设备");//Home默认为所有设备
                beans.setAllNum(allNum);
                beans.setOnline(online);
                horizontalNodesList.clear();
                horizontalNodesList.add(beans);

                civDevBkNv.setImageResource(R.drawable.icon_home);
                tvDevCity.setText("所有设备");
                tvDevNum.setText("(" + online + "/" + allNum + ")");
            }

            // The top entry always takes this response's counts and data, so a level pushed by a
            // tap now owns its real contents; nums remembers its index for failure handling.
            if (horizontalNodesList.size() != 0) {
                HorizontalNodeBeans beans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                Log.e(TAG, "getDistrictsSuccess: "+allNum+" "+online );
                beans.setAllNum(allNum);
                beans.setOnline(online);
                beans.setdNodesList(dataBean);
                horizontalNodesList.set(horizontalNodesList.size() - 1, beans);
                nums = horizontalNodesList.size() - 1;

                tvDevNum.setText("(" + online + "/" + allNum + ")");
            }

            // Rendering happens through the MyTaskUtils callback, which also stops the spinner.
            dealDeviceList(dataBean);

            rvList.scrollToPosition(0);

        }else {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            ToastManager.show(ErrorCodeUtil.ErrorCode(code,bean.getMsg(),SPUtils.getInstance().getString("version")));
        }

    }

    @Override
    public void getDistrictsFailed(String msg) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        // A failed drill-in leaves a pushed entry above the last level that loaded. With nums 1
        // and three entries, remove(1) drops the failed entry and shows level 1 again; when no
        // entry sits above nums nothing is popped.
        if (horizontalNodesList.size() - 1 > nums) {
            remove(nums);
        }
    }

    @Override
    public void updateSuccess(BaseBean data) {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateFailed(String msg) {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void districtinfoPageLoading() {
        // A load-more page has its own footer, so the spinner is shown only for a fresh load.
        if (!isLoadMode && swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void districtinfoPageSuccess(DistrictinfoBean bean) {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        // Success needs a code of 0; anything else shows a toast and marks the footer as failed.
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {

            DistrictinfoBean.DataBean dataBean = bean.getData();

            int total = dataBean.getTotal();

            // A fresh load clears every list, because this is the first stage of the chain for the
            // level.
            if (!isLoadMode) {
                data.clear();
                dirData.clear();
                nvrData.clear();
                ipcData.clear();
            }

            // While fewer districts are held than the server total, the page is appended and
            // loadMoreComplete lets the next scroll ask for another district page. Once the count
            // reaches the total, the records are still appended to `data` and the chain moves on
            // to NVRs. With total 3, a first page of three records gives 0 < 3 and is appended;
            // the next load-more finds 3 >= 3 and starts initDataNvr(false).
            if (dirData.size() < total) {

                dirData.addAll(dataBean.getRecords());

                // At the root the stack is rebuilt as one entry named nodeName, using the totals
                // the server sends with the page.
                if (districtId == 0 || horizontalNodesList.size() == 0) {
                    Log.e(TAG, "getDistrictsSuccess: "+districtId);
                    mCurrentDeviceOnlineCount = dataBean.getCurrentDeviceOnlineCount();
                    mCurrentDeviceCount = dataBean.getCurrentDeviceCount();

                    HorizontalNodeBeans beans = new HorizontalNodeBeans();
                    beans.setDistrictId(0);
                    Log.e(TAG, "districtinfoPageSuccess: "+nodeName+"("+mCurrentDeviceOnlineCount+"/"+mCurrentDeviceCount+")");
                    //普通显示模式
                    beans.setName(nodeName);//主节点
                    beans.setOnline(mCurrentDeviceOnlineCount);
                    beans.setAllNum(mCurrentDeviceCount);
                    horizontalNodesList.clear();
                    horizontalNodesList.add(beans);
                    civDevBkNv.setImageResource(R.drawable.icon_home);
                    tvDevCity.setText(nodeName);
                    tvDevNum.setText("(" + mCurrentDeviceOnlineCount + "/" + mCurrentDeviceCount + ")");

                }

                data.addAll(dataBean.getRecords());
                mNodesAdapter.setDistrictId(districtId);
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {

                data.addAll(dataBean.getRecords());

                mNodesAdapter.notifyDataSetChanged();
                // Below the root the chain continues with NVRs; the root shows districts only, so
                // its footer is closed.
                if (districtId != 0) {
                    //获取NVR节点目录
                    initDataNvr(false);
                } else {
                    mNodesAdapter.loadMoreEnd();
                }
            }

            // Only a fresh load jumps to the top; appended pages keep the scroll position.
            if (!isLoadMode) {
                rvList.scrollToPosition(0);
            }

        } else {
            ToastManager.show("获取关联设备错误");
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            mNodesAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtinfoPageFailed(String msg) {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        mNodesAdapter.loadMoreFail();

        try {
            Logger.getLogger("districtinfoPageFailed").warning(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The toast sits in finally, so it shows whatever the logging call does.
            ToastManager.show("设备节点数据获取失败");
        }
    }

    @Override
    public void districtdeviceNvrPageLoading() {
    }

    @Override
    public void districtdeviceNvrPageSuccess(NvrInfoBean bean) {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {

            NvrInfoBean.DataBean dataBean = bean.getData();

            int total = dataBean.getTotal();

            // A fresh NVR load clears only nvrData, because `data` already holds this level's
            // districts from the first stage.
            if (!isLoadMode) {
                nvrData.clear();
            }

            // Same count-against-total rule as the district stage; once all NVRs are in, cameras
            // are fetched when below the root.
            if (nvrData.size() < total) {

                nvrData.addAll(dataBean.getRecords());

                data.addAll(dataBean.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {
                data.addAll(dataBean.getRecords());

                mNodesAdapter.notifyDataSetChanged();

                if (districtId != 0) {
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
    public void districtdeviceNvrPageFailed(String msg) {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        mNodesAdapter.loadMoreFail();

        try {
            Logger.getLogger("districtdeviceNvrPageFailed", msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            ToastManager.show("NVR节点获取失败");
        }
    }

    @Override
    public void dvrNvrIpcInfoLoading() {
        if (!isLoadMode && swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dvrNvrIpcInfoSuccess(IpcInfoMoreBean bean) {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {

            IpcInfoMoreBean.DataBean dataBean = bean.getData();

            int total = dataBean.getTotal();

            // An NVR level holds only cameras, so a fresh load replaces the whole of `data`.
            if (!isLoadMode) {
                data.clear();

            }

            data.addAll(dataBean.getRecords());

            mNodesAdapter.notifyDataSetChanged();

            // Here the end is found from the rows shown: with total 25, twenty rows keep load-more
            // on and twenty-five close it.
            if (data.size() < total) {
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
            Log.e(TAG, "districtinfoPageSuccess: " + bean.getMsg());
            mNodesAdapter.loadMoreFail();

        }
    }

    @Override
    public void dvrNvrIpcInfoFailed(String msg) {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        mNodesAdapter.loadMoreFail();

        try {
            Logger.getLogger("dvrNvrIpcInfoFailed", msg);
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
    public void districtIpcInfoSuccess(IpcInfoMoreBean bean) {

        // This handler leaves the spinner alone, since it is never shown for this request.
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {

            IpcInfoMoreBean.DataBean dataBean = bean.getData();

            int total = dataBean.getTotal();

            // A fresh camera load clears only ipcData; the districts and NVRs already shown stay
            // in `data`.
            if (!isLoadMode) {
                ipcData.clear();
            }

            // Cameras are the last stage, so when the count reaches the total the footer is closed
            // rather than another stage started.
            if (ipcData.size() < total) {

                ipcData.addAll(dataBean.getRecords());

                data.addAll(dataBean.getRecords());
                mNodesAdapter.notifyDataSetChanged();
                mNodesAdapter.loadMoreComplete();
            } else {
                data.addAll(dataBean.getRecords());

                mNodesAdapter.notifyDataSetChanged();

                mNodesAdapter.loadMoreEnd();

            }

        } else {
            Log.e(TAG, "districtinfoPageSuccess: 请求数据为空   " + bean.getMsg());
            ToastManager.show("请求数据出错");
            mNodesAdapter.loadMoreFail();
        }
    }

    @Override
    public void districtIpcInfoFailed(String msg) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        mNodesAdapter.loadMoreFail();

        try {
            Logger.getLogger("districtIpcInfoFailed", msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ToastManager.show("设备获取失败");
        }
    }

    @OnClick({R.id.ll_captuer_black, R.id.iv_dev_more, R.id.civ_dev_bk_nv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_captuer_black:

                //返回
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("checkList", mChecksList);
                setResult(102, intent);
                finish();
                break;
            case R.id.civ_dev_bk_nv://上一级菜单

                //找到栈中的前一个
                if (horizontalNodesList.size() >= 2) {
                    LogManager.e("取 districtId = " + districtId);
                    remove(horizontalNodesList.size() - 2);
                }

                break;

            case R.id.iv_dev_more://列表菜单

                // The popup lists the breadcrumb levels; picking one sets districtId to that level
                // and pops to it, and picking the current level changes nothing because remove
                // returns early.
                ListMorePopup listMorePopup = new ListMorePopup(this, horizontalNodesList);

                listMorePopup.setOnItemClickListenner(new ListMorePopup.onItemClickListenner() {
                    @Override
                    public void onItemClick(int position) {
                        if (horizontalNodesList.size() == 0) {
                            return;
                        }

                        LogManager.e("取 districtId = " + districtId);

                        remove(position);
                    }
                });

                new XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .asCustom(listMorePopup).show();
                break;
        }
    }

    @Override
    public void onRefresh() {

        // With one entry or none the root is reloaded; the paged path also forces districtId back
        // to 0.
        if (horizontalNodesList.size() == 0 || horizontalNodesList.size() == 1) {
            //版本号比较
            if(Utils.versionCompare(version,"3.0.14") == 1){
                districtId = 0;

                initDataDistrict(false);
            }else {
                //第一次进入或者是初始节点，则用另一种接口获取最外层列表
                Map<String, Integer> params = new HashMap<>(2);
                params.put("nodeId", 0);//父节点住节点为０
                params.put("nodeType", 1);//节点类型 1-节点 2-Nvr 3-设备
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        } else {

            // Deeper levels reload themselves: an NVR level fetches its cameras again, and a
            // district level restarts the district chain, which brings its NVRs and cameras back
            // too.
            if(Utils.versionCompare(version,"3.0.14") == 1){
                //先刷新当前列表
                if (nvrIpcOrDistrictIpc == 0) {
                    //获取NVR对应的设备列表，真实设备树
                    initDataNvrIpc(false);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    //当前为主节点时，走此接口
                    initDataDistrict(false);
                }
            }else {
                // The tree path reloads the current node with the nodeType of the last tap.
                Map<String, Integer> params = new HashMap<>(2);
                params.put("nodeId", districtId);//父节点住节点为０
                params.put("nodeType", nodeType);//节点类型 1-节点 2-Nvr 3-设备
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        // A screen that returns no data triggers no reload.
        if (data == null) return;

        if (requestCode == REQUEST_CODE) {
            // After playback the camera part of the current level is fetched again: the NVR's
            // cameras in mode 0, the district's own cameras in mode 1.
            if(Utils.versionCompare(version,"3.0.14") == 1){
                if (nvrIpcOrDistrictIpc == 0) {
                    //获取NVR对应的设备列表，真实设备树
                    initDataNvrIpc(false);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    //当前为主节点时，走此接口
                    initDataDistrictIpc(false);
                }
            }else {
                Map<String, Integer> params = new HashMap<>(2);
                params.put("nodeId", districtId);//父节点住节点为０
                params.put("nodeType", nodeType);//节点类型 1-节点 2-Nvr 3-设备
                getMvpPresenter().getDistrictsRequest(Utils.getHeaderMap(), params);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // No page is requested while a full load shows the spinner; the tree path has no paging at
        // all.
        if (swipeRefreshLayout.isRefreshing()) return;

        if(Utils.versionCompare(version,"3.0.14") == 1){
            if (data.size() == 0) return;

            // `data` is filled in the order districts, NVRs, cameras, so the type of the last row
            // shows which stage is paging: a trailing NVR record asks for the next NVR page.
            Object ob = data.get(data.size() - 1);
            if (ob instanceof DistrictinfoBean.DataBean.RecordsBean) {
                initDataDistrict(true);
            } else if (ob instanceof NvrInfoBean.DataBean.RecordsBean) {
                initDataNvr(true);
            } else if (ob instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                if (nvrIpcOrDistrictIpc == 0) {
                    //获取NVR对应的设备列表，真实设备树
                    initDataNvrIpc(true);
                } else if (nvrIpcOrDistrictIpc == 1) {
                    //当前为主节点时，走此接口
                    initDataDistrictIpc(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while a fresh load or a load-more page is pending, because both change
        // `data` under the tapped position.
        if (swipeRefreshLayout.isRefreshing()) return;

        if (mNodesAdapter.isLoading()) return;

        if (data.get(position) instanceof DistrictinfoBean.DataBean.RecordsBean) {

            // Before leaving, the rows and page counters are copied into the top breadcrumb. The
            // rows go into a new list because the fresh load below clears `data`; at the root the
            // stack has one entry, so index 0 is the top.
            if (districtId == 0) {

                HorizontalNodeBeans beans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();

                List<Object> listDatas = new ArrayList<>();
                listDatas.addAll(data);

                dataBean.setDistrictNode(listDatas);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);
                beans.setdNodeList(dataBean);
                horizontalNodesList.set(0, beans);
            } else {
                HorizontalNodeBeans beans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();

                List<Object> listDatas = new ArrayList<>();
                listDatas.addAll(data);

                dataBean.setDistrictNode(listDatas);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);
                beans.setdNodeList(dataBean);
                horizontalNodesList.set(horizontalNodesList.size() - 1, beans);
            }

            DistrictinfoBean.DataBean.RecordsBean dataBean = (DistrictinfoBean.DataBean.RecordsBean) data.get(position);

            nodeName = dataBean.getDistrictName();
            districtId = dataBean.getDistrictId();//节点ＩＤ

            // The scroll offset is saved into the entry being left, which is still the top at this
            // point.
            if (horizontalNodesList.size() - 1 >= 0) {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                horizontalNodeBeans.setScrollY(scrollY);

                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }

            String titleName = nodeName;
            HorizontalNodeBeans beans = new HorizontalNodeBeans();
            beans.setName(titleName);
            // The new level's header counts come from the tapped district record.
            beans.setOnline(dataBean.getDeviceOnlineCount());
            beans.setAllNum(dataBean.getDeviceCount());
            beans.setDistrictId(districtId);

            LogManager.e("存 districtId = " + districtId);

            horizontalNodesList.add(beans);

            tvDevCity.setText(titleName);
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            tvDevNum.setText("(" + dataBean.getDeviceOnlineCount() + "/" + dataBean.getDeviceCount() + ")");

            // The fresh load starts the district chain for the new level, and the mode is set to
            // district so later refreshes follow the same chain.
            initDataDistrict(false);

            nvrIpcOrDistrictIpc = 1;

        } else if (data.get(position) instanceof NvrInfoBean.DataBean.RecordsBean) {

            // Same snapshot as for a district tap, so popping back from the NVR restores these
            // rows.
            if (districtId == 0) {
                HorizontalNodeBeans beans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();

                List<Object> listDatas = new ArrayList<>();
                listDatas.addAll(data);

                dataBean.setDistrictNode(listDatas);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);
                beans.setdNodeList(dataBean);
                horizontalNodesList.set(0, beans);
            } else {
                HorizontalNodeBeans beans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                HorizontalNodeBeans.DataBean dataBean = new HorizontalNodeBeans.DataBean();

                List<Object> listDatas = new ArrayList<>();
                listDatas.addAll(data);

                dataBean.setDistrictNode(listDatas);
                dataBean.setCurrent(current);
                dataBean.setCurrentNvr(currentNvr);
                dataBean.setCurrentIpc(currentIpc);
                beans.setdNodeList(dataBean);
                horizontalNodesList.set(horizontalNodesList.size() - 1, beans);
            }

            NvrInfoBean.DataBean.RecordsBean dataBean = (NvrInfoBean.DataBean.RecordsBean) data.get(position);

            nodeName = dataBean.getDeviceName();
            districtId = dataBean.getDeviceId();//节点ＩＤ

            if (horizontalNodesList.size() - 1 >= 0) {
                HorizontalNodeBeans horizontalNodeBeans = horizontalNodesList.get(horizontalNodesList.size() - 1);
                horizontalNodeBeans.setScrollY(scrollY);

                LogManager.e("存 滚动距离 scrollY = " + scrollY);
                horizontalNodesList.set(horizontalNodesList.size() - 1, horizontalNodeBeans);
            }

            String titleName = nodeName;
            HorizontalNodeBeans beans = new HorizontalNodeBeans();
            beans.setName(titleName);
            beans.setDistrictId(districtId);

            LogManager.e("存 districtId = " + districtId);

            beans.setNvrDeviceList(true);
            horizontalNodesList.add(beans);

            tvDevCity.setText(titleName);
            civDevBkNv.setImageResource(R.drawable.icon_back_nv);
            // An NVR record carries no counts here, so the count text is cleared.
            tvDevNum.setText("");

            // NVR mode makes refresh and load-more use the NVR camera endpoint for this level.
            nvrIpcOrDistrictIpc = 0;
            //获取NVR对应的设备列表，真实设备树
            initDataNvrIpc(false);

        } else if (data.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            //设备点击播放 或者多路预览

            GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data.get(position);
            //判断当前是非多通道预览模式
            if (!mNodesAdapter.isCanCheck()) {

                // Outside selection mode a tap opens playback, passing on the user info this
                // activity received.
                UserInfoBean.DataBean userInfoBean = getIntent().getParcelableExtra("userInfo");
                //点击播放
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("device", device);
                intent.putExtra("userInfo", userInfoBean);

                startActivityForResult(intent, REQUEST_CODE);
            } else {
                //是否在此已经被选中
                if (mNodesAdapter.getCheckList().size() > 0) {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean b : mNodesAdapter.getCheckList()) {
                        if (TextUtils.equals(b.getDeviceNum(), device.getDeviceNum())) {
                            device.setCheck(true);
                        }
                    }
                }


                // The tapped row's icon is changed directly instead of redrawing the list.
                ImageView imageView = view.findViewById(R.id.iv_device_check);

                // Below four ticks an online camera toggles and an offline one is refused. At four
                // ticks only removing is allowed: with three ticked, a fourth tap makes four and a
                // fifth new camera only shows the limit message. The offline check applies only
                // below the limit, so a ticked camera can always be unticked at four.
                if (mNodesAdapter.getCheckList().size() < 4) {
                    if (device.getIsOnline() == 0) {
                        ToastManager.show("离线状态，无法操作", Gravity.CENTER);
                        return;
                    }
                    if (!mNodesAdapter.find(device)) {
                        device.setCheck(true);
                        mNodesAdapter.getCheckList().add(device);
                        imageView.setImageResource(R.drawable.ic_login_selected);
                    } else {
                        device.setCheck(false);
                        mNodesAdapter.rmove(device);
                        imageView.setImageResource(R.drawable.ic_login_remember);
                    }
                } else {
                    if (mNodesAdapter.find(device)) {
                        device.setCheck(false);
                        mNodesAdapter.rmove(device);
                        imageView.setImageResource(R.drawable.ic_login_remember);
                    } else {
                        ToastManager.show("一次最多只能添加4台");
                    }
                }

                // mChecksList is rebuilt from the adapter's list after every tap so the result
                // sent back always matches the ticks on screen.
                mChecksList.clear();
                mChecksList.addAll(mNodesAdapter.getCheckList());

            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops one level while two or more exist, restoring the parent's name first;
        // at the root it returns the selection with code 102 like the back button and closes the
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            //返回上一页面

            if (horizontalNodesList.size() >= 2) {
                nodeName = horizontalNodesList.get(horizontalNodesList.size() - 2).getName();

                LogManager.e("取 districtId = " + districtId);
                remove(horizontalNodesList.size() - 2);

            } else {

                Intent intent = new Intent();
                intent.putExtra("checkList", mChecksList);
                setResult(102, intent);
                finish();

            }

            // The key event is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
