/*
 * Binds a list of user account entries to popup rows through the quick adapter base class, showing
 * each entry's account string in the row's name text view.
 */
package com.welravia.global.video.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.UserListBean;

import java.util.List;

public class AccountPopupAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {

    public AccountPopupAdapter(int layoutResId, List<UserListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper,UserListBean item) {
        TextView item_name = helper.getView(R.id.tv_popup_collect_name);
        // Rows are recycled, so the text has to be set again on every bind.
        item_name.setText(item.getmAccount());
    }
}
