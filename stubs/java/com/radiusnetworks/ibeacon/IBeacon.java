// Stand-in for the Radius Networks Android iBeacon library: a plain stand-in written from this app's
// calls (ontime/MonitoringActivity). IBeacon is one beacon seen in a scan; there is no radio here,
// so a run or a test makes them and hands them to IBeaconManager.deliverBeacons.
package com.radiusnetworks.ibeacon;

public class IBeacon {

    private final String proximityUuid;
    private final int major;
    private final int minor;
    private final double accuracy;

    /** accuracy: the estimated distance in metres (0 when unknown). */
    public IBeacon(String proximityUuid, int major, int minor, double accuracy) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.accuracy = accuracy;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public double getAccuracy() {
        return accuracy;
    }
}
