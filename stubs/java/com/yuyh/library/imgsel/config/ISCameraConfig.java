/* Replacement for the image selector library (com.yuyh.library.imgsel), which no registry here serves: only the members this app calls. */
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

/**
 * Settings of the camera screen (ISCameraActivity). They are kept but not acted on: the picture is
 * returned uncropped.
 */
public class ISCameraConfig implements Serializable {

    public boolean needCrop;
    public int aspectX;
    public int aspectY;
    public int outputX;
    public int outputY;

    private ISCameraConfig(Builder builder) {
        needCrop = builder.needCrop;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
    }

    public static class Builder {
        private boolean needCrop;
        private int aspectX;
        private int aspectY;
        private int outputX;
        private int outputY;

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public ISCameraConfig build() {
            return new ISCameraConfig(this);
        }
    }
}
