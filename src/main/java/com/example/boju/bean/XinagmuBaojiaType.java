/*
 * One option in a project quote or customer picker: an id plus title, name and company strings;
 * which text a list shows is left to the caller.
 */
package com.example.boju.bean;

/**
 * 项目报价/客户选择项
 */

public class XinagmuBaojiaType {

    private int id;
    private String title;
    private String name;
    private String company;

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
}
