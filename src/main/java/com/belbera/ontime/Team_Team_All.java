/*
 * Builds the team report menu: onCreateView inflates the layout, sets up the header through
 * getactionbardisplay, then attaches one click handler to each report tile. The attendance tiles
 * replace the fragment in this fragment's parent container through MainActivity.fragmentManager
 * and add that step to the back stack, so Back returns to this menu. In the header, the back icon
 * pops the back stack and the menu icon toggles the navigation drawer held in
 * NavigationDrawerFragment.mDrawerLayout.
 */
package com.belbera.ontime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.TrackAndViewAttendance.AttendanceLog;
import com.belbera.ontime.TrackAndViewAttendance.EmployeeList;
import com.belbera.ontime.TrackAndViewAttendance.ViewDayWiseAttendance;

/**
 * Team report menu. The attendance tiles swap in fragments inside this fragment's container. The
 * other report tiles open com.belbera.Reports.MainActivity, and only the report_type extra differs
 * between them.
 */
public class Team_Team_All extends Fragment {

	 View rootView;
	 ImageView attendancelog, monthwiseatt, datewiseatt, ledgeratt, punchtimeatt, meetingreport, salesreport;
	 SharedPreferences sharedPreferences;

	 Context context;

	 int length=0;
	
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	 rootView = inflater.inflate(
	R.layout.report_team, container,
	false);	
		 context=getActivity();
		 // The header is set up first, and any failure in it is only logged, so the tile handlers
		 // below are still attached even if the header views are missing.
		 try
		 {
			 getactionbardisplay();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		
		  
		 attendancelog = (ImageView) rootView
				 .findViewById(R.id.attendancelog);
		 monthwiseatt = (ImageView) rootView
				 .findViewById(R.id.monthwiseatt);
		 datewiseatt = (ImageView) rootView
				 .findViewById(R.id.datewiseatt);
		 ledgeratt= (ImageView) rootView.findViewById(R.id.ledgeratt);
		 punchtimeatt = (ImageView) rootView
				 .findViewById(R.id.punchtimeatt);
		 meetingreport = (ImageView) rootView
				 .findViewById(R.id.meetingreport);
		 salesreport = (ImageView) rootView
				 .findViewById(R.id.salesreport);
		
		  attendancelog.setOnClickListener(new OnClickListener() {
		 
		@Override
		public void onClick(View arg0) {
			
			 AttendanceLog logview=new AttendanceLog();
			 // The container id is read from this fragment's parent view at click time, so the new
			 // fragment takes the place of this menu in whichever container holds it.
			 MainActivity.fragmentManager.beginTransaction()
				.replace
				(
				 ((ViewGroup) getView().getParent()).getId(),
				 logview)
				 .addToBackStack(null).commit();
			
			
			
		}
		});
		 
		
		 monthwiseatt.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View arg0) {
					
					EmployeeList empl=new EmployeeList();
					
					 // Same replace-and-back-stack step as the log tile; EmployeeList is created
					 // with no arguments.
					 MainActivity.fragmentManager.beginTransaction()
						.replace
						(
						 ((ViewGroup) getView().getParent()).getId(),
						 empl)
						 .addToBackStack(null).commit();
					
					
					
				}
				});
		 
		 datewiseatt.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View arg0) {
					 
					 ViewDayWiseAttendance vdailyattend= new ViewDayWiseAttendance();
					
					 // ViewDayWiseAttendance is also created with no arguments and gets its own
					 // back stack entry, so each tile tap adds one step that Back undoes.
					 MainActivity.fragmentManager.beginTransaction()
						.replace
						(
								((ViewGroup) getView().getParent()).getId(),
								vdailyattend)
										.addToBackStack(null).commit();
					
				}
				});
		 
		 
		 ledgeratt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					 Intent i=new Intent(getActivity(),com.belbera.Reports.MainActivity.class);
					  i.putExtra("report_type","PA");
					 startActivity(i);
					
				}
				});
		 
		 punchtimeatt.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View arg0) {
					
					
					 Intent i=new Intent(getActivity(),com.belbera.Reports.MainActivity.class);
					 i.putExtra("report_type","PU");
					 startActivity(i);
					
				}
				});
		 
		 meetingreport.setOnClickListener(new OnClickListener() {
			 
				@Override
				public void onClick(View arg0) {

					Intent i=new Intent(getActivity(),com.belbera.Reports.MainActivity.class);
							  i.putExtra("report_type","ME");
							  startActivity(i);
					
				}
				});
		 
		 salesreport.setOnClickListener(new OnClickListener() {
			 
				@Override
				public void onClick(View arg0) {
				
					Intent i=new Intent(getActivity(),com.belbera.Reports.MainActivity.class);
					  i.putExtra("report_type","SA");
					  startActivity(i);   
					
				}
				});

		 return rootView;
		 
	}
	 
	 /**
	  * Fills the header layout included as log_view_item: the title on textView1, the back icon on
	  * imageView1 and the drawer toggle on imageView11. It must run after rootView is inflated,
	  * because every lookup goes through it.
	  */
	 public void getactionbardisplay()
	    {
	   	 
			 View view=rootView.findViewById(R.id.log_view_item);
		    	TextView title = (TextView) view.findViewById(R.id.textView1);
		    	 title.setText("Team Report");
		        ImageView refresh =(ImageView) view.findViewById(R.id.imageView1);
		    	 refresh.setImageResource(R.drawable.back);
		    	 refresh.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try{
							// An IllegalStateException from popping, which the fragment manager
							// can raise once the activity's state has been saved, is ignored, so
							// the tap does nothing in that case.
							getFragmentManager().popBackStack();
						}catch( IllegalStateException e){}
					}
				});
		    	 
		    	 final ImageView nav = (ImageView)view.findViewById(R.id.imageView11);
		   	    nav.setOnClickListener(new OnClickListener() {
		   	            @Override
		   	            public void onClick(View v) {
									
		   	            	// One tap toggles the drawer on the start edge: it closes if it is
		   	            	// open and opens otherwise.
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
}
