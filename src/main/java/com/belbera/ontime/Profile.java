package com.belbera.ontime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbera.Utils.Utils;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Profile extends Fragment {

	//Declaring the Variables...
	View rootView;
	private String URL;
	ProgressDialog pDialog;
	private final String NAMESPACE="http://microsoft.com/webservices/";
	String SOAP_ACTION="http://microsoft.com/webservices/GetProfile";
	String METHOD_NAME = "GetProfile";
	SharedPreferences login, sh, constr;
	SoapPrimitive response;
	String results, con_value, empId,emp_code,join,emp_name,branchh,depart,desig,mob,mail;
	String address, grade,gender,left_date,category,image;
	ImageView img;
	TextView name, mobile, email, code, department, branch, joining, designation,add;
	String appType, owner_value,User_Name; 
	String card_no;
	//Profile_Admin
	TextView Username,logintypetextview;
	String Login_Type;
	

	public Profile(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		// getting db connection...
		constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		//getting the data from the preferences........
		login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		empId = login.getString("UserId", null);
		image = login.getString("Image", null);
		
		emp_name=login.getString("emp_name", null);
		emp_code=login.getString("emp_code", null);
		join=login.getString("join", null);
		branchh=login.getString("branchh", null);
		depart=login.getString("depart", null); 
		desig=login.getString("desig", null);
		mob=login.getString("mob", null);
		mail=login.getString("mail", null);
		address=login.getString("address", null);
		appType = login.getString("LoginType", null);
		
		sh = getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
		owner_value = sh.getString("Owner", null);
		
		
		//checking for loggedin person..
		if(!appType.equalsIgnoreCase("s"))
		{
			rootView = inflater.inflate(R.layout.profile, container, false);
			try
			{
				getactionbardisplay();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	       
			    SOAP_ACTION = "http://microsoft.com/webservices/GetProfile";
		        METHOD_NAME = "GetProfile";
			
			//Id's are initialized for the text views and imageviews..
			
			name = (TextView) rootView.findViewById(R.id.profile_name);
			mobile = (TextView) rootView.findViewById(R.id.profile_mobile);
			email = (TextView) rootView.findViewById(R.id.profile_email);
			branch = (TextView) rootView.findViewById(R.id.branch);
			joining = (TextView) rootView.findViewById(R.id.joining);
			department = (TextView) rootView.findViewById(R.id.department);
			designation = (TextView) rootView.findViewById(R.id.designation);
			code = (TextView) rootView.findViewById(R.id.emp_code);
			img = (ImageView) rootView.findViewById(R.id.imageproflie);
			add = (TextView) rootView.findViewById(R.id.address);
			
			try
			{
				//setting the profile image into imageview based on the drawable value...
				if(image!=null)
				{
					byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
		        	Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		        	Bitmap bitmap=setimagelayout(decodedByte);
		        	if(bitmap!=null)
		        	{
		        	img.setImageBitmap(bitmap);
		        	}
				}
				}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			  SOAP_ACTION = "http://microsoft.com/webservices/GetProfile_User";
		      METHOD_NAME = "GetProfile_User";
		      
			rootView = inflater.inflate(R.layout.adminprofile, container, false);
			try
			{
				getactionbardisplay();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			Username=(TextView) rootView.findViewById(R.id.usernametextview);
			logintypetextview=(TextView) rootView.findViewById(R.id.logintypetextview);
			mobile = (TextView) rootView.findViewById(R.id.profile_mobiletextview);
			email = (TextView) rootView.findViewById(R.id.profile_emailtextview);
			name = (TextView) rootView.findViewById(R.id.profile_name);
			img = (ImageView) rootView.findViewById(R.id.imageproflie);
			
			try
			{
				if(image!=null)
				{
					byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
		        	Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		        	Bitmap bitmap=setimagelayout(decodedByte);
		        	if(bitmap!=null)
		        	{
		        	img.setImageBitmap(bitmap);
		        	}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		   
		}
		//checking for internet connection......
		try
		{
			boolean connectionCheck = Utils.isNetworkAvailable(getActivity());
			if(!connectionCheck)
			{
				FragmentManager fragmentManager = getFragmentManager();
				Utils.isNetworkcheckback(getActivity(),fragmentManager);
			}
			else
			{
				//calling the async task to fetch the data...
				new GetProfile().execute();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			return rootView;
	}
	public void getactionbardisplay()
	{
		View view = rootView.findViewById(R.id.log_view_item);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		textView.setText("My Profile");
		

		ImageView imageView_BackButton = (ImageView) view.findViewById(R.id.imageView1);
		imageView_BackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		});
		ImageView imageView_NavigationButton = (ImageView) view.findViewById(R.id.imageView11);
		imageView_NavigationButton.setOnClickListener(new View.OnClickListener() {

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

	private Bitmap setimagelayout(Bitmap bitmap)
	{
		Bitmap output=null;
		if(bitmap!=null)
		{
		output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/ 2,(bitmap.getWidth()/2) , paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		}
		return output;
	}
	
	//background task to fetch the data..
	class GetProfile extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while fetching profile...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false); 
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				
				results = null;
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo empId1 = new PropertyInfo();
				empId1.setName("strUserID");
				empId1.setValue(empId);
				empId1.setType(String.class);
				request.addProperty(empId1);

				PropertyInfo constr1 = new PropertyInfo();
				constr1.setName("constr");
				constr1.setValue(con_value);
				constr1.setType(String.class);
				request.addProperty(constr1);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				// the request carries the connection string, so only the method is logged
				if(Utils.DEBUG){System.out.println("ENVELOPE...." + METHOD_NAME);}
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
				androidHttpTransport.debug=true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();
				if(Utils.DEBUG){System.out.println("RESULTS... " + results);}	
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return results;
		}

		//implementing the onPostExecute
		@Override
		protected void onPostExecute(String results) 
		{
			super.onPostExecute(results);
			if (pDialog.isShowing() && pDialog != null) 
			{
				pDialog.dismiss();
			}
			
			try 
			{
				JSONObject jsonObj = new JSONObject(results);

				String status = jsonObj.getString("STATUS");
				if(status.equalsIgnoreCase("false"))
				{
					Utils.showToast(getActivity(), "Please Try Again");
				}
				else 
				{
					String result = jsonObj.getString("DATA");
					//where the value is coming employee details....
                    JSONArray month_details = new JSONArray(result);
                    if(appType.equalsIgnoreCase("s"))
					{
					  
                    	  User_Name = month_details.getJSONObject(0).getString("User_Name");
                    	  Login_Type = month_details.getJSONObject(0).getString("Login_Type");
                    	  mob = month_details.getJSONObject(0).getString("Mobile_No");
                    	  mail = month_details.getJSONObject(0).getString("Email_Id");
                    	
                    	  
                    	//--Employee Name--//
                          User_Name = User_Name.toLowerCase();
                          User_Name = WordUtils.capitalize(User_Name);
                          name.setText(User_Name);
                          Username.setText(User_Name);
                          
                          //--Login Type--//
                          Login_Type = Login_Type.toLowerCase();
                          Login_Type = WordUtils.capitalize(Login_Type);
                          logintypetextview.setText(Login_Type);
                          
                        
                          //--Mobile Number--//
                          mob = mob.toLowerCase();
                          mob = WordUtils.capitalize(mob);
                          mobile=(TextView)rootView.findViewById(R.id.profile_mobiletextview);
                          mobile.setText(mob);
                          
                          //--Email--//
                          email.setText(mail);
						
					}
					else
					{
						emp_code = month_details.getJSONObject(0).getString("Employee Code");
						card_no = month_details.getJSONObject(0).getString("Card No");
						emp_name = month_details.getJSONObject(0).getString("Employee Name");
						join = month_details.getJSONObject(0).getString("Joining Date");
						branchh = month_details.getJSONObject(0).getString("Branch");
						depart = month_details.getJSONObject(0).getString("Department");
						desig = month_details.getJSONObject(0).getString("Designation");
						grade = month_details.getJSONObject(0).getString("Grade");
						gender = month_details.getJSONObject(0).getString("Gender");
						mob = month_details.getJSONObject(0).getString("Mobile No");
						mail = month_details.getJSONObject(0).getString("Email");
						left_date = month_details.getJSONObject(0).getString("Left Date");
						category = month_details.getJSONObject(0).getString("Category");
						address = month_details.getJSONObject(0).getString("FullAddress");
					
						emp_name= emp_name.toLowerCase();
						emp_name = WordUtils.capitalize(emp_name);
						
						emp_code= emp_code.toLowerCase();
						emp_code = WordUtils.capitalize(emp_code);
						
						join= join.toLowerCase();
						join = WordUtils.capitalize(join);
						
						branchh= branchh.toLowerCase();
						branchh = WordUtils.capitalize(branchh);
						
						depart= depart.toLowerCase();
						depart = WordUtils.capitalize(depart);
						
						desig= desig.toLowerCase();
						desig = WordUtils.capitalize(desig);
						
						mob = mob.toLowerCase();
						mob = WordUtils.capitalize(mob);
						
						address = address.toLowerCase();
						address = WordUtils.capitalize(address);
						
						//setting the value into text views after fetching from json object..
						name.setText(emp_name);
						code.setText(emp_code);
						joining.setText(join);
						branch.setText(branchh);
						department.setText(depart);
						designation.setText(desig);
						mobile.setText(mob);
						email.setText(mail);
						add.setText(address);
					}
				 }
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				if (getActivity() != null) {
					Utils.showToast(getActivity(), "Please Try Again");
				}
			}
		}
	}
	
}
