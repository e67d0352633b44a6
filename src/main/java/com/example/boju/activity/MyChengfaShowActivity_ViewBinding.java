/*
 * Connects MyChengfaShowActivity to its layout. The constructor stores the title bar, title text,
 * right icon, tab layout and pager in the activity's fields. It sends taps on the right icon and
 * the back icon to the activity's onClick through debouncing listeners. unbind nulls those fields
 * and detaches both listeners; a second call throws because target is already cleared.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;

public class MyChengfaShowActivity_ViewBinding implements Unbinder {
    private MyChengfaShowActivity target;

    private View ivCommonRightView;

    private View commonIvBackView;

    @UiThread
    public MyChengfaShowActivity_ViewBinding(MyChengfaShowActivity target) {
        // Searches from the window's decor view when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyChengfaShowActivity_ViewBinding(final MyChengfaShowActivity target, View source) {
        this.target = target;

        View view;
        // The title bar is looked up without a type check because the field is a plain View.
        target.rl_common_title = Utils.findRequiredView(source, R.id.rl_common_title, "field 'rl_common_title'");
        target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
        // One lookup serves both the field and the click listener; castView then checks that the
        // view is an ImageView and throws if not.
        view = Utils.findRequiredView(source, R.id.iv_common_right, "field 'iv_common_right' and method 'onClick'");
        target.iv_common_right = Utils.castView(view, R.id.iv_common_right, "field 'iv_common_right'", ImageView.class);
        ivCommonRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        MyChengfaShowActivity target = this.target;
        // Stops a second unbind here, before the listener views below, already nulled, would be
        // used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_common_title = null;
        target.tv_common_title_name = null;
        target.iv_common_right = null;
        target.tabl_message = null;
        target.vp_message = null;

        // Removing both listeners releases their captured reference to the activity.
        ivCommonRightView.setOnClickListener(null);
        ivCommonRightView = null;
        commonIvBackView.setOnClickListener(null);
        commonIvBackView = null;
    }
}
