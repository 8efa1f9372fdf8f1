/*
 * Shows one employee's pending on-duty or leave entries as a checkable list, and sends an accept,
 * reject or transfer decision for the checked entries to a SOAP web service. onCreateView reads
 * the service URL and connection value from the conString preferences and the user from the login
 * preferences. It then starts Fill_Att_Detail1 when a LEAVE_ID argument is present, or
 * Fill_Att_Detail otherwise; both fill the shared detailList and applist and attach an Adapter to
 * the list. The button handlers turn each row into a flag-and-date token, store the whole request
 * in the value field and run Accept_Reject_Transfer, which posts it and pops the fragment on
 * success. Row check states live in the detailList maps under "Checked"; the header box resets
 * them and each row box updates its own.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbera.Utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Tasks and click handlers pass data only through the fields below, so each handler must assign
 * value before it starts Accept_Reject_Transfer.
 */
public class On_Duty_Detail extends Fragment {

	/**
	 * SOAP endpoint from the "URL" key of the conString preferences; every HttpTransportSE in this
	 * class posts to it.
	 */
	private String URL;

	private ListView lv;

	/**
	 * One dialog is shared by all three tasks: each onPreExecute replaces it with a new one, and
	 * each onPostExecute dismisses whichever one is current.
	 */
	private ProgressDialog pDialog;

	/**
	 * Raw reply of the two fetch tasks; its text is kept in results.
	 */
	private SoapPrimitive response;

	/**
	 * Raw reply of Accept_Reject_Transfer; its text is kept in result.
	 */
	private SoapPrimitive app_response;

	ImageView img;

	private String userId;

	private String userType;

	/**
	 * PUNCH_MNTH argument, sent as strPunchMonth by Fill_Att_Detail.
	 */
	private String punch_mnth;

	/**
	 * EMP_ID argument. Fill_Att_Detail sends it, and it leads every request built by the buttons
	 * except the leave-based accept or reject header.
	 */
	private String emp_id;

	private String results;
	
	private String result; 

	private String status;

	private String name;

	private String code;

	private String department;

	private String designation;

	private String image;

	View rootView;

	private TextView emp_code;

	private TextView emp_name;

	private TextView emp_depart;

	private TextView emp_design;

	TextView type;

	TextView on;

	/**
	 * Request text built by the accept, reject and transfer handlers; Accept_Reject_Transfer reads
	 * it in doInBackground, so it must be set before execute.
	 */
	private String value;

	CheckBox checkall;

	private Button accept;

	private Button reject;

	private Button transfer;

	private Button cancel;

	/**
	 * "0`date" tokens of unchecked rows, joined with "|" and with no trailing separator.
	 */
	private String uncheck_value;

	/**
	 * "1`date" tokens of checked rows, in the same form as uncheck_value.
	 */
	private String check_value;

	private String remark_string;

	/**
	 * Null until a fetch task succeeds; the header box listener checks for null before it
	 * refreshes.
	 */
	private Adapter adapter;

	/**
	 * Like type and on, reassigned by every Adapter.getView call, so it points at the last row
	 * view built.
	 */
	private CheckBox check;

	private String punch_date;

	private String punch_type;

	private String loc_type;

	private SharedPreferences login;

	/**
	 * One OnDutyDetail_class per ATT_DATA entry, filled only by Fill_Att_Detail; the header box
	 * flips each entry's flag, but list rows read their state from detailList.
	 */
	private ArrayList<OnDutyDetail_class> arrlist;

	/**
	 * Rows shown in the list; each map holds Leave_Name and Leave_date, plus "Checked" once the
	 * header box or the row's own box has changed it.
	 */
	private ArrayList<HashMap<String, String>> detailList = new ArrayList<>();

	/**
	 * Approvers offered in the transfer dialog, keyed by App_id, User_type and Approver.
	 */
	private ArrayList<HashMap<String, String>> applist = new ArrayList<>();

	HashMap<String, String> detail;

	private String list_image;

	 private String address;
	 
	 /**
	  * Value of the ConnString preference, sent as constr in every SOAP request.
	  */
	 private String con_value;
	
	 private OnDutyDetail_class onDutyDetail_class;
	 
	 private EditText remarks;

	String app_id;

	String id;

	String user_type;

	String approver;

	private HashMap<String, String> app_detail;

	/**
	 * Keys of APPROVER_DATA entries and of the applist maps; CustomAlertAdapter reads the same
	 * literals, so both sides must change together.
	 */
	private static final String TAG_APPROVER = "Approver";

	private static final String TAG_APP_ID = "App_id";

	private static final String TAG_USER_TYPE = "User_type";

	/**
	 * These two keys are also read with the same literals in Adapter.getView, so renaming one side
	 * leaves the rows blank.
	 */
	private static final String TAG_LEAVE_NAME = "Leave_Name";

	private static final String TAG_LEAVE_DATE = "Leave_date";

	/**
	 * Keys of each ATT_DATA entry read by Fill_Att_Detail.
	 */
	private static final String TAG_PUNCH_DATE = "attpunchrecdate";

	private static final String TAG_PUNCH_TYPE = "punch_type";

	private static final String TAG_PUNCH_ADDR = "location";

	private static final String TAG_LOC_TYPE = "Lat_Status";

	private static final String TAG_IMAGE = "img";

	private SharedPreferences constr;
	
	/**
	 * LEAVE_ID argument. When present it selects Fill_Att_Detail1 and, for accept or reject with
	 * no unchecked row, the leave-based request header.
	 */
	String leave_id;

	 String leave_date;

	 String leave_name;

	 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.leave_detail, container, false);
		// The header views are looked up inside rootView, so this must follow the inflate; a
		// failure here only prints a stack trace and the screen still loads.
		try {
			getactionbardisplay();
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		constr = getActivity().getSharedPreferences("conString",
				Context.MODE_PRIVATE);
		// getString returns null when a key was never stored, so URL and con_value are null until
		// the preferences are written.
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);

		login = getActivity().getSharedPreferences(
				"Service Login Credentials", Context.MODE_PRIVATE);
		userId = login.getString("UserId", null);
		userType = login.getString("LoginType", null);

		// PUNCH_MNTH and EMP_ID are read from the arguments, and LEAVE_ID stays null when it is
		// absent.
		Bundle bdl = getArguments();

		punch_mnth = bdl.getString("PUNCH_MNTH");

		emp_id = bdl.getString("EMP_ID");
		
		try
		{
			leave_id=bdl.getString("LEAVE_ID");
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		arrlist = new ArrayList<OnDutyDetail_class>();

		
		// With no network no task runs, so adapter stays null and the list stays empty.
		if (!Utils.isNetworkAvailable(getActivity())) {
			FragmentManager fm = getFragmentManager();
			Utils.isNetworkcheckback(getActivity(), fm);
		} else {

			// The task's onPostExecute runs on the main thread only after onCreateView returns, so
			// the views looked up after the task starts are assigned before it uses them.
			emp_code = (TextView) rootView.findViewById(R.id.leave_code);
			if (leave_id != null) {
				new Fill_Att_Detail1().execute();
			} else {
				new Fill_Att_Detail().execute();
			}
		}
		emp_name = (TextView) rootView.findViewById(R.id.leave_name);
		emp_depart = (TextView) rootView.findViewById(R.id.leave_depart); 
		emp_design = (TextView) rootView.findViewById(R.id.leave_design); 
		accept = (Button) rootView.findViewById(R.id.leave_accept);
		reject = (Button) rootView.findViewById(R.id.leave_reject);
		transfer = (Button) rootView.findViewById(R.id.leave_transfer);
		remarks=(EditText) rootView.findViewById(R.id.leave_remark);
		

		lv = (ListView) rootView.findViewById(R.id.leave_list);
		checkall = (CheckBox) rootView.findViewById(R.id.leave_check);
		cancel = (Button) rootView.findViewById(R.id.cancel);

		// Checked before the listener is attached, so this touches no data; rows without a stored
		// flag read this state in Adapter.getView.
		checkall.setChecked(true);
		
		// Login type S hides transfer; Fill_Att_Detail1 shows it again when it receives at least
		// one approver.
		if (userType.equalsIgnoreCase("S")) {
			transfer.setVisibility(View.GONE);

		}

		// Sets every arrlist item's flag and every row's "Checked" flag to match the header box,
		// then refreshes the list if an adapter is set.
		checkall.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (checkall.isChecked()) {
					for (int i = 0; i < arrlist.size(); i++) {
						arrlist.get(i).setCheckbox(true);
					}
				} else {
					for (int i = 0; i < arrlist.size(); i++) {
						arrlist.get(i).setCheckbox(false);
					}
				}

				for (HashMap<String, String> row : detailList) {
					row.put("Checked", String.valueOf(arg1));
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				getFragmentManager().popBackStack();
			}
		});

		accept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// The connectivity check runs first, so nothing is read or built while offline.
				if(!Utils.isNetworkAvailable(getActivity()))
				{
					Utils.showToast(getActivity(), "You don't have internet connection.");
				}
				else{
					
				remark_string = remarks.getText().toString();

				CheckBox check = (CheckBox) lv.findViewById(R.id.leave_check);

				int firstVisPos = lv.getFirstVisiblePosition();

				StringBuffer uncheck_sb = new StringBuffer();
				StringBuffer check_sb = new StringBuffer();

				// Checked rows become "1`date|", unchecked rows "0`date|"
				for (int i = 0; i < lv.getCount(); i++) {

					// A null convertView makes getView inflate a fresh row for every position,
					// including rows scrolled off screen, and set its box from the stored Checked
					// flag or the header box, so the loop reads stored state, not on-screen views.
					View view = adapter.getView(i, null, lv);

					CheckBox alt = (CheckBox) view
							.findViewById(R.id.leave_check);

					if (alt.isChecked()) {
						TextView tv = (TextView) view
								.findViewById(R.id.leave_on);

						String on = tv.getText().toString();

						// The leave_on text must be dd/MM/yyyy; parseDate turns it into
						// yyyy-MM-dd.
						String dt = parseDate(on);

						check_sb.append("1" + "`" + dt + "|");

					} else if (!alt.isChecked()) {
						TextView tv1 = (TextView) view
								.findViewById(R.id.leave_on);

						String on = tv1.getText().toString();

						String dt = parseDate(on);

						uncheck_sb.append("0" + "`" + dt + "|");

					}
				}

				// Drops the final separator, so "1`a|1`b|" becomes "1`a|1`b".
				check_value = check_sb.toString();

				if (check_value.endsWith("|")) {
					check_value = check_value.substring(0,
							check_value.length() - 1);
				}

				uncheck_value = uncheck_sb.toString();

				if (uncheck_value.endsWith("|")) {
					uncheck_value = uncheck_value.substring(0,
							uncheck_value.length() - 1);
				}

				// Also reached when every row is unchecked. With no adapter set, lv.getCount() is
				// 0, so the loop does not run, check_value is empty and only this toast shows.
				if (check_value.equals("")) {
					Utils.showToast(getActivity(),
							"Please Select Values.");

				} else {

					// With no unchecked rows and a leave_id, the header is leave_id, the fixed 1006 that
					// Fill_Att_Detail1 also sends as strLeaveID, and userId. Otherwise it is
					// emp_id, userType and userId. Fields are joined with "~", rows with "|", and
					// a row's flag and date with "`", none of them escaped. Example: one checked
					// and one unchecked row give
					// emp_id~userType~userId~remarks~L~A~data~1`yyyy-MM-dd|0`yyyy-MM-dd.
					if (uncheck_value.equals("") && leave_id != null) {
						value = leave_id + "~1006"
								+ "~" + userId + "~"
								+ remark_string + "~"+"L~A~"+"data~" + check_value;
					} else {
						value = emp_id + "~"
								+ userType + "~"
								+ userId + "~" + remark_string + "~"+"L~A~"+"data~"
								+ check_value + (uncheck_value.equals("") ? "" : "|" + uncheck_value);
					}

					// Starts only after value is assigned, because the task reads the field when
					// it runs.
					new Accept_Reject_Transfer().execute();
					
					if(Utils.DEBUG)
					{
					System.out.println(value);
				}
				}
			}
			}
		});

		// Same steps as accept; only the action code differs, R instead of A.
		reject.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if(!Utils.isNetworkAvailable(getActivity()))
				{
					Utils.showToast(getActivity(), "You don't have internet connection.");
				}
				else{
				
				remark_string = remarks.getText().toString();

				CheckBox check = (CheckBox) lv.findViewById(R.id.leave_check);

				int firstVisPos = lv.getFirstVisiblePosition();

				StringBuffer uncheck_sb = new StringBuffer();
				StringBuffer check_sb = new StringBuffer();

				for (int i = 0; i < lv.getCount(); i++) {

					View view = adapter.getView(i, null, lv);

					CheckBox alt = (CheckBox) view
							.findViewById(R.id.leave_check);

					if (alt.isChecked()) {
						TextView tv = (TextView) view
								.findViewById(R.id.leave_on);

						String on = tv.getText().toString();

						String dt = parseDate(on);

						check_sb.append("1" + "`" + dt + "|");

					} else if (!alt.isChecked()) {
						TextView tv1 = (TextView) view
								.findViewById(R.id.leave_on);

						String on = tv1.getText().toString();

						String dt = parseDate(on);

						uncheck_sb.append("0" + "`" + dt + "|");

					}
				}

				check_value = check_sb.toString();

				if (check_value.endsWith("|")) {
					check_value = check_value.substring(0,
							check_value.length() - 1);
				}

				uncheck_value = uncheck_sb.toString();

				if (uncheck_value.endsWith("|")) {
					uncheck_value = uncheck_value.substring(0,
							uncheck_value.length() - 1);
				}

				if (check_value.equals("")) {
					Utils.showToast(getActivity(),
							"Please Select Values.");

				} else {

					// Same header choice as accept. Example: with leave_id set and all rows
					// checked it gives leave_id~1006~userId~remarks~L~R~data~1`yyyy-MM-dd.
					if (uncheck_value.equals("") && leave_id != null) {
						value =leave_id + "~1006"
								+ "~" + userId + "~"
								+ remark_string + "~"+"L~R~"+"data~" + check_value;
								
					} else {
						value = emp_id + "~"
								+ userType + "~"
								+ userId + "~" + remark_string + "~"+"L~R~"+"data~"
								+ check_value + (uncheck_value.equals("") ? "" : "|" + uncheck_value);
								
					}

					new Accept_Reject_Transfer().execute();
					
					if(Utils.DEBUG)
					{
					System.out.println(value);
				}

				}
			}
			}
		});

		// Builds the same row tokens as accept and reject, but asks for an approver before
		// building value.
		transfer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if(!Utils.isNetworkAvailable(getActivity()))
				{
					Utils.showToast(getActivity(), "You don't have internet connection.");
				}
				else{
					

				remark_string = remarks.getText().toString();

				CheckBox check = (CheckBox) lv.findViewById(R.id.leave_check);

				int firstVisPos = lv.getFirstVisiblePosition();

				StringBuffer uncheck_sb = new StringBuffer();
				StringBuffer check_sb = new StringBuffer();

				for (int i = 0; i < lv.getCount(); i++) {

					View view = adapter.getView(i, null, lv);

					CheckBox alt = (CheckBox) view
							.findViewById(R.id.leave_check);

					if (alt.isChecked()) {
						TextView tv = (TextView) view
								.findViewById(R.id.leave_on);

						String on = tv.getText().toString();

						String dt = parseDate(on);

						check_sb.append("1" + "`" + dt + "|");

					} else if (!alt.isChecked()) {
						TextView tv1 = (TextView) view
								.findViewById(R.id.leave_on);

						String on = tv1.getText().toString();

						String dt = parseDate(on);

						uncheck_sb.append("0" + "`" + dt + "|");

					}
				}

				check_value = check_sb.toString();

				if (check_value.endsWith("|")) {
					check_value = check_value.substring(0,
							check_value.length() - 1);
				}

				uncheck_value = uncheck_sb.toString();

				if (uncheck_value.endsWith("|")) {
					uncheck_value = uncheck_value.substring(0,
							uncheck_value.length() - 1);
				}

				// Transfer goes on only with at least one checked row.
				if (!check_value.equals("")) {

					final AlertDialog alert = new AlertDialog.Builder(
							getActivity()).create();
					alert.setTitle("Select Approver");
					// Not cancelable, so the dialog closes only through an approver choice or the
					// Cancel button.
					alert.setCancelable(false);

					final ListView myList = new ListView(getActivity());

					LinearLayout ll = new LinearLayout(getActivity());
					ll.setOrientation(LinearLayout.VERTICAL);

					ll.addView(myList);

					alert.setView(ll);
					// adapter
					myList.setAdapter(new CustomAlertAdapter(getActivity(),
							applist));

					myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// The approver's type and id are read back from the row TextViews that
							// CustomAlertAdapter filled from applist.
							TextView tv = (TextView) view
									.findViewById(R.id.approver_type);
							String tv_id = tv.getText().toString();
							
							if(Utils.DEBUG)
							{
							System.out.println("tyep  " + tv_id);
							}

							TextView tv1 = (TextView) view
									.findViewById(R.id.approver_id);
							String tv_id1 = tv1.getText().toString();

							// Transfer always leads with emp_id, whether or not leave_id is set,
							// and puts the chosen approver's type and id in fields two and three,
							// e.g. emp_id~Type~id~remarks~L~T~data~1`yyyy-MM-dd.
							if (uncheck_value.equals("")) {
								value = emp_id + "~"
										+ tv_id + "~" + tv_id1
										+ "~" + remark_string + "~"+"L~T~"+"data~" + check_value;
							} else {
								value = emp_id + "~"
										+ tv_id + "~" + tv_id1
										+ "~" + remark_string + "~"+"L~T~"+"data~"
										+ check_value + "|" + uncheck_value;
							}
							System.out.println("value... " + value);
							// The selection dialog is closed first; the task then shows its own
							// progress dialog.
							alert.dismiss();
							new Accept_Reject_Transfer().execute();
						}
					});
					alert.setButton("Cancel", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					alert.show();
				} else {
					Utils.showToast(getActivity(),
							"Please Select Values.");
				}
			}
			}
		});

		return rootView;
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Appends only the first speech result, and only on RESULT_OK with data; an empty first
    	// result is skipped. Example: remarks "A" and result "B" give "A B. ".
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.i("onActivityResult","onActivityResult-fragment");
    	if (resultCode == Activity.RESULT_OK && null != data)
    	{
    		ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        
    		if(!"".equals(text.get(0)))
    		{
    			String string = remarks.getText().toString();
    			remarks.setText(string + " " + text.get(0) + ". ");	
    		}
    	  
    	}
    }
	
	/**
	 * Converts dd/MM/yyyy text to yyyy-MM-dd with the same day, month and year. On a
	 * ParseException it prints the trace and returns null. SimpleDateFormat parses leniently by
	 * default, so a day such as 32 rolls into the next month instead of failing.
	 */
	public String parseDate(String ondate) {

		SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		String str = null;

		try {
			date = inputFormat.parse(ondate);
			str = outputFormat.format(date);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		return str;

	}

	/**
	 * Fills the header bar inside rootView: the title, a back image that pops the back stack, and
	 * a second image that toggles the navigation drawer.
	 */
	public void getactionbardisplay() {

		View mCustomView1 = rootView.findViewById(R.id.log_view_item);

		TextView mTitleTextView56 = (TextView) mCustomView1
				.findViewById(R.id.textView1);

		mTitleTextView56.setText("On Duty Details");

		ImageView imageView = (ImageView) mCustomView1
				.findViewById(R.id.imageView1);
		imageView.setImageResource(R.drawable.back);

		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStack();
			}
		});

		ImageView imageView1 = (ImageView) mCustomView1
				.findViewById(R.id.imageView11);
		imageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens the start drawer when it is closed and closes it when it is open, through
				// the drawer layout that NavigationDrawerFragment holds statically.
				if (NavigationDrawerFragment.mDrawerLayout
						.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout
							.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout
							.openDrawer(Gravity.START);
				}
			}
		});
	}

	/**
	 * getCount and getItem read detailList while getView reads alist; every construction shown
	 * passes detailList, so both refer to the same rows. The context argument is not stored, and
	 * rows are inflated with getActivity().
	 */
	class Adapter extends BaseAdapter {

		Context context;

		ArrayList<HashMap<String, String>> alist;

		public Adapter(Context context, ArrayList<HashMap<String, String>> alist) {
			this.alist = alist;
		}

		@Override
		public int getCount() {
			return detailList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return detailList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled view is reused as is; only its texts, box state and listener are reset
			// below.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.leave_detail_item, parent, false);
			}

			HashMap<String, String> map = alist.get(position);

			String type = map.get("Leave_Name");

			String dt = map.get("Leave_date");

			
			// Reassigns the fragment's type, on and check fields to this row's views.
			On_Duty_Detail.this.type = (TextView) convertView.findViewById(R.id.leave_type);

			on = (TextView) convertView.findViewById(R.id.leave_on);
			
			check = (CheckBox) convertView.findViewById(R.id.leave_check);
			
			On_Duty_Detail.this.type.setText(type);
			
			on.setText(dt);
			
			// Each row shows its own stored state, which starts from the header box and is
			// reset whenever the header box changes.
			final HashMap<String, String> row = map;
			// A recycled view still carries the previous row's listener, so clearing it first
			// keeps setChecked from writing this row's state into the other row's map.
			check.setOnCheckedChangeListener(null);
			String flag = map.get("Checked");
			// Example: with the header box checked and no stored flag the box is checked; a stored
			// "false" leaves it unchecked whatever the header shows.
			check.setChecked(flag == null ? checkall.isChecked() : Boolean.parseBoolean(flag));
			check.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					row.put("Checked", String.valueOf(isChecked));
				}
			});

			return convertView;
		}

	}


	/**
	 * Same split as Adapter: the count comes from applist and the rows from list, which is applist
	 * at its one construction.
	 */
	class CustomAlertAdapter extends BaseAdapter {

		Context context;

		ArrayList<HashMap<String, String>> list;

		public CustomAlertAdapter(Context context,
				ArrayList<HashMap<String, String>> list) {
			this.list = list;
		}

		@Override
		public int getCount() {

			return applist.size();
		}

		@Override
		public Object getItem(int i) {

			return applist.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.listview_transfer, parent, false);
			}

			HashMap<String, String> map = list.get(i);

			String approver = map.get("Approver");

			String appid = map.get("App_id");
			String type = map.get("User_type");

			TextView app = (TextView) convertView.findViewById(R.id.approver);
			
			TextView app_id = (TextView) convertView
					.findViewById(R.id.approver_id);
			
			TextView app_type = (TextView) convertView
					.findViewById(R.id.approver_type);

			// The transfer dialog's item click reads these three TextViews back, so the id and
			// type must land in approver_id and approver_type.
			app.setText(approver);
			
			app_id.setText(appid);
			
			app_type.setText(type);
			
			if(Utils.DEBUG)
			{
			System.out.println("APPROVER type ... " + type);
			}
			
			return convertView;
		}
	}

	/**
	 * Fetches one leave entry by leave_id with the fixed strLeaveID 1006, then fills the employee
	 * header, applist and detailList.
	 */
	class Fill_Att_Detail1 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait fetching on duty details....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				final String SOAP_ACTION = "http://microsoft.com/webservices/FillLeaveDetailByID";
				final String METHOD_NAME = "FillLeaveDetailByID";
				final String NAMESPACE = "http://microsoft.com/webservices/";

				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo pi1 = new PropertyInfo();

				pi1.setName("strRowID");
				pi1.setValue(leave_id);
				pi1.setType(String.class);
				Request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();

				pi2.setName("strEmpID");
				pi2.setValue(userId);
				pi2.setType(String.class);
				Request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();

				pi3.setName("strLeaveID");
				pi3.setValue("1006");
				pi3.setType(String.class);
				Request.addProperty(pi3);
				
				PropertyInfo pi4 = new PropertyInfo();

				pi4.setName("strAppType");
				pi4.setValue(userType);
				pi4.setType(String.class);
				Request.addProperty(pi4);
				
				PropertyInfo pi5 = new PropertyInfo();

				pi5.setName("constr");
				pi5.setValue(con_value);
				pi5.setType(String.class);
				Request.addProperty(pi5);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(Request);

				if(Utils.DEBUG)
				{
				System.out.println("ENVELOPEONDUT...." + Request);
				}

				// Waits up to 60000 ms for the service.
				HttpTransportSE androidHTTPTranport = new HttpTransportSE(URL,
						60000);
				androidHTTPTranport.debug = true;

				androidHTTPTranport.call(SOAP_ACTION, envelope);

				// The service answers with a single JSON text, which is kept in results for
				// onPostExecute.
				response = (SoapPrimitive) envelope.getResponse();

				results = response.toString();
				
				if(Utils.DEBUG)
				{
				System.out.println("RESULTS... " + results);
			}

			} 
			catch(Exception ex) {
				
				// On failure the trace is printed and the current results field is returned; it is
				// null unless an earlier call set it.
				ex.printStackTrace();
				
			}
			return results;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);

			JSONObject json = null;

			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}

			// A parse failure is ignored here and leaves json null; the next getString then
			// throws, and the outer catch shows "Network Error.".
			try {

				json = new JSONObject(results);
				
				if(Utils.DEBUG)
				{
				Log.d("My App", json.toString());
			}

			} 
			catch (Exception e)
			{
				
			}

			try {
				
				status = json.getString("STATUS");
				
				if(Utils.DEBUG)
				{
				System.out.println("STATUS VALUE..." + status);
			}

				// STATUS is compared with "true" ignoring case; any other value shows "Try
				// Again.".
				if (status.equalsIgnoreCase("true")) {

					code = json.getString("EMP_CODE");
					name = json.getString("EMP_NAME");
					department = json.getString("EMP_DEPARTMENT");
					designation = json.getString("EMP_DESIGNATION");

					// Capitalising runs in this try after APPROVER_DATA is read, so when that key
					// is missing the name, department and designation keep the server's casing.
					try {

						String app_data1 = json.getString("APPROVER_DATA");

						// Lowercase, then capitalise each word: "SALES AND MARKETING" becomes
						// "Sales And Marketing".
						name = name.toLowerCase();
						name = WordUtils.capitalize(name);

						department = department.toLowerCase();
						department = WordUtils.capitalize(department);

						designation = designation.toLowerCase();
						designation = WordUtils.capitalize(designation);

						if(Utils.DEBUG)
						{
						System.out.println("APP DATA... " + app_data1);
						}

						JSONArray ja_data = new JSONArray(app_data1);

						// Only a non-empty approver array replaces applist and shows transfer; an
						// empty one leaves both unchanged.
						if (ja_data.length() > 0) {

							transfer.setVisibility(View.VISIBLE);

							applist.clear();

							for (int j = 0; j < ja_data.length(); j++) {

								JSONObject jsonobject = ja_data.getJSONObject(j);

								app_id = jsonobject.getString(TAG_APP_ID);

								user_type = jsonobject.getString(TAG_USER_TYPE);

								approver = jsonobject.getString(TAG_APPROVER);

								// User_type is capitalised here only; Fill_Att_Detail stores it as
								// received.
								user_type = user_type.toLowerCase();
								user_type = WordUtils.capitalize(user_type);

								app_detail = new HashMap<String, String>();

								app_detail.put(TAG_APP_ID, app_id);
								app_detail.put(TAG_USER_TYPE, user_type);
								app_detail.put(TAG_APPROVER, approver);

								applist.add(app_detail);

							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					String str1 = json.getString("LEAVE_DATA");

					JSONArray ja_data1 = new JSONArray(str1);

					// Cleared first so a second fetch replaces the rows; the new maps carry no
					// Checked flag, so rows start from the header box.
					detailList.clear();

					for (int i = 0; i < ja_data1.length(); i++) {

						JSONObject jsonobject1 = ja_data1.getJSONObject(i);

						leave_name = jsonobject1.getString(TAG_LEAVE_NAME);

						leave_date = jsonobject1.getString(TAG_LEAVE_DATE);

						detail = new HashMap<String, String>();

						detail.put(TAG_LEAVE_NAME, leave_name);
						detail.put(TAG_LEAVE_DATE, leave_date);

						detailList.add(detail);

					}

					emp_code.setText(code);
					emp_name.setText(name);
					emp_depart.setText(department);
					emp_design.setText(designation);

					// arrlist is not filled on this path, so here the header box only changes the
					// detailList flags.
					adapter = new Adapter(getActivity(), detailList);
					lv.setAdapter(adapter);
					adapter.notifyDataSetChanged();

				} else {
					Utils.showToast(getActivity(), "Try Again.");

				}

			} catch (Exception e) {

				Utils.showToast(getActivity(), "Network Error.");

			}

			
		}
	}

	/**
	 * Fetches punch records for emp_id and punch_mnth with the fixed status "P", then fills the
	 * header, applist, arrlist and detailList.
	 */
	class Fill_Att_Detail extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait fetching on duty details....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				final String SOAP_ACTION = "http://microsoft.com/webservices/FillAttDetailByEmpIDAndDate";
				final String METHOD_NAME = "FillAttDetailByEmpIDAndDate";
				final String NAMESPACE = "http://microsoft.com/webservices/";

				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo pi1 = new PropertyInfo();

				pi1.setName("strEmpID");
				pi1.setValue(emp_id);
				pi1.setType(String.class);
				Request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();

				pi2.setName("strAppId");
				pi2.setValue(userId);
				pi2.setType(String.class);
				Request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();

				pi3.setName("strPunchMonth");
				pi3.setValue(punch_mnth);
				pi3.setType(String.class);
				Request.addProperty(pi3);
				
				PropertyInfo pi4 = new PropertyInfo();

				pi4.setName("strStatus");
				pi4.setValue("P");
				pi4.setType(String.class);
				Request.addProperty(pi4);
				
				PropertyInfo pi5 = new PropertyInfo();

				pi5.setName("constr");
				pi5.setValue(con_value);
				pi5.setType(String.class);
				Request.addProperty(pi5);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(Request);

				if(Utils.DEBUG)
				{
				System.out.println("ENVELOPEONDUT...." + Request);
				}

				HttpTransportSE androidHTTPTranport = new HttpTransportSE(URL,
						60000);
				androidHTTPTranport.debug = true;

				androidHTTPTranport.call(SOAP_ACTION, envelope);

				response = (SoapPrimitive) envelope.getResponse();

				results = response.toString();
				
				if(Utils.DEBUG)
				{
				System.out.println("RESULTS... " + results);
			}

			} 
			catch(Exception ex) {
				
				ex.printStackTrace();
				
			}
			return results;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);

			JSONObject json = null;

			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}

			// Any failure, including a null results, is swallowed and leaves json null, so the
			// outer catch reports "Network Error.".
			try {

				json = new JSONObject(results);
				
				if(Utils.DEBUG)
				{
				Log.d("My App", json.toString());
			}

			} 
			catch (Throwable t)
			{
				
			}

			try {
				
				status = json.getString("STATUS");
				
				if(Utils.DEBUG)
				{
				System.out.println("STATUS VALUE..." + status);
			}

				if (status.equalsIgnoreCase("true")) {

					code = json.getString("EMP_CODE");
					name = json.getString("EMP_NAME");
					department = json.getString("EMP_DEPARTMENT");
					designation = json.getString("EMP_DESIGNATION");

					name = name.toLowerCase();
					name = WordUtils.capitalize(name);

					department = department.toLowerCase();
					department = WordUtils.capitalize(department);

					designation = designation.toLowerCase();
					designation = WordUtils.capitalize(designation);
					
					image = json.getString("EMP_IMAGE");

					// Unlike Fill_Att_Detail1, this read has no inner try, so a missing or
					// malformed APPROVER_DATA ends in the outer catch with no rows shown.
					String app_data1 = json.getString("APPROVER_DATA");

					JSONArray ja_data = new JSONArray(app_data1);

					if (ja_data.length() > 0) {

						// Transfer visibility is not changed on this path.
						applist.clear();

						for (int j = 0; j < ja_data.length(); j++) {

							JSONObject jsonobject = ja_data.getJSONObject(j);

							app_id = jsonobject.getString(TAG_APP_ID);

							user_type = jsonobject.getString(TAG_USER_TYPE);

							approver = jsonobject.getString(TAG_APPROVER);

							app_detail = new HashMap<String, String>();

							app_detail.put(TAG_APP_ID, app_id);
							app_detail.put(TAG_USER_TYPE, user_type);
							app_detail.put(TAG_APPROVER, approver);

							applist.add(app_detail);

						}

					}

					String str1 = json.getString("ATT_DATA");

					JSONArray ja_data1 = new JSONArray(str1);

					detailList.clear();

					for (int i = 0; i < ja_data1.length(); i++) {

						JSONObject jsonobject1 = ja_data1.getJSONObject(i);

						if(Utils.DEBUG)
						{
						Log.d("duty_item", jsonobject1.toString());
					}
						
						punch_date = jsonobject1.getString(TAG_PUNCH_DATE);

						punch_type = jsonobject1.getString(TAG_PUNCH_TYPE);

						address = jsonobject1.getString(TAG_PUNCH_ADDR);
						
						address=address;
						
						loc_type = jsonobject1.getString(TAG_LOC_TYPE);
						list_image = jsonobject1.getString(TAG_IMAGE);

						// Each record also becomes an OnDutyDetail_class that starts checked,
						// matching the header box's initial state.
						onDutyDetail_class = new OnDutyDetail_class();
						onDutyDetail_class.setPunch_date(punch_date);
						onDutyDetail_class.setPunch_type(punch_type);
						onDutyDetail_class.setAdr(address);
						onDutyDetail_class.setLoc_type(loc_type);
						onDutyDetail_class.setList_image(list_image);
						onDutyDetail_class.setCheckbox(true);
						arrlist.add(onDutyDetail_class);

						// The punch type and date are stored under the leave keys so the same
						// Adapter and row layout show them; the date must be dd/MM/yyyy for
						// parseDate in the button handlers.
						detail = new HashMap<String, String>();
						detail.put(TAG_LEAVE_NAME, punch_type);
						detail.put(TAG_LEAVE_DATE, punch_date);
						detailList.add(detail);

					}

					emp_code.setText(code);
					emp_name.setText(name);
					emp_depart.setText(department);
					emp_design.setText(designation);

					try {
						if (image != null && img != null) {
							byte[] byteArray = Base64.decode(image,Base64.DEFAULT);
							Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length);
							img.setImageBitmap(bmp);
						}

					} catch (Exception e) {
						e.printStackTrace();

						if (img != null) {
							img.setImageResource(R.drawable.profile_img);
						}

					}

					adapter = new Adapter(getActivity(), detailList);
					lv.setAdapter(adapter);

				} else {
					Utils.showToast(getActivity(), "Try Again.");

				}

			} catch (Exception e) {

				e.printStackTrace();

				Utils.showToast(getActivity(), "Network Error.");

			}

			
		}
	}

	/**
	 * Sends value and constr to ESSLeaveART and shows the reply; a success returns to the previous
	 * screen.
	 */
	class Accept_Reject_Transfer extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			
			 pDialog = new ProgressDialog(getActivity());
			 pDialog.setMessage("Please wait while fetching accept your request....");
			 pDialog.setIndeterminate(false);
			 pDialog.setCancelable(false);
			 pDialog.show();
			 
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				String SOAP_ACTION = "http://microsoft.com/webservices/ESSLeaveART";
				String METHOD_NAME = "ESSLeaveART";
				String NAMESPACE = "http://microsoft.com/webservices/";

				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo pi1 = new PropertyInfo();

				pi1.setName("input");
				pi1.setValue(value);
				pi1.setType(String.class);
				Request.addProperty(pi1);
				
				PropertyInfo pi2 = new PropertyInfo();

				pi2.setName("constr");
				pi2.setValue(con_value);
				pi2.setType(String.class);
				Request.addProperty(pi2);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(Request);
				
				if(Utils.DEBUG)
				{
				System.out.println("ENVELOPE...." + Request);
				}

				HttpTransportSE androidHTTPTranport = new HttpTransportSE(URL,
						60000);
				androidHTTPTranport.debug = true;
				
				androidHTTPTranport.call(SOAP_ACTION, envelope);

				app_response = (SoapPrimitive) envelope.getResponse();

				result = app_response.toString();
				
				if(Utils.DEBUG)
				{
				System.out.println("RESULTS... " + result);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Reset to null so a failed call never reuses an earlier reply; onPostExecute then
				// fails to parse it and shows "Try Again.".
				result = null;
			}

			return result;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			
			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}
			
			JSONObject json = null;

			try {

				// A null or malformed reply throws here and lands in the catch below.
				json = new JSONObject(results);
				
				if(Utils.DEBUG)
				{
				Log.d("My App", json.toString());
				}
			

				String status_string = json.getString("STATUS");

				String message_string = json.getString("MESSAGE");

				// On success the server's MESSAGE is shown, and OK pops this fragment; any other
				// STATUS keeps the screen so the user can retry.
				if (status_string.equalsIgnoreCase("true")) {

					AlertDialog.Builder alertbox = new AlertDialog.Builder(
							getActivity());
					alertbox.setMessage(message_string);
					alertbox.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									getFragmentManager().popBackStack();
								}
							});
					alertbox.show();

				} else {
					Utils.showToast(getActivity(), "Try Again.");
				}

			} catch (Exception e) {
				Utils.showToast(getActivity(), "Try Again.");

			}

		}
	}

}
