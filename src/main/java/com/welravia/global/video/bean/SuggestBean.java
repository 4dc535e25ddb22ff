package com.welravia.global.video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getSuggestInfo: the feedback categories and their types. DataBean and TypeListBean
 * are Serializable, as they travel in the "suggest" extra.
 */
public class SuggestBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private List<TypeListBean> typeList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public static class TypeListBean implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
