/*
 * Shows a form for a new company's details, checks the required fields and sends them to a web
 * service through Retrofit, then leaves the screen once the reply reports success. The address
 * field's end icon opens MapActivity through an activity-result launcher, and the result fills the
 * address, country, city, state and pincode fields. onCreateView reads the connection string and
 * service URL from the "conString" preferences, and every request carries the connection string.
 * The str* fields are shared state: the map result and the add handler write them, and the nested
 * AsyncTask reads them to build a SOAP request from the same values.
 */
package com.belbera.ontime.Master;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.ApiInterface;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEditCompany extends Fragment {
    /**
     * Service endpoint read from the "URL" preference, or null if it was never stored; in this
     * class only the SOAP task reads it.
     */
    String URL;
    /**
     * Plain-string copies of the form values. The map result overwrites the address parts and the
     * add handler overwrites all of them just before sending, so any reader sees whichever wrote
     * last. strconstr holds the stored connection string, or null if none is stored.
     */
    String strname, straddress, stremail, strcountry, strstate, strcity, strpincode, strphone, strwebsite, strtin, strpan, strconstr;
    TextInputLayout text_name, text_address, text_email, text_phone,
            text_country, text_state, text_city, text_pincode, text_tin, text_pan, text_website;
    TextInputEditText name_edit_text, address_edit_text, email_edit_text, phone_edit_text, country_edit_text,
            state_edit_text, city_edit_text, pincode_edit_text, tin_edit_text, pan_edit_text, website_edit_text;
    View rootView;
    Button btnAdd, btnCancel;
    /**
     * Created anew on each valid add click and dismissed in both Retrofit callbacks; it is not
     * cancelable, so the user can't dismiss it while the call is pending.
     */
    ProgressDialog pDialog;
    ApiInterface apiInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches the CREATED state; registering later throws
     * IllegalStateException.
     */
    ActivityResultLauncher<Intent> mLocationResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Extras are read only on RESULT_OK, so backing out of the map screen leaves the
                // form and fields unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    // Each part is stored in its str* field even when the extra is absent, so a
                    // missing key leaves null there.
                    straddress = intent.getStringExtra("address");
                    strcountry = intent.getStringExtra("country");
                    strcity = intent.getStringExtra("city");
                    strstate = intent.getStringExtra("state");
                    strpincode = intent.getStringExtra("pincode");

                    // A value reaches the screen only when non-empty, so an extra that is missing
                    // or null keeps whatever the user already typed in that field.
                    if (!TextUtils.isEmpty(straddress)) {
                        address_edit_text.setText(straddress);
                    }
                    if (!TextUtils.isEmpty(strcountry)) {
                        country_edit_text.setText(strcountry);
                    }
                    if (!TextUtils.isEmpty(strcity)) {
                        city_edit_text.setText(strcity);
                    }
                    if (!TextUtils.isEmpty(strstate)) {
                        state_edit_text.setText(strstate);
                    }
                    if (!TextUtils.isEmpty(strpincode)) {
                        pincode_edit_text.setText(strpincode);
                    }
                }
            });


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater
                .inflate(R.layout.add_company, container, false);
        text_name = (TextInputLayout) rootView.findViewById(R.id.text_name);
        text_address = (TextInputLayout) rootView.findViewById(R.id.text_address);
        text_email = (TextInputLayout) rootView.findViewById(R.id.text_email);
        text_phone = (TextInputLayout) rootView.findViewById(R.id.text_phone);
        text_country = (TextInputLayout) rootView.findViewById(R.id.text_country);
        text_state = (TextInputLayout) rootView.findViewById(R.id.text_state);
        text_city = (TextInputLayout) rootView.findViewById(R.id.text_city);
        text_pincode = (TextInputLayout) rootView.findViewById(R.id.text_pincode);
        text_tin = (TextInputLayout) rootView.findViewById(R.id.text_tin);
        text_pan = (TextInputLayout) rootView.findViewById(R.id.text_pan);
        text_website = (TextInputLayout) rootView.findViewById(R.id.text_website);

        name_edit_text = (TextInputEditText) rootView.findViewById(R.id.name_edit_text);
        address_edit_text = (TextInputEditText) rootView.findViewById(R.id.address_edit_text);
        email_edit_text = (TextInputEditText) rootView.findViewById(R.id.email_edit_text);
        phone_edit_text = (TextInputEditText) rootView.findViewById(R.id.phone_edit_text);
        country_edit_text = (TextInputEditText) rootView.findViewById(R.id.country_edit_text);
        state_edit_text = (TextInputEditText) rootView.findViewById(R.id.state_edit_text);
        city_edit_text = (TextInputEditText) rootView.findViewById(R.id.city_edit_text);
        pincode_edit_text = (TextInputEditText) rootView.findViewById(R.id.pincode_edit_text);
        tin_edit_text = (TextInputEditText) rootView.findViewById(R.id.tin_edit_text);
        pan_edit_text = (TextInputEditText) rootView.findViewById(R.id.pan_edit_text);
        website_edit_text = (TextInputEditText) rootView.findViewById(R.id.website_edit_text);

        btnAdd = (Button) rootView.findViewById(R.id.btnAdd);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);

        // Both keys default to null, so a device with nothing stored sends a null connection
        // string and gives the SOAP task a null URL.
        SharedPreferences sp_constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        strconstr = sp_constr.getString("ConnString", null);

        URL = sp_constr.getString("URL", null);

        apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);
        // Any exception from the header setup, such as a header view that can't be found, is
        // printed and swallowed, so the form's listeners below are still wired.
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the address end icon starts the map screen; its reply arrives in mLocationResult
        // above, not here.
        text_address.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                mLocationResult.launch(intent);
            }
        });
        // Fields are checked in the order name, address, phone, email, and only the first empty
        // one is reported. Pincode, website, TIN and PAN are optional and may be sent empty. The
        // checks run on trimmed text, so a field of only spaces counts as empty.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(name_edit_text.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter company name", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(address_edit_text.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter company address", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone_edit_text.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter company contact number", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(email_edit_text.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter company email", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before any field is read, so the user can't edit the
                    // form while the values are collected.
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage("Please wait while creating company");
                    pDialog.setIndeterminate(false);
                    pDialog.setCancelable(false);
                    pDialog.show();

                    // Every value is re-read from its field here, so text typed after a map pick
                    // replaces what the map result stored.
                    strname = name_edit_text.getText().toString().trim();
                    straddress = address_edit_text.getText().toString().trim();
                    stremail = email_edit_text.getText().toString().trim();
                    strpincode = pincode_edit_text.getText().toString().trim();
                    strcountry = country_edit_text.getText().toString().trim();
                    strstate = state_edit_text.getText().toString().trim();
                    strcity = city_edit_text.getText().toString().trim();
                    strphone = phone_edit_text.getText().toString().trim();
                    strwebsite = website_edit_text.getText().toString().trim();
                    strpan = pan_edit_text.getText().toString().trim();
                    strtin = tin_edit_text.getText().toString().trim();

                    // The address goes in twice, in the first and second address positions, as the
                    // SOAP task does with addressL1 and addressL2. enqueue runs the call off the
                    // main thread, and Retrofit on Android delivers both callbacks back on the
                    // main thread, where the dialogs can be touched.
                    apiInterface.Add_Update_Company("123456", strname, straddress, straddress, strphone, stremail, strcountry, strstate, strcity, strpincode, strwebsite, strtin, strpan, strconstr).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // Dismissal sits in a try that swallows any exception, so a
                                // problem with the dialog never stops the response from being
                                // handled.
                                if (pDialog.isShowing() && pDialog != null) {
                                    pDialog.dismiss();
                                }
                            } catch (Exception e) {

                            }
                            // Only HTTP success is handled; any other status just closes the
                            // progress dialog. The body passes through Utils.getJSONString before
                            // parsing, and a parse error or a missing STATUS key falls into the
                            // empty catch, so the user sees nothing.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject object = new JSONObject(Utils.getJSONString(response.body()));
                                    boolean status = object.getBoolean("STATUS");
                                    // A false STATUS shows nothing. On true, the non-cancelable
                                    // dialog's OK button pops this fragment and returns to the
                                    // previous screen.
                                    if (status) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setCancelable(false);
                                        builder.setMessage("Company created successfully.");
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getFragmentManager().popBackStack();
                                            }
                                        });
                                        builder.show();
                                        // MESSAGE is read after the dialog is already shown, so a
                                        // reply without that key throws into the catch but the
                                        // success dialog still appears.
                                        String message = object.getString("MESSAGE");
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A network or conversion failure only closes the progress dialog; the
                            // form stays filled, so the user can press Add again.
                            try {
                                if (pDialog.isShowing() && pDialog != null) {
                                    pDialog.dismiss();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without sending anything; the typed values are discarded with the
                // fragment.
                getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    /**
     * Sets up the header included as log_view_item: the title, a back icon that pops this
     * fragment, and a menu icon that toggles the navigation drawer. It reads rootView, so it has
     * to run after inflation, as onCreateView does.
     */
    public void getactionbardisplay() {
        View rl = (View) rootView.findViewById(R.id.log_view_item);
        TextView vtitle = (TextView) rl.findViewById(R.id.textView1);
        vtitle.setText("Add Company");
        ImageView vimgback = (ImageView) rl.findViewById(R.id.imageView1);
        vimgback.setImageResource(R.drawable.back);
        vimgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getFragmentManager().popBackStack();
            }
        });
        ImageView mpopbtn = (ImageView) rl.findViewById(R.id.imageView11);
        mpopbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer layout is a static field on NavigationDrawerFragment, so this toggles
                // the drawer on the start edge of whichever layout that field holds.
                if (NavigationDrawerFragment.mDrawerLayout
                        .isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout
                            .closeDrawer(Gravity.START);
                } else {
                    // Opening the start drawer
                    NavigationDrawerFragment.mDrawerLayout
                            .openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Builds and sends a SOAP request from the str* fields as they stand when the task runs, and
     * returns the service's reply as a string. Any exception along the way returns an empty string
     * instead.
     */
    public class AddCompany extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                String SOAP_ACTION = "http://microsoft.com/webservices/Add_Update_Company";
                String METHOD_NAME = "Add_Update_Company";
                String NAMESPACE = "http://microsoft.com/webservices/";

                // The request carries fourteen string properties in this order: a fixed code, the
                // company values, and the connection string last.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo unameProp2 = new PropertyInfo();
                unameProp2.setName("Code");
                unameProp2.setValue("12345");
                unameProp2.setType(String.class);
                request.addProperty(unameProp2);

                PropertyInfo unameProp3 = new PropertyInfo();
                unameProp3.setName("company_nm");
                unameProp3.setValue(strname);
                unameProp3.setType(String.class);
                request.addProperty(unameProp3);

                PropertyInfo unameProp4 = new PropertyInfo();
                unameProp4.setName("addressL1");
                unameProp4.setValue(straddress);
                unameProp4.setType(String.class);
                request.addProperty(unameProp4);

                PropertyInfo unameProp5 = new PropertyInfo();
                unameProp5.setName("addressL2");
                unameProp5.setValue(straddress);
                unameProp5.setType(String.class);
                request.addProperty(unameProp5);

                PropertyInfo unameProp6 = new PropertyInfo();
                unameProp6.setName("phone_no");
                unameProp6.setValue(strphone);
                unameProp6.setType(String.class);
                request.addProperty(unameProp6);

                PropertyInfo unameProp7 = new PropertyInfo();
                unameProp7.setName("email_id");
                unameProp7.setValue(stremail);
                unameProp7.setType(String.class);
                request.addProperty(unameProp7);

                PropertyInfo unameProp8 = new PropertyInfo();
                unameProp8.setName("country_nm");
                unameProp8.setValue(strcountry);
                unameProp8.setType(String.class);
                request.addProperty(unameProp8);

                PropertyInfo unameProp9 = new PropertyInfo();
                unameProp9.setName("state_nm");
                unameProp9.setValue(strstate);
                unameProp9.setType(String.class);
                request.addProperty(unameProp9);

                PropertyInfo unameProp10 = new PropertyInfo();
                unameProp10.setName("city_nm");
                unameProp10.setValue(strcity);
                unameProp10.setType(String.class);
                request.addProperty(unameProp10);

                PropertyInfo unameProp11 = new PropertyInfo();
                unameProp11.setName("pin_code");
                unameProp11.setValue(strpincode);
                unameProp11.setType(String.class);
                request.addProperty(unameProp11);

                PropertyInfo unameProp12 = new PropertyInfo();
                unameProp12.setName("website");
                unameProp12.setValue(strwebsite);
                unameProp12.setType(String.class);
                request.addProperty(unameProp12);

                PropertyInfo unameProp13 = new PropertyInfo();
                unameProp13.setName("tin_no");
                unameProp13.setValue(strtin);
                unameProp13.setType(String.class);
                request.addProperty(unameProp13);

                PropertyInfo unameProp14 = new PropertyInfo();
                unameProp14.setName("pan_no");
                unameProp14.setValue(strpan);
                unameProp14.setType(String.class);
                request.addProperty(unameProp14);

                PropertyInfo unameProp15 = new PropertyInfo();
                unameProp15.setName("constr");
                unameProp15.setValue(strconstr);
                unameProp15.setType(String.class);
                request.addProperty(unameProp15);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // With dotNet set, ksoap2 writes the elements namespace-qualified, the form a .NET
                // ASMX service expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The second argument is the timeout in milliseconds, 60000 being 60 seconds. A
                // null URL makes the call throw, and the task then returns an empty string.
                HttpTransportSE httpTransport = new HttpTransportSE(URL, 60000);
                // debug keeps the raw request and response text on the transport object.
                httpTransport.debug = true;
                httpTransport.call(SOAP_ACTION, envelope);
                // The reply must be a single primitive value; a complex reply fails the cast and
                // the task returns an empty string.
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                return result.toString();
            } catch (Exception ex) {

            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty string from a failure is not null, so it goes on to JSONObject, fails to
            // parse and lands in the catch.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.d("My App", jsonObject.toString());
                    // STATUS is read with getString, which converts a boolean true to "true", so
                    // the check matches both a boolean and the string form.
                    String status = jsonObject.getString("STATUS");
                    if (status.equals("true")) {

                    }

                } catch (Exception ex) {

                }
            }
        }
    }
}
