/*
 * Fetches one employee's holiday list from a SOAP web service, shows it in a list and lets the
 * user narrow it by name. onCreateView inflates the layout and reads the employee id and tag from
 * the arguments. It then reads the connection string and service URL from shared preferences and
 * starts the background fetch only when a network is available. The task's onPostExecute parses
 * the JSON reply into arrHoliday, which both the adapter and its filter read, and then installs or
 * refreshes the adapter. Typing in the search box filters rows by holiday name, and clearing it
 * rebuilds the adapter over the full list.
 */
package com.belbera.ontime.Holiday;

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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.TextDrawable;
import com.belbera.Utils.Utils;
import com.belbera.bean.HolidayData;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EmployeeHolidayFragment extends Fragment {
	private ListView llList;
	/**
	 * Shared source list: it is cleared and refilled on each parsed reply. The adapter is built
	 * over this same list and the filter always searches it, so a narrower search never loses
	 * entries.
	 */
	private ArrayList<HolidayData> arrHoliday = new ArrayList<HolidayData>();
	private String strEmpId, strtag;
	private String con_value, URL, results;
	private SharedPreferences constr;
	private SoapPrimitive response;
	View rootView;
	EditText textsearch;
	/**
	 * Stays null until the fetch finishes or the search text becomes empty; the text watcher skips
	 * filtering while it is null.
	 */
	private HolidayAdaper holidayAdaper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.employee_holiday_fragment, container,
				false);
		llList = (ListView) rootView.findViewById(R.id.lllist);
		textsearch = (EditText) rootView.findViewById(R.id.search_emp);

		// The arguments must carry "Tag"; a null bundle or a missing tag makes the code below
		// throw.
		Bundle bu = this.getArguments();
		strEmpId = bu.getString("empid");
		strtag = bu.getString("Tag");
		// A failure while wiring the action bar is caught so the list still loads.
		try {
			getactionbardisplay();		
		} catch (Exception e) {
			e.printStackTrace();
		}

		constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		SharedPreferences sh = getActivity().getSharedPreferences(
				"Service Login Credentials", Context.MODE_PRIVATE);

		// For the "employee" tag, the id passed in is replaced by the logged-in user's stored
		// "UserId", which falls back to an empty string.
		if (strtag.equalsIgnoreCase("employee")) {
			strEmpId = sh.getString("UserId", "");
		}
		if (Utils.isNetworkAvailable(getActivity())) {
			new Get_Emoloyee_Holiday().execute();
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.create();
			alertDialog.setTitle("");
			alertDialog.setCancelable(false);
			alertDialog
					.setMessage("You don't have internet connection.Please connect to internet and try again later.");
			// Nothing can be shown without data, so OK pops this fragment and returns to the
			// previous screen.
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					getFragmentManager().popBackStack();
					alertDialog.cancel();
				}
			});
			alertDialog.show();
		}
		// -------------------during search-----------------------------//
		textsearch.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int position,
					int arg2, int arg3) {
				int textlength = textsearch.getText().length();

				// Non-empty text is run through the current adapter's filter.
				if (textlength > 0) {

					if (holidayAdaper != null) {
						System.out.print(" " + textlength);
						holidayAdaper.getFilter().filter(arg0.toString());
					}
				} else {
					// Empty text gets a fresh adapter over the full arrHoliday, which undoes any
					// earlier filtering of the old adapter's dataSet.
					holidayAdaper = new HolidayAdaper(arrHoliday);
					llList.setAdapter(holidayAdaper);

				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});

		return rootView;
	}

	/**
	 * Depends on rootView, so it must run after the layout is inflated.
	 */
	public void getactionbardisplay() {
		View actionbar = rootView.findViewById(R.id.log_view_item);
		// set title
		TextView title1 = (TextView) actionbar.findViewById(R.id.textView1);
		title1.setText("Holidays");

		// set back button
		ImageView back = (ImageView) actionbar.findViewById(R.id.imageView1);
		back.setImageResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An IllegalStateException from popping the back stack is swallowed, so the tap
				// simply does nothing.
				try {
					EmployeeHolidayFragment.this.getFragmentManager().popBackStack();
				} catch (IllegalStateException e) {
				}

			}
		});

		ImageView showlftsideview = (ImageView) actionbar
				.findViewById(R.id.imageView11);

		showlftsideview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles the drawer held in a static field of NavigationDrawerFragment; that
				// field must be set before this is clicked.
				if (NavigationDrawerFragment.mDrawerLayout
						.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
	}

	/**
	 * Runs in three steps: onPreExecute shows a non-cancelable progress dialog on the UI thread,
	 * doInBackground makes the SOAP call, and onPostExecute parses the reply and updates the list.
	 */
	public class Get_Emoloyee_Holiday extends
			AsyncTask<String, String, String> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while fetching data from server...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// Reset first, so a failed call returns an empty string; the JSON parse in
			// onPostExecute then throws and the list update is skipped.
			results = "";
			try {
				// The request carries two string properties, Emp_Id and constr, in that order.
				SoapObject request = new SoapObject("http://microsoft.com/webservices/",
						"Get_HolidayList_Employee");

				PropertyInfo prop = new PropertyInfo();
				prop.setName("Emp_Id");
				prop.setValue(strEmpId.toString());
				prop.setType(String.class);
				request.addProperty(prop);

				PropertyInfo propConstr = new PropertyInfo();
				propConstr.setName("constr");
				propConstr.setValue(con_value);
				propConstr.setType(String.class);
				request.addProperty(propConstr);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				if (Utils.DEBUG) {
					System.out.println("Request... " + request);
				}

				// The timeout is in milliseconds, so 60000 means 60 seconds.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("http://microsoft.com/webservices/Get_HolidayList_Employee",
						envelope);

				// The reply is expected to be a single primitive holding JSON text; any other
				// response type makes this cast throw, which the catch below absorbs.
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return results;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (pDialog != null) {
					pDialog.dismiss();
				}
			} catch (Exception e) {
			}

			try {
				// The expected shape is {"STATUS": bool, "DATA": "<array text>"}, with DATA parsed
				// a second time. The list is cleared before STATUS is checked, so a false status
				// leaves it empty. An empty or "[]" DATA shows the toast instead.
				JSONObject jsonObject = new JSONObject(result);
				arrHoliday.clear();
				if (jsonObject.getBoolean("STATUS")) {
					String respons = jsonObject.getString("DATA");

					if (!respons.equals("")
							&& !respons.equalsIgnoreCase("[]")) {

						JSONArray jsonArray = new JSONArray(respons);
						if (jsonArray.length() > 0) {

							for (int i = 0; i < jsonArray.length(); i++) {
								HolidayData hbean = new HolidayData();
								JSONObject jobject = jsonArray.getJSONObject(i);

								// Each field is read in its own try, so a missing or mistyped key
								// leaves only that field unset and the row is still added.
								try {
									hbean.setGroupId(jobject.getInt("GroupId"));
								} catch (Exception e) {
								}
								try {
									hbean.setGroup_name(jobject
											.getString("group_name"));
								} catch (Exception e) {
								}
								try {
									hbean.setHolidayId(jobject
											.getInt("HolidayId"));
								} catch (Exception e) {
								}
								try {
									hbean.setHolidayCategory(jobject
											.getString("HolidayCategory"));
								} catch (Exception e) {
								}
								try {
									hbean.setHolidayName(jobject
											.getString("holidayName"));
								} catch (Exception e) {
								}
								try {
									hbean.setHolidayDate(jobject
											.getString("holidayDate"));
								} catch (Exception e) {
								}
								try {
									hbean.setHolidayRemarks(jobject
											.getString("HolidayRemarks"));
								} catch (Exception e) {
								}
								try {
									hbean.setDayname(jobject
											.getString("dayname"));
								} catch (Exception e) {
								}

								arrHoliday.add(hbean);

							}
						}

					} else {
						Utils.showToast(getActivity(), "Record not found");

					}

				}

				// On the first load holidayAdaper is null, so a new adapter is created and
				// attached; later loads only notify the existing one.
				if (holidayAdaper != null && llList.getAdapter() == holidayAdaper) {
					holidayAdaper.notifyDataSetChanged();
				} else {
					holidayAdaper = new HolidayAdaper(arrHoliday);
					llList.setAdapter(holidayAdaper);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * dataSet starts as arrHoliday and is replaced by a filtered list each time results are
	 * published.
	 */
	private class HolidayAdaper extends BaseAdapter implements Filterable {
		private ArrayList<HolidayData> dataSet;

		public HolidayAdaper(ArrayList<HolidayData> data) {
			this.dataSet = data;
		}

		@Override
		public int getCount() {
			return this.dataSet.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the HolidayData at it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// Reuses a recycled row view when one is given and inflates a new row only
				// otherwise.
				convertView = View.inflate(getActivity(),
						R.layout.employee_holiday_row, null);
			}
			ImageView ivattachment = (ImageView) convertView
					.findViewById(R.id.textcount);

			TextView tvHoliday = (TextView) convertView
					.findViewById(R.id.tvHoliday);
			TextView tvDate = (TextView) convertView
					.findViewById(R.id.tvDate);

			// The name is lower-cased and then capitalised word by word, so "NEW YEAR" becomes
			// "New Year". A null name would throw here.
			tvHoliday.setText(WordUtils.capitalize(this.dataSet.get(position).getHolidayName().toLowerCase()));
			tvDate.setText(this.dataSet.get(position).getHolidayDate());

			// round text drawable with the holiday's initial and a random color
			Utils.mDrawableBuilder = TextDrawable.builder().round();
			// The builder lives in a static Utils field and is rebuilt for every row. The color is
			// random, so a row can change color each time it is redrawn, and an empty name makes
			// charAt(0) throw.
			ivattachment.setImageDrawable(Utils.mDrawableBuilder.build(
					""+this.dataSet.get(position).getHolidayName().toUpperCase().charAt(0),
					Utils.mColorGenerator.getRandomColor()));

			return convertView;
		}

		@Override
		public Filter getFilter() {

			return new Filter() {

				@Override
				protected void publishResults(CharSequence constraint,
											  FilterResults results) {
					// Swapping dataSet changes what getCount and getView read. The notify goes
					// through the holidayAdaper field, which is this adapter when the filter came
					// from it.
					dataSet = (ArrayList<HolidayData>) results.values;
					holidayAdaper.notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					ArrayList<HolidayData> filteredResults = null;
					// An empty constraint keeps the current dataSet, though the text watcher never
					// sends one because it rebuilds the adapter instead.
					if (constraint.length() == 0) {
						filteredResults = dataSet;
					} else {
						filteredResults = getFilteredResults(constraint.toString()
								.toLowerCase());
					}
					FilterResults results = new FilterResults();
					results.values = filteredResults;
					return results;
				}
			};
		}

		/**
		 * Always scans the full arrHoliday rather than the current dataSet, so each keystroke
		 * filters from all holidays. Matching is a case-insensitive substring test because the
		 * constraint arrives lower-cased; "day" matches both "Independence Day" and "Boxing Day".
		 */
		protected ArrayList<HolidayData> getFilteredResults(String constraint) {
			ArrayList<HolidayData> filteredlist = new ArrayList<HolidayData>();
			for (HolidayData newFilName : arrHoliday) {

				if (newFilName.getHolidayName().toLowerCase().contains(constraint)) {
					filteredlist.add(newFilName);
				}
			}
			return filteredlist;
		}
	}

}
