/*
 * Holds one payment step of a project: the amount, a payment-type label, remarks, time added and a
 * user real name.
 */
package com.example.boju.bean;

/**
 * 项目收款进度
 */

public class XiangmuPayProgressInfo {

    /**
     * pay_amount is a string, so any sum or number format needs parsing first.
     */
    private String pay_amount;
    private String paytypeshow;
    private String remarks;
    private String add_time;
    private String user_realname;

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPaytypeshow() {
        return paytypeshow;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUser_realname() {
        return user_realname;
    }
}
