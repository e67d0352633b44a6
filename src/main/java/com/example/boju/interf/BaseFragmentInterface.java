/*
 * Setup contract whose initView receives a View and initData receives nothing.
 */
package com.example.boju.interf;

import android.view.View;

public interface BaseFragmentInterface {
    public void initView(View view);

    public void initData();
}
