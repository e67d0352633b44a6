/*
 * Binds three views of MyQGTaskShowActivity from a root view and sends clicks on the right-hand
 * title icon and the back button to the activity's onClick. The constructor looks up every view at
 * once, so a layout that lacks one of these ids fails at bind time. unbind clears the activity's
 * view fields and detaches both listeners, and it may run only once.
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

public class MyQGTaskShowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null also marks that the bindings were already released.
   */
  private MyQGTaskShowActivity target;

  /**
   * Held only so that unbind can remove the click listener installed on this view.
   */
  private View ivCommonRightView;

  private View commonIvBackView;

  @UiThread
  public MyQGTaskShowActivity_ViewBinding(MyQGTaskShowActivity target) {
    // With no explicit root, the window's decor view is searched, so ids anywhere in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQGTaskShowActivity_ViewBinding(final MyQGTaskShowActivity target, View source) {
    this.target = target;

    View view;
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_right, "field 'iv_common_right' and method 'onClick'");
    target.iv_common_right = Utils.castView(view, R.id.iv_common_right, "field 'iv_common_right'", ImageView.class);
    ivCommonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcl_task_show = Utils.findRequiredViewAsType(source, R.id.rcl_task_show, "field 'rcl_task_show'", RecyclerView.class);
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
    MyQGTaskShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.iv_common_right = null;
    target.rcl_task_show = null;

    ivCommonRightView.setOnClickListener(null);
    ivCommonRightView = null;
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
