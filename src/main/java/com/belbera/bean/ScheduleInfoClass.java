package com.belbera.bean;

/**
 * One client that can be ticked when scheduling meetings.
 */
public class ScheduleInfoClass {
    /**
     * Client id, name and address.
     */
    private String c_id;
    private String c_name;
    private String c_address;
    /**
     * Ticked in the client list.
     */
    private boolean selected;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getC_address() {
        return c_address;
    }

    public void setC_address(String c_address) {
        this.c_address = c_address;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
