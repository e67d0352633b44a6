package com.example.boju.bean;

import java.io.Serializable;

/**
 * 请假信息
 */

public class LeaveInfo implements Serializable {

    private int id;
    private String user_realname;
    private String user_avatar;
    private String categoryshow;
    private String statusshow;
    private String leave_reason;
    private String leave_handover;
    private String begin_time;
    private String end_time;
    private String duration;
    private String add_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getCategoryshow() {
        return categoryshow;
    }

    public void setCategoryshow(String categoryshow) {
        this.categoryshow = categoryshow;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public void setStatusshow(String statusshow) {
        this.statusshow = statusshow;
    }

    public String getLeave_reason() {
        return leave_reason;
    }

    public void setLeave_reason(String leave_reason) {
        this.leave_reason = leave_reason;
    }

    public String getLeave_handover() {
        return leave_handover;
    }

    public void setLeave_handover(String leave_handover) {
        this.leave_handover = leave_handover;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
