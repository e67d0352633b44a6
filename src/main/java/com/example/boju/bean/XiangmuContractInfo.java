/*
 * Holds a project contract's number and title as two read-only strings.
 */
package com.example.boju.bean;

/**
 * 项目合同编号
 */

public class XiangmuContractInfo {

    private String contract_no;
    private String contract_title;

    public String getContract_no() {
        return contract_no;
    }

    public String getContract_title() {
        return contract_title;
    }
}
