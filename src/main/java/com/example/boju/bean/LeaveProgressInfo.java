package com.example.boju.bean;

/**
 * 请假审批进度
 */

public class LeaveProgressInfo {

    private String user_realname;
    private String user_avatar;
    private int type;
    private String typeshow;
    private int is_approve;
    private String remarks;
    private String add_time;

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeshow() {
        return typeshow;
    }

    public void setTypeshow(String typeshow) {
        this.typeshow = typeshow;
    }

    public int getIs_approve() {
        return is_approve;
    }

    public void setIs_approve(int is_approve) {
        this.is_approve = is_approve;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
