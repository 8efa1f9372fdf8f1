/*
 * Shows one screen that lists the mobile-device status of employees for a chosen day, which
 * defaults to today and is never after today. onCreateView reads the service URL, connection
 * string and user id from shared preferences, then starts GetDeviceStatusData. That task sends a
 * SOAP request and, in onPostExecute, parses the JSON reply into the shared data list and binds a
 * fresh CustomAdapter to the RecyclerView. Picking a date in the dialog runs the same fetch again
 * through populateSetDate. Typing in the search box filters the adapter by employee name. Clearing
 * the box rebinds the full list.
 */
package com.belbera.ontime.TrackAndViewAttendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbera.Utils.Utils;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MobileDevice extends Fragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Root view inflated in onCreateView; getactionbardisplay looks up the header views inside it,
     * so it must be set first.
     */
    View view;
    /**
     * login holds the user id and login type; constr holds the connection string and service URL.
     */
    SharedPreferences login, constr;
    /**
     * curr_date is the only date sent to the service; it always mirrors the date button's text.
     */
    String con_value, URL, DATA, message, status, results, empId, appType, date, curr_date;
    SoapPrimitive response;
    Button button;
    ProgressDialog pDialog;
    RecyclerView recyclerView;
    /**
     * Full result list from the last successful fetch; the search filter scans this list rather
     * than the adapter's current subset.
     */
    ArrayList<DataModel> data;
    CustomAdapter customAdapter;
    EditText textsearch;
    /**
     * Guards populateSetDate so one date-picker session starts at most one fetch; the date button
     * resets it to 0.
     */
    int i=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from a container are not applied to the root.
        view = inflater.inflate(R.layout.mobiledevicelayout, null);
        data = new ArrayList<>();
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);
        //GET CURRENT DATE
        final Calendar c = Calendar.getInstance();
        // Same yyyy-MM-dd pattern that populateSetDate produces, so both the first fetch and later
        // ones send one date format.
        SimpleDateFormat sd= new SimpleDateFormat("yyyy-MM-dd");
        date = sd.format(c.getTime());

        button = (Button)view.findViewById(R.id.mobilededate);
        // The button doubles as the date display; curr_date is read back from its text.
        button.setText(""+date);
        curr_date = button.getText().toString();
        login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        empId = login.getString("UserId", null);
        appType = login.getString("LoginType", null);
        recyclerView = view.findViewById(R.id.mobiledeviceviewrecycler);
        textsearch = view.findViewById(R.id.searchmobile);
        // Header setup failures are only logged, so the list still loads if the header views are
        // absent.
        try{
            getactionbardisplay();
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Without a network, the OK button leaves this screen by popping the back stack
            // instead of retrying.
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
                // Initial fetch for today's date, which is already in curr_date.
                new GetDeviceStatusData().execute();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                i=0;

                // This fragment is the date listener, so a confirmed pick arrives in onDateSet.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), MobileDevice.this, mYear, mMonth, mDay);
                // no dates after today
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        textsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Non-empty text filters the existing adapter, which exists only after a fetch has
                // finished. Empty text builds a new adapter over the full data list, undoing any
                // earlier filter.
                int textlength = textsearch.getText().length();
                if (textlength > 0) {
                    if (customAdapter != null) {
                        System.out.print(" " + textlength);
                        customAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    customAdapter=new CustomAdapter(data);
                    recyclerView.setAdapter(customAdapter);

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
        return  view;
    }
    /**
     * Fills the screen's custom header: sets the title, makes the back arrow pop the back stack
     * and makes the menu icon toggle the shared navigation drawer.
     */
    public void getactionbardisplay(){
        View actionbarlayout=(View) view.findViewById(R.id.log_view_item);
        TextView textView=(TextView)actionbarlayout.findViewById(R.id.textView1);
        textView.setText("Mobile Device ");

        ImageView imageView=(ImageView)actionbarlayout.findViewById(R.id.imageView1);
        imageView.setImageResource(R.drawable.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        ImageView imageView1=(ImageView)actionbarlayout.findViewById(R.id.imageView11);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawer is a static field on NavigationDrawerFragment, so this only works
                // once that fragment has set it.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

                }
            }
        });
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so 1 is added before building the date string.
        populateSetDate(year, monthOfYear+1, dayOfMonth);
    }
    public void populateSetDate(int year, int month, int day){
        try{
            // Month and day are not zero-padded here. Parsing and reformatting turns a month of 3
            // and a day of 5 into "03" and "05", the same format the initial load uses.
            String dt = year+"-"+month+"-"+day;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = sdf.format(sdf.parse(dt));
            button.setText(""+dateString);
            curr_date = button.getText().toString();
            // The formatted date is never empty, so in practice this branch always goes on to the
            // network check.
            if (curr_date.matches("")) {
                Utils.showToast(getActivity(), "Please Select date");
            } else {
                if (Utils.isNetworkAvailable(getActivity())) {
                    // Only the first pick after opening the dialog fetches. If onDateSet fires
                    // again before the button is pressed again, no second request is started.
                    if(i==0){
                        i=i+1;
                        new GetDeviceStatusData().execute();
                    }

                } else{
                    Utils.showToast(getActivity(), "Please check internet connection");
                }
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    /**
     * Fetches device status for curr_date. A modal progress dialog is shown, the SOAP call runs
     * off the main thread, and the reply is parsed on the main thread.
     */
    class GetDeviceStatusData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait fetching Mobile device details....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Builds the GetMobile_Status request. It carries the connection string, the
                // logged-in user id as approver, a fixed approver type "U" and the selected date.
                SoapObject request = new SoapObject("http://microsoft.com/webservices/","GetMobile_Status");
                PropertyInfo fromPropertyInfo1 = new PropertyInfo();
                fromPropertyInfo1.setName("constr");
                fromPropertyInfo1.setValue(con_value);
                fromPropertyInfo1.setType(String.class);
                request.addProperty(fromPropertyInfo1);

                PropertyInfo userIdPropertyInfo1 = new PropertyInfo();
                userIdPropertyInfo1.setName("Approver_id");
                userIdPropertyInfo1.setValue(empId);
                userIdPropertyInfo1.setType(String.class);
                request.addProperty(userIdPropertyInfo1);

                PropertyInfo userTypePropertyInfo1 = new PropertyInfo();
                userTypePropertyInfo1.setName("Approver_Type");
                userTypePropertyInfo1.setValue("U");
                userTypePropertyInfo1.setType(String.class);
                request.addProperty(userTypePropertyInfo1);

                PropertyInfo typePropertyInfo1 = new PropertyInfo();
                typePropertyInfo1.setName("strDate");
                typePropertyInfo1.setValue(curr_date);
                typePropertyInfo1.setType(String.class);
                request.addProperty(typePropertyInfo1);

                // SOAP 1.1 with dotNet set, so the request is encoded the way .NET web services
                // expect.
                SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope1.dotNet = true;
                envelope1.setOutputSoapObject(request);
                // Gives up after 60000 ms; a timeout lands in the catch below and yields null.
                HttpTransportSE transportse1 = new HttpTransportSE(URL, 60000);
                transportse1.debug = true;
                transportse1.call("http://microsoft.com/webservices/GetMobile_Status", envelope1);
                // The reply is expected as a single primitive holding a JSON string; any other
                // reply type fails the cast and also yields null.
                response = (SoapPrimitive) envelope1.getResponse();
                results = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // A null result is reported in onPostExecute as "Try Again." with the current list
                // left unchanged.
                results = null;
            }
            return results;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }
            try {
                if(result != null){
                    // Expects an object with STATUS, MESSAGE and DATA. DATA is itself a JSON array
                    // encoded as a string. A missing key throws and falls through to the generic
                    // error toast.
                    JSONObject object = new JSONObject(result);
                    status = object.getString("STATUS");
                    if(Utils.DEBUG){
                        System.out.println("STATUS VALUE..."+status);
                    }
                    message = object.getString("MESSAGE");
                    DATA = object.getString("DATA");

                    // Only a STATUS of "true", in any letter case, updates the list. Any other
                    // value keeps the old rows and shows a toast.
                    if(status.equalsIgnoreCase("true")){
                        if(DATA != null && !DATA.equals(" ") && !DATA.equals("")){

                            JSONArray jsonArray = new JSONArray(DATA);
                            // An empty array shows the dialog but still clears the list below, so
                            // the screen ends up empty.
                            if(jsonArray.length()<1){
                                Utils.showDialog("Message","No More Record Found",getActivity());
                            }
                            // The old rows are cleared before the new ones are added, so the list
                            // always holds only the selected date's results.
                            data.clear();for(int i = 0; i< jsonArray.length();i++){
                                JSONObject inner = jsonArray.getJSONObject(i);
                                // These keys, including the spaces, must match the service's JSON
                                // exactly; a missing key aborts the whole parse.
                                String name = inner.getString("Employee Name");
                                String biometricscardid = inner.getString("Card No");
                                String mobilebiometricbranchid = inner.getString("Branch");
                                String biometyricgpsstatusid = inner.getString("GPS Status");
                                String biometyrinetworkid = inner.getString("Network");
                                String bettey = inner.getString("Battery Status");
                                String lastsynctime = inner.getString("Time");

                                // The argument order follows the DataModel constructor, not the
                                // field order. The image slot is always empty here.
                                data.add(new DataModel(name,biometricscardid,mobilebiometricbranchid,biometyricgpsstatusid,biometyrinetworkid,bettey,lastsynctime,""));
                            }
                        }
                        else {
                            data.clear();
                            Utils.showDialog("Message","No More Record Found",getActivity());
                        }
                        // A new adapter is set even when there are no rows, so any search filter
                        // is dropped and the empty list is shown.
                        customAdapter=new CustomAdapter(data);
                        recyclerView.setAdapter(customAdapter);
                    }else {
                        Utils.showToast(getActivity(), "Try Again.");
                    }
                }else{
                    Utils.showToast(getActivity(), "Try Again.");
                }
            }catch (Exception e){
                Utils.showToast(getActivity(),"Some Issues Occur.Please Try Again Later.");
            }
        }
    }
    /**
     * One row of device status. All values are kept as the strings the service returned.
     */
    public class DataModel {
        String name;
        String bettery;
        String biometriccardid;
        String biometyrilastsynctimeid;
        String biometyricgpsstatusid;
        String networkid;
        String mobilebiometricbranchid;
        String imagedata;
        public DataModel(String name,
                         String biometriccardid,
                         String mobilebiometricbranchid,
                         String biometyricgpsstatusid,String networkid,String bettery,String biometyrilastsynctimeid,String imagedata) {
            this.name=name;
            this.bettery=bettery;
            this.biometriccardid=biometriccardid;
            this.mobilebiometricbranchid=mobilebiometricbranchid;
            this.biometyricgpsstatusid=biometyricgpsstatusid;
            this.networkid=networkid;
            this.biometyrilastsynctimeid=biometyrilastsynctimeid;
            this.imagedata=imagedata;
        }

        public String getbettery(){
            return bettery;
        }

        public String getimage(){
            return imagedata;
        }
        public String getmobilebiometricbranchid(){ return mobilebiometricbranchid;  }

        public String getbiometriccardid(){
            return biometriccardid;
        }

        public String getname(){
            return name;
        }

        public String getnetworkid(){
            return networkid;
        }

        public String getbiometyricgpsstatusid(){
            return biometyricgpsstatusid;
        }

        public String getbiometyrilastsynctimeid(){
            return biometyrilastsynctimeid;
        }


    }
    /**
     * Binds DataModel rows to card views and filters them by name. dataSet starts as the shared
     * data list and is replaced by the filter's result list.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {

        /**
         * Caches the card's views once per ViewHolder so binding does not repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView mobilebiometricname;
            private TextView biometriccardid;
            private TextView mobilebiometricbranchid;
            private TextView biometyricgpsstatusid;
            private TextView biometyrilastsynctimeid;
            private TextView biometyrinetworkid;
            private TextView biometyribettryid;
            ImageView imag;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.mobilebiometricname = (TextView) itemView.findViewById(R.id.mobilebiometricname);
                this.biometriccardid = (TextView) itemView.findViewById(R.id.mobilebiometriccardid);
                this.mobilebiometricbranchid = (TextView) itemView.findViewById(R.id.mobilebiometricbranchid);
                this.biometyricgpsstatusid = (TextView) itemView.findViewById(R.id.biometyricgpsstatusid);
                this.biometyrilastsynctimeid = (TextView) itemView.findViewById(R.id.biometyrilastsynctimeid);
                this.biometyrinetworkid = (TextView) itemView.findViewById(R.id.biometyrinetworkid);
                this.biometyribettryid = (TextView) itemView.findViewById(R.id.biometyribettryid);
                imag = (ImageView) itemView.findViewById(R.id.profile_imgimageView4);
            }
        }
        private ArrayList<DataModel> dataSet;
        public CustomAdapter(ArrayList<DataModel> data) {
            this.dataSet=data;
        }
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<DataModel> filteredResults = null;
                    if (charString.length() == 0) {
                        filteredResults = dataSet;
                    } else {
                        filteredResults = getFilteredResults(charString.toLowerCase());
                    }
                    FilterResults results = new FilterResults();
                    results.values = filteredResults;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Swaps the list the adapter reads and refreshes through the fragment's
                    // customAdapter field, which is the adapter this filter belongs to.
                    dataSet = (ArrayList<DataModel>) filterResults.values;
                    customAdapter.notifyDataSetChanged();
                }
            };
        }
        /**
         * Case-insensitive substring match on the employee name. For example, "ra" matches "Rahul"
         * and "Kiran". It scans the full data list, so a shorter query can bring back rows that a
         * longer one removed.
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
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached; the RecyclerView
            // attaches it.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mobiledevicecardview, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int listPosition) {

            TextView mobilebiometricname = holder.mobilebiometricname;
            TextView biometriccardid = holder.biometriccardid;
            TextView mobilebiometricbranchid = holder.mobilebiometricbranchid;
            TextView biometyricgpsstatusid = holder.biometyricgpsstatusid;
            TextView biometyrinetworkid = holder.biometyrinetworkid;
            TextView biometyrilastsynctimeid = holder.biometyrilastsynctimeid;
            TextView biometyribettryid = holder.biometyribettryid;

            // Each text field is overwritten on every bind, so recycled views never show a
            // previous row's values.
            mobilebiometricname.setText(dataSet.get(listPosition).getname());
            biometyrinetworkid.setText(dataSet.get(listPosition).getnetworkid());
            biometriccardid.setText(dataSet.get(listPosition).getbiometriccardid());
            mobilebiometricbranchid.setText(dataSet.get(listPosition).getmobilebiometricbranchid());
            biometyricgpsstatusid.setText(dataSet.get(listPosition).getbiometyricgpsstatusid());
            biometyrilastsynctimeid.setText(dataSet.get(listPosition).getbiometyrilastsynctimeid());
            biometyribettryid.setText(dataSet.get(listPosition).getbettery());
        }

        @Override
        public int getItemCount() {
            // Counts the currently shown list, which is the filtered one after a search.
            return dataSet.size();
        }
    }
}
