package com.welravia.z.zsip.openApi;

/**
 * 常量定义类
 *
 */
public class Constant {
    /**
     * A name that contains the name of the stack name.
     */
    public static final String STACK_NAME = "android.javax.sip.STACK_NAME";
    /**
     * Value stored under the STACK_NAME key when the SIP stack is configured.
     */
    public static final String STACK_NAME_VALUE = "androidSip";


    /**
     * A name that contains the name of the default route for setting.
     */
    public static final String OUTBOUND_PROXY = "android.javax.sip.OUTBOUND_PROXY";

    /**
     * 包路径名
     */
    public static final String PATHNAME = "android.gov.nist";
}
