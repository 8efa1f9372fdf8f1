/*
 * Lets the user change the account the app works against and replaces the stored connection
 * settings with those the server returns. The Test button takes the typed user id and starts
 * DataSend, which makes a ksoap2 SOAP call off the main thread and hands the reply string to
 * onPostExecute on the UI thread. A JSON reply is split into fields, several preference files are
 * wiped, and the new values are written to the "Settings" and "conString" files. The activity then
 * opens Login_Activity. Fields such as user_value, conStr and url carry data between the click
 * handler, the task and the preference writers, so they must be set before the writers run.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.belbera.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Setting_chage extends Activity{
	private String URL;
  String results,user_value,pass_value;
  String db_user,conStr,initialCatalog,db_passwd,url;
   EditText edt_user,edt_pass;
   SharedPreferences pref, login_pref, sh_Pref,pref_value;
  SharedPreferences.Editor editor;
 String p_username,p_pass;
  Context context;
  JSONArray json;
  SoapPrimitive response;
  ProgressDialog pDialog;
   int select,position;
  Button test;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_change);
		context=this;
		
		try {
			// Any exception while building the header, such as a missing view in the layout, is
			// only printed, so the rest of onCreate still runs.
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		pref_value=getSharedPreferences("Settings", Context.MODE_PRIVATE);
		p_username=pref_value.getString("user", null);
		p_pass=pref_value.getString("pass", null);
		
		login_pref=getSharedPreferences("Service Login Credentials",Context.MODE_PRIVATE);
		edt_user=(EditText)findViewById(R.id.username);
		edt_pass=(EditText)findViewById(R.id.pass);
		test=(Button)findViewById(R.id.test);
		
		// The fields are filled only when both values were saved earlier by Shared(); on a first
		// launch both are null and the fields stay empty.
		if(p_username!=null&&p_pass!=null){
			edt_user.setText(p_username);
			edt_pass.setText(p_pass);
		}
		
		test.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				user_value=edt_user.getText().toString().trim();
				pass_value=edt_pass.getText().toString().trim();
				URL=Utils.serverUrl("http://203.0.113.10:250/WebClientSvc.asmx");
				// The typed password is replaced by a fixed string, so only an empty user id can
				// fail the check below.
				pass_value="not needed";
				
				if(user_value.matches("")|| pass_value.matches("")){
						Utils.showToast(getBaseContext(), "Please Enter All Details.");
					}else{
						if(!Utils.isNetworkAvailable(getApplicationContext())){
							Utils.isNetworkcheckback(Setting_chage.this);
						}else{
							// Arguments reach doInBackground in this order: user id, password,
							// service URL.
							new DataSend().execute(user_value,pass_value,URL);
						}
					}
				}
	    });
	}
	
	class DataSend extends AsyncTask<String, String, String> {
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // The dialog cannot be cancelled, so the user waits until onPostExecute or onPause
	        // dismisses it.
	        pDialog = new ProgressDialog(Setting_chage.this);
	        pDialog.setMessage("Please wait while update login....");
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
	        	// The request carries strUserId, strPassword, strUserId again and secretkey, in
	        	// the order they are added.
	        	SoapObject request = new SoapObject("http://microsoft.com/webservices/", "Get_MobileConString_Secret");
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

	            // Sets ksoap2's .NET mode for the SOAP 1.1 envelope built above.
	            envelope.dotNet = true;

	            envelope.setOutputSoapObject(request);

	            // The second argument is the timeout in milliseconds, here 60 seconds.
	            HttpTransportSE androidHttpTransport = new HttpTransportSE(url, 60000);

	            androidHttpTransport.debug = true;

	            androidHttpTransport.call("http://microsoft.com/webservices/Get_MobileConString_Secret", envelope);

	            // The reply is read as a single primitive value holding the JSON text; any other
	            // reply type makes the cast throw.
	            response=(SoapPrimitive) envelope.getResponse();

	            results=response.toString();

	        } catch (Exception ex) {
	            ex.printStackTrace();
	            // Any failure (network, SOAP fault, cast) yields null, which onPostExecute treats
	            // as "no reply".
	            results = null;
	        }

	        return results;
	    }

	    @Override
	    protected void onPostExecute(String s) {
	        super.onPostExecute(s);

	        // The null check matters because onPause may already have dismissed the dialog and
	        // cleared the field.
	        if(pDialog!=null && pDialog.isShowing()){
	            pDialog.dismiss();
	        }
	        JSONObject  jsonObject = null;
	        // A null result ends here with no message to the user.
	        if(s!=null){
	            try{
	                // A parse error is swallowed and jsonObject stays null; the first getString
	                // below then throws and the outer catch shows "Try again.".
	                jsonObject = new JSONObject(s);
	                if(Utils.DEBUG){
	                	Log.d("My App", "Connection settings received");
	                }
	            }catch (Exception e){

	            }
	            try {

	                // getString throws when a key is missing, so a reply lacking any of these five
	                // keys also ends in the "Try again." toast.
	                conStr=jsonObject.getString("ConData");
                   url=jsonObject.getString("urlpath");
			       initialCatalog=  jsonObject.getString("Initial_Catalog");
			       db_user=jsonObject.getString("User_ID");
			       db_passwd=jsonObject.getString("Db_Password");
			     
			     
                   if(conStr !=null){
                	
                	   // The first clear is followed by Shared(), which writes to "Settings", a
                	   // file clearpreferencedata does not clear, so the saved user survives the
                	   // second clear.
                	   clearpreferencedata();
                	   Shared();
                	   clearpreferencedata();
                	   // Connection values are written only after the clears, so they stay in
                	   // place for the login screen.
                	   sharedPrefernces();
                	   Intent intent = new Intent(getBaseContext(), Login_Activity.class);
                       startActivity(intent);
                	  	
                   }else{
                	   Utils.showToast(getBaseContext(), "Try again.");
                   }
	            }catch (Exception ex){
	            		Utils.showToast(getBaseContext(), "Try again.");
	            }
	        }
	    }

	}
	
	/**
	 * Clears six preference files: login data, "Save", and the three location files. It leaves
	 * "Settings" and "conString" untouched. It also calls finish(), so this screen closes while
	 * the new activity starts.
	 */
	public void clearpreferencedata(){
		SharedPreferences preferences = getSharedPreferences("Save",Context.MODE_PRIVATE);
		SharedPreferences preferences1 = getSharedPreferences("Service Login Credentials",Context.MODE_PRIVATE);
		SharedPreferences preferences2 = getSharedPreferences("Login Credentials",Context.MODE_PRIVATE);
		preferences2.edit().clear().commit();
		preferences1.edit().clear().commit();
		preferences.edit().clear().commit();
		SharedPreferences latlong = getSharedPreferences("latlong",Context.MODE_PRIVATE);
	    latlong.edit().clear().commit();
		SharedPreferences addres = getSharedPreferences("addres",Context.MODE_PRIVATE);
		addres.edit().clear().commit();
		SharedPreferences ll = getSharedPreferences("ll",Context.MODE_PRIVATE);
		ll.edit().clear().commit();
		finish();
	}
	
	
	public void sharedPrefernces(){
		
		  sh_Pref = getSharedPreferences("conString", Context.MODE_PRIVATE);
          editor = sh_Pref.edit();
          editor.putString("ConnString", conStr);
          editor.putString("URL","http://"+url);
          editor.putString("initialCatalog",initialCatalog);
          editor.putString("db_user", db_user);
          editor.putString("db_passwd", db_passwd);
          editor.putString("app_version", Utils.GetAppVersion(context));
          editor.commit();
	}
	
	/**
	 * The user and password values stored here are read back in onCreate to prefill the form on a
	 * later visit.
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
	    // Clearing the field stops onPostExecute from dismissing a dialog that is no longer
	    // attached once the activity is paused.
	    if(pDialog != null && pDialog.isShowing()) {
	        pDialog.dismiss();
	        pDialog = null;
	    }
	}
	
	public void getactionbardisplay(){
		 // All header widgets are looked up inside the log_view_item container, not the whole
		 // layout.
		 View view = findViewById(R.id.log_view_item);
      	//--TEXT VIEW
		TextView text=(TextView)view.findViewById(R.id.textView1);
		text.setText("Change Setting");
		
		
		//-- IMAGE VIEW
		ImageView base_image_back = (ImageView)view.findViewById(R.id.imageView1);
		base_image_back.setImageResource(R.drawable.back);
		base_image_back.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				finish();
			}
	    });
		
		// The menu icon is hidden, but it keeps a listener that opens or closes the drawer held
		// statically by NavigationDrawerFragment.
		ImageView ver_dot = (ImageView)view.findViewById(R.id.imageView11);
		ver_dot.setVisibility(View.INVISIBLE);
		
  		ver_dot.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View arg0) 
			{
				// Toggles the drawer: closes it if open from the start edge, otherwise opens it.
				if(NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				else
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
			}
        });
	}
	
}
