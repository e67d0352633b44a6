/*
 * Connects MyQingjiaDetailsActivity to its inflated views. The constructor finds each view by id
 * in a source view and assigns it to the matching activity field. It also gives the back and right
 * buttons listeners that forward taps to the activity's onClick. unbind undoes all of this exactly
 * once, and a second call throws. The views must already exist when the constructor runs, so it
 * has to be built after the activity's layout is set.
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
import com.example.boju.widget.ImaginaryLineView;

public class MyQingjiaDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where it is set to null; null is how a repeated unbind
   * is detected.
   */
  private MyQingjiaDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View commonIvBackView;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View ivCommonRightView;

  @UiThread
  public MyQingjiaDetailsActivity_ViewBinding(MyQingjiaDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's layout can be
    // found, provided the content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQingjiaDetailsActivity_ViewBinding(final MyQingjiaDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has a different type,
    // and the description string names the field in that error.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.lineview_image = Utils.findRequiredViewAsType(source, R.id.lineview_image, "field 'lineview_image'", ImaginaryLineView.class);
    target.rcl_qingjia_progress = Utils.findRequiredViewAsType(source, R.id.rcl_qingjia_progress, "field 'rcl_qingjia_progress'", RecyclerView.class);
    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    target.tv_user_realname = Utils.findRequiredViewAsType(source, R.id.tv_user_realname, "field 'tv_user_realname'", TextView.class);
    target.tv_statusshow = Utils.findRequiredViewAsType(source, R.id.tv_statusshow, "field 'tv_statusshow'", TextView.class);
    target.tv_categoryshow = Utils.findRequiredViewAsType(source, R.id.tv_categoryshow, "field 'tv_categoryshow'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    target.tv_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_leave_handover = Utils.findRequiredViewAsType(source, R.id.tv_leave_handover, "field 'tv_leave_handover'", TextView.class);
    target.tv_leave_reason = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason, "field 'tv_leave_reason'", TextView.class);
    // The description string names the handler method, so a missing button is reported against
    // onClick.
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    // The debouncing listener is meant to keep rapid repeated taps from each reaching onClick; the
    // actual routing by id happens in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_right, "method 'onClick'");
    ivCommonRightView = view;
    // The right button is routed to the same onClick as the back button, and the activity's switch
    // decides what a tap on it does.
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
    MyQingjiaDetailsActivity target = this.target;
    // Guards against unbinding twice, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.tv_common_title_name = null;
    target.lineview_image = null;
    target.rcl_qingjia_progress = null;
    target.iv_user_avatar = null;
    target.tv_user_realname = null;
    target.tv_statusshow = null;
    target.tv_categoryshow = null;
    target.tv_add_time = null;
    target.tv_begin_time = null;
    target.tv_end_time = null;
    target.tv_duration = null;
    target.tv_leave_handover = null;
    target.tv_leave_reason = null;

    // Removing the listeners drops the anonymous listeners that reference the activity, before the
    // view references themselves are cleared.
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
    ivCommonRightView.setOnClickListener(null);
    ivCommonRightView = null;
  }
}
