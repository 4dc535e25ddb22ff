/*
 * Method annotation retained at runtime, so its millisecond interval can be read by reflection
 * while the app runs.
 */
package com.welravia.global.video.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description：防快速双击注解，默认是1000毫秒
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface SingleClick {

    long value() default 1000;
}
