/*
 * Lists designations fetched from a SOAP service as checkable rows, with a search box and a
 * select-all box, and reports the checked set to the host activity. onCreate empties
 * MainActivity.strDesignationId, reads the connection string and URL from the "conString"
 * preferences, and starts Branch_Desig_Department. That task's onPostExecute fills both lists and
 * creates the adapter. arrItemWithoutFilter keeps every loaded item, while arrList holds the rows
 * currently shown. Both hold the same BranchData objects, so a check state set through either list
 * is seen by the other, even after filtering. Every check change hands arrItemWithoutFilter to the
 * listener, which the host must implement or onAttach throws.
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

public class DesignationFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private CheckBox chSelectAll;
	private EditText edSearch;
	private ListView llList;
	private SharedPreferences constr;
	private String con_value, URL;
	private SoapPrimitive response;
	private String results;
	private String strTag = "BRANCH";
	private String strType,strBranchId,strDesignationId;
	private String strDepartMentId;
	/**
	 * Rows the adapter shows. Filtering replaces this list with a new one holding a subset of the
	 * same objects.
	 */
	private ArrayList<BranchData> arrList = new ArrayList<BranchData>();
	/**
	 * Every loaded item, whatever the search text. Filtering, select-all and the listener callback
	 * all work on this list.
	 */
	private ArrayList<BranchData> arrItemWithoutFilter ;
	private DesignationAdapter adapter;
    private OnDesignationFragmentInteractionListener mListener;
	private String mParam1;
	private String mParam2;	
    /**
     * The arguments matter: onCreate loads data only when getArguments() is non-null, so a
     * fragment built with the bare constructor never fetches anything.
     */
    public static DesignationFragment newInstance(String param1, String param2) {
		DesignationFragment fragment = new DesignationFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}
	public DesignationFragment() {
		arrItemWithoutFilter = new ArrayList<BranchData>();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
			// Empties the shared id buffer so that ids selected in an earlier visit do not carry
			// over into this one.
			if (MainActivity.strDesignationId != null) {
				MainActivity.strDesignationId.setLength(0);
			}
			constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
			con_value = constr.getString("ConnString", null);
			URL = constr.getString("URL", null);
			// The task's onPostExecute puts its adapter on llList, which is the list view looked
			// up in onCreateView.
			new Branch_Desig_Department().execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.branch_layout, container, false);

		llList = (ListView) v.findViewById(R.id.llList);
		((TextView) v.findViewById(R.id.tvText)).setText("Designation List");
		chSelectAll = (CheckBox) v.findViewById(R.id.chSelectAll);
		edSearch = (EditText) v.findViewById(R.id.edSearch);
		// Select-all sets every item in the full list to the box's state, not just the filtered
		// rows. The size check keeps an empty list from reaching adapter, because the adapter
		// exists whenever the lists hold items.
		chSelectAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				if (arrItemWithoutFilter.size() > 0) {
					for (int i = 0; i < arrItemWithoutFilter.size(); i++) {
						arrItemWithoutFilter.get(i).setCheck(
								((CheckBox) view).isChecked());
					}
					if (null != mListener) {
						mListener.onDesignationFragmentInteraction(arrItemWithoutFilter);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		edSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke refilters the full list. Nothing happens until the adapter
				// exists, that is, until data has arrived.
				if (!s.equals(" ") && adapter != null) {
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
		// Inflate the layout for this fragment
		return v;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnDesignationFragmentInteractionListener) {
			mListener = (OnDesignationFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that clicks after detach skip the callback, which is what the null checks on
		// mListener guard against.
		mListener = null;
	}
	private class DesignationAdapter extends BaseAdapter implements Filterable {
		BranchData rowItem;
		ViewHolder holder = null;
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
			// A listener is attached only when a row view is first inflated. Recycled views reuse
			// it, and it reads the current position from the checkbox tag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.right_list_row,
						null);
				holder = new ViewHolder();
				holder.tvRowItem = (TextView) convertView
						.findViewById(R.id.tvRowItem);
				holder.checkBox = (CheckBox) convertView.findViewById(androidx.appcompat.R.id.checkbox);
				holder.checkBox.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								CheckBox cb = (CheckBox) view;
								// The position comes from the tag that getView rewrites on every
								// bind, so it indexes the filtered arrList.
								int getPosition = (Integer) cb.getTag();
								rowItem = outerFragment().arrList.get(getPosition);
								arrList.get(getPosition).setCheck(cb.isChecked());
								arrList.set(getPosition, arrList.get(getPosition));
								// Copies the new state to every full-list item whose id matches
								// the clicked row, so the full list agrees with the filtered row.
								for (int i = 0; i < arrItemWithoutFilter.size(); i++) {
									if (arrItemWithoutFilter.get(i).getId() == arrList.get(getPosition).getId()) {
										arrItemWithoutFilter.get(i).setCheck(cb.isChecked());
										arrItemWithoutFilter.set(i,arrItemWithoutFilter.get(i));
									}
								}
								// An empty list never counts as fully selected
								boolean isAllSelected = arrItemWithoutFilter.size() > 0;
								// Stops at the first unchecked item. Example: with three items and
								// the second unchecked, isAllSelected becomes false and the
								// select-all box is cleared.
								for (int i = 0; i < arrItemWithoutFilter.size(); i++) {
									boolean b = arrItemWithoutFilter.get(i).isCheck();
									if (!b){
										isAllSelected = false;
										break;
									}
								}
								if (isAllSelected) {
									chSelectAll.setChecked(true);
								} else {
									chSelectAll.setChecked(false);
								}
								// The listener always receives the full list, not the filtered
								// rows, and reads each item's check flag.
								if (null != mListener) {
									mListener
											.onDesignationFragmentInteraction(arrItemWithoutFilter);
								}
							}
						});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This must be reset on every bind, because a recycled view still carries the position
			// it last showed.
			holder.checkBox.setTag(position);
			holder.tvRowItem.setText(arrList.get(position).getName());
			// setChecked does not fire the OnClickListener, so binding a row never runs the click
			// handler above.
			holder.checkBox.setChecked(arrList.get(position).isCheck());
			return convertView;
		}
		/**
		 * Matches names case-insensitively by substring against the full list. An empty constraint
		 * keeps every item, since any string contains "". Example: "man" keeps both "Manager" and
		 * "Sales Manager".
		 */
		private class ItemFilter extends Filter {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint.toString().toLowerCase();

                Filter.FilterResults results = new Filter.FilterResults();

                // Reads the full list from the filter's worker thread. Only publishResults, on the
                // UI thread, changes what is shown.
                final ArrayList<BranchData> list = arrItemWithoutFilter;

                int count = list.size();
                final ArrayList<BranchData> nlist = new ArrayList<BranchData>(count);

                String filterableString;

                for (int i = 0; i < count; i++) {
                	filterableString = list.get(i).getName();
                    if(filterableString.toLowerCase().contains(filterString)){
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
            	// Swaps in the filtered list. Because it holds the same objects, check states
            	// survive a later change of the search text.
            	arrList = (ArrayList<BranchData>) results.values;
                notifyDataSetChanged();
            }

        }
		@Override
		public Filter getFilter() {
			return mFilter;
		}
		final DesignationFragment outerFragment() {
			return DesignationFragment.this;
		}
	}
	private class ViewHolder {
		TextView tvRowItem;
		CheckBox checkBox;
	}
	/**
	 * Called after select-all or a row click, with the full list. The host reads the check flags
	 * to learn the selection.
	 */
	public interface OnDesignationFragmentInteractionListener {
		void onDesignationFragmentInteraction(ArrayList<BranchData> arr);
	}
	public class Branch_Desig_Department extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled and stays up until onPostExecute dismisses it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while fetching data from server...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// A failed call returns "", which fails JSON parsing in onPostExecute; that failure
			// shows a retry message.
			results = "";
			try {
				final String NAMESPACE = "http://microsoft.com/webservices/";
				final String SOAP_ACTION = "http://microsoft.com/webservices/Get_CommonList_From_EMP_COMMON_By_Tag";
				final String METHOD_NAME = "Get_CommonList_From_EMP_COMMON_By_Tag";

				// The request asks for the list tagged "emp" of type "designation" and passes the
				// stored connection string as "constr".
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("Tag");
				pi.setValue("emp");
				pi.setType(String.class);
				Request.addProperty(pi);
				
				pi = new PropertyInfo();
				pi.setName("Type");
				pi.setValue("designation");
				pi.setType(String.class);
				Request.addProperty(pi);
				
				pi = new PropertyInfo();
				pi.setName("constr");
				pi.setValue(con_value);
				pi.setType(String.class);
				Request.addProperty(pi);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Sets ksoap2's dotNet flag, which changes how the request body is serialized.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				// The request carries the connection string, so only its name is logged
				if (Utils.DEBUG)
					System.out.println("Request... " + METHOD_NAME);
				// The second argument is the HTTP timeout in milliseconds, here 60 seconds.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The reply is expected to be a single string holding JSON with STATUS and DATA.
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();

			} catch (Exception ex) {

				ex.printStackTrace();
			}
			return results;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissal is wrapped so that a failure to close the dialog does not stop the result
			// from being handled.
			try {
				if (pDialog != null)
					pDialog.dismiss();
			} catch (Exception e) {
			}
			try {
				// DATA is itself a string holding a JSON array. Example:
				// {"STATUS":true,"DATA":"[{\"id\":\"4\",\"name\":\"Clerk\"}]"} yields one row
				// named Clerk with id 4.
				JSONObject json = new JSONObject(result);
				boolean status = json.getBoolean("STATUS");
				if (status) {
					String res = json.getString("DATA");
					// An empty DATA string only shows a toast. Both lists keep what they already
					// held.
					if (res.equals("")) {
						Toast.makeText(getActivity(), "Record not found",
								Toast.LENGTH_SHORT).show();
					} else {
						JSONArray jr = new JSONArray(res);
						// Both lists are cleared before refilling, so a reload does not duplicate
						// items.
						arrList.clear();
						arrItemWithoutFilter.clear();
						for (int i = 0; i < jr.length(); i++) {
							BranchData bd = new BranchData();
							JSONObject main_jo = jr.getJSONObject(i);

							bd.setId(main_jo.getString("id"));
							bd.setName(main_jo.getString("name"));
							// The same BranchData object goes into both lists, which is what keeps
							// check states shared between them.
							arrList.add(bd);
							arrItemWithoutFilter.add(bd);
						}
						// The adapter is created only once, on the first reply that carries a
						// non-empty DATA string.
						if (adapter == null) {
							adapter = new DesignationAdapter();
							llList.setAdapter(adapter);
						}
					}
				} else {
					Toast.makeText(getActivity(), "Try Again.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The activity is checked because the fragment may already be detached when the
				// reply arrives.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "Try Again.",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
