/*
 * Shows the signed-in employee's punch log for one date, fetched page by page from a SOAP web
 * service into a RecyclerView. onCreateView reads the connection settings and user from shared
 * preferences, shows today's date and starts the first GetLogAttendance task. The task builds its
 * request through logRequest, sends it on a background thread, parses the JSON reply into
 * DataModel rows appended to the shared data list, then installs or refreshes CustomAdapter.
 * Scrolling near the end shows a loading row and, after a delay, asks for the next page from an
 * offset past the current rows. Pull-to-refresh and picking a new date clear the list and start
 * again from row 0, while back, dialogue, loadCount and getLogAttendance carry state between these
 * paths.
 */
package com.belbera.ontime.TrackAndViewAttendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AttendanceLog_Self extends Fragment implements NLPullRefreshView.RefreshListener {

    View view;
    /**
     * con_value and URL come from the "conString" preferences, and empId and appType from "Service
     * Login Credentials"; all are read once in onCreateView and sent with every page request.
     */
    String con_value,URL,DATA,status,empId,message,appType,owner_value;
    Button button;
    SoapPrimitive response;
    String results;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    CustomAdapter customAdapter;

    ArrayList<DataModel> data;
    SharedPreferences login,sh,constr;
    private NLPullRefreshView mPullRefreshView;
    ProgressDialog pDialog;
    /**
     * Turned false in onDestroy so a running task neither calls the service nor touches views that
     * are gone; populateSetDate turns it back on.
     */
    boolean back=true;
    /**
     * The progress dialog is shown only while this is true; it goes false after the first reply
     * closes the dialog, so later pages load without blocking the screen, and a new date sets it
     * true again.
     */
    boolean dialogue=true;
    /**
     * Gates starting a fetch in onCreateView and populateSetDate; dateDialog resets it to 0, so
     * each chosen date starts one fetch.
     */
    int loadCount=0;
    /**
     * Any message ends the pull-to-refresh animation and shows the update toast; onRefresh posts
     * one with a 3000 ms delay.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPullRefreshView.finishRefresh();
            try {
                Utils.showToast(getActivity(), getResources().getString(R.string.update_over));
            }catch (Exception e){e.printStackTrace();}
        }
    };
    int j=0;
    String date,curr_date,usertype;
    /**
     * The task currently in flight, or null; the task clears it itself on finish or cancel, which
     * is what lets onRefresh start a fresh fetch next time.
     */
    GetLogAttendance getLogAttendance;
    /**
     * Row offset sent to the service as intRowPos; 0 means the first page, which also decides
     * whether a new adapter is built or the current one is notified.
     */
    int intRowPosval=0;
    boolean issearching=true;
    private DatePickerDialog datePickerDialog;
    /**
     * Set when the picker opens and cleared after the first date is handled or on Cancel, so
     * populateSetDate runs at most once per opened dialog.
     */
    private boolean isDataSet;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.self_log, null);
        // Shared with CustomAdapter, which reads it directly; a null entry stands for the loading
        // row at the end.
        data= new ArrayList<DataModel>();
        loadCount=0;
        intRowPosval=0;
        mPullRefreshView = (NLPullRefreshView)view.findViewById(R.id.refreshdevices);
        mPullRefreshView.setRefreshListener(this);

        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);

        button = (Button) view.findViewById(R.id.logdate);
        recyclerView = (RecyclerView) view.findViewById(R.id.logrecycler);
        login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        empId = login.getString("UserId", null);
        appType = login.getString("LoginType", null);

        sh = getActivity().getSharedPreferences("Login Credentials",Context.MODE_PRIVATE);
        owner_value = sh.getString("Owner", null);
        // Maps the login to the strAppType value: login type n or s with owner "Employee" gives
        // "E", n or s with any other owner gives "U", and any other login type leaves usertype
        // null. For example appType "S" and owner "Manager" gives "U".
        if((appType.equalsIgnoreCase("n")||appType.equalsIgnoreCase("s")) && owner_value.equalsIgnoreCase("Employee"))
        {
            usertype ="E";
        }
        else if(appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s"))
        {
            usertype ="U";
        }

        // Today in two formats: yyyy-MM-dd is sent to the service as curr_date, while dd-MM-yyyy
        // is shown on the date button.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        date = df.format(c.getTime());
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
        String date1 = df1.format(c.getTime());

        button.setText("" + date1);
        curr_date=date;
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Offline, a non-cancelable alert is shown whose OK pops the back stack, leaving this
            // screen without fetching anything.
            if(!Utils.isNetworkAvailable(getActivity()))
            {
                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("You don't have internet connection.Please connect to internet and try again later.");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getFragmentManager().popBackStack();
                        alertDialog.cancel();
                    }
                });
                alertDialog.show();
            }
            else
            {
                // loadCount was zeroed above, so every creation of the view starts exactly one
                // fetch.
                if(loadCount==0)
                {
                    loadCount++;
                    getLogAttendance = new GetLogAttendance();
                    getLogAttendance.execute();
                }

            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // The layout manager must be in place before any adapter is built, because the
        // CustomAdapter constructor reads it; the task's reply arrives on the main thread only
        // after this method returns, so the order holds.
        recyclerView .setHasFixedSize(true);
        linearLayoutManager =new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView .setLayoutManager(linearLayoutManager);
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dateDialog();
            }
        });
        return view;
    }

    public void onRefresh(NLPullRefreshView view) {
        // While a task reference is held, a pull only cancels it. No new fetch starts, and
        // finishRefresh is scheduled after the same delay.
        if(getLogAttendance!=null) {
            getLogAttendance.cancel(true);
            handler.sendEmptyMessageDelayed(1, 3000);
        }
        else
        {
            try {
                if(!Utils.isNetworkAvailable(getActivity()))
                {
                    final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("You don't have internet connection.Please connect to internet and try again later.");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getFragmentManager().popBackStack();
                            alertDialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
                else
                {
                    // Reset to the first page and detach the old adapter, so the reply builds a
                    // new adapter over the emptied list.
                    intRowPosval=0;
                    recyclerView.setAdapter(null);
                    data.clear();
                    getLogAttendance = new GetLogAttendance();
                    getLogAttendance.execute();
                }
            }catch (Exception e){e.printStackTrace();}
            // The refresh animation ends after 3 s whether or not the fetch has finished or
            // succeeded.
            handler.sendEmptyMessageDelayed(1, 3000);
        }

    }

    /**
     * Wires the header inside log_view_item: the title text, a back icon that pops the back stack,
     * and a menu icon that toggles the drawer through the static
     * NavigationDrawerFragment.mDrawerLayout.
     */
    public void getactionbardisplay() {
        View actionbar = view.findViewById(R.id.log_view_item);
        TextView text = (TextView) actionbar.findViewById(R.id.textView1);
        text.setText("Attendance Log");

        ImageView backButton = (ImageView) actionbar.findViewById(R.id.imageView1);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        ImageView more_settings = (ImageView) actionbar
                .findViewById(R.id.imageView11);
        more_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                else
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }
    @Override
    public void onDestroy()
    {
        // Set before cancelling so that a task already past doInBackground skips all view work in
        // onPostExecute.
        back=false;
        if ((getLogAttendance != null))
            getLogAttendance.cancel(true);

        try {
            // Hides the soft keyboard using the focused view's window token, falling back to a new
            // View when nothing has focus; failures are only logged.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getActivity().getCurrentFocus();
            if (v == null)
                v = new View(getActivity());
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A progress dialog still up when the fragment goes away is dismissed here, since the task
        // that would close it now skips its view work.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            if ((getLogAttendance != null))
                getLogAttendance.cancel(true);
        }
        super.onDestroy();
    }
    /**
     * The request for one page of the log: GetAttendanceLog_ForEmployee for the signed-in employee.
     * AttendanceLog asks for the team's log instead.
     */
    protected SoapObject logRequest() {
        SoapObject request = new SoapObject("http://microsoft.com/webservices/", "GetAttendanceLog_ForEmployee");
        PropertyInfo pi = new PropertyInfo();

        // All five values are added as String-typed properties; intRowPos carries the int offset
        // and LogDate the yyyy-MM-dd date from curr_date.
        pi.setName("constr");
        pi.setValue(con_value);
        pi.setType(String.class);
        request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("intRowPos");
        pi1.setValue(intRowPosval);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("Employee_id");
        pi2.setValue(empId);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.setName("strAppType");
        pi3.setValue(usertype);
        pi3.setType(String.class);
        request.addProperty(pi3);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.setName("LogDate");
        pi4.setValue(curr_date);
        pi4.setType(String.class);
        request.addProperty(pi4);
        return request;
    }

    /**
     * Fetches one page of the log for the current date and offset, then appends it to data and
     * updates the list on the main thread.
     */
    class GetLogAttendance extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The dialog is skipped for later pages and after destruction, because dialogue or
            // back is then false.
            if(dialogue && back)
            {
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage("Please wait fetching log attendance details....");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
                super.onPreExecute();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            // results is a field. When back is false, the value from the previous run is
            // returned; a failed call returns null.
            if(back) {
                try {
                    SoapObject request = logRequest();

                    // SOAP 1.1 envelope in .NET mode with a 60 s timeout; the SOAP action is the
                    // namespace plus the request's method name, so whatever logRequest returns
                    // gets a matching action.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                    androidHttpTransport.debug = true;
                    String SOAP_ACTION1 = "http://microsoft.com/webservices/" + request.getName();
                    androidHttpTransport
                            .call(SOAP_ACTION1, envelope);
                    // The reply is expected as one primitive holding JSON text; any other reply
                    // type throws, and the catch turns it into a null result.
                    response = (SoapPrimitive) envelope.getResponse();
                    results=response.toString();
                    if (Utils.DEBUG) {
                        System.out.println("RESULTS... "
                                + results);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    results = null;
                }
            }
            return results;
        }

        @Override
        protected void onCancelled() {
            // Clears the reference only if it still points to this task, so a newer task started
            // meanwhile keeps its own.
            if (getLogAttendance == this)
                getLogAttendance = null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (getLogAttendance == this)
                getLogAttendance = null;
            if(back) {
                super.onPostExecute(result);
                if (pDialog.isShowing() && pDialog != null) {
                    pDialog.dismiss();
                    dialogue=false;
                }
                // A null or unparsable result leaves response null and falls to the final else
                // branch.
                JSONObject response = null;
                try {
                    response = new JSONObject(result);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (response != null) {

                    try {

                        // STATUS, MESSAGE and DATA must all be present; a missing key throws and
                        // ends in the "No Record Found.." toast.
                        status = response.getString("STATUS");
                        if(Utils.DEBUG){System.out.println("STATUS VALUE..."+status);}
                        message=response.getString("MESSAGE");
                        String DATA = response.getString("DATA");

                        String status1="true";
                        if (status.equalsIgnoreCase(status1)) {
                            // An exact "[]" means the page is empty: "No More Record Found" once
                            // paging has moved past the first page, otherwise "No Record Found".
                            if (DATA.equals("[]")) {
                                getFragmentManager();
                                if(intRowPosval>0)
                                {
                                   Utils.showDialog("Message", "No More Record Found", getActivity());
                                }
                                else
                                {
                                    Utils.showDialog("Message", "No Record Found", getActivity());
                                }
                            } else {
                                JSONArray jsonArray = new JSONArray(DATA);
                                // Each element maps eight keys into a DataModel; a missing key
                                // throws and stops the loop, but rows already added stay in the
                                // list.
                                for (int i = 0; i < jsonArray.length() ; i++) {
                                    JSONObject jsonObject = null;
                                    jsonObject = jsonArray.getJSONObject(i);
                                    String name = jsonObject.getString("emp_name");
                                    String id = jsonObject.getString("Card_no");
                                    String branch = jsonObject.getString("branch_name");
                                    String time = jsonObject.getString("punch_time");
                                    String downloadtime = jsonObject.getString("punchdown_time");
                                    String punchtypename = jsonObject.getString("Punch_Tag");
                                    String logimagerecord = jsonObject.getString("Punch_Img");
                                    String punchlocation = jsonObject.getString("Punch_location");
                                    data.add(new DataModel(name,id,branch,time,downloadtime,punchlocation,logimagerecord,punchtypename));
                                }
                            }
                            // The first page builds a new adapter, even when empty, whose
                            // constructor replaces the scroll listener; later pages only notify
                            // and call setLoaded so the next scroll can load again.
                            if(intRowPosval==0)
                            {
                                customAdapter = new CustomAdapter();
                                recyclerView.setAdapter(null);
                                recyclerView.setAdapter(customAdapter);
                            }
                            else
                            {
                                customAdapter.notifyDataSetChanged();
                                customAdapter.setLoaded();
                            }
                            // Reinstalled after every successful page, always on the current
                            // adapter.
                            customAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // a null entry shows the loading row at the end of the list
                                    try{
                                        data.add(null);
                                        customAdapter.notifyItemInserted(data.size() - 1);
                                    }catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    // After 5000 ms the loading row is removed, and the next page
                                    // is fetched only when more than 9 rows remain. For example 10
                                    // rows give intRowPosval 11; with 9 or fewer, nothing is
                                    // fetched and isLoading stays true, so this adapter stops
                                    // paging.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (data.size()>0)
                                                {
                                                    // Removes the last element, which is the null
                                                    // loading row added just above.
                                                    data.remove(data.size()-1);
                                                    customAdapter .notifyItemRemoved(data.size());
                                                    int datasize=data.size();
                                                    if(datasize>9)
                                                    {
                                                        intRowPosval=datasize + 1;
                                                        try {
                                                            if (back) {
                                                                getLogAttendance = new GetLogAttendance();
                                                                getLogAttendance.execute();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }

                                        }
                                    }, 5000);
                                }
                            });
                        }
                        else
                        {
                            Utils.showToast(getActivity(),"No Record Found..");
                        }
                    } catch (Exception e) {
                        Utils.showToast(getActivity(),"No Record Found..");
                    }
                }
                else
                {
                    // a failed page frees paging again, so the next scroll retries it
                    if (intRowPosval > 0)
                        customAdapter.setLoaded();
                    Utils.showToast(getActivity(),"No Record Found..");
                }
            }
        }


    }

    /**
     * Lists the outer data list directly: real rows use the card layout and null entries use the
     * loading layout; a scroll listener drives paging through mOnLoadMoreListener.
     */
    class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private OnLoadMoreListener mOnLoadMoreListener;
        /**
         * Set when load-more fires and cleared only by setLoaded, so at most one load-more call is
         * outstanding at a time.
         */
        private boolean isLoading;
        /**
         * A load starts once the last visible position plus this many reaches the item count.
         */
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;

        /**
         * The scroll listener goes on the shared recyclerView, so each new adapter replaces the
         * listener left by the previous one.
         */
        public CustomAdapter() {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView.clearOnScrollListeners();
            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // For example, with 20 items and position 15 last visible, 20 <= 15 +
                            // 5 triggers a load, and isLoading then blocks further triggers.
                            if (!isLoading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (mOnLoadMoreListener != null) {
                                    if(issearching)
                                        mOnLoadMoreListener.onLoadMore();
                                }
                                if(issearching)
                                    isLoading = true;
                            }
                        }
                    });
        }

        public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
            this.mOnLoadMoreListener = mOnLoadMoreListener;
        }
        @Override
        public int getItemViewType(int position) {
            // The null placeholder from onLoadMore is the only item drawn as a loading row.
            if(data.get(position) == null){
                return VIEW_TYPE_LOADING;
            }
            return VIEW_TYPE_ITEM;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logattendancecardview, parent, false);
                return new MyViewHolder(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(view);
            }
            // getItemViewType yields only the two types above, so this return is not reached.
            return null;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if(holder instanceof MyViewHolder){
                MyViewHolder mholder = (MyViewHolder) holder;
                mholder.mobilebiometricname.setText(data.get(position).getname());
                mholder.biometriccardid.setText(data.get(position).getbiometriccardid());
                mholder.mobilebiometricbranchid.setText(data.get(position).getmobilebiometricbranchid());
                mholder.punchtime.setText(data.get(position).getpunchtime());
                mholder.punchLinearLayout.setVisibility(View.VISIBLE);
                mholder.logdownloadtimeid.setText(data.get(position).getpunchdownloadtime());
                mholder.logpunchlocationid.setText(data.get(position).getPunch_location());
                mholder.punchtype.setText(data.get(position).getPunch_Tag());

                // Punch_Img is decoded as Base64 into a bitmap; invalid Base64 throws and shows
                // the default profile image instead.
                try {
                    String imgeStr = data.get(position).getimage();
                    if(imgeStr!=null)
                    {
                        byte[] decodedString =  Base64.decode(imgeStr, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        mholder.imag.setImageBitmap(decodedByte);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mholder.imag.setImageResource(R.drawable.profile_img);
                }
            }
            else if(holder instanceof LoadingViewHolder){
                LoadingViewHolder lholder = (LoadingViewHolder) holder;
                lholder.progressBar.setIndeterminate(true);
            }
        }
        @Override
        public int getItemCount() {
            return data == null ? 0 :data.size();
        }
        public void setLoaded() {
            isLoading = false;
        }
    }
    /**
     * Holds the views of one log card so onBindViewHolder can fill them without looking them up
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mobilebiometricname,biometriccardid,mobilebiometricbranchid,punchtime,logdownloadtimeid,logpunchlocationid,punchtype;
        ImageView imag;
        LinearLayout punchLinearLayout;
        public MyViewHolder(View convertView) {
            super(convertView);

            mobilebiometricname=(TextView) convertView.findViewById(R.id.lognamename);
            biometriccardid=(TextView) convertView.findViewById(R.id.logcardid);
            mobilebiometricbranchid=(TextView) convertView.findViewById(R.id.logcbranchid);
            punchtime=(TextView) convertView.findViewById(R.id.punchtime);
            logdownloadtimeid=(TextView) convertView.findViewById(R.id.logdownloadtimeid);
            logpunchlocationid=(TextView) convertView.findViewById(R.id.logpunchlocationid);
            punchLinearLayout = (LinearLayout) convertView.findViewById(R.id.punchlayout);
            punchtype=(TextView) convertView.findViewById(R.id.punchtypeid);
            imag = (ImageView) convertView.findViewById(R.id.profile_imgimageView4);
        }
    }
    /**
     * Holds the spinner shown in the loading row at the end of the list.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
    /**
     * One punch record with the eight strings from the service, kept exactly as received.
     */
    public class DataModel {

        String emp_name,Card_no,branch_name,punch_time,punchdown_time,Punch_location,Punch_Img,Punch_Tag;
        /**
         * The last three arguments come in the order location, image, tag, matching the call in
         * onPostExecute.
         */
        public DataModel(String name1, String id1,String branch1,String time1,String downloadtime1,String punchlocation,String logimagerecord1,String punchtypename) {
            this.emp_name = name1;
            this.Card_no = id1;
            this.branch_name= branch1;
            this.punch_time= time1;
            this.punchdown_time = downloadtime1;
            this.Punch_location = punchlocation;
            this.Punch_Img =logimagerecord1;
            this.Punch_Tag = punchtypename;
        }
        public String getPunch_Tag() {
            return Punch_Tag;
        }
        public String getimage(){
            return Punch_Img;
        }
        public String getmobilebiometricbranchid() {
            return branch_name;
        }
        public String getbiometriccardid() {
            return Card_no ;
        }
        public String getname() {
            return emp_name ;
        }
        public String getpunchtime() {
            return punch_time;
        }
        public String getpunchdownloadtime() {
            return punchdown_time;
        }
        public String getPunch_location() {
            return Punch_location;
        }
    }
    /**
     * Takes a 1-based month and rebuilds the date from unpadded parts, then parse and format pad
     * them, so month 3 and day 7 become "03" and "07" in both curr_date and the button text.
     */
    public void populateSetDate(int year, int month, int day) {
        try {

            String olddate = year + "-" + month + "-" + day;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            curr_date  = df.format(df.parse(olddate));

            String olddate1 = day + "-" + month + "-" + year;
            SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
            String date1 = df1.format(df1.parse(olddate1));
            button.setText("" + date1);
            if(curr_date .matches(""))
            {
                Utils.showToast(getActivity(),"Please Select date");
            }
            else
            {
                if(!Utils.isNetworkAvailable(getActivity()))
                {
                    Utils.showToast(getActivity(),"Please check internet connection");
                }
                else
                {
                    // dateDialog zeroed loadCount, so each chosen date starts one fetch from the
                    // first page with the list cleared and the progress dialog turned back on.
                    if(loadCount==0)
                    {
                        loadCount++;
                        intRowPosval=0;
                        recyclerView.setAdapter(null);
                        data.clear();
                        dialogue = true;
                        back=true;
                      getLogAttendance = new GetLogAttendance();
                      getLogAttendance.execute();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens a date picker that starts on today, allows no later date and calls populateSetDate for
     * the chosen day.
     */
    public void dateDialog() {
        isDataSet=true;
        loadCount=0;
        Calendar calendar = Calendar.getInstance();

        int year =calendar.get(Calendar.YEAR);
        int month =calendar.get(Calendar.MONTH);
        int day =calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                if (isDataSet) {
                   // DatePicker months are 0-based, while populateSetDate expects 1 to 12.
                   populateSetDate(year, month+1, day);
                    isDataSet = false;
                }

            }
        }, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The limit is taken from the current time, so no future date can be chosen.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.setCancelable(false);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Clearing the flag makes any later onDateSet from this dialog do nothing.
                    isDataSet = false;
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });
        datePickerDialog.show();

    }
}
