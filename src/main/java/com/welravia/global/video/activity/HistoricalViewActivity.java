/*
 * Watch history (HomeFragment "历史观看"). Lists the devices the logged-in user played lately on
 * the current platform, newest first, from the HistoricalEntity rows that VideoPlayActivity and
 * MultiPlayerActivity write after the first frame. A tap plays the device again. The list is read
 * again on every onResume, so a device played from here moves to the top on return.
 */
package com.welravia.global.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.HistoricalNodeAdapter;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.db.HistoricalEntity;
import com.welravia.global.video.greendao.gen.HistoricalEntityDao;
import com.welravia.global.video.utils.GsonUtil;
import com.welravia.global.video.utils.TempMultiUtils;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.TitleBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.welmerio.mvpframework.view.BaseMvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史观看
 */
@CreatePresenter(BaseMvpPresenter.class)
public class HistoricalViewActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView, BaseQuickAdapter.OnItemClickListener {
    TitleBar titleBar;
    RecyclerView rvHistorical;
    /**
     * The adapter holds this list by reference, so it is refilled in place.
     */
    private List<HistoricalEntity> historicalEntities = new ArrayList<>();
    private HistoricalNodeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_view);
        titleBar = findViewById(R.id.title_bar);
        rvHistorical = findViewById(R.id.rv_historical);
        titleBar.setCenterText("历史观看").setOnLeftClickListener(this::finish);
        rvHistorical.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new HistoricalNodeAdapter(R.layout.layout_item_historical, historicalEntities);
        rvHistorical.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Same filter the players write with: this user and this platform (province) only.
        List<HistoricalEntity> entities = MyApplication.getContext().getDaoSession().getHistoricalEntityDao().queryBuilder()
                .where(HistoricalEntityDao.Properties.MUserInfo.eq(Utils.getUserName()))
                .where(HistoricalEntityDao.Properties.Province.eq(Utils.getProviceName()))
                .orderDesc(HistoricalEntityDao.Properties.Times)
                .list();
        historicalEntities.clear();
        historicalEntities.addAll(entities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A device from the history has no tree position, so the multi-view state is cleared as
        // for a favourite.
        TempMultiUtils.setHorizontalNodesList(null);
        TempMultiUtils.setData(null);
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = GsonUtil.getBean(historicalEntities.get(position).getMDevice(), GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class);
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("device", device);
        startActivity(intent);
    }
}
