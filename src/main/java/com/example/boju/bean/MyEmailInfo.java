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
    private String to_user_realname;
    private String to_user_avatar;
    private String add_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryshow() {
        return categoryshow;
    }

    public void setCategoryshow(String categoryshow) {
        this.categoryshow = categoryshow;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getTo_user_realname() {
        return to_user_realname;
    }

    public void setTo_user_realname(String to_user_realname) {
        this.to_user_realname = to_user_realname;
    }

    public String getTo_user_avatar() {
        return to_user_avatar;
    }

    public void setTo_user_avatar(String to_user_avatar) {
        this.to_user_avatar = to_user_avatar;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
