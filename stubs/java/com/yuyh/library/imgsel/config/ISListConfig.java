/* Replacement for the image selector library (com.yuyh.library.imgsel), which no registry here serves: only the members this app calls. */
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

/**
 * Settings of the picture list screen (ISListActivity). Only title, titleColor, titleBgColor,
 * statusBarColor and backResId change what it shows; it always returns one picture, uncropped.
 */
public class ISListConfig implements Serializable {

    public boolean multiSelect;
    public String btnText;
    public int btnTextColor;
    public int statusBarColor;
    public int backResId;
    public String title;
    public int titleColor;
    public int titleBgColor;
    public boolean needCrop;
    public int aspectX;
    public int aspectY;
    public int outputX;
    public int outputY;
    public String allImagesText;
    public boolean needCamera;
    public int maxNum;

    private ISListConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        btnText = builder.btnText;
        btnTextColor = builder.btnTextColor;
        statusBarColor = builder.statusBarColor;
        backResId = builder.backResId;
        title = builder.title;
        titleColor = builder.titleColor;
        titleBgColor = builder.titleBgColor;
        needCrop = builder.needCrop;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
        allImagesText = builder.allImagesText;
        needCamera = builder.needCamera;
        maxNum = builder.maxNum;
    }

    /**
     * Every field here starts at Java's default (false, 0 or null), so a builder left unset gives
     * maxNum 0 and multiSelect false, where the library's builder presets several of these fields.
     */
    public static class Builder {
        private boolean multiSelect;
        private String btnText;
        private int btnTextColor;
        private int statusBarColor;
        private int backResId;
        private String title;
        private int titleColor;
        private int titleBgColor;
        private boolean needCrop;
        private int aspectX;
        private int aspectY;
        private int outputX;
        private int outputY;
        private String allImagesText;
        private boolean needCamera;
        private int maxNum;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder btnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            this.btnTextColor = btnTextColor;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder backResId(int backResId) {
            this.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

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

        public Builder allImagesText(String allImagesText) {
            this.allImagesText = allImagesText;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
