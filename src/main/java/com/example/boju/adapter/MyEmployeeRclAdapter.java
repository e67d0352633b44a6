/*
 * Shows a fixed five rows of item_tongxun_child with no data bound to them, and the holder looks
 * up no child views. The only behaviour is a tap on a row, which is reported with its position to
 * an OnViewClickListener that must be set before the rows are bound.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.boju.R;

public class MyEmployeeRclAdapter extends RecyclerView.Adapter<MyEmployeeRclAdapter.ViewHolder> {
Context context;
    private OnViewClickListener onViewClickListener;
    public MyEmployeeRclAdapter(Context context){
        this.context = context;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tongxun_child,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With no listener set, no click handler is attached and the rows ignore taps.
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
        // The row count is constant, so positions 0 to 4 are always bound.
        return 5;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    public interface OnViewClickListener {

        void onItemViewClick(View view, int position);
    }
}
