/*
 * Shows a month's meeting report for chosen branches, departments, designations and employees,
 * loaded page by page from a SOAP service. Get_Emoloyee_Report sends the month range and the id
 * lists and parses the JSON reply. For each distinct employee code in a page, it appends a header
 * row and then that employee's meeting rows to the shared arrayList, which MeetingAdapter draws
 * with two row layouts. Scrolling to the last row asks for the next page after the last row's
 * RNumber, with isLoading blocking overlapping requests. After each reply the whole list is
 * written to an Excel file that the export button opens, and dateDialog picks another month,
 * resets the list and numbering, and reloads from row 0.
 */
package com.belbera.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbera.Utils.Utils;
import com.belbera.bean.MeetingData;
import com.belbera.ontime.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity's fields are shared by the fetch task, the adapter and the date dialog callbacks,
 * all of which run on the UI thread apart from doInBackground.
 */
public class MeetingReport extends Activity {

	private ListView llList;
	private TextView tvMonth, tvExport, selectmonth;
	private SharedPreferences constr = null;
	private String con_value, loginid, appid, usertype;
	/**
	 * Starts true so the scroll listener cannot request a page before the first reply arrives; set
	 * true again when a page request starts or when the server returns no rows, and set false
	 * after a page is added or a reply fails to parse.
	 */
	private boolean isLoading = true;
	/**
	 * Rows shown in the list and written to the sheet, mixing header and detail entries told apart
	 * by their view type; cleared only when a new month is picked.
	 */
	ArrayList<MeetingData> arrayList = new ArrayList<MeetingData>();;
	MeetingAdapter meetingAdapter;
	/**
	 * month is 1 to 12 and days is the length of the selected month; monthNav and yearNav keep the
	 * month the screen opened in, and srNo is the running serial number of detail rows.
	 */
	private int month, monthNav, yearNav, days, year, srNo = 1;
	private final String NAMESPACE = "http://microsoft.com/webservices/";
	private String URL;
	private final String SOAP_ACTION = "http://microsoft.com/webservices/GetMetingDetails";
	private final String METHOD_NAME = "GetMetingDetails";
	private SoapPrimitive response;
	private String results;
	/**
	 * Armed by dateDialog and cleared after one date pick or on Cancel, so each opening of the
	 * dialog is handled at most once.
	 */
	private boolean isDataSet;
	/**
	 * Comma-free handling is left to the service: each list is sent as the string it holds after
	 * onCreate trims its last character.
	 */
	private StringBuilder strBrid, strDepid, strDesid, strEmpId;
	/**
	 * Compared with "team" when parsing, to leave out rows belonging to the logged-in user.
	 */
	private String tag;
	/**
	 * Folder the workbook is written to after each reply and read back from by the export button.
	 */
	public static String Storagepath = Environment
			.getExternalStorageDirectory().getPath() + "/ReportDemo/";
	/**
	 * Start row of the latest request, set in doInBackground and read in onPostExecute to pick the
	 * empty-result message.
	 */
	String row ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_activity);
		llList = (ListView) findViewById(R.id.llList);
		tvMonth = (TextView) findViewById(R.id.tvMonth);
		tvExport = (TextView) findViewById(R.id.tvExport);
		selectmonth = (TextView) this.findViewById(R.id.selectmonth);
		// The service URL, the connection string sent as the constr parameter, and the login id
		// compared against employee codes all come from this preferences file; missing keys give
		// null.
		constr = getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		loginid = constr.getString("loginid", null);
		URL = constr.getString("URL", null);
		SharedPreferences mypreference = getSharedPreferences(
				"Service Login Credentials", Context.MODE_PRIVATE);
		// Sent as APP_ID and User_Type; missing keys give an empty string.
		appid = mypreference.getString("UserId", "");
		usertype = mypreference.getString("USER_Type", "");
		// The four id lists and the tag come from the launching intent's extras; any exception
		// while reading them is swallowed.
		try{
		strBrid = new StringBuilder(getIntent().getExtras().getString("brId"));
		strDepid = new StringBuilder(getIntent().getExtras().getString("depId"));
		strDesid = new StringBuilder(getIntent().getExtras().getString("desId"));
		strEmpId = new StringBuilder(getIntent().getExtras().getString("empid"));
		tag  = getIntent().getExtras().getString("tag");		
		}catch(Exception e){
			
		}
		// Drop the trailing separator from each id list
		strBrid.setLength(strBrid.length() - 1);
		strDepid.setLength(strDepid.length() - 1);
		strDesid.setLength(strDesid.length() - 1);
		strEmpId.setLength(strEmpId.length() - 1);
		// Opens on the current month: Calendar.MONTH is 0-based, so in March month becomes 3, days
		// becomes 31, and getMonth(2) gives the label "Mar , " plus the year.
		Calendar calendar = Calendar.getInstance();
		month = calendar.get(Calendar.MONTH) + 1;
		monthNav = calendar.get(Calendar.MONTH) + 1;
		days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		year = calendar.get(Calendar.YEAR);
		yearNav = calendar.get(Calendar.YEAR);
		// No right arrow here because the dialog's maximum date is today, so no later month can be
		// chosen.
		selectmonth.setText("< Select Month");
		tvMonth.setText(getMonth(month - 1) + " , " + String.valueOf(year));

		// Both the month label and the "Select Month" text open the same picker.
		tvMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dateDialog();
			}
		});
		selectmonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dateDialog();
			}
		});
		// The first page starts at row "0"; onPostExecute uses that value to tell a first page
		// from a later one.
		new Get_Emoloyee_Report().execute("0");

		// onScroll also runs on layout, not only on user scrolls, so it must tolerate an empty or
		// missing adapter.
		llList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if (meetingAdapter == null)
					return;
				if (meetingAdapter.getCount() == 0)
					return;
				// The last row is visible when the visible range reaches the end, e.g. first 10
				// plus 5 visible equals a total of 15.
				int l = firstVisibleItem + visibleItemCount;
				if (l == totalItemCount) {
					// The last list item is visible, so the next page is due
					if (isLoading) {
						// Do nothing. Loading was already called for last list
						// item
					} else {
						// Request the rows following the last loaded one
						isLoading = true;

						// The last entry is always a detail row, because each header is added
						// together with its first detail row, so its RNumber is the server's row
						// position; an RNumber of "40" makes the next request start at "41".
						new Get_Emoloyee_Report()
								.execute(String.valueOf(Integer
										.valueOf(arrayList
												.get(totalItemCount - 1)
												.getRNumber()) + 1));
					}
				}
			}
		});
		// Opens the workbook written by the latest reply with any app that handles the Excel MIME
		// type; does nothing while the list is empty.
		tvExport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (arrayList.size() > 0) {
					Uri path = Uri.fromFile(new File(Storagepath
							+ "/Meeting_Report.xls"));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setDataAndType(path, "application/vnd.ms-excel");
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(MeetingReport.this,
								"No Application Available to View Excel",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	/**
	 * Takes a 0-based month index, so callers pass month - 1; an index outside 0 to 11 throws.
	 */
	private String getMonth(int month) {
		String[] monthss = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
				"Aug", "Sep", "Oct", "Nov", "Dec" };
		return monthss[month];
	}

	/**
	 * Runs one page request: onPreExecute shows a blocking progress dialog, doInBackground makes
	 * the SOAP call off the UI thread, and onPostExecute parses the reply and updates the list and
	 * the workbook.
	 */
	public class Get_Emoloyee_Report extends
			AsyncTask<String, String, String> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MeetingReport.this);
			pDialog.setMessage("Please wait while fetching data from server...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... param) {
			// Reset so a failed call returns an empty string, which makes the JSON parse in
			// onPostExecute throw and show the fetch-failure toast.
			results = "";
			 row = param[0];
			try {
				// Every parameter is added as a named string property, including the row position
				// and the dates.
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo intRowPos = new PropertyInfo();
				intRowPos.setName("intRowPos");
				intRowPos.setValue(row);
				intRowPos.setType(String.class);

				Request.addProperty(intRowPos);

				PropertyInfo Branch_Id = new PropertyInfo();
				Branch_Id.setName("Branch_Id");
				Branch_Id.setValue(strBrid.toString());
				Branch_Id.setType(String.class);

				Request.addProperty(Branch_Id);

				PropertyInfo Department_id = new PropertyInfo();
				Department_id.setName("Department_id");
				Department_id.setValue(strDepid.toString());
				Department_id.setType(String.class);

				Request.addProperty(Department_id);

				PropertyInfo Designation_id = new PropertyInfo();
				Designation_id.setName("Designation_id");
				Designation_id.setValue(strDesid.toString());
				Designation_id.setType(String.class);

				Request.addProperty(Designation_id);

				PropertyInfo From_Date = new PropertyInfo();
				From_Date.setName("From_Date");
				// The date carries no zero padding: a month of 3 gives the year followed by
				// "-3-1".
				From_Date.setValue(String.valueOf(year) + "-"
						+ String.valueOf(month) + "-" + String.valueOf(1));
				From_Date.setType(String.class);

				Request.addProperty(From_Date);

				PropertyInfo To_Date = new PropertyInfo();
				To_Date.setName("To_Date");
				// Ends on the last day of the selected month, e.g. "-2-29" for February in a leap
				// year, since days comes from getActualMaximum.
				To_Date.setValue(String.valueOf(year) + "-"
						+ String.valueOf(month) + "-" + String.valueOf(days));
				To_Date.setType(String.class);

				Request.addProperty(To_Date);

				PropertyInfo empid = new PropertyInfo();
				empid.setName("empid");
				empid.setValue(strEmpId.toString());
				empid.setType(String.class);

				Request.addProperty(empid);

				PropertyInfo APP_ID = new PropertyInfo();
				APP_ID.setName("APP_ID");
				APP_ID.setValue(appid);
				APP_ID.setType(String.class);

				Request.addProperty(APP_ID);

				PropertyInfo User_Type = new PropertyInfo();
				User_Type.setName("User_Type");
				User_Type.setValue(usertype);
				User_Type.setType(String.class);

				Request.addProperty(User_Type);

				PropertyInfo con = new PropertyInfo();
				con.setName("constr");
				con.setValue(con_value);
				con.setType(String.class);

				Request.addProperty(con);

				SoapSerializationEnvelope Soapenvelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Formats the envelope the way .NET ASMX services expect.
				Soapenvelope.dotNet = true;
				Soapenvelope.setOutputSoapObject(Request);

				// The request carries the connection string, so only its name is logged
				if (Utils.DEBUG)
					System.out.println("Request... " + METHOD_NAME);

				// The call times out after 60000 milliseconds.
				HttpTransportSE httpTransport = new HttpTransportSE(URL, 60000);

				httpTransport.debug = true;
				httpTransport.call(SOAP_ACTION, Soapenvelope);
				// The service is expected to return one string holding JSON; a different response
				// type fails the cast, is caught, and leaves results empty.
				response = (SoapPrimitive) Soapenvelope.getResponse();
				results = response.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return results;
		}

		@Override
		protected void onPostExecute(String string) {
			super.onPostExecute(string);
			// Dismissed in its own try so a failure here does not stop the reply from being
			// handled.
			try {
				if (pDialog != null) {
					pDialog.dismiss();
				}
			} catch (Exception e) {

			}
			try {
				// The reply must be an object with a boolean STATUS and a DATA string holding a
				// JSON array; any other shape throws and lands in the outer catch.
				JSONObject json = new JSONObject(string);
				if (json.getBoolean("STATUS")) {
					String data = json.getString("DATA");

					// An empty page sets isLoading so scrolling requests no further pages for this
					// month; row "0" means the month has no records at all.
					if (data.equals("") || data.equalsIgnoreCase("[]")) {
						isLoading = true;
						if(row.equalsIgnoreCase("0")){
						Toast.makeText(MeetingReport.this, "Record not found",
								Toast.LENGTH_SHORT).show();}
						else{
							Toast.makeText(MeetingReport.this, "No more records found",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// Groups rows by employee: codes are collected and made distinct in order
						// of first appearance, then all rows are scanned once per code. Codes A,
						// B, A give the order header A, A's first row, A's third row, header B,
						// B's row.
						JSONArray jsonArray = new JSONArray(data);
						Map<String, Boolean> stringMap = new HashMap<String, Boolean>();
						List<String> stringList = new ArrayList<String>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject aJsonObject = jsonArray.getJSONObject(i);
							String stringId = aJsonObject
									.getString("employee_code");
							stringList.add(stringId);
						}
						// Distinct employee codes in order of appearance
						Set<String> uniqueStringList = new LinkedHashSet<String>(
								stringList);
						stringList.clear();
						stringList.addAll(uniqueStringList);

						boolean isHeaderDataAdded = false;

						// The flag is reset for each code so the first row kept for that code gets
						// a header in front of it.
						for (int i = 0; i < stringList.size(); i++) {
							isHeaderDataAdded = true;
							for (int j = 0; j < jsonArray.length(); j++) {
								JSONObject aJsonObject = jsonArray
										.getJSONObject(j);
								if (stringList
										.get(i)
										.equalsIgnoreCase(
												aJsonObject
														.getString("employee_code"))) {
									// With tag "team", rows of the logged-in user are left out;
									// because the flag stays set for skipped rows, a code whose
									// rows are all skipped gets no header.
									if(loginid.equalsIgnoreCase(aJsonObject.getString("employee_code")) && tag.equalsIgnoreCase("team") ){
										
									}else{
										
									if (isHeaderDataAdded) {
										isHeaderDataAdded = false;
										// The header entry carries only the employee name and
										// code; the detail entry for the same JSON object follows
										// it at once.
										MeetingData meetingData = new MeetingData();
										meetingData.setViewType(MeetingAdapter.TYPE_HEADER);
										meetingData.setEmployee_name(aJsonObject
												.getString("employee_name"));
										meetingData.setEmployee_code(aJsonObject
												.getString("employee_code"));
										arrayList.add(meetingData);
										meetingData = new MeetingData();
										meetingData.setViewType(MeetingAdapter.TYPE_DIVIDER);
										// Serial numbers run on across employees and pages, and
										// are reset only by dateDialog.
										meetingData.setSrNo(srNo++);
										// Each field is read in its own try, so a missing key
										// leaves that field unset instead of dropping the row;
										// duration is read as an int and stored as text.
										try{
											meetingData.setContact_person(aJsonObject.getString("contact_person"));}catch(Exception e){}
											try{
											meetingData.setRNumber(aJsonObject.getString("RNumber"));}catch(Exception e){}
											try{
											meetingData.setContact_person_mobile(aJsonObject.getString("contact_person_mobile"));}catch(Exception e){}
											try{
											meetingData.setDescription(aJsonObject.getString("description"));}catch(Exception e){}
											try{
											meetingData.setStart_date(aJsonObject.getString("start_date"));}catch(Exception e){}
											try{
											meetingData.setEnd_date(aJsonObject.getString("end_date"));}catch(Exception e){}
											try{
											meetingData.setStatus(aJsonObject.getString("status"));}catch(Exception e){}
											try{
											meetingData.setClient_name(aJsonObject.getString("client_name"));}catch(Exception e){}
											try{
											meetingData.setClient_code(aJsonObject.getString("client_code"));}catch(Exception e){}
											try{
											meetingData.setClient_address(aJsonObject.getString("client_address"));}catch(Exception e){}
											try{
											meetingData.setEmployee_code(aJsonObject.getString("employee_code"));}catch(Exception e){}
											try{
											meetingData.setEmployee_name(aJsonObject.getString("employee_name"));}catch(Exception e){}
											try{
											meetingData.setSt_address(aJsonObject.getString("st_address"));}catch(Exception e){}
											try{
											meetingData.setEnd_address(aJsonObject.getString("end_address"));}catch(Exception e){}
											try{
											meetingData.setScheduleDate(aJsonObject.getString("sche_date"));}catch(Exception e){}
											try{
											meetingData.setDuration(String.valueOf(aJsonObject.getInt("duration")));}catch(Exception e){}
											try{
											meetingData.setMeetingType(aJsonObject.getString("MeetingType"));}catch(Exception e){}
										arrayList.add(meetingData);
									} else {
										// Later rows of the same employee get the same field
										// mapping, without a header.
										MeetingData meetingData = new MeetingData();
										meetingData.setViewType(MeetingAdapter.TYPE_DIVIDER);
										meetingData.setSrNo(srNo++);
										try{
										meetingData.setContact_person(aJsonObject.getString("contact_person"));}catch(Exception e){}
										try{
										meetingData.setRNumber(aJsonObject.getString("RNumber"));}catch(Exception e){}
										try{
										meetingData.setContact_person_mobile(aJsonObject.getString("contact_person_mobile"));}catch(Exception e){}
										try{
										meetingData.setDescription(aJsonObject.getString("description"));}catch(Exception e){}
										try{
										meetingData.setStart_date(aJsonObject.getString("start_date"));}catch(Exception e){}
										try{
										meetingData.setEnd_date(aJsonObject.getString("end_date"));}catch(Exception e){}
										try{
										meetingData.setStatus(aJsonObject.getString("status"));}catch(Exception e){}
										try{
										meetingData.setClient_name(aJsonObject.getString("client_name"));}catch(Exception e){}
										try{
										meetingData.setClient_code(aJsonObject.getString("client_code"));}catch(Exception e){}
										try{
										meetingData.setClient_address(aJsonObject.getString("client_address"));}catch(Exception e){}
										try{
										meetingData.setEmployee_code(aJsonObject.getString("employee_code"));}catch(Exception e){}
										try{
										meetingData.setEmployee_name(aJsonObject.getString("employee_name"));}catch(Exception e){}
										try{
										meetingData.setSt_address(aJsonObject.getString("st_address"));}catch(Exception e){}
										try{
										meetingData.setEnd_address(aJsonObject.getString("end_address"));}catch(Exception e){}
										try{
										meetingData.setScheduleDate(aJsonObject.getString("sche_date"));}catch(Exception e){}
										try{
										meetingData.setDuration(String.valueOf(aJsonObject.getInt("duration")));}catch(Exception e){}
										try{
										meetingData.setMeetingType(aJsonObject.getString("MeetingType"));}catch(Exception e){}

										arrayList.add(meetingData);
									}}
								}

							}
						}
						// A page with rows re-enables paging.
						isLoading = false;
						if (arrayList.size() > 0) {
							// The adapter is created on the first page that has rows and reused
							// afterwards; it reads arrayList directly, so a notify is enough after
							// appending.
							if (meetingAdapter == null) {
								meetingAdapter = new MeetingAdapter();
								llList.setAdapter(meetingAdapter);
							} else {
								meetingAdapter.notifyDataSetChanged();
							}
						}
					}
				}

				// The workbook is rebuilt from the full list after every reply that parses, even
				// when STATUS is false or the page is empty, so the file holds every page loaded
				// so far.
				WritableWorkbook workbook=null;
				try {
					File file = new File(Storagepath);
					if (!file.exists()) {
						file.mkdirs();
					}
					file = new File(Storagepath + "/Meeting_Report.xls");
					file.createNewFile();

					// Create a workbook object
					 workbook = Workbook
							.createWorkbook(file);
					// Row 0 holds the column titles and each detail row goes to sheet row list
					// index + 1.
					WritableSheet sheet = workbook.createSheet(
							"Meeting_Report 1", 0);
					// Write contents into cells
					sheet.addCell(new Label(0, 0, "Employee Code"));
					sheet.addCell(new Label(1, 0, "Employee Name"));
					sheet.addCell(new Label(2, 0, "Client Name"));
					sheet.addCell(new Label(3, 0, "Contact Person"));
					sheet.addCell(new Label(4, 0, "Contact Number"));
					sheet.addCell(new Label(5, 0, "Schedule Date"));
					sheet.addCell(new Label(6, 0, "Address"));
					sheet.addCell(new Label(7, 0, "Start Time"));
					sheet.addCell(new Label(8, 0, "Start Address"));
					sheet.addCell(new Label(9, 0, "End Time"));
					sheet.addCell(new Label(10, 0, "End Address"));
					sheet.addCell(new Label(11, 0, "Duration"));
					sheet.addCell(new Label(12, 0, "Remarks"));
					sheet.addCell(new Label(13, 0, "Status"));
					// Header entries are skipped but still use up their index, so their sheet rows
					// stay blank: a list of header, detail, detail fills sheet rows 2 and 3 and
					// leaves row 1 empty.
					for (int count = 0; count < arrayList.size(); count++) {
						if (arrayList.get(count).getViewType() == MeetingAdapter.TYPE_DIVIDER) {
							sheet.addCell(new Label(0, count + 1,
									arrayList.get(count).getEmployee_code()));
							sheet.addCell(new Label(1, count + 1,
									arrayList.get(count).getEmployee_name()));
							sheet.addCell(new Label(2, count + 1,
									arrayList.get(count).getClient_name()));
							sheet.addCell(new Label(3, count + 1,
									arrayList.get(count).getContact_person()));
							sheet.addCell(new Label(4, count + 1,
									arrayList.get(count).getContact_person_mobile()));
							sheet.addCell(new Label(5, count + 1,
									arrayList.get(count).getScheduleDate()));
							sheet.addCell(new Label(6, count + 1,
									 arrayList.get(count).getClient_address()));
							sheet.addCell(new Label(7, count + 1,
									arrayList.get(count).getStart_date()));
							sheet.addCell(new Label(8, count + 1,
									arrayList.get(count).getSt_address()));
							sheet.addCell(new Label(9, count + 1,
									arrayList.get(count).getEnd_date()));
							sheet.addCell(new Label(10, count + 1,
									arrayList.get(count).getEnd_address()));
							sheet.addCell(new Label(11, count + 1,
									 String.valueOf(arrayList.get(count).getDuration())));
							sheet.addCell(new Label(12, count + 1,
									arrayList.get(count).getDescription()));
							sheet.addCell(new Label(13, count + 1,
									arrayList.get(count).getStatus()));
						}
					}

					// Cells reach the file only on write; the finally block closes the workbook
					// whether or not writing failed.
					workbook.write();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (WriteException e) {
					e.printStackTrace();

				} finally {

					if (workbook != null) {
						try {
							workbook.close();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (WriteException e) {
							e.printStackTrace();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				isLoading = false;
				Toast.makeText(MeetingReport.this,
						"Unable to fetch data from server",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Draws arrayList with two row layouts, one per employee header and one per meeting.
	 */
	public class MeetingAdapter extends BaseAdapter {

		private static final int TYPE_HEADER = 0;
		private static final int TYPE_DIVIDER = 1;

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public int getViewTypeCount() {
			// Two view types make the list recycle a view only into a row of the same type, so the
			// cached holder always matches the layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Any view type other than header is drawn as a detail row.
			return arrayList.get(position).getViewType() == TYPE_HEADER ? TYPE_HEADER
					: TYPE_DIVIDER;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row; rows are read from arrayList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final int type = getItemViewType(position);
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				switch (type) {
				case TYPE_HEADER:
					view = View.inflate(MeetingReport.this,
							R.layout.meeting_row_header, null);
					holder.tvEmpCode = (TextView) view
							.findViewById(R.id.tvEmpCode);
					holder.tvEmpName = (TextView) view
							.findViewById(R.id.tvEmpName);
					holder.tvDepartment = (TextView) view
							.findViewById(R.id.tvDepartment);
					holder.dept = (TextView) view.findViewById(R.id.dept);
					break;

				case TYPE_DIVIDER:
					view = View.inflate(MeetingReport.this,
							R.layout.meeting_row_new, null);
					holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
					holder.tvClientName = (TextView) view
							.findViewById(R.id.tvClientName);
					holder.tvContactName = (TextView) view
							.findViewById(R.id.tvContactName);
					holder.tvMobile = (TextView) view
							.findViewById(R.id.tvMobile);
					holder.tvStartTime = (TextView) view
							.findViewById(R.id.tvStartTime);
					holder.tvStartLocal = (TextView) view
							.findViewById(R.id.tvStartLocal);
					holder.tvEndTime = (TextView) view
							.findViewById(R.id.tvEndTime);
					holder.tvEndLocal = (TextView) view
							.findViewById(R.id.tvEndLocal);
					holder.tvDuration = (TextView) view
							.findViewById(R.id.tvDuration);
					holder.tvStatus = (TextView) view
							.findViewById(R.id.tvStatus);
					holder.tvSrNo = (TextView) view.findViewById(R.id.SrNo);
					holder.tvAddress = (TextView) view
							.findViewById(R.id.tvAddress);
					holder.tvdescription = (TextView) view
							.findViewById(R.id.tvdescription);
					holder.llHeader = (LinearLayout) view
							.findViewById(R.id.llHeader);
					holder.tvstatus1 = (TextView) view
							.findViewById(R.id.tvstatus1);
					holder.ivImage = (ImageView) view
							.findViewById(R.id.ivImage);
					break;
				}
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			switch (type) {
			case TYPE_HEADER:

				holder.tvEmpName.setText(arrayList.get(position)
						.getEmployee_name());
				holder.tvEmpCode.setText(arrayList.get(position)
						.getEmployee_code());
				// The header layout's department fields are always hidden.
				holder.tvDepartment.setVisibility(View.GONE);
				holder.dept.setVisibility(View.GONE);

				break;

			case TYPE_DIVIDER:

				holder.tvSrNo.setText(String.valueOf(arrayList.get(position)
						.getSrNo()));
				holder.tvClientName.setText(arrayList.get(position)
						.getClient_name());

				holder.tvContactName.setText(arrayList.get(position)
						.getContact_person());

				holder.tvDate.setText(arrayList.get(position)
						.getScheduleDate());
				holder.tvDuration.setText(String.valueOf(arrayList.get(position)
						.getDuration()));
				holder.tvEndLocal.setText(arrayList.get(position)
						.getEnd_address());
				holder.tvEndTime.setText(arrayList.get(position).getEnd_date());
				holder.tvMobile.setText(arrayList.get(position)
						.getContact_person_mobile());

				holder.tvStartTime
						.setText(arrayList.get(position).getStart_date());
				holder.tvStartLocal.setText(arrayList.get(position)
						.getSt_address());
				holder.tvStatus.setText(arrayList.get(position).getStatus());

				holder.tvAddress
						.setText(arrayList.get(position).getClient_address());
				// The importance marker is removed from the text because the icon below shows it.
				String desc = arrayList.get(position).getDescription()
						.replace("(Meeting Type :IMPORTANT)", "");

				holder.tvdescription.setText(desc);

				holder.tvstatus1.setText(arrayList.get(position).getStatus());
				// INVISIBLE keeps the icon's space in the layout.
				if (arrayList.get(position).getMeetingType()
						.equalsIgnoreCase("IMPORTANT")) {
					holder.ivImage.setVisibility(View.VISIBLE);
				} else {
					holder.ivImage.setVisibility(View.INVISIBLE);
				}
				// Statuses are compared case-insensitively: "Cancel" is red, "success" is green,
				// and anything else reads "Pending" on yellow. Every branch sets a colour, so a
				// recycled view never keeps an earlier row's colour.
				if (arrayList.get(position).getStatus()
						.equalsIgnoreCase("Cancel")) {
					holder.llHeader.setBackgroundColor(Color.RED);

				} else if (arrayList.get(position).getStatus()
						.equalsIgnoreCase("success")) {
					holder.llHeader.setBackgroundColor(Color.GREEN);

				} else {
					holder.tvstatus1.setText("Pending");
					holder.llHeader.setBackgroundColor(Color.YELLOW);
				}

				break;
			}

			return view;
		}
	}

	public static class ViewHolder {
		/**
		 * Header rows use the first four fields and detail rows use the rest.
		 */
		TextView tvEmpCode, tvEmpName, tvDepartment, dept, tvClientName,
				tvContactName, tvDate, tvMobile, tvStartTime, tvStartLocal,
				tvEndTime, tvEndLocal, tvDuration, tvStatus, tvSrNo, tvAddress,
				tvdescription, tvstatus1;
		LinearLayout llHeader;
		ImageView ivImage;
	}

	/**
	 * Resets the serial numbers and arms isDataSet before opening a month picker. On API level N
	 * exactly, the picker uses FixedHoloDatePickerDialog with a Holo light theme; every other
	 * level uses the platform dialog with the Holo theme. Both branches run the same pick logic.
	 */
	public void dateDialog() {
		isDataSet = true;
		srNo = 1;
		// The picker opens on today, not on the month shown, and today is also its maximum date.
		final Calendar mCalendar_start = Calendar.getInstance();
		int year = mCalendar_start.get(Calendar.YEAR);
		int month = mCalendar_start.get(Calendar.MONTH);
		int day = mCalendar_start.get(Calendar.DAY_OF_MONTH);
		if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N) {
			Context contextThemeWrapper = new ContextThemeWrapper(this,
					android.R.style.Theme_Holo_Light_Dialog);
			FixedHoloDatePickerDialog dialog = new FixedHoloDatePickerDialog(
					contextThemeWrapper,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// A pick is acted on only while the flag is armed, so it is handled
							// once per opening.
							if (isDataSet) {
								Calendar cal = Calendar.getInstance();
								cal.set(Calendar.YEAR, year);
								cal.set(Calendar.MONTH, monthOfYear);
								cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
								// Any day in a month selects the whole month: picking a day in
								// February of a leap year gives month 2 and days 29.
								MeetingReport.this.month = cal.get(Calendar.MONTH) + 1;
								days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
								MeetingReport.this.year = cal
										.get(Calendar.YEAR);
								// Shows the right arrow whenever the chosen month differs from the
								// month the screen opened in.
								if (monthNav == MeetingReport.this.month
										&& yearNav == MeetingReport.this.year) {
									selectmonth.setText("< Select Month");
								} else {
									selectmonth.setText("< Select Month >");
								}

								tvMonth.setText(getMonth(MeetingReport.this.month - 1) + " , "
										+ String.valueOf(MeetingReport.this.year));
								isDataSet = false;
								// Both branches clear the list and reload from row 0; the notify
								// runs only when an adapter exists to refresh.
								if (meetingAdapter != null) {
									arrayList.clear();
									meetingAdapter.notifyDataSetChanged();
									new Get_Emoloyee_Report().execute("0");
								} else {
									arrayList.clear();

									new Get_Emoloyee_Report().execute("0");
								}
							}
						}
					}, year, month, day);
			// Hide the day column so only month and year can be picked
			dialog.getDatePicker()
					.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
					.setVisibility(View.GONE);
			dialog.getDatePicker()
					.setMaxDate(mCalendar_start.getTimeInMillis());
			dialog.getDatePicker().setCalendarViewShown(false);
			dialog.setTitle("Select Month");
			dialog.setCancelable(false);
			// setCancelable(false) leaves the buttons as the only way out; Cancel disarms
			// isDataSet so a later date callback does nothing.
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new DatePickerDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								isDataSet = false;
								dialog.dismiss();
							}
						}
					});
			dialog.show();
		} else {
			// Same month-pick logic as above, using the platform dialog.
			DatePickerDialog dialog = new DatePickerDialog(this,
					android.R.style.Theme_Holo_Dialog,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							if (isDataSet) {
								Calendar cal = Calendar.getInstance();
								cal.set(Calendar.YEAR, year);
								cal.set(Calendar.MONTH, monthOfYear);
								cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
								MeetingReport.this.month = cal.get(Calendar.MONTH) + 1;
								days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
								MeetingReport.this.year = cal
										.get(Calendar.YEAR);
								if (monthNav == MeetingReport.this.month
										&& yearNav == MeetingReport.this.year) {
									selectmonth.setText("< Select Month");
								} else {
									selectmonth.setText("< Select Month >");
								}

								tvMonth.setText(getMonth(MeetingReport.this.month - 1) + " , "
										+ String.valueOf(MeetingReport.this.year));
								isDataSet = false;
								if (meetingAdapter != null) {
									arrayList.clear();
									meetingAdapter.notifyDataSetChanged();
									new Get_Emoloyee_Report().execute("0");
								} else {
									arrayList.clear();

									new Get_Emoloyee_Report().execute("0");
								}
							}
						}
					}, year, month, day);

			dialog.getDatePicker()
					.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
					.setVisibility(View.GONE);
			dialog.getDatePicker()
					.setMaxDate(mCalendar_start.getTimeInMillis());
			// The calendar view is turned off so only the spinner fields show.
			dialog.getDatePicker().setCalendarViewShown(false);
			dialog.setTitle("Select Month");
			dialog.setCancelable(false);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new DatePickerDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								isDataSet = false;
								dialog.dismiss();
							}
						}
					});
			dialog.show();
		}
	}
}
