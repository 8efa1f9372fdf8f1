/*
 * Shows team members from the local database as a searchable list that can be narrowed by branch,
 * and opens a month-wise attendance screen for a tapped employee. onCreateView loads the branches
 * into the parallel arrays branch_name and branch_id, with a synthetic "All" entry at index 0,
 * then loads the members through CheckTeamMemberList. CheckTeamMemberList turns each Meeting into
 * a DataModel stored in the shared list `data` and installs a fresh CustomAdapter over it. The
 * branch dialog from atertcheck1 reloads members the same way, and search text filters the adapter
 * by name. A row tap finds the matching DataModel by employee id and replaces this screen with
 * ViewMonthWiseAttendance.
 */
package com.belbera.ontime.TrackAndViewAttendance;

import android.app.AlertDialog;
import android.content.Context;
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
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;
import com.belbera.ontime.ViewTrackingDetail_Class;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class EmployeeList extends Fragment {

    View rootView;
    private RecyclerView lv;
    private Button  cancelbtn;
    private TextView branch_spinner;
    LinearLayout linearbranch;
    EditText textsearch;


    DbHelper dbHelper;
    /**
     * Filled with ViewTrackingDetail_Class rows alongside `data` in CheckTeamMemberList; the
     * adapter itself displays `data`, not this list.
     */
    private ArrayList<ViewTrackingDetail_Class> arrlist;
    private ViewTrackingDetail_Class viewTrackingDetail_Class;
    private ArrayList<ViewTrackingDetail_Class> arrlist2;
    private ArrayAdapter<String> arrayAdaptor;
    /**
     * Parallel arrays: the same index names and identifies one branch, so they must always be
     * rebuilt together. Index 0 holds "All" with id "0".
     */
    private String[] branch_name,branch_id;
    private CheckBox checkAll;
    private String emp_id, employee_code, Employee_Name, Department, Designation, email;
    /**
     * selectBranch holds the branch display name; a case-insensitive match on "All" selects the
     * all-branches query instead of the per-branch one.
     */
    public String error,message,status,sh_value,emplyId,o_name,selectBranch,selectedBranchId,selectImage;
    CustomAdapter customAdapter ;
    View.OnClickListener mOnClickListener;
    /**
     * Master list of rows. The adapter's filter searches it, the select-all checkbox updates it,
     * and the row click looks employees up in it by id.
     */
    ArrayList<DataModel> data;
    Utils utils;
    private SharedPreferences sh,sh1,sh2;
    public String loginType,userType;
    Meeting meet;
    List<Meeting> addmeet=new ArrayList<Meeting>();
    List<Meeting> addmeetteam=new ArrayList<Meeting>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.employeelist, container, false);

        utils=new Utils();
        data=new ArrayList<DataModel>();
        // Created before any adapter exists so that onCreateViewHolder can attach this single
        // listener to every row.
        mOnClickListener = new MyOnClickListener(getActivity()  );
        // Header setup failures are only printed, so the rest of the screen still builds.
        try {
            getactionbardisplay();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        arrlist=new ArrayList<ViewTrackingDetail_Class>();
        arrlist2 = new ArrayList<ViewTrackingDetail_Class>();

        // Each preference lookup yields null when the key was never stored.
        sh1 =getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        sh_value = sh1.getString("ConnString", null);
        sh =getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emplyId = sh.getString("UserId", null);
        sh2 = getActivity(). getSharedPreferences("Login Credentials",Context.MODE_PRIVATE);
        o_name = sh2.getString("Owner", null);

        // Starting with empty arrays makes the branch click handlers show a toast instead of
        // opening an empty dialog until branches load.
        branch_name=new String[]{};
        branch_id=new String[]{};
        branch_spinner = (TextView) rootView.findViewById(R.id.spinner_branch);
        lv=(RecyclerView) rootView.findViewById(R.id.listViewTeam);
        cancelbtn=(Button)rootView.findViewById(R.id.cancel_save);
        checkAll=(CheckBox) rootView.findViewById(R.id.checkAll);
        linearbranch=(LinearLayout) rootView.findViewById(R.id.linear_brach);
        textsearch=(EditText) rootView.findViewById(R.id.search_emp);

        lv.setHasFixedSize(true);
        LinearLayoutManager lManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        lv.setLayoutManager(lManager);

        textsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is read from the EditText rather than from `s`. Non-empty text
                // filters the current adapter, which does nothing if no adapter exists yet.
                // Clearing the field installs a new adapter over the full `data`, undoing any
                // earlier filtering. Example: typing "ra" keeps names containing "ra" in any case,
                // and deleting it brings back every row.
                int textlength = textsearch.getText().length();
                if(textlength > 0) {
                    if (customAdapter != null) {
                        System.out.print(" " + textlength);
                        // Android's Filter runs performFiltering on a worker thread and delivers
                        // publishResults on the UI thread, so the list updates slightly after the
                        // keystroke.
                        customAdapter.getFilter().filter(s.toString());
                    }
                }else {
                    customAdapter = new CustomAdapter(data);
                    lv.setAdapter(customAdapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The branch row and the label inside it open the same picker, so a tap anywhere on the
        // row works.
        linearbranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (branch_name.length > 0)
                {
                    atertcheck1(getActivity(),branch_name);
                }else{
                    Utils.showToast( getActivity()," Trying to fetching data from server.Please Try again.");
                }
            }
        });
        branch_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (branch_name.length > 0)
                {
                    atertcheck1(getActivity(),branch_name);
                }else{
                    Utils.showToast( getActivity()," Trying to fetching data from server.Please Try again.");
                }
            }
        });


        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });


        try {
            // Loading is wrapped so that a database or null-value failure is printed and the
            // screen still returns its view.
            dbHelper=DbHelper.getInstance(getActivity());
            // get all data branch from db;
            addmeet = dbHelper.getAllTeam_Branch();

            // With no branches the arrays stay empty, no members are loaded, and later branch taps
            // only show the toast.
            if (addmeet.size()!=0)
            {
                // One extra slot per array for "All". Example: branches "NORTH ZONE" and "south"
                // give names ["All", "North Zone", "South"] and ids ["0", id1, id2].
                branch_id=new String[addmeet.size() +1];
                branch_name=new String[addmeet.size() +1];

                branch_name[0]="All";
                branch_id[0]="0";
                for (int i=0;i<addmeet.size();i++) {
                    String branch=addmeet.get(i).getBranch();
                    // Lowercasing first makes capitalize produce title case from upper-case input;
                    // a null branch name throws here and lands in the outer catch.
                    branch=WordUtils.capitalize(branch.toLowerCase());
                    branch_name[i+1]=branch;
                    branch_id[i+1]=addmeet.get(i).getBranch_id();
                }
                // The screen starts on the "All" entry until the user picks a branch.
                selectedBranchId=branch_id[0];
                selectBranch=branch_name[0];
                branch_spinner.setText("" + branch_name[0]);
                if (arrlist.size()>0)
                {
                    arrlist.clear();
                }
                // This runs before the listener at the end of onCreateView is attached, so it only
                // sets the box; rows are created selected anyway.
                checkAll.setChecked(true);
                meet = new Meeting();
                //attendee list for Team Report
                if (selectBranch.equalsIgnoreCase("All")) {
                    // get all data branch from db;
                    addmeetteam = dbHelper.getAllTeam_Member_Branch();
                }else {
                    addmeetteam = dbHelper.getAllTeam_Member(selectBranch);
                }
                // Builds `data` and installs the adapter for the chosen scope.
                CheckTeamMemberList(addmeetteam);

            }else{
                Utils.showToast( getActivity(),"No Record Found.");
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }


        // Sets the select flag on every entry of the full `data`. A filtered list holds the same
        // objects, so it reflects the change too. If no adapter was ever created,
        // notifyDataSetChanged throws and the catch only prints it.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try {
                    if(checkAll.isChecked()){
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setStatus(true);
                            }
                        }
                    }else{
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setStatus(false);
                            }
                        }
                    }
                    customAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        return rootView;
    }

    /**
     * An empty list only shows a toast and keeps the previous rows and adapter. Otherwise it
     * clears all three lists and rebuilds them in input order. A null name, department or
     * designation throws from toLowerCase; onCreateView catches that, but the dialog click handler
     * does not.
     */
    public void CheckTeamMemberList(List<Meeting> addmeetTeam) {

        if (addmeetTeam.size()!=0)
        {
            arrlist.clear();
            arrlist2.clear();
            // Cleared before refilling so that rows from a previous branch do not remain when
            // another branch is chosen.
            data.clear();

            for (int i=0;i<addmeetTeam.size(); i++)
            {
                emp_id=addmeetTeam.get(i).getEmployee_id();
                employee_code=addmeetTeam.get(i).getEmployee_code();
                Employee_Name=addmeetTeam.get(i).getPerson_name();
                Department=addmeetTeam.get(i).getDepartment() ;
                Designation=addmeetTeam.get(i).getDesignation();
                email=addmeetTeam.get(i).getEmail_id();
                selectImage=addmeetTeam.get(i).getImageData();

                // CamelCase String
                Employee_Name=Employee_Name.toLowerCase();
                // Example: "JOHN SMITH" becomes "john smith" and then "John Smith".
                Employee_Name=WordUtils.capitalize(Employee_Name);
                // Example: "SALES AND MARKETING" becomes "Sales And Marketing".
                Department=Department.toLowerCase();
                Department=WordUtils.capitalize(Department);
                Designation=Designation.toLowerCase();
                Designation=WordUtils.capitalize(Designation);

                viewTrackingDetail_Class = new ViewTrackingDetail_Class();
                viewTrackingDetail_Class.setName(Employee_Name);
                viewTrackingDetail_Class.setCode(employee_code);
                viewTrackingDetail_Class.setEmp_id(emp_id);
                viewTrackingDetail_Class.setDesignation(Designation);
                viewTrackingDetail_Class.setDepartment(Department);
                viewTrackingDetail_Class.setImagedata(selectImage);
                viewTrackingDetail_Class.setSelected(true);

                arrlist.add(viewTrackingDetail_Class);

                // Every row starts selected. The constructor has no email parameter, so email is
                // set directly afterwards.
                DataModel model = new DataModel(Employee_Name, employee_code, Department , Designation, true,emp_id,selectImage);
                model.email = email;
                data.add(model);

            }
            // Assigns the reference, not a copy: arrlist2 and arrlist become the same list, so
            // clearing one clears the other.
            arrlist2=arrlist;
            // A new adapter over `data` drops any active search filter; text already in the search
            // box is not reapplied.
            customAdapter = new CustomAdapter( data);
            lv.setAdapter(customAdapter);

        }else
        {
            Utils.showToast( getActivity(),"No Records Founds.");
        }
    }

    /**
     * Sets the header title, makes the back icon pop the back stack, and makes the menu icon
     * toggle the drawer held in NavigationDrawerFragment's static layout.
     */
    public void getactionbardisplay() {

        View vie2 = rootView.findViewById(R.id.log_view_item);
        TextView tv2 = (TextView) vie2.findViewById(R.id.textView1);
        tv2.setText("Month Wise Attendance");
        ImageView imageView2 = (ImageView) vie2.findViewById(R.id.imageView1);
        imageView2.setImageResource(R.drawable.back);

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        ImageView imageView3 = (ImageView) vie2.findViewById(R.id.imageView11);
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the drawer: it closes if open and opens otherwise, always on the start
                // edge.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                }
                else
                {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }

            }
        });

    }
    /**
     * Shows a cancelable dialog that lists branchNames. The tapped position indexes branch_id and
     * branch_name directly, so branchNames must be branch_name, as both callers pass. Picking an
     * entry reloads the members for that branch and closes the dialog.
     */
    public void atertcheck1(Context context, String[] branchNames) {

        // setup the alert builder
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setCancelable(true);

        ListView listView = new ListView(context);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(listView);
        alert.setView(layout);

        // Each row uses the app's spinner_item layout to display one name.
        arrayAdaptor = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,branchNames);

        arrayAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listView.setAdapter(arrayAdaptor);
        arrayAdaptor.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int beatposition, long id) {


                // Same index in both parallel arrays, so the id and the name stay matched.
                selectedBranchId=branch_id[beatposition];
                selectBranch = branch_name[beatposition];
                branch_spinner.setText("" + branch_name[beatposition]);

                if (arrlist.size() > 0) {
                    arrlist.clear();
                }

                meet = new Meeting();
                //attendee list for Team Report
                if (selectBranch.equalsIgnoreCase("All")) {
                    // get all data branch from db;
                    addmeetteam = dbHelper.getAllTeam_Member_Branch();
                }else {
                    addmeetteam = dbHelper.getAllTeam_Member(selectBranch);
                }
                CheckTeamMemberList(addmeetteam);

                // Dismissed only after the reload, so a reload exception leaves the dialog open.
                alert.dismiss();
            }
        });

        alert.show();
        //calling bydefault first branch..
        if (selectBranch == null) {
            selectedBranchId=branch_id[0];
            selectBranch = branch_name[0];
            branch_spinner.setText("" + branch_name[0]);
        }
    }

    /**
     * Displays dataSet, which starts as the same list object as `data`. Filtering replaces dataSet
     * with a new list, while `data` stays complete.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable{

        private ArrayList<DataModel> dataSet;

        public CustomAdapter(ArrayList<DataModel> list) {
            this.dataSet=list;

        }
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {

                    // An empty query keeps the current dataSet. Any other query is matched against
                    // the full `data`, so widening a query, such as "an" to "a", finds rows the
                    // previous filter had removed.
                    final ArrayList filteredResults = charSequence.length() == 0 ? dataSet :
                            getFilteredResults(charSequence.toString().toLowerCase());
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredResults;

                    return filterResults;
                }
                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Notifies through the fragment's customAdapter field, which is this adapter
                    // unless a newer one has been installed since filtering began.
                    dataSet = (ArrayList<DataModel>) filterResults.values;
                    customAdapter.notifyDataSetChanged();
                }
            };
        }
        protected ArrayList<DataModel> getFilteredResults(String constraint) {
            ArrayList<DataModel> results = new ArrayList<>();
            // Case-insensitive substring match on the name, because the constraint was lowercased
            // by the caller; a null name throws.
            for (DataModel item : data) {
                if (item.getname().toLowerCase().contains(constraint)) {
                    results.add(item);
                }
            }
            return results;
        }

        /**
         * Caches the row's views once per holder. The constructor makes the checkbox visible and
         * hides the arrow, but onBindViewHolder hides the checkbox again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private CheckBox checkBox;
            private TextView c_name,cID,code,designation,department,show_arrow_left;
            LinearLayout linearcheck;
            ImageView imag;

            public MyViewHolder(View itemView) {
                super(itemView);
                c_name = (TextView) itemView.findViewById(R.id.name);
                cID = (TextView) itemView.findViewById(R.id.emp_id);
                show_arrow_left = (TextView) itemView.findViewById(R.id.show_arrow_left);
                code = (TextView) itemView.findViewById(R.id.emp_code);
                designation = (TextView) itemView.findViewById(R.id.design_emp);
                department = (TextView) itemView.findViewById(R.id.depart_emp);
                imag=(ImageView)itemView.findViewById(R.id.imageView4);
                checkBox = (CheckBox) itemView.findViewById(R.id.teamCheckBox);
                linearcheck = (LinearLayout) itemView.findViewById(R.id.linear_checkbox);

                checkBox.setVisibility(View.VISIBLE);
                show_arrow_left.setVisibility(View.GONE);
            }


        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.teamstatuscardview, parent, false);
            // Every row shares one listener, which finds its row position from the clicked view.
            itemView.setOnClickListener(mOnClickListener);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

            TextView  cID = holder.cID;
            TextView code=holder.code;
            TextView department=holder.department;
            CheckBox checkBox=holder.checkBox;
            TextView designation=holder.designation;
            TextView c_name = holder.c_name;


            // The click listener reads this text back to find the employee, so it must hold the
            // exact emp_id from the DataModel.
            cID.setText(dataSet.get(listPosition).getemp_id());
            c_name.setText(dataSet.get(listPosition).getname());
            // Lowercase followed by capitalize has no further effect on text that
            // CheckTeamMemberList already title-cased.
            department.setText(WordUtils.capitalize(dataSet.get(listPosition).getdept().toLowerCase()));
            designation.setText(dataSet.get(listPosition).getdesig());
            String name=dataSet.get(listPosition).getemail();
            name=name == null ? null : name.toLowerCase();
            name= WordUtils.capitalize(name);

            name=dataSet.get(listPosition).getdesig().toLowerCase();
            name= WordUtils.capitalize(name);

            // The checkbox is hidden, but its checked state still follows the model's select flag.
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked((dataSet.get(listPosition).isStatus()));
            code.setText(dataSet.get(listPosition).getcode() );
            try {
                // The image is Base64 text. Invalid Base64 throws and falls back to the default
                // picture. Bytes that are not an image make decodeByteArray return null, which
                // leaves the ImageView empty.
                String value = dataSet.get(listPosition).getimage();
                if (value != null)
                {
                    byte[] trackingImage = Base64.decode(value, Base64.DEFAULT);
                    Bitmap mapimage = BitmapFactory.decodeByteArray(trackingImage, 0, trackingImage.length);
                    holder.imag.setImageBitmap(mapimage);
                }
                else
                {
                    holder.imag.setImageResource(R.drawable.profile_img);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.imag.setImageResource(R.drawable.profile_img);
            }


        }

        @Override
        public int getItemCount() {
            // Counts the current, possibly filtered, dataSet rather than `data`.
            return dataSet.size();
        }
    }
    /**
     * One display row. The select flag is changed by the select-all checkbox; email is assigned
     * after construction.
     */
    public class DataModel {

        String name,code;
        String dept,desig,emp_id;
        boolean select;
        String imagedata;
        String email;

        public DataModel(String name,String code, String dept,String designation, boolean select,String emp_id, String image) {
            this.name=name;
            this.code=code;
            this.dept=dept;
            this.desig=designation;
            this.select=select;
            this.emp_id=emp_id;
            this.imagedata= image;
        }
        public boolean isStatus() {
            return select;
        }

        public void setStatus(boolean select) {
            this.select = select;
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
        public String getdesig(){ return desig ;}
    }
    /**
     * Handles row taps by opening the attendance screen for the tapped employee; the stored
     * context is not used in the methods shown.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private final Context context;

        private MyOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            openMonthWiseAttendance(v);
        }

        private void openMonthWiseAttendance(View v) {
            // Maps the tapped row view to its adapter position and then to its holder in order to
            // read that row's views.
            int selectedItemPosition = lv.getChildPosition(v);
            RecyclerView.ViewHolder viewHolder = lv.findViewHolderForPosition(selectedItemPosition);

            View vie = viewHolder.itemView;

            TextView eId=(TextView)vie.findViewById(R.id.emp_id);
            // Searches the full `data`, not the filtered dataSet, so a match is found even while a
            // search filter is active.
            String empId=(String) eId.getText();
            // get image
            for(int i=0;i<data.size();i++){
                if(empId.equals(data.get(i).getemp_id())){
                    String imagEdata = data.get(i).getimage();
                    String emp_name = data.get(i).getname();
                    String emp_code = data.get(i).getcode();
                    String emp_desig = data.get(i).getdesig();

                    // Passes the id, image, name, code and designation under the keys
                    // ViewMonthWiseAttendance receives as arguments.
                    Bundle bundle = new Bundle();
                    Fragment myFragment = new ViewMonthWiseAttendance();
                    bundle.putString("Emp_Id", empId);
                    bundle.putString("image", imagEdata);
                    bundle.putString("name", emp_name);
                    bundle.putString("code", emp_code);
                    bundle.putString("desig", emp_desig);
                    myFragment.setArguments(bundle);
                    // Replaces the container holding this fragment's view and adds the change to
                    // the back stack, so Back returns here. commitAllowingStateLoss allows the
                    // commit even after the activity state has been saved. Each matching entry
                    // commits its own transaction.
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), myFragment).addToBackStack(null).commitAllowingStateLoss();

                }
            }
            // Rebinds the visible rows after the lookup.
            customAdapter.notifyDataSetChanged();
        }
    }
}
