/*
 * Gson model of a paged record reply: an envelope with a return code and a page that holds the
 * record list and a total count. Gson fills the fields by name from the JSON keys.
 */
package com.welravia.global.video.video2.bean;

import java.util.List;

/**
 * Reply of getRecordListVtwo: one page of cloud records.
 */
public class RecordListBean {

    private String returnCode;
    private PageInfoBean pageInfo;

    public String getReturnCode() {
        return returnCode;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {

        private List<ListBean> list;
        /**
         * Kept apart from list.size(), since list carries only the current page.
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {

            private String httpUri;
            private String playStartTime;
            private String playEndTime;
            /**
             * Kept as text, exactly as the reply sends it; nothing here converts it.
             */
            private String playDataSize;

            public String getHttpUri() {
                return httpUri;
            }

            public String getPlayStartTime() {
                return playStartTime;
            }

            public String getPlayEndTime() {
                return playEndTime;
            }

            public String getPlayDataSize() {
                return playDataSize;
            }
        }
    }
}
