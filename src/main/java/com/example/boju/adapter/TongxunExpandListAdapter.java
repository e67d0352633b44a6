/*
 * Shows a list of TongxunluInfo groups as an expandable list. Each group row shows its department
 * title, and each child row shows one entry of that group's department_users list with an avatar
 * loaded through GlideUtils and the real name. getGroupView and getChildView get their data from
 * getGroup and getChild. They inflate a row layout only when the list hands them no recycled view,
 * and they keep the found subviews in a holder stored as the view's tag, so recycled rows skip the
 * findViewById lookups.
 */
package com.example.boju.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.boju.R;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 联系人展开式列表
 */
public class TongxunExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get a LayoutInflater and to give GlideUtils a context.
     */
    Context context;
    List<TongxunluInfo> tongxunluInfoList;

    public TongxunExpandListAdapter(Context context, List<TongxunluInfo> tongxunluInfoList) {

        this.context = context;
        this.tongxunluInfoList = tongxunluInfoList;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the other methods are not asked for any position.
        return tongxunluInfoList == null ? 0 : tongxunluInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose user list is null counts as having no children, but the group at that
        // position must itself be non-null.
        return tongxunluInfoList.get(groupPosition).getDepartment_users() == null ? 0 : tongxunluInfoList.get(groupPosition).getDepartment_users().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tongxunluInfoList == null ? null : tongxunluInfoList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        TongxunluInfo groupInfo = tongxunluInfoList.get(groupPosition);
        // Returns null for a null group or a null or empty user list; getChildView casts and
        // dereferences the result, so it must only be asked for positions below getChildrenCount.
        if (groupInfo != null && groupInfo.getDepartment_users() != null && !groupInfo.getDepartment_users().isEmpty()) {
            return groupInfo.getDepartment_users().get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups: group 1 child 2 and group 3 child 1 both give 4, and every
        // first child gives 0.
        return (groupPosition + 1) * childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, not from the data, so the list is told not to treat them
        // as stable.
        return false;
    }

    /**
     * Caches the title view of a group row so a recycled row can be rebound without looking it up
     * again.
     */
    class GroupViewHolder {
        TextView tv_group_title;
    }

    /**
     * 设置父选项视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        TongxunluInfo groupInfo = (TongxunluInfo) getGroup(groupPosition);
        GroupViewHolder groupViewHolder;
        if (view == null) {
            groupViewHolder = new GroupViewHolder();
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // list, while the list attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_tongxun_group, viewGroup, false);
            groupViewHolder.tv_group_title = view.findViewById(R.id.tv_group_title);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        groupViewHolder.tv_group_title.setText(groupInfo.getDepartment_title());

        return view;
    }

    /**
     * Caches the name and avatar views of a child row for reuse.
     */
    class ChildViewHolder {
        TextView tv_child_title;
        CircleImageView iv_center;
    }

    /**
     * 设置子选项视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        TongxunluInfo.DepartmentUsersBean childInfo = (TongxunluInfo.DepartmentUsersBean) getChild(groupPosition, childPosition);
        ChildViewHolder childViewHolder;
        if (view == null) {
            childViewHolder = new ChildViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_tongxun_child, viewGroup, false);
            childViewHolder.tv_child_title = view.findViewById(R.id.tv_child_title);
            childViewHolder.iv_center = view.findViewById(R.id.iv_center);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Both the avatar and the name are set on every bind, so a recycled row never keeps the
        // previous user's values.
        GlideUtils.loadImageViewUser(context, childInfo.getAvatar(), childViewHolder.iv_center);
        childViewHolder.tv_child_title.setText(childInfo.getUser_realname());
        return view;
    }

    /**
     * 子选项是否可以点击
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list deliver child clicks to its listener.
        return true;
    }
}
