/*
 * Binds the title text view and the RecyclerView of MyQCGongziShowActivity, and sends clicks on
 * the back arrow to its onClick. The one-argument constructor searches from the window's decor
 * view. unbind clears the bound fields and the click listener, and it may run only once.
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

public class MyQCGongziShowActivity_ViewBinding implements Unbinder {
  private MyQCGongziShowActivity target;

  private View commonIvBackView;

  @UiThread
  public MyQCGongziShowActivity_ViewBinding(MyQCGongziShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQCGongziShowActivity_ViewBinding(final MyQCGongziShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.rcl_qc_gongzi = Utils.findRequiredViewAsType(source, R.id.rcl_qc_gongzi, "field 'rcl_qc_gongzi'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
    // tap calls onClick once.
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
    MyQCGongziShowActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.rcl_qc_gongzi = null;

    // Removing the listener stops the back view from keeping a reference to this binding and to
    // the activity it calls.
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
