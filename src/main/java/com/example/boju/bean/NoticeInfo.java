/*
 * Holds one notice as four read-only strings: its title, a link URL, a user real name and the time
 * added.
 */
package com.example.boju.bean;

/**
 * 通知公告
 */

public class NoticeInfo {

    private String title;
    private String link_url;
    private String user_realname;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public String getAdd_time() {
        return add_time;
    }
}
