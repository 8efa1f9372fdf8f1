/*
 * Shows one WFH or TOIL request, as named by the app_req argument, so it can be approved or
 * rejected with a remark, and sends that decision to a SOAP web service. onCreateView reads the
 * service URL and connection string from the "conString" preferences and the request details from
 * the fragment arguments, then wires the buttons. Accept and Reject each store a status letter in
 * appStatus and the remark text in remark_string before starting Accept_Reject_Transfer, whose
 * background call reads those fields together with reqid, app_req and con_value. The reply text is
 * parsed as JSON in onPostExecute, and a true STATUS leads back to the previous screen after a
 * message dialog. Speech recognition results that reach onActivityResult are appended to the
 * remark field.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Approve_Wfh_tuil extends Fragment {

    View rootView;
    TextView emp_code, emp_name, emp_depart, emp_design, on, type;
    Button accept, reject, cancel;
    EditText remarks;
    TextView textcountl, textViewempname;
    CheckBox checkall, check;

    String image, status, userId, userType, designation, value, id, emp_id, name, results, reqid, result, code, leave_id, location, app_req, remark_string, user_type;
    String empcode;
    String empname;
    SoapPrimitive response, app_response;
    ProgressDialog pDialog;
    SharedPreferences login, constr;
    JSONArray json;
    String message;
    String con_value;
    /**
     * Request code sent with the speech recognizer intent in promptSpeechInput.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private String URL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.approvew_fhtuil, container, false);

        // Both values are null when their keys are absent; URL becomes the endpoint of the SOAP
        // call and con_value is sent as its constr parameter.
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);

        login = getActivity().getSharedPreferences("Service Login Credentials",
                Context.MODE_PRIVATE);
        userId = login.getString("UserId", null);
        userType = login.getString("LoginType", null);

        textViewempname = (TextView) rootView.findViewById(R.id.textViewempname);
        emp_code = (TextView) rootView.findViewById(R.id.leave_code);
        emp_name = (TextView) rootView.findViewById(R.id.leave_name);
        emp_depart = (TextView) rootView.findViewById(R.id.leave_depart);
        emp_design = (TextView) rootView.findViewById(R.id.leave_design);
        accept = (Button) rootView.findViewById(R.id.leave_accept);
        reject = (Button) rootView.findViewById(R.id.leave_reject);
        remarks = (EditText) rootView.findViewById(R.id.leave_remark);
        checkall = (CheckBox) rootView.findViewById(R.id.leave_check);
        cancel = (Button) rootView.findViewById(R.id.cancel);
        textcountl = (TextView) rootView.findViewById(R.id.textcount);

        // The request fields come only from these arguments; with no bundle, reqid stays null, so
        // Accept and Reject stop at the All Fields Required toast, and the header title and its
        // back and menu listeners are never set up.
        Bundle b = getArguments();
        if (b != null) {
            app_req = b.getString("app_req");
            emp_id = b.getString("empid");
            reqid = b.getString("req_id");
            empcode = b.getString("empcode");
            // Concatenating with "" turns a missing value into the text "null" instead of leaving
            // the view empty.
            emp_code.setText("" + empcode);
            empname = b.getString("empname");
            textViewempname.setText("" + empname);
            // A header view missing from the layout only prints a stack trace here instead of
            // stopping the screen from being built.
            try {
                getactionbardisplay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An IllegalStateException from popping the back stack is swallowed, so the tap
                // simply does nothing in that case.
                try {
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {

                }
            }
        });

        // Starts at 100, the number of characters left for an empty remark.
        textcountl.setText("100");
        remarks.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Characters left is 100 minus the current length; a 37-character remark shows 63.
                int len = remarks.getText().toString().length();
                String heading = remarks.getText().toString();
                int length = 100;
                int current = length - len;
                if (current >= 0) {
                    textcountl.setText("" + current);
                } else {
                    // Over the limit: warn and cut the remark back
                    Utils.alert_display(getActivity());
                    // At 101 characters current is -1, and the text is cut to its first 100
                    // characters. setText calls this listener again with the shorter text, which
                    // is within the limit, so the nesting stops after one level.
                    String rem = heading.substring(0, 100);
                    remarks.setText(rem);
                    int limt = 0;
                    textcountl.setText(" " + limt);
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

        accept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first, so no task is started and no dialog shown while
                // offline.
                if (!Utils.isNetworkAvailable(getActivity())) {
                    Utils.showToast(getActivity(),
                            "You don't have internet connection.");
                } else {
                    // The status goes into a field rather than a task parameter because
                    // doInBackground reads appStatus directly; A marks an accept, and the reject
                    // handler uses R.
                    appStatus = "A";
                    remark_string = remarks.getText().toString();


                    // Both the request id and the remark must be non-empty for either decision;
                    // only the empty string is rejected, so a remark of just spaces passes.
                    if (reqid != null && !reqid.equals("") && remark_string != null && !remark_string.equals("")) {
                        // A new task is created per click because an AsyncTask instance can be
                        // executed only once.
                        Accept_Reject_Transfer ta = new Accept_Reject_Transfer();
                        ta.execute();
                    } else {
                        Utils.showToast(getActivity(), "All Fields Required.");
                    }
                }
            }
        });

        reject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkAvailable(getActivity())) {
                    Utils.showToast(getActivity(), "You don't have internet connection.");
                } else {
                    appStatus = "R";
                    remark_string = remarks.getText().toString();
                    if (reqid != null && !reqid.equals("") && remark_string != null && !remark_string.equals("")) {
                        Accept_Reject_Transfer re = new Accept_Reject_Transfer();
                        re.execute();
                    } else {
                        Utils.showToast(getActivity(), "All Fields Required.");
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Sets the header title from app_req: WFH, compared ignoring case, gives the WFH title, any
     * other non-null value the TOIL title, and null leaves the layout's text. Back pops the back
     * stack and menu toggles the navigation drawer.
     */
    public void getactionbardisplay() {
        View v = rootView.findViewById(R.id.log_view_item);
        TextView textTitle = (TextView) v.findViewById(R.id.textView1);
        if (app_req != null) {
            if (app_req.equalsIgnoreCase("WFH")) {
                textTitle.setText("Approve WFH Request ");
            } else {
                textTitle.setText("Approve TOIL Request ");
            }
        }

        ImageView back = (ImageView) v.findViewById(R.id.imageView1);
        ImageView menu = (ImageView) v.findViewById(R.id.imageView11);
        back.setImageResource(R.drawable.back);

        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {

                }
            }
        });

        menu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // mDrawerLayout is a static field of NavigationDrawerFragment; the drawer at the
                // start edge is closed if open and opened otherwise.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Launches the system speech recognizer in free-form mode with the device's default locale;
     * its results arrive in onActivityResult. When no activity can handle the intent, a toast
     * reports that speech is not supported instead of the app crashing.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Utils.showToast(getActivity(),
                    getString(R.string.speech_not_supported));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "onActivityResult-fragment");
        // The request code is not compared, so any successful result
        // that carries data is treated as speech text.
        if (resultCode == Activity.RESULT_OK && null != data) {

            ArrayList<String> result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognition result is used; a null or empty list, or empty first
            // text, leaves the remark unchanged.
            if (result != null && !result.isEmpty() && !result.get(0).isEmpty()) {
                String remarklength = remarks.getText().toString();
                // The spoken text is appended after a space and followed by a period and space, so
                // "hello" said over the remark "ok" gives "ok hello. "; setText also triggers the
                // watcher, which trims anything past 100 characters.
                remarks.setText(remarklength + " " + result.get(0) + ". ");
            }
        }
    }

    String str = null;
    /**
     * Written by the Accept and Reject handlers and read by Accept_Reject_Transfer; it stays empty
     * until one of them is pressed.
     */
    String appStatus = "";
    ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> detail;

    /**
     * Inner class, so it reads the fragment's fields directly; execute is called with no arguments
     * and every request value comes from those fields.
     */
    class Accept_Reject_Transfer extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, which blocks further taps until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while your request submit....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The SOAP action used in the call is the namespace string followed by this method
                // name, so both must match what the service declares.
                String method = "Leave_Approval_API";
                SoapObject request = new SoapObject(
                        "http://microsoft.com/webservices/", method);

                // Five parameters are added under these exact names; the local variable names do
                // not always match what they carry.
                PropertyInfo leaveid = new PropertyInfo();
                leaveid.setName("reqid");
                leaveid.setValue(reqid);
                leaveid.setType(String.class);
                request.addProperty(leaveid);

                PropertyInfo con_string = new PropertyInfo();
                con_string.setName("constr");
                con_string.setValue(con_value);
                con_string.setType(String.class);
                request.addProperty(con_string);

                PropertyInfo loginid = new PropertyInfo();
                loginid.setName("TagType");
                loginid.setValue(app_req);
                loginid.setType(String.class);
                request.addProperty(loginid);

                PropertyInfo status = new PropertyInfo();
                status.setName("appstatus");
                status.setValue(appStatus);
                status.setType(String.class);
                request.addProperty(status);

                // This local PropertyInfo named remarks hides the EditText field; the value sent
                // is remark_string, captured when the button was clicked.
                PropertyInfo remarks = new PropertyInfo();
                remarks.setName("Remarks");
                remarks.setValue(remark_string);
                remarks.setType(String.class);
                request.addProperty(remarks);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet = true makes ksoap2 encode the request in the form expected by .NET-style
                // web services.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("ENVELOPE...." + request);
                // The timeout is 60000 milliseconds, i.e. 60 seconds.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        URL, 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(
                        "http://microsoft.com/webservices/" + method,
                        envelope);
                // The service replies with a single primitive whose text is JSON. On any
                // exception, result is set to null.
                app_response = (SoapPrimitive) envelope.getResponse();
                result = app_response.toString();
                if (Utils.DEBUG) {
                    System.out.println("RESULTS... " + result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }
            try {


                // A null result from a failed call makes this constructor throw, which lands in
                // the catch below and shows Try Again, the same as a reply missing STATUS or
                // MESSAGE.
                JSONObject object = new JSONObject(result);
                if (Utils.DEBUG) {
                    Log.d("My App", object.toString());
                }

                String status = object.getString("STATUS");
                String messages = object.getString("MESSAGE");
                // STATUS is compared to "true" ignoring case; on success the service's MESSAGE is
                // shown, and its OK button returns to the previous screen.
                if (status.equalsIgnoreCase("true")) {
                    AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                    build.setMessage(messages);
                    build.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                getFragmentManager().popBackStack();
                            } catch (IllegalStateException e) {

                            }
                        }
                    });
                    build.show();
                } else {
                    Utils.showToast(getActivity(), "Try Again");
                }

            } catch (Throwable t) {
                Utils.showToast(getActivity(), "Try Again");
                Log.e("My App", "Could not parse malformed JSON: \"" + json + "\"");
            }
        }

    }
}
