/*
 * Shows a list of on-duty records for one date range and opens either a tracking screen or a
 * detail screen when a row is tapped. onCreateView reads the service URL and connection string
 * from the "conString" preferences, the user's id and types from the login preferences, and the
 * range and filters from the fragment arguments. It then starts one of two background tasks, each
 * calling a different SOAP method with these values. The task's onPostExecute parses the JSON
 * reply into the shared detailList, binds an Adapter to the ListView and sets the row click
 * handler. The adapter writes each row's date, employee id and leave id into hidden TextViews, and
 * the click handlers read them back to build the next screen.
 */
package com.belbera.ontime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbera.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Show_OnDuty extends Fragment{
    /**
     * Gets its adapter and click listener only in a task's onPostExecute, so it stays empty until
     * a reply arrives.
     */
    ListView lv;
    private String URL;
    /**
     * response and results are written by doInBackground on the worker thread; onPostExecute gets
     * results through the task's return value.
     */
    SoapPrimitive response;
    String results,name,image;
    JSONArray json;
    SharedPreferences login,constr;
    /**
     * Reassigned on every getView call, so these hold the views of whichever row was bound last;
     * the click handlers look up views inside the clicked row instead.
     */
    TextView rec_date,invisible,intext,invisible2,mark;
    /**
     * The returned fragment has an empty arguments bundle, while onCreateView reads Fdate, Tdate,
     * Approve, Check, app_req and team from its arguments.
     */
    public static  Show_OnDuty newInstance(int page) {
        Show_OnDuty fragment = new  Show_OnDuty();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * Both tasks clear and refill this same list, and the Adapter's getCount and getItem read it
     * directly.
     */
    ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
    /**
     * A new map is built for each JSON element, so rows never share one map.
     */
    HashMap<String, String> detail;
    Adapter adapter;
    /**
     * These keys name JSON fields for FillDetailDataAtt1 and also serve as row map keys;
     * FillDetailDataAtt reads other JSON fields but stores them under the same map keys, so one
     * Adapter serves both tasks.
     */
    private static final String TAG_DATE = "attpunchrecdate";
    private static final String TAG_CODE = "employee_code";
    private static final String TAG_NAME = "Employee_Name";
    private static final String TAG_PUNCH_TYPE = "punch_type";
    private static final String TAG_STATUS = "Status";
    private static final String TAG_LEAVE_ID = "leave_id";
    private static final String TAG_EMP_ID = "emp_id";
    /**
     * Scratch fields for the row being parsed; they are overwritten on each pass of a parse loop.
     */
    String date, emp_code, emp_name,punch_type,remarks,status,id_leave,emp_id,appType,type,location, lat,team;
    /**
     * Shared by both tasks: shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog pDialog;
    View view,rootView;
    String empId,con_value;
    String check,approve,app_req;
    String date_from,date_to,appType_Value;
    /**
     * "pending" when the Approve argument is "on duty", otherwise the Approve argument as given;
     * it is sent as strFilter.
     */
    String approve_value;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.show_onduty, container, false);


        // getString returns null when a key was never stored, so con_value and URL are null until
        // these preferences are written.
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL=constr.getString("URL",null);
        try{
            // Wrapped so that a failure while wiring the header does not stop the view from being
            // created.
            getactionbardisplay();
        }catch(Exception e){
            e.printStackTrace();
        }

        login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        empId = login.getString("UserId", null);
        appType=login.getString("LoginType",null);
        type = login.getString("USER_Type",null);

        lv=(ListView)rootView.findViewById(R.id.listView);

        Bundle bn=this.getArguments();

        date_from=bn.getString("Fdate");
        date_to=bn.getString("Tdate");
        approve=bn.getString("Approve");
        check=bn.getString("Check");
        app_req=bn.getString("app_req");
        // Defaults to "no", so the comparison below works even when "team" is absent.
        team=bn.getString("team","no");
        if(Utils.DEBUG){
        System.out.println("APP REQ VALUE..."+app_req);
        }

        if(Utils.DEBUG){
            System.out.println("VALUES..... "+date_from+" "+date_to+" "+approve+" "+check);
        }
        // check and approve are compared without a null guard, so the arguments must carry
        // "Check", "Approve" and "app_req". "true" (the team view) keeps the login type and
        // "false" forces "self".
        if(check.equalsIgnoreCase("true")){
            appType_Value = appType;
            if(Utils.DEBUG) {
                System.out.println("APP type value "+appType_Value);
            }
        }else if(check.equalsIgnoreCase("false")) {
            appType_Value = "self";
            if(Utils.DEBUG) {
                System.out.println("APP type value in else "+appType_Value);
            }
        }

        // This branch runs after the check branch and overrides it: with Check "false" and Approve
        // "On Duty", appType_Value goes from "self" back to appType and the filter becomes
        // "pending".
        if(approve.equalsIgnoreCase("on duty")){
            approve_value="pending";
            appType_Value = appType;
            if(Utils.DEBUG) {
                System.out.println("APProval type vale..."+approve_value);
            }

        }else {
            approve_value=approve;
            if(Utils.DEBUG) {
                System.out.println("APProval type vale...in else "+approve_value);
            }
        }
        // With no network, Utils.isNetworkcheckback handles the screen and no task starts, so the
        // list stays empty.
        if(!Utils.isNetworkAvailable(getActivity())) {
            FragmentManager fragmentManager = getFragmentManager();
            Utils.isNetworkcheckback(getActivity(), fragmentManager);
        }else{
            // Only the team view (team "team" together with Check "true") uses FillDetailDataAtt1;
            // every other case uses FillDetailDataAtt.
            if(team.equalsIgnoreCase("team")&&check.equalsIgnoreCase("true")){
                new FillDetailDataAtt1().execute();
            }else {
                new FillDetailDataAtt().execute();
            }
        }


        return rootView;
    }
    /**
     * Fills the header inside the inflated layout: sets its title, makes the back icon pop the
     * back stack and makes the menu icon toggle the navigation drawer.
     */
    public void getactionbardisplay(){

        View v=rootView.findViewById(R.id.log_view_item);   //Navbar
        TextView textView = (TextView)v.findViewById(R.id.textView1);
        textView.setText("On Duty Details");
        ImageView imageview = (ImageView)v.findViewById(R.id.imageView1);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        ImageView menu = (ImageView)v.findViewById(R.id.imageView11);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the static drawer layout held by NavigationDrawerFragment, opening it when
                // closed and closing it when open.
                if(NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)){
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);

                }else{
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

                }
            }
        });
    }
    /**
     * Team variant: calls FillDetailDataAtt with a fixed app type "S" in place of appType_Value
     * and sends neither UserType nor leaveType.
     */
    class FillDetailDataAtt1 extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so the user waits until onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while fetching on duty status...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
              // The namespace and method name here must match the SOAP action passed to
              // transport.call below.
              SoapObject request = new SoapObject("http://microsoft.com/webservices/", "FillDetailDataAtt");

                //Passing Parameter
                PropertyInfo param1 = new PropertyInfo();
                param1.setName("strEmpID");
                param1.setValue(empId);
                param1.setType(String.class);
                request.addProperty(param1);

                PropertyInfo param2 = new PropertyInfo();
                param2.setName("strAppType");
                param2.setValue("S");
                param2.setType(String.class);
                request.addProperty(param2);

                PropertyInfo param3 = new PropertyInfo();
                param3.setName("strFromDate");
                param3.setValue(date_from);
                param3.setType(String.class);
                request.addProperty(param3);

                PropertyInfo param4 = new PropertyInfo();
                param4.setName("strToDate");
                param4.setValue(date_to);
                param4.setType(String.class);
                request.addProperty(param4);

                PropertyInfo param5 = new PropertyInfo();
                param5.setName("strFilter");
                param5.setValue(approve_value);
                param5.setType(String.class);
                request.addProperty(param5);

                PropertyInfo param8 = new PropertyInfo();
                param8.setName("constr");
                param8.setValue(con_value);
                param8.setType(String.class);
                request.addProperty(param8);

                // SOAP 1.1 envelope; dotNet = true makes ksoap2 encode the parameters in the form
                // .NET web services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if(Utils.DEBUG) {
                    System.out.println("ENVELOPE...." + request);
                }
                // Timeout of 60000 ms, which is 60 seconds, for the HTTP call.
                HttpTransportSE transport = new HttpTransportSE(URL,60000);

                transport.debug = true;
                // Blocking network call, which is why it runs in doInBackground and not on the UI
                // thread.
                transport.call("http://microsoft.com/webservices/FillDetailDataAtt", envelope);

                //Get Response Using SoapPrimitive Object
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();
                if(Utils.DEBUG) {
                    System.out.println("RESULTS... " + results);
                }

            } catch (Exception e) {
                e.printStackTrace();
                results = null;
            }
            // If the call throws, results is set to null. onPostExecute parses that value, and a
            // null ends in its catch without touching the list.
            return results;
        }

        /**
         * Runs on the UI thread, so it can touch the dialog, the list and the toasts.
         */
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            if(pDialog.isShowing()&&pDialog!=null)
            {
                pDialog.dismiss();
            }
            try {
                // Expects an object with STATUS and DATA, where DATA is itself a string holding a
                // JSON array and is parsed a second time below.
                JSONObject jsonObject= new JSONObject(result);
                if(Utils.DEBUG) {
                    Log.d("My App", jsonObject.toString());
                }
                String response_str=jsonObject.getString("STATUS");

                //FETCHING RESPONSE AND CREATING ROWS OF TABLE
                if(response_str.equalsIgnoreCase("false")){
                    // With STATUS "false" only a toast is shown; the list and adapter are not
                    // touched.
                    Utils.showToast(getActivity(),"No Records Found");
                }else {
                    String data_String = jsonObject.getString("DATA");
                    JSONArray Detail_Jarr = new JSONArray(data_String);
                    // An empty array still falls through: the list is cleared and an adapter with
                    // zero rows is bound.
                    if(Detail_Jarr.length()<1){
                        Utils.showToast(getActivity(),"No Records Found");
                    }
                    detailList.clear();
                    for (int i = 0; i < Detail_Jarr.length(); i++) {
                        JSONObject Jobj = Detail_Jarr.getJSONObject(i);
                        // getString throws on a missing key, so one incomplete element jumps to
                        // the catch and skips the adapter binding and click-handler setup.
                        date = Jobj.getString(TAG_DATE);
                        emp_code = Jobj.getString(TAG_CODE);
                        emp_name = Jobj.getString(TAG_NAME);
                        punch_type = Jobj.getString("att_punchrecdate");
                        remarks=Jobj.getString("Reason");
                        status = Jobj.getString(TAG_STATUS);
                        // In this variant the employee id is taken from employee_code, so it
                        // matches emp_code.
                        emp_id = Jobj.getString(TAG_CODE);
                        // Lowercasing before capitalize turns every word to initial caps only, for
                        // example "APPROVED" becomes "Approved".
                        emp_name=emp_name.toLowerCase();
                        emp_name = WordUtils.capitalize(emp_name);
                        punch_type = punch_type.toLowerCase();
                        punch_type = WordUtils.capitalize(punch_type);
                        status = status.toLowerCase();
                        status = WordUtils.capitalize(status);
                        detail = new HashMap<String, String>();
                        detail.put(TAG_DATE, date);
                        detail.put(TAG_CODE, emp_code);
                        detail.put(TAG_NAME, emp_name);
                        // The punch type column always shows the literal "OD".
                        detail.put(TAG_PUNCH_TYPE,"OD");
                        detail.put(TAG_STATUS, status);
                        detail.put("remarks",remarks);
                        detail.put(TAG_EMP_ID,emp_id);
                        detailList.add(detail);
                    }
                    // A fresh adapter over the same detailList replaces any earlier one.
                    adapter= new Adapter(getActivity(),detailList);
                    lv.setAdapter(adapter);

                    // Row clicks open OnDuty_Track when appType_Value equals the login type and
                    // app_req is "other", or On_Duty_Detail when app_req is "onduty"; in any other
                    // case no click listener is set here.
                    if(appType_Value.equalsIgnoreCase(appType)&&app_req.equalsIgnoreCase("other")){

                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Read from the clicked row's TextViews, which getView filled with
                                // the raw date and the employee id.
                                String punchdate = ((TextView)view.findViewById(R.id.text1)).getText().toString();
                                String jemp_id = ((TextView) view.findViewById(R.id.invisible2)).getText().toString();
                                Intent intent = new Intent(getActivity(),OnDuty_Track.class);
                                intent.putExtra("EMP_ID", jemp_id);
                                intent.putExtra("DATE", punchdate);
                                // The connection string is passed along as "CON" with the employee
                                // id and date.
                                intent.putExtra("CON",con_value);
                                 startActivity(intent);
                            }
                        });
                    }else if(app_req.equalsIgnoreCase("onduty")){

                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                String punchdate = ((TextView)view.findViewById(R.id.text1)).getText().toString();
                                String emp_id = ((TextView) view.findViewById(R.id.invisible2)).getText().toString();
                                System.out.println("INVISIBLE TEXT..."+punchdate+"  "+emp_id);
                                Bundle bn = new Bundle();
                                Fragment fragment=new On_Duty_Detail();

                                bn.putString("PUNCH_MNTH",punchdate);
                                bn.putString("EMP_ID",emp_id);
                                fragment.setArguments(bn);
                                // Uses the static fragment manager held by MainActivity.
                                FragmentTransaction transaction = MainActivity.fragmentManager
                                        .beginTransaction();
                                // Replaces the container that holds this fragment's view and adds
                                // the step to the back stack, so back returns to this list;
                                // commitAllowingStateLoss lets the commit go through even after
                                // the activity has saved its state.
                                transaction.replace(((ViewGroup)(getView().getParent())).getId(), fragment)
                                        .addToBackStack(null)
                                        .commitAllowingStateLoss();
                            }
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Row adapter: getView reads rows from alist, while getCount and getItem read detailList; both
     * tasks pass detailList, so the two agree.
     */
    class Adapter extends BaseAdapter {
        String formatted = "";
        Context context;
        ArrayList<HashMap<String, String>> alist = null;

        public Adapter(Context context, ArrayList<HashMap<String, String>> alist) {
            this.alist = alist;
        }

        @Override
        public int getCount() {

            return detailList.size();
        }

        @Override
        public Object getItem(int pos) {
            return detailList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View child, ViewGroup parents) {

            LayoutInflater layoutInflater;
            // A recycled row view is reused, and only a new row is inflated.
            if (child == null) {
                layoutInflater = LayoutInflater.from(getActivity());
                child = layoutInflater.inflate(R.layout.show_onduty_child, parents, false);
            }
            if(Utils.DEBUG) {
                System.out.println("ARRAY LIST SIZE... " + alist.size());
            }
            HashMap<String, String> map = alist.get(pos);
            String dashdate = map.get(TAG_DATE);
            String empcode = map.get(TAG_CODE);
            String empname = map.get(TAG_NAME);
            String punchtype = map.get(TAG_PUNCH_TYPE);
            String status = map.get(TAG_STATUS);
            String leave_id = map.get(TAG_LEAVE_ID);
            String remarks = map.get("remarks");
            String jemp_id = map.get(TAG_EMP_ID);


            rec_date = (TextView) child.findViewById(R.id.text1);
            TextView dateee = (TextView) child.findViewById(R.id.text2);
            intext = (TextView) child.findViewById(R.id.invisibletext);
            invisible = (TextView) child.findViewById(R.id.invisible);   //COMMON USED TEXTVIEW
            invisible2 = (TextView) child.findViewById(R.id.invisible2);
            mark = (TextView) child.findViewById(R.id.remark);


            TextView rowname = (TextView) child.findViewById(R.id.rownmae);
            TextView rowpunch = (TextView) child.findViewById(R.id.rowpunch);
            TextView rowstatus = (TextView) child.findViewById(R.id.rowstatus);
            final LinearLayout background = (LinearLayout) child.findViewById(R.id.linearcolor);
            TextView date_text = (TextView) child.findViewById(R.id.textViewdd);
            TextView month_text = (TextView) child.findViewById(R.id.textViewmm);
            LinearLayout track_btn = (LinearLayout) child.findViewById(R.id.linear_track_btn);

            // mutate gives this row its own drawable, so setting the colour does not change the
            // other rows that share the same background.
            GradientDrawable drawable = (GradientDrawable) background.getBackground().mutate();
            int colorArray[]=getResources().getIntArray(R.array.androidcolors);
            Random ran=new Random();
            // The colour is picked at random on each getView call, so a row can change colour when
            // it is rebound while scrolling.
            drawable.setColor(colorArray[ran.nextInt(colorArray.length)]);

            //UODATING LAYOUT ON ACCORDING TO THE REQUIREMENT
            if(app_req.equalsIgnoreCase("onduty")){
                track_btn.setVisibility(View.VISIBLE);
            }


            try {
                // The formatted date is split on "-", with the day at index 0 and the month name
                // at index 1; if there is no "-", index 1 throws and the catch leaves both fields
                // unchanged.
                formatted=Utils.dateformatcheck(dashdate);
                String stringArray[] = formatted.split("-");
                String month_name=stringArray[1];
                date_text.setText(""+stringArray[0]);
                month_text.setText("" + month_name);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The raw date goes into text1 because both click handlers read the row date from
            // there.
            rec_date.setText(dashdate);
            dateee.setText("" + empcode);
            rowname.setText("" + empname);
            rowpunch.setText("" + punchtype);
            rowstatus.setText("" + status);
            // The hidden invisible2 view carries the employee id for the click handlers.
            invisible2.setText(jemp_id);
            mark.setText(remarks);

            // Rows from FillDetailDataAtt1 have no leave_id entry, and "" + null makes this text
            // show "null".
            intext.setText("" + leave_id);



            return child;
        }


    }

/**
 * Default variant: calls FillDetailData_New_OD with appType_Value, the user type and a fixed
 * leaveType code, in addition to the shared parameters.
 */
class FillDetailDataAtt extends AsyncTask<String, String, String> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait while fetching on duty status...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {

        try {
            if(Utils.DEBUG) {
                System.out.println("value in try block.." + empId + " " + appType_Value + " " + date_from + " " + date_to + " " + approve_value );
            }
            SoapObject request = new SoapObject("http://microsoft.com/webservices/", "FillDetailData_New_OD");

            //Passing Parameter
            PropertyInfo param1 = new PropertyInfo();
            param1.setName("strEmpID");
            param1.setValue(empId);
            param1.setType(String.class);
            request.addProperty(param1);

            PropertyInfo param2 = new PropertyInfo();
            param2.setName("strAppType");
            param2.setValue(appType_Value);
            param2.setType(String.class);
            request.addProperty(param2);

            PropertyInfo param3 = new PropertyInfo();
            param3.setName("strFromDate");
            param3.setValue(date_from);
            param3.setType(String.class);
            request.addProperty(param3);

            PropertyInfo param4 = new PropertyInfo();
            param4.setName("strToDate");
            param4.setValue(date_to);
            param4.setType(String.class);
            request.addProperty(param4);

            PropertyInfo param5 = new PropertyInfo();
            param5.setName("strFilter");
            param5.setValue(approve_value);
            param5.setType(String.class);
            request.addProperty(param5);

            PropertyInfo param6 = new PropertyInfo();
            param6.setName("UserType");
            param6.setValue(type);
            param6.setType(String.class);
            request.addProperty(param6);

            PropertyInfo param7 = new PropertyInfo();
            param7.setName("leaveType");
            // Fixed leaveType code sent with every request from this task.
            param7.setValue("1006");
            param7.setType(String.class);
            request.addProperty(param7);

            PropertyInfo param8 = new PropertyInfo();
            param8.setName("constr");
            param8.setValue(con_value);
            param8.setType(String.class);
            request.addProperty(param8);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            if(Utils.DEBUG) {
                System.out.println("ENVELOPE...." + request);
            }
            // Same 60-second timeout as the team variant.
            HttpTransportSE transport = new HttpTransportSE(URL,60000);

            transport.debug = true;
            transport.call("http://microsoft.com/webservices/FillDetailData_New_OD", envelope);

            //Get Response Using SoapPrimitive Object
            response = (SoapPrimitive) envelope.getResponse();
            results = response.toString();
            if(Utils.DEBUG) {
                System.out.println("RESULTS... " + results);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    protected void onPostExecute(final String result) {
        super.onPostExecute(result);

        if(pDialog.isShowing()&&pDialog!=null)
        {
            pDialog.dismiss();
        }
        try {
            JSONObject jsonObject= new JSONObject(result);
            if(Utils.DEBUG) {
                Log.d("My App", jsonObject.toString());
            }
            String response_str=jsonObject.getString("STATUS");
            FragmentManager fragmentManager = getFragmentManager();
            //FETCHING RESPONSE AND CREATING ROWS OF TABLE
            if(response_str.equalsIgnoreCase("false")){
                Utils.showToast(getActivity(),"No Records Found");
                // On STATUS "false", and on an empty DATA array below, Utils.isNorecordfound is
                // also handed the fragment manager after the toast.
                Utils.isNorecordfound(getActivity(), fragmentManager);
            }else {
                String data_String = jsonObject.getString("DATA");
                JSONArray Detail_Jarr = new JSONArray(data_String);
                if(Detail_Jarr.length()<1){
                    Utils.showToast(getActivity(),"No Records Found");
                    Utils.isNorecordfound(getActivity(), fragmentManager);
                }
                detailList.clear();
                for (int i = 0; i < Detail_Jarr.length(); i++) {
                    JSONObject Jobj = Detail_Jarr.getJSONObject(i);
                    // This reply uses other field names: "leavefrom" is stored under TAG_DATE, so
                    // the adapter and click handlers treat it as the row date, and "id" is kept as
                    // the leave id.
                    id_leave=Jobj.getString("id");
                    date = Jobj.getString("leavefrom");
                    emp_code = Jobj.getString(TAG_CODE);
                    emp_name = Jobj.getString(TAG_NAME);
                    punch_type = Jobj.getString("leavetill");
                    remarks=Jobj.getString("reason");
                    status = Jobj.getString("is_approved");
                    // The employee id comes from its own field here, unlike the team variant,
                    // where it copies employee_code.
                    emp_id = Jobj.getString("employee_id");
                    emp_name=emp_name.toLowerCase();
                    emp_name = WordUtils.capitalize(emp_name);
                    punch_type = punch_type.toLowerCase();
                    punch_type = WordUtils.capitalize(punch_type);
                    status = status.toLowerCase();
                    status = WordUtils.capitalize(status);
                    detail = new HashMap<String, String>();
                    detail.put(TAG_DATE, date);
                    detail.put(TAG_CODE, emp_code);
                    detail.put(TAG_NAME, emp_name);
                    detail.put(TAG_PUNCH_TYPE,"OD");
                    detail.put(TAG_STATUS, status);
                    // Stored so getView can write it into invisibletext, which the "onduty" click
                    // handler reads back as LEAVE_ID.
                    detail.put(TAG_LEAVE_ID,id_leave);
                    detail.put("remarks",remarks);
                    detail.put(TAG_EMP_ID, emp_id);
                    detailList.add(detail);
                }

             adapter= new Adapter(getActivity(),detailList);
            lv.setAdapter(adapter);

            // Same click routing as the team variant, except that the "onduty" handler also
            // forwards the leave id.
            if(appType_Value.equalsIgnoreCase(appType)&&app_req.equalsIgnoreCase("other")){

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String punchdate = ((TextView)view.findViewById(R.id.text1)).getText().toString();
                        String jemp_id = ((TextView) view.findViewById(R.id.invisible2)).getText().toString();
                            Intent intent = new Intent(getActivity(),OnDuty_Track.class);
                            intent.putExtra("EMP_ID", jemp_id);
                            intent.putExtra("DATE", punchdate);
                            intent.putExtra("CON",con_value);
                            startActivity(intent);
                    }
                });
            }else if(app_req.equalsIgnoreCase("onduty")){

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String punchdate = ((TextView)view.findViewById(R.id.text1)).getText().toString();
                        String emp_id = ((TextView) view.findViewById(R.id.invisible2)).getText().toString();
                        // Filled by getView from the row map's leave_id entry.
                        String leave_id = ((TextView)view.findViewById(R.id.invisibletext)).getText().toString();
                        if(Utils.DEBUG) {
                            System.out.println("INVISIBLE TEXT..." + punchdate + "  " + emp_id);
                        }
                        Bundle bn = new Bundle();
                        Fragment fragment=new On_Duty_Detail();

                        bn.putString("PUNCH_MNTH",punchdate);
                        bn.putString("EMP_ID",emp_id);
                        // Only this task's handler adds LEAVE_ID; the team variant's handler
                        // passes only the date and employee id.
                        bn.putString("LEAVE_ID",leave_id);
                        fragment.setArguments(bn);
                        FragmentTransaction transaction = MainActivity.fragmentManager
                                .beginTransaction();
                        // Same container replacement and back stack step as the team variant, so
                        // back returns to this list.
                        transaction.replace(((ViewGroup)(getView().getParent())).getId(), fragment)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                });

            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
}
