/*
 * Sets up the app on first use: the user enters a user id and chooses whether they are a "User" or
 * an "Employee". The Test button checks these inputs and starts DataSend, which sends a ksoap2
 * SOAP request off the main thread. onPostExecute reads the JSON reply on the UI thread. A reply
 * carrying a success status stores the connection details and role flags in the "conString"
 * preferences and the user id in "Settings", then moves on to Login_Activity or Generate_Otp.
 * atertcheck1 shows the type picker and sets Owner_value. The click check needs that value, so the
 * picker must be opened before a request can be sent.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.Utils.Utils;
import com.belbera.WebServices.ApiInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Settings extends Activity{
	private String URL;
  String message,results,user_value,pass_value,moduleid;
  String db_user,conStr,initialCatalog,db_passwd,url,gps_interval_time,otp_required;
   TextView emp_selection;
   EditText edt_user;
   SharedPreferences pref, login_pref, sh_Pref,pref_value;
  SharedPreferences.Editor editor;
 String p_username,p_pass,Owner_value;
  Context context;
  JSONArray json;
  SoapPrimitive response;
  ProgressDialog pDialog;
  ArrayAdapter<String> adapter;
   int select,position;
  Button test;
  private ApiInterface apiInterface;
  /**
   * Choices offered in the user type picker. Index 0, "Select", is a placeholder that the input
   * check rejects.
   */
  private String[] state={"Select","User","Employee"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		context=this;
	pref_value=getSharedPreferences("Settings", Context.MODE_PRIVATE);
		p_username=pref_value.getString("user", null);
		p_pass=pref_value.getString("pass", null);
		emp_selection=(TextView) findViewById(R.id.employee_selection_spinner);
		login_pref=getSharedPreferences("Service Login Credentials",Context.MODE_PRIVATE);
		edt_user=(EditText)findViewById(R.id.username);
		test=(Button)findViewById(R.id.test);
		
		// Only the user id is restored, and only when Shared() has stored both values earlier.
		if(p_username!=null&&p_pass!=null){
			edt_user.setText(p_username);
		}
		
		test.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				user_value=edt_user.getText().toString().trim();
				// The password is fixed, so no password field is read.
				pass_value="not needed";
				URL=Utils.serverUrl("https://ess-service.example/essservice/webclientsvc.asmx");
				// user_value cannot be null after toString(), so this branch fires only while
				// Owner_value is unset, meaning the picker has never been opened.
				if(user_value==null||Owner_value==null){
					Utils.showToast(Settings.this, "Please select user type");
				}else if(user_value.matches("") || pass_value.matches("") || Owner_value.equalsIgnoreCase("Select")){
					Utils.showToast(getBaseContext(), "Please Enter All Details.");
					}else{
						if(!Utils.isNetworkAvailable(getApplicationContext())){
							Utils.isNetworkcheckback(Settings.this);
						}else{
							new DataSend().execute(user_value,pass_value,URL);
						}
					}
				}
	    });

		emp_selection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the same array the picker's item listener reads from, so the shown label
				// and Owner_value always match.
				atertcheck1(Settings.this,state);
			}
		});


	}


	class DataSend extends AsyncTask<String, String, String> {
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        pDialog = new ProgressDialog(Settings.this);
	        pDialog.setMessage("Please wait while login....");
	        pDialog.setIndeterminate(false);
	        pDialog.setCancelable(false);
	        pDialog.show();
	    }

	    @Override
	    protected String doInBackground(String... strings) {
	        String user=strings[0];
	        String pass=strings[1];
	        String url=strings[2];

	        try {
	        	// Same request layout as the other settings screen, but it calls the "_Module"
	        	// operation, whose reply also carries a status, a message, a module id and a DATA
	        	// array.
	        	SoapObject request = new SoapObject("http://microsoft.com/webservices/", "Get_MobileConString_Secret_Module");
	            PropertyInfo userInfo = new PropertyInfo();
	            userInfo.setName("strUserId");
	            userInfo.setValue(user);
	            userInfo.setType(String.class);
	            request.addProperty(userInfo);
	            
	        
	            PropertyInfo propInfo = new PropertyInfo();
	            propInfo.setName("strPassword");
	            propInfo.setValue(pass);
	            propInfo.setType(String.class);
	            request.addProperty(propInfo);
	            // the user id is sent a second time
	            request.addProperty(userInfo);
	            propInfo = new PropertyInfo();
	            propInfo.setName("secretkey");
	            propInfo.setValue("YOUR_SECRET_KEY");
	            propInfo.setType(String.class);
	            request.addProperty(propInfo);

	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

	            envelope.dotNet = true;

	            envelope.setOutputSoapObject(request);

	            // Timeout is 60000 milliseconds.
	            HttpTransportSE androidHttpTransport = new HttpTransportSE(url, 60000);

	            androidHttpTransport.debug = true;

	            androidHttpTransport.call("http://microsoft.com/webservices/Get_MobileConString_Secret_Module", envelope);

	            response=(SoapPrimitive) envelope.getResponse();

	            // Any exception leaves results null, and onPostExecute then does nothing.
	            results=response.toString();

	        } catch (Exception ex) {
	            ex.printStackTrace();
	            results = null;
	        }

	        return results;
	    }

	    @Override
	    protected void onPostExecute(String s) {
	        super.onPostExecute(s);

	        if(pDialog!=null && pDialog.isShowing()){
	            pDialog.dismiss();
	        }
	        JSONObject  jsonObject = null;
	        if(s!=null){
	            try{
	                // Unlike the parse step on the other settings screen, a parse failure here
	                // shows a toast and stops.
	                jsonObject = new JSONObject(s);
	            }catch (Throwable e){
	                Utils.showToast(Settings.this, "Try again.");
	                return;

	            }
	            try {
					// A reply whose STATUS is false shows the server's MESSAGE, or "Try again." if
					// the reply has none.
					if(jsonObject.getBoolean("STATUS")){
						message=jsonObject.getString("MESSAGE");
						conStr=jsonObject.getString("ConData");
						// This exact text, in any letter case, is the expiry signal; the dialog's
						// OK button closes the screen and nothing is stored.
						if(message.equalsIgnoreCase("Your license validity has been expired")){

							AlertDialog.Builder builder=new AlertDialog.Builder(Settings.this);
							builder.setCancelable(false);
							builder.setMessage("Your license validity has been expired");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									finish();
								}
							});
							builder.show();

						}else {
							url = jsonObject.getString("urlpath");
							initialCatalog = jsonObject.getString("Initial_Catalog");
							db_user = jsonObject.getString("User_ID");
							db_passwd = jsonObject.getString("Db_Password");
							moduleid=jsonObject.getString("Module_id");
							// DATA holds a JSON array encoded as a string, so it is parsed a
							// second time.
							String str=jsonObject.getString("DATA");
							JSONArray array=new JSONArray(str);
							// Each element overwrites the two fields, so the last element's values
							// win; with an empty array the fields keep whatever they held before.
							for(int i=0;i<array.length();i++){
								JSONObject jsonobj = array.getJSONObject(i);
								gps_interval_time=jsonobj.getString("gps_interval_time");
								otp_required=jsonobj.getString("otp_required");

							}

							if (conStr != null) {
								Shared();

								// A "User" always goes straight to login with every flag set to
								// true.
								if (Owner_value.equalsIgnoreCase("User")) {
									sharedPrefernces(true, true, true, "User");
									Intent intent = new Intent(getBaseContext(), Login_Activity.class);
									startActivity(intent);
									finish();
								} else {
									// An Employee whose account needs an OTP is stored with all
									// three flags false and sent to Generate_Otp; otherwise the
									// Employee is stored as fully verified.
									if (otp_required.equalsIgnoreCase("YES")) {
										sharedPrefernces(false, false, false, "Employee");
										Intent intent = new Intent(getBaseContext(), Generate_Otp.class);
										startActivity(intent);
										finish();
									} else {
										sharedPrefernces(true, true, true, "Employee");
										Intent intent = new Intent(getBaseContext(), Login_Activity.class);
										startActivity(intent);
										finish();
									}
								}
							} else {
								Utils.showToast(Settings.this, "Try again.");
							}
						}
					}else{
						Utils.showToast(Settings.this, jsonObject.optString("MESSAGE", "Try again."));
					}
				}catch(Exception ex){
					// Any exception in this block, such as a missing key, shows the last MESSAGE
					// read; if it failed before MESSAGE was read, this is the value left from an
					// earlier reply or null.
					Utils.showToast(Settings.this, message);
				}
	        }
	    }
	}

	
	
	/**
	 * The three booleans record the OTP and registration state, and owner records the chosen role.
	 * All are written to "conString" together with the server's connection details.
	 */
	public void sharedPrefernces(Boolean generateotp,Boolean otpverified,Boolean register,String owner){
		
		  sh_Pref = getSharedPreferences("conString", Context.MODE_PRIVATE);
          editor = sh_Pref.edit();
          editor.putString("ConnString", conStr);
		  if(url.contains("ontime")){
			  editor.putString("URL","https://"+url);
		  }else {
			  editor.putString("URL", "http://" + url);
		  }
          editor.putString("initialCatalog",initialCatalog);
          editor.putString("db_user", db_user);
          editor.putString("db_passwd", db_passwd);
          // The user id typed on this screen is also stored as cloud_name.
          editor.putString("cloud_name",user_value);
          editor.putString("app_version", Utils.GetAppVersion(context));
          editor.putString("moduleid",moduleid);
          editor.putBoolean("generateotp",generateotp);
          editor.putBoolean("otpverified",otpverified);
          editor.putBoolean("register",register);
          editor.putString("owner",owner);
        
          editor.commit();
	}
	
	/**
	 * onCreate reads back what is stored here to prefill the user id on later launches; both keys
	 * must be non-null for that.
	 */
	public void Shared(){
		pref = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString("user",user_value);
        editor.putString("pass", pass_value);
        editor.commit();
	}
	
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Setting the field to null keeps onPostExecute from touching a dialog already dismissed
	    // here.
	    if(pDialog != null && pDialog.isShowing()) {
	        pDialog.dismiss();
	        pDialog = null;
	    }
	}

	/**
	 * Builds a cancellable dialog holding a ListView of the given items. A tap stores the chosen
	 * entry in Owner_value, shows it in emp_selection and closes the dialog.
	 */
	public void atertcheck1(Context context,final String[] items){
		final AlertDialog alert = new AlertDialog.Builder(Settings.this).create();
		alert.setCancelable(true);
		final ListView inputText = new ListView(context);
		LinearLayout ll = new LinearLayout(Settings.this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(inputText);
		alert.setView(ll);
		// The spinner layouts style the rows; the ListView itself does not use the dropdown
		// resource.
		adapter = new ArrayAdapter<>(Settings.this,R.layout.spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		inputText.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		inputText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				// The value is read from state, not items; the one caller passes state, so both
				// give the same entry.
				Owner_value=state[i].toString();
				emp_selection.setText(""+items[i]);
				alert.dismiss();
			}
		});

		alert.show();
		// Showing the picker resets the selection to the placeholder, so a dismissed picker leaves
		// "Select", which the Test check rejects.
		emp_selection.setText(""+items[0]);
		Owner_value=state[0].toString();
	}
}
