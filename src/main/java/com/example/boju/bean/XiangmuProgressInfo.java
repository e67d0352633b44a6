/*
 * Holds one progress note on a project: its content, a user real name and the time added, all as
 * strings.
 */
package com.example.boju.bean;

/**
 * 项目进度
 */

public class XiangmuProgressInfo {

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
