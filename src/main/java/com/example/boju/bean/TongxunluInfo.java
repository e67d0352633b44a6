package com.example.boju.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录（部门及部门员工）
 */

public class TongxunluInfo {

    private String department_title;
    private List<DepartmentUsersBean> department_users;

    public String getDepartment_title() {
        return department_title;
    }

    public void setDepartment_title(String department_title) {
        this.department_title = department_title;
    }

    public List<DepartmentUsersBean> getDepartment_users() {
        return department_users;
    }

    public void setDepartment_users(List<DepartmentUsersBean> department_users) {
        this.department_users = department_users;
    }

    public static class DepartmentUsersBean implements Serializable {

        private int user_id;
        private String user_realname;
        private String avatar;
        private String user_no;
        private String department;
        private String post;
        private String mobile;
        private String email;
        private String user_status;
        private String hire_date;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_realname() {
            return user_realname;
        }

        public void setUser_realname(String user_realname) {
            this.user_realname = user_realname;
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

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getHire_date() {
            return hire_date;
        }

        public void setHire_date(String hire_date) {
            this.hire_date = hire_date;
        }
    }
}
