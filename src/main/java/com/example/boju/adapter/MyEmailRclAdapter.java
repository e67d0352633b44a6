/*
 * Lists MyEmailInfo messages in a RecyclerView using item_my_email rows, with the title and time
 * on every row. The email_type given at construction decides what else is shown. For "received",
 * the row shows the sender's avatar and name plus a coloured status dot chosen by the status code.
 * Any other value shows the recipient's avatar and name and hides the dot. The list is held by
 * reference, so removeItem edits the caller's list. A click or long press on a row reaches an
 * OnViewClickListener with the position, if the listener was set before binding.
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
import com.example.boju.bean.MyEmailInfo;
import com.example.boju.utils.GlideUtils;

import java.util.List;

public class MyEmailRclAdapter extends RecyclerView.Adapter<MyEmailRclAdapter.ViewHolder> {
Context context;
    List<MyEmailInfo> dataAllList;
    String email_type;
    private OnViewClickListener onViewClickListener;

    public MyEmailRclAdapter(Context context, List<MyEmailInfo> dataAllList,String email_type){
        this.context = context;
        this.dataAllList = dataAllList;
        this.email_type = email_type;
    }

    /**
     * Drops the message at position and redraws all rows; a position that is not below the current
     * size is ignored. For example, with 2 messages removeItem(2) changes nothing.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_email,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyEmailInfo dataInfo = dataAllList.get(position);
        holder.tv_title.setText(dataInfo.getTitle());
        holder.tv_time.setText(dataInfo.getAdd_time());
        // email_type must not be null, and only the exact string "received" takes this branch.
        if (email_type.equals("received")){
            GlideUtils.loadImageViewUser(context,dataInfo.getUser_avatar(),holder.iv_image);
            holder.tv_name.setText(dataInfo.getUser_realname());
            // Status 1 shows a red dot, 2 hides the dot and 3 shows a blue dot. The red and blue
            // cases set both the visibility and the image because the holder may be reused from
            // another row.
            switch (dataInfo.getStatus()){
                case 1:
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.shape_circle_red);
                    break;
                case 2:
                    holder.iv_state.setVisibility(View.GONE);

                    break;
                case 3:
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.iv_state.setImageResource(R.drawable.shape_circle_blue);

                    break;
            }
        }else {
            // In the other list type the row names the recipient, and the dot is always hidden.
            GlideUtils.loadImageViewUser(context,dataInfo.getTo_user_avatar(),holder.iv_image);
            holder.iv_state.setVisibility(View.GONE);
            holder.tv_name.setText(dataInfo.getTo_user_realname());
        }
        if (onViewClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemViewClick(v,position);
                }
            });
            // Returning true ends the long press here, so the click listener is not triggered as
            // well.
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
        ImageView iv_image;
        ImageView iv_state;
        TextView tv_title;
        TextView tv_time;
        TextView tv_name;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
    public interface OnViewClickListener {

        void onItemViewClick(View view, int position);
        void onItemLongViewClick(View view, int position);
    }
}
