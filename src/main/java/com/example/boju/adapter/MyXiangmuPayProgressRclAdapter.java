/*
 * Shows XiangmuPayProgressInfo records as item_xiangmu_pregress rows. Each row has two texts: a
 * three-line block of pay amount, pay type and remarks, and a line joining add time and user real
 * name. A single click on a row goes to the OnViewClickListener, but only if one was set before
 * the row was bound. There is no long-click or removal path here.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.XiangmuPayProgressInfo;

import java.util.List;

public class MyXiangmuPayProgressRclAdapter extends RecyclerView.Adapter<MyXiangmuPayProgressRclAdapter.ViewHolder> {
    private OnViewClickListener onViewClickListener;
    Context context;
    List<XiangmuPayProgressInfo> dataList;
    public MyXiangmuPayProgressRclAdapter(Context context, List<XiangmuPayProgressInfo> dataList){
        this.context=context;
        this.dataList=dataList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_xiangmu_pregress,parent,false);
        return new ViewHolder(view);
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        XiangmuPayProgressInfo xiangmuPayProgressInfo=dataList.get(position);
        // The three lines are joined with "\n", each behind its own label, and the amount gets a
        // unit suffix. Any null getter value appears as the text null through string
        // concatenation.
        StringBuffer remark=new StringBuffer();
        remark.append("付款金额："+xiangmuPayProgressInfo.getPay_amount()+"元").append("\n").append("付款方式："+xiangmuPayProgressInfo.getPaytypeshow()).append("\n").append("备注说明："+xiangmuPayProgressInfo.getRemarks());
        holder.tv_remarks.setText(remark.toString());
        // Add time and real name share one view, separated by a fixed run of six spaces.
        holder.tv_time.setText(xiangmuPayProgressInfo.getAdd_time()+"      "+xiangmuPayProgressInfo.getUser_realname());
        // Only a plain click is wired here, and it reports the position from this bind.
        if (onViewClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemViewClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * One callback, with the row view and its bind-time position.
     */
    public interface OnViewClickListener{
        void  onItemViewClick(View view,int position);
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_remarks;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_remarks=itemView.findViewById(R.id.tv_remarks);
            tv_time=itemView.findViewById(R.id.tv_time);
        }
    }
}
