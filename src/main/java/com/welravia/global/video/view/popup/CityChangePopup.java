/*
 * Bottom popup with two ViewPager tabs: a CityFragment page that receives the city, province and
 * platform bean as a bundle, and a PrivateFragment page. Selecting the second tab shows an add
 * view that opens a SystemDialog. Valid input from that dialog becomes a PrivateBean sent to the
 * private fragment's onUpdateMsg. 300 ms after the popup shows, it looks up both pages from the
 * adapter and registers dismiss listeners on them. Each listener forwards the chosen platform
 * result or private bean to onConfirmListener, with null for the other argument, and then
 * dismisses the popup.
 */
package com.welravia.global.video.view.popup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.global.video.R;
import com.welravia.global.video.bean.PlatformBean;
import com.welravia.global.video.bean.PrivateBean;
import com.welravia.global.video.fragment.CityFragment;
import com.welravia.global.video.fragment.PrivateFragment;
import com.welravia.global.video.utils.Utils;
import com.welravia.global.video.view.dialog.SystemDialog;
import com.lxj.xpopup.core.BottomPopupView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class CityChangePopup extends BottomPopupView {

    private SmartTabLayout tableLayout;
    private ViewPager viewPager;
    private TextView textView;
    private Button btnPppOk;

    private FragmentPagerItemAdapter adapter;
    private CityFragment cityFragment;
    /**
     * Assigned when the second page is selected and again in the delayed onShow lookup. The
     * create-dialog confirm handler relies on it being set.
     */
    private PrivateFragment privateFragment;
    private Context mContext;
    private FragmentManager fragmentManager;
    /**
     * Its trailing character may be removed in onCreate before it goes into the bundle.
     */
    private String city;
    private int province;
    private PlatformBean platformBean;


    //定义接口，传递平台对象
    private onConfirmListener onConfirmListener;

    /**
     * Each call made in this popup fills one argument and passes null for the other.
     */
    public interface onConfirmListener {
        void confirm(PlatformBean.ResultBean bean, PrivateBean priBean);
    }

    public void setOnConfirmListener(onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public CityChangePopup(Context context, FragmentManager fragmentManager, String city, int province, PlatformBean platformBean) {
        super(context);
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        this.city = city;
        this.province = province;
        this.platformBean = platformBean;
        Log.e("TAG", "CityChangePopup: ");
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_city_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tableLayout = findViewById(R.id.stl_view_tab);
        viewPager = findViewById(R.id.vp_city);
        textView = findViewById(R.id.tv_city_add);
        btnPppOk = findViewById(R.id.bt_ppp_ok);

        // A trailing "市" is stripped before the name goes to CityFragment. A "市" elsewhere in
        // the name is left as it is.
        if (!TextUtils.isEmpty(city)) {
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
        }

        //传入bean和市
        Bundle bundle = new Bundle();
        // This bundle goes only to the first page. PrivateFragment is created without arguments.
        // PlatformBean must be Serializable for putSerializable to accept it.
        bundle.putString("city", city);
        bundle.putInt("pac", province);
        bundle.putSerializable("platform", platformBean);

        FragmentPagerItems pages = new FragmentPagerItems(mContext);
        pages.add(FragmentPagerItem.of("省份", CityFragment.class, bundle));
        pages.add(FragmentPagerItem.of("专网", PrivateFragment.class));
        adapter = new FragmentPagerItemAdapter(fragmentManager, pages);
        // Setting the limit to the page count, which is 2, keeps both fragments created and
        // retained. The getPage lookups in onShow and onPageSelected depend on that.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setDescendantFocusability(ViewPager.FOCUS_BLOCK_DESCENDANTS);
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides the add view. Its starting visibility comes from the layout.
                if (position == 0) {
                    textView.setVisibility(View.GONE);

                } else {
                    textView.setVisibility(View.VISIBLE);
                    //新建按钮与index挂钩
                    privateFragment = (PrivateFragment) adapter.getPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds the tabs from the adapter's page titles, so it must follow setAdapter.
        tableLayout.setViewPager(viewPager);


        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //新建专网信息
                SystemDialog systemDialog = new SystemDialog(getContext());
                systemDialog.setTitle("新建专网");
                systemDialog.setCancel(new SystemDialog.IOnCancelListener() {
                    @Override
                    public void onCancel(SystemDialog dialog) {
                        dialog.dismiss();
                    }
                });
                systemDialog.setConfirm(new SystemDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm(SystemDialog dialog, PrivateBean bean) {
                        String ed_name;
                        String ed_ip;
                        String ed_port;
                        if (bean == null) {
                            // The bean is always null here, so each confirm creates a new
                            // PrivateBean.
                            bean = new PrivateBean();
                        }
                        ed_name = dialog.getEdName();
                        ed_ip = dialog.getEdIp();
                        ed_port = dialog.getEdPort();

                        // Checks run in this order: empty name, empty IP, IP format via
                        // Utils.ipCheck, empty port, then a name made only of spaces. Each failure
                        // shows a toast and returns with the dialog still open. For example, a
                        // name of "  " passes the first check and is rejected at the trim check.
                        if (TextUtils.isEmpty(ed_name)) {
                            Toast.makeText(getContext(), "专网名字不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(ed_ip)) {
                            Toast.makeText(getContext(), "专网IP不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!Utils.ipCheck(ed_ip)) {
                            Toast.makeText(getContext(), "请输入格式正确的IP地址", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(ed_port)) {
                            Toast.makeText(getContext(), "专网端口不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(ed_name.trim())) {
                            Toast.makeText(getContext(), "名称不能全是空格", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The name is stored trimmed, while the IP and port are stored exactly as
                        // typed.
                        bean.setNetName(ed_name.trim());
                        bean.setNetIp(ed_ip);
                        bean.setNetPort(ed_port);
                        //传递请求数据
                        Log.d("name", "onConfirm: " + dialog.getEdName());
                        // Sends the bean to the most recently assigned PrivateFragment. The dialog
                        // closes only after this succeeds.
                        privateFragment.onUpdateMsg(bean);
                        dialog.dismiss();
                    }
                });
                // Only the buttons' listeners can close the dialog. A touch outside it does not.
                systemDialog.setCanceledOnTouchOutside(false);
                systemDialog.show();

            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The page lookups run 300 ms after the popup is shown. A lookup that returns null is
        // skipped, and selections on that page are then not forwarded.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                cityFragment = (CityFragment) adapter.getPage(0);
                if (cityFragment != null) {
                    cityFragment.setOnDismissListener(new CityFragment.onDismissListener() {
                        @Override
                        public void dismissFragment(PlatformBean.ResultBean platform) {


                            if (onConfirmListener != null) {
                                // A platform pick is forwarded with a null private bean. The popup
                                // is dismissed even when no listener is set.
                                onConfirmListener.confirm(platform, null);

                            }
                            dismiss();
                        }
                    });

                }
                privateFragment = (PrivateFragment) adapter.getPage(1);
                if (privateFragment != null) {
                    Log.e("TAG", "dismissFragment: ");
                    privateFragment.setOnDismissListener(new PrivateFragment.onDismissListener() {
                        @Override
                        public void dismissFragment(PrivateBean priBean) {

                            if (onConfirmListener != null) {
                                // The reverse case: a private network pick is forwarded with a
                                // null platform result, and the popup is then dismissed.
                                onConfirmListener.confirm(null, priBean);

                            }
                            Log.e("TAG", "dismissFragment: 1");

                            dismiss();
                        }
                    });

                }
            }
        }, 300);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_city_change;
    }
}
