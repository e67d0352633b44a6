/*
 * Holds the reply to a verification-code request: an sms_id string plus the code itself as an int,
 * both set through plain setters.
 */
package com.example.boju.bean;

/**
 * 发送验证码信息
 */

public class SendSmsCodeInfo {

    private String sms_id;
    private int sms_code;

    public String getSms_id() {
        return sms_id;
    }

    public void setSms_id(String sms_id) {
        this.sms_id = sms_id;
    }

    public int getSms_code() {
        return sms_code;
    }

    public void setSms_code(int sms_code) {
        this.sms_code = sms_code;
    }
}
