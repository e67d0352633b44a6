/*
 * Binds MyEmployeeActivity's title text and employee list to the activity's fields. It sends
 * back-button clicks to onClick through a debouncing listener. unbind nulls the fields and removes
 * that listener, and may run only once.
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

public class MyEmployeeActivity_ViewBinding implements Unbinder {
  private MyEmployeeActivity target;

  private View commonIvBackView;

  @UiThread
  public MyEmployeeActivity_ViewBinding(MyEmployeeActivity target) {
    // Searches the window's decor view, so the layout must already be set or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEmployeeActivity_ViewBinding(final MyEmployeeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.rcl_employee = Utils.findRequiredViewAsType(source, R.id.rcl_employee, "field 'rcl_employee'", RecyclerView.class);
    // The back button is bound only for clicks. Its view is kept here for unbind.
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
    MyEmployeeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.rcl_employee = null;

    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
