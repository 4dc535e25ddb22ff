/*
 * Stand-in for GSYVideoPlayer's GSYVideoShotListener (com.shuyu.gsyvideoplayer.listener): a grabbed frame.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {

    void getBitmap(Bitmap bitmap);
}
