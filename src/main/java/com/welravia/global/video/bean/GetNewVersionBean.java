/*
 * Carries update details in a nested UpdateMsg on top of whatever BaseBean holds, and each
 * UpdateMsg getter returns "" in place of null.
 */
package com.welravia.global.video.bean;

public class GetNewVersionBean extends BaseBean {

    /**
     * Null until set, and getUpdateMsg has no fallback, so callers must check it before using the
     * null-safe getters below.
     */
    private UpdateMsg updateMsg;

    public UpdateMsg getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(UpdateMsg updateMsg) {
        this.updateMsg = updateMsg;
    }

    public static class UpdateMsg {
        /**
         * Package-private fields: code in the same package can read them directly and then sees
         * null, bypassing the getters' "" fallback.
         */
        String updateMethod;

        String updateAddress;

        String versionNumber;

        String updateDescription;

        public String getUpdateMethod() {
            return updateMethod == null ? "" : updateMethod;
        }

        public void setUpdateMethod(String updateMethod) {
            this.updateMethod = updateMethod;
        }

        public String getUpdateAddress() {
            return updateAddress == null ? "" : updateAddress;
        }

        public void setUpdateAddress(String updateAddress) {
            this.updateAddress = updateAddress;
        }

        public String getVersionNumber() {
            return versionNumber == null ? "" : versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getUpdateDescription() {
            return updateDescription == null ? "" : updateDescription;
        }

        public void setUpdateDescription(String updateDescription) {
            this.updateDescription = updateDescription;
        }
    }
}
