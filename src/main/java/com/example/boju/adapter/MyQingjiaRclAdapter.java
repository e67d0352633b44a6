/*
 * Shows LeaveInfo records as item_my_qingjia rows with status text, category text and add time,
 * and reports taps to an OnViewClickListener. The listener has to be set before rows are bound,
 * because onBindViewHolder only attaches handlers when one is present. Each handler carries the
 * position it was bound with. removeItem drops an entry from the caller's list and rebinds every
 * row, so those captured positions match again.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.LeaveInfo;

import java.util.List;

public class MyQingjiaRclAdapter extends RecyclerView.Adapter<MyQingjiaRclAdapter.ViewHolder> {
    private OnViewClickListener onViewClickListener;
    Context context;
    List<LeaveInfo> dataAllList;
    public MyQingjiaRclAdapter(Context context, List<LeaveInfo> dataAllList){
        this.context=context;
        this.dataAllList=dataAllList;
    }
    /**
     * A position at or past the current size does nothing. Otherwise the entry leaves the caller's
     * list and notifyDataSetChanged rebinds all rows, which renews every handler's captured
     * position: with three rows, removeItem(1) leaves two rows whose handlers report 0 and 1.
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
        View view=LayoutInflater.from(context).inflate(R.layout.item_my_qingjia,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LeaveInfo leaveInfo=dataAllList.get(position);
        holder.tv_state.setText(leaveInfo.getStatusshow());
        holder.tv_categoryshow.setText(leaveInfo.getCategoryshow());
        holder.tv_add_time.setText(leaveInfo.getAdd_time());

        // With a null listener no handlers are attached, so a listener set later only reaches rows
        // bound after it was set.
        if (onViewClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemViewClick(v,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onViewClickListener.onItemLongViewClick(v,position);
                    // Returning true consumes the long press, so the ordinary click handler does
                    // not also fire for it.
                    return true;
                }
            });
            // A tap on tv_details reports onItemDetailsViewClick. It is a child view with its own
            // listener, so it takes the tap instead of itemView.
            holder.tv_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemDetailsViewClick(v,position);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return dataAllList.size();
    }
    /**
     * Every callback receives the tapped view and the position captured when the row was last
     * bound.
     */
    public interface OnViewClickListener{
        void  onItemViewClick(View view,int position);
        void onItemLongViewClick(View view,int position);
        void onItemDetailsViewClick(View view,int position);

    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_state;
        TextView tv_categoryshow;
        TextView tv_details;
        TextView tv_add_time;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_state=itemView.findViewById(R.id.tv_state);
            tv_categoryshow=itemView.findViewById(R.id.tv_categoryshow);
            tv_details=itemView.findViewById(R.id.tv_details);
            tv_add_time=itemView.findViewById(R.id.tv_add_time);
        }
    }
}
