package com.example.boju.bean;

/**
 * 项目收款进度
 */

public class XiangmuPayProgressInfo {

    private String pay_amount;
    private String paytypeshow;
    private String remarks;
    private String add_time;
    private String user_realname;

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPaytypeshow() {
        return paytypeshow;
    }

    public void setPaytypeshow(String paytypeshow) {
        this.paytypeshow = paytypeshow;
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

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }
}
