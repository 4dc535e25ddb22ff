/*
 * Holds one page of cloud record files as a code plus a DataBean with count and fileList. Each
 * FileListBean carries id, name, size and createDate. There are only getters, no setters or
 * filling constructors, so the values come from parsing the reply.
 */
package com.welravia.global.video.bean;

import java.util.List;

/**
 * Reply of getCloudFile: one page of the record files kept by the upper platform.
 */
public class CloudFileBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        private List<FileListBean> fileList;

        public int getCount() {
            return count;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public static class FileListBean {

            private String id;
            private String name;
            private long size;
            /**
             * Kept as text; nothing here parses it into a date.
             */
            private String createDate;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public long getSize() {
                return size;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
