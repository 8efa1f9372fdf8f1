/*
 * Shows today's employee list for one attendance category (absent, present or late) in a
 * searchable list. onCreateView reads the connection string, service URL and login details from
 * shared preferences, wires the search box, then starts LoadDailyStatusData when a network is
 * available. That task sends a SOAP call, parses the JSON reply into Service_data rows and
 * installs an EmployeeAdapterList over them. Search goes through itemfilter, which always matches
 * against the full list in arrlistabs1 and swaps a new adapter over the matching rows. The
 * fragment fields (tag, type, usertype, status, the two lists) are shared by all these steps, so
 * onCreateView must set them before the task runs.
 */
package com.belbera.ontime.DailyActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.bean.Service_data;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Expects arguments holding "TAG" and "TYPE"; TYPE picks the title and which time columns are
 * hidden, and TAG is passed to the service unchanged.
 */
public class DailyStatusDetail extends Fragment {

    /**
     * sh reads the "Login Credentials" file for the owner role, while login reads "Service Login
     * Credentials" for the user id and login type.
     */
    SharedPreferences sh, login;
    Service_data sdata;
    /**
     * appType decides how empId is sent: for "n" or "s" it goes out as APP_ID with empid "0",
     * otherwise as empid with APP_ID 0.
     */
    String empId, appType, owner_value;

    // Full list and the list currently shown (filtered)
    ArrayList<Service_data> arrlistabs = new ArrayList<Service_data>();
    /**
     * arrlistabs is what the current adapter shows and arrlistabs1 is the full loaded list; after
     * a load both point to the same list until a filter result replaces arrlistabs.
     */
    ArrayList<Service_data> arrlistabs1 = new ArrayList<Service_data>();

    String URL, results;
    ProgressDialog pDialog;
    SoapPrimitive response;

    private ListView emplist;
    LinearLayout linsearch;
    ImageButton emgcancel;
    EditText textsearch;
    EmployeeAdapterList adapter1;
    /**
     * usertype is "E" or "U" only when appType is "n" or "s"; for any other login type it stays
     * null and is sent that way as User_Type.
     */
    String usertype, tag, type, con_value;
    SharedPreferences constr;
    /**
     * Replaced by the TYPE argument in onCreateView; the adapter reads it on every row to decide
     * whether in and out times are shown.
     */
    String status = "Absent";
    View rootview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.daily_wise_detail, container, false);

        textsearch = (EditText) rootview.findViewById(R.id.editText3);
        emgcancel = (ImageButton) rootview.findViewById(R.id.imagecancel);
        linsearch = (LinearLayout) rootview.findViewById(R.id.linearleft);
        emplist = (ListView) rootview.findViewById(R.id.lllist);

        // Get Connection String & URL from Shared Preference
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        // Both values feed the SOAP call: con_value goes out as the "constr" property and URL is
        // the endpoint for HttpTransportSE.
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);

        // Get Details from Login Shared Preference
        login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        empId = login.getString("UserId", null); // UserId Store in EmpId Variable
        appType = login.getString("LoginType", null); // LoginType Store in appType Variable

        sh = getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        owner_value = sh.getString("Owner", null);

        // Role mapping example: LoginType "s" with Owner "Employee" gives "E"; LoginType "n" with
        // any other owner gives "U".
        if (appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) {
            if (owner_value.equalsIgnoreCase("Employee")) {
                usertype = "E";
            } else {
                usertype = "U";
            }
        }

        Bundle arg = getArguments();
        tag = arg.getString("TAG");
        type = arg.getString("TYPE");
        // status takes the same value as type, so later row checks compare the category strings
        // exactly, while the title check ignores case.
        status = type;

        // Set Action bar Title and Display Back Button
        try {
            // Failures while setting up the header are caught so the list and the load still
            // proceed.
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            linsearch.setGravity(Gravity.CENTER);
            // The cancel button clears the query and puts the full list back, building a new
            // adapter instead of reusing the filtered one.
            emgcancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    textsearch.setHint("Search");
                    textsearch.setText("");
                    linsearch.setGravity(Gravity.CENTER);
                    // Points the shown list back at the full list; arrlistabs1 is only ever
                    // replaced by a completed load, so it still holds every loaded row.
                    arrlistabs = arrlistabs1;

                    arrlistabs = arrlistabs1;
                    adapter1 = new EmployeeAdapterList(getActivity(),
                            arrlistabs);
                    emplist.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();

                }
            });

            // Each keystroke with text present runs the adapter's filter; clearing the box skips
            // filtering and rebuilds the adapter over the full list directly.
            textsearch.addTextChangedListener(new TextWatcher() {

                // Filters the list while typing, restores the full list when empty
                public void onTextChanged(CharSequence c, int start,
                                          int before, int count) {
                    // Reads the length from the field rather than from c; both reflect the same
                    // edit, and zero length selects the restore branch.
                    int textlength = textsearch.getText().length();
                    linsearch.setGravity(Gravity.LEFT);
                    if (textlength > 0) {
                        // adapter1 is null until the first successful load, so typing before data
                        // arrives does nothing.
                        if (adapter1 != null) {
                            adapter1.getFilter().filter(c.toString());
                            System.out.print(" " + textlength);
                        }
                    } else {
                        linsearch.setGravity(Gravity.CENTER);
                        arrlistabs = arrlistabs1;
                        adapter1 = new EmployeeAdapterList(getActivity(),
                                arrlistabs);
                        emplist.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Call Async Task for Load Data
        if (!Utils.isNetworkAvailable(getActivity())) {
            final AlertDialog alertDialog = new AlertDialog.Builder(
                    getActivity()).create();
            alertDialog.setTitle("");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("You don't have internet connection."
                    + "Please connect to internet and try again later.");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getFragmentManager().popBackStack();
                    alertDialog.cancel();
                }
            });
            alertDialog.show();
        } else {
            new LoadDailyStatusData().execute();
        }
        return rootview;
    }

    /**
     * Sets the header title from type, makes the back icon pop this fragment, and makes the menu
     * icon toggle the navigation drawer.
     */
    public void getactionbardisplay() {
        View view = rootview.findViewById(R.id.log_view_item);
        TextView mtitle = (TextView) view.findViewById(R.id.textView1);
        // Any type other than "Absent" or "Present" (any case) gets the late-arrival title.
        if (type.equalsIgnoreCase("Absent")) {
            mtitle.setText("Absent Employees ");
        } else if (type.equalsIgnoreCase("Present")) {
            mtitle.setText("Present Employees ");
        } else {
            mtitle.setText("Late Arrived Employees ");
        }

        ImageView imageview = (ImageView) view.findViewById(R.id.imageView1);
        imageview.setImageResource(R.drawable.back);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // Side Menu For Employee
        ImageView emp = (ImageView) view.findViewById(R.id.imageView11);

        // Uses the drawer layout held statically by NavigationDrawerFragment, opening it from the
        // start edge when closed and closing it when open.
        emp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
                }

            }
        });
    }

    /**
     * Binds Service_data rows to emp_list_attendance views; each adapter wraps one list and is
     * replaced, not updated, whenever the shown rows change.
     */
    public class EmployeeAdapterList extends BaseAdapter implements Filterable {
        Context acontext;
        ArrayList<Service_data> arlist;
        LayoutInflater inflater;
        TextView tvname, tvdesignation, tvcode, tvmobile, textcount, empdeptTextView;
        /**
         * itemfilter belongs to the enclosing fragment, so the filter reads and writes fragment
         * fields rather than this adapter's list.
         */
        private itemfilter mFilter = new itemfilter();
        ImageView imageshow;
        LinearLayout linearcolor,linearlist;

        /**
         * Keeps the given list as-is, so rows removed or added to it later show up after
         * notifyDataSetChanged.
         */
        public EmployeeAdapterList(Context actvt,
                                   ArrayList<Service_data> arraylist) {
            acontext = actvt;
            arlist = arraylist;
            inflater = LayoutInflater.from(actvt);
        }

        public class ViewHolder {
            public ViewHolder(View vw) {

            }
        }

        @Override
        public int getCount() {
            return arlist.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public Object getItem(int position) {
            return arlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View vw, ViewGroup prnt) {
            // Inflates only when the list has no view to recycle; the child views are looked up
            // again on every call because ViewHolder is not used.
            if (vw == null) {
                vw = inflater.inflate(R.layout.emp_list_attendance, prnt, false);

            }
            tvname = (TextView) vw.findViewById(R.id.textview1);
            tvdesignation = (TextView) vw.findViewById(R.id.textview2);
            empdeptTextView = (TextView) vw.findViewById(R.id.empdept);
            tvcode = (TextView) vw.findViewById(R.id.textview3);
            tvmobile = (TextView) vw.findViewById(R.id.textview4);
            imageshow = (ImageView) vw.findViewById(R.id.textcount);
            linearcolor = (LinearLayout) vw.findViewById(R.id.linearcolor);
            linearlist = (LinearLayout) vw.findViewById(R.id.linearidclick);

            String sname = arlist.get(position).getStud_name();

            tvname.setText("" + WordUtils.capitalize(sname));
            tvdesignation.setText("In Time :" + arlist.get(position).getIn_time());
            tvcode.setText("Emp Code. : " + arlist.get(position).getStud_code());
            tvmobile.setText("Out Time : " + arlist.get(position).getOut_time());
            empdeptTextView.setText("Dept Name : " + arlist.get(position).getDepartment());
            // Exact, case-sensitive match on status: for the listed categories the in-time and
            // out-time lines are hidden.
            if (status.equals("Absent") || status.equals("Leave") || status.equals("Holiday") || status.equals("WeeklyOff")) {
                tvdesignation.setVisibility(View.GONE);
                tvmobile.setVisibility(View.GONE);
            }
            arlist.get(position).getStud_id();
            try {
                // The photo arrives as Base64 text; a null value skips decoding and the view keeps
                // whatever image it already shows.
                String rsf = arlist.get(position).getImage();
                if (rsf != null) {
                    byte[] decodedString = Base64.decode(rsf, Base64.DEFAULT);
                    Bitmap bitmapsc = BitmapFactory.decodeByteArray(decodedString, 0,
                            decodedString.length);

                    imageshow.setImageBitmap(bitmapsc);

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while decoding the Base64 text or the bitmap falls back to the
                // default profile image.
                imageshow.setImageResource(R.drawable.profile_img);
            }

            return vw;
        }

    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread, so
     * the adapter swap happens only in publishResults.
     */
    private class itemfilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence c) {
            // Case-insensitive substring match on the name: "ra" matches both "Rahul" and
            // "Chandra", and rows keep their loaded order.
            String filterseq = c.toString().toLowerCase();
            FilterResults fts = new FilterResults();
            // Always searches the full list, so narrowing or widening a query never depends on an
            // earlier filtered result.
            ArrayList<Service_data> filterarray = arrlistabs1;

            int count = arrlistabs1.size();
            final ArrayList<Service_data> nlist = new ArrayList<Service_data>(count);
            String filderableString;
            for (int i = 0; i < count; i++) {
                filderableString = "" + filterarray.get(i).getStud_name();
                if (filderableString.toLowerCase().contains(filterseq.toLowerCase())) {
                    nlist.add(filterarray.get(i));
                }

            }

            fts.values = nlist;
            fts.count = nlist.size();
            return fts;
        }

        @Override
        protected void publishResults(CharSequence c, FilterResults results) {
            // Replaces the shown list and builds a new adapter over it; arrlistabs1 is not
            // touched, so clearing the search can restore every row.
            arrlistabs = (ArrayList<Service_data>) results.values;
            adapter1 = new EmployeeAdapterList(getActivity(), arrlistabs);
            emplist.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * Shows a blocking progress dialog, fetches the day's records in the background, then fills
     * the list on the main thread.
     */
    public class LoadDailyStatusData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                SoapObject request = new SoapObject(
                        "http://microsoft.com/webservices/",
                        "GetDailyStatus_Detail");

                PropertyInfo pi = new PropertyInfo();
                pi.setName("intRowPos");
                // Start position of the rows requested from the service; 0 asks from the first
                // row.
                pi.setValue(0);
                pi.setType(String.class);
                request.addProperty(pi);

                PropertyInfo pi1 = new PropertyInfo();
                pi1.setName("From_Date");
                // From_Date and To_Date both take the value of the same helper call.
                pi1.setValue(Utils.getdate_YYMMDD());
                pi1.setType(String.class);
                request.addProperty(pi1);

                PropertyInfo pi11 = new PropertyInfo();
                pi11.setName("To_Date");
                pi11.setValue(Utils.getdate_YYMMDD());
                pi11.setType(String.class);
                request.addProperty(pi11);

                PropertyInfo pi12 = new PropertyInfo();
                pi12.setName("tag");
                pi12.setValue(tag);
                pi12.setType(String.class);
                request.addProperty(pi12);


                // empid and APP_ID are filled in opposite ways by the same appType test, so
                // exactly one of them carries empId.
                PropertyInfo pi2 = new PropertyInfo();
                pi2.setName("empid");
                if (appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) {
                    pi2.setValue("0");
                } else {
                    pi2.setValue(empId);
                }
                pi2.setType(String.class);
                request.addProperty(pi2);

                PropertyInfo pi22 = new PropertyInfo();
                pi22.setName("APP_ID");
                if (appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) {
                    pi22.setValue(empId);
                } else {
                    pi22.setValue(0);
                }
                pi22.setType(String.class);
                request.addProperty(pi22);

                // The value is the "E"/"U" string or null, while the declared type is Integer.
                PropertyInfo pi4 = new PropertyInfo();
                pi4.setName("User_Type");
                pi4.setValue(usertype);
                pi4.setType(Integer.class);
                request.addProperty(pi4);

                PropertyInfo pi5 = new PropertyInfo();
                pi5.setName("constr");
                pi5.setValue(con_value);
                pi5.setType(Integer.class);
                request.addProperty(pi5);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                // Sets ksoap2's .NET encoding mode before the request is attached.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG) {
                    System.out.println("ENVELOPE...." + request);
                }

                // The second argument is the timeout in milliseconds: 60 * 1000 gives 60 seconds.
                HttpTransportSE androidHttp = new HttpTransportSE(URL,
                        60 * 1000);
                androidHttp.debug = true;
                androidHttp
                        .call("http://microsoft.com/webservices/GetDailyStatus_Detail",
                                envelope);

                // The reply is expected as a single primitive whose text is the JSON document; a
                // cast failure or network error lands in the catch.
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();

            } catch (Exception e) {
                e.printStackTrace();
                // A null result makes onPostExecute skip all parsing without showing any message.
                results = null;
            }
            return results;
        }

        /**
         * Expects JSON like {"STATUS":"true","DATA":"[...]"}; DATA is read as a string and parsed
         * separately.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismiss The Progress Dialog
            if (pDialog.isShowing() || pDialog != null) {
                pDialog.dismiss();
            }

            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    String statusval = json.getString("STATUS");
                    // Any STATUS other than "true" (case ignored) leaves the list and the screen
                    // unchanged, with no message.
                    if (statusval.equalsIgnoreCase("true")) {
                        String data = json.getString("DATA");
                        // An empty array or empty string shows a toast and keeps whatever rows
                        // were already loaded.
                        if (data.equalsIgnoreCase("[]") || data.equalsIgnoreCase("")) {
                            Utils.showToast(getActivity(), "No Record Found.");
                        } else {
                            // Both lists are cleared before parsing, so rows from a previous load
                            // do not mix with the new ones.
                            arrlistabs.clear();
                            arrlistabs1.clear();
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is read as a string and parsed again as an
                                // object; every listed key must be present, since getString throws
                                // on a missing one.
                                JSONObject jo = new JSONObject(jsonArray.getString(i));
                                sdata = new Service_data();
                                String ename = jo.getString("EmpName");
                                sdata.setStud_name(ename);
                                String empid = jo.getString("employee_id");
                                sdata.setStud_id(empid);
                                String cardnum = jo.getString("card_no");
                                sdata.setStud_code(cardnum);
                                String image = jo.getString("EmpImage");
                                sdata.setImage(image);
                                String intime = jo.getString("in_time");
                                sdata.setIn_time(intime);
                                String outtime = jo.getString("out_time");
                                sdata.setOut_time(outtime);
                                String deptName = jo.getString("DeptName");
                                sdata.setDepartment(deptName);
                                arrlistabs.add(sdata);
                            }
                            // Makes the full list and the shown list the same object; later filter
                            // results replace arrlistabs with a new list instead of changing this
                            // one.
                            arrlistabs1 = arrlistabs;
                            adapter1 = new EmployeeAdapterList(getActivity(), arrlistabs);
                            emplist.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A JSON error here skips the adapter update and shows a toast only while the
                    // fragment is still attached to an activity.
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Utils.showToast(getActivity(), "Unable to load data.");
                    }
                }

            }

        }
    }
}
