/*
 * Lets a user pick a date range and a set of team members, then opens Track_OnDuty with those
 * choices. On creation it reads the branches from DbHelper, builds a branch list headed by "All",
 * and fills a checkbox list of team members, all ticked. Tapping the branch label opens a dialog
 * that reloads the members for the chosen branch. Two date pickers share this fragment as
 * listener, and the count field tells onDateSet which date to fill. The show button checks the
 * dates against each other and today, joins the ticked employee ids with commas and passes dates
 * and ids in a Bundle.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class Track_Attendance extends Fragment implements DatePickerDialog.OnDateSetListener{

	private Button from_date,to_date,show,cancel;
	/**
	 * date_from and date_to stay null until a picker sets them, and hold year-month-day without
	 * zero padding, so month 3 and day 5 end as "-3-5".
	 */
	private String date_text,date_from,date_to;
	TextView text_Datefrom,text_Dateto;
	View rootView;
	/**
	 * date1 and startingDate are the parsed from and to dates used by the show button; curentdate
	 * is today with the time of day cut off.
	 */
	private Date date1,startingDate,curentdate;
	int index = 0;
	List<Meeting> addmeet = new ArrayList<Meeting>();
	private TextView branch_spinner;
	/**
	 * branch_name and branch_id are parallel arrays: index i of one matches index i of the other,
	 * and index 0 is the "All" entry with id "0".
	 */
	private String[] branch_name;
	private String[] branch_id;
	List<Meeting> addmeetteam = new ArrayList<Meeting>();
	private CheckBox checkAll;
	private String emp_id,employee_code,Employee_Name,Department,Designation;
	Meeting meet;
	private ViewTrackingDetail_Class viewTrackingDetail_Class;
	/**
	 * Chooses which date onDateSet writes: 1 for the from date, 0 for the to date. Each picker
	 * view sets it just before opening its dialog.
	 */
	private int count = 0;
	DbHelper dbHelper;
	private ListView lv;
	private ViewTrackingDetail_Adapter adaptertrack = null;
	/**
	 * arrlist is the full member list read by the select-all box and the show button;
	 * CheckTeamMemberList leaves arrlist2 pointing at the same list object.
	 */
	private ArrayList<ViewTrackingDetail_Class> arrlist,arrlist2;
	private ArrayAdapter<String> arrayAdaptor;
	public String selectBranch,selectedBranchId;
	private SharedPreferences sh2;
	/**
	 * check_value holds the comma-joined ids of the ticked members, built when show is pressed.
	 */
	public String o_name,check_value;
	public String status, message, error, sh_value;
	EditText textsearch;
	LinearLayout linear_brach;
	private String selectImage;

	public Track_Attendance() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.track_attendance, container, false);

		// The header is set up in its own try, so an exception there is logged and the rest of the
		// screen is still built.
		try{
			getactionbardisplay();
		}catch(Exception e){
			e.printStackTrace();
		}

		// Both lists exist before any listener or loader below reads them.
		arrlist = new ArrayList<ViewTrackingDetail_Class>();
		arrlist2 = new ArrayList<ViewTrackingDetail_Class>();

		from_date = (Button) rootView.findViewById(R.id.datefrom);
		to_date = (Button) rootView.findViewById(R.id.dateto);
		show = (Button) rootView.findViewById(R.id.req_show);
		cancel = (Button) rootView.findViewById(R.id.cancel_save);
		text_Datefrom = (TextView) rootView.findViewById(R.id.text_datefrom);
		text_Dateto = (TextView) rootView.findViewById(R.id.text_dateto);
		textsearch = (EditText) rootView.findViewById(R.id.search_emp);
		linear_brach = (LinearLayout) rootView.findViewById(R.id.linear_brach);

		sh2 = getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
		o_name = sh2.getString("Owner", null);

		// Formatting today as yyyy-MM-dd and parsing it back gives curentdate at midnight, so
		// comparing it with a picked from date ignores the time of day.
		String curentDateTime = null;
		Calendar mcurrentDate = null;
		try{
			mcurrentDate=Calendar.getInstance();
			curentDateTime = new SimpleDateFormat("yyyy-MM-dd").format(mcurrentDate.getTime());
		}catch(Exception e){
			e.printStackTrace();
		}

		try {
			curentdate = new SimpleDateFormat("yyyy-MM-dd").parse(curentDateTime);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		branch_spinner = (TextView) rootView.findViewById(R.id.spinner_branch);
		lv = (ListView) rootView.findViewById(R.id.listViewTeam);
		checkAll = (CheckBox) rootView.findViewById(R.id.checkAll);

		textsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				int textlength = textsearch.getText().length();
				// Empty text is filtered too, which shows every row again. When no adapter exists
				// yet, non-empty text shows the full list and no filter runs.
				if(textlength>0 || adaptertrack !=null){

					if(adaptertrack !=null){
						System.out.print(" "+ textlength);

						adaptertrack.getFilter().filter(s.toString());
					}
					else{
						arrlist = arrlist2;
						adaptertrack = new ViewTrackingDetail_Adapter(getActivity(),R.layout.show_team_list, arrlist);
						lv.setAdapter(adaptertrack);
						adaptertrack.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Checked before the listener is attached, so this first call does not walk the list.
		// Later setChecked(true) calls while already checked fire no change event either.
		checkAll.setChecked(true);
		// Ticks or clears every row of the fragment's full list, including rows hidden by a name
		// filter, because filtering only swaps the adapter's own list.
		checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					if(checkAll.isChecked()){
						if(arrlist.size()>0){
							for(int second=0;second<arrlist.size();second++){
								arrlist.get(second).setSelected(true);
							}
						}
					}else{
						if(arrlist.size()>0){
							for(int second=0;second<arrlist.size();second++){
								arrlist.get(second).setSelected(false);
							}
						}
					}
					adaptertrack.notifyDataSetChanged();
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		// Empty until the database load below succeeds; until then the branch label and its row
		// show a retry toast instead of the dialog.
		branch_name = new String[0];
		branch_id = new String[0];

		branch_spinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(branch_name.length>0){
					atertcheck1(getActivity(), branch_name);
				}
				else{
					Utils.showToast(getActivity()," Trying to fetching data from server.Please Try again.");
				}
			}
		});

		// The whole branch row opens the same dialog as the label itself.
		linear_brach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(branch_name.length>0){
					atertcheck1(getActivity(), branch_name);
				}
				else{
					Utils.showToast(getActivity()," Trying to fetching data from server.Please Try again.");
				}
			}
		});

		try{
			dbHelper = DbHelper.getInstance(getActivity());
			addmeet = dbHelper.getAllTeam_Branch();

			if(addmeet.size()!=0){
				// With 3 stored branches both arrays get length 4: slot 0 is "All" with id "0",
				// slots 1 to 3 hold each branch lowercased then capitalized per word, so "NORTH
				// ZONE" becomes "North Zone".
				branch_id = new String[addmeet.size() + 1];
				branch_name = new String[addmeet.size() + 1];

				branch_name[0] = "All";
				branch_id[0] = "0";

				for (int i = 0; i < addmeet.size(); i++) {
					String branchcp = addmeet.get(i).getBranch();
					String cp_branch_name = WordUtils.capitalize(branchcp.toLowerCase());
					branch_name[i + 1] = cp_branch_name;
					branch_id[i + 1] = addmeet.get(i).getBranch_id();
				}

				branch_spinner.setText("" + branch_name[0]);
				selectedBranchId = branch_id[0];
				selectBranch = branch_name[0];

				if(arrlist.size()>0){
					arrlist.clear();
				}
				checkAll.setChecked(true);
				meet = new Meeting();
				// On first load selectBranch is always "All" here, so this takes the all-branches
				// query.
				if (selectBranch.equalsIgnoreCase("All")) {
					addmeetteam = dbHelper.getAllTeam_Member_Branch();	

				} else {
					// The query gets the capitalized display name, not the branch id.
					addmeetteam = dbHelper.getAllTeam_Member(selectBranch);
				}
				CheckTeamMemberList(addmeetteam);

			}
			else{
				// With no branches the member list stays empty and the branch arrays stay empty.
				Utils.showToast(getActivity(),"No Record Found.");
			}

		}catch(Exception e){
			e.printStackTrace();
		}

		from_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				count = 1;
				Calendar mcurrentDate = Calendar.getInstance();

				int year = mcurrentDate.get(Calendar.YEAR);
				int month = mcurrentDate.get(Calendar.MONTH);
				int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);


				DatePickerDialog mDatePicker;

				// This fragment is the listener, so onDateSet gets the picked date and count, set
				// to 1 above, sends it to the from field.
				mDatePicker = new DatePickerDialog(getActivity(), Track_Attendance.this,year, month, day);
				mDatePicker.show();

			}
		});

		text_Datefrom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				count = 1;
				Calendar mcurrentDate = Calendar.getInstance();

				int year = mcurrentDate.get(Calendar.YEAR);
				int month = mcurrentDate.get(Calendar.MONTH);
				int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);


				DatePickerDialog mDatePicker;

				mDatePicker = new DatePickerDialog(getActivity(), Track_Attendance.this, year, month, day);

				mDatePicker.show();
			}
		});

		// The to-date label and button both set count to 0 so the result goes to date_to.
		text_Dateto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				count = 0;
				Calendar mcurrentDate = Calendar.getInstance();

				int year = mcurrentDate.get(Calendar.YEAR);
				int month = mcurrentDate.get(Calendar.MONTH);
				int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog mDatePicker;

				mDatePicker = new DatePickerDialog(getActivity(), Track_Attendance.this, year, month, day);
				mDatePicker.show();
			}
		});

		to_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				count = 0;
				Calendar mcurrentDate = Calendar.getInstance();

				int year = mcurrentDate.get(Calendar.YEAR);
				int month = mcurrentDate.get(Calendar.MONTH);
				int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog mDatePicker;

				mDatePicker = new DatePickerDialog(getActivity(), Track_Attendance.this, year, month, day);
				mDatePicker.show();
			}
		});
		// Cleared each time the view is built, so show asks for details until both dates are
		// picked again.
		date_to = null;
		date_from = null;

		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both dates are parsed in one try: parsing a null string throws, the empty catch
				// swallows it and date1 or startingDate keeps its earlier value. The null test
				// below runs first, so such a value is never compared. The unpadded picker form
				// such as "-3-5" still parses with this pattern.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					date1 = format.parse(date_from);
					startingDate = format.parse(date_to);
					if (Utils.DEBUG) {
						System.out.println("date to compare.." + date1 + " " + startingDate);
					}

				} catch (Exception e) {
				}

				if ( date_from == null || date_to == null) {

					Utils.showToast(getActivity(),"Please Enter All Details.");

				} else if (date1.after(startingDate)) {
					Utils.showToast(getActivity(),"From Date Cannot Be Greater Than To Date.");

				} 
				else if (curentdate.before(date1)) {
					Utils.showToast(getActivity(),"From Date Cannot Be Greater Than To Date.");	
				}
				else {
					if (!Utils.isNetworkAvailable(getActivity())) {
						Utils.showToast(getActivity(), "You don't have internet connection.");
					} else {
						// Joins ids from the full list, so a member ticked while a name filter
						// hides others still counts. Ticked ids 7 and 9 give "7,9," and the
						// trailing comma is cut to "7,9"; with nothing ticked the value is an
						// empty string.
						StringBuffer checkBoxResult = new StringBuffer();
						for (int i = 0; i < arrlist.size(); i++) 
						{
							if (arrlist.get(i).isSelected()) 
							{
								checkBoxResult.append(arrlist.get(i).getEmp_id()+","); 
							}

						}
						check_value = checkBoxResult.toString(); 

						if (check_value.endsWith(",")) { 
							check_value = check_value.substring(0, check_value.length()- 1); 
						}

						Bundle bundlel = new Bundle();
						Fragment mfragment = new Track_OnDuty();		


						// The dates travel in their unpadded picker form under Fdate and Tdate,
						// the ids under selectid.
						bundlel.putString("Fdate", date_from);
						bundlel.putString("Tdate", date_to);
						bundlel.putString("selectid", check_value);

						mfragment.setArguments(bundlel);

						// Replaces the fragment in this view's parent container and adds the
						// change to the back stack, so back returns here; commitAllowingStateLoss
						// lets the commit go through even after state has been saved.
						MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)(getView().getParent())).getId(), mfragment).addToBackStack(null).commitAllowingStateLoss();

					}


				}
			}
		});

		return rootView;
	}

	/**
	 * Rebuilds the member rows from listteam, each ticked, and installs a fresh adapter over them.
	 * An empty listteam only shows a toast and clears nothing here; callers clear arrlist
	 * themselves first.
	 */
	public void CheckTeamMemberList(List<Meeting> listteam) {
		if(listteam.size() !=0){
			arrlist.clear();
			arrlist2.clear();
			for (int i = 0; i < listteam.size(); i++) {

				emp_id = listteam.get(i).getEmployee_id();
				employee_code = listteam.get(i).getEmployee_code();
				Employee_Name = listteam.get(i).getPerson_name();
				Department = listteam.get(i).getDepartment();
				Designation= listteam.get(i).getDesignation();
				selectImage = listteam.get(i).getImageData();

				viewTrackingDetail_Class = new ViewTrackingDetail_Class();

				viewTrackingDetail_Class.setName(Employee_Name);
				viewTrackingDetail_Class.setCode(employee_code);
				viewTrackingDetail_Class.setEmp_id(emp_id);
				viewTrackingDetail_Class.setDesignation(Designation);
				viewTrackingDetail_Class.setDepartment(Department);
				viewTrackingDetail_Class.setImagedata(selectImage);
				viewTrackingDetail_Class.setSelected(true);
				arrlist.add(viewTrackingDetail_Class);
			}
			// From here on arrlist2 and arrlist are one object, so the two clears at the top of
			// the next call empty the same list.
			arrlist2 = arrlist;
			// A new adapter is made each call, so the rows show unfiltered whatever the search box
			// currently holds.
			adaptertrack = new ViewTrackingDetail_Adapter(getActivity(),R.layout.show_team_list, arrlist);
			lv.setAdapter(adaptertrack);

			adaptertrack.notifyDataSetChanged();
		}
		else{
			Utils.showToast(getActivity(),"No Records Founds.");
		}

	}

	/**
	 * Sets up the header: a title, a back arrow that pops the back stack, and a second icon that
	 * opens or closes the navigation drawer through NavigationDrawerFragment's static layout.
	 */
	public void getactionbardisplay(){

		View v = rootView.findViewById(R.id.log_view_item);

		TextView text_name = (TextView) v.findViewById(R.id.textView1);
		text_name.setText("Track Attendance");

		ImageView backImage = (ImageView) v.findViewById(R.id.imageView1);

		backImage.setImageResource(R.drawable.back);

		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();

			}
		});

		ImageView back_icon = (ImageView) v.findViewById(R.id.imageView11);
		back_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
				}
			}
		});

	}

	/**
	 * Shows branch names in a dialog list; tapping row i selects branch_id[i] and branch_name[i],
	 * reloads that branch's members, updates the label and closes the dialog. array only supplies
	 * the shown text while the tap handler reads the fields, so callers pass branch_name to keep
	 * positions aligned.
	 */
	public void atertcheck1(Context context, final String[] array) {

		// show() does not block. The lines after it run as soon as the dialog opens, before
		// any row is tapped.
		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setCancelable(true);

		ListView listview = new ListView(context);

		LinearLayout linear = new LinearLayout(getActivity());
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.addView(listview);

		alert.setView(linear);

		arrayAdaptor = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,array);
		arrayAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listview.setAdapter(arrayAdaptor);
		arrayAdaptor.notifyDataSetChanged();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// position indexes both parallel arrays; position 0 is the "All" entry.
				selectedBranchId = branch_id[position];
				selectBranch = branch_name[position];

				if(arrlist.size()>0){
					arrlist.clear();
				}
				checkAll.setChecked(true);

				meet = new Meeting();
				if (selectBranch.equalsIgnoreCase("All")) {
					addmeetteam = dbHelper.getAllTeam_Member_Branch();	
				} else {
					addmeetteam = dbHelper.getAllTeam_Member(selectBranch);
				}

				CheckTeamMemberList(addmeetteam);

				// The label gets the name lowercased and recapitalized per word, the same form the
				// array already holds.
				selectBranch = branch_name[position];
				selectBranch = selectBranch.toLowerCase();
				selectBranch = WordUtils.capitalize(selectBranch);
				branch_spinner.setText("" + selectBranch);	
				alert.dismiss();
			}
		});

		alert.show();
		// Right after opening, the selection is reset to "All" and every member is reloaded, so
		// the list behind the dialog shows all branches until a row is tapped.
		selectedBranchId = branch_id[0];
		selectBranch = branch_name[0];
		branch_spinner.setText("" + branch_name[0]);	
		checkAll.setChecked(true);
		addmeetteam = dbHelper.getAllTeam_Member_Branch();
		CheckTeamMemberList(addmeetteam);
	}

	/**
	 * Renders member rows from its own arrlist, which starts as the list passed in and is swapped
	 * for filtered sublists; orignalarrlist keeps the list passed in so each filter starts from
	 * every row. Rows are shared objects, so ticks made in a filtered view land in the fragment's
	 * list too.
	 */
	public class ViewTrackingDetail_Adapter extends ArrayAdapter<ViewTrackingDetail_Class> implements Filterable
	{

		private ArrayList<ViewTrackingDetail_Class> arrlist;
		private ArrayList<ViewTrackingDetail_Class> orignalarrlist;
		private Context mcontext;
		private itemfilter mFilter = new itemfilter();
		public int test;

		public ViewTrackingDetail_Adapter(Context context, int resource,ArrayList<ViewTrackingDetail_Class> arrlist){
			super(context, resource, arrlist);
			this.arrlist = arrlist;
			orignalarrlist = arrlist;
			this.mcontext = context;
		}

		@Override
		public Filter getFilter() {
			return mFilter;
		}

		@Override
		public int getCount() {
			// Counts the current, possibly filtered, list rather than the list held by the
			// ArrayAdapter superclass.
			return arrlist.size();
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position in the current list.
			return position;
		}

		/**
		 * Inflates and wires a row only when no recycled view is given; either way the checkbox
		 * tag is pointed at the row object for this position before the fields are filled.
		 */
		public View getView(final int position, View convertView, ViewGroup parent){

			View vi = convertView;
			try{
				if(convertView==null)
				{
					LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					vi = inflater.inflate(R.layout.show_team_list, null);
					final ViewHolder viewHolder=new ViewHolder();
					viewHolder.c_name =  (TextView) vi.findViewById(R.id.name);

					viewHolder.cID = (TextView) vi.findViewById(R.id.emp_id);
					viewHolder.code = (TextView) vi.findViewById(R.id.emp_code);
					viewHolder.checkBox = (CheckBox) vi.findViewById(R.id.teamCheckBox);
					viewHolder.designation = (TextView) vi.findViewById(R.id.design_emp);
					viewHolder.department = (TextView) vi.findViewById(R.id.depart_emp);
					viewHolder.imag = (ImageView) vi.findViewById(R.id.imageView4);
					viewHolder.linearcheck = (LinearLayout) vi.findViewById(R.id.linear_checkbox);


					viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							// Writes the tick into whichever row object is the checkbox's tag at
							// that moment.
							ViewTrackingDetail_Class element = (ViewTrackingDetail_Class) viewHolder.checkBox.getTag();
							element.setSelected(buttonView.isChecked());	
						}
					});

					viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (viewHolder.checkBox.isChecked()) {
								((ViewTrackingDetail_Class) viewHolder.checkBox.getTag()).getEmp_id();

							} else {
								((ViewTrackingDetail_Class) viewHolder.checkBox.getTag()).getEmp_id();    
							}
						}
					});

					viewHolder.linearcheck.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (viewHolder.checkBox.isChecked()) {
								((ViewTrackingDetail_Class) viewHolder.checkBox.getTag()).getEmp_id();

							} else {
								((ViewTrackingDetail_Class) viewHolder.checkBox.getTag()).getEmp_id();
							}
						}
					});
					vi.setTag(viewHolder);
					// The ViewHolder is stored on the row view so a recycled view skips the
					// findViewById calls.
					viewHolder.checkBox.setTag(arrlist.get(position));  
				}
				else{
					ViewHolder viewHolder = (ViewHolder) vi.getTag();
					viewHolder.checkBox.setTag(arrlist.get(position)); 
				}

				ViewHolder holder = (ViewHolder) vi.getTag();
				holder.cID.setText(arrlist.get(position).getEmp_id());
				// A null name, department or designation throws here, and the outer catch returns
				// the view only partly filled.
				String Name = arrlist.get(position).getName().toLowerCase();
				Name = WordUtils.capitalize(Name);
				holder.c_name.setText("" +Name);
				holder.code.setText(arrlist.get(position).getCode());
				// Runs after the tag is set: setChecked fires the change listener, which writes
				// into the tagged row, so a stale tag on a reused view would copy this state into
				// another row.
				holder.checkBox.setChecked(arrlist.get(position).isSelected());

				// Lowercasing then capitalizing per word turns "SALES TEAM" into "Sales Team".
				String department = arrlist.get(position).getDepartment().toLowerCase();
				department = WordUtils.capitalize(department);
				holder.department.setText(department);

				String designation = arrlist.get(position).getDesignation().toLowerCase();
				designation = WordUtils.capitalize(designation);
				holder.designation.setText(designation);

				// A decode failure or a null image falls back to profile_img.
				try{
					String image = arrlist.get(position).getImagedata();
					if(image!=null){
						// The stored image is Base64 text; the decoded bytes are read as a bitmap.
						byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
						final Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length);
						holder.imag.setImageBitmap(bitmap);
					} else {
						holder.imag.setImageResource(R.drawable.profile_img);
					}
				}catch(Exception e){
					e.printStackTrace();
					holder.imag.setImageResource(R.drawable.profile_img);
				}

			}catch(Exception e){
				e.printStackTrace();
			}

			return vi;
		}

		/**
		 * Keeps the rows whose name contains the search text, ignoring case; text "ra" keeps any
		 * name with "ra" anywhere, and empty text keeps every row.
		 */
		private class itemfilter extends Filter
		{
			@Override
			protected FilterResults performFiltering(CharSequence arg0) {
				String text = arg0.toString().toLowerCase();
				FilterResults Result = new FilterResults();
				// Filtering always reads the list given to the constructor, so typing over an
				// earlier filter never narrows an already filtered list.
				List<ViewTrackingDetail_Class> list= orignalarrlist;
				int count= list.size();
				final List<ViewTrackingDetail_Class> nlist=new ArrayList<ViewTrackingDetail_Class>(count); 
				for(int i=0;i<count;i++)
				{
					// Prefixing "" turns a null name into "null", so contains never runs on null.
					final String filterableString=""+list.get(i).getName();
					if(filterableString.toLowerCase().contains(text)){
						nlist.add(list.get(i));
					}
				}
				Result.values = nlist;
				Result.count = nlist.size();
				return Result;
			}


			@Override
			protected void publishResults(CharSequence arg0,FilterResults arg1) {
				// Swaps in the filtered list that getCount and getView read; the fragment's full
				// list is left as it was.
				arrlist = (ArrayList<ViewTrackingDetail_Class>) arg1.values;

				notifyDataSetChanged();
			}

		}

		/**
		 * Caches the views of one row so recycled rows skip findViewById.
		 */
		class ViewHolder{
			private TextView c_name;
			private TextView cID,code,designation,department;
			private CheckBox checkBox;
			ImageView imag;
			LinearLayout linearcheck;
		}
	}

	/**
	 * monthOfYear is zero-based, so 1 is added: the first month of the year arrives as 0 and is
	 * stored as 1.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (count == 0) {
			populateSetDate(year, monthOfYear + 1, dayOfMonth);
		} else {
			populateSetDate1(year, monthOfYear + 1, dayOfMonth);
		}
	}

	/**
	 * Writes the to date to its button and to date_to; date_text only feeds the debug print.
	 */
	public void populateSetDate(int year, int month, int day) {


		to_date.setText(year + "-" + month + "-" + day);
		date_to = year + "-" + month + "-" + day;


		date_text = year + "-" + month + "-" + day;
		if(Utils.DEBUG){
			System.out.println(date_text);
		}
	}

	/**
	 * Writes the from date to its button and to date_from in the same unpadded form.
	 */
	public void populateSetDate1(int year, int month, int day) {


		from_date.setText(year + "-" + month + "-" + day);
		date_from = year + "-" + month + "-" + day;
	}

}
