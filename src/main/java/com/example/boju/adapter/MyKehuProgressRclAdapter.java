package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.KehuProgressInfo;

import java.util.List;

/**
 * Customer follow-up rows: the follow-up method and content, then the time and the person who
 * added it. Nothing is clickable.
 */
public class MyKehuProgressRclAdapter extends RecyclerView.Adapter<MyKehuProgressRclAdapter.ViewHolder> {
    Context context;
    List<KehuProgressInfo> dataList;

    public MyKehuProgressRclAdapter(Context context, List<KehuProgressInfo> dataList) {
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
        KehuProgressInfo kehuProgressInfo = dataList.get(position);
        // The follow-up method and the content go on two lines, as the payment rows do.
        StringBuffer remark = new StringBuffer();
        remark.append("跟进方式：" + kehuProgressInfo.getCategoryshow()).append("\n").append("跟进内容：" + kehuProgressInfo.getContent());
        holder.tv_remarks.setText(remark.toString());
        // Time and name share one view, separated by six spaces.
        holder.tv_time.setText(kehuProgressInfo.getAdd_time() + "      " + kehuProgressInfo.getUser_realname());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_remarks;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
