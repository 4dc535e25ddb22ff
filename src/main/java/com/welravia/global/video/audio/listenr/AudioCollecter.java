/*
 * Receives each encoded DataPack, audio or video, from the encoders.
 */
package com.welravia.global.video.audio.listenr;

import com.welravia.global.video.audio.config.DataPack;

public interface AudioCollecter {
    void collect(DataPack dataPack);
}
