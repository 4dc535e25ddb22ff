package com.welravia.global.video.bean;

/**
 * Reply of searchDevice. Nothing reads its content.
 */
public class SearchList {
}
