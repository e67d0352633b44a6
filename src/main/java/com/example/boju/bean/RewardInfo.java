/*
 * Holds one reward or penalty record as strings: its number, a status text for display, remarks,
 * the time it was added and the time it was handled. It is Serializable.
 */
package com.example.boju.bean;

import java.io.Serializable;

/**
 * 奖惩信息
 */

public class RewardInfo implements Serializable {

    private String rewards_no;
    private String statusshow;
    private String remarks;
    private String add_time;
    private String handler_time;

    public String getRewards_no() {
        return rewards_no;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getHandler_time() {
        return handler_time;
    }
}
