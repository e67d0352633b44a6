/*
 * Builds home-screen grid cells from three arrays, inflating a cell only when the grid offers no
 * recycled view and otherwise reusing the ViewHolder stored in the view's tag.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.boju.R;

/**
 * 首页按钮组
 * One grid cell per title. The three arrays run in parallel: cell i gets bgs[i] as background,
 * imgs[i] as icon and titles[i] as text.
 */
public class HomeAdapter extends BaseAdapter {
    Context context;
    int[] bgs;
    int[] imgs;
    String[] titles;

    public HomeAdapter(Context context, int[] bgs, int[] imgs, String[] titles) {
        this.context = context;
        this.bgs = bgs;
        this.imgs = imgs;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so bgs and imgs must be at least as long, or getView
        // throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the title string, and the id is simply its position.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the tag so that later binds of a recycled view skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
            holder.ll_home_item = convertView.findViewById(R.id.ll_home_item);
            holder.iv_home_icon = convertView.findViewById(R.id.iv_home_icon);
            holder.tv_home_title = convertView.findViewById(R.id.tv_home_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three values are set on every bind, because a recycled cell still shows its previous
        // position's background, icon and title.
        holder.ll_home_item.setBackgroundResource(bgs[position]);
        holder.iv_home_icon.setImageResource(imgs[position]);
        holder.tv_home_title.setText(titles[position]);
        return convertView;
    }

    class ViewHolder {
        View ll_home_item;
        ImageView iv_home_icon;
        TextView tv_home_title;
    }
}
