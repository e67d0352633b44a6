/*
 * Shows XiangmuInfo records as item_xiangmu rows: status, project number, add time, category and
 * title. It draws view_line on the first row only. Row clicks and long clicks go to an
 * OnViewClickListener when one was set before binding. removeItem edits the caller's list and
 * rebinds everything, so the positions captured in the handlers stay in step with the list.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.XiangmuInfo;

import java.util.List;

public class MyXiangmuRclAdapter extends RecyclerView.Adapter<MyXiangmuRclAdapter.ViewHolder> {
    Context context;
    private OnViewClickListener onViewClickListener;
    List<XiangmuInfo> dataAllList;
    public MyXiangmuRclAdapter(Context context, List<XiangmuInfo> datas){
        this.context=context;
        this.dataAllList=datas;
    }
    /**
     * Positions at or past the size do nothing. After a removal, notifyDataSetChanged rebinds
     * every row and renews each handler's position.
     */
    public final void removeItem(int position) {
        if (getItemCount() > position) {
            dataAllList.remove(position);
            notifyDataSetChanged();
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_xiangmu,parent,false);
        return new ViewHolder(view);
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        XiangmuInfo dataInfo=dataAllList.get(position);
        holder.tv_state.setText(dataInfo.getStatusshow());
        holder.tv_project_no.setText(dataInfo.getProject_no());
        // The view held as tv_begin_time is filled from getAdd_time, not from a begin-time getter.
        holder.tv_begin_time.setText(dataInfo.getAdd_time());
        holder.tv_categoryshow.setText(dataInfo.getCategoryshow());
        holder.tv_title.setText(dataInfo.getTitle());
        // Visibility is set on both paths because a recycled holder may have shown the line at
        // position 0 before.
        if (position==0){
            holder.view_line.setVisibility(View.VISIBLE);
        }else {
            holder.view_line.setVisibility(View.GONE);
        }
        // With no listener at bind time, the row gets no click or long-click handlers.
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
                    // Consuming the long press stops a plain click from also being reported.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataAllList.size();
    }
    public interface OnViewClickListener{
        void  onItemViewClick(View view,int position);
        void onItemLongViewClick(View view,int position);
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_state;
        TextView tv_project_no;
        TextView tv_begin_time;
        TextView tv_categoryshow;
        TextView tv_title;
        View view_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_state=itemView.findViewById(R.id.tv_state);
            tv_project_no=itemView.findViewById(R.id.tv_project_no);
            tv_begin_time=itemView.findViewById(R.id.tv_begin_time);
            tv_categoryshow=itemView.findViewById(R.id.tv_categoryshow);
            tv_title=itemView.findViewById(R.id.tv_title);
            view_line=itemView.findViewById(R.id.view_line);
        }
    }
}
