/*
 * Downloads the employees matching the branch, department and designation id lists passed as the
 * "brId", "depId" and "desId" extras, shows them in a list searchable by name, and opens
 * MonthPunchReport for the tapped employee. onCreate reads the extras and the "conString"
 * preferences, sets up the listeners and starts DownloadAsync_Task. That task's onPostExecute
 * fills arrDownloadList and arrFilterData and sets a new DownloadAdpter. Typing filters through
 * that adapter, and clearing the field builds a fresh adapter. A tap forwards the same three id
 * lists plus the employee id of the row shown.
 */
package com.belbera.Reports;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbera.Utils.Utils;
import com.belbera.bean.EmployeeData;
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

public class EmployeeActivity extends Activity {
	private ListView llList;
	/**
	 * Employees from the last download. The adapter's name filter searches this list.
	 */
	private ArrayList<EmployeeData> arrDownloadList = new ArrayList<EmployeeData>();
	/**
	 * A second list filled with the same objects during download. Clearing the search field later
	 * assigns it to arrDownloadList.
	 */
	private ArrayList<EmployeeData> arrFilterData = new ArrayList<EmployeeData>();
	private DownloadAdpter downloadAdapter;
	private EditText search;
	private String results, con_value, URL;
	private SharedPreferences constr;
	private SoapPrimitive response;
	/**
	 * Id lists taken from the extras and trimmed of their last character in onCreate.
	 */
	private StringBuilder strBrid, strDepid, strDesid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.employee_download);
		llList = (ListView) findViewById(R.id.llList);
		search = (EditText) findViewById(R.id.search);
		try {
			strBrid = new StringBuilder(getIntent().getExtras().getString(
					"brId"));
			strDepid = new StringBuilder(getIntent().getExtras().getString(
					"depId"));
			strDesid = new StringBuilder(getIntent().getExtras().getString(
					"desId"));
		} catch (Exception e) {
		}
		// Drop the trailing separator of each id list
		strBrid.setLength(strBrid.length() - 1);
		// Each extra must be non-empty, since setLength with a length of -1 throws. Example:
		// "3,7," has length 4 and becomes "3,7".
		strDepid.setLength(strDepid.length() - 1);
		strDesid.setLength(strDesid.length() - 1);
		// The connection string and service URL are the same stored values the other screens read
		// from "conString".
		constr = getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Non-empty text filters the current adapter. When the text is empty, a new
				// adapter is built on arrDownloadList and set on the list, and arrDownloadList is
				// then pointed at arrFilterData.
				if (search.getText().length() > 0) {
					if (downloadAdapter != null) {
						downloadAdapter.getFilter().filter(s.toString());
					}
				} else {
					downloadAdapter = new DownloadAdpter(arrDownloadList);
					arrDownloadList = arrFilterData;
					llList.setAdapter(downloadAdapter);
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
		llList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(EmployeeActivity.this, MonthPunchReport.class);
				intent.putExtra("brId",strBrid.toString());
				intent.putExtra("depId",strDepid.toString());
				intent.putExtra("desId",strDesid.toString());
				// Reads from the adapter's current data set, so the position maps into the
				// filtered rows the user actually sees.
				intent.putExtra("empid",downloadAdapter.arrDataSet.get(position).getEmp_id());
				startActivity(intent);
			}
		});
		// The dialog shown by the task blocks input until the download finishes.
		new DownloadAsync_Task().execute();
	}

	public class DownloadAsync_Task extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(EmployeeActivity.this);
			pDialog.setMessage("Please wait while fetching data from server...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// A failed call returns "", which fails JSON parsing in onPostExecute; that
				// failure is shown to the user there.
				results = "";
				final String NAMESPACE = "http://microsoft.com/webservices/";
				final String SOAP_ACTION = "http://microsoft.com/webservices/DownLoad_Employee_List_API";
				final String METHOD_NAME = "DownLoad_Employee_List_API";

				// Page and PageSize are both sent as "0". Each of the three label parameters
				// ("Designation", "Department", and "Loaction" with the value "Location") is
				// paired with its id list.
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo pi = new PropertyInfo();
				pi.setName("Page");
				pi.setValue("0");
				pi.setType(String.class);
				Request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("PageSize");
				pi.setValue("0");
				pi.setType(String.class);
				Request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Designation");
				pi.setValue("Designation");
				pi.setType(String.class);
				Request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Desig_Type");
				pi.setValue(strDesid.toString());
				pi.setType(String.class);
				Request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Department");
				pi.setValue("Department");
				pi.setType(String.class);
				Request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Dept_Type");
				pi.setValue(strDepid.toString());
				pi.setType(String.class);
				Request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Loaction");
				pi.setValue("Location");
				pi.setType(String.class);
				Request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Location_Type");
				pi.setValue(strBrid.toString());
				pi.setType(String.class);
				Request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("constr");
				pi.setValue(con_value);
				pi.setType(String.class);
				Request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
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
			pDialog.dismiss();
			try {
				// A false STATUS shows an error message here.
				JSONObject json = new JSONObject(result);
				boolean status = json.getBoolean("STATUS");
				if (status) {
					// DATA holds a JSON array as a string. An empty string shows "Record not
					// found" and leaves the list as it was.
					String res = json.getString("DATA");
					if (res.equals("")) {
						Toast.makeText(EmployeeActivity.this,
								"Record not found", Toast.LENGTH_SHORT).show();
					} else {
						JSONArray jr = new JSONArray(res);
						// Only arrDownloadList is cleared here. arrFilterData gains every
						// downloaded item as well.
						arrDownloadList.clear();
						for (int i = 0; i < jr.length(); i++) {
							EmployeeData ed = new EmployeeData();
							JSONObject main_jo = jr.getJSONObject(i);
							// Each field is read in its own try, so a missing key leaves only that
							// field unset and the employee is still added.
							try {
								ed.setEmp_id(main_jo.getString("employee_id"));
							} catch (Exception e) {
							}
							try {
								ed.setCard_number(main_jo.getString("EMP_CODE"));
							} catch (Exception e) {
							}
							try {
								ed.setEmp_name(main_jo.getString("EMP_NAME"));
							} catch (Exception e) {
							}
							try {
								ed.setEmp_location(main_jo.getString("Branch_Name"));
							} catch (Exception e) {
							}
							try {
								ed.setEmp_department(main_jo.getString("DEPARTEMNT"));
							} catch (Exception e) {
							}
							try {
								ed.setEmp_designation(main_jo.getString("DESIGNATION"));
							} catch (Exception e) {
							}
							try {
								ed.setEmp_doj(main_jo.getString("DOJ"));
							} catch (Exception e) {
							}
							try {
								ed.setEmp_pic(main_jo.getString("IMAGE"));
							} catch (Exception e) {
							}
							arrDownloadList.add(ed);
							arrFilterData.add(ed);
						}
						// Each successful download sets a new adapter, so any earlier search
						// filter is discarded.
						downloadAdapter = new DownloadAdpter(arrDownloadList);
						llList.setAdapter(downloadAdapter);
					}
				} else {
					Toast.makeText(EmployeeActivity.this,
							"Unable to fetch data from server", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(EmployeeActivity.this,
						"Unable to fetch data from server", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * arrDataSet is the list currently shown. A finished filter replaces it, and the item-click
	 * handler reads from it.
	 */
	public class DownloadAdpter extends BaseAdapter implements Filterable {
		private ArrayList<EmployeeData> arrDataSet;

		public DownloadAdpter(ArrayList<EmployeeData> arrDataSet) {
			this.arrDataSet = arrDataSet;
		}

		@Override
		public int getCount() {
			return arrDataSet.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are looked up fresh on every bind, with no holder. Note that tvEmpCode shows the
		 * employee id, not the card number.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(EmployeeActivity.this,
						R.layout.download_row, null);
			}
			TextView tvEmpName = (TextView) convertView
					.findViewById(R.id.tvEmpName);
			TextView tvEmpCode = (TextView) convertView
					.findViewById(R.id.tvEmpCode);
			TextView tvDesignation = (TextView) convertView
					.findViewById(R.id.tvDesignation);
			tvEmpName.setText(arrDataSet.get(position).getEmp_name());
			tvEmpCode.setText(arrDataSet.get(position).getEmp_id());
			tvDesignation.setText(arrDataSet.get(position)
					.getEmp_designation());
			return convertView;
		}

		/**
		 * Every call builds a new Filter object. Filtering runs on a worker thread, and results
		 * arrive in publishResults on the UI thread.
		 */
		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults filterResults = new FilterResults();
					ArrayList<EmployeeData> tempList;
					// An empty constraint returns the current data set unchanged instead of
					// searching.
					if (constraint.length() == 0) {
						tempList = arrDataSet;
					} else {
						String constraintStr = constraint.toString()
								.toLowerCase();
						// The constraint is lowercased and matched against every name in
						// arrDownloadList, not the rows currently shown. Example: "An" becomes
						// "an" and matches any name containing "an" in any case.
						tempList = getFilteredResults(constraintStr);
					}

					filterResults.values = tempList;
					return filterResults;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
											  FilterResults results) {
					// Updates this adapter's data, then notifies through the activity's
					// downloadAdapter field, which is the adapter currently set on the list.
					arrDataSet = (ArrayList<EmployeeData>) results.values;
					downloadAdapter.notifyDataSetChanged();
				}
			};
			return filter;
		}

		/**
		 * Returns a new list, so arrDownloadList itself is never modified by filtering.
		 */
		protected ArrayList<EmployeeData> getFilteredResults(
				String constraintStr) {
			ArrayList<EmployeeData> list = new ArrayList<EmployeeData>();
			for (EmployeeData item : arrDownloadList) {
				if (item.getEmp_name().toLowerCase().contains(constraintStr))
					list.add(item);
			}
			return list;
		}
	}
}
