package com.belbera.bean;

/**
 * One point of an employee's route (EmployeeTrackingDetails): its order number, position and the
 * distance the backend gives for it. Fields are public and read directly.
 */
public class MapDTO {
    public int sno;
    public double latitude;
    public double longitude;
    public double distance;

    public MapDTO(int sno, double latitude, double longitude, double distance) {
        this.sno = sno;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }
}
