/*
 * Shows one conveyance record by asking a SOAP service for it and copying the reply into nine text
 * fields. onCreateView reads the endpoint from the "conString" preferences and the record keys
 * (ID, Type, Date, Con_str, con_type) from the fragment arguments, sets up the header bar, then
 * either passes control to Utils' offline handling or starts ConveyanceDetails. That task shows a
 * blocking dialog and runs the ConveyanceSummary call off the UI thread. It leaves the raw reply
 * in the field results, and its onPostExecute parses that reply as JSON and fills the fields.
 */
package com.belbera.ontime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbera.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Show_Conveyance extends Fragment {

	String id;
	String type;
	String date;
	HashMap<String, String> detail;
	ArrayList<HashMap<String, String>> detailList=new ArrayList<HashMap<String,String>>();
	/**
	 * conStr is sent to the service as the "constr" property; con_type is never sent and is only
	 * shown in the conveyance type field.
	 */
	String conStr,con_type;
	ListView lv;
	View view;
	ProgressDialog pDialog;
	public EditText ed_Date, ed_start_location, ed_end_location,
	ed_start_time, ed_end_time, ed_conveyance_type,
	ed_conveyance_rate, ed_tot_dist, ed_tot_amount;
	/**
	 * The Bundle created here is empty, so a caller must add the ID/Type/Date/Con_str/con_type
	 * keys that onCreateView reads before the fragment is attached; otherwise those fields come
	 * out null.
	 */
	public static Show_Conveyance newInstance(int index) {
		Show_Conveyance f = new Show_Conveyance();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	View rootView;
	String name,image,location;
	SharedPreferences constr;
	/**
	 * SOAP endpoint taken from preferences; it is null if the "URL" key was never saved.
	 */
	private String URL;
	/**
	 * Set by doInBackground and returned from it; if the call throws before assignment, it keeps
	 * its previous value, which is null on the first run.
	 */
	String results;
	SoapPrimitive response;

	public Show_Conveyance() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.show_con, container, false);

		constr = getActivity().getSharedPreferences("conString",
				Context.MODE_PRIVATE);
		URL = constr.getString("URL", null);
		Bundle bd = getArguments();
		id = bd.getString("ID");
		type = bd.getString("Type");
		date = bd.getString("Date");
		conStr = bd.getString("Con_str");
		con_type=bd.getString("con_type");
		if(Utils.DEBUG){
			System.out.println("ID VALUE...."+id +" "+type+ " "+date +" "+ conStr);
		}
		// Runs inside try so a missing header view only prints a stack trace instead of aborting
		// view creation.
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ed_Date = (EditText) rootView.findViewById(R.id.select_date);

		ed_start_location = (EditText) rootView
				.findViewById(R.id.start_location);

		ed_end_location = (EditText) rootView
				.findViewById(R.id.end_location);

		ed_start_time = (EditText) rootView
				.findViewById(R.id.start_time);

		ed_end_time = (EditText) rootView.findViewById(R.id.end_time);

		ed_conveyance_type = (EditText) rootView
				.findViewById(R.id.conveyance_type);

		ed_conveyance_rate = (EditText) rootView
				.findViewById(R.id.conveyan_rate);

		ed_tot_dist = (EditText) rootView
				.findViewById(R.id.total_distance);

		ed_tot_amount = (EditText) rootView.findViewById(R.id.tot_amount);

		// Offline: no request is made, and the fields keep whatever the layout gives them.
		if (!Utils.isNetworkAvailable(getActivity())) {
			FragmentManager fm=getFragmentManager();
			Utils.isNetworkcheckback(getActivity(), fm);
		} else {
			new ConveyanceDetails().execute();
		}
		return rootView;
	}

	/**
	 * Titles the included log_view_item header; the left icon pops the back stack and the right
	 * icon toggles the drawer held statically by NavigationDrawerFragment, which must already
	 * exist.
	 */
	public void getactionbardisplay() {

		View view1 = rootView.findViewById(R.id.log_view_item);

		TextView textView = (TextView) view1.findViewById(R.id.textView1);

		textView.setText("Conveyance Details");

		ImageView imageView = (ImageView) view1.findViewById(R.id.imageView1);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStack();
			}
		});

		ImageView imageView11 = (ImageView) view1
				.findViewById(R.id.imageView11);
		imageView11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NavigationDrawerFragment.mDrawerLayout
						.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout
							.closeDrawer(Gravity.START);
				} else {

					NavigationDrawerFragment.mDrawerLayout
							.openDrawer(Gravity.START);
				}
			}
		});

	}

	/**
	 * The dialog is shown in onPreExecute and dismissed in onPostExecute, both on the UI thread;
	 * params are ignored and all inputs come from the enclosing fragment's fields.
	 */
	class ConveyanceDetails extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while fetching conveyance details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD = "ConveyanceSummary";

				// Adds four string properties in this order: intEmp_Id from id, ConveyanceTypeId
				// from type, dt_ReqDate from date, constr from conStr.
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				
				PropertyInfo intEmp_Id = new PropertyInfo();
				intEmp_Id.setName("intEmp_Id");
				intEmp_Id.setValue(id);
				intEmp_Id.setType(String.class);
				request.addProperty(intEmp_Id);

				PropertyInfo intStaff_Temp_Id = new PropertyInfo();
				intStaff_Temp_Id.setName("ConveyanceTypeId");
				intStaff_Temp_Id.setValue(type);
				intStaff_Temp_Id.setType(String.class);
				request.addProperty(intStaff_Temp_Id);

				PropertyInfo dtm_FromDate = new PropertyInfo();
				dtm_FromDate.setName("dt_ReqDate");
				dtm_FromDate.setValue(date);
				dtm_FromDate.setType(String.class);
				request.addProperty(dtm_FromDate);

				PropertyInfo constr = new PropertyInfo();
				constr.setName("constr");
				constr.setValue(conStr);
				constr.setType(String.class);
				request.addProperty(constr);

				SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Switches ksoap2 to the encoding that .NET services expect.
				sse.dotNet = true;

				sse.setOutputSoapObject(request);
				
				if(Utils.DEBUG){
					System.out.println("ENVELOPE...."+request);
				}

				// Timeout is 60000 ms, i.e. one minute.
				HttpTransportSE transport = new HttpTransportSE(URL, 60000);

				transport.debug = true;

				// The SOAPAction is the namespace followed directly by "ConveyanceSummary".
				transport.call(NAMESPACE + METHOD, sse);

				// Assumes the reply is a single primitive holding a JSON string; any other reply
				// type throws ClassCastException, which the catch below absorbs.
				response = (SoapPrimitive) sse.getResponse();

				results = response.toString();

				if(Utils.DEBUG){
					System.out.println("RESULTS... " + results);
				}

				
			} catch (Exception ex) {
				// Failures are only printed; whatever results holds is still returned.
				ex.printStackTrace();
			}
			return results;
		}

		@Override
		protected void onPostExecute(String file_url) {

			super.onPostExecute(file_url);
			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}

			try {
				// Expected shape: an object with "STATUS" and "DATA", where DATA is read as text
				// and parsed again as a JSON array.
				JSONObject jobject = new JSONObject(file_url);

				String status = jobject.getString("STATUS");
				// Only a STATUS of "false" (any case) counts as failure; every other value goes to
				// the data branch.
				if (status.equalsIgnoreCase("false")) {
					Utils.showToast(getActivity(), "Please Try Again");
				} else {
					String data = jobject.getString("DATA");
					JSONArray jarry = new JSONArray(data);
					// For an empty array the toast is shown, the loop body never runs, and the
					// fields are left as they were.
					if(jarry.length()<1){
						Utils.showToast(getActivity(), "No Records Found");
					}
					// Every row writes the same nine fields, so with several rows only the last
					// one stays visible.
					for (int i = 0; i < jarry.length(); i++) {

						JSONObject job = jarry.getJSONObject(i);

						String Destination = job.getString("Destination");

						String EndTime = job.getString("EndTime");

						// The value is discarded, but getString still throws if "PDate" is absent,
						// which skips filling that row and the rest.
						job.getString("PDate");

						String PunchDatee = job.getString("PunchDatee");

						String Rate = job.getString("Rate");

						String Sourcee = job.getString("Sourcee");

						String StartTime = job.getString("StartTime");

						String TotalAmount = job.getString("TotalAmount");

						String TotalDistance = job.getString("TotalDistance");

						// Lower-casing first makes the capitalisation uniform, e.g. "NEW DELHI"
						// becomes "New Delhi".
						String capitalizedName = WordUtils
								.capitalize(Sourcee.toLowerCase());

						String cda = WordUtils.capitalize(Destination
								.toLowerCase());

						
						ed_Date.setText(""+PunchDatee);
						ed_start_location.setText(""+capitalizedName);
						ed_end_location.setText(""+cda);
						ed_start_time.setText(""+StartTime);
						ed_end_time.setText(""+EndTime);
						// Taken from the fragment arguments, not from the service reply.
						ed_conveyance_type.setText(""+con_type);
						ed_conveyance_rate.setText(""+Rate);
						ed_tot_dist.setText(""+TotalDistance);
						ed_tot_amount.setText(""+TotalAmount);

					}
				}

				

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
