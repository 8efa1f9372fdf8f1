/*
 * A screen for choosing a conveyance type and a date before opening the matching conveyance
 * details. onCreateView loads the prefs and starts GetConveyanceDetail. That task fetches the
 * types over SOAP and fills the parallel id and type arrays. atertcheck2 lets the user pick a
 * type, which sets id_send, and the date picker sets mdate. Show passes both, with the user id and
 * connection string, to Show_Conveyance. The static fields are shared by every instance of the
 * screen.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbera.Utils.Utils;

import java.util.Calendar;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Conveyance extends Fragment implements DatePickerDialog.OnDateSetListener 
{
	View view,rootView;
	String con_type;
	private String URL;
	private Button con_date,show,cancel_con_show;
	private TextView convey;
	/**
	 * These are static, so they outlive the fragment and are seen by every instance. onCreateView
	 * resets mdate and id_send so each new screen starts with no date or type chosen.
	 */
	static String mdate,empId,con_value,results,id_send;
	private SoapPrimitive response;
	private SharedPreferences login,constr;
	private ProgressDialog pDialog;
	private ArrayAdapter<String> adapter;
	/**
	 * Parallel arrays: id[i] is the server id of the type shown as type[i]. Both stay null until
	 * the fetch succeeds.
	 */
	private String[] id,type;
	LinearLayout linear_convynce_type,linear_convyence_date;
	/**
	 * Guards onDateSet so that one picker dialog sets the date at most once. Each picker button
	 * resets it to 0.
	 */
	private int count=0;
	
	public static Conveyance newInstance(int sectionNumber) 
	{
		Conveyance fragment = new Conveyance();
        Bundle args = new Bundle();
        // empId is the static value loaded by the last onCreateView, so it is null if no screen
        // has been created yet.
        args.putString("Id", empId);
        fragment.setArguments(args);
        return fragment;
    }	
  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.conveyance, container, false);
		
		try {
			getactionbardisplay();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		    
		  mdate = null;
		  id_send = null;
		  constr= getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		  con_value = constr.getString("ConnString", null);
		  URL = constr.getString("URL", null);
		    
		  login= getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		  empId = login.getString("UserId", null);
		  // With no network the type list is never fetched, so type stays null and the type
		  // selectors do nothing.
		  if(!Utils.isNetworkAvailable(getActivity()))
		  {
			  FragmentManager fm = getFragmentManager();
			  Utils.isNetworkcheckback(getActivity(),fm);
		  }
		  else
		  {
		   new GetConveyanceDetail().execute();
		  }
		
		Conveyance fragment = new Conveyance();
        Bundle args = new Bundle();
        args.putString("Id", empId);
        fragment.setArguments(args);
        
		linear_convynce_type=(LinearLayout)rootView.findViewById(R.id.linear_convynce_type);
		linear_convyence_date=(LinearLayout)rootView.findViewById(R.id.linear_convynce_date);
		
		convey = (TextView)rootView.findViewById(R.id.convey);
		con_date = (Button)rootView.findViewById(R.id.con_date);
		show = (Button)rootView.findViewById(R.id.con_show);
		cancel_con_show = (Button)rootView.findViewById(R.id.cancel_con_show);
		
		convey.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// A null type, before a fetch has finished or when it failed, ignores the tap.
				// Only a zero-length array shows the retry toast.
				if(type!=null)
				{
				 if(type.length>0)
				 {
					 atertcheck2(getActivity(),type,id);  
				 }
				 else
				 {
					 Utils.showToast(getActivity()," Trying to fetching data from server.Please Try again.");
				 }
				}	

			}
		});
		cancel_con_show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
				{
			 getFragmentManager().popBackStack();
			 }catch(IllegalStateException e)
			 {
				
			 }
			}
		});
		
		linear_convynce_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the list is only available once the types have been loaded
				if(type!=null && type.length>0)
				{
				 atertcheck2(getActivity(),type,id);  
				}
			}
		});
		
		linear_convyence_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=0;
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				new DatePickerDialog(getActivity(), Conveyance.this, 
						year, month, day).show();
			}
		});
		
		con_date.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				count=0;
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				new DatePickerDialog(getActivity(), Conveyance.this, 
						year, month, day).show();

			}
		});
		
		show.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				con_type = convey.getText().toString();
				
				// Both a type and a date are required. A type is chosen automatically once the
				// fetch succeeds, but a date needs a picker selection.
				if(id_send!=null && mdate!=null)
				{
			        	Bundle b = new Bundle();
			        	Fragment frag = new Show_Conveyance();
						b.putString("ID", empId);
						b.putString("Type", id_send);
						b.putString("Date", mdate);
						b.putString("Con_str", con_value);
						b.putString("con_type", con_type);
						frag.setArguments(b);
						
						// The new fragment replaces whatever fills this fragment's parent
						// container and is added to the back stack, so Back returns here.
						// commitAllowingStateLoss lets the commit go ahead even after the state
						// has been saved.
						MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), frag).addToBackStack(null).commitAllowingStateLoss();
				}
			else 
			 {
				Utils.showToast(getActivity(),"Please Enter All Values");
			 }
			}
		});
		
		return rootView;
	}
	
	public void getactionbardisplay() //method action bar create
	{
		View viewval1 = rootView.findViewById(R.id.log_view_item);
		TextView t = (TextView)viewval1.findViewById(R.id.textView1);
		t.setText("Conveyance");
		ImageView back = (ImageView)viewval1.findViewById(R.id.imageView1);
		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
		        {
			    getFragmentManager().popBackStack();
		        }catch(IllegalStateException e)
		        {
		                
		        }
			}
		});
		
		ImageView ham = (ImageView)(viewval1.findViewById(R.id.imageView11));  
		 ham.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
				  if(NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START)) { NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START); } else { NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START); } 
				}
			});
	}
	
	/**
	 * Shows the types in a list inside a cancellable dialog. Tapping row i stores id[i] as id_send
	 * and shows type[i], so both arrays must have the same length.
	 */
	public void atertcheck2(Context context,final String[] type,final String[] id)
	 {
		AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		 alert.setCancelable(true); 
		 ListView listView = new ListView(context);
	
		
		  LinearLayout ll=new LinearLayout(getActivity());
		  ll.setOrientation(LinearLayout.VERTICAL);

		  ll.addView(listView);
	      
		  alert.setView(ll);
		  adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, type);
          
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	       listView.setAdapter(adapter);
	        adapter.notifyDataSetChanged();
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> arg0, View view, int position, long id2) {
	                id_send = id[position];
	            	convey.setText(""+type[position]); 
	            	alert.dismiss(); 
	            }
	        });
	        alert.show();
	        // Runs right after show(); when no type is selected yet, the shown type and id_send
	        // default to the first entry until a row is tapped.
	        if(id_send==null)
	        {
	        convey.setText(""+type[0]); 
			 id_send = id[0];
	        }
	 }
	
	//Datepicker
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
	{
		// Only the first callback after a picker button reset count is applied.
		if(count==0)
		{
	   
	    // DatePicker months start at 0, so 1 is added. Parts are not zero padded: month index 0
	    // and day 7 give text like "year-1-7".
	    int month = monthOfYear +1;
	    count++;
	    populateSetDate(year, month, dayOfMonth);
		}
	}
	
	public void populateSetDate(int year, int month, int day) 
	{
		con_date.setText(
				year + "-" + month + "-" + day);
		// The same unpadded year-month-day string that is shown on the button is what
		// Show_Conveyance receives as Date.
		mdate =year + "-" + month + "-" + day;
	}
	
	class GetConveyanceDetail extends AsyncTask<String, String, String>
    {
    	 //Before starting background thread Show Progress Dialog
	    protected void onPreExecute()
	    {
	      super.onPreExecute();
	      pDialog = new ProgressDialog(getActivity());
	      pDialog.setMessage("Please wait while fetching conveyance type....");
	      pDialog.setIndeterminate(false);
	      pDialog.setCancelable(false);
	      pDialog.show();
	    }
	    
    	@Override
		protected String doInBackground(String... params) 
    	{
    		try 
    	    {
    	    	String namespace = "http://microsoft.com/webservices/";
    	    	String methodName = "GetConveyanceType";
    	    	SoapObject request = new SoapObject(namespace, methodName);
    	    	
    	    	//Creating PropertyInfo Object and passing the parameters
    	    	PropertyInfo pi = new PropertyInfo();
    	    	pi.setName("constr");
    	    	pi.setValue(con_value);
    	   	    pi.setType(String.class);
    	   	    request.addProperty(pi);
    	   	     
    	    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    		    envelope.dotNet = true;
    		 // set envelope
    		    envelope.setOutputSoapObject(request);
    		    
    		    // only the method name is logged; the request carries the connection string
    		    if(Utils.DEBUG)
    		    {
    		     System.out.println("ENVELOPE...."+request.getName());
    		    }
    		
    		    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
    		    androidHttpTransport.debug = true;
    		    String SOAP_ACTION = "http://microsoft.com/webservices/"+methodName;
    		    androidHttpTransport.call(SOAP_ACTION, envelope);
    		    response = (SoapPrimitive) envelope.getResponse();
    		  
    		    results = response.toString();
    		    if(Utils.DEBUG)
    		    {
    		      System.out.println("RESULTS... "+results);
    		    } 
    		    
    	    } catch (Exception e) 
    	    {
    	    	e.printStackTrace();
    	    	// Setting null on failure makes onPostExecute fail to parse and show the fetch
    	    	// error toast.
    	    	results = null;
    		}
    		return results;
    	}
    	
    	@Override
    	protected void onPostExecute(String result) 
    	{
    		super.onPostExecute(result);
    		
    		//Dismiss the Dialog
    		 if(pDialog.isShowing() && pDialog!=null)
    		 {
    		   pDialog.dismiss();
    		 }
    		 
    		//check for result
    		   try
    		   {
    			 JSONObject jsono = new JSONObject(result);  
    			 //json value in Object form
    	    	 if(Utils.DEBUG)
    	    	 {
    	    	  Log.d("My App", jsono.toString());
    	    	 }
    	    	 // DATA holds the array as a JSON string, not as a nested array, so it is parsed a
    	    	 // second time below.
    	    	 String names = jsono.getString("DATA"); //get the DATA value
    	    	 if(Utils.DEBUG)
    	    	 {
    	    	  System.out.println("DATA VALUE..."+names);
    	    	 }
    	    	//Split JSon Array
    	    	JSONArray jsonArray = new JSONArray(names);
    	    	
    	    	//set size to arrays
    	    	id = new String[jsonArray.length()];
    	    	type = new String[jsonArray.length()];

    	    	for (int i = 0; i <jsonArray.length(); i++) 
    	    	{
    	    		 jsono = jsonArray.getJSONObject(i);
    	    		 
    	    		 id[i] = jsono.getString("id"); //id
    	    		 String t = jsono.getString("name"); //type
    	    		 // Each name is lowercased and then each word is capitalized, so "PETROL
    	    		 // ALLOWANCE" shows as "Petrol Allowance".
    	    		 String capitalizedSentence = WordUtils.capitalize(t.toLowerCase());
    	    		 type[i] =  capitalizedSentence;
    	    	}
    	    	  // With an empty array, type[0] throws and the error is reported, leaving type
    	    	  // as a zero-length array. A null or unparseable result leaves type null.
    	    	  convey.setText(""+type[0]); //passing type[0] to convey textview
    	    	  id_send = id[0]; //sending first id for showing conveyance
    		   }
    		   catch(Throwable t)
    		   {
    			 t.printStackTrace();
    			 // The toast is skipped if the fragment is no longer attached to an activity when
    			 // the task finishes.
    			 if(getActivity()!=null)
    			 {
    			  Utils.showToast(getActivity(),"Unable to fetch conveyance type. Please try again.");
    			 }
    		   }
    	}
		
    }

}
