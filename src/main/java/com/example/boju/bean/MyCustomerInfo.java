package com.example.boju.bean;

/**
 * 我的客户
 */

public class MyCustomerInfo {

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

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIntentionshow() {
        return intentionshow;
    }

    public void setIntentionshow(String intentionshow) {
        this.intentionshow = intentionshow;
    }

    public String getSourceshow() {
        return sourceshow;
    }

    public void setSourceshow(String sourceshow) {
        this.sourceshow = sourceshow;
    }

    public String getSiteurl() {
        return siteurl;
    }

    public void setSiteurl(String siteurl) {
        this.siteurl = siteurl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
