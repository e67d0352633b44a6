/*
 * Pairs a category id with its title for any category list. Unlike the other beans, it is built
 * through its constructor, so callers can create entries directly.
 */
package com.example.boju.bean;

/**
 * 类别（请假、项目、任务、邮件、客户、电话等类别通用）
 */

public class LeaveType {

    private int category_id;
    private String category_title;

    public LeaveType(int category_id, String category_title) {
        this.category_id = category_id;
        this.category_title = category_title;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_title() {
        return category_title;
    }
}
