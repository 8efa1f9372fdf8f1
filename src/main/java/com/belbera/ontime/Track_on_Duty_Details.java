/*
 * Shows one employee's pending on-duty punch records for a month and lets the signed-in approver
 * accept, reject or transfer the selected ones. onCreateView reads the connection string and
 * service URL, the login id and type, and the employee id and month from the fragment arguments,
 * then starts Fill_Att_Detail. That task calls a SOAP method, parses its JSON reply into the
 * header views, the approver list applist and the row list arrlist, and binds arrlist to the
 * ListView. Each action button turns the rows' checkbox flags into the shared field value, and
 * Accept_Reject_Transfer posts it to a second SOAP method. The buttons only have rows to send
 * after Fill_Att_Detail has filled arrlist.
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
import android.widget.AdapterView.OnItemClickListener;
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
import androidx.fragment.app.FragmentManager;

import com.belbera.Utils.Utils;

import java.util.ArrayList;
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

public class Track_on_Duty_Details extends Fragment {
	private ProgressDialog pDialog;
	/**
	 * Cleared in Fill_Att_Detail.onPostExecute.
	 */
	private ArrayList<HashMap<String, String>> detailList = new ArrayList<>();
	/**
	 * Approver entries as maps keyed by TAG_APP_ID, TAG_USER_TYPE and TAG_APPROVER, filled from
	 * APPROVER_DATA and shown by CustomAlertAdapter in the transfer dialog.
	 */
	private ArrayList<HashMap<String, String>> applist = new ArrayList<>();
	/**
	 * One entry per punch record; its checkbox flag is set by the rows and by checkAll, and read
	 * by the three action buttons.
	 */
	private ArrayList<OnDutyDetail_class> arrlist;
	/**
	 * con_value and URL come from shared preferences and are used by both SOAP tasks.
	 */
	private String URL, con_value , emp_id ,code ,name ,department ,designation , image , punch_mnth , list_image;
	private String punch_date , punch_type , address , loc_type , app_id , user_type , approver;
	private TextView emp_code, emp_name, emp_depart, emp_design ;
	private ImageView img;
	private SoapPrimitive response , app_response;
	private SharedPreferences constr, login;
	private Button accept , reject , transfer , cancel ;
	private ListView lv ;
	private CheckBox checkAll ;
	private EditText remarks;
	private OnDutyDetail_class onDutyDetail_class;
	private OnDutyDetail_CustomAdapter adapter ;
	private HashMap<String, String> app_detail ;
	/**
	 * value holds the request string the button handlers build; Accept_Reject_Transfer reads it in
	 * doInBackground, so it must be set before execute is called.
	 */
	private String userId, value, result, results ,check_value , remark_string , status , userType , uncheck_value ;
	/**
	 * JSON keys read from each ATT_DATA entry.
	 */
	private static final String TAG_PUNCH_DATE = "attpunchrecdate";
	private static final String TAG_PUNCH_TYPE = "punch_type";
	private static final String TAG_PUNCH_ADDR = "location";
	private static final String TAG_LOC_TYPE = "Lat_Status";
	private static final String TAG_IMAGE = "img";
	
	/**
	 * Keys read from each APPROVER_DATA entry, reused as the map keys in applist.
	 */
	private static final String TAG_APPROVER="Approver" ;
	private static final String TAG_APP_ID = "App_id";
	private static final String TAG_USER_TYPE = "User_type";
	
	 View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// rootView is assigned first because getactionbardisplay looks up the header views through
		// it.
		rootView = inflater.inflate(R.layout.on_duty_detail, container, false);
		
		// A failure while setting up the header bar is only printed, so the rest of the screen
		// still loads.
		try{
			getactionbardisplay();
		}
		catch ( Exception e ){
			e.printStackTrace();
		}
		
		// The stored connection string is sent as the constr parameter of every SOAP call in this
		// fragment.
		constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE); 
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		
		login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE); 
        // userId is sent as strAppId when loading and as the acting user in accept and reject
        // requests.
        userId = login.getString("UserId", null);	
        userType = login.getString("LoginType", null);
        
		// The caller must supply PUNCH_MNTH and EMP_ID in the arguments; without a bundle
		// getString would throw.
		Bundle bundle = getArguments();
		punch_mnth = bundle.getString("PUNCH_MNTH");
		emp_id = bundle.getString("EMP_ID");
	
		arrlist = new ArrayList<OnDutyDetail_class> ();
		
		// When offline, Utils handles the fragment manager and no data is fetched, so arrlist
		// stays empty.
		if (!Utils.isNetworkAvailable(getActivity())) {
			 
			FragmentManager fm = getFragmentManager();
			Utils.isNetworkcheckback(getActivity(), fm);

		} else {

			// execute returns at once; onPostExecute is posted to the main thread, so it runs
			// after this method has assigned the view fields below.
			new Fill_Att_Detail().execute();
		}
		
		emp_code = (TextView)rootView.findViewById(R.id.emp_code);
		emp_name = (TextView)rootView.findViewById(R.id.emp_name);
		emp_depart = (TextView)rootView.findViewById(R.id.emp_depart);
		emp_design = (TextView)rootView.findViewById(R.id.emp_design);
		img = (ImageView)rootView.findViewById(R.id.emp_image);
		accept = (Button)rootView.findViewById(R.id.accept);
		reject = (Button)rootView.findViewById(R.id.reject);
		transfer = (Button)rootView.findViewById(R.id.transfer);
		cancel = (Button)rootView.findViewById(R.id.cancel);
		
		remarks = (EditText)rootView.findViewById(R.id.remark_edit);
		lv = (ListView)rootView.findViewById(R.id.emp_list);
		checkAll = (CheckBox)rootView.findViewById(R.id.emp_check);
		
		// Set before the listener is attached, so it fires no callback; it matches the rows, which
		// Fill_Att_Detail creates already checked.
		checkAll.setChecked(true);

		// Approvers whose login type is "S" cannot transfer, so the button is hidden.
		if ( userType.equalsIgnoreCase("S")){
			transfer.setVisibility(View.GONE);
		}

		// Toggling the master box copies its state onto every row; the adapter is null until the
		// data has loaded, so only the flags change then.
		checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (checkAll.isChecked()) {

					for (int i = 0; i < arrlist.size(); i++) {

						arrlist.get(i).setCheckbox(true);
					}

				} else {

					for (int i = 0; i < arrlist.size(); i++) {

						arrlist.get(i).setCheckbox(false);
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Leaves the screen without sending anything.
				getFragmentManager().popBackStack();
			}
		});
		accept.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!Utils.isNetworkAvailable(getActivity())) {
					Utils.showToast(getActivity(), "You don't have internet connection.");
					
				} else {
					// The remark is read at click time, including text appended by speech input in
					// onActivityResult.
					remark_string = remarks.getText().toString();

					StringBuffer sb = new StringBuffer();
					StringBuffer sb1 = new StringBuffer();

					// checked rows are sent as 1`date, unchecked rows as 0`date, joined by |
					for (int i = 0; i < lv.getCount(); i++) {
						
						// arrlist is indexed by list position, so this relies on the adapter
						// showing arrlist in order, one row per entry.
						if (arrlist.get(i).isCheckbox()) {

							sb = sb.append("1`" + arrlist.get(i).getPunch_date() + "|");

						} else if (!arrlist.get(i).isCheckbox()) {

							sb1 = sb1.append("0`" + arrlist.get(i).getPunch_date() + "|");
						}
					}
					
					check_value = sb.toString();
					// Trims the final separator; with rows A and B checked and C unchecked,
					// check_value becomes "1`A|1`B" and uncheck_value becomes "0`C".
					if (check_value.endsWith("|")) {

						check_value = check_value.substring(0,check_value.length() - 1);
					}
					uncheck_value = sb1.toString();
					if (uncheck_value.endsWith("|")) {

						uncheck_value = uncheck_value.substring(0,uncheck_value.length() - 1);
					}
					// If no row is checked, only a toast is shown and no request is sent.
					if (check_value.equals("")) {

						Utils.showToast(getActivity(), "Please Select Values.");
					} else {

						// Fields are employee, login type, user, remark, "A", action code, "data"
						// and the row list; for the rows above, with emp 7, type S, user 12 and
						// remark ok, this gives "7~S~12~ok~A~A~data~1`A|1`B|0`C".
						if (uncheck_value.equals("")) {

							value = emp_id + "~" + userType + "~" + userId + "~" + remark_string + "~A~A~data~"+ check_value;

						} else {

							value = emp_id + "~" + userType + "~" + userId + "~" + remark_string  + "~A~A~data~" + check_value +  "|" + uncheck_value;
						}
						
						// The request reads the value field set just above.
						new Accept_Reject_Transfer().execute();
						if(Utils.DEBUG){
							System.out.println(value);
						}	
					}
				}
			}
		});

		reject.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (!Utils.isNetworkAvailable(getActivity())) {
					Utils.showToast(getActivity(), "You don't have internet connection.");
					
				} else {
					remark_string = remarks.getText().toString();
					CheckBox chk = (CheckBox) lv.findViewById(R.id.record_check);
					
					StringBuffer sb = new StringBuffer();
					StringBuffer sb1 = new StringBuffer();

					// Builds the same checked and unchecked lists as the accept handler.
					for (int i = 0; i < lv.getCount(); i++) {
						
						if (arrlist.get(i).isCheckbox()) {

							sb = sb.append("1`" + arrlist.get(i).getPunch_date() + "|");

						} else if (!arrlist.get(i).isCheckbox()) {

							sb1 = sb1.append("0`" + arrlist.get(i).getPunch_date() + "|");
						}
					}
					
					check_value = sb.toString();
					if (check_value.endsWith("|")) {

						check_value = check_value.substring(0,check_value.length() - 1);
					}
					uncheck_value = sb1.toString();
					if (uncheck_value.endsWith("|")) {

						uncheck_value = uncheck_value.substring(0,uncheck_value.length() - 1);
					}
					if (check_value.equals("")) {

						Utils.showToast(getActivity(), "Please Select Values.");
					} else {

						if (uncheck_value.equals("")) {

							// Same layout as the accept request, but the sixth field is R.
							value = emp_id + "~" + userType + "~" + userId + "~" + remark_string + "~A~R~data~"+ check_value;

						} else {

							value = emp_id + "~" + userType + "~" + userId + "~" + remark_string  + "~A~R~data~" + check_value +  "|" + uncheck_value;
						}
						
						new Accept_Reject_Transfer().execute();
						if(Utils.DEBUG){
							System.out.println(value);
						}	
					}
				}
			}
		});
		
		transfer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (!Utils.isNetworkAvailable(getActivity())) {
					Utils.showToast(getActivity(), "You don't have internet connection.");
					
				} else {
					remark_string = remarks.getText().toString();
					CheckBox chk = (CheckBox) lv.findViewById(R.id.leave_check);
					
					StringBuffer sb = new StringBuffer();
					StringBuffer sb1 = new StringBuffer();

					// Builds the same checked and unchecked lists as the accept handler.
					for (int i = 0; i < lv.getCount(); i++) {
						
						if (arrlist.get(i).isCheckbox()) {

							sb = sb.append("1`" + arrlist.get(i).getPunch_date() + "|");

						} else if (!arrlist.get(i).isCheckbox()) {

							sb1 = sb1.append("0`" + arrlist.get(i).getPunch_date() + "|");
						}
					}
					
					check_value = sb.toString();
					if (check_value.endsWith("|")) {

						check_value = check_value.substring(0,check_value.length() - 1);
					}
					uncheck_value = sb1.toString();
					if (uncheck_value.endsWith("|")) {

						uncheck_value = uncheck_value.substring(0,uncheck_value.length() - 1);
					}
					if (check_value.equals("")) {

						Utils.showToast(getActivity(), "Please Select Values.");
					} else {

						// The request is not sent from here; it waits until an approver is chosen
						// in this dialog. Because the dialog cannot be cancelled by tapping
						// outside it, it closes only through Cancel or by picking an approver.
						final AlertDialog adalert = new AlertDialog.Builder(getActivity()).create();

						adalert.setTitle("Select Approver");
						adalert.setCancelable(false);

						ListView approverList = new ListView(getActivity());

						LinearLayout linear = new LinearLayout(getActivity());
					
						linear.setOrientation(LinearLayout.VERTICAL);
   
						linear.addView(approverList);
						adalert.setView(linear);

						// applist is filled by Fill_Att_Detail and is empty if that load failed,
						// leaving the dialog list blank.
						approverList.setAdapter(new CustomAlertAdapter(getActivity(), applist));
						approverList.setOnItemClickListener(new OnItemClickListener() {
							
							@Override
							public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {

								// The type and id are read back from the tapped row's TextViews,
								// which CustomAlertAdapter.getView filled from applist.
								TextView tv = (TextView) v.findViewById(R.id.approver_type);
								String type = tv.getText().toString();
								
								if(Utils.DEBUG){
									System.out.println("tyep  "+type);
								}
								TextView tv1 = (TextView) v.findViewById(R.id.approver_id);
								String id = tv1.getText().toString();
								
								if(Utils.DEBUG){
									System.out.println("ID...  "+id);
								}
								if (uncheck_value.equals("")) {

									// A transfer sends the chosen approver's type and id where
									// accept and reject send the login type and userId, and uses T
									// as the sixth field.
									value=emp_id + "~" + type + "~" +  id + "~" + remark_string + "~A~T~data~"+check_value;
								} else {

									value=emp_id + "~" + type + "~" + id + "~"+remark_string+ "~A~T~data~"+check_value + "|" + uncheck_value;
								}
								System.out.println("value... " + value);

								// The dialog closes before the request starts its own progress
								// dialog.
								adalert.dismiss();
								new Accept_Reject_Transfer().execute();	
							}
						});
						adalert.setButton("Cancel", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
							}
						});
						adalert.show();
					}
				}
			}
		});

		return rootView;
	}

	/**
	 * Binds the approver maps to listview_transfer rows, putting name, id and type into three
	 * TextViews that the transfer click handler later reads back.
	 */
	class CustomAlertAdapter extends BaseAdapter {

		Context context;
		ArrayList<HashMap<String, String>> list;
		
		public CustomAlertAdapter(Context context,
				ArrayList<HashMap<String, String>> applist) {
			// list and the outer applist refer to the list passed in, so getCount and getView see
			// the same entries.
			this.list = applist;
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
		public long getItemId(int position) {

			// Position doubles as the id; the click handler does not use it.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;

			// A recycled row view is reused, and only its three texts are overwritten.
			if (convertView == null) {
				vi = LayoutInflater.from(getActivity()).inflate(R.layout.listview_transfer, parent, false);
			}

			HashMap<String, String> contact = list.get(position);

			String user_name = contact.get(TAG_APPROVER);
			
			String user_id = contact.get(TAG_APP_ID);
			String user_type = contact.get(TAG_USER_TYPE);
		
			
			TextView tv = (TextView) vi.findViewById(R.id.approver);
			TextView tv1 = (TextView) vi.findViewById(R.id.approver_id);
			TextView tv2 = (TextView) vi.findViewById(R.id.approver_type);
			
			
			tv.setText(user_name);
			tv1.setText(user_id);
			tv2.setText(user_type);
			
			if(Utils.DEBUG){
				System.out.println("APPROVER type ... "+user_type);
			}

			return vi;
		}
	}

	
	/**
	 * Sends the prepared value and the connection string to the ESSLeaveART SOAP method and
	 * reports the JSON reply (STATUS and MESSAGE) to the user.
	 */
	class Accept_Reject_Transfer extends AsyncTask<String, String, String> {
		 @Override
			protected void onPreExecute() {

				super.onPreExecute();
				// pDialog is the same field Fill_Att_Detail uses. It cannot be cancelled, which
				// keeps the user from acting until the reply arrives.
				pDialog = new ProgressDialog(getActivity());
				pDialog.setMessage("Please wait while fetching accept your request....");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}

			// doInBackground(Params... params) is called on the background
			
			@Override
			protected String doInBackground(String... params) {
				
				try {

					String SOAP_ACTION = "http://microsoft.com/webservices/ESSLeaveART";
					String METHOD_NAME = "ESSLeaveART";
					String NAMESPACE = "http://microsoft.com/webservices/";

					// The method takes two string parameters, input and constr.
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					PropertyInfo pi1 = new PropertyInfo();
					pi1.setName("input");
					pi1.setValue(value);
					pi1.setType(String.class);
					request.addProperty(pi1);
					PropertyInfo pi = new PropertyInfo();
					pi.setName("constr");
					pi.setValue(con_value);
					pi.setType(String.class);
					request.addProperty(pi);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// ksoap2's dotNet flag adjusts the envelope encoding for .NET-style services.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					if(Utils.DEBUG){
						System.out.println("ENVELOPE...."+request);
					}	
					// Transport timeout of 60000 ms, that is 60 seconds.
					HttpTransportSE httpTransport = new HttpTransportSE(URL,60000);
					httpTransport.debug = true;
					httpTransport.call(SOAP_ACTION, envelope);
					// The reply is expected as a single primitive whose text is a JSON object.
					app_response = (SoapPrimitive) envelope.getResponse();
					result = app_response.toString();
					if(Utils.DEBUG){
						System.out.println("RESULTS... " + result);
					}
				}

				catch (Exception e) {

					e.printStackTrace();
				}
				
				return result;

			}

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);
				if (pDialog.isShowing() && pDialog != null) {

					pDialog.dismiss();
				}

				try {
					JSONObject jsonRootObject = new JSONObject(result);
					if(Utils.DEBUG){
						Log.d("My App", jsonRootObject.toString());
					}
					String status = jsonRootObject.getString("STATUS");
					String message = jsonRootObject.getString("MESSAGE");
					
					// On success the server's MESSAGE is shown, and OK returns to the previous
					// screen; any other status, or a reply missing a key, gives a toast and keeps
					// the screen.
					if(status.equalsIgnoreCase("true")){
						
						AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
						alert.setMessage(message);
						alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								getFragmentManager().popBackStack();
							}
						});
						alert.show();
					}
					else Utils.showToast(getActivity(), "Try Again.");
						
				} catch (Exception e) {

					 Utils.showToast(getActivity(), "Try Again.");
				}
			}
		}

	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		    Log.i("onActivityResult", "onActivityResult-fragment");
		    // Only a successful result with data is used; the result list is assumed to have at
		    // least one entry.
		    if (resultCode == Activity.RESULT_OK  && null != data){

	    		  ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

	    		  if(!"".equals(text.get(0))){

	    			  String abc = remarks.getText().toString();
	    			  remarks.setText(abc + " " + text.get(0) + ". ");
	    		  }
	    		
	    	  }
	}
	 /**
	  * Loads the employee header, the approver list and the punch rows for emp_id and punch_mnth
	  * from the FillAttDetailByEmpIDAndDate SOAP method.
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

			// doInBackground(Params... params) is called on the background
			@Override
			protected String doInBackground(String... params) {
				
				try {

					String SOAP_ACTION = "http://microsoft.com/webservices/FillAttDetailByEmpIDAndDate";

					String METHOD_NAME = "FillAttDetailByEmpIDAndDate";

					String NAMESPACE = "http://microsoft.com/webservices/";

					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					PropertyInfo pi = new PropertyInfo();
					pi.setName("strEmpID");
					pi.setValue(emp_id);
					pi.setType(String.class);
					request.addProperty(pi);

					PropertyInfo pi1 = new PropertyInfo();
					pi1.setName("strAppId");
					pi1.setValue(userId);
					pi1.setType(String.class);
					request.addProperty(pi1);

					PropertyInfo pi2 = new PropertyInfo();
					pi2.setName("strPunchMonth");
					pi2.setValue(punch_mnth);
					pi2.setType(String.class);
					request.addProperty(pi2);

					PropertyInfo pi3 = new PropertyInfo();
					pi3.setName("strStatus");
					// The status filter is fixed at "P".
					pi3.setValue("P");
					pi3.setType(String.class);
					request.addProperty(pi3);

					PropertyInfo pi5 = new PropertyInfo();
					pi5.setName("constr");
					pi5.setValue(con_value);
					pi5.setType(String.class);
					request.addProperty(pi5);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					if(Utils.DEBUG){
						System.out.println("ENVELOPEONDUT...."+request);
					}	
					HttpTransportSE httpTransport = new HttpTransportSE(URL, 60000);
					httpTransport.debug = true;
					httpTransport.call(SOAP_ACTION, envelope);
					response = (SoapPrimitive) envelope.getResponse();
					results = response.toString();
					if(Utils.DEBUG){
						System.out.println("RESULTS... " + results);
					}	
				}

				catch (Exception e) {

					e.printStackTrace();
				}
				// On failure the results field is returned as it stands, which leads to the
				// Network Error path below if it is null.
				return results;

			}

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);
				if (pDialog.isShowing() && pDialog != null) {

					pDialog.dismiss();
				}
				
				// A parse failure is swallowed and leaves jsonRootObject null; the first getString
				// below then throws and is caught as Network Error.
				JSONObject jsonRootObject = null;
				try {
					jsonRootObject = new JSONObject(result);
					if(Utils.DEBUG){
						Log.d("My App", jsonRootObject.toString());
					}
				} catch (Throwable t) {

				}
				
				try {
					
					status = jsonRootObject.getString("STATUS");
					if(Utils.DEBUG){
						System.out.println("STATUS VALUE..." + status );
					}
					if(status.equalsIgnoreCase("true")){
						
						code = jsonRootObject.getString("EMP_CODE");
						name = jsonRootObject.getString("EMP_NAME");
						department = jsonRootObject.getString("EMP_DEPARTMENT");
						designation = jsonRootObject.getString("EMP_DESIGNATION");
						
						// WordUtils.capitalize upper-cases the first letter of each
						// space-separated word, so "SALES DEPT" becomes "Sales Dept".
						name = name.toLowerCase();
						name = WordUtils.capitalize(name);
						
						department = department.toLowerCase();
						department = WordUtils.capitalize(department);
						
						designation = designation.toLowerCase();
						designation = WordUtils.capitalize(designation);
						image = jsonRootObject.getString("EMP_IMAGE");
						
						// APPROVER_DATA arrives as a string holding a JSON array and is parsed a
						// second time; applist is only cleared when that array has entries.
						String getapprover = jsonRootObject.getString("APPROVER_DATA");
						JSONArray approvers = new JSONArray(getapprover);
						if (approvers.length() > 0) {

							applist.clear();

							for (int i = 0; i < approvers.length(); i++) {
								JSONObject app_date = approvers.getJSONObject(i);

								
								app_id = app_date.getString(TAG_APP_ID);
								user_type = app_date.getString(TAG_USER_TYPE);
								approver = app_date.getString(TAG_APPROVER);
								
								app_detail = new HashMap<String, String>();
								app_detail.put(TAG_APP_ID, app_id);
								app_detail.put(TAG_USER_TYPE, user_type);
								app_detail.put(TAG_APPROVER, approver);
								
								applist.add(app_detail);
							}
						}
						
						// ATT_DATA is also a string holding a JSON array. arrlist is created fresh
						// in onCreateView, and the rows are appended to it here.
						String getattdetails = jsonRootObject.getString("ATT_DATA");
						JSONArray attdetails = new JSONArray(getattdetails);
						detailList.clear();
						for (int i = 0; i < attdetails.length(); i++) {
							
							JSONObject c = attdetails.getJSONObject(i);

							if(Utils.DEBUG){
								Log.d("satishlkkkk", c.toString());
							}
							punch_date = c.getString(TAG_PUNCH_DATE);
							punch_type = c.getString(TAG_PUNCH_TYPE);
							address = c.getString(TAG_PUNCH_ADDR);
							
							address = address.toLowerCase();
							address = WordUtils.capitalize(address);
							
							loc_type = c.getString(TAG_LOC_TYPE);
							list_image = c.getString(TAG_IMAGE);

							// adding all data in an object
							onDutyDetail_class = new OnDutyDetail_class();
							onDutyDetail_class.setPunch_date(punch_date );
							onDutyDetail_class.setPunch_type(punch_type);
							onDutyDetail_class.setAdr(address);
							onDutyDetail_class.setLoc_type(loc_type);
							onDutyDetail_class.setList_image(list_image);
							// Every row starts checked, in line with checkAll's initial state.
							onDutyDetail_class.setCheckbox(true);

							arrlist.add(onDutyDetail_class);
						}
						emp_code.setText(code);
						emp_name.setText(name);
						emp_depart.setText(department);
						emp_design.setText(designation);
						
						try {
							if(image != null){
								// An invalid Base64 string throws and falls back to the default
								// profile image; bytes that BitmapFactory cannot decode give a
								// null bitmap instead.
								byte[] emp_image = Base64.decode(image, Base64.DEFAULT);
								Bitmap decodedByte = BitmapFactory.decodeByteArray(emp_image, 0, emp_image.length);
								img.setImageBitmap(decodedByte);
							}
						} catch (Exception e) {

							e.printStackTrace();
							img.setImageResource(R.drawable.profile_img);
						}
						// The adapter is created only now, so checkAll's listener skips notifying
						// it until data has loaded.
						adapter = new OnDutyDetail_CustomAdapter(getActivity(), R.layout.on_duty_detail_item, arrlist);
						lv.setAdapter(adapter);
						
					} else Utils.showToast(getActivity(), "Try Again.");
						
				} catch (Exception e) {

					// Any missing key or bad array in the reply lands here.
					e.printStackTrace();
					Utils.showToast(getActivity(), "Network Error.");
				}
			}
		}
	
	/**
	 * Sets the header title to "Attendance Details", makes the back icon pop the back stack, and
	 * makes the drawer icon open or close NavigationDrawerFragment's static drawer layout.
	 */
	public void getactionbardisplay(){
			
			View custom_view = rootView.findViewById(R.id.log_view_item);
			TextView title = (TextView)custom_view.findViewById(R.id.textView1);
			title.setText("Attendance Details");
	
			ImageView back = (ImageView)custom_view.findViewById(R.id.imageView1);
			back.setImageResource(R.drawable.back);

			back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					FragmentManager fm = getFragmentManager();
					fm.popBackStack();
				}
			});
			 /////**************Navigation Drawer*********/////
			ImageView navidrawer = (ImageView)custom_view.findViewById(R.id.imageView11);
			navidrawer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// Toggles the drawer anchored at the start edge: it closes if open, otherwise
					// it opens.
					if(NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)){
						NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
					}
					else{
						NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
					}
				}
			});
		}

}
