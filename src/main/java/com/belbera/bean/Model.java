package com.belbera.bean;

import android.content.Context;

/**
 * A scheduled meeting shown as a map marker (Meeting_Automoving) and in its info window
 * (PopupAdapter). Values are stored as given.
 */
public class Model {
    private Context context;
    private double lat;
    private double lon;
    private String client_name;
    private String scheduleDate;
    private String scheduleAddress;
    private String emp_id;
    private String contect_name;
    private String mobileNo;
    /**
     * Attend status of the meeting as the backend gives it (AttendMeetingStatus).
     */
    private String meetingStatus;
    private String empName;
    /**
     * Schedule status (Pending, ATTEND, CANCEL ...), which also picks the pin colour.
     */
    private String status;

    public Model(Context context, double lat, double lon, String client_name, String scheduleDate,
                 String scheduleAddress, String emp_id, String contect_name, String mobileNo,
                 String meetingStatus, String empName, String status) {
        this.context = context;
        this.lat = lat;
        this.lon = lon;
        this.client_name = client_name;
        this.scheduleDate = scheduleDate;
        this.scheduleAddress = scheduleAddress;
        this.emp_id = emp_id;
        this.contect_name = contect_name;
        this.mobileNo = mobileNo;
        this.meetingStatus = meetingStatus;
        this.empName = empName;
        this.status = status;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getScheduleAddress() {
        return scheduleAddress;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getContect_name() {
        return contect_name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmpName() {
        return empName;
    }

    public String getStatus() {
        return status;
    }
}
