/*
 * Models one address-book group: a department title and the list of its members, each a nested
 * DepartmentUsersBean. Only the nested member bean implements Serializable, so a single contact
 * can be written with Java serialization while the department wrapper cannot.
 */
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

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show here; it is null if
     * no value was ever set.
     */
    public List<DepartmentUsersBean> getDepartment_users() {
        return department_users;
    }

    /**
     * Static nested, so an instance needs no outer TongxunluInfo. It holds one contact's id, name,
     * avatar, staff number, department, post, mobile, email, status text and hire date.
     */
    public static class DepartmentUsersBean implements Serializable {

        /**
         * user_id is an int here, while UserInfo keeps its user_id as a String.
         */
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

        public String getUser_realname() {
            return user_realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_no() {
            return user_no;
        }

        public String getDepartment() {
            return department;
        }

        public String getPost() {
            return post;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getUser_status() {
            return user_status;
        }

        public String getHire_date() {
            return hire_date;
        }

    }
}
