/*
 * Shows each collection group as a titled section holding its own three-column grid of saved
 * devices. On every bind, the group's members are queried from greenDAO by grouping id, optionally
 * narrowed by device name, and handed to a new CollectionNodeAdapter. A tap decodes the member's
 * stored device JSON and opens VideoPlayActivity with it. A long press asks for confirmation, then
 * deletes the database row and its background image file and removes the cell. Search text affects
 * only rows bound after setSearchStr.
 */
package com.welravia.global.video.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.activity.VideoPlayActivity;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.db.CollectionEntity;
import com.welravia.global.video.db.GroupingEntity;
import com.welravia.global.video.greendao.gen.GroupingEntityDao;
import com.welravia.global.video.utils.GsonUtil;
import com.welravia.global.video.utils.TempMultiUtils;
import com.welravia.global.video.utils.ToastManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionEntity, BaseViewHolder>{
    public CollectionAdapter(int layoutResId, @Nullable List<CollectionEntity> data) {
        super(layoutResId, data);
    }

    /**
     * An empty string means no filtering.
     */
    private String searchStr ="";

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity item) {
        TextView tv = helper.getView(R.id.tv_group_name);
        tv.setText(item.getGroupingName());
        // The click listeners below read and shrink this same list, which is also the one handed
        // to the child adapter, so a removal shows in the grid after the notify.
        final List<GroupingEntity> groupingEntities = new ArrayList<>();
        RecyclerView rvCollect = helper.getView(R.id.rv_collecetion);
         // The database is queried on every bind, including rebinds while scrolling.
         List<GroupingEntity>  list = MyApplication.getContext().getDaoSession().getGroupingEntityDao().queryBuilder().where(GroupingEntityDao.Properties.GroupingId.eq(item.getId())).list();
        Log.e(TAG, "convert: "+list.size() );
        groupingEntities.clear();
        if (!TextUtils.isEmpty(searchStr)) {
            // 按设备名称筛选
            groupingEntities.addAll(onFindKeyWord(searchStr,list));
        } else {
            groupingEntities.addAll(list);
        }
        // A new layout manager and child adapter replace whatever the recycled row view held
        // before.
        rvCollect.setLayoutManager(new GridLayoutManager(rvCollect.getContext(), 3));
        CollectionNodeAdapter mAdapter = new CollectionNodeAdapter(R.layout.layout_item_historical, groupingEntities);
        rvCollect.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rvCollect);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("TAG", "onItemChildClick: position");
                // Clears the data held in TempMultiUtils before opening playback of a single
                // device.
                TempMultiUtils.setHorizontalNodesList(null);
                TempMultiUtils.setData(null);
                GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = GsonUtil.getBean(groupingEntities.get(position).getMDevice(), GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class);
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("device",device);
                ActivityUtils.startActivity(intent);

            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                new XPopup.Builder(mContext)
                        .asConfirm("", "是否删除该收藏", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The entity is read for the database delete and its image path
                                // before it is dropped from the list. Removing it first would
                                // delete the next cell's data instead.
                                MyApplication.getContext().getDaoSession().getGroupingEntityDao().delete(groupingEntities.get(position));
                                FileUtils.deleteFile(groupingEntities.get(position).getImgBackground());
                                groupingEntities.remove(position);
                                // Rebinding all cells brings later cells back in line with the
                                // shortened list, so their click positions stay correct.
                                mAdapter.notifyDataSetChanged();
                                ToastManager.show("删除成功");
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }

                ).show();

                // Returning true consumes the long press, so it is not also handled as a plain
                // click.
                return true;
            }
        });

    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }


    /**
     * Does a case-sensitive substring match on the device name decoded from each entity's JSON.
     * For example, "Gate" matches "Front Gate" but not "front gate". Matches keep their database
     * order.
     */
    private List<GroupingEntity> onFindKeyWord(String searchStr,List<GroupingEntity> list) {
        List<GroupingEntity> result = new ArrayList<>();
        for (GroupingEntity node : list) {
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean = GsonUtil.getBean(node.getMDevice(), GetDistricDeviceTreeBean.DataBean.IpcNodesBean.class);
            int pos = ipcNodesBean.getDeviceName().indexOf(searchStr);
            if (pos != -1) {
                result.add(node);
            }
        }
        return result;
    }
}
