/*
 * Feedback categories. Lists every category of SuggestPresenter.getSuggestInfo followed by its
 * types, in one SuggestTypeAdapter list. A tap on a category or a type opens SuggestUpDateActivity
 * with that item as "suggest". mActivity is kept so that SuggestUpDateActivity can close this
 * screen too once the feedback is sent.
 */
package com.welravia.global.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.SuggestTypeAdapter;
import com.welravia.global.video.bean.SuggestBean;
import com.welravia.global.video.bean.SuggestUpdaeBean;
import com.welravia.global.video.mvp.presenter.SuggestPresenter;
import com.welravia.global.video.mvp.resultView.SuggestView;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.view.TitleBar;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈
 */
@CreatePresenter(SuggestPresenter.class)
public class SuggestActivity extends AbstractMvpAppCompatActivity<SuggestView, SuggestPresenter> implements SuggestView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Static, so it refers to the most recently created SuggestActivity until another onCreate
     * replaces it.
     */
    public static SuggestActivity mActivity;
    TitleBar titleBar;
    RecyclerView rvList;
    /**
     * DataBean and TypeListBean items; the adapter holds this list by reference.
     */
    private List<Object> list = new ArrayList<>();
    private SuggestTypeAdapter mAdapter;
    /**
     * A new popup is made on each loading() call, and only the latest one is kept here. The result
     * callbacks check it for null, because a reply can arrive without loading() having run.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_suggest);
        titleBar = findViewById(R.id.title_bar);
        rvList = findViewById(R.id.rv_list);
        titleBar.setCenterText("意见反馈").setOnLeftClickListener(this::finish);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object that requestSuccess clears and refills. Because of
        // that, notifyDataSetChanged is enough to show new rows, and the adapter is never
        // replaced.
        mAdapter = new SuggestTypeAdapter(R.layout.layout_item_suggest_type, list);
        mAdapter.setOnItemClickListener(this);
        rvList.setAdapter(mAdapter);
        // The request is sent only after mAdapter is built and attached, so requestSuccess always
        // finds it set. It passes an empty parameter map.
        getMvpPresenter().getSuggestInfo(new HashMap<>());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, SuggestUpDateActivity.class);
        // The position indexes list directly, because the adapter shows list as it is. Header rows
        // and type rows both open the update screen. Each item must be Serializable, or this cast
        // throws ClassCastException.
        intent.putExtra("suggest", (Serializable) list.get(position));
        startActivity(intent);
    }

    @Override
    public void loading() {
        mLoadingPopup = new XPopup.Builder(this).asLoading("加载中...");
        mLoadingPopup.show();
    }

    @Override
    public void requestSuccess(SuggestBean suggestBean) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // A null reply or null data returns early, so the rows already on screen stay unchanged.
        if (suggestBean == null || suggestBean.getData() == null) {
            return;
        }
        list.clear();
        // Each category is followed by its types, in order. For example, A with types [a1, a2] and
        // B with a null typeList give [A, a1, a2, B].
        for (SuggestBean.DataBean dataBean : suggestBean.getData()) {
            list.add(dataBean);
            if (dataBean.getTypeList() != null) {
                list.addAll(dataBean.getTypeList());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String errorMsg) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        // A fixed message is shown; errorMsg is not displayed.
        ToastManager.show("加载失败请稍后重试~");
    }

    /**
     * The upload callbacks belong to SuggestUpDateActivity.
     */
    @Override
    public void updateLoading() {

    }

    @Override
    public void updateInfoSuccess(SuggestUpdaeBean suggestBean) {

    }

    @Override
    public void updateInfoFailed(String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpPresenter().interruptHttp();
    }
}
