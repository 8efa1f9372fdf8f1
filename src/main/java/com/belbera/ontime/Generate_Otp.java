/*
 * Collects an employee code plus a mobile number or email address, sends them with the device IMEI
 * and a stored connection string to a SOAP service that issues a one-time password, and routes the
 * user based on the JSON reply. onCreate reads the service URL, connection string and cloud name
 * from the "conString" preferences. On Android M and later it then asks for one of two permission
 * sets, chosen by the cloud name. The submit button checks the input and starts DataSend, whose
 * progress dialog it shares with onPause through the pDialog field. On success, sharedPrefernces
 * records the registration flags before the next activity starts.
 */
package com.belbera.ontime;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.belbera.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Generate_Otp extends Activity {
	Button submit_btn;
	EditText edt_code,edt_mobile,edt_email;
	/**
	 * loginname is set only from the Login_Name field of a successful reply and stays null until
	 * then.
	 */
	String url, loginname;
	/**
	 * pass_value holds the mobile number; a blank mobile number or email is replaced by "0" before
	 * sending.
	 */
	String user_value, pass_value, email_value;
	SoapPrimitive response;
	String results;
	/**
	 * URL is the SOAP endpoint, sh_value is sent as the constr parameter, and strCloudName selects
	 * which permission set is requested.
	 */
	private String URL, sh_value,strCloudName;
	ProgressDialog pDialog;
	/**
	 * The two request codes let onRequestPermissionsResult tell the full permission set (124) from
	 * the smaller set (125).
	 */
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS_HEALTH = 125;
	SharedPreferences sh_Pref;
	int  select,position;
	SharedPreferences.Editor editor;
	Context context;
	JSONArray json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generate_otp);
		context = this;
		// URL and sh_value default to null, while cloud_name defaults to "", so the
		// equalsIgnoreCase call below never runs on null.
		SharedPreferences sh = getSharedPreferences("conString", Context.MODE_PRIVATE);
		sh_value = sh.getString("ConnString", null);
		URL = sh.getString("URL", null);
		strCloudName = sh.getString("cloud_name", "");
		// Runtime permissions exist only from M on, so nothing is requested on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// Marshmallow+
			if (strCloudName.equalsIgnoreCase("lsolution")) {
				checkForPermission_health();
			} else {
				checkForPermission();
			}

		}

		edt_code =  (EditText)findViewById(R.id.username_edt);
		edt_mobile =  (EditText)findViewById(R.id.mobile_edt);
		edt_email =  (EditText)findViewById(R.id.email_edt);
		submit_btn=(Button)findViewById(R.id.submit_btn);

		submit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The values are trimmed, so input made only of spaces counts as empty.
				user_value = edt_code.getText().toString().trim();
				pass_value = edt_mobile.getText().toString().trim();
				email_value = edt_email.getText().toString().trim();

				// matches("") is true only for the empty string. The employee code is required,
				// plus at least one of mobile or email.
				if (user_value.matches("")) {
					Utils.showToast(getBaseContext(),
							"Please enter employee code.");
				} else if (pass_value.matches("") && email_value.matches("")) {
					Utils.showToast(getBaseContext(),
							"Please enter mobile number or email address.");
				}else {
					// With no network, Utils.isNetworkcheckback handles the user and no request is
					// sent.
					if (!Utils.isNetworkAvailable(getApplicationContext())) {
					Utils.isNetworkcheckback(Generate_Otp.this);
					} else {
						if (email_value.equalsIgnoreCase("")){
							email_value = "0";
						}else if (pass_value.equalsIgnoreCase("")){
							pass_value = "0";
						}
						DataSend datasend_class = new DataSend();
						// doInBackground reads only the first argument; the mobile number and
						// email come from the fields.
						datasend_class.execute(user_value,pass_value);
					}
				}
			}
		});

	}

	/**
	 * Writes to the same "conString" file that onCreate reads. The generateotp key is written
	 * twice, so the parameter value is what remains. ee_code and loginid both get the employee
	 * code, and login_name is null if the reply had no Login_Name. commit writes synchronously
	 * before the caller starts the next activity.
	 */
	public void sharedPrefernces(Boolean generateotp, Boolean otpverified,
								 Boolean Register) {
		sh_Pref = Generate_Otp.this.getSharedPreferences("conString", Context.MODE_PRIVATE);
		editor = sh_Pref.edit();
		editor.putBoolean("generateotp", true);
		editor.putString("ee_code", user_value);
		editor.putBoolean("generateotp", generateotp);
		editor.putBoolean("otpverified", otpverified);
		editor.putBoolean("register", Register);
		editor.putString("loginid", user_value);
		editor.putString("login_name", loginname);
		editor.putString("mob", pass_value);
		editor.putString("mailid", email_value);
		editor.commit();
	}



	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the dialog while the activity is leaving the foreground and clears the field,
		// so onPostExecute's null check skips it.
		if ((this.pDialog != null) && this.pDialog.isShowing()) {
			this.pDialog.dismiss();
			this.pDialog = null;
		}
	}

	/**
	 * Requests five permissions under code 125, using the same rationale-dialog flow as
	 * checkForPermission.
	 */
	private void checkForPermission_health() {

		// permissionsList gets every permission that is not granted. listPermissionsNeeded gets a
		// readable label only when addPermission returned false.
		List<String> listPermissionsNeeded = new ArrayList<String>();
		final List<String> permissionsList = new ArrayList<String>();
		if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION)) {
			listPermissionsNeeded.add("GPS");
		}
		if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			listPermissionsNeeded.add("Access Location");
		}
		if (!addPermission(permissionsList, Manifest.permission.CAMERA)) {
			listPermissionsNeeded.add("Camera");
		}
		if (!addPermission(permissionsList, Manifest.permission.WRITE_CALENDAR)) {
			listPermissionsNeeded.add("Write Calender");
		}
		if (!addPermission(permissionsList, Manifest.permission.READ_CALENDAR)) {
			listPermissionsNeeded.add("Read Calender");
		}

		// With nothing missing, the method returns without showing anything.
		if (permissionsList.size() > 0) {
			// At least one label leads to an explanation dialog whose labels are joined with
			// commas, e.g. "You need to grant access to GPS, Camera". OK requests every missing
			// permission; Cancel closes the activity.
			if (listPermissionsNeeded.size() > 0) {
				// Need Rationale
				String message = "You need to grant access to " + listPermissionsNeeded.get(0);
				for (int i = 1; i < listPermissionsNeeded.size(); i++)
					message = message + ", " + listPermissionsNeeded.get(i);
				showMessageOKCancel(message,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS_HEALTH);
								}
							}
						},new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								finish();
							}
						});
				return;
			}
			// Reached when every missing permission had its rationale flag set; these are
			// requested directly, with no dialog.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				requestPermissions(permissionsList
						.toArray(new String[permissionsList.size()]),REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS_HEALTH);
			}
			return;
		}
	}

	/**
	 * Requests the nine-permission set under code 124. The flow is the same as
	 * checkForPermission_health.
	 */
	private void checkForPermission() {
		List<String> listPermissionsNeeded = new ArrayList<String>();
		final List<String> permissionsList = new ArrayList<String>();
		if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION)) {
			listPermissionsNeeded.add("GPS");
		}
		if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			listPermissionsNeeded.add("Write External Storage");
		}
		if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			listPermissionsNeeded.add("Access Location");
		}
		if (!addPermission(permissionsList, Manifest.permission.CAMERA)) {
			listPermissionsNeeded.add("Camera");
		}
		if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			listPermissionsNeeded.add("Read External Storage");
		}
		if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
			listPermissionsNeeded.add("Read Phone State");
		}
		if (!addPermission(permissionsList, Manifest.permission.WRITE_CALENDAR)) {
			listPermissionsNeeded.add("Write Calender");
		}
		if (!addPermission(permissionsList, Manifest.permission.READ_CALENDAR)) {
			listPermissionsNeeded.add("Read Calender");
		}
		if (!addPermission(permissionsList, Manifest.permission.GET_TASKS)) {
			listPermissionsNeeded.add("Read Task");
		}

		if (permissionsList.size() > 0) {
			if (listPermissionsNeeded.size() > 0) {
				// Need Rationale
				String message = "You need to grant access to " + listPermissionsNeeded.get(0);
				for (int i = 1; i < listPermissionsNeeded.size(); i++)
					message = message + ", " + listPermissionsNeeded.get(i);
				showMessageOKCancel(message,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									requestPermissions(permissionsList.toArray(
											new String[permissionsList.size()]),
											REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
								}
							}
						},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								finish();
							}
						});
				return;
			}
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				requestPermissions(permissionsList
						.toArray(new String[permissionsList.size()]),
						REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
			}
			return;
		}
	}

	/**
	 * Before M it adds nothing and returns true. On M and later, a granted permission returns
	 * true. An ungranted one is added to the list and returns false when
	 * shouldShowRequestPermissionRationale is false, which the platform reports before the first
	 * request and after the user chose not to be asked again.
	 */
	private boolean addPermission(List<String> permissionsList, String permission) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(permission);
				// Check for Rationale Option
				if (!shouldShowRequestPermissionRationale(permission))
					return false;
			}
		}
		return true;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Each set is first seeded as GRANTED, so permissions left out of this request (already
		// granted) still pass; the real results then overwrite their entries. If the request was
		// interrupted and the arrays are empty, everything passes. Any single denial shows a toast
		// and closes the activity.
		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
				Map<String, Integer> perms = new HashMap<String, Integer>();
				// Initial
				perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.GET_TASKS, PackageManager.PERMISSION_GRANTED);
				// Fill with results
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				// Check that every permission was granted
				if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.GET_TASKS) == PackageManager.PERMISSION_GRANTED) {
				} else {
					Utils.showToast(getBaseContext(), "Some Permission is Denied");
					// Permission Denied
					finish();
				}

				break;
			// This case has no break, so code 125 also reaches the super call; code 124 does not.
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS_HEALTH:
				Map<String, Integer> perms1 = new HashMap<String, Integer>();
				// Initial
				perms1.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
				perms1.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
				perms1.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
				perms1.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
				perms1.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
				// Fill with results
				for (int i = 0; i < permissions.length; i++)
					perms1.put(permissions[i], grantResults[i]);
				// Check that every permission was granted
				if (perms1.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& perms1.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& perms1.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
						&& perms1.get(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
						&& perms1.get(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED){

				} else {
					Utils.showToast(getBaseContext(), "Some Permission is Denied");
					// Permission Denied
					finish();
				}

				// Falls through to the default handling
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/**
	 * Because the dialog is not cancelable, back or an outside tap cannot dismiss it; the user
	 * must choose OK or Cancel.
	 */
	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener onCancelListener) {
		new AlertDialog.Builder(Generate_Otp.this).setMessage(message).setCancelable(false).setPositiveButton("OK", okListener).setNegativeButton("Cancel", onCancelListener).create().show();
	}

	/**
	 * Sends the OTP request off the main thread. The result is the raw reply string, or null on
	 * any failure.
	 */
	class DataSend extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is stored in the activity field so onPause can dismiss it while the
			// request is still running.
			pDialog = new ProgressDialog(Generate_Otp.this);
			pDialog.setMessage("Please wait while generating otp....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... arg) {
			String user = arg[0];


			try {
				// The SOAP action is the namespace followed by the method name.
				String method_name = "SendOTPBySmsEmail_PReg";
				String SOAP_ACTION = "http://microsoft.com/webservices/"
						+ method_name;
				SoapObject request = new SoapObject(
						"http://microsoft.com/webservices/",
						method_name);
				PropertyInfo propertyInfo = new PropertyInfo();
				propertyInfo.setName("Employee_code");
				propertyInfo.setValue(user);
				propertyInfo.setType(String.class);
				request.addProperty(propertyInfo);

				PropertyInfo propertyInfo11 = new PropertyInfo();
				propertyInfo11.setName("IMEI_NO");
				// The device IMEI comes from Utils.GetDeviceIMEI using the activity context.
				propertyInfo11.setValue(Utils.GetDeviceIMEI(context));
				propertyInfo11.setType(String.class);
				request.addProperty(propertyInfo11);

				PropertyInfo propertyInfo_mobile_no = new PropertyInfo();
				propertyInfo_mobile_no.setName("Mobile_No");
				// Mobile_No and Email_id may carry "0" when the user left that field blank.
				propertyInfo_mobile_no.setValue(pass_value);
				propertyInfo_mobile_no.setType(String.class);
				request.addProperty(propertyInfo_mobile_no);

				PropertyInfo propertyInfo_mailid = new PropertyInfo();
				propertyInfo_mailid.setName("Email_id");
				propertyInfo_mailid.setValue(email_value);
				propertyInfo_mailid.setType(String.class);
				request.addProperty(propertyInfo_mailid);
				request.addProperty(propertyInfo);

				PropertyInfo propertyInfo13 = new PropertyInfo();
				// constr carries the connection string read from preferences in onCreate.
				propertyInfo13.setName("constr");
				propertyInfo13.setValue(sh_value);
				propertyInfo13.setType(String.class);
				request.addProperty(propertyInfo13);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// dotNet makes ksoap2 serialize parameters in the form ASP.NET web services
				// expect.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				// Posts to the URL read from preferences, with a 60000 ms timeout.
				HttpTransportSE httpCall = new HttpTransportSE(URL, 60000);
				envelope.setOutputSoapObject(request);
				// debug makes ksoap2 keep dumps of the request and response.
				httpCall.debug = true;

				httpCall.call(SOAP_ACTION, envelope);
				// A network error, a SOAP fault or a reply that is not a primitive
				// (ClassCastException) all land in the catch, which returns null.
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
				results = null;
			}
			return results;
		}

		@Override
		protected void onPostExecute(String results2) {
			super.onPostExecute(results2);
			// pDialog may already be null if onPause ran during the request.
			if ((pDialog != null) && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			if (results2 != null) {
				JSONObject jObj=null;
				try {


					try {
						// If parsing fails, jObj stays null and the getBoolean call below throws.
						// A missing STATUS throws as well. Both reach the outer catch, which shows
						// "Try again."
						jObj = new JSONObject(results2);
				} catch (Exception e) {
				}

				Boolean status = jObj.getBoolean("STATUS");

					try {
						// Login_Name is optional; if it is absent, loginname keeps its previous
						// value.
						loginname = jObj.getString("Login_Name");
					} catch (Exception e) {
						e.printStackTrace();
					}

				String msg = "";
				try {
					// MESSAGE is optional and defaults to "".
					msg = jObj.getString("MESSAGE");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// On success, the exact text "You have already registered." (case ignored) stores
				// all three flags as true and opens Login_Activity. Any other message stores only
				// generateotp and opens Otp_Verify. finish removes this screen from the task.
				if (status == true) {
					if (msg.equalsIgnoreCase("You have already registered.")) {
						Utils.showToast(getBaseContext(),"You have already registered.");
						sharedPrefernces(true, true, true);
						Intent otp = new Intent(getBaseContext(), Login_Activity.class);
						startActivity(otp);
						finish();
					} else {
						sharedPrefernces(true, false, false);
						Intent otp = new Intent(getBaseContext(), Otp_Verify.class);
						startActivity(otp);
						finish();
					}
				} else {
					// On failure, the server's message is shown, which may be empty.
					Utils.showToast(getBaseContext(), msg);
				}
				} catch (Exception e) {
					Utils.showToast(getBaseContext(), "Try again.");
				}
			} else {
				// A null result from doInBackground means the call failed.
				Utils.showToast(getBaseContext(), "Try again.");
			}
		}
	}

}
