/*
 * Shows a list of BaojiaInfo records in a RecyclerView, one item_baojia_my row per record, filling
 * five text fields from that record. A divider is drawn only on the first row. The adapter keeps
 * the caller's list by reference, so removeItem changes that same list before it redraws. A click
 * or long press on a row goes to a single OnViewClickListener along with the bound position. The
 * listener is checked while binding, so it must be set before rows are bound for those rows to
 * respond.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.BaojiaInfo;

import java.util.List;

public class MyBaojiaMyRclAdapter extends RecyclerView.Adapter<MyBaojiaMyRclAdapter.ViewHolder> {
Context context;
    List<BaojiaInfo> dataAllList;
    private OnViewClickListener onViewClickListener;
    public MyBaojiaMyRclAdapter(Context context, List<BaojiaInfo> dataAllList){
        this.context = context;
        this.dataAllList = dataAllList;
    }

    /**
     * Removes the record at position and redraws every row, but only if position is below the
     * current size. For example, with 3 items removeItem(3) does nothing and removeItem(1) leaves
     * 2.
     */
    public final void removeItem(int position) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_baojia_my, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BaojiaInfo dataInfo = dataAllList.get(position);
        holder.tv_title.setText(dataInfo.getTitle());
        holder.tv_state.setText(dataInfo.getStatusshow());
        holder.tv_offer_no.setText(dataInfo.getOffer_no());
        holder.tv_add_time.setText(dataInfo.getAdd_time());
        holder.tv_categoryshow.setText(dataInfo.getCategoryshow());
        // The divider shows on the first row only. Both branches set the visibility because a
        // recycled holder keeps whatever visibility it had for the row it showed last.
        if (position==0){
            holder.view_line.setVisibility(View.VISIBLE);
        }else {
            holder.view_line.setVisibility(View.GONE);
        }
        if (onViewClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemViewClick(v,position);
                }
            });
            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onViewClickListener.onItemLongViewClick(view,position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataAllList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_state;
        TextView tv_offer_no;
        TextView tv_add_time;
        TextView tv_categoryshow;
        View view_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_state  = itemView.findViewById(R.id.tv_state);
            tv_offer_no = itemView.findViewById(R.id.tv_offer_no);
            tv_add_time = itemView.findViewById(R.id.tv_add_time);
            tv_categoryshow = itemView.findViewById(R.id.tv_categoryshow);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
    public interface OnViewClickListener {

        void onItemViewClick(View view, int position);
        void onItemLongViewClick(View view, int position);
    }
}
