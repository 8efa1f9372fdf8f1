/*
 * Shows one leave request and lets the signed-in approver act on it through SOAP web service
 * calls. onCreateView reads the connection string, service URL, user id and login type from shared
 * preferences and the row, leave and employee ids from the fragment arguments, then starts
 * Fill_Leave_Detail. That task fills the employee labels, the per-day leave list (detailList,
 * shown by Adapter) and the approver list (applist, shown by CustomAlertAdapter). The accept,
 * reject and transfer buttons walk every list row, build a tilde-separated request string in the
 * shared value field, and Accept_Reject_Transfer posts it and pops the back stack on success.
 * Fields such as value, check_value, pDialog and check carry state between listeners and tasks, so
 * value must be assigned before each submit task starts.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

public class Leave_Detail extends Fragment {
	/**
	 * Connection string from the "conString" preferences, sent as the constr parameter of both
	 * SOAP calls.
	 */
	String con_value;
	/**
	 * Service endpoint read from the same preferences, passed to HttpTransportSE in both tasks.
	 */
	private String URL;
	String userId;
	/**
	 * Login type; "S" (any case) hides the transfer button, and "s" (any case) skips approver
	 * parsing.
	 */
	String userType;
	/**
	 * Shared by both tasks; each onPreExecute replaces it with a new dialog, and onPostExecute
	 * dismisses whichever is current.
	 */
	ProgressDialog pDialog;
	String image;
	SharedPreferences constr, login;
	View rootView;
	// Keys of the LEAVE_DATA entries
	private static final String TAG_LEAVE_NAME = "Leave_Name";
	private static final String TAG_LEAVE_DATE = "Leave_date";
	// Keys of the APPROVER_DATA entries
	private static final String TAG_APP_ID = "App_id";
	private static final String TAG_USER_TYPE = "User_type";
	private static final String TAG_APPROVER = "Approver";

	TextView  emp_code, emp_name, emp_depart,
	emp_design, type, on;
	String leave_id;
	String id;
	String emp_id;
	String leave_name;
	String leave_date;
	String app_id;
	String user_type;
	String approver;
	String name;
	String department;
	String designation;
	String message;
	String code;
	String result;
	String results;
	JSONArray json;
	String status;
	String value;
	Adapter adapter;
	SoapPrimitive response, app_response;
	/**
	 * check is set by Adapter.getView to the checkbox of the row bound last, so the checkall
	 * listener only reaches that one row directly.
	 */
	CheckBox check,checkall ;
	ListView lv;
	/**
	 * check_value and uncheck_value hold entries of the form "1`yyyy-MM-dd" or "0`yyyy-MM-dd",
	 * joined by "|" with no trailing separator.
	 */
	String  remark_string,check_value,uncheck_value;
	EditText remarks;
	TextView textcountl;
	Button cancel,accept,reject,transfer;
	/**
	 * Last successful parseDate result; it is kept across calls, so a failed parse returns the
	 * previous value (null before any success).
	 */
	String formattedDate=null;

	/**
	 * One map per leave day with keys Leave_Name and Leave_date, cleared and rebuilt by each
	 * fetch.
	 */
	ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
	/**
	 * Approver entries keyed App_id, User_type and Approver, used by the transfer dialog.
	 */
	ArrayList<HashMap<String, String>> applist = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> detail;
	HashMap<String, String> app_detail;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.leave_detail, container, false);
		try {
			// Runs before the rest of setup; any exception is only printed, so the fragment still
			// returns its layout.
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);

		login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		userId = login.getString("UserId",null);
		userType = login.getString("LoginType",null);
		
		// The arguments must carry ROW_ID, LEAVE_ID and EMP_ID, because the fetch and every submit
		// string use them.
		Bundle bundle = getArguments();
		id=bundle.getString("ROW_ID");
		leave_id=bundle.getString("LEAVE_ID");
		emp_id=bundle.getString("EMP_ID");
		if(Utils.DEBUG)
		System.out.println("bundle values.."+id+"    "+leave_id+"   "+emp_id);
		// Without a connection no fetch starts, so the labels and the leave list stay empty.
		if (!Utils.isNetworkAvailable(getActivity())) {
			Utils.showToast(getActivity(), "You don't have internet connection.");
		} else {
			new Fill_Leave_Detail().execute();
		}
       
		 emp_code = (TextView) rootView.findViewById(R.id.leave_code);
		 emp_name=(TextView) rootView.findViewById(R.id.leave_name);
		 emp_depart=(TextView)rootView.findViewById(R.id.leave_depart);
		 emp_design = (TextView) rootView.findViewById(R.id.leave_design);
		 accept=(Button) rootView.findViewById(R.id.leave_accept);
		 reject=(Button) rootView.findViewById(R.id.leave_reject);
		 transfer=(Button) rootView.findViewById(R.id.leave_transfer);
		 remarks=(EditText) rootView.findViewById(R.id.leave_remark);
		 lv=(ListView) rootView.findViewById(R.id.leave_list);
		 checkall=(CheckBox) rootView.findViewById(R.id.leave_check);
		 cancel=(Button) rootView.findViewById(R.id.cancel);
		 textcountl = (TextView) rootView.findViewById(R.id.textcount);
		 
		 // userType comes from preferences and is dereferenced here, so a login must have stored
		 // LoginType first.
		 if(userType.equalsIgnoreCase("S")){
			 transfer.setVisibility(View.GONE);
		 }
			//-------------------------------------- cancel-----------------------------
		    cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getFragmentManager().popBackStack();
					
				}
			});
			
			//------------------------ checkall--------------------------
		    checkall.setChecked(true);
			 checkall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						
						// Both branches refetch, which builds a new adapter and redraws every row;
						// getView only ever sets rows checked, so clearing checkall unchecks
						// directly only the row held in check.
						if(checkall.isChecked()){
							if(check!=null) check.setChecked(true);
							new Fill_Leave_Detail().execute();
						}
						else{
							if(check!=null) check.setChecked(false);
							new Fill_Leave_Detail().execute();
						}
						
					}
				});
			 //-------------------------- Count--------------------------	 
			 textcountl.setText("100");
			 remarks.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						// Example: pasting text that makes 103 characters gives count_remarks -3,
						// so an alert shows and the text is cut to 100. The setText call re-enters
						// this listener with 100 characters, which writes "0", then this call
						// writes " 0".
						int textcount = remarks.getText().toString().length();
						String remarktext = remarks.getText().toString();
						int count_remarks = 100 - textcount;

						if (count_remarks >= 0) {
							textcountl.setText("" + count_remarks);
						} else {

							Utils.alert_display(getActivity());
							String textnew = remarktext.substring(0, 100);
							remarks.setText(textnew);
							textcountl.setText(" " + 0);
						}

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
			  //------------------------- Accept-------------------------
			  accept.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!Utils.isNetworkAvailable(getActivity())) {
							Utils.showToast(getActivity(), "You don't have internet connection.");
						} else {
							// Remark is captured at click time and becomes the fourth tilde field
							// of value.
							remark_string=remarks.getText().toString();
							CheckBox check_leave = (CheckBox) lv.findViewById(R.id.leave_check);
							// getChildAt counts from the first visible row, so i - len maps an
							// adapter position to a child: with first visible 3, position 5 is
							// child 2. Off-screen rows return null and are rebuilt through
							// getView, whose checkbox reflects checkall rather than any tick the
							// user made.
							int len=lv.getFirstVisiblePosition();  
							StringBuffer check_ids=new StringBuffer();
							StringBuffer uncheck_ids=new StringBuffer();
							for(int i=0; i<lv.getCount(); i++){ 
								View childview=lv.getChildAt(i-len);  
								if(childview==null){
									childview=lv.getAdapter().getView(i, null, lv);
								}
								CheckBox boxstatus= (CheckBox)childview.findViewById(R.id.leave_check); 
								if(boxstatus.isChecked()){   
									TextView tv_date = (TextView)childview.findViewById(R.id.leave_on);
									String id = tv_date.getText().toString();
									// The row shows dd/MM/yyyy; parseDate turns it into
									// yyyy-MM-dd, so a checked row adds "1`yyyy-MM-dd|".
									check_ids.append("1`"+parseDate(id)+"|"); 
									}  
								else if(!boxstatus.isChecked()){
									TextView tv_date = (TextView)childview.findViewById(R.id.leave_on);
									String id2 = tv_date.getText().toString();
									uncheck_ids.append("0`"+parseDate(id2)+"|");
									}
							}
							 check_value =check_ids.toString();
							 // The trailing separator is dropped, e.g. two checked rows give
							 // "1`d1|1`d2".
							 if(check_value.endsWith("|")){
								 check_value=check_value.substring(0, check_value.length()-1);
								}
							  uncheck_value=uncheck_ids.toString();
								 if(uncheck_value.endsWith("|")){
									 uncheck_value=uncheck_value.substring(0, uncheck_value.length()-1);
									}
								 
								 
								 // At least one checked row is required; otherwise only a toast
								 // shows and nothing is sent.
								 if (check_value.equals("")) {
										Utils.showToast(getActivity(), "Please Select Values.");
									}else {
										if(uncheck_value.equals("")){
											// Eight tilde-separated fields; the sixth is "A" for
											// this button, and the last holds the checked entries,
											// followed by the unchecked ones after "|" when there
											// are any.
											value=id+"~"+leave_id+"~"+userId+"~"+remark_string+"~"+"L"+"~"+"A"+"~"+"data"+"~"+check_value;
										}else{
											value=emp_id+"~"+userType+"~"+userId+"~"+remark_string+"~"+"L"+"~"+"A"+"~"+"data"+"~"+check_value+"|"+uncheck_value;
										}
										
										// The task reads the value field when it runs, so value is
										// assigned first.
										new Accept_Reject_Transfer().execute();
								         if(Utils.DEBUG)
										System.out.println(value);
									}
								 
								 
						}
					}
				});
			  //-------------------------------------- Reject-----------------------
			  
			  reject.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!Utils.isNetworkAvailable(getActivity())) {
							Utils.showToast(getActivity(), "You don't have internet connection.");
						} else {
							remark_string=remarks.getText().toString();
							CheckBox check_leave = (CheckBox) lv.findViewById(R.id.leave_check);
							// Same row walk as accept: visible rows come from the ListView, the
							// others are rebuilt through the adapter.
							int len=lv.getFirstVisiblePosition();  
							StringBuffer check_ids=new StringBuffer();
							StringBuffer uncheck_ids=new StringBuffer();
							for(int i=0; i<lv.getCount(); i++){ 
								View childview=lv.getChildAt(i-len);  
								if(childview==null){
									childview=lv.getAdapter().getView(i, null, lv);
								}
								CheckBox boxstatus= (CheckBox)childview.findViewById(R.id.leave_check); 
								if(boxstatus.isChecked()){   
									TextView tv_date = (TextView)childview.findViewById(R.id.leave_on);
									String id = tv_date.getText().toString();
									check_ids.append("1`"+parseDate(id)+"|"); 
									}  
								else if(!boxstatus.isChecked()){
									TextView tv_date = (TextView)childview.findViewById(R.id.leave_on);
									String id2 = tv_date.getText().toString();
									uncheck_ids.append("0`"+parseDate(id2)+"|");
									}
							}
							 // Trimmed exactly as in accept, so joined lists carry no trailing
							 // "|".
							 check_value =check_ids.toString();
							 if(check_value.endsWith("|")){
								 check_value=check_value.substring(0, check_value.length()-1);
								}
							  uncheck_value=uncheck_ids.toString();
								 if(uncheck_value.endsWith("|")){
									 uncheck_value=uncheck_value.substring(0, uncheck_value.length()-1);
									}
								 
								 
								 if (check_value.equals("")) {
										Utils.showToast(getActivity(), "Please Select Values.");
									}else {
										if(uncheck_value.equals("")){
										// Same field layout as the accept string, with "R" in the
										// sixth field.
										value=id+"~"+leave_id+"~"+userId+"~"+remark_string+"~"+"L"+"~"+"R"+"~"+"data"+"~"+check_value;
										}else{
											value=id+"~"+leave_id+"~"+userId+"~"+remark_string+"~"+"L"+"~"+"R"+"~"+"data"+"~"+check_value+"|"+uncheck_value;
										}
										// Sent with the same task and endpoint as accept; only the
										// value string differs.
										new Accept_Reject_Transfer().execute();
								         if(Utils.DEBUG)
										System.out.println(value);
									}
								 
						}
					}
				});
			//----------------------------------- Transfer----------------------------	 
			transfer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!Utils.isNetworkAvailable(getActivity())) {
						Utils.showToast(getActivity(), "You don't have internet connection.");
					} else {
					remark_string=remarks.getText().toString();
					CheckBox check_leave = (CheckBox) lv.findViewById(R.id.leave_check);
					// Same row walk as accept and reject, collecting checked and unchecked dates
					// before the approver is chosen.
					int len=lv.getFirstVisiblePosition();  
					StringBuffer check_ids=new StringBuffer();
					StringBuffer uncheck_ids=new StringBuffer();
					for(int i=0; i<lv.getCount(); i++){ 
						View childview=lv.getChildAt(i-len);  
						if(childview==null){
							childview=lv.getAdapter().getView(i, null, lv);
						}
						CheckBox boxstatus= (CheckBox)childview.findViewById(R.id.leave_check); 
						if(boxstatus.isChecked()){   
							TextView tv_date = (TextView)childview.findViewById(R.id.leave_on);
							String id = tv_date.getText().toString();
							check_ids.append("1`"+parseDate(id)+"|"); 
							}  
						else if(!boxstatus.isChecked()){
							TextView tv_date = (TextView)childview.findViewById(R.id.leave_on);
							String id2 = tv_date.getText().toString();
							uncheck_ids.append("0`"+parseDate(id2)+"|");
							}
					}
					 check_value =check_ids.toString();
					 if(check_value.endsWith("|")){
						 check_value=check_value.substring(0, check_value.length()-1);
						}
					  uncheck_value=uncheck_ids.toString();
						 if(uncheck_value.endsWith("|")){
							 uncheck_value=uncheck_value.substring(0, uncheck_value.length()-1);
							}
						 
						 if (check_value.equals("")) {
								Utils.showToast(getActivity(), "Please Select Values.");
							}else{
					   // A dialog with a plain ListView of approvers from applist, as filled by
					   // the last fetch; it cannot be dismissed by tapping outside.
					   AlertDialog alert;
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							alert = builder.create();
							alert.setTitle("Select Approver");
							alert.setCancelable(false);
			  
							final ListView modeList = new ListView(getActivity());
							LinearLayout layout = new LinearLayout(getActivity());
							layout.setOrientation(LinearLayout.VERTICAL);
							layout.addView(modeList);
							alert.setView(layout);
			 

							modeList.setAdapter(new CustomAlertAdapter(getActivity(),applist));
							modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View view,
							int position, long itemId) {

								
								// The approver type is read from the tapped row but only logged.
								String type=((TextView)view.findViewById(R.id.approver_type)).getText().toString(); 
								if(Utils.DEBUG)
							    System.out.println("tyep  "+type);
									  
							    // The chosen approver's id comes back from the row's approver_id
							    // view and takes the third field, where accept and reject put
							    // userId.
							    String id_value=((TextView)view.findViewById(R.id.approver_id)).getText().toString(); 
								if(Utils.DEBUG)
							    System.out.println("ID...  "+id_value);
								
								if(uncheck_value.equals("")){
								// The sixth field is "T"; the date entries are the ones collected
								// when the button was pressed.
								value=id+"~"+leave_id+"~"+id_value+"~"+remark_string+"~"+"L"+"~"+"T"+"~"+"data"+"~"+check_value;
								}else{
									value=id+"~"+leave_id+"~"+id_value+"~"+remark_string+"~"+"L"+"~"+"T"+"~"+"data"+"~"+check_value+"|"+uncheck_value;
								}
								if(Utils.DEBUG)
								System.out.println("value... "+value);
								// The dialog closes before the task starts, so its progress dialog
								// is not stacked under it.
								alert.dismiss();
								new Accept_Reject_Transfer().execute();
							}
										 
					       });
							
							// Cancel only closes the dialog; value is left unchanged and nothing
							// is sent.
							alert.setButton("Cancel", new DialogInterface.OnClickListener() {
	       
							public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							}
							});
					
							alert.show();
							}
					 }
					
				}
			});
			  
		return rootView;
	}

	// ----------------------------ACTIONBAR----------------------------
	public void getactionbardisplay() {
		// The title bar views live in the log_view_item part of this fragment's layout.
		View v = rootView.findViewById(R.id.log_view_item);
		TextView texttitle = (TextView) v.findViewById(R.id.textView1);
		texttitle.setText("Approve Request ");

		// -------------------------------------------back in actionbar-----------------------------------------
		ImageView img = (ImageView) v.findViewById(R.id.imageView1);
		img.setImageResource(R.drawable.back);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back icon acts like the cancel button and returns to the previous fragment.
				getFragmentManager().popBackStack();

			}
		});

		// ---------------------------------navigation drawer toggle ---------------------------------------
		ImageView img1 = (ImageView) v.findViewById(R.id.imageView11);
		
		img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the drawer held in NavigationDrawerFragment's static field, which must
				// already be set.
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
				
			}
		});
	}
	
	//------------------------SPEECH TEXT----------------------
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				Log.i("onActivityResult", "onActivityResult-fragment");
				// Only a successful result carrying data is used; requestCode is not checked, so
				// any such result with speech results lands here.
				if ( resultCode == Activity.RESULT_OK && null != data ) { 
					ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					
					// Only the top speech result is appended, followed by ". "; the remark text
					// watcher then enforces the 100-character limit.
					if(text!=null && !text.isEmpty() && !text.get(0).equals(""))
					{
						String fromtext=remarks.getText().toString();
						remarks.setText(fromtext+" "+text.get(0)+". ");
						
					}
				}		
			}

			//-------------------PARSE DATE --------------------------
		   public String parseDate(String date) {
			   
			   // New formatters each call; input must match dd/MM/yyyy, and output is yyyy-MM-dd.
			   SimpleDateFormat currentFormat = new SimpleDateFormat("dd/MM/yyyy");
			   SimpleDateFormat expectedFormat = new SimpleDateFormat("yyyy-MM-dd");
			   	try {
			   				Date d= currentFormat.parse(date);
							formattedDate = expectedFormat.format(d);
							if(Utils.DEBUG)
							System.out.println("Formated date.. "+formattedDate);
				} catch (ParseException e) {
					
					// On failure the exception is printed and formattedDate keeps its previous
					// value.
					e.printStackTrace();
				}	
				return formattedDate;
		  }
		   
			
	// ------------------------------------FILL LEAVE DETAIL
	// BY ID-----------------------
	class Fill_Leave_Detail extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while your request submit....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... param) {
			try {

				// Asks FillLeaveDetailByID for the request's details; the five properties are
				// added in this order.
				SoapObject request = new SoapObject("http://microsoft.com/webservices/", "FillLeaveDetailByID"); 

			
				PropertyInfo pi = new PropertyInfo();
				pi.setName("strRowID");
				pi.setValue(id);
				pi.setType(String.class);
				request.addProperty(pi);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("strEmpID");
				// strEmpID is sent the signed-in userId, not the emp_id argument.
				pi4.setValue(userId);
				pi4.setType(String.class);
				request.addProperty(pi4);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("strLeaveID");
				pi2.setValue(leave_id);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("strAppType");
				pi3.setValue(userType);
				pi3.setType(String.class);
				request.addProperty(pi3);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("constr");
				pi1.setValue(con_value);
				pi1.setType(String.class);
				request.addProperty(pi1);

			
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the request in the form .NET SOAP services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				if (Utils.DEBUG){
				System.out.println("ENVELOPE...." + request);
				}

				// 60000 ms, so a call gives up after 60 seconds.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("http://microsoft.com/webservices/FillLeaveDetailByID",envelope);
				// The reply must be a single primitive holding JSON text; any exception sets
				// results to null.
				response = (SoapPrimitive)envelope.getResponse();
				results=response.toString();
				if (Utils.DEBUG)
				System.out.println("RESULTS... " +results);

			} catch (Exception e) {
				results = null;
				e.printStackTrace();
			}

			return results;
		}

		@Override
		protected void onPostExecute(String jsonStr) {
			super.onPostExecute(jsonStr);
			
			// The dialog is closed before parsing, so it also closes when the reply is bad.
			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}


			JSONObject jObj = null;
			try {
				// A null or malformed reply leaves jObj null; the next block then fails and shows
				// "Network Error."
				jObj = new JSONObject(jsonStr);
				if (Utils.DEBUG)
				Log.d("My App", jObj.toString());
			} catch (Throwable t) {
				Log.e("My App",
						"Could not parse malformed JSON: \"" + json + "\"");
			}
			try {
				status = jObj.getString("STATUS");
				if (Utils.DEBUG)
				System.out.println("STATUS VALUE..." + status);
				message=jObj.getString("MESSAGE");
				// Only a STATUS of "true" (any case) fills the screen; MESSAGE must still be
				// present or the catch runs.
				if (status.equalsIgnoreCase("true")) {
					
					code = jObj.getString("EMP_CODE");
					name = jObj.getString("EMP_NAME");
					department = jObj.getString("EMP_DEPARTMENT");
					designation = jObj.getString("EMP_DESIGNATION");
				
					
					// For login type "s" the approver list is left as it was.
					if(userType.equalsIgnoreCase("s")){
						
					}else{
						
					String approver_data=jObj.getString("APPROVER_DATA");
					if(Utils.DEBUG)
					System.out.println("APP DATA... "+approver_data);
					JSONArray jarray = new JSONArray(approver_data);
					
					// applist is cleared only when a non-empty array arrives, so an empty array
					// keeps the earlier entries.
					if(jarray.length()>0){
						applist.clear();
						 for(int i = 0; i < jarray.length(); i++){
						     JSONObject jObject = jarray.getJSONObject(i);
						     app_id = jObject.getString(TAG_APP_ID);
						     user_type = jObject.getString(TAG_USER_TYPE);
						     approver = jObject.getString(TAG_APPROVER);
						     
						     // Lower-casing then WordUtils.capitalize gives title case, e.g.
						     // "SENIOR MANAGER" becomes "Senior Manager".
						     user_type=user_type.toLowerCase();
						     user_type = WordUtils.capitalize(user_type);
						     
						     app_detail = new HashMap<String, String>();
						     app_detail.put(TAG_APP_ID, app_id);
						     app_detail.put(TAG_USER_TYPE,user_type);
						     app_detail.put(TAG_APPROVER,approver);
						     
						     
						     applist.add(app_detail);
						  }
						
					}
					
					}
					name=name.toLowerCase();
					name = WordUtils.capitalize(name);
					department=department.toLowerCase();
					department = WordUtils.capitalize(department);
					designation=designation.toLowerCase();
					designation = WordUtils.capitalize(designation);
				
					
					String leave_data=jObj.getString("LEAVE_DATA");
					JSONArray jarray = new JSONArray(leave_data);
					// Cleared every fetch so that the refetch from the checkall listener does not
					// duplicate rows.
					detailList.clear();
					 for(int i = 0; i < jarray.length(); i++){
					     JSONObject jObject = jarray.getJSONObject(i);
					     leave_name = jObject.getString(TAG_LEAVE_NAME);
					     leave_date = jObject.getString(TAG_LEAVE_DATE);
					    
					     detail = new HashMap<String, String>();
					     detail.put(TAG_LEAVE_NAME, leave_name);
					     detail.put(TAG_LEAVE_DATE, leave_date);
					     
					     detailList.add(detail);
					  }
					
					
                     emp_code.setText(code);
                     emp_name.setText(name);
                     emp_depart.setText(department);
                     emp_design.setText(designation);
                     
                     // A new adapter per fetch makes the ListView redraw all rows with the current
                     // checkall state.
                     adapter = new Adapter(getActivity(), detailList);
 					 lv.setAdapter(adapter);
					

				} else {
					Utils.showToast(getActivity(), "Try Again.");
				}
			} catch (Exception e) {
				Utils.showToast(getActivity(), "Network Error.");

			}
		}
	}

	/**
	 * Binds one leave day per row: leave name, date as dd/MM/yyyy, and a checkbox read by the
	 * submit handlers.
	 */
	class Adapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> alist;
		Context context;

		public Adapter(Context context,
				ArrayList<HashMap<String, String>> arraylist) {
			// The context is not stored; getView inflates with getActivity instead.
			this.alist = arraylist;
		}

		@Override
		public int getCount() {
			// Counts detailList while getView reads alist; both refer to the same list passed in
			// at creation.
			return detailList.size();
		}

		@Override
		public Object getItem(int position) {

			return detailList.get(position);
		}

		 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.leave_detail_item, parent, false);
			}

			HashMap<String, String> map = alist.get(position);

			String lname = map.get(TAG_LEAVE_NAME);
			String ldate = map.get(TAG_LEAVE_DATE);
			

			// type, on and check are fragment fields, overwritten on every call, so check ends as
			// the last bound row.
			type = (TextView) convertView.findViewById(R.id.leave_type);
			on = (TextView) convertView.findViewById(R.id.leave_on);
			check = (CheckBox) convertView.findViewById(R.id.leave_check);

			type.setText(lname);
			on.setText(ldate);
			// Rows are only ever set checked here, never unchecked, so a recycled view keeps
			// whatever state it had.
			if(checkall.isChecked()){
				check.setChecked(true);
			}
		
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as id; rows have no stable key.
			return position;
		}
	}

	// ---------------------------------------------ACCEPT REJECT
		// TRANSFER--------------------------------------

		class Accept_Reject_Transfer extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(getActivity());
				pDialog.setMessage("Please wait while your request submit....");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();

			}

			@Override
			protected String doInBackground(String... params) {
				try {

					// ESSLeaveART takes the tilde-separated value string as input plus the
					// connection string.
					SoapObject request = new SoapObject("http://microsoft.com/webservices/","ESSLeaveART");

					PropertyInfo pi = new PropertyInfo();
					pi.setName("input");
					pi.setValue(value);
					pi.setType(String.class);
					request.addProperty(pi);

					PropertyInfo pi1 = new PropertyInfo();
					pi1.setName("constr");
					pi1.setValue(con_value);
					pi1.setType(String.class);
					request.addProperty(pi1);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					if (Utils.DEBUG)
					System.out.println("ENVELOPE...." + request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
					androidHttpTransport.debug = true;
					androidHttpTransport.call("http://microsoft.com/webservices/ESSLeaveART",envelope);
					// Any exception, including a non-primitive reply, sets result to null.
					app_response = (SoapPrimitive)envelope.getResponse();
					result=app_response.toString();
					if (Utils.DEBUG)
					System.out.println("RESULTS... " + result);

				} catch (Exception e) {
					result = null;
					e.printStackTrace();
				}

				return result;
			}

			@Override
			protected void onPostExecute(String jsonStr) {
				super.onPostExecute(jsonStr);
				
				if (pDialog.isShowing() && pDialog != null) {
					pDialog.dismiss();
				}

				try {
					// A null or malformed result throws here and falls to the "Try Again" toast.
					JSONObject jObj = new JSONObject(jsonStr);
					if (Utils.DEBUG)
					Log.d("My App", jObj.toString());
					String status = jObj.getString("STATUS");
					String message=jObj.getString("MESSAGE");
					// On success the server MESSAGE is shown, and OK returns to the previous
					// fragment.
					if (status.equalsIgnoreCase("true")) {
											
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage(message);
						builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) { 
										getFragmentManager().popBackStack();
									}
								});
						builder.show();
					} else {
						Utils.showToast(getActivity(), "Try Again");
					}
				} catch (Exception e) {
					Utils.showToast(getActivity(), "Try Again");

				}
			}
		}
		
		//--------------------custom alert adapter------------------------
		 class CustomAlertAdapter extends BaseAdapter {
				/**
				 * Holds the applist instance passed in, so count and rows come from the same data.
				 */
				ArrayList<HashMap<String, String>> list;
				Context context;

				public CustomAlertAdapter(Context context,
						ArrayList<HashMap<String, String>> arraylist) {
					this.list = arraylist;
				}

				@Override
				public int getCount() {
					return applist.size();
				}

				@Override
				public Object getItem(int position) {

					return applist.get(position);
				}

				 
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = LayoutInflater.from(getActivity()).inflate(
								R.layout.listview_transfer, parent, false);
					}

					HashMap<String, String> map = list.get(position);

					// Name, id and type are written to separate row views; the dialog's click
					// handler reads the id and type back from them.
					String approve = map.get(TAG_APPROVER);
					String app_id = map.get(TAG_APP_ID);
					String user_type = map.get(TAG_USER_TYPE);
					
					TextView tv_approver = (TextView) convertView.findViewById(R.id.approver);
					TextView tv_id = (TextView) convertView.findViewById(R.id.approver_id);
					TextView tv_type = (TextView) convertView.findViewById(R.id.approver_type);

					tv_approver.setText(approve);
					tv_id.setText(app_id);
					tv_type.setText(user_type);
					
					if(Utils.DEBUG)
						System.out.println("APPROVER type ... "+user_type);
				
					return convertView;
				}

				@Override
				public long getItemId(int position) {
					// Position doubles as id; the approver id lives in the row view instead.
					return position;
				}
			}
		
	
}
