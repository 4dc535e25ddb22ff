/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): the settings a
 * LocationClient reports with.
 */
package com.baidu.location;

public class LocationClientOption {

    private boolean isNeedAddress;

    /** The stand-in reports no coordinates, so the coordinate type changes nothing. */
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }
}
