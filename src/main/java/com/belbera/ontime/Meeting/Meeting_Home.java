/*
 * Fragment for the meeting menu. It reads the connection string, URL, cached punch-in time and
 * user id from shared preferences, locks each tile the user lacks a credential for, and sends taps
 * to other screens through MainActivity's fragment manager. Starting a new meeting is blocked
 * while unfinished meeting records remain in the local database. For CLIENT users it also needs
 * today's punch-in, taken from the cached in_time or fetched by the Verify_Att background task.
 * That task saves the fetched punch times back into preferences and then opens either the meeting
 * screen or the attendance screen.
 */
package com.belbera.ontime.Meeting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.DailyActivity.Update_Remarks_List;
import com.belbera.Service.WebService;
import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;
import com.belbera.ontime.Attendance.AttendanceNew;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Meeting_Home extends Fragment{
	View rootView;
	private SharedPreferences service_login,sh_conn;
	String att_permission,constr,in_time,URL,emplyId;
	ProgressDialog pDialog;
	DbHelper db;
	/**
	 * Static flag, reset to false on every onCreateView and set to true just before the schedule
	 * screen is opened, where it travels as the "bool" argument.
	 */
	public static boolean bb;
	List<Meeting> arraylistocrdata;
	ImageView new_meeting,update,schedule,view_sch,start_trip;
	private Button view_update_remarks;
	/**
	 * Only viewscheduled_Credential starts true and the other three start false, but
	 * getCredentialsForUser overwrites all four during onCreateView.
	 */
	boolean start_Credential, update_Credential,schedules_Credential,viewscheduled_Credential=true;
	/**
	 * Set by Verify_Att.onPostExecute; when true after parsing, the meeting screen is opened.
	 */
	boolean flag=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.meeting, container, false);
		sh_conn=getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		constr = sh_conn.getString("ConnString",null);
		URL = sh_conn.getString("URL",null);
		// Written by saveInOut as "time,day", where day is whatever Utils.DayOfMonth() returned
		// when it was saved; the new-meeting handler compares that day part with today's value.
		in_time=sh_conn.getString("in_time",null);
		service_login=getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		att_permission=service_login.getString("att_permission", "");
		emplyId=service_login.getString("UserId",null);
		// Kept in a try block so a failure while setting up the header row does not stop the rest
		// of the view from being built.
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		bb=false;
		arraylistocrdata=new ArrayList<Meeting>();
		db = DbHelper.getInstance(getActivity());
		new_meeting=(ImageView) rootView.findViewById(R.id.new_meeting);
		update=(ImageView) rootView.findViewById(R.id.update_meeting);
		schedule=(ImageView) rootView.findViewById(R.id.schedule_meeting);
		view_sch=(ImageView) rootView.findViewById(R.id.view_schedule);
		view_update_remarks=(Button) rootView.findViewById(R.id.view_update_remarks);
		start_trip=(ImageView)rootView.findViewById(R.id.starttrip);
		// The start-trip tile is shown only for the CLIENT attendance permission, matched
		// case-insensitively.
		if(att_permission.equalsIgnoreCase("CLIENT")){
			start_trip.setVisibility(View.VISIBLE);
		}else
		{
			start_trip.setVisibility(View.GONE);
		}

		// Must run after the four ImageViews are looked up above, because it changes their images.
		getCredentialsForUser();

		view_update_remarks.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment remarks=new Update_Remarks_List();
				// Replaces the container that holds this fragment's view and adds the change to
				// the back stack, so Back returns here; every other navigation in this class does
				// the same.
				MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), remarks).addToBackStack(null).commit();
			}
		});
		start_trip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment tripnew=new StartTrip();
				MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), tripnew).addToBackStack(null).commit();
			}
		});
		new_meeting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Credential "21" gates starting a meeting, the same code getCredentialsForUser
				// uses to show the lock on this tile.
				if(Utils.getCredentialValues(getActivity(),"21")){
					int countcur=0;
					try {
						// If the query throws, countcur stays 0, so a failed lookup counts as no
						// pending meetings.
						arraylistocrdata=db.getAllNewMeetingRepeat();
						countcur=arraylistocrdata.size();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// Client OCR records are checked only when no repeat meetings are pending;
					// either list being non-empty blocks a new meeting.
					if(countcur==0){
						try {

							arraylistocrdata=db.getAllNewClientOCRDATA();
							countcur=arraylistocrdata.size();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					if(countcur>0){
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage("Kindly update all meetings to start a new meeting");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.show();

					}else{

						if(att_permission.equalsIgnoreCase("CLIENT")){
							if(in_time!=null){
								// Values saved by saveInOut have the form "time,day", so index 1
								// is the day; a match means the user already punched in today and
								// can go straight to the meeting screen.
								if(in_time.split(",")[1].equalsIgnoreCase(Utils.DayOfMonth())){
									Fragment checkin=new Start_Meeting();
									MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), checkin).addToBackStack(null).commit();
								}else{
									if(Utils.isNetworkAvailable(getActivity())){
										// The cached punch-in is from another day, so today's
										// attendance is checked online before continuing.
										new Verify_Att().execute();
									}else{
										// Offline, the user is offered the attendance screen
										// instead of a meeting.
										showDialogue();
									}
								}
							}else{
								// No cached punch-in at all takes the same online-or-dialog path
								// as a stale one.
								if(Utils.isNetworkAvailable(getActivity())){
									new Verify_Att().execute();
								}else{
									showDialogue();


								}		
							}

						}
						else{
							// Users without the CLIENT permission skip the attendance check
							// entirely.
							Fragment checkin=new Start_Meeting();
							MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), checkin).addToBackStack(null).commit();
						}
					}

				}else
					Utils.showDialogForPermission(getActivity());
			}
		});
		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Utils.getCredentialValues(getActivity(),"22")){
					Fragment checkin=new Update_Meeting();

					MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), checkin).addToBackStack(null).commit();
				}else
					Utils.showDialogForPermission(getActivity());

			}
		});

		schedule.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Utils.getCredentialValues(getActivity(),"20")){
					bb=true;
					Fragment n1=new Schedule_Selfmeeting();
					Bundle args = new Bundle();
					args.putBoolean("bool", bb);
					n1.setArguments(args);
					// This navigation uses commitAllowingStateLoss, which also goes through after
					// the activity has saved its state, unlike the plain commit used elsewhere.
					MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), n1).addToBackStack(null).commitAllowingStateLoss();
				}else
					Utils.showDialogForPermission(getActivity());
			}
		});
		view_sch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Utils.getCredentialValues(getActivity(),"23")){
					Fragment n1=new View_Schedule_Meeting();
					MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), n1).addToBackStack(null).commit();
				}else
					Utils.showDialogForPermission(getActivity());
			}
		});

		return rootView;
	}

	/**
	 * Checks credential codes 20 to 23 for the schedule, start, update and view-schedule tiles and
	 * swaps in a lock drawable for each one missing. Only the images change; each click handler
	 * checks the same code again when tapped.
	 */
	private void getCredentialsForUser() {

		schedules_Credential= Utils.getCredentialValues(getActivity(),"20");
		if(!schedules_Credential)
			schedule.setImageResource(R.drawable.lock355);


		start_Credential= Utils.getCredentialValues(getActivity(),"21");
		if(!start_Credential)
			new_meeting.setImageResource(R.drawable.lock355);


		update_Credential= Utils.getCredentialValues(getActivity(),"22");
		if(!update_Credential)
			update.setImageResource(R.drawable.lock355);


		viewscheduled_Credential= Utils.getCredentialValues(getActivity(),"23");
		if(!viewscheduled_Credential)
			view_sch.setImageResource(R.drawable.lock4714);


	}

	public void getactionbardisplay() {
		// Fills in the shared header row: the "Meeting" title, a back arrow that pops the fragment
		// back stack, and a menu icon.
		View l_v=rootView.findViewById(R.id.log_view_item);
		TextView textview01=(TextView)l_v.findViewById(R.id.textView1);
		textview01.setText("Meeting");
		ImageView imageview01=(ImageView)l_v.findViewById(R.id.imageView1);
		imageview01.setImageResource(R.drawable.back);
		imageview01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}

		});
		ImageView imageview11=(ImageView)l_v.findViewById(R.id.imageView11);
		imageview11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the app-wide drawer held in NavigationDrawerFragment's static field: it
				// closes the drawer if open, else opens it.
				if(NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				else
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

			}
		});
	}

	/**
	 * Writes to the same "conString" file that onCreateView reads in_time from. "OUT" in any
	 * letter case stores out_time; any other value stores in_time. commit writes synchronously
	 * before returning.
	 */
	private void saveInOut(String inout, String date) {
		SharedPreferences sh_conn_s=getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		SharedPreferences.Editor e=sh_conn_s.edit();
		if(inout.equalsIgnoreCase("OUT")){
			e.putString("out_time", date);
		}else{
			e.putString("in_time", date);
		}
		e.commit();
	}

	private void showDialogue() {
		AlertDialog.Builder al=new AlertDialog.Builder(getActivity());
		al.setTitle("No internet connection...");
		al.setMessage("Are you sure you to continue without verifying attendance ");
		al.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Fragment checkin=new AttendanceNew();
				MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), checkin).addToBackStack(null).commit();	
			}
		});
		al.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//Dismiss Dialog
				dialog.cancel();
			}
		});
		al.show();
	}

	public class Verify_Att extends AsyncTask<String, String, String>
	{
		/**
		 * Starts empty, so a failed web call returns ""; parsing that throws in onPostExecute,
		 * which is caught, and no navigation happens.
		 */
		String result="";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while verifying attendance..");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the user cannot leave the wait dialog until onPostExecute
			// dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();

		}
		@Override
		protected String doInBackground(String... params) {
			try {
				result= WebService.Verify_Att(emplyId, constr, URL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before parsing, so it closes even when the response cannot
			// be parsed.
			if (pDialog.isShowing())
				if(pDialog!=null) 
					pDialog.dismiss();
			try {
				JSONObject obj=new JSONObject(result);

				if(Utils.DEBUG)
					Log.d("My App", obj.toString());

				String status=obj.getString("STATUS");
				// getString throws if MESSAGE is absent, which sends control to the catch block
				// before any navigation.
				obj.getString("MESSAGE");
				if(status.equals("true"))
				{
					String data=obj.getString("DATA");
					JSONArray arr_result = new JSONArray(data);
					// With several punch records, the first becomes the punch-in and the last the
					// punch-out. For records A, B, C, A's time is saved as in_time and C's as
					// out_time; B is ignored.
					if(arr_result.length()>1){
						JSONObject json1=arr_result.getJSONObject(0);
						String punch_in=json1.getString("Att_PunchRecDate");
						// Keeps the token after the first space of Att_PunchRecDate and appends
						// today's day, producing the "time,day" form the new-meeting handler
						// splits on.
						punch_in=punch_in.split(" ")[1]+","+Utils.DayOfMonth();
						saveInOut("IN",punch_in);
						JSONObject json2=arr_result.getJSONObject(arr_result.length()-1);
						String out_time=json2.getString("Att_PunchRecDate");
						out_time=out_time.split(" ")[1]+","+Utils.DayOfMonth();
						saveInOut("OUT",out_time);
						flag=true;
					}else{
						// One record means only a punch-in; an empty array makes getJSONObject(0)
						// throw, which is caught, so nothing opens.
						JSONObject json1=arr_result.getJSONObject(0);
						String punch_in=json1.getString("Att_PunchRecDate");
						punch_in=punch_in.split(" ")[1]+","+Utils.DayOfMonth();
						saveInOut("IN",punch_in);
						flag=true;
					}
				}
				else
				{
					// Any STATUS other than the exact string "true" sends the user to the
					// attendance screen instead.
					flag=false;
					Fragment checkin=new AttendanceNew();
					MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), checkin).addToBackStack(null).commit();
				}if(flag){
					Fragment checkin=new Start_Meeting();
					MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), checkin).addToBackStack(null).commit();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
