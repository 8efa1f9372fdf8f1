/*
 * Verifies a one-time password with a SOAP web service and can ask the service to send a new one.
 * The service address, a connection string, the employee code, the mobile number and the email are
 * read from the "conString" preferences in onCreate. An OTP reaches DataSend either from the
 * verify button or from a local "otp" broadcast whose message fills the input field. The receiver
 * is registered in onResume and removed in onPause, so auto-fill works only while this screen is
 * in front. Both tasks share the progress dialog and the results and response fields. A successful
 * verify saves "otpverified" in the same preferences and moves on to Registration.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belbera.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Otp_Verify extends Activity{

	/**
	 * Endpoint read from the "URL" preference; both tasks post to it.
	 */
	private String URL;
	/**
	 * sh_value holds the "ConnString" preference and is sent as "constr" in every request.
	 */
	String results,sh_value,passvalue,emailvalue;
	String otp_no;
	SharedPreferences sh_Pref;
	SharedPreferences.Editor editor;
	Context context;
	Button verify_btn;
	EditText otp_edt;
	SoapPrimitive response;
	ProgressDialog pDialog;
	ImageView resend;
	String emp_code,url;
	int select,position;
	JSONArray json;

	/**
	 * Receives the OTP through LocalBroadcastManager, so only broadcasts sent within this app
	 * reach it. The action is matched against "otp" without regard to case.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(final Context context, final Intent intent)
		{
			if (intent.getAction().equalsIgnoreCase("otp"))
			{
				final String message = intent.getStringExtra("message");
				otp_edt.setText(message);
				// The message is used as otp_no directly, without the trim applied on the button
				// path.
				otp_no = message;


				// A request is sent only when both the OTP and the stored employee code are
				// non-empty; a null message or a missing "ee_code" preference shows a toast
				// instead.
				if (otp_no == null || otp_no.equals("") || emp_code == null
						|| emp_code.equals("")) {
					Utils.showToast(context,"Please Enter Otp Number.");
				} else {
					if (!Utils.isNetworkAvailable(context)) {
						Utils.showToast(getBaseContext(), "You don't have internet connection.");
					}
					else
					{
						DataSend urloginservice = new DataSend();
						urloginservice.execute(new String[] { otp_no });
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_otp);
		context = this;
		SharedPreferences sh_url = getSharedPreferences("conString", MODE_PRIVATE);
		sh_value = sh_url.getString("ConnString", null);
		URL = sh_url.getString("URL", null);
		emp_code = sh_url.getString("ee_code", null);
		passvalue = sh_url.getString("mob", null);//mobile No
		emailvalue = sh_url.getString("mailid", null);
		otp_edt =(EditText) findViewById(R.id.otp_edt);
		verify_btn =(Button) findViewById(R.id.verify_btn);
		resend =(ImageView) findViewById(R.id.resend);
		verify_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				otp_no = otp_edt.getText().toString().trim();
				// An empty string after trimming means nothing was entered, so no request is made.
				if(otp_no.matches(""))
				{
					Utils.showToast(context,"Please Enter OTP Number.");
				}
				else
				{
					if (!Utils.isNetworkAvailable(getApplicationContext())) {
						// Without a network, the Utils helper is called with this activity instead
						// of starting the task.
						Utils.isNetworkcheckback(Otp_Verify.this);
					} 
					else
					{
						DataSend urloginservice = new DataSend();
						urloginservice.execute(new String[] { otp_no });
					}
				}
			}
		});

		resend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// No network check comes before a resend; if the call fails, results stays null
				// and onPostExecute shows no message.
				DataReSend	urloginservice1 = new DataReSend();
				urloginservice1.execute(new String[] {emp_code,passvalue,emailvalue });

			}
		});
	}

	class DataReSend extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The dialog cannot be cancelled by the user. It closes in onPostExecute or, if the
			// activity pauses first, in onPause.
			pDialog = new ProgressDialog(Otp_Verify.this);
			pDialog.setMessage("Please wait while genrating otp....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... param) {
			// Parameters arrive as employee code, mobile number and email, in the order the resend
			// click passes them.
			String strUserName = param[0];
			String strPwd =  param[1];
			String mailid =  param[2];
			String METHOD_NAME = "SendOTPBySmsEmail_PReg";
			String SOAP_ACTION = "http://microsoft.com/webservices/"
					+ "SendOTPBySmsEmail_PReg";
			results = null;

			try {
				SoapObject request = new SoapObject("http://microsoft.com/webservices/",METHOD_NAME);

				PropertyInfo prop1 = new PropertyInfo();
				prop1.setName("Employee_code");
				prop1.setValue(strUserName);
				prop1.setType(String.class);
				request.addProperty(prop1);

				PropertyInfo DEVIMEI = new PropertyInfo();
				DEVIMEI.setName("IMEI_NO");
				DEVIMEI.setValue(Utils.GetDeviceIMEI(context));
				DEVIMEI.setType(String.class);
				request.addProperty(DEVIMEI);

				//Mobile_No
				PropertyInfo prop4 = new PropertyInfo();
				prop4.setName("Mobile_No");
				prop4.setValue(strPwd);
				prop4.setType(String.class);
				request.addProperty(prop4);

				//Email_id
				PropertyInfo prop5 = new PropertyInfo();
				prop5.setName("Email_id");
				prop5.setValue(mailid);
				prop5.setType(String.class);
				request.addProperty(prop5);

				request.addProperty(prop1);

				PropertyInfo custId = new PropertyInfo();
				custId.setName("constr");
				custId.setValue(sh_value);
				custId.setType(String.class);
				request.addProperty(custId);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 encode the request the way .NET ASMX services
				// expect.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);
				// 60000 is the connection timeout in milliseconds, which is one minute.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The service is expected to return a single primitive whose text is a JSON
				// object. Any other response type fails this cast and is caught below, which
				// leaves results null.
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return results;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// pDialog may already be null if onPause ran while the request was running.
			if (pDialog != null && pDialog.isShowing()) 
			{
				pDialog.dismiss();
			}

			if (result != null) 
			{
				JSONObject json_data = null;
				try
				{
					// If the text is not valid JSON, json_data stays null, so getBoolean in the
					// next block throws and "Try again." is shown.
					json_data = new JSONObject(result);
				}
				catch (Throwable t) {}

				try
				{
					Boolean success_value = json_data.getBoolean("STATUS");
					String toast_messgae = json_data.getString("MESSAGE");

					// Both outcomes show the server's MESSAGE text as a toast.
					if (success_value) 
					{
						Utils.showToast(getBaseContext(),toast_messgae);
					}
					else
					{
						Utils.showToast(getBaseContext(),toast_messgae);
					}
				} 
				catch (Exception e)
				{
					Utils.showToast(getBaseContext(),"Try again.");
				}
			} 
		}
	}


	class DataSend extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(Otp_Verify.this);
			pDialog.setMessage("Please wait while verifying otp....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... param) 
		{
			String METHOD_NAME = "VerifyOTP";
			String SOAP_ACTION = "http://microsoft.com/webservices/"+ "VerifyOTP";
			results = null;
			try 
			{
				SoapObject request = new SoapObject("http://microsoft.com/webservices/",METHOD_NAME);

				PropertyInfo prop = new PropertyInfo();
				prop.setName("OTP");
				// The OTP is read from the otp_no field, which is set just before execute, and not
				// from the task parameter.
				prop.setValue(otp_no);
				prop.setType(String.class);
				request.addProperty(prop);

				PropertyInfo emp_code_val = new PropertyInfo();
				emp_code_val.setName("Code");
				emp_code_val.setValue(emp_code);
				emp_code_val.setType(String.class);
				request.addProperty(emp_code_val);

				PropertyInfo DEVIMEI = new PropertyInfo();
				DEVIMEI.setName("IMEI_NO");
				DEVIMEI.setValue(Utils.GetDeviceIMEI(context));
				DEVIMEI.setType(String.class);
				request.addProperty(DEVIMEI);

				PropertyInfo custId = new PropertyInfo();
				custId.setName("constr");
				custId.setValue(sh_value);
				custId.setType(String.class);
				request.addProperty(custId);


				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return results;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) 
			{
				pDialog.dismiss();
			}

			if (result != null)
			{
				JSONObject json_data = null;
				try
				{
					json_data = new JSONObject(result);
				}
				catch (Throwable t) {}
				try
				{
					Boolean success_value = json_data.getBoolean("STATUS");
					String toast_messgae = json_data.getString("MESSAGE");
					// On success the flag is saved first, then Registration starts and this
					// activity finishes, so it is not left on the back stack.
					if (success_value)
					{
						sharedPrefernces();
						Intent in = new Intent(getBaseContext(),Registration.class);
						startActivity(in);
						finish();
					}
					else 
					{
						Utils.showToast(getBaseContext(),toast_messgae);
					} 
				} 
				catch (Exception e) 
				{
					Utils.showToast(getBaseContext(),"Try again.");
				}
			}
		}
	}

	public void sharedPrefernces()
	{
		sh_Pref = getSharedPreferences("conString", MODE_PRIVATE);
		editor = sh_Pref.edit();
		editor.putBoolean("otpverified", true);
		// commit writes synchronously, so the flag is stored before Registration starts.
		editor.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The dialog is closed when the screen pauses. Setting it to null makes a still-running
		// task's onPostExecute skip the dismiss.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
			pDialog = null;
		}

		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	@Override
	public void onResume() 
	{
		// This registration is paired with the unregister in onPause, so each resume adds exactly
		// one registration.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter("otp"));
		super.onResume();
	}
}
