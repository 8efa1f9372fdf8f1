/*
 * Shows a list of WFH or TOIL requests fetched from a SOAP service and lets the user narrow it by
 * status. onCreateView reads the connection string, service URL and user id from shared
 * preferences, and the date range, request tag and starting filter from the fragment arguments,
 * then starts GetWFH_TOILStatus when a network is available. That task sends these values to the
 * service, parses the JSON reply and splits the records into one full list and three status lists
 * kept in fields. The status dialog from atertcheck2 and the task's completion both pick one of
 * these lists and wrap it in a new CustomAdapter for the RecyclerView.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbera.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Show_list_WFH_Tuil extends Fragment {
    SharedPreferences constr, login;
    private String URL;
    View rootView;
    LinearLayout linear;
    ProgressDialog pDialog;
    HashMap<String, String> detail;
    String con_value, empId;
    ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
    ArrayAdapter<String> adapter;
    /**
     * The dialog in atertcheck2 maps a tapped position straight to this array, so the entry order
     * is the order the user sees. "ALL" still matches the "All" branches because every comparison
     * uses equalsIgnoreCase.
     */
    String[] statusOptions = new String[]{"ALL", "Approved", "Rejected", "Pending"};
    TextView textshow;
    /**
     * Starts as "All" but is replaced by the "requesttype" argument whenever the fragment has a
     * Bundle. It decides which list is shown after loading and after each dialog pick.
     */
    String requesttype = "All";
    String results, date_from, date_to, app_req, emp_code;
    JSONArray json;
    SoapPrimitive response = null;
    String data;

    /**
     * datamodal holds every record from the last load, and approved, pending and rejected hold the
     * records whose Status matches that word. All four are cleared and refilled only in
     * GetWFH_TOILStatus.onPostExecute and are only read by the filter dialog, so they stay empty
     * until the first load finishes.
     */
    ArrayList<DataModel> datamodal;
    ArrayList<DataModel> approved;
    ArrayList<DataModel> pending;
    ArrayList<DataModel> rejected;
    CustomAdapter customAdapter;
    String name, image, check, appType, emp_name;


    RecyclerView recyclerView;
    View view;

    /**
     * Builds a Show fragment with an empty argument Bundle and returns it. The page value is not
     * put into the Bundle.
     */
    public static Show newInstance(int page) {
        Show fragmentFirst = new Show();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters. Preferences and arguments are read before getactionbardisplay,
        // which needs app_req and requesttype for its labels. The RecyclerView and the four lists
        // are set up before the task starts, because onPostExecute writes into them.
        rootView = inflater.inflate(R.layout.show_listtuil, container, false);
        // con_value and URL are passed as-is to the SOAP call. If the "conString" preferences lack
        // them they stay null and the request fails inside doInBackground.
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);
        textshow = (TextView) rootView.findViewById(R.id.spinner);
        linear = (LinearLayout) rootView.findViewById(R.id.linear_id_type);
        linear.setVisibility(View.VISIBLE);
        datamodal = new ArrayList<>();
        approved = new ArrayList<>();
        pending = new ArrayList<>();
        rejected = new ArrayList<>();

        // The label and its surrounding layout both open the same status dialog, so a tap anywhere
        // on the filter row works.
        textshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                atertcheck2(getActivity(), statusOptions);
            }
        });
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                atertcheck2(getActivity(), statusOptions);
            }
        });

        datamodal = new ArrayList<>();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.showlistviewrecycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        empId = login.getString("UserId", null);
        appType = login.getString("LoginType", null);
        Bundle bundle = this.getArguments();
        // Without arguments, date_from, date_to and app_req stay null, and the request is still
        // sent with null values.
        if (bundle != null) {
            try {
                date_from = bundle.getString("Fdate");
                date_to = bundle.getString("Tdate");
                app_req = bundle.getString("app_req");
                requesttype = bundle.getString("requesttype");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no network the task never runs, so the lists stay empty and every filter choice
        // shows the no-records toast.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showToast(getActivity(), "You don't have internet connection.");
        } else {
            new GetWFH_TOILStatus().execute();
        }

        return rootView;

    }


    /**
     * Builds a cancelable dialog with a plain ListView of the given options. A pick does not fetch
     * data again. It swaps in an adapter over one of the four lists filled by the last load. If
     * the chosen list is empty, the adapter is cleared and a toast is shown.
     */
    public void atertcheck2(Context context, String stringarray[]) {


        final AlertDialog alert = new AlertDialog.Builder(
                getActivity()).create();
        alert.setCancelable(true);
        final ListView listView = new ListView(context);
        final LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(listView);
        alert.setView(linearLayout);
        // The drop-down resource has no effect on a ListView, which draws each row with
        // spinner_item.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, stringarray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textshow.setText("" + stringarray[position]);
                // requesttype is read back from the label instead of taken from stringarray, so
                // the branches below compare the text that is shown.
                requesttype = textshow.getText().toString();
                if (requesttype.equalsIgnoreCase("All")) {
                    if (datamodal.size() > 0) {
                        // A new CustomAdapter is built on each pick instead of changing the data
                        // set of the old one, so customAdapter always refers to the list that is
                        // on screen.
                        recyclerView.setAdapter(null);
                        customAdapter = new CustomAdapter(datamodal);
                        recyclerView.setAdapter(customAdapter);
                    } else {
                        Utils.showToast(getActivity(), "No Records Found");
                        recyclerView.setAdapter(null);
                    }
                } else if (requesttype.equalsIgnoreCase("Approved")) {
                    if (approved.size() > 0) {
                        recyclerView.setAdapter(null);
                        customAdapter = new CustomAdapter(approved);
                        customAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(customAdapter);
                    } else {
                        Utils.showToast(getActivity(), "No Record Found.");
                        recyclerView.setAdapter(null);
                    }
                } else if (requesttype.equalsIgnoreCase("Rejected")) {
                    if (rejected.size() > 0) {
                        recyclerView.setAdapter(null);
                        customAdapter = new CustomAdapter(rejected);
                        customAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(customAdapter);
                    } else {
                        Utils.showToast(getActivity(), "No Records Found");
                        recyclerView.setAdapter(null);
                    }
                } else if (requesttype.equalsIgnoreCase("Pending")) {
                    if (pending.size() > 0) {
                        recyclerView.setAdapter(null);
                        customAdapter = new CustomAdapter(pending);
                        customAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(customAdapter);
                    } else {
                        Utils.showToast(getActivity(), "No Record Found.");
                        recyclerView.setAdapter(null);
                    }
                }
                // The dialog closes only after an item is picked. Cancelling it leaves requesttype
                // and the list unchanged.
                alert.dismiss();
            }
        });
        alert.show();
        // This runs right after show, so the label keeps the current filter while the dialog is
        // open. requesttype changes only when an item is picked.
        textshow.setText("" + requesttype);
    }

    /**
     * Wires the fragment's header view inside rootView: it shows the current filter, sets the
     * title from app_req, and adds a back button and a drawer toggle. It must run after
     * onCreateView has set textshow, since it writes to that label.
     */
    public void getactionbardisplay() {

        View v = (View) rootView.findViewById(R.id.log_view_item);
        TextView text1 = (TextView) v.findViewById(R.id.textView1);
        textshow.setText("" + requesttype);
        // Only the exact value "WFH" gives the WFH title. Any other non-null tag gives the TOIL
        // title, and a null tag leaves the layout's default text.
        if (app_req != null) {
            if (app_req.equals("WFH")) {
                text1.setText("WFH Status");
            } else {
                text1.setText("TOIL Status");
            }
        }

        ImageView imageView = (ImageView) v.findViewById(R.id.imageView1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the fragment back stack, so the user goes back to the screen that added
                // this fragment.
                getFragmentManager().popBackStack();
            }
        });

        ImageView image1 = (ImageView) v.findViewById(R.id.imageView11);
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the static drawer layout of NavigationDrawerFragment, so that drawer must
                // exist before this icon is tapped.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {

                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * One request record, built in onPostExecute from a JSON item. The fields are kept exactly as
     * text from the reply, and any formatting of dates happens later in onBindViewHolder.
     */
    public class DataModel {
        String Employee_Name;
        String APProver_Name;
        String Reason;
        String Status;
        String Req_date;
        String emp_id;
        String fromdate;
        String todate;

        /**
         * The parameter order is not the field order: the employee code comes first, then the
         * name, approver, reason, request date, status, start date and end date. Callers in
         * onPostExecute pass them in this order.
         */
        public DataModel(String emp_id, String employeename, String approver, String reason,
                         String reqdate, String status, String fromdate, String todate) {
            this.Employee_Name = employeename;
            this.APProver_Name = approver;
            this.Reason = reason;
            this.Status = status;
            this.Req_date = reqdate;
            this.emp_id = emp_id;
            this.fromdate = fromdate;
            this.todate = todate;
        }

        public String getEmployee_Name() {
            return Employee_Name;
        }

        public String getAPProver_Name() {
            return APProver_Name;
        }

        public String getReason() {
            return Reason;
        }

        public String getStatus() {
            return Status;
        }

        public String getReq_date() {
            return Req_date;
        }

        public String getEmp_id() {
            return emp_id;
        }

        public String getTodate() {
            return todate;
        }

        public String getFromdate() {
            return fromdate;
        }
    }

    /**
     * Binds one DataModel list to cards. The list passed in is used directly, not copied, so it
     * shares its contents with the fragment's list that backs it.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {
        private ArrayList<DataModel> dataSet;

        /**
         * Caches every view of a card once per created view. The to-date row is hidden here, so
         * the end date is bound in onBindViewHolder but never shown.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView empcode;
            private TextView empname;
            private TextView approvername;
            private TextView status;
            ImageView imag;
            private TextView remarks;

            ImageView shownext;
            LinearLayout linear_next;
            private TextView reqdate;
            private TextView textViewdd;
            private TextView textViewmm;
            LinearLayout lll;
            private TextView todate;
            LinearLayout todateinvisible;
            private TextView fromdate;


            public MyViewHolder(View itemView) {
                super(itemView);

                this.empcode = (TextView) itemView.findViewById(R.id.empcode);
                this.empname = (TextView) itemView.findViewById(R.id.empname);
                this.approvername = (TextView) itemView.findViewById(R.id.approvername);
                this.status = (TextView) itemView.findViewById(R.id.status);
                this.remarks = (TextView) itemView.findViewById(R.id.remarks);
                this.shownext = (ImageView) itemView.findViewById(R.id.shownext);
                this.linear_next = (LinearLayout) itemView.findViewById(R.id.linear_next);
                this.reqdate = (TextView) itemView.findViewById(R.id.reqdate);
                this.textViewdd = (TextView) itemView.findViewById(R.id.textViewdd);
                this.textViewmm = (TextView) itemView.findViewById(R.id.textViewmm);
                this.lll = (LinearLayout) itemView.findViewById(R.id.linearcolor);
                this.todateinvisible = (LinearLayout) itemView.findViewById(R.id.todateinvisible);
                this.todateinvisible.setVisibility(View.GONE);

                this.todate = (TextView) itemView.findViewById(R.id.todate);
                this.fromdate = (TextView) itemView.findViewById(R.id.fromdate);

                // Only the arrow area of each card listens for clicks, and its handler just reads
                // the adapter position.
                linear_next.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                getAdapterPosition();
            }
        }

        public CustomAdapter(ArrayList<DataModel> data) {
            this.dataSet = data;
        }

        @Override
        public Filter getFilter() {

            // An empty constraint restores the adapter's current dataSet. Any other text is
            // lowercased and matched against employee names by getFilteredResults.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<DataModel> filteredResults = null;
                    if (constraint.length() == 0) {
                        filteredResults = dataSet;
                    } else {
                        filteredResults = getFilteredResults(constraint.toString().toLowerCase());
                    }

                    FilterResults results = new FilterResults();
                    results.values = filteredResults;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // Replaces the adapter's list with the filtered one and refreshes through the
                    // customAdapter field, which is the adapter most recently set on the
                    // RecyclerView.
                    dataSet = (ArrayList<DataModel>) results.values;
                    customAdapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Searches the full datamodal list, not this adapter's dataSet, and keeps records whose
         * lowercased employee name contains the constraint. For example "an" matches "Anita" and
         * "Rohan".
         */
        protected ArrayList<DataModel> getFilteredResults(String constraint) {
            ArrayList<DataModel> filteredList = new ArrayList<>();

            for (DataModel item : datamodal) {
                if (item.getEmployee_Name().toLowerCase().contains(constraint)) {
                    filteredList.add(item);
                }
            }
            return filteredList;
        }

        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.show_listcardview, parent, false);
            CustomAdapter.MyViewHolder myViewHolder = new CustomAdapter.MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.MyViewHolder holder, int listPosition) {

            // The "" + prefix turns a null field into the text "null" instead of throwing.
            holder.empcode.setText("" + dataSet.get(listPosition).getEmp_id());
            holder.empname.setText("" + dataSet.get(listPosition).getEmployee_Name());
            holder.approvername.setText("" + dataSet.get(listPosition).getAPProver_Name());
            holder.status.setText("" + dataSet.get(listPosition).getStatus());
            String from_date = dataSet.get(listPosition).getFromdate();
            try {
                if (from_date != null) {
                    if (!from_date.equals("")) {
                        // Takes the part before the first space, splits it on "/", and swaps the
                        // first two parts. A value shaped M/D/Y followed by a time is shown as
                        // D/M/Y. A value with fewer than three parts throws, the catch below skips
                        // it, and the view keeps whatever text it had before.
                        String[] st = from_date.split(" ");
                        String[] sh = st[0].split("/");
                        holder.fromdate.setText("" + sh[1] + "/" + sh[0] + "/" + sh[2]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.todate.setText("" + dataSet.get(listPosition).getTodate());

            try {
                if (dataSet.get(listPosition).getReq_date() != null) {
                    if (!dataSet.get(listPosition).getReq_date().equals("")) {
                        // Reorders the request date the same way as the start date: the time is
                        // dropped and the first two slash-separated parts are swapped.
                        String[] st2 = dataSet.get(listPosition).getReq_date().split(" ");
                        String[] st3 = st2[0].split("/");
                        holder.reqdate.setText("" + st3[1] + "/" + st3[0] + "/" + st3[2]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.remarks.setText("" + dataSet.get(listPosition).getReason());
            String from_date1 = dataSet.get(listPosition).getFromdate();
            try {
                if (from_date1 != null) {
                    if (!from_date1.equals("")) {
                        // dateformatcheck puts the month abbreviation first, so the month text is
                        // read from index 0 and the day number from index 1 ("MM/dd/yyyy" input
                        // comes back as "MMM/dd/yyyy"). An unparseable date returns "", the split then
                        // has one element, and reading index 1 throws into the catch below.
                        String[] st4 = dateformatcheck(from_date1).split("/");
                        String m = st4[0];
                        String d = st4[1];
                        holder.textViewdd.setText("" + d);
                        holder.textViewmm.setText("" + m);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // mutate gives this card its own copy of the background drawable, so changing its
            // color does not tint other cards that share the same resource.
            GradientDrawable drawable = (GradientDrawable) holder.lll.getBackground().mutate();
            int[] array = getResources().getIntArray(R.array.androidcolors);
            // The color is picked at random on each bind, so a card that scrolls off and back may
            // come back in a different color.
            drawable.setColor(array[new Random().nextInt(array.length)]);
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

    /**
     * Parses a string as month/day/year with SimpleDateFormat and formats it again as abbreviated
     * month/day/year. On parse failure the error is printed and "" is returned. parse reads from
     * the start and ignores any trailing text, so a date followed by a time still parses.
     */
    public static String dateformatcheck(String date) {
        String datess = "";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

        // setting the format that we need
        SimpleDateFormat desiredFormat = new SimpleDateFormat("MMM/dd/yyyy");
        try {
            Date date1 = formatter.parse(date);
            datess = desiredFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return datess;
    }


    /**
     * Loads the request list once per run. onPreExecute shows a blocking dialog on the UI thread,
     * doInBackground makes the SOAP call off the UI thread, and onPostExecute parses the reply and
     * fills the fragment's lists on the UI thread.
     */
    class GetWFH_TOILStatus extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while fetching request status...");
            pDialog.setIndeterminate(false);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                String NAMESPACE = "http://microsoft.com/webservices/";
                String METHOD_NAME = "View_Request_Status";


                // Sends five string parameters: employee id, start date, end date, the request tag
                // from app_req, and the connection string. The names must match the parameters of
                // the remote method.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo dev = new PropertyInfo();
                dev.setName("Emp_Id");
                dev.setValue(empId);
                dev.setType(String.class);

                request.addProperty(dev);

                PropertyInfo dev1 = new PropertyInfo();
                dev1.setName("From_date");
                dev1.setValue(date_from);
                dev1.setType(String.class);
                request.addProperty(dev1);

                PropertyInfo dev11 = new PropertyInfo();
                dev11.setName("To_Date");
                dev11.setValue(date_to);
                dev11.setType(String.class);
                request.addProperty(dev11);

                PropertyInfo dev111 = new PropertyInfo();
                dev111.setName("Tag");
                dev111.setValue(app_req);
                dev111.setType(String.class);
                request.addProperty(dev111);

                PropertyInfo dev1112 = new PropertyInfo();
                dev1112.setName("constr");
                dev1112.setValue(con_value);
                dev1112.setType(String.class);
                request.addProperty(dev1112);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet mode makes ksoap2 use the element and namespace style that .NET services
                // expect for the parameters.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG)
                    System.out.println("ENVELOPE...." + request);
                // The transport timeout is given in milliseconds, so 60 * 1000 allows one minute
                // for the call.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60 * 1000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://microsoft.com/webservices/View_Request_Status", envelope);
                // The method returns a single primitive whose text is a JSON object. If the reply
                // is shaped differently, the cast throws and the catch sets results to null.
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();
                if (Utils.DEBUG)
                    System.out.println("RESULTS... " + results);

            } catch (Exception ex) {
                ex.printStackTrace();
                results = null;
            }
            // On any failure this returns null. A null fails to parse in onPostExecute and is
            // caught there.
            return results;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }

            try {
                // The reply must hold a STATUS string and, unless STATUS is "false", a DATA string
                // that itself contains a JSON array.
                JSONObject jobj = new JSONObject(s);
                String status = jobj.getString("STATUS");
                if (status.equalsIgnoreCase("false")) {
                    Utils.showToast(getActivity(), "Please Try Again");
                } else {
                    // All four lists are cleared before parsing, so a reload replaces the old
                    // records instead of adding to them.
                    datamodal.clear();
                    approved.clear();
                    rejected.clear();
                    pending.clear();
                    String data = jobj.getString("DATA");
                    JSONArray json = new JSONArray(data);
                    // An empty DATA array triggers the no-records handling here, and the code
                    // below is skipped.
                    if (json.length() < 1) {
                        FragmentManager fragmentManager = getFragmentManager();
                        Utils.showToast(getActivity(), "No Records Found");
                        Utils.isNorecordfound(getActivity(), fragmentManager);
                        recyclerView.setAdapter(null);
                        return;
                    }
                    detailList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        // getString throws if a key is missing, including Tran_id even though its
                        // value is not used. One bad item ends the loop in the catch below, and
                        // the lists then keep only the items parsed before it.
                        JSONObject c = json.getJSONObject(i);
                        c.getString("Tran_id");
                        String emp_name = c.getString("Employee_Name");
                        String date = c.getString("Req_Date");
                        String APProver_Name = c.getString("APProver_Name");
                        String emp_code = c.getString("emp_code");
                        String reason = c.getString("Reason");
                        // This reuses the outer status variable, which held STATUS, to hold each
                        // record's own status.
                        status = c.getString("Status");
                        String from_date = c.getString("Start_Date");
                        String todate = c.getString("End_Date");

                        // Each record goes into at most one status list but always into datamodal.
                        // For example, items with the statuses Pending, Approved and Cancelled
                        // give datamodal three entries, pending one, approved one and rejected
                        // none.
                        if (status.equalsIgnoreCase("Pending")) {
                            pending.add(new DataModel(emp_code, emp_name, APProver_Name,
                                    reason, date, status, from_date, todate));
                        } else if (status.equalsIgnoreCase("Rejected")) {
                            rejected.add(new DataModel(emp_code, emp_name, APProver_Name,
                                    reason, date, status, from_date, todate));
                        } else if (status.equalsIgnoreCase("Approved")) {
                            approved.add(new DataModel(emp_code, emp_name, APProver_Name,
                                    reason, date, status, from_date, todate));
                        }

                        datamodal.add(new DataModel(emp_code, emp_name, APProver_Name,
                                reason, date, status, from_date, todate));
                    }
                    if (datamodal.size() == 0) {
                        FragmentManager fragmentManager = getFragmentManager();
                        Utils.showToast(getActivity(), "No Records Found");
                        Utils.isNorecordfound(getActivity(), fragmentManager);

                    }

                    // Shows the list that matches the filter chosen before or during loading,
                    // using the same rules as the dialog in atertcheck2.
                    if (requesttype.equalsIgnoreCase("All")) {
                        if (datamodal.size() > 0) {
                            recyclerView.setAdapter(null);
                            customAdapter = new CustomAdapter(datamodal);
                            recyclerView.setAdapter(customAdapter);
                        } else {
                            Utils.showToast(getActivity(), "No Records Found");
                            recyclerView.setAdapter(null);
                        }
                    } else if (requesttype.equalsIgnoreCase("Approved")) {
                        if (approved.size() > 0) {
                            recyclerView.setAdapter(null);
                            customAdapter = new CustomAdapter(approved);
                            customAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(customAdapter);
                        } else {
                            Utils.showToast(getActivity(), "No Records Found");
                            recyclerView.setAdapter(null);
                        }
                    } else if (requesttype.equalsIgnoreCase("Rejected")) {
                        if (rejected.size() > 0) {
                            recyclerView.setAdapter(null);
                            customAdapter = new CustomAdapter(rejected);
                            customAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(customAdapter);
                        } else {
                            Utils.showToast(getActivity(), "No Records Found");
                            recyclerView.setAdapter(null);
                        }
                    } else if (requesttype.equalsIgnoreCase("Pending")) {
                        if (pending.size() > 0) {
                            recyclerView.setAdapter(null);
                            customAdapter = new CustomAdapter(pending);
                            customAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(customAdapter);
                        } else {
                            Utils.showToast(getActivity(), "No Records Found");
                            recyclerView.setAdapter(null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
