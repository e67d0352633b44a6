/*
 * Shows notice images loaded with Glide from the caller's path list, followed by one extra cell
 * that shows the my_add image and reports taps to onAddViewClick. getItemCount adds one to the
 * number of paths. onBindViewHolder treats the position equal to path.size() as the add cell. The
 * adapter keeps the caller's list itself, so added paths appear once the caller notifies the
 * adapter.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.boju.R;

import java.util.ArrayList;

/**
 * Image strip of a notice: one cell per image path, then an "add" cell that reports
 * onAddViewClick.
 */
public class MyQRNoticeImageAdapter extends RecyclerView.Adapter<MyQRNoticeImageAdapter.ViewHolder> {
    Context context;
    /**
     * Each entry is handed to Glide as is. The add cell sits at index path.size(), so an empty
     * list gives a single add cell.
     */
    ArrayList<String> path;
    /**
     * May stay null; a tap on the add cell is then ignored.
     */
    private OnViewClickListener onViewClickListener;

    public MyQRNoticeImageAdapter(Context context, ArrayList<String> path) {
        this.context = context;
        this.path = path;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cell after the last image is the add button.
        if (position == path.size()) {
            holder.iv_image.setImageResource(R.mipmap.my_add);
            // The listener is checked when the tap happens, so one set after this cell was bound
            // still gets the call.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        onViewClickListener.onAddViewClick(v);
                    }
                }
            });
        } else {
            Glide.with(context).load(path.get(position)).into(holder.iv_image);
            // Holders are reused, so a holder last bound as the add cell would otherwise keep
            // firing onAddViewClick while showing an image.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // For example, three paths give four cells: positions 0 to 2 are images and position 3 is
        // the add button.
        return path.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }

    public interface OnViewClickListener {
        void onAddViewClick(View view);
    }
}
