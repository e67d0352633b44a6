/*
 * Holds the signed-in user's profile and dashboard counters: the token, identity and contact
 * fields, and counts for mail, projects, tasks, offers, schedule, messages, notices, salary and
 * approvals, plus a total. It is Serializable and read-only from outside, since no setter or
 * constructor assigns a field.
 */
package com.example.boju.bean;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserInfo implements Serializable {

    /**
     * getToken returns the token exactly as stored, or null if it was never filled.
     */
    private String token;
    private String user_id;
    /**
     * is_auth is an int, not a boolean, so callers compare it with a number; its values are not
     * defined in this class.
     */
    private int is_auth;
    private String realname;
    private String avatar;
    private String user_no;
    private String department;
    private String position;
    private String post;
    private String group;
    private String address;
    private String email;
    private String sex;
    private String birthday;
    private String mobile;
    private String hire_date;
    /**
     * These five counters are strings, so any sum or comparison needs a parse first, which fails
     * on text that is not a number.
     */
    private String user_email_count;
    private String user_project_count;
    private String user_task_count;
    private String user_offer_count;
    private String user_schedule_count;
    /**
     * These five counters are ints and stay 0 when never filled. user_total_count is its own
     * field; nothing here sums the other counters into it.
     */
    private int user_msg_count;
    private int user_total_count;
    private int user_notice_count;
    private int user_salary_count;
    private int user_approve_count;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_no() {
        return user_no;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getPost() {
        return post;
    }

    public String getGroup() {
        return group;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHire_date() {
        return hire_date;
    }

    public String getUser_email_count() {
        return user_email_count;
    }

    public String getUser_project_count() {
        return user_project_count;
    }

    public String getUser_task_count() {
        return user_task_count;
    }

    public String getUser_offer_count() {
        return user_offer_count;
    }

    public String getUser_schedule_count() {
        return user_schedule_count;
    }

    public int getUser_msg_count() {
        return user_msg_count;
    }

    public int getUser_total_count() {
        return user_total_count;
    }

    public int getUser_notice_count() {
        return user_notice_count;
    }

    public int getUser_salary_count() {
        return user_salary_count;
    }

    public int getUser_approve_count() {
        return user_approve_count;
    }
}
