/*
 * Shows the capture records whose stored date string equals a chosen day in a four-column grid,
 * and lets the user view them, select several and delete them. The MyTask AsyncTask queries the
 * DAO by Dates on a worker thread, sorts the results with the newest file first, and rebuilds
 * urlList1 from the .jpg paths that the image viewer pages through. Its onPostExecute then
 * refills, in place, the list the adapter displays. A long press toggles selection mode on the
 * adapter; in that mode item clicks add entities to delList or remove them, and the delete button
 * removes each selected entity from the database, from list and from disk. Views and click routing
 * are bound by ButterKnife in onCreate.
 */
package com.welravia.global.video.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.CaptureListChildAdapter;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.db.CaptureEntity;
import com.welravia.global.video.greendao.gen.CaptureEntityDao;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.view.SelectTimePopupWindow;
import com.welravia.global.video.view.popup.FullScreenVideoPop;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.welmerio.mvpframework.view.BaseMvpView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

/**
 * The base presenter carries no data work; the activity does all loading itself and registers
 * itself as both adapter click listeners in initRecyclerView.
 */
@CreatePresenter(BaseMvpPresenter.class)
public class CapturePicsActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>>
        implements BaseMvpView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.ll_captuer_black)
    LinearLayout llCaptuerBlack;
    @BindView(R.id.rl_capture_title_bar)
    RelativeLayout rlCaptureTitleBar;
    @BindView(R.id.tv_capture_data)
    TextView tvCaptureData;
    @BindView(R.id.iv_capture_time)
    ImageView ivCaptureTime;
    @BindView(R.id.ll_capture_time)
    RelativeLayout llCaptureTime;
    @BindView(R.id.rv_capture)
    RecyclerView rvCapture;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_del)
    TextView tvDel;


    /**
     * Static, and reassigned on every onCreate from the application's DAO session; MyTask reads it
     * from its worker thread.
     */
    private static CaptureEntityDao captureEntityDao;
    private CaptureListChildAdapter mAdapter;
    /**
     * Set to this in onCreate and used to build the grid's layout manager.
     */
    private static Context mContext;
    /**
     * The adapter is given this exact instance, so it must be cleared and refilled in place, as
     * onPostExecute does; assigning a new list would leave the adapter showing the old one.
     */
    private List<CaptureEntity> list = new ArrayList<>();//然后赋值给已经绑定好的adapter里面
    /**
     * Entities marked for deletion, kept in step with each entity's isCheck flag by onItemClick
     * and the select-all branch of onClick.
     */
    private List<CaptureEntity> delList = new ArrayList<>();//删除列表
    /**
     * Whether long-press selection mode is on; onItemLongClick reads it to choose enter or leave,
     * then flips it.
     */
    private boolean isCheck = false;
    private boolean isAllCheck = false;
    /**
     * Holds only the .jpg paths from the last query, in sorted order, and is passed to the image
     * viewer as its pages.
     */
    public ArrayList<Object> urlList1 = new ArrayList<>();
    public SelectTimePopupWindow popupWindow;
    private LoadingPopupView mLoadingPopup;
    /**
     * Counts the entries whose path lacks .jpg in the last query.
     */
    public int num;
    private MyTask task;
    /**
     * Time of the last back press that did not finish the activity; a second press within 2000 ms
     * closes it.
     */
    private long firstTime = 0;

    /**
     * Day shown, in yyyy-MM-dd form, starting as today; MyTask matches it exactly against
     * ModifyTimeString, so both must use the same format.
     */
    public String Dates = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_pics);
        // Must follow setContentView so the ids resolve; binding also routes the four clickable
        // views to onClick.
        ButterKnife.bind(this);

        mContext = this;
        // Has to be set before initRecyclerView, which starts MyTask and so the DAO query.
        captureEntityDao = MyApplication.getContext().getDaoSession().getCaptureEntityDao();

        initToolBar();
        initRecyclerView();
    }

    /**
     * 标题栏
     */
    private void initToolBar() {

        tvCaptureData.setText(Dates);
    }

    private void initRecyclerView() {
        //初始化布局管理器
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvCapture.setLayoutManager(manager);
        //创建适配器
        mAdapter = new CaptureListChildAdapter(R.layout.layout_item_capture_child, list);
        rvCapture.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rvCapture);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);

        // The loading popup is shown before the query starts, and its dismissal is set for 500 ms
        // later, independent of when MyTask finishes.
        initDataLoading();
        initData();
        //Loading加载框
        if (mLoadingPopup != null) {
            mLoadingPopup.delayDismiss(500);
        }
    }

    /**
     * A new MyTask is made on every call because an AsyncTask instance can only execute once; task
     * keeps the latest one so onDestroy cancels that one.
     */
    private void initData() {
        task = new MyTask();
        task.execute();
    }

    /**
     * Builds and shows a fresh popup on each call, replacing mLoadingPopup, so a later dismissal
     * only affects the newest popup.
     */
    private void initDataLoading() {
        //Loading加载框
        mLoadingPopup = new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                })
                .asLoading("加载中...");
        mLoadingPopup.show();
    }

    /**
     * Receives clicks from the views bound in CapturePicsActivity_ViewBinding and branches on the
     * view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_capture_time:
                popupWindow = new SelectTimePopupWindow(MyApplication.getContext());
                popupWindow.setOnSelectTimeListener(new SelectTimePopupWindow.OnSelectTimeListener() {
                    @Override
                    public void RefreshCloudRecordEvnet(String date1, String date2) {
                        // Only the first date of the picked range is kept; the reload then repeats
                        // the startup sequence of popup, query and delayed dismissal.
                        Dates = date1.substring(0, 10);
                        tvCaptureData.setText(Dates);
                        initDataLoading();
                        initData();
                        //Loading加载框
                        if (mLoadingPopup != null) {
                            mLoadingPopup.delayDismiss(500);
                        }
                    }
                });
                popupWindow.showAtLocation(rlCaptureTitleBar, Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_captuer_black:
                finish();
                break;
            case R.id.tv_all:
                // The label text serves as the state: if it reads the select-all text every entity
                // is checked, otherwise every entity is cleared. An empty list changes nothing.
                if (list.size() != 0) {
                    for (CaptureEntity data : list) {
                        if (tvAll.getText().toString().equals("全选")) {
                            data.setIsCheck(true);
                        } else {
                            data.setIsCheck(false);
                        }
                    }
                    // Selecting all copies every entity into delList and swaps the label;
                    // deselecting empties delList and restores the select-all text.
                    if (tvAll.getText().toString().equals("全选")) {
                        tvAll.setText("全不选");
                        //添加到删除列表
                        delList.clear();
                        delList.addAll(list);
                    } else {
                        tvAll.setText("全选");
                        //清空删除列表
                        delList.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_del:
                // Each selected entity is removed from the database, then from list, then its file
                // is deleted; delList is cleared afterwards so a second press deletes nothing
                // more. Selection mode stays on.
                for (CaptureEntity data : delList) {
                    captureEntityDao.delete(data);
                    list.remove(data);
                    urlList1.remove(data.getFilePath());
                    FileUtils.deleteFile(data.getFilePath());
                }
                delList.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //1.删除操作，添加到删除列
        //2.查看大图
        ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.image_capture);

        // Outside selection mode the viewer is chosen from the path: .mp4 and .avi open a
        // full-screen video popup, and anything else opens the image viewer on urlList1 with the
        // grid position as its start index.
        if (!mAdapter.getCheck()) {

            if (list.get(position).getFilePath().contains(".mp4")) {
                new XPopup.Builder(view.getContext()).
                        asCustom(new FullScreenVideoPop(view.getContext(), list.get(position).getFilePath())).show();
            } else if (list.get(position).getFilePath().contains(".avi")) {
                new XPopup.Builder(view.getContext()).
                        asCustom(new FullScreenVideoPop(view.getContext(), list.get(position).getFilePath())).show();
            } else {
                new XPopup.Builder(view.getContext()).asImageViewer(imageView, urlList1.indexOf(list.get(position).getFilePath()), urlList1, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        // The clicked cell's image stays the source view whatever page the viewer
                        // moves to.
                        popupView.updateSrcView(imageView);
                    }
                }, new ImageLoader())
                        .isShowSaveButton(false)
                        .isShowIndicator(false)
                        .show();
            }
        } else {
            // In selection mode a click toggles the entity's flag and its membership in delList,
            // then redraws only that cell.
            if (!list.get(position).getIsCheck()) {
                list.get(position).setIsCheck(true);
                delList.add(list.get(position));
                mAdapter.notifyItemChanged(position);
            } else {
                list.get(position).setIsCheck(false);
                delList.remove(list.get(position));
                mAdapter.notifyItemChanged(position);
            }
            // The label reflects whether everything is selected; for example, with 3 of 3 items
            // selected it shows the deselect-all text, and the select-all branch of onClick reads
            // this text on its next press.
            if (delList.size() == list.size()) {
                tvAll.setText("全不选");
            } else {
                tvAll.setText("全选");
            }
        }
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        // With nothing loaded, the press is consumed without entering selection mode.
        if (list.size() == 0) return true;

        // Entering selection mode shows the select-all and delete buttons; leaving hides them and
        // discards pending deletions.
        if (!isCheck) {
            mAdapter.setCheck(true);
            tvAll.setVisibility(View.VISIBLE);
            tvDel.setVisibility(View.VISIBLE);
        } else {
            mAdapter.setCheck(false);
            tvAll.setVisibility(View.GONE);
            tvDel.setVisibility(View.GONE);
            delList.clear();
        }
        mAdapter.notifyDataSetChanged();
        isCheck = !isCheck;


        // In both directions every entity's flag is reset and the label returns to select-all, so
        // each selection starts empty.
        for (CaptureEntity captureEntity : list) {
            captureEntity.setIsCheck(false);
        }
        tvAll.setText("全选");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // task is always set by the time onCreate returns; cancel(true) interrupts the latest
        // query, and a cancelled AsyncTask does not deliver onPostExecute.
        task.cancel(true);
        if (mContext == this) {
            mContext = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press always leaves selection mode on the adapter, hides the buttons and
        // clears delList; a second press within 2000 ms finishes the activity. Returning true
        // keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - firstTime < 2000) {
                finish();
            } else {
                //删除按钮状态的改变
                mAdapter.setCheck(false);
                isCheck = false;
                tvAll.setVisibility(View.GONE);
                tvDel.setVisibility(View.GONE);
                delList.clear();
                mAdapter.notifyDataSetChanged();

                firstTime = System.currentTimeMillis();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private class MyTask extends AsyncTask<String, Void, List<CaptureEntity>> {
        private final ArrayList<Object> jpgPaths = new ArrayList<>();

        @Override
        protected List<CaptureEntity> doInBackground(String... params) {
            // Runs on the worker thread and reads Dates at run time, so the query uses the date
            // set just before initData.
            List<CaptureEntity> listCapture = captureEntityDao.queryBuilder().where(CaptureEntityDao.Properties.ModifyTimeString.eq(Dates)).list();
            Log.e("CaptureEntity", "doInBackground: " + listCapture.size());
            for (CaptureEntity entity : listCapture) {
                Log.e("CaptureEntity", "doInBackground: " + entity.getFilePath());
            }
            // Orders newer files first by lastModified; File.lastModified gives 0 for a missing
            // file, so such entries sort toward the end.
            Collections.sort(listCapture, new Comparator<CaptureEntity>() {
                @Override
                public int compare(CaptureEntity o1, CaptureEntity o2) {
                    try {
                        File file1 = new File(o1.getFilePath());
                        File file2 = new File(o2.getFilePath());
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });

            num = 0;
            // Rebuilt from empty on each run; for example, sorted paths a.jpg, b.mp4, c.jpg give
            // urlList1 [a.jpg, c.jpg] and num 1.
            jpgPaths.clear();
            for (int i = 0; i < listCapture.size(); i++) {
                if (listCapture.get(i).getFilePath().contains(".jpg")) {
                    jpgPaths.add(listCapture.get(i).getFilePath());
                } else {
                    num++;
                }

            }

            return listCapture;
        }

        @Override
        protected void onPostExecute(List<CaptureEntity> list) {
            // Runs on the UI thread. The parameter hides the field, so the field is qualified; it
            // is refilled in place for the adapter, and an empty result also shows a toast.
            CapturePicsActivity.this.list.clear();
            CapturePicsActivity.this.list.addAll(list);
            urlList1.clear();
            urlList1.addAll(jpgPaths);
            mAdapter.notifyDataSetChanged();

            if (list.size() == 0) {
                ToastManager.show("当天不存在任何截图或者录像数据");
            }
        }
    }

    /**
     * Image loader for the viewer: it shows a placeholder and then loads at original size, and
     * getImageFile returns the downloaded file or null if the download fails.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            Glide.with(imageView.getContext()).load(uri).apply(new RequestOptions().placeholder(R.drawable.image_loading).override(SIZE_ORIGINAL))
                    .into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // submit().get() blocks the calling thread until Glide has the file.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
