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

/**
 * A list with a search box and checkboxes that reports the checked state to the host activity on
 * every change; the report filters BranchFragment and EmployeeFragment are two of them. A subclass
 * names the title, the request that fetches the rows, the JSON keys of a row's id and name, and
 * how its host listener (L) hears of the checks.
 */
public abstract class CheckListFragment<L> extends Fragment {
    private final Class<L> listenerType;
    private final String title, idKey, nameKey;
    private ListView llList;
    /**
     * Both lists hold the same BranchData objects, so a check set through one is seen through the
     * other; arrList is the filtered view.
     */
    private ArrayList<BranchData> arrList=new ArrayList<>();
    private ArrayList<BranchData> arrItemWithoutFilter=new ArrayList<>();
    private ItemAdapter adapter;
    private EditText edSearch;
    private CheckBox chSelectAll;
    private SharedPreferences constr;
    protected String con_value;
    private String URL, results;
    private SoapPrimitive response;

    private L mListener;

    protected CheckListFragment(Class<L> listenerType, String title, String idKey, String nameKey) {
        this.listenerType = listenerType;
        this.title = title;
        this.idKey = idKey;
        this.nameKey = nameKey;
    }

    /** Reads the arguments and empties the host's shared id buffer before the list loads. */
    protected abstract void prepare(Bundle args);

    /** The request that fetches the rows; its SOAP action is its namespace and name. */
    protected abstract SoapObject listRequest();

    /** Tells the host the checked state of the full list. */
    protected abstract void onChecked(L listener, ArrayList<BranchData> list);

    /** Adds one string property to a request. */
    protected static void addProperty(SoapObject request, String name, String value) {
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName(name);
        propertyInfo.setValue(value);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data loads only when arguments were set, as newInstance always does.
        if (getArguments() != null) {
            prepare(getArguments());
            constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
            con_value = constr.getString("ConnString", null);
            URL = constr.getString("URL", null);
            // The list is fetched once per fragment creation, not on each view creation.
            new LoadList().execute();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.branch_layout, container, false);
        llList=(ListView)view.findViewById(R.id.llList);
        if(adapter!=null){
            llList.setAdapter(adapter);
        }
        TextView tvText=(TextView)view.findViewById(R.id.tvText);
        edSearch=(EditText)view.findViewById(R.id.edSearch);
        tvText.setText(title);
        chSelectAll=(CheckBox)view.findViewById(R.id.chSelectAll);
        chSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is created in the same step that fills this list, so a non-empty
                // list means adapter is set.
                if(arrItemWithoutFilter.size()>0){
                    for (int i=0;i<arrItemWithoutFilter.size();i++) {
                        // Applies to every item, including those hidden by the current search.
                        arrItemWithoutFilter.get(i).setCheck(((CheckBox) v).isChecked());
                    }
                    if (mListener != null) {
                        onChecked(mListener, arrItemWithoutFilter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals(" ")) {
                    if (adapter != null) {
                        // The filter always starts from the full list, so each keystroke narrows
                        // afresh rather than narrowing the last result.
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
        // Stops callbacks into an activity the fragment is no longer attached to.
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listenerType.isInstance(context)) {
            mListener = listenerType.cast(context);
        } else {
            // The host must implement the listener; attaching to any other context fails at once.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private class ViewHolder{
        TextView tvRowItem;
        CheckBox checkBox;

    }

    /**
     * Row positions index arrList, the filtered view, not the full list.
     */
    private class ItemAdapter extends BaseAdapter implements Filterable{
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
            if(convertView==null){
                convertView=View.inflate(getActivity(),R.layout.right_list_row,null);
                holder=new ViewHolder();
                holder.tvRowItem=(TextView)convertView.findViewById(R.id.tvRowItem);
                holder.checkBox=(CheckBox)convertView.findViewById(androidx.appcompat.R.id.checkbox);
                // The listener is set once per inflated row; the row's current position comes from
                // the tag, because rows are recycled.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox=(CheckBox)v;
                        // Set in getView to the position in arrList.
                        int index=(Integer)checkBox.getTag();
                        rowItem=arrList.get(index);
                        arrList.get(index).setCheck(checkBox.isChecked());
                        arrList.set(index,arrList.get(index));

                        // The same item may sit at another index in the full list, so it is found
                        // by id.
                        for (int i=0;i<arrItemWithoutFilter.size();i++) {
                            if(arrItemWithoutFilter.get(i).getId()==arrList.get(index).getId()){
                                arrItemWithoutFilter.get(i).setCheck(checkBox.isChecked());
                                arrItemWithoutFilter.set(i,arrItemWithoutFilter.get(i));

                            }
                        }
                        // True only when every item is checked; an empty list leaves it false. For
                        // example, checks of true, true, false give false.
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
                        if (mListener != null) {
                            onChecked(mListener, arrItemWithoutFilter);
                        }
                    }
                });
                convertView.setTag(holder);
            }
            else {
                holder=(ViewHolder)convertView.getTag();
            }
            // Must be refreshed on every bind, since a recycled row may now show another position.
            holder.checkBox.setTag(position);
            holder.tvRowItem.setText(arrList.get(position).getName());
            // Restores the stored state, so a recycled row does not keep the previous item's
            // check.
            holder.checkBox.setChecked(arrList.get(position).isCheck());
            return convertView;
        }
        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching ignores case. An empty search matches every name, so clearing the box
                // shows the full list. For example, "acc" matches "Accounts".
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Reads the full list, not arrList, so results never depend on an earlier filter.
                final ArrayList<BranchData> list = arrItemWithoutFilter;

                int count = list.size();
                final ArrayList<BranchData> nlist = new ArrayList<BranchData>(count);

                String filterableString;

                for (int i = 0; i < count; i++) {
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
                // Runs on the UI thread; arrList becomes a new list holding the same objects as
                // the full list.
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
     * Fetches the list with listRequest() and fills both lists.
     */
    public class LoadList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            // The dialog blocks the screen until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // On any failure the empty string is returned. Parsing it in onPostExecute then throws,
            // is logged, and a toast is shown.
            results = "";
            try {
                SoapObject request = listRequest();

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Needed for ksoap2 to encode the request the way a .NET SOAP service expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                if (Utils.DEBUG)
                    System.out.println("Request... " + request);

                // Timeout of 60000 ms, that is, 60 seconds.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;

                // The SOAP action is the namespace followed by the method name.
                androidHttpTransport.call("http://microsoft.com/webservices/" + request.getName(), envelope);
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
                if (pDialog != null)
                    pDialog.dismiss();
            } catch (Exception ex) {
            }

            try {
                // The reply is JSON with a boolean STATUS and a DATA string, itself a JSON array
                // of objects; idKey and nameKey become the row's id and name.
                JSONObject jb = new JSONObject(s);
                boolean status = jb.getBoolean("STATUS");
                if(status){
                    String data = jb.getString("DATA");
                    // An empty DATA with a true STATUS means no records, not an error.
                    if(data.equals("")){
                        Toast.makeText(getActivity(),"Record not found",Toast.LENGTH_SHORT).show();
                    }else{
                        JSONArray ja=new JSONArray(data);
                        arrList.clear();
                        arrItemWithoutFilter.clear();
                        for (int i=0;i<ja.length();i++){
                            BranchData data1=new BranchData();
                            JSONObject jo=ja.getJSONObject(i);
                            data1.setId(jo.getString(idKey));
                            data1.setName(jo.getString(nameKey));
                            // The same object goes into both lists so check state stays shared.
                            arrList.add(data1);
                            arrItemWithoutFilter.add(data1);
                        }

                        // The adapter is created only once. This needs llList, which onCreateView
                        // assigns.
                        if(adapter==null){
                            adapter=new ItemAdapter();
                            llList.setAdapter(adapter);
                        }
                    }
                }else {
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
