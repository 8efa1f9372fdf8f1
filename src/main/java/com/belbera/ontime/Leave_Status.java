/*
 * Fragment screen where the user picks an approval status, a leave type and a from/to date range,
 * then opens LeaveStatusDetails filtered by those choices. On creation it reads the service URL
 * and connection string from shared preferences and starts one of two SOAP AsyncTasks:
 * L_statusforAdmin when the "Check" argument is "true", otherwise L_status for the logged-in
 * employee. Each task's onPostExecute fills the leave_type and leave_id arrays and saves them as
 * comma-prefixed lists in the "Login Credentials" preferences. The leave-type picker dialog later
 * rebuilds its list from those preferences in onFragmentcreated. A shared count field tells the
 * single onDateSet callback which date button to fill.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbera.Utils.MyFragment;
import com.belbera.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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

public class Leave_Status extends Fragment implements
		DatePickerDialog.OnDateSetListener,MyFragment.onMyfragmentListener{
	private String URL;
	ProgressDialog pDialog;
	String results;
	/**
	 * Chooses the target of the next onDateSet call: 1 fills the from date, 0 fills the to date.
	 * The date-field click handlers set it just before opening the picker.
	 */
	int count=0;
	static Context context;
	ArrayAdapter<String> adapter;
	TextView lea_type12,approval;
	Button from,to;
	LinearLayout linear_approvaltype,linear_leavetype,linear_date_from,linear_date_to;
	Button show,cancel;
	View rootView;
	Date startingDate,date1;
	SharedPreferences constr,login;
	/**
	 * date_from and date_to hold "year-month-day" text with no zero padding, for example
	 * "2024-3-5". leave_id_send holds the chosen leave type's id, and all of these must be
	 * non-null before the show button moves on.
	 */
	String date_from,date_to,approve,empId,leave_id_send,name,con_value;
	/**
	 * Holds the "Check" argument; only the exact text "true" selects the approver (admin) path,
	 * and null or any other value selects the employee path.
	 */
	String chk;
	String image;
	/**
	 * Approval status choices; index 0 ("All") is the default shown in the approval field.
	 */
	private String[] spin={"All","Approved","Pending","Rejected"};
	String[] leave_assign;
	String[] leave_balance;
	String[] leave_taken,negative_alwd;
	SoapPrimitive response;
	View view;
	String[] leave_type;
	String[] leave_id;
	JSONArray json;
	/**
	 * Accumulators built in onPostExecute; each value is appended after a comma, so ids "1" and
	 * "2" become ",1,2". onFragmentcreated relies on that leading comma.
	 */
	String leave_id_check="",leave_type_check="",leave_assign_check="",
			leave_taken_check="",leave_balance_check="";
	/**
	 * Returns a fragment with an empty arguments bundle, so getArguments().getString("Check")
	 * yields null and the employee path is taken; sectionNumber is not stored.
	 */
	public static Leave_Status newInstance(int sectionNumber) {
		Leave_Status fragment = new Leave_Status();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Returns true only when endDate is strictly later than startDate; equal dates, unparseable
	 * text or null input all return false, because any parse exception is caught.
	 */
	public static boolean isDateAfter(String startDate,String endDate)
    {
        try
        {
            String myFormatString = "yyyy-M-dd";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString);
            Date date1 = df.parse(startDate);
            Date date2 = df.parse(endDate);
            if (date2.after(date1))
                return true;
            else 
                return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Connection settings come from the "conString" preferences and the user id from "Service
		// Login Credentials"; a missing key yields null, which is then sent as-is in the SOAP
		// request.
		rootView = inflater.inflate(R.layout.leave_status, container, false);
		constr=getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value=constr.getString("ConnString", null);
		URL=constr.getString("URL", null);
		login=getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		empId=login.getString("UserId", null);
		// Empty arrays until a fetch succeeds, so the leave-type click can test length to tell
		// whether data has arrived.
		leave_type=new String[0];
		leave_id=new String[0];
		try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
		// getArguments() must be non-null here; newInstance always supplies a bundle.
		chk=getArguments().getString("Check");
		// Without a network connection no fetch is started and Utils handles the offline case with
		// the fragment manager. Otherwise the task is started before the views below are looked
		// up; its onPostExecute runs on the main thread, so it cannot run until this method has
		// returned.
		if(!Utils.isNetworkAvailable(getActivity())){
        	FragmentManager fm=getFragmentManager();
        	Utils.isNetworkcheckback(getActivity(), fm);
        }else{
        	if(chk!=null && chk.equals("true")){
        		new L_statusforAdmin().execute();
        	}else{
        		new L_status().execute();
        	}	
        }
		
	approval=(TextView) rootView.findViewById(R.id.app_type);
	lea_type12=(TextView) rootView.findViewById(R.id.leave_type);
	from=(Button) rootView.findViewById(R.id.date_from);
	to=(Button) rootView.findViewById(R.id.date_to);
	show=(Button) rootView.findViewById(R.id.show);
	cancel=(Button) rootView.findViewById(R.id.cancel_show);
	linear_approvaltype=(LinearLayout) rootView.findViewById(R.id.linear_approvaltype);
	linear_leavetype=(LinearLayout) rootView.findViewById(R.id.linear_leavetype);
	linear_date_from=(LinearLayout) rootView.findViewById(R.id.linear_date_from);
	linear_date_to=(LinearLayout) rootView.findViewById(R.id.linear_date_to);
	
	
	date_from=null;
	date_to=null;
	// The approval field starts at "All", so approve is never null once the show button reads the
	// field.
	approval.setText(""+spin[0]) ;
	
	linear_approvaltype.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			approve=approval.getText().toString();
			// Opens the status list dialog; atertcheck2 resets the field to the first item as soon
			// as the dialog is shown.
			atertcheck2(getActivity(),spin);
			
				
		}
	});	
	
	linear_leavetype.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Data is present only after a fetch task has filled leave_type; the dialog's list is
			// built from preferences in onFragmentcreated, which reads leaveflag to choose the
			// admin (1) or employee (0) list layout. The transaction goes on the back stack so
			// that popBackStack in the row click closes the dialog.
			if(leave_type.length>0){
				if(chk!=null && chk.equals("true")){
					FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
					fragmentTransaction.addToBackStack(null);
					leaveflag=1;
					MyFragment fragment=MyFragment.getInstance(Leave_Status.this, R.layout.my_leave_details);
					fragment.show(fragmentTransaction, "txn_tag");
				}else{
					FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
					fragmentTransaction.addToBackStack(null);
					leaveflag=0;
					MyFragment fragment=MyFragment.getInstance(Leave_Status.this, R.layout.my_leave_details);
					fragment.show(fragmentTransaction, "txn_tag");
				}
			}else{
				Utils.showToast(getActivity(), "No Record Founds.");
			}
		}
		
	});
	linear_date_from.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both the layout row and the button for a date set the same count value, so either
			// one fills the same field. The picker always opens on today's date.
			count=1;
			Calendar cal=Calendar.getInstance();
	    	int year=cal.get(Calendar.YEAR);
	    	int month=cal.get(Calendar.MONTH);
	    	int day=cal.get(Calendar.DAY_OF_MONTH);
	    	DatePickerDialog dp=new DatePickerDialog(getActivity(), Leave_Status.this, year, month, day);
	    	dp.show();
			
		}
	});
	linear_date_to.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			count=0;
			Calendar cal=Calendar.getInstance();
	    	int year=cal.get(Calendar.YEAR);
	    	int month=cal.get(Calendar.MONTH);
	    	int day=cal.get(Calendar.DAY_OF_MONTH);
	    	DatePickerDialog dp=new DatePickerDialog(getActivity(), Leave_Status.this, year, month, day);
	    	dp.show();
			
		}
	});
	from.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			count=1;
			Calendar cal=Calendar.getInstance();
	    	int year=cal.get(Calendar.YEAR);
	    	int month=cal.get(Calendar.MONTH);
	    	int day=cal.get(Calendar.DAY_OF_MONTH);
	    	DatePickerDialog dp=new DatePickerDialog(getActivity(), Leave_Status.this, year, month, day);
	    	dp.show();
			
		}
	});
	to.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			count=0;
			Calendar cal=Calendar.getInstance();
	    	int year=cal.get(Calendar.YEAR);
	    	int month=cal.get(Calendar.MONTH);
	    	int day=cal.get(Calendar.DAY_OF_MONTH);
	    	DatePickerDialog dp=new DatePickerDialog(getActivity(), Leave_Status.this, year, month, day);
	    	dp.show();
			
		}
	});
	cancel.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Leaves this screen by popping the back stack rather than clearing the chosen
			// filters.
			getFragmentManager().popBackStack();
		}
	});
	
	show.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Parsing comes before the null check because a null date makes parse throw, which is
			// ignored; the null check that follows then reports the missing field. The pattern
			// parses unpadded values such as "2024-3-5", since SimpleDateFormat reads numeric
			// fields separated by delimiters with any number of digits.
			approve=approval.getText().toString();
			SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
			
			try {
                date1=simpleFormat.parse(date_from);
                startingDate=simpleFormat.parse(date_to);
                
                System.out.println("date to compare.."+date1+" "+startingDate);
            } catch (Exception ignored) {}
			
			if (date_from == null || date_to == null || approve == null || leave_id_send == null) {
                Utils.showToast(getActivity(), "All Fields Required.");
            } else {
            	// Equal from and to dates pass, because only a strictly later from date is
            	// rejected.
            	if(date1.after(startingDate)){
            		Utils.showToast(getActivity(), "From Date Cannot Be Greater Than To Date.");
            	}else{
            		// Passes the filters to LeaveStatusDetails. In admin mode app_req is "leave"
            		// and aap_leave is "leave_app"; otherwise they are "other" and "". The new
            		// fragment replaces the whole container holding this fragment's view, and the
            		// transaction is added to the back stack.
            		Bundle bundle=new Bundle();
            		Fragment mFragment=new LeaveStatusDetails();
            		bundle.putString("Fdate", date_from);
            		bundle.putString("Tdate", date_to);
            		bundle.putString("Approve", approve);
            		bundle.putString("Leave", leave_id_send);
            		bundle.putString("Check", chk);
            		bundle.putString("app_req", chk!=null && chk.equals("true") ? "leave" : "other");
            		bundle.putString("aap_leave", chk!=null && chk.equals("true") ? "leave_app" : "");
                    mFragment.setArguments(bundle);
            		MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), mFragment).addToBackStack(null).commitAllowingStateLoss();
            	}
            }
		}
	});
	return rootView;
	}
	
	/**
	 * Sets up the custom title bar included in this layout: the title text, a back icon that pops
	 * the back stack, and a menu icon that toggles the shared navigation drawer from the start
	 * edge. onCreateView calls it inside a try and prints any exception, so a layout without these
	 * views does not stop the screen from loading.
	 */
	public void getactionbardisplay() {
        View mCustomView = rootView.findViewById(R.id.log_view_item);
        TextView title = (TextView) mCustomView.findViewById(R.id.textView1);
        title.setText("Leave Status");

        ImageView nav = (ImageView) mCustomView.findViewById(R.id.imageView1);

        nav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	getFragmentManager().popBackStack();
            }
        });

        ImageView navdrawer = (ImageView) mCustomView.findViewById(R.id.imageView11);
        navdrawer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }
	
	/**
	 * Stores the employee path's five comma-prefixed lists in "Login Credentials". commit() writes
	 * synchronously, so onFragmentcreated can read the values straight away.
	 */
	public void getpreferdateset(String leave_id2,String leave_type2,
			String leave_rem_assign, String leave_rem_taken, String leave_rem_balance) {
		SharedPreferences mypreference = getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mypreference.edit();
		editor.putString("leave_id", leave_id2);
		editor.putString("leave_type", leave_type2);
		editor.putString("leave_assign", leave_rem_assign);
		editor.putString("leave_taken", leave_rem_taken);
		editor.putString("leave_balance", leave_rem_balance);
		editor.commit();
		}
	
	/**
	 * Admin path: only the id and type lists are written, so any assign, taken or balance values
	 * saved earlier by getpreferdateset stay in the preferences.
	 */
	public void getpreferdateset1(String leave_id2,String leave_type2) {
		SharedPreferences mypreference = getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mypreference.edit();
		editor.putString("leave_id", leave_id2);
		editor.putString("leave_type", leave_type2);
		editor.commit();
		}
	/**
	 * Shows items in a cancelable list dialog; tapping a row stores it in approve and in the
	 * approval field, then dismisses. Right after show() the field and approve are set to
	 * items[0], so closing the dialog without a tap leaves "All" selected instead of the earlier
	 * choice.
	 */
	public void atertcheck2(final Context context, final String[] items) {
		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setCancelable(true);
		ListView mListView = new ListView(context);
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(mListView);
		alert.setView(ll);
		adapter =new ArrayAdapter<String>(getActivity(),
        		R.layout.spinner_item,items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent,  View view,
			int position, long id) {
		
		approve=items[position];
		approval.setText(""+items[position]);
		alert.dismiss();
		}
		});
		alert.show();
		approval.setText(""+items[0]);
		approve=items[0];
}
	
	/**
	 * Same dialog pattern for leave types: the tapped position indexes both items and leave_id, so
	 * leave_id must be at least as long as items. items[0] and leave_id[0] are preselected right
	 * after show().
	 */
	public void atertcheck1(final Context context, final String[] items) {
		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setCancelable(true);
		ListView mListView = new ListView(context);
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(mListView);
		alert.setView(ll);
		adapter =new ArrayAdapter<String>(getActivity(),
        		R.layout.spinner_item,items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent,  View view,
			int position, long id) {
		
		leave_id_send=leave_id[position];
		lea_type12.setText(""+items[position]);
		alert.dismiss();
		}
		});
		alert.show();
		lea_type12.setText(""+items[0]);
		leave_id_send=leave_id[0];
		
}
	
	/**
	 * DatePicker months are 0-based, so one is added: choosing 5 March 2024 arrives as (2024, 2,
	 * 5) and is stored as "2024-3-5".
	 */
	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {
		if(count==0){
			populateSetDate(year,month+1,day);
		}else{
			populateSetDate1(year,month+1,day);
		}
		
	}
	
	/**
	 * Fills the to date; the button text and date_to always get the same string.
	 */
	public void populateSetDate(int year, int month, int day) {
    	to.setText(year+"-"+month+"-"+day);
    	date_to=year+"-"+month+"-"+day;
    }
	
	/**
	 * Fills the from date in the same way as populateSetDate.
	 */
	public void populateSetDate1(int year, int month, int day) {
    	from.setText(year+"-"+month+"-"+day);
    	date_from=year+"-"+month+"-"+day;
    }
	
	
	/**
	 * Fetches the leave types available to an approver and sends only the connection string.
	 * pDialog is not cancelable, so the screen stays blocked until onPostExecute dismisses it.
	 */
	class L_statusforAdmin extends AsyncTask<String, String, String>{
		@Override
	    	protected void onPreExecute() {
	    	super.onPreExecute();
	    	pDialog = new ProgressDialog(getActivity());
	    	pDialog.setMessage("Please wait while fetching leave type...");
	    	pDialog.setIndeterminate(false);
	    	pDialog.setCancelable(false);
	    	pDialog.show();
	    }

		@Override
		protected String doInBackground(String... params) {
			try {
	            String SOAP_ACTION = "http://microsoft.com/webservices/GetLeaveTypeBy_Approver";
	            String METHOD_NAME = "GetLeaveTypeBy_Approver";
	            String NAMESPACE = "http://microsoft.com/webservices/";

	            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

	            PropertyInfo pi=new PropertyInfo();
	            pi.setName("constr");
	            pi.setValue(con_value);
	            pi.setType(String.class);
	            request.addProperty(pi);

	            // SOAP 1.1 envelope with dotNet set, with a 60 second transport timeout. The reply
	            // is expected to be a single primitive whose text is JSON; a different reply type
	            // fails the cast and is caught like any other error.
	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	            envelope.dotNet = true;
	            envelope.setOutputSoapObject(request);
	            if(Utils.DEBUG) System.out.println("ENVELOPE...." + request);
	            HttpTransportSE transportSE = new HttpTransportSE(URL,60000);
	            transportSE.debug = true;

	            transportSE.call(SOAP_ACTION, envelope);
	            
	            response= (SoapPrimitive) envelope.getResponse();

	            results = response.toString();
	            if(Utils.DEBUG) System.out.println("RESULTS... " + results);

	        } catch (Exception e) {
	            e.printStackTrace();
	            results = null;
	        }

			// If the call throws, results is set to null. The JSONObject constructor then fails
			// in onPostExecute and the error is caught
			// there.
			return results;
		}
		
		@Override
		protected void onPostExecute(String args) {
			super.onPostExecute(args);
			pDialog.dismiss();
			// All accumulators are cleared before parsing, so each fetch replaces the stored lists
			// instead of appending to the previous ones.
			leave_id_check="";
			leave_type_check="";
			leave_assign_check="";
			leave_taken_check="";
			leave_balance_check="";

			try {
                // Expects an object whose "DATA" value is read as text and parsed again as an
                // array of objects with leave_id and leave_type. If parsing fails after the arrays
                // are reset, they are left empty or partly filled, and the preferences are not
                // updated.
                JSONObject jsonobjmain = new JSONObject(args);

                leave_type = new String[0];
    			leave_id = new String[0];
    			
    			String datArrayStr = jsonobjmain.getString("DATA");
    			JSONArray jsonobjarray = new JSONArray(datArrayStr);
    			leave_id = new String[jsonobjarray.length()];
    			leave_type = new String[jsonobjarray.length()];
    			
    			for (int i = 0; i < jsonobjarray.length(); i++) {
    				JSONObject jsonobj = jsonobjarray.getJSONObject(i);

    				String leave_id2 = jsonobj.getString("leave_id");
    				// Lower-cases the type and then capitalises each word, so "ANNUAL LEAVE"
    				// becomes "Annual Leave".
    				String leave_type2 = WordUtils.capitalize(jsonobj.getString("leave_type").toLowerCase());
    				
    				leave_type[i]=leave_type2;
    				leave_id[i]=leave_id2;
    				
    				leave_id_check=leave_id_check+","+leave_id2;
    				leave_type_check=leave_type_check+","+leave_type2;
    			}
    			
    			// Saved only when the whole array has parsed, so a failed fetch keeps the
    			// previously stored lists.
    			getpreferdateset1(leave_id_check,leave_type_check);

            } catch (Exception e) {
                Log.e("My App", "Could not parse malformed JSON: \"" + json + "\"");
            }
		}
		
	}
	
	/**
	 * Employee variant: sends strEmpID followed by constr and receives leave types with their
	 * opening, taken and balance values.
	 */
	class L_status extends AsyncTask<String, String, String>{
		@Override
	    	protected void onPreExecute() {
	    	super.onPreExecute();
	    	pDialog = new ProgressDialog(getActivity());
	    	pDialog.setMessage("Please wait while fetching leave type...");
	    	pDialog.setIndeterminate(false);
	    	pDialog.setCancelable(false);
	    	pDialog.show();
	    }

		@Override
		protected String doInBackground(String... params) {
			try {
	            String SOAP_ACTION = "http://microsoft.com/webservices/GetLeaveTypeByEmpID";
	            String METHOD_NAME = "GetLeaveTypeByEmpID";
	            String NAMESPACE = "http://microsoft.com/webservices/";

	            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

	            PropertyInfo pi=new PropertyInfo();
                pi.setName("strEmpID");
                pi.setValue(empId);
                pi.setType(String.class);
                request.addProperty(pi);

	            PropertyInfo pi1=new PropertyInfo();
	            pi1.setName("constr");
	            pi1.setValue(con_value);
	            pi1.setType(String.class);
	            request.addProperty(pi1);

	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	            envelope.dotNet = true;
	            envelope.setOutputSoapObject(request);
	            if(Utils.DEBUG) System.out.println("ENVELOPE...." + request);
	            HttpTransportSE transportSE = new HttpTransportSE(URL,60000);
	            transportSE.debug = true;

	            transportSE.call(SOAP_ACTION, envelope);
	            
	            response= (SoapPrimitive) envelope.getResponse();

	            results = response.toString();
	            if(Utils.DEBUG) System.out.println("RESULTS... " + results);

	        } catch (Exception e) {
	            e.printStackTrace();
	            results = null;
	        }

			return results;
		}
		
		@Override
		protected void onPostExecute(String args) {
			super.onPostExecute(args);
			pDialog.dismiss();
			leave_id_check="";
			leave_type_check="";
			leave_assign_check="";
			leave_taken_check="";
			leave_balance_check="";

			try {
                JSONObject jsonobjmain = new JSONObject(args);

                // negative_alwd is reset to an empty array and never filled, so LeaveAdapter
                // always receives a zero-length array for it.
                leave_type = new String[0];
    			leave_id = new String[0];
    			leave_assign = new String[0];
    			leave_taken = new String[0];
    			leave_balance = new String[0];
    			negative_alwd = new String[0];
    			
    			String datArrayStr = jsonobjmain.getString("DATA");
    			JSONArray jsonobjarray = new JSONArray(datArrayStr);
    			leave_id = new String[jsonobjarray.length()];
    			leave_type = new String[jsonobjarray.length()];
    			leave_assign = new String[jsonobjarray.length()];
    			leave_taken = new String[jsonobjarray.length()];
    			leave_balance = new String[jsonobjarray.length()];
    			
    			for (int i = 0; i < jsonobjarray.length(); i++) {
    				JSONObject jsonobj = jsonobjarray.getJSONObject(i);

    				String leave_id2 = jsonobj.getString("leave_id");
    				String leave_type2 = WordUtils.capitalize(jsonobj.getString("leave_type").toLowerCase());
    				// The JSON "opening" value is stored as the assigned count; all five arrays
    				// share index i, so one index refers to the same leave type in each of them.
    				String leave_assign2 = jsonobj.getString("opening");
    				String leave_tak2 = jsonobj.getString("taken");
    				String leave_baln2 = jsonobj.getString("balance");
    				
    				leave_type[i]=leave_type2;
    				leave_id[i]=leave_id2;
    				leave_assign[i]=leave_assign2;
    				leave_taken[i]=leave_tak2;
    				leave_balance[i]=leave_baln2;
    				
    				leave_id_check=leave_id_check+","+leave_id2;
    				leave_type_check=leave_type_check+","+leave_type2;
    				leave_assign_check=leave_assign_check+","+leave_assign2;
    				leave_taken_check=leave_taken_check+","+leave_tak2;
    				leave_balance_check=leave_balance_check+","+leave_baln2;
    			}
    			
    			getpreferdateset(leave_id_check, leave_type_check, leave_assign_check, leave_taken_check, leave_balance_check);
    			
    			if(Utils.DEBUG) Log.d("My App", jsonobjmain.toString());
            } catch (Throwable t) {
                Log.e("My App", "Could not parse malformed JSON: \"" + json + "\"");
            }
			
		}
		
	}
	
	/**
	 * Selects which list onFragmentcreated builds: 0 for the employee list with balances, 1 for
	 * the admin list with only types and ids. The leave-type click handler sets it before showing
	 * the dialog.
	 */
	private int leaveflag=0;
	@Override
	public void onFragmentcreated(View v) {
		if(leaveflag==0){
			ListView mlistview=(ListView)v.findViewById(R.id.listView);
			leave_type=new String[0];
			leave_id=new String[0];
			leave_assign=new String[0];
			leave_taken=new String[0];
			leave_balance=new String[0];

			SharedPreferences getPrefs = getActivity().getSharedPreferences("Login Credentials",Context.MODE_PRIVATE);
			String leave_id1 = getPrefs.getString("leave_id", null);
			String leave_type1 = getPrefs.getString("leave_type", null);
			String leave_assign1 = getPrefs.getString("leave_assign", null);
			String leave_taken1 = getPrefs.getString("leave_taken", null);
			String leave_balance1 = getPrefs.getString("leave_balance", null);
			
			if(leave_type1==null){
				Utils.showToast(getActivity(), "No Record Founds.");
			}else{
				// stored lists start with a leading comma
				String leave_type2=leave_type1.substring(1);
				String leave_id2=leave_id1.substring(1);
				String leave_assign2=leave_assign1.substring(1);
				String leave_taken2=leave_taken1.substring(1);
				String leave_balance2=leave_balance1.substring(1);

				leave_type=leave_type2.split(",");
				leave_id=leave_id2.split(",");
				leave_assign=leave_assign2.split(",");
				leave_taken=leave_taken2.split(",");
				leave_balance=leave_balance2.split(",");

			}
			if(leave_type.length==0) {
				Utils.showToast(getActivity(), "Local client not found. Trying to fetching data from server.");

				if (Utils.isNetworkAvailable(getActivity()))
					new L_status().execute();
				else
					Utils.showToast(getActivity(), "You don't have internet connection.");
			}else{
				// The adapter receives parallel arrays taken from preferences; their lengths match
				// only if they were all saved by the same getpreferdateset call.
				LeaveAdapter adapter=new LeaveAdapter(getActivity(),leave_type,leave_id,leave_assign,leave_taken,leave_balance,negative_alwd);
				mlistview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> a, View view,
							int position, long id) {
						// The id comes from the row's textView3 rather than from
						// leave_id[position], so it depends on the adapter writing the id into
						// that view. popBackStack then closes the dialog through the back-stack
						// entry added when it was shown.
						leave_id_send=((TextView) view.findViewById(R.id.textView3)).getText().toString();
						lea_type12.setText(""+leave_type[position]);
						getFragmentManager().popBackStack();
					}
				});
			}

		}else if(leaveflag==1){
			// Admin branch reads only the id and type keys and falls back to L_statusforAdmin when
			// nothing is stored.
			ListView mlistview=(ListView)v.findViewById(R.id.listView);
			leave_type=new String[0];
			leave_id=new String[0];

			SharedPreferences getPrefs = getActivity().getSharedPreferences("Login Credentials",Context.MODE_PRIVATE);
			String leave_id1 = getPrefs.getString("leave_id", null);
			String leave_type1 = getPrefs.getString("leave_type", null);

			if(leave_type1==null){
				Utils.showToast(getActivity(), "No Record Founds.");
			}else{

				String leave_type2=leave_type1.substring(1);
				String leave_id2=leave_id1.substring(1);

				leave_type=leave_type2.split(",");
				leave_id=leave_id2.split(",");
			}
			if(leave_type.length==0){
				Utils.showToast(getActivity(), "Local client not found. Trying to fetching data from server.");

				if (Utils.isNetworkAvailable(getActivity()))
					new L_statusforAdmin().execute();
				else
					Utils.showToast(getActivity(), "You don't have internet connection.");
			}else{
				LeaveAdapter1 adapter=new LeaveAdapter1(getActivity(),leave_type,leave_id);
				mlistview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> a, View view,
									int position, long id) {
						leave_id_send=((TextView) view.findViewById(R.id.textView3)).getText().toString();
						lea_type12.setText(""+leave_type[position]);
						getFragmentManager().popBackStack();
					}
				});
			}
		}
	}
	
	/**
	 * List adapter for the admin leave-type picker: each row shows the type name, a hidden id used
	 * by the click handler, and a coloured badge with the type's first letter.
	 */
	class LeaveAdapter1 extends BaseAdapter {
	    Context context;
	    String[] Lve_type,Lve_id;
	    
	    public LeaveAdapter1(Context context, String[] leave_type, String[] leave_id) {
	        this.context = context;
	        this.Lve_id =leave_id;
	        this.Lve_type = leave_type;
	    }

	    @Override
	    public int getCount() {
	        // The count follows Lve_id, so Lve_type must be at least as long or getView will index
	        // past its end.
	        return this.Lve_id.length;
	    }

	    @Override
	    public Object getItem(int position) {
	        return position;
	    }

	    @Override
	    public long getItemId(int i) {
	        return i;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {

	        // Rows are reused when Android passes a convertView; every field is set again below,
	        // so no data from the earlier row remains.
	        if (convertView == null) {
	            final LayoutInflater layoutInflater = LayoutInflater.from(context);
	            convertView = layoutInflater.inflate(R.layout.leavetypeforadmin, parent, false);
	        }

	        final TextView leave_type_text = (TextView) convertView.findViewById(R.id.textView1);
	        final TextView leave_id_text = (TextView) convertView.findViewById(R.id.textView3);
			TextView image_text = (TextView) convertView.findViewById(R.id.imageView5);
			LinearLayout linxyz = (LinearLayout) convertView.findViewById(R.id.linearcolor);

	        if(Lve_type.length>0){
	        	leave_type_text.setText(""+ WordUtils.capitalize(Lve_type[position].toLowerCase()));
	        	leave_id_text.setText(""+ Lve_id[position]);

				// The badge letter is the type's first character as stored, taken before any
				// capitalisation.
				char ch=Lve_type[position].charAt(0);
				try {
					// mutate() gives this row its own drawable state, so changing the colour does
					// not change other rows that share the same background. The colour is chosen
					// at random from R.array.androidcolors on every bind, so a row can change
					// colour when it scrolls back into view; a missing array is caught and leaves
					// the row without a colour or letter.
					GradientDrawable gd = (GradientDrawable) linxyz.getBackground().mutate();
					int[] mColors = context.getResources().getIntArray(R.array.androidcolors);
					Random mRandom = new Random();
					gd.setColor(mColors[mRandom.nextInt(mColors.length)]);
					image_text.setText(""+ String.valueOf(ch));

				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
	        	}

	        return convertView;
	    }
	}
}
