/*
 * Fetches the status of biometric devices from a SOAP web service and lists them in a RecyclerView
 * that can be searched by location name. onCreateView reads the connection string and service URL
 * from the "conString" preferences and sets up the header and list. If a network is available it
 * starts GetDeviceStatusData; otherwise it shows a dialog that pops this fragment. The task runs
 * the call in the background and parses the JSON reply into DataModel items in the shared data
 * list, then installs a CustomAdapter. The search box narrows that adapter while it holds text,
 * and a fresh adapter over the full list replaces it once the box is cleared.
 */
package com.belbera.ontime.TrackAndViewAttendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class BiometricDevice extends Fragment {

    SharedPreferences constr;
    /**
     * Set from the reply's STATUS and MESSAGE keys in onPostExecute.
     */
    String con_value, status, message;
    ProgressDialog pDialog;
    /**
     * Written by doInBackground on the background thread and returned to onPostExecute.
     */
    String results;
    SoapPrimitive response;
    String URL;
    /**
     * Full, unfiltered device list: cleared and refilled by a successful fetch, shared with each
     * adapter built from it, and always the source that getFilteredResults searches.
     */
    ArrayList<DataModel> data;
    /**
     * Stays null until a fetch succeeds or the search box is cleared; the filter's publishResults
     * notifies through this field.
     */
    CustomAdapter customAdapter;
    RecyclerView recyclerView;
    EditText textsearch;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.biometric_layout, null);

        data = new ArrayList<DataModel>();
        // Both values come back null when the keys were never stored.
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);


        recyclerView = (RecyclerView) view.findViewById(R.id.biometricdeviceviewrecycler);
        textsearch = (EditText) view.findViewById(R.id.searchbio);

            // Header setup is guarded so a missing header view does not stop the list and fetch
            // setup below.
            try {
                getactionbardisplay();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
            try {

                // The fetch starts only when a connection exists; otherwise the non-cancelable
                // dialog's OK button pops this fragment off the back stack.
                if (!Utils.isNetworkAvailable(getActivity())) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("You don't have internet connection.Please connect to internet and try again later.");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getFragmentManager().popBackStack();
                            alertDialog.cancel();
                        }
                    });
                    alertDialog.show();
                } else {
                    new GetDeviceStatusData().execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }



        textsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                    // Non-empty text filters the current adapter and does nothing while it is
                    // still null. Empty text installs a new adapter over the full data list, which
                    // undoes any filter because filtering replaced the old adapter's own list.
                    if (textsearch.getText().length() > 0) {

                        if (customAdapter != null)
                            customAdapter.getFilter().filter(s.toString());

                    } else {

                        customAdapter = new CustomAdapter(data);
                        recyclerView.setAdapter(customAdapter);

                    }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        return view;
    }

    //////////////////////////GET DEVICE STATUS DATA///////////
    class GetDeviceStatusData extends AsyncTask<String, String, String> {
        /**
         * Shows a non-cancelable progress dialog on the UI thread before the request;
         * onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait fetching Biometric devices details....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Sends GetDevice_Status as a SOAP 1.1 request whose only parameter, "constr", carries the
         * stored connection string, with a 60000 ms (60 s) timeout. A reply that is not a
         * SoapPrimitive fails the cast and ends in the catch.
         */
        protected String doInBackground(String... params) {

            try {
                SoapObject Req = new SoapObject("http://microsoft.com/webservices/",
                        "GetDevice_Status");

                PropertyInfo pi;

                pi = new PropertyInfo();
                pi.setName("constr");
                pi.setValue(con_value);
                pi.setType(String.class);
                Req.addProperty(pi);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Req);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
                        60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://microsoft.com/webservices/GetDevice_Status", envelope);
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();

                if (Utils.DEBUG) {
                    System.out.println("RESULTS... " + results);
                }
            } catch (Exception e) {
                e.printStackTrace();
                results = null;
            }
            // On any exception, results is cleared, so null is returned.
            return results;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing() && pDialog != null) {

                pDialog.dismiss();
            }

            JSONObject json = null;
            try {
                // A null or non-JSON result leaves json null; a null result leads to the "Network
                // Error." toast, any other to the "No Records Found" toast.
                json = new JSONObject(result);

            } catch (Exception e) {

            }
            // STATUS, MESSAGE and DATA must all be present; a missing key throws and shows
            // "Network Error.". DATA is read as a string and parsed into an array separately.
            if (json != null) {
                try {

                    status = json.getString("STATUS");
                    message = json.getString("MESSAGE");
                    String dataString = json.getString("DATA");

                    // Compared case-insensitively, so "true" and "TRUE" both count; any other
                    // status only shows a toast.
                    if (status.equalsIgnoreCase("true")) {
                        JSONArray ja = new JSONArray(dataString);

                        // An empty array shows the toast and calls isNorecordfound, then still
                        // falls through, so the list is cleared and an empty adapter is set.
                        if (ja.length() < 1) {
                            FragmentManager fmg = getFragmentManager();

                                Utils.showToast(getActivity(), "No Records Found");
                                Utils.isNorecordfound(getActivity(), fmg);
                            }


                        // Clearing first keeps the list equal to exactly this reply.
                        data.clear();
                        for (int i = 0; i < ja.length(); i++) {

                            JSONObject json_data = ja.getJSONObject(i);

                            String uniqueid = json_data.getString("uniqueid");
                            String Dev_Code = json_data.getString("Dev_Code");
                            String locationName = json_data.getString("locationName");
                            String con_status = json_data.getString("con_status");
                            String last_sync = json_data.getString("last_sync");

                            // Maps Dev_Code to the card id, locationName to the location, uniqueid
                            // to the cloud id, last_sync to the sync time, and con_status to
                            // imagedata. For example, con_status "1" later shows the green icon.
                            data.add(new DataModel(Dev_Code, locationName, uniqueid, last_sync, con_status));
                        }
                        // The adapter holds the same list object as data rather than a copy.
                        customAdapter = new CustomAdapter(data);
                        recyclerView.setAdapter(customAdapter);


                    } else {
                        Utils.showToast(getActivity(), "No Records Found");
                    }


                } catch (Exception e) {
                    Utils.showToast(getActivity(), "Network Error.");
                }

            } else {
                Utils.showToast(getActivity(), result == null ? "Network Error." : "No Records Found");
            }
        }
    }

    /**
     * Binds DataModel items to card views. dataSet starts as the list passed in and is swapped for
     * each filter result, while searches always scan the fragment's full data list, so a new
     * search can widen again as well as narrow.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {


        private ArrayList<DataModel> dataSet;

        /**
         * Caches the four text views and the status icon of one card so binding does not look them
         * up again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView biometriccardid, biometrilocationid, biometyricloudid, biometyrilastsynctimeid;
            ImageView imag;


            public MyViewHolder(View itemView) {
                super(itemView);


                biometriccardid = (TextView) itemView.findViewById(R.id.biometriccardid);
                biometrilocationid = (TextView) itemView.findViewById(R.id.biometrilocationid);
                biometyricloudid = (TextView) itemView.findViewById(R.id.biometyricloudid);
                biometyrilastsynctimeid = (TextView) itemView.findViewById(R.id.biometyrilastsynctimeid);
                imag = (ImageView) itemView.findViewById(R.id.profile_imgbiometric);

            }


        }

        public CustomAdapter(ArrayList<DataModel> data) {
            dataSet = data;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.biometric_device_cardview, parent, false);


            return new MyViewHolder(view);
        }

        /**
         * Every field is set on each bind, so recycled cards never show a previous device's
         * values.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            TextView textViewName = holder.biometriccardid;
            TextView textViewLocation = holder.biometrilocationid;
            TextView textViewcloud = holder.biometyricloudid;
            TextView textViewlastime = holder.biometyrilastsynctimeid;


            textViewName.setText(dataSet.get(position).getbiometriccardid());
            textViewLocation.setText(dataSet.get(position).getbiometrilocationid());
            textViewcloud.setText(dataSet.get(position).getbiometyricloudid());
            // A null or empty sync time is shown as blank text rather than left unset.
            if (dataSet.get(position).getbiometyrilastsynctimeid() != null && !dataSet.get(position).getbiometyrilastsynctimeid().equals("")) {
                textViewlastime.setText(dataSet.get(position).getbiometyrilastsynctimeid());
            } else {
                textViewlastime.setText("");
            }
            // A status of "1" in any case gives the green icon and any other value the red one. If
            // getimage() throws, for example on null, the catch sets profile_img as the image
            // instead.
            try {
                if (dataSet.get(position).getimage().equalsIgnoreCase("1")) {
                    holder.imag.setBackgroundResource(R.drawable.biometric_green);
                } else {
                    holder.imag.setBackgroundResource(R.drawable.biometric_red);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.imag.setImageResource(R.drawable.profile_img);
            }
        }

        /**
         * Counts the current dataSet, either filtered or full.
         */
        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        @Override
        public Filter getFilter() {

            // Filter runs performFiltering on a worker thread and publishResults on the UI thread.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    ArrayList<DataModel> filteredResults = null;
                    // An empty constraint keeps the current dataSet as it is; any other text is
                    // lower-cased before matching.
                    if (charSequence.length() == 0) {
                        filteredResults = dataSet;
                    } else {
                        filteredResults = getFilteredResults(charSequence.toString().toLowerCase());
                    }

                    FilterResults results = new FilterResults();
                    results.values = filteredResults;

                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Swaps in the result list and redraws through the fragment's customAdapter,
                    // which is the adapter this filter came from.
                    dataSet = (ArrayList<DataModel>) filterResults.values;
                    customAdapter.notifyDataSetChanged();


                }
            };


            return filter;


        }


        /**
         * Keeps, in their original order, the items whose lower-cased location contains the
         * already lower-cased constraint. For example, "gate" matches "Main Gate"; when nothing
         * matches, the list is empty.
         */
        protected ArrayList<DataModel> getFilteredResults(String constraint) {
            ArrayList<DataModel> results = new ArrayList<>();

            for (DataModel item : data) {
                if (item.getbiometrilocationid().toLowerCase().contains(constraint)) {
                    results.add(item);
                }
            }
            return results;
        }


    }

    /**
     * Holds five strings for one device, all set once in the constructor; imagedata holds the
     * connection status that picks the icon.
     */
    public class DataModel {



        String imagedata, biometriccardid, biometrilocationid, biometyricloudid, biometyrilastsynctimeid;

        public DataModel(String cardid, String locationid, String cloudid, String lastime, String imagedata) {
            this.biometriccardid = cardid;
            this.biometrilocationid = locationid;
            this.biometyricloudid = cloudid;
            this.biometyrilastsynctimeid = lastime;
            this.imagedata = imagedata;

        }

        public String getimage() {
            return imagedata;
        }

        public String getbiometrilocationid() {
            return biometrilocationid;
        }

        public String getbiometriccardid() {
            return biometriccardid;
        }

        public String getbiometyricloudid() {
            return biometyricloudid;
        }

        public String getbiometyrilastsynctimeid() {
            return biometyrilastsynctimeid;
        }
    }


    /**
     * Needs view to be inflated first. Sets the title; the left icon pops the back stack and the
     * right icon toggles the drawer held in the static NavigationDrawerFragment.mDrawerLayout. A
     * missing header view throws up to the caller's try.
     */
    public void getactionbardisplay() {
        View v = view.findViewById(R.id.log_view_item);
        TextView txt = (TextView) v.findViewById(R.id.textView1);
        txt.setText("Biometric Device");

        ImageView imageViewLeft = (ImageView) v.findViewById(R.id.imageView1);
        imageViewLeft.setImageResource(R.drawable.back);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FragmentManager fmg = getFragmentManager();
                fmg.popBackStack();


            }
        });
        ImageView imageViewRight = (ImageView) v.findViewById(R.id.imageView11);
        imageViewRight.setOnClickListener(new View.OnClickListener() {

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


}
