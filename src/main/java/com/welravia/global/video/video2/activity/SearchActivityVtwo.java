/*
 * Searches devices by name as the user types and lists the matches; tapping a match opens
 * VideoPlayActivityVtwo for that device. Each text change goes from afterTextChanged to search to
 * a presenter request, and searchSuccess refills the list. The list field is the one given to
 * SearchVtwoAdapter, so search and searchSuccess change it in place and then call
 * notifyDataSetChanged.
 */
package com.welravia.global.video.video2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.annotation.SingleClick;
import com.welravia.global.video.bean.UserInfoBean;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.video2.adapter.SearchVtwoAdapter;
import com.welravia.global.video.video2.bean.DistrictTreeBean;
import com.welravia.global.video.video2.bean.SearchListBean;
import com.welravia.global.video.video2.mvp.presenter.SearchDevicePresenterVtwo;
import com.welravia.global.video.video2.mvp.resultView.SearchDeviceViewVtwo;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(SearchDevicePresenterVtwo.class)
public class SearchActivityVtwo extends
        AbstractMvpAppCompatActivity<SearchDeviceViewVtwo, SearchDevicePresenterVtwo> implements
        SearchDeviceViewVtwo, TextWatcher, BaseQuickAdapter.OnItemClickListener {

    ImageView imageBack;
    EditText etSearch;
    ImageView ivClear;
    RecyclerView rvSearch;

    /**
     * This must stay the same object, since it is the list given to the adapter in initRv; results
     * are written into it with clear and addAll, not by assigning a new list.
     */
    private List<DistrictTreeBean.ResultBean.DeviceListBean> list = new ArrayList<>();
    private SearchVtwoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        etSearch.addTextChangedListener(this);

        initRv();
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSearch.setLayoutManager(layoutManager);
        adapter = new SearchVtwoAdapter(R.layout.layout_item_search, list);
        rvSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns when the list is empty, so a tap after the text was cleared does nothing.
        if (list.size() == 0) {
            return;
        }
        // The "yonghmsg" extra this screen received is read as UserInfoBean.DataBean and passed on
        // under the same key, together with the tapped device as "device".
        UserInfoBean.DataBean yonghmsg = getIntent().getParcelableExtra("yonghmsg");
        DistrictTreeBean.ResultBean.DeviceListBean deviceListBean = list.get(position);
        Intent intent = new Intent(this, VideoPlayActivityVtwo.class);
        intent.putExtra("device", deviceListBean);
        intent.putExtra("yonghmsg", yonghmsg);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        search(s);
    }

    private void search(Editable editable) {
        String text = editable.toString();
        // Stops the presenter's HTTP work before each new query or clear. Example: typing "ab"
        // sends a query for "a", then stops that work and sends "ab".
        getMvpPresenter().interruptHttp();

        // Empty text empties the list without sending a request. The iv_clear button ends up here
        // too, because setText("") triggers afterTextChanged.
        if (TextUtils.isEmpty(text)) {
            list.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("v", "2.1");
        params.put("deviceName", text);


        getMvpPresenter().searchDeviceRequest(Utils.getHeaderMap(), params);
    }

    @Override
    public void searching() {

    }

    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.image_back) {
            finish();
        } else if (view.getId() == R.id.iv_clear) {
            etSearch.setText("");
        }
    }

    /**
     * Null data is ignored, and a null listInfo shows a not-found toast. Results replace the list
     * only when the return code is "1", so any other code leaves the earlier results on screen.
     */
    @Override
    public void searchSuccess(SearchListBean data) {
        if (data == null) {
            return;
        }
        if (data.getListInfo() == null ) {
            ToastManager.show("搜索不到此设备");

            return;
        }
        Log.e(TAG, "searchSuccess: "+data.getListInfo().size() );

        if (TextUtils.equals("1",data.getReturnCode())){
            List<DistrictTreeBean.ResultBean.DeviceListBean> listInfo = data.getListInfo();
            list.clear();

            list.addAll(listInfo);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void searchFailed(String message) {
        // Only logs the failure; the list keeps its earlier results.
        LogManager.e("搜索失败", message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpPresenter().interruptHttp();
        // Hides the soft keyboard as the screen closes.
        KeyboardUtils.hideSoftInput(this);
    }
}
