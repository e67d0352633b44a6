package com.example.boju.flowlayout;

import java.util.List;

/**
 * Receives the selected tags as Integer positions, not as views.
 */
public interface OnTagSelectListener {

    /**
     * @Description: item选中后的事件
     * @param parent 标签View
     * @param selectedList 选中列表
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
