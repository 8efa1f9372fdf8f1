/*
 * Lets an employee set a password. onCreate reads the stored connection string, service URL and
 * employee code from the "conString" preferences, and locks the code field when a code is stored.
 * The submit handler checks that both password fields are filled, that the network is up and that
 * the two entries match, then starts DataSend, which makes a SOAP UpdatePassword call off the main
 * thread. onPostExecute reads STATUS and MESSAGE from the JSON reply; on success it marks the
 * device as registered, opens Login_Activity and finishes this screen.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belbera.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Registration extends Activity{
	
	EditText  emp_code_edt ,password_edt,confirm_edt;
	private String URL;
	/**
	 * sh_value is the stored connection string, sent as constr. user_value holds the password
	 * field and pass_value the confirm field. emp_code is read again from the code field on every
	 * submit.
	 */
	String sh_value,user_value,pass_value,emp_code;
	JSONArray json;
	int position, select;
	SoapPrimitive response;
	String results;
	Context context;
	Button submit_btn;
	ProgressDialog pDialog;
	SharedPreferences  sh_Pref;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeration_screen);
		context = Registration.this;	
		
		emp_code_edt = (EditText) findViewById(R.id.emp_code);		
		password_edt = (EditText) findViewById(R.id.password_edt);
		confirm_edt = (EditText) findViewById(R.id.confirm_edt);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		
		SharedPreferences sh_Pref = getSharedPreferences("conString",
				Context.MODE_PRIVATE);
		sh_value = sh_Pref.getString("ConnString", null);
		URL = sh_Pref.getString("URL", null);
		// Each of these reads returns null when its key is absent; a null ee_code leaves the code
		// field editable.
		emp_code = sh_Pref.getString("ee_code", null);
		
		
		// Removing the key listener and focus makes the field read-only, so the code sent is the
		// stored one.
		if(emp_code != null){		
			emp_code_edt.setText("" + emp_code);		
			emp_code_edt.setClickable(false);
			emp_code_edt.setKeyListener(null);
			emp_code_edt.setCursorVisible(false);
			emp_code_edt.setPressed(false);
			emp_code_edt.setFocusable(false);
		}
		
		submit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				user_value = password_edt.getText().toString().trim();
				pass_value = confirm_edt.getText().toString().trim();
				emp_code = emp_code_edt.getText().toString().trim();
				
				// matches("") is true only for an empty string, so after trimming, an entry of
				// only spaces counts as empty.
				if(!user_value.matches("") && !pass_value.matches("")){
					
					if(!Utils.isNetworkAvailable(getApplicationContext()))
					{
						Utils.isNetworkcheckback(Registration.this);			
					}
					else{
						// The match check runs only when the network is up, and the confirmed
						// value is what DataSend sends as Password.
						if(user_value.equals(pass_value)){
							new DataSend().execute(pass_value);
						}else{
							Utils.showToast(getBaseContext(), "Password do not match");
						}
						
					}
				}else{
					Utils.showToast(getBaseContext(), "Please Enter All Details.");					
				}
			}
		});
				
	}
	
	
	/**
	 * onPreExecute opens the progress dialog and onPostExecute closes it, both on the main thread.
	 * The SOAP result passes between them as the string returned by doInBackground.
	 */
	class DataSend extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(Registration.this);
			pDialog.setMessage("Please wait while updating password....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			
	
			// Builds the request from the Emp_code, Password and constr properties, using
			// .NET-style SOAP 1.1 and a 60000 ms (60 s) timeout. Any exception, including a reply
			// that cannot be cast to a primitive, leaves results null.
			try {

				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD_NAME = "UpdatePassword";
				String SOAP_ACTION = "http://microsoft.com/webservices/"+ "UpdatePassword";

				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo employeecode = new PropertyInfo();			
				employeecode.setName("Emp_code");
				employeecode.setValue(emp_code);
				employeecode.setType(String.class);
				Request.addProperty(employeecode);
				
				PropertyInfo p1 = new PropertyInfo();
				p1.setName("Password");
				p1.setValue(pass_value);
				p1.setType(String.class);
				Request.addProperty(p1);
			
				Request.addProperty(employeecode);
				
				
				PropertyInfo p2 = new PropertyInfo();
				p2.setName("constr");
				p2.setValue(sh_value);
				p2.setType(String.class);
				Request.addProperty(p2);
								
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
				androidHttpTransport.debug = true;

				androidHttpTransport
						.call(SOAP_ACTION, envelope);
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();

			} catch (Exception e) {
				e.printStackTrace();
				results = null;
			}
			
			
			return results;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);

			// pDialog is already null if onPause ran while the call was in flight, hence the null
			// check.
			if(pDialog != null && pDialog.isShowing()){
				pDialog.dismiss();
			}
				if(results != null){
					JSONObject jobj = null;
					try {
						// If parsing fails, jobj stays null, so getBoolean below throws and the
						// catch shows "Try again."
						jobj = new JSONObject(results);
					} catch (Throwable t) {
					}

					try {
						Boolean boolean1 = jobj.getBoolean("STATUS");
						String message = jobj.getString("MESSAGE");
						if(boolean1){
							// The flag is written before Login_Activity starts, and finish removes
							// this screen from the back stack.
							sharedPrefernces();
							Intent next_intent = new Intent(getBaseContext(), Login_Activity.class);
							startActivity(next_intent);
							finish();
						}
						else{
							Utils.showToast(getBaseContext(), message);
						}

					} catch (Exception e) {
						Utils.showToast(getBaseContext(), "Try again.");
					}
				}
				else {
					Utils.showToast(getBaseContext(), "Try again.");
				}
			}
	}
	
	/**
	 * Records that registration succeeded. commit writes the flag synchronously, so it is stored
	 * before the caller moves on to Login_Activity.
	 */
	public void sharedPrefernces() {
		sh_Pref  = getSharedPreferences("conString", MODE_PRIVATE);
		editor = sh_Pref.edit();
		// REGISTERED SUCCESSFULLY
		editor.putBoolean("register", true);
		editor.commit();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog from outliving the paused screen, and setting it to
		// null makes onPostExecute skip the dismiss.
		if(pDialog != null && pDialog.isShowing()){
			pDialog.dismiss();
			pDialog = null;
		}
	}

}
