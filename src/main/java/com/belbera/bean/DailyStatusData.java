/*
 * One day's attendance row for an employee: date, card number, name, designation, status, and in
 * and out times as strings, with an int employee id. Each field has a plain getter and setter.
 */
package com.belbera.bean;

public class DailyStatusData {

    /**
     * Dates and times stay unparsed text, so any formatting or comparison is left to the code that
     * reads them.
     */
    private String Attedance_status, att_date, card_no, EmpName,in_time,out_time,DesgName;
    /**
     * employee_id reads 0 until it is set, while every string field here reads null until set.
     */
    private int employee_id;

    public String getAtt_date() {
        return att_date;
    }

    public void setAtt_date(String att_date) {
        this.att_date = att_date;
    }

    public int getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(int employee_id) {
        this.employee_id = employee_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getAttedance_status() {
        return Attedance_status;
    }

    public void setAttedance_status(String attedance_status) {
        Attedance_status = attedance_status;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getDesgName() {
        return DesgName;
    }

    public void setDesgName(String desgName) {
        DesgName = desgName;
    }
}
