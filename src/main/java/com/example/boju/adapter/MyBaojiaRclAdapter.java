/*
 * Shows a fixed five rows of the item_baojia layout with no record data bound to them. The only
 * change per row is the status label, which is shown or hidden by the type string given at
 * construction. A click or long press on a row goes to an optional OnViewClickListener with the
 * row position, but only if the listener was set before binding.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;

public class MyBaojiaRclAdapter extends RecyclerView.Adapter<MyBaojiaRclAdapter.ViewHolder> {
Context context;
    private OnViewClickListener onViewClickListener;
    String type;
    public MyBaojiaRclAdapter(Context context, String type){
        this.context = context;
        this.type = type;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_baojia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // type must not be null, or equals throws. When type equals "已审批" the status label is
        // hidden and any other value shows it. Both branches set the label so recycled rows are
        // reset.
        if (type.equals("已审批")){
            holder.tv_state.setVisibility(View.GONE);
        }else {
            holder.tv_state.setVisibility(View.VISIBLE);
        }
        if (onViewClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClickListener.onItemViewClick(v,position);
                }
            });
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
        // The row count is constant, so positions 0 to 4 are always bound, whatever the type.
        return 5;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_state;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
    public interface OnViewClickListener {

        void onItemViewClick(View view, int position);
        void onItemLongViewClick(View view, int position);
    }
}
