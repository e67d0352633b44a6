/*
 * One approval step of a leave request: the approver's name and avatar, the step type, an approval
 * flag, remarks and the time added.
 */
package com.example.boju.bean;

/**
 * 请假审批进度
 */

public class LeaveProgressInfo {

    private String user_realname;
    private String user_avatar;
    /**
     * type and is_approve are plain int codes, and typeshow is a separate String field; an unset
     * int reads 0.
     */
    private int type;
    private String typeshow;
    private int is_approve;
    private String remarks;
    private String add_time;

    public String getUser_realname() {
        return user_realname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getType() {
        return type;
    }

    public String getTypeshow() {
        return typeshow;
    }

    public int getIs_approve() {
        return is_approve;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAdd_time() {
        return add_time;
    }
}
