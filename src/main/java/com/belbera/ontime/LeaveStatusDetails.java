/*
 * Shows a list of leave requests for a date range fetched from a SOAP web service. onCreateView
 * reads the connection string, service URL and user from shared preferences. It takes the range
 * and filters from its arguments, maps them to service parameters and, if a network is available,
 * starts FillDetailData. That task shows a blocking progress dialog, calls the service off the
 * main thread, parses the JSON reply into detailList and binds the Adapter. When app_req is leave,
 * tapping a row opens Leave_Detail for that record, and the static leave_le flag decides whether
 * rows show their track button.
 */
package com.belbera.ontime;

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

public class LeaveStatusDetails extends Fragment{

	/**
	 * Builds a Show fragment with an empty argument bundle; sectionNumber is not stored anywhere.
	 */
	public static Show newInstance(int sectionNumber) {

		Show fragment = new Show();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	String app_req;

	String con_value;
	ProgressDialog pDialog;
	SharedPreferences constr;
	String empId;
	SharedPreferences login;
	String appType;
	String approve;
	String leave;
	String date_from;
	String date_to;
	String approve_value;
	String appType_Value;
	String check;
	SoapPrimitive response;
	String results;
	private String URL;
	JSONArray json;
	String data;
	String image;
	String name;

	private static final String TAG_CODE = "employee_code";
	private static final String TAG_EMPLOYEE_ID = "employee_id";
	private static final String TAG_FDATE = "leavefrom";
	private static final String TAG_TODATE = "leavetill";
	private static final String TAG_LEAVETYPE = "name";
	private static final String TAG_TOTALDAYS = "taken";
	private static final String TAG_NAME = "Employee_Name";
	/**
	 * Rows parsed from the service, one map per record keyed by the TAG constants plus id and
	 * status; cleared and refilled on each successful reply and read directly by the Adapter.
	 */
	ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
	/**
	 * Static, so one value is shared by every instance of this fragment; onCreateView resets it
	 * before reading the aap_leave argument.
	 */
	public static String leave_le = ""; 

	View rootView, view;
	ListView lv;
	String id, dfrom,dto,emp_code,emp_name,empl_id,lType,tDays;
	HashMap<String, String> detail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.show_list, container, false);

		constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);

		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reset first so a value left by an earlier instance cannot carry over when the argument
		// is missing.
		leave_le = "";
		login = getActivity().getSharedPreferences("Service Login Credentials",
				Context.MODE_PRIVATE);
		empId = login.getString("UserId", null);
		appType = login.getString("LoginType", null);
		lv = (ListView) rootView.findViewById(R.id.show_list);

		// The arguments must be present and must carry Check and Approve, because both are
		// dereferenced below without a null guard.
		Bundle bundle = getArguments();

		date_from = bundle.getString("Fdate");
		date_to = bundle.getString("Tdate");
		approve = bundle.getString("Approve");
		leave = bundle.getString("Leave");
		check = bundle.getString("Check");
		app_req = bundle.getString("app_req");
		// Bundle.getString returns null for a missing key; equalsIgnoreCase then throws and the
		// catch falls back to the empty string, so leave_le is never left null.
		try {
			leave_le  = bundle.getString("aap_leave");
			if(leave_le.equalsIgnoreCase("")){
				leave_le = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			leave_le = "";
		}


		if(Utils.DEBUG)
			System.out.println("APP REQ....."+ leave);

		// Check true queries with the user's stored LoginType and false with self; any other value
		// leaves appType_Value null, and null is what gets sent to the service.
		if (check.equalsIgnoreCase("true")) {
			appType_Value = appType;
		} else if (check.equalsIgnoreCase("false")) {
			appType_Value = "self";
		}
		// Approve of leave becomes the pending filter; any other text is passed through unchanged,
		// so approved stays approved.
		if (approve.equalsIgnoreCase("leave")) {
			approve_value = "pending";
		} else
			approve_value = approve;

		// Without a network only a toast appears, no request is made and the list stays empty.
		if (!Utils.isNetworkAvailable(getActivity()))
			Utils.showToast(getActivity(), "You don't have internet connection.");
		else
			new FillDetailData().execute();

		return rootView;
	}

	/**
	 * Wires the header bar: back pops the fragment back stack and the menu icon toggles the shared
	 * navigation drawer. It is called inside a try, so a layout without these views does not stop
	 * onCreateView.
	 */
	public void getactionbardisplay() {
		View view = rootView.findViewById(R.id.log_view_item);
		TextView tx = (TextView) view.findViewById(R.id.textView1);
		tx.setText("Leave Details");
		ImageView img = (ImageView) view.findViewById(R.id.imageView1);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
		ImageView image = (ImageView) view.findViewById(R.id.imageView11);
		image.setOnClickListener(new View.OnClickListener() {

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
	 * Binds detailList rows to show_child views, reusing a recycled view when one is given.
	 * getCount and getItem read the fragment's detailList, which is the same list passed in as
	 * alist at construction.
	 */
	class Adapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> alist;
		Context context;
		String ss = "";

		public Adapter(Context context,
				ArrayList<HashMap<String, String>> alist) {
			this.alist = alist;
		}

		@Override
		public int getCount() {
			return detailList.size();
		}

		@Override
		public Object getItem(int position) {
			return detailList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.show_child, parent, false);
			}

			HashMap<String, String> map = alist.get(position);
			String rowid, fdate, tdate, empid, first, second, status;

			rowid = map.get(TAG_EMPLOYEE_ID);
			fdate = map.get(TAG_FDATE);
			tdate = map.get(TAG_TODATE);
			empid = map.get(TAG_CODE);
			first = map.get(TAG_NAME);
			second = map.get(TAG_LEAVETYPE);
			status = map.get(TAG_TOTALDAYS);

			String name = map.get("status");

			TextView textview2 = (TextView) convertView
					.findViewById(R.id.first);
			TextView textView3 = (TextView) convertView
					.findViewById(R.id.second);
			final TextView textView1 = (TextView) convertView
					.findViewById(R.id.rowid);
			final TextView textView4 = (TextView) convertView
					.findViewById(R.id.empid);
			TextView textView5 = (TextView) convertView
					.findViewById(R.id.textview4);
			LinearLayout linend = (LinearLayout) convertView.findViewById(R.id.linear_track_btn);
			LinearLayout linear_color = (LinearLayout) convertView.findViewById(R.id.linearcolor);
			
			
			TextView txt_dd = (TextView) convertView.findViewById(R.id.textViewdd);
			
			TextView txt_mm = (TextView) convertView.findViewById(R.id.textViewmm);
			
			// The track button row is made visible only when the flag is leave_app.
			if(leave_le.equalsIgnoreCase("leave_app")){
				linend.setVisibility(View.VISIBLE);
			}
			
			// mutate gives this view its own drawable, so recoloring does not affect other views
			// sharing the background. A new random color is picked on every bind, so a row's color
			// can change when it is redrawn.
			GradientDrawable drawable = (GradientDrawable) linear_color.getBackground().mutate();
			int[] androidColors = getResources().getIntArray(R.array.androidcolors);
			drawable.setColor(androidColors[new Random().nextInt(androidColors.length)]);

			// The formatted date is split on dashes: the first piece goes to textViewdd and the
			// second to textViewmm. If formatting fails or there is no dash, the exception is
			// swallowed and both views keep their old text, which on a recycled view belongs to
			// another row.
			try {
				ss = Utils.dateformatcheck(fdate);
				String[] str = ss.split("-");
				String dd = str[1];
				String mm = str[0];
				txt_dd.setText(""+mm);
				txt_mm.setText(""+dd);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			textview2.setText(fdate + " To " + tdate);
			textView3.setText("" + empid);
			textView5.setText(name);

			// The employee name goes to the rowid view and the leave type to the empid view; the
			// item click handler reads those two view ids back.
			textView1.setText(first);
			textView4.setText(second);

			return convertView;
		}

	}

	/**
	 * Fetches rows for the current filters. onPreExecute and onPostExecute run on the UI thread,
	 * while doInBackground runs on a worker thread.
	 */
	class FillDetailData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is not cancelable, so the user cannot interact until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while fetching leave request status...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Seven string parameters are added in this order, each taken from a field set in
				// onCreateView.
				SoapObject request = new SoapObject(
						"http://microsoft.com/webservices/", "FillDetailData");

				PropertyInfo sap1 = new PropertyInfo();
				sap1.setName("strEmpID");
				sap1.setValue(empId);
				sap1.setType(String.class);
				request.addProperty(sap1);

				PropertyInfo sap2 = new PropertyInfo();
				sap2.setName("strAppType");
				sap2.setValue(appType_Value);
				sap2.setType(String.class);
				request.addProperty(sap2);

				PropertyInfo sap3 = new PropertyInfo();
				sap3.setName("strFromDate");
				sap3.setValue(date_from);
				sap3.setType(String.class);
				request.addProperty(sap3);

				PropertyInfo sap4 = new PropertyInfo();
				sap4.setName("strToDate");
				sap4.setValue(date_to);
				sap4.setType(String.class);
				request.addProperty(sap4);

				PropertyInfo sap5 = new PropertyInfo();
				sap5.setName("leaveType");
				sap5.setValue(leave);
				sap5.setType(String.class);
				request.addProperty(sap5);

				PropertyInfo sap6 = new PropertyInfo();
				sap6.setName("strFilter");
				sap6.setValue(approve_value);
				sap6.setType(String.class);
				request.addProperty(sap6);

				PropertyInfo sap7 = new PropertyInfo();
				sap7.setName("constr");
				sap7.setValue(con_value);
				sap7.setType(String.class);
				request.addProperty(sap7);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the request in the style that .NET ASMX services
				// expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				if(Utils.DEBUG)
					System.out.println("ENVELOPE...."+request);
				// URL comes from shared preferences; the timeout is 60000 ms, that is 60 seconds.
				HttpTransportSE httpTransport = new HttpTransportSE(URL, 60000);
				httpTransport.debug = true;
				httpTransport
						.call("http://microsoft.com/webservices/FillDetailData",
								envelope);
				// The reply is expected to be a single primitive holding JSON text. Any exception,
				// including a failed cast or a network error, leaves results null.
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();	
				if(Utils.DEBUG)
					System.out.println("RESULTS... "+results);

			} catch (Exception e) {
				e.printStackTrace();
				results = null;
			}

			return results;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			String name = null;
			if (pDialog.isShowing() && pDialog != null)
				pDialog.dismiss();		
			try {
				// A null result makes this constructor throw, and the outer catch turns that into
				// the Please Try Again toast. The reply is an object with STATUS and a DATA string
				// that itself holds a JSON array.
				JSONObject obj = new JSONObject(result);

				if (obj.getString("STATUS").equalsIgnoreCase("false")) {
					Utils.showToast(getActivity(), "Please Try Again");
				} else {
					String data = obj.getString("DATA");
					if(Utils.DEBUG)
						System.out.println("DATA VALUE..."+data);

					JSONArray json = new JSONArray(data);

					// An empty array shows a no-records toast and calls Utils.isNorecordfound,
					// then still clears the list and binds an empty adapter below.
					if (json.length() < 1){

						FragmentManager fragmentManager = getFragmentManager();
						Utils.showToast(getActivity(), "No Records Found");
						Utils.isNorecordfound(getActivity(), fragmentManager);
					}

					// The list is cleared before refilling so rows from an earlier reply do not
					// remain.
					detailList.clear();
					for (int i = 0; i < json.length(); i++) {
						JSONObject json_data = json.getJSONObject(i);
						id = json_data.getString("id");
						dfrom = json_data.getString("leavefrom");
						dto = json_data.getString("leavetill");
						emp_code = json_data.getString("employee_code");
						emp_name = json_data.getString("Employee_Name");
						empl_id = json_data.getString("employee_id");
						lType = json_data.getString("name");
						tDays = json_data.getString("taken");
						name = json_data.getString("is_approved");

						// Lower-casing first makes capitalize produce title case, so SICK LEAVE
						// becomes Sick Leave.
						emp_name = emp_name.toLowerCase();
						emp_name = WordUtils.capitalize(emp_name);

						lType = lType.toLowerCase();
						lType = WordUtils.capitalize(lType);


						name = name.toLowerCase();
						name = WordUtils.capitalize(name);

						// A new map is needed for each record because the list stores references;
						// reusing one map would make every row show the last record.
						detail = new HashMap<String, String>();

						detail.put(TAG_EMPLOYEE_ID, empl_id);
						detail.put("id", id);
						detail.put(TAG_FDATE, dfrom);
						detail.put(TAG_TODATE, dto);
						detail.put(TAG_CODE, emp_code);
						detail.put(TAG_NAME, emp_name);
						detail.put(TAG_LEAVETYPE, lType);
						detail.put(TAG_TOTALDAYS, tDays);
						detail.put("status", name);

						detailList.add(detail);
					}

					Adapter adapter = new Adapter(getActivity(), detailList);
					lv.setAdapter(adapter);

					// Rows are clickable only when app_req is leave.
					if (app_req.equalsIgnoreCase("leave")) {

						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								TextView txt_id = (TextView) arg1
										.findViewById(R.id.empid);
								String cod = txt_id.getText()
										.toString();

								TextView txt_row = (TextView) arg1
										.findViewById(R.id.rowid);
								String name = txt_row.getText().toString();
								
								// id and employee_id are read from detailList by position, since
								// the row views do not display them.
								String strFormatId = detailList.get(arg2).get("id");
								String strEmpAppId = detailList.get(arg2).get("employee_id");
									Bundle bundle = new Bundle();
									Fragment fragment = new Leave_Detail();
									bundle.putString("ROW_ID",strFormatId);
									bundle.putString("LEAVE_ID", leave);
									bundle.putString("EMP_ID", strEmpAppId);
									fragment.setArguments(bundle);
									FragmentManager fragmentManager = MainActivity.fragmentManager;
									// Replaces the container holding this fragment's view and adds
									// the change to the back stack, so back returns here.
									// commitAllowingStateLoss commits even after state is saved,
									// accepting that the change may be lost on restore.
									fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null).commitAllowingStateLoss();
							}
						});
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(getActivity(), "Please Try Again");
			}
		}
	}
}
