/*
 * Runs a forgot-password screen that collects a username, email and mobile number, checks them,
 * then sends a SOAP ForgetPassword request off the UI thread and shows the JSON reply. The
 * connection string and service URL come from the "conString" preferences and the user type from
 * the launching intent, and all of them must be loaded in onCreate before the task runs. The click
 * handler fills the shared user, mail and mob fields, and the background task reads them when it
 * builds the request. Cancel, back, the header image and the success dialog's OK each return to
 * Login_Activity and finish this screen.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbera.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Forgot extends Activity {

	Button submit, cancel;
	/**
	 * Connection string from the "conString" preferences, sent to the service as the "constr"
	 * property.
	 */
	String con_value;
	SharedPreferences login, constr;
	EditText username, email, mobile;
	String user, mail, mob, empId, User_Type, appType;
	ProgressDialog pDialog;
	SoapPrimitive response;
	String results;
	/**
	 * Service endpoint handed to HttpTransportSE; it is null when the "URL" preference is missing.
	 */
	private String URL;
	JSONArray json;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot); 
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		constr = getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		login = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		empId = login.getString("UserId", null);
		appType = login.getString("LoginType", null);
		
		submit = (Button) findViewById(R.id.sub_forgot);
		username = (EditText) findViewById(R.id.edit);
		email = (EditText) findViewById(R.id.email_edit);
		mobile = (EditText) findViewById(R.id.phone_edit);
		cancel = (Button) findViewById(R.id.clientcancle);
		
		// The caller must supply a "User Type" extra, since getExtras returns null for an intent
		// with no extras at all.
		Bundle extras = getIntent().getExtras(); 
		User_Type = extras.getString("User Type");
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Forgot.this, Login_Activity.class);
				startActivity(i);
				finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				user = username.getText().toString();
				mail = email.getText().toString();
				mob = mobile.getText().toString();
							
				// matches("") is true only for an empty string, so a field holding only spaces
				// passes this check.
				if(user.matches("") || mail.matches("") || mob.matches("")){
					Utils.showToast(getBaseContext(), "All Feilds Are Required.");
				}
				else{
					// Only the length is checked, 8 to 28 inclusive: "12345678" (8 chars) is sent,
					// while "1234567" (7 chars) gets the invalid-number toast.
					if(mob.length()>=8 && mob.length()<=28)
					{
						if (!Utils.isNetworkAvailable(getApplicationContext())) {
							Utils.isNetworkAvailable(Forgot.this);
						} else {
							new Forgot_Password().execute();
						}
					}
					else
					{
						Utils.showToast(getBaseContext(), "Please Enter valid mobile number.");
					}
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		
		// After the default back handling, Login_Activity is started explicitly so back always
		// lands on the login screen.
		super.onBackPressed();
		Intent in = new Intent(this, Login_Activity.class);
		startActivity(in);
		finish();
	}
	
	/**
	 * Sets up the custom header: the title text, a home image that returns to login, and a drawer
	 * toggle that stays hidden. onCreate calls it inside a try, so a failure here does not stop
	 * the screen from loading.
	 */
	public void getactionbardisplay() {

		View ab = findViewById(R.id.log_view_item); 
		TextView ttv = (TextView) ab.findViewById(R.id.textView1);
		ttv.setText("Forgot Password");
		ttv.setGravity(4);
		ttv.setGravity(Gravity.CENTER);
		
		ImageView iv = (ImageView) ab.findViewById(R.id.imageView1);
		iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				Intent intent = new Intent(Forgot.this,Login_Activity.class);
				startActivity(intent);
				finish();
			}
		});
		
		// Drawer toggle is hidden on this screen
		ImageView sd = (ImageView) ab.findViewById(R.id.imageView11);
		sd.setVisibility(View.INVISIBLE);
		sd.setOnClickListener(new View.OnClickListener() {
			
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
	 * Shows a blocking progress dialog on the UI thread, makes the SOAP call in doInBackground,
	 * then parses and shows the reply in onPostExecute.
	 */
	class Forgot_Password extends AsyncTask<String, String, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Forgot.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();		
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			try{			
				// The service reads these properties by name, so UserType, strUserName, strEmail,
				// strMobileNo and constr must match its parameter names exactly.
				SoapObject mSoapObject = new SoapObject("http://microsoft.com/webservices/", "ForgetPassword");
				
				PropertyInfo u_type = new PropertyInfo();
				u_type.setName("UserType");
				u_type.setValue(User_Type);
				u_type.setType(String.class);
				mSoapObject.addProperty(u_type);

				PropertyInfo user_name = new PropertyInfo();
				user_name.setName("strUserName");
				user_name.setValue(user);
				user_name.setType(String.class);
				mSoapObject.addProperty(user_name);
			
				PropertyInfo email_info = new PropertyInfo();
				email_info.setName("strEmail");
				email_info.setValue(mail);
				email_info.setType(String.class);
				mSoapObject.addProperty(email_info);
			
				PropertyInfo mobile_no = new PropertyInfo();
				mobile_no.setName("strMobileNo");
				mobile_no.setValue(mob);
				mobile_no.setType(String.class);
				mSoapObject.addProperty(mobile_no);	
			
				PropertyInfo connectio = new PropertyInfo();
				connectio.setName("constr");
				connectio.setValue(con_value);
				connectio.setType(String.class);
				mSoapObject.addProperty(connectio);
			
				// Uses a SOAP 1.1 envelope, and dotNet mode sets up the .NET-style encoding the
				// service expects.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(mSoapObject);
			
				if (Utils.DEBUG)
					System.out.println("ENVELOPE...." + mSoapObject);
			
				// The timeout is 60000 ms, so a stalled call fails after one minute and falls into
				// the catch below.
				HttpTransportSE httpTransport = new HttpTransportSE(URL, 60000);
				httpTransport.debug = true;
			
				httpTransport.call("http://microsoft.com/webservices/ForgetPassword", envelope);
			
				// The reply must be a primitive string holding JSON. A timeout, a fault or a
				// failed cast all set results to null.
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();

				if (Utils.DEBUG)
					System.out.println("RESULTS... " + results); 
			}
			catch(Exception e){
				e.printStackTrace();
				results = null;
			}
			return results;
		}
		
		@Override
		protected void onPostExecute(String resultentity) {
			
			super.onPostExecute(resultentity);
			
			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}
			try{
				// A null or non-JSON result, or a reply missing STATUS or MESSAGE, throws here and
				// is reported as "Network Error."
				JSONObject jsonres = new JSONObject(resultentity);
								
				if (Utils.DEBUG )
					Log.d("My App", jsonres.toString());				
				String status = jsonres.getString("STATUS");
				String message = jsonres.getString("MESSAGE");
		
				// The comparison ignores case, so "True" and "TRUE" also count as success.
				if (status.equalsIgnoreCase("true")) {
					Utils.showToast(getBaseContext(), message);
					Toast.makeText(getBaseContext(),  message, Toast.LENGTH_SHORT).show();
					AlertDialog.Builder builder = new AlertDialog.Builder(Forgot.this);
					builder.setTitle("Alert");
					builder.setMessage(message);
					// The dialog cannot be dismissed, so OK is the only way out and it leads back
					// to the login screen.
					builder.setCancelable(false);
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Forgot.this, Login_Activity.class);
							startActivity(intent);
							finish();
						}
					});
					builder.show();
				
				}
				else {
					Utils.showToast(getBaseContext(), "Try Again.");
				}
			}
			catch(Exception e){
				Utils.showToast(getBaseContext(), "Network Error.");
			}
		}	
	}
}
