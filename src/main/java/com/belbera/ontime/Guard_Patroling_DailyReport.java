/*
 * Lets a guard write and send a daily report tagged with the current position. On view creation,
 * the user id, connection string and service URL are read from shared preferences. If the network
 * is up, GetCurrentAddress reverse-geocodes Utils.latitute and Utils.longitude, stores the address
 * in finalAddress and Utils.address, and shows it. On Submit, LoadexpancenceData sends the report
 * to the AddDailyReport SOAP operation and reads a JSON STATUS/ERROR reply. finalAddress is set
 * only when geocoding finishes, so a report sent sooner carries a null address.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Guard_Patroling_DailyReport extends Fragment implements OnClickListener {

    private EditText edReport;
    private TextView tvLocation;
    private Button btnSubmit, btnCancel;

    private String URL;
    private String emplyId;
    /**
     * strRemarks holds the text captured at submit time for the background task. finalAddress is
     * written by GetCurrentAddress and read by LoadexpancenceData.
     */
    private String con_value, strRemarks = "", finalAddress;
    private SoapPrimitive result;

    Context context;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.guard_patroling_daily_report,
                container, false);

        context = getActivity();

        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences loginCredentials;
        loginCredentials = getActivity().getSharedPreferences(
                "Service Login Credentials", Context.MODE_PRIVATE);
        // The id stays null when no login was saved. The submit task later parses it with
        // Integer.valueOf, and a null or non-numeric value throws there and ends in "Try Again.".
        emplyId = loginCredentials.getString("UserId", null);

        SharedPreferences prf1 = getActivity().getSharedPreferences(
                "conString", Context.MODE_PRIVATE);

        // Both values feed each submit: con_value goes into the request as constr, and URL is the
        // SOAP endpoint.
        con_value = prf1.getString("ConnString", null);
        URL = prf1.getString("URL", null);

        tvLocation = (TextView) rootView.findViewById(R.id.tvLocation);
        edReport = (EditText) rootView.findViewById(R.id.edReport);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // With no network, no lookup runs, tvLocation keeps its layout text and finalAddress stays
        // null.
        if (Utils.isNetworkAvailable(getActivity())) {
            // The coordinates go in as strings and the task joins them as "lat,lng". For example,
            // 12.97 and 77.59 become "12.97,77.59".
            new GetCurrentAddress().execute(String.valueOf(Utils.latitute), String.valueOf(Utils.longitude));
        }

        return rootView;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSubmit:
                // When the network is down the tap does nothing and no message is shown.
                if (Utils.isNetworkAvailable(getActivity())) {
                    // Only a completely empty field is refused; text made only of spaces passes
                    // and is sent.
                    if (edReport.getText().toString().equalsIgnoreCase("")) {
                        Utils.showToast(getActivity(), "Please Enter Daily Report");
                    } else {
                        // The text is copied into the field here because the background task reads
                        // strRemarks, not the EditText.
                        strRemarks = edReport.getText().toString();
                        new LoadexpancenceData().execute();
                    }
                }
                break;

            case R.id.btnCancel:
                try {
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                }
                break;

            default:
                break;
        }

    }

    /**
     * Sends a blocking HTTP GET to the geocoding endpoint with placesName as the latlng value and
     * parses the body as JSON, so it must run off the main thread, as GetCurrentAddress does. A
     * protocol or I/O failure leaves the body empty and the parse fails. An empty JSONObject is
     * then returned, so callers never get null.
     */
    public JSONObject getLocationFormGoogle(String placesName) {

        String url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
                + placesName
                + "&key=YOUR_GOOGLE_MAPS_API_KEY";

        HttpGet httpGet = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            // The client is shut down in finally, so its connections are released on success and
            // failure alike.
            client.getConnectionManager().shutdown();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;

    }

    /**
     * Returns the formatted_address of the first entry in "results". It returns null when the key
     * is missing, the array is empty or a value has the wrong type. For the empty object returned
     * after a failed request, has("results") is false, so the result is null.
     */
    public String getCityAddress(JSONObject jsonObject) {

        String finalAddress = null;

        if (jsonObject.has("results")) {
            try {
                JSONArray array = jsonObject.getJSONArray("results");
                if (array.length() > 0) {
                    JSONObject place = array.getJSONObject(0);
                    finalAddress = place.getString("formatted_address");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return finalAddress;
    }

    /**
     * Sets the header title to "Daily Report", makes the left icon pop the back stack and makes
     * the right icon toggle the shared navigation drawer. It reads rootView, so it must run after
     * inflation.
     */
    public void getactionbardisplay() {
        View view = rootView.findViewById(R.id.log_view_item);
        TextView text = (TextView) view.findViewById(R.id.textView1);

        text.setText("Daily Report");
        ImageView nav = (ImageView) view.findViewById(R.id.imageView1);
        nav.setImageResource(R.drawable.back);
        nav.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                }
            }
        });
        ImageView setti = (ImageView) view.findViewById(R.id.imageView11);
        setti.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NavigationDrawerFragment.mDrawerLayout
                        .isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout
                            .closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout
                            .openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Sends the report on a background thread while a modal progress dialog is shown, then reads
     * the reply on the main thread.
     */
    private class LoadexpancenceData extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        String results;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so the user waits until onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... param) {

            try {
                // The namespace and operation name must match the SOAPAction passed to call below.
                // The property names are the parameter names the service reads.
                SoapObject request = new SoapObject("http://microsoft.com/webservices/",
                        "AddDailyReport");

                PropertyInfo unProp = new PropertyInfo();
                unProp.setName("Emp_ID");
                // Integer.valueOf throws NumberFormatException on a null or non-numeric id. The
                // catch below prints it, and results stays null.
                unProp.setValue(Integer.valueOf(emplyId));
                unProp.setType(Integer.class);
                request.addProperty(unProp);

                PropertyInfo unProp3 = new PropertyInfo();
                unProp3.setName("Datetime");
                unProp3.setValue(Utils.GetCurrentTimeStamp());
                unProp3.setType(String.class);
                request.addProperty(unProp3);

                PropertyInfo unProp4 = new PropertyInfo();
                unProp4.setName("remarks");
                unProp4.setValue(strRemarks);
                unProp4.setType(String.class);
                request.addProperty(unProp4);

                PropertyInfo unProp5 = new PropertyInfo();
                unProp5.setName("Address");
                // This is null when geocoding has not finished or found no address.
                unProp5.setValue(finalAddress);
                unProp5.setType(String.class);
                request.addProperty(unProp5);

                PropertyInfo unProp6 = new PropertyInfo();
                unProp6.setName("Long");
                unProp6.setValue(String.valueOf(Utils.longitude));
                unProp6.setType(String.class);
                request.addProperty(unProp6);

                PropertyInfo unProp7 = new PropertyInfo();
                unProp7.setName("Lat");
                unProp7.setValue(String.valueOf(Utils.latitute));
                unProp7.setType(String.class);
                request.addProperty(unProp7);

                PropertyInfo unProp8 = new PropertyInfo();
                unProp8.setName("constr");
                unProp8.setValue(con_value);
                unProp8.setType(String.class);
                request.addProperty(unProp8);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                // dotNet makes ksoap2 serialize the parameters in the form a .NET service expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        URL, 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://microsoft.com/webservices/AddDailyReport",
                        envelope);

                if (Utils.DEBUG) {
                    System.out.println("the request is:" + request.toString());
                }
                // The cast expects a primitive reply. Any other reply type throws into the catch,
                // leaving results null.
                result = (SoapPrimitive) envelope.getResponse();
                results = result.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // results is null after any failure above, and onPostExecute treats that the same as
            // an unreadable reply.
            return results;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            if (pDialog != null && pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }

            // A null or non-JSON result leaves jsonObject null. The outer catch then leaves status
            // empty, and the last branch below asks the user to try again.
            JSONObject jsonObject = null;
            String status = "";
            String error = "";
            try {
                try {
                    jsonObject = new JSONObject(result);
                    if (Utils.DEBUG) {
                        Log.d("Attendance", jsonObject.toString());
                    }
                } catch (Throwable t) {
                }

                // STATUS is read before ERROR. A reply {"STATUS":"false","ERROR":"Invalid user"}
                // shows a toast with "Invalid user". With {"STATUS":"True"} and no ERROR key,
                // status is already set when getString("ERROR") throws, so the success dialog
                // still appears.
                status = jsonObject.getString("STATUS");
                error = jsonObject.getString("ERROR");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // STATUS is compared ignoring case; any value other than "true" or "false" shows
            // "Try Again.". After success, OK returns to the previous screen.
            if (status.equalsIgnoreCase("true")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        getActivity());
                alert.setMessage("Daily Report Send Successfully.");
                alert.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface arg0, int arg1) {
                                try {
                                    getFragmentManager().popBackStack();
                                } catch (IllegalStateException e) {
                                }
                            }
                        });

                alert.show();
            } else if (status.equalsIgnoreCase("false")) {
                Utils.showToast(getActivity(), error);
            } else {
                Utils.showToast(getActivity(), "Try Again.");
            }

        }

    }

    /**
     * Reverse-geocodes the coordinates on a background thread and shows the address in tvLocation.
     * params[0] is latitude and params[1] is longitude.
     */
    public class GetCurrentAddress
            extends
            AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        private String currnt_lat;
        private String currnt_lng;

        private SoapPrimitive response, response1;
        private String result;

        private String emp_id;
        private String date_text;
        private String URL;
        private String con_value;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Fewer than two params throws ArrayIndexOutOfBoundsException, which the outer try
                // catches. finalAddress then keeps its earlier value.
                currnt_lat = params[0];
                currnt_lng = params[1];

                //GEO CODE try
                try {

                    JSONObject jsondata = getLocationFormGoogle(currnt_lat
                            + "," + currnt_lng);

                    // Writes the fragment's own finalAddress, which the submit task reads, and
                    // also stores it in Utils.address.
                    finalAddress = getCityAddress(jsondata);
                    Utils.address = finalAddress;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalAddress;
        }

        @Override
        protected void onPostExecute(String address) {
            super.onPostExecute(address);

            // A null address leaves whatever tvLocation already shows.
            if (address != null) {
                try {
                    tvLocation.setText(address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
