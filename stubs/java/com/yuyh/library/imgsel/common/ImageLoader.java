/* Replacement for the image selector library (com.yuyh.library.imgsel), which no registry here serves: only the members this app calls. */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image file into an ImageView; supplied by the app through ISNav.init.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
