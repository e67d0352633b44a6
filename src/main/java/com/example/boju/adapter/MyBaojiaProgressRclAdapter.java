/*
 * Turns a list of quote progress entries into RecyclerView rows. onCreateViewHolder inflates one
 * row, the ViewHolder finds its two text views once, and onBindViewHolder fills them from the
 * entry at that position. The adapter holds the caller's list by reference, so the caller edits
 * that list and then calls a notify method to refresh the rows.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.BaojiaProgressInfo;

import java.util.List;

/**
 * Quote progress rows: the content, then the time and the person who added it. Nothing is
 * clickable.
 */
public class MyBaojiaProgressRclAdapter extends RecyclerView.Adapter<MyBaojiaProgressRclAdapter.ViewHolder> {
    Context context;
    List<BaojiaProgressInfo> dataList;

    public MyBaojiaProgressRclAdapter(Context context, List<BaojiaProgressInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as the project payment rows (MyXiangmuPayProgressRclAdapter).
        View view = LayoutInflater.from(context).inflate(R.layout.item_xiangmu_pregress, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaojiaProgressInfo baojiaProgressInfo = dataList.get(position);
        holder.tv_remarks.setText(baojiaProgressInfo.getContent());
        // Time and name share one line, split by six spaces; for example, "A" and "B" show as "A
        // B". A null field prints as "null" through string concatenation.
        holder.tv_time.setText(baojiaProgressInfo.getAdd_time() + "      " + baojiaProgressInfo.getUser_realname());
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list, so an empty list shows no rows.
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_remarks;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding does not search the row's view
            // tree again.
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
