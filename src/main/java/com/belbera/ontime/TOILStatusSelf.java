/*
 * Lets the user choose a from date, a to date and a status filter (All, Approved, Pending or
 * Rejected), then opens Show_list_WFH_Tuil with those values and app_req set to "TOIL".
 * onCreateView reads the connection string and user id, sets up the header, and wires each date
 * row and date button to a DatePickerDialog. count records which date is being picked, so
 * onDateSet can route the result to populateSetDate (to) or populateSetDate1 (from). atertcheck2
 * shows the filter list and stores the choice in requesttype. No network call is made here; the
 * show handler checks that the dates are in order and swaps in the list fragment.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.ksoap2.serialization.SoapPrimitive;

public class TOILStatusSelf extends Fragment implements DatePickerDialog.OnDateSetListener{

	View view;
	/**
	 * date_from and date_to hold unpadded "y-M-d" strings from the populateSetDate methods and
	 * stay null until a date is picked.
	 */
	String name,image,empId,approve,date_from,date_to;
	ProgressDialog pDialog;
	static Context context;
	 Date date1,startingDate;
	 ArrayAdapter<String> adapter;
	 TextView approval;
	 String results,con_value;
	 Button cancel,show,from,to;
	 LinearLayout linear_approvaltype,linear_leavetype,linear_date_from,linear_date_to;
	 /**
	  * Set to 1 before picking the from date and 0 before picking the to date; the most recent
	  * click decides where onDateSet writes.
	  */
	 int count=0;
	 SharedPreferences constr,login;
	 JSONArray json;
	 View rootView;
	 SoapPrimitive response;
	 Utils utils;
	 /**
	  * Passed on as the "requesttype" argument. It starts as "All" and changes only when an item
	  * is picked in atertcheck2.
	  */
	 String requesttype="All";
	 
	 /**
	  * spin[0] is the default filter, so "All" must stay first.
	  */
	 private String[] spin={"All","Approved","Pending","Rejected"}; 
	 
         /**
          * Creates a Leave_Status fragment with an empty argument bundle.
          */
         public static Leave_Status  newInstance(int sectionNumber) {
		        	Leave_Status fragment = new Leave_Status();
		              Bundle args = new Bundle();
		      	  fragment.setArguments(args);
		      	  return  fragment;
            }


	
	 @Override
	    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		 
		 rootView = inflater.inflate(R.layout.toilstatus, container, false);

		 utils = new Utils();
		 constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
			con_value = constr.getString("ConnString", null);
		 
			login=getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
			empId=login.getString("UserId", null);
			
			try{
				
				getactionbardisplay();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			 approval=(TextView)rootView.findViewById(R.id.app_typetuil);
			 from= (Button)rootView.findViewById(R.id.date_from);
			 to= (Button)rootView.findViewById(R.id.date_to);
			 show= (Button)rootView.findViewById(R.id.show);		 
			 cancel= (Button)rootView.findViewById(R.id.cancel_show);
			 
			 linear_approvaltype=(LinearLayout) rootView.findViewById(R.id.linear_approvaltypetuil);
			 linear_leavetype=(LinearLayout) rootView.findViewById(R.id.linear_leavetype);	
			 linear_date_from=(LinearLayout) rootView.findViewById(R.id.linear_date_from);
			 linear_date_to=(LinearLayout) rootView.findViewById(R.id.linear_date_to);	
			 
			 // Clearing both dates each time the view is built means picks made earlier on the
			 // fragment instance do not carry over when the view is recreated.
			 date_from = null;
			 date_to = null;
			 
			 approval.setText(""+spin[0]);
			 requesttype=spin[0];
			 
			 linear_approvaltype.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 		
					approve=approval.getText().toString();
					
					
					atertcheck2(getActivity(),spin);		
			
				}
			});
			 
			 linear_date_from.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						        

						// count 1 routes the picked date to populateSetDate1, the from date.
						count=1;                      
							Calendar calendar = Calendar.getInstance();
							int year = calendar.get(Calendar.YEAR);
							int month = calendar.get(Calendar.MONTH);
							int day = calendar.get(Calendar.DAY_OF_MONTH);

							DatePickerDialog f_date1= new DatePickerDialog(getActivity(),TOILStatusSelf.this, year, month, day);
							f_date1.show();
							
						
					}
				}); 
			 
			 linear_date_to.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
	      

						// count 0 routes the picked date to populateSetDate, the to date.
						count=0;                      
						Calendar calendar = Calendar.getInstance();
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DAY_OF_MONTH);

						DatePickerDialog f_date1= new DatePickerDialog(getActivity(),TOILStatusSelf.this, year, month, day);
						f_date1.show();
						
					
					}
				}); 
			 
			 from.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						count=1;

						Calendar calendar = Calendar.getInstance();
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DAY_OF_MONTH);

						DatePickerDialog f_date1= new DatePickerDialog(getActivity(),TOILStatusSelf.this, year, month, day);
						f_date1.show();
						
					}
				});
			 
			 to.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						count=0;
						Calendar calendar = Calendar.getInstance();
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						DatePickerDialog f_date1= new DatePickerDialog(getActivity(),TOILStatusSelf.this, year, month, day);
						f_date1.show();
					}
				});
			 			 		
		
			 cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getFragmentManager().popBackStack();
						
					}
				});
			 
				show.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						approve=approval.getText().toString();			
						// Lenient parsing accepts the unpadded strings, e.g. "year-3-5". If either
						// date is null, parse throws and the catch ignores it; the null check
						// below then shows a toast before date1 is used.
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
						try
						{
							date1=sdf.parse(date_from);
							startingDate=sdf.parse(date_to);
							if(Utils.DEBUG)	
								System.out.println("date to compare.."+date1+" "+startingDate);	
						}
						catch(Exception e)
						{
						}		
						if(date_from!=null && date_to!=null)
						{
							// The check is strictly after, so equal from and to dates are allowed
							// through.
							if(date1.after(startingDate))
							{
								Utils.showToast(getActivity(),"From Date Cannot Be Greater Than To Date.");
							}			
							else
							{		
								Bundle args = new Bundle();
								
								Fragment fragment = new Show_list_WFH_Tuil();  
								
								args.putString("Fdate", date_from);
								args.putString("Tdate", date_to);
								args.putString("app_req", "TOIL");
								args.putString("requesttype", requesttype);

								fragment.setArguments(args);
								// Replaces the fragment in the container that holds this view and
								// adds the change to the back stack, so Back returns here;
								// commitAllowingStateLoss does not throw if state was already
								// saved.
								MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(),fragment).addToBackStack(null).commitAllowingStateLoss();
							}
						}
						else
						{
							Utils.showToast(getActivity(),"All Fields Required.");
						}
						
					}
				});		
			
			 
		
		 return rootView;
	 }	
	 
	 /**
	  * Same header wiring as the request screen, with the title "TOIL Status".
	  */
	 public void getactionbardisplay() {

			View convertView=rootView.findViewById(R.id.log_view_item);
			TextView title=(TextView)convertView.findViewById(R.id.textView1);
			title.setText("TOIL Status");
			
			ImageView back=(ImageView)convertView.findViewById(R.id.imageView1);
			back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getFragmentManager().popBackStack();
					
				}
			});
			
			ImageView side_panel=(ImageView)convertView.findViewById(R.id.imageView11);
			side_panel.setOnClickListener(new OnClickListener() {
				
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
	  * Shows a cancelable dialog containing a ListView filled with items through
	  * R.layout.spinner_item. Tapping an item stores it in approve and requesttype, updates the
	  * label and closes the dialog; cancelling leaves requesttype as it was.
	  */
	 public void atertcheck2(Context context, final String[] items)
	  {
	    
	    final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
	    alert.setCancelable(true);
	    ListView lstView = new ListView(context);
	    LinearLayout llView = new LinearLayout(getActivity());
	    llView.setOrientation(LinearLayout.VERTICAL);
	    llView.addView(lstView);
	    alert.setView(llView);
	      adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, items);
	      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    lstView.setAdapter(adapter);
	    adapter.notifyDataSetChanged();
	    lstView.setOnItemClickListener(new OnItemClickListener()
	    {
	      @Override
	      public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id)
	      {
	        approve=items[position];
	        requesttype=approve;
	        approval.setText(""+items[position]);

	            		alert.dismiss();  
	      }
	    });
	    // show() does not block, so the two lines below run while the dialog is open. The label
	    // shows the current filter until an item is picked, and requesttype keeps its value.
	    alert.show();
		approval.setText(""+requesttype);
        // approve is reset to the first item here, and an item click or the show handler
        // overwrites it again.
        approve=items[0];

	  }

		/**
		 * monthOfYear is zero-based, so 1 is added before the date string is built.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
		      // count is 1 when the from date was picked, 0 for the to date
		      if(count==0){
		    	  populateSetDate(year, monthOfYear+1, dayOfMonth);
		      }
		      else{
			      populateSetDate1(year, monthOfYear+1, dayOfMonth);
		      }
		      
		}
		
		
		/**
		 * Sets the to button and date_to to an unpadded string, e.g. month index 2 and day 5
		 * become "year-3-5".
		 */
		public void populateSetDate(int year, int month, int day) {
		
			to.setText(year+"-"+month+"-"+day);
			date_to=year+"-"+month+"-"+day;	
		     
		}
		/**
		 * Sets the from button and date_from in the same unpadded format.
		 */
		public void populateSetDate1(int year, int month, int day) {
			
			from.setText(year+"-"+month+"-"+day);
			date_from=year+"-"+month+"-"+day;
		}

}
