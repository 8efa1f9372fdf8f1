/*
 * Loads and shows an employee's leave records for a date range. onCreateView reads the range and
 * flags from the fragment arguments and from preferences, then starts FillDetailData, which calls
 * a SOAP service off the main thread and parses its JSON reply in onPostExecute. Each record
 * becomes a string map that is added to detailList and, by its leave type, to one of four typed
 * lists, so those lists share the same map objects. Adapter draws whichever list lv currently
 * uses. The chooser dialog from atertcheck2 switches lv between these prefilled lists without
 * another network call.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbera.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Show extends Fragment
{
	View				view;

	ListView			lv;

	Adapter				adapter12;

	SoapPrimitive		response;

	HashMap<String, String>				detail;

	JSONArray				json;

	/**
	 * Every parsed record in reply order. This is the list lv shows after loading and the one the
	 * ALL choice restores.
	 */
	ArrayList<HashMap<String, String>>	detailList	= new ArrayList<HashMap<String, String>>();

	View rootView;

	String				date_from;

	String				date_to;

	String				approve;

	String				approve_value;

	String				leave;

	String				check;

	String				dfrom;

	String				dto;

	String				emp_code;

	String				emp_name;

	String				empl_id;

	String				lType;

	String				name;

	String				tDays;

	String				id;

	TextView			textshow;

	/**
	 * Labels for the leave-type dialog. atertcheck2 compares the picked label with
	 * equalsIgnoreCase, and onPostExecute sorts records by the same four type names.
	 */
	String[] lv_arr = {"ALL", "Other Leave", "Earned Leave", "Casual Leave",
			"Sick Leave"};

	/**
	 * Typed sublists filled in onPostExecute. They hold the same map objects as detailList, not
	 * copies.
	 */
	ArrayList<HashMap<String, String>>	sickList		= new ArrayList<HashMap<String, String>>();

	ArrayList<HashMap<String, String>>	earnedList	= new ArrayList<HashMap<String, String>>();

	ArrayList<HashMap<String, String>>	causalList	= new ArrayList<HashMap<String, String>>();

	ArrayList<HashMap<String, String>>	otherList		= new ArrayList<HashMap<String, String>>();

	String				results;

	String				data;

	String				image;

	String				empId;

	String				con_value;

	SharedPreferences login;

	ArrayAdapter<String>		adapter;

	TextView tlate,tfdate;

	ProgressDialog		pDialog;

	LinearLayout		linear;

	String				appType;

	/**
	 * Label picked last in the dialog. It stays empty until the first pick, and atertcheck2 then
	 * falls back to the first label, ALL.
	 */
	String				requesttype	= "";

	String				appType_Value;

	String				app_req;

	/**
	 * Static, so every Show instance shares one value, and Adapter.getView reads it. onCreateView
	 * resets it before reading the aap_leave argument.
	 */
	public static String leave_le = "";

	private static final String TAG_NAME = "Employee_Name";

	private static final String TAG_LEAVETYPE = "name";

	private static final String TAG_FDATE = "leavefrom";

	private static final String TAG_TODATE = "leavetill";

	private static final String TAG_TOTALDAYS = "taken";

	private static final String TAG_CODE = "employee_code";

	private static final String TAG_EMPLOYEE_ID = "employee_id";

	SharedPreferences conString;

	/**
	 * Service endpoint read from the conString preferences and handed to HttpTransportSE in
	 * doInBackground.
	 */
	private String URL;

	/**
	 * Attaches an empty argument bundle. The sectionNumber value is not put into it.
	 */
	public static Show newInstance(int sectionNumber) {
		Show fragment = new Show();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.show, container, false);
		// The connection string and endpoint are read before FillDetailData starts, because
		// doInBackground sends con_value and connects to URL.
		conString = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = conString.getString("ConnString", null);
		URL = conString.getString("URL", null);
		try {
			// If the header views are missing, the exception is only logged and the rest of the
			// screen still builds.
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reset first, so a value left by an earlier Show instance does not carry over when the
		// reset below runs.
		leave_le = "";
		login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		 empId = login.getString("UserId",
		 null);
		appType = login.getString("LoginType", null);
		lv = (ListView) rootView.findViewById(R.id.show_list);
		adapter12 = new Adapter(getActivity(), detailList);
		textshow = (TextView)rootView.findViewById(R.id.spinner);
		tfdate = (TextView)rootView.findViewById(R.id.textdatefrom);
		tlate = (TextView)rootView.findViewById(R.id.textdateto);
		linear = (LinearLayout)rootView.findViewById(R.id.linear_id_type);

		// The label starts at ALL, matching lv, which shows detailList once loading finishes.
		textshow.setText(lv_arr[0] + "");
		textshow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				atertcheck2(getActivity(), lv_arr);
			}
		});
		linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				atertcheck2(getActivity(), lv_arr);
			}
		});
		// Check and Approve must be present, because equalsIgnoreCase is called on them below
		// without a null check. Adapter.getView does the same with app_req.
		Bundle b = getArguments();

		date_from = b.getString("Fdate");
		date_to = b.getString("Tdate");
		approve = b.getString("Approve");
		leave = b.getString("Leave");
		check = b.getString("Check");
		app_req = b.getString("app_req");
		try {
			tfdate.setText(date_from + "");
			tlate.setText(date_to + "");
			// If aap_leave is absent, getString returns null and equalsIgnoreCase throws. The
			// catch then sets leave_le to the empty string, so getView does not make the track
			// button visible.
			leave_le = b.getString("aap_leave");
			if (leave_le.equalsIgnoreCase("")) {
				leave_le = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			leave_le = "";
		}
		if (Utils.DEBUG)
			System.out.println("APP REQ..... " + leave);
		// Check "true" takes the login type and "false" takes "self". Any other value leaves
		// appType_Value unset.
		if (check.equalsIgnoreCase("true")) {
			appType_Value = appType;
		} else if (check.equalsIgnoreCase("false")) {
			appType_Value = "self";
		}
		// For example, Approve "leave" becomes "pending", and any other value is kept as given.
		if (approve.equalsIgnoreCase("leave")) {
			approve_value = "pending";
		} else {
			approve_value = approve;
		}
		// Without a network only a toast appears and lv stays empty, since only FillDetailData
		// fills the lists.
		if (!Utils.isNetworkAvailable(getActivity())) {
			Utils.showToast(getActivity(), "You don't have internet connection.");
		} else {
			 FillDetailData obj = new FillDetailData();
			 obj.execute();
		}

		return rootView;

	}

	/**
	 * Builds a cancelable dialog that holds a plain ListView of lv_arr. Picking a row relabels
	 * textshow, records requesttype and points lv at the matching list, all filled earlier by
	 * onPostExecute.
	 */
	public void atertcheck2(final Context ctx, final String[] lv_arr) {
		AlertDialog alert;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		alert = builder.create();
		alert.setCancelable(true);
		final ListView modeList = new ListView(ctx);

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(modeList);
		alert.setView(layout);

		adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,lv_arr);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Show only the records of the chosen leave type
		modeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				textshow.setText("" + lv_arr[position]);
				
				// The label is read back from textshow so the matching works on what is displayed.
				// For example, position 4 gives "Sick Leave" and lv shows sickList.
				requesttype = textshow.getText().toString();
				if(requesttype.equalsIgnoreCase("Other Leave")){
					if(otherList.size()>0){
						adapter12 = new Adapter(ctx, otherList);
						lv.setAdapter(adapter12);
						adapter12.notifyDataSetChanged();
					}else{
						Utils.showToast(getActivity(), "No Record Found.");
						lv.clearTextFilter();
						lv.setAdapter(null);
						adapter12.notifyDataSetChanged();
					}
				}else if(requesttype.equalsIgnoreCase("Earned Leave")){
					if(earnedList.size()>0){
						adapter12 = new Adapter(ctx, earnedList);
						lv.setAdapter(adapter12);
						adapter12.notifyDataSetChanged();
					}else{
						Utils.showToast(getActivity(), "No Record Found.");
						lv.clearTextFilter();
						lv.setAdapter(null);
						adapter12.notifyDataSetChanged();
					}
				}else if(requesttype.equalsIgnoreCase("Casual Leave")){
					if(causalList.size()>0){
						adapter12 = new Adapter(ctx, causalList);
						lv.setAdapter(adapter12);
						adapter12.notifyDataSetChanged();
					}else{
						Utils.showToast(getActivity(), "No Record Found.");
						lv.clearTextFilter();
						lv.setAdapter(null);
						adapter12.notifyDataSetChanged();
					}
				}else if(requesttype.equalsIgnoreCase("Sick Leave")){
					if(sickList.size()>0){
						adapter12 = new Adapter(ctx, sickList);
						lv.setAdapter(adapter12);
						adapter12.notifyDataSetChanged();
					}else{
						Utils.showToast(getActivity(), "No Record Found.");
						lv.clearTextFilter();
						lv.setAdapter(null);
						adapter12.notifyDataSetChanged();
					}
				}else if(requesttype.equalsIgnoreCase("ALL")){
					if(detailList.size()>0){
						adapter12 = new Adapter(ctx, detailList);
						lv.setAdapter(adapter12);
						adapter12.notifyDataSetChanged();
					}else{
						Utils.showToast(getActivity(), "No Record Found.");
						lv.clearTextFilter();
						lv.setAdapter(null);
						adapter12.notifyDataSetChanged();
					}
				}
			
				adapter12.notifyDataSetChanged();
				alert.dismiss();

			}
		});

		alert.show();
		// Runs as soon as the dialog is shown, not after a pick. The label keeps the current
		// type, or "ALL" if none has been chosen.
		textshow.setText("" + (requesttype.equals("") ? lv_arr[0] : requesttype));
	}

	/**
	 * Wires the header included as log_view_item. Back pops the top back stack entry, and the menu
	 * icon opens or closes the navigation drawer through the static layout held by
	 * NavigationDrawerFragment.
	 */
	public void getactionbardisplay() {
		View view = rootView.findViewById(R.id.log_view_item);
		TextView textTitle = (TextView) view.findViewById(R.id.textView1);

		textTitle.setText("Leave Details");

		ImageView ivBack = (ImageView) view.findViewById(R.id.imageView1);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});;
		ImageView bt_menu = (ImageView) view.findViewById(R.id.imageView11);
		bt_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
	}

	/**
	 * Renders each record map as a show_child row. alist is fixed at construction, so each filter
	 * choice builds a new Adapter instead of changing this one's data.
	 */
	class Adapter extends BaseAdapter {
		Context context;
		ArrayList<HashMap<String, String>> alist;
		String formattedDate="";

		public Adapter(Context context, ArrayList<HashMap<String, String>> list) {
			this.alist = list;
		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions in alist.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when one is given, and show_child is inflated only when
			// there is none.
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.show_child, parent, false);
			}

			HashMap<String, String> map = alist.get(position);

			 String id = map.get("id");
			
			 String employee_id = map.get("employee_id");
			
			 String leavefrom = map.get("leavefrom");
			
			 String leavetill = map.get("leavetill");
			
			 String employee_code = map.get("employee_code");
			
			 String Employee_Name = map.get("Employee_Name");
			
			 String name = map.get("name");
			
			 String taken = map.get("taken");
			

			String status = map.get("status");

			TextView employee_name = (TextView) view.findViewById(R.id.first);
			TextView tv_code = (TextView) view.findViewById(R.id.second);
			TextView rowid = (TextView) view.findViewById(R.id.rowid);
			TextView empid = (TextView) view.findViewById(R.id.empid);
			TextView tv_four = (TextView) view.findViewById(R.id.textview4);

			LinearLayout linear_track = (LinearLayout) view
					.findViewById(R.id.linear_track_btn);

			LinearLayout linear_color = (LinearLayout) view.findViewById(R.id.linearcolor);
			
			TextView textViewdd = (TextView) view.findViewById(R.id.textViewdd);
			TextView textViewmm = (TextView) view.findViewById(R.id.textViewmm);


			// The track button is made visible only when leave_le is "leave_app", which comes from
			// the aap_leave argument.
			if (leave_le.equalsIgnoreCase("leave_app")) {
				linear_track.setVisibility(View.VISIBLE);
			}

			// mutate gives this row its own drawable state, so recoloring does not change a
			// background shared with other rows. A new random color from androidcolors is picked
			// each time the row is drawn.
			GradientDrawable drawable = (GradientDrawable) linear_color.getBackground().mutate();
			int[] androidColors = getResources().getIntArray(R.array.androidcolors);
			int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
			drawable.setColor(randomAndroidColor);	
			
			try {
				// The formatted start date is split on "-": the first part goes to the day view
				// and the second to the month view. If the result has no "-", reading datearry[1]
				// throws before either setText runs, so both views keep their current text.
				formattedDate = Utils.dateformatcheck(leavefrom);
				String[]datearry = 	formattedDate.split("-");
				String mm= datearry[1];
				textViewdd.setText("" + datearry[0]);
				textViewmm.setText("" + mm);
			} catch (Exception e) {
				e.printStackTrace();
			}

			employee_name.setText(leavefrom + " To " + leavetill);
			tv_code.setText("" + employee_code);
			tv_four.setText(status);
			rowid.setText(Employee_Name);
			empid.setText(name);

			// When app_req is "leave", each row draw installs the list-wide click listener again.
			// It reads from this adapter's alist, so a tapped position maps into whichever
			// filtered list is showing.
			if (app_req.equalsIgnoreCase("leave")) {
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						String row_id = alist.get(position).get("id");
						String employee_id = alist.get(position).get("employee_id");
						Bundle b = new Bundle();
						
						 // Opens Leave_Detail with the record's id, leave_id and employee_id. The
						 // transaction replaces the container and joins the back stack, so back
						 // returns here. commitAllowingStateLoss avoids an exception if the
						 // activity has already saved its state.
						 Fragment frag = new Leave_Detail();
						 b.putString("ROW_ID", row_id);
						 b.putString("LEAVE_ID",alist.get(position).get("leave_id"));
						 b.putString("EMP_ID", employee_id);
						 frag.setArguments(b);

						 MainActivity.fragmentManager.beginTransaction().replace(R.id.container, frag).addToBackStack(null).commitAllowingStateLoss();
					}
				});
			}

			return view;
		}
	}

	/**
	 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground makes the SOAP
	 * call and returns the raw reply string. onPostExecute dismisses the dialog, parses the reply
	 * and refills the lists on the main thread.
	 */
	class FillDetailData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while fetching leave request status...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		protected String doInBackground(String... args) {
			try {
				
				String leaveLink = "FillDetailData_New";
				// The request names the FillDetailData_New operation. The SOAPAction passed to
				// call below is this namespace joined with the same name.
				SoapObject request = new SoapObject("http://microsoft.com/webservices/", leaveLink);

				PropertyInfo PI = new PropertyInfo();
				PI.setName("strEmpID");
				PI.setValue(empId);
				PI.setType(String.class);
				request.addProperty(PI);

				PropertyInfo PI1 = new PropertyInfo();
				PI1.setName("strAppType");
				// The application type is sent as the fixed value "S".
				PI1.setValue("S");
				PI1.setType(String.class);
				request.addProperty(PI1);

				PropertyInfo PI2 = new PropertyInfo();
				PI2.setName("strFromDate");
				PI2.setValue(date_from);
				PI2.setType(String.class);
				request.addProperty(PI2);

				PropertyInfo PI4 = new PropertyInfo();
				PI4.setName("strToDate");
				PI4.setValue(date_to);
				PI4.setType(String.class);
				request.addProperty(PI4);

				PropertyInfo PI5 = new PropertyInfo();
				PI5.setName("constr");
				PI5.setValue(con_value);
				PI5.setType(String.class);
				request.addProperty(PI5);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the request the way a .NET web service expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Timeout of 60000 ms, one minute, for the HTTP call.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
				androidHttpTransport.debug = true;
				String NAMESPACE_login = "http://microsoft.com/webservices/" + leaveLink;

				androidHttpTransport.call(NAMESPACE_login, envelope);
				// The reply is expected as a single primitive string. Any other shape fails the
				// cast and is handled by the catch.
				response = (SoapPrimitive) envelope.getResponse();

				results = response.toString();
				if (Utils.DEBUG)
					System.out.println("RESULTS... " + results);

			} catch (Exception e) {
				e.printStackTrace();
				results = null;
			}
			// If the call throws, results is set to null.
			// onPostExecute then fails to parse it, and the exception is caught there.
			return results;
		}

		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}
			try {
				// The reply must be a JSON object with STATUS and DATA. DATA is read as a string
				// and then parsed as a JSON array of records.
				JSONObject js = new JSONObject(json);
				String getMsg = js.getString("STATUS");

				// Only a STATUS of "false", in any case, counts as failure. Any other value goes
				// on to read DATA.
				if (getMsg.equalsIgnoreCase("false")) {
					Utils.showToast(getActivity(), "Please Try Again");
				} else {
					data = js.getString("DATA");
					if (Utils.DEBUG) {
						System.out.println("DATA VALUE..." + data);
					}
					
					JSONArray DetailArray = new JSONArray(data);
					// An empty array does not stop processing: after the no-record handling, the
					// lists are cleared and lv gets an adapter over the empty detailList.
					if (DetailArray.length()<1)
					{
						FragmentManager fragmentManager = getFragmentManager();
						Utils.showToast(getActivity(), "No Records Found");
						Utils.isNorecordfound(getActivity(), fragmentManager);
					}
					// All lists are cleared before refilling.
					detailList.clear();
					otherList.clear();
					earnedList.clear();
					causalList.clear();
					sickList.clear();

					// Each record must have all ten keys read below. A missing key makes getString
					// throw, which abandons the loop and shows the retry toast, leaving the lists
					// partly filled and lv without a new adapter.
					for (int i = 0; i < DetailArray.length(); i++) {
						JSONObject c = DetailArray.getJSONObject(i);

						 id = c.getString("id");
						 dfrom = c.getString("leavefrom");
						 dto = c.getString("leavetill");
						 emp_code = c.getString("employee_code");
						 emp_name = c.getString("Employee_Name");
						 empl_id = c.getString("employee_id");
						 lType = c.getString("name");
						 tDays = c.getString("taken");
						 String status = c.getString("is_approved");
						 String typeName = c.getString("leave_id");

						// Names, types and statuses are lowercased and then word-capitalized for
						// display. For example, "SICK LEAVE" becomes "Sick Leave", which also
						// equals the dialog label.
						emp_name = emp_name.toLowerCase();
						emp_name = WordUtils.capitalize(emp_name);

						lType = lType.toLowerCase();
						lType = WordUtils.capitalize(lType);
						
						status = status.toLowerCase();
						status = WordUtils.capitalize(status);

						// Each record gets a new map, so the list entries are distinct objects
						// even though the scalar fields are overwritten on each pass.
						detail = new HashMap<String, String>();
					
						detail.put("employee_id", empl_id);
						detail.put("id", id);
						detail.put("leavefrom", dfrom);// date from
						detail.put("leavetill", dto);
						detail.put("employee_code", emp_code);
						detail.put("Employee_Name", emp_name);
						detail.put("name", lType);
						detail.put("taken", tDays);
						detail.put("status", status);
						detail.put("leave_id", typeName);
						detailList.add(detail);
						
						// A type outside these four names appears only under ALL.
						if(lType.equalsIgnoreCase("Other Leave")){
							otherList.add(detail);
						}else if(lType.equalsIgnoreCase("Earned Leave")){
							earnedList.add(detail);
						}else if(lType.equalsIgnoreCase("Casual Leave")){
							causalList.add(detail);
						}else if(lType.equalsIgnoreCase("Sick Leave")){
							sickList.add(detail);
						}
					}

					// After a reload, lv shows every record through a fresh Adapter over
					// detailList.
					adapter12 = new Adapter(getActivity(), detailList);
					lv.setAdapter(adapter12);
					adapter12.notifyDataSetChanged();

				}

			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(getActivity(), "Please Try Again");
			}
		}
	}
}
