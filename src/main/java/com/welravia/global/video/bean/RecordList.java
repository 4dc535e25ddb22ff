/*
 * Wraps a paged record reply as code, msg and a DataBean that holds one page of records, the total
 * record count and the page count. Each RecordsBean carries the recording and playback time
 * strings and a public HTTP URI, plus a cover bitmap that the client sets itself.
 */
package com.welravia.global.video.bean;

import android.graphics.Bitmap;
import java.util.List;

/**
 * Reply of getRecordList (cloud records) and getLocalRecordList: one page of records.
 */
public class RecordList {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * total counts the records across all pages and pages counts the pages, while records
         * holds only the current page, so records.size() can be smaller than total.
         */
        private int total;
        private int pages;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }

        public static class RecordsBean {

            private String startTime;
            private String endTime;
            private String playStartTime;
            private String playEndTime;
            private String httpPublicNetUri;
            /**
             * The bitmap is not one of the reply's fields and stays null until setConverBitmap
             * stores one, so readers of getConverBitmap must handle null; the transient modifier
             * keeps it out of field serialization.
             */
            private transient Bitmap converBitmap;

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getPlayStartTime() {
                return playStartTime;
            }

            public String getPlayEndTime() {
                return playEndTime;
            }

            public String getHttpPublicNetUri() {
                return httpPublicNetUri;
            }

            public Bitmap getConverBitmap() {
                return converBitmap;
            }

            public void setConverBitmap(Bitmap converBitmap) {
                this.converBitmap = converBitmap;
            }
        }
    }
}
