/*
 * A bottom sheet for a long-pressed device node that offers rename, cloud video viewing and a
 * favourite toggle. The constructor looks up the device's grouping row and the user's collection
 * groups for the current province, and onCreate reads that grouping row to pick the favourite
 * icon. A favourite click deletes the grouping row if there is one. Otherwise it adds the device
 * to a new default group when the user has no groups, or opens a CollectionPopup to pick a group.
 * Rename and cloud video close the sheet before calling the registered listener, while the
 * favourite tab calls it at once.
 */
package com.welravia.global.video.view.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.welravia.global.video.R;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.bean.GetDistricDeviceTreeBean;
import com.welravia.global.video.db.CollectionEntity;
import com.welravia.global.video.db.GroupingEntity;
import com.welravia.global.video.greendao.gen.CollectionEntityDao;
import com.welravia.global.video.greendao.gen.GroupingEntityDao;
import com.welravia.global.video.utils.GsonUtil;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.widget.TabItem;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;

public class LongPressPopup extends BottomPopupView implements View.OnClickListener {
    TabItem tiChangeName;
    TabItem tiCloudVideo;
    TabItem tiCollection;
    Button btnCancel;
    private Context mContext;
    private Object data;
    /**
     * Device taken from the constructor's data; it is serialized with GsonUtil into any grouping
     * row that gets inserted.
     */
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean mRDevice;
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean mDevice;
    /**
     * A non-null value means the device is currently favourited: it is the row deleted on
     * un-favourite, and it is replaced whenever a group is added.
     */
    private GroupingEntity groupingEntity = null;
    /**
     * Loaded in the constructor and reloaded before each add, so a default group created during a
     * click is seen by later clicks on the same popup.
     */
    private List<CollectionEntity> collectionEntities = null;

    /**
     * Data is used only when it is an IpcNodesBean; any other object leaves groupingEntity null,
     * so the favourite tab starts in the not-favourited state.
     */
    public LongPressPopup(Context context, Object data) {
        super(context);
        this.mContext = context;
        this.data = data;
        if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            mRDevice = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data;
            // The lookup uses unique(), which expects at most one grouping row per device id in
            // the user's groups; more than one makes the query throw.
            groupingEntity = MyApplication.getContext().getGroupingEntityDao()
                    .queryBuilder()
                    .where(GroupingEntityDao.Properties.MDeviceId.eq(mRDevice.getDeviceId()), Utils.ownGroupings())
                    .unique();
        } else if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            mDevice = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) data;
            groupingEntity = MyApplication.getContext().getGroupingEntityDao()
                    .queryBuilder()
                    .where(GroupingEntityDao.Properties.MDeviceId.eq(mDevice.getDeviceId()), Utils.ownGroupings())
                    .unique();
        }

        // Groups are filtered by both user name and province, and the click handler repeats the
        // same filter, so both lists agree.
        collectionEntities = MyApplication.getContext().getCollectionEntityDao()
                .queryBuilder()
                .where(CollectionEntityDao.Properties.MUserInfo.eq(Utils.getUserName()))
                .where(CollectionEntityDao.Properties.Province.eq(Utils.getProviceName()))
                .list();


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_long_press;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        tiChangeName = findViewById(R.id.ti_change_name);
        tiCloudVideo = findViewById(R.id.ti_cloud_video);
        tiCollection = findViewById(R.id.ti_collection);
        btnCancel = findViewById(R.id.btn_cancel);

        tiChangeName.setIv_tab_img(R.drawable.icon_rename);
        tiChangeName.setTv_tab_name("重命名");
        tiCloudVideo.setIv_tab_img(R.drawable.icon_video);
        tiCloudVideo.setTv_tab_name("云录像查看");
        if (groupingEntity != null) {
            tiCollection.setIv_tab_img(R.drawable.icon_collect_select);
        } else {
            tiCollection.setIv_tab_img(R.drawable.icon_sc);
        }

        // The label is the same in both states; only the icon tells favourited from not.
        tiCollection.setTv_tab_name("点击收藏");

        tiChangeName.setOnClickListener(this);
        tiCloudVideo.setOnClickListener(this);
        tiCollection.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ti_change_name:
                // The listener runs in the dismiss callback, so the host acts only after this
                // sheet has finished closing.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (onClickListener != null) {
                            Log.e("TAG", "onClick: =ti_change_name");
                            onClickListener.updateDeviceName();
                        }
                    }
                });

                break;
            case R.id.ti_cloud_video:
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (onClickListener != null) {

                            Log.e("TAG", "onClick: =ti_cloud_video");
                            onClickListener.goToCloudVideo();
                        }
                    }
                });

                break;
            case R.id.ti_collection:
                //已收藏状态下收藏-取消收藏 没有收藏-点击弹出分组框

                if (groupingEntity != null) {
                    //取消收藏
                    Log.e("取消收藏", "onClick: 1111");
                    // Removing the stored row and clearing the field makes the next click on this
                    // sheet take the add path.
                    ToastManager.show("取消收藏");
                    tiCollection.setIv_tab_img(R.drawable.icon_sc);
                    MyApplication.getContext().getGroupingEntityDao().delete(groupingEntity);
                    groupingEntity = null;


                } else {
                    //添加到分组

                    tiCollection.setIv_tab_img(R.drawable.icon_collect_select);
                    //没有任何分组时 添加至默认收藏
                    collectionEntities = MyApplication.getContext().getCollectionEntityDao()
                            .queryBuilder()
                            .where(CollectionEntityDao.Properties.MUserInfo.eq(Utils.getUserName()))
                            .where(CollectionEntityDao.Properties.Province.eq(Utils.getProviceName()))
                            .list();
                    // An empty list means the user has no group in this province, so a default
                    // group is created and then read back by name, user and province to get its
                    // generated id.
                    if (collectionEntities.size() == 0) {
                        ToastManager.show("已添加至默认收藏");
                        MyApplication.getContext().getCollectionEntityDao().insertOrReplace(new CollectionEntity(null, "默认收藏", Utils.getUserName(), Utils.getProviceName(),System.currentTimeMillis()));
                        // unique() throws if more than one default group exists for this user and
                        // province, and returns null if none matches, which skips the insert
                        // below.
                        CollectionEntity entity = MyApplication.getContext().getCollectionEntityDao().queryBuilder()
                                .where(CollectionEntityDao.Properties.GroupingName.eq("默认收藏"))
                                .where(CollectionEntityDao.Properties.MUserInfo.eq(Utils.getUserName()))
                                .where(CollectionEntityDao.Properties.Province.eq(Utils.getProviceName()))
                                .unique();
                        if (entity != null) {
                            if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                                //这个设备已经收藏过了 则放入groupingEntity 下次取消收藏的时候 直接判空 删除
                                groupingEntity = new GroupingEntity(null, GsonUtil.getString(mRDevice), Long.valueOf(mRDevice.getDeviceId()), entity.getId().intValue(), System.currentTimeMillis(),null);
                                MyApplication.getContext().getGroupingEntityDao().insert(groupingEntity);
                            } else if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                                groupingEntity = new GroupingEntity(null, GsonUtil.getString(mDevice), Long.valueOf(mDevice.getDeviceId()), entity.getId().intValue(), System.currentTimeMillis(),null);
                                MyApplication.getContext().getGroupingEntityDao().
                                        insert(new GroupingEntity(null, GsonUtil.getString(mDevice), Long.valueOf(mDevice.getDeviceId()), entity.getId().intValue(), System.currentTimeMillis(),null));
                            }
                        }

                    } else {

                        // With at least one group present, the user picks one, and the chosen
                        // group's id arrives as mType.
                        CollectionPopup popup = new CollectionPopup(mContext, collectionEntities);
                        popup.setOnPopuClickListener(new CollectionPopup.OnPopuClickListener() {
                            @Override
                            public void OnCollectionClick(long mType) {
                                if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                                    //这个设备已经收藏过了 则放入groupingEntity 下次取消收藏的时候 直接判空 删除
                                    groupingEntity = new GroupingEntity(null, GsonUtil.getString(mRDevice), Long.valueOf(mRDevice.getDeviceId()), (int) mType, System.currentTimeMillis(),null);
                                    MyApplication.getContext().getGroupingEntityDao().insert(groupingEntity);
                                } else if (data instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                                    groupingEntity = new GroupingEntity(null, GsonUtil.getString(mDevice), Long.valueOf(mDevice.getDeviceId()), (int) mType, System.currentTimeMillis(),null);
                                    MyApplication.getContext().getGroupingEntityDao().
                                            insert(groupingEntity);

                                }
                                ToastManager.show("已添加至收藏");
                                // After a group is chosen, this long-press sheet closes too.
                                dismiss();
                            }

                            @Override
                            public void OnCollectionCloseClick() {
                                // The close path inserts nothing; it only undoes the icon change
                                // made before the picker opened and keeps groupingEntity null.
                                ToastManager.show("取消收藏");
                                tiCollection.setIv_tab_img(R.drawable.icon_sc);
                                groupingEntity = null;
                            }
                        });
                        // The picker is anchored above the favourite tab and ignores outside
                        // touches and the back key, so it ends only through a choice or its close
                        // callback.
                        new XPopup.Builder(getContext())
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .atView(tiCollection)
                                .popupPosition(PopupPosition.Top)
                                .asCustom(popup)
                                .show();

                    }

                }
                // This runs on every favourite click, for both add and remove, and before the user
                // has chosen anything in the group picker.
                if (onClickListener != null) {
                    Log.e("TAG", "onClick: =ti_collection");
                    onClickListener.deviceCollection();
                }


                break;


            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Callbacks for the three tab actions; every call site checks for null first, so leaving the
     * listener unset just skips them.
     */
    public interface onClickListener {
        void updateDeviceName();

        void goToCloudVideo();

        void deviceCollection();
    }

    private onClickListener onClickListener;

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
