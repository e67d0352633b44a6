/*
 * One customer record: title, contact name, company, mobile, intention, source, website, address
 * and remarks. It is exposed through getters only, with no setters.
 */
package com.example.boju.bean;

/**
 * 我的客户
 */

public class MyCustomerInfo {

    /**
     * id is the only int field, so an absent value reads 0, while every String field reads null.
     */
    private int id;
    private String title;
    private String name;
    private String company;
    private String mobile;
    private String intentionshow;
    private String sourceshow;
    private String siteurl;
    private String address;
    private String remarks;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIntentionshow() {
        return intentionshow;
    }

    public String getSourceshow() {
        return sourceshow;
    }

    public String getSiteurl() {
        return siteurl;
    }

    public String getAddress() {
        return address;
    }

    public String getRemarks() {
        return remarks;
    }
}
