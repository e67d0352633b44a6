package com.example.boju.bean;

/**
 * 客户进度
 */

public class KehuProgressInfo {

    private int id;
    private int customer_id;
    private String categoryshow;
    private String content;
    private String user_realname;
    private String add_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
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

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
