/*
 * Describes one mail: its title, category label, content, an int status, the time added, and a
 * real name and avatar for each of two users. It is Serializable, so an instance can be written
 * whole with Java serialization. No setter or constructor assigns the fields in this class; they
 * are only read through getters.
 */
package com.example.boju.bean;

import java.io.Serializable;

/**
 * 我的邮件
 */

public class MyEmailInfo implements Serializable {

    private int id;
    private String title;
    private String categoryshow;
    private String content;
    private int status;
    private String user_realname;
    private String user_avatar;
    /**
     * The to_ pair mirrors user_realname and user_avatar for the second user of the mail.
     */
    private String to_user_realname;
    private String to_user_avatar;
    private String add_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryshow() {
        return categoryshow;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getTo_user_realname() {
        return to_user_realname;
    }

    public String getTo_user_avatar() {
        return to_user_avatar;
    }

    public String getAdd_time() {
        return add_time;
    }
}
