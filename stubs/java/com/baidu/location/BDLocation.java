/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one reported location.
 */
package com.baidu.location;

public class BDLocation {

    private final String province;

    BDLocation(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }
}
