/*
 * Shows holidays from a SOAP web service, either as a list of holiday groups or as the holidays of
 * one group, chosen by the "tag" argument. onCreateView reads the group id and tag from the
 * arguments, and the connection string and service URL from shared preferences, then starts
 * Get_Emoloyee_Holiday. That task's doInBackground sends those values and returns the response
 * text. Its onPostExecute runs on the main thread, parses that text as JSON into arrHoliday and
 * attaches or refreshes HolidayAdaper. The adapter reads the same list and strtag, so strtag must
 * be set before any row is drawn.
 */
package com.belbera.ontime.Holiday;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.TextDrawable;
import com.belbera.Utils.Utils;
import com.belbera.bean.HolidayData;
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

public class GetGroupHolidays extends Fragment {

    private ListView llList;
    /**
     * Filled only by onPostExecute and read by HolidayAdaper; both run on the main thread.
     */
    private ArrayList<HolidayData> arrHoliday = new ArrayList<HolidayData>();
    private HolidayAdaper holidayAdaper;
    /**
     * Set from the "Gr_Id" and "tag" arguments. A tag equal to "HOLIDAYGROUPLIST", ignoring case,
     * selects group rows; any other value selects holiday rows with dates.
     */
    private String strGroupId,strtag;
    private String con_value, URL;
    private SoapPrimitive response;
    /**
     * Written on the worker thread by doInBackground and handed to onPostExecute as its return
     * value; it is reset to "" at the start of each run.
     */
    private String results;
    View rootView;
    /**
     * Becomes 1 after the first onCreateView. A later onCreateView on the same instance, such as
     * when it comes back from the back stack, then reuses holidayAdaper instead of fetching again.
     */
    int iiii =0;
    private SharedPreferences constr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.employee_holiday_fragment, container, false);

        // With no arguments, getArguments() returns null and the exception is swallowed, leaving
        // strGroupId and strtag null. strtag.equalsIgnoreCase in getactionbardisplay then throws,
        // and the try below catches and prints that.
        try {
            Bundle arguments = getArguments();
            strGroupId = arguments.getString("Gr_Id");
            strtag = arguments.getString("tag");
        } catch (Exception e) {

        }

        llList = (ListView) rootView.findViewById(R.id.lllist);
        try{
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The connection string and service URL come from private preferences. Both are
        // null if they were never stored.
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);

        // Load the holidays only the first time the view is created
        if (iiii == 0) {
            // Without a network the task is never started and a dialog is shown instead.
            if (Utils.isNetworkAvailable(getActivity())) {

                new Get_Emoloyee_Holiday().execute();
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        getActivity()).create();
                alertDialog.setTitle("");
                alertDialog.setCancelable(false);
                alertDialog
                        .setMessage("You don't have internet connection.Please connect to internet and try again later.");

                // The dialog is not cancelable, so this button is the only way to dismiss it; it
                // also pops this fragment off the back stack.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getFragmentManager().popBackStack();
                        alertDialog.cancel();
                    }
                });

                alertDialog.show();
            }
            // Counted even when offline. If the view is later recreated with holidayAdaper still
            // null, neither branch runs and the list stays empty without a retry.
            iiii++;
        } else if (holidayAdaper != null) {
            // The ListView is new on each onCreateView, so the kept adapter has to be attached
            // again.
            llList.setAdapter(holidayAdaper);
        }

        return rootView;
    }

    /**
     * Fills the included header view with a title chosen by tag, a back button that pops the back
     * stack, and a button that toggles the navigation drawer.
     */
    public void getactionbardisplay() {
        View view = rootView.findViewById(R.id.log_view_item);

        TextView tvname = (TextView) view.findViewById(R.id.textView1);
        if(strtag.equalsIgnoreCase("HOLIDAYGROUPLIST")) {
            tvname.setText("Holiday Group Wise");
        } else {
            tvname.setText("Holidays");
        }

        ImageView btnback = (ImageView) view.findViewById(R.id.imageView1);
        btnback.setImageResource(R.drawable.back);
        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An IllegalStateException from the fragment manager is ignored, so the tap does
                // nothing instead of crashing.
                try {

                    getFragmentManager().popBackStack();


                } catch (IllegalStateException ignored) {
                }

            }
        });

        ImageView btndrawer = (ImageView) view
                .findViewById(R.id.imageView11);
        btndrawer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the drawer on the start edge through the static layout held by
                // NavigationDrawerFragment.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }
    /**
     * Binds arrHoliday to employee_holiday_row rows whose shape depends on strtag.
     */
    private class HolidayAdaper extends BaseAdapter {


        @Override
        public int getCount() {
            return arrHoliday.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the HolidayData, so a caller must index arrHoliday itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // Recycled rows are reused; both branches below set the date visibility, so a recycled
            // row never keeps a stale state.
            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.employee_holiday_row, null);
            }

            ImageView imgTemp = (ImageView) convertView.findViewById(R.id.textcount);
            TextView tvHoliday = (TextView) convertView.findViewById(R.id.tvHoliday);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);

            if(strtag.equalsIgnoreCase("HOLIDAYGROUPLIST")) {
                tvDate.setVisibility(View.GONE);
                String strgroupname = arrHoliday.get(position).getGroup_name();
                // For "NATIONAL HOLIDAYS", toLowerCase gives "national holidays" and
                // WordUtils.capitalize then gives "National Holidays".
                tvHoliday.setText(WordUtils.capitalize(strgroupname.toLowerCase()));

                // The round builder is stored in the shared static Utils.mDrawableBuilder. It
                // draws the upper-cased first letter of the name in a colour from
                // Utils.mColorGenerator; an empty name makes charAt(0) throw.
                Utils.mDrawableBuilder = TextDrawable.builder()
                        .round();
                imgTemp.setImageDrawable(Utils.mDrawableBuilder.build("" + arrHoliday.get(position).getGroup_name().toUpperCase().charAt(0), Utils.mColorGenerator.getRandomColor()));
            } else {
                tvDate.setVisibility(View.VISIBLE);
                tvHoliday.setText(WordUtils.capitalize(arrHoliday.get(position).getHolidayName().toLowerCase()));
                tvDate.setText(arrHoliday.get(position).getHolidayDate());

                Utils.mDrawableBuilder = TextDrawable.builder()
                        .round();
                imgTemp.setImageDrawable(Utils.mDrawableBuilder.build("" + arrHoliday.get(position).getHolidayName().toUpperCase().charAt(0), Utils.mColorGenerator.getRandomColor()));

            }

            return convertView;
        }
    }

    /**
     * Runs one SOAP call off the main thread, with a non-cancelable progress dialog shown from
     * onPreExecute until onPostExecute.
     */
    public class Get_Emoloyee_Holiday extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            try {
                pDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... args) {
            // Any failure below leaves this as "", so onPostExecute receives an empty string.
            results = "";

            try {

                // The request names sp_Get_Grp_HolidayList and carries three string properties,
                // Grp_Id, Tag and constr, added in that order.
                SoapObject request = new SoapObject(
                        "http://microsoft.com/webservices/",
                        "sp_Get_Grp_HolidayList");


                PropertyInfo pi3 = new PropertyInfo();
                pi3.setName("Grp_Id");
                pi3.setValue(strGroupId);
                pi3.setType(String.class);
                request.addProperty(pi3);

                PropertyInfo piTag = new PropertyInfo();
                piTag.setName("Tag");
                piTag.setValue(strtag);
                piTag.setType(String.class);
                request.addProperty(piTag);

                PropertyInfo pi2 = new PropertyInfo();
                pi2.setName("constr");
                pi2.setValue(con_value);
                pi2.setType(String.class);
                request.addProperty(pi2);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // Turns on ksoap2's .NET compatibility mode for encoding the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG)
                    System.out.println("Request... " + request.getName());

                // 60000 ms gives a 60-second timeout. A null URL from preferences makes the call
                // fail into the catch below.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
                        60000);
                androidHttpTransport.debug = true;
                // The SOAP action is the request namespace followed by the method name.
                androidHttpTransport
                        .call("http://microsoft.com/webservices/sp_Get_Grp_HolidayList",
                                envelope);

                // The response must be a single primitive whose text is JSON. Any other response
                // type throws ClassCastException, which is caught below.
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return results;
        }

        @Override
        protected void onPostExecute(String sResponse) {
            super.onPostExecute(sResponse);

            if (pDialog != null) {
                try {
                    pDialog.dismiss();
                } catch (Exception e) {


                }
            }

            try {
                // An empty or non-JSON response throws here and the outer catch drops it, so the
                // adapter is not touched. The expected reply is an object with a boolean "STATUS"
                // and a "DATA" value holding a JSON array as text.
                JSONObject jobj = new JSONObject(sResponse);

                Boolean bRes = jobj.getBoolean("STATUS");

                if (bRes) {
                    String data = jobj.getString("DATA");

                    // A DATA value of "" or "[]" shows "Record not found" and adds nothing.
                    if (!data.equals("") && !data.equalsIgnoreCase("[]")) {
                        JSONArray jontArr = new JSONArray(data);
                        if (jontArr.length() > 0) {

                            for (int i = 0; i < jontArr.length(); i++) {
                                HolidayData holidayData = new HolidayData();

                                JSONObject temObj = jontArr.getJSONObject(i);

                                // Each field is read in its own try, so a missing or mistyped key
                                // skips only that field, not the whole row.
                                try {
                                    holidayData.setGroupId(temObj.getInt("Grp_Id"));
                                } catch (Exception e) {

                                }

                                try {
                                    holidayData.setGroup_name(temObj.getString("group_name"));
                                } catch (Exception e) {

                                }

                                try {
                                    holidayData.setHolidayId(temObj.getInt("HolidayId"));
                                } catch (Exception e) {

                                }

                                try {
                                    holidayData.setHolidayCategory(temObj.getString("HolidayCategory"));
                                } catch (Exception e) {

                                }
                                try {
                                    holidayData.setHolidayName(temObj.getString("holidayName"));
                                } catch (Exception e) {

                                }
                                try {
                                    holidayData.setHolidayDate(temObj.getString("holidayDate"));
                                } catch (Exception e) {

                                }
                                try {
                                    holidayData.setHolidayRemarks(temObj.getString("HolidayRemarks"));
                                } catch (Exception e) {

                                }
                                try {
                                    holidayData.setDayname(temObj.getString("dayname"));
                                } catch (Exception e) {

                                }

                                // Rows are appended to arrHoliday without clearing it first.
                                arrHoliday.add(holidayData);

                            }
                        }
                    } else {
                        Utils.showToast(getActivity(), "Record not found");
                    }
                }

                // Also runs when STATUS is false, so the adapter is attached or refreshed even
                // when no rows were added.
                if(holidayAdaper!=null){
                    holidayAdaper.notifyDataSetChanged();
                } else {
                    holidayAdaper = new HolidayAdaper();
                    llList.setAdapter(holidayAdaper);
                }

            } catch (Exception e) {

            }

        }
    }
}
