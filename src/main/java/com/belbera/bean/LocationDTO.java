package com.belbera.bean;

/**
 * One queued tracking point of loc_table (DbHelper.getLocation), as
 * Upload_Tracking_Data sends it. Every value is text except the row id.
 */
public class LocationDTO {
    /**
     * Row id in loc_table.
     */
    private int locid;
    private String empid;
    /**
     * Time of the point, "yyyy-MM-dd HH:mm:ss".
     */
    private String locdate;
    private String latitude;
    private String longitude;
    /**
     * Address text of the point.
     */
    private String location;
    /**
     * How the point was taken, e.g. "GPS".
     */
    private String tag;
    private String locimage;
    private String locdistance;
    private String batt_status;
    private String imei;
    private String network;
    private String lastupdate_time;
    private String lastlatlngdistance;
    private String constr;

    public int getLocid() {
        return locid;
    }

    public void setLocid(int locid) {
        this.locid = locid;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getLocdate() {
        return locdate;
    }

    public void setLocdate(String locdate) {
        this.locdate = locdate;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLocimage() {
        return locimage;
    }

    public void setLocimage(String locimage) {
        this.locimage = locimage;
    }

    public String getLocdistance() {
        return locdistance;
    }

    public void setLocdistance(String locdistance) {
        this.locdistance = locdistance;
    }

    public String getBatt_status() {
        return batt_status;
    }

    public void setBatt_status(String batt_status) {
        this.batt_status = batt_status;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setLastupdate_time(String lastupdate_time) {
        this.lastupdate_time = lastupdate_time;
    }

    public void setLastlatlngdistance(String lastlatlngdistance) {
        this.lastlatlngdistance = lastlatlngdistance;
    }

    public String getConstr() {
        return constr;
    }

    public void setConstr(String constr) {
        this.constr = constr;
    }
}
