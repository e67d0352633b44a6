/*
 * Callback told which tag view, and at which position, was clicked in a FlowTagLayout.
 */
package com.example.boju.flowlayout;

import android.view.View;

/**
 * @Description:   标签子项点击事件
 */
public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);

}
