/*
 * Describes one project: id, project number, title, category label, numeric status with its
 * display text, content, and the added, begin and end times as strings.
 */
package com.example.boju.bean;

/**
 * 项目信息
 */

public class XiangmuInfo {

    private int id;
    private String project_no;
    private String title;
    private String categoryshow;
    /**
     * status is an int that stays 0 when unset, while statusshow is separate text; nothing in the
     * class ties the two together.
     */
    private int status;
    private String statusshow;
    private String content;
    private String add_time;
    private String begin_time;
    private String end_time;

    public int getId() {
        return id;
    }

    public String getProject_no() {
        return project_no;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryshow() {
        return categoryshow;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
