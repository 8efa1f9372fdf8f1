/*
 * Fetches a team's WFH or TOIL requests for a date range from a SOAP service and shows them as
 * cards in a RecyclerView, filtered by status. onCreateView reads the connection settings and the
 * logged-in user from SharedPreferences, takes the date range, request kind and display mode from
 * the fragment arguments, and starts GetWFH_TOILStatus when the network is up. onPostExecute
 * parses the JSON reply into the shared lists datamodal, approved, pending and rejected, then
 * picks one of them for a new CustomAdapter. atertcheck2 later swaps the adapter between those
 * same lists without fetching again. Tapping a card can open Approve_Wfh_tuil, depending on the
 * display mode.
 */
package com.belbera.ontime;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbera.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Requested_WFH_TUILStatus extends Fragment {
	SharedPreferences constr, login;
	TextView textshow;
	/**
	 * Options for the status chooser; every handler compares the chosen text case-insensitively,
	 * so "ALL" here matches the "All" branches below.
	 */
	String[] requestTypes = { "ALL", "Approved", "Rejected", "Pending" };
	/**
	 * showNext is the display mode from the arguments and is dereferenced without a null check in
	 * onBindViewHolder, the card click handler and onPostExecute, so callers need to pass it;
	 * requesttype holds the status filter currently applied.
	 */
	String showNext, requesttype;
	String empId, appType;
	ArrayAdapter<String> adapter;
	ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> detail;

	String data, con_value, URL;
	String id, name, image, check, approve, emp_name, emp_code;

	// //////////RECYCLER VARIABLE START////////
	RecyclerView recyclerView;
	/**
	 * datamodal holds every returned row, and approved, pending and rejected hold the rows with
	 * that status. All four are cleared and refilled together on each successful reply, and
	 * adapters keep references to these lists rather than copies.
	 */
	ArrayList<DataModel> datamodal, approved, pending, rejected;
	CustomAdapter customAdapter;
	ProgressDialog pDialog;
	JSONArray json;

	String results, date_from, date_to, app_req;
	SoapPrimitive response;
	LinearLayout linear;
	View view, rootView;

	/**
	 * Returns a new Show fragment with an empty argument Bundle; the index parameter is not stored
	 * anywhere.
	 */
	public static Show newInstance(int index) {
		Show f = new Show();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@SuppressLint("SimpleDateFormat")
	public static String dateformatcheck(String date) {
		String inputPattern = "MM/dd/yyyy";
		String outputPattern = "MMM/dd/yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		Date dt;
		String str = "";
		try {
			dt = inputFormat.parse(date);

			str = outputFormat.format(dt);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.show_listtuil, container, false);
		// Connection string and service URL stored under "conString"; either may be null and is
		// passed to the service unchanged.
		constr = getActivity().getSharedPreferences("conString",
				Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		textshow = (TextView) rootView.findViewById(R.id.spinner);
		linear = (LinearLayout) rootView.findViewById(R.id.linear_id_type);
		datamodal = new ArrayList<DataModel>();
		approved = new ArrayList<DataModel>();
		pending = new ArrayList<DataModel>();
		rejected = new ArrayList<DataModel>();

		// The label and its surrounding row both open the same status chooser.
		textshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				atertcheck2(getActivity(), requestTypes);

			}
		});

		linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				atertcheck2(getActivity(), requestTypes);
			}
		});
		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.showlistviewrecycler);
		recyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
				getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// The stored UserId is later sent to the service as Approval_id.
		login = getActivity().getSharedPreferences("Service Login Credentials",
				Context.MODE_PRIVATE);
		empId = login.getString("UserId", null);
		appType = login.getString("LoginType", null);

		Bundle data = getArguments();
		// When the arguments contain "Next" (case-sensitive) in showNext, the label is fixed to
		// the passed requesttype and the chooser row is hidden; onPostExecute then shows only
		// pending rows.
		if (data != null) {
			date_from = data.getString("Fdate");
			date_to = data.getString("Tdate");
			app_req = data.getString("app_req");
			showNext = data.getString("showNext");
			requesttype = data.getString("requesttype");

			if (showNext.contains("Next")) {
				textshow.setText("" + requesttype);
				linear.setVisibility(View.GONE);
			}
		}
		// Header setup errors are only logged, so the fetch below still starts.
		try {
			getactionbardisplay();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Without a network the fetch is skipped and the list stays empty.
		if (!Utils.isNetworkAvailable(getActivity())) {
			Utils.showToast(getActivity(), "You don't have internet connection.");
		} else {
			new GetWFH_TOILStatus().execute();
		}

		return rootView;
	}

	/**
	 * Shows a dialog listing leave_ in a ListView; picking an entry sets requesttype and rebinds
	 * the RecyclerView to the matching prebuilt list, without contacting the service. Only the
	 * ListView uses the context parameter; everything else uses getActivity().
	 */
	public void atertcheck2(Context context, final String[] leave_) {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setCancelable(true);
		final ListView modeList = new ListView(context);
		LinearLayout linear = new LinearLayout(getActivity());
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.addView(modeList);
		alertDialog.setView(linear);
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,
				leave_);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long position) {
				textshow.setText("" + leave_[pos]);
				requesttype = textshow.getText().toString();

				// Each branch builds a new CustomAdapter over the chosen list. For an empty list
				// the adapter is removed and a toast shown, so cards from the previous filter do
				// not stay visible.
				if (requesttype.equalsIgnoreCase("All")) {

					if (datamodal.size() > 0) {
						recyclerView.setAdapter(null);
						customAdapter = new CustomAdapter(datamodal);
						recyclerView.setAdapter(customAdapter);
					} else {

						Utils.showToast(getActivity(), "No Record Found.");
						recyclerView.setAdapter(null);

					}
				} else if (requesttype.equalsIgnoreCase("Approved")) {
					if (approved.size() > 0) {
						recyclerView.setAdapter(null);
						customAdapter = new CustomAdapter(approved);
						customAdapter.notifyDataSetChanged();
						recyclerView.setAdapter(customAdapter);
					} else {
						Utils.showToast(getActivity(), "No Record Found.");
						recyclerView.setAdapter(null);
					}
				} else if (requesttype.equalsIgnoreCase("Rejected")) {
					if (rejected.size() > 0) {
						recyclerView.setAdapter(null);
						customAdapter = new CustomAdapter(rejected);
						customAdapter.notifyDataSetChanged();
						recyclerView.setAdapter(customAdapter);

					} else {
						Utils.showToast(getActivity(), "No Record Found.");
						recyclerView.setAdapter(null);
					}
				} else if (requesttype.equalsIgnoreCase("Pending")) {
					if (pending.size() > 0) {
						recyclerView.setAdapter(null);
						customAdapter = new CustomAdapter(pending);
						customAdapter.notifyDataSetChanged();
						recyclerView.setAdapter(customAdapter);
					} else {
						Utils.showToast(getActivity(), "No Record Found.");
						recyclerView.setAdapter(null);
					}
				}
				// The dialog closes only after the list has been rebound.
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
		// Runs right after show(), before any pick: the label shows the current filter, or the
		// first option when none has been set yet.
		textshow.setText("" + (requesttype != null ? requesttype : leave_[0]));
	}

	/**
	 * Sets the header title from app_req: "WFH" gives the WFH title, any other non-null value
	 * gives the TOIL title, and null leaves the layout's own text. The back icon pops the fragment
	 * back stack, and the menu icon toggles the navigation drawer through the static drawer layout
	 * held by NavigationDrawerFragment.
	 */
	public void getactionbardisplay() {
		View viewActionBar = rootView.findViewById(R.id.log_view_item);

		TextView textview1 = (TextView) viewActionBar
				.findViewById(R.id.textView1);
		if (app_req != null) {
			if (app_req.equals("WFH")) {
				textview1.setText("WFH Status of Team");
			} else {
				textview1.setText("TOIL Status of Team");
			}
		}
		ImageView imageView = (ImageView) viewActionBar
				.findViewById(R.id.imageView1);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.popBackStack();
			}
		});
		ImageView imageView1 = (ImageView) viewActionBar
				.findViewById(R.id.imageView11);
		imageView1.setOnClickListener(new View.OnClickListener() {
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

	/////////////// Modal Class/////////////
	public class DataModel {

		String Tran_id, Employee_Name, APProver_Name, Reason, emp_id;
		String Status, Req_date, employee_code, fromdate, todate;

		/**
		 * One request row. The parameter order is Tran_id, emp_id, name, approver, reason, request
		 * date, status, code, todate; onPostExecute passes the service's Leave_Date as the request
		 * date and "" as todate.
		 */
		public DataModel(String Tran_id, String emp_id, String Employee_Name,
				String APProver_Name, String Reason, String Req_date,
				String Status, String employee_code, String todate) {
			this.Employee_Name = Employee_Name;
			this.APProver_Name = APProver_Name;
			this.Reason = Reason;
			this.Status = Status;
			this.Req_date = Req_date;
			this.emp_id = emp_id;
			this.fromdate = fromdate;
			this.todate = todate;
			this.Tran_id = Tran_id;
			this.employee_code = employee_code;
		}

		public String getEmployee_Name() {
			return Employee_Name;
		}

		public String getAPProver_Name() {
			return APProver_Name;
		}

		public String getReason() {
			return Reason;
		}

		public String getStatus() {
			return Status;
		}

		public String getReq_date() {
			return Req_date;
		}

		public String getEmp_id() {
			return emp_id;
		}

		public String getTodate() {
			return todate;
		}

		public String getFromdate() {
			return fromdate;
		}

		public String getTran_id() {
			return Tran_id;
		}

		public String getEmployee_code() {
			return employee_code;
		}
	}

	/////////////// Recycler View Class/////////////
	public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {

		private ArrayList<DataModel> dataSet;

		/**
		 * Keeps a reference to the list it is given, so clearing that list in onPostExecute also
		 * changes what this adapter reports.
		 */
		public CustomAdapter(ArrayList<DataModel> data) {
			this.dataSet = data;
		}

		@Override
		public Filter getFilter() {
			return new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence contraint,
						FilterResults results) {
					dataSet = (ArrayList<DataModel>) results.values;
					customAdapter.notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence contraint) {
					ArrayList<DataModel> filteredResults = null;

					if (contraint.length() == 0) {
						filteredResults = dataSet;
					} else {
						filteredResults = getFilteredResults(contraint.toString().toLowerCase());

					}
					FilterResults results = new FilterResults();
					results.values = filteredResults;
					return results;
				}

			};
		}

		/**
		 * Keeps items whose lowercased employee name contains the constraint, e.g. "ab" matches
		 * "Abc" and "Xab". It always searches datamodal, so results cover every status even when
		 * this adapter was built from a status list.
		 */
		protected ArrayList<DataModel> getFilteredResults(String constraint) {

			ArrayList<DataModel> filterList = new ArrayList<DataModel>();
			for (DataModel item : datamodal) {
				if (item.getEmployee_Name().toLowerCase().contains(constraint))
					filterList.add(item);
			}
			return filterList;
		}

		//////////////// Card View Class////////////
		public class MyViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener {

			private TextView empcode, empname, approvername, status, wfhdate,
					remarks, reqdate, textViewdd, textViewmm, fromdate, todate;
			LinearLayout linearidclick, linear_next, lll, todateinvisible,
					fromdateinvisible;
			ImageView imag, shownext;

			/**
			 * Looks up the card's views once, and routes taps on the arrow row and on the card
			 * body to onClick.
			 */
			public MyViewHolder(View itemView) {
				super(itemView);
				this.empcode = (TextView) itemView.findViewById(R.id.empcode);
				this.empname = (TextView) itemView.findViewById(R.id.empname);
				this.approvername = (TextView) itemView
						.findViewById(R.id.approvername);
				this.status = (TextView) itemView.findViewById(R.id.status);
				this.wfhdate = (TextView) itemView.findViewById(R.id.wfhdate);
				this.remarks = (TextView) itemView.findViewById(R.id.remarks);
				this.shownext = (ImageView) itemView
						.findViewById(R.id.shownext);
				this.linear_next = (LinearLayout) itemView
						.findViewById(R.id.linear_next);
				this.linearidclick = (LinearLayout) itemView
						.findViewById(R.id.linearidclick);
				this.reqdate = (TextView) itemView.findViewById(R.id.reqdate);
				this.textViewdd = (TextView) itemView
						.findViewById(R.id.textViewdd);
				this.textViewmm = (TextView) itemView
						.findViewById(R.id.textViewmm);
				this.lll = (LinearLayout) itemView
						.findViewById(R.id.linearcolor);
				this.fromdateinvisible = (LinearLayout) itemView
						.findViewById(R.id.fromdateinvisible);
				this.todateinvisible = (LinearLayout) itemView
						.findViewById(R.id.todateinvisible);
				this.todate = (TextView) itemView.findViewById(R.id.todate);
				this.fromdate = (TextView) itemView.findViewById(R.id.fromdate);

				linear_next.setOnClickListener(this);
				linearidclick.setOnClickListener(this);

			}

			@Override
			public void onClick(View v) {
				int position = getAdapterPosition();

				// The linear_next case has no body and falls through, so both rows act the same.
				switch (v.getId()) {
				case R.id.linear_next:

				case R.id.linearidclick:

					// Opens the approval screen only when showNext equals "ShowNext", ignoring
					// case. It passes the request's sno, employee id, code, name and app_req,
					// replaces the container that holds this fragment, and adds the change to the
					// back stack so Back returns here. commitAllowingStateLoss permits committing
					// after state has been saved, at the cost of that change being lost on
					// restore.
					if (showNext.equalsIgnoreCase("ShowNext")) {
						Bundle args = new Bundle();
						Fragment fragment = new Approve_Wfh_tuil();
						args.putString("app_req", app_req);
						args.putString("req_id", dataSet.get(position).getTran_id());
						args.putString("empid", dataSet.get(position).getEmp_id());
						args.putString("empcode", dataSet.get(position).getEmployee_code());
						args.putString("empname", dataSet.get(position).getEmployee_Name());
						fragment.setArguments(args);
						MainActivity.fragmentManager.beginTransaction()
								.replace(((ViewGroup) (getView().getParent())).getId(), fragment)
								.addToBackStack(null) // BackStack Add
								.commitAllowingStateLoss();
					}

					break;

				}
			}
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.show_listcardview, parent, false);
			MyViewHolder myViewHolder = new MyViewHolder(view);
			return myViewHolder;

		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

			TextView wfhdate = holder.wfhdate;
			wfhdate.setText(app_req + " Date");
			// The from and to date rows are always hidden, so the text set on them below is never
			// shown.
			holder.fromdateinvisible.setVisibility(View.GONE);
			holder.todateinvisible.setVisibility(View.GONE);

			// The arrow row appears only when showNext contains "showNext" case-sensitively,
			// unlike the "Next" test in onCreateView and the case-insensitive "ShowNext" test in
			// onClick.
			if (showNext.contains("showNext")) {
				holder.linear_next.setVisibility(View.VISIBLE);
			} else {
				holder.linear_next.setVisibility(View.GONE);
			}

			TextView empcode = holder.empcode;
			empcode.setText("" + dataSet.get(listPosition).getEmployee_code());
			TextView empname = holder.empname;
			empname.setText("" + dataSet.get(listPosition).getEmployee_Name());
			TextView approvername = holder.approvername;
			approvername.setText("" + dataSet.get(listPosition).getAPProver_Name());
			TextView status = holder.status;
			status.setText("" + dataSet.get(listPosition).getStatus());
// ////////////From date, ToDate//////////
			TextView fromdate = holder.fromdate;
			fromdate.setText("" + dataSet.get(listPosition).getFromdate());
			TextView todate = holder.todate;
			todate.setText("" + dataSet.get(listPosition).getTodate());
// ////////////Req Date///////////
			String reqdate_ = dataSet.get(listPosition).getReq_date();
			if (reqdate_ != null) {
				try {
					if (!reqdate_.equals("")) {
						String datecontype = reqdate_.split(" ")[0];
						String[] datecontypesplit = datecontype.split("/");
						String reqdat = datecontypesplit[1] + "/"
								+ datecontypesplit[0] + "/"
								+ datecontypesplit[2];

						TextView reqdate = holder.reqdate;
						reqdate.setText(reqdat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			TextView remarks = holder.remarks;
			remarks.setText("" + dataSet.get(listPosition).getReason());

// //////////Req Date Split Month///////////////
			if (reqdate_ != null) {
				try {
					if (!reqdate_.equals("")) {

						String dateformat = dateformatcheck(reqdate_);
						String datemothsplit[] = dateformat.split("/");
						String month1 = datemothsplit[0];
						String date = datemothsplit[1];
						TextView textViewdd = holder.textViewdd;
						textViewdd.setText("" + date);

						TextView textViewmm = holder.textViewmm;
						textViewmm.setText("" + month1);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/////////////// Color Show in Recycler/////////////
			LinearLayout home_container_back_color = holder.lll;
			// mutate() gives this card its own drawable state, so recolouring it does not recolour
			// other cards that share the background. The background must be a GradientDrawable for
			// the cast to succeed.
			GradientDrawable bgShape = (GradientDrawable) home_container_back_color.getBackground().mutate();
			final int color[];
			color = getResources().getIntArray(R.array.androidcolors);
			// A new random colour from R.array.androidcolors is picked on every bind, so a card
			// can change colour when it scrolls back into view.
			int randomAndroidColor = color[new Random().nextInt(color.length)];
			bgShape.setColor(randomAndroidColor);
		}

		@Override
		public int getItemCount() {
			return dataSet.size();
		}
	}

	/**
	 * Runs the status fetch. onPreExecute shows a blocking progress dialog on the UI thread,
	 * doInBackground makes the SOAP call off it, and onPostExecute dismisses the dialog and
	 * rebuilds the lists and the adapter.
	 */
	class GetWFH_TOILStatus extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while fetching request status...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {

				SoapObject request = new SoapObject("http://microsoft.com/webservices/",
						"Get_List_For_LeaveRequest_API");

				// Five string parameters are sent: Approval_id is the logged-in user, From_Date
				// and To_Date are the range, tagtype is app_req and constr is the stored
				// connection string; the names have to match the service's parameter names.
				PropertyInfo pi = new PropertyInfo();
				pi.setName("Approval_id");
				pi.setValue(empId);
				pi.setType(String.class);
				request.addProperty(pi);

				PropertyInfo pi0 = new PropertyInfo();
				pi0.setName("From_Date");
				pi0.setValue(date_from);
				pi0.setType(String.class);
				request.addProperty(pi0);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("To_Date");
				pi1.setValue(date_to);
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("tagtype");
				pi2.setValue(app_req);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("constr");
				pi3.setValue(con_value);
				pi3.setType(String.class);
				request.addProperty(pi3);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 serialise in the form a .NET web service expects.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				if (Utils.DEBUG)
					System.out.println("ENVELOPE...." + request);
				// Connects to the stored URL with a 60000 ms timeout.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("http://microsoft.com/webservices/"
						+ "Get_List_For_LeaveRequest_API", envelope);

				// The reply is expected as a single primitive holding JSON text. Any failure here,
				// including a reply of another type, is logged and gives a null result.
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();
				if (Utils.DEBUG)
					System.out.println("RESULTS... " + results);
			} catch (Exception e) {
				e.printStackTrace();
				results = null;
			}
			return results;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before parsing, so the dialog also closes when the reply is bad.
			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}
			try {
				// A null result from a failed call throws here and ends in the catch's toast.
				JSONObject jsonObj = new JSONObject(result);

				String status = jsonObj.getString("STATUS");
				// A STATUS of "false" in any case only shows a toast, leaving the lists and
				// adapter as they were.
				if (status.equalsIgnoreCase("false")) {
					Utils.showToast(getActivity(), "Please Try Again");
				} else {
					// All lists are cleared before parsing so that a second fetch does not
					// duplicate rows.
					datamodal.clear();
					approved.clear();
					pending.clear();
					rejected.clear();
					// DATA holds the rows as a JSON array encoded in a string, so it is parsed a
					// second time.
					String holderList = jsonObj.getString("DATA");
					if (Utils.DEBUG)
						System.out.println("DATA VALUE..." + holderList);

					final JSONArray jsArray = new JSONArray(holderList);

					// For an empty array this shows the toast and calls Utils.isNorecordfound; the
					// loop then adds nothing and the branches below clear the adapter.
					if (jsArray.length() < 1) {
						FragmentManager fragmentManager = getFragmentManager();
						Utils.showToast(getActivity(), "No Record Found.");
						Utils.isNorecordfound(getActivity(), fragmentManager);
					}

					detailList.clear();
					// Every row goes into datamodal and at most one status list; a status other
					// than the three known ones appears only under "All". A missing key throws,
					// which stops the loop, keeps the rows added so far, skips the adapter rebuild
					// and shows the retry toast.
					for (int j = 0; j < jsArray.length(); j++) {
						JSONObject inItem = jsArray.getJSONObject(j);
						final String Employee_Name = inItem.getString("Employee_Name");
						final String Leave_Date = inItem.getString("Leave_Date");
						final String Approval_Name = inItem.getString("Approval_Name");
						final String emp_id = inItem.getString("emp_id");
						final String Reason = inItem.getString("Reason");
						final String Status = inItem.getString("Status");
						final String Tran_id = inItem.getString("sno");
						final String employee_code = inItem.getString("employee_code");

						if (Status.equalsIgnoreCase("Pending")) {
							pending.add(new DataModel(Tran_id, emp_id, Employee_Name, Approval_Name, Reason, Leave_Date, Status, employee_code, ""));
						} else if (Status.equalsIgnoreCase("Rejected")) {
							rejected.add(new DataModel(Tran_id, emp_id, Employee_Name, Approval_Name, Reason, Leave_Date, Status, employee_code, ""));
						} else if (Status.equalsIgnoreCase("Approved")) {
							approved.add(new DataModel(Tran_id, emp_id, Employee_Name, Approval_Name, Reason, Leave_Date, Status, employee_code, ""));
						}
						datamodal.add(new DataModel(Tran_id, emp_id, Employee_Name, Approval_Name, Reason, Leave_Date, Status, employee_code, ""));
					}

					///////////// By Default Pending Request Show ///////////
					if (showNext.contains("Next")) {
						if (pending.size() > 0) {
							recyclerView.setAdapter(null);
							customAdapter = new CustomAdapter(pending);
							customAdapter.notifyDataSetChanged();
							recyclerView.setAdapter(customAdapter);
						} else {
							Utils.showToast(getActivity(), "No Record Found.");
							recyclerView.setAdapter(null);
						}
					} else {
						if (requesttype.equalsIgnoreCase("All")) {
							if (datamodal.size() > 0) {
								recyclerView.setAdapter(null);
								customAdapter = new CustomAdapter(datamodal);
								recyclerView.setAdapter(customAdapter);

							} else {
								Utils.showToast(getActivity(), "No Record Found.");
								recyclerView.setAdapter(null);

							}
						} else if (requesttype.equalsIgnoreCase("Approved")) {
							if (approved.size() > 0) {
								recyclerView.setAdapter(null);
								customAdapter = new CustomAdapter(approved);
								customAdapter.notifyDataSetChanged();
								recyclerView.setAdapter(customAdapter);
							} else {
								Utils.showToast(getActivity(), "No Record Found.");
								recyclerView.setAdapter(null);
							}
						} else if (requesttype.equalsIgnoreCase("Rejected")) {
							if (rejected.size() > 0) {
								recyclerView.setAdapter(null);
								customAdapter = new CustomAdapter(rejected);
								customAdapter.notifyDataSetChanged();
								recyclerView.setAdapter(customAdapter);

							} else {
								Utils.showToast(getActivity(), "No Record Found.");
								recyclerView.setAdapter(null);
							}
						} else if (requesttype.equalsIgnoreCase("Pending")) {
							if (pending.size() > 0) {
								recyclerView.setAdapter(null);
								customAdapter = new CustomAdapter(pending);
								customAdapter.notifyDataSetChanged();
								recyclerView.setAdapter(customAdapter);
							} else {
								Utils.showToast(getActivity(), "No Record Found.");
								recyclerView.setAdapter(null);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(getActivity(), "Please Try Again");
			}
		}
	}
}
