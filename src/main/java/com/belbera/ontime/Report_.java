/*
 * Shows a report menu with team and self entries. The target screens depend on
 * Utils.getCredentialValues with the code "33": guard screens when it returns true, employee
 * screens otherwise. Each tap replaces the container holding this fragment's view and adds the
 * change to the back stack, so the back key returns to this menu.
 */
package com.belbera.ontime;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

public class Report_ extends Fragment{

	View view;
	ImageView team_report,self_report;
	
	
	public static Report_ newInstance(int sectionNumber) {
		Report_ fragment = new Report_();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is inflated without a parent, so no layout parameters from the container are
		// applied to its root.
		view = inflater.inflate(R.layout.team_report, null);
			  
		team_report = (ImageView) view.findViewById(R.id.team_report);
		self_report = (ImageView) view.findViewById(R.id.self_report);
				
		// A failure while setting up the header is caught and printed, so the menu still shows.
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//for guard
		if(Utils.getCredentialValues(getActivity(),"33")){
			
			team_report.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					GuardTeamReport report = new GuardTeamReport();
				    // getView().getParent() is the container this fragment sits in; replacing by
				    // its id swaps this screen for the report.
				    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), report)
					.addToBackStack(null).commit();

				}
			});
			
			self_report.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					GuardSelfReport report = new GuardSelfReport();
				    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), report)
					.addToBackStack(null).commit();

				}
			});
			
		}else{
			
			//for employee
			team_report.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Team_Team_All report = new Team_Team_All();
				    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), report)
					.addToBackStack(null).commit();

				}
			});
			
			self_report.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Self_Report_ report = new Self_Report_();
				    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)getView().getParent()).getId(), report)
					.addToBackStack(null).commit();
					
				}
			});
			
		}
		return view;
	}
	
	/**
	 * Wires the shared header: sets the title, makes the left icon pop the back stack, and makes
	 * the right icon toggle the navigation drawer through the static mDrawerLayout.
	 */
	public void getactionbardisplay() {
		View view_1 = view.findViewById(R.id.log_view_item);
		TextView title = (TextView) view_1.findViewById(R.id.textView1);
		title.setText("Report");
		ImageView back_idv = (ImageView) view_1
				.findViewById(R.id.imageView1);
		
		back_idv.setImageResource(R.drawable.back);

		back_idv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		
		ImageView menu_idv = (ImageView) view_1.findViewById(R.id.imageView11);		

		menu_idv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawer opens or closes from the start edge, depending on whether it is open
				// now.
				if(NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)){
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				}
				else{
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});

	}
}
