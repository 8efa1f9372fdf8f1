/*
 * Shows the signed-in user's team members, read from the local database and grouped by branch, as
 * a searchable list; tapping a member opens Schedule_Team_Meeting for that employee. onCreateView
 * reads saved preferences and builds two parallel arrays of branch names and ids, with "All" in
 * slot 0. It loads the members of the chosen branch and passes them to CheckTeamMemberList, which
 * fills the data list behind a new CustomAdapter. The branch dialog from atertcheck1 and the
 * search box both change what that adapter shows. The click listeners, the dialog and the filter
 * all share the fields for the selected branch, the member lists and the current adapter.
 */
package com.belbera.ontime;

import static com.belbera.ontime.MainActivity.fragmentManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Keeps the branch arrays, member lists and adapters in fields because the anonymous listeners,
 * the branch dialog and the adapter classes all read and replace the same state after onCreateView
 * returns.
 */
@SuppressLint({"NewApi", "DefaultLocale", "ValidFragment"})
public class Team_schedule extends Fragment {

    public String loginType;
    public String message, error, status;
    private JSONArray json;
    private SoapPrimitive validateResult;
    private String URL, email;
    public String sh_value;
    // Scratch fields that CheckTeamMemberList overwrites for each member in turn. After a load
    // they hold the values of the last member in the list.
    private String emp_id, Employee_Name, Department, Designation, employee_code, check_value;
    private String tag;
    private ViewTrackingDetail_Class viewTrackingDetail_Class;
    private ListView lv;
    private TextView branch_spinner;
    private ArrayAdapter<String> arrayAdaptor;
    public String emplyId, userType, o_name;
    private SharedPreferences sh1, sh, sh2;
    private Button trackBtn;
    // Runs parallel to branch_id: the same index gives a branch's display name and its id. Slot 0
    // is "All" once branches have loaded.
    private String[] branch_name;
    public String selectBranch;
    public String selectedBranchId;
    public String selectimagedata;
    private String[] branch_id;
    private String[] bramch_image;
    private CheckBox checkAll;
    private String usertype1;
    View rootView;
    Meeting meet;
    // Branch rows from DbHelper.getAllTeam_Branch. Each row supplies one entry after "All" in
    // branch_name and branch_id.
    List<Meeting> addmeet = new ArrayList<Meeting>();

    int chkcount = 0;
    // Member rows for the current branch, replaced on every branch change before
    // CheckTeamMemberList is called.
    List<Meeting> addmeetteam = new ArrayList<Meeting>();
    // arrlist holds one ViewTrackingDetail_Class per loaded member, with a selected flag that the
    // track button and checkAll read. After a load, arrlist2 points to the same list object.
    private ArrayList<ViewTrackingDetail_Class> arrlist, arrlist2;
    private ViewMettingDetail_Adapter adapter = null;
    DbHelper dbHelper;
    private ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
    private ProgressDialog pDialog;
    private SoapPrimitive teamResult;
    RecyclerView recyclerView;
    EditText textsearch;
    // Full member list behind CustomAdapter. A search replaces only the adapter's own dataSet, so
    // this list keeps every member of the current branch.
    ArrayList<DataModel> data;
    View.OnClickListener mOnClickListener;
    LinearLayout linear_branch1;
    // Replaced by a new instance on every reload and whenever the search text is cleared. The
    // filter and click listener always use whichever instance is current.
    CustomAdapter customAdapter;
    Utils utils;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must be inflated first, because getactionbardisplay and every findViewById
        // below search inside rootView.
        rootView = inflater.inflate(R.layout.track_meetingdetail, container, false);

        utils = new Utils();
        data = new ArrayList<DataModel>();
        // One listener instance is shared by every row view that onCreateViewHolder creates. It
        // maps the clicked view back to its row.
        mOnClickListener = new MyOnClickListener(getActivity());
        // A failure while setting up the header is printed and skipped, so the rest of the screen
        // still builds.
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        arrlist = new ArrayList<ViewTrackingDetail_Class>();
        arrlist2 = new ArrayList<ViewTrackingDetail_Class>();
        // The connection string and URL come from the "conString" preferences. Each is null if it
        // was never saved.
        sh1 = getActivity().getSharedPreferences("conString", getActivity().MODE_PRIVATE);
        sh_value = sh1.getString("ConnString", null);
        URL = sh1.getString("URL", null);

        sh = getActivity().getSharedPreferences("Service Login Credentials", getActivity().MODE_PRIVATE);
        emplyId = sh.getString("UserId", null);
        sh2 = getActivity().getSharedPreferences("Login Credentials", getActivity().MODE_PRIVATE);
        o_name = sh2.getString("Owner", null);

        // The "Owner" entry must be present, because a null value here would throw. "Employee" in
        // any letter case gives "E"; any other value gives "U".
        if (o_name.equalsIgnoreCase("Employee")) {
            usertype1 = "E";
        } else {
            usertype1 = "U";
        }

        branch_spinner = (TextView) rootView.findViewById(R.id.spinner_branch);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listViewTeam);
        trackBtn = (Button) rootView.findViewById(R.id.trackButton);
        checkAll = (CheckBox) rootView.findViewById(R.id.checkAll);
        linear_branch1 = (LinearLayout) rootView.findViewById(R.id.linear_branch);
        textsearch = (EditText) rootView.findViewById(R.id.search_emp);


        // Empty arrays until the database load below, so a tap on the branch selector before then
        // shows the toast instead of an empty dialog.
        branch_name = new String[]{};
        branch_id = new String[]{};
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Live search over member names as the user types in the search box.
        textsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // A non-empty query filters the current adapter. An empty box makes a new adapter
                // over the full data list, which undoes an earlier filter. For example, typing
                // "ra" narrows the rows, and deleting both letters brings every member back.
                int value = textsearch.getText().length();
                if (value > 0) {
                    // Before the first load there is no adapter, so typing does nothing until
                    // members are shown.
                    if (customAdapter != null) {
                        System.out.print(" " + value);
                        customAdapter.getFilter().filter(cs.toString());
                    }
                } else {
                    customAdapter = new CustomAdapter(data);
                    recyclerView.setAdapter(customAdapter);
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

        branch_name = new String[]{};
        branch_id = new String[]{};
        // The whole branch row and the label itself both open the same picker, and both refuse
        // with a toast while branch_name is still empty.
        linear_branch1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (branch_name.length > 0) {
                    atertcheck1(getActivity(), branch_name);
                } else {
                    utils.showToast(getActivity(), " Trying to fetching data from server.Please Try again.");
                }
            }
        });

        branch_spinner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (branch_name.length > 0) {
                    atertcheck1(getActivity(), branch_name);
                } else {
                    utils.showToast(getActivity(), " Trying to fetching data from server.Please Try again.");
                }
            }
        });

        try {
            dbHelper = DbHelper.getInstance(getActivity());
            addmeet = dbHelper.getAllTeam_Branch();
            // Arrays are one longer than the branch rows, to make room for "All". For example,
            // three branches give length 4, with "All"/"0" at index 0 and the database rows at 1
            // to 3.
            if (addmeet.size() != 0) {
                branch_id = new String[addmeet.size() + 1];
                branch_name = new String[addmeet.size() + 1];

                branch_name[0] = "All";
                branch_id[0] = "0";

                for (int i = 0; i < addmeet.size(); i++) {
                    String branchname = addmeet.get(i).getBranch();
                    // Lowercases the name and then capitalises each word, so "NORTH ZONE" is shown
                    // as "North Zone".
                    branch_name[i + 1] = WordUtils.capitalize(branchname.toLowerCase());
                    branch_id[i + 1] = addmeet.get(i).getBranch_id();
                }

                // The screen always opens on "All", so the first load shows members of every
                // branch.
                selectedBranchId = branch_id[0];
                selectBranch = branch_name[0];

                branch_spinner.setText("" + branch_name[0]);
                selectedBranchId = branch_id[0];
                selectBranch = branch_name[0];
                if (arrlist.size() > 0) {
                    arrlist.clear();
                }
                checkAll.setChecked(false);

                meet = new Meeting();
                // "All" loads members of every branch. Any other choice queries by the branch name
                // shown, not by its id.
                if (selectBranch.equalsIgnoreCase("All")) {
                    addmeetteam = dbHelper.getAllTeam_Member_Branch();
                } else {
                    addmeetteam = dbHelper.getAllTeam_Member(selectBranch);
                }

                CheckTeamMemberList(addmeetteam);
            } else {

                // With no branch rows, the arrays stay empty, no members are loaded and the
                // selector keeps refusing with a toast.
                utils.showToast(getActivity(), "No Record Found.");
            }

            checkAll.setChecked(false);
            checkAll.setVisibility(View.GONE);
            // Sets the selected flag of every entry in arrlist to match the box and then asks the
            // list adapter to redraw.
            checkAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    try {
                        if (checkAll.isChecked()) {
                            if (arrlist.size() > 0) {
                                for (int i = 0; i < arrlist.size(); i++) {
                                    arrlist.get(i).setSelected(true);
                                }
                            }
                        } else {
                            if (arrlist.size() > 0) {
                                for (int i = 0; i < arrlist.size(); i++) {
                                    arrlist.get(i).setSelected(false);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        trackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // tag is set to "live" just before the test, so the first branch below is the one
                // taken.
                tag = "live";
                if (tag.equalsIgnoreCase("live")) {
                    CheckBox checkBox = (CheckBox) recyclerView.findViewById(R.id.teamCheckBox);
                    StringBuffer stringBuffer = new StringBuffer();

                    // Joins the ids of selected entries with commas. If ids 12 and 15 are
                    // selected, the buffer holds "12,15," and the trim below turns it into
                    // "12,15". With nothing selected the result is "".
                    for (int i = 0; i < arrlist.size(); i++) {
                        if (arrlist.get(i).isSelected() == true) {
                            stringBuffer.append(arrlist.get(i).getEmp_id()).append(",");
                        }
                    }

                    check_value = stringBuffer.toString();
                    if (check_value.endsWith(",")) {
                        check_value = check_value.substring(0, check_value.length() - 1);
                    }


                    Bundle bundle = new Bundle();
                    Fragment fragment = new Schedule_Meeting();
                    fragment.setArguments(bundle);
                    // Replaces the container that holds this fragment's view and adds the change
                    // to the back stack, so Back returns to this list. commitAllowingStateLoss
                    // lets the commit go ahead even after the activity has saved its state.
                    fragmentManager.beginTransaction()
                            .replace(((ViewGroup) getView().getParent()).getId(), fragment)
                            .addToBackStack(null).commitAllowingStateLoss();
                    if (Utils.DEBUG) {
                        System.out.println("CHECK VALUE..." + check_value);
                    }
                } else {
                    CheckBox checkBox = (CheckBox) lv.findViewById(R.id.teamCheckBox);
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < lv.getCount(); i++) {
                        if (arrlist.get(i).isSelected() == true) {
                            stringBuffer.append(arrlist.get(i).getEmp_id()).append(",");
                            chkcount++;
                        }
                    }
                    check_value = stringBuffer.toString();
                    if (check_value.endsWith(",")) {
                        check_value = check_value.substring(0, check_value.length() - 1);
                    }
                    if (Utils.DEBUG) {
                        System.out.println("STRING BUFFER VALUE... " + check_value);
                    }
                    Intent inte = new Intent(getActivity(), View_TrackActivity.class);
                    inte.putExtra("emp_id", check_value);
                    inte.putExtra("chk_count", chkcount);
                    startActivity(inte);
                    lv.getCheckedItemCount();
                }
            }
        });
        return rootView;
    }

    // Builds both row lists from the database records: arrlist for the selection logic and data
    // for CustomAdapter. The lists are cleared first so that a reload does not add to the rows of
    // the previous branch.
    public void CheckTeamMemberList(List<Meeting> addmeetteam) {
        // An empty list clears the rows from the previous load and shows a toast.
        if (addmeetteam.size() != 0) {

            arrlist.clear();
            arrlist2.clear();
            data.clear();
            for (int j = 0; j < addmeetteam.size(); j++) {
                emp_id = addmeetteam.get(j).getEmployee_id();
                employee_code = addmeetteam.get(j).getEmployee_code();
                Employee_Name = addmeetteam.get(j).getPerson_name();
                Department = addmeetteam.get(j).getDepartment();
                Designation = addmeetteam.get(j).getDesignation();
                email = addmeetteam.get(j).getEmail_id();
                selectimagedata = addmeetteam.get(j).getImageData();

                viewTrackingDetail_Class = new ViewTrackingDetail_Class();
                viewTrackingDetail_Class.setName(Employee_Name);
                viewTrackingDetail_Class.setCode(employee_code);
                viewTrackingDetail_Class.setEmp_id(emp_id);
                viewTrackingDetail_Class.setImagedata(selectimagedata);
                viewTrackingDetail_Class.setDepartment(Department);
                viewTrackingDetail_Class.setDesignation(Designation);
                // Every freshly loaded member starts unselected, so a branch change drops any
                // earlier selection.
                viewTrackingDetail_Class.setSelected(false);
                arrlist.add(viewTrackingDetail_Class);

                DataModel dm1 = new DataModel(Employee_Name, employee_code, Department,
                        Designation, false, emp_id, selectimagedata);

                data.add(dm1);

            }
            // Makes arrlist2 refer to the same list object, so a later arrlist.clear() empties it
            // as well.
            arrlist2 = arrlist;
            // A new adapter is attached on each load, which also drops any search filter left on
            // the previous adapter.
            customAdapter = new CustomAdapter(data);

            recyclerView.setAdapter(customAdapter);

        } else {
            arrlist.clear();
            data.clear();
            customAdapter = new CustomAdapter(data);
            recyclerView.setAdapter(customAdapter);
            utils.showToast(getActivity(), "No Record Found.");
        }
    }

    // Sets up the header inside log_view_item: a fixed title, a back arrow and a menu icon. It
    // depends on rootView, so it must run after inflation.
    @SuppressLint("NewApi")
    public void getactionbardisplay() {
        View rleview = rootView.findViewById(R.id.log_view_item);

        View txtlog = rleview.findViewById(R.id.textView1);
        ((TextView) txtlog).setText("Schedule Meeting For Team");

        ImageView imagview11 = (ImageView) rleview.findViewById(R.id.imageView1);
        imagview11.setImageResource(R.drawable.back);
        imagview11.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pops this fragment off the back stack, returning to whatever screen added it.
                getFragmentManager().popBackStack();
            }
        });

        ImageView imagview = (ImageView) rleview.findViewById(R.id.imageView11);
        imagview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggle the navigation drawer
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    // Shows branch_name in a ListView inside a cancelable AlertDialog. Picking a row updates the
    // selection, reloads the members and closes the dialog. The context argument is used only to
    // build the ListView; the dialog and adapter use getActivity().
    public void atertcheck1(Context contaxt, String[] branch_name) {
        AlertDialog alertDialog1 = new AlertDialog.Builder(getActivity()).create();
        alertDialog1.setCancelable(true);
        ListView listview = new ListView(contaxt);
        LinearLayout l = new LinearLayout(getActivity());
        l.setOrientation(LinearLayout.VERTICAL);
        l.addView(listview);
        alertDialog1.setView(l);
        arrayAdaptor = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, branch_name);
        arrayAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listview.setAdapter(arrayAdaptor);
        arrayAdaptor.notifyDataSetChanged();

        listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // The tapped position indexes both parallel arrays. Position 0 is "All"; position
                // 2 is the second branch returned by the database.
                selectedBranchId = branch_id[position];
                selectBranch = branch_name[position];
                branch_spinner.setText("" + branch_name[position]);
                // CheckTeamMemberList clears arrlist again when members are found; this earlier
                // clear also covers the case where none are found.
                if (arrlist.size() > 0) {
                    arrlist.clear();
                }

                meet = new Meeting();
                if (selectBranch.equalsIgnoreCase("All")) {
                    addmeetteam = dbHelper.getAllTeam_Member_Branch();
                } else {
                    addmeetteam = dbHelper.getAllTeam_Member(selectBranch);
                }
                CheckTeamMemberList(addmeetteam);
                alertDialog1.dismiss();
            }
        });

        // Captured before the reset that follows show(), so cancelling brings back the branch that
        // was selected when the dialog opened, not "All".
        final String prevBranchId = selectedBranchId;
        final String prevBranch = selectBranch;
        alertDialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                selectedBranchId = prevBranchId;
                selectBranch = prevBranch;
                branch_spinner.setText("" + prevBranch);
            }
        });

        alertDialog1.show();
        // show() returns before the user picks anything, so these lines reset the selection to
        // "All" straight away. A later pick in the list overrides them. Cancelling the dialog
        // restores the previous selection and label.
        selectedBranchId = branch_id[0];
        selectBranch = branch_name[0];
        branch_spinner.setText("" + branch_name[0]);
    }


    // Row data for CustomAdapter. The select flag is flipped by the row click listener and bound
    // to each row's checkbox.
    public class DataModel {
        String name;
        String code;
        String dept;
        String desig;
        String emp_id;
        String imagedata;
        boolean select;


        public DataModel(String name, String code, String dept, String desig, boolean select, String emp_id, String imagedata) {
            this.name = name;
            this.code = code;
            this.dept = dept;
            this.desig = desig;
            this.select = select;
            this.emp_id = emp_id;
            this.imagedata = imagedata;
        }

        public boolean isStatus() {
            return select;
        }

        public void setStatus(boolean status) {
            this.select = status;
        }

        public String getimage() {
            return imagedata;
        }

        public String getname() {
            return name;
        }

        public String getemp_id() {
            return emp_id;
        }

        public String getcode() {
            return code;
        }

        public String getdept() {
            return dept;
        }

        public String getemail() {
            return email;
        }

        public String getdesig() {
            return desig;
        }
    }

    // RecyclerView adapter for the member rows. Its dataSet starts as the fragment's data list and
    // is replaced by filter results, so the rows shown can be a subset of data.
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {

        private ArrayList<DataModel> dataSet;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView c_name, cID, code, designation, department, show_arrow_left;
            private CheckBox checkBox;
            ImageView imag;
            LinearLayout linearcheck;

            /**
             * Looks up each row's views once. It hides the checkbox and shows the arrow, so rows
             * are tapped, not ticked.
             */
            public MyViewHolder(View itemView) {
                super(itemView);

                this.c_name = (TextView) itemView.findViewById(R.id.name);
                this.cID = (TextView) itemView.findViewById(R.id.emp_id);
                this.show_arrow_left = (TextView) itemView.findViewById(R.id.show_arrow_left);
                this.code = (TextView) itemView.findViewById(R.id.emp_code);
                this.designation = (TextView) itemView.findViewById(R.id.design_emp);
                this.department = (TextView) itemView.findViewById(R.id.depart_emp);
                this.imag = (ImageView) itemView.findViewById(R.id.imageView4);
                this.checkBox = (CheckBox) itemView.findViewById(R.id.teamCheckBox);
                this.linearcheck = (LinearLayout) itemView.findViewById(R.id.linear_checkbox);

                checkBox.setVisibility(View.GONE);
                show_arrow_left.setVisibility(View.VISIBLE);

            }
        }

        public CustomAdapter(ArrayList<DataModel> data) {
            this.dataSet = data;

        }

        /**
         * Returns a new Filter on each call. Android runs performFiltering on a worker thread and
         * publishResults on the main thread.
         */
        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Only the adapter's reference changes. The fragment's data list stays
                    // complete, which is why clearing the search can rebuild the full list from
                    // it.
                    dataSet = (ArrayList<DataModel>) results.values;
                    customAdapter.notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();
                    ArrayList<DataModel> items = new ArrayList<DataModel>();
                    // An empty query keeps the current dataSet. Any other query is lowercased and
                    // matched against the full data list.
                    items = constraint.length() == 0 ? dataSet : getFilteredResults(constraint.toString().toLowerCase());
                    results.values = items;
                    return results;
                }
            };

            return filter;
        }

        /**
         * Searches the fragment's full data list, not the current dataSet, so each new query
         * starts from every member. The match is a case-insensitive substring: "an" matches both
         * "Anita" and "Sanjay".
         */
        protected ArrayList<DataModel> getFilteredResults(String constraint) {
            ArrayList<DataModel> results = new ArrayList<>();

            for (DataModel item : data) {
                if (item.getname().toLowerCase().contains(constraint)) {
                    results.add(item);
                }
            }
            return results;
        }

        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Every row view gets the shared click listener, which works out which row was tapped
            // from the view's position.
            View view = inflater.inflate(R.layout.teamstatuscardview, parent, false);

            view.setOnClickListener(mOnClickListener);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        /**
         * Fills the holder from dataSet at that position. The department is shown with each word
         * capitalised; the name and designation are shown as stored.
         */
        @Override
        public void onBindViewHolder(final CustomAdapter.MyViewHolder holder, int listPosition) {

            TextView cID = holder.cID;
            TextView code = holder.code;
            TextView department = holder.department;
            CheckBox checkBox = holder.checkBox;
            TextView designation = holder.designation;
            TextView c_name = holder.c_name;

            cID.setText(dataSet.get(listPosition).getemp_id());
            String cap_name = dataSet.get(listPosition).getname();
            c_name.setText(cap_name);
            String cap_department = dataSet.get(listPosition).getdept();
            String caps_department = WordUtils.capitalize(cap_department.toLowerCase());
            department.setText(caps_department);
            String cap_designation = dataSet.get(listPosition).getdesig();
            designation.setText(cap_designation);
            String cap_email = dataSet.get(listPosition).getemail();
            if (cap_email != null) {
                WordUtils.capitalize(cap_email.toLowerCase());
            }
            WordUtils.capitalize(cap_designation.toLowerCase());
            // Reflects the row's select flag, even though the checkbox is hidden in every row.
            holder.checkBox.setChecked(dataSet.get(listPosition).isStatus());
            code.setText(dataSet.get(listPosition).getcode());
            try {
                String imageUri = dataSet.get(listPosition).getimage();
                // The image is stored as Base64 text and is decoded into bitmap bytes on every
                // bind.
                if (imageUri != null) {
                    // A null image leaves the view's current bitmap in place. Data that is not an
                    // image makes decodeByteArray return null, which clears the view. Only a decode
                    // exception falls back to profile_img.
                    byte[] imageAsBytes = Base64.decode(imageUri, Base64.DEFAULT);
                    Bitmap bit = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

                    holder.imag.setImageBitmap(bit);

                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.imag.setImageResource(R.drawable.profile_img);
            }
        }

        /**
         * Counts dataSet, so during a search only the matching rows are laid out.
         */
        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }


    // Handles a tap on any member row by finding the matching DataModel in data and opening the
    // meeting screen for that employee.
    private class MyOnClickListener implements OnClickListener {


        private final Context context;


        private MyOnClickListener(Context context) {
            this.context = context;

        }

        @Override
        public void onClick(View v) {
            openTeamMeeting(v);
        }

        private void openTeamMeeting(View v) {
            // Converts the tapped view to its adapter position and reads the employee id that
            // onBindViewHolder put in the row's emp_id TextView.
            int selectedItemPosition = recyclerView.getChildPosition(v);
            RecyclerView.ViewHolder viewHolder
                    = recyclerView.findViewHolderForPosition(selectedItemPosition);
            TextView textViewEmpId
                    = (TextView) viewHolder.itemView.findViewById(R.id.emp_id);
            String selectedEmpId = (String) textViewEmpId.getText();
            // Scans the full data list by id. A match opens Schedule_Team_Meeting with "Emp_Id"
            // and flips its select flag, while every non-matching row is set to false. If two rows
            // shared an id, each match would commit its own transaction.
            for (int i = 0; i < data.size(); i++) {
                if (selectedEmpId.equals(data.get(i).getemp_id())) {

                    String employeId = selectedEmpId;
                    Bundle bundle = new Bundle();
                    Fragment fragment = new Schedule_Team_Meeting();
                    bundle.putString("Emp_Id", employeId);
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(((ViewGroup) getView().getParent()).getId(), fragment)
                            .addToBackStack(null).commitAllowingStateLoss();
                    if (data.get(i).isStatus()) {
                        data.get(i).setStatus(false);
                    } else {
                        data.get(i).setStatus(true);
                    }
                } else {
                    data.get(i).setStatus(false);
                }

            }
            // Redraws the rows so their hidden checkboxes match the updated select flags.
            customAdapter.notifyDataSetChanged();

        }

    }


    // ListView adapter over ViewTrackingDetail_Class rows. arrlist and orignalarrlist start as the
    // same list; the filter then points arrlist at its matches, while orignalarrlist keeps the
    // list it was given.
    public class ViewMettingDetail_Adapter extends ArrayAdapter<ViewTrackingDetail_Class> implements Filterable {
        private ArrayList<ViewTrackingDetail_Class> arrlist, orignalarrlist;
        private Context mcontext;
        private itemfilter mFilter = new itemfilter();

        public ViewMettingDetail_Adapter(Context mcontext, int txviewresourceid,
                                         ArrayList<ViewTrackingDetail_Class> officelist) {
            super(mcontext, txviewresourceid, officelist);
            this.arrlist = officelist;
            this.orignalarrlist = officelist;
            this.mcontext = mcontext;

        }

        class ViewHolder {
            private TextView cID, c_name, code, designation, department, show_arrow_left;
            private CheckBox checkBox;
            ImageView imag;
            LinearLayout linearcheck;
        }

        @Override

        public Filter getFilter() {
            return mFilter;
        }


        @Override
        public int getCount() {
            return arrlist.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: a new row is inflated and wired once, and a recycled row
         * reuses the holder stored in its tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final ViewHolder viewHolder;

            try {
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) mcontext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.show_team_list, null);
                    viewHolder = new ViewHolder();

                    viewHolder.c_name = (TextView) v.findViewById(R.id.name);
                    viewHolder.cID = (TextView) v.findViewById(R.id.emp_id);
                    viewHolder.show_arrow_left = (TextView) v.findViewById(R.id.show_arrow_left);
                    viewHolder.code = (TextView) v.findViewById(R.id.emp_code);
                    viewHolder.designation = (TextView) v.findViewById(R.id.design_emp);
                    viewHolder.department = (TextView) v.findViewById(R.id.depart_emp);
                    viewHolder.imag = (ImageView) v.findViewById(R.id.imageView4);
                    viewHolder.checkBox = (CheckBox) v.findViewById(R.id.teamCheckBox);
                    viewHolder.linearcheck = (LinearLayout) v.findViewById(R.id.linear_checkbox);

                    viewHolder.checkBox.setVisibility(View.GONE);
                    viewHolder.show_arrow_left.setVisibility(View.VISIBLE);
                    // Tapping the checkbox area opens Schedule_Team_Meeting in R.id.container for
                    // the employee at the position this row was first built for.
                    viewHolder.linearcheck.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String employeId = arrlist.get(position).getEmp_id();
                            Bundle bundle = new Bundle();
                            Fragment fragment = new Schedule_Team_Meeting();
                            bundle.putString("Emp_Id", employeId);
                            fragment.setArguments(bundle);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .addToBackStack(null).commitAllowingStateLoss();
                        }
                    });

                    viewHolder.checkBox
                            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton checkbox,
                                                             boolean isChecked) {
                                    // The checkbox tag holds the row object set on each bind, so a
                                    // change of check state updates whichever entry the row
                                    // currently shows.
                                    ViewTrackingDetail_Class vov = (ViewTrackingDetail_Class) viewHolder.checkBox
                                            .getTag();
                                    vov.setSelected(checkbox.isChecked());
                                }
                            });

                    viewHolder.checkBox.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            viewHolder.checkBox.isChecked();
                            String employeId = arrlist.get(position).getEmp_id();
                            Bundle bundle = new Bundle();
                            Fragment fragment = new Schedule_Team_Meeting();
                            bundle.putString("Emp_Id", employeId);
                            fragment.setArguments(bundle);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .addToBackStack(null).commitAllowingStateLoss();
                        }
                    });

                    // The holder goes into the view's tag so the else branch can get it back when
                    // the row is recycled.
                    v.setTag(viewHolder);
                    viewHolder.checkBox.setTag(arrlist.get(position));
                } else {
                    viewHolder = (ViewHolder) v.getTag();
                    // Re-tagging on every bind points the checkbox at its new row object before
                    // setChecked below fires the listener.
                    viewHolder.checkBox.setTag(arrlist.get(position));
                }

                viewHolder.cID.setText(arrlist.get(position).getEmp_id());
                String cap_name = arrlist.get(position).getName();
                // Names, departments and designations are lowercased and then capitalised word by
                // word, so "JOHN SMITH" is shown as "John Smith".
                String caps_name = WordUtils.capitalize(cap_name.toLowerCase());

                viewHolder.c_name.setText(caps_name);

                viewHolder.code.setText(arrlist.get(position).getCode());

                String cap_department = arrlist.get(position).getDepartment();
                String caps_department = WordUtils.capitalize(cap_department.toLowerCase());
                viewHolder.department.setText(caps_department);

                String cap_designation = arrlist.get(position).getDesignation();
                String caps_designation = WordUtils.capitalize(cap_designation.toLowerCase());
                viewHolder.designation.setText(caps_designation);

                String imagedata = "";
                viewHolder.checkBox.setChecked(arrlist.get(position).isSelected());
                try {
                    imagedata = arrlist.get(position).getImagedata();

                    // A null image leaves the previous bitmap in place. A decode exception
                    // switches to the profile_img placeholder.
                    if (imagedata != null) {
                        byte[] imageAsBytes = Base64.decode(imagedata, Base64.DEFAULT);
                        Bitmap bit = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                        viewHolder.imag.setImageBitmap(bit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.imag.setImageResource(R.drawable.profile_img);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return v;
        }

        /**
         * Filters on a case-insensitive substring of the name, always searching orignalarrlist, so
         * narrowing and widening a query both work from the same list.
         */
        private class itemfilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                @SuppressWarnings("unchecked")
                final List<ViewTrackingDetail_Class> list = orignalarrlist;

                int count = list.size();
                final ArrayList<ViewTrackingDetail_Class> nlist = new ArrayList<ViewTrackingDetail_Class>(
                        count);

                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).getName();
                    // Concatenating with "" turns a null name into the text "null" instead of
                    // throwing in toLowerCase.
                    String filterableString1 = "" + filterableString;
                    if (filterableString1.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Points arrlist at the matches, which changes getCount and getView, and then
                // redraws the list.
                arrlist = (ArrayList<ViewTrackingDetail_Class>) results.values;
                notifyDataSetChanged();
            }

        }


    }


}
