/*
 * Shows four download rows (client, country, product and employee), each with a record count from
 * the local database, a last-download time from shared preferences, and a progress bar and frame
 * animation that mirror a service reached through MyApplication. Tapping a row's image asks that
 * service to fetch the row's data, but only if that fetch is not already running and the network
 * is up. The row's indicators are then re-read from the service. The service's "download_status"
 * broadcasts only hide indicators. The receiver listens from onStart to onStop, and onStart
 * re-syncs all four rows. testframanim must run before any checkpending method, because those
 * methods start and stop the animation fields it fills.
 */
package com.belbera.ontime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DownloadData1 extends Fragment {
	View rootView;
	Calendar cal;
	SharedPreferences preferences;
	AnimationDrawable frameAnimation;
	AnimationDrawable frameAnimation2;
	AnimationDrawable frameAnimation3;
	AnimationDrawable frameAnimation4;
	private Handler handler;
	ImageView image1, image2, image3, image4;
	private int clientStatus = 0;
	private int employeeStatus = 0;
	private int countryStatus = 0;
	private int productStatus = 0;
	@SuppressWarnings("static-access")
	private ProgressBar progressBar,progressBar2,progressBar3,progressBar4;
	@SuppressWarnings("static-access")
	private static int progressStatus;
	TextView textView,textView2,textView3,textView4,datetim1tv,datetimetv1,datetimetv2,datetimetv3;
	TextView client_text,Team_text,Product_text,Country_text;

	/**
	 * Last known running state per download, set true from the service in the checkpending methods
	 * and overwritten by each broadcast.
	 */
	private boolean isClientDownload = false,isEmployeeDownload=false,isProductDownload=false,isCountryDownload=false;
	/**
	 * Monitor held while onCreateView syncs each row; in this class no other code locks it.
	 */
	private final Object locking = new Object();
	int client_count, team_count,product_count,country_count;
	String formattedDate;
	public int i = 0,j=0,k=0,l=0;
	boolean check=false;
	private boolean isStop = true;
	Context ctxx;
	DatabaseHandler db;
	DbHelper dbHelper;

	public DownloadData1() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.download_file1, container, false);
		// getactionbardisplay runs first, so if it throws, the "download" argument is never copied
		// into Sub_Menu_Setting.bd. A fragment created without arguments also lands in this catch,
		// because getArguments() then returns null.
		try {
			getactionbardisplay();
			Sub_Menu_Setting.bd = this.getArguments().getBoolean("download");
		} catch (Exception e) {
			e.printStackTrace();
		}
		image1 = (ImageView) rootView.findViewById(R.id.imageButton);
		image2 = (ImageView) rootView.findViewById(R.id.imageButton1);
		image3 = (ImageView) rootView.findViewById(R.id.imageButton3);
		image4 = (ImageView) rootView.findViewById(R.id.imageButton4);

		client_text = (TextView) rootView.findViewById(R.id.textView2222);
		Country_text=(TextView) rootView.findViewById(R.id.textView12);
		Product_text=(TextView) rootView.findViewById(R.id.textView4);
		Team_text= (TextView) rootView.findViewById(R.id.textView6);

		datetim1tv = (TextView) rootView.findViewById(R.id.datetime1);
		datetimetv1 = (TextView) rootView.findViewById(R.id.datetime2);
		datetimetv2 = (TextView) rootView.findViewById(R.id.datetime3);
		datetimetv3 = (TextView) rootView.findViewById(R.id.datetime4);

		cal = Calendar.getInstance();
		formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		textView = (TextView) rootView.findViewById(R.id.textView21);


		progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);
		textView2 = (TextView) rootView.findViewById(R.id.textView22);

		progressBar3 = (ProgressBar) rootView.findViewById(R.id.progressBar3);
		textView3 = (TextView) rootView.findViewById(R.id.textView23);

		progressBar4 = (ProgressBar) rootView.findViewById(R.id.progressBar4);
		textView4 = (TextView) rootView.findViewById(R.id.textView24);

		// Both database singletons must exist before setvalue, which queries them. If either step
		// throws, the labels keep their layout text and setvalues1 is skipped.
		try {	
			dbHelper = DbHelper.getInstance(getActivity());
			db = DatabaseHandler.getInstance(getActivity());
			setvalue();
			setvalues1();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must precede the checks below, since they call start, stop and isRunning on the
		// AnimationDrawable fields that would otherwise still be null.
		testframanim();

		synchronized (locking) {
			checkpendingasytask();
		}

		synchronized (locking) {
			checkpendingasytask2();
		}

		synchronized (locking) {
			checkpendingasytask3();
		}

		synchronized (locking) {
			checkpendingasytask4();
		}




		image1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// A tap while the client fetch is running, or while no service exists, does
				// nothing, so no second fetch starts. The follow-up check shows the bar at once,
				// without waiting for a broadcast.
				if(MyApplication.getInstance().getserviceInstance() != null && !MyApplication.getInstance().getserviceInstance().isClientDownload() ){

					if (Utils.isNetworkAvailable(getActivity())) {
						MyApplication.getInstance().getserviceInstance().fetchclientfromserver();
						checkpendingasytask();
					}else {
						Utils.showToast(getActivity(), "Please check your internet connection.");
					}
				} 
			}


		});


		image2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// image2 drives the country download and progressBar2, although the labels are
				// declared in a different order.
				if(MyApplication.getInstance().getserviceInstance() != null && !MyApplication.getInstance().getserviceInstance().isCountryDownload()){

					if (Utils.isNetworkAvailable(getActivity())) {

						MyApplication.getInstance().getserviceInstance().fetchccountryfromserver();
						checkpendingasytask2();
					} else {
						Utils.showToast(getActivity(), "Please check your internet connection.");
					}
				} 

			}
		});


		image3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// image3 drives the product download and progressBar3.
				if(MyApplication.getInstance().getserviceInstance() != null && !MyApplication.getInstance().getserviceInstance().isProductDownload()){

					if (Utils.isNetworkAvailable(getActivity())) {
						MyApplication.getInstance().getserviceInstance().fetchproductfromserver();
						checkpendingasytask3();

					} else {
						Utils.showToast(getActivity(), "Please check your internet connection.");
					}
				} 

			}
		});

		image4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// image4 drives the employee (Team_text) download and progressBar4.
				if(MyApplication.getInstance().getserviceInstance() != null && !MyApplication.getInstance().getserviceInstance().isEmployeeDownload()){

					if (Utils.isNetworkAvailable(getActivity())) {
						MyApplication.getInstance().getserviceInstance().fetchemployeefromserver();
						checkpendingasytask4();
					}else {
						Utils.showToast(getActivity(), "Please check your internet connection.");
					}
				} 

			}
		});


		return rootView;
	}
	/**
	 * Each stored time is reformatted with Utils.convertDateTimeFormate1 before display. The four
	 * keys map in order to datetim1tv, datetimetv1, datetimetv2 and datetimetv3.
	 */
	public void setvalues1() {

		// Any failure, such as a null activity once the fragment is detached, is printed and
		// leaves the labels unchanged.
		try {

			// An empty stored value means that row was never downloaded, and its label keeps the
			// layout text.
			preferences = getActivity().getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE);
			String downloadTime1 = preferences.getString("datadownloadtime1", "");
			String downloadTime2 = preferences.getString("datadownloadtime2", "");
			String downloadTime3 = preferences.getString("datadownloadtime3", "");
			String downloadTime4 = preferences.getString("datadownloadtime4", "");

			if (!downloadTime1.equalsIgnoreCase("")) {
				datetim1tv.setText(Utils.convertDateTimeFormate1(downloadTime1));
			}
			if (!downloadTime2.equalsIgnoreCase("")) {
				datetimetv1.setText(Utils.convertDateTimeFormate1(downloadTime2));
			}
			if (!downloadTime3.equalsIgnoreCase("")) {
				datetimetv2.setText(Utils.convertDateTimeFormate1(downloadTime3));
			}
			if (!downloadTime4.equalsIgnoreCase("")) {
				datetimetv3.setText(Utils.convertDateTimeFormate1(downloadTime4));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resets all four labels to zero, then overwrites each with its count. For example, a count of
	 * 25 gives "Available Records : 25" and a count of 0 gives "Available Records : 0". The client
	 * count comes from DatabaseHandler and the other three from DbHelper, and within this class
	 * the counts are read only when the view is created.
	 */
	public void setvalue() {

		client_text.setText("Available Records : 0");
		Team_text.setText("Available Records : 0");
		Product_text.setText("Available Records : 0");
		Country_text.setText("Available Records : 0");

		client_count = db.getProfilesCount_find();
		if (client_count != 0)
			client_text.setText("Available Records : " + String.valueOf(client_count));
		else 
			client_text.setText("Available Records : 0");


		team_count = dbHelper.getProfilesCount_Team();
		if (team_count != 0)
			Team_text.setText("Available Records : " + String.valueOf(team_count));
		else
			Team_text.setText("Available Records : 0");

		product_count = dbHelper.getProfilesCount_Product();
		if (product_count != 0) 
			Product_text.setText("Available Records : " +String.valueOf(product_count));
		else
			Product_text.setText("Available Records : 0");

		country_count = dbHelper.getProfilesCount_Country();
		if (country_count != 0)
			Country_text.setText("Available Records : " + String.valueOf(country_count));
		else
			Country_text.setText("Available Records : 0");


	}

	// Hides the progress and stops the animation of every download the service reports as finished
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		// Each extra defaults to false when absent. A broadcast carrying only client=true
		// therefore hides the country, product and employee rows and leaves the client row as it
		// was. This receiver never shows a bar; only the checkpending methods do.
		@Override
		public void onReceive(Context context, Intent intent) {

			isClientDownload = intent.getBooleanExtra("client", false);
			isEmployeeDownload=intent.getBooleanExtra("employee", false);
			// Keys are case-sensitive, and this one is capitalised unlike the other three.
			isProductDownload=intent.getBooleanExtra("Product", false);
			isCountryDownload=intent.getBooleanExtra("country", false);

			if (!isClientDownload) {
				progressBar.setVisibility(View.GONE);
				if (frameAnimation.isRunning())
					frameAnimation.stop();
			}

			if (!isCountryDownload) {
				progressBar2.setVisibility(View.GONE);
				if (frameAnimation2.isRunning())
					frameAnimation2.stop();
			}

			if (!isProductDownload) {
				progressBar3.setVisibility(View.GONE);
				if (frameAnimation3.isRunning())
					frameAnimation3.stop();
			}

			if (!isEmployeeDownload) {
				progressBar4.setVisibility(View.GONE);
				if (frameAnimation4.isRunning())
					frameAnimation4.stop();
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Broadcasts sent while the fragment was stopped were not received, so every row is
		// re-synced straight from the service after registering.
		getActivity().registerReceiver(broadcastReceiver, new IntentFilter("download_status"));
		checkpendingasytask();
		checkpendingasytask2();
		checkpendingasytask3();
		checkpendingasytask4();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart. The receiver field is set at construction, so
		// this check always passes.
		if (broadcastReceiver != null)
			getActivity().unregisterReceiver(broadcastReceiver);

	}

	/**
	 * Each image gets R.drawable.ann as its background, which must be an animation-list, or the
	 * cast throws ClassCastException. The four animations are then controlled separately through
	 * their own fields.
	 */
	public void testframanim() {
		image1.setBackgroundResource(R.drawable.ann);
		frameAnimation = (AnimationDrawable) image1.getBackground();

		image2.setBackgroundResource(R.drawable.ann);
		frameAnimation2 = (AnimationDrawable) image2.getBackground();

		image3.setBackgroundResource(R.drawable.ann);
		frameAnimation3 = (AnimationDrawable) image3.getBackground();

		image4.setBackgroundResource(R.drawable.ann);
		frameAnimation4 = (AnimationDrawable) image4.getBackground();
	}

	/**
	 * If no service exists, the row keeps whatever state it had. The flag is only ever set to true
	 * here, never cleared, so clearing it is left to the broadcast receiver.
	 */
	public void checkpendingasytask() {


		if(MyApplication.getInstance().getserviceInstance() != null){


			if(MyApplication.getInstance().getserviceInstance().isClientDownload()){
				isClientDownload = MyApplication.getInstance().getserviceInstance().isClientDownload();
				progressBar.setVisibility(View.VISIBLE);
				frameAnimation.start();

			}else{
				progressBar.setVisibility(View.GONE);
				if (frameAnimation.isRunning())
					frameAnimation.stop();

			}
		}
	}

	/**
	 * Same sync as checkpendingasytask, for the country row: progressBar2 and frameAnimation2.
	 */
	public void checkpendingasytask2() {

		if(MyApplication.getInstance().getserviceInstance() != null){
			if(MyApplication.getInstance().getserviceInstance().isCountryDownload()){

				isCountryDownload = MyApplication.getInstance().getserviceInstance().isCountryDownload();
				progressBar2.setVisibility(View.VISIBLE);
				frameAnimation2.start();

			}else{
				progressBar2.setVisibility(View.GONE);
				if (frameAnimation2.isRunning())
					frameAnimation2.stop();
			}
		}
	}



	/**
	 * Same sync for the product row: progressBar3 and frameAnimation3.
	 */
	public void checkpendingasytask3() {

		if(MyApplication.getInstance().getserviceInstance() != null){
			if(MyApplication.getInstance().getserviceInstance().isProductDownload()){
				isProductDownload = MyApplication.getInstance().getserviceInstance().isProductDownload();
				progressBar3.setVisibility(View.VISIBLE);
				frameAnimation3.start();
			}else{
				progressBar3.setVisibility(View.GONE);
				if (frameAnimation3.isRunning())
					frameAnimation3.stop();

			}
		}
	}


	/**
	 * Same sync for the employee row: progressBar4 and frameAnimation4.
	 */
	public void checkpendingasytask4() {

		if(MyApplication.getInstance().getserviceInstance() != null){
			if(MyApplication.getInstance().getserviceInstance().isEmployeeDownload()){
				isEmployeeDownload = MyApplication.getInstance().getserviceInstance().isEmployeeDownload();
				frameAnimation4.start();
				progressBar4.setVisibility(View.VISIBLE);
			}else{
				progressBar4.setVisibility(View.GONE);
				if (frameAnimation4.isRunning())
					frameAnimation4.stop();
			}
		}
	}

	/**
	 * Fills the header included in the layout: sets the title, makes the back image pop the
	 * fragment back stack, and makes the menu image toggle the drawer.
	 */
	public void getactionbardisplay(){
		View mCustomView = rootView.findViewById(R.id.log_view_item);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.textView1);
		mTitleTextView.setText("Download");
		ImageView back = (ImageView) mCustomView.findViewById(R.id.imageView1);
		back.setImageResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


				// popBackStack can throw IllegalStateException, for example after the activity has
				// saved its state, and the tap is then ignored.
				try {
					getFragmentManager().popBackStack();
				} catch (IllegalStateException e) {
				}

			}
		});

		ImageView imgmenu = (ImageView) mCustomView.findViewById(R.id.imageView11);
		imgmenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Uses the static drawer layout held by NavigationDrawerFragment, which must
				// already be set when the menu image is tapped.
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

			}
		});

	}
	public void clientProgress() {


	}

	/**
	 * isStop starts true and is set false once the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isStop = false;
	}

}
