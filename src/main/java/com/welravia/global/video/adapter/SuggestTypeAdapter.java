/*
 * Lists suggestion entries from one mixed Object list that can hold top-level DataBean items and
 * nested TypeListBean items, showing each item's name in the same text view.
 */
package com.welravia.global.video.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.SuggestBean;

import java.util.ArrayList;
import java.util.List;

public class SuggestTypeAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private boolean isEdit = true;
    private boolean isAllCheck = false;
    private List<String> SelectedList;

    public SuggestTypeAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
        this.SelectedList = new ArrayList<>();
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TextView tv_name = helper.getView(R.id.tv_item_name);
        // Each bean type is checked explicitly because the list holds plain Objects. An item of
        // any other type leaves the recycled text view showing whatever it last held.
        if (item instanceof SuggestBean.DataBean) {
            tv_name.setText(((SuggestBean.DataBean) item).getName());
        } else if (item instanceof SuggestBean.DataBean.TypeListBean) {
            tv_name.setText(((SuggestBean.DataBean.TypeListBean) item).getName());
        }
    }

}
