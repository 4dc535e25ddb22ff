package com.welravia.global.video.bean;

import java.util.List;

/**
 * Reply of getListAndCountByParentCode: the child districts of a district code, with counts.
 */
public class SysDistrictInfoBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A district row of the paged list (deviceCount, deviceOnlineCount), named by name and keyed by
     * its code, so DistrictNodesAdapter draws it as a district.
     */
    public static class DataBean extends DistrictinfoBean.DataBean.RecordsBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getDistrictName() {
            return name;
        }
    }
}
