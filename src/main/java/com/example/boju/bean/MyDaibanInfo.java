/*
 * Holds one to-do entry as an int id, a start date string and its content text, all read through
 * getters only.
 */
package com.example.boju.bean;

/**
 * 我的待办
 */

public class MyDaibanInfo {

    private int id;
    private String date_start;
    private String content;

    public int getId() {
        return id;
    }

    public String getDate_start() {
        return date_start;
    }

    public String getContent() {
        return content;
    }
}
