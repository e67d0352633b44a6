/*
 * Shows LeaveInfo records as item_qingjia_shenpi rows with real name, category, add time, begin
 * and end time, and leave reason. Taps go to an OnViewClickListener with three callbacks: one for
 * the row, one for a long press and one for the tv_details view. Handlers are attached at bind
 * time only when a listener is set, and each reports the position of that bind. The constructor
 * keeps the caller's list, and this adapter has no method of its own to change it.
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

public class QingjiaShenpiRclAdapter extends RecyclerView.Adapter<QingjiaShenpiRclAdapter.ViewHolder> {
    private OnViewClickListener onViewClickListener;
    Context context;
    List<LeaveInfo> dataAllList;
    public  QingjiaShenpiRclAdapter(Context context,List<LeaveInfo> dataAllList){
        this.context=context;
        this.dataAllList=dataAllList;
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_qingjia_shenpi,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is read straight from the caller's list, which must still hold at least
        // position + 1 entries when the row is bound.
        LeaveInfo leaveInfo=dataAllList.get(position);
        holder.tv_name.setText(leaveInfo.getUser_realname());
        holder.tv_categoryshow.setText(leaveInfo.getCategoryshow());
        holder.tv_add_time.setText(leaveInfo.getAdd_time());
        holder.tv_begin_time.setText(leaveInfo.getBegin_time());
        holder.tv_end_time.setText(leaveInfo.getEnd_time());
        holder.tv_leave_reason.setText(leaveInfo.getLeave_reason());
        // A listener set after rows are bound only reaches rows bound later.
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
                    // Returning true keeps the long press from turning into a plain click as well.
                    return true;
                }
            });
            // tv_details has its own click handler, so a tap on it reports onItemDetailsViewClick
            // rather than the row click.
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
     * All three callbacks receive the touched view and the position from the row's last bind.
     */
    public interface OnViewClickListener{
        void  onItemViewClick(View view,int position);
        void onItemLongViewClick(View view,int position);
        void onItemDetailsViewClick(View view,int position);
    }
    /**
     * Looks up the seven views once per inflated row so that rebinding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_details;
        TextView tv_name;
        TextView tv_categoryshow;
        TextView  tv_begin_time;
        TextView  tv_end_time;
        TextView  tv_leave_reason;
        TextView   tv_add_time;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_details=itemView.findViewById(R.id.tv_details);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_categoryshow=itemView.findViewById(R.id.tv_categoryshow);
            tv_begin_time=itemView.findViewById(R.id.tv_begin_time);
            tv_end_time=itemView.findViewById(R.id.tv_end_time);
            tv_leave_reason=itemView.findViewById(R.id.tv_leave_reason);
            tv_add_time=itemView.findViewById(R.id.tv_add_time);
        }
    }
}
