package com.belbera.ontime.DailyActivity;

/**
 * One meeting of the secondary-remarks list (Update_Remarks_List).
 */
public class MeetingRemarkUpdateData {
    private int id;
    private int emp_id;
    private String employee_code;
    private String employee_Name;
    private int client_id;
    private String client_name;
    private String client_address;
    /**
     * Addresses where the meeting was started and ended.
     */
    private String st_Address;
    private String end_Address;
    private String in_Time;
    private String out_Time;
    private String status;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEmp_id(int emp_id) {
        this.emp_id = emp_id;
    }

    public void setEmployee_code(String employee_code) {
        this.employee_code = employee_code;
    }

    public String getEmployee_Name() {
        return employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        this.employee_Name = employee_Name;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getClient_address() {
        return client_address;
    }

    public void setClient_address(String client_address) {
        this.client_address = client_address;
    }

    public String getSt_Address() {
        return st_Address;
    }

    public void setSt_Address(String st_Address) {
        this.st_Address = st_Address;
    }

    public String getEnd_Address() {
        return end_Address;
    }

    public void setEnd_Address(String end_Address) {
        this.end_Address = end_Address;
    }

    public String getIn_Time() {
        return in_Time;
    }

    public void setIn_Time(String in_Time) {
        this.in_Time = in_Time;
    }

    public String getOut_Time() {
        return out_Time;
    }

    public void setOut_Time(String out_Time) {
        this.out_Time = out_Time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
