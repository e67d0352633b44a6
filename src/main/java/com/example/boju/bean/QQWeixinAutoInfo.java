/*
 * Collects a QQ or WeChat sign-in result through setters only: login type, open id, nickname,
 * avatar and sex as an int. The class offers no getters.
 */
package com.example.boju.bean;

/**
 * QQ/微信授权登录信息
 */

public class QQWeixinAutoInfo {

    private String type;
    private String open_id;
    private String user_nickname;
    private String user_avatar;
    private int user_sex;

    public void setType(String type) {
        this.type = type;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
    }
}
