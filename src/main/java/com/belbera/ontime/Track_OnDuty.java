/*
 * Fetches pending attendance punch records for selected employees from a SOAP web service, lists
 * them, and opens a detail fragment when a row is tapped. onCreateView reads the connection
 * string, service URL and login from shared preferences, and the date range and employee ids from
 * its arguments. It then starts FillDetailDataAtt if the network is available. That task shows a
 * progress dialog, calls FillSelectedEmpAttData off the main thread, and parses the JSON reply
 * into detailList, which Adapter binds row by row. The parser and the adapter must use the same
 * keys, both the TAG_ constants and the literal ones.
 */
package com.belbera.ontime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbera.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Track_OnDuty extends Fragment {

	View rootView;

	 /**
	  * Shown from onPreExecute until onPostExecute. It cannot be cancelled, so the user waits for
	  * the reply or for the 60 second timeout.
	  */
	 private ProgressDialog pDialog;

	 /**
	  * These views are reassigned on every getView call, so they point at whichever row was bound
	  * last. A click reads row data back from the tapped row's own view instead.
	  */
	 private TextView rec_date;
	 private TextView locat_text;
	 private TextView mark;
	 private TextView intext;
	 private TextView invisible;
	 private TextView invisible2;

	 /**
	  * con_value is sent as the constr parameter and URL is the SOAP endpoint. Both come from the
	  * conString preferences and are null if they were never stored.
	  */
	 private String con_value;
	 private String selectappid;
	 private String appType;
	 private String URL;
	 private String date_from;
	 private String date_to;
	 private String results;
	 private String empId;
	 
	 /**
	  * Scratch fields that onPostExecute fills for each record before copying them into a new map.
	  */
	 private String date;
	 private String emp_code;
	 private String emp_name;
	 private String punch_type;
	 private String status;
	 private String lat;
	 private String longi;
	 private String location;
	 private String remarks;
	 private String emp_id;

	 private SharedPreferences constr;
	 private SharedPreferences login;

	 private ListView lv;
	 private Adapter adapter;
	 SoapPrimitive response = null;

	 // ArrayList for listview
	 private ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
	 HashMap<String, String> detail;

	 // JSON Node names
	 private static final String TAG_DATE = "attpunchrecdate";
	 private static final String TAG_CODE = "employee_code";
	 private static final String TAG_NAME = "Employee_Name";
	 private static final String TAG_PUNCH_TYPE = "punch_type";
	 private static final String TAG_STATUS = "Status";
	 private static final String TAG_EMP_ID = "emp_id";

	 public static Show_OnDuty newInstance(int index) 
	 {
	 Show_OnDuty fragment = new Show_OnDuty();

	 Bundle args = new Bundle();
	 fragment.setArguments(args);
	 return fragment;
	 }

	 public View onCreateView(LayoutInflater inflater,
	 ViewGroup container, Bundle savedInstanceState) {
	 rootView = inflater.inflate(R.layout.track_onduty, container,
	 false);

	 try
	 {
		 getactionbardisplay();
	 } catch (Exception e) {
		 e.printStackTrace();
	 }

	 // The service settings are read here, before the task starts, because doInBackground uses
	 // these fields.
	 constr=getActivity().getSharedPreferences("conString",getActivity().MODE_PRIVATE);
	 con_value =constr.getString("ConnString", null);
	 URL=constr.getString("URL", null);

	 login=getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
	 empId = login.getString("UserId", null);

	 appType= login.getString("LoginType", null);
	 // A missing login type is sent as empty text in strAppType rather than as null.
	 if (appType == null) 
	 {
	 appType = "";
	 }

	 lv = (ListView) rootView.findViewById(R.id.listView);

	 // The caller must pass arguments holding Fdate, Tdate and selectid. Without a bundle,
	 // getArguments() returns null and this line throws. selectid is sent as
	 // strEmpIdCommaSeperated.
	 Bundle bundle=getArguments();
	 date_from=bundle.getString("Fdate");
	 date_to=bundle.getString("Tdate");
	 selectappid=bundle.getString("selectid");

	 // With no network the request is not started and Utils.isNetworkcheckback receives the
	 // fragment manager, so the list stays empty.
	 if (!Utils.isNetworkAvailable(getActivity())) 
	 {
	 FragmentManager fmanager = getFragmentManager();
	 Utils.isNetworkcheckback(getActivity(), fmanager);
	 } 
	 else 
	 {
	 new FillDetailDataAtt().execute();
	 }

	 return rootView;
	 }

	 /**
	  * Fills the header titled "Attendance List". The back icon pops the back stack and the menu
	  * icon toggles the navigation drawer from the start edge.
	  */
	 public void getactionbardisplay()
	 {

			 View view=rootView.findViewById(R.id.log_view_item);
		    	TextView title = (TextView) view.findViewById(R.id.textView1);
		    	 title.setText("Attendance List");
		        ImageView back =(ImageView) view.findViewById(R.id.imageView1);
		    	 back.setImageResource(R.drawable.back);
		    	 back.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						
							getFragmentManager().popBackStack();
					}
				});
		    	 
		    	 final ImageView nav = (ImageView)view.findViewById(R.id.imageView11);
		   	    nav.setOnClickListener(new OnClickListener() {
		   	            @Override
		   	            public void onClick(View v) {
									
		   	            	if(NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
							    { 
								 NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
							    }
							    else{
							     NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
							    }
		   	            }
		   	    }); 
	    	    	
	    }

	 /**
	  * Binds each map to a show_onduty_child row. The list passed in is detailList itself, so
	  * getCount, which reads detailList, agrees with getView, which reads alist. The context
	  * argument is not kept.
	  */
	 class Adapter extends BaseAdapter
	 {
	 ArrayList<HashMap<String, String>> alist;
	 String formattedDate;
	 Context context;

	 public Adapter(Context context,ArrayList<HashMap<String, String>> alist)
	 {
	 this.alist=alist;
	 }

	 @Override
	public int getCount() {
	 return detailList.size();

	 }

	 @Override
	public Object getItem(int arg0) {

	 return detailList.get(arg0);

	 }

	 @Override
	public long getItemId(int arg0) {
		
	 return arg0;
	 }

	 @Override
	public View getView(int position, View convertView, ViewGroup parent)
	 {

	 // A row is inflated only when there is no recycled view to reuse, so a reused row keeps its
	 // previous values until each one is set below.
	 if(convertView==null)
	 {
	 LayoutInflater inflater = LayoutInflater.from(getActivity());

	 convertView = inflater.inflate(R.layout.show_onduty_child, parent,false);
	 }

	 if(Utils.DEBUG)
	 {
	 System.out.println("ARRAY LIST SIZE... "+alist.size());
	 }

	 // getting the row's map
	 HashMap<String,String> hashMap = alist.get(position);
	 
	 // Storing each json item in variable
	 String date = hashMap.get(TAG_DATE);
	 
	 String emp_code = hashMap.get(TAG_CODE);
	 String emp_name = hashMap.get(TAG_NAME);
	 String punch_type = hashMap.get(TAG_PUNCH_TYPE);
	 String status = hashMap.get(TAG_STATUS);
	 String lat = hashMap.get("latititude");
	 String longi = hashMap.get("longititude");
	 String location = hashMap.get("location");
	 String remarks = hashMap.get("remarks");
	 String emp_id=hashMap.get(TAG_EMP_ID);

	 // Names, punch types and statuses are lower-cased and then title-cased, so "JOHN SMITH"
	 // becomes "John Smith". The values come from getString in onPostExecute, so none of them is
	 // null.
	 String name=WordUtils.capitalize(emp_name.toLowerCase());
	 String ptype=WordUtils.capitalize(punch_type.toLowerCase());
	 String sts=WordUtils.capitalize(status.toLowerCase());
	 
		  rec_date = (TextView) convertView.findViewById(R.id.text1);
		  TextView emp_code1 = (TextView) convertView.findViewById(R.id.text2);
	 
	 intext = (TextView) convertView.findViewById(R.id.invisibletext);
	 invisible = (TextView) convertView.findViewById(R.id.invisible);
	 invisible2= (TextView) convertView.findViewById(R.id.invisible2);
	 locat_text=(TextView) convertView.findViewById(R.id.location);
	 mark=(TextView) convertView.findViewById(R.id.remark);
	 
	 TextView emp_name1 = (TextView) convertView.findViewById(R.id.rownmae);
	 TextView punch_type1= (TextView) convertView.findViewById(R.id.rowpunch);
	 
	 TextView status1 = (TextView) convertView.findViewById(R.id.rowstatus);

	 LinearLayout linearlayoutdate = (LinearLayout) convertView
	 .findViewById(R.id.linearcolor);
	 TextView dd = (TextView) convertView.findViewById(R.id.textViewdd);
	 TextView mm = (TextView) convertView.findViewById(R.id.textViewmm);

	 // random background colour for the date badge
	 GradientDrawable gd1 = (GradientDrawable) linearlayoutdate
	 .getBackground().mutate();
	 // mutate() gives this row its own copy of the background state, so recolouring it leaves
	 // other rows that share the drawable unchanged. A new random colour from
	 // R.array.androidcolors is picked on every bind, so a row can change colour when it scrolls
	 // back into view.
	 int[] color1 = getResources().getIntArray(
	 R.array.androidcolors);
	 gd1.setColor(color1[(new Random()).nextInt(color1.length)]);
	 
	 LinearLayout linear_map_btn=(LinearLayout) convertView.findViewById(R.id.linear_track_btn);
	 linear_map_btn.setVisibility(View.VISIBLE);
	 
 try
 {
	 // The badge shows the first and second dash-separated parts of the formatted date. If
	 // formatting fails or the result has no dash, the exception is caught and the badge text is
	 // not set.
	 formattedDate = Utils.dateformatcheck(date);

	 String[] separated = formattedDate.split("-");
	 String mmmm = null;
	 for (int i = 0, e = separated.length; i < e; i++) 
	 {
	 mmmm = separated[1];
	 }

	 dd.setText(""+separated[0]);
	 mm.setText(""+mmmm);

 } catch (Exception e) {
	 e.printStackTrace();
 }
	
 // Set JSON data in TextView
 rec_date.setText(date);
 // text1 above holds the date exactly as received, not the formatted one; the click handler reads
 // it back as PUNCH_MNTH.
 emp_code1.setText(""+emp_code);
 emp_name1.setText(""+name);
 punch_type1.setText(""+ptype);
 status1.setText(""+sts);
 // Latitude, longitude and emp_id go into hidden text views. The emp_id in invisible2 is what a
 // row click passes on as EMP_ID.
 intext.setText(lat);
 invisible.setText(longi);
 invisible2.setText(emp_id);
 locat_text.setText(location);
 mark.setText(remarks);

 return convertView;
 }
}

	 /**
	  * onPreExecute and onPostExecute run on the main thread around doInBackground, which only
	  * makes the network call and sets results.
	  */
	 class FillDetailDataAtt extends AsyncTask<String, String, String> 
	 {
	 @Override
	protected void onPreExecute() {
	 super.onPreExecute();
	 // Showing progress dialog
	 pDialog = new ProgressDialog(getActivity());
	 pDialog.setMessage("Please wait while fetching tracking data...");
	 pDialog.setIndeterminate(false);
	 pDialog.setCancelable(false);
	 pDialog.show();

	 }

	 @Override
	protected String doInBackground(String... params)
	 {

	 try {

	 // The request names FillSelectedEmpAttData in this namespace. The SOAPAction passed to call()
	 // below is this namespace followed by the method name.
	 SoapObject soap = new SoapObject("http://microsoft.com/webservices/", "FillSelectedEmpAttData");
	 PropertyInfo pi = new PropertyInfo();
	 pi.setName("strEmpID");
	 pi.setValue(empId);
	 pi.setType(String.class);
	 soap.addProperty(pi);

	 PropertyInfo pi1 = new PropertyInfo();
	 pi1.setName("strEmpIdCommaSeperated");
	 pi1.setValue(selectappid);
	 pi1.setType(String.class);
	 soap.addProperty(pi1);

	 PropertyInfo pi2 = new PropertyInfo();
	 pi2.setName("strAppType");
	 pi2.setValue(appType);
	 pi2.setType(String.class);
	 soap.addProperty(pi2);

	 PropertyInfo pi3 = new PropertyInfo();
	 pi3.setName("strFromDate");
	 pi3.setValue(date_from);
	 pi3.setType(String.class);
	 soap.addProperty(pi3);

	 PropertyInfo pi4 = new PropertyInfo();
	 pi4.setName("strToDate");
	 pi4.setValue(date_to);
	 pi4.setType(String.class);
	 soap.addProperty(pi4);


	 PropertyInfo pi6 = new PropertyInfo();
	 pi6.setName("strFilter");
	 // The filter is fixed to "pending", so only the records the service treats as pending are
	 // returned.
	 pi6.setValue("pending");
	 pi6.setType(String.class);
	 soap.addProperty(pi6);


	 PropertyInfo pi8 = new PropertyInfo();
	 pi8.setName("constr");
	 pi8.setValue(con_value);
	 pi8.setType(String.class);
	 soap.addProperty(pi8);

		
	 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	 // dotNet makes ksoap2 encode the request in the form a .NET web service expects.
	 envelope.dotNet = true;

	 envelope.setOutputSoapObject(soap);
	 // the request carries the connection string, so only its method name is logged
	 if(Utils.DEBUG)
	 System.out.println("ENVELOPE...."+soap.getName());
		
		 // The timeout is 60 * 1000 = 60000 milliseconds.
		 HttpTransportSE androidHttpTransport=new HttpTransportSE(URL, 60 * 1000);
		 androidHttpTransport.debug = true;
		
	 androidHttpTransport.call("http://microsoft.com/webservices/FillSelectedEmpAttData", envelope);

	 // The reply is expected to be a single primitive holding JSON text; any other response type
	 // fails this cast.
	 response = (SoapPrimitive)envelope.getResponse();

	 // A timeout, SOAP fault or non-primitive response is caught below, which sets results to
	 // null. JSON parsing then fails and a message is shown.
	 results=response.toString();

	 if(Utils.DEBUG)
	 System.out.println("RESULTS... "+results);

	 } catch (Exception e) {
	 e.printStackTrace();
	 results = null;
	 }

	 return results;

	 }

	 @Override
	protected void onPostExecute(String response)
	 {
		 super.onPostExecute(response);
		 // Dismiss the progress dialog
		 if (pDialog.isShowing() && pDialog != null) 
		 {
			 pDialog.dismiss();
		 }

	  try
	  {
	  // The reply is expected to be an object with a STATUS string. Unless STATUS is "false", in
	  // any letter case, it must also hold DATA, which is read as text and parsed as the record
	  // array. A missing key makes getString throw, and the catch shows "Try Again."
	  JSONObject jsonobjmain = new JSONObject(response);

	  if(Utils.DEBUG)
	  {
		  Log.d("My App", jsonobjmain.toString());
	  }

	  if(jsonobjmain.getString("STATUS").equalsIgnoreCase("false"))
	  {
	  Utils.showToast(getActivity(),"Try Again.");
	  }
	  else
	  {
		  // Getting JSON node
		  String ary=jsonobjmain.getString("DATA");
		  // Getting JSON Array node
		  JSONArray datadetailobject = new JSONArray(ary);

		  // With no records, a toast is shown and this screen is popped, but the code still goes
		  // on to install an empty adapter.
		  if(datadetailobject.length()<1)
		  {
		  Utils.showToast(getActivity(), "No Records Found");
		  getFragmentManager().popBackStack();
		  }
		
		  // Clearing first means a repeated fetch replaces the rows instead of adding to them.
		  detailList.clear();
		  // looping through all records
		  for (int i = 0; i < datadetailobject.length(); i++)
		  {
			  JSONObject c = datadetailobject.getJSONObject(i);
		
			  // Each record must carry all ten keys, including "latititude" and "longititude" as
			  // written; a single missing key aborts the whole list.
			  date = c.getString(TAG_DATE);
			  emp_code = c.getString(TAG_CODE);
			  emp_name = c.getString(TAG_NAME);
			  punch_type = c.getString(TAG_PUNCH_TYPE);
			  lat= c.getString("latititude");
			  longi = c.getString("longititude");
			  location = c.getString("location");
			  remarks = c.getString("remarks");
			  status = c.getString(TAG_STATUS);
			  emp_id =c.getString(TAG_EMP_ID);
	
			  // Tmp hashmap for a single record
			  detail = new HashMap<String, String>();
		
			  // adding each child node to HashMap key => value
			  detail.put(TAG_DATE, date);
			  detail.put(TAG_CODE,emp_code);
			  detail.put(TAG_NAME, emp_name);
			  detail.put(TAG_PUNCH_TYPE, punch_type);
			  detail.put(TAG_STATUS, status);
			  detail.put("latititude",lat);
			  detail.put("longititude",longi);
			  detail.put("location", location);
			  detail.put("remarks", remarks);
			  detail.put(TAG_EMP_ID, emp_id);
	
			  // adding record to the list
			  detailList.add(detail);
		
		  }

			  // The adapter is created only after the list is filled, and it shares the same
			  // detailList object.
			  adapter = new  Adapter(getActivity(), detailList);
		
			  lv.setAdapter(adapter);

			  lv.setOnItemClickListener(new OnItemClickListener() 
			  {
				  @Override
				  public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				  {
					  // The date and employee id are read from the tapped row's text views, not
					  // from detailList.
					  String punchmnthtxt = ((TextView) view.findViewById(R.id.text1))
							  .getText().toString();
					  
					  String empidtxt = ((TextView) view.findViewById(R.id.invisible2))
								  .getText().toString();
				  
					      System.out.println("INVISIBLE TEXT..."+ punchmnthtxt +"  "+empidtxt);

						  Bundle bundle = new Bundle();
						  Fragment approve_detail = new Track_on_Duty_Details();
						  //pass on some info to the upcoming Fragments
						  bundle.putString("PUNCH_MNTH", punchmnthtxt);
						  bundle.putString("EMP_ID", empidtxt);
						  
						  // commitAllowingStateLoss lets the transaction go through even after the
						  // activity has saved its state, but then this step can be lost if the
						  // activity is later restored.
						  approve_detail.setArguments(bundle);
						 
						  //go to the next Fragment
						  MainActivity.fragmentManager.beginTransaction()
								  .replace
								  (
										  ((ViewGroup) getView().getParent())
										  .getId(),approve_detail
										 )
										 .addToBackStack(null).commitAllowingStateLoss();
					  }
					  });

	  }
			} catch (Exception e) {
			e.printStackTrace();
			// The activity may be gone by the time the reply arrives, so the toast is shown only
			// while the fragment is still attached to one.
			if (getActivity() != null)
				Utils.showToast(getActivity(),"Try Again.");
			}
	}
}
}
