/*
 * Shows a searchable list of branches fetched from a SOAP service. onCreateView reads the
 * connection string and endpoint from shared preferences, then starts Branch_Desig_Department,
 * which calls the service off the main thread and, in onPostExecute, parses the JSON reply into
 * two lists: arrItemWithoutFilter keeps the full set and arrList holds the rows on screen.
 * BranchAdapter always draws from arrList, and typing in the search field runs ItemFilter over the
 * full set and swaps arrList for the matches. The add button and each row's edit icon replace this
 * screen with AddEditBranch on the back stack.
 */
package com.belbera.ontime.Master;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.bean.BranchData;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Branch list with search filter.
 */
public class BranchListFragment extends Fragment {

    private View rootview;
    private ListView llList;
    private String strTag = "BRANCH";
    /**
     * Rows currently displayed; publishResults reassigns it to each new filter result, so it can
     * point to a different list object than the one created here.
     */
    private ArrayList<BranchData> arrList = new ArrayList<BranchData>();
    /**
     * The full loaded set, which filtering always starts from, so clearing the search text brings
     * every row back.
     */
    private ArrayList<BranchData> arrItemWithoutFilter = new ArrayList<BranchData>();
    /**
     * Stays null until the first successful load, which is why the text watcher checks it before
     * filtering.
     */
    private BranchAdapter adapter;
    private EditText edSearch;
    private LinearLayout lladdBranch;
    private SharedPreferences constr;
    /**
     * con_value is sent as the constr SOAP property, and URL is the endpoint given to
     * HttpTransportSE.
     */
    private String con_value, URL;
    private SoapPrimitive response;
    private String results;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.branch_list, container, false);
        llList = (ListView) rootview.findViewById(R.id.llList);
        TextView txt = (TextView) rootview.findViewById(R.id.tvText);
        // A failure while setting up the header is logged and swallowed so the rest of the view
        // setup still runs.
        try {
            getactionbardisplay();

        } catch (Exception e) {
            e.printStackTrace();
        }
        edSearch = rootview.findViewById(R.id.edSearch);
        lladdBranch = rootview.findViewById(R.id.lladdBranch);
        // Both keys read below return null when absent.
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);

        // The request starts before the text watcher is attached; text typed before the reply
        // arrives is not filtered because the adapter is still null.
        new Branch_Desig_Department().execute();
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.equals(" ")) {
                    // filter() runs performFiltering on a worker thread and then publishResults on
                    // the main thread.
                    if (adapter != null)
                        adapter.getFilter().filter(s);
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

        lladdBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddEditBranch addEditBranch = new AddEditBranch();
                // Replaces whichever container holds this fragment's view, found through the
                // parent's id; addToBackStack lets the back action return here.
                MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), addEditBranch).addToBackStack(null).commit();
            }
        });

        return rootview;
    }

    /**
     * Sets up the header inside log_view_item: the title, a back icon that pops the back stack,
     * and a menu icon that toggles the drawer held in NavigationDrawerFragment's static
     * mDrawerLayout. It needs rootview to be inflated first.
     */
    public void getactionbardisplay() {
        final View logView = rootview.findViewById(R.id.log_view_item);
        TextView mutextview = (TextView) logView.findViewById(R.id.textView1);
        mutextview.setText("Branch List ");
        ImageView img = (ImageView) logView.findViewById(R.id.imageView1);
        img.setImageResource(R.drawable.back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getFragmentManager().popBackStack();
            }
        });
        ImageView imgMenu = (ImageView) logView.findViewById(R.id.imageView11);
        imgMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Runs one branch-list request; the args passed to execute are not read. pDialog is created in
     * onPreExecute and dismissed in onPostExecute, both on the main thread.
     */
    public class Branch_Desig_Department extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            // The user cannot dismiss the dialog while the request runs; only onPostExecute closes
            // it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Fetches the branch list JSON from the SOAP service.
         */
        protected String doInBackground(String... args) {
            // Reset here so a failed call returns an empty string rather than the reply from an
            // earlier run.
            results = "";

            try {
                // The request names the method and namespace, then adds three string properties in
                // order: Tag, Type and constr.
                SoapObject Request = new SoapObject("http://microsoft.com/webservices/",
                        "Get_CommonList_From_EMP_COMMON_By_Tag");

                PropertyInfo prop1 = new PropertyInfo();
                prop1.setName("Tag");
                prop1.setValue("BRANCH");
                prop1.setType(String.class);
                Request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.setName("Type");
                prop2.setValue("");
                prop2.setType(String.class);
                Request.addProperty(prop2);

                PropertyInfo prop3 = new PropertyInfo();
                prop3.setName("constr");
                prop3.setValue(con_value);
                prop3.setType(String.class);
                Request.addProperty(prop3);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(

                        SoapEnvelope.VER11);

                soapEnvelope.dotNet = true; // true if its .Net service else
                // false
                soapEnvelope.setOutputSoapObject(Request);
                if (Utils.DEBUG)
                    System.out.println("Request... " + Request);

                // The second argument is the timeout in milliseconds, here 60 seconds.
                HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                transport.debug = true;
                transport.call("http://microsoft.com/webservices/Get_CommonList_From_EMP_COMMON_By_Tag", soapEnvelope);
                // The cast expects the reply to be one primitive holding JSON text; a reply of
                // another shape throws, is caught below, and leaves results empty.
                response = (SoapPrimitive) soapEnvelope.getResponse();
                results = response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

        /**
         * After completing background task dismiss the progress dialog and
         * show the parsed branches in the list.
         **/
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            }
            try {
                // If the call failed, the result is the empty string set at the start of
                // doInBackground. Parsing it throws, and the catch below shows a toast.
                JSONObject jsonObj = new JSONObject(file_url);
                // The reply must be an object with a boolean STATUS and a DATA string holding
                // array text, for example DATA of [{"Id":"1","name":"Main"}] yields one row
                // showing Main. A missing key throws and falls into the catch below.
                boolean status = jsonObj.getBoolean("STATUS");

                if (status) {
                    String arrStr = jsonObj.getString("DATA");
                    // An empty DATA means no records; both lists keep whatever they held before.
                    if (arrStr.equals("")) {
                        Toast.makeText(getActivity(), "Record not found", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray array = new JSONArray(arrStr);
                        // Both lists are cleared before refilling so a reload does not duplicate
                        // rows; each bean is then added to both lists.
                        arrList.clear();
                        arrItemWithoutFilter.clear();
                        for (int k = 0; k < array.length(); k++) {
                            BranchData bean = new BranchData();
                            JSONObject obj = array.getJSONObject(k);
                            // Both branches read the same keys, Id and name.
                            if (strTag.equalsIgnoreCase("BRANCH")) {
                                bean.setId(obj.getString("Id"));
                                bean.setName(obj.getString("name"));
                            } else {
                                bean.setId(obj.getString("Id"));
                                bean.setName(obj.getString("name"));
                            }
                            arrList.add(bean);
                            arrItemWithoutFilter.add(bean);
                        }
                        // The first load creates and attaches the adapter; later loads reattach it
                        // and ask it to redraw.
                        if (adapter == null) {
                            adapter = new BranchAdapter();
                            llList.setAdapter(adapter);
                        } else {
                            llList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A false STATUS and any parse error show the same toast.
                    Toast.makeText(getActivity(), "Try Again.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Try Again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads arrList on every call, so once publishResults swaps the list, notifyDataSetChanged
     * redraws only the matching rows.
     */
    private class BranchAdapter extends BaseAdapter implements Filterable {
        private ItemFilter mFilter = new ItemFilter();
        ViewHolder holder = null;
        BranchData rowItem;

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the BranchData; callers must look the row up
            // in arrList themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its click listeners bound only when there is no recycled
            // view; recycled rows get their holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.branch_row,
                        null);
                holder = new ViewHolder();
                holder.tvRowItem = (TextView) convertView.findViewById(R.id.tvBranchname);
                holder.ivEdit = (ImageView) convertView.findViewById(R.id.ivEdit);
                holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);

                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddEditBranch addEditBranch = new AddEditBranch();
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, addEditBranch).addToBackStack(null).commit();
                    }
                });

                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position goes on the text view's tag because a recycled row view can show a
            // different position each time.
            holder.tvRowItem.setTag(position);
            holder.tvRowItem.setText((arrList.get(position).getName()));

            return convertView;
        }

        private class ViewHolder {
            TextView tvRowItem;
            CheckBox checkBox;
            ImageView ivEdit, ivDelete;
        }

        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Both sides are lowercased for a case-insensitive substring match, so "ma" keeps
                // "Main" and "Amar". An empty constraint matches every name because contains("")
                // is true.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                // Filters the full set rather than arrList, so deleting characters widens the
                // results again.
                final List<BranchData> list = arrItemWithoutFilter;
                int count = list.size();
                final ArrayList<BranchData> nlist = new ArrayList<BranchData>(count);

                String filterableString = "";
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).getName();
                    if (filterableString.toLowerCase().contains(filterString))
                        nlist.add(list.get(i));
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the main thread and points arrList at the new match list, leaving
                // arrItemWithoutFilter intact for the next search.
                arrList = (ArrayList<BranchData>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
