/*
 * Lists saved private networks, each a PrivateBean with a name, IP and port, loaded through SPUtil
 * into a list that PrivateAdapter shows. The adapter's edit and delete callbacks open dialogs that
 * change that list in place, and onUpdateMsg appends to it and saves at once. onPause writes the
 * whole list back, or calls SPUtil.clear when it is empty. Tapping a row marks it checked and
 * passes its bean to the registered onDismissListener.
 */
package com.welravia.global.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.PrivateAdapter;
import com.welravia.global.video.bean.PrivateBean;
import com.welravia.global.video.utils.SPUtil;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.dialog.SystemDelDialog;
import com.welravia.global.video.view.dialog.SystemDialog;

import java.util.ArrayList;
import java.util.List;

public class PrivateFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mListView;
    /**
     * Optional; while it is null, item taps only update the checked position.
     */
    private onDismissListener onDismissListener;

    public void setOnDismissListener(onDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_private_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * Shared with privateAdapter, which is built on it, and every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<PrivateBean> data;
    private PrivateAdapter privateAdapter;

    public void initView(View view) {
        mListView = (RecyclerView) view.findViewById(R.id.listview);
        // Falls back to an empty list when nothing is stored, so data is never null after
        // initView.
        data = SPUtil.getDataList(getContext(), SPUtil.SNAME, PrivateBean.class);
        if (data == null) {
            data = new ArrayList<PrivateBean>();
        }
        Log.e("data","initView: "+data.size());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mListView.setLayoutManager(layoutManager);

        privateAdapter = new PrivateAdapter(R.layout.layout_item_net, data);
        mListView.setAdapter(privateAdapter);
        privateAdapter.setOnItemClickListener(this);

        privateAdapter.setClickChange(new PrivateAdapter.onClickChangeListener() {
            @Override
            public void itemChange(final PrivateBean bean) {
                final SystemDialog dialog = new SystemDialog(getContext());
                dialog.setTitle("编辑专网");
                dialog.setBean(bean);
                // Cancel only dismisses, and the bean keeps its values.
                dialog.setCancel(new SystemDialog.IOnCancelListener() {
                    @Override
                    public void onCancel(SystemDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirm(new SystemDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm(SystemDialog dialog, PrivateBean bean) {


                        String name = dialog.getEdName();
                        String ip = dialog.getEdIp();
                        String port = dialog.getEdPort();


                        // Checks run in this order: name, IP presence, IP format, then port
                        // presence. The first failure toasts and returns with the dialog still
                        // open, and only emptiness is checked for the port.
                        if (TextUtils.isEmpty(name)) {

                            Toast.makeText(getContext(), "专网名字不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(ip)) {

                            Toast.makeText(getContext(), "专网IP不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!Utils.ipCheck(ip)) {

                            Toast.makeText(getContext(), "请输入格式正确的IP地址", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(port)) {

                            Toast.makeText(getContext(), "专网端口不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The bean is changed in place, so the edit reaches storage only at the
                        // next onPause or onUpdateMsg save.
                        bean.setNetName(name);
                        bean.setNetIp(ip);
                        bean.setNetPort(port);
                        Log.d("name", "onConfirm: " + dialog.getEdName());
                        privateAdapter.notifyDataSetChanged();
                        dialog.dismiss();

                    }
                });
                // Touching outside does not dismiss, so the dialog closes only through cancel or a
                // valid confirm.
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();
            }
        });

        privateAdapter.setClickDel(new PrivateAdapter.onClickDelListener() {
            @Override
            public void itemDel(final PrivateBean bean) {
                final SystemDelDialog dialog = new SystemDelDialog(getContext());
                dialog.setTitle("删除专网");
                dialog.setBean(bean);
                dialog.setCancel(new SystemDelDialog.IOnCancelListener() {
                    @Override
                    public void onCancel(SystemDelDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirm(new SystemDelDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm(SystemDelDialog dialog, final PrivateBean bean) {


                        // Removes the first element equal to bean under PrivateBean.equals, and
                        // the list stays the same when none matches. Like an edit, a deletion is
                        // saved only by the next onPause or onUpdateMsg.
                        data.remove(bean);

                        privateAdapter.notifyDataSetChanged();

                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();

        // A null or empty list calls SPUtil.clear rather than saving. Otherwise the whole list is
        // written under SPUtil.SNAME.
        if (data == null || data.size() == 0) {
            SPUtil.clear(getContext());
        } else {
            SPUtil.setDataList(getContext(), SPUtil.SNAME, data);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Taps are ignored while the list is empty.
        if (data.size() == 0) {

            return;
        }

        // Errors such as an out-of-range position are logged and swallowed; when data.get throws,
        // the listener is not called.
        try {
            privateAdapter.setCheckPos(position);
            if (onDismissListener != null) onDismissListener.dismissFragment(data.get(position));

        } catch (Exception e) {
            Log.e("TAG", "onItemClick: " + e.getMessage());
            e.printStackTrace();

        }


    }

    /**
     * Receives the bean of the tapped row.
     */
    public interface onDismissListener {

        void dismissFragment(PrivateBean bean);
    }


    /**
     * Needs initView to have run first, since data and privateAdapter are set there. Unlike edits
     * and deletions, the new bean is saved right away.
     */
    public void onUpdateMsg(PrivateBean bean) {

        Log.e("TAG", "onUpdateMsg: " + bean.getNetName());
        data.add(bean);
        SPUtil.setDataList(getContext(), SPUtil.SNAME, data);
        privateAdapter.notifyDataSetChanged();
    }

}
