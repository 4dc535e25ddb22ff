/*
 * Binds recorded-video entries to rows that switch between a list layout and a thumbnail layout,
 * showing a time range, start time and duration taken from one of two time-field pairs chosen by
 * tabType. In thumbnail mode on tab 0, a row whose entry has no cover yet starts a background task
 * that grabs a frame from the video URL, stores it on the entry and paints it into the row's image
 * view. Two maps keyed by video URL tie each pending task to the view it should paint, so a
 * recycled view is not painted with another row's frame, and clearCache cancels the tracked tasks.
 * The row whose layout position equals checkPos is styled as the playing one.
 */
package com.welravia.global.video.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welravia.global.video.R;
import com.welravia.global.video.bean.RecordList;
import com.welravia.global.video.utils.DateUtils;
import com.welravia.global.video.view.MyImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录像记录适配器
 */
public class RecordListAdapter extends BaseQuickAdapter<RecordList.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Layout position of the highlighted row; -1 matches no row, so nothing is highlighted.
     */
    private int checkPos = -1;
    private int showType = 1;   //显示方式 列表:0 缩略图:1
    /**
     * 0 makes rows use the play start/end times and allows thumbnail loading; any other value uses
     * the plain start/end times and always shows the default icon.
     */
    private int tabType = 0;
    /**
     * Video URL to the image view waiting for that URL's frame; a finished task paints only if its
     * view is still the mapped one.
     */
    private Map<String, ImageView> cachMap = new HashMap<>();
    /**
     * Video URL to its running frame task, so clearCache can cancel it; each task removes its own
     * entry when it finishes.
     */
    private Map<String, MyBobAsynctack> reqMap = new HashMap<>();

    public RecordListAdapter(int layoutResId, List<RecordList.DataBean.RecordsBean> data) {
        super(layoutResId, data);
        cachMap.clear();
        reqMap.clear();
    }

    public void setCheckPos(int pos) {
        this.checkPos = pos;
        notifyDataSetChanged();

    }

    public int getCheckPos() {
        return this.checkPos;
    }

    /**
     * Unlike setShowType this does not refresh the list, so the new value applies only when rows
     * are next bound.
     */
    public void setTabType(int tabType){
        this.tabType=tabType;
    }

    public void setShowType(int showType, int tabType) {
        this.showType = showType;
        this.tabType = tabType;
        notifyDataSetChanged();
    }

    /**
     * Cancelling with true keeps each task from reaching onPostExecute, so no late frame is
     * painted after the cache is cleared.
     */
    public void clearCache() {
        cachMap.clear();
        if (reqMap.size() > 0) {
            for (String key : reqMap.keySet()) {
                MyBobAsynctack req = reqMap.get(key);
                req.cancel(true);
            }
            reqMap.clear();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordList.DataBean.RecordsBean item) {
        RelativeLayout oneView = helper.getView(R.id.xmlOneView);
        RelativeLayout twoView = helper.getView(R.id.xmlTwoView);
        if (showType == 0) { //列表
            oneView.setVisibility(View.VISIBLE);
            twoView.setVisibility(View.GONE);
        } else {       //缩略图
            oneView.setVisibility(View.GONE);
            twoView.setVisibility(View.VISIBLE);
        }

        if(tabType==0){
            helper.setText(R.id.recordTimeBTv, DateUtils.getTimeFromDateTime(item.getPlayStartTime()) + "~" + DateUtils.getTimeFromDateTime(item.getPlayEndTime()));
            helper.setText(R.id.timeStartTv, DateUtils.getTimeFromDateTime(item.getPlayStartTime()));
            // The difference is split into whole units of 60 and the remainder, e.g. 125 is shown
            // as 2'5".
            long reduce = DateUtils.getTimeReduce(item.getPlayEndTime(), item.getPlayStartTime());
            helper.setText(R.id.timeLongTv, (int)(reduce / 60) + "'" + (int)(reduce % 60) + "\"");
        }else {
            helper.setText(R.id.recordTimeBTv, DateUtils.getTimeFromDateTime(item.getStartTime()) + "~" + DateUtils.getTimeFromDateTime(item.getEndTime()));
            helper.setText(R.id.timeStartTv, DateUtils.getTimeFromDateTime(item.getStartTime()));
            long reduce = DateUtils.getTimeReduce(item.getEndTime(), item.getStartTime());
            helper.setText(R.id.timeLongTv, (int)(reduce / 60) + "'" + (int)(reduce % 60) + "\"");
        }


        Log.e("cdj",helper.getAdapterPosition()+"视频播放地址："+item.getHttpPublicNetUri());
        MyImageView coverImg = helper.getView(R.id.covertIv);
        // The holder's view may be recycled from another row; dropping every entry that points to
        // it stops an older task for a different URL from painting into it.
        cachMap.values().removeAll(Collections.singleton(coverImg));
        // Frames are fetched only in thumbnail mode on tab 0; every other combination shows the
        // default icon.
        if (showType == 0 || tabType != 0) {
            coverImg.setImageResource(R.mipmap.default_icon);
        } else {
            if (item.getConverBitmap() != null) {
                coverImg.setImageBitmap(item.getConverBitmap());
            } else {
                // The placeholder stays until the task finishes, and mapping the URL to this view
                // lets the task confirm it still owns the view.
                coverImg.setImageResource(R.mipmap.default_icon);
                cachMap.put(item.getHttpPublicNetUri(), coverImg);
                MyBobAsynctack myBobAsynctack = new MyBobAsynctack(coverImg, helper, item);
                reqMap.put(item.getHttpPublicNetUri(), myBobAsynctack);
                myBobAsynctack.execute(item.getHttpPublicNetUri());
            }
        }

        // Matches by layout position, not by entry, so checkPos must be kept in step with the
        // list's indices.
        if (helper.getLayoutPosition() == this.checkPos) {
            helper.setVisible(R.id.checkIv, true);
            helper.setTextColor(R.id.recordTimeBTv, mContext.getResources().getColor(R.color.change_platform));
            helper.setVisible(R.id.playingTv, true);
            helper.setVisible(R.id.playIv, false);
            helper.setVisible(R.id.lightView, true);
        } else {
            helper.setVisible(R.id.checkIv, false);
            helper.setTextColor(R.id.recordTimeBTv, mContext.getResources().getColor(R.color.text_color));
            helper.setVisible(R.id.playingTv, false);
            helper.setVisible(R.id.playIv, true);
            helper.setVisible(R.id.lightView, false);
        }
    }

    /**
     * Grabs one frame from a video URL off the main thread, then on the main thread caches it on
     * the entry and paints it only if its view still belongs to that URL.
     */
    class MyBobAsynctack extends AsyncTask<String, Void, Bitmap> {
        private ImageView imgView;
        private BaseViewHolder helper;
        private String path = "";
        RecordList.DataBean.RecordsBean item;

        public MyBobAsynctack(MyImageView imgView, BaseViewHolder helper, RecordList.DataBean.RecordsBean item) {
            this.imgView = imgView;
            this.helper = helper;
            this.item = item;
            this.path = item.getHttpPublicNetUri();
        }

        /**
         * Ignores its arguments and uses the path captured at construction. Asks for the sync
         * frame nearest 10,000,000 µs (10 s); if none comes back it returns the decoded default
         * icon, which is not stored on the entry, so a later bind tries again. On an exception it
         * returns whatever bitmap was set, possibly null, and the retriever is released either
         * way.
         */
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(path, new HashMap<String, String>());
                bitmap = mmr.getFrameAtTime(10000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_icon);
                    System.out.println("5555555path: " + path + "  bitmap: " + bitmap);
                } else {
                    item.setConverBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Only a real frame is the entry's cover, so the fallback icon never reaches the
            // write-back below.
            if (bitmap != null && bitmap == item.getConverBitmap()) {
                List<RecordList.DataBean.RecordsBean> datas = getData();
                // Writes the item back at its current position in the list.
                int pos = datas.indexOf(item);
                if (pos >= 0) {
                    datas.set(pos, item);
                }
            }
            // Paints only if this view is still mapped to this URL; a view rebound to another row
            // had its entry removed in convert, so the frame is dropped.
            if (cachMap.containsKey(path) && path.equals(item.getHttpPublicNetUri()) && imgView == cachMap.get(path)) {
                if (imgView != null && bitmap != null)
                    imgView.setImageBitmap(bitmap);
            }
            // Once removed, this task is no longer tracked, so clearCache will not try to cancel
            // it.
            if (reqMap.containsKey(path)) {
                reqMap.remove(path);
            }
        }
    }
}
