/*
 * Binds the leave list screen's title, right icon and RecyclerView onto the activity's fields and
 * sends back-view taps to its onClick. unbind() clears those fields and removes the listener, and
 * a second call throws.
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

public class MyQGQingjiaShowActivity_ViewBinding implements Unbinder {
  private MyQGQingjiaShowActivity target;

  private View commonIvBackView;

  @UiThread
  public MyQGQingjiaShowActivity_ViewBinding(MyQGQingjiaShowActivity target) {
    // The decor view as root means the ids are found anywhere in the window once the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQGQingjiaShowActivity_ViewBinding(final MyQGQingjiaShowActivity target, View source) {
    this.target = target;

    View view;
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.iv_common_right = Utils.findRequiredViewAsType(source, R.id.iv_common_right, "field 'iv_common_right'", ImageView.class);
    target.rcl_view = Utils.findRequiredViewAsType(source, R.id.rcl_view, "field 'rcl_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    // A debounced listener forwards one call per tap to the activity's onClick.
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
    MyQGQingjiaShowActivity target = this.target;
    // A cleared target means unbind() already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.iv_common_right = null;
    target.rcl_view = null;

    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
