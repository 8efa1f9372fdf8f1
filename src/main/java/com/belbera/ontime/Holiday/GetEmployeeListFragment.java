/*
 * Shows the employees stored in the local database as a searchable card list and opens the holiday
 * screen of a tapped employee. onCreateView loads the branches into two parallel arrays with an
 * "All" entry first, then loads the members of the selected branch through CheckTeamMemberList.
 * That method rebuilds the shared data list and installs a new CustomAdapter over it. The branch
 * dialog in atertcheck1 and the search box both feed back into that list and adapter.
 * MyOnClickListener finds a clicked row by its employee id in data and pushes
 * EmployeeHolidayFragment with "empid" and a "Tag" of "admin".
 */
package com.belbera.ontime.Holiday;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Much state lives in fields shared by the view callbacks, the adapter and the click listener, so
 * the order in onCreateView matters: views are looked up before the branch and member lists are
 * loaded into them.
 */
public class GetEmployeeListFragment extends Fragment {

    /**
     * Branch rows from getAllTeam_Branch; row i is shown at index i + 1 of branch_name and
     * branch_id.
     */
    List<Meeting> addmeet = new ArrayList<Meeting>();
    /**
     * Member rows of the currently selected branch, replaced each time a branch is chosen.
     */
    List<Meeting> addmeetteam = new ArrayList<Meeting>();
    private TextView branch_spinner;

    public String selectedBranchId, selectBranch;
    /**
     * Parallel arrays: a dialog position indexes both, and index 0 always holds "All" with id "0"
     * once branches are loaded.
     */
    private String[] branch_name;
    private String[] branch_id;

    /**
     * Scratch fields overwritten for every row in CheckTeamMemberList, so after the loop they hold
     * the last row's values; DataModel.getemail reads email from here.
     */
    private String Branch, Department, Designation, Employee_Name, card_no, email, emp_id, employee_code, mobile_no;

    private SharedPreferences sh, sh1, sh2;
    public String emplyId, o_name, sh_value;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before getactionbardisplay, which looks up the header views
        // inside it.
        this.rootView = layoutInflater.inflate(R.layout.irisemployeelist, container, false);

        try {
            this.utils = new Utils();

            getactionbardisplay();

        } catch (Exception e) {
            e.printStackTrace();
        }
        this.data = new ArrayList<DataModel>();
        // One listener instance is shared by every card that the adapter creates.
        this.mOnClickListener = new MyOnClickListener(getActivity().getApplicationContext());

        arrlist = new ArrayList<>();
        arrlist2 = new ArrayList<>();

        sh1 = getActivity().getApplicationContext().getSharedPreferences("conString", Context.MODE_PRIVATE);
        sh_value = sh1.getString("ConnString", null);

        sh = getActivity().getApplicationContext().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emplyId = sh.getString("UserId", null);

        sh2 = getActivity().getApplicationContext().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        o_name = sh2.getString("Owner", null);

        branch_spinner = (TextView) this.rootView.findViewById(R.id.spinner_branch);

        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.listViewTeam);
        checkAll = (CheckBox) this.rootView.findViewById(R.id.checkAll);
        linear_branch1 = (LinearLayout) this.rootView.findViewById(R.id.linear_branch);
        this.textsearch = (EditText) this.rootView.findViewById(R.id.search_emp);
        // Empty arrays make both branch selectors show a toast until the database load below fills
        // them; they stay empty if no branches are stored.
        this.branch_name = new String[0];
        this.branch_id = new String[0];

        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager2
                = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager2);

        this.textsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            // With text present the current adapter filters by name; if no adapter exists yet the
            // typing is ignored.
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                int length = GetEmployeeListFragment.this.textsearch.getText().length();
                if (length > 0) {
                    if (GetEmployeeListFragment.this.customAdapter != null) {
                        System.out.print(" " + length);
                        GetEmployeeListFragment.this.customAdapter.getFilter().filter(sequence.toString());
                    }
                } else {
                    // Clearing the search builds a fresh adapter over the full data list, which
                    // undoes any earlier filtering.
                    GetEmployeeListFragment.this.customAdapter = new CustomAdapter(GetEmployeeListFragment.this.data);
                    GetEmployeeListFragment.this.recyclerView.setAdapter(GetEmployeeListFragment.this.customAdapter);
                }
            }
        });

        branch_name = new String[0];
        branch_id = new String[0];

        linear_branch1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog is only offered once the branch arrays have been filled from the
                // database.
                if (GetEmployeeListFragment.this.branch_name.length > 0) {
                    GetEmployeeListFragment.this.atertcheck1(GetEmployeeListFragment.this.getActivity().getApplicationContext(), GetEmployeeListFragment.this.branch_name);
                } else {
                    Utils.showToast(GetEmployeeListFragment.this.getActivity(), " Trying to fetching data from server.Please Try again.");
                }
            }
        });

        this.branch_spinner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (GetEmployeeListFragment.this.branch_name.length > 0) {
                    GetEmployeeListFragment.this.atertcheck1(GetEmployeeListFragment.this.getActivity().getApplicationContext(), GetEmployeeListFragment.this.branch_name);
                } else {
                    Utils.showToast(GetEmployeeListFragment.this.getActivity(), " Trying to fetching data from server.Please Try again.");
                }
            }
        });

        try {
            this.dbHelper = DbHelper.getInstance(getActivity().getApplicationContext());
            // Any exception from the database or from a null branch name is caught below, leaving
            // the screen with an empty list.
            this.addmeet = this.dbHelper.getAllTeam_Branch();
            if (this.addmeet.size() != 0) {

                // One extra slot is reserved for "All"; with two stored branches the arrays get
                // three entries, ids "0", then the two stored ids.
                this.branch_id = new String[this.addmeet.size() + 1];
                this.branch_name = new String[this.addmeet.size() + 1];
                this.branch_name[0] = "All";
                this.branch_id[0] = "0";
                for (int i = 0; i < this.addmeet.size(); i++) {

                    // Lower-casing before capitalizing normalizes the name per word, so "NORTH
                    // ZONE" becomes "North Zone".
                    String branchname = WordUtils.capitalize((this.addmeet.get(i).getBranch()).toLowerCase());
                    this.branch_name[(i + 1)] = branchname;
                    this.branch_id[(i + 1)] = this.addmeet.get(i).getBranch_id();

                }

                // The first load always starts on the "All" entry.
                this.selectedBranchId = this.branch_id[0];


                this.selectBranch = this.branch_name[0];
                this.branch_spinner.setText("" + this.branch_name[0]);

                this.selectedBranchId = this.branch_id[0];
                this.selectBranch = this.branch_name[0];

                if (this.arrlist.size() > 0) {
                    this.arrlist.clear();
                }
                this.checkAll.setChecked(false);
                this.meet = new Meeting();

                // "All" loads every member across branches; any other choice queries by the
                // displayed branch name.
                if (this.selectBranch.equalsIgnoreCase("All")) {
                    this.addmeetteam = this.dbHelper.getAllTeam_Member_Branch();

                } else {
                    this.addmeetteam = this.dbHelper.getAllTeam_Member(this.selectBranch);
                }

                CheckTeamMemberList(this.addmeetteam);

            } else {
                Utils.showToast(getActivity().getApplicationContext(), "No Record Found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;

    }

    /**
     * Master list of all rows for the chosen branch; the search filter always searches this list,
     * not the adapter's possibly narrowed copy.
     */
    ArrayList<GetEmployeeListFragment.DataModel> data;
    private CheckBox checkAll;
    public String selectimagedata, selectenroll;
    private ArrayList<ViewTrackingDetail_Class> arrlist, arrlist2;

    View rootView;
    Utils utils;
    View.OnClickListener mOnClickListener;
    EditText textsearch;
    GetEmployeeListFragment.CustomAdapter customAdapter;
    RecyclerView recyclerView;
    DbHelper dbHelper;
    LinearLayout linear_branch1;
    private String branch_id_com;
    Meeting meet;
    private ArrayAdapter<String> arrayAdaptor;
    public String status, message, error;
    public String loginType, userType;

    /**
     * Fills the shared header layout: title text, a back arrow that pops the fragment back stack,
     * and a menu icon that toggles the navigation drawer.
     */
    public void getactionbardisplay() {
        View view1 = this.rootView.findViewById(R.id.log_view_item);

        TextView title = (TextView) view1.findViewById(R.id.textView1);
        title.setText("Employee List");

        ImageView back_button = (ImageView) view1.findViewById(R.id.imageView1);
        back_button.setImageResource(R.drawable.back);
        back_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    // An IllegalStateException from popping the stack is ignored, so a tap after
                    // the state is saved does nothing.
                    GetEmployeeListFragment.this.getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                }
            }
        });
        ImageView navigationDevelopers = (ImageView) view1.findViewById(R.id.imageView11);

        navigationDevelopers.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The drawer layout is a static field of NavigationDrawerFragment, so it must
                // already be set up by that fragment.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    public GetEmployeeListFragment() {
    }

    /**
     * Rebuilds data from the given members and replaces the adapter, so any active search filter
     * is dropped and every row starts unselected.
     */
    public void CheckTeamMemberList(List<Meeting> addmeetteam) {
        if (addmeetteam.size() != 0) {

            // Both lists are cleared before data so no rows from a previous branch remain.
            this.arrlist.clear();
            this.arrlist2.clear();

            this.data.clear();

            for (int i = 0; i < addmeetteam.size(); i++) {
                emp_id = addmeetteam.get(i).getEmployee_id();
                this.employee_code = addmeetteam.get(i).getEmployee_code();
                this.card_no = addmeetteam.get(i).getCard_no();
                this.Employee_Name = addmeetteam.get(i).getPerson_name();
                this.Branch = addmeetteam.get(i).getBranch();
                this.Department = addmeetteam.get(i).getDepartment();
                this.Designation = addmeetteam.get(i).getDesignation();
                this.mobile_no = addmeetteam.get(i).getPerson_mob();
                this.email = addmeetteam.get(i).getEmail_id();
                this.branch_id_com = addmeetteam.get(i).getBranch_id();
                selectimagedata = addmeetteam.get(i).getImageData();
                // "false" matches neither "1" nor "2" in onBindViewHolder, so every card built
                // here gets the white background.
                selectenroll = "false";
                this.data.add(new DataModel(this.Employee_Name, this.employee_code, this.Department, this.Designation, false, emp_id, selectimagedata, selectenroll, this.card_no));

            }

            // A new adapter is created instead of notifying the old one, whose dataSet may point
            // to a filtered list.
            this.customAdapter = new CustomAdapter(this.data);
            this.recyclerView.setAdapter(this.customAdapter);

        } else {
            // On an empty result nothing is cleared, so the previous branch's rows stay on screen
            // under the toast.
            Utils.showToast(getActivity(), "No Records Founds.");
        }
    }

    /**
     * Shows the branch names in a cancelable dialog; items is branch_name at both call sites, so a
     * list position maps straight onto branch_id and branch_name.
     */
    public void atertcheck1(Context context, final String[] items) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();
        mAlertDialog.setCancelable(true);
        final ListView listview = new ListView(context);
        final LinearLayout linear = new LinearLayout(getActivity().getApplicationContext());
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.addView(listview);
        mAlertDialog.setView(linear);

        // The adapter is kept in a field and replaced on each call.
        this.arrayAdaptor = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_item, items);
        this.arrayAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listview.setAdapter(this.arrayAdaptor);
        this.arrayAdaptor.notifyDataSetChanged();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row sets the selection, updates the label, reloads members for that
                // branch and closes the dialog.
                GetEmployeeListFragment.this.selectedBranchId = GetEmployeeListFragment.this.branch_id[position];
                GetEmployeeListFragment.this.selectBranch = GetEmployeeListFragment.this.branch_name[position];
                GetEmployeeListFragment.this.branch_spinner.setText("" + GetEmployeeListFragment.this.branch_name[position]);

                if (GetEmployeeListFragment.this.arrlist.size() > 0) {
                    GetEmployeeListFragment.this.arrlist.clear();
                }
                GetEmployeeListFragment.this.meet = new Meeting();

                if (GetEmployeeListFragment.this.selectBranch.equalsIgnoreCase("All")) {
                    GetEmployeeListFragment.this.addmeetteam = GetEmployeeListFragment.this.dbHelper.getAllTeam_Member_Branch();
                } else {
                    // The name as shown, lower-cased and capitalized, is what gets passed to the
                    // query, not the branch id.
                    GetEmployeeListFragment.this.addmeetteam = GetEmployeeListFragment.this.dbHelper.getAllTeam_Member(GetEmployeeListFragment.this.selectBranch);
                }

                CheckTeamMemberList(GetEmployeeListFragment.this.addmeetteam);

                mAlertDialog.dismiss();
            }
        });
        // show returns at once, so the lines below run before the user picks anything.
        mAlertDialog.show();

        // The selection fields and label are set to the "All" entry as soon as the dialog opens; a
        // pick in the list then overwrites them.
        this.selectedBranchId = this.branch_id[0];
        this.selectBranch = this.branch_name[0];
        this.branch_spinner.setText("" + this.branch_name[0]);
    }

    /**
     * RecyclerView adapter for the employee cards that can also narrow its own list by name.
     */
    public class CustomAdapter
            extends RecyclerView.Adapter<CustomAdapter.MyViewHolder>
            implements Filterable {
        /**
         * Starts as the same list object as the fragment's data; after a filter pass it points to
         * a new result list.
         */
        private ArrayList<GetEmployeeListFragment.DataModel> dataSet;

        public CustomAdapter(ArrayList<GetEmployeeListFragment.DataModel> dataSet) {
            this.dataSet = dataSet;
        }

        public GetEmployeeListFragment.CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teamstatuscardview, parent, false);
            // Every card gets the fragment's shared click listener, which works out the row from
            // the clicked view itself.
            view.setOnClickListener(GetEmployeeListFragment.this.mOnClickListener);
            return new MyViewHolder(view);
        }

        public void onBindViewHolder(final GetEmployeeListFragment.CustomAdapter.MyViewHolder holder, final int position) {
            final TextView cID = holder.cID;
            final TextView code = holder.code;
            final TextView department = holder.department;
            final TextView designation = holder.designation;

            final CardView cv = holder.card_view;

            final TextView c_name = holder.c_name;

            // The card color comes from the row's enroll value: "1" and "2" pick two pink shades,
            // anything else white.
            if (this.dataSet.get(position).getEnroll().equalsIgnoreCase("1")) {
                cv.setCardBackgroundColor(Color.parseColor("#f829a3"));

            } else if (this.dataSet.get(position).getEnroll().equalsIgnoreCase("2")) {
                cv.setCardBackgroundColor(Color.parseColor("#ce1883"));

            } else {
                cv.setCardBackgroundColor(Color.parseColor("#ffffff"));

            }

            // The employee id is written to the emp_id view because the click listener reads it
            // back from there to find the row.
            cID.setText(this.dataSet.get(position).getemp_id());
            c_name.setText(this.dataSet.get(position).getname());

            // Department and designation must not be null, since toLowerCase is called on them
            // directly.
            department.setText(WordUtils.capitalize(this.dataSet.get(position).getdept().toLowerCase()));

            if (this.dataSet.get(position).getemail() != null)
                WordUtils.capitalize(this.dataSet.get(position).getemail().toLowerCase());

            designation.setText(WordUtils.capitalize(this.dataSet.get(position).getdesig().toLowerCase()));
            holder.checkBox.setChecked(this.dataSet.get(position).isStatus());

            code.setText(this.dataSet.get(position).getcode());

            // The image is stored as Base64 text; a string that cannot be decoded throws and the
            // profile placeholder is shown instead.
            try {
                String encodedImage = this.dataSet.get(position).getimage();
                if (encodedImage != null) {
                    byte[] DecodedString = Base64.decode(encodedImage, Base64.DEFAULT);
                    // decodeByteArray returns null for bytes that are not an image, which clears
                    // the ImageView.
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(DecodedString, 0, DecodedString.length);
                    holder.imag.setImageBitmap(decodedByte);
                }

            } catch (Exception e) {
                e.printStackTrace();
                holder.imag.setImageResource(R.drawable.profile_img);
            }
        }

        public int getItemCount() {
            return this.dataSet.size();
        }

        /**
         * A new Filter is returned on each call; filtering runs on a worker thread and results are
         * published on the main thread.
         */
        public Filter getFilter() {
            return new Filter() {
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<GetEmployeeListFragment.DataModel> filtered;
                    // An empty query keeps whatever list the adapter already shows rather than
                    // restoring the full one.
                    if (constraint.length() == 0) {
                        filtered = GetEmployeeListFragment.CustomAdapter.this.dataSet;
                    } else {
                        // The query is lower-cased here and each name is lower-cased in
                        // getFilteredResults, so matching ignores case: "ra" matches "Rahul" and
                        // "Kiran".
                        filtered = GetEmployeeListFragment.CustomAdapter.this.getFilteredResults(constraint.toString().toLowerCase());
                    }
                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    filterResults.values = filtered;
                    return filterResults;
                }

                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // The adapter switches to the result list, and the fragment's current adapter
                    // is notified to redraw.
                    GetEmployeeListFragment.CustomAdapter.this.dataSet = (ArrayList) results.values;
                    GetEmployeeListFragment.this.customAdapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Scans the full data list and keeps rows whose name contains the query, in their original
         * order.
         */
        protected ArrayList<GetEmployeeListFragment.DataModel> getFilteredResults(String query) {
            ArrayList<GetEmployeeListFragment.DataModel> resultList = new ArrayList<>();
            Iterator<GetEmployeeListFragment.DataModel> iterator = GetEmployeeListFragment.this.data.iterator();
            while (iterator.hasNext()) {
                GetEmployeeListFragment.DataModel dataModel = iterator.next();
                if (dataModel.getname().toLowerCase().contains(query)) {
                    resultList.add(dataModel);
                }
            }
            return resultList;
        }

        /**
         * Holds the views of one employee card.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView c_name;
            private TextView cID;
            private TextView show_arrow_left;
            private TextView code;
            private TextView designation;
            private TextView department;
            private CheckBox checkBox;
            ImageView imag;

            public CardView card_view;

            LinearLayout linearcheck;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.c_name = itemView.findViewById(R.id.name);
                this.cID = itemView.findViewById(R.id.emp_id);
                this.show_arrow_left = itemView.findViewById(R.id.show_arrow_left);
                this.code = itemView.findViewById(R.id.emp_code);
                this.designation = itemView.findViewById(R.id.design_emp);
                this.department = itemView.findViewById(R.id.depart_emp);
                this.imag = itemView.findViewById(R.id.imageView4);
                this.checkBox = itemView.findViewById(R.id.teamCheckBox);
                this.linearcheck = itemView.findViewById(R.id.linear_checkbox);
                // The checkbox is hidden and takes no space, while the arrow is shown instead.
                this.checkBox.setVisibility(View.GONE);
                this.show_arrow_left.setVisibility(View.VISIBLE);
                this.card_view = ((CardView) itemView.findViewById(R.id.card_view));
            }
        }
    }

    /**
     * Handles a tap on any employee card by opening that employee's holiday list.
     */
    private class MyOnClickListener
            implements View.OnClickListener {
        private final Context context;

        private MyOnClickListener(Context context) {
            this.context = context;
        }

        public void onClick(View view) {
            openEmployeeHolidays(view);
        }

        // Opens the holiday screen of the clicked employee
        private void openEmployeeHolidays(View view) {
            // The adapter position of the tapped view is used to fetch its holder and read the
            // employee id shown on the card.
            int i = GetEmployeeListFragment.this.recyclerView.getChildPosition(view);
            TextView empIdView = (TextView) GetEmployeeListFragment.this.recyclerView.findViewHolderForPosition(i).itemView.findViewById(R.id.emp_id);
            String clickedEmpId = (String) empIdView.getText();
            // Searching data by id rather than by position finds the right employee even when the
            // visible list is filtered.
            for (int j = 0; j < GetEmployeeListFragment.this.data.size(); j++) {
                String rowEmpId = GetEmployeeListFragment.this.data.get(j).getemp_id();
                // Exact equality already implies the trimmed, case-insensitive test, so only
                // identical ids match; each matching row commits its own transaction.
                if ((clickedEmpId.equals(rowEmpId)) && (clickedEmpId.trim().equalsIgnoreCase(rowEmpId.trim()))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("empid", rowEmpId);
                    bundle.putString("Tag", "admin");
                    Fragment employeeHoliList = new EmployeeHolidayFragment();
                    employeeHoliList.setArguments(bundle);
                    // The new screen takes the container that holds this fragment's view, and the
                    // transaction goes on the back stack so the back arrow returns here.
                    MainActivity.fragmentManager
                            .beginTransaction()
                            .replace(((ViewGroup) GetEmployeeListFragment.this
                                    .getView()
                                    .getParent()).getId(),
                                    employeeHoliList)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            }

            // The current adapter is refreshed after the tap whether or not an id matched.
            GetEmployeeListFragment.this.customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One employee card's values, built in CheckTeamMemberList and read by the adapter.
     */
    public class DataModel {
        String name;
        String code;
        String dept;
        String emp_id;
        String desig;
        String card_no;
        String imagedata;
        String enroll;
        /**
         * Selection flag shown through the row checkbox; every row is created with false.
         */
        boolean select;

        public DataModel(String name, String code, String dept, String desig, boolean select, String emp_id, String imagedata, String enroll, String card_no) {
            this.name = name;
            this.code = code;
            this.dept = dept;
            this.desig = desig;
            this.select = select;
            this.emp_id = emp_id;
            this.imagedata = imagedata;
            this.enroll = enroll;
            this.card_no = card_no;
        }

        public String getEnroll() {
            return this.enroll;
        }

        public boolean isStatus() {
            return this.select;
        }

        public void setStatus(boolean select) {
            this.select = select;
        }

        public String getimage() {
            return this.imagedata;
        }

        public String getname() {
            return this.name;
        }

        public String getemp_id() {
            return this.emp_id;
        }

        public String getcode() {
            return this.code;
        }

        public String getdept() {
            return this.dept;
        }

        /**
         * Returns the fragment's email field, not a value stored in this row, so every row gives
         * the email of the last member processed.
         */
        public String getemail() {
            return GetEmployeeListFragment.this.email;
        }

        public String getdesig() {
            return this.desig;
        }

        public String getCard_no() {
            return this.card_no;
        }
    }
}
