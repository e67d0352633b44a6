/*
 * Holds one phone log entry as four strings: name, mobile number, remarks and time added. It is
 * Serializable, so it can be written whole with Java serialization.
 */
package com.example.boju.bean;

import java.io.Serializable;

/**
 * 电话流水
 */

public class PhoneInfo implements Serializable {

    private String name;
    private String mobile;
    private String remarks;
    private String add_time;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAdd_time() {
        return add_time;
    }
}
