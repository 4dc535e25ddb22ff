/*
 * Shows the platform entries passed in the fragment arguments as a list and reports the one the
 * user taps. initView reads the "city", "pac" and "platform" arguments, trims the city name, and
 * builds a PlatformAdapter over the platform's result list. onItemClick then marks the tapped row
 * in the adapter and hands that row's ResultBean to onDismissListener. The arguments must be set
 * before the view is created, because initView reads them directly. A separate location routine
 * sets up a LocationClient that requests bd09ll coordinates with address details.
 */
package com.welravia.global.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.PlatformAdapter;
import com.welravia.global.video.bean.PlatformBean;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mListView;
    private PlatformAdapter mCityAdapter;
    private String city;
    private int province;
    /**
     * Starts empty but is replaced in initView by the platform's result list, which the adapter
     * also shows, so row positions and list indexes match.
     */
    private List<PlatformBean.ResultBean> resultBeans = new ArrayList<>();
    private PlatformBean platformBean;

    ///定位
    private LocationClient mLocationClient;


    /**
     * May stay null; taps then only move the check mark in the adapter.
     */
    private onDismissListener onDismissListener;

    public void setOnDismissListener(CityFragment.onDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_platform_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * Needs a PlatformBean stored under "platform" in the arguments, since its getResult() becomes
     * the shown list.
     */
    public void initView(View view) {
        //获取定位的城市
        city = getArguments().getString("city");
        province = getArguments().getInt("pac");
        //获取平台的信息
        platformBean = (PlatformBean) getArguments().getSerializable("platform");
        resultBeans = platformBean.getResult();


        // Only a non-empty city is logged and trimmed; null or "" is left as is.
        if (!TextUtils.isEmpty(city)) {
            Log.e("city", "initView: " + city);
            // Removes a trailing "市"; for example "福州市" becomes "福州".
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
        }

        mListView = (RecyclerView) view.findViewById(R.id.plat_listview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mListView.setLayoutManager(manager);

        // Same list instance as resultBeans, so a tapped position indexes straight into
        // resultBeans below.
        mCityAdapter = new PlatformAdapter(R.layout.plat_item, resultBeans);
        mListView.setAdapter(mCityAdapter);
        mCityAdapter.setOnItemClickListener(this);


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // With no rows there is nothing to mark or send, so the tap is ignored.
        if (resultBeans.size()==0){
            return;
        }

        // Any exception here, such as a position past the list end, is logged and swallowed so a
        // tap cannot crash the fragment.
        try {
            Log.e("TAG", "onItemClick: " + position);
            // The row is marked before the listener runs, so the check mark moves even when no
            // listener is set.
            mCityAdapter.setCheckPos(position);
            if (onDismissListener != null) {
                onDismissListener.dismissFragment(resultBeans.get(position));
            }
        } catch (Exception e) {
            Log.e("TAG", "onItemClick: " + e.getMessage());
            e.printStackTrace();
        }

    }


    ///////////////////////////////////////////////////定位//////////////////////////////////////////////////////////////////
    private void initLocation() {

        // Options are applied and the listener registered before start(), so the first location
        // result already uses bd09ll coordinates with address details.
        mLocationClient = new LocationClient(getActivity());
        //设置定位的相关配置
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        //是否需要地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        //注册定位的监听
        mLocationClient.registerLocationListener(new MyBDAbstractLocationListener());
        //开启定位
        mLocationClient.start();

    }

    /**
     * 监听定位回调
     */
    class MyBDAbstractLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implemented by the host to receive the ResultBean that onItemClick picks for the tapped
     * position.
     */
    public interface onDismissListener {
        void dismissFragment(PlatformBean.ResultBean resultBean);
    }
}
