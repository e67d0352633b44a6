/*
 * Describes one task: id, task number, title, category label, numeric status with its display
 * text, content, begin and end times, the creator's and the assignee's real names and the time
 * added.
 */
package com.example.boju.bean;

/**
 * 任务信息
 */

public class TaskInfo {

    private int id;
    private String task_no;
    private String title;
    private String categoryshow;
    /**
     * status keeps the state as a number, while statusshow carries separate display text; nothing
     * in this class keeps the two in step.
     */
    private int status;
    private String statusshow;
    private String content;
    /**
     * begin_time, end_time and add_time are plain strings, so no parsing or order check between
     * them happens here.
     */
    private String begin_time;
    private String end_time;
    private String create_user_realname;
    private String to_user_realname;
    private String add_time;

    public int getId() {
        return id;
    }

    public String getTask_no() {
        return task_no;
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

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCreate_user_realname() {
        return create_user_realname;
    }

    public String getTo_user_realname() {
        return to_user_realname;
    }

    public String getAdd_time() {
        return add_time;
    }
}
