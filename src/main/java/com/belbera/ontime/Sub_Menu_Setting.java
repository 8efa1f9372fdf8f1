/*
 * Settings menu screen built from sub_menu_settings. The configuration button starts the
 * Setting_chage activity, while change password, download and upload replace this fragment's
 * container with Change_Password, DownloadData1 or UploadData and add the change to the back
 * stack. The branch and company master buttons are made visible and wired only when the stored
 * "Owner" login value equals "User", ignoring case. Every replacement goes through the static
 * MainActivity.fragmentManager and uses this fragment's parent view id as the container.
 */
package com.belbera.ontime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.Master.AddEditCompany;
import com.belbera.ontime.Master.BranchListFragment;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.ApiInterface;

public class Sub_Menu_Setting extends Fragment {

	View rootView;

	Button configration, change_pas, download, upload;

	private ProgressDialog pDialog;

	SharedPreferences constr;

	String con_value;

	private ApiInterface apiInterface;
	
	/**
	 * Static, so it outlives this instance: it is reset to false on each onCreateView and set to
	 * true by the download and upload buttons.
	 */
	public static boolean bd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sub_menu_settings, container,
				false);

		bd=false;

		apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);
		constr = getActivity().getSharedPreferences("conString",
				Context.MODE_PRIVATE);

		con_value = constr.getString("ConnString", null);
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		configration = (Button) rootView.findViewById(R.id.config);
		
		change_pas = (Button) rootView.findViewById(R.id.change_password);

		download = (Button) rootView.findViewById(R.id.download);

		upload = (Button) rootView.findViewById(R.id.updolad);

		configration.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(), Setting_chage.class);
				startActivity(in);
			}
		});

		change_pas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Change_Password cp = new Change_Password();
		        // The container id comes from the parent of this fragment's view, so the click
		        // only works while that view is attached.
		        MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), cp).addToBackStack(null).commit();
				
			}
		});
		
		
		download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Upload below also uses the "download" key with true, so the argument alone does
				// not tell the two targets apart.
				bd=true;
				
				Fragment fm=new DownloadData1();
				Bundle bundle = new Bundle();
				bundle.putBoolean("download", bd);
				fm.setArguments(bundle);
				MainActivity.fragmentManager.beginTransaction()
                .replace(((ViewGroup) getView().getParent()).getId(), fm)
                .addToBackStack(null).commit();
			}
		});
		
		upload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bd=true;
				
				Fragment fm=new UploadData();
				Bundle bundle = new Bundle();
				bundle.putBoolean("download", bd);
				fm.setArguments(bundle);
				MainActivity.fragmentManager.beginTransaction()
                .replace(((ViewGroup) getView().getParent()).getId(), fm)
                .addToBackStack(null).commit();
				
				
			}
		});

		// The masters (branches, companies) are kept by the administrator, who logs in as "User".
		if ("User".equalsIgnoreCase(getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE).getString("Owner", ""))) {
			showMaster(R.id.branch_master, new BranchListFragment());
			showMaster(R.id.company_master, new AddEditCompany());
		}

		return rootView;
	}

	/**
	 * The fragment is created once in onCreateView and captured here, so every click on the button
	 * shows that same instance.
	 */
	private void showMaster(int buttonId, final Fragment fm) {
		Button button = (Button) rootView.findViewById(buttonId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.fragmentManager.beginTransaction()
                .replace(((ViewGroup) getView().getParent()).getId(), fm)
                .addToBackStack(null).commit();
			}
		});
	}
	

	/**
	 * Titles the header "Settings" and gives its left icon the back image; that icon pops the back
	 * stack and the right icon toggles the drawer held statically by NavigationDrawerFragment.
	 */
	public void getactionbardisplay() {

		View view = rootView.findViewById(R.id.log_view_item);

		TextView textView = (TextView) view.findViewById(R.id.textView1);

		textView.setText("Settings");

		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);

		imageView.setImageResource(R.drawable.back);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		ImageView imageView11 = (ImageView) view
				.findViewById(R.id.imageView11);
		// The drawer is read through a static field, so NavigationDrawerFragment must have set it
		// before this is clicked.
		imageView11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
