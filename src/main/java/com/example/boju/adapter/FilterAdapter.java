package com.example.boju.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.LeaveType;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选列表
 * Items of a DropDownMenu popup. getShowKey answers "name" with category_title and "code" with
 * category_id, the two keys the lists pass to setShowName / setSelectName.
 */
public class FilterAdapter extends DropDownListAdapter {
    Context context;
    List<LeaveType> items = new ArrayList<>();
    /**
     * 0 is the "全部…" entry every list puts first, which is also the filter the lists start with.
     */
    int selectedPosition = 0;
    /**
     * Colour resource of the selected row's text.
     */
    int selectColor = R.color.colorPrimary;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LeaveType> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public List<?> getItems() {
        return items;
    }

    @Override
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    @Override
    public String getShowKey(int position, String key) {
        LeaveType leaveType = items.get(position);
        switch (key) {
            case "name":
                return leaveType.getCategory_title();
            case "code":
                return String.valueOf(leaveType.getCategory_id());
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fillter_textview, parent, false);
            holder.tv_fillter_name = convertView.findViewById(R.id.tv_fillter_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_fillter_name.setText(items.get(position).getCategory_title());
        // Both branches set the colour because rows are recycled.
        if (position == selectedPosition) {
            holder.tv_fillter_name.setTextColor(ContextCompat.getColor(context, selectColor));
        } else {
            holder.tv_fillter_name.setTextColor(ContextCompat.getColor(context, R.color.main_text_color));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_fillter_name;
    }
}
