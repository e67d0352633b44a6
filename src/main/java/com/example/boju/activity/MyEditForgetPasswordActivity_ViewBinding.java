/*
 * Connects MyEditForgetPasswordActivity to its layout by looking up each view by id and storing it
 * in the activity's bound fields. The back, get-code and confirm views get listeners that forward
 * to the activity's onClick. The three clickable views are kept here so unbind can detach their
 * listeners and clear the fields, which may be done only once.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MyEditForgetPasswordActivity_ViewBinding implements Unbinder {
  private MyEditForgetPasswordActivity target;

  private View tvGetVerificationcodeView;
  private View commonIvBackView;
  private View tvSureView;

  @UiThread
  public MyEditForgetPasswordActivity_ViewBinding(MyEditForgetPasswordActivity target) {
    // With only an activity given, the window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEditForgetPasswordActivity_ViewBinding(final MyEditForgetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the id is missing
    // from the layout.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    // The get-code view is both a field and a click target, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_get_verificationcode, "field 'tv_get_verificationcode' and method 'onClick'");
    target.tv_get_verificationcode = Utils.castView(view, R.id.tv_get_verificationcode, "field 'tv_get_verificationcode'", TextView.class);
    tvGetVerificationcodeView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, then forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", MaterialEditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", MaterialEditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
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
    MyEditForgetPasswordActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.tv_get_verificationcode = null;
    target.et_mobile = null;
    target.et_verification_code = null;
    target.et_password = null;

    tvGetVerificationcodeView.setOnClickListener(null);
    tvGetVerificationcodeView = null;
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
