/*
 * Lists PhoneInfo records in a RecyclerView of item_qx_phone rows, filling name, mobile, add time
 * and remarks. The adapter shares the caller's list, so removeItem removes from that list and then
 * redraws all rows. A tap or long press on a row reports the view and the position to an
 * OnViewClickListener. These handlers are attached only while binding, and only if a listener is
 * already set.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.PhoneInfo;

import java.util.List;

public class MyQXPhoneRclAdapter extends RecyclerView.Adapter<MyQXPhoneRclAdapter.ViewHolder> {
Context context;
    List<PhoneInfo> dataAllList;
    private OnViewClickListener onViewClickListener;

    public MyQXPhoneRclAdapter(Context context, List<PhoneInfo> dataAllList){
        this.context = context;
        this.dataAllList = dataAllList;
    }

    /**
     * position must be below the current size or the call is ignored. For example, with 5 entries
     * removeItem(4) removes the last one and removeItem(5) does nothing.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_qx_phone,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind reads the record from the list again, so after notifyDataSetChanged a row
        // shows the list's current contents.
        PhoneInfo dataInfo = dataAllList.get(position);
        holder.tv_name.setText(dataInfo.getName());
        holder.tv_mobile.setText(dataInfo.getMobile());
        holder.tv_add_time.setText(dataInfo.getAdd_time());
        holder.tv_remarks.setText(dataInfo.getRemarks());
        if (onViewClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemViewClick(v,position);
                }
            });
            // Returning true keeps a long press from also being delivered as a click.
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
        TextView tv_name;
        TextView tv_mobile;
        TextView tv_add_time;
        TextView tv_remarks;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_add_time = itemView.findViewById(R.id.tv_add_time);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
        }
    }
    public interface OnViewClickListener {

        void onItemViewClick(View view, int position);
        void onItemLongViewClick(View view, int position);
    }
}
