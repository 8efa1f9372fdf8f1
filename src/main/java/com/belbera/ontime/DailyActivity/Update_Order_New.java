/*
 * Builds one order for a client whose id, name and meeting id come in the fragment arguments, and
 * stores it in the local database through DbHelper. The order has a date, a mode (Primary or
 * Secondary), an optional partner client, remarks and a list of product lines. Client pickers and
 * the product editor open through MyFragment, which calls back onFragmentcreated. The shared
 * fields flag, tag, isAddProduct and selectedItemPosition tell that callback what to build, so
 * each opener sets them just before showing the dialog. Product lines are kept in data and shown
 * by CustomAdapteforRecycler, and two AsyncTasks call SOAP services: one loads product categories,
 * and one searches clients on the server when the local search finds none.
 */
package com.belbera.ontime.DailyActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbera.Utils.MyFragment;
import com.belbera.Utils.Utils;
import com.belbera.bean.FindData;
import com.belbera.bean.Meeting;
import com.belbera.bean.OrderDTO;
import com.belbera.bean.Product_Info;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements MyFragment.onMyfragmentListener so that each MyFragment dialog opened here hands its
 * inflated view back to onFragmentcreated, which fills it with the client list or the product
 * editor.
 */
public class Update_Order_New extends Fragment implements
		MyFragment.onMyfragmentListener {

	/**
	 * sh holds the login preferences, which give emp_id. constr holds the connection string and
	 * service URL. Both are read in onCreateView before any AsyncTask can start, because the tasks
	 * send con_value and post to URL as they are.
	 */
	private SharedPreferences sh, constr;
	/**
	 * Scratch fields that are overwritten for each client row while applist is built, so after a
	 * fill they hold only the last row's values.
	 */
	private String id, name, address, Contact_PersonName,
			ContactPersonMobile, client_code, resultt, emp_id, con_value;
	private ProgressDialog pDialog;
	private String tag;
	private String URL;
	Button btn_ok, btn_addproduct, btn_cancel, abtn_ok, abtn_cancel,
			btnGetproduct;
	EditText edt_Category;
	private Spinner spCategory;

	AutoCompleteTextView tvSearchProduct;
	EditText edt_code, edt_productquantity, edt_productamount, edt_productname,
			edt_productTotal;
	TextView spinner_ordertype, spinner_searchtype, clickadd;
	RecyclerView recyclerView;
	private CheckBox checkBox;
	DbHelper dbHelper;
	/**
	 * Chooses the body onFragmentcreated builds: 0 for the client list and 1 for the product
	 * editor. Every opener sets it right before show(), and the callback reads it when the dialog
	 * view is created.
	 */
	private int flag;
	private LinearLayout llClient;
	/**
	 * find_txt1 is the search text read when a client picker opens. find_txt copies it and is what
	 * Finding_Data sends as SearchText.
	 */
	private String find_txt, find_txt1;
	private String selected_date;
	/**
	 * Rows for both client pickers. Each row is a map keyed Id, Name, Address and, for local rows,
	 * contact name, mobile, client_code, netlat, netlong, verifiedstatus and sche_id. The list is
	 * cleared before each fill. Adapter filtering reads this field directly, so it has to hold the
	 * rows currently shown.
	 */
	private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();
	private LinkedHashMap<String, String> app_detail;
	private Adapter app_adapter;
	private String product_id;

	/**
	 * Product id of the last suggestion tapped, kept as a string. It is reset to "0" whenever a
	 * new suggestion list is built or a category is picked, and the OK handler parses it with
	 * Integer.parseInt for a new line.
	 */
	private String selected_prod_id = "0";
	/**
	 * Mode labels offered by the mode dialog. Several places compare against "Secondary" by exact
	 * text, so changing this label changes which branch save and the mode dialog take.
	 */
	final String arr[] = { "Primary", "Secondary" };
	private Button save;
	LinearLayout mainLayout;
	private EditText secondary_client, secondary_client1, search;
	TextView primaryclientname, primarymobilenumber, primaryclientaddr,
			tvTotalCalculatedAmount;
	private String selectedcategoty;
	private int i;
	LinearLayout primarylayout, second_client_layout, incereaseheight,
			linear_mode, liner_date;
	boolean select_pro = false;
	Context context;
	private View rootView;
	private String selected_prod_cast;
	private CommonViewModel commonViewModel;

	public static String str;

	/**
	 * Copies the first five characters of order_amount into the static str, shows a non-cancelable
	 * alert, and returns those five characters at once without waiting for OK. The quantity
	 * watcher calls it only for text longer than five characters, so "123456" gives "12345". A
	 * string shorter than five characters would make charAt throw StringIndexOutOfBoundsException.
	 */
	public static String alertdialogOrderAmount(Context context, String order_amount) {

		char[] abc = new char[5];

		for (int i = 0; i <= 4; i++) {
			abc[i] = order_amount.charAt(i);
		}
		str = String.valueOf(abc);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Alert");
		alertDialogBuilder.setMessage("You have crossed specified Amount Limit.");
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		alertDialogBuilder.show();

		return str;
	}

	Meeting meet;
	AlertDialog dialog;

	private EditText edt_date, mAutoResizeEditText;
	private View secondview;

	View.OnClickListener mOnClickListener;
	public static ArrayList<OrderDTO> orderlist;
	private String result;
	private SoapPrimitive response, response1;
	TextView btn, btn_find;

	private String client_id, client_namee, meetingid;

	private String product_name;
	private String discount_amnt;
	private String edt_text_quantity;
	private Product_Info product_Infoclass;
	private String product_description;
	private String productcode;

	int mYear, mMonth, mDay;
	private String currentdate;

	public static AdapterOrder adaptor;

	CustomAdapteforRecycler customAdapter;
	/**
	 * The order's product lines, in the order they were added. The recycler adapter is built on
	 * this same list object, so edits made by the editor and deletions made through the adapter
	 * change what save serializes.
	 */
	ArrayList<DataModel> data;

	ArrayAdapter<String> dataAdapter1;

	private TextView text_length;
	/**
	 * Current suggestion adapter for tvSearchProduct. It is rebuilt on each text change, and its
	 * constructor also replaces the outer mEmployee list.
	 */
	EmployeeArrayAdapter adapter;

	/**
	 * Masks the screen-layout size bits from the configuration and returns true for the large size
	 * bucket or any larger one.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private String spinnerselectedItem;

	EditText et;
	/**
	 * Suggestions currently visible in the product dropdown. Each EmployeeArrayAdapter constructor
	 * assigns a fresh copy here, and that adapter's filter clears and refills it.
	 */
	ArrayList<Product_Info> mEmployee;
	List<FindData> contact;
	/**
	 * Result of the last local product search for the typed text. It is cleared when the text is
	 * emptied or set to the picked name.
	 */
	List<Product_Info> product = null;
	/**
	 * True when the product editor adds a new line, and false when it edits the line at
	 * selectedItemPosition. It is set together with flag = 1 before the editor is shown.
	 */
	private boolean isAddProduct = true;
	private String product_type_spin;
	/**
	 * Name of the last suggestion tapped. When the search text equals it, the suggestion watcher
	 * returns early, so filling the field from a pick does not start a new search.
	 */
	private String selectedTest = "";
	/**
	 * Category names from Product_Detail. An empty list starts a fetch both when the view is
	 * created and when the add-product editor opens. Otherwise the cached names are bound to the
	 * spinner.
	 */
	private ArrayList<String> arrCategory = new ArrayList<>();
	private String selectedCat = "";

	/**
	 * The CommonViewModel is scoped to the hosting activity, so any fragment of the same activity
	 * that asks for it gets the same instance. The order-placed dialog writes a timestamp into it.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);
	}

	/**
	 * initializeview runs first because it looks up the views the listeners below use and reads
	 * the clientid, clientName and meetingid arguments. The fragment must therefore be created
	 * with an arguments bundle. The method then reads the preferences, wires every control and, if
	 * online, fetches the categories once.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_new, container, false);
		context = getActivity();
		arrlist_product = new ArrayList<Product_Info>();
		initializeview();

		orderlist = new ArrayList<OrderDTO>();
		context = this.getActivity();

		orderlist = new ArrayList<OrderDTO>();

		data = new ArrayList<DataModel>();
		mOnClickListener = new MyOnClickListener(this.getActivity());
		mAutoResizeEditText = (EditText) rootView.findViewById(R.id.edtInput);
		text_length = (TextView) rootView.findViewById(R.id.text_length);
		text_length.setText("150");
		// Singleton helper used by submitorderdatalist to store the finished order.
		dbHelper = DbHelper.getInstance(getActivity());
		try {

			// Header setup failures are only printed, so the rest of the screen is still wired.
			getactionbardisplay();

		} catch (Exception e) {
			e.printStackTrace();
		}

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();

			}
		});

		// initializeview disables liner_date and edt_date. Disabled views receive no clicks, so
		// this listener and the one on edt_date run only if those views are enabled again.
		liner_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View view) {
				showDate();

			}
		});

		linear_mode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {

				atertcheck1(getActivity(), arr);
			}
		});

		// This and btn_addproduct both open the product editor in add mode. flag and isAddProduct
		// must be set before show(), because onFragmentcreated reads them when the dialog view is
		// created.
		clickadd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				flag = 1;
				isAddProduct = true;
				final FragmentTransaction addToBackStack = getFragmentManager()
						.beginTransaction().addToBackStack(null);
				MyFragment.getInstance(Update_Order_New.this,
						R.layout.product_search).show(addToBackStack,
						"product_tag");
			}
		});

		find_txt = "";
		// Either value is null if it was never stored. The SOAP tasks pass them on unchanged.
		constr = context.getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);

		sh = context.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emp_id = sh.getString("UserId", null);

		// Placeholder only. bindingdataSpinner then shows "Primary" on the label, and save reads
		// the label text again before it validates.
		spinnerselectedItem = "..SelectMode..";

		bindingdataSpinner();
		// initializeview hides btn_find. When it is used, it opens the client list tagged "First",
		// so the row picked replaces the order's client id and name.
		btn_find.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				flag = 0;
				find_txt1 = search.getText().toString().trim();

				tag = "First";
				find_txt = find_txt1;
				final FragmentTransaction addToBackStack = getFragmentManager()
						.beginTransaction().addToBackStack(null);
				MyFragment.getInstance(Update_Order_New.this,
						R.layout.my_fragment_list).show(addToBackStack,
						"txn_tag");
			}
		});

		// On ACTION_MOVE it asks the parent not to intercept, so the product list can scroll
		// inside a scrolling parent. Returning false lets taps still reach the rows.
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
			}

			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
				int act = motionEvent.getAction();
				if (act == MotionEvent.ACTION_MOVE)
					rv.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			}
		});

		// Opens the client list tagged "Second", so the row picked becomes primary_partner and
		// fills the partner details shown for Secondary orders.
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = 0;
				find_txt1 = secondary_client.getText().toString();
				tag = "Second";
				find_txt = find_txt1;
				final FragmentTransaction addToBackStack = getFragmentManager()
						.beginTransaction().addToBackStack(null);
				MyFragment.getInstance(Update_Order_New.this,
						R.layout.my_fragment_list).show(addToBackStack,
						"txn_tag");

			}
		});

		btn_addproduct.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {

				flag = 1;
				isAddProduct = true;
				final FragmentTransaction addToBackStack = getFragmentManager()
						.beginTransaction().addToBackStack(null);
				MyFragment.getInstance(Update_Order_New.this,
						R.layout.product_search).show(addToBackStack,
						"product_tag");
			}
		});

		edt_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				showDate();
			}
		});

		// Shows the clear icon as the right compound drawable only while there is text. The touch
		// listener below relies on that drawable being present.
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					search.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(
									R.drawable.crossedittext), null);
				} else {
					search.setCompoundDrawablesWithIntrinsicBounds(null, null,
							null, null);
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

		// On ACTION_UP it clears the text when the touch x falls within the right drawable's
		// width. For a 400 px wide field with a 48 px icon, any x of 352 or more clears it.
		// Returning false keeps the normal touch handling.
		search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (search.getCompoundDrawables()[2] != null) {
						if (event.getX() >= (search.getRight()
								- search.getLeft() - search
								.getCompoundDrawables()[2].getBounds().width())) {
							search.setText("");
						}
					}
				}
				return false;
			}
		});

		secondary_client.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					secondary_client.setCompoundDrawablesWithIntrinsicBounds(
							null, null, getResources().getDrawable(
									R.drawable.crossedittext), null);
				} else {
					secondary_client.setCompoundDrawablesWithIntrinsicBounds(
							null, null, null, null);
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

		// Clearing the partner field also hides the partner card and its name. primary_partner
		// itself is cleared only by switching the mode to Primary.
		secondary_client.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (secondary_client.getCompoundDrawables()[2] != null) {
						if (event.getX() >= (secondary_client.getRight()
								- secondary_client.getLeft() - secondary_client
								.getCompoundDrawables()[2].getBounds()
								.width())) {
							secondary_client.setText("");
							primarylayout.setVisibility(View.GONE);
							primaryclientname.setText("");
						}
					}
				}
				return false;
			}
		});

		mAutoResizeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					mAutoResizeEditText.setCompoundDrawablesWithIntrinsicBounds(
							null, null, getResources().getDrawable(
									R.drawable.crossedittext), null);
				} else {
					mAutoResizeEditText.setCompoundDrawablesWithIntrinsicBounds(
							null, null, null, null);
				}
				// With 140 characters typed the counter shows 10, and with exactly 150 it shows 0.
				int num = mAutoResizeEditText.getText().toString().length();
				String s_value = mAutoResizeEditText.getText().toString();
				// Remarks are limited to 150 characters, and the counter shows what is left.
				// Pasting 160 characters keeps the first 150. The nested watcher pass writes "0",
				// and then this pass overwrites it with " 0".
				int total_num = 150;
				int amount = total_num - num;

				if (amount >= 0) {

					text_length.setText(amount + "");

				} else {
					Utils.alert_display(getActivity());
					String s1 = s_value.substring(0, 150);
					mAutoResizeEditText.setText(s1);
					text_length.setText(" " + 0 + "");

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

		mAutoResizeEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (mAutoResizeEditText.getCompoundDrawables()[2] != null) {
						if (event.getX() >= (mAutoResizeEditText.getRight()
								- mAutoResizeEditText.getLeft() - mAutoResizeEditText
								.getCompoundDrawables()[2].getBounds()
								.width())) {
							mAutoResizeEditText.setText("");
						}
					}
				}
				return false;
			}
		});

		// Validation runs in order: client name, date and mode, then at least one product line,
		// then a partner for Secondary mode. Only after all three pass are the lines serialized
		// and submitted.
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					remarksString = mAutoResizeEditText.getText().toString();
					spinnerselectedItem = spinner_ordertype.getText()
							.toString();
					if (remarksString == null || remarksString.isEmpty()){
						remarksString = "";

					}
					// A null client name or date throws a NullPointerException here, and the catch
					// below shows this same toast.
					if (client_namee.equals("") || currentdate.equals("")
							|| spinnerselectedItem.equals("Select Mode")) {
						Utils.showToast(getActivity(), "Please Select All Details.");
					} else {

						if (data.size() < 1) {

							Utils.showToast(getActivity(), "Please add Product");
						} else {

							if (spinnerselectedItem.equals("Secondary")){
								if (primary_partner == null) {
									Utils.showToast(getActivity(), "Please Select Primary Partner Details.");
								} else {
									// Each line is written as product id, quantity, total, rate,
									// category, code and name, joined by commas and ended with
									// '~'. Two lines give, for example,
									// "12,3,37.5,12.5,Tea,T1,Green~7,1,20.0,20.0,Tea,T2,Black"
									// once the last '~' is cut.
									StringBuilder stringBuilder = new StringBuilder();
									int arrayCounter;
									for (arrayCounter = 0; arrayCounter < data
											.size(); arrayCounter++) {
										stringBuilder
												.append(data.get(arrayCounter)
														.getproduct_id()
														+ ",");
										stringBuilder
												.append(data.get(arrayCounter)
														.getquanity()
														+ ",");
										stringBuilder
												.append(data.get(arrayCounter)
														.gettotal()
														+ ",");
										stringBuilder
												.append(data.get(arrayCounter)
														.getamount()
														+ ",");
										stringBuilder
												.append(data.get(arrayCounter)
														.getCategory()
														+ ",");
										stringBuilder
												.append(data.get(arrayCounter)
														.getCode()
														+ ",");
										stringBuilder
												.append(data.get(arrayCounter)
														.getproduct_name()
														+ "~");
									}
									// Cuts the trailing '~'. The data.size() check above
									// guarantees at least one line, so the builder is never empty
									// here.
									stringBuilder.setLength(stringBuilder
											.length() - 1);
									String productList = stringBuilder
											.toString();
									Log.i("ProductListData", productList);

									System.out.print(client_id);
									// In Secondary mode the ids swap places. The picked partner id
									// is sent as the order's client, and client_id is stored in
									// primary_partner, which becomes the secondary client id. With
									// client_id "C1" and partner "P9", the client column gets "P9"
									// and the secondary column gets "C1". With no client_id the
									// client is "OFFLINE".
									String primary = primary_partner;
									primary_partner = client_id;
									if (client_id == null) {
										submitorderdatalist(productList, "OFFLINE");
									} else {
										submitorderdatalist(productList, primary);
									}

								}

							} else {
								StringBuilder stringBuilder = new StringBuilder();
								int arrayCounter;

								for (arrayCounter = 0; arrayCounter < data
										.size(); arrayCounter++) {
									stringBuilder
											.append(data.get(arrayCounter)
													.getproduct_id()
													+ ",");
									stringBuilder
											.append(data.get(arrayCounter)
													.getquanity()
													+ ",");
									stringBuilder
											.append(data.get(arrayCounter)
													.gettotal()
													+ ",");
									stringBuilder
											.append(data.get(arrayCounter)
													.getamount()
													+ ",");
									stringBuilder
											.append(data.get(arrayCounter)
													.getCategory()
													+ ",");
									stringBuilder
											.append(data.get(arrayCounter)
													.getCode()
													+ ",");
									stringBuilder
											.append(data.get(arrayCounter)
													.getproduct_name()
													+ "~");
								}

								stringBuilder.setLength(stringBuilder.length() - 1);
								String productList = stringBuilder.toString();
								Log.i("ProductListData", productList);

								System.out.print(client_id);
								// In Primary mode the client is client_id, or "OFFLINE" when it is
								// null. primary_partner is null here unless it was set earlier,
								// because picking Primary in the mode dialog clears it.
								if (client_id == null) {
									submitorderdatalist(productList, "OFFLINE");
								} else {
									submitorderdatalist(productList, client_id);
								}

							}

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToast(getActivity(), "Please Select All Details.");

				}

			}

		});

		// load product categories
		if (arrCategory.size() == 0) {
			if (Utils.isNetworkAvailable(getActivity())) {
				new Product_Detail().execute("", "");
			}
		}

		return rootView;
	}

	/**
	 * primary_partner is the partner client id picked in Secondary mode. It is null until a
	 * partner is picked, and submitorderdatalist stores it as the secondary client id.
	 */
	String remarksString;
	String primary_partner;

	/**
	 * Sets the title, makes the back icon pop the back stack, and makes the menu icon toggle the
	 * shared drawer. The menu click needs NavigationDrawerFragment.mDrawerLayout to be set. The
	 * editor branch of onFragmentcreated calls this again, which rebinds the same header views.
	 */
	public void getactionbardisplay() {

		View view = rootView.findViewById(R.id.log_view_item);

		TextView actionbar_text = (TextView) view
				.findViewById(R.id.textView1);
		actionbar_text.setText("Place Order");

		ImageView back_btn = (ImageView) view.findViewById(R.id.imageView1);
		back_btn.setImageResource(R.drawable.back);
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStack();

			}
		});

		ImageView navmenu_btn = (ImageView) view
				.findViewById(R.id.imageView11);

		navmenu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				else
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
			}
		});
	}

	/**
	 * clientId is the client the order is stored against. The mode is taken from
	 * spinnerselectedItem. The label is "important" only while the checkbox is ticked.
	 */
	public void submitorderdatalist(String productList, String clientId) {
		String orderLabel = "";
		if (checkBox.isChecked()) {
			orderLabel = "important";

		} else {
			orderLabel = "";

		}

		// currentdate is year-month-day with no zero padding, so month 3 and day 7 end in "-3-7".
		// meetingid comes from the fragment arguments.
		meet = new Meeting();
		meet.setProduct_list(productList);
		meet.setOrder_date(currentdate);
		meet.setClient_id(clientId);
		meet.setEmployee_id(emp_id);
		meet.setOrder_type(spinnerselectedItem);
		meet.setOrder_lable(orderLabel);
		meet.setSecondary_client_id(primary_partner);
		meet.setRemarks(remarksString);
		meet.setMeeting_id(meetingid);
		// A database failure is only printed, and the success dialog below is shown either way.
		try {
			dbHelper.addnewPlace_Order(meet);

		} catch (Exception e) {

			e.printStackTrace();
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setMessage("Order Placed Successfully.");
		alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

						// When online, it pushes the current time into the shared view model
						// before popping this screen.
						if (Utils.isNetworkAvailable(getActivity()) && commonViewModel != null) {
							commonViewModel.setValue(System.currentTimeMillis());
						}
						getFragmentManager().popBackStack();
                    }
                });

		alertDialogBuilder.show();

	}

	/**
	 * Same alert as alertdialogOrderAmount but without trimming. The rate watcher uses it when it
	 * shortens the rate text.
	 */
	private void showalert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Alert");
		alertDialogBuilder.setMessage("You have crossed specified Amount Limit.");
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
		// show alert
		alertDialogBuilder.show();
	}

	/**
	 * Search-type labels. atertcheck2 maps the label picked to CODE, NAME or DESC in
	 * product_type_spin.
	 */
	final String arr1[] = { "Product Name", "Product Code", "Product Description" };
	private ArrayList<Product_Info> arrlist_product = null;

	/**
	 * Puts the first search-type label on the field and copies that label text, not a mapped code,
	 * into product_type_spin. It also attaches the dialog opener.
	 */
	void Spinnersearchscroll() {

		spinner_searchtype.setText("" + arr1[0]);
		product_type_spin = spinner_searchtype.getText().toString();

		spinner_searchtype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				atertcheck2(getActivity(), arr1);
			}
		});
	}

	/**
	 * Shows "Primary" on the mode label and makes it open the mode dialog. spinnerselectedItem is
	 * not changed here.
	 */
	void bindingdataSpinner() {
		spinner_ordertype.setText("" + arr[0]);
		spinner_ordertype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				atertcheck1(getActivity(), arr);
			}
		});

	}

	ArrayAdapter<String> dataAdapter;

	/**
	 * Shows leave_ in a cancelable list dialog. A tap writes the label and maps it to CODE, NAME
	 * or DESC in product_type_spin. Right after show() the label is set back to leave_[0], so
	 * until an item is tapped the label shows the first entry while product_type_spin keeps its
	 * earlier value.
	 */
	public void atertcheck2(Context context, final String[] leave_) {

		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setCancelable(true);

		ListView listofproduct = new ListView(context);
		LinearLayout lila = new LinearLayout(getActivity());
		lila.setOrientation(LinearLayout.VERTICAL);
		lila.addView(listofproduct);
		alert.setView(lila);

		dataAdapter1 = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item, leave_);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listofproduct.setAdapter(dataAdapter1);
		dataAdapter1.notifyDataSetChanged();

		listofproduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				spinner_searchtype.setText("" + leave_[position]);
				product_type_spin = spinner_searchtype.getText().toString();
				if (product_type_spin.equals("Product Code")) {
					product_type_spin = "CODE";
				} else if (product_type_spin.equals("Product Name")) {
					product_type_spin = "NAME";
				} else if (product_type_spin.equals("Product Description")) {
					product_type_spin = "DESC";
				}

				alert.dismiss();
			}
		});
		alert.show();
		spinner_searchtype.setText("" + leave_[0]);

	}

	/**
	 * Shows the mode list in a cancelable dialog with a new adapter each time. A tap updates
	 * spinnerselectedItem, which submitorderdatalist stores as the order type.
	 */
	public void atertcheck1(Context context, final String[] leave_) {
		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setCancelable(true);
		ListView listofproduct = new ListView(context);
		LinearLayout lila = new LinearLayout(getActivity());
		lila.setOrientation(LinearLayout.VERTICAL);
		lila.addView(listofproduct);
		alert.setView(lila);
		dataAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item, leave_);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listofproduct.setAdapter(dataAdapter);
		dataAdapter.notifyDataSetChanged();

		listofproduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				spinner_ordertype.setText("" + leave_[position]);
				spinnerselectedItem = spinner_ordertype.getText().toString();
				// Only Secondary shows the partner section. Switching back to Primary hides it and
				// clears the partner name and id.
				if (spinnerselectedItem.equals("Secondary")) {
					second_client_layout.setVisibility(View.VISIBLE);
					secondview.setVisibility(View.VISIBLE);
				} else {
					second_client_layout.setVisibility(View.GONE);
					primarylayout.setVisibility(View.GONE);
					secondary_client.setText("");
					primary_partner = null;
					secondview.setVisibility(View.GONE);
				}
				alert.dismiss();

			}

		});
		alert.show();

		// The label is set to the mode currently chosen once the dialog is shown. It changes again
		// only if an item is picked.
		spinner_ordertype.setText("" + ("Secondary".equals(spinnerselectedItem) ? leave_[1] : leave_[0]));

	}

	/**
	 * Line total is quantity times the entered rate, formatted by formatAmount. Quantity 3 at rate 12.5
	 * gives 37.5, shown as "37.50". With no rate above zero it falls back to selected_prod_cast
	 * truncated to an int. Any parse failure is swallowed and the total field keeps its old text.
	 */
	private void gettingTotalAmt() {
		// discount holds the rate. If the rate is empty or does not parse, it stays 0 and the
		// fallback branch runs.
		double totalAmount = 0;
		double discount = 0;
		double totals = 0;
		String values = "0";
		try{
			edt_text_quantity = edt_productquantity.getText().toString().trim();
			try {
				discount_amnt = edt_productamount.getText().toString().trim();
				discount = Double.parseDouble(discount_amnt);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (discount > 0.0) {
				// An empty or non-numeric quantity throws NumberFormatException here, and the
				// outer catch leaves the total unchanged.
				int quantitFinal = Integer.parseInt(edt_text_quantity);
				totals = quantitFinal * discount;

				try {
					values = formatAmount(totals);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (edt_productTotal.getTextSize() > 0.0) {
						edt_productTotal.clearFocus();
						edt_productTotal.setText(String.valueOf(values));
					}
				}catch(Exception e){

				}
			} else {
				double casted = Double.parseDouble(Update_Order_New.this.selected_prod_cast);
				int quantitiesFinal = (int) casted;
				totalAmount = Integer.parseInt(edt_text_quantity) * quantitiesFinal;
				try {
					values = formatAmount(totalAmount);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (edt_productTotal.getTextSize() > 0.0) {
					edt_productTotal.clearFocus();
					edt_productTotal.setText(String.valueOf(values));
				}
			}
		}catch (Exception e){

		}

	}

	/**
	 * Uses two decimals only when the value has a fractional part above zero. 37.5 gives "37.50"
	 * and 40.0 gives "40". The fraction is x minus its int truncation, so any positive fraction,
	 * even 0.004, switches to the "0.00" pattern.
	 */
	public String formatAmount(double x) {
		DecimalFormat df;
		int number =  (int)x;
		double decimal =  x - number;
		if(decimal > 0){
			df = new DecimalFormat("0.00");
		}else {
			df = new DecimalFormat("0");
		}
		String quantityFinal = df.format(x);
		return quantityFinal;
	}
	/**
	 * Opens the picker on today's date. On set, it writes a leading space and day-month-year, each
	 * part passed through Utils.getFormatedDayMonth, into edt_date, and writes an unpadded
	 * year-month-day into currentdate. The picker's month is zero-based, hence the + 1 in both.
	 */
	protected void showDate() {

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialogd = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {

                        edt_date.setText(" " + Utils.getFormatedDayMonth(dayOfMonth)
								+ "-" + Utils.getFormatedDayMonth(monthOfYear + 1) + "-"
								+ year);
						if (currentdate != null || currentdate != "") {
							currentdate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
						}
						selected_date = edt_date.getText().toString();

					}
				}, mYear, mMonth, mDay);
		dialogd.show();

	}

	/**
	 * Looks up the views, reads meetingid, clientName and clientid from the arguments, and fixes
	 * the client. The search field is filled but hidden and not focusable. The date is preset to
	 * today, and the date controls are disabled.
	 */
	void initializeview() {
		secondary_client = (EditText) rootView
				.findViewById(R.id.second_client_name);

		secondary_client1 = (EditText) rootView
				.findViewById(R.id.second_client_name1);

		search = (EditText) rootView.findViewById(R.id.search_list_edit);

		llClient = (LinearLayout) rootView.findViewById(R.id.llClient);
		Bundle bundle = getArguments();

		search.setClickable(false);
		search.setFocusable(false);
		search.setFocusableInTouchMode(false);

		meetingid = bundle.getString("meetingid");
		search.setText(bundle.getString("clientName"));
		search.setVisibility(View.GONE);
		llClient.setVisibility(View.GONE);
		client_id = bundle.getString("clientid");

		// The client name comes from the search field's text, which holds the clientName argument.
		client_namee = search.getText().toString();

		primaryclientname = (TextView) rootView.findViewById(R.id.primaryclientname);
		primarymobilenumber = (TextView) rootView.findViewById(R.id.primaryclientnumber);
		primaryclientaddr = (TextView) rootView.findViewById(R.id.primaryclientaddrs);
		tvTotalCalculatedAmount = (TextView) rootView.findViewById(R.id.tvTotalCalculatedAmount);

		btn_find = (TextView) rootView
				.findViewById(R.id.btn_find);

		btn_find.setVisibility(View.GONE);

		btn = (TextView) rootView.findViewById(R.id.button1);

		edt_date = (EditText) rootView.findViewById(R.id.date);

		save = (Button) rootView.findViewById(R.id.btn_save);

		spinner_ordertype = (TextView) rootView.findViewById(R.id.ordertype);
		checkBox = (CheckBox) rootView.findViewById(R.id.checkBox1);

		second_client_layout = (LinearLayout) rootView
				.findViewById(R.id.second_client_layout);

		btn_addproduct = (Button) rootView.findViewById(R.id.btn_addproduct);
		btn_cancel = (Button) rootView.findViewById(R.id.cancel_save);

		primarylayout = (LinearLayout) rootView.findViewById(R.id.primarylayout);

		incereaseheight = (LinearLayout) rootView
				.findViewById(R.id.incereaseheight);

		secondview = (View) rootView.findViewById(R.id.viewsecondary);
		linear_mode = (LinearLayout) rootView.findViewById(R.id.linear_mode);

		liner_date = (LinearLayout) rootView
				.findViewById(R.id.linear_date_from);

		clickadd = (TextView) rootView.findViewById(R.id.clickadd);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.order_list_view);

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		edt_date.setText(" " + Utils.getFormatedDayMonth(mDay)+ "-"
				+ Utils.getFormatedDayMonth(mMonth+1) + "-" + mYear);
		// Same unpadded year-month-day format that showDate writes, built from today's date.
		if (currentdate != null || currentdate != "") {
			currentdate = mYear + "-" + (mMonth + 1) + "-" + mDay;
		}
		selected_date = edt_date.getText().toString();

		edt_date.setClickable(false);
		liner_date.setClickable(false);
		liner_date.setEnabled(false);
		edt_date.setFocusable(false);
		edt_date.setFocusableInTouchMode(false);
		edt_date.setEnabled(false);

		recyclerView.setHasFixedSize(true);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);

	}

	/**
	 * Called by MyFragment with its view. flag, read at this moment, decides whether the view
	 * becomes a client list filled from the local database or the product editor. The product
	 * branch reads isAddProduct and selectedItemPosition as set by the opener.
	 */
	@Override
	public void onFragmentcreated(View view) {

		int itemId = flag;

		if (itemId == 0) {
			final EditText editext = (EditText) view.findViewById(R.id.edit_frag);

			ListView listView = (ListView) view.findViewById(R.id.listView);
			Button cancelbtn = (Button) view.findViewById(R.id.cancel_selectclient);
			cancelbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getFragmentManager().popBackStack();
				}
			});

			DatabaseHandler db = DatabaseHandler.getInstance(getActivity());
			// An empty search text lists every local client. Otherwise the database search uses
			// the text.
			if (find_txt1.equals("")) {
				contact = db.getAllFindDataWithoutsearchwithlatlong();
			} else {
				contact = db.getAllFindDatawithlatlong(find_txt1);
			}
			applist.clear();

			for (FindData c : contact) {
				id = c.getClient_id();
				name = c.getClientname();
				address = c.getClient_address();
				Contact_PersonName = c.getContact_personname();
				// Lowercases and then capitalizes each word, so "ACME TRADERS" shows as "Acme
				// Traders". A null name or address throws here.
				name = WordUtils.capitalize(name.toLowerCase());
				address = WordUtils.capitalize(address.toLowerCase());
				Contact_PersonName = WordUtils.capitalize(Contact_PersonName
						.toLowerCase());
				ContactPersonMobile = c.getGetContact_person_mobno();
				client_code = c.getClient_code();

				app_detail = new LinkedHashMap<String, String>();

				app_detail.put("Id", id);
				app_detail.put("Name", name);
				app_detail.put("Address", address);
				app_detail.put("Contact_PersonName", Contact_PersonName);
				app_detail.put("ContactPersonMobile", ContactPersonMobile);
				app_detail.put("client_code", client_code);
				app_detail.put("netlat", c.getLatitude());
				app_detail.put("netlong", c.getLongitude());
				app_detail.put("verifiedstatus", c.getVeified_status());
				app_detail.put("sche_id", "0");

				applist.add(app_detail);
			}

			// With local rows, it binds Adapter and filters on each keystroke by prefix of Name. A
			// tap reads the hidden id from textView3, where Adapter writes Id.
			if (applist.size() != 0) {
				app_adapter = new Adapter(getActivity(), applist);
				listView.setAdapter(app_adapter);
				app_adapter.notifyDataSetChanged();

				editext.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						app_adapter.getFilter().filter(s.toString());

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}

				});

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(
							AdapterView<?> parent,
							View view,
							int position,
							long id) {
						// "First" replaces the order's client id and name. "Second" sets the
						// partner id and shows the partner card with its contact name, mobile and
						// address. Both branches then close the picker.
						if (tag.equals("First")) {
							String text = ((TextView) view
									.findViewById(R.id.textView1)).getText()
									.toString();
							client_id = ((TextView) view
									.findViewById(R.id.textView3)).getText()
									.toString();
							search.setText(text);
							client_namee = (text);
						} else if (tag.equals("Second")) {
							String text = ((TextView) view
									.findViewById(R.id.textView1)).getText()
									.toString();
							primary_partner = ((TextView) view
									.findViewById(R.id.textView3)).getText()
									.toString();
							primarylayout.setVisibility(View.VISIBLE);
							String Contact_PersonName = ((TextView) view
									.findViewById(R.id.textView4)).getText()
									.toString();
							String ContactPersonMobile = ((TextView) view
									.findViewById(R.id.textView5)).getText()
									.toString();
							String Address = ((TextView) view
									.findViewById(R.id.textView2)).getText()
									.toString();
							secondary_client.setText(text);
							secondary_client1.setText(text);
							primarymobilenumber.setText(ContactPersonMobile);
							primaryclientname.setText(Contact_PersonName);
							primaryclientaddr.setText(Address);

						}
						getFragmentManager().popBackStack();
					}
				});
			} else {
				// With no local match, it closes the picker and, if online, searches the server
				// with the same text. The results come up in Finding_Data's own dialog.
				Utils.showToast(getActivity(), "Local client not found. Trying to fetching data from server.");
				if (Utils.isNetworkAvailable(getActivity())) {

					getFragmentManager().popBackStack();
					find_txt = find_txt1;
					new Finding_Data().execute(find_txt);
				} else {
					Utils.showToast(getActivity(), "You don't have internet connection.");

				}

			}

		} else if (itemId == 1) {

			// The editor's views are stored in fields, so gettingTotalAmt, the suggestion adapter
			// and the OK handler can reach them. The stored references refer to this dialog's
			// views only while it is open.
			tvSearchProduct = (AutoCompleteTextView) view.findViewById(R.id.tvSearchProduct);
			edt_code = (EditText) view.findViewById(R.id.edt_code);
			edt_Category = (EditText) view.findViewById(R.id.edt_Category);
			spCategory = (Spinner) view.findViewById(R.id.spCategory);
			final TextView error = (TextView) view.findViewById(R.id.textView1);
			mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
			edt_productamount = (EditText) view.findViewById(R.id.edt_productamount);
			edt_productquantity = (EditText) view.findViewById(R.id.edt_productquantity);
			edt_productTotal = (EditText) view.findViewById(R.id.edt_productTotal);
			final TextView tvProLabel = (TextView) view.findViewById(R.id.tvProLabel);
			final Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			final Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
			final DbHelper dbHelper = DbHelper.getInstance(getActivity());

			getactionbardisplay();

			// Suggestions start after the first typed character.
			tvSearchProduct.setThreshold(1);

			// In edit mode the fields are prefilled from the line at selectedItemPosition, and the
			// name is locked. Numbers go through String.valueOf, so a rate of 20 shows as "20.0".
			if (!isAddProduct) {

				double amount_d = data
						.get(selectedItemPosition).getamount();
				int quantity_d = data
						.get(selectedItemPosition).getquanity();
				double total_d = data
						.get(selectedItemPosition).gettotal();
				String productname = data
						.get(selectedItemPosition).getproduct_name();

				String amount = String.valueOf(amount_d);
				String quantity = String.valueOf(quantity_d);
				String category = data
						.get(selectedItemPosition).getCategory();
				String code = data
						.get(selectedItemPosition).getCode();
				String total = String.valueOf(total_d);

				error.setText("Edit Product");
				btn_ok.setText("Edit");
				tvProLabel.setVisibility(View.GONE);
				spCategory.setVisibility(View.GONE);
				tvSearchProduct.setText(productname);
				edt_productamount.setText(amount);
				edt_productquantity.setText(quantity);
				edt_productTotal.setText(total);
				edt_Category.setVisibility(View.VISIBLE);
				tvSearchProduct.setClickable(false);
				tvSearchProduct.setFocusable(false);
				edt_Category.setText(category);
				edt_code.setText(code);

			} else {

				error.setText("Add Product");
				btn_ok.setText("Add");
				tvSearchProduct.setClickable(true);
				tvSearchProduct.setFocusable(true);
				tvProLabel.setVisibility(View.VISIBLE);
				spCategory.setVisibility(View.VISIBLE);

			}

			// An empty quantity is ignored. Up to five characters recompute the total. A longer
			// value shows the alert and is cut to its first five characters, and setting that text
			// runs this watcher again, which then recomputes the total.
			edt_productquantity.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					String s_value = edt_productquantity.getText().toString();
					if (s_value.length() == 0){
						return;
					}
					int total_num = 5;

					if (s_value.length() <= total_num) {
						gettingTotalAmt();

					} else {
						String limited = alertdialogOrderAmount(getActivity(), s_value);

						edt_productquantity.setText("" + limited);

					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			// total_nums is 6 minus the rate length. At exactly six characters the total is
			// recomputed directly. At any other length the total is set to "0" and the quantity is
			// set to its own text, which fires the quantity watcher and so recomputes the total
			// when a quantity exists.
			edt_productamount.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					String s_value = edt_productamount.getText().toString();
					int total_num = 6;

					int total_nums = 6 - s_value.length();
					if (total_nums != 0) {
						edt_productTotal.setText("0");
						edt_productquantity.setText(edt_productquantity
								.getText().toString());
						// Over six characters the rate is shortened and the alert is shown.
						// "1234567" becomes "123456". "12.34567" keeps three fraction digits and
						// becomes "12.345". Each setText runs this watcher again on the shorter
						// text.
						if (total_nums < 0) {
							if (s_value.contains(".") && !s_value.endsWith(".")) {
								String arr[] = s_value.split("\\.");
								String beforeprice = arr[0];
								String afterprice = arr[1];
								if (beforeprice.length() > total_num) {
									String check = s_value.substring(0, 6);
									edt_productamount.setText(check + "." + afterprice);
									showalert();
								}
								if (afterprice.length() > 3) {
									edt_productamount.setText(beforeprice + "."
											+ afterprice.substring(0,3));
									showalert();

								}
							} else if (!s_value.contains(".")) {
								showalert();
								String check = s_value.substring(0, 6);
								edt_productamount.setText("" + check);
							}
						}

					} else {
						gettingTotalAmt();
					}


				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}

			});

			// Only add mode searches products. In edit mode the name field is locked and keeps the
			// line's product.
			if (isAddProduct) {// check for add product
				tvSearchProduct.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						// Empty text, or text equal to the picked name, empties the suggestion
						// list and stops. This is how a pick fills the field without searching
						// again.
						if (s.toString().equalsIgnoreCase("")
								|| selectedTest.equalsIgnoreCase(s.toString())) {

							if (product != null) {
								product.clear();
								if (adapter != null) {

									adapter = new EmployeeArrayAdapter(
											getActivity(),
											R.layout.drop_down_layout,
											product);
									tvSearchProduct.setAdapter(adapter);

									adapter.notifyDataSetChanged();
								}
							}
							return;
						}

						// While no category filter is set, it searches the local products by the
						// typed text, shows the category spinner again and clears the code and
						// category of any earlier pick.
						if (selectedCat
								.equalsIgnoreCase("")) {
							product = dbHelper
									.getAll_Productlist(s.toString());

							spCategory
									.setVisibility(View.VISIBLE);
							edt_code.setText("");
							edt_Category.setText("");
							edt_Category.setVisibility(View.GONE);

						}

						// A new suggestion list resets selected_prod_id to "0", so typing after a
						// pick drops that pick's id until a suggestion is tapped again.
						if (product != null && product.size() > 0) {

							selected_prod_id = "0";
							adapter = new EmployeeArrayAdapter(
									getActivity(),
									R.layout.drop_down_layout,
									product);
							tvSearchProduct.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else if (adapter != null) {
							adapter = new EmployeeArrayAdapter(
									getActivity(),
									R.layout.drop_down_layout,
									product);

							tvSearchProduct.setAdapter(adapter);

							adapter.notifyDataSetChanged();
						}

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}

				});

				// Position 0 clears the filter. Any other position stores the category name in
				// selectedcategoty and resets the picked product id. The OK handler uses
				// selectedcategoty when edt_Category is empty.
				spCategory
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(
									AdapterView<?> parent,
									View view,
									int position,
									long id) {

								if (position == 0) {
									selectedCat = "";
								} else {
									selectedCat = spCategory
											.getSelectedItem()
											.toString();
									selectedCat = "";
									selectedcategoty = spCategory
											.getSelectedItem()
											.toString();
									selected_prod_id = "0";
								}
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> parent) {

							}

						});

				// When online, it fetches the categories if none are cached. Otherwise it binds
				// the cached list to the spinner.
				if (Utils.isNetworkAvailable(getActivity())) {

					if (arrCategory.size() == 0) {
						new Product_Detail().execute("", "");
					} else {
						if (spCategory != null) {
							ArrayAdapter<String> adapter = new ArrayAdapter<>(
									getActivity(),
									android.R.layout.simple_spinner_dropdown_item,
									arrCategory);
							spCategory
									.setAdapter(adapter);
						}
					}

				}

			}

			// Checks name, rate and quantity in that order. It then takes the product id from the
			// edited line or from selected_prod_id, and the total from the total field. A parse
			// failure in the outer block is silently ignored, and one in the inner block shows
			// "Please Find Product".
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (tvSearchProduct.getText().toString().trim() == null
							|| tvSearchProduct.getText().toString().trim()
									.equals("")) {
						Utils.showToast(getActivity(), "Please Enter Product Name.");

					} else if (edt_productamount.getText().toString().trim() == null
							|| edt_productamount.getText().toString().trim()
									.equals("")) {
						Utils.showToast(getActivity(), "Please Enter Amount.");

					} else if (edt_productquantity.getText().toString().trim() == null
							|| edt_productquantity.getText().toString().trim()
									.equals("")) {
						Utils.showToast(getActivity(), "Please Enter Quantity.");

					} else {
						try {

							int prodId;
							if (!isAddProduct) {
								prodId = data.get(selectedItemPosition)
										.getproduct_id();
							} else {
								prodId = Integer.parseInt(selected_prod_id);
							}
							String prodname = tvSearchProduct.getText()
									.toString().trim();
							String descr = edt_Category.getText()
									.toString();

							if (descr.equalsIgnoreCase("")) {
								descr = selectedcategoty;
							}

							String code = edt_code.getText().toString();
							double amount = Double
									.parseDouble("" + edt_productamount.getText().toString().trim());
							int quantit = Integer
									.parseInt("" + edt_productquantity.getText().toString());
							double tota = Double
									.parseDouble("" + edt_productTotal.getText().toString());

							try {
								// Edit replaces the line at the same index, and add appends one.
								// The dialog then closes, a new adapter is set on data, and the
								// grand total is summed again from every line's total. Lines of
								// 37.5 and 20.0 show "Total Amount : 57.5".
								if (!isAddProduct) {
									data.set(selectedItemPosition,
                                            new DataModel(prodId, prodname,amount, quantit, tota,descr, code));
								} else {
									data.add(new DataModel(prodId, prodname, amount, quantit, tota, descr, code));
								}

								getFragmentManager().popBackStack();
								customAdapter = new CustomAdapteforRecycler(data);
								recyclerView.setAdapter(customAdapter);
								customAdapter.notifyDataSetChanged();
								double totalAmount = 0.0d;
								for (int arrayCounter = 0; arrayCounter < data.size(); arrayCounter++) {
									totalAmount += data.get(arrayCounter).gettotal();
								}
								tvTotalCalculatedAmount.setText("Total Amount : "+
										String.valueOf(totalAmount));
								tvTotalCalculatedAmount.setVisibility(View.VISIBLE);

							} catch (Exception nulLPointer) {
								Utils.showToast(getActivity(), "Please Find Product");
								nulLPointer.printStackTrace();
							}

						} catch (Exception e) {
						}

					}

				}
			});

			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					getFragmentManager().popBackStack();

				}
			});

			// Picking is handled by the click listener on each suggestion's name view in
			// EmployeeArrayAdapter.getView, not here.
			tvSearchProduct
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View itemView, int position, long rowId) {

						}
					});
		}

	}

	/**
	 * One order line. amount is the unit rate, and total is the line amount taken from the
	 * editor's total field. Nothing here recomputes total from amount and quantity.
	 */
	public class DataModel {
		public int product_id;
		private String category;
		private String code;
		public String product_name;
		boolean select;
		public double amount;
		public int quanity;
		public double total;
		public ImageView ll;

		public DataModel(int product_id, String product_name, double price,
				int quantity, double total, String category, String code) {

			this.product_id = product_id;
			this.product_name = product_name;
			this.amount = price;
			this.quanity = quantity;
			this.total = total;
			this.category = category;
			this.code = code;

		}

		public int getproduct_id() {
			return product_id;
		}

		public String getproduct_name() {
			return product_name;
		}

		public double getamount() {
			return amount;
		}

		public int getquanity() {
			return quanity;
		}

		public double gettotal() {
			return total;
		}

		public String getCategory() {
			return category;
		}

		public String getCode() {
			return code;
		}

	}

	/**
	 * Shows the order lines from the list it is given, which is data. Tapping a row opens the
	 * editor, and tapping a row's ll icon offers deletion.
	 */
	public class CustomAdapteforRecycler extends RecyclerView.Adapter<CustomAdapteforRecycler.MyViewHolder> implements Filterable {

		private ArrayList<DataModel> dataSet;

		public CustomAdapteforRecycler(ArrayList<DataModel> data) {
			this.dataSet = data;

		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public TextView txt_itemdetails;
			public TextView txt_price;
			public TextView txt_quantity;
			public TextView txt_total;
			public ImageView ll;
			public TextView txt_code;
			public TextView txt_categoty;
			int position;

			public MyViewHolder(View itemView) {
				super(itemView);
				this.txt_itemdetails = (TextView) itemView.findViewById(R.id.txt_itemdetails);
				this.txt_price = (TextView) itemView.findViewById(R.id.txt_amount);
				this.txt_quantity = (TextView) itemView.findViewById(R.id.txt_quantity);
				this.txt_total = (TextView) itemView.findViewById(R.id.txt_total);
				this.ll = (ImageView) itemView.findViewById(R.id.linear);
				this.txt_code = (TextView) itemView.findViewById(R.id.text_code);
				this.txt_categoty = (TextView) itemView.findViewById(R.id.textCategoty);
			}
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.product_card_view_row, parent, false);
			// Every row shares MyOnClickListener, which finds the tapped row's position from
			// recyclerView and opens the editor for that line.
			view.setOnClickListener(mOnClickListener);
			MyViewHolder myViewHolder = new MyViewHolder(view);
			return myViewHolder;

		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder,
				final int position) {
			TextView txt_itemdetails = holder.txt_itemdetails;
			TextView txt_price = holder.txt_price;
			TextView txt_quantity = holder.txt_quantity;
			TextView txt_total = holder.txt_total;
			ImageView ll = holder.ll;
			TextView txt_code = holder.txt_code;
			TextView txt_categoty = holder.txt_categoty;

			txt_code.setText(dataSet.get(position).getCode());
			txt_categoty.setText(dataSet.get(position).getCategory());
			txt_itemdetails.setText(dataSet.get(position).getproduct_name());
			txt_price.setText("Rate : "
					+ String.valueOf(dataSet.get(position).getamount()));
			txt_quantity.setText("Qty : "
					+ String.valueOf(dataSet.get(position).getquanity()));
			txt_total.setText("Amount : "
					+ String.valueOf(dataSet.get(position).gettotal()));

			// The delete handler reads the grand total back from the label by splitting on ':',
			// then subtracts this line's total. "Total Amount : 57.5" minus 20.0 leaves 37.5. This
			// depends on the label format set by the editor's OK handler, and the label is hidden
			// when the total reaches 0.
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
					alertDialogBuilder.setMessage("Do you want to delete Item?");
					alertDialogBuilder.setPositiveButton("Delete",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									int itemcount = 0;

									if (customAdapter != null) {
										itemcount = customAdapter
												.getItemCount();
										int incsize = incereaseheight
												.getHeight();
										Update_Order_New
												.isTablet(getActivity());
									}

									double total_amount = Double
											.valueOf(tvTotalCalculatedAmount.getText().toString().split(":")[1].trim());
									total_amount = total_amount - dataSet.get(position).gettotal();
									tvTotalCalculatedAmount.setText("Total Amount : "+String.valueOf(total_amount));
									if (total_amount == 0) {
										tvTotalCalculatedAmount.setVisibility(View.GONE);
									}
									// dataSet is the same list object as data unless a filter has
									// replaced it, so this removal also drops the line from what
									// save sends.
									dataSet.remove(position);
									customAdapter.notifyDataSetChanged();

								}
							});

					alertDialogBuilder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}
			});
		}

		@Override

		public int getItemCount() {
			return dataSet.size();
		}

		/**
		 * An empty query keeps the current dataSet. Otherwise getFilteredResults matches
		 * lowercased product names by substring, and the result becomes dataSet.
		 */
		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence charSequence) {
					String charString = charSequence.toString().toLowerCase();
					ArrayList<DataModel> filteredList = (charSequence.length() == 0)
							? dataSet : getFilteredResults(charString);
					FilterResults filterResults = new FilterResults();
					filterResults.values = filteredList;
					return filterResults;
				}
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
					dataSet = (ArrayList<DataModel>) filterResults.values;
					customAdapter.notifyDataSetChanged();
				}
			};
		}

		/**
		 * Scans the outer data list, not dataSet, and keeps lines whose lowercased name contains
		 * the constraint.
		 */
		protected ArrayList<DataModel> getFilteredResults(String constraint) {
			ArrayList<DataModel> results = new ArrayList<>();
			for (DataModel item : data) {
				if (item.getproduct_name().toLowerCase().contains(constraint)) {
					results.add(item);
				}
			}
			return results;
		}
	}

	/**
	 * Loads product category names from the SOAP service and fills arrCategory and, when the
	 * editor is open, its category spinner. The request sends a fixed SearchText of "1", Tag
	 * "CATEGORY" and the stored connection string.
	 */
	public class Product_Detail extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please wait while fetching product details...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String Method_Name = "GetProductList_ByTextSearch_Tag";
			String SOAP_ACTION = "http://microsoft.com/webservices/"
					+ Method_Name;

			String wsdl_namespace = "http://microsoft.com/webservices/";

			try {

				SoapObject soapobject = new SoapObject(wsdl_namespace,
						Method_Name);
				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("SearchText");
				final String category_id = "1";

				propertyinfo1.setValue(category_id);
				propertyinfo1.setType(String.class);
				soapobject.addProperty(propertyinfo1);

				PropertyInfo propertyinfo2 = new PropertyInfo();
				propertyinfo2.setName("Tag");
				propertyinfo2.setValue("CATEGORY");
				propertyinfo2.setType(String.class);
				soapobject.addProperty(propertyinfo2);
				PropertyInfo propertyinfo3 = new PropertyInfo();
				propertyinfo3.setName("constr");
				propertyinfo3.setValue(con_value);
				propertyinfo3.setType(String.class);
				soapobject.addProperty(propertyinfo3);
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Sets ksoap2's .NET mode for a SOAP 1.1 envelope.
				soapEnvelope.dotNet = true;

				soapEnvelope.setOutputSoapObject(soapobject);

				HttpTransportSE transport = new HttpTransportSE(URL, 60000);
				transport.debug = true;
				transport.call(SOAP_ACTION, soapEnvelope);

				// The response is cast to SoapPrimitive. On any exception the error is printed,
				// and the result field keeps its previous value, which is null before the first
				// successful call.
				response = (SoapPrimitive) soapEnvelope.getResponse();

				result = response.toString();
				if (Utils.DEBUG)
					System.out.println("Result... " + result);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(String restult) {
			super.onPostExecute(restult);

			if (progressDialog.isShowing()
					&& progressDialog != null) {
				progressDialog.dismiss();
			}

			try {
				// A null or non-JSON result throws here, and the catch only prints it. The
				// expected reply is an object with STATUS and DATA, where DATA is a JSON array
				// string of objects with ProductCategory.
				JSONObject jsonobj = new JSONObject(restult);

				if (Utils.DEBUG)
					Log.d("My App", jsonobj.toString());

				String status = jsonobj.getString("STATUS");

				if (status.equals("true")) {

					String getData = jsonobj.getString("DATA");

					// A DATA of a single space means no categories.
					if (getData.equals(" ")) {
						Utils.showToast(getActivity(), "No category found.");

					} else {

						JSONArray robj = new JSONArray(getData);

						// Clearing first stops repeated fetches from adding duplicate names. The
						// spinner is bound only if the editor has set spCategory.
						arrCategory.clear();

						for (int i = 0; i < robj.length(); i++) {
							JSONObject jsonobj1 = robj.getJSONObject(i);

							String ProductCategory = jsonobj1
									.getString("ProductCategory");

							arrCategory.add(ProductCategory);

						}
						if (spCategory != null) {
							ArrayAdapter<String> adapter = new ArrayAdapter<>(
									getActivity(),
									android.R.layout.simple_spinner_dropdown_item,
									arrCategory);

							spCategory
									.setAdapter(adapter);

						}

					}

				} else {
					Utils.showToast(getActivity(), "Record Not Found.");

				}
			} catch (Exception E) {
				E.printStackTrace();
			}

		}
	}

	/**
	 * Index of the line tapped in the order list. It is set by MyOnClickListener and read by the
	 * editor's prefill and OK handler while isAddProduct is false.
	 */
	private int selectedItemPosition;

	/**
	 * Hides the soft keyboard for the window that holds the given layout.
	 */
	private void hidekeyboard(LinearLayout layout) {

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);

	}

	/**
	 * Dropdown adapter for product suggestions. The constructor keeps two copies of the list:
	 * mEmployeeAll as the full set to filter from, and the outer mEmployee as the visible rows.
	 * Later changes to the list passed in do not affect either copy.
	 */
	public class EmployeeArrayAdapter extends ArrayAdapter<Product_Info> {
		private final Context mContext;
		private final int mLayoutResourceId;
		private final List<Product_Info> mEmployeeAll;

		public EmployeeArrayAdapter(Context context, int layoutResourceId,
				List<Product_Info> employees) {
			super(context, layoutResourceId, employees);
			mContext = context;
			mLayoutResourceId = layoutResourceId;
			mEmployee = new ArrayList<Product_Info>(employees);
			mEmployeeAll = new ArrayList<Product_Info>(employees);

		}

		@Override
		public int getCount() {
			return mEmployee.size();
		}

		@Override
		public Product_Info getItem(int position) {
			return mEmployee.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				if (convertView == null) {
					LayoutInflater inflater = ((Activity) mContext)
							.getLayoutInflater();
					convertView = inflater.inflate(mLayoutResourceId, parent,
							false);
				}
				// Each row's name view gets its own click listener, which fills the editor from
				// this product. selectedTest is set before the search text, so the text watcher
				// sees the picked name and returns without searching.
				final Product_Info department = getItem(position);
				TextView name = (TextView) convertView
						.findViewById(R.id.autoText);
				name.setText(department.getProductName());

				name.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						selected_prod_id = department.getProductID();
						selectedTest = department.getProductName();
						tvSearchProduct.setText(department.getProductName());

						// The code field is filled from getProductdescription, and the category
						// field from getProductCat.
						edt_code.setText(department
								.getProductdescription());

						edt_Category.setText(department
								.getProductCat());

						spCategory.setVisibility(View.GONE);
						edt_Category.setVisibility(View.VISIBLE);

						hidekeyboard(mainLayout);

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;

		}

		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				public String convertResultToString(Object resultValue) {
					return ((Product_Info) resultValue).getProductName();
				}

				// Keeps products whose lowercased name contains the lowercased constraint.
				// contains matches plain text, not a pattern. A null constraint returns empty
				// results with a count of 0.
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults filterResults = new FilterResults();
					List<Product_Info> department = new ArrayList<Product_Info>();
					if (constraint != null) {
						for (Product_Info temp : mEmployeeAll) {
							if (temp
									.getProductName()
									.toLowerCase()
									.contains(
											constraint.toString()
													.toLowerCase()
													.replaceAll("\\*", "\\\\w*")))
								department.add(temp);
						}
						filterResults.values = department;
						filterResults.count = department.size();
					}
					return filterResults;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// Clears the visible list, then refills it with the matches and notifies. A
					// null constraint restores every product and invalidates. A non-null
					// constraint with no match leaves the list empty without a notify.
					mEmployee.clear();
					if (results != null && results.count > 0) {
						List<Product_Info> result = (List<Product_Info>) results.values;
						for (Object object : result) {
							if (object instanceof Product_Info) {
								mEmployee.add((Product_Info) object);
							}
						}
						notifyDataSetChanged();
					} else if (constraint == null) {
						mEmployee.addAll(mEmployeeAll);
						notifyDataSetInvalidated();
					}
				}
			};
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Searches clients on the server with find_txt, emp_id and the connection string. It shows the
	 * matches in its own list dialog, and a tap sets the order client or the partner according to
	 * tag.
	 */
	private class Finding_Data extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Local client not found. Trying to fetching data from server.");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Method_Name = "GetClientDtlBranchWise_ByTextSearch";
			String SOAP_ACTION = "http://microsoft.com/webservices/"
					+ Method_Name;

			String wsdl_namespace = "http://microsoft.com/webservices/";

			try {

				SoapObject soapobject = new SoapObject(wsdl_namespace,
						Method_Name);
				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("SearchText");
				propertyinfo1.setValue(find_txt);
				propertyinfo1.setType(String.class);
				soapobject.addProperty(propertyinfo1);
				PropertyInfo propertyinfo2 = new PropertyInfo();
				propertyinfo2.setName("strEmpId");
				propertyinfo2.setValue(emp_id);
				propertyinfo2.setType(String.class);
				soapobject.addProperty(propertyinfo2);
				PropertyInfo propertyinfo3 = new PropertyInfo();
				propertyinfo3.setName("constr");
				propertyinfo3.setValue(con_value);
				propertyinfo3.setType(String.class);
				soapobject.addProperty(propertyinfo3);
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				soapEnvelope.dotNet = true;

				soapEnvelope.setOutputSoapObject(soapobject);

				HttpTransportSE transport = new HttpTransportSE(URL, 60000);
				transport.debug = true;
				transport.call(SOAP_ACTION, soapEnvelope);

				// Any failure, including a non-primitive response, sets resultt to null.
				// onPostExecute then reports it through the catch toast.
				response1 = (SoapPrimitive) soapEnvelope
						.getResponse();

				resultt = response1.toString();

			} catch (Exception e) {
				e.printStackTrace();
				resultt = null;
			}
			return resultt;

		}

		@Override
		protected void onPostExecute(String restult) {
			super.onPostExecute(restult);

			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}

			try {
				JSONObject jsonobj = new JSONObject(restult);

				if (Utils.DEBUG)
					Log.d("My App", jsonobj.toString());

				String status = jsonobj.getString("STATUS");

				if (status.equals("true")) {

					String getData = jsonobj.getString("DATA");

					if (getData.equals(" ")) {
						Utils.showToast(getActivity(), "Client not found.");
					} else {

						// Server rows carry only Id, Name and Address. Adapter blanks the contact,
						// mobile, code and schedule fields for these rows.
						JSONArray robj = new JSONArray(getData);

						applist.clear();

						for (int i = 0; i < robj.length(); i++) {
							JSONObject jsonobj1 = robj.getJSONObject(i);
							id = jsonobj1.getString("id");
							name = jsonobj1.getString("client_name");
							address = jsonobj1.getString("client_address");

							app_detail = new LinkedHashMap<String, String>();

							app_detail.put("Id", id);
							app_detail.put("Name", name);
							app_detail.put("Address", address);

							applist.add(app_detail);

						}

						if (applist.size() != 0) {
							final AlertDialog alert = new AlertDialog.Builder(getActivity())
									.create();
							alert.setTitle("Select Client");
							alert.setCancelable(false);
							ListView listView = new ListView(context);
							listView.setTextFilterEnabled(true);
							LinearLayout lila = new LinearLayout(context);
							lila.setOrientation(LinearLayout.VERTICAL);
							lila.addView(listView);
							alert.setView(lila);

							app_adapter = new Adapter(context, applist);
							listView.setAdapter(app_adapter);
							app_adapter.notifyDataSetChanged();

							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view,
										int position,
										long id) {
									// "First" sets the order client as the local list does.
									// "Second" sets the partner id and the partner name fields,
									// but unlike the local list it does not show the partner card
									// or fill its contact details.
									if (tag.equals("First")) {
										String text = ((TextView) view
												.findViewById(R.id.textView1))
												.getText().toString();
										client_id = ((TextView) view
												.findViewById(R.id.textView3))
												.getText().toString();

										search.setText(text);
										client_namee = (text);
										alert.dismiss();
									} else if (tag.equals("Second")) {
										String text = ((TextView) view
												.findViewById(R.id.textView1))
												.getText().toString();
										primary_partner = ((TextView) view
												.findViewById(R.id.textView3))
												.getText().toString();

										primaryclientname = (TextView) rootView
												.findViewById(R.id.primaryclientname);
										primarymobilenumber = (TextView) rootView
												.findViewById(R.id.primaryclientnumber);
										primaryclientaddr = (TextView) rootView
												.findViewById(R.id.primaryclientaddrs);
										secondary_client.setText(text);
										secondary_client1.setText(text);
										alert.dismiss();

									}

								}
							});

							// Cancel closes the server results without changing the client or the
							// partner.
							alert.setButton("Cancel",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							alert.show();

						} else {

							Utils.showToast(getActivity(), "Record not found.");
						}
					}

				}
			} catch (Exception E) {
				// Any parse failure, including a null result from a failed call, ends here with
				// the connection-speed toast.
				Utils.showToast(getActivity(),
                        "Internet speed is not reliable to fetch data from server.");
				E.printStackTrace();
			}

		}
	}

	/**
	 * Client list rows for both pickers. alist and display start as the same list object, and
	 * filtering replaces display with the matching rows.
	 */
	class Adapter extends BaseAdapter implements Filterable {

		Context context;

		public Adapter(Context c,
				ArrayList<LinkedHashMap<String, String>> applist) {

			alist = applist;
			display = applist;
		}

		ArrayList<LinkedHashMap<String, String>> alist, display;

		public int getCount() {

			return display.size();
		}

		public Object getItem(int i) {

			return display.get(i);
		}

		public long getItemId(int i) {

			return i;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses convertView when one is given, and otherwise inflates a new row.
			final View v = (convertView == null) ? LayoutInflater.from(getActivity()).inflate(R.layout.row_meetingtext_check, parent, false) : convertView;
			HashMap<String, String> hm = display.get(position);

			String id = hm.get("Id");
			String name = hm.get("Name");
			String Address = hm.get("Address");
			String Contact_PersonName = hm.get("Contact_PersonName");
			String client_code = hm.get("client_code");
			String ContactPersonMobile = hm.get("ContactPersonMobile");
			String sche_Id = hm.get("sche_id");
			String verifiedstatus = hm.get("verifiedstatus");

			TextView txtschedule_name = (TextView) v
					.findViewById(R.id.textView1);
			TextView txtschedule_address = (TextView) v
					.findViewById(R.id.textView2);
			TextView txtschedule_id = (TextView) v
					.findViewById(R.id.textView3);
			TextView txtschedule_Contact_PersonName = (TextView) v
					.findViewById(R.id.textView4);
			TextView txtschedule_ContactPersonMobile = (TextView) v
					.findViewById(R.id.textView5);

			TextView txtschedule_code = (TextView) v
					.findViewById(R.id.newmeetingempcode);

			TextView txtschedule_sche_id = (TextView) v
					.findViewById(R.id.newmeetingescheduleid);
			final ImageView profilePhoto = (ImageView) v
					.findViewById(R.id.veri_image);

			// The verified icon shows unless the status is null, "NO", empty, or "false" in any
			// letter case.
			if (verifiedstatus != null && !verifiedstatus.equals("NO")
					&& !verifiedstatus.equals("")
					&& !verifiedstatus.equalsIgnoreCase("false")) {

				profilePhoto.setVisibility(View.VISIBLE);
			} else {
				profilePhoto.setVisibility(View.GONE);
			}
			// server results carry only id, name and address
			if (Contact_PersonName == null || Contact_PersonName.equalsIgnoreCase("null")) {
				txtschedule_Contact_PersonName.setText("");
			} else {
				txtschedule_Contact_PersonName.setText(Contact_PersonName);
			}

			if (ContactPersonMobile == null || ContactPersonMobile.equalsIgnoreCase("null")) {
				txtschedule_ContactPersonMobile.setText("");
			} else {

				txtschedule_ContactPersonMobile.setText(ContactPersonMobile);
			}

			txtschedule_name.setText(name);
			txtschedule_address.setText(Address);
			txtschedule_id.setText(id);

			if (client_code == null || client_code.equalsIgnoreCase("null")) {
				txtschedule_code.setText("");
			} else {
				txtschedule_code.setText(client_code);
			}

			if (sche_Id == null || sche_Id.equalsIgnoreCase("null")) {
				txtschedule_sche_id.setText("");
			} else {
				txtschedule_sche_id.setText(sche_Id);
			}

			return v;

		}

		@Override
		public android.widget.Filter getFilter() {

			android.widget.Filter filter = new android.widget.Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence charSequence,
						FilterResults filterResults) {

					display = (ArrayList<LinkedHashMap<String, String>>) filterResults.values;

					notifyDataSetChanged();

				}

				@Override
				protected FilterResults performFiltering(CharSequence charSequence) {

					FilterResults filterResults = new FilterResults();
					ArrayList<LinkedHashMap<String, String>> listaux = new ArrayList<LinkedHashMap<String, String>>();

					if (alist == null)
						alist = new ArrayList<LinkedHashMap<String, String>>(
								display); // saves the complete list
					// Filtering reads the outer applist, not alist. An empty query returns applist
					// whole. Otherwise it keeps names that start with the lowercased query, so
					// "ac" matches "Acme Traders" but not "Big Acme".
					if (charSequence == null || charSequence.length() == 0) {
						filterResults.count = applist.size();
						filterResults.values = applist;
					} else {
						charSequence = charSequence.toString().toLowerCase();

						LinkedHashMap<String, String> m;
						String c;

						int count = applist.size();
						for (int i = 0; i < count; i++) {
							if (Utils.DEBUG)
								System.out.println("New Array Size... "+ applist.size());
							m = applist.get(i);
							c = m.get("Name");
							if (c.toLowerCase().startsWith(
									charSequence.toString())) {
								listaux.add(applist.get(i));
							}
						}

						filterResults.count = listaux.size();
						filterResults.values = listaux;

					}

					return filterResults;
				}
			};
			return filter;
		}
	}

	/**
	 * Row click handler shared by every order line. It opens the product editor in edit mode for
	 * the tapped line.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private final Context context;

		private MyOnClickListener(Context context) {
			this.context = context;
		}

		@Override

		public void onClick(View v) {
			openProductEditor(v);

		}

		// opens the selected row in the product editor
		private void openProductEditor(View v) {
			// The tapped row's adapter position becomes selectedItemPosition. flag = 1 and
			// isAddProduct = false are set before show(), so onFragmentcreated prefills the editor
			// from that line.
			selectedItemPosition = recyclerView.getChildPosition(v);
			recyclerView.findViewHolderForPosition(selectedItemPosition);
			try {

				flag = 1;
				isAddProduct = false;
				final FragmentTransaction addToBackStack = getFragmentManager()
						.beginTransaction().addToBackStack(null);

				MyFragment.getInstance(Update_Order_New.this,
						R.layout.product_search).show(addToBackStack,
						"product_tag");

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}

}
