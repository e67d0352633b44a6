/*
 * Lists MyCustomerInfo records in a RecyclerView of item_qx_kehu rows showing name, title, mobile
 * and company. The caller's list is kept by reference, and removeItem edits it and redraws. Three
 * actions go to one OnViewClickListener with the row position: a tap on the row, a long press on
 * the row, and a tap on the tv_detils view inside it. All three handlers are attached during
 * binding only when the listener is already set.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.MyCustomerInfo;

import java.util.List;

public class MyQXKehuRclAdapter extends RecyclerView.Adapter<MyQXKehuRclAdapter.ViewHolder> {
Context context;
List<MyCustomerInfo> dataAllList;
    private OnViewClickListener onViewClickListener;
    public MyQXKehuRclAdapter(Context context, List<MyCustomerInfo> dataAllList){
        this.context = context;
        this.dataAllList = dataAllList;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Deletes the customer at position if position is below the current size, then refreshes every
     * row. For example, with 4 customers removeItem(4) does nothing and removeItem(0) leaves 3.
     */
    public final void removeItem(int position) {
        if (getItemCount() > position) {
            dataAllList.remove(position);
            notifyDataSetChanged();
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qx_kehu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyCustomerInfo dataInfo = dataAllList.get(position);
        holder.tv_name.setText(dataInfo.getName());
        holder.tv_title.setText(dataInfo.getTitle());
        holder.tv_mobile.setText(dataInfo.getMobile());
        holder.tv_company.setText(dataInfo.getCompany());
        if (onViewClickListener!=null){
            // Returning true consumes the long press, so the row's click handler does not also
            // run.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onViewClickListener.onItemLongViewClick(v,position);
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemViewClick(v,position);
                }
            });
            // The details view has its own click handler, so a tap on it calls
            // onItemDetailsViewClick instead of the row click.
            holder.tv_detils.setOnClickListener(new View.OnClickListener() {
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

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_title;
        TextView tv_mobile;
        TextView tv_company;
        TextView tv_detils;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_detils = itemView.findViewById(R.id.tv_detils);
        }
    }
    /**
     * Callbacks for the row tap, the details tap and the row long press, each given the touched
     * view and the position the row was bound at.
     */
    public interface OnViewClickListener {

        void onItemViewClick(View view, int position);
        void onItemDetailsViewClick(View view, int position);
        void onItemLongViewClick(View view, int position);
    }
}
