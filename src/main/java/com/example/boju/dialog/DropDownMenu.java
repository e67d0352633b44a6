package com.example.boju.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.adapter.DropDownListAdapter;

/**
 * The drop-down filter lists under a filter bar. showSelectList opens a popup below the anchor
 * with the list (layout_popu_listview, ListView lv_popu_list) bound to the adapter; with the
 * shadow on, the rest of the screen below is dimmed in the index colour and a tap there closes
 * it. Picking an item marks it selected, writes its showName value into the label and calls
 * search(its selectName value, type).
 */
public class DropDownMenu {

    /**
     * 列表点击回调
     */
    public interface OnListCkickListence {
        /**
         * @param code the selectName value of the picked item
         * @param type the key given to showSelectList
         */
        void search(String code, String type);

        /**
         * Called when a list is shown, with its adapter and list view.
         */
        void changeSelectPanel(DropDownListAdapter adapter, View view);
    }

    private Context context;
    private OnListCkickListence listener;
    private PopupWindow popupWindow;
    private int indexColor = R.color.lightgray;
    private boolean showShadow = true;
    private String showName;
    private String selectName;

    private DropDownMenu(Context context, OnListCkickListence listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each caller keeps the menu it gets, so every call makes a new one bound to its own listener.
     */
    public static DropDownMenu getInstance(Context context, OnListCkickListence listener) {
        return new DropDownMenu(context, listener);
    }

    /**
     * 背景变暗时的填充颜色 (a colour resource id)
     */
    public void setIndexColor(int indexColor) {
        this.indexColor = indexColor;
    }

    /**
     * 是否显示阴影
     */
    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * 显示的字段名
     */
    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * 选中后回传的字段名
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    /**
     * @param screenWidth  popup width
     * @param screenHeight screen height; with the shadow on, the popup reaches the screen bottom
     * @param adapter      the items
     * @param listView     the inflated layout_popu_listview (reused between calls)
     * @param listItem     the inflated item layout (the adapter makes its own rows)
     * @param anchor       the popup opens under it
     * @param label        shows the picked item's name
     * @param type         passed back to search()
     * @param isCheck      unused: single choice only
     */
    public void showSelectList(int screenWidth, int screenHeight, final DropDownListAdapter adapter, View listView,
                               View listItem, View anchor, final TextView label, final String type,
                               boolean isCheck) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The same list view serves every popup, so it leaves its previous container first.
        if (listView.getParent() instanceof ViewGroup) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }

        ListView lv_popu_list = listView.findViewById(R.id.lv_popu_list);
        lv_popu_list.setAdapter(adapter);
        lv_popu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                label.setText(adapter.getShowKey(position, showName));
                popupWindow.dismiss();
                listener.search(adapter.getShowKey(position, selectName), type);
            }
        });

        FrameLayout contentView = new FrameLayout(context);
        contentView.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (showShadow) {
            int color = ContextCompat.getColor(context, indexColor);
            // Half transparent, so the page shows through the dimmed part.
            contentView.setBackgroundColor((color & 0x00FFFFFF) | 0x99000000);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int below = screenHeight - location[1] - anchor.getHeight();
            if (below > 0) {
                height = below;
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        popupWindow = new PopupWindow(contentView, screenWidth, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor);
        listener.changeSelectPanel(adapter, listView);
    }
}
