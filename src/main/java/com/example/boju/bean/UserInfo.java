package com.example.boju.bean;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserInfo implements Serializable {

    private String token;
    private String user_id;
    private int is_auth;
    private String realname;
    private String avatar;
    private String user_no;
    private String department;
    private String position;
    private String post;
    private String group;
    private String address;
    private String email;
    private String sex;
    private String birthday;
    private String mobile;
    private String hire_date;
    private String user_email_count;
    private String user_project_count;
    private String user_task_count;
    private String user_offer_count;
    private String user_schedule_count;
    private int user_msg_count;
    private int user_total_count;
    private int user_notice_count;
    private int user_salary_count;
    private int user_approve_count;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHire_date() {
        return hire_date;
    }

    public void setHire_date(String hire_date) {
        this.hire_date = hire_date;
    }

    public String getUser_email_count() {
        return user_email_count;
    }

    public void setUser_email_count(String user_email_count) {
        this.user_email_count = user_email_count;
    }

    public String getUser_project_count() {
        return user_project_count;
    }

    public void setUser_project_count(String user_project_count) {
        this.user_project_count = user_project_count;
    }

    public String getUser_task_count() {
        return user_task_count;
    }

    public void setUser_task_count(String user_task_count) {
        this.user_task_count = user_task_count;
    }

    public String getUser_offer_count() {
        return user_offer_count;
    }

    public void setUser_offer_count(String user_offer_count) {
        this.user_offer_count = user_offer_count;
    }

    public String getUser_schedule_count() {
        return user_schedule_count;
    }

    public void setUser_schedule_count(String user_schedule_count) {
        this.user_schedule_count = user_schedule_count;
    }

    public int getUser_msg_count() {
        return user_msg_count;
    }

    public void setUser_msg_count(int user_msg_count) {
        this.user_msg_count = user_msg_count;
    }

    public int getUser_total_count() {
        return user_total_count;
    }

    public void setUser_total_count(int user_total_count) {
        this.user_total_count = user_total_count;
    }

    public int getUser_notice_count() {
        return user_notice_count;
    }

    public void setUser_notice_count(int user_notice_count) {
        this.user_notice_count = user_notice_count;
    }

    public int getUser_salary_count() {
        return user_salary_count;
    }

    public void setUser_salary_count(int user_salary_count) {
        this.user_salary_count = user_salary_count;
    }

    public int getUser_approve_count() {
        return user_approve_count;
    }

    public void setUser_approve_count(int user_approve_count) {
        this.user_approve_count = user_approve_count;
    }
}
