/*
 * Connects MyQGBaojiaActivity's view fields to views found by id and routes clicks on the back
 * control to the activity's onClick. The constructor fills three fields and installs one click
 * listener. unbind reverses this by nulling those fields and removing the listener, and it may be
 * called only once.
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

public class MyQGBaojiaActivity_ViewBinding implements Unbinder {
  private MyQGBaojiaActivity target;

  private View commonIvBackView;

  @UiThread
  public MyQGBaojiaActivity_ViewBinding(MyQGBaojiaActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQGBaojiaActivity_ViewBinding(final MyQGBaojiaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // another type.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.tabl_qg_baojia = Utils.findRequiredViewAsType(source, R.id.tabl_qg_baojia, "field 'tabl_qg_baojia'", TabLayout.class);
    target.vp_qg_baojia = Utils.findRequiredViewAsType(source, R.id.vp_qg_baojia, "field 'vp_qg_baojia'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    // The debouncing listener drops clicks that arrive before its posted reset runs, so a rapid
    // double tap calls onClick once.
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
    MyQGBaojiaActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.tabl_qg_baojia = null;
    target.vp_qg_baojia = null;

    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
