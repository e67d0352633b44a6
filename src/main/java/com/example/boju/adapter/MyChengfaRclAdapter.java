/*
 * Lists RewardInfo records in a RecyclerView, one item_chengfa_show row each, showing status,
 * number, handling time and remarks. The list is kept by reference and its size is the row count,
 * so the caller must notify the adapter after changing it. A click or long press on a row is
 * passed to an OnViewClickListener together with the row position. The listener is checked during
 * binding, so rows bound before it is set get no handlers.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.RewardInfo;

import java.util.List;

public class MyChengfaRclAdapter extends RecyclerView.Adapter<MyChengfaRclAdapter.ViewHolder> {
    Context context;
    List<RewardInfo> dataAllList;
    private OnViewClickListener onViewClickListener;
    public MyChengfaRclAdapter(Context context, List<RewardInfo> dataAllList) {
        this.context = context;
        this.dataAllList = dataAllList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chengfa_show,parent,false);
        return new ViewHolder(view);
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position comes from the range 0 to size-1 given by getItemCount, so this get stays in
        // bounds as long as the list does not change between the count and the bind.
        RewardInfo rewardInfo = dataAllList.get(position);
        holder.tv_statusshow.setText(rewardInfo.getStatusshow());
        holder.tv_rewards_no.setText(rewardInfo.getRewards_no());
        holder.tv_handler_time.setText(rewardInfo.getHandler_time());
        holder.tv_remarks.setText(rewardInfo.getRemarks());
        if (onViewClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemViewClick(v,position);
                }
            });
            // The long-click handler returns true, which marks the press as handled so no ordinary
            // click follows.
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

    /**
     * Holds the four text views, looked up once per inflated row, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_statusshow;
        TextView tv_rewards_no;
        TextView tv_handler_time;
        TextView tv_remarks;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_statusshow = itemView.findViewById(R.id.tv_statusshow);
            tv_rewards_no  = itemView.findViewById(R.id.tv_rewards_no);
            tv_handler_time  = itemView.findViewById(R.id.tv_handler_time);
            tv_remarks  = itemView.findViewById(R.id.tv_remarks);
        }
    }

    public interface OnViewClickListener {

        void onItemViewClick(View view, int position);
        void onItemLongViewClick(View view, int position);
    }
}
