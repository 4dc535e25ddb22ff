/*
 * Method annotation kept at runtime, carrying an optional message string and a log tag that
 * defaults to "TAG".
 */
package com.welravia.global.video.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
/** 用在方法上 **/
@Target({ElementType.METHOD})
public @interface PrintLog {
    String value() default "";
    String tag() default "TAG";
}
