/*
 * Collects a new client's details in a form, checks them, saves the record locally and, when the
 * network is up, uploads every stored new-client record to a SOAP web service. The submit handler
 * copies the fields into instance strings and builds the address by appending city, state and
 * country. It then calls AddClientInfo_Method, which writes a Meeting row through DbHelper and a
 * FindData row through DatabaseHandler, then either starts sendDataToServer or shows a
 * confirmation. The upload task runs newclientServiceLatLng off the main thread; it reads every
 * pending row back, sends each one and deletes the rows the server accepts. The country, state and
 * city ids are shared state between the text watchers, the picker dialog and the submit handler.
 */
package com.belbera.ontime.DailyActivity;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Utils.Utils;
import com.belbera.bean.FindData;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fragment hosting the form. Its values live in instance strings that the submit handler fills and
 * AddClientInfo_Method reads, so the submit handler must run first.
 */
public class New_Client extends Fragment {

    /**
     * Request codes for the speech recogniser. onActivityResult sends code 100 to the address
     * field and every other code, including 1000, to the name field.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQ_CODE_SPEECH_INPUT_NEW = 1000;
    private SharedPreferences sp_login;
    private String emp_id;
    /**
     * Form values captured on submit. country_id, state_id and city_id also hold the id chosen in
     * the picker dialog, and become null again when the matching field's text changes.
     */
    String client_name, client_add, country_id, state_id, city_id, client_postal, client_phone, client_mobile,
            client_email, client_web, client_ext, cp_name_value, cp_mobile_value, mode, tempid;
    private ProgressDialog pDialog;
    View rootView;
    private Button submit, cancel;
    /**
     * Static, so these fields are reachable through the class without an instance. Each
     * onCreateView reassigns them, so they point at the views of the most recently created
     * hierarchy.
     */
    public static EditText address, postal;
    int count = 0;
    private ImageView imgVoiceNewClientAddress = null;
    private ImageView imgVoiceNewClientName = null;

    private EditText name, phone, mobile, email, website, ext, cp_name, cp_mobile;
    public static EditText country, state, city;

    FindData findata;
    /**
     * Client coordinates are saved with the record as strings. A static double that is never
     * assigned stays 0.0, so the row then stores "0.0".
     */
    public static double newclientlatitude ;
    public static double newclientlongitude ;


    DbHelper dbhelper;
    /**
     * Pending rows that newclientServiceLatLng reads back for upload.
     */
    List<Meeting> newClientDataList;
    DatabaseHandler databaseHandler;

    /**
     * Activity-scoped view model assigned in onViewCreated. It is null until then, which is why
     * the dialog handlers check it before publishing a timestamp.
     */
    private CommonViewModel commonViewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to requireActivity() means this fragment gets the same instance as other
        // fragments of the activity that ask with this factory.
        commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_client, container, false);

        // The header setup is wrapped so that a failure there, such as a missing header view, is
        // only logged and the form still loads.
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The logged-in employee id is stored with each record. It is null if no login was saved,
        // and the upload later parses it as an integer.
        sp_login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emp_id = sp_login.getString("UserId", null);
        count = getActivity().getSharedPreferences("newclient data", Context.MODE_PRIVATE).getInt("count", 0);

        dbhelper = DbHelper.getInstance(getActivity());
        databaseHandler = DatabaseHandler.getInstance(getActivity());

        imgVoiceNewClientAddress = (ImageView) rootView.findViewById(R.id.img_voice_newClient_address);
        imgVoiceNewClientName = (ImageView) rootView.findViewById(R.id.img_voice_new_client_name);

        name = (EditText) rootView.findViewById(R.id.new_client_name);
        address = (EditText) rootView.findViewById(R.id.new_client_address);

        postal = (EditText) rootView.findViewById(R.id.postal);

        phone = (EditText) rootView.findViewById(R.id.phone);

        mobile = (EditText) rootView.findViewById(R.id.mobile);
        email = (EditText) rootView.findViewById(R.id.email);
        website = (EditText) rootView.findViewById(R.id.website);
        ext = (EditText) rootView.findViewById(R.id.extension);
        cp_name = (EditText) rootView.findViewById(R.id.contact_person_name);
        cp_mobile = (EditText) rootView.findViewById(R.id.contact_person_mobile);
        country = (EditText) rootView.findViewById(R.id.country);
        state = (EditText) rootView.findViewById(R.id.state);
        city = (EditText) rootView.findViewById(R.id.city);
        // Typing in a location field discards the id picked for it, so submit falls back to the
        // typed text unless a row is chosen again.
        country.addTextChangedListener(idClearer("country"));
        state.addTextChangedListener(idClearer("state"));
        city.addTextChangedListener(idClearer("city"));


        submit = (Button) rootView.findViewById(R.id.client_submit);
        cancel = (Button) rootView.findViewById(R.id.clientcancle);

        sh1 = getActivity().getSharedPreferences("add preferenced", Context.MODE_PRIVATE);


        // Cancel and the header back arrow both pop the back stack without saving anything.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getFragmentManager().popBackStack();
            }
        });

        // Tapping the address field opens the map activity instead of editing inline. The address
        // microphone icon below opens the same activity rather than starting speech input.
        address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent((getActivity()), NewClient_Address_Mapactivity.class);
                startActivity(intent);
            }
        });

        imgVoiceNewClientAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent((getActivity()), NewClient_Address_Mapactivity.class);
                startActivity(intent);
            }
        });

        // The name microphone icon starts speech input with code 1000, so the recognised text
        // lands in the name field.
        imgVoiceNewClientName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInputNew();
            }
        });

        // Submit reads the form, normalises the location names and the address, and runs the
        // checks in a fixed order. Only the first failing check shows a message, and the record is
        // saved only when every check passes.
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (Utils.DEBUG)
                    System.out.println("ID.. " + country_id + " " + state_id + " " + city_id);
                client_phone = "";
                client_name = name.getText().toString();
                client_add = address.getText().toString();
                client_postal = postal.getText().toString();
                client_phone = phone.getText().toString();
                client_mobile = mobile.getText().toString();
                client_email = email.getText().toString().trim();
                client_web = website.getText().toString().trim();
                client_ext = ext.getText().toString();
                cp_name_value = cp_name.getText().toString();
                cp_mobile_value = cp_mobile.getText().toString();

                // Each location name is lower-cased and then title-cased word by word, so "NEW
                // DELHI" and "new delhi" both become "New Delhi" and can be matched against the
                // address.
                countryname = country.getText().toString();
                countryname = countryname.toLowerCase();
                countryname = WordUtils.capitalize(countryname);
                statename = state.getText().toString();
                statename = statename.toLowerCase();
                statename = WordUtils.capitalize(statename);
                cityname = city.getText().toString();
                cityname = cityname.toLowerCase();
                cityname = WordUtils.capitalize(cityname);
                // The address gets the same casing so that the contains checks below compare like
                // with like; those checks are case sensitive.
                client_add = client_add.toLowerCase();
                client_add = WordUtils.capitalize(client_add);
                // Append city, state and country to the address unless already contained
                if (client_add.contains(cityname)) {
                    cityb = true;
                } else {
                    // For example, address "12 main road" with city "pune" becomes "12 Main Road"
                    // and then "12 Main Road,Pune". An empty city name is contained in every
                    // string, so nothing is appended for it.
                    client_add += "," + cityname;
                }
                if (client_add.contains(statename)) {
                    stateb = true;
                } else {
                    client_add += "," + statename;
                }
                if (client_add.contains(countryname)) {
                    countryb = true;
                } else {
                    client_add += "," + countryname;
                }

                // The built address can be empty only when the address and all three names were
                // empty; in that case the raw field text is used.
                if (client_add.equals("")) {
                    client_add = address.getText().toString();
                }
                // With no picked id, the typed text is sent as the id, so a location never chosen
                // from the list is submitted by name.
                if (country_id == null) {
                    country_id = country.getText().toString();

                }
                if (state_id == null) {
                    state_id = state.getText().toString();
                }
                if (country_id == null) {
                    country_id = country.getText().toString();
                }
                if (city_id == null) {
                    city_id = city.getText().toString();
                }
                if (client_postal == null) {
                    client_postal = postal.getText().toString();
                }

                // The required-field check uses the raw address text, not the built one. A blank
                // address with city "Pune" builds ",Pune", which would otherwise look filled in.
                if (client_name.equals("") || address.getText().toString().equals("") || cp_name_value.equals("") || cp_mobile_value.equals("") || country_id.equals("") || state_id.equals("") || city_id.equals("")) {
                    Utils.showToast(getActivity(), "Please Enter All Details.");
                } else if ((client_phone.length() < 10) && !client_phone.equalsIgnoreCase("")) {
                    Utils.showToast(getActivity(), "Please Enter Valid Mobile Number Of Client.");
                } else if (cp_mobile_value.length() < 10) {
                    Utils.showToast(getActivity(), "Please Enter Valid Mobile Number Of Contact Person.");
                }

                else if (!Utils.isValidEmail(client_email)) {
                    Utils.showToast(getActivity(), "Please Enter Valid Email.");
                } else if (!Utils.isValidUrl(client_web)) {
                    Utils.showToast(getActivity(), "Please Enter Valid Website.");
                } else {
                    // The current time in milliseconds becomes the temporary client id. It keys
                    // the FindData row and is stored with the Meeting row, which sends it as
                    // strTempClinetId.
                    Long tsLong = System.currentTimeMillis();
                    tempid = String.valueOf(tsLong);
                    mode = "OFFLINE";
                    AddClientInfo_Method(tempid, mode);
                }


            }
        });

        return rootView;
    }

    /**
     * Clears the stored id of the given field ("country", "state" or "city") whenever its text
     * changes, so a later submit takes the current text unless a row is picked again.
     */
    private TextWatcher idClearer(final String ttt) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText call in the picker handler fires this watcher synchronously and
                // nulls the id. The handler therefore assigns the picked id after setText, so the
                // choice survives.
                if (ttt.equals("country")) {
                    country_id = null;
                } else if (ttt.equals("state")) {
                    state_id = null;
                } else if (ttt.equals("city")) {
                    city_id = null;
                }
            }
        };
    }

    /**
     * Starts free-form speech recognition in the device language; code 1000 marks the result for
     * the name field. Devices without a recogniser activity get a toast instead of a crash.
     */
    private void promptSpeechInputNew() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT_NEW);
        } catch (ActivityNotFoundException a) {
            Utils.showToast(getActivity(),
                    getString(R.string.speech_not_supported));
        }
    }

    /**
     * Showing speech input dialog
     */
    private void promptSpeechInput() {
        // Same request as promptSpeechInputNew, but with code 100, whose result fills the address
        // field.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Utils.showToast(getActivity(),
                    getString(R.string.speech_not_supported));
        }
    }

    /**
     * Receiving speech input *
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> result;

        Log.i("onActivityResult", "onActivityResult-fragment");

        // Only the first entry of the recognition results is used, and an empty first entry leaves
        // the field unchanged. Cancelled results, or results with no data, are ignored.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (!"".equals(result.get(0)))
                    address.setText(result.get(0));
            }
        } else {
            // Every request code other than 100 is treated as the name request.
            if (resultCode == Activity.RESULT_OK && null != data) {
                result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (!"".equals(result.get(0)))
                    name.setText(result.get(0));
            }
        }
    }


    /**
     * Saves the captured form values, then either starts the upload or confirms locally. tempid
     * comes from the submit handler, but the stored mode and client code are the literal OFFLINE
     * whatever mode is passed.
     */
    public void AddClientInfo_Method(final String tempid, final String mode) {
        try {
            Calendar c = Calendar.getInstance();
            Date now = new Date();
            c.setTime(now);

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String time = df.format(now);

            // Meeting's setters are reused with a fixed mapping that newclientServiceLatLng reads
            // back. meting_id holds the name, client_id the address, contact_person the country,
            // state_id the state, state the city and description the postal code.
            // contact_person_mobile_no holds the phone, metting_date the mobile, latitude the
            // email, longitude the website and adress the extension. person_mob and check hold the
            // contact person's name and mobile.
            Meeting meeting = new Meeting();
            meeting.setMeting_id(client_name);
            meeting.setClient_id(client_add);
            meeting.setContact_person(country_id);
            meeting.setState_id(state_id);
            meeting.setState(city_id);
            meeting.setDescription(client_postal);
            meeting.setContact_person_mobile_no(client_phone);
            meeting.setMetting_date(client_mobile);
            meeting.setLatitude(client_email);
            meeting.setLongitude(client_web);
            meeting.setAdress(client_ext);
            // Type "1" is later sent as client_status after Integer.valueOf, so this value must
            // stay numeric.
            meeting.setMetting_type("1");
            meeting.setSchedule_metting("");
            meeting.setPerson_name("");
            meeting.setPerson_mob(cp_name_value);
            meeting.setCheck((cp_mobile_value));
            meeting.setEmployee_id(emp_id);
            meeting.setTemporyid(tempid);
            meeting.setMode("OFFLINE");

            meeting.setClient_lat(String.valueOf(newclientlatitude));
            meeting.setClient_lng(String.valueOf(newclientlongitude));
            // Inserting Row
            dbhelper.addNew_Client_dataLATLONG(meeting);

            // A FindData entry keyed by the temporary id goes into the second store, with client
            // code OFFLINE and the name, built address and contact person.
            findata = new FindData();
            findata.setClient_id(tempid);
            findata.setClient_code("OFFLINE");
            findata.setClientname(client_name);
            findata.setClient_address(client_add);
            findata.setContact_personname(cp_name_value);
            findata.setGetContact_person_mobno(cp_mobile_value);

            databaseHandler.AddFindData(findata);

        } catch (Exception e) {
            // A save failure is only logged; the method still goes on to upload or confirm.
            e.printStackTrace();
        }

        // When online, the upload task sends this record together with any earlier pending ones.
        // When offline, the row stays in the local table and the dialog confirms at once.
        if (Utils.isNetworkAvailable(getActivity())) {
            new sendDataToServer().execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Successfully Created New Client.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Connectivity is checked again when OK is pressed. Only if the network is now
                    // up is a timestamp published through the shared view model before the screen
                    // closes.
                    if (Utils.isNetworkAvailable(getActivity())) {
                        if (commonViewModel != null) {
                            commonViewModel.setValue(System.currentTimeMillis());
                        }
                    }
                    getFragmentManager().popBackStack();

                }
            });
            builder.show();
        }
    }

    /**
     * Rows shown in the picker dialog, each a map with "Id" and "Name" keys; the adapter's filter
     * searches this list.
     */
    private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();
    SharedPreferences sh1;


    String countryname, statename, cityname, select_id;
    /**
     * Set when the city, state or country name is already found in the address.
     */
    Boolean countryb, stateb, cityb;

    /**
     * Shows a searchable list of applist rows. A tap writes the row's name into the field named by
     * ttt ("country", "state" or "city") and its id into the matching id field; any other ttt
     * value only closes the dialog.
     */
    public void alertdialogopen(final String ttt) {

        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setTitle("Please Select...");
        alert.setCancelable(false);

        final EditText et = new EditText(getActivity());

        final ListView lv = new ListView(getActivity());

        et.setHint("  Search");
        et.setPadding(4, 1, 1, 1);


        LinearLayout lay = new LinearLayout(getActivity());
        lay.setOrientation(LinearLayout.VERTICAL);

        lay.addView(et);
        lay.addView(lv);

        alert.setView(lay);


        // A fresh adapter is made for each dialog and starts with the full applist, so an earlier
        // search does not carry over.
        final Adapter app_adapter = new Adapter(getActivity(), applist);
        lv.setAdapter(app_adapter);

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filtering runs on every keystroke. Filter does the matching on a worker thread
                // and applies the result on the main thread through publishResults.
                app_adapter.getFilter().filter(s.toString());


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The name and id are read back from the row's text views rather than from the adapter, so
        // they are whatever getView bound to the tapped row.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                String select_name = ((TextView) view.findViewById(R.id.textView1))
                        .getText().toString();
                select_id = ((TextView) view.findViewById(R.id.textView2))
                        .getText().toString();

                if (ttt.equals("country")) {
                    country.setText(select_name);
                    country_id = select_id;
                } else if (ttt.equals("state")) {
                    state.setText(select_name);
                    state_id = select_id;
                } else if (ttt.equals("city")) {
                    city.setText(select_name);
                    city_id = select_id;
                }
                alert.dismiss();
            }
        });

        // Cancel closes the dialog without changing any field or id.
        alert.setButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alert.show();

    }


    /**
     * List adapter over the picker rows. alist keeps the list given at construction and display is
     * what the list view shows; filtering replaces display with a new list or with applist itself.
     */
    class Adapter extends BaseAdapter implements Filterable {

        Context c;
        ArrayList<LinkedHashMap<String, String>> alist;
        ArrayList<LinkedHashMap<String, String>> display;

        public Adapter(Context context, ArrayList<LinkedHashMap<String, String>> results
        ) {
            alist = results;
            this.display = results;
        }

        public int getCount() {

            return display.size();

        }

        public Object getItem(int position) {
            return display.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows reuse convertView. The id is bound into its own text view because the click handler
         * reads the selection back from the row's views.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.country_state_city, parent, false);
            }

            HashMap<String, String> nevent = display.get(position);
            final String id = nevent.get("Id");
            final String name = nevent.get("Name");

            TextView txt_name = (TextView) convertView.findViewById(R.id.textView1);
            TextView txt_id = (TextView) convertView.findViewById(R.id.textView2);

            txt_name.setText(name);
            txt_id.setText(id);

            return convertView;
        }

        public Filter getFilter() {
            return new Filter() {

                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {


                    // display now points at the filter's result list, and notifyDataSetChanged
                    // makes the list view re-read getCount and getView.
                    display = (ArrayList<LinkedHashMap<String, String>>) results.values;
                    Adapter.this.notifyDataSetChanged();


                }

                // Keeps names that start with the typed text, ignoring case: typing "in" keeps
                // "India" and "Indonesia" but not "Bhutan". A null or empty query returns applist
                // unchanged.
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults oReturn = new FilterResults();
                    final ArrayList<LinkedHashMap<String, String>> results = new ArrayList<LinkedHashMap<String, String>>();
                    // alist is rebuilt from display only when it is null. The matching loop below
                    // reads applist directly, not alist.
                    if (alist == null) {
                        alist = new ArrayList<LinkedHashMap<String, String>>(display);// keeps the original data
                    }
                    if (constraint != null && constraint.length() != 0) {
                        CharSequence filterString = constraint.toString().toLowerCase();


                        for (int i = 0; i < applist.size(); i++) {

                            String data = applist.get(i).get("Name");

                            if (data.toLowerCase().startsWith(filterString.toString())) {
                                results.add(applist.get(i));


                            }

                        }

                        oReturn.values = results;
                        oReturn.count = results.size();
                    } else {
                        oReturn.values = applist;
                        oReturn.count = applist.size();
                    }
                    return oReturn;

                }

            };


        }


    }

    /**
     * Fills the shared header layout: a title, a back arrow that pops this fragment, and a menu
     * icon that toggles the navigation drawer held statically by NavigationDrawerFragment.
     * rootView must already be inflated when this runs.
     */
    public void getactionbardisplay() {
        View menu = rootView.findViewById(R.id.log_view_item);
        TextView tv = (TextView) menu.findViewById(R.id.textView1);

        tv.setText("New Client");

        ImageView refreshact = (ImageView) menu.findViewById(R.id.imageView1);
        refreshact.setImageResource(R.drawable.back);
        refreshact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getFragmentManager().popBackStack();

            }
        });
        ImageView slide = (ImageView) menu.findViewById(R.id.imageView11);
        slide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }

            }
        });

    }

    /**
     * Uploads every row in the new-client table, one SOAP call per row, and returns "success" or
     * "fail". It runs on the AsyncTask worker thread. An empty table leaves the flag false, so the
     * result is "fail".
     */
    private String newclientServiceLatLng() {
        final String SERVICE_ACTION = "http://microsoft.com/webservices/AddClientInfo_Offline_NEW";
        final String NAMESPACE = "http://microsoft.com/webservices/";

        String ADDClientinfoStatus = "";
        boolean success = false;
        final String SOAP_METHOD = "AddClientInfo_Offline_NEW";
        newClientDataList = new ArrayList<Meeting>();
        DbHelper db = DbHelper.getInstance(getActivity());
        DatabaseHandler.getInstance(getActivity());

        // Both values are null if the preferences were never saved. The URL goes straight to the
        // transport, and the connection string is sent as the constr parameter.
        SharedPreferences prefs = getActivity().getSharedPreferences("conString",
                Context.MODE_PRIVATE);
        String LoginURL = null, connect_string = null;

        connect_string = prefs.getString("ConnString", null);
        LoginURL = prefs.getString("URL", null);


        try {
            newClientDataList = db.getAllNewClientDataLatLng();

            // Uploads every stored client; the result reflects the last upload
            for (int cn = 0; cn < newClientDataList.size(); cn++) {

                // The local row id, used to delete exactly this row once the server accepts it.
                String uniqueid = String.valueOf(newClientDataList.get(cn).getuniqueid());

                String client_name1 = newClientDataList.get(cn).getMeting_id();

                String client_add1 = newClientDataList.get(cn).getClient_id();
                String contact_person1 = newClientDataList.get(cn).getContact_person();
                String state_id1 = newClientDataList.get(cn).getState_id();
                String state1 = newClientDataList.get(cn).getState();
                String description1 = newClientDataList.get(cn).getDescription();
                String contact_person_mobile_no1 = newClientDataList.get(cn).getContact_person_mobile_no();
                String metting_date1 = newClientDataList.get(cn).getMetting_date();
                String latitude1 = newClientDataList.get(cn).getLatitude();
                String longitude1 = newClientDataList.get(cn).getLongitude();
                String adress1 = newClientDataList.get(cn).getAdress();
                String metting_type1 = newClientDataList.get(cn).getMetting_type();
                String schedule_metting1 = newClientDataList.get(cn).getSchedule_metting();
                String person_name1 = newClientDataList.get(cn).getPerson_name();
                String person_mob1 = newClientDataList.get(cn).getPerson_mob();
                String check1 = newClientDataList.get(cn).getCheck();
                String employee_id1 = newClientDataList.get(cn).getEmployee_id();
                String temporyid1 = newClientDataList.get(cn).getTemporyid();
                String emode1 = newClientDataList.get(cn).getMode();
                String client_lat1 = newClientDataList.get(cn).getClient_lat();
                String client_lng1 = newClientDataList.get(cn).getClient_lng();
                client_add1.equalsIgnoreCase("");

                try {
                    // A new request is built for each row. Property names are the service's
                    // parameter names, and values come from the Meeting getters through the
                    // mapping set in AddClientInfo_Method; for example, getContact_person carries
                    // the country and getLatitude the email.
                    SoapObject request = new SoapObject(NAMESPACE, SOAP_METHOD);


                    PropertyInfo propL = new PropertyInfo();
                    propL.setName("client_name");
                    propL.setValue(client_name1);
                    propL.setType(String.class);
                    request.addProperty(propL);

                    PropertyInfo propL1 = new PropertyInfo();
                    propL1.setName("client_address");
                    propL1.setValue(client_add1);
                    propL1.setType(String.class);
                    request.addProperty(propL1);

                    PropertyInfo propl2 = new PropertyInfo();
                    propl2.setName("country_name");
                    propl2.setValue(contact_person1);
                    propl2.setType(String.class);
                    request.addProperty(propl2);

                    PropertyInfo propl3 = new PropertyInfo();
                    propl3.setName("state_name");
                    propl3.setValue(state_id1);
                    propl3.setType(String.class);
                    request.addProperty(propl3);

                    PropertyInfo propl4 = new PropertyInfo();
                    propl4.setName("city_name");
                    propl4.setValue(state1);
                    propl4.setType(String.class);
                    request.addProperty(propl4);

                    PropertyInfo propl5 = new PropertyInfo();
                    propl5.setName("pincode");
                    propl5.setValue(description1);
                    propl5.setType(String.class);
                    request.addProperty(propl5);

                    PropertyInfo propl6 = new PropertyInfo();
                    propl6.setName("client_phone_no");
                    propl6.setValue(contact_person_mobile_no1);
                    propl6.setType(String.class);
                    request.addProperty(propl6);

                    PropertyInfo propl7 = new PropertyInfo();
                    propl7.setName("client_mobile_no");
                    propl7.setValue(metting_date1);
                    propl7.setType(String.class);
                    request.addProperty(propl7);

                    PropertyInfo propl8 = new PropertyInfo();
                    propl8.setName("client_email");
                    propl8.setValue(latitude1);
                    propl8.setType(String.class);
                    request.addProperty(propl8);

                    PropertyInfo propl9 = new PropertyInfo();
                    propl9.setName("client_website");
                    propl9.setValue(longitude1);
                    propl9.setType(String.class);
                    request.addProperty(propl9);

                    PropertyInfo propl10 = new PropertyInfo();
                    propl10.setName("client_extn_no");
                    propl10.setValue(adress1);
                    propl10.setType(String.class);
                    request.addProperty(propl10);

                    PropertyInfo propl11 = new PropertyInfo();
                    propl11.setName("client_status");
                    // The status is sent as an Integer, so a non-numeric stored type throws here.
                    // The outer catch marks the row failed and the loop moves on, leaving the row
                    // in the table.
                    propl11.setValue(Integer.valueOf(metting_type1));
                    propl11.setType(String.class);
                    request.addProperty(propl11);

                    PropertyInfo propl12 = new PropertyInfo();
                    propl12.setName("client_tin");
                    propl12.setValue(schedule_metting1);
                    propl12.setType(String.class);
                    request.addProperty(propl12);

                    PropertyInfo propl13 = new PropertyInfo();
                    propl13.setName("client_pan");
                    propl13.setValue(person_name1);
                    propl13.setType(String.class);
                    request.addProperty(propl13);

                    PropertyInfo propl14 = new PropertyInfo();
                    propl14.setName("strContact_PersonName");
                    propl14.setValue(person_mob1);
                    propl14.setType(String.class);
                    request.addProperty(propl14);

                    PropertyInfo propl15 = new PropertyInfo();
                    propl15.setName("strContactPersonMobile");
                    propl15.setValue(check1);
                    propl15.setType(String.class);
                    request.addProperty(propl15);

                    PropertyInfo propl16 = new PropertyInfo();
                    propl16.setName("constr");
                    propl16.setValue(connect_string);
                    propl16.setType(String.class);
                    request.addProperty(propl16);

                    PropertyInfo propl17 = new PropertyInfo();
                    propl17.setName("intEmp_Id");
                    // The employee id is parsed to an int. A null or non-numeric saved id throws
                    // NumberFormatException, which is caught the same way, so that row is not
                    // sent.
                    propl17.setValue(Integer.parseInt(employee_id1));
                    propl17.setType(String.class);
                    request.addProperty(propl17);

                    PropertyInfo propl18 = new PropertyInfo();
                    propl18.setName("Mode");
                    propl18.setValue(emode1);
                    propl18.setType(String.class);
                    request.addProperty(propl18);

                    PropertyInfo propl19 = new PropertyInfo();
                    propl19.setName("strTempClinetId");
                    propl19.setValue(temporyid1);
                    propl19.setType(String.class);
                    request.addProperty(propl19);

                    PropertyInfo propl20 = new PropertyInfo();
                    propl20.setName("strLatitude");
                    propl20.setValue(client_lat1);
                    propl20.setType(String.class);
                    request.addProperty(propl20);

                    PropertyInfo propl21 = new PropertyInfo();
                    propl21.setName("strLongitude");
                    propl21.setValue(client_lng1);
                    propl21.setType(String.class);
                    request.addProperty(propl21);

                    // SOAP 1.1 envelope. dotNet mode makes ksoap2 serialise the request in the
                    // form a .NET web service expects.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    try {
                        // Each call gets its own transport with a 60000 ms (one minute) timeout;
                        // debug keeps the raw request and response on the transport object.
                        HttpTransportSE httpTransport = new HttpTransportSE(LoginURL, 60000);
                        httpTransport.debug = true;
                        httpTransport.call(SERVICE_ACTION, envelope);

                        // The service answers with a single string, which is parsed as JSON and
                        // must contain a STATUS key.
                        SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
                        String y = resultString.toString();
                        try {
                            JSONObject jObject = new JSONObject(y);
                            Log.d("My App", jObject.toString());
                            ADDClientinfoStatus = jObject.getString("STATUS");
                            // Only an exact "true" counts as accepted. Any other STATUS leaves
                            // success as the previous row set it.
                            if (ADDClientinfoStatus.equals("true")) {

                                try {
                                    DbHelper db1 = DbHelper.getInstance(getActivity());
                                    // The row is deleted only after the server accepts it, so
                                    // rejected or failed rows remain and are sent again on the
                                    // next upload, together with the new record.
                                    db1.deleteNewClientDataLatLng(uniqueid);
                                    success = true;
                                } catch (Exception e) {
                                    success = false;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            success = false;
                        }
                    } catch (Exception e) {
                        // A network or parsing failure for one row is contained here, so later
                        // rows are still attempted.
                        success = false;
                        e.printStackTrace();

                    }
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        if (success) {
            return "success";
        } else {
            return "fail";
        }
    }


    /**
     * Shows a blocking progress dialog, runs the upload on a worker thread, and then shows the
     * same creation message for either result, because the record is already stored locally.
     */
    private class sendDataToServer extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits for the whole upload, where each
            // row's call may take up to the one-minute timeout.
            pDialog = new ProgressDialog(New_Client.this.getActivity());
            pDialog.setMessage("Please wait while uploading your data....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return newclientServiceLatLng();
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            // Dismissal errors, such as dismissing after the window is gone, are swallowed so that
            // the result dialog is still attempted.
            try {
                if (pDialog.isShowing()) {
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                }
            } catch (Exception ex) {

            }

            // On success, OK just leaves the screen; the connectivity check in its handler has an
            // empty body.
            if (result.equalsIgnoreCase("success")) {


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Successfully Created New Client.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Utils.isNetworkAvailable(getActivity())) {

                        }
                        getFragmentManager().popBackStack();

                    }
                });
                builder.show();

            } else {

                // On "fail", which also covers an empty table, the same message is shown. If the
                // network is up when OK is pressed, a timestamp is published through the shared
                // view model before the screen closes.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Successfully Created New Client.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Utils.isNetworkAvailable(getActivity())) {
                            if (commonViewModel != null) {
                                commonViewModel.setValue(System.currentTimeMillis());
                            }
                        }
                        getFragmentManager().popBackStack();

                    }
                });
                builder.show();

            }

        }
    }

}
