/*
 * Binds the leave-request detail screen's views onto the activity's fields and sends taps on the
 * back, agree and refuse views to the activity's onClick. The constructor looks up each view by id
 * under a source view and stores it. unbind() reverses this by clearing every field, then
 * detaching the three click listeners. A binding serves one target: after unbind() it rejects a
 * second call.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;
import com.example.boju.widget.ImaginaryLineView;

public class MyQGQingjiaDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null here marks the binding as already cleared.
   */
  private MyQGQingjiaDetailsActivity target;

  /**
   * The three click-target views are kept so unbind() can remove their listeners.
   */
  private View commonIvBackView;

  private View tvAgreeView;

  private View tvRefuseView;

  @UiThread
  public MyQGQingjiaDetailsActivity_ViewBinding(MyQGQingjiaDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQGQingjiaDetailsActivity_ViewBinding(final MyQGQingjiaDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when the id is missing or
    // the view has another type.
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
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
    // ll_qingjia is bound as a plain View, with no type check.
    target.ll_qingjia = Utils.findRequiredView(source, R.id.ll_qingjia, "field 'll_qingjia'");
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so one tap gives one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share target.onClick, which must tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    tvRefuseView = view;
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
    MyQGQingjiaDetailsActivity target = this.target;
    // Calling unbind() twice throws here instead of clearing fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.et_remarks = null;
    target.ll_qingjia = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity.
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
  }
}
