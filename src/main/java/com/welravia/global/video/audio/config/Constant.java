/*
 * Type codes that AudioProcessConsumer compares with each DataPack's type: 0 for video, 1 for
 * audio.
 */
package com.welravia.global.video.audio.config;

public class Constant {
    public static final int TypeVideo = 0;
    public static final int TypeAudio = 1;
}
