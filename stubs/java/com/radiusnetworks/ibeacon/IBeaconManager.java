// Stand-in for the Radius Networks Android iBeacon library: a plain stand-in written from this app's
// calls (ontime/MonitoringActivity, BeaconServiceUtility). There is no Bluetooth scanner here: the
// "service" is bound at once, and the beacons of a scan come from deliverBeacons, which a run or a
// test calls. Each scan goes to the range notifier for every ranged region (the beacons of that
// region, in an ArrayList) and moves monitored regions in and out.
package com.radiusnetworks.ibeacon;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IBeaconManager {

    private static IBeaconManager instance;

    private final List<IBeaconConsumer> consumers = new ArrayList<IBeaconConsumer>();
    private final List<Region> rangedRegions = new ArrayList<Region>();
    /** Monitored regions, each with whether its beacons are in sight. */
    private final Map<Region, Boolean> monitoredRegions = new LinkedHashMap<Region, Boolean>();
    private RangeNotifier rangeNotifier;
    private MonitorNotifier monitorNotifier;

    public static synchronized IBeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new IBeaconManager();
        }
        return instance;
    }

    /** Binds the consumer to the beacon service; it is told at once that the service is connected. */
    public void bind(IBeaconConsumer consumer) {
        synchronized (this) {
            if (consumers.contains(consumer)) {
                return;
            }
            consumers.add(consumer);
        }
        consumer.onIBeaconServiceConnect();
    }

    /** Unbinds the consumer; once none is left, ranging and monitoring stop. */
    public synchronized void unBind(IBeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            rangedRegions.clear();
            monitoredRegions.clear();
        }
    }

    public synchronized void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    public synchronized void setMonitorNotifier(MonitorNotifier notifier) {
        monitorNotifier = notifier;
    }

    public synchronized void startRangingBeaconsInRegion(Region region) throws RemoteException {
        if (consumers.isEmpty()) {
            throw new RemoteException("The iBeacon service is not bound");
        }
        rangedRegions.add(region);
    }

    public synchronized void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
        if (consumers.isEmpty()) {
            throw new RemoteException("The iBeacon service is not bound");
        }
        monitoredRegions.put(region, Boolean.FALSE);
    }

    /** One scan: the beacons seen now. The notifiers are called on the caller's thread. */
    public void deliverBeacons(Collection<IBeacon> beacons) {
        RangeNotifier ranging;
        MonitorNotifier monitoring;
        List<Region> ranged;
        Map<Region, Boolean> monitored;
        synchronized (this) {
            ranging = rangeNotifier;
            monitoring = monitorNotifier;
            ranged = new ArrayList<Region>(rangedRegions);
            monitored = new LinkedHashMap<Region, Boolean>(monitoredRegions);
        }
        if (ranging != null) {
            for (Region region : ranged) {
                ranging.didRangeBeaconsInRegion(beaconsIn(region, beacons), region);
            }
        }
        for (Map.Entry<Region, Boolean> entry : monitored.entrySet()) {
            Region region = entry.getKey();
            boolean inside = !beaconsIn(region, beacons).isEmpty();
            if (inside == entry.getValue()) {
                continue;
            }
            synchronized (this) {
                if (monitoredRegions.containsKey(region)) {
                    monitoredRegions.put(region, inside);
                }
            }
            if (monitoring != null) {
                if (inside) {
                    monitoring.didEnterRegion(region);
                } else {
                    monitoring.didExitRegion(region);
                }
                monitoring.didDetermineStateForRegion(inside ? MonitorNotifier.INSIDE : MonitorNotifier.OUTSIDE, region);
            }
        }
    }

    private static ArrayList<IBeacon> beaconsIn(Region region, Collection<IBeacon> beacons) {
        ArrayList<IBeacon> inRegion = new ArrayList<IBeacon>();
        for (IBeacon beacon : beacons) {
            if (region.matches(beacon)) {
                inRegion.add(beacon);
            }
        }
        return inRegion;
    }
}
