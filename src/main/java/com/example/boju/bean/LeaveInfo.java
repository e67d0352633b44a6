/*
 * One leave request: applicant name and avatar, category, status, reason, handover, begin and end
 * time, duration and time added. It implements Serializable, and every field is a String or an
 * int, so a whole entry can be passed as a Serializable Intent extra.
 */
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
    /**
     * duration is stored as its own String; nothing here derives it from begin_time and end_time.
     */
    private String duration;
    private String add_time;

    public int getId() {
        return id;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getCategoryshow() {
        return categoryshow;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public String getLeave_reason() {
        return leave_reason;
    }

    public String getLeave_handover() {
        return leave_handover;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDuration() {
        return duration;
    }

    public String getAdd_time() {
        return add_time;
    }
}
