/*
 * Lets a user set a new password through a SOAP "SetPassword" call and, once the change is
 * confirmed, signs them out to the login screen. onCreate reads the user id and type from the
 * launching intent, and the service URL and connection string from the "conString" preferences.
 * The submit listener validates the inputs and starts SetPassword, which sends the request off the
 * UI thread. onPostExecute then parses the reply as JSON with STATUS and MESSAGE keys. Cancel, the
 * logo and the back key all go to Login_Activity and finish this screen.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbera.Service.LocationUpdatesService;
import com.belbera.Utils.Utils;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CreateNewPassword extends Activity{
	private ProgressDialog pDialog;
	/**
	 * Shared with SetPassword: results is written on the background thread, and message is read
	 * again later inside the alert's OK handler.
	 */
	private String results, status, message;
	private SoapPrimitive response;
	private String mob;
	private String old;
	private String newp;
	private String emp_id;
	private String confirm;
	private EditText old_pas;
	private EditText new_pas;
	private EditText confirm_pas;
	private EditText mobile;
	private EditText email;
	private Button submit, cancel;
	/**
	 * URL is the SOAP endpoint and con_value the string sent as "constr"; both are null if the
	 * "conString" preferences were never filled.
	 */
	private String URL, con_value;
	private SharedPreferences sh, login, sh_pref;
	private String user;
	private String mail;
	private String type;
	View rootView;

	public static Change_Password newInstance(int sectionNumber) {
		Change_Password fragment = new Change_Password();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_new_password);
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		login = getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
		sh_pref = getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = sh_pref.getString("ConnString", null);
		URL = sh_pref.getString("URL", null);
		// getExtras() must be non-null, so this screen has to be started with the "Userid" and
		// "User_Type" extras.
		emp_id=getIntent().getExtras().getString("Userid");
		type=getIntent().getExtras().getString("User_Type");

		email = (EditText) findViewById(R.id.email_edit);
		mobile = (EditText) findViewById(R.id.mob_edit);
		old_pas = (EditText) findViewById(R.id.old_edit);
		new_pas = (EditText) findViewById(R.id.new_edit);
		confirm_pas = (EditText) findViewById(R.id.confirm_edit);
		submit = (Button) findViewById(R.id.submit_pass);
		
		cancel = (Button) findViewById(R.id.clientcancle);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(CreateNewPassword.this, Login_Activity.class);
				startActivity(i);
				finish();
			}
		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				user=emp_id;
				mail = email.getText().toString();
				mob = mobile.getText().toString();
				old = old_pas.getText().toString();
				newp = new_pas.getText().toString();
				confirm = confirm_pas.getText().toString();
				// The email and mobile inputs are overwritten with fixed non-empty text, so only
				// the user id and the three password fields can fail the empty check, and the
				// request sends empty strings for both.
				mail="not needed";
				mob="not needed";
				if (user.matches("") || mail.matches("")
						|| mob.matches("") || old.matches("")
						|| newp.matches("") || confirm.matches("")) {
					Utils.showToast(CreateNewPassword.this,
							"All Fields Are Required.");
				} else if (old.equals(newp)){
					Utils.showToast(CreateNewPassword.this,"Old and new password cannot be same.");
				} else if (newp.equals(confirm)) {
					if (!Utils.isNetworkAvailable(CreateNewPassword.this)) {
						Utils.showToast(CreateNewPassword.this,
								"You don't have internet connection.");
					} else {
						// The task reads user, type, old and newp from the fields assigned above,
						// so they must be set before execute().
						new SetPassword().execute();
					}
				} else {
					Utils.showToast(CreateNewPassword.this, "Password not match");
				}
			}
		});
	}
	
	public void getactionbardisplay() {
		View v = findViewById(R.id.log_view_item);
		TextView title_text = (TextView) v.findViewById(R.id.textView1);
		title_text.setText("Create New Password");
		title_text.setGravity(4);
		title_text.setGravity(Gravity.CENTER);

		ImageView logo = (ImageView) v.findViewById(R.id.imageView1);
		logo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CreateNewPassword.this,
						Login_Activity.class);
				startActivity(i);
				finish();
			}
		});

		ImageView edit_text = (ImageView) v.findViewById(R.id.imageView11);
		edit_text.setVisibility(View.INVISIBLE);
		edit_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NavigationDrawerFragment.mDrawerLayout
						.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
					NavigationDrawerFragment.mDrawerLayout
							.closeDrawer(Gravity.END | Gravity.RIGHT);
				} else {
					NavigationDrawerFragment.mDrawerLayout
							.openDrawer(Gravity.START | Gravity.LEFT);
				}
			}
		});
	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes the activity by default; the login screen is started
		// anyway, so back leads to Login_Activity.
		super.onBackPressed();
		Intent intent = new Intent(CreateNewPassword.this,Login_Activity.class);
		startActivity(intent);
		finish();
	}

	class SetPassword extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user cannot leave or resubmit until
			// onPostExecute dismisses it.
			pDialog = new ProgressDialog(CreateNewPassword.this);
			pDialog.setMessage("Please wait while password is upgrading....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				final String NAMESPACE = "http://microsoft.com/webservices/";
				final String METHOD_NAME = "SetPassword";
				final String SOAP_ACTION = "http://microsoft.com/webservices/SetPassword";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo Info = new PropertyInfo();
				Info.setName("UserType");
				Info.setValue(type);
				Info.setType(String.class);
				request.addProperty(Info);

				Info = new PropertyInfo();
				Info.setName("strUserName");
				Info.setValue(user);
				Info.setType(String.class);
				request.addProperty(Info);

				Info = new PropertyInfo();
				Info.setName("OldPassword");
				Info.setValue(old);
				Info.setType(String.class);
				request.addProperty(Info);

				Info = new PropertyInfo();
				Info.setName("NewPassword");
				Info.setValue(newp);
				Info.setType(String.class);
				request.addProperty(Info);

				Info = new PropertyInfo();
				Info.setName("strEmail");
				Info.setValue("");
				Info.setType(String.class);
				request.addProperty(Info);

				Info = new PropertyInfo();
				Info.setName("strMobileNo");
				Info.setValue("");
				Info.setType(String.class);
				request.addProperty(Info);

				Info = new PropertyInfo();
				Info.setName("constr");
				Info.setValue(con_value);
				Info.setType(String.class);
				request.addProperty(Info);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				if (Utils.DEBUG) {
					// the request holds passwords and the connection string, so only its name is logged
					System.out.println("ENVELOPE...." + request.getName());
				}

				// Create HTTP call object
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);

				// The timeout passed to the constructor above is 60000 ms. debug makes ksoap2 keep
				// the raw request and response dumps.
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);

				// Get the response
				response = (SoapPrimitive) envelope.getResponse();
				// The reply must be a single primitive. A fault or a complex response throws here
				// or at the cast, and the catch turns it into a null result.
				results = response.toString();
				if (Utils.DEBUG) {
					System.out.println("RESULTS... " + results);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				results = null;
			}

			return results;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(pDialog.isShowing() && pDialog != null){
				pDialog.dismiss();
			}

			JSONObject json;
			try {
				// A null or non-JSON reply throws here and leaves json null. The json.getString
				// call below then throws, and the outer catch shows "Network Error.".
				json = new JSONObject(result);
				if(Utils.DEBUG){
					Log.d("My App", json.toString());
				}

			} catch (Throwable t) {
				json = null;
			}

			try {
				// Both keys are required: a missing STATUS or MESSAGE throws and is also reported
				// as "Network Error.".
				status = json.getString("STATUS");
				message = json.getString("MESSAGE");
				// Only a STATUS of "true", in any case, shows the alert. Any other value shows
				// "Try Again." and changes no stored data.
				if (status.equalsIgnoreCase("true")) {
					AlertDialog.Builder alert = new AlertDialog.Builder(CreateNewPassword.this);
					alert.setTitle("Alert");
					if(message.equalsIgnoreCase("Password Successfully Changed")){
						alert.setMessage("New password has been successfully created. ");
					} else {
						alert.setMessage(message);
					}
					alert.setCancelable(false);
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									// Sign-out happens only for the exact success text, ignoring
									// case. For other messages, OK just closes the alert and the
									// user stays here.
									if(message.equalsIgnoreCase("Password Successfully Changed")){
										// The saved password is cleared in two preference files
										// and "latlong", "addres" and "ll" are emptied. commit()
										// writes synchronously, so this is done before the login
										// screen opens.
										login.edit()
										.putString("Password", null)
										.commit();
										sh_pref.edit().putString("pwd", null)
										.commit();
										getSharedPreferences("latlong", Context.MODE_PRIVATE)
										.edit().clear().commit();
										getSharedPreferences("addres", Context.MODE_PRIVATE)
										.edit().clear().commit();
										getSharedPreferences("ll",Context.MODE_PRIVATE)
										.edit().clear().commit();
										// The service is reached through a PendingIntent with
										// request code 0 and FLAG_UPDATE_CURRENT, carrying the
										// started_from_notification flag. A failed send() is
										// ignored, so navigation to login still happens.
										Intent inte = new Intent(CreateNewPassword.this,
												LocationUpdatesService.class);
										inte.putExtra("com.belbera.ontime.started_from_notification",
												true);
										android.app.PendingIntent pi = android.app.PendingIntent
												.getService(CreateNewPassword.this, 0, inte,
														android.app.PendingIntent.FLAG_UPDATE_CURRENT);
										try {
											pi.send();
										} catch (Exception e) {
										}
										Intent intent = new Intent(
												CreateNewPassword.this, Login_Activity.class);
										startActivity(intent);
										finish();
									}
								}
							});
					alert.show();
				} else {
					Utils.showToast(CreateNewPassword.this, "Try Again.");
				}
			} catch (Exception e) {
				Utils.showToast(CreateNewPassword.this, "Network Error.");
			}
		}
	}
}
