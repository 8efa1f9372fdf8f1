// Stand-in for the Radius Networks Android iBeacon library: a plain stand-in written from this app's
// calls (ontime/MonitoringActivity). The consumer is told when the beacon service is bound.
package com.radiusnetworks.ibeacon;

public interface IBeaconConsumer {

    void onIBeaconServiceConnect();
}
