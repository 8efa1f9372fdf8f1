/*
 * Shows the team members stored in the local database as a tickable list filtered by branch and by
 * a name search, then hands the ticked employee ids to a tracking screen. onCreateView builds
 * parallel branch name and id arrays with "All" first and loads members through
 * CheckTeamMemberList. That method fills data (the rows shown) and filterdata (the full list) with
 * the same DataModel objects and installs a new CustomAdapter. The search box, the select-all box,
 * row taps and the branch dialog each change data or its tick flags and then refresh the adapter.
 * The track button joins the ticked ids with commas and starts one of three activities, chosen by
 * the TAG argument.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class ViewTrackingDetail extends Fragment {
	CustomAdapter customAdapter;
	private CheckBox checkAll;
	private RecyclerView lv;
	private Button trackBtn, cancelbtn;
	private SharedPreferences sh;
	private SharedPreferences sh1;
	private SharedPreferences sh2;
	public String sh_value, emplyId, selectedBranchId, selectBranch, selectImage;
	View rootView;
	private ViewTrackingDetail_Class viewTrackingDetail_Class;
	private String employee_code, emp_id, check_value, Employee_Name, Department,
			Designation, email;
	private ArrayList<ViewTrackingDetail_Class> arrlist,arrlist2;
	private TextView branch_spinner;
	private ArrayAdapter<String> arrayAdaptor;
	/**
	 * Parallel arrays: index i of branch_name is shown in the dialog and index i of branch_id is
	 * its id, with "All" and "0" at index 0 once branches load.
	 */
	private String[] branch_name,branch_id;
	Meeting meet;
	int chkcount = 0;
	/**
	 * data is the list the adapter currently shows and is replaced by each filter result;
	 * filterdata keeps every row of the selected branch and is only refilled by
	 * CheckTeamMemberList.
	 */
	ArrayList<DataModel> data,filterdata;
	EditText textsearch;
	DbHelper dbHelper;
	LinearLayout linearbranch;
	List<Meeting> addmeet = new ArrayList<Meeting>();
	List<Meeting> addmeetteam = new ArrayList<Meeting>();
	public String o_name;
	private String tag;
	public String status, message, error, loginType, userType;
	View.OnClickListener mOnClickListener;
	Utils utils;
	/**
	 * Every listener is registered here, and the first member list is loaded before the select-all
	 * listener is attached.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.track_bylocation,
				container, false);
		// These lists and mOnClickListener must exist before CheckTeamMemberList runs below,
		// because it fills the lists and the adapter hands mOnClickListener to every row view it
		// creates.
		data = new ArrayList<DataModel>();
		filterdata = new ArrayList<DataModel>();
		mOnClickListener = new MyOnClickListener(getActivity());
		utils =new Utils();

		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		arrlist = new ArrayList<ViewTrackingDetail_Class>();
		arrlist2 = new ArrayList<ViewTrackingDetail_Class>();
		sh1 = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		sh_value =sh1.getString("ConnString",null);
		sh = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emplyId = sh.getString("UserId", null);
		sh2 = getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
		o_name =sh2.getString("Owner",null);
		// Empty arrays make a branch tap before the database read show a toast instead of indexing
		// a null array.
		branch_name=new String[0];
		branch_id=new String[0];
		// The fragment must be created with a "TAG" argument, because the track button calls
		// equalsIgnoreCase on it.
		tag = getArguments().getString("TAG");
		branch_spinner = (TextView) rootView.findViewById(R.id.spinner_branch);
		lv = (RecyclerView) rootView.findViewById(R.id.listViewTeam);
		trackBtn = (Button) rootView.findViewById(R.id.trackButton);
		cancelbtn = (Button) rootView.findViewById(R.id.cancel_save);
		checkAll =(CheckBox)rootView.findViewById(R.id.checkAll);
		linearbranch = (LinearLayout) rootView.findViewById(R.id.linear_brach);
		textsearch =(EditText)rootView.findViewById(R.id.search_emp);

		lv.setHasFixedSize(true);
		LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        lv.setLayoutManager(lm);

		textsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Any non-empty text is filtered against the full list; empty text rebuilds the
				// adapter from filterdata, so every row of the branch returns with its current
				// ticks.
				int zsc_length = textsearch.getText().length();
				if(zsc_length > 0 )
				{
					if(customAdapter != null){
						System.out.print(" "+zsc_length);
						customAdapter.getFilter().filter(s.toString());
					}
				}else
				{
					// work on a copy so that data and filterdata never share one list
					data = new ArrayList<DataModel>(filterdata);
					customAdapter = new CustomAdapter(data);
					lv.setAdapter(customAdapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		linearbranch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// branch_name stays empty when the database returned no branches, so the dialog
				// only opens once there is something to pick.
				if(branch_name.length>0){
					atertcheck1(getActivity(),branch_name);
				}
				else{
					Utils.showToast(getActivity()," Trying to fetching data from server.Please Try again.");
				}
			}
		});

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

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		// The database read and list build share one try block, so an exception anywhere leaves
		// the list empty and the page still opens.
		try {
			dbHelper = DbHelper.getInstance(getActivity());
			addmeet = dbHelper.getAllTeam_Branch();
			if(addmeet.size()!= 0) {
				// One extra slot holds "All": with 3 branches both arrays get length 4, and branch
				// i moves to index i + 1.
				branch_id = new String[addmeet.size() + 1];
				branch_name = new String[addmeet.size() + 1];
				branch_name[0] = "All";
				branch_id[0] = "0";
				for (int i = 0; i < addmeet.size(); i++) {
					// Branch names are lowercased and then word-capitalized, so "NORTH ZONE" is
					// shown as "North Zone".
					String caplitalize = WordUtils.capitalize(addmeet.get(i).getBranch().toLowerCase());
					branch_name[i + 1] = caplitalize;
					branch_id[i + 1] = addmeet.get(i).getBranch_id();
				}
				// The first load always starts on "All", so the branch at index 0 of the dialog
				// matches the list shown.
				selectedBranchId = branch_id[0];
				selectBranch = branch_name[0];
				branch_spinner.setText("" + branch_name[0]);
				if (arrlist.size() > 0)
					arrlist.clear();
				// The box is ticked before its listener is attached, so this does not run the loop
				// that sets every row's status.
				checkAll.setChecked(true);
				meet = new Meeting();
				// "All" loads members of every branch; any other choice passes the displayed
				// branch name to the database lookup.
				if(selectBranch.equalsIgnoreCase("All")) {
					addmeetteam = dbHelper.getAllTeam_Member_Branch();
				}else {
					addmeetteam = dbHelper.getAllTeam_Member(selectBranch);
				}
				CheckTeamMemberList(addmeetteam);
			} else{
				Utils.showToast(getActivity(),"No Record Found.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkAll.setChecked(true);

		checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				try {

					// Only rows in data change, so while a search is active, rows hidden by the
					// filter keep their previous tick.
					if (checkAll.isChecked()) {
						if (data.size() > 0) {
							for (int h = 0; h < data.size(); h++) {
								data.get(h).setStatus(true);
							}
						}
					} else {
						if (data.size() > 0) {
							for (int h = 0; h < data.size(); h++) {
								data.get(h).setStatus(false);
							}
						}
					}

					// If no rows were loaded, customAdapter is still null and this throws; the
					// catch below absorbs it.
					customAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// click track button
		trackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With no adapter, no rows were ever loaded, so a tap does nothing.
				if (customAdapter !=null)
				if(tag.equalsIgnoreCase("live")) {

					CheckBox cb = (CheckBox) lv.findViewById(R.id.teamCheckBox);
					StringBuffer buf = new StringBuffer();
					// The count comes from the adapter, whose list is the same object as data
					// after a load or filter, so i stays inside data; during a search only the
					// visible rows are sent.
					for (int i = 0; i < customAdapter.getItemCount(); i++) {
						if (data.get(i).isStatus() == true) {

							buf.append(data.get(i).getemp_id() + ",");
						}
					}
					check_value = buf.toString();
					// Each id is followed by a comma, so the last one is trimmed: ids 12 and 15
					// give "12,15," and then "12,15". With nothing ticked the extra is an empty
					// string.
					if (check_value.endsWith(",")) {
						check_value = check_value.substring(0, check_value.length() - 1);
					}
					Intent intent = new Intent(getActivity(), Automoving_Map.class);
					intent.putExtra("emp_id", check_value);

					if (Utils.DEBUG) {
						System.out.println("CHECK VALUE..." + check_value);
					}
					startActivity(intent);
				} else  if(tag.equalsIgnoreCase("meeting")) {
					CheckBox cb = (CheckBox) lv.findViewById(R.id.teamCheckBox);
					StringBuffer buf = new StringBuffer();
					for (int i = 0; i < customAdapter.getItemCount(); i++) {
						if (data.get(i).isStatus() == true) {
							buf.append(data.get(i).getemp_id()+ ",");
						}
					}
					check_value = buf.toString();
					if(check_value.endsWith(",")) {
						check_value = check_value.substring(0, check_value.length() - 1);
					}
					Intent intent = new Intent(getActivity(), Meeting_Automoving.class);
					intent.putExtra("emp_id", check_value);
					// The meeting view also forwards the DATE argument it was opened with.
					intent.putExtra("DATE", getArguments().getString("DATE"));
					if (Utils.DEBUG) {
						System.out.println("CHECK VALUE..." + check_value);
					}
					startActivity(intent);
				}else{
						CheckBox cb = (CheckBox) lv.findViewById(R.id.teamCheckBox);
						StringBuffer buf = new StringBuffer();
						chkcount = 0;
						for (int i = 0; i < customAdapter.getItemCount(); i++) {
							if (data.get(i).isStatus() == true) {
								buf.append(data.get(i).getemp_id() + ",");
								// chkcount is a field, reset above so each tap counts only its
								// own ticked rows.
								chkcount++;
							}
						}
						check_value = buf.toString();
						if (check_value.endsWith(",")) {
							check_value = check_value.substring(0, check_value.length() - 1);
						}
						if (Utils.DEBUG) {
							System.out.println("STRING BUFFER VALUE... " + check_value);
						}
						Intent intent = new Intent(getActivity(), View_TrackActivity.class);
						intent.putExtra("emp_id", check_value);
						// chk_count equals the number of ids in emp_id, e.g. 2 for "12,15".
						intent.putExtra("chk_count", chkcount);
						startActivity(intent);

				}
			}
		});
		return rootView;
	}

	/**
	 * Rebuilds both lists from meetinglist and replaces the adapter; an empty meetinglist leaves
	 * the previous rows on screen and only shows a toast.
	 */
	public void CheckTeamMemberList(List<Meeting> meetinglist) {

		if (meetinglist.size() != 0) {
			arrlist.clear();
			arrlist2.clear();
			data.clear();
			filterdata.clear();
			// populate the team member list
			for (int i = 0; i < meetinglist.size(); i++) {

				emp_id = meetinglist.get(i).getEmployee_id();
				employee_code = meetinglist.get(i).getEmployee_code();
				Employee_Name = meetinglist.get(i).getPerson_name();
				Department=meetinglist.get(i).getDepartment();
				Designation=meetinglist.get(i).getDesignation();
				email=meetinglist.get(i).getEmail_id();

				selectImage=meetinglist.get(i).getImageData();

				// Name, department and designation must be non-null, since each is lowercased
				// before WordUtils.capitalize makes every word start upper-case.
				Employee_Name = Employee_Name.toLowerCase();
				Employee_Name = WordUtils.capitalize(Employee_Name);
				Department = Department.toLowerCase();
				Department = WordUtils.capitalize(Department);
				Designation = Designation.toLowerCase();
				Designation = WordUtils.capitalize(Designation);

				viewTrackingDetail_Class = new ViewTrackingDetail_Class();

				viewTrackingDetail_Class.setName(Employee_Name);
				viewTrackingDetail_Class.setCode(employee_code);
				viewTrackingDetail_Class.setEmp_id(emp_id);
				viewTrackingDetail_Class.setDesignation(Designation);
				viewTrackingDetail_Class.setDepartment(Department);
				viewTrackingDetail_Class.setImagedata(selectImage);
				viewTrackingDetail_Class.setSelected(true);
				arrlist.add(viewTrackingDetail_Class);
				// The same DataModel object goes into data and filterdata, so a tick changed before
				// the search box is cleared is kept when the list is rebuilt from filterdata.
				DataModel model = new DataModel(Employee_Name,employee_code,Department,Designation,true,emp_id,selectImage);
				data.add(model);
				filterdata.add(model);

			}
			arrlist2 = arrlist;
			// A fresh adapter is set on every reload, so any filter from the search box is dropped
			// until the text changes again.
			customAdapter = new CustomAdapter(data);
			lv.setAdapter(customAdapter);
		}else{
			Utils.showToast(getActivity(),"No Record Found.");
		}
	}
	

	/**
	 * Fills the shared header layout: title text, a back icon that pops this fragment and a menu
	 * icon that opens or closes the navigation drawer.
	 */
	public void getactionbardisplay() {

		View  view1 = rootView.findViewById(R.id.log_view_item);
		TextView zList = (TextView) view1.findViewById(R.id.textView1);
		zList.setText("Team Track By Location");

		ImageView zuserOrList = (ImageView) view1.findViewById(R.id.imageView1);
		zuserOrList.setImageResource(R.drawable.back);
		zuserOrList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		ImageView zmenu = (ImageView) view1.findViewById(R.id.imageView11);
		zmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// The drawer layout is read from a static field of NavigationDrawerFragment, so that
			// fragment must have set it before the menu icon is tapped.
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
	 * One list row; select is the tick state read by the track button and flipped by row taps and
	 * the select-all box.
	 */
	public class DataModel{
		String name,code,dept,desig,emp_id,imagedata;
		boolean select;

		public DataModel(String name,String code,String dept,String desig,boolean select,String emp_id,String imagedata){

			this.name=name;
			this.code=code;
			this.dept=dept;
			this.desig=desig;
			this.select=select;
			this.emp_id=emp_id;
			this.imagedata=imagedata;
		}

		public boolean isStatus() {
			return select;
		}

		public void setStatus(boolean select) {
			this.select = select;
		}

		public String getimage(){
			return imagedata;
		}
		public String getname(){
			return name;
		}
		public String getemp_id(){
			return emp_id;
		}
		public String getcode(){
			return code;
		}
		public String getdept(){return dept;}
		public String getemail(){return  email;}
		public String getdesig(){return desig;}
	}

	/**
	 * Shows a DataModel list and filters it by name; the filter also replaces the fragment's data,
	 * so the other handlers work on the visible rows.
	 */
	public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {
		private ArrayList<DataModel> dataSet;

		public class MyViewHolder extends RecyclerView.ViewHolder {
			private TextView c_name, cID,code,department,designation,show_arrow_left;
			ImageView imag;
			private CheckBox checkBox;
			LinearLayout linearcheck;

			public MyViewHolder(View itemView) {
				super(itemView);
				c_name = (TextView) itemView.findViewById(R.id.name);
				cID = (TextView) itemView.findViewById(R.id.emp_id);
				show_arrow_left = (TextView) itemView.findViewById(R.id.show_arrow_left);
				code=(TextView)itemView.findViewById(R.id.emp_code);
				designation=(TextView)itemView.findViewById(R.id.design_emp);
				department=(TextView)itemView.findViewById(R.id.depart_emp);
				imag=(ImageView)itemView.findViewById(R.id.imageView4);
				checkBox=(CheckBox)itemView.findViewById(R.id.teamCheckBox);
				linearcheck = (LinearLayout)itemView.findViewById(R.id.linear_checkbox);
				checkBox.setVisibility(View.VISIBLE);
				show_arrow_left.setVisibility(View.GONE);
			}
		}

		/**
		 * Keeps the given list itself rather than a copy, so tick changes made through data show
		 * up here after notifyDataSetChanged.
		 */
		public CustomAdapter(ArrayList<DataModel> data) {
			this.dataSet = data;
		}

		@Override
		public Filter getFilter() {
			return new Filter() {

				@Override
				protected void publishResults(CharSequence constraint,
											  FilterResults results) {
					// Android runs publishResults on the main thread, so the swap of dataSet and
					// data and the refresh happen together.
					dataSet = (ArrayList<DataModel>) results.values;
					data =dataSet;
					customAdapter.notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(
						CharSequence constraint) {
					ArrayList<DataModel> filteredResults = null;

					// The search box only filters non-empty text, so in practice the else branch
					// runs.
					if (constraint.length() == 0) {
						filteredResults = dataSet;
					} else {
						filteredResults = getFilteredResults(constraint.toString()
								.toLowerCase());
					}

					FilterResults results = new FilterResults();
					results.values = filteredResults;

					return results;
				}
			};
		}

		/**
		 * Matching is a case-insensitive substring test on the name: the constraint arrives
		 * lowercased and each name is lowercased, so "ra" keeps every row whose name contains
		 * "ra".
		 */
		protected ArrayList<DataModel> getFilteredResults(String constraint) {
			ArrayList<DataModel> results = new ArrayList<DataModel>();
			// Matches are taken from filterdata, the full list, so shortening the search text
			// brings back rows dropped by an earlier filter.
			for (DataModel item : filterdata) {
				if (item.getname().toLowerCase().contains(constraint)) {
					results.add(item);
				}
			}
			return results;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teamstatuscardview, parent, false);
			// One shared click listener serves every row and finds the row from the tapped view.
			view.setOnClickListener(mOnClickListener);
			MyViewHolder holder = new MyViewHolder(view);

			return holder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {

			TextView c_id = holder.cID;
			TextView c_code = holder.code;
			TextView c_department = holder.department;
			TextView c_desingation = holder.designation;
			TextView c_name = holder.c_name;

			// The employee id is written into a TextView here because MyOnClickListener reads it
			// back from that view to know which row was tapped.
			c_id.setText(dataSet.get(position).getemp_id());
			c_name.setText(dataSet.get(position).getname());
			c_department.setText(WordUtils.capitalize(dataSet.get(position).getdept().toLowerCase()));
			c_desingation.setText(dataSet.get(position).getdesig());
			String desingation = WordUtils.capitalize(dataSet.get(position).getdesig().toLowerCase());
			holder.checkBox.setChecked(dataSet.get(position).isStatus());
			c_code.setText((dataSet.get(position).getcode()));
			// Images are stored as Base64 text; bad data falls back to the default profile
			// picture, and a null image leaves the view unchanged.
			try {
				String file = dataSet.get(position).getimage();
				if(file!= null) {
					byte[] data = Base64.decode(file, Base64.DEFAULT);
					Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
					holder.imag.setImageBitmap(bm);
				}
			}catch(Exception e){
				e.printStackTrace();
				holder.imag.setImageResource(R.drawable.profile_img);
			}
			// The tick and untick drawables replace the default check mark, and setting both
			// checked and selected keeps the box in step with the model.
			if (dataSet.get(position).isStatus()) {
				holder.checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.tick1));
				holder.checkBox.setChecked(true);
				holder.checkBox.setSelected(true);
			} else {
				holder.checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.untick1));
				holder.checkBox.setChecked(false);
				holder.checkBox.setSelected(false);
			}
		}

		@Override
		public int getItemCount() {
			return dataSet.size();
		}
	}

	/**
	 * Flips the tick of the tapped row by matching its displayed employee id against data.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private final Context context;

		private MyOnClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			toggleSelection(v);
		}

		private void toggleSelection(View v) {
			// The tapped view's adapter position leads to its holder, and from it to the emp_id
			// TextView filled in onBindViewHolder.
			int selectedItemPosition = lv.getChildPosition(v);
			RecyclerView.ViewHolder viewHolder = lv.findViewHolderForPosition(selectedItemPosition);
			TextView id = (TextView) viewHolder.itemView.findViewById(R.id.emp_id);
			String selectedEmpId = (String) id.getText();

			// Every entry in data with that id is flipped, so duplicate ids change together.
			for(int i =0; i<data.size();i++){
				String emp_id = data.get(i).getemp_id();
				if(selectedEmpId.equals(emp_id)) {
					if(data.get(i).isStatus()) {
						data.get(i).setStatus(false);
					}else{
						data.get(i).setStatus(true);
					}
				}
			}
			customAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens a dialog listing items; picking one selects the branch at the same index and reloads
	 * the member list.
	 */
	public void atertcheck1(Context c, String[] items) {
		final AlertDialog alert = new AlertDialog.Builder(
				getActivity()).create();
		alert.setCancelable(true);

		ListView modeList = new ListView(c);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(modeList);
		alert.setView(layout);
		// items is expected to be branch_name, because the click handler indexes branch_id and
		// branch_name with the picked position.
		arrayAdaptor = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,
				items);
		arrayAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeList.setAdapter(arrayAdaptor);
		arrayAdaptor.notifyDataSetChanged();
		modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 is "All" with id "0"; any other position p is database branch p - 1.
				selectedBranchId = branch_id[position];
				selectBranch = branch_name[position];
				branch_spinner.setText("" + branch_name[position]);
				if (arrlist.size() > 0)
					arrlist.clear();
				meet = new Meeting();
				// New rows always start ticked, but the select-all box keeps whatever state it had
				// before.
				if(selectBranch.equalsIgnoreCase("All")) {
					addmeetteam = dbHelper.getAllTeam_Member_Branch();
				}else {
					addmeetteam = dbHelper.getAllTeam_Member(selectBranch);
				}
				CheckTeamMemberList(addmeetteam);
				alert.dismiss();
			}
		});
		alert.show();
	}
}
