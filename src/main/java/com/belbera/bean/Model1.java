package com.belbera.bean;

import android.content.Context;

/**
 * The latest position of one team member, shown as a map marker (Automoving_Map) and in its info
 * window (PopupAdapter1). Values are stored as given.
 */
public class Model1 {
    private Context context;
    private double lat;
    private double lon;
    private String empname;
    /**
     * Address text of the position.
     */
    private String address;
    private String mobileno;
    private String empCode;

    public Model1(Context context, double lat, double lon, String empname, String address,
                  String mobileno, String empCode) {
        this.context = context;
        this.lat = lat;
        this.lon = lon;
        this.empname = empname;
        this.address = address;
        this.mobileno = mobileno;
        this.empCode = empCode;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getEmpname() {
        return empname;
    }

    public String getAddress() {
        return address;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getempCode() {
        return empCode;
    }
}
