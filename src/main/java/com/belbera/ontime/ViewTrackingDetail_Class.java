package com.belbera.ontime;

/**
 * One team member in the pick lists of the tracking, schedule and holiday screens.
 */
public class ViewTrackingDetail_Class {
    private String emp_id;
    private String name;
    private String code;
    private String designation;
    private String department;
    /**
     * Base64 photo.
     */
    private String imagedata;
    /**
     * Ticked in the list.
     */
    private boolean selected;

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getImagedata() {
        return imagedata;
    }

    public void setImagedata(String imagedata) {
        this.imagedata = imagedata;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
