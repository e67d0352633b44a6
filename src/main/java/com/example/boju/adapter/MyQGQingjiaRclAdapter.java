/*
 * Shows five leave-request rows from item_qg_qingjia, whatever data exists. Each row reports taps
 * and long presses to an optional OnViewClickListener along with its position. The listener is
 * read when a row is bound, so it has to be set before the list is laid out. A listener set later
 * only reaches rows that are bound afterwards.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.boju.R;

/**
 * Always shows five leave-request rows of item_qg_qingjia with nothing bound, so each row shows the layout's own
 * content.
 */
public class MyQGQingjiaRclAdapter extends RecyclerView.Adapter<MyQGQingjiaRclAdapter.ViewHolder> {
    Context context;
    private OnViewClickListener onViewClickListener;

    public MyQGQingjiaRclAdapter(Context context) {
        this.context = context;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qg_qingjia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows bound while the listener is null stay without handlers.
        if (onViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anonymous listener captures the final position from bind time.
                    onViewClickListener.onItemViewClick(v, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onViewClickListener.onItemLongViewClick(v, position);
                    // true marks the long press as handled, so it does not also count as a click.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A fixed count, so positions are always 0 to 4.
        return 5;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * No child views are held, since no text is set into the row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnViewClickListener {
        void onItemViewClick(View view, int position);

        void onItemLongViewClick(View view, int position);
    }
}
