/*
 * A screen where a signed-in user changes their password. onCreateView reads the user id, user
 * type, connection string and service URL from shared preferences and wires the buttons. Submit
 * checks the form and starts SetPassword, which sends a SetPassword SOAP call off the main thread.
 * onPostExecute reads STATUS and MESSAGE from the JSON reply. On success it clears the stored
 * credentials and location preferences, signals LocationUpdatesService and restarts at
 * Login_Activity so the user must sign in again.
 */
package com.belbera.ontime;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.belbera.Service.LocationUpdatesService;
import com.belbera.Utils.Utils;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fields are shared between the click handlers and the SetPassword task: onCreateView fills
 * emp_id, type, con_value and URL, submit fills user, old and newp, and the task reads them in the
 * background.
 */
public class Change_Password extends Fragment{
	
	View rootView;
	private ProgressDialog pDialog;
	private SoapPrimitive response;
	private String results;
	private Button cancel,submit;
	private EditText email,mobile,old_pas,new_pas,confirm_pas;
	private String con_value,URL,emp_id,mail,mob,old,newp,confirm,message,status,user,type;
	private SharedPreferences sh,sh_pref,login;
   
	
	/**
	 * The argument bundle stays empty, so the section number is not stored.
	 */
	public static Change_Password newInstance(int sectionNumber) 
	{
		Change_Password fragment = new Change_Password();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.change_password, container, false);
		
		// Finding the header views may throw, and a failure there only loses the header buttons;
		// the rest of the screen is still built.
		try {
			getactionbardisplay();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// The three preference files are kept in fields because the success dialog later edits all
		// of them.
		login= getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
		sh= getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emp_id = sh.getString("UserId", null);
		type = sh.getString("USER_Type", null);
		sh_pref= getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = sh_pref.getString("ConnString", null);
		URL = sh_pref.getString("URL", null);

	
		email= (EditText)rootView.findViewById(R.id.email_edit);
		mobile= (EditText)rootView.findViewById(R.id.mob_edit);
		old_pas= (EditText)rootView.findViewById(R.id.old_edit);
		new_pas= (EditText)rootView.findViewById(R.id.new_edit);
		confirm_pas= (EditText)rootView.findViewById(R.id.confirm_edit);
		
		submit= (Button)rootView.findViewById(R.id.submit_pass);
		
		cancel = (Button) rootView.findViewById(R.id.clientcancle);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
            getFragmentManager().popBackStack();
			}catch(IllegalStateException e)
			{	}
			}
		});

		
		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				user = emp_id;
				mail = email.getText().toString();
				mob =mobile.getText().toString();
				old= old_pas.getText().toString();
				newp= new_pas.getText().toString();
				confirm = confirm_pas.getText().toString();
				// The email and mobile inputs are replaced with fixed non-empty text, so the
				// emptiness check below can only fail on the user id or the three password fields,
				// and the request sends empty strings for both anyway.
				mail = "not needed";
				mob  = "not needed";
				
				// Checks run in a fixed order, and only the first failure is shown: empty fields,
				// then old equal to new, then new equal to confirm, then network. For example old
				// "a1", new "a1" reports the same-password message even when confirm differs.
				if(user.matches("") || mail.matches("") || mob.matches("") || old.matches("") || newp.matches("") || confirm.matches(""))
				{
					Utils.showToast(getActivity(),"All Fields Are Required.");
				}
				else if(old.equals(newp))
				{
					Utils.showToast(getActivity(),"Old and new password cannot be same.");
				}
				else if(newp.equals(confirm))
				{
				 if(!Utils.isNetworkAvailable(getActivity()))
				  {
		    		Utils.showToast(getActivity(),"You don't have internet connection.");
		    	  }
		    	  else
		    	  {
		    		new SetPassword().execute(); 
		    	  }
				}
				else
				{
					Utils.showToast(getActivity(),"Password not match");
				}
				
			}
		});
		
		return rootView;
	}

	/**
	 * Sets up the shared header: the title text, a back icon that pops the fragment back stack,
	 * and a menu icon that opens or closes the app's navigation drawer.
	 */
	public void getactionbardisplay() //method action bar create
	{
		View view = rootView.findViewById(R.id.log_view_item);
		TextView t = (TextView)view.findViewById(R.id.textView1);
		t.setText("Change Password");
		ImageView back = (ImageView)view.findViewById(R.id.imageView1);
		back.setImageResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				 {
				  // An IllegalStateException from popBackStack is ignored, so a tap while the
				  // state cannot change does nothing.
				  getFragmentManager().popBackStack();
				}catch(IllegalStateException e)
				{
					
				}
			}
		});
		
		ImageView ham = (ImageView)(view.findViewById(R.id.imageView11));  
		 ham.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
				  // The drawer is reached through a static field on NavigationDrawerFragment, so
				  // that fragment must have set it before this icon is tapped.
				  if(NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START)) { NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START); } else { NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START); } 
				}
			});
	}
	
	//set password submission
	class SetPassword extends AsyncTask<String, String, String>
	{
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while password is upgrading....");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) 
		{
			try 
			{
				String namespace = "http://microsoft.com/webservices/";
				String methodName = "SetPassword";
				// The server gets seven properties in this order: UserType, strUserName,
				// OldPassword, NewPassword, strEmail, strMobileNo and constr. Email and mobile are
				// always sent empty.
				SoapObject request = new SoapObject(namespace, methodName);
				PropertyInfo pi = new PropertyInfo();
				
				pi.setName("UserType");
				pi.setValue(type);
				pi.setType(String.class);
				request.addProperty(pi);
				
				pi = new PropertyInfo();
				pi.setName("strUserName");
				pi.setValue(user);
				pi.setType(String.class);
				request.addProperty(pi);
				
				pi = new PropertyInfo();
				pi.setName("OldPassword");
				pi.setValue(old);
				pi.setType(String.class);
				request.addProperty(pi);
				
				pi = new PropertyInfo();
				pi.setName("NewPassword");
				pi.setValue(newp);
				pi.setType(String.class);
				request.addProperty(pi);
				
				pi = new PropertyInfo();
				pi.setName("strEmail");
				pi.setValue("");
				pi.setType(String.class);
				request.addProperty(pi);
             
				pi = new PropertyInfo();
				pi.setName("strMobileNo");
				pi.setValue("");
				pi.setType(String.class);
				request.addProperty(pi);
				
				pi = new PropertyInfo();
				pi.setName("constr");
				pi.setValue(con_value);
				pi.setType(String.class);
				request.addProperty(pi);
				
					
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the request the way an ASP.NET web service expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				// only the method name is logged; the request carries passwords
				if(Utils.DEBUG)
				{
					System.out.println("ENVELOPE...."+request.getName());
				}

				// The timeout is 60000 ms, so a silent server holds the progress dialog for up to
				// a minute.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
				androidHttpTransport.debug = true;
				
				androidHttpTransport.call("http://microsoft.com/webservices/"+methodName, envelope);
				// The reply is expected to be a single primitive holding a JSON string, and the
				// cast throws if it is not.
				response = (SoapPrimitive) envelope.getResponse();
			
				results = response.toString();
				if(Utils.DEBUG)
	    	      {
	    		    System.out.println("RESULTS... "+results);
	    	      }	
	
			} catch (Exception e) {
			e.printStackTrace();
			}
			// After an exception this returns whatever the results field already held, which is
			// null if no earlier call set it.
			return results;
		}
		
		protected void onPostExecute(String res)
		{
			super.onPostExecute(res);
			
			if(pDialog.isShowing() && pDialog!=null)
			 {
				pDialog.dismiss();
			 }
			 
			// If parsing fails, js stays null, so the getString call below throws and the Network
			// Error toast is shown.
			JSONObject js=null;
			try
			 {
				 js = new JSONObject(res);
				 
				 if(Utils.DEBUG)
	    	     {
	    		    Log.d("My App", js.toString());
	    	     }
			 }
			 catch (Throwable t) { }
			try 
			{
				status = js.getString("STATUS");  
				message = js.getString("MESSAGE");
				// Only a STATUS of "true", in any letter case, counts as success. Any other value
				// shows Try Again.
				if(status.equalsIgnoreCase("true"))
				{
					android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setTitle(message);
					dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{	
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{				
							// Tapping OK signs the user out: the saved password and pwd entries
							// are set to null, and the service login and the three location
							// preference files are cleared, so the next screen needs a fresh
							// login.
							login.edit().putString("Password", null).commit();
							sh.edit().clear().commit();
							sh_pref.edit().putString("pwd", null).commit();
							getActivity().getSharedPreferences("latlong", Context.MODE_PRIVATE).edit().clear().commit();
							getActivity().getSharedPreferences("addres", Context.MODE_PRIVATE).edit().clear().commit();
							getActivity().getSharedPreferences("ll", Context.MODE_PRIVATE).edit().clear().commit();
							
							final Intent intent = new Intent(getActivity(), LocationUpdatesService.class);
							intent.putExtra("com.belbera.ontime.started_from_notification", true);
							// The intent carries started_from_notification set to true and is
							// delivered to LocationUpdatesService through a PendingIntent. Any
							// failure to send it is ignored, so the sign-out still goes on.
							PendingIntent pintent = PendingIntent.getService(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							try {
								pintent.send();
							} catch (Exception e) {
							}
							Intent in = new Intent(getActivity(),Login_Activity.class);
							// CLEAR_TASK together with NEW_TASK removes every activity in the
							// task, so Back cannot return to the signed-in screens.
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(in);
							getActivity().finish();
						}
					});
					AlertDialog alert = dialog.create();
					alert.show();
				}
				else
				{
					Utils.showToast(getActivity(),"Try Again.");
				}
			} 
			catch (Exception e) 
			{
				Utils.showToast(getActivity(),"Network Error.");
			}
		}
	}

	

}
