/*
 * Stand-in for PictureSelector 2.x (com.luck.picture) LocalMedia: one picked file, by its path on the device.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
