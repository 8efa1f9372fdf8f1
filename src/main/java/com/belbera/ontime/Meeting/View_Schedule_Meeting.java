/*
 * A screen for one day's scheduled meetings. Picking a date runs populateSetDate, then
 * getScheduleFindData, then the view_meeting SOAP task, which fills data1 and the CustomAdapter
 * that shares that list. Tapping a card flips the select flag of its DataModel through
 * MyOnClickListener. The cancel button sends the selected schedule ids and the remarks through
 * cancel_meeting and removes the cancelled rows. The map button copies the selected meetings that
 * have coordinates into the static data list, sorts them by time and opens
 * View_Schedule_Meeting_Route. The counter i makes sure only one fetch starts for each picked
 * date.
 */
package com.belbera.ontime.Meeting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbera.Utils.Utils;
import com.belbera.bean.viewmettinggetset;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own DatePickerDialog listener, so the dialog opened by the date button reports back
 * through onDateSet.
 */
public class View_Schedule_Meeting extends Fragment implements DatePickerDialog.OnDateSetListener {
	SoapPrimitive response;
	/**
	 * results, response and pDialog are fields used by both view_meeting and cancel_meeting, so
	 * each task resets or replaces them before it uses them.
	 */
	String results,date_text, con_value ,logintype,emp_id,remark_value,check_value,Tagg;
	ProgressDialog pDialog;
	private ArrayList<viewmettinggetset> arrlist;
	private String URL;
	Button date,viewonmap,cancel;
	SharedPreferences sh,constr ;
	/**
	 * Backs the card list. CustomAdapter keeps this same list object, so clearing, removing or
	 * changing the select flags here shows up once the adapter is notified.
	 */
	public ArrayList<DataModel> data1;
	View.OnClickListener mOnClickListener;
	RecyclerView recyclerView;
	CustomAdapter customAdapter;
	/**
	 * Static, so the sorted meetings for the map stay reachable through the class after this
	 * fragment is replaced on the back stack.
	 */
	public static ArrayList<DataModel> data;
	String client_name,client_address,cp_mobile,cp_name,client_id,empName,Remarks,createdbyName,datetiem,lattitude,longitude;
    Date date1,date2;
    /**
     * Fetch guard: getScheduleFindData starts a fetch only while this is 0 and then raises it. The
     * date button sets it back to 0.
     */
    int i =0;
	private EditText remarks;
	TextView textlength;
	private CheckBox check;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{ 
		// rootView is kept across calls, so returning from the back stack reuses the inflated view
		// and its listeners, and all the setup below runs only once.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.view_schedule_meeting, container, false);
			
		recyclerView = (RecyclerView) rootView.findViewById(R.id.listView1);
  	 	recyclerView.setHasFixedSize(true);
  	 	 
  	 	LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
  	 	recyclerView.setLayoutManager(layoutManager); 
  	 	date = (Button) rootView.findViewById(R.id.view_date);
		viewonmap = (Button) rootView.findViewById(R.id.viewmap);
		cancel = (Button) rootView.findViewById(R.id.cancel);
		remarks = (EditText) rootView.findViewById(R.id.remarks);
		textlength = (TextView) rootView.findViewById(R.id.text_length);
		check = (CheckBox) rootView.findViewById(R.id.checkk);
		// The service URL and the connection value sent as "constr" come from this preferences
		// file. Both tasks read these fields.
		constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		arrlist=new ArrayList<viewmettinggetset>();
		sh = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emp_id = sh.getString("UserId", null);
		// Sent as the "Tag" parameter of the fetch. It is empty unless the Self checkbox is
		// ticked.
		Tagg= "";
		data = new ArrayList<DataModel>();
		data1 = new ArrayList<DataModel>();
		// One listener shared by every card view that onCreateViewHolder inflates.
		mOnClickListener = new MyOnClickListener(getActivity());
		
		// Header setup is guarded so that a failure there does not stop the rest of the view
		// setup.
		try 
		{
			getactionbardisplay();
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		logintype=sh.getString("LoginType", null);
		// Only login types N and S see the Self checkbox. Other types keep Tagg empty, because the
		// checkbox click listener can never run for them.
		if ((logintype.equalsIgnoreCase("N")) ||(logintype.equalsIgnoreCase("S"))) {
			check.setVisibility(View.VISIBLE);
			
		}
		else {
			check.setVisibility(View.INVISIBLE);
		}
		
		date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dialog = new DatePickerDialog(getActivity(),View_Schedule_Meeting.this,mYear,mMonth,mDay);
				dialog.show();
				// allow a new fetch for the date that will be picked
				if(i>0)
				{
					i=0;
				}
				
				
				
			}
		});
		
		
		 // The counter starts at the 500-character remarks limit that the watcher and the cancel
		 // button both enforce.
		 textlength.setText(""+500);
	        remarks.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
					 // The label shows how many characters are left. For example, 480 typed
					 // characters give 20.
					 int textlen= 500 - remarks.getText().toString().length();
					 String inputText =remarks.getText().toString();
					 if(textlen>=0)
					 { 
					 textlength.setText("" + textlen);
					 }
					 else 
					 {
						 Utils.alert_display(getActivity());
						 // Keeps the first 500 characters. setText re-enters this listener with
						 // 500 characters, which runs the first branch before the label is set to
						 // 0.
						 inputText=inputText.substring(0, 500);
						 remarks.setText(inputText);
						 textlength.setText(" "+0);
						 
					 }
				}
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				@Override
				public void afterTextChanged(Editable arg0) {
					
				}
			});
	        
	        
			viewonmap.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					 // data is rebuilt from the current selection on every press, so meetings that
					 // were unticked since the last press are dropped.
					 data.clear();
					if(data1.size()>0)
					{
						for(int i=0;i<data1.size();i++)
						{ 
							if(data1.get(i).isStatus())
							{

								try {
									// A meeting is kept when at least one coordinate is not the
									// string "0.0". A null coordinate throws inside this try, so
									// that meeting is skipped and the loop goes on.
									if (!data1.get(i).getLattitude().equals("0.0") || !data1.get(i).getLongitude().equals("0.0")) {
										data.add(data1.get(i));
									}
								}catch (Exception e){
									e.printStackTrace();
								}
							}
						}
						 
						if(data.size()>0)
						{
							 // Orders the map stops by schedule time, earliest first.
							 Collections.sort(data, new Comparator<DataModel>() 
					         {
					            public int compare(DataModel emp1, DataModel emp2)
					            {
					               
					                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					                try {
										// date1 and date2 are fields shared across compare calls.
										// Clearing them first means that a failed parse is not
										// compared against values from an earlier pair.
										date1 = null;
										date2 = null;
										date1 = sdf.parse(emp1.getdatetiem());
										date2 = sdf.parse(emp2.getdatetiem());										
									
					                } catch (Exception e) {
										e.printStackTrace();
									}

									// If either value does not match yyyy-MM-dd HH:mm, the pair
									// counts as equal, so the sort leaves their order unchanged.
									if (date1!=null && date2!=null)
									return date1.compareTo(date2);

									return 0;
					            }
					        });
							 
						 
						// The route fragment replaces this fragment's parent container and goes on
						// the back stack, so pressing back returns here with rootView kept.
						View_Schedule_Meeting_Route viewschedulemeetingroute = new View_Schedule_Meeting_Route();
						MainActivity.fragmentManager.beginTransaction()
								.replace(((ViewGroup) getView().getParent()).getId(), viewschedulemeetingroute).addToBackStack(null).commitAllowingStateLoss();
						}
						else 
						{
							 Utils.showToast(getActivity(), "Please select at least one meeting. ");
						}
					}
					else 
					{
						 Utils.showToast(getActivity(), "There are no scheduled meeting. ");
					}
				}
			});
			
	        
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					remark_value =remarks.getText().toString();
	            	// The watcher already trims remarks to 500 characters, so this check acts as a
	            	// second guard before the selection is read.
	            	if(remark_value.length()<= 500)
	                {
                
                StringBuffer checkValue = new StringBuffer();
                
                // Joins the schedule ids of the selected meetings with commas. For example,
                // selected ids 12 and 15 give "12,15" once the trailing comma is stripped.
                // check_value is rebuilt on each pass, so it holds the full list after the last
                // one.
                for(int i=0;i<data1.size();i++){
                if(data1.get(i).isStatus()){
                    checkValue.append(data1.get(i).getclient_id()+",");
                }
                 check_value = checkValue.toString();
                
                if(check_value.endsWith(",")){
                   check_value = check_value.substring(0,check_value.length()-1);
                }
                System.out.print("Selected values"+check_value);
                }
                // The order of checks is a selection first, then non-empty remarks. Only after
                // both pass does the cancel request run.
                if(check_value==null || check_value.equalsIgnoreCase(""))
                {
                    Utils.showToast(getActivity(), "Please select a meeting to cancel");
                }
                else
                {
                    if(remark_value.equalsIgnoreCase(""))
                    {
                        Utils.showToast(getActivity(), "Please fill remarks");
                    }
                    else 
                    {
                        new cancel_meeting().execute();
                    }
                }
					}
	            	else
	                {
	                	 Utils.showToast(getActivity(), "You have crossed specified character length of remarks.");
	                }
				}
			});
			
			
			
			
			// Only updates Tagg. The new value is sent with the next fetch, which starts when a
			// date is picked.
			check.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(check.isChecked()){
						Tagg = "Self";
					} 
					else
					{
						Tagg = "";	
						
					}
					
					
				}
			});



		}
		return rootView; 
	}
	
	/**
	 * Wires the header: the back image pops this fragment off the back stack, and the menu image
	 * toggles the navigation drawer held in NavigationDrawerFragment.
	 */
	public void getactionbardisplay(){
		
        View actionBar = (View)rootView.findViewById(R.id.log_view_item);
        TextView heading = (TextView) actionBar.findViewById(R.id.textView1);
        heading.setText("View Schedule Meeting");
        ImageView back = (ImageView) actionBar.findViewById(R.id.imageView1);
        back.setImageResource(R.drawable.back);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
				
			}
		});
        ImageView menu = (ImageView) actionBar.findViewById(R.id.imageView11);
    	menu.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			// Opens the drawer when it is closed and closes it when it is open, always on the
    			// start edge.
    			if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
    				NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
    			} else {
    				NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
    			}
    		}
    	});
	}
	
	/**
	 * Fetches the meetings for date_text. It shows a progress dialog that cannot be dismissed,
	 * calls the SOAP service on a background thread, and parses the JSON reply on the main thread.
	 */
	public class view_meeting extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while fetching schedule meeting details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		/**
		 * Sends four string parameters: the picked date, the employee id, the Self tag and the
		 * connection value. It returns the reply as text, or null if any step throws.
		 */
		protected String doInBackground(String... aurl) {

			try {
				SoapObject request = new SoapObject("http://microsoft.com/webservices/", "GetDailyScheduleList_New");				
				
				// Reset to null so that a failed call returns null, not the reply left by an
				// earlier call of either task.
				results = null;
				PropertyInfo dateitem = new PropertyInfo();
				dateitem.setName("Schedule_Date");
				dateitem.setValue(date_text);
				dateitem.setType(String.class);
				request.addProperty(dateitem);

				PropertyInfo UserIdItem = new PropertyInfo();
				UserIdItem.setName("strEmpId");
				UserIdItem.setValue(emp_id);
				UserIdItem.setType(String.class);
				request.addProperty(UserIdItem);
				
				PropertyInfo tagitem = new PropertyInfo();
				tagitem.setName("Tag");
				tagitem.setValue(Tagg);
				tagitem.setType(String.class);
				request.addProperty(tagitem);
				
				PropertyInfo conItemItem = new PropertyInfo();
				conItemItem.setName("constr");
				conItemItem.setValue(con_value);
				conItemItem.setType(String.class);
				request.addProperty(conItemItem);
				
				// SOAP 1.1 envelope with the dotNet flag set. The reply is read as one primitive
				// holding a JSON string.
				SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				sse.dotNet = true;
				sse.setOutputSoapObject(request);
				
				if(Utils.DEBUG)
					System.out.println("REQUEST.. "+request);

				// The transport waits up to 60000 ms, which is one minute, for the service.
				HttpTransportSE ht = new HttpTransportSE(URL, 60000);
             ht.debug = true;
				ht.call("http://microsoft.com/webservices/GetDailyScheduleList_New", sse);

				response = (SoapPrimitive) sse.getResponse();
				results = response.toString();
				
				if(Utils.DEBUG)
					System.out.println("Result... "+results);

			} catch (Exception e) {

				e.printStackTrace();
			}
			
			
			
			return results;

		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog.isShowing() && pDialog != null)
				pDialog.dismiss();
			
			try {
				
				// A null or non-JSON result throws into the catch below, so the list on screen
				// stays as it was.
				JSONObject object1 = new JSONObject(result);
				
				if(Utils.DEBUG)
					Log.d("My App", object1.toString());
				String	response = object1.getString("STATUS");
				String	messages = object1.getString("MESSAGE");
			// The list is refreshed only when STATUS is the string "true". Any other status only
			// dismisses the progress dialog.
			if(response.equals("true"))
			{
				if(messages != null) 
				{
					// Clears all three lists and refreshes the adapter before the message toast,
					// so the old day's cards vanish even if DATA turns out to be missing.
					arrlist.clear();
					data.clear();
					data1.clear();
					try
                    {
                    if(customAdapter != null){
                        customAdapter.notifyDataSetChanged();
                    }
                    }
                    catch(Exception se)
                    {
                        se.printStackTrace();
                    }
					Utils.showToast(getActivity(), messages);
				}
				
			// getString throws when DATA is absent, and that goes to the outer catch with the
			// lists already empty.
			String datas =	object1.getString("DATA");
			if(datas!=null)
			{ 
				JSONArray array= new JSONArray(datas);
				arrlist.clear();
				data.clear();
				data1.clear();
				// Each JSON item becomes one DataModel, read by the listed keys, with "ScheduleId"
				// as its id. Every new row starts unselected.
				for(int i=0;i<array.length(); i++)
				{
					JSONObject obj= array.getJSONObject(i);
					client_name = obj.getString("client_name");
					client_address = obj.getString("ClientAddress");
					cp_name = obj.getString("Contact_PersonName");
					cp_mobile = obj.getString("ContactPersonMobile");
					client_id= obj.getString("ScheduleId");
					datetiem= obj.getString("ScheduleDate");
					empName = obj.getString("EmpName");
					Remarks = obj.getString("Reamrks");
					createdbyName = obj.getString("CreatedByName");
					lattitude = obj.getString("lattitude");
					longitude = obj.getString("longitude");
					
				DataModel dataItem = new DataModel(client_name, client_address, cp_mobile, cp_name, client_id, datetiem,empName,
						Remarks,createdbyName,lattitude,longitude,false);
				data1.add(dataItem);
				}
				
				
				// A new adapter is built for each non-empty reply. An empty array removes the
				// adapter, so no cards are shown.
				if(data1.size() != 0){
                    customAdapter = new CustomAdapter(data1);
                    recyclerView.setAdapter(customAdapter);

                }else {
                    data1.clear();
                    recyclerView.setAdapter(null);
                }

			}
			
			}
			
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	} 
	
	 
	
	/**
	 * One meeting row as received from the service, all as strings, plus the select flag that card
	 * taps toggle and the cancel and map buttons read.
	 */
	public class DataModel
	{
		 String client_name,client_address,cp_mobile,cp_name,client_id,empName,Remarks,createdbyName,datetiem;
		 String lattitude,longitude;
		 boolean select;
		public DataModel(String client_name, String client_address, String cp_mobile, String cp_name, String client_id,String datetiem,String empName,String Remarks,
                String createdbyName, String lattitude, String longitude, boolean select)
		{
			this.client_name= client_name;
			this.client_address= client_address;
			this.cp_mobile= cp_mobile;
			this.cp_name= cp_name;
			this.client_id= client_id;
            this.empName= empName;
            this.Remarks= Remarks;
            this.createdbyName= createdbyName;
			this.select= select;
			this.datetiem= datetiem;
			this.lattitude= lattitude;
			this.longitude= longitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getLattitude() {
			return lattitude;
		}

		public boolean isStatus()
		{
			return select;
		}

		public void setStatus(boolean select)
		{
			this.select= select;

		}
		 
		public String getcp_mobile()
		{
			return cp_mobile;
		}

		public String getname()
		{

			return client_name;
		}
		/**
		 * Returns the fragment's emp_id, the logged-in user's id, not a value stored for this
		 * meeting.
		 */
		public String getemp_id()
		{
			return emp_id;
		}
		public String getcp_name()
		{

			return cp_name;
		}
		public String getclient_address()
		{
			return client_address;
		}
		public String getclient_id()
		{
			return client_id;
		}
		public String getempName()
		{
			return empName;
		}
		public String getRemarks()
		{
			return Remarks;
		}
		public String getcreatedbyName()
		{
			return createdbyName;
		}
		public String getdatetiem()
		{
			return datetiem;
		}

	}
	
	/**
	 * Binds DataModel rows to meeting cards. Its Filter can narrow the rows by client name.
	 */
	public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {

		private ArrayList<DataModel>dataSet;

		/**
		 * Keeps the given list itself as dataSet, so later changes to that list appear after a
		 * notify call.
		 */
		public CustomAdapter(ArrayList<DataModel> data1) {
			dataSet=data1;
		}	

		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					ArrayList<DataModel> FilteredArrList;

					// An empty constraint restores the full data1 list. Otherwise only rows whose
					// client name contains the lowercased text are kept, ignoring case.
					if (constraint.length() == 0) {
						FilteredArrList = data1;
					} else {
						FilteredArrList = getFilteredResults(constraint.toString().toLowerCase());
					}

					FilterResults results = new FilterResults();
					results.values = FilteredArrList;
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Replaces the shown list with the filtered one. data1 is not changed, so the
					// selection flags stay on the shared DataModel objects.
					dataSet = (ArrayList<DataModel>) results.values;
					customAdapter.notifyDataSetChanged();
				}
			};
		}

		protected ArrayList<DataModel> getFilteredResults(String constraint) {
			ArrayList<DataModel> FilteredArrList = new ArrayList<>();

			for (DataModel dataModel : data1) {
				if (dataModel.getname().toLowerCase().contains(constraint)) {
					FilteredArrList.add(dataModel);
				}
			}
			return FilteredArrList;
		}
		
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Every card view gets the shared click listener, so a tap anywhere on a card toggles
			// its selection.
			View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cancelmeetingcardview, parent, false);
			   view.setOnClickListener(mOnClickListener);
	            MyViewHolder myViewHolder = new MyViewHolder(view);
	            return myViewHolder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int listPosition) {
			holder.clientname.setText(dataSet.get(listPosition).getempName());
			holder.add.setText(dataSet.get(listPosition).getclient_address());
			holder.name.setText(dataSet.get(listPosition).getname());
			holder.datetime.setText(dataSet.get(listPosition).getdatetiem());
			holder.mobile.setText(dataSet.get(listPosition).getcp_mobile());
			holder.empname.setText(dataSet.get(listPosition).getcp_name());
			holder.remarks.setText(dataSet.get(listPosition).getRemarks());
			holder.createdbyname.setText(dataSet.get(listPosition).getcreatedbyName());
			// The schedule id is written into the card, so toggleSelection can read it back from
			// the tapped view and match it against data1.
			holder.cancelclientidTextView.setText(dataSet.get(listPosition).getclient_id());
			
            // The checkbox is set on every bind from the model's select flag, because recycled
            // views would otherwise show the state of the row they last held.
            if(dataSet.get(listPosition).isStatus()) 
            {
            	
            	holder.checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.tick1));
            	holder.checkBox.setChecked(true);
            	holder.checkBox.setSelected(true);
            	
            }
            else
            {
            	
            	holder.checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.untick1));
            	holder.checkBox.setChecked(false);
            	holder.checkBox.setSelected(false);
            }
            

		}
		
		@Override
		public int getItemCount() {
			return dataSet.size();
		}
		

	

		public  class MyViewHolder extends RecyclerView.ViewHolder
		{

			private TextView clientname;
		    private TextView add;
		    private TextView name;
			private TextView mobile,datetime,empname,remarks,createdbyname;
			private CheckBox checkBox;
			LinearLayout lenar;
			private TextView cancelclientidTextView;


			public MyViewHolder(View itemView) {
                super(itemView);

                this.clientname=(TextView)itemView.findViewById(R.id.textView1);
			    this.add = (TextView) itemView.findViewById(R.id.textView2);
			    this.name=(TextView)itemView.findViewById(R.id.textView4);
				this.mobile = (TextView)itemView.findViewById(R.id.textView6);
				this.datetime = (TextView)itemView.findViewById(R.id.datetime);
				this.empname = (TextView)itemView.findViewById(R.id.empname);
				this.remarks = (TextView)itemView.findViewById(R.id.remark);
				this.createdbyname = (TextView)itemView.findViewById(R.id.createdbyname);
				this.checkBox = (CheckBox)itemView.findViewById(R.id.sch_check);
				this.lenar = (LinearLayout)itemView.findViewById(R.id.linear_id);
				this.cancelclientidTextView = (TextView) itemView.findViewById(R.id.cancelclientid);
		
			}
		}
		
	}
	/**
	 * Handles card taps: it flips the select flag of the matching meetings and redraws the list.
	 */
	private class MyOnClickListener implements View.OnClickListener
    {

        private final Context context;

        private MyOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View view)
        {
            toggleSelection(view);
        }

        // toggles the selection of the clicked meeting
        private void toggleSelection(View v)
        {
            
            // Finds the tapped card's position, then its view holder, so the schedule id and
            // checkbox can be read from that card.
            int selectedItemPosition = recyclerView.getChildPosition(v);
            RecyclerView.ViewHolder viewHolder
                    = recyclerView.findViewHolderForPosition(selectedItemPosition);
            TextView cancelclientidTextViews = (TextView)viewHolder.itemView.findViewById(R.id.cancelclientid);
            CheckBox checkBox = (CheckBox)viewHolder.itemView.findViewById(R.id.sch_check);
            String cancelclientid = (String) cancelclientidTextViews.getText();
            
            // Every row in data1 with the tapped id is flipped, so rows that share an id toggle
            // together.
            for(int i=0;i<data1.size();i++){
            if(cancelclientid.equals(data1.get(i).getclient_id()))
            {
                
                if(data1.get(i).isStatus()){
                    data1.get(i).setStatus(false);
                    checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.untick1));
                }else{
                    data1.get(i).setStatus(true);
                    checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.tick));
                }
               
            
            }

            }
            // Rebinds all cards. onBindViewHolder then redraws each checkbox from the select
            // flags, which overrides the drawable set above.
            customAdapter.notifyDataSetChanged();
        }

    } 
	
	 /**
	  * Starts a fetch for date_text when there is a network connection and no fetch has started
	  * for this pick. Any exception is swallowed.
	  */
	 public void getScheduleFindData()
	 {
		 try 
		 {
			 SharedPreferences shadate=getActivity().getSharedPreferences("SCHEDULE FINDE VALUE", Context.MODE_PRIVATE);			
			 shadate.getString("FirstSchedule", "0");			 
			 arrlist.clear();
			 if(Utils.isNetworkAvailable(getActivity()))
			{
				 // i becomes 1 after the task starts, so further calls do nothing until the date
				 // button resets it. When offline, i stays 0, so picking a date again retries.
				 if(i==0)
				{
					 
					 arrlist.clear();
					 data.clear();
					 data1.clear();	
					 
					 new view_meeting().execute();
					 i++;
				}
			}
			else
			{
				Utils.showToast(getActivity(), "You don't have internet connection.");
			}
		} catch (Exception e) 
		{
			
		}
	        
	 }
	
	/**
	 * DatePicker months start at 0, so 1 is added before the date is stored.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
	        populateSetDate(year, month+1, day);		
	}
	
	/**
	 * Formats the date as year-month-day with no zero padding, so month 3 is written as "3", not
	 * "03". It shows the date on the button, stores it as the fetch parameter and starts the
	 * fetch.
	 */
	public void populateSetDate(int year, int month, int day) {
		date.setText(year + "-"+ month + "-" + day);
		date_text = year + "-"+ month + "-" + day;
			
		 
		if(Utils.DEBUG)
		System.out.println(date_text);
 
			getScheduleFindData();

		 }
	
	/**
	 * Cancels the selected meetings. It sends the comma-joined ids, the employee id, the fixed
	 * status CANCEL, the login type, the remarks and the connection value. On success it removes
	 * the cancelled rows and leaves the screen after an alert.
	 */
	public class cancel_meeting extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait meeting is cancel...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		protected String doInBackground(String... aurl) {

			try {
                SoapObject request = new SoapObject("http://microsoft.com/webservices/", "CancelScheduleMeeting_New");
                                
                PropertyInfo dateitem = new PropertyInfo();
                // Reset to null so that a failed call does not return the fetch task's earlier
                // reply.
                results = null;
                dateitem.setName("ScheduleIdCommaSepareted");
                dateitem.setValue(check_value);
                dateitem.setType(String.class);
                request.addProperty(dateitem);

                PropertyInfo UserIdItem = new PropertyInfo();
                UserIdItem.setName("Emp_Id");
                // The employee id is sent as an Integer. A non-numeric id throws here, so the task
                // returns null and the reply handler does nothing.
                UserIdItem.setValue(Integer.valueOf(emp_id)); 
                UserIdItem.setType(Integer.class);
                request.addProperty(UserIdItem);
                
                PropertyInfo statusitem = new PropertyInfo();
                statusitem.setName("Status");
                statusitem.setValue("CANCEL");
                statusitem.setType(String.class);
                request.addProperty(statusitem);
                
                PropertyInfo tagitem = new PropertyInfo();
                tagitem.setName("LoginType");
                tagitem.setValue(logintype);
                tagitem.setType(String.class);
                request.addProperty(tagitem);
                
                PropertyInfo remarkitem = new PropertyInfo();
                remarkitem.setName("strRemarks");
                remarkitem.setValue(remark_value);
                remarkitem.setType(String.class);
                request.addProperty(remarkitem);
                
                PropertyInfo conItemItem = new PropertyInfo();
                conItemItem.setName("constr");
                conItemItem.setValue(con_value);
                conItemItem.setType(String.class);
                request.addProperty(conItemItem);
                
                SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                sse.dotNet = true;
                sse.setOutputSoapObject(request);
				
				if(Utils.DEBUG)
					System.out.println("REQUEST.. "+request);

				HttpTransportSE ht = new HttpTransportSE(URL, 60000);
                ht.debug = true;
                ht.call("http://microsoft.com/webservices/CancelScheduleMeeting_New", sse);
                response = (SoapPrimitive) sse.getResponse();
				results = response.toString();
				
				if(Utils.DEBUG)
					System.out.println("Result... "+results);

			} catch (Exception e) {

				e.printStackTrace();
			}
			
			
			
			return results;

		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog.isShowing() && pDialog != null)
				pDialog.dismiss();
			try 
			{				
				JSONObject object1 = new JSONObject(result);				
				if(Utils.DEBUG)
					Log.d("My App", object1.toString());				
				String	response = object1.getString("STATUS");
				String	messages = object1.getString("MESSAGE");
				
				if(response.equals("true"))
				{
					// The message is shown by toast the same way in both branches.
					if(messages.equalsIgnoreCase("Mobile No can not be blank"))
					{
						Utils.showToast(getActivity(), messages);
					}
					else 
					{
						Utils.showToast(getActivity(), messages);
					}
					
                    // Splitting "12,15" gives two ids, so two passes below each remove one
                    // selected row.
                    ArrayList<String> yourArray = new ArrayList<String>(Arrays.asList(check_value.split(",")));
                    int size= yourArray.size();
                    // remove one selected meeting per cancelled id
                    for(int i=0;i<size;i++){

                    // Each pass removes the first row still selected and then breaks. Leaving the
                    // for-each right after the removal keeps the list iterator from failing on the
                    // changed list.
                    for(DataModel inner : data1){

                    if(inner.isStatus())
                    {
                    data1.remove(inner);
                    break;
                    }

                    } 
                    }

                    customAdapter.notifyDataSetChanged();                   
                    
                    
					
					// The alert cannot be dismissed without pressing OK, and OK pops this fragment
					// off the back stack.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							 getActivity());
					builder.setCancelable(false);			
					builder.setMessage(messages);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									getFragmentManager().popBackStack();
									
								}							
								
							});				
					builder.show();
				}

				else if(response.equals("false"))
				{
					// When STATUS is "false", a toast is shown only when ERROR equals this exact
					// text. Any other error shows nothing.
					if(object1.getString("ERROR").equals("Mobile No can not be blank"))
					{
						Utils.showToast(getActivity(), "Meeting Cancel Succesfully.");
					}
					
				}
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}


	}

}
