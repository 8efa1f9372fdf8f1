// Stand-in for the Radius Networks Android iBeacon library: a plain stand-in written from this app's
// calls (ontime/MonitoringActivity). Told when beacons of a monitored region appear or all go away.
package com.radiusnetworks.ibeacon;

public interface MonitorNotifier {

    int INSIDE = 1;
    int OUTSIDE = 0;

    void didEnterRegion(Region region);

    void didExitRegion(Region region);

    void didDetermineStateForRegion(int state, Region region);
}
