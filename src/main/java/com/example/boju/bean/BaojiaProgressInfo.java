/*
 * One quotation progress entry: content, adder's name and time added, with getters only.
 */
package com.example.boju.bean;

/**
 * 报价进度
 */

public class BaojiaProgressInfo {

    private String content;
    private String user_realname;
    private String add_time;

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
