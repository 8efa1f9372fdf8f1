/*
 * Keeps an employee's details, a client's details and a location together in one record: seventeen
 * public string fields, each with a getter and setter pair. Because the fields are public, callers
 * can bypass the accessors; both routes reach the same storage, since the accessors only store and
 * return values unchanged.
 */
package com.belbera.bean;

public class FindData {

    /**
     * This field's own name begins with get, so its accessors are getGetContact_person_mobno and
     * setGetContact_person_mobno, and callers must use those exact names.
     */
    public String getContact_person_mobno;
    public String emp_id;
    public String card_number;
    public String emp_location;
    public String emp_name;
    public String emp_designation;
    public String emp_department;
    public String emp_doj;
    public String emp_pic;
    /**
     * Latitude and longitude stay strings; code doing distance math must parse them and deal with
     * null or non-numeric text itself.
     */
    public String latitude;
    public String longitude;
    /**
     * Verification status is free text, so a check on it depends on the exact value that was
     * stored.
     */
    public String veified_status;
    public String client_id;
    public String clientname;
    public String client_code;
    public String client_address;
    public String contact_personname;

    /**
     * No accessor checks for null or empty input; a null set here reads back as null.
     */
    public String getVeified_status() {
        return veified_status;
    }

    public void setVeified_status(String veified_status) {
        this.veified_status = veified_status;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public String getClient_code() {
        return client_code;
    }

    public void setClient_code(String client_code) {
        this.client_code = client_code;
    }

    public String getClient_address() {
        return client_address;
    }

    public void setClient_address(String client_address) {
        this.client_address = client_address;
    }

    public String getContact_personname() {
        return contact_personname;
    }

    public void setContact_personname(String contact_personname) {
        this.contact_personname = contact_personname;
    }

    public String getGetContact_person_mobno() {
        return getContact_person_mobno;
    }

    public void setGetContact_person_mobno(String getContact_person_mobno) {
        this.getContact_person_mobno = getContact_person_mobno;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getEmp_location() {
        return emp_location;
    }

    public void setEmp_location(String emp_location) {
        this.emp_location = emp_location;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getEmp_designation() {
        return emp_designation;
    }

    public void setEmp_designation(String emp_designation) {
        this.emp_designation = emp_designation;
    }

    public String getEmp_department() {
        return emp_department;
    }

    public void setEmp_department(String emp_department) {
        this.emp_department = emp_department;
    }

    public String getEmp_doj() {
        return emp_doj;
    }

    public void setEmp_doj(String emp_doj) {
        this.emp_doj = emp_doj;
    }

    public String getEmp_pic() {
        return emp_pic;
    }

    public void setEmp_pic(String emp_pic) {
        this.emp_pic = emp_pic;
    }
}
