/*
 * Runs a feedback form: it reads the chosen category from the launching intent, lets the user pick
 * an occurrence time, a frequency and up to four gallery images, and can attach a zipped log
 * folder. On submit it checks the contact fields and the description, then hands a map of
 * RequestBody parts to SuggestPresenter. selectList is shared by the picker result, the
 * RecyclerView adapter and the submit step, while time and rateStr hold the current picker
 * choices. The presenter reports back through updateLoading, updateInfoSuccess and
 * updateInfoFailed, which show and dismiss a loading popup.
 */
package com.welravia.global.video.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.global.video.R;
import com.welravia.global.video.adapter.SuggestInfoAdapter;
import com.welravia.global.video.bean.SuggestBean;
import com.welravia.global.video.bean.SuggestUpdaeBean;
import com.welravia.global.video.log.EasyLog;
import com.welravia.global.video.mvp.presenter.SuggestPresenter;
import com.welravia.global.video.mvp.resultView.SuggestView;
import com.welravia.global.video.utils.DateUtils;
import com.welravia.global.video.utils.ErrorCodeUtil;
import com.welravia.global.video.utils.ToastManager;
import com.welravia.global.video.utils.Utils;
import com.welmerio.mvpframework.factory.CreatePresenter;
import com.welmerio.mvpframework.view.AbstractMvpAppCompatActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The annotation names the presenter class the MVP base activity creates, and getMvpPresenter() is
 * called on it at submit time.
 */
@CreatePresenter(SuggestPresenter.class)
public class SuggestUpDateActivity extends AbstractMvpAppCompatActivity<SuggestView, SuggestPresenter> implements SuggestView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These view fields are assigned by SuggestUpDateActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate, and set back to null by its unbind, so they can only be used between those
     * two points.
     */
    LinearLayout llCaptuerBlack;
    RelativeLayout rlCaptureTitleBar;
    TextView tvBdType;
    TextView tvBdTime;
    TextView tvBdNum;
    TextView tvBdCensus;

    TextView tvPicture;
    RecyclerView rvImage;

    EditText etBdEmil;
    EditText etBdPhone;

    CheckBox checkboxFile;
    Button btUpdate;
    ImageView ivPicture;
    EditText etSuggest;
    LinearLayout llTime;

    /**
     * Holds the "suggest" intent extra; initData treats it as either a SuggestBean.DataBean or a
     * TypeListBean and reads a name and id from it.
     */
    private Object bean = null;
    private SuggestInfoAdapter mAdapter;
    /**
     * Added to the text length for the character counter; nothing in this class assigns it, so it
     * stays 0.
     */
    private int num = 0;
    /**
     * Upper bound checked in afterTextChanged; the counter and the toast spell out 200 as
     * literals, so they must be changed along with this value.
     */
    public int mMaxNum = 200;//允许设置的最大长度
    /**
     * ary and arys are parallel by index: the popup shows ary and the chosen position picks the
     * value sent from arys, e.g. position 2 shows 一天一次 and sends ONCE_A_DAY.
     */
    private String[] ary = {"不涉及", "很少出现", "一天一次", "一天多次", "始终发生"};
    private String[] arys = {"NOT_INVOLVED", "SELDOM", "ONCE_A_DAY", "MANY_TIMES_A_DAY", "ALWAYS"};
    /**
     * Category id read from the intent extra and sent as the "type" form field.
     */
    public int type;
    /**
     * Default matches arys[0], and initData shows ary[0], so label and value agree until the user
     * picks.
     */
    private String rateStr = "NOT_INVOLVED";
    //初始化Log压缩信息
    private String logPath = "/sdcard/smartVido";
    private String time = "";//时间选择器返回值
    /**
     * The same list instance is handed to the adapter, so every change to it must be followed by
     * notifyDataSetChanged for the strip to update.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Stays null until the presenter calls updateLoading, which is why both result callbacks check
     * it before dismissing.
     */
    private LoadingPopupView mLoadingPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind, and binding must
        // happen before initData and initRecyclerView, which both use the bound views.
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(this);
        //输入法固定位置，不让ui顶上去
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_suggest_info);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initRecyclerView();

    }

    /**
     * Builds a horizontal thumbnail strip over selectList; a tap on an item reopens the picker and
     * a tap on a child view asks to delete that image.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SuggestUpDateActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImage.setLayoutManager(linearLayoutManager);
        mAdapter = new SuggestInfoAdapter(R.layout.layout_item_suggest_image, selectList);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        rvImage.setAdapter(mAdapter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen at once and consumes the event, and any other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requires a "suggest" extra; anything that is not a DataBean is cast to TypeListBean, so an
     * extra of another type throws ClassCastException and a missing extras bundle throws
     * NullPointerException.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        bean = bundle.get("suggest");
        if (bean instanceof SuggestBean.DataBean) {
            Log.e(TAG, "initData: DataBean");
            tvBdType.setText(((SuggestBean.DataBean) bean).getName());
            type = ((SuggestBean.DataBean) bean).getId();
        } else {
            Log.e(TAG, "initData: TypeListBean");
            tvBdType.setText(((SuggestBean.DataBean.TypeListBean) bean).getName());
            type = ((SuggestBean.DataBean.TypeListBean) bean).getId();
        }
        //默认时间
        time = DateUtils.getDateTime(System.currentTimeMillis());
        // The default time is the moment the screen opens, formatted with the same
        // DateUtils.getDateTime the picker callback uses.
        tvBdTime.setText(time);
        //时间选择器
        initCustomTimePicker();
        // The label starts at the first frequency so it matches rateStr's default.
        tvBdNum.setText(ary[0]);

        //限制输入内容
        etSuggest.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged and read in afterTextChanged, so it always holds the text that
            // is current after each edit.
            private CharSequence wordNum;//记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;       //实时记录输入的字数
            }

            // The counter shows num plus the text length, e.g. 37 characters shows "37/200". Past
            // mMaxNum it deletes from just before the selection start through the selection end,
            // writes the text back and shows a toast. The setText call runs this watcher again on
            // the shortened text.
            @Override
            public void afterTextChanged(Editable editable) {
                //TextView显示已输入字数

                int a = num + editable.length();
                tvBdCensus.setText(a + "/200");
                selectionStart = etSuggest.getSelectionStart();
                selectionEnd = etSuggest.getSelectionEnd();
                if (wordNum.length() > mMaxNum) {
                    //删除多余输入的字（不会显示出来）
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etSuggest.setText(editable);
                    etSuggest.setSelection(tempSelection);//设置光标位置
                    ToastManager.show("最多输入200字", Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Click handler for the five views wired in the ViewBinding: the back area, the time field,
     * the frequency field, the submit button and the add-image icon.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the image picker with the current selectList preselected, capped at 4; the
            // result comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
            case R.id.iv_picture:
                // 进入相册
                PictureSelector.create(SuggestUpDateActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(4)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .isGif(false)// 是否显示gif图片 true or false
                        .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                        .minimumCompressSize(800)// 小于800kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                break;

            case R.id.ll_captuer_black:
                finish();
                break;
            case R.id.tv_bd_time:
                // pvCustomTime is built in initData, so the check only matters if the field is
                // somehow clicked before that has run.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_bd_num:
                // The attach popup lists ary; the selected position indexes arys, so the two
                // arrays must keep the same order and length.
                new XPopup.Builder(SuggestUpDateActivity.this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .atView(tvBdNum) // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .asAttachList(ary, new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tvBdNum.setText(text);
                                        rateStr = arys[position];
                                    }
                                }).show();
                break;

            // Checks run in order and the first failure shows a toast and returns without sending.
            // Email and phone are checked only when filled in, and the description is always
            // required with at least 10 characters, e.g. 9 characters is rejected.
            case R.id.bt_update:
                if (!TextUtils.isEmpty(etBdEmil.getText().toString())) {
                    if (!Utils.isEmail(etBdEmil.getText().toString())) {
                        ToastManager.show("邮箱格式不正确");
                        return;
                    }
                }

                if (!TextUtils.isEmpty(etBdPhone.getText().toString())) {
                    if (!Utils.isPhoneNumber(etBdPhone.getText().toString())) {
                        ToastManager.show("手机号码格式不正确");
                        return;
                    }
                }

                if (!TextUtils.isEmpty(etSuggest.getText().toString())) {
                    //提交
                    if (etSuggest.getText().toString().length() < 10) {
                        ToastManager.show("请输入至少10个字的问题描述");
                        return;
                    }
                } else {
                    ToastManager.show("请输入至少10个字的问题描述");
                    return;
                }


                //请求参数
                Map map = new HashMap();
                //提交日志
                if (checkboxFile.isChecked()) {
                    //允许上传
                    Utils.ZipFolder(logPath + "/" + DateUtils.getDateByCurrentTiem(System.currentTimeMillis()), logPath);
                    // The zip path is built from the same date string as the zipped folder, and
                    // the part is added only if that file exists, so a missing zip quietly leaves
                    // the log out.
                    String logfileName = logPath + "/" + DateUtils.getDateByCurrentTiem(System.currentTimeMillis()) + ".zip";
                    Log.e("logfileName:", logfileName);
                    File file = new File(logfileName);
                    if (file.exists()) {
                        Log.e("logfileName:", file.getName());
                        // The key closes the part name and adds a filename attribute; inside a
                        // header of the form name="key" it reads name="logfile"; filename="<zip
                        // name>".
                        map.put("logfile\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    }
                }
                //文件
                if (selectList.size() != 0) {
                    // Each index maps to a fixed part name (0 pictureF, 1 pictureS, 2 pictureT, 3
                    // pictureFo). Indices above 3 fall to default and are dropped, and files that
                    // no longer exist are skipped.
                    for (int j = 0; j < selectList.size(); j++) {
                        File file = new File(selectList.get(j).getPath());
                        switch (j) {
                            case 0:
                                //原图
                                if (file.exists()) {
                                    Log.e("imageName:", file.getName());
                                    map.put("pictureF\"; filename=\"" + file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
                                }
                                break;
                            case 1:
                                //原图
                                if (file.exists()) {
                                    Log.e("imageName:", file.getName());
                                    map.put("pictureS\"; filename=\"" + file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
                                }
                                break;
                            case 2:
                                //原图
                                if (file.exists()) {
                                    Log.e("imageName:", file.getName());
                                    map.put("pictureT\"; filename=\"" + file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
                                }
                                break;
                            case 3:
                                //原图
                                if (file.exists()) {
                                    Log.e("imageName:", file.getName());
                                    map.put("pictureFo\"; filename=\"" + file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                EasyLog.e(Utils.getUserName());
                //表单参数
                map.put("client", RequestBody.create(MediaType.parse("text/plain"), "ANDROID"));
                // An empty phone or email is still sent as an empty-string part, so these fields
                // are always present in the request.
                map.put("telphone", RequestBody.create(MediaType.parse("multipart/form-data"), !TextUtils.isEmpty(etBdPhone.getText().toString())?etBdPhone.getText().toString():""));
                map.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), !TextUtils.isEmpty(etBdEmil.getText().toString())?etBdEmil.getText().toString():""));
                // Either the screen-open default or the last value picked in the time picker.
                map.put("addTime", RequestBody.create(MediaType.parse("text/plain"), time));
                map.put("description", RequestBody.create(MediaType.parse("text/plain"), etSuggest.getText().toString()));
                map.put("frequency", RequestBody.create(MediaType.parse("text/plain"), rateStr));
                map.put("type", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type)));
                map.put("kind", RequestBody.create(MediaType.parse("text/plain"), "1.1.4"));
                // The presenter sends the request with the header map and replies through
                // updateLoading, updateInfoSuccess or updateInfoFailed.
                getMvpPresenter().postSuggestInfo(Utils.getHeaderMap(), map);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST result is handled; a cancelled pick leaves the previous
        // selection unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectListResult = PictureSelector.obtainMultipleResult(data);
                // With 4 images the add icon is hidden, and otherwise it is shown, with the
                // counter reading e.g. "3/4".
                if (selectListResult.size() == 4) {
                    ivPicture.setVisibility(View.GONE);
                } else {
                    ivPicture.setVisibility(View.VISIBLE);
                }
                tvPicture.setText(selectListResult.size() + "/4");
                // media.getPath() 为原图path
                for (LocalMedia media : selectListResult) {
                    Log.i("图片-----》", media.getPath());
                }

                // Clearing and refilling keeps the instance the adapter holds rather than
                // replacing it, since the adapter would not see a new list.
                selectList.clear();
                selectList.addAll(selectListResult);
                mAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * The wildcard image type used for every picture part.
     */
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/*");
    private TimePickerView pvCustomTime;

    /**
     * Creates and shows the loading popup and keeps it in mLoadingPopup so that the success and
     * failure callbacks can dismiss it.
     */
    @Override
    public void updateLoading() {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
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
                .asLoading("加载中...")
                .show();
    }

    @Override
    public void updateInfoSuccess(SuggestUpdaeBean bean) {
        // Dismisses the popup after 500 ms; this runs before the null check so the popup closes
        // even when no bean is returned.
        if (mLoadingPopup != null) {
            mLoadingPopup.delayDismiss(500);
        }
        if (bean == null) {
            return;
        }
        int code = bean.getCode();
        // Success is code 0, compared as a string. On success both SuggestActivity.mActivity and
        // this screen are finished; any other code is turned into a message by ErrorCodeUtil using
        // the code, the server msg and the stored "version" string.
        if (TextUtils.equals("0", String.valueOf(code))) {
            ToastManager.show("反馈成功~");
            SuggestActivity.mActivity.finish();
            finish();

        } else {
            ToastManager.show(ErrorCodeUtil.ErrorCode(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void updateInfoFailed(String s) {
        // On failure only a generic toast is shown, and the form keeps its contents so the user
        // can resubmit.
        if (mLoadingPopup != null) {
            mLoadingPopup.delayDismiss(500);
        }
        Log.e("updateInfoFailed123", "updateInfoFailed: " + s, null);
        ToastManager.show("反馈失败请稍后重试~");
    }

    /**
     * Empty, though onCreate still calls it.
     */
    private void initToolBar() {

    }

    /**
     * Tapping any thumbnail reopens the picker with the whole current selection loaded, so the
     * tapped position is not used; the result replaces selectList in onActivityResult.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int positions) {
        // 进入相册
        PictureSelector.create(SuggestUpDateActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(4)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                .minimumCompressSize(800)// 小于800kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Asks for confirmation before deleting; the position is captured when the dialog opens and
     * that index is removed from selectList on confirm. The counter and the add icon are then
     * updated as in onActivityResult, and true marks the click as handled.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        new XPopup.Builder(this)
                .asConfirm("提示", "是否删除该图片", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        selectList.remove(position);
                        if (selectList.size() == 4) {
                            ivPicture.setVisibility(View.GONE);
                        } else {
                            ivPicture.setVisibility(View.VISIBLE);
                        }
                        tvPicture.setText(selectList.size() + "/4");
                        mAdapter.notifyDataSetChanged();

                    }
                })
                .show();
        return true;
    }

    /**
     * The picker shows all six date and time fields, starts on now, and limits choices to the
     * range from the start date to the moment the picker is built; the confirmed date becomes time
     * and the label.
     */
    private void initCustomTimePicker() {

        /*
         * 注意事项：
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         * setRangDate方法控制起始终止时间
         */
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January.
        startDate.set(2010, 0, 1);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                time = DateUtils.getDateTime(date);
                tvBdTime.setText(time);
            }
        })

                .setType(new boolean[]{true, true, true, true, true, true})// 全部显示
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(20)//滚轮文字大小
                .setTitleText("开始时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setDate(selectedDate)// 默认选中当前时间
                .setDividerColor(Color.BLACK)
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();


    }

    /**
     * requestSuccess, requestFailed and loading are empty on this screen, which only uses the
     * update callbacks.
     */
    @Override
    public void requestSuccess(SuggestBean bean) {

    }

    @Override
    public void requestFailed(String msg) {

    }

    @Override
    public void loading() {

    }
}
