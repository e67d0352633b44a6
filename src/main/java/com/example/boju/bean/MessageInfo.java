/*
 * One notice message: title, content and time added, held as Strings with getters only.
 */
package com.example.boju.bean;

/**
 * 通知消息
 */

public class MessageInfo {

    private String title;
    private String content;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
