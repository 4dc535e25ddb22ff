/*
 * Lists the current user's saved collection groups for the current province. The user can add a
 * group through a naming dialog, filter the list by typing, or delete a group with a long press.
 * Groups are read from and written to the greenDAO session held by MyApplication.
 * collectionEntities is the one list shared with the adapter, so every insert, removal or reload
 * edits that list and then calls notifyDataSetChanged. onCreate must bind views before it wires
 * the search watcher and builds the list. Deleting a group also removes its GroupingEntity rows
 * and their background image files, and a touch outside a focused EditText hides the keyboard.
 */
package com.welravia.global.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.CollectionAdapter;
import com.welravia.global.video.base.MyApplication;
import com.welravia.global.video.db.CollectionEntity;
import com.welravia.global.video.db.GroupingEntity;
import com.welravia.global.video.greendao.gen.CollectionEntityDao;
import com.welravia.global.video.greendao.gen.GroupingEntityDao;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.dialog.SystemCollectionDialog;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.presenter.BaseMvpPresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.welmerio.mvpframework.view.BaseMvpView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(BaseMvpPresenter.class)
public class CollectionActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView, SwipeRefreshLayout.OnRefreshListener, TextWatcher, BaseQuickAdapter.OnItemLongClickListener {
    EditText etSearch;
    LinearLayout layoutSearch;
    ImageView ivAdd;
    RecyclerView rvCollectionList;
    TextView tvNoCollection;
    LinearLayout llCaptuerBlack;
    RelativeLayout llCollection;
    private Context mContext;
    /**
     * The adapter holds this list by reference, so it is changed in place and never replaced, and
     * the adapter keeps seeing the same data.
     */
    private List<CollectionEntity> collectionEntities = new ArrayList<>();
    private CollectionAdapter mAdapter;
    TextView tvSearchNoData;
    Unbinder unbinder;
    List<GroupingEntity> entities=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused search field visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_collection);
        // Must run before etSearch and the other view fields are used below; the returned Unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        etSearch.addTextChangedListener(this);
        initRecv();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void initRecv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCollectionList.setLayoutManager(layoutManager);
        mAdapter = new CollectionAdapter(R.layout.layout_item_collection, collectionEntities);
        rvCollectionList.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rvCollectionList);
        mAdapter.setOnItemLongClickListener(this);
        // Data is loaded only after mAdapter exists, because initData notifies it.
        initData();
    }

    private void initData() {
        // The query keeps only rows whose MUserInfo equals the logged-in user name and whose
        // Province equals the current province name, so another account or province never shares
        // this list.
        List<CollectionEntity> entities = MyApplication.getContext().getDaoSession().getCollectionEntityDao().queryBuilder().where(CollectionEntityDao.Properties.MUserInfo.eq(Utils.getUserName())).where(CollectionEntityDao.Properties.Province.eq(Utils.getProviceName())).list();
        // On an empty result only the placeholder is shown; collectionEntities is not cleared on
        // this path.
        if (entities.size() == 0) {
            tvNoCollection.setVisibility(View.VISIBLE);
        } else {
            tvNoCollection.setVisibility(View.GONE);
            // Clear followed by addAll replaces the contents without replacing the list object the
            // adapter holds.
            collectionEntities.clear();
            collectionEntities.addAll(entities);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the groups from the database through the same filtered query.
        initData();
    }

    /**
     * The view binding attaches this handler to iv_add and ll_captuer_black; any other id falls
     * through the switch and does nothing.
     */
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                SystemCollectionDialog demo = new SystemCollectionDialog(this);
                demo.setCancel(new SystemCollectionDialog.IOnCancelListener() {
                    @Override
                    public void onCancel(SystemCollectionDialog dialog) {
                        dialog.dismiss();
                    }
                });
                demo.setConfirm(new SystemCollectionDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm(SystemCollectionDialog dialog, String name) {
                        Log.e(TAG, "onConfirm: " + name);
                        // A name of only spaces, for example "   ", trims to empty and is rejected
                        // here with a toast, and the dialog stays open.
                        if (TextUtils.isEmpty(name.trim())) {
                            ToastManager.show("名称不能全是空格");
                            return;
                        }
                        if (!TextUtils.isEmpty(name)) {
                            // The row gets a null id, the trimmed name, the current user and
                            // province and the creation time in milliseconds. The user and
                            // province values make it match initData's filter on the next load.
                            CollectionEntity entity = new CollectionEntity(null, name.trim(), Utils.getUserName(), Utils.getProviceName(), System.currentTimeMillis());
                            //添加到数据库中
                            MyApplication.getContext().getDaoSession().getCollectionEntityDao().insert(entity);
                            // The inserted entity is added straight to the shown list instead of
                            // re-querying, so it appears at the end.
                            collectionEntities.add(entity);
                            mAdapter.notifyDataSetChanged();
                            tvNoCollection.setVisibility(View.GONE);
                            dialog.dismiss();
                        } else {
                            ToastManager.show("没有输入分组名无法进行创建");
                        }
                    }
                });
                demo.show();
                break;
            case R.id.ll_captuer_black:
                Log.e("TAG", "onClicked: ");
                // The back area simply closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit hands the current text to the adapter as its search string, or an empty string
        // when the field is cleared, and then redraws every row. The backing list itself is never
        // filtered here.
        String name = s.toString();
        if (!TextUtils.isEmpty(name)) {
            mAdapter.setSearchStr(name);
        } else {
            mAdapter.setSearchStr("");
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture. The
        // event is always passed on to super so normal touch handling continues.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, event)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls strictly outside
     * its window rectangle. Example: a field at window position (20, 100) sized 300 by 50 spans x
     * 20 to 320 and y 100 to 150. A tap at (10, 120) returns true and a tap at (50, 120) returns
     * false. A tap exactly on an edge counts as outside because the checks are strict.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            ret = !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return ret;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token, for example from a view not attached to a window, skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        new XPopup.Builder(mContext).asConfirm("", "是否删除该收藏组", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                //删除收藏组
                MyApplication.getContext().getCollectionEntityDao().delete(collectionEntities.get(position));
                //删除收藏组对应的项
                for (GroupingEntity entity : MyApplication.getContext().getDaoSession().getGroupingEntityDao().queryBuilder().where(GroupingEntityDao.Properties.GroupingId.eq(collectionEntities.get(position).getId())).list()) {
                    MyApplication.getContext().getDaoSession().getGroupingEntityDao().delete(entity);
                    // Each child's background image file is deleted along with its row.
                    FileUtils.deleteFile(entity.getImgBackground());
                }
                // Removing by position keeps the shown list in step with the deleted row without a
                // new query.
                collectionEntities.remove(position);
                mAdapter.notifyDataSetChanged();
                // Shows the empty placeholder once the last group is gone.
                if (collectionEntities.size() == 0) {
                    tvNoCollection.setVisibility(View.VISIBLE);
                }
                ToastManager.show("删除成功");
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        }).show();
        return true;
    }
}
