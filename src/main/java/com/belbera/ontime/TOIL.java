/*
 * Runs a screen where the user picks one date and types up to 100 characters of remarks, then
 * sends them as a TOIL request to a SOAP web service. onCreateView reads the service URL,
 * connection string and user id from shared preferences, and wires up the date pickers, the
 * remarks counter and the save and cancel buttons. The date callback fills date_from and date_to,
 * which the save handler checks before it starts TOILRequest. The task makes the call off the UI
 * thread and parses the JSON reply into service_status, error and message. The fragment and the
 * inner task share these values through fields, not through arguments.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as the callback for both pickers: onDateSet takes the chosen date, and onTimeSet takes
 * times from the radial time picker.
 */
public class TOIL extends Fragment implements TimePickerDialog.OnTimeSetListener,DatePickerDialog.OnDateSetListener{

	View view;
	/**
	 * onTimeSet compares this to "starttime" to choose the target button; any other value,
	 * including the initial "0", is handled as an end time.
	 */
	String btnStatus="0";
	String results;
	SoapPrimitive result;
	TextView text_length;
	TextView date_fromTextView;
	/**
	 * These are static, so every instance shares them, and each onCreateView overwrites the ones
	 * it assigns with its own view's buttons.
	 */
	public static Button  start_time_btn,end_timebtn,date_from_btn,btn_save,btn_cancel;
	LinearLayout linear_datefrom; 
	LinearLayout linear_reason;
	String con_value;
	private String URL;
	String empId,name,image,reason_edit,date_from,date_to,appType;
	String[] leave_id;
	EditText reason;
	ProgressDialog pDialog;
	/**
	 * TOILRequest writes these (doInBackground on failure, onPostExecute from the reply), and
	 * onPostExecute then reads them to choose between a toast and the success dialog.
	 */
	String service_status="false",error,message;
	 ArrayAdapter<String> adapter;
	 SharedPreferences constr,login;
	 View rootView;
    /**
     * Chooses which populateSetDate method onDateSet calls; both date click handlers set it to 1
     * before opening the picker.
     */
    int count=0;

	  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		  rootView = inflater.inflate(R.layout.toil, container, false);

		  // Both values are null if never stored; URL becomes the HttpTransportSE endpoint and
		  // con_value is sent as the constr parameter.
		  constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
			con_value = constr.getString("ConnString", null);
		  URL = constr.getString("URL", null);
		  
		  // Header setup is wrapped so that a failure there is only logged and the form below is
		  // still built.
		  try{
			  getactionbardisplay();
		  }
		 catch(Exception e){
			 e.printStackTrace();
		 }
		  login=getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
			// Sent as strUser_Id in the request.
			empId=login.getString("UserId", null);
			appType=login.getString("LoginType", null);
		  
		 date_fromTextView=(TextView)rootView.findViewById(R.id.datefromtvtuil);
			 
		 linear_datefrom=(LinearLayout)rootView.findViewById(R.id.linear_date_fromtuil);
		 linear_reason=(LinearLayout) rootView.findViewById(R.id.linear_reasontuil);  
		 
		 

     	  date_from_btn=(Button)rootView.findViewById(R.id.date_from_tuil);
     	  btn_save=(Button)rootView.findViewById(R.id.save);  
     	  btn_cancel=(Button)rootView.findViewById(R.id.cancel_save);  
     	  reason=(EditText)rootView.findViewById(R.id.reason_edt_value_tuil);
     	  text_length=(TextView)rootView.findViewById(R.id.text_length);
     	
               
           btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 getFragmentManager().popBackStack();
				 
			}
		});          
        // The counter starts at the full 100-character allowance and counts down as the user
        // types.
        text_length.setText("100");
 		reason.addTextChangedListener(new TextWatcher()
         {

             @Override
             public void onTextChanged(CharSequence s, int start, int before,
                     int count) {

              // Remaining allowance is 100 minus the current length, e.g. 30 characters shows 70;
              // at 101 it becomes -1 and the else branch trims.
              int length=(100-(reason.getText().toString().length()));
              String str=reason.getText().toString();
                 if(length>=0){
                  text_length.setText(""+length);
                  
                 }else{
                   // Remarks are limited to 100 characters; cut off the excess
                   Utils.alert_display(getActivity());
                  // Keeps the first 100 characters. The setText re-fires this watcher with length
                  // 100, which takes the first branch and shows 0.
                  String text_message=str.substring(0, 100);
                  reason.setText(text_message);
                  text_length.setText(" "+0);
                 }
         
             }

             @Override
             public void afterTextChanged(Editable s) {

             }

             @Override
             public void beforeTextChanged(CharSequence s, int start, int count,
                     int after) {
                 

             }
     });
     	  
           linear_reason.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reason.setFocusable(true);
			}
		});
     	 
           
           linear_datefrom.setOnClickListener(new OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {

  	           // count 1 routes onDateSet to populateSetDate1, which fills both dates.
  	           count=1;                      
  				// The picker opens on today's date; Calendar months are zero-based, which is what
  				// DatePickerDialog expects.
  				Calendar calendar = Calendar.getInstance();
  				int year = calendar.get(Calendar.YEAR);
  				int month = calendar.get(Calendar.MONTH);
  				int day = calendar.get(Calendar.DAY_OF_MONTH);
  				calendar.getTime();
  				DatePickerDialog f_date1= new DatePickerDialog(getActivity(),TOIL.this, year, month, day);
  				f_date1.show();
  				
  			
  			}
  		}); 
           
	      date_from_btn.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Same picker as the date row above, so tapping either the row or the button gives the
			// same result.
			count=1;

			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			calendar.getTime();
			DatePickerDialog f_date1= new DatePickerDialog(getActivity(),TOIL.this, year, month, day);
			f_date1.show();
			
		}
	});              
          
           
           btn_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both dates must be set and the remarks non-empty. populateSetDate1 sets both
				// dates at once, so picking a single date passes the date checks.
				reason_edit=reason.getText().toString();
    			if(date_from!=null && date_to!=null && reason_edit!=null && !reason_edit.equals("")){
    				// A second length guard at save time, on top of the watcher's trimming.
    				if(reason_edit.length()>100){
    					Utils.showToast(getActivity(), "You have crossed specified character length of remarks.");
    				}else{
    					if(Utils.isNetworkAvailable(getActivity())){
    						// A new task is created on every click because an AsyncTask instance
    						// can be executed only once.
    						new TOILRequest().execute();
    					}
    					else{
    						Utils.showToast(getActivity(), "You don't have internet connection.");
    					}		
    				}				
    			}
    			else{
    				Utils.showToast(getActivity(), "All Fields Required.");
    			}

				
			}
		});
		return rootView;
    }

	 /**
	  * Sets up the shared header inside log_view_item: the title text, a back arrow that pops the
	  * back stack, and a side-panel icon that toggles the drawer through the static
	  * NavigationDrawerFragment.mDrawerLayout. It needs rootView to be inflated first.
	  */
	 public void getactionbardisplay() {

			View convertView=rootView.findViewById(R.id.log_view_item);
			TextView title=(TextView)convertView.findViewById(R.id.textView1);
			title.setText("TOIL Requset");
			
			ImageView back=(ImageView)convertView.findViewById(R.id.imageView1);
			back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getFragmentManager().popBackStack();
					
				}
			});
			
			ImageView side_panel=(ImageView)convertView.findViewById(R.id.imageView11);
			side_panel.setOnClickListener(new OnClickListener() {
				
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
	 * Builds an unpadded "H:m" string, e.g. 9 and 5 give "9:5". SimpleDateFormat's lenient parsing
	 * reads this as 09:05. A parse failure leaves selectDate null and is ignored here. The seconds
	 * argument is not used.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay,
			int minute, int second) {

        String prev_date=hourOfDay+":"+minute;
		
		Date selectDate=null;
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
   	 
		    try {
		    	selectDate  = formatter.parse(prev_date);
			} catch (ParseException e) {
			}
		   try{
		   
		   if(btnStatus.equals("starttime")){
			   start_time_btn.setText(prev_date);
		   }
		   else{
			   
			   // An end time is accepted only after a start time has been set on start_time_btn.
			   String startTime=start_time_btn.getText().toString();
			   if(startTime!=null && !startTime.isEmpty())
			   {
				   Date prev_date1 = formatter.parse(startTime);
				   
				   // The check is strictly after, so an end time equal to the start (e.g. 10:00
				   // and 10:00) is rejected with the toast.
				   if(selectDate.after(prev_date1)){
					   end_timebtn.setText(prev_date);	
				   }
				   else{
					   Utils.showToast(getActivity(),"Start time should not be greater then end time");
				   }
			   }
			   
			   else{
				   Utils.showToast(getActivity(),"Please Fill Start Time first");
			   }
		   }
		   }
		   catch(Exception e){
			   e.printStackTrace();
		   }
	    
	}

	
	class TOILRequest extends AsyncTask< String, String, String>
	{
		 /**
		  * The SOAP action is the namespace joined with the method name; the call is matched on
		  * these values.
		  */
		 private static final String NAMESPACE = "http://microsoft.com/webservices/" ;
	     private static final String METHOD_NAME = "Leave_Request_API";
	     private static final String SOAP_ACTION = "http://microsoft.com/webservices/Leave_Request_API";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(" Please wait while submit TOIL request...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... args) {
			// Resetting these first means a failed call returns null, and onPostExecute then skips
			// JSON parsing.
			results=null;
			result=null;
			try{
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				
				PropertyInfo pi_emp_id=new PropertyInfo();
				pi_emp_id.setName("strUser_Id");
				pi_emp_id.setValue(empId);
				pi_emp_id.setType(String.class);
				request.addProperty(pi_emp_id);
				
				PropertyInfo pi_start_date=new PropertyInfo();
				pi_start_date.setName("Start_Date");
				// Both Start_Date and End_Date carry date_from, so the request covers a single
				// day.
				pi_start_date.setValue(date_from);
				pi_start_date.setType(String.class);
				request.addProperty(pi_start_date);
				
				PropertyInfo pi_end_dat=new PropertyInfo();
				pi_end_dat.setName("End_Date");
				pi_end_dat.setValue(date_from);
				pi_end_dat.setType(String.class);
				request.addProperty(pi_end_dat);
				
				PropertyInfo pi_type=new PropertyInfo();
				pi_type.setName("Tag_Type");
				// A fixed tag that marks this Leave_Request_API call as a TOIL request.
				pi_type.setValue("TOIL");
				pi_type.setType(String.class);
				request.addProperty(pi_type);
				
				PropertyInfo pi_reason=new PropertyInfo();
				pi_reason.setName("Remarks");
				pi_reason.setValue(reason_edit);
				pi_reason.setType(String.class);
				request.addProperty(pi_reason);
				
				PropertyInfo pi_constr=new PropertyInfo();
				pi_constr.setName("constr");
				pi_constr.setValue(con_value);
				pi_constr.setType(String.class);
				request.addProperty(pi_constr);
				
				// A SOAP 1.1 envelope with dotNet set, which makes ksoap2 encode the parameters in
				// the namespace-qualified style that .NET services expect.
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				soapEnvelope.dotNet = true;
				soapEnvelope.setOutputSoapObject(request);
				// only the method name is logged, the request carries the connection string
				if (Utils.DEBUG)
					System.out.println("Request... "+request.getName());
				// Timeout is 60000 ms, i.e. 60 seconds.
				HttpTransportSE httpTransportSE = new HttpTransportSE(URL,60000);
				httpTransportSE.debug = true;
				httpTransportSE.call(SOAP_ACTION, soapEnvelope);
				// The response must be a primitive (a JSON string); any other shape throws here
				// and falls into the catch, which sets the failure message.
				result = (SoapPrimitive)soapEnvelope.getResponse();
				results = result.toString();	
				if (Utils.DEBUG)
					System.out.println("Result... "+results);
			}
			catch(Exception e){
				e.printStackTrace();
				service_status="false";
				message="Unable to submit TOIL request. Please try again.";
			}	
			return results;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);			
			if(pDialog!=null && pDialog.isShowing())
			{
				pDialog.dismiss();
			}
			if(result!=null)
			{
				try {
					// The reply is expected to be a JSON object with STATUS, ERROR and MESSAGE;
					// getString throws on a missing key, which leaves the later fields with their
					// earlier values.
					JSONObject job=new JSONObject(result);
					if (Utils.DEBUG)
						Log.d("My App", job.toString());
					service_status=job.getString("STATUS");
					error=job.getString("ERROR");
					message=job.getString("MESSAGE");				
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
			
			if(service_status!=null){
				// On "true" (any case), the message shows both as a toast and in a non-cancelable
				// dialog whose OK returns to the previous screen.
				if(service_status.equalsIgnoreCase("true")){
					Utils.showToast(getActivity(),message);
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setCancelable(false);
					builder.setMessage(message);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								getFragmentManager().popBackStack();
							}
					});
					
					builder.show();
				}
				else{
					Utils.showToast(getActivity(),message);
				}
			}	
		}
	}

	/**
	 * monthOfYear is zero-based, so 1 is added; e.g. month index 2 and day 5 become "year-3-5",
	 * with no zero padding.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		
	      // count is 1 when the from date was picked, 0 for the to date
	      if(count==0){
	    	  populateSetDate(year, monthOfYear+1, dayOfMonth);
	      }
	      else{
		      populateSetDate1(year, monthOfYear+1, dayOfMonth);
	      }
	      
	}
	
	/**
	 * If Utils.dateformatget returns false, an alert is shown and date_to is cleared, so a later
	 * save reports that all fields are required.
	 */
	public void populateSetDate(int year, int month, int day) {

		boolean dateformat=Utils.dateformatget(year+"-"+month+"-"+day,false);

		if(dateformat){
			date_to=year+"-"+month+"-"+day;
		}
		else{
			Utils.alertdialog(getActivity());	
			date_to=null;
		}
	}
		
	/**
	 * Writes the same string to the button, date_from and date_to, so the single picked day
	 * becomes both ends of the request.
	 */
	public void populateSetDate1(int year, int month, int day) {
		
		Utils.dateformatget(year+"-"+month+"-"+day,false);
		date_from_btn.setText(year+"-"+month+"-"+day);
		date_from=year+"-"+month+"-"+day;
		date_to=year+"-"+month+"-"+day;
	}
}
