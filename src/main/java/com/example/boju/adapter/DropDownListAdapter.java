package com.example.boju.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Abstract base whose subclasses must track a selected position, its colour, and a display string
 * for each position.
 */
public abstract class DropDownListAdapter extends BaseAdapter {
    /**
     * 设置选中状态
     *
     * @param position
     */
    public abstract void setSelectedPosition(int position);

    /**
     * 设置选中状态颜色
     *
     * @param position
     */
    public abstract void setSelectColor(int position);

    /**
     * 显示数据
     *
     * @param poi
     * @param value
     * @return
     */
    public abstract String getShowKey(int poi, String value);

    public abstract List<?> getItems();
}
