/*
 * Shows TaskInfo records as item_task rows: status, task number, category, creator name, add time,
 * to_user real name and title. It draws view_line above the first row only. Click and long click
 * on a row go to an OnViewClickListener, which must be set before binding for handlers to be
 * attached. removeItem edits the caller's list and rebinds all rows, so the position each handler
 * reports stays current.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.TaskInfo;

import java.util.List;

public class MyTaskRclAdapter extends RecyclerView.Adapter<MyTaskRclAdapter.ViewHolder> {
    Context context;
    private OnViewClickListener onViewClickListener;
    List<TaskInfo> dataAllList;
    public MyTaskRclAdapter(Context context, List<TaskInfo> dataAllList){
        this.context=context;
        this.dataAllList=dataAllList;
    }
    /**
     * Positions at or past the size are ignored. The full rebind that follows a removal refreshes
     * the position captured in every row's handlers.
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
        View view=LayoutInflater.from(context).inflate(R.layout.item_task,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TaskInfo taskInfo=dataAllList.get(position);
        holder.tv_state.setText(taskInfo.getStatusshow());
        holder.tv_task_no.setText(taskInfo.getTask_no());
        holder.tv_categoryshow.setText(taskInfo.getCategoryshow());
        holder.tv_create_user_realname.setText(taskInfo.getCreate_user_realname());
        holder.tv_add_time.setText(taskInfo.getAdd_time());
        holder.tv_to_user_realname.setText(taskInfo.getTo_user_realname());
        holder.tv_title.setText(taskInfo.getTitle());
        // Both branches set visibility because holders are recycled: a holder that showed position
        // 0 and is then reused for position 5 must hide the line again.
        if (position==0){
            holder.view_line.setVisibility(View.VISIBLE);
        }else {
            holder.view_line.setVisibility(View.GONE);
        }
        // Handlers are attached only when a listener exists at bind time. Each handler reports the
        // position from this bind.
        if(onViewClickListener!=null){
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
                    // true marks the long press as handled, so no plain click is delivered after
                    // it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataAllList.size();
    }

    /**
     * Both callbacks receive the row view and its bind-time position.
     */
    public interface OnViewClickListener{
        void  onItemViewClick(View view,int position);
        void onItemLongViewClick(View view,int position);
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_state;
        TextView tv_task_no;
        TextView tv_add_time;
        TextView tv_categoryshow;
        TextView tv_create_user_realname;
        TextView tv_to_user_realname;
        TextView tv_title;
        /**
         * A plain View rather than a TextView; only its visibility changes, and only row 0 shows
         * it.
         */
        View view_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_state=itemView.findViewById(R.id.tv_state);
            tv_task_no=itemView.findViewById(R.id.tv_task_no);
            tv_add_time=itemView.findViewById(R.id.tv_add_time);
            tv_categoryshow=itemView.findViewById(R.id.tv_categoryshow);
            tv_create_user_realname=itemView.findViewById(R.id.tv_create_user_realname);
            tv_to_user_realname=itemView.findViewById(R.id.tv_to_user_realname);
            tv_title=itemView.findViewById(R.id.tv_title);
            view_line=itemView.findViewById(R.id.view_line);
        }
    }
}
