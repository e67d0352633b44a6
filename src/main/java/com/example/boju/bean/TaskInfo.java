package com.example.boju.bean;

/**
 * 任务信息
 */

public class TaskInfo {

    private int id;
    private String task_no;
    private String title;
    private String categoryshow;
    private int status;
    private String statusshow;
    private String content;
    private String begin_time;
    private String end_time;
    private String create_user_realname;
    private String to_user_realname;
    private String add_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTask_no() {
        return task_no;
    }

    public void setTask_no(String task_no) {
        this.task_no = task_no;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public void setStatusshow(String statusshow) {
        this.statusshow = statusshow;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCreate_user_realname() {
        return create_user_realname;
    }

    public void setCreate_user_realname(String create_user_realname) {
        this.create_user_realname = create_user_realname;
    }

    public String getTo_user_realname() {
        return to_user_realname;
    }

    public void setTo_user_realname(String to_user_realname) {
        this.to_user_realname = to_user_realname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
