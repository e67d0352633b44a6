/*
 * One customer follow-up entry. MyKehuProgressRclAdapter shows categoryshow and content on two
 * labelled lines, and add_time with user_realname on one line.
 */
package com.example.boju.bean;

/**
 * 客户进度
 */

public class KehuProgressInfo {

    private String categoryshow;
    private String content;
    private String user_realname;
    private String add_time;

    public String getCategoryshow() {
        return categoryshow;
    }

    public String getContent() {
        return content;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public String getAdd_time() {
        return add_time;
    }
}
