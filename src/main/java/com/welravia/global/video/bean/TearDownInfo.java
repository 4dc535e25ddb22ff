package com.welravia.global.video.bean;

/**
 * Reply of getTearDown. Nothing reads its content.
 */
public class TearDownInfo {
}
