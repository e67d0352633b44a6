package com.example.boju.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    /**
     * Loads a user avatar into an ImageView or CircleImageView. An empty url leaves the view as it
     * is. dontAnimate(): the cross-fade drawable does not work with CircleImageView.
     */
    public static void loadImageViewUser(Context context, String url, ImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(new ColorDrawable(Color.LTGRAY))
                .error(new ColorDrawable(Color.LTGRAY))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }
}
