/*
 * Links PreviewPhotoActivity's title text and photo pager fields to views under a root view, and
 * sends back-button taps to the activity's onClick through a debouncing listener. unbind clears
 * both fields and the listener, and throws if it is called a second time.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
  private PreviewPhotoActivity target;

  /**
   * Kept only for unbind, because the back button has no field on the activity.
   */
  private View commonIvBackView;

  @UiThread
  public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPhotoActivity_ViewBinding(final PreviewPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.vp_photo_preview = Utils.findRequiredViewAsType(source, R.id.vp_photo_preview, "field 'vp_photo_preview'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.vp_photo_preview = null;

    // Removing the listener drops the view's reference to the activity.
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
