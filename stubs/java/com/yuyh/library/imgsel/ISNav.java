/* Replacement for the image selector library (com.yuyh.library.imgsel), which no registry here serves: only the members this app calls. */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

/**
 * Entry point of the image selector: holds the app's ImageLoader and opens the picture list or the
 * camera screen for a result. Both answer RESULT_OK with the extra "result": a list of paths from
 * the list screen, one path from the camera screen.
 */
public class ISNav {

    private static ISNav instance;

    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    /** Shows a picture through the loader given to init; nothing when init was not called. */
    public void displayImage(Context context, String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(context, path, imageView);
        }
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    public void toCameraActivity(Activity activity, ISCameraConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISCameraActivity.class);
        intent.putExtra(ISCameraActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
