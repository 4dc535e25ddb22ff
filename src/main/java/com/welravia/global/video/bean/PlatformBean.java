/*
 * Holds the parsed platform list as plain fields: a list of ResultBean entries, each with a name,
 * flag, area code and a list of PlatformMsgBean entries that carry a URL and an interface version.
 * Only the top-level list has a setter, so the nested fields can be filled only by whatever
 * deserializes the reply.
 */
package com.welravia.global.video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getPlatformAddress (center host): the platforms per area and their business servers.
 * Serializable, as it is kept with SPUtil.setObject and passed in a Bundle.
 */
public class PlatformBean implements Serializable {

    /**
     * Stays null until setResult is called or a deserializer fills it, so code that loops over
     * getResult must check for null first.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String platformName;
        private String platformFlag;
        private String areaCode;
        private List<PlatformMsgBean> platformMsg;

        public String getPlatformName() {
            return platformName;
        }

        public String getPlatformFlag() {
            return platformFlag;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public List<PlatformMsgBean> getPlatformMsg() {
            return platformMsg;
        }

        /**
         * The nested types are Serializable too, because serializing a PlatformBean writes the
         * whole object graph, and any element that is not Serializable would make that write throw
         * NotSerializableException.
         */
        public static class PlatformMsgBean implements Serializable {

            private String platformUrl;
            private String interfaceVersion;

            public String getPlatformUrl() {
                return platformUrl;
            }

            public String getInterfaceVersion() {
                return interfaceVersion;
            }
        }
    }
}
