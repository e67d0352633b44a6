/*
 * Holds one quotation as private fields with getters only; with no setters or constructor, the
 * values can be set only by reflection.
 */
package com.example.boju.bean;

/**
 * 报价信息
 */

public class BaojiaInfo {

    /**
     * id and status are int, so an unset value reads 0; the String fields read null instead.
     */
    private int id;
    private String offer_no;
    private String title;
    private String categoryshow;
    private int status;
    private String statusshow;
    private String content;
    private String add_time;
    private String complete_time;

    public int getId() {
        return id;
    }

    public String getOffer_no() {
        return offer_no;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryshow() {
        return categoryshow;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getComplete_time() {
        return complete_time;
    }
}
