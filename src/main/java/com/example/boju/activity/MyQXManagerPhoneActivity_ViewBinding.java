/*
 * Binds MyQXManagerPhoneActivity's annotated fields to views found by id under a root view, and
 * attaches click listeners that forward to the activity's onClick. The constructor does every
 * lookup at once and fails on any missing id. unbind undoes the work by clearing the fields and
 * removing the listeners, and it may run only once per binding.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;

public class MyQXManagerPhoneActivity_ViewBinding implements Unbinder {
  private MyQXManagerPhoneActivity target;

  private View ivCommonRightView;

  private View commonIvBackView;

  @UiThread
  public MyQXManagerPhoneActivity_ViewBinding(MyQXManagerPhoneActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQXManagerPhoneActivity_ViewBinding(final MyQXManagerPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    // This view is both a field and a click source. It is looked up once as a plain View, kept for
    // unbind, and then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_common_right, "field 'iv_common_right' and method 'onClick'");
    target.iv_common_right = Utils.castView(view, R.id.iv_common_right, "field 'iv_common_right'", ImageView.class);
    ivCommonRightView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled on the main thread, so onClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcl_qx_kuhu_show = Utils.findRequiredViewAsType(source, R.id.rcl_qx_kuhu_show, "field 'rcl_qx_kuhu_show'", RecyclerView.class);
    // The back icon is only a click source and has no matching field on the activity.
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
    MyQXManagerPhoneActivity target = this.target;
    // The field is cleared right after this check, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.tv_common_title_name = null;
    target.iv_common_right = null;
    target.rcl_qx_kuhu_show = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the activity.
    ivCommonRightView.setOnClickListener(null);
    ivCommonRightView = null;
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
