/*
 * Binds MyEmaillActivity's title text, tab layout and pager to the activity's fields. It routes
 * the back button's clicks to onClick through a debouncing listener. unbind clears the fields and
 * the listener, and may run only once.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;

public class MyEmaillActivity_ViewBinding implements Unbinder {
  private MyEmaillActivity target;

  /**
   * Kept only so unbind can remove the back button's listener, since the activity has no field for
   * it.
   */
  private View commonIvBackView;

  @UiThread
  public MyEmaillActivity_ViewBinding(MyEmaillActivity target) {
    // Looks up views in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEmaillActivity_ViewBinding(final MyEmaillActivity target, View source) {
    this.target = target;

    View view;
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.tabl_message = Utils.findRequiredViewAsType(source, R.id.tabl_message, "field 'tabl_message'", TabLayout.class);
    target.vp_message = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vp_message'", ViewPager.class);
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
    MyEmaillActivity target = this.target;
    // Calling unbind again throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.tabl_message = null;
    target.vp_message = null;

    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
