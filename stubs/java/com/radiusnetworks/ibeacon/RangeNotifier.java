// Stand-in for the Radius Networks Android iBeacon library: a plain stand-in written from this app's
// calls (ontime/MonitoringActivity). Receives the beacons of each scan in a ranged region.
package com.radiusnetworks.ibeacon;

import java.util.Collection;

public interface RangeNotifier {

    void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region);
}
