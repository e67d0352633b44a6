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
     * @param selectColor
     */
    public abstract void setSelectColor(int selectColor);

    /**
     * 显示数据
     *
     * @param position
     * @param key
     * @return
     */
    public abstract String getShowKey(int position, String key);

    public abstract List<?> getItems();
}
