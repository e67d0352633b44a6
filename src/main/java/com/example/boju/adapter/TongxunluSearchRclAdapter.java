/*
 * Binds a flat list of DepartmentUsersBean entries to a RecyclerView, reusing the same child row
 * layout as the contact tree, with an avatar and a real name in each row. Short and long presses
 * are forwarded to an optional OnViewClickListener together with the row's position at bind time.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TongxunluSearchRclAdapter extends RecyclerView.Adapter<TongxunluSearchRclAdapter.ViewHolder> {

    Context context;
    /**
     * Must be non-null, because getItemCount and onBindViewHolder read it without a check.
     */
    List<TongxunluInfo.DepartmentUsersBean> dataAllList;

    public TongxunluSearchRclAdapter(Context context, List<TongxunluInfo.DepartmentUsersBean> dataList){
        this.context=context;
        this.dataAllList=dataList;
    }

    /**
     * Checked on each bind, so it must be set before rows are bound for them to get click
     * handlers.
     */
    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * 自定义点击接口
     */
    public interface OnViewClickListener {
        void onItemViewClick(View view, int position);

        void onItemLongViewClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tongxun_child, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        TongxunluInfo.DepartmentUsersBean departmentUsersBean = dataAllList.get(position);
        GlideUtils.loadImageViewUser(context,departmentUsersBean.getAvatar(),holder.iv_center);
        holder.tv_child_title.setText(departmentUsersBean.getUser_realname());

        // Without a listener, no handlers are attached, and a recycled row keeps whatever handlers
        // it got in an earlier bind.
        if (onViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, not a position looked up
                    // at click time.
                    onViewClickListener.onItemViewClick(v, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onViewClickListener.onItemLongViewClick(v, position);
                    // Returning true consumes the long press, so the short-click handler does not
                    // also fire.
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
     * Looks up the name and avatar views once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_child_title;
        CircleImageView iv_center;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_child_title = itemView.findViewById(R.id.tv_child_title);
            iv_center = itemView.findViewById(R.id.iv_center);
        }
    }
}
