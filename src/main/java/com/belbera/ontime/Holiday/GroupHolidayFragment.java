/*
 * Lists holiday groups from the same SOAP service, then opens GetGroupHolidays for the tapped
 * group. onCreateView reads the connection string and URL from shared preferences and starts
 * Get_Emoloyee_Holiday on every view creation. The task sends a fixed group id "0" and the tag
 * "HOLIDAYGROUPLIST". Its onPostExecute clears arrHoliday, parses the JSON reply into it and
 * attaches a new HolidayAdaper. The item click listener reads the same arrHoliday by position, so
 * the list and the adapter must stay in step.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.TextDrawable;
import com.belbera.Utils.Utils;
import com.belbera.bean.HolidayData;
import com.belbera.ontime.MainActivity;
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

public class GroupHolidayFragment extends Fragment {

    private ListView llList;
    /**
     * Shared by the task, the adapter and the item click listener; its contents are replaced each
     * time a fetch completes.
     */
    private ArrayList<HolidayData> arrHoliday = new ArrayList<HolidayData>();
    private HolidayAdaper holidayAdaper;
    private String con_value, URL;
    private SoapPrimitive response;
    private String results;
    View rootView;
    int iiii =0;
    private SharedPreferences constr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.employee_holiday_fragment, container, false);

        llList = (ListView) rootView.findViewById(R.id.lllist);

        try{
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The connection string and URL come from private preferences. Both are null if
        // they were never stored.
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);

        // Runs on every onCreateView, including when this fragment returns from the back stack, so
        // the list is fetched again each time.
        if (Utils.isNetworkAvailable(getActivity())) {
            new Get_Emoloyee_Holiday().execute();
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(
                    getActivity()).create();
            alertDialog.setTitle("");
            alertDialog.setCancelable(false);
            alertDialog
                    .setMessage("You don't have internet connection.Please connect to internet and try again later.");

            // The only way out of the non-cancelable dialog; it also leaves this screen by popping
            // the back stack.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getFragmentManager().popBackStack();
                    alertDialog.cancel();
                }
            });

            alertDialog.show();
        }

        // The position indexes arrHoliday directly. This matches because getCount is the list's
        // size and rows are drawn in list order.
        llList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("Gr_Id", String.valueOf(arrHoliday.get(position).getGroupId()));
                // "HOLIDAYSFORGROUP" is not "HOLIDAYGROUPLIST", so GetGroupHolidays takes its
                // holiday-row branch and sends this tag and group id to the service.
                bundle.putString("tag", "HOLIDAYSFORGROUP");

                Fragment mFragment = new GetGroupHolidays();
                mFragment.setArguments(bundle);

                // Replaces the fragment in the container that holds this fragment's view and adds
                // the change to the back stack. Back then returns here, which triggers a new
                // fetch.
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), mFragment)
                        .addToBackStack(null).commit();
            }
        });

        return rootView;
    }

    /**
     * Sets a fixed title and wires the back and drawer buttons of the included header.
     */
    public void getactionbardisplay() {
        View view = rootView.findViewById(R.id.log_view_item);

        TextView tvname = (TextView) view.findViewById(R.id.textView1);
        tvname.setText("Holiday Group Wise");

        ImageView btnback = (ImageView) view.findViewById(R.id.imageView1);
        btnback.setImageResource(R.drawable.back);
        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // An IllegalStateException from popBackStack is ignored instead of crashing
                    // the tap.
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
                // Toggles the start-edge drawer through the static layout held by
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
     * Always renders group rows, showing the name only and hiding the date view.
     */
    private class HolidayAdaper extends BaseAdapter {


        @Override
        public int getCount() {
            return arrHoliday.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the HolidayData.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // A null convertView means no recycled row is available, so a fresh one is inflated.
            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.employee_holiday_row, null);
            }

            ImageView imgTemp = (ImageView) convertView.findViewById(R.id.textcount);
            TextView tvHoliday = (TextView) convertView.findViewById(R.id.tvHoliday);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);



                // "STAFF GROUP" becomes "staff group" and then "Staff Group".
                tvHoliday.setText(WordUtils.capitalize(arrHoliday.get(position).getGroup_name().toLowerCase()));
                tvDate.setVisibility(View.GONE);

                Utils.mDrawableBuilder = TextDrawable.builder().round();
                // Draws the upper-cased first letter of the group name in a round shape kept in
                // the shared Utils.mDrawableBuilder; an empty group name makes charAt(0) throw.
                imgTemp.setImageDrawable(Utils.mDrawableBuilder.build("" + arrHoliday.get(position).getGroup_name().toUpperCase().charAt(0), Utils.mColorGenerator.getRandomColor()));

            return convertView;
        }
    }

    /**
     * Fetches the group list off the main thread, with a non-cancelable progress dialog shown
     * around the call.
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
            // Stays "" if anything below throws, and onPostExecute then fails to parse it.
            results = "";

            try {

                SoapObject request = new SoapObject(
                        "http://microsoft.com/webservices/",
                        "sp_Get_Grp_HolidayList");


                // Grp_Id is always "0" and Tag always "HOLIDAYGROUPLIST" here, while
                // GetGroupHolidays passes its arguments instead.
                PropertyInfo pi3 = new PropertyInfo();
                pi3.setName("Grp_Id");
                pi3.setValue("0");
                pi3.setType(String.class);
                request.addProperty(pi3);

                PropertyInfo piTag = new PropertyInfo();
                piTag.setName("Tag");
                piTag.setValue("HOLIDAYGROUPLIST");
                piTag.setType(String.class);
                request.addProperty(piTag);

                PropertyInfo pi2 = new PropertyInfo();
                pi2.setName("constr");
                pi2.setValue(con_value);
                pi2.setType(String.class);
                request.addProperty(pi2);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // Uses ksoap2's .NET compatibility mode when encoding the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG)
                    System.out.println("Request... " + request.getName());

                // The URL comes from preferences, and the timeout is 60000 ms, that is, 60
                // seconds.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
                androidHttpTransport.debug = true;

                androidHttpTransport.call("http://microsoft.com/webservices/sp_Get_Grp_HolidayList", envelope);

                // The reply must be a single primitive; its text is the JSON that onPostExecute
                // parses.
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
            // Cleared before parsing so that a fetch after returning from the back stack does not
            // duplicate rows. If parsing then fails, the list stays empty and no adapter is
            // attached to the new ListView.
            arrHoliday.clear();

            try {
                JSONObject jobj = new JSONObject(sResponse);

                // A missing or non-boolean STATUS throws into the outer catch, which silently
                // drops the whole reply.
                Boolean bRes = jobj.getBoolean("STATUS");

                if (bRes) {
                    String data = jobj.getString("DATA");

                    // An empty DATA or "[]" shows "Record not found" and leaves the list empty.
                    if (!data.equals("") && !data.equalsIgnoreCase("[]")) {
                        JSONArray jontArr = new JSONArray(data);
                        if (jontArr.length() > 0) {

                            for (int i = 0; i < jontArr.length(); i++) {
                                HolidayData holidayData = new HolidayData();

                                JSONObject temObj = jontArr.getJSONObject(i);

                                // Each key is read in its own try, so a missing one skips that
                                // field and keeps the row.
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

                                arrHoliday.add(holidayData);

                            }
                        }
                    } else {
                        Utils.showToast(getActivity(), "Record not found");
                    }
                }

                // A new adapter is needed each time because llList is the fresh ListView from the
                // latest onCreateView.
                holidayAdaper = new HolidayAdaper();
                llList.setAdapter(holidayAdaper);

            } catch (Exception e) {

            }

        }
    }
}
