/*
 * Shows a list of accounts in a popup attached to another view and reports which account the user
 * picked. The constructor stores the list, and onCreate builds the RecyclerView and adapter over
 * it. A row click first dismisses the popup. It then passes that row's account string to the
 * listener set through setOnPopuClickListener, if one is set.
 */
package com.welravia.global.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.AccountPopupAdapter;
import com.welravia.global.video.adapter.XLinearLayoutManager;
import com.welravia.global.video.bean.UserListBean;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class AccountPop extends AttachPopupView {

    private RecyclerView recyclerView;
    private AccountPopupAdapter accountPopupAdapter;
    /**
     * Held as given and handed to the adapter; click handling reads from this same list by row
     * index.
     */
    private List<UserListBean> userListBeans = null;

    /**
     * 给collection的点击回调用的
     */
    public interface OnPopuClickListener {
        void OnCollectionClick(String currentAccount);
    }

    private OnPopuClickListener onClickListener;

    public void setOnPopuClickListener(OnPopuClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public AccountPop(Context context, List<UserListBean> userListBeans) {
        super(context);
        this.userListBeans = userListBeans;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_account;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_collcetions);
        initRecyclerView();
    }

    private void initRecyclerView() {
        XLinearLayoutManager XLinearLayoutManager= new XLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(XLinearLayoutManager);
        accountPopupAdapter = new AccountPopupAdapter(R.layout.layout_account_popup_item, userListBeans);
        recyclerView.setAdapter(accountPopupAdapter);
        accountPopupAdapter.bindToRecyclerView(recyclerView);
        //设置点击监听事件
        accountPopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The listener runs in the Runnable given to dismissWith, so it fires only after
                // the popup has closed; by then the list must still hold an entry at the clicked
                // position.
                AccountPop.this.dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (onClickListener != null){
                            onClickListener.OnCollectionClick(userListBeans.get(position).getmAccount());
                        }
                    }
                });
            }
        });
    }
}
