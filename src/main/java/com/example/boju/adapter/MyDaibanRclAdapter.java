/*
 * Shows to-do entries in RecyclerView rows and reports each tap to one OnViewClickListener along
 * with the row's position. The screen passes the list and the type to the constructor and sets the
 * listener. After an action it may call removeItem, which edits that same list. Listeners are
 * attached in onBindViewHolder, so setOnViewClickListener must run before rows are bound for them
 * to be clickable.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.MyDaibanInfo;

import java.util.List;

/**
 * To-do rows showing the start time and the content. type 1 (open to-dos) shows the "完成" and
 * "删除" buttons, type 2 (completed to-dos) only "删除".
 */
public class MyDaibanRclAdapter extends RecyclerView.Adapter<MyDaibanRclAdapter.ViewHolder> {
    Context context;
    List<MyDaibanInfo> dataAllList;
    /**
     * 1 means open to-dos; any other value hides the done button, as type 2 does.
     */
    int type;
    private OnViewClickListener onViewClickListener;

    public MyDaibanRclAdapter(Context context, List<MyDaibanInfo> dataAllList, int type) {
        this.context = context;
        this.dataAllList = dataAllList;
        this.type = type;
    }

    /**
     * Removes a row, then rebinds all rows so the positions captured by the listeners match the
     * shorter list. Positions at or past the end are ignored.
     */
    public final void removeItem(int position) {
        // With 3 rows, removeItem(2) drops the last one, while removeItem(3) leaves the list
        // untouched.
        if (getItemCount() > position) {
            dataAllList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daiban, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyDaibanInfo dataInfo = dataAllList.get(position);
        holder.tv_date_start.setText(dataInfo.getDate_start());
        holder.tv_content.setText(dataInfo.getContent());
        // Only open to-dos can be marked done.
        if (type == 1) {
            holder.tv_sure.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the button's space in the row. Both branches set visibility because a
            // recycled holder may last have shown the other type.
            holder.tv_sure.setVisibility(View.GONE);
        }
        // Without a listener no handlers are set, so the rows ignore taps.
        if (onViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemViewClick(v, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onViewClickListener.onItemLongViewClick(v, position);
                    // Returning true consumes the long press, so no click is delivered when the
                    // finger lifts.
                    return true;
                }
            });
            holder.tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onSureViewClick(v, position);
                }
            });
            // The delete button never has its visibility changed, so it appears as the layout
            // defines it for both types.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onDeleteViewClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataAllList.size();
    }

    /**
     * Each callback receives the tapped view and a position that indexes the list given to the
     * constructor.
     */
    public interface OnViewClickListener {
        void onItemViewClick(View view, int position);

        void onItemLongViewClick(View view, int position);

        void onSureViewClick(View view, int position);

        void onDeleteViewClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date_start;
        TextView tv_content;
        TextView tv_sure;
        TextView tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date_start = itemView.findViewById(R.id.tv_date_start);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_sure = itemView.findViewById(R.id.tv_sure);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
