package com.example.boju.bean;

import java.io.Serializable;

/**
 * 奖惩信息
 */

public class RewardInfo implements Serializable {

    private int id;
    private int type;
    private String title;
    private String rewards_no;
    private String statusshow;
    private String remarks;
    private String add_time;
    private String handler_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRewards_no() {
        return rewards_no;
    }

    public void setRewards_no(String rewards_no) {
        this.rewards_no = rewards_no;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public void setStatusshow(String statusshow) {
        this.statusshow = statusshow;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getHandler_time() {
        return handler_time;
    }

    public void setHandler_time(String handler_time) {
        this.handler_time = handler_time;
    }
}
