/*
 * Shows a list of meeting records fetched from a SOAP web service and lets the user attach a
 * secondary remark to any one of them. onCreateView reads connection and login values from two
 * SharedPreferences files, sets up the header buttons and starts Get_Emoloyee_Report. That task's
 * onPostExecute parses the JSON reply into arrData and attaches a new MeetinRemarksgAdapter to the
 * ListView. Tapping a row's button records the meeting id in strMeetingid and opens a prompt;
 * confirming a non-empty text stores it in strRemarkUpdate and runs Secondary_Remarks_Update,
 * which sends both with the cached credentials. Both tasks write the shared results and response
 * fields and expect a JSON string carrying a boolean STATUS.
 */
package com.belbera.ontime.DailyActivity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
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

/**
 * Fields carry state between the UI callbacks and the background tasks, so each value a task reads
 * must be set before that task is executed.
 */
public class Update_Remarks_List extends Fragment {
    private View rootView;
    private String results;
    private SharedPreferences constr;
    private String con_value;
    private ListView llList;
    /**
     * Holds the rows from the latest successful fetch; the adapter reads it by position, and it is
     * cleared only after a new non-empty DATA array has parsed.
     */
    private ArrayList<MeetingRemarkUpdateData> arrData = new ArrayList<>();
    private MeetinRemarksgAdapter meetinRemarksgAdapter;
    private String appid, usertype;
    /**
     * Set by the dialog's OK handler just before Secondary_Remarks_Update runs; the task reads it
     * on its background thread instead of receiving it as a parameter.
     */
    private String strRemarkUpdate;
    /**
     * Set when a row's button is tapped; because the prompt waits for input, it already holds the
     * tapped row's id when OK starts the update.
     */
    private String strMeetingid;
    private String URL;
    /**
     * Written by whichever task last got a reply; each task converts it to results at once.
     */
    private SoapPrimitive response;
    private String loginid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.update_meeting_remarks_list, container, false);
        llList = (ListView) rootView.findViewById(R.id.llList);
        // Values are read once here and cached in fields; a missing key yields null, and con_value
        // is then passed to both requests as the constr property.
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        loginid = constr.getString("loginid", null);
        URL = constr.getString("URL", null);
        // The second preferences file supplies the id and user type sent with both requests;
        // missing keys fall back to empty strings.
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "Service Login Credentials", Context.MODE_PRIVATE);
        appid = preferences.getString("UserId", "");
        usertype = preferences.getString("USER_Type", "");

        getactionbardisplay();
        // Without a network the fetch is skipped and the list stays empty with no message.
        if (Utils.isNetworkAvailable(getActivity())) {
            new Get_Emoloyee_Report().execute();
        }
        return rootView;
    }

    /**
     * Wires the header included in the layout: sets the title, makes the back icon pop this
     * fragment off the back stack, and makes the other icon toggle the navigation drawer.
     */
    public void getactionbardisplay() {
        View view = rootView.findViewById(R.id.log_view_item);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        textView.setText("Updated Meeting");
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        imageView.setImageResource(R.drawable.back);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An IllegalStateException from the pop is swallowed, so a tap the fragment
                // manager rejects simply does nothing.
                try {
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {

                }
            }
        });
        ImageView ivNavSlide = (ImageView) view.findViewById(R.id.imageView11);

        ivNavSlide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // mDrawerLayout is a static field of NavigationDrawerFragment, so this needs that
                // field to be non-null by the time of the tap.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

                }
            }
        });

    }


    /**
     * Shows a prompt for the remark text; the update it triggers reads the meeting id from
     * strMeetingid.
     */
    private void secondaryRemarkPromptDialog(final String s) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.secondary_remark_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setView(promptsView);
        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);

        // setCancelable(false) means back presses and outside taps do not close it; only the two
        // buttons do.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only an exactly empty string is rejected, so whitespace-only
                                // text is sent. The AlertDialog button still closes the dialog
                                // after this handler, so after the toast the user must tap the row
                                // button again.
                                if (userInput.getText().toString()
                                        .equalsIgnoreCase("")) {
                                    Toast.makeText(getActivity(), "enter secondary remark", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    // With no network the text is dropped and the dialog closes
                                    // without a message.
                                    if (Utils.isNetworkAvailable(getActivity())) {
                                        // The text must be stored before execute(), because
                                        // doInBackground reads strRemarkUpdate rather than a
                                        // parameter.
                                        strRemarkUpdate =userInput.getText().toString();
                                        new Secondary_Remarks_Update().execute();
                                    }
                                    dialog.cancel();
                                }

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }



    /**
     * Maps arrData to rows by index; getItem and getItemId both return the position itself, so
     * callers index arrData with it rather than getting a data object.
     */
    public class MeetinRemarksgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is read live from arrData, so changing that list changes what the ListView
            // sees on its next layout.
            return arrData.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            getItemViewType(i);
            final ViewHolder holder;
            // Rows are recycled: a view is inflated and its children looked up only once, then
            // cached in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.metting_update_row, null);
                holder.tvEmp = (TextView) convertView.findViewById(R.id.tvEmp);
                holder.tvClientName = (TextView) convertView.findViewById(R.id.tvClientName);
                holder.tvClientAddress = (TextView) convertView.findViewById(R.id.tvClientAddress);
                holder.tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
                holder.tvStartLocal = (TextView) convertView.findViewById(R.id.tvStartLocal);
                holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
                holder.tvEndLocal = (TextView) convertView.findViewById(R.id.tvEndLocal);
                holder.tvdescription = (TextView) convertView.findViewById(R.id.tvdescription);
                holder.tvStaus = (TextView) convertView.findViewById(R.id.tvStaus);
                holder.btnUpdateRemark = (Button) convertView.findViewById(R.id.btnUpdateRemark);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every bound view is set on each call, so a recycled row never keeps the previous
            // row's text.
            holder.tvEmp.setText(String.valueOf(arrData.get(i).getEmployee_Name()));
            holder.tvClientName.setText(arrData.get(i).getClient_name());
            holder.tvClientAddress.setText(arrData.get(i).getClient_address());
            holder.tvStartTime.setText(arrData.get(i).getIn_Time());
            holder.tvStartLocal.setText(String.valueOf(arrData.get(i).getSt_Address()));
            holder.tvEndTime.setText(arrData.get(i).getOut_Time());
            holder.tvEndLocal.setText(arrData.get(i).getEnd_Address());
            holder.tvdescription.setText(arrData.get(i).getDescription());
            holder.tvStaus.setText(arrData.get(i).getStatus());
            // The listener is replaced on every bind so that a recycled row's button captures the
            // current position i, not the one it was first built for.
            holder.btnUpdateRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The prompt opens first but its OK handler runs only after user input, by
                    // which time the next line has set strMeetingid.
                    secondaryRemarkPromptDialog(
                            String.valueOf(arrData.get(i).getId())
                    );
                    strMeetingid = String.valueOf(arrData.get(i).getId());
                }
            });
            return convertView;
        }


    }

    /**
     * Caches child views per recycled row; getView assigns only the ten views it binds, so the
     * other fields stay null on holders it creates.
     */
    public static class ViewHolder {
        TextView tvContactName;
        LinearLayout llHeader;
        LinearLayout llSecRemarks;
        TextView tvEmpCode;
        TextView tvEmpName;
        TextView dept;
        TextView tvstatus1;
        TextView tvEmp;
        TextView tvClientName;
        TextView tvClientAddress;
        TextView tvStartTime;
        TextView tvStartLocal;
        TextView tvEndTime;
        TextView tvEndLocal;
        TextView tvdescription;
        TextView tvStaus;

        Button btnUpdateRemark;

        TextView tvDuration;
        TextView tvMobile;
        TextView tvStatus;
        TextView tvAddress;
        TextView tvSecRemarks;

        ImageView ivImage;
    }


    /**
     * Fetches meeting rows and rebuilds the list: the SOAP call runs off the UI thread, and
     * parsing and list updates run on it in onPostExecute.
     */
    public class Get_Emoloyee_Report extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The user cannot dismiss this dialog; it blocks the screen until onPostExecute closes
            // it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Reset first so a failed call returns an empty string, which the JSON parse in
            // onPostExecute rejects and turns into the error toast.
            results = "";
            try {
                SoapObject request = new SoapObject("http://microsoft.com/webservices/",
                        "MeetingDetailsSecondryRemarks");
                PropertyInfo empinfo = new PropertyInfo();
                empinfo.setName("From_Date");
                // From_Date and To_Date take the same Utils.getdate_YYMMDD() value, so the query
                // covers a single date.
                empinfo.setValue(Utils.getdate_YYMMDD());
                empinfo.setType(String.class);
                request.addProperty(empinfo);

                PropertyInfo empinfo1 = new PropertyInfo();
                empinfo1.setName("To_Date");
                empinfo1.setValue(Utils.getdate_YYMMDD());
                empinfo1.setType(String.class);
                request.addProperty(empinfo1);

                PropertyInfo empinfo2 = new PropertyInfo();
                empinfo2.setName("APP_ID");
                empinfo2.setValue(appid);
                empinfo2.setType(String.class);
                request.addProperty(empinfo2);

                PropertyInfo empinfo3 = new PropertyInfo();
                empinfo3.setName("User_Type");
                empinfo3.setValue(usertype);
                empinfo3.setType(String.class);
                request.addProperty(empinfo3);

                PropertyInfo empinfo4 = new PropertyInfo();
                empinfo4.setName("constr");
                empinfo4.setValue(con_value);
                empinfo4.setType(String.class);
                request.addProperty(empinfo4);

                // SOAP 1.1 envelope with dotNet set, the ksoap2 setting for .NET ASMX services.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                if (Utils.DEBUG)
                    System.out.println("Request... " + request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(Utils.serverUrl("http://203.0.113.10/ESSService/WebClientSVC.asmx"));
                androidHttpTransport.debug = true;
                // The SOAPAction is the request namespace plus the method name; it must match the
                // method of the SoapObject built above.
                androidHttpTransport.call("http://microsoft.com/webservices/MeetingDetailsSecondryRemarks",
                        envelope);

                // The cast expects a simple string reply; a complex reply or a fault throws, is
                // caught below and leaves results empty.
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismiss errors are ignored so a dialog whose window is already gone does not
                // stop parsing.
                if (pDialog != null) {
                    pDialog.dismiss();
                }

            } catch (Exception e) {
            }
            try {
                // Expected reply: an object with boolean STATUS and DATA holding the row array as
                // a string. A false STATUS, or DATA equal to an empty string or [], leaves arrData
                // and the current adapter untouched and shows no message.
                JSONObject obj = new JSONObject(result);
                if (obj.getBoolean("STATUS")) {
                    String strarrayobj = obj.getString("DATA");
                    if (!strarrayobj.equals("") && !strarrayobj.equalsIgnoreCase("[]")) {
                        JSONArray array = new JSONArray(strarrayobj);
                        // Clearing only after the array has parsed keeps the old rows if DATA is
                        // malformed.
                        arrData.clear();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objData = array.getJSONObject(i);
                            MeetingRemarkUpdateData mData = new MeetingRemarkUpdateData();
                            // Each field has its own try, so a missing or mistyped key skips only
                            // that setter and the row is still added.
                            try {
                                mData.setId(objData.getInt("id"));
                            } catch (Exception e) {
                            }

                            try {
                                mData.setEmp_id(objData.getInt("emp_id"));
                            } catch (Exception e) {
                            }

                            try {
                                mData.setEmployee_code(objData.getString("employee_code"));
                            } catch (Exception e) {
                            }
                            try {
                                mData.setEmployee_Name(objData.getString("Employee_Name"));
                            } catch (Exception e) {
                            }
                            try {
                                mData.setClient_name(objData.getString("client_name"));
                            } catch (Exception e) {
                            }
                            try {
                                mData.setClient_address(objData.getString("client_address"));
                            } catch (Exception e) {
                            }
                            try {
                                mData.setClient_id(objData.getInt("client_id"));
                            } catch (Exception e) {
                            }
                            try {
                                mData.setSt_Address(objData.getString("st_Address"));
                            } catch (Exception e) {
                            }
                            try {
                                mData.setEnd_Address(objData.getString("end_Address"));
                            } catch (Exception e) {
                            }

                            try {
                                mData.setId(objData.getInt("id"));
                            } catch (Exception e) {
                            }
                            try {
                                // Times arrive as objects with Hours and Minutes and are joined
                                // without padding, e.g. Hours 9 and Minutes 5 give 9:5. A missing
                                // or null time leaves the setter uncalled.
                                int hours = objData.getJSONObject("In_Time").getInt("Hours");
                                int minutes = objData.getJSONObject("In_Time").getInt("Minutes");
                                mData.setIn_Time(String.valueOf(hours) + ":" + String.valueOf(minutes));

                            } catch (Exception e) {
                            }
                            try {
                                int hourdd = objData.getJSONObject("Out_Time").getInt("Hours");
                                int minutesdd = objData.getJSONObject("Out_Time").getInt("Minutes");
                                mData.setOut_Time(String.valueOf(hourdd) + ":" + String.valueOf(minutesdd));
                            } catch (Exception e) {
                            }
                            try {
                                mData.setStatus(objData.getString("status"));
                            } catch (Exception e) {
                            }
                            try {
                                mData.setDescription(objData.getString("description"));
                            } catch (Exception e) {
                            }
                            arrData.add(mData);
                        }
                        // A new adapter is built instead of notifying an existing one; when no
                        // rows were parsed, no adapter is set.
                        if (arrData.size() > 0) {
                            meetinRemarksgAdapter = new MeetinRemarksgAdapter();
                            llList.setAdapter(meetinRemarksgAdapter);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure ends here, including the empty result of a failed call; the
                // getActivity check avoids showing a toast once the fragment is detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Sends strRemarkUpdate for the meeting in strMeetingid along with the cached credentials; no
     * reload of the list follows.
     */
    public class Secondary_Remarks_Update extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Same reset as in the fetch: a failed call returns an empty string.
            results = "";
            try {
                SoapObject request = new SoapObject("http://microsoft.com/webservices/",
                        "MeetingDetailsSecRemarksUpdate");
                //First Property which is ID
                PropertyInfo empinfo = new PropertyInfo();
                empinfo.setName("id");
                // The id goes out as the string form of the row's int id, taken from strMeetingid.
                empinfo.setValue(strMeetingid);
                empinfo.setType(String.class);
                request.addProperty(empinfo);

                PropertyInfo empinfo1 = new PropertyInfo();
                empinfo1.setName("empid");
                // The empid parameter carries appid, the UserId from the login preferences.
                empinfo1.setValue(appid);
                empinfo1.setType(String.class);
                request.addProperty(empinfo1);

                PropertyInfo empinfo2 = new PropertyInfo();
                empinfo2.setName("User_Type");
                empinfo2.setValue(usertype);
                empinfo2.setType(String.class);
                request.addProperty(empinfo2);

                PropertyInfo empinfo3 = new PropertyInfo();
                empinfo3.setName("Secondry_Remarks");
                empinfo3.setValue(strRemarkUpdate);
                empinfo3.setType(String.class);
                request.addProperty(empinfo3);

                PropertyInfo empinfo4 = new PropertyInfo();
                empinfo4.setName("constr");
                empinfo4.setValue(con_value);
                empinfo4.setType(String.class);
                request.addProperty(empinfo4);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                if (Utils.DEBUG)
                    System.out.println("Request... " + request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(Utils.serverUrl("http://203.0.113.10/ESSService/WebClientSVC.asmx"));
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://microsoft.com/webservices/MeetingDetailsSecRemarksUpdate",
                        envelope);

                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }

            } catch (Exception e) {
            }
            try {
                JSONObject obj = new JSONObject(result);
                // Only a true STATUS gives feedback; a false STATUS, an empty result or an
                // unparseable reply is ignored silently.
                if (obj.getBoolean("STATUS")) {
                    Toast.makeText(getActivity(), "secondary remark updated", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

            }
        }
    }
}
