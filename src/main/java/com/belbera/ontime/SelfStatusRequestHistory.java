/*
 * Shows the self-request submenu reached from SelfStatus, with tiles for leave, OD,
 * work-from-home, TOIL and attendance requests. onCreateView sets up the header and finds the
 * tiles, then getCredentials puts a lock image on each gated tile and shows or hides the
 * attendance row. Each gated click checks one credential id at tap time and either shows the
 * permission dialog or replaces the container holding this fragment with the chosen request screen
 * on the back stack. The OD tile also chooses between two screens from a stored "mobile_att"
 * preference.
 */
package com.belbera.ontime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.ontime.Attendance.AttendanceRequest;
import com.belbera.ontime.Attendance.Mobile_OD_Request;

public class SelfStatusRequestHistory extends Fragment {
	View rootView;

	SharedPreferences sharedPreferences;

	View view;

	String name;
	String image;
	int length = 0;

	ImageView leave_req,tuilid,odrequest,workfromhomeid,att_req;

	/**
	 * The initial true of Toil_Credential is replaced in getCredentials before any click can
	 * happen.
	 */
	boolean Leave_Credential, Toil_Credential = true ,
			OD_Credential, WFH_Credential;
	LinearLayout llatt;

	@SuppressLint("InflateParams")
    @Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.selfstatusviewhoistory, container,
				false);
		// A failure in header setup or the preferences lookup is printed and view creation
		// continues; in that case sharedPreferences stays null.
		try {
			getactionbardisplay();
			sharedPreferences = getActivity().getSharedPreferences(
					"conString", Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		leave_req = (ImageView) rootView.findViewById(R.id.leaveReq);
		tuilid = (ImageView) rootView.findViewById(R.id.toil_request);
		odrequest = (ImageView) rootView.findViewById(R.id.odrequest);
		workfromhomeid = (ImageView) rootView
				.findViewById(R.id.wfh_request);
		att_req = (ImageView) rootView
				.findViewById(R.id.att_req);
		llatt = (LinearLayout) rootView.findViewById(R.id.llatt);
		// Needs the tile and llatt references found above, since it changes their images and
		// visibility.
		getCredentials();
		leave_req.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tile here checks exactly one id: "1" for leave, "2" for OD, "25" for work
				// from home and "26" for TOIL.
				if (Utils.getCredentialValues(getActivity(), "1")) {
					MainActivity.fragmentManager
							.beginTransaction()
							.replace(
									((ViewGroup) getView().getParent()).getId(),
									Leave_Req.newInstance(4)).addToBackStack(null).commitAllowingStateLoss();
				} else {
					Utils.showDialogForPermission(getActivity());
				}
			}
		});
		odrequest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    // Takes a fresh preferences handle at tap time instead of using the field, so it
			    // does not depend on the field being set and it sees the currently stored value.
			    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
				// A missing key yields the default "false", which leads to Od_Req.
				String mobile_att =sharedPreferences.getString("mobile_att", "false");

				if (Utils.getCredentialValues(getActivity(), "2")) {
				    // The comparison ignores case, so a stored "TRUE" or "True" opens
				    // Mobile_OD_Request; any other value, such as "false" or "yes", opens Od_Req.
				    if (mobile_att!=null && mobile_att.equalsIgnoreCase("true")){
					    Mobile_OD_Request od_req = new Mobile_OD_Request();
					    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), od_req).addToBackStack(null).commit();
                    }else {
					    Od_Req od_req = new Od_Req();
					    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), od_req).addToBackStack(null).commit();
                }}else{
					Utils.showDialogForPermission(getActivity());
				}
			}
		});
		workfromhomeid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Utils.getCredentialValues(getActivity(), "25")) {

					WorkFromHome wfh_req = new WorkFromHome();
					MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), wfh_req).addToBackStack(null).commit();
				}else{
					Utils.showDialogForPermission(getActivity());
				}

			}
		});
		tuilid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.getCredentialValues(getActivity(), "26")) {
					TOIL toil = new TOIL();
					MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), toil).addToBackStack(null).commit();
				}else{
					Utils.showDialogForPermission(getActivity());
				}
			}
		});
		// This tile has no credential check on click; instead its row llatt is made visible in
		// getCredentials only when id "34" is granted.
		att_req.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AttendanceRequest toil = new AttendanceRequest();
					MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), toil).addToBackStack(null).commit();

			}
		});
		return rootView;
	}

	/**
	 * Runs once per view creation. Each of the four request tiles gets the lock1 image when its id
	 * is not granted and stays clickable, so its handler can show the permission dialog. The
	 * attendance row is handled through visibility instead, and GONE removes it from the layout
	 * entirely.
	 */
	private void getCredentials() {


		Leave_Credential = Utils.getCredentialValues(getActivity(), "1");

		if (Leave_Credential == false) {
			leave_req.setImageResource(R.drawable.lock1);
		}

		OD_Credential = Utils.getCredentialValues(getActivity(), "2");

		if (OD_Credential == false) {
			odrequest.setImageResource(R.drawable.lock1);
		}

		WFH_Credential = Utils.getCredentialValues(getActivity(), "25");

		if (WFH_Credential == false) {
			workfromhomeid.setImageResource(R.drawable.lock1);
		}
		Toil_Credential = Utils.getCredentialValues(getActivity(), "26");

		if (!Toil_Credential) {
			tuilid.setImageResource(R.drawable.lock1);
		}


		if (Utils.getCredentialValues(getActivity(),"34")){
			llatt.setVisibility(View.VISIBLE);
		}else {
			llatt.setVisibility(View.GONE);
		}


	}

	/**
	 * Builds the same header as SelfStatus, titled "Self Request": the back arrow pops the back
	 * stack and the right icon toggles the static navigation drawer.
	 */
	public void getactionbardisplay() {
		View view = rootView.findViewById(R.id.log_view_item);

		TextView v = (TextView) view.findViewById(R.id.textView1);
		v.setText("Self Request");
		ImageView imageViewBack = (ImageView) view
				.findViewById(R.id.imageView1);
		imageViewBack.setImageResource(R.drawable.back);
		imageViewBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		ImageView imageNav = (ImageView) view
				.findViewById(R.id.imageView11);
		imageNav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A drawer open at the start edge is closed; otherwise it is opened.
				if (NavigationDrawerFragment.mDrawerLayout
						.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout
							.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout
							.openDrawer(Gravity.START);
				}
			}
		});
	}
}
