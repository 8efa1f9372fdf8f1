/*
 * Loads a department list from a SOAP web service and shows it as a searchable list of checkboxes,
 * passing every change in the selection to the host activity. onCreate reads the connection string
 * and service URL from the "conString" preferences and starts Branch_Desig_Department, whose
 * onPostExecute fills two lists with the same BranchData objects: arrItemWithoutFilter keeps the
 * full set and arrList is what the adapter shows, which the search filter replaces. Because both
 * lists hold the same objects, a check state set through either list shows in the other. The load
 * depends on onCreateView having set llList, and on the activity implementing
 * OnDepatmentFragmentInteractionListener.
 */
package com.belbera.Reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.bean.BranchData;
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

public class DepatmentFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String strTag="BRANCH";
    private String strType;
    private ListView llList;
    /**
     * Rows the adapter currently shows; the filter swaps in a new list, so after a search this no
     * longer holds every item.
     */
    private ArrayList<BranchData> arrList=new ArrayList<>();
    /**
     * Every department from the last successful load; select-all, the select-all state and the
     * listener all work on this list, not on the filtered one.
     */
    private ArrayList<BranchData> arrItemWithoutFilter=new ArrayList<>();
    private DepartmentAdapter adapter;
    private EditText edSearch;
    private CheckBox chSelectAll;
    private String strBranchId, strDepartMentId, strDesignationId;
    private SharedPreferences constr;
    private String con_value;
    /**
     * results is written on the background thread in doInBackground and handed to onPostExecute as
     * its return value.
     */
    private String URL, results;
    private SoapPrimitive response;

    private String mParam1;
    private String mParam2;

    private OnDepatmentFragmentInteractionListener mListener;

    public DepatmentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DepatmentFragment.
     */
    public static DepatmentFragment newInstance(String param1, String param2) {
        DepatmentFragment fragment = new DepatmentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts only when arguments are present, so a fragment built with the bare
        // constructor instead of newInstance never loads its list.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Empties the activity's static strDepartmentId buffer, so nothing left from an
            // earlier selection carries into this one.
            if(MainActivity.strDepartmentId!=null){
                MainActivity.strDepartmentId.setLength(0);
            }
            constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
            // Either key may be missing and give null; the SOAP call then fails inside the try and
            // the task ends with the "Try Again." toast.
            con_value = constr.getString("ConnString", null);
            URL = constr.getString("URL", null);
            // The result is handled in onPostExecute on the main thread, which uses llList, so
            // onCreateView must have run by then.
            new Branch_Desig_Department().execute();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.branch_layout, container, false);
        llList=(ListView)view.findViewById(R.id.llList);
        TextView tvText=(TextView)view.findViewById(R.id.tvText);
        edSearch=(EditText)view.findViewById(R.id.edSearch);
        tvText.setText("Department List");
        chSelectAll=(CheckBox)view.findViewById(R.id.chSelectAll);
        chSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are filled together in onPostExecute, so a non-empty
                // arrItemWithoutFilter also means the adapter exists and notifyDataSetChanged is
                // safe to call.
                if(arrItemWithoutFilter.size()>0){
                    for (int i=0;i<arrItemWithoutFilter.size();i++) {
                        // Sets every item, including rows hidden by the current search; the
                        // visible rows update too because arrList holds the same objects.
                        arrItemWithoutFilter.get(i).setCheck(((CheckBox) v).isChecked());
                    }
                    if (mListener != null) {
                        mListener.onDepatmentFragmentInteraction(arrItemWithoutFilter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals(" ")) {
                    // The adapter exists only after the first successful load, so text typed
                    // before then filters nothing.
                    if (adapter != null) {
                        adapter.getFilter().filter(s);
                    }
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

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */

    public interface OnDepatmentFragmentInteractionListener {
        void onDepatmentFragmentInteraction(ArrayList<BranchData> value);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or the fragment fails as soon as it is attached.
        if (context instanceof OnDepatmentFragmentInteractionListener) {
            mListener = (OnDepatmentFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private class ViewHolder{
        TextView tvRowItem;
        CheckBox checkBox;

    }

    /**
     * Shows arrList and filters against arrItemWithoutFilter; getCount follows whichever list the
     * filter last published.
     */
    private class DepartmentAdapter extends BaseAdapter implements Filterable{
        BranchData rowItem;
        ViewHolder holder =null;
        private ItemFilter mFilter = new ItemFilter();
        @Override
        public int getCount() {
            return arrList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its holder and its click listener; the listener is attached
            // only once, when the row is first inflated.
            if(convertView==null){
                convertView=View.inflate(getActivity(),R.layout.right_list_row,null);
                holder=new ViewHolder();
                holder.tvRowItem=(TextView)convertView.findViewById(R.id.tvRowItem);
                holder.checkBox=(CheckBox)convertView.findViewById(androidx.appcompat.R.id.checkbox);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox=(CheckBox)v;
                        // The tag holds the row's position in arrList (the filtered view), set
                        // again each time the row is bound, so a recycled view always points at
                        // its current item.
                        int index=(Integer)checkBox.getTag();
                        rowItem=arrList.get(index);
                        arrList.get(index).setCheck(checkBox.isChecked());
                        arrList.set(index,arrList.get(index));

                        // Carries the new state over to the matching entry in the full list by id;
                        // since both lists share objects, this is normally the same object.
                        for (int i=0;i<arrItemWithoutFilter.size();i++) {
                            if(arrItemWithoutFilter.get(i).getId()==arrList.get(index).getId()){
                                arrItemWithoutFilter.get(i).setCheck(checkBox.isChecked());
                                arrItemWithoutFilter.set(i,arrItemWithoutFilter.get(i));

                            }
                        }
                        // The select-all box ends up checked only if every item in the full list
                        // is checked. With three items where the second is unchecked, the loop
                        // stops at index 1 and leaves it false; an empty list also leaves it
                        // false.
                        boolean selectALL=false;
                        for (int i=0;i<arrItemWithoutFilter.size();i++) {
                            if(arrItemWithoutFilter.get(i).isCheck()){
                                selectALL=true;
                            }
                            else {
                                selectALL=false;
                                break;
                            }
                        }
                        if(selectALL){
                            chSelectAll.setChecked(true);
                        }
                        else {
                            chSelectAll.setChecked(false);
                        }
                        // The listener always gets the whole list, so the activity sees all check
                        // states, not just the ones the search shows.
                        if (mListener != null) {
                            mListener.onDepatmentFragmentInteraction(arrItemWithoutFilter);
                        }
                    }
                });
                convertView.setTag(holder);
            }
            else {
                holder=(ViewHolder)convertView.getTag();
            }
            // The position tag is set before setChecked; setChecked does not fire the
            // OnClickListener, so binding a row never changes the data.
            holder.checkBox.setTag(position);
            holder.tvRowItem.setText(arrList.get(position).getName());
            holder.checkBox.setChecked(arrList.get(position).isCheck());
            return convertView;
        }
        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread. The match is a case-insensitive substring
                // test, so "ac" keeps "Accounts", and an empty search keeps every item and
                // restores the full list.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                final ArrayList<BranchData> list = arrItemWithoutFilter;

                int count = list.size();
                final ArrayList<BranchData> nlist = new ArrayList<BranchData>(count);

                String filterableString;

                for (int i = 0; i < count; i++) {
                    // Each item needs a non-null name, or toLowerCase throws here.
                    filterableString = list.get(i).getName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and replaces arrList with a new list that holds the same
                // BranchData objects as the full list.
                arrList = (ArrayList<BranchData>) results.values;
                notifyDataSetChanged();
            }

        }
        @Override
        public Filter getFilter() {
            return mFilter;
        }
    }
    /**
     * Fetches the department list once; the progress dialog stays up from onPreExecute until
     * onPostExecute.
     */
    public class Branch_Desig_Department extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so the user waits until the call returns or its
            // 60-second timeout ends it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // On any failure the empty string is returned. Parsing it in onPostExecute then throws
            // and a toast asks the user to try again.
            results = "";
            try {
                // The namespace and method name here must match the SOAPAction passed to call
                // below.
                SoapObject request = new SoapObject("http://microsoft.com/webservices/", "Get_CommonList_From_EMP_COMMON_By_Tag");

                PropertyInfo propertyInfo = new PropertyInfo();
                propertyInfo.setName("Tag");
                propertyInfo.setValue("emp");
                propertyInfo.setType(String.class);
                request.addProperty(propertyInfo);

                PropertyInfo propertyInfo1 = new PropertyInfo();
                propertyInfo1.setName("Type");
                propertyInfo1.setValue("Department");
                propertyInfo1.setType(String.class);
                request.addProperty(propertyInfo1);

                PropertyInfo propertyInfo2 = new PropertyInfo();
                propertyInfo2.setName("constr");
                propertyInfo2.setValue(con_value);
                propertyInfo2.setType(String.class);
                request.addProperty(propertyInfo2);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet makes ksoap2 encode the request the way .NET ASMX services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                if (Utils.DEBUG)
                    System.out.println("Request... " + request);

                // The timeout is 60000 ms, that is 60 seconds, for the whole HTTP call.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;

                androidHttpTransport.call("http://microsoft.com/webservices/Get_CommonList_From_EMP_COMMON_By_Tag", envelope);
                // If the response is not a SoapPrimitive, the cast throws, the exception is
                // caught, and results stays empty.
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return results;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Dismissing the dialog is wrapped in its own try so that a failure there does not
                // stop the result from being parsed.
                if (pDialog != null)
                    pDialog.dismiss();
            } catch (Exception ex) {
            }

            try {
                // Expects a JSON object with a boolean STATUS and a DATA value holding an array of
                // objects with id and name, for example
                // {"STATUS":true,"DATA":"[{\"id\":\"3\",\"name\":\"Sales\"}]"}.
                JSONObject jb = new JSONObject(s);
                boolean status = jb.getBoolean("STATUS");
                if(status){
                    String data = jb.getString("DATA");
                    // An empty DATA string shows "Record not found" and leaves both lists as they
                    // were.
                    if(data.equals("")){
                        Toast.makeText(getActivity(),"Record not found",Toast.LENGTH_SHORT).show();
                    }else{
                        JSONArray ja=new JSONArray(data);
                        // Both lists are cleared before refilling, so a reload replaces the old
                        // items instead of adding to them.
                        arrList.clear();
                        arrItemWithoutFilter.clear();
                        for (int i=0;i<ja.length();i++){
                            BranchData data1=new BranchData();
                            JSONObject jo=ja.getJSONObject(i);
                            data1.setId(jo.getString("id"));
                            data1.setName(jo.getString("name"));
                            arrList.add(data1);
                            // The same object goes into both lists; this sharing is what keeps
                            // check states in step across the filtered and full views.
                            arrItemWithoutFilter.add(data1);
                        }

                        // The adapter is created and attached only on the first successful load.
                        if(adapter==null){
                            adapter=new DepartmentAdapter();
                            llList.setAdapter(adapter);
                        }
                    }
                }else {
                    // A STATUS of false from the server gets the same "Try Again." toast as a
                    // parse or network failure.
                    Toast.makeText(getActivity(),"Try Again.",Toast.LENGTH_SHORT).show();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Try Again.",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



}
