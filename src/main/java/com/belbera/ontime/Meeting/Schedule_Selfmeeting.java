/*
 * Lets a user schedule a meeting with a client by picking a client, date, time, address and
 * remarks, then sending them to a SOAP web service. The client comes from a list built from the
 * local database through DatabaseHandler. When nothing matches locally, it comes from a SOAP text
 * search instead, and picking one fills the search, name and address fields and stores
 * new_client_id, client_code and coordinates. Coordinates live in the static latii and lngii,
 * which are reset to zero marker strings and overwritten by the row's values or by a Google
 * Geocoding lookup in jParse. Submit validates the form in a fixed order, then runs
 * AddDailyScheduleInfo_Offline either directly in ONLINE mode or, for clients whose code is
 * OFFLINE, after Addclientdataonlinemode re-reads the client.
 */
package com.belbera.ontime.Meeting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Service.Finding_Data_service;
import com.belbera.Service.Upload_DB_Data_Service;
import com.belbera.Utils.MyFragment;
import com.belbera.Utils.Utils;
import com.belbera.bean.FindData;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;
import com.belbera.ontime.Schedule_Meeting_Map_Activity;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements the date picker, time picker and MyFragment listener callbacks so that both pickers
 * and the client-list dialog report back into this fragment. All state for one scheduling attempt
 * sits in instance fields shared by the click handlers and the AsyncTasks.
 */
public class Schedule_Selfmeeting extends Fragment implements
		OnItemClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, MyFragment.onMyfragmentListener {

	/**
	 * Static holders used by jParse for the geocoding response stream, its parsed object and its
	 * raw text; being static, they are shared by every instance of this fragment.
	 */
	static InputStream is;
	static JSONObject jObj;
	static String json = "";
	private View rootView;
	/**
	 * date_text keeps the sentinel "Select Date" until a valid date is picked, and submit compares
	 * against that exact string. con_value and emp_id come from shared preferences and go into
	 * every SOAP call.
	 */
	private String date_text = "Select Date", con_value, emp_id, id, name, address,
			Contact_PersonName, ContactPersonMobile, client_code;
	private String find_txt, find_txt1;
	public static EditText autoCompView;
	private EditText search, remark;
	String logintype, new_client_id, mode_on;
	String att_permission;
	/**
	 * Client coordinates held as strings and static, so they outlive re-inflation of the view.
	 * Submit rejects the pairs "0.0", "00.0000" and "00.00000" as an unknown location.
	 */
	public static String lngii, latii;
	private LinkedHashMap<String, String> app_detail;
	/**
	 * Backing list for both client pickers. onFragmentcreated and Finding_Data clear and refill
	 * it, and the Adapter's filter always searches it as the unfiltered source.
	 */
	private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();
	List<FindData> contact;
	private Adapter app_adapter;
	private String remarks, employee_id;
	/**
	 * One progress dialog field shared by Addclientdeatils, Finding_Data and
	 * AddDailyScheduleInfo_Offline, each overwriting it in turn; jParse keeps its own.
	 */
	private ProgressDialog pDialog;
	private SoapPrimitive response;
	private SharedPreferences constr, sh;
	private String URL, result, finaladdresss, Location;
	private Handler handler;
	/**
	 * Step counter for Addclientdeatils, written by its worker thread and read by runnables posted
	 * to the main thread.
	 */
	private static int progressStatus;
	private CommonViewModel commonViewModel;
	LinearLayout locationidvisibleLinearLayout, availablefor_lv;
	String str_address;
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * len holds the remark length for the 500-character counter. itservice counts starts of
	 * Finding_Data_service made while Upload_DB_Data_Service was running, so that branch starts it
	 * only while the count is 0.
	 */
	int len,itservice=0;
	/**
	 * Read from the "bool" argument; it stays true when the fragment has no arguments, because the
	 * failed read is caught.
	 */
	boolean bb = true;
	DbHelper dbHelper;
	public Button date, time, cancel_btn;
	private Button btn_find,submit;
	/**
	 * The chosen "Available For" label, null until picked; it is required for CLIENT users and
	 * sent to the server as shown.
	 */
	String AvialableFor;
	private ImageView imgVoiceScheduleMeeting=null;
	Button locationfromButton, availbaleforButton;
	View location_tag, availabletag;
    TextView tvname,textlength;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);
	}

	/**
	 * Inflates the form, loads connection details and user identity from shared preferences,
	 * decides which rows to show and wires every listener. The view is inflated afresh on each
	 * call, but the static coordinates are reset only on the first.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is still null only on this instance's first inflation, so coordinates set
		// earlier survive a return from the back stack.
		if (rootView == null) {
			latii = "00.0000";
			lngii = "00.0000";
		}
		rootView = inflater.inflate(R.layout.schedule_teameeting, container,
				false);
		// initialize must run before the listeners below, because it assigns date, time, remark,
		// search, submit, btn_find and the voice icon that they attach to.
		initialize();
		itservice=0;
		constr = getActivity().getSharedPreferences("conString",
				Context.MODE_PRIVATE);
		// Connection string and SOAP endpoint used by Finding_Data and
		// AddDailyScheduleInfo_Offline; both default to null when the key is absent.
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		sh = getActivity().getSharedPreferences("Service Login Credentials",
				Context.MODE_PRIVATE);
		emp_id = sh.getString("UserId", null);
		logintype = sh.getString("LoginType", null);
		// Defaults to an empty string so the equalsIgnoreCase calls never see null. Only CLIENT,
		// in any case, enables the location and availability rows.
		att_permission = sh.getString("att_permission", "");
		dbHelper = DbHelper.getInstance(getActivity());

		Bundle bb1 = getArguments();

		try {
			// getArguments returns null when the fragment was created without a bundle; the
			// resulting exception is caught and bb keeps its default.
			bb = bb1.getBoolean("bool");

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The meeting is booked for the Emp_Id argument when present, otherwise for the
			// logged-in user. A missing key and a missing bundle both fall back to emp_id.
			employee_id = bb1.getString("Emp_Id");
			if (employee_id == null) {
				employee_id = emp_id;
			}
		} catch (NullPointerException e) {
			employee_id = emp_id;
		}

		autoCompView = (EditText) rootView
				.findViewById(R.id.autoCompleteTextView);
		tvname = (TextView) rootView.findViewById(R.id.tvname);
		textlength = (TextView) rootView.findViewById(R.id.text_length);
		cancel_btn = (Button) rootView.findViewById(R.id.cancel_save);
		locationfromButton = (Button) rootView.findViewById(R.id.location_from);
		availbaleforButton = (Button) rootView.findViewById(R.id.available_for);
		locationidvisibleLinearLayout = (LinearLayout) rootView
				.findViewById(R.id.locationidvisible);
		availablefor_lv = (LinearLayout) rootView
				.findViewById(R.id.availableforlv);
		location_tag = (View) rootView.findViewById(R.id.locationtag);
		availabletag = (View) rootView.findViewById(R.id.availabletag);
		// For CLIENT users the Location and Available For rows are shown and submit requires both;
		// for everyone else they are hidden and never checked.
		if (att_permission.equalsIgnoreCase("CLIENT")) {
			locationidvisibleLinearLayout.setVisibility(View.VISIBLE);
			availablefor_lv.setVisibility(View.VISIBLE);
			location_tag.setVisibility(View.VISIBLE);
			availabletag.setVisibility(View.VISIBLE);
		} else {
			locationidvisibleLinearLayout.setVisibility(View.GONE);
			availablefor_lv.setVisibility(View.GONE);
			location_tag.setVisibility(View.GONE);
			availabletag.setVisibility(View.GONE);
		}
		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel leaves without sending anything by popping the fragment back stack.
				getFragmentManager().popBackStack();
			}
		});
		// Shows a plain list dialog of three fixed availability labels. The tapped row's text is
		// stored in AvialableFor and also shown on the button.
		availbaleforButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final AlertDialog alert = new AlertDialog.Builder(
						getActivity()).create();
				ListView modeList = new ListView(getActivity());
				LinearLayout layout = new LinearLayout(getActivity());
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.addView(modeList);
				alert.setView(layout);
				String stringar[] = { "Full Day", "Half Day Before Lunch",
						"Half Day After Lunch" };
				ArrayAdapter<String> arr = new ArrayAdapter<String>(
						getActivity(), R.layout.status_text, R.id.status_text,
						stringar);
				modeList.setAdapter(arr);
				modeList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView textView = (TextView) view
								.findViewById(R.id.status_text);
						String status = textView.getText().toString();
						AvialableFor = status;
						availbaleforButton.setText(status);
						alert.dismiss();
					}
				});
				alert.show();
			}
		});
		// Same list-dialog pattern with HOME and OFFICE. Only the button text changes, and submit
		// later reads it back into Location.
		locationfromButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final AlertDialog alert = new AlertDialog.Builder(
						getActivity()).create();
				ListView modeList = new ListView(getActivity());
				LinearLayout layout = new LinearLayout(getActivity());
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.addView(modeList);
				alert.setView(layout);
				String stringar[] = { "HOME", "OFFICE" };
				ArrayAdapter<String> arr = new ArrayAdapter<String>(
						getActivity(), R.layout.status_text, R.id.status_text,
						stringar);
				modeList.setAdapter(arr);
				modeList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView textView = (TextView) view
								.findViewById(R.id.status_text);
						String status = textView.getText().toString();
						locationfromButton.setText(status);
						alert.dismiss();

					}
				});
				alert.show();
			}
		});
		// Opens the platform date picker on today's date; onDateSet validates the pick and fills
		// date_text.
		date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar.getInstance().getTime();

				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dialog = new DatePickerDialog(getActivity(),
						Schedule_Selfmeeting.this, year, month, day);
				dialog.show();
			}
		});
		// Opens the material time picker in 24-hour mode at the current time. onTimeSet rewrites
		// the button text, which submit reads as time_txt.
		time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar now = Calendar.getInstance();
				TimePickerDialog tpd = TimePickerDialog.newInstance(
						Schedule_Selfmeeting.this,
						now.get(Calendar.HOUR_OF_DAY),
						now.get(Calendar.MINUTE), true);
				tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

			}
		});

		// Voice input appends recognised speech to the remarks through promptSpeechInput and
		// onActivityResult.
		imgVoiceScheduleMeeting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				promptSpeechInput();
			}
		});

		 // Remarks are capped at 500 characters, so the counter starts at the full allowance.
		 textlength.setText("500");
		 remark.addTextChangedListener(new TextWatcher() {

		        @Override
		        public void onTextChanged(CharSequence s, int start, int before, int count) {
		            // On each change the remaining count is 500 minus the length, so 480
		            // characters leaves 20. Past the limit, say 503 characters after a paste, an
		            // alert is shown, the text is cut to its first 500 characters and the counter
		            // is set to 0.
		            len = remark.getText().toString().length();

		            String edited = remark.getText().toString();
		            int a = 500-len;

		            if(a>=0){
		            textlength.setText(""+a);
		            }
		            else{
		                Utils.alert_display(getActivity());
		                int mid = 500;
		                edited = edited.substring(0,mid);
		                remark.setText(edited);
		                int b=0;
		                textlength.setText(" "+b);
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
		btn_find.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stores the trimmed search text before opening the client-list dialog.
				// onFragmentcreated, the listener method passed to MyFragment.getInstance, reads
				// find_txt1 to choose its query.
				find_txt1 = search.getText().toString().trim();
				try {
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.addToBackStack(null);
					// Create and show the dialog.
					MyFragment newFragment = MyFragment.getInstance(Schedule_Selfmeeting.this,R.layout.my_fragment_list);
					newFragment.show(ft, "txn_tag");
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the search box also clears the address and resets the coordinates to a
				// marker that submit rejects, so the previous client's location no longer counts
				// as found.
				if (s.length() < 1) {
					autoCompView.setText("");
					latii = "00.0000";
					lngii = "00.0000";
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
		// Tapping the address field opens Schedule_Meeting_Map_Activity with tag S, but only when
		// online and after a client name has been typed. Otherwise a dialog or toast explains why.
		autoCompView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (!Utils.isNetworkAvailable(getActivity())) {
						final AlertDialog alertDialog = new AlertDialog.Builder(
								getActivity()).create();
						alertDialog.setTitle("");
						alertDialog.setCancelable(false);
						alertDialog
								.setMessage("You don't have internet connection.Please connect to internet and try again .");
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										getFragmentManager();
										alertDialog.cancel();
									}
								});
						alertDialog.show();

					} else {
						find_txt1 = search.getText().toString().trim();
						if (find_txt1.equals("")) {
							Utils.showToast(getActivity(),
									"Enter Client Name.");

						} else {
							try {
								hidekeyboard();
								Intent intent = new Intent(
										getActivity(),
										Schedule_Meeting_Map_Activity.class);
								intent.putExtra("tag", "S");
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		submit.setOnClickListener(new OnClickListener() {

			// Submit checks, in order: network, known coordinates, date, time, address and remark
			// length. For CLIENT users it then checks location and availability, and finally that
			// a client was picked. The first failed check shows a message and nothing is sent.
			@Override
			public void onClick(View arg0) {
				if (!Utils.isNetworkAvailable(getActivity())) {
					Utils.showToast(getActivity(),
							"You don't have internet connection.");
				} else {
					// These pairs come from the start-up and cleared-search reset, the offline
					// reset, a failed geocode parse, and a geocode that returned 0,0, since
					// String.valueOf(0.0) gives "0.0".
					if ((latii.equals("0.0") && lngii.equals("0.0"))
							|| (latii.equals("00.0000") && lngii.equals("00.0000"))
							|| (latii.equals("00.00000") && lngii.equals("00.00000"))) {
						final AlertDialog alertDialog = new AlertDialog.Builder(
								getActivity()).create();
						alertDialog.setTitle("");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("Your client location is not find ");
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										getFragmentManager();
										alertDialog.cancel();
									}
								});
						alertDialog.show();
						return;
					}
					search.getText().toString()
							.trim();
					// Snapshots the form into fields, because AddDailyScheduleInfo_Offline reads
					// remarks, time_txt, finaladdresss and Location from them on its background
					// thread.
					remarks = remark.getText().toString();
					time_txt = time.getText().toString();
					finaladdresss = autoCompView.getText().toString();
					Location = locationfromButton.getText().toString();

					// date_text leaves its sentinel only in onDateSet, after Utils.dateformatget
					// accepts the date. The time is checked against the button text "Select time".
					if (date_text.equals("Select Date")) {
						Utils.showToast(getActivity(),
								"Please fill all details.");
					} else {
						if (time_txt
								.equals("Select time")) {
							Utils.showToast(getActivity(),
									"Please fill all details.");
						} else {
							if (finaladdresss == null
									|| finaladdresss.equalsIgnoreCase("")) {
								Utils.showToast(getActivity(),
										"Please Enter Address");
							} else {
								// The remark watcher already truncates at 500, so this checks the
								// snapshot a second time.
								if (remarks.length() > 500) {
									Utils.showToast(getActivity(),
											"You have crossed specified character length of remarks.");
								} else {
									// Only CLIENT users must choose Location and Available For;
									// after that, both branches run the same client-code dispatch.
									if (att_permission
											.equalsIgnoreCase("CLIENT")) {
										if (locationfromButton.getText()
												.toString() == null
												|| locationfromButton.getText()
														.toString()
														.equalsIgnoreCase("")) {
											Utils.showToast(getActivity(),
													"Please Select Location");
										} else {
											if (AvialableFor == null
													|| AvialableFor.toString()
															.equalsIgnoreCase(
																	"")) {
												Utils.showToast(getActivity(),
														"Please Select Available For");
											} else {
												// new_client_id is filled when a client row is
												// tapped, so null means no client was picked. A
												// client_code of OFFLINE bumps the view model and
												// has Addclientdataonlinemode re-read the client and
												// submit in OFFLINE mode. Any other code is
												// submitted at once in ONLINE mode. If the network
												// dropped since the first check, an OFFLINE client
												// is not sent.
												if (new_client_id != null) {
													try {
														if (client_code
																.equals("OFFLINE")) {
															mode_on = "OFFLINE";
															if (Utils
																	.isNetworkAvailable(getActivity())) {
																if (commonViewModel != null) {
																	commonViewModel.setValue(System.currentTimeMillis());
																}
																Addclientdataonlinemode();
															}
														} else {
															mode_on = "ONLINE";
															new AddDailyScheduleInfo_Offline().execute(mode_on);
														}
													} catch (Exception e) {
														e.printStackTrace();
													}

												} else {
													Utils.showToast(getActivity(),
															"Please fill correct details.");
												}
											}

										}
									} else {
										// Same dispatch as the CLIENT branch, for users without
										// the CLIENT permission.
										if (new_client_id != null) {
											try {
												if (client_code
														.equals("OFFLINE")) {
													mode_on = "OFFLINE";
													if (Utils
															.isNetworkAvailable(getActivity())) {
														if (commonViewModel != null) {
															commonViewModel.setValue(System.currentTimeMillis());
														}
														Addclientdataonlinemode();
													}
												} else {
													mode_on = "ONLINE";
													new AddDailyScheduleInfo_Offline()
															.execute(mode_on);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										} else {
											Utils.showToast(getActivity(),
													"Please fill correct details.");
										}
									}
								}
							}
						}
					}

				}

			}
		});

		return rootView;
	}

	/**
	 * Shows a non-cancellable progress dialog, then a worker thread counts progressStatus from 0
	 * to 100 in 100 ms steps, about 10 seconds, posting a main-thread runnable after each step. A
	 * runnable that sees 100 does one of two things. If Upload_DB_Data_Service is not running, it
	 * starts Finding_Data_service and calls Addclientdataonlinemode. If only the upload service is
	 * running, it starts the finding service once and otherwise repeats the whole wait.
	 */
	public void Addclientdeatils() {
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
		// The Handler binds to the calling thread's looper, so this method must be called on the
		// main thread for the posted runnables to touch the UI.
		handler = new Handler();
		progressStatus = 0;
		// After about 10 seconds, start the data services if they are not running.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (progressStatus < 100) {
					progressStatus += 1;

					handler.post(new Runnable() {

						@Override
						public void run() {
							if (progressStatus == 100) {

								if (!Utils.isMyServiceRunning(
										Upload_DB_Data_Service.class,
										getActivity())) {
									if (Meeting_Home.bb) {
										getActivity().startService(
												new Intent(getActivity(),
														Finding_Data_service.class));
										Addclientdataonlinemode();

									}
								} else if (!Utils.isMyServiceRunning(
										Finding_Data_service.class, getActivity())) {
									if (Meeting_Home.bb) {
                                        if (itservice==0) {
                                            getActivity().startService(
                                                    new Intent(getActivity(),
                                                            Finding_Data_service.class));
                                            itservice++;
                                        }
                                        else {
                                            Addclientdeatils();
                                        }


									}
								}

							}
						}
					});
					try {
						// Sleep for 100 milliseconds.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	/**
	 * Re-reads the picked client from the local database, keyed by the text in tvname and the
	 * address field, and copies id, name, address, contact and client_code from the matches. With
	 * several matches the last one wins; with none, the earlier new_client_id is kept. It may
	 * start Finding_Data_service, and it always ends by submitting in OFFLINE mode.
	 */
	public void Addclientdataonlinemode() {

		find_txt1 = tvname.getText().toString();
		str_address = autoCompView.getText().toString();
		contact = DatabaseHandler.getInstance(getActivity()).getAllFindData11(
				find_txt1, str_address);

		if (contact.size() > 0) {
			applist.clear();

			for (FindData cn : contact) {
				new_client_id = cn.getClient_id();
				name = cn.getClientname();
				address = cn.getClient_address();
				Contact_PersonName = cn.getContact_personname();
				// Names, contacts and addresses are lower-cased and then capitalised word by word,
				// so "GREEN VALLEY foods" becomes "Green Valley Foods".
				String xyc = name.toLowerCase();
				name = WordUtils.capitalize(xyc);
				String abc = Contact_PersonName.toLowerCase();
				Contact_PersonName = WordUtils.capitalize(abc);

				String xyz = address.toLowerCase();
				address = WordUtils.capitalize(xyz);

				ContactPersonMobile = cn.getGetContact_person_mobno();
				client_code = cn.getClient_code();

			}
			// Starts Finding_Data_service when Upload_DB_Data_Service is not running and
			// Meeting_Home.bb is set. When upload is running and finding is not, it starts the
			// finding service only while itservice is 0.
			if (!Utils
					.isMyServiceRunning(Upload_DB_Data_Service.class,
							getActivity())) {
				if (Meeting_Home.bb) {
					getActivity()
							.startService(
									new Intent(getActivity(),
											Finding_Data_service.class));

				}
			} else if (!Utils.isMyServiceRunning(Finding_Data_service.class,
					getActivity())) {
				if (Meeting_Home.bb) {
                    if (itservice==0) {
                        getActivity().startService(
                                new Intent(getActivity(),
                                        Finding_Data_service.class));
                        itservice++;
                    }

				}
			}

		}
		// doInBackground overwrites mode_on from its argument, so the value passed to execute
		// decides the Mode that is sent.
		mode_on = "OFFLINE";
		new AddDailyScheduleInfo_Offline().execute(mode_on);
	}

	public void getaddress(String address) {
		// Builds a Google Geocoding request for the address. The base goes through
		// Utils.serverUrl, the address is URL-encoded as UTF-8 (a space becomes + and a comma
		// %2C), and newlines are stripped before jParse fetches it asynchronously. Encoding errors
		// are only logged.
		try {
			String url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?address=")
					+ URLEncoder.encode(address, "UTF-8") + "&key=YOUR_GOOGLE_MAPS_API_KEY";
			String s = url.replaceAll("\n", "");
			new jParse().execute(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Showing google speech input dialog
	 * */
	private void promptSpeechInput() {
		// Requests free-form recognition in the device's default locale. A device without a
		// recogniser throws ActivityNotFoundException, which becomes a toast.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Utils.showToast(getActivity(), getString(R.string.speech_not_supported));
		}
	}

	/**
	 * Receiving speech input
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult","onActivityResult-fragment");
		// Only an OK result with data is used. The first recognition result is appended after a
		// space and followed by a full stop, so "Call client" plus "bring invoice" becomes "Call
		// client bring invoice. ". Text pushed past 500 characters is cut back by the remark
		// watcher.
		if (resultCode == android.app.Activity.RESULT_OK && null != data) {

			ArrayList<String> result = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if(result.get(0)!="") {
				String remarkElement = remark.getText().toString();
				remark.setText(remarkElement
						+ " " + result.get(0) + ". ");


			}

		}
	}

	/**
	 * Looks up the views that onCreateView's listeners need; it relies on rootView having just
	 * been inflated.
	 */
	private void initialize() {
		imgVoiceScheduleMeeting = (ImageView)rootView.findViewById(R.id.img_voice_schedule_meeting);
		submit = (Button) rootView.findViewById(R.id.sch_submit);
		date = (Button) rootView.findViewById(R.id.sch_date);
		time = (Button) rootView.findViewById(R.id.sch_time);
		remark = (EditText) rootView.findViewById(R.id.editText1);
		search = (EditText) rootView.findViewById(R.id.search_list_edit);
		btn_find =(Button)rootView.findViewById(R.id.btn_find);

	}

	/**
	 * Geocodes the tapped item's text when online; the item must be a String or the cast throws.
	 * Offline taps do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		String str = (String) parent.getItemAtPosition(position);
		if (Utils.isNetworkAvailable(getActivity())) {
			getaddress(str);
		}

	}

	/**
	 * Hides the soft keyboard before the map screen opens. With no focused view it asks a new,
	 * unattached View for a window token instead. Any failure is logged.
	 */
	public void hidekeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			View view = getActivity().getCurrentFocus();
			if (view == null) {
				view = new View(getActivity());
			}
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the screen's own header with the title, a back icon that pops the fragment back stack,
	 * and a menu icon that toggles the navigation drawer through the static
	 * NavigationDrawerFragment.mDrawerLayout. onCreateView calls it inside a try, so a missing
	 * header view is only logged.
	 */
	public void getactionbardisplay() {
		View v = (View) rootView.findViewById(R.id.log_view_item);
		TextView tv = (TextView) v.findViewById(R.id.textView1);
		tv.setText("Schedule Meeting");
		ImageView im = (ImageView) v.findViewById(R.id.imageView1);
		im.setImageResource(R.drawable.back);
		im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
		ImageView i = (ImageView) v.findViewById(R.id.imageView11);
		i.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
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
	 * Writes the time without zero padding, so 9 hours 5 minutes gives "9:5" and 14:30 stays
	 * "14:30"; seconds are ignored. This button text is what gets sent as strTime.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute,
			int second) {
		String time1 = +hourOfDay + ":" + minute;
		time.setText(time1);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The picker's month is zero-based, so one is added first: day 5 of the third month
		// arrives as monthOfYear 2 and becomes 3, giving year-3-5 for Utils.dateformatget. If it
		// accepts, date_text keeps that unpadded form, which is sent as Schedule_Date. If not, an
		// alert is shown and both the button and date_text revert to "Select Date", which blocks
		// submit.
		monthOfYear = monthOfYear + 1;
		if (Utils.dateformatget(year + "-" + monthOfYear + "-" + dayOfMonth,
				false)) {
			date.setText(Utils.getFormatedDayMonth(dayOfMonth) + "-"
					+ Utils.getFormatedDayMonth(monthOfYear) + "-" + year);
			date_text =  String.valueOf(year)+ "-" +  String.valueOf(monthOfYear) + "-" + String.valueOf(dayOfMonth);

		} else {
			Utils.alertdialog(getActivity());
			date.setText("Select Date");
			date_text ="Select Date";
		}

	}


	/**
	 * Snapshot of the time button taken on submit; the value "Select time" means none was chosen.
	 */
	private String time_txt;

	@Override
	public void onFragmentcreated(View v) {
		EditText et_fragment;
		ListView lv;


		et_fragment = (EditText)v.findViewById(R.id.edit_frag);
		lv = (ListView)v.findViewById(R.id.listView);
		Button btnCancel=(Button)v.findViewById(R.id.cancel_selectclient);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		DatabaseHandler dbh = DatabaseHandler.getInstance(getActivity());
		if(find_txt1.equals("")){
		contact = dbh.getAllFindDataWithoutsearchwithlatlong();}
		else{
		contact = dbh.getAllFindDatawithlatlong(find_txt1);}
		applist.clear();

				for (FindData cn : contact) {
					id = cn.getClient_id();
					name = cn.getClientname();
					address = cn.getClient_address();
					Contact_PersonName = cn.getContact_personname();
					String xyc = name.toLowerCase();
					name = WordUtils.capitalize(xyc);
					String abc = Contact_PersonName.toLowerCase();
					Contact_PersonName = WordUtils.capitalize(abc);

					String xyz = address.toLowerCase();
					address = WordUtils.capitalize(xyz);

					ContactPersonMobile = cn.getGetContact_person_mobno();
					client_code = cn.getClient_code();
					// Each row map uses fixed keys that Adapter.getView reads back. sche_id is
					// always "0" here, while netlat, netlong and verifiedstatus come straight from
					// the record.
					app_detail = new LinkedHashMap<String, String>();
					app_detail.put("Id", id);
					app_detail.put("Name", name);
					app_detail.put("Address", address);
					app_detail.put("Contact_PersonName", Contact_PersonName);
					app_detail.put("ContactPersonMobile", ContactPersonMobile);
					app_detail.put("client_code", client_code);

					app_detail.put("netlat", cn.getLatitude());
					app_detail.put("netlong", cn.getLongitude());
					app_detail.put("verifiedstatus", cn.getVeified_status());
					String sche_id = "0";
					app_detail.put("sche_id", sche_id);

					applist.add(app_detail);
				}
				if (applist.size() != 0) {
					lv.setTextFilterEnabled(true);
					app_adapter = new Adapter(getActivity(), applist);
					lv.setAdapter(app_adapter);
					app_adapter.notifyDataSetChanged();

					// The dialog's edit_frag box feeds Adapter.getFilter on each keystroke.
					et_fragment.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before,
								int count) {
							app_adapter.getFilter().filter(s.toString());

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});

					lv.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long rowId) {
							// Row data is read back from the row's TextViews, including the hidden
							// id and coordinate views that getView filled. client_code comes from
							// app_adapter.alist instead, which after filtering holds the visible
							// rows, so position still matches.
							String search_name = ((TextView) view
									.findViewById(R.id.textView1))
									.getText().toString();
							String displayconact = ((TextView) view
									.findViewById(R.id.textView4))
									.getText().toString();
							new_client_id = ((TextView) view
									.findViewById(R.id.textView3))
									.getText().toString();
							String client_address = ((TextView) view
									.findViewById(R.id.textView2))
									.getText().toString();
							String lat = ((TextView) view
									.findViewById(R.id.tvLat))
									.getText().toString();
							String longi = ((TextView) view
									.findViewById(R.id.tvLng))
									.getText().toString();
							System.out.println(lat+longi);

							// Coordinates start from the stored record. When online, getaddress
							// later replaces them asynchronously with the geocoded address;
							// offline they are reset to the marker, so submit asks for a location.
							latii=lat;
							lngii=longi;


							client_code = app_adapter.alist.get(position).get("client_code");
							if (Utils.isNetworkAvailable(getActivity())) {
								getaddress(client_address);
							} else {
								latii = "00.0000";
								lngii = "00.0000";
							}

							search.setText(search_name);
							// tvname gets the contact person name from textView4, which
							// Addclientdataonlinemode later uses as its lookup key.
							tvname.setText(displayconact);
							autoCompView.setText(client_address);

							getFragmentManager().popBackStack();
						}
					});

				} else {
					// With no local matches, the dialog is closed and the same text is searched on
					// the server through Finding_Data, whose SOAP request reads find_txt.
					Utils.showToast(getActivity(), "Local client not found. Trying to fetching data from server.");
					if (Utils.isNetworkAvailable(getActivity())) {
						getFragmentManager().popBackStack();
						find_txt = find_txt1;
						new Finding_Data().execute(find_txt);
					} else {
						Utils.showToast(getActivity(),
								"You don't have internet connection.");
					}

				}

	}

	/**
	 * List adapter over row maps. alist is the list currently shown, which the filter swaps out,
	 * while applist remains the full source.
	 */
	class Adapter extends BaseAdapter implements Filterable {

		ArrayList<LinkedHashMap<String, String>> alist;

		public Adapter(Context context,
				ArrayList<LinkedHashMap<String, String>> alist) {
			this.alist = alist;
		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled, and every view is reset below, so a reused row shows nothing from
			// its previous item.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.row_meetingtext_check, parent, false);
			}

			LinkedHashMap<String, String> alist2 = alist.get(position);

			String Id = alist2.get("Id");
			String Name = alist2.get("Name");
			String Address = alist2.get("Address");
			String Displayconatctname = alist2.get("Contact_PersonName");
			String Clientcode = alist2.get("client_code");
			String Displayconatctmob = alist2.get("ContactPersonMobile");
			String lat = alist2.get("netlat");
			String longi = alist2.get("netlong");
			String scheid = alist2.get("sche_id");
			String veristatus = alist2.get("verifiedstatus");


			TextView tv1 = (TextView) convertView.findViewById(R.id.textView1);
			TextView tv2 = (TextView) convertView.findViewById(R.id.textView2);
			TextView tv3 = (TextView) convertView.findViewById(R.id.textView3);
			TextView tv4 = (TextView) convertView.findViewById(R.id.textView4);
			TextView tv5 = (TextView) convertView.findViewById(R.id.textView5);
			TextView tv6 = (TextView) convertView.findViewById(R.id.tvLat);// latt
			TextView tv7 = (TextView) convertView.findViewById(R.id.tvLng);// longi
			TextView tv8 = (TextView) convertView.findViewById(R.id.newmeetingempcode);
			TextView tv9 = (TextView) convertView.findViewById(R.id.newmeetingescheduleid);

			ImageView veri_image = (ImageView) convertView.findViewById(R.id.veri_image);
			// The verified badge shows for any status except null, empty, "NO" or "false" in any
			// case.
			if(veristatus!=null && !veristatus.equals("NO") && !veristatus.equals("") && !veristatus.equalsIgnoreCase("false")){
				veri_image.setVisibility(View.VISIBLE);
			}else {
				veri_image.setVisibility(View.GONE);
			}


			// The literal text "null", which JSON getString returns for a JSON null, is shown as
			// blank for contact name, mobile, client code and schedule id.
			if (Displayconatctname.equalsIgnoreCase("null")) {
				tv4.setText("");
			}else{
				tv4.setText(Displayconatctname);

			}
			if (Displayconatctmob.equalsIgnoreCase("null")) {
				tv5.setText("");
			}else{
				tv5.setText(Displayconatctmob);

			}
			tv1.setText(Name);
			tv2.setText(Address);
			// tv3, tv6 and tv7 hold the id and coordinates, which the click handlers read back
			// from the row view.
			tv3.setText(Id);
			tv6.setText(lat);
			tv7.setText(longi);

			if (Clientcode.equalsIgnoreCase("null")) {
				tv8.setText("");
			}else{
				tv8.setText(Clientcode);

			}

			if (scheid.equalsIgnoreCase("null")) {
				tv9.setText("");
			}else{
				tv9.setText(scheid);

			}
			return convertView;
		}

		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {

					alist = (ArrayList<LinkedHashMap<String, String>>) results.values;
					notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {

					FilterResults results = new FilterResults();
					ArrayList<LinkedHashMap<String, String>> FilteredArrayNames = new ArrayList<LinkedHashMap<String, String>>();

					if (alist == null)
						alist = new ArrayList<LinkedHashMap<String, String>>(alist);

					if (constraint == null || constraint.length() == 0) {

						results.count = applist.size();
						results.values = applist;
					} else {
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < applist.size(); i++) {
							String dataNames = applist.get(i).get("Name");
							if (dataNames.toLowerCase().startsWith(
									constraint.toString())) {
								FilteredArrayNames.add(applist.get(i));
							}
						}

						results.count = FilteredArrayNames.size();
						results.values = FilteredArrayNames;
					}
					return results;
				}
			};
			return filter;
		}
	}

	/**
	 * Fetches a geocoding response by HTTP POST and stores the first result's location in latii
	 * and lngii. The body is read line by line as ISO-8859-1 into the static json. If the request
	 * or the read fails, json stays empty and onPostExecute changes nothing.
	 */
	public class jParse extends AsyncTask<String, String, String> {

		private ProgressDialog pDialog;

		public jParse() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			String uri = args[0];
			// json is reset before each fetch, so a failed fetch leaves it empty rather than
			// holding the previous response.
			json = "";
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(uri);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
			}catch (Exception e) {
				e.printStackTrace();
				if (pDialog!=null && pDialog.isShowing()) {
					pDialog.dismiss();
					}

			}

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;

				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();
			} catch (Exception e) {
				if (pDialog!=null && pDialog.isShowing()) {
					pDialog.dismiss();
					}
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}

			try {
				// Parsing here only fills jObj; onPostExecute parses json again to get the
				// coordinates.
				jObj = new JSONObject(json);
			} catch (Exception e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString());
				if (pDialog!=null && pDialog.isShowing()) {
					pDialog.dismiss();
					}
			}
			return json.toString();
		}

		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			if (pDialog!=null && pDialog.isShowing()) {
				pDialog.dismiss();
				}
			try {
				// Reads results[0].geometry.location. Any missing piece, including an empty
				// results array, throws into the catch below, which sets the 00.00000 marker and
				// offers the map screen.
				if(json!=null && !json.equals("")){
					JSONObject o = new JSONObject(json);
					double longitude = ((JSONArray) o.get("results"))
							.getJSONObject(0).getJSONObject("geometry")
							.getJSONObject("location").getDouble("lng");

					// get latitude...
					double latitude = ((JSONArray) o.get("results"))
							.getJSONObject(0).getJSONObject("geometry")
							.getJSONObject("location").getDouble("lat");

					latii = String.valueOf(latitude);
					lngii = String.valueOf(longitude);

					// A 0,0 answer is stored as "0.0" and "0.0", one of the pairs submit rejects,
					// and the user is sent to the map screen.
					if (longitude == 0 && latitude == 0) {
						final AlertDialog alertDialog = new AlertDialog.Builder(
								getActivity()).create();
						alertDialog.setTitle("");
						alertDialog.setCancelable(false);
						alertDialog.setMessage("Your Client loaction is not found "
								+ "Please select by Map");
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										alertDialog.cancel();
										try {
											hidekeyboard();
											Intent intent = new Intent(
													getActivity(),
													Schedule_Meeting_Map_Activity.class);
											intent.putExtra("tag", "S");
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
						alertDialog.show();

					}
				}

			} catch (Exception e) {
				if (pDialog!=null && pDialog.isShowing()) {
					pDialog.dismiss();
					}
				e.printStackTrace();
				latii = "00.00000";
				lngii = "00.00000";
				final AlertDialog alertDialog = new AlertDialog.Builder(
						getActivity()).create();
				alertDialog.setTitle("");
				alertDialog.setCancelable(false);
				alertDialog
						.setMessage("Your Client loaction is not found " + "Please select by Map");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								alertDialog.cancel();
								try {
									hidekeyboard();
									Intent intent = new Intent(getActivity(),
											Schedule_Meeting_Map_Activity.class);
									intent.putExtra("tag", "S");
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
				alertDialog.show();
			}
		}

	}

	/**
	 * Searches clients on the server by text through the GetClientDtlBranchWise_ByTextSearch SOAP
	 * method, sending emp_id, find_txt and the connection string. The matches appear in a dialog
	 * whose rows fill the form as the local list does.
	 */
	private class Finding_Data extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Local client not found. Trying to fetching data from server...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {
			try {
				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD_NAME = "GetClientDtlBranchWise_ByTextSearch";
				String SOAP_ACTION = NAMESPACE + METHOD_NAME;
				SoapObject soap = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo strEmpId = new PropertyInfo();
				strEmpId.setName("strEmpId");
				strEmpId.setValue(emp_id);
				strEmpId.setType(String.class);
				soap.addProperty(strEmpId);

				PropertyInfo SearchText = new PropertyInfo();
				SearchText.setName("SearchText");
				SearchText.setValue(find_txt);
				SearchText.setType(String.class);
				soap.addProperty(SearchText);

				PropertyInfo constr = new PropertyInfo();
				constr.setName("constr");
				constr.setValue(con_value);
				constr.setType(String.class);
				soap.addProperty(constr);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soap);
				if (Utils.DEBUG){
				System.out.println("REQUEST... " + soap);
				}
				// Uses a 60-second timeout. dotNet switches ksoap2 to .NET-compatible
				// serialization, and the reply is expected as one primitive holding JSON text.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				response = (SoapPrimitive) envelope.getResponse();
				result = response.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog.isShowing() && pDialog!=null) {
				pDialog.dismiss();

			}

			try {
				// The reply must be JSON whose STATUS is "true" and whose DATA holds either a
				// single space, meaning no clients, or a JSON array as text. Any other status
				// shows nothing, and a malformed or null reply ends in the catch and its toast.
				JSONObject jobj = new JSONObject(result);
				if (Utils.DEBUG){
				Log.d("My App", jobj.toString());
				}
				if (jobj.getString("STATUS").equals("true")) {
					String jsonarr = jobj.getString("DATA");
					if (jsonarr.equals(" ")) {
						Utils.showToast(getActivity(), "Client not found.");

					} else {
						JSONArray jArrCountry = new JSONArray(jsonarr);
						applist.clear();
						for (int i = 0; i < jArrCountry.length(); i++) {
							JSONObject jChild = jArrCountry.getJSONObject(i);
							id = jChild.getString("id");
							name = jChild.getString("client_name");
							address = jChild.getString("client_address");
							Contact_PersonName = jChild.getString("Contact_PersonName");
							ContactPersonMobile = jChild.getString("ContactPersonMobile");
							client_code = jChild.getString("client_code");

							// Server rows carry no netlat, netlong or verifiedstatus keys, so
							// getView gets null for them and hides the badge.
							app_detail = new LinkedHashMap<String, String>();
							app_detail.put("Id", id);
							app_detail.put("Name", name);
							app_detail.put("Address", address);
							app_detail.put(
									"Contact_PersonName",
									Contact_PersonName);
							app_detail.put("ContactPersonMobile",
									ContactPersonMobile);
							app_detail.put("client_code", client_code);
							app_detail.put("sche_id", "0");
							applist.add(app_detail);
						}
						if (applist.size() != 0) {
							if (Utils.DEBUG){
							System.out.println("APP LIST SIZE.. "
									+ applist.size());
							}
							final AlertDialog alert = new AlertDialog.Builder(
									getActivity()).create();
							alert.setTitle("Select Client");
							alert.setCancelable(false);
							ListView lv = new ListView(getActivity());
							lv.setTextFilterEnabled(true);
							LinearLayout layout = new LinearLayout(
									getActivity());
							layout.setOrientation(LinearLayout.VERTICAL);
							layout.addView(lv);
							alert.setView(layout);
							app_adapter = new Adapter(getActivity(), applist);
							lv.setAdapter(app_adapter);
							app_adapter.notifyDataSetChanged();

							lv.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int pos, long id) {

									// Here tvname gets the client name, and client_code comes from
									// the row's newmeetingempcode view, where getView has already
									// blanked a "null" code. Coordinates come from the row and are
									// reset to the marker when offline.
									String search_name = ((TextView) view
											.findViewById(R.id.textView1))
											.getText().toString();
									new_client_id = ((TextView) view
											.findViewById(R.id.textView3))
											.getText().toString();
									String client_address = ((TextView) view
											.findViewById(R.id.textView2))
											.getText().toString();
									String lat = ((TextView) view
											.findViewById(R.id.tvLat))
											.getText().toString();
									String longi = ((TextView) view
											.findViewById(R.id.tvLng))
											.getText().toString();
									client_code = ((TextView) view
											.findViewById(R.id.newmeetingempcode))
											.getText().toString();
									latii=lat;
									lngii=longi;
									if (!Utils.isNetworkAvailable(getActivity())) {
										latii = "00.0000";
										lngii = "00.0000";
									}

									search.setText(search_name);
									tvname.setText(search_name);

									autoCompView.setText(client_address);
									alert.dismiss();
								}
							});
							alert.setButton("Cancel", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
								}
							});
							alert.show();
						} else {
							Utils.showToast(getActivity(), "no record found.");
						}
					}
				}
			} catch (Exception e) {
				Utils.showToast(getActivity(),"Internet speed is not reliable to fetch data from server.");
				e.printStackTrace();

			}

		}
	}

	/**
	 * Sends the meeting to the AddDailyScheduleInfo_WithLocationNEW_Mode SOAP method with fourteen
	 * properties read from this fragment's fields, using the execute argument as Mode. Success is
	 * reported in a dialog that leaves the screen.
	 */
	private class AddDailyScheduleInfo_Offline extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while scheduling meeting...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			mode_on = args[0];
			try {
				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD_NAME = "AddDailyScheduleInfo_WithLocationNEW_Mode";
				String SOAP_ACTION = NAMESPACE + METHOD_NAME;
				SoapObject soap = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo strname1 = new PropertyInfo();
				strname1.setName("Schedule_Date");
				strname1.setValue(date_text);
				strname1.setType(String.class);
				soap.addProperty(strname1);

				PropertyInfo strcon = new PropertyInfo();
				strcon.setName("strTime");
				strcon.setValue(time_txt);
				strcon.setType(String.class);
				soap.addProperty(strcon);

				PropertyInfo strclient = new PropertyInfo();
				strclient.setName("ClientAddress");
				strclient.setValue(finaladdresss);
				strclient.setType(String.class);
				soap.addProperty(strclient);

				PropertyInfo userId = new PropertyInfo();
				userId.setName("intUserId");
				// Integer.valueOf here and Integer.parseInt below throw for a null or non-numeric
				// id. The catch then sets result to null, and onPostExecute only dismisses the
				// dialog.
				userId.setValue(Integer.valueOf(emp_id));
				userId.setType(Integer.class);
				soap.addProperty(userId);

				PropertyInfo strUserType = new PropertyInfo();
				strUserType.setName("strUserType");
				strUserType.setValue(logintype);
				strUserType.setType(String.class);
				soap.addProperty(strUserType);

				PropertyInfo lati = new PropertyInfo();
				lati.setName("Latitude");
				lati.setValue(latii);
				lati.setType(String.class);
				soap.addProperty(lati);

				PropertyInfo lngl = new PropertyInfo();
				lngl.setName("Longitude");
				lngl.setValue(lngii);
				lngl.setType(String.class);
				soap.addProperty(lngl);

				PropertyInfo ClientId = new PropertyInfo();
				ClientId.setName("ClientIdCommaSeprated");
				// The picked client's single id goes into the comma-separated client field.
				ClientId.setValue(new_client_id);
				ClientId.setType(String.class);
				soap.addProperty(ClientId);

				PropertyInfo Remarks = new PropertyInfo();
				Remarks.setName("Remarks");
				Remarks.setValue(remarks);
				Remarks.setType(String.class);
				soap.addProperty(Remarks);

				int value1 = Integer.parseInt(employee_id);

				PropertyInfo empId = new PropertyInfo();
				empId.setName("Emp_Id");
				empId.setValue(value1);
				empId.setType(String.class);
				soap.addProperty(empId);

				PropertyInfo constr = new PropertyInfo();
				constr.setName("constr");
				constr.setValue(con_value);
				constr.setType(String.class);
				soap.addProperty(constr);

				PropertyInfo modeon = new PropertyInfo();
				modeon.setName("Mode");
				modeon.setValue(mode_on);
				modeon.setType(String.class);
				soap.addProperty(modeon);

				PropertyInfo availablefor = new PropertyInfo();
				availablefor.setName("AvialableFor");
				availablefor.setValue(AvialableFor);
				availablefor.setType(String.class);
				soap.addProperty(availablefor);

				PropertyInfo Location1 = new PropertyInfo();
				Location1.setName("Location");
				Location1.setValue(Location);
				Location1.setType(String.class);
				soap.addProperty(Location1);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soap);
				if (Utils.DEBUG){
				System.out.println("hjdhjhifj" + "    " + soap);
				}
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope
						.getResponse();
				result = resultsRequestSOAP.toString();

			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog.isShowing() && pDialog!=null) {
				pDialog.dismiss();

			}
			try {
				JSONObject jobj = new JSONObject(result);
				if (Utils.DEBUG){
				Log.d("My App", jobj.toString());
				}
				// A STATUS of "true" shows a non-cancellable success dialog whose OK pops this
				// screen off the back stack; any other status shows "Try Again.".
				if (jobj.getString("STATUS").equals("true")) {
					android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
							getActivity());
					alert.setCancelable(false);
					alert.setMessage("Successfully Scheduled.");
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									getFragmentManager().popBackStack();
								}
							});
					alert.show();
				} else {
					Utils.showToast(getActivity(), "Try Again.");
				}
			}

			catch (Exception e) {
				if (pDialog.isShowing() && pDialog!=null) {
					pDialog.dismiss();

				}
				e.printStackTrace();
			}
		}
	}
}
