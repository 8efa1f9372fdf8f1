/*
 * Turns Bluetooth on, ranges nearby iBeacons and opens the guard patrol attendance screen for the
 * nearest one. BeaconServiceUtility binds the beacon manager in onStart and releases it in onStop.
 * Once bound, the library calls onIBeaconServiceConnect, which installs the range and monitor
 * notifiers and starts both over regions with no identifiers. Each ranging pass sorts beacons by
 * estimated distance and compares the nearest minor with the one from the previous pass, held in
 * near_minorId. When they match, the attendance activity gets the minor as "chk" and mode
 * "Beacon", and this screen finishes.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.ontime.Attendance.Guard_Patroling_Attendence_Activity;
import com.radiusnetworks.ibeacon.IBeacon;
import com.radiusnetworks.ibeacon.IBeaconConsumer;
import com.radiusnetworks.ibeacon.IBeaconManager;
import com.radiusnetworks.ibeacon.MonitorNotifier;
import com.radiusnetworks.ibeacon.RangeNotifier;
import com.radiusnetworks.ibeacon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class MonitoringActivity extends Activity implements IBeaconConsumer{
	protected static final String TAG = "MonitoringActivity";
	BluetoothAdapter bluetoothAdapter = null;
	private ListView list = null;
	private ArrayList<IBeacon> arrayL = new ArrayList<IBeacon>();
	private IBeaconManager iBeaconManager = IBeaconManager.getInstanceForApplication(this);
	private BeaconServiceUtility beaconUtill = null;
	/**
	 * Minor id of the nearest beacon in the last ranging pass; null until the first non-empty
	 * pass.
	 */
	private String near_minorId;
	ProgressDialog pDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor);
		getWindow().
		addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		onBluetooth();
		beaconUtill= new BeaconServiceUtility(this);
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void  onBluetooth() 
	{
		// Enables the adapter directly, without asking the user; enabling completes asynchronously
		// after this call returns.
		if (!bluetoothAdapter.isEnabled())
		{
			bluetoothAdapter.enable();
		}

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		beaconUtill.onStart(iBeaconManager, this);
	}

	@Override
	protected void onStop() {
		// Releases the beacon manager that onStart bound.
		beaconUtill.onStop(iBeaconManager, this);
		super.onStop();
	}

	@Override
	public void onIBeaconServiceConnect() {
		iBeaconManager.setRangeNotifier(new RangeNotifier() {
			@Override 
			public void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region) {
				// The list is reused across passes, so it is emptied before each copy.
				arrayL.clear();
				arrayL.addAll((ArrayList<IBeacon>)iBeacons);
				if(arrayL.size() > 0){
					try {
						Collections.sort(arrayL, new Comparator<IBeacon>() {
							@Override
							public int compare(IBeacon lhs, IBeacon rhs) {
								// getAccuracy is the library's distance estimate in metres, and
								// smaller values sort first; for example, 0.8 comes before 2.5. A
								// zero on either side counts as equal, so such beacons keep no
								// fixed place in the order.
								Double one = lhs.getAccuracy();
								Double two = rhs.getAccuracy(); 
								if(one == 0.0 || two == 0.0){
									return 0;
								}
								return one.compareTo(two);
							}
						});
						// the nearest beacon must be seen in two consecutive scans before attendance opens
						String nearMinor = String.valueOf(arrayL.get(0).getMinor());
						// Example: if the first pass puts minor 12 nearest, "12" is stored, and if
						// the next pass also puts 12 first, the attendance screen opens with chk
						// "12".
						if(nearMinor.equalsIgnoreCase(near_minorId)){
							try {
								Intent attedance_intent = new Intent(MonitoringActivity.this,Guard_Patroling_Attendence_Activity.class);
								attedance_intent.putExtra("chk", nearMinor.toUpperCase());
								attedance_intent.putExtra("strmode", "Beacon");
								startActivity(attedance_intent);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							// A different nearest beacon restarts the two-pass check.
							near_minorId = nearMinor;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		iBeaconManager.setMonitorNotifier(new MonitorNotifier() {
			@Override
			public void didEnterRegion(Region region)
			{
				Log.e("BeaconDetactorService", "didEnterRegion"+region.getMajor());
			}
			@Override
			public void didExitRegion(Region region)
			{
				Log.e("BeaconDetactorService", "didExitRegion");
			}
			@Override
			public void didDetermineStateForRegion(int state, Region region)
			{
				Log.e("BeaconDetactorService", "didDetermineStateForRegion");
			}
		});
		// Regions whose identifiers are all null match every beacon; ranging feeds
		// didRangeBeaconsInRegion, while monitoring only logs enter, exit and state events.
		try { iBeaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null)); } catch (RemoteException e) { e.printStackTrace(); }
		try { iBeaconManager.startMonitoringBeaconsInRegion(new Region("myMonitoringUniqueId", null, null, null)); } catch (RemoteException e) { e.printStackTrace(); }
	}

	String results;
	String status;
	/**
	 * Sets up the custom header: title text, a back image that finishes the activity and a menu
	 * image that toggles the drawer.
	 */
	public void getactionbardisplay()
	{
		View v=findViewById(R.id.log_view_item);
		TextView tv=(TextView) v.findViewById(R.id.textView1);
		tv.setText("Scaning Device");
		ImageView img=(ImageView) v.findViewById(R.id.imageView1);

		img.setImageResource(R.drawable.back);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					finish();
				} catch (IllegalStateException e) {
				}
			}
		});

		ImageView img1=(ImageView) v.findViewById(R.id.imageView11);


		img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Uses the static drawer layout held by NavigationDrawerFragment, so that drawer
				// must already exist when this image is tapped.
				if(NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
				{
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				}else
				{
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}

			}
		});
	}
}
