/*
 * Shows today's meetings in a searchable list. onCreateView reads the connection and login
 * settings from shared preferences, derives the user type, wires up the search box and, when the
 * network is available, starts GetDailyMeeting. That task calls the GetDailyStatus_Detail SOAP
 * operation off the main thread, and onPostExecute parses the JSON reply into MeetingData rows
 * held in arrlistmeeting and arrlistmeeting1. MeetingAdapter draws whichever list is current, and
 * itemfilter narrows arrlistmeeting1 by employee name into a new arrlistmeeting. Each change to
 * the list is shown by building a new MeetingAdapter and setting it on the ListView.
 */
package com.belbera.ontime.DailyActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.bean.MeetingData;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DailyMeetingDetail extends Fragment{
    /**
     * arrlistmeeting is the list currently shown; arrlistmeeting1 is the full result that the
     * filter searches and that clearing the search restores.
     */
    ArrayList<MeetingData> arrlistmeeting = new ArrayList<>();
    ArrayList<MeetingData> arrlistmeeting1 = new ArrayList<>();
    private ListView llList;
    View rootview;
    /**
     * Replaced by a new instance whenever the shown list changes; it stays null until the first
     * successful load, which is why the search listener checks it.
     */
    private MeetingAdapter adapter1;
    private MeetingData meetingData;
    private String results;
    private SoapPrimitive response;
    ProgressDialog pDialog;
    /**
     * sh reads the Login Credentials preferences and constr reads conString; both are read once in
     * onCreateView.
     */
    private SharedPreferences sh, constr;
    LinearLayout linsearch;
    EditText textsearch;
    ImageButton emgcancel;
    private String URL;
    private String loginid, usertype, appType, appid;
    private String con_value;
    private String owner_value;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.daily_meeting_detail, container, false);
        llList = (ListView) rootview.findViewById(R.id.llList);
        textsearch = (EditText) rootview.findViewById(R.id.editText3);
        emgcancel = (ImageButton) rootview.findViewById(R.id.imagecancel);
        linsearch = (LinearLayout) rootview.findViewById(R.id.linearleft);
        // The connection string, login id and service URL come from the conString preferences; URL
        // is handed to the SOAP transport and con_value is sent as the constr parameter.
        constr = getActivity().getSharedPreferences("conString",
                Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        loginid = constr.getString("loginid", null);
        URL = constr.getString("URL", null);
        SharedPreferences shall = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        appid = shall.getString("UserId", "");
        appType = shall.getString("LoginType", null);
        sh = getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        owner_value = sh.getString("Owner", null);
        // usertype becomes E for an n or s login whose owner is Employee, and U for any other n or
        // s login. For every other login type it stays null, and that null is what gets sent as
        // User_Type.
        if ((appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) && owner_value.equalsIgnoreCase("Employee")) {
            usertype = "E";
        } else if (appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) {
            usertype = "U";
        }
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            linsearch.setGravity(Gravity.CENTER);
            // Clearing the search restores the full arrlistmeeting1 list, centres the search row
            // again and shows it through a new adapter.
            emgcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textsearch.setHint("Search");
                    textsearch.setText("");
                    linsearch.setGravity(Gravity.CENTER);
                    arrlistmeeting = arrlistmeeting1;
                    adapter1 = new MeetingAdapter(getActivity(), arrlistmeeting);
                    llList.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                }
            });
            textsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Non-empty text is passed to the current adapter's filter. Empty text,
                    // including deleting back to zero characters, puts the full list back directly
                    // instead of filtering.
                    int sizenames = textsearch.getText().length();
                    linsearch.setGravity(Gravity.LEFT);
                    if (sizenames > 0) {
                        if (adapter1 != null) {
                            // Filtering runs asynchronously, so the list changes later in
                            // publishResults, not here.
                            adapter1.getFilter().filter(s.toString());
                            System.out.print(" " + sizenames);
                        }
                    } else {
                        linsearch.setGravity(Gravity.CENTER);
                        arrlistmeeting = arrlistmeeting1;
                        adapter1 = new MeetingAdapter(getActivity(), arrlistmeeting);
                        llList.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When Utils.isNetworkAvailable returns false, the only way out of the dialog is OK, which
        // pops this fragment off the back stack, so the fetch is never started.
        if (!Utils.isNetworkAvailable(getActivity())) {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("You don't have internet connection.Please connect to internet and try again later.");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getFragmentManager().popBackStack();
                    alertDialog.cancel();
                }
            });

            alertDialog.show();
        } else {
            // The fetch starts only after the views and search listeners are set up, so its result
            // can be placed straight into llList.
            new GetDailyMeeting().execute();
        }
        return rootview;
    }
    // Set the action bar
    public void getactionbardisplay() {

        // The action bar is the log_view_item view inside this fragment's layout, so this must run
        // after rootview has been inflated.
        View abview = rootview.findViewById(R.id.log_view_item);
        TextView titletxt = (TextView) abview.findViewById(R.id.textView1);
        titletxt.setText("Meeting List ");

        ImageView logo = (ImageView) abview.findViewById(R.id.imageView1);
        logo.setImageResource(R.drawable.back);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        ImageView logomenu = (ImageView) abview.findViewById(R.id.imageView11);
        logomenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer held in NavigationDrawerFragment.mDrawerLayout, opening it
                // from the start edge when it is closed and closing it when it is open.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    public class GetDailyMeeting extends AsyncTask<String, String, String> {
        // Before we get all the data we have to show loader
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it
            // after the call succeeds or fails.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                final String NAMESPACE = "http://microsoft.com/webservices/";
                String METHOD_NAME = "GetDailyStatus_Detail";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo pi = new PropertyInfo();
                pi.setName("intRowPos");
                pi.setValue("0");
                pi.setType(String.class);
                request.addProperty(pi);
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setName("From_Date");
                // From_Date and To_Date both take Utils.getdate_YYMMDD(), so the requested range
                // starts and ends on the same date.
                pi1.setValue(Utils.getdate_YYMMDD());
                pi1.setType(String.class);
                request.addProperty(pi1);
                PropertyInfo pi2 = new PropertyInfo();
                pi2.setName("To_Date");
                pi2.setValue(Utils.getdate_YYMMDD());
                pi2.setType(String.class);
                request.addProperty(pi2);
                PropertyInfo pi3 = new PropertyInfo();
                pi3.setName("empid");
                // For n or s logins, empid and APP_ID are both 0. For other login types, both
                // carry the UserId stored in Service Login Credentials.
                if (appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) {
                    pi3.setValue("0");
                } else {
                    pi3.setValue(appid);
                }
                pi3.setType(String.class);
                request.addProperty(pi3);
                PropertyInfo pi10 = new PropertyInfo();
                pi10.setName("APP_ID");
                if (appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) {
                    pi10.setValue(0);
                } else {
                    pi10.setValue(appid);
                }
                pi10.setType(String.class);
                request.addProperty(pi10);
                PropertyInfo pi4 = new PropertyInfo();
                pi4.setName("User_Type");
                pi4.setValue(usertype);
                pi4.setType(String.class);
                request.addProperty(pi4);
                PropertyInfo pi5 = new PropertyInfo();
                pi5.setName("tag");
                pi5.setValue("M");
                pi5.setType(String.class);
                request.addProperty(pi5);
                PropertyInfo pi6 = new PropertyInfo();
                pi6.setName("constr");
                pi6.setValue(con_value);
                pi6.setType(String.class);
                request.addProperty(pi6);

                // Builds a SOAP 1.1 envelope; setting dotNet to true makes ksoap2 encode the
                // request for compatibility with .NET web services.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG) {
                    System.out.println("Request... " + request);
                }
                // Calling the web services
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                // The transport uses a 60000 ms timeout, and debug makes it keep the raw request
                // and response text on the transport object.
                androidHttpTransport.debug = true;
                // The SOAPAction is the namespace followed by the method name, which matches the
                // request object built above.
                androidHttpTransport.call("http://microsoft.com/webservices/GetDailyStatus_Detail", envelope);
                // Response get from server
                response = (SoapPrimitive) envelope.getResponse();
                // The reply must be a single primitive holding JSON text. A structured reply fails
                // the SoapPrimitive cast and goes to the catch, which leaves results null.
                results = response.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                results = null;
            }
            // When the call throws, this returns null.
            return results;
        }
        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            try {
                if (pDialog.isShowing() || pDialog != null) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            }
            try {
                // Expects an object with a boolean STATUS and a DATA string holding a JSON array.
                // STATUS false leaves the current list unchanged; a failed call or a parse failure
                // also shows an error toast. A DATA of "[]" or "" only shows a toast.
                JSONObject obj = new JSONObject(results);
                boolean mStatus = obj.getBoolean("STATUS");
                if (mStatus) {
                    String mData = obj.getString("DATA");
                    if (mData.equalsIgnoreCase("[]") || mData.equalsIgnoreCase("")) {
                        Utils.showToast(getActivity(), "No Record Found.");
                    } else {
                        arrlistmeeting.clear();
                        arrlistmeeting1.clear();
                        // DATA is itself JSON text, so it is parsed a second time, this time as an
                        // array.
                        JSONArray jArry = new JSONArray(mData);
                        for (int i = 0; i < jArry.length(); i++) {
                            // Each element is read as a string and parsed again into an object, so
                            // every element has to hold a JSON object.
                            String DataNew = jArry.getString(i);
                            JSONObject jOBJ = new JSONObject(DataNew);
                            meetingData = new MeetingData();
                            // SrNo is the element's 1-based position in the reply, so the third
                            // element (i = 2) gets 3. Filtering keeps these numbers, so filtered
                            // rows still show their original positions.
                            int mSRNO = i + 1;
                            meetingData.setSrNo(mSRNO);
                            // Each field is read in its own try, so a missing key leaves just that
                            // field unset while the rest of the record still loads.
                            try {
                                meetingData.setDescription(jOBJ.getString("description"));
                            } catch (Exception e) {
                            }
                            try {
                                meetingData.setStatus(jOBJ.getString("status"));
                            } catch (Exception e) {
                            }
                            try {
                                meetingData.setClient_name(jOBJ.getString("client_name"));
                            } catch (Exception e) {
                            }
                            try {
                                meetingData.setClient_address(jOBJ.getString("client_address"));
                            } catch (Exception e) {
                            }
                            try {
                                meetingData.setEmployee_code(jOBJ.getString("employee_code"));
                            } catch (Exception e) {
                            }
                            try {
                                meetingData.setEmployee_name(jOBJ.getString("Employee_Name"));
                            } catch (Exception e) {
                            }
                            try {
                                meetingData.setSt_address(jOBJ.getString("st_Address"));
                            } catch (Exception e) {
                            }
                            try {
                                meetingData.setEnd_address(jOBJ.getString("end_Address"));
                            } catch (Exception e) {
                            }
                            try {
                                meetingData.setMeetingType(jOBJ.getString("MeetingType"));
                            } catch (Exception e) {
                            }
                            arrlistmeeting.add(meetingData);
                        }
                        // After this line both fields point to the same list object. Filtering
                        // later assigns a new list to arrlistmeeting, which leaves arrlistmeeting1
                        // holding the full result.
                        arrlistmeeting1 = arrlistmeeting;
                        adapter1 = new MeetingAdapter(getActivity(), arrlistmeeting);
                        llList.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // getActivity() returns null once the fragment is detached, so the toast is
                // skipped if the user left before the reply arrived.
                if (getActivity() != null) {
                    Utils.showToast(getActivity(), "Unable to fetch data from server. Please try again later.");
                }
            }
        }
    }

    // Initialize the Filter
    private class itemfilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter's worker thread and always reads arrlistmeeting1, so each search
            // starts from all rows rather than narrowing the previous result.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final ArrayList<MeetingData> list = arrlistmeeting1;
            int count = list.size();
            final ArrayList<MeetingData> nlist = new ArrayList(count);
            String filterableString;
            for (int i = 0; i < count; i++) {
                // Matches only the employee name, as a substring, ignoring case: "ra" matches
                // "Bharat" and "RAVI" but not "Kumar". Joining with an empty string turns a null
                // name into the text null instead of throwing.
                filterableString = "" + list.get(i).getEmployee_name();
                if (filterableString.toLowerCase().contains(
                        filterString.toLowerCase())) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the main thread. A new adapter is set rather than notifying the old one,
            // because the old adapter still holds the previous list.
            arrlistmeeting = (ArrayList<MeetingData>) results.values;
            adapter1 = new MeetingAdapter(getActivity(), arrlistmeeting);
            llList.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's looked-up views so a recycled row can skip findViewById;
     * MeetingAdapter.getView stores it as the row's tag.
     */
    public static class ViewHolder {
        TextView tvSrNo;
        TextView tvClientName;
        TextView tvContactName;
        TextView tvMobile;
        TextView tvDate;
        TextView tvStartTime;
        TextView tvStartLocal;
        TextView tvEndTime;
        TextView tvEndLocal;
        TextView tvDuration;
        TextView tvStatus, tvstatus1, tvdescription;
        TextView tvAddress;
        ImageView ivImage;
        LinearLayout llHeader;
        TextView tvDepartment, tvEmpName, tvEmpCode;

        TextView dept;
    }

    public class MeetingAdapter extends BaseAdapter implements Filterable {
        private static final int TYPE_DIVIDER = 1;
        private static final int TYPE_HEADER = 0;
        Context acontext;
        /**
         * Uses the list passed in directly; the fragment changes what is shown by building a new
         * adapter, never by changing arlist.
         */
        ArrayList<MeetingData> arlist;
        LayoutInflater inflater;
        public MeetingAdapter(Context context, ArrayList<MeetingData> arrlist) {
            this.acontext = context;
            this.arlist = arrlist;
            inflater = LayoutInflater.from(context);
        }
        // Set count for List View
        public int getCount() {
            return arlist.size();
        }
        public Object getItem(int position) {
            // Returns the position rather than the MeetingData, so rows are read from arlist by
            // index.
            return position;
        }
        // For ID
        public long getItemId(int position) {
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View vi = convertView;
            getItemViewType(position);
            // A recycled row already carries its holder as its tag, so views are looked up only
            // when a new row has to be inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.meeting_daily_detail_row, parent, false);
                holder.tvDate = (TextView) vi.findViewById(R.id.tvDate);
                holder.tvClientName = (TextView) vi.findViewById(R.id.tvClientName);
                holder.tvContactName = (TextView) vi.findViewById(R.id.tvContactName);
                holder.tvMobile = (TextView) vi.findViewById(R.id.tvMobile);
                holder.tvStartTime = (TextView) vi.findViewById(R.id.tvStartTime);
                holder.tvStartLocal = (TextView) vi.findViewById(R.id.tvStartLocal);
                holder.tvEndTime = (TextView) vi.findViewById(R.id.tvEndTime);
                holder.tvEndLocal = (TextView) vi.findViewById(R.id.tvEndLocal);
                holder.tvDuration = (TextView) vi.findViewById(R.id.tvDuration);
                holder.tvStatus = (TextView) vi.findViewById(R.id.tvStatus);
                holder.tvSrNo = (TextView) vi.findViewById(R.id.SrNo);
                holder.tvAddress = (TextView) vi.findViewById(R.id.tvAddress);
                holder.tvdescription = (TextView) vi.findViewById(R.id.tvdescription);
                holder.llHeader = (LinearLayout) vi.findViewById(R.id.llHeader);
                holder.tvstatus1 = (TextView) vi.findViewById(R.id.tvstatus1);
                holder.ivImage = (ImageView) vi.findViewById(R.id.ivImage);
                holder.tvEmpName = (TextView) vi.findViewById(R.id.tvEmpName);

                holder.tvEmpCode = (TextView) vi.findViewById(R.id.tvEmpCode);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            holder.tvSrNo.setText(String.valueOf(arlist.get(position).getSrNo()));
            holder.tvClientName.setText(arlist.get(position).getClient_name());
            holder.tvEmpName.setText(arlist.get(position).getEmployee_name());
            holder.tvEmpCode.setText(arlist.get(position).getEmployee_code());
            // An end address that contains the text null anywhere, for example "null", is shown as
            // empty.
            if (arlist.get(position).getEnd_address().contains("null")) {
                holder.tvEndLocal.setText("");
            } else {
                holder.tvEndLocal.setText(arlist.get(position).getEnd_address());
            }
            holder.tvStartLocal.setText(arlist.get(position).getSt_address());
            holder.tvStatus.setText(arlist.get(position).getStatus());
            holder.tvAddress.setText(arlist.get(position).getClient_address());
            String mSTRdcat = arlist.get(position).getDescription();
            // Removes the literal importance marker from the description, so "Review (Meeting Type
            // :IMPORTANT)" becomes "Review "; importance is shown by ivImage instead.
            mSTRdcat = mSTRdcat.replace("(Meeting Type :IMPORTANT)", "");
            holder.tvdescription.setText(mSTRdcat);
            holder.tvstatus1.setText(arlist.get(position).getStatus());
            // INVISIBLE keeps the icon's space so rows stay aligned. Because rows are recycled,
            // both branches must set visibility, or an icon left from an earlier row would stay
            // visible.
            if (arlist.get(position).getMeetingType().equalsIgnoreCase("IMPORTANT")) {
                holder.ivImage.setVisibility(View.VISIBLE);

            } else {
                holder.ivImage.setVisibility(View.INVISIBLE);
            }
            // Status Cancel gives a red header and success a green one, both compared ignoring
            // case. Any other status shows Pending in tvstatus1 on yellow, while tvStatus keeps
            // the raw text. Every branch sets the colour, so a recycled row never keeps an old
            // one.
            if (arlist.get(position).getStatus().equalsIgnoreCase("Cancel")) {
                holder.llHeader.setBackgroundColor(Color.RED);
            } else if (arlist.get(position).getStatus().equalsIgnoreCase("success")) {

                holder.llHeader.setBackgroundColor(Color.GREEN);
            } else {
                holder.tvstatus1.setText("Pending");
                holder.llHeader.setBackgroundColor(Color.YELLOW);

            }
            return vi;
        }
        // Filter the list
        @Override
        public Filter getFilter() {
            // Each adapter returns its own itemfilter, but that filter reads and replaces the
            // fragment's lists, so its result takes the place of this adapter.
            return mFilter;
        }
        private itemfilter mFilter = new itemfilter();
    }
}
