/*
 * Binds NoticeInfo entries to item_notice rows, filling the title, the publisher's name and the
 * time added. Taps and long presses go to an optional OnViewClickListener, together with the row
 * position. The list is the caller's own and is read at every bind and count, so changes to it
 * need a notify call on the adapter.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.NoticeInfo;

import java.util.List;

/**
 * Notice rows showing the title, the publisher and the time added, straight from the caller's
 * list.
 */
public class NoticeReadRclAdapter extends RecyclerView.Adapter<NoticeReadRclAdapter.ViewHolder> {
    Context context;
    /**
     * Both the row count and each bound row come from this list, so it must not change size
     * without the adapter being notified.
     */
    List<NoticeInfo> dataAllList;
    private OnViewClickListener onViewClickListener;

    public NoticeReadRclAdapter(Context context, List<NoticeInfo> dataAllList) {
        this.context = context;
        this.dataAllList = dataAllList;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NoticeInfo dataInfo = dataAllList.get(position);
        holder.tv_title.setText(dataInfo.getTitle());
        holder.tv_user_realname.setText(dataInfo.getUser_realname());
        holder.tv_add_time.setText(dataInfo.getAdd_time());
        // Listeners attach only if one was set before this row was bound.
        if (onViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound, not looked up again
                    // at tap time.
                    onViewClickListener.onItemViewClick(v, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no item click follows it.
                    onViewClickListener.onItemLongViewClick(v, position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return dataAllList.size();
    }

    /**
     * Both callbacks receive the tapped row view and its bound position; only one of them fires
     * per gesture.
     */
    public interface OnViewClickListener {
        void onItemViewClick(View view, int position);

        void onItemLongViewClick(View view, int position);
    }

    /**
     * Caches the three TextViews of item_notice once per holder, so binding does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_user_realname;
        TextView tv_add_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_user_realname = itemView.findViewById(R.id.tv_user_realname);
            tv_add_time = itemView.findViewById(R.id.tv_add_time);
        }
    }
}
