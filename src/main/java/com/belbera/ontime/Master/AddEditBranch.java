/*
 * Shows a form for creating a branch and sends it to the server through Retrofit. Tapping the
 * address field's end icon opens MapActivity. Its result, received by the launcher, fills the
 * address, country, city, state and pincode fields and the latitude and longitude strings. The Add
 * button checks the required fields, copies the form into the string fields and calls
 * Add_Update_Branch with the stored connection string. A progress dialog blocks the screen until
 * the callback returns. A success reply shows a dialog that pops the back stack, and Cancel or the
 * header back icon also pop it.
 */
package com.belbera.ontime.Master;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEditBranch extends Fragment {
    View rootView;
    TextInputLayout text_address,text_email,text_mobile,text_phone,text_country,text_state,text_city,text_pincode,text_remark,text_name;
    TextInputEditText name_edit_text,address_edit_text,email_edit_text,mobile_edit_text,phone_edit_text,country_edit_text,
            state_edit_text,city_edit_text,pincode_edit_text,remark_edit_text;
    /**
     * Form values shared between the map result, the end-icon click and the submit handler;
     * strlatitude and strlongitude are set only by a map result, so they stay null on submit if no
     * location was picked since the last end-icon click.
     */
    String strconstr,strAddress,strcountry,strstate,strcity,strpincode,strlatitude,strlongitude,strName,strEmail,strMobile,strphone,strremarks;
    ProgressDialog pDialog;
    ApiInterface apiInterface;
    Button btnAdd,btnCancel;
    /**
     * Registered as a field initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires; any result code other than RESULT_OK is ignored,
     * leaving the fields as the end-icon click cleared them.
     */
    ActivityResultLauncher<Intent> mLocationResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // Each extra reads as null when MapActivity did not put it, so only the values
                    // it actually returned replace the cleared fields.
                    strAddress = data.getStringExtra("address");
                    strcountry = data.getStringExtra("country");
                    strcity = data.getStringExtra("city");
                    strstate = data.getStringExtra("state");
                    strpincode = data.getStringExtra("pincode");
                    strlatitude = data.getStringExtra("lat");
                    strlongitude = data.getStringExtra("long");
                    // Each text field is overwritten only by a non-empty value, so an address
                    // typed by hand survives a map result that lacks that part.
                    if (!TextUtils.isEmpty(strAddress)) {
                        address_edit_text.setText(strAddress);
                    }
                    if(!TextUtils.isEmpty(strcountry)) {
                        country_edit_text.setText(strcountry);
                    }
                    if(!TextUtils.isEmpty(strcity)) {
                        city_edit_text.setText(strcity);
                    }
                    if(!TextUtils.isEmpty(strstate)) {
                        state_edit_text.setText(strstate);
                    }
                    if(!TextUtils.isEmpty(strpincode)) {
                        pincode_edit_text.setText(strpincode);
                    }
                }
            });
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_branch,container,false);
        text_name = (TextInputLayout) rootView.findViewById(R.id.text_name);
        text_address = (TextInputLayout) rootView.findViewById(R.id.text_address);
        text_email = (TextInputLayout) rootView.findViewById(R.id.text_email);
        text_mobile = (TextInputLayout) rootView.findViewById(R.id.text_mobile);
        text_phone = (TextInputLayout) rootView.findViewById(R.id.text_phone);
        text_country = (TextInputLayout) rootView.findViewById(R.id.text_country);
        text_state = (TextInputLayout) rootView.findViewById(R.id.text_state);
        text_city = (TextInputLayout) rootView.findViewById(R.id.text_city);
        text_pincode = (TextInputLayout) rootView.findViewById(R.id.text_pincode);
        text_remark = (TextInputLayout) rootView.findViewById(R.id.text_remark);
        name_edit_text = (TextInputEditText) rootView.findViewById(R.id.name_edit_text);
        address_edit_text = (TextInputEditText) rootView.findViewById(R.id.address_edit_text);
        email_edit_text = (TextInputEditText) rootView.findViewById(R.id.email_edit_text);
        mobile_edit_text = (TextInputEditText) rootView.findViewById(R.id.mobile_edit_text);
        phone_edit_text = (TextInputEditText) rootView.findViewById(R.id.phone_edit_text);
        country_edit_text = (TextInputEditText) rootView.findViewById(R.id.country_edit_text);
        state_edit_text = (TextInputEditText) rootView.findViewById(R.id.state_edit_text);
        city_edit_text = (TextInputEditText) rootView.findViewById(R.id.city_edit_text);
        pincode_edit_text = (TextInputEditText) rootView.findViewById(R.id.pincode_edit_text);
        remark_edit_text = (TextInputEditText) rootView.findViewById(R.id.remark_edit_text);
        btnAdd = (Button) rootView.findViewById(R.id.btnAdd);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        // Connection string from the private "conString" preferences, or null if none was saved;
        // it is sent as the last argument of every branch request.
        strconstr = getActivity().getSharedPreferences("conString", getActivity().MODE_PRIVATE).getString("ConnString", null);
        // Any exception while wiring the header is only printed, so the form still appears even if
        // the header views cannot be set up.
        try {
            getactionbardisplay();
        }catch (Exception e){
            e.printStackTrace();
        }
        apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);
        text_address.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous pick before starting the map, so a new result cannot combine
                // with coordinates or address parts from an earlier one.
                strAddress = null;
                strcity = null;
                strstate = null;
                strcountry = null;
                strpincode = null;
                strlatitude = null;
                strlongitude = null;
                mLocationResult.launch(new Intent(getActivity(), MapActivity.class));
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks name, then address, then mobile, each after trimming; only the first
                // empty one is reported and nothing is sent, while phone, email, pincode and
                // remarks may be empty.
                if (TextUtils.isEmpty(name_edit_text.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter branch name", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(address_edit_text.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter branch address", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(mobile_edit_text.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please enter branch mobile number", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The non-cancelable dialog keeps the user from submitting again until
                    // onResponse or onFailure dismisses it.
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage("Please wait while creating branch");
                    pDialog.setIndeterminate(false);
                    pDialog.setCancelable(false);
                    pDialog.show();
                    strName = name_edit_text.getText().toString().trim();
                    // The address is read back from the text field, so edits made after the map
                    // pick are what gets sent.
                    strAddress = address_edit_text.getText().toString().trim();
                    strphone = phone_edit_text.getText().toString().trim();
                    strMobile = mobile_edit_text.getText().toString().trim();
                    strpincode = pincode_edit_text.getText().toString().trim();
                    // Country, state and city are always sent as "0", whatever names the map
                    // result placed in those text fields.
                    strcountry = "0";
                    strstate = "0";
                    strcity = "0";
                    strEmail =  email_edit_text.getText().toString().trim();
                    strremarks =  remark_edit_text.getText().toString().trim();
                    // strAddress fills both the second and third parameters; latitude and
                    // longitude come from the last map result and may be null.
                    Call<String> DataCall = apiInterface.Add_Update_Branch(strName, strAddress, strAddress, strcountry, strstate, strcity, strpincode,
                            strphone, strMobile, strEmail, strremarks, strlatitude, strlongitude, strconstr);
                    DataCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // Dismissal is wrapped in a try so that an exception here cannot
                                // stop the response from being handled.
                                if (pDialog.isShowing() && pDialog != null) {
                                    pDialog.dismiss();
                                }
                            } catch (Exception e) {
                            }
                            // Feedback appears only for an HTTP success whose JSON has STATUS
                            // true; a non-2xx code, STATUS false or a parse error ends with the
                            // progress dialog closed and no message.
                            if (response.isSuccessful()) {
                                try {
                                    // The body goes through Utils.getJSONString before being
                                    // parsed as a JSON object, whose boolean STATUS decides the
                                    // outcome.
                                    String responseString = Utils.getJSONString(response.body());
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    if (jsonObject.getBoolean("STATUS")) {
                                        // Not cancelable, so the only way out is OK, which leaves
                                        // the form by popping the back stack.
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Branch created successfully.");
                                        alertDialog.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        getFragmentManager().popBackStack();
                                                    }
                                                });
                                        alertDialog.show();
                                        jsonObject.getString("MESSAGE");
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // On a network or conversion failure the dialog is only dismissed; the
                            // form stays filled so the user can press Add again.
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

        // Leaves the form without sending anything; values entered here are discarded with the
        // popped fragment.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        return rootView;
    }

    /**
     * Sets up the shared header inside this layout: it sets the title, makes the back icon pop the
     * back stack and makes the second icon toggle the navigation drawer; it reads rootView, so it
     * must run after inflation.
     */
    public void getactionbardisplay() {
        View bar = rootView.findViewById(R.id.log_view_item);
        TextView tv = (TextView) bar.findViewById(R.id.textView1);
        tv.setText("Add Branch");
        ImageView img = (ImageView) bar.findViewById(R.id.imageView1);
        img.setImageResource(R.drawable.back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        ImageView img1 = (ImageView) bar.findViewById(R.id.imageView11);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is the static layout held by NavigationDrawerFragment; it is closed
                // if open at the start edge and opened otherwise.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                }
                else{
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
