/*
 * Binds MyQRNoticeAddActivity's title text and image list from a root view and forwards
 * back-button clicks to its onClick. unbind clears those fields and the listener, and a second
 * call to unbind throws.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;

public class MyQRNoticeAddActivity_ViewBinding implements Unbinder {
  private MyQRNoticeAddActivity target;

  /**
   * The back button has no field on the activity, so this reference is kept only to detach its
   * listener in unbind.
   */
  private View commonIvBackView;

  @UiThread
  public MyQRNoticeAddActivity_ViewBinding(MyQRNoticeAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRNoticeAddActivity_ViewBinding(final MyQRNoticeAddActivity target, View source) {
    this.target = target;

    View view;
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.rcl_notice_images = Utils.findRequiredViewAsType(source, R.id.rcl_notice_images, "field 'rcl_notice_images'", RecyclerView.class);
    // Because the view is required, binding fails at once if the layout lacks common_iv_back.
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
    MyQRNoticeAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind reach the IllegalStateException above.
    this.target = null;

    target.tv_common_title_name = null;
    target.rcl_notice_images = null;

    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
