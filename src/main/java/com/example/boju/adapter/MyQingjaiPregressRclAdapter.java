/*
 * Turns a list of LeaveProgressInfo records into item_qingjai_progress rows. ViewHolder looks up
 * the avatar and four text views once per inflated row, and onBindViewHolder fills them for one
 * position. The avatar is loaded through GlideUtils and only the date part of add_time is shown.
 * getType picks the color of the typeshow text, and getIs_approve picks which of typeshow, add
 * time and remarks stay visible. The constructor keeps the caller's list itself, so later changes
 * to it only show after a notify call on this adapter.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.LeaveProgressInfo;
import com.example.boju.utils.GlideUtils;

import java.util.List;

public class MyQingjaiPregressRclAdapter extends RecyclerView.Adapter<MyQingjaiPregressRclAdapter.ViewHolder> {
    Context context;
    List<LeaveProgressInfo> dataAllList;
    public  MyQingjaiPregressRclAdapter(Context context,List<LeaveProgressInfo> dataAllList){
        this.context=context;
        this.dataAllList=dataAllList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from parent and
        // leaves adding the view to RecyclerView.
        View view=LayoutInflater.from(context).inflate(R.layout.item_qingjai_progress,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeaveProgressInfo leaveProgressInfo=dataAllList.get(position);
        GlideUtils.loadImageViewUser(context,leaveProgressInfo.getUser_avatar(),holder.iv_user_avatar);
        holder.tv_user_realname.setText(leaveProgressInfo.getUser_realname());
        holder.tv_typeshow.setText(leaveProgressInfo.getTypeshow());
        // only the date part of the timestamp is shown
        String[] add_time_array=leaveProgressInfo.getAdd_time().split(" ");
        // A value with no space is shown whole, since split then returns a one-element array.
        holder.tv_add_time.setText(add_time_array[0]);
        holder.tv_remarks.setText(leaveProgressInfo.getRemarks());
        int type=leaveProgressInfo.getType();
        // 0, 1 and 2 set gray, light blue and red. Any other value sets no color, so the text
        // keeps the color this recycled holder had from its last row.
        switch (type){
            case 0:
                holder.tv_typeshow.setTextColor(context.getResources().getColor(R.color.gray));
                break;
            case 1:
                holder.tv_typeshow.setTextColor(context.getResources().getColor(R.color.lightblue));
                break;
            case 2:
                holder.tv_typeshow.setTextColor(context.getResources().getColor(R.color.red));
                break;
        }
        int is_approve=leaveProgressInfo.getIs_approve();
        // Each handled case sets all three views because holders are reused: 1 hides all three, 2
        // shows only typeshow, 3 shows all. Other values change nothing.
        switch (is_approve){
            case 1:
                holder.tv_typeshow.setVisibility(View.GONE);
                holder.tv_add_time.setVisibility(View.GONE);
                holder.tv_remarks.setVisibility(View.GONE);
                break;
            case 2:
                holder.tv_typeshow.setVisibility(View.VISIBLE);
                holder.tv_add_time.setVisibility(View.GONE);
                holder.tv_remarks.setVisibility(View.GONE);
                break;
            case 3:
                holder.tv_typeshow.setVisibility(View.VISIBLE);
                holder.tv_add_time.setVisibility(View.VISIBLE);
                holder.tv_remarks.setVisibility(View.VISIBLE);
                break;

        }
    }
    @Override
    public int getItemCount() {
        return dataAllList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_user_avatar;
        TextView tv_user_realname;
        TextView tv_typeshow;
        TextView tv_add_time;
        TextView tv_remarks;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_user_avatar=itemView.findViewById(R.id.iv_user_avatar);
            tv_user_realname=itemView.findViewById(R.id.tv_user_realname);
            tv_typeshow=itemView.findViewById(R.id.tv_typeshow);
            tv_add_time=itemView.findViewById(R.id.tv_add_time);
            tv_remarks=itemView.findViewById(R.id.tv_remarks);

        }
    }

}
