/*
 * Lets the user pick an approval-status filter and a from/to date range, then opens a results
 * fragment with those choices. Each of the four date controls (two rows and two buttons) sets
 * count before it opens a DatePickerDialog whose listener is this fragment, so onDateSet knows
 * which end to fill. onDateSet passes the date to populateSetDate or populateSetDate1, which store
 * a "year-month-day" string in date_to or date_from and show it on the button. The status row
 * opens a list dialog that writes the chosen status into the approval label. The show button reads
 * the label and both date fields, checks them, and replaces this fragment with Show_OnDuty.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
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

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Onduty_Status extends Fragment implements DatePickerDialog.OnDateSetListener
{
	View rootView;
	Context context;
	TextView approval;
	/**
	 * Status choices shown in the list dialog; index 0, "All", is the label's starting value.
	 */
	private String[] spin={"All","Approved","Pending","Rejected"};
	String chk;
	Button btn_cancel;
	/**
	 * date_from and date_to stay null until a date is picked, and the show handler treats null as
	 * missing input.
	 */
	String name,image,approve,date_from,date_to;
	/**
	 * date1 and startingDate hold the parsed from and to dates and are used only for the order
	 * check in the show handler.
	 */
	Date date1,startingDate;
	/**
	 * Chooses which end the next onDateSet fills: 1 for the from date, 0 for the to date. Each
	 * click handler sets it just before it opens the picker.
	 */
	int count=0;
	Button from;
	Button to;
	Button show;
	View view;
	LinearLayout linear_approvaltype,linear_date_from,linear_date_to;
	ArrayAdapter<String> adapter;

	/**
	 * The sectionNumber argument is not stored and the bundle set here is empty, so a fragment
	 * made this way reads null for "Check" in onCreateView.
	 */
	public static Onduty_Status newInstance(int sectionNumber) 
	{
		Onduty_Status fragment = new Onduty_Status();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.onduty_status,container, false);

		// Both dates are reset whenever the view is created, so a rebuilt view starts with no
		// range chosen.
		date_from = null;
		date_to = null;
		approval = (TextView) rootView.findViewById(R.id.approval_type);
		from = (Button) rootView.findViewById(R.id.dfrom);
		to = (Button) rootView.findViewById(R.id.dto);
		show = (Button) rootView.findViewById(R.id.mshow);
		btn_cancel  = (Button) rootView.findViewById(R.id.cancel_mshow);
		
		linear_approvaltype =(LinearLayout) rootView.findViewById(R.id.linear_approvaltype);
		linear_date_from =(LinearLayout) rootView.findViewById(R.id.linear_date_from);
		linear_date_to =(LinearLayout) rootView.findViewById(R.id.linear_date_to);
		
		
		Bundle b = getArguments();
		// The value is passed on unchanged to the results fragment under the same "Check" key.
		chk = b.getString("Check");

		if(Utils.DEBUG)
			System.out.println("check value.."+chk);
		// A failure while setting up the title or header icons is printed and does not stop the
		// rest of the view from being built.
		try {
			getactionbardisplay();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		approval.setText(""+spin[0]);
		linear_approvaltype.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				atertcheck1(getActivity(), spin);
			}
		});
		
		
		linear_date_from.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The row and the button for the same end run identical code; count=1 sends the
				// picked date to the from field.
				count =1;
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				new DatePickerDialog(getActivity(), Onduty_Status.this,year, month, day).show();
			}
		});
		
		linear_date_to.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// count=0 sends the picked date to the to field.
				count =0;
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				new DatePickerDialog(getActivity(), Onduty_Status.this,year, month, day).show();        
			}
		});

		from.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				count =1;
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				new DatePickerDialog(getActivity(), Onduty_Status.this,year, month, day).show();
			}
		});

		to.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				count =0;
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				new DatePickerDialog(getActivity(), Onduty_Status.this,year, month, day).show();        
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Pops the back stack, which returns to the fragment that added this one.
				getFragmentManager().popBackStack();
			}
		});

		show.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				approve =approval.getText().toString();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try
				{
					// A null or unparsable date throws here and the exception is swallowed; the
					// null check below then rejects the input before date1 or startingDate is
					// used.
					date1 = format.parse(date_from);
					startingDate =format.parse(date_to);
					if(Utils.DEBUG)
						System.out.println("date to compare.."+date1+" "+startingDate);
				}  catch (Exception e) {}
				if(date_from != null && date_to != null && approve != null)
				{
					// Equal dates pass this check, so a one-day range is allowed; only a from date
					// later than the to date is refused.
					if(date1.after(startingDate))
					{
						Utils.showToast(getActivity(),"From Date Cannot Be Greater Than To Date.");
					}
					else
					{

						if (!Utils.isNetworkAvailable(getActivity())) {
							Utils.showToast(getActivity(),"You don't have internet connection.");
						} else {
							Bundle b = new Bundle();
							Fragment newfragment = new Show_OnDuty();
							b.putString("Fdate",date_from);
							b.putString("Tdate",date_to);
							b.putString("Approve",approve);
							b.putString("Check",chk);
							b.putString("app_req", "other");
							b.putString("team", "team");
							newfragment.setArguments(b);
							// Replacing inside this view's parent container puts the results in
							// the same slot. addToBackStack lets back return to this form, and
							// commitAllowingStateLoss commits even after the activity state has
							// been saved.
							MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(),newfragment).addToBackStack(null).commitAllowingStateLoss();
						}
					}
				}
				else
					Utils.showToast(getActivity(),"Please Enter All Details.");
			}
		});

		return rootView;
	}

	
	public void getactionbardisplay(){
		ImageView img_back,img_menu;
		View view = rootView.findViewById(R.id.log_view_item);

		TextView text_actitle = (TextView) view.findViewById(R.id.textView1);
		text_actitle.setText("On Duty Status");

		img_back =(ImageView) view.findViewById(R.id.imageView1);
		img_back.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});

		img_menu =(ImageView) view.findViewById(R.id.imageView11);
		img_menu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The drawer layout is read from a static field of NavigationDrawerFragment, so
				// that field must be set before this icon is tapped.
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});

	}

	// Shows the approval status choices in a dialog list
	public void atertcheck1(Context context, final String[] leaveTypes)
	{
		// The list, wrapped in a vertical LinearLayout, is the dialog's whole content, so the
		// dialog has no title or buttons. Because the dialog is cancelable, tapping outside it
		// closes it.
		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setCancelable(true);
		ListView lv = new ListView(context);
		final LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(lv);
		alert.setView(ll);

		adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, leaveTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Tapping a row copies its text into both approve and the label, then closes the
				// dialog.
				approve =leaveTypes[position];
				approval.setText(""+approve);
				alert.dismiss();
			}
		});
		alert.show();
		// show() returns at once without waiting for a pick, so these two lines only reread the
		// current label. The new choice arrives later through the item listener.
		approve =approval.getText().toString();
		approval.setText(""+approve);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth)
	{
		// count, set by the click that opened this picker, decides which end receives the date.
		if(count==0)
		{
			// DatePicker months start at zero, so adding 1 gives calendar numbering: January
			// arrives as 0 and is stored as 1.
			monthOfYear = monthOfYear + 1;
			populateSetDate(year, monthOfYear, dayOfMonth);
		}
		else
		{
			monthOfYear = monthOfYear + 1;
			populateSetDate1(year, monthOfYear, dayOfMonth);
		}
	}

	public void populateSetDate(int year, int month, int day) 
	{
		// The parts are joined without zero padding, so month 3 and day 5 give "...-3-5".
		// SimpleDateFormat still parses this against "yyyy-MM-dd", and the results fragment
		// receives this same unpadded string.
		to.setText(year+"-" +month+"-"+day);
		date_to = year+"-" +month+"-"+day;
	}

	public void populateSetDate1(int year, int month, int day) 
	{
		from.setText(year+"-" +month+"-"+day);
		date_from = year+"-" +month+"-"+day;
	}
}
