/*
 * Carries one salary record for a user and a month, with plain getters and setters for each field.
 * It implements Serializable, so a whole record can be put into an Intent extra or a Bundle. The
 * amounts and add_time are strings, so this class does no arithmetic or date parsing. The confirm,
 * pay and complete times are typed as Object, so whatever value the record was filled with is
 * passed through unchanged.
 */
package com.example.boju.bean;

import java.io.Serializable;

public class MySalaryInfo implements Serializable{

    /**
     * Record id; user_id holds the owning user.
     */
    private int id;
    private int user_id;
    /**
     * The year and month are kept as two separate ints rather than a date.
     */
    private int the_year;
    private int the_month;
    /**
     * Total, commission, KPI, basic and other pay are all kept as text, exactly as received.
     */
    private String total_salary;
    private String commission_salary;
    private String kpi_salary;
    private String basic_salary;
    private String other_salary;
    /**
     * Free text attached to the record.
     */
    private String content;
    private String add_time;
    /**
     * Status as a raw int; this class gives no meaning to its values.
     */
    private int status;
    /**
     * Typed as Object, so callers must check the runtime type before using it; pay_time and
     * complete_time work the same way.
     */
    private Object confirm_time;
    private Object pay_time;
    private Object complete_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getThe_year() {
        return the_year;
    }

    public void setThe_year(int the_year) {
        this.the_year = the_year;
    }

    public int getThe_month() {
        return the_month;
    }

    public void setThe_month(int the_month) {
        this.the_month = the_month;
    }

    public String getTotal_salary() {
        return total_salary;
    }

    public void setTotal_salary(String total_salary) {
        this.total_salary = total_salary;
    }

    public String getCommission_salary() {
        return commission_salary;
    }

    public void setCommission_salary(String commission_salary) {
        this.commission_salary = commission_salary;
    }

    public String getKpi_salary() {
        return kpi_salary;
    }

    public void setKpi_salary(String kpi_salary) {
        this.kpi_salary = kpi_salary;
    }

    public String getBasic_salary() {
        return basic_salary;
    }

    public void setBasic_salary(String basic_salary) {
        this.basic_salary = basic_salary;
    }

    public String getOther_salary() {
        return other_salary;
    }

    public void setOther_salary(String other_salary) {
        this.other_salary = other_salary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(Object confirm_time) {
        this.confirm_time = confirm_time;
    }

    public Object getPay_time() {
        return pay_time;
    }

    public void setPay_time(Object pay_time) {
        this.pay_time = pay_time;
    }

    public Object getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(Object complete_time) {
        this.complete_time = complete_time;
    }
}
