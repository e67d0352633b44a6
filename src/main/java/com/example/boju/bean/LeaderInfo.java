/*
 * A superior's user id and real name; with no setters, only reflection fills them.
 */
package com.example.boju.bean;

/**
 * 上级（部门经理）
 */

public class LeaderInfo {

    private int user_id;
    private String user_realname;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_realname() {
        return user_realname;
    }
}
