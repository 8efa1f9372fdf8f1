/*
 * Builds and saves a sales order inside an Android Fragment: the user picks a client, an order
 * date and a mode, then adds product rows that are kept in the data list and shown in a
 * RecyclerView. Clients come from DatabaseHandler through a MyFragment picker, and products from
 * DbHelper through a search dialog. When nothing matches locally and a network is available, the
 * Finding_Data and Product_Detail tasks ask a SOAP service and show its JSON reply in a picker
 * instead. Pickers and dialogs talk through shared fields such as tag, find_txt1, client_id,
 * primary_partner and selected_prod_id, which one handler sets and the save handler reads later.
 * Save validates those fields, joins the rows into one string and stores a Meeting through
 * DbHelper; on confirmation it updates the activity-scoped CommonViewModel when online and pops
 * the back stack.
 */
package com.belbera.ontime.DailyActivity;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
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
import com.belbera.ontime.CustomAdapter;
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
 * Acts as the onMyfragmentListener handed to MyFragment.getInstance, so onFragmentcreated below
 * receives the picker's view and fills its client list.
 */
public class Order extends Fragment implements  MyFragment.onMyfragmentListener {

	private TextView spinner_searchtype;
	private View rootView;
	public static AdapterOrder adaptor;
	/**
	 * Replaced with a fresh empty list each time onCreateView runs.
	 */
	public static ArrayList<OrderDTO> orderlist;
	Button btn_cancel,abtn_cancel,abtn_ok,btnGetproduct;
	Button btn_addproduct;
	Meeting meet;
	/**
	 * Static holder of the last truncated quantity produced by alertdialogOrderAmount.
	 */
	public static String str;
	TextView btn_find,clickadd;
	TextView btn;
	private CheckBox checkBox;
	DbHelper dbHelper;
	Context context;
	EditText edt_productquantity,edt_productTotal, edt_productname, edt_productamount, mAutoResizeEditText;
	/**
	 * Order mode labels. The save handler rejects the first entry as a placeholder, and only
	 * "Secondary" opens the partner section in atertcheck1.
	 */
	final String[] arr = {"Select Mode","Primary", "Secondary"};
	String primary_partner;
	RecyclerView recyclerView;
	MyOnClickListener mOnClickListener;
	int i = 0;
	int mYear, mMonth, mDay;
	private ProgressDialog pDialog;
	private EditText edt_date,secondary_client,secondary_client1,search;
	TextView spinner_ordertype;
	/**
	 * Working state shared between handlers. find_txt1 is the client search text that
	 * onFragmentcreated reads. selected_prod_id is the product id a picker sets and that is parsed
	 * to int when a row is added. product_type_spin holds either the "Product Name" label or the
	 * CODE, NAME or DESC tag chosen in atertcheck2. currentdate stays null until a date is picked.
	 */
	private String id, name, address, result, result1for_locate, Contact_PersonName, product_name,
			ContactPersonMobile, product_id, con_value, selected_prod_id, product_description, productcode,
			selected_date, product_type_spin, remarksString,
			spinnerselectedItem, selected_prod_cast, discount_amnt, edt_text_quantity,
			find_txt1, find_txt, client_namee;
	ArrayAdapter<String> dataAdapter;
	ArrayAdapter<String> dataAdapter1;

	CustomAdapteforRecycler customAdapter;
	/**
	 * Product rows of the order. The recycler adapter holds this same list, and the save handler
	 * serialises it.
	 */
	ArrayList<DataModel> data;
	TextView primarymobilenumber;
	boolean select_pro = false;
	TextView primaryclientname,primaryclientaddr;
	AlertDialog dialog;
	/**
	 * client_id is the main client's id, picked with tag "First". emp_id comes from the login
	 * preferences; it is sent to the server and stored on the Meeting.
	 */
	private String client_id, emp_id, currentdate, client_code;
	private SharedPreferences sh, constr;
	LinearLayout liner_date, linear_mode, second_client_layout,incereaseheight;
	View secondview;
	/**
	 * Service endpoint read from the "conString" preferences; both SOAP tasks post to it.
	 */
	private String URL;
	LinearLayout primarylayout ;
	/**
	 * SOAP namespace shared by both calls. METHOD_NAME and SOAP_ACTION serve the client search in
	 * Finding_Data.
	 */
	private static String NAMESPACE = "http://microsoft.com/webservices/";
	private static String METHOD_NAME = "GetClientDtlBranchWise_ByTextSearch";
	private static String SOAP_ACTION = "http://microsoft.com/webservices/GetClientDtlBranchWise_ByTextSearch";

	/**
	 * Operation and action for the product search that Product_Detail runs.
	 */
	private static String PRODUCTMETHOD_NAME = "GetProductList_ByTextSearch_Tag";
	private static String PRODUCTSOAP_ACTION = "http://microsoft.com/webservices/GetProductList_ByTextSearch_Tag";
	private SoapPrimitive response, response1;
	private Adapter app_adapter;
	/**
	 * Client rows as maps keyed "Id", "Name", "Address" and more. onFragmentcreated and
	 * Finding_Data refill it, and the client Adapter filters over it.
	 */
	private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();
	private LinkedHashMap<String, String> app_detail;
	private Product_Info product_Infoclass;
	/**
	 * Product rows for the picker, cleared and refilled on each local or server search.
	 */
	private ArrayList<Product_Info> arrlist_product = null;
	private EditText et;
	private String tag;
	private Button save;
	private TextView text_length;
	List<FindData> contact;

 private CommonViewModel commonViewModel;
	/**
	 * Keeps the first five characters of s and shows the over-limit alert. Callers pass only
	 * quantities longer than five characters, since shorter input would throw here. "123456"
	 * returns "12345", which is also stored in str.
	 */
	public static String alertdialogOrderAmount(Context context, String s) {
		char[] result = new char[5];
		for (int j = 0; j <= 4; j++) {
			result[j] = s.charAt(j);
		}
		str = String.valueOf(result);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Alert");
		builder.setMessage("You have crossed specified Amount Limit.");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				return;
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

		return str;
	}

	/**
	 * True for large and extra-large screens, because the masked size bits are compared against
	 * SCREENLAYOUT_SIZE_LARGE; small and normal screens give false.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Scoped to the activity, so any fragment of the same activity that asks with this factory
		// gets the instance that submitorderdatalist updates.
		commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);
	}

	/**
	 * Inflates the order screen, binds its views, reads the connection and login preferences and
	 * wires every listener. initializeview must run first, because each setOnClickListener call
	 * below dereferences a view it finds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.order_new, container,
				false);
		context = getActivity();
		arrlist_product = new ArrayList<Product_Info>();
		initializeview();

		orderlist = new ArrayList<OrderDTO>();
		context = getActivity();
		orderlist = new ArrayList<OrderDTO>();
		data = new ArrayList<DataModel>();
		mOnClickListener = new MyOnClickListener(getActivity());
		mAutoResizeEditText = (EditText)rootView.findViewById(R.id.edtInput);
		text_length = (TextView)rootView.findViewById(R.id.text_length);
		// The remarks counter starts at the full 150-character allowance.
		text_length.setText("150");
		dbHelper = DbHelper.getInstance(getActivity());

		// A failure in the header setup is printed, and the rest of the screen is still wired.
		try{
			getactionbardisplay();
		}catch (Exception e){
			e.printStackTrace();
		}

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves the order screen without storing anything.
				getFragmentManager().popBackStack();
			}
		});
		liner_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDate();
			}
		});

		// Both the mode row and the mode label itself open the same list through atertcheck1.
		linear_mode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				atertcheck1(getActivity(), arr);
			}
		});
		// clickadd and btn_addproduct both open the same add-row dialog.
		clickadd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddProductDialog();
			}
		});

		find_txt = "";
		// The stored connection string is sent as the "constr" parameter of both SOAP calls.
		// Missing keys give null.
		constr = context.getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);

		URL = constr.getString("URL", null);

		sh = context.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emp_id = sh.getString("UserId", null);
		// Placeholder only: the save handler overwrites it from the mode label before checking it.
		spinnerselectedItem = "..SelectMode..";

		// Puts the "Select Mode" label in place and lets a tap on it open the mode list.
		bindingdataSpinner();

		btn_find.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text becomes find_txt1, which onFragmentcreated uses to choose
				// between the full client list and a filtered query. Tag "First" makes a chosen
				// row fill the main client.
				find_txt1 = search.getText().toString().trim();
				tag = "First";
				find_txt = find_txt1;

				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.addToBackStack(null);
				MyFragment newFragment = MyFragment.getInstance(Order.this, R.layout.my_fragment_list);
				newFragment.show(ft, "txn_tag");
			}
		});
		// Claims move gestures for the product list so a scrolling parent does not take them over.
		// Returning false still lets the RecyclerView handle every event itself.
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				int action = e.getAction();
				switch (action) {
					case MotionEvent.ACTION_MOVE:
						// keep the parent from taking over the scroll gesture
						rv.getParent().requestDisallowInterceptTouchEvent(true);
						break;
				}
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			}
		});
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the main client search, but with tag "Second", so the chosen row
				// becomes the primary partner. This text is not trimmed.
				find_txt1 = secondary_client.getText().toString();
				tag = "Second";
				find_txt = find_txt1;
				final FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.addToBackStack(null);
				MyFragment newFragment = MyFragment.getInstance(Order.this, R.layout.my_fragment_list);
				newFragment.show(ft, "txn_tag");
			}
		});

		btn_addproduct.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddProductDialog();
			}
		});

		// The date field and the date row open the same picker.
		edt_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDate();
			}
		});

		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The cross icon appears only while the field has text. The touch listener below
				// relies on its presence to decide whether a tap clears the field.
				if (s.length() > 0) {
					search.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources().getDrawable(
									R.drawable.crossedittext), null);
				} else {
					search.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							null,
							null);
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

		// a tap on the trailing cross icon clears the field
		search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (search.getCompoundDrawables()[2] != null) {
						// getX is relative to the view, and getRight minus getLeft is the view's
						// width, so only a tap in the rightmost strip as wide as the icon clears.
						// With a width of 400 and a 40-pixel icon, an x of 360 or more clears.
						// Returning false keeps normal focus and cursor handling.
						if (event.getX() >= (search.getRight()
								- search.getLeft() - search
								.getCompoundDrawables()[2].getBounds()
								.width())) {
							search.setText("");
						}
					}
				}
				return false;
			}
		});

		// Same cross-icon behaviour as the main client search field.
		secondary_client.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.length() > 0) {
					secondary_client.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources().getDrawable(
									R.drawable.crossedittext), null);
				} else {
					secondary_client.setCompoundDrawablesWithIntrinsicBounds(
							null, null,
							null, null);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		secondary_client.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (secondary_client.getCompoundDrawables()[2] != null) {
						if (event.getX() >= (secondary_client.getRight()
								- secondary_client.getLeft() - secondary_client
								.getCompoundDrawables()[2].getBounds()
								.width())) {
							// Clearing the partner name also hides the partner details panel and
							// empties its contact name.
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
							null,
							null,
							getResources().getDrawable(R.drawable.crossedittext), null);
				} else {
					mAutoResizeEditText.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							null,
							null);
				}
				// Remarks are capped at 150 characters; with 140 typed, the counter shows 10. Past
				// the cap the text is cut to its first 150 characters, which always exist because
				// countleft turns negative only from 151 characters on. That setText re-enters
				// this watcher before the counter is set to 0 below.
				int lengthcounter = mAutoResizeEditText.getText().toString().length();
				String selectedstring = 	mAutoResizeEditText.getText().toString();
				int charmaxLenght = 150;
				int countleft = charmaxLenght - lengthcounter;
				if(countleft >=0){
					text_length.setText(countleft+"");
				}else{
					Utils.alert_display(getActivity());
					String changestring = selectedstring.substring(0,150);
					mAutoResizeEditText.setText(changestring);
					text_length.setText(" "+0);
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

		// A tap on the remarks cross icon empties the remarks, which also resets the counter
		// through the watcher above.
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
		// Validates the form, then builds the product string and calls submitorderdatalist with
		// ids that depend on the mode.
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					try {
						remarksString = mAutoResizeEditText.getText().toString();
						spinnerselectedItem = spinner_ordertype.getText()
								.toString();

						if( remarksString == null || remarksString.isEmpty()) {
							remarksString="";
						}
						// A field that no picker or date choice has set is still null here, so
						// equals throws and the catch below shows the same "Please Select All
						// Details." toast. The mode is read from the label text, so the
						// placeholder label is rejected.
						if (client_namee.equals("") || selected_prod_id.equals("") || currentdate.equals("")|| spinnerselectedItem.equals("Select Mode")) {
							Utils.showToast(
									getActivity(),
									"Please Select All Details.");
						} else if (data.size() < 1) {
							Utils.showToast(getActivity(),
									"Please add Product");
						} else {
							// Only "Secondary" needs a partner; any other accepted label takes the
							// plain branch.
							boolean order = spinnerselectedItem.equals("Secondary");
							if (order) {
								if(primary_partner == null){
									Utils.showToast(
											getActivity(),
											"Please Select Primary Partner Details.");
								}else {
									// entries "id,quantity,total,amount" joined by '~'
									StringBuilder productlistString = new StringBuilder();
									// Each row adds "id,quantity,total,amount~", with doubles
									// printed by String.valueOf. Row id 5, amount 20, quantity 2,
									// total 40 and row id 7, amount 12.5, quantity 1 give
									// "5,2,40.0,20.0~7,1,12.5,12.5~".
									for (int k = 0; k < data.size(); k++) {
										productlistString.append(String.valueOf(data
												.get(k).getproduct_id()) + ",");
										productlistString.append(String.valueOf(data
												.get(k).getquanity()) + ",");
										productlistString.append(String.valueOf(data
												.get(k).gettotal()) + ",");
										productlistString.append(String.valueOf(data
												.get(k).getamount()) + "~");
									}
									// Drops the final '~', so the example above ends as
									// "5,2,40.0,20.0~7,1,12.5,12.5". The size check above
									// guarantees the builder is not empty.
									productlistString.setLength(productlistString.length() - 1);
									String ProductListData = productlistString.toString();
									Log.i("ProductListData", ProductListData);
									System.out.print(client_id);
									// Swaps roles before submitting. The partner picked with tag
									// "Second" goes in as the Meeting's client id, while the
									// field, now holding client_id, is what submitorderdatalist
									// stores as the secondary client id.
									String newstring = primary_partner;
									primary_partner = client_id;
									if(client_id == null){
										submitorderdatalist(ProductListData, "OFFLINE");
									}
									submitorderdatalist(
											ProductListData, newstring);

								}
							} else {
								// Same serialisation as the Secondary branch. In the usual flow
								// primary_partner is null here, because picking any mode other
								// than Secondary clears it, so the Meeting's secondary client id
								// is null.
								StringBuilder productlistString = new StringBuilder();
								for (int k = 0; k < data.size(); k++) {
									productlistString.append(String.valueOf(data
											.get(k).getproduct_id()) + ",");
									productlistString.append(String.valueOf(data
											.get(k).getquanity()) + ",");
									productlistString.append(String.valueOf(data
											.get(k).gettotal()) + ",");
									productlistString.append(String.valueOf(data
											.get(k).getamount()) + "~");
								}
								productlistString.setLength(productlistString.length() - 1);
								String ProductListData = productlistString.toString();
								Log.i("ProductListData", ProductListData);
								System.out.print(client_id);
								if(client_id == null){
									submitorderdatalist(ProductListData, "OFFLINE");
								}
								submitorderdatalist(
										ProductListData, client_id);
							}
						}
					} catch (Exception e) {
						// Any exception from the checks, the serialisation or the submit ends in
						// the same generic toast.
						e.printStackTrace();
						Utils.showToast(
								getActivity(),
								"Please Select All Details.");
					}

			}
		});
		
		

		return rootView;
	}
	/**
	 * Fills the included header. It sets a title, a back image that pops the back stack, and a
	 * menu image that toggles the drawer through the static layout NavigationDrawerFragment
	 * exposes.
	 */
	public void getactionbardisplay(){
		View view = rootView.findViewById(R.id.log_view_item);
		TextView txt_title = (TextView) view.findViewById(R.id.textView1);
		txt_title.setText("Place Order");


		ImageView image = (ImageView) view.findViewById(R.id.imageView1);
		image.setImageResource(R.drawable.back);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();

			}
		});
		ImageView imageView11 = (ImageView) view.findViewById(R.id.imageView11);
		imageView11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
				}
			}
		});
	}
	/**
	 * Stores one order. The parameter becomes the client id and the field primary_partner the
	 * secondary client id. The mode label is the order type, "important" is the label when the
	 * checkbox is ticked, and the remarks are added. A dialog then confirms.
	 */
	public void submitorderdatalist(String productlist, String primary_partner) {
		String isImportant = "";
		if (checkBox.isChecked()) {
			isImportant = "important";
		} else {
			isImportant = "";
		}

		meet = new Meeting();
		meet.setProduct_list(productlist);
		meet.setOrder_date(currentdate);
		meet.setClient_id(primary_partner);
		meet.setEmployee_id(emp_id);
		meet.setOrder_type(spinnerselectedItem);
		meet.setOrder_lable(isImportant);
		meet.setSecondary_client_id(Order.this.primary_partner);
		meet.setRemarks(remarksString);


		try {
			dbHelper.addnewPlace_Order(meet);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Order Placed Successfully.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The shared view model gets a fresh timestamp only when online, which notifies
				// whatever observes it; offline, its value is left as it was. The screen closes
				// either way.
				if (Utils.isNetworkAvailable(getActivity())) {
					if(commonViewModel!= null){
						commonViewModel.setValue(System.currentTimeMillis());
					}
				}
				getFragmentManager().popBackStack();

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Opens the add-row dialog. It reassigns the shared dialog-view fields (edt_productname,
	 * btnGetproduct and the rest) to the new layout, so pickers and gettingTotalAmt always act on
	 * the dialog opened last. spinner_searchtype must be found before Spinnersearchscroll sets its
	 * label.
	 */
	protected void AddProductDialog() {
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.layout_custom_dialog_order, null);

		btnGetproduct = (Button) promptsView.findViewById(R.id.btn_findproduct);
		abtn_ok = (Button) promptsView.findViewById(R.id.btn_ok);
		abtn_cancel = (Button) promptsView.findViewById(R.id.btn_cancel);
		spinner_searchtype = (TextView)promptsView.findViewById(R.id.spinnersearch);
		Spinnersearchscroll();
		edt_productname = (EditText) promptsView.findViewById(R.id.edt_productname);
		edt_productamount = (EditText) promptsView.findViewById(R.id.edt_productamount);
		edt_productquantity = (EditText) promptsView.findViewById(R.id.edt_productquantity);
		edt_productTotal = (EditText) promptsView.findViewById(R.id.edt_productTotal);


		abtn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Up to five characters recompute the total through gettingTotalAmt. A sixth character is
		// cut off after an alert; that setText re-enters this watcher with five characters, which
		// recomputes the total. Typing "123456" leaves "12345".
		edt_productquantity.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,int count) {
				String Quantity =edt_productquantity.getText().toString();
				if (Quantity.length() == 0){

				}else if(Quantity.length()<=5){
					gettingTotalAmt();

				}else if(Quantity.length()>5){
					String s1 =alertdialogOrderAmount(getActivity(),Quantity);
					edt_productquantity.setText(""+s1);
				}

			}

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
		});
		// amount is limited to 6 integer digits and 3 decimals
		edt_productamount.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				String str = edt_productamount.getText().toString();
				int l = str.length();
				int a = 6 - l;
				// Every amount length other than exactly six zeroes the total and clears the
				// quantity, so the quantity has to be typed after the amount. Clearing the
				// quantity re-enters its watcher with empty text, which does nothing.
				if (a != 0){
					edt_productTotal.setText("0");
					edt_productquantity.setText("");
					// Only input longer than six characters is trimmed, and each setText re-enters
					// this watcher.
					if (a < 0)
					{
						// With a dot that is not last, the integer part is cut to six digits and
						// the fraction to three. "12.3456" splits into "12" and "3456" and becomes
						// "12.345"; "1234567.5" becomes "123456.5".
						if ((str.contains(".")) && !(str.endsWith("."))) {

							String amt = str.split("\\.")[0];
							String amt1 = str.split("\\.")[1];
							if (amt.length()>6){
								String substr = str.substring(0, 6);
								edt_productamount.setText(substr+"."+amt1);
								showalert();
							}

							if (amt1.length() > 3){

								edt_productamount.setText(amt+"."+ amt1.substring(0, 3));
								showalert();
							}

						}else  if(!str.contains(".")){
							showalert();
							String substr = str.substring(0,6);
							edt_productamount.setText(""+substr);
						}
					}
				}
			}

			public void afterTextChanged(Editable p1)
			{

			}

			public void beforeTextChanged(CharSequence p1, int p2, int p3,
										  int p4)
			{

			}
		});
		// Requires a product name, stores it in find_txt and searches with the current
		// product_type_spin. Any value other than CODE or DESC, including the initial "Product
		// Name" label, runs a name search.
		btnGetproduct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String productName = edt_productname.getText().toString().trim();
				if (productName.equals("")) {
					Utils.showToast(getActivity(),
							"Enter Product Name");
				} else {
					find_txt = productName;
					if(product_type_spin.equals("DESC")){
						if(find_txt.trim().length()>0){
							Get_ProductList_method(find_txt, product_type_spin);
						}
						else{
							Utils.showToast(getActivity(),"Please fill product description");
						}
					}else {
						Get_ProductList_method(find_txt, product_type_spin);
					}
				}

			}
		});
		// Checks the fields in the order name, amount, quantity, search type, then appends a row
		// built from selected_prod_id and the dialog's values.
		abtn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edt_productname.getText().toString().trim() == null || edt_productname.getText().toString().trim().equals("")) {
					Utils.showToast(getActivity(),"Please Enter Product Name.");
				} else if (edt_productamount.getText().toString().trim() == null || edt_productamount.getText().toString().trim().equals("")) {
					Utils.showToast(getActivity(),"Please Enter Amount.");
				} else if (edt_productquantity.getText().toString().trim() == null || edt_productquantity.getText().toString().trim().equals("")) {
					Utils.showToast(getActivity(),"Please Enter Quantity.");
				} else if (product_type_spin.toString() == null || product_type_spin.toString().trim().equals("")) {
					Utils.showToast(getActivity(),"Please Enter Product Type Search.");
				} else {

					String productname = edt_productname.getText().toString().trim();
					String productamount = edt_productamount.getText().toString().trim();
					String productquantity = edt_productquantity.getText().toString();
					String total = edt_productTotal.getText().toString();
					try {

						// selected_prod_id must hold a number set by a picker. A null or
						// non-numeric id, or an unparsable amount, lands in the catch with "Please
						// Find Product" and adds no row, and the dialog is still dismissed below.
						DataModel dataModel = new DataModel(Integer.parseInt(selected_prod_id),
								productname,
								Double.parseDouble("" + productamount),
								Integer.parseInt(""+productquantity),
								Double.parseDouble( "" + total));
						data.add(dataModel);


						// grow the list container for each additional row
						if(customAdapter!= null){
							int item  =customAdapter.getItemCount();
							int height =incereaseheight.getHeight();
							if(isTablet(getActivity())){
								if(item>1){
									int j=275;
									int h=  height+j;
									incereaseheight.setMinimumHeight(h);
								}

							}else {
								if(item>1){
									int j=250;
									int h=  height+j;
									incereaseheight.setMinimumHeight(h);
								}
							}

						}

						// A new adapter over the same list is set every time. The first row
						// creates it, which is why the height step above is skipped until one
						// exists.
						customAdapter = new CustomAdapteforRecycler(data);
						recyclerView.setAdapter(customAdapter);
						customAdapter.notifyDataSetChanged();
					}catch (Exception e){
						Utils.showToast(getActivity(),"Please Find Product");
						e.printStackTrace();
					}
					if(dialog!= null){
						dialog.dismiss();
					}
				}
			}
		});

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
		LinearLayout linearLayout=new LinearLayout(getActivity());
		linearLayout.setMinimumHeight(20);
		linearLayout.setBackgroundResource(R.drawable.rounded_corner);
		TextView tvMsg=new TextView(getActivity());
		tvMsg.setText("Add Product");
		linearLayout.addView(tvMsg);
		alertDialogBuilder.setView(promptsView);
		alertDialogBuilder.setCancelable(false);
		// Kept in the dialog field so that the cancel and OK handlers, and the edit dialog,
		// dismiss whichever dialog was opened last.
		dialog = alertDialogBuilder.create();
		dialog.show();

	}

	/**
	 * Reopens the row dialog for the row at position, with its values filled in. selected_prod_id
	 * is taken from that row first, so OK works without a new product search.
	 */
	protected void AddProductDialogwithqty(final String order_product_name, final String order_productamount,final String order_product_quantity,final String order_product_total,final int position) {
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.layout_custom_dialog_order, null);


		btnGetproduct = (Button) promptsView.findViewById(R.id.btn_findproduct);
		abtn_ok = (Button) promptsView.findViewById(R.id.btn_ok);
		abtn_cancel = (Button) promptsView.findViewById(R.id.btn_cancel);
		spinner_searchtype = (TextView)promptsView.findViewById(R.id.spinnersearch);
		Spinnersearchscroll();
		selected_prod_id = String.valueOf(data.get(position).getproduct_id());

		edt_productname = (EditText) promptsView.findViewById(R.id.edt_productname);
		// The texts are set before the watchers below are attached, so filling them in does not
		// zero the total or clear the quantity.
		edt_productname.setText(order_product_name.trim());
		edt_productamount = (EditText) promptsView.findViewById(R.id.edt_productamount);
		edt_productamount.setText(order_productamount);
		edt_productquantity = (EditText) promptsView.findViewById(R.id.edt_productquantity);
		edt_productquantity.setText(order_product_quantity);
		edt_productTotal = (EditText) promptsView.findViewById(R.id.edt_productTotal);
		edt_productTotal.setText(order_product_total);

		abtn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		edt_productquantity.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,int count) {
				String Quantity =edt_productquantity.getText().toString();
				if (Quantity.length() == 0){

				}else if(Quantity.length()<=5){
					gettingTotalAmt();

				}else if(Quantity.length()>5){
					String s1 =alertdialogOrderAmount(getActivity(),Quantity);
					edt_productquantity.setText(""+s1);
				}

			}

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
		});
		edt_productamount.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				String str = edt_productamount.getText().toString();
				int l = str.length();
				int a = 6 - l;
				if (a != 0){
					edt_productTotal.setText("0");
					edt_productquantity.setText("");
					if (a < 0)
					{
						if ((str.contains(".")) && !(str.endsWith("."))) {

							String amt = str.split("\\.")[0];
							String amt1 = str.split("\\.")[1];
							if (amt.length()>6){
								String substr = str.substring(0, 6);
								edt_productamount.setText(substr+"."+amt1);
								showalert();
							}

							if (amt1.length() > 3){

								edt_productamount.setText(amt+"."+ amt1.substring(0, 3));
								showalert();
							}

						}else  if(!str.contains(".")){
							showalert();
							String substr = str.substring(0,6);
							edt_productamount.setText(""+substr);
						}
					}
				}
			}

			public void afterTextChanged(Editable p1)
			{

			}

			public void beforeTextChanged(CharSequence p1, int p2, int p3,
										  int p4)
			{

			}
		});
		// Same product lookup as in the add dialog; a pick replaces selected_prod_id and the name
		// field.
		btnGetproduct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String productName = edt_productname.getText().toString().trim();
				if (productName.equals("")) {
					Utils.showToast(getActivity(),
							"Enter Product Name");

				} else {
					find_txt = productName;
					if(product_type_spin.equals("DESC")){
						if(find_txt.toString().length()>0){
							Get_ProductList_method(find_txt,product_type_spin);
						}
						else{
							Utils.showToast(getActivity(),"Please Fill Description.");
						}
					}else {
						Get_ProductList_method(find_txt,product_type_spin);
					}

				}

			}
		});
		abtn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same checks as the add dialog, but with quantity first. On success the old row
				// is removed and the rebuilt one appended, so an edited row moves to the end of
				// the list. Parsing happens before the removal, so a parse failure leaves the list
				// unchanged.
				if (edt_productquantity.getText().toString().trim() == null || edt_productquantity.getText().toString().trim().equals("")) {
					Utils.showToast(getActivity(),"Please Enter Quantity.");
				} else if (edt_productname.getText().toString().trim() == null || edt_productname.getText().toString().trim().equals("")) {
					Utils.showToast(getActivity(),"Please Enter Product Name.");
				} else if (edt_productamount.getText().toString().trim() == null || edt_productamount.getText().toString().trim().equals("")) {
					Utils.showToast(getActivity(),"Please Enter Amount.");
				} else if (product_type_spin.toString() == null || product_type_spin.toString().trim().equals("")) {
					Utils.showToast(getActivity(),"Please Enter Product Type Search.");

				} else {
					try {
						DataModel dataModel = new DataModel(Integer.parseInt(selected_prod_id),
								edt_productname.getText().toString().trim(),
								Double.parseDouble("" + edt_productamount.getText().toString().trim()),
								Integer.parseInt(""+edt_productquantity.getText().toString()),
								Double.parseDouble(""+edt_productTotal.getText().toString()));
						data.remove(position);
						customAdapter.notifyDataSetChanged();

						data.add(dataModel);
						customAdapter = new CustomAdapteforRecycler(data);
						recyclerView.setAdapter(customAdapter);
						customAdapter.notifyDataSetChanged();

					}catch (Exception e){
						e.printStackTrace();
					}
					if(dialog!= null){
						dialog.dismiss();
					}




				}

			}
		});

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
		alertDialogBuilder.setTitle("Add Product");
		alertDialogBuilder.setView(promptsView);
		alertDialogBuilder.setCancelable(false);
		dialog = alertDialogBuilder.create();
		dialog.show();


	}

	/**
	 * Non-cancelable notice used by the amount watchers; OK only closes it.
	 */
	private void showalert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Alert");
		builder.setMessage("You have crossed specified Amount Limit.");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Resets the product search type to its first label, "Product Name". product_type_spin then
	 * holds that label rather than a tag until atertcheck2 maps a choice.
	 */
	void Spinnersearchscroll() {


		final String[] arr1 = {"Product Name", "Product Code", "Product Description"};

		spinner_searchtype.setText("" + arr1[0]);
		product_type_spin = spinner_searchtype.getText().toString();

		spinner_searchtype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				atertcheck2(getActivity(), arr1);
			}
		});
	}
	void bindingdataSpinner() {

		spinner_ordertype.setText("" + arr[0]);

		spinner_ordertype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				atertcheck1(getActivity(), arr);
				
			}
		});


	}


	/**
	 * Shows the three search types in a list dialog. A tap maps the label to the tag sent to the
	 * lookups: "Product Code" to CODE, "Product Name" to NAME, "Product Description" to DESC.
	 */
	public void atertcheck2(Context context, final String[] arr1) {
		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setCancelable(true);
		final ListView listView = new ListView(context);
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(listView);
		alert.setView(ll);


		dataAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,

				arr1);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listView.setAdapter(dataAdapter1);
		dataAdapter1.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				spinner_searchtype.setText("" + arr1[position]);
				product_type_spin = spinner_searchtype.getText().toString();
				// map the label to the search tag sent to the lookup
				if(product_type_spin.equals("Product Code")){
					product_type_spin = "CODE";
				}else if(product_type_spin.equals("Product Name")){
					product_type_spin = "NAME";
				}else if(product_type_spin.equals("Product Description")){
					product_type_spin = "DESC";
				}

				alert.dismiss();
			}
		});
		alert.show();
		// Runs right after show, before any tap, so the label reads "Product Name" until a row is
		// chosen. Closing the dialog without a tap leaves product_type_spin as it was.
		spinner_searchtype.setText("" + arr1[0]);
	}

	/**
	 * Mode picker. "Secondary" shows the partner search section; any other choice hides it and
	 * clears the partner text, the details panel and primary_partner.
	 */
	public void atertcheck1(Context context, final String[] arr) {
		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setCancelable(true);
		final ListView listView = new ListView(context);
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(listView);
		alert.setView(ll);


		dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item,

				arr);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listView.setAdapter(dataAdapter);
		dataAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				spinner_ordertype.setText("" + arr[position]);
				spinnerselectedItem = spinner_ordertype.getText().toString();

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
		// Runs before any tap. The save handler reads this label, so a mode dialog closed without
		// a choice leaves "Select Mode" showing and save rejects the form.
		spinner_ordertype.setText("" + arr[0]);
	}

	 /**
	  * Searches products locally. CODE and DESC, in any case, pick their DbHelper queries, and
	  * every other tag runs a name search. Matches are copied into arrlist_product with id, name
	  * and description and shown in a filterable picker whose choice sets selected_prod_id and the
	  * name field. With no local match, it falls back to Product_Detail when online.
	  */
	 public void Get_ProductList_method(String SearchText,String Tag) {

		DbHelper db = null;
		List<Product_Info> productlist;
		try {
			db = DbHelper.getInstance(context);

			if (Tag.equalsIgnoreCase("CODE")) {
				productlist = db.getAll_Productlistcode(SearchText);
			} else if(Tag.equalsIgnoreCase("DESC")) {
				productlist = db.getAll_Productlistdescr(SearchText);
			}else{
				productlist = db.getAll_Productlist(SearchText);
			}


		} catch (Exception e) {
			e.printStackTrace();
			productlist = null;
		}
		if (productlist.size() != 0) {
			arrlist_product.clear();
			for (Product_Info cn : productlist) {
				product_id = cn.getProductID();
				product_name = cn.getProductName();
				product_description = cn.getProductdescription();
				productcode = cn.getProductcode();

				product_Infoclass = new Product_Info();
				product_Infoclass.setProductID(product_id);
				product_Infoclass.setProductName(product_name);
				product_Infoclass.setProductdescription(product_description);
				arrlist_product.add(product_Infoclass);
			}
			if (arrlist_product.size() != 0) {
				if (Utils.DEBUG)
					System.out.println("APP LIST SIZE.. " + arrlist_product.size());
				AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
				alert.setTitle("Select Product");
				alert.setCancelable(false);
				et = new EditText(getActivity());
				et.setHint("  Search");
				et.setPadding(4, 1, 1, 1);
				et.setBackgroundResource(R.drawable.round_newcc);
				et.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(android.R.drawable.ic_menu_search), null, null, null);

				et.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Shows the search icon on the left while empty and the delete icon on the
						// right once text is typed. The touch handler clears only when the right
						// icon is present.
						if (s.length() > 0) {
							et.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(android.R.drawable.ic_delete), null);
						} else {
							et.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(android.R.drawable.ic_menu_search), null, null, null);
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
				et.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (et.getCompoundDrawables()[2] != null) {
								if (event.getX() >= (et.getRight()
										- et.getLeft() - et
										.getCompoundDrawables()[2].getBounds()
										.width())) {
									et.setText("");
								}
							}
						}
						return false;
					}
				});
				final ListView listView = new ListView(context);
				LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.addView(et);
				ll.addView(listView);
				ll.setPadding(5, 2, 2, 2);
				alert.setView(ll);
				final CustomAdapter _adapter = new CustomAdapter(context,
						R.layout.order_product_row, arrlist_product);
				listView.setAdapter(_adapter);

				// A second watcher on the same field filters the picker rows through
				// CustomAdapter's filter on each keystroke.
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						_adapter.getFilter().filter(s.toString());

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
												  int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						select_pro = true;
						((TextView) view.findViewById(R.id.product_name)).getText().toString();
						// The id is read from the row view's textView1 and is what OK later parses
						// into the row. The name goes into the open dialog's name field, which is
						// the text OK stores.
						selected_prod_id = ((TextView) view.findViewById(R.id.textView1)).getText().toString();

						edt_productname.setText(((TextView) view.findViewById(R.id.product_name)).getText().toString());
						alert.dismiss();

					}
				});
				// Cancel closes the picker and leaves selected_prod_id and the name field
				// unchanged.
				alert.setButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
				alert.show();
			} else {
				Utils.showToast(
						getActivity(),
						"Local product not found. Trying to fetching data from server.");
			}
		} else {
			// nothing stored locally, ask the server
			if (Utils.isNetworkAvailable(context)) {
				// The server search uses find_txt and product_type_spin, which the button handlers
				// set to the same values that arrive as SearchText and Tag.
				if(product_type_spin.equals("DESC")){
					if(find_txt.toString().length()>0){
						new Product_Detail().execute(find_txt, product_type_spin);
					}
					else{
						Utils.showToast(getActivity(),
								"Please fill product description");
					}
				}
				else {
					new Product_Detail().execute(find_txt, Tag);
				}
			} else {
				Utils.showToast(getActivity(),
						"You don't have internet connection.");
			}
		}
	}


	/**
	 * Writes amount times quantity, formatted by formatAmount, into the total field. Amount 12.5 with
	 * quantity 3 gives "37.50", and amount 10 with quantity 4 gives "40". Any exception, such as a
	 * non-numeric quantity, is swallowed and the total is left as it was.
	 */
	private void gettingTotalAmt() {

		double Amountssss = 0;
		int cal_quantity = 0;

		try {
			edt_text_quantity = edt_productquantity.getText().toString().trim();
			discount_amnt = edt_productamount.getText().toString().trim();

			try{
				Amountssss = Double.parseDouble("" + discount_amnt);
			}catch (Exception e){
				e.printStackTrace();
			}
			// A missing or unparsable amount leaves Amountssss at 0, which sends the calculation
			// to the else branch. An amount of 12.5 and a quantity of 3 give 37.5, formatted as
			// "37.50".
			if (Amountssss > 0.0) {

				cal_quantity = Integer.parseInt(edt_text_quantity);
				double cal_total = (Amountssss * cal_quantity);
				String Resolt = "0";

				try {
					Resolt = formatAmount(cal_total);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {
					if (edt_productTotal.getTextSize() > 0.0) {
						edt_productTotal.clearFocus();
						edt_productTotal.setText(String.valueOf(Resolt));

					}
				} catch (Exception ex) {

				}

			} else {
				// The fallback price is selected_prod_cast truncated to an int, so "9.9" with
				// quantity 2 gives 18 and "18". If that field holds no number, the outer catch
				// leaves the total as it was.
				int Amount = (int) Double.parseDouble(selected_prod_cast);

				cal_quantity = Integer.parseInt(edt_text_quantity);
				double cal_total = (Amount * cal_quantity);

				String Resolt = "0";
				try {
					Resolt = formatAmount(cal_total);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {
					if (edt_productTotal.getTextSize() > 0.0) {
						edt_productTotal.clearFocus();
						edt_productTotal.setText(String.valueOf(Resolt));
					}
				} catch (Exception ex) {

				}
			}
		} catch (Exception ex) {

		}
	}

	// two decimals only when the amount has a fractional part
	public String formatAmount(double number) {
		// Truncating to int and comparing the remainder picks the pattern. 37.5 leaves 0.5 and
		// prints "37.50", and 40.0 leaves 0 and prints "40". 3.001 prints "3.00", because any
		// positive fraction selects two decimals.
		DecimalFormat df;
		int nm = (int) number;
		double dd = (double) nm;
		double ds = number;
		if (ds - dd > 0) {
			df = new DecimalFormat("0.00");

		} else {
			df = new DecimalFormat("0");
		}
		return df.format(number);

	}

	/**
	 * Opens a date picker set to today. The field shows day-month-year after a leading space,
	 * while currentdate gets year-month-day without padding: the picker's month index is
	 * zero-based, so day 5 of the first month stores the year followed by "-1-5".
	 */
	@SuppressWarnings("deprecation")
	protected void showDate() {

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dpd = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {

						edt_date.setText(" " + Utils.getFormatedDayMonth(dayOfMonth) + "-"
								+ Utils.getFormatedDayMonth((monthOfYear + 1)) + "-"
								+ year);

						if (currentdate != null || currentdate != "") {
							currentdate=year+"-"+(monthOfYear + 1)+"-"+ dayOfMonth;
						}

						selected_date = edt_date.getText().toString();
					}

				}, mYear, mMonth,
				mDay);

		dpd.show();
	}

	/**
	 * Binds the main layout's views and must follow the inflate in onCreateView. The RecyclerView
	 * gets a vertical LinearLayoutManager so rows stack.
	 */
	void initializeview() {

		secondary_client = (EditText) rootView.findViewById(R.id.second_client_name);
		secondary_client1 = (EditText) rootView.findViewById(R.id.second_client_name1);
		search = (EditText) rootView.findViewById(R.id.search_list_edit);
		primaryclientname = (TextView) rootView.findViewById(R.id.primaryclientname);
		primarymobilenumber = (TextView) rootView.findViewById(R.id.primaryclientnumber);
		primaryclientaddr = (TextView) rootView.findViewById(R.id.primaryclientaddrs);
		btn_find = (TextView) rootView.findViewById(R.id.btn_find);
		btn = (TextView) rootView.findViewById(R.id.button1);
		edt_date = (EditText) rootView.findViewById(R.id.date);
		save = (Button) rootView.findViewById(R.id.btn_save);
		spinner_ordertype = (TextView)rootView.findViewById(R.id.ordertype);
		checkBox =(CheckBox)rootView.findViewById(R.id.checkBox1);
		second_client_layout = (LinearLayout) rootView.findViewById(R.id.second_client_layout);
		btn_addproduct =(Button)rootView.findViewById(R.id.btn_addproduct);
		btn_cancel=(Button)rootView.findViewById(R.id.cancel_save);
		primarylayout = (LinearLayout)rootView.findViewById(R.id.primarylayout);
		incereaseheight= (LinearLayout)rootView.findViewById(R.id.incereaseheight);
		secondview = (View)rootView.findViewById(R.id.viewsecondary);
		linear_mode = (LinearLayout) rootView.findViewById(R.id.linear_mode);
		liner_date = (LinearLayout) rootView.findViewById(R.id.linear_date_from);
		clickadd = (TextView) rootView.findViewById(R.id.clickadd);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.order_list_view);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);
	}

	/**
	 * Fills the MyFragment client picker. An empty find_txt1 loads every stored client, otherwise
	 * a text query runs, and each client becomes a map in applist. A tap writes the main client or
	 * the partner according to tag and pops the picker. With no local client and a network, the
	 * picker is popped and Finding_Data searches the server with the same text.
	 */
	@Override
	public void onFragmentcreated(View view) {

		final EditText edit_frag = (EditText) view.findViewById(R.id.edit_frag);
		final ListView listView = (ListView) view.findViewById(R.id.listView);

		final Button cancel_selectclient = (Button) view.findViewById(R.id.cancel_selectclient);
		cancel_selectclient.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});


		DatabaseHandler db = DatabaseHandler.getInstance(getActivity());
		if(find_txt1.equals("")){
			contact = db.getAllFindDataWithoutsearchwithlatlong();
		}else{
			contact = db.getAllFindDatawithlatlong(find_txt1);
		}

		applist.clear();
		for (FindData cn1 : contact) {
			id = cn1.getClient_id();
			name = cn1.getClientname();
			address = cn1.getClient_address();
			Contact_PersonName = cn1.getContact_personname();
			// Lowercasing before WordUtils.capitalize normalises case, so "NORTH STAR" shows as
			// "North Star". Name, address and contact person are all treated this way.
			name = name.toLowerCase();
			name = WordUtils.capitalize(name);
			address = address.toLowerCase();
			address = WordUtils.capitalize(address);
			Contact_PersonName = Contact_PersonName.toLowerCase();
			Contact_PersonName = WordUtils
					.capitalize(Contact_PersonName);
			ContactPersonMobile = cn1.getGetContact_person_mobno();
			client_code=cn1.getClient_code();

			app_detail = new LinkedHashMap<String, String>();
			app_detail.put("Id", id);
			app_detail.put("Name", name);
			app_detail.put("Address", address);
			app_detail.put("Contact_PersonName", Contact_PersonName);
			app_detail.put("ContactPersonMobile", ContactPersonMobile);
			app_detail.put("client_code", client_code);
			app_detail.put("netlat", cn1.getLatitude());
			app_detail.put("netlong", cn1.getLongitude());
			app_detail.put("verifiedstatus", cn1.getVeified_status());
			// This picker always stores "0" here; the Adapter shows it in the schedule id view.
			app_detail.put("sche_id", "0");
			applist.add(app_detail);
		}
		if (applist.size() != 0) {

			app_adapter = new Adapter(
					getActivity(), applist);
			listView.setAdapter(app_adapter);
			app_adapter.notifyDataSetChanged();
			// Typed text filters the rows by client name through the Adapter's filter.
			edit_frag.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					app_adapter.getFilter().filter(s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(tag.equals("First")){
						// The Adapter puts the name in textView1 and the id in textView3, so these
						// reads recover the tapped client. The "Second" branch also takes the
						// contact person from textView4, the mobile from textView5 and the address
						// from textView2.
						String selected_name = ((TextView) view.findViewById(R.id.textView1)).getText().toString();
						client_id = ((TextView) view.findViewById(R.id.textView3)).getText().toString();
						search.setText(selected_name);
						client_namee = selected_name;
					}else if(tag.equals("Second")){
						String selected_name = ((TextView) view.findViewById(R.id.textView1)).getText().toString();
						primary_partner   = ((TextView) view.findViewById(R.id.textView3)).getText().toString();
						primarylayout.setVisibility(View.VISIBLE);
						String primaryconctactperson = ((TextView) view.findViewById(R.id.textView4)).getText().toString();
						String primarymobile =((TextView) view.findViewById(R.id.textView5)).getText().toString();
						String primaryaddress  = ((TextView) view.findViewById(R.id.textView2)).getText().toString();
						secondary_client.setText(selected_name);
						secondary_client1.setText(selected_name);
						primarymobilenumber.setText(primarymobile);
						primaryclientname.setText(primaryconctactperson);
						primaryclientaddr.setText(primaryaddress);
					}
					// The picker was shown with addToBackStack, so popping closes it.
					getFragmentManager().popBackStack();

				}
			});
				} else {
					Utils.showToast(
							getActivity(),
							"Local client not found. Trying to fetching data from server.");
					if (Utils.isNetworkAvailable(getActivity())) {
						getFragmentManager().popBackStack();
						find_txt = find_txt1;
						new Finding_Data().execute( find_txt);
					} else {
						Utils.showToast(getActivity(),"You don't have internet connection.");
					}
				}
			}


	/**
	 * One order row: product id, name, unit amount, quantity and line total as entered in the
	 * dialog. The save handler and the edit listener read them through the getters.
	 */
	public class DataModel {

		public int product_id;

		public String product_name;

		public double amount;

		public int quanity;

		public double total;
		boolean select;
		public ImageView ll;


		public DataModel(int product_id, String product_name, double amount, int quanity, double total) {


			this.product_id = product_id;
			this.product_name = product_name;
			this.amount = amount;
			this.quanity = quanity;
			this.total = total;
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

	}

	/**
	 * RecyclerView adapter over the order rows. It keeps the list it is given, the fragment's data
	 * list, so adds and removes there show after a notify.
	 */
	public class CustomAdapteforRecycler extends RecyclerView.Adapter<CustomAdapteforRecycler.MyViewHolder> implements Filterable {

		private ArrayList<DataModel> dataSet;

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public TextView txt_itemdetails;
			public TextView txt_price;
			public TextView txt_quantity;
			public TextView txt_total;
			public ImageView ll;
			int position;

			public MyViewHolder(View view) {
				super(view);
				this.txt_itemdetails = (TextView) view.findViewById(R.id.txt_itemdetails);
				this.txt_price = (TextView) view.findViewById(R.id.txt_amount);
				this.txt_quantity = (TextView) view.findViewById(R.id.txt_quantity);
				this.txt_total = (TextView) view.findViewById(R.id.txt_total);
				this.ll = (ImageView) view.findViewById(R.id.linear);

			}
		}

		public CustomAdapteforRecycler(ArrayList<DataModel> data) {
			this.dataSet = data;
		}

		@Override
		public CustomAdapteforRecycler.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productscardview, parent, false);
			// Every row shares the MyOnClickListener, which opens the edit dialog for the tapped
			// row.
			view.setOnClickListener(mOnClickListener);
			CustomAdapteforRecycler.MyViewHolder myViewHolder = new CustomAdapteforRecycler.MyViewHolder(view);
			return myViewHolder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
			TextView txt_details = holder.txt_itemdetails;
			TextView txt_cost = holder.txt_price;
			TextView txt_codes = holder.txt_quantity;
			TextView txt_totals = holder.txt_total;
			ImageView savenotes = holder.ll;

			txt_details.setText(dataSet.get(listPosition).getproduct_name());
			// Doubles print with String.valueOf, so an amount of 20 shows "20.0".
			txt_cost.setText(String.valueOf(dataSet.get(listPosition).getamount()));
			txt_codes.setText(String.valueOf(dataSet.get(listPosition).getquanity()));
			txt_totals.setText(String.valueOf(dataSet.get(listPosition).gettotal()));

			// Asks before deleting. Delete shrinks the container by the same step used when
			// adding, then removes the row at the position captured when this row was bound.
			savenotes.setOnClickListener(new View.OnClickListener() {
										 @Override
										 public void onClick(View v) {

											 AlertDialog.Builder builder = new AlertDialog.Builder(context);
											 builder.setMessage("Do you want to delete Item?");
											 builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// shrink the list container again
													if(customAdapter!= null){
														// The count is taken before the removal, so the
														// height shrinks only while two or more rows exist,
														// by 275 pixels on tablets or 250 otherwise.
														int item  =customAdapter.getItemCount();
														int height =incereaseheight.getHeight();
														if(isTablet(getActivity())){
															if(item>1){
																int j=275;
																int h= height-j;
																incereaseheight.setMinimumHeight(h);
															}

														}else {
															if(item>1){
																int j=250;
																int h= height-j;
																incereaseheight.setMinimumHeight(h);
															}
														}

													}
													dataSet.remove(listPosition);
													customAdapter.notifyDataSetChanged();
												}
											}); builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {

												}
											});
											 AlertDialog dialog = builder.create();
											 dialog.show();

										 }
									 }
			);

		}

		@Override
		public int getItemCount() {
			return dataSet.size();
		}


		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected void publishResults(CharSequence charSequence, FilterResults results) {
					// For a non-empty query the adapter then holds a new list, separate from data;
					// an empty query keeps the current list.
					CustomAdapteforRecycler.this.dataSet = (ArrayList<DataModel>) results.values;
					customAdapter.notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence charSequence) {
					ArrayList<DataModel> filteredResults = null;
					if (charSequence.length() == 0) {
						filteredResults = dataSet;
					} else {
						filteredResults = getFilteredResults(charSequence.toString().toLowerCase());
					}

					FilterResults filterResults = new FilterResults();
					filterResults.values = filteredResults;

					return filterResults;
				}
			};
		}

		/**
		 * Case-insensitive substring match on product name over the fragment's data list, so "tea"
		 * matches "Green Tea". performFiltering has already lowercased the constraint.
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
	 * Background SOAP product search. It takes the search text and the tag as its two parameters,
	 * sends them with the stored connection string, and on the UI thread turns the JSON reply into
	 * the same kind of picker as the local search.
	 */
	public class Product_Detail extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A non-cancelable progress dialog covers the network call, and onPostExecute
			// dismisses it.
			pDialog =new ProgressDialog(getActivity());

			pDialog.setMessage("Please wait while fetching product details...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String SearchText = arg0[0];
			String Tag = arg0[1];

			SoapObject request = new SoapObject(NAMESPACE, PRODUCTMETHOD_NAME);

			PropertyInfo pi = new PropertyInfo();
			pi.setName("SearchText");
			pi.setValue(SearchText);
			pi.setType(String.class);
			request.addProperty(pi);

			PropertyInfo pi1 = new PropertyInfo();
			pi1.setName("Tag");
			pi1.setValue(Tag);
			pi1.setType(String.class);
			request.addProperty(pi1);

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("constr");
			pi2.setValue(con_value);
			pi2.setType(String.class);
			request.addProperty(pi2);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			// dotNet makes ksoap2 format the envelope for a .NET service, and the transport waits
			// up to 60000 ms.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(PRODUCTSOAP_ACTION, envelope);
				// The reply is read as a single primitive string. Any failure, including a reply
				// that is not a primitive, sets result to null.
				response = (SoapPrimitive) envelope.getResponse();
				result = response.toString();

				if (Utils.DEBUG) {
					System.out.println("Result... " + result);
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

			return result;
		}

		@Override
		protected void onPostExecute(String unused) {
			super.onPostExecute(unused);
			boolean status;

			if (pDialog.isShowing() && pDialog != null)
				pDialog.dismiss();

			try {

				// The reply is a JSON string: STATUS is "true" on success, and DATA holds a JSON
				// array as text. A DATA of a single space means no match. A failed call or a parse
				// error shows the connection toast.
				JSONObject jsonRootObject = new JSONObject(unused);

				if (Utils.DEBUG) {
					Log.d("My App", jsonRootObject.toString());
				}

				status = jsonRootObject.getString("STATUS").equals("true");
				if (status) {
					String temp1 = jsonRootObject.getString("DATA");

					if (temp1.equals(" ")) {
						Utils.showToast(getActivity(),
								"No product found.");

					} else {

						// Each entry supplies id, P_Name, Description and ProductCode. A missing
						// key throws and ends in the connection toast.
						JSONArray jsonArray = new JSONArray(temp1);
						arrlist_product.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);

								product_id = jsonObject.getString("id");
								product_name = jsonObject.getString("P_Name");
								product_description = jsonObject.getString("Description");
								productcode = jsonObject.getString("ProductCode");

								product_Infoclass = new Product_Info();

								product_Infoclass.setProductID(product_id);
								product_Infoclass.setProductName(product_name);
								product_Infoclass.setProductdescription(product_description);
								product_Infoclass.setProductcode(productcode);
								arrlist_product.add(product_Infoclass);

						}

						if (Utils.DEBUG)
							System.out.println("APP LIST SIZE.. " + arrlist_product.size());

						// Same picker as the local search, minus the search and clear icons. Its
						// choice sets selected_prod_id and the name field of the dialog currently
						// bound.
						AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
						alert.setTitle("Select Product");
						alert.setCancelable(false);
						et = new EditText(getActivity());
						et.setHint("  Search");
						et.setPadding(4, 1, 1, 1);

						final ListView listView = new ListView(context);
						LinearLayout ll = new LinearLayout(context);
						ll.setOrientation(LinearLayout.VERTICAL);
						ll.addView(et);
						ll.addView(listView);
						alert.setView(ll);
						final CustomAdapter _adapter = new CustomAdapter(context,
								R.layout.order_product_row, arrlist_product);
						listView.setAdapter(_adapter);

						et.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								_adapter.getFilter().filter(s.toString());

							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count,
														  int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {
							}
						});
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								((TextView) view.findViewById(R.id.product_name)).getText().toString();
								selected_prod_id = ((TextView) view.findViewById(R.id.textView1)).getText().toString();
								edt_productname.setText(((TextView) view.findViewById(R.id.product_name)).getText().toString());

								alert.dismiss();

							}
						});
						alert.setButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {

										dialog.dismiss();

									}
								});

						alert.show();


					}

				} else {
					Utils.showToast(getActivity(),
							"Record Not Found.");

				}

			} catch (Exception e) {
				if (getActivity() != null) {
					Utils.showToast(getActivity(),"Internet speed is not reliable to fetch data from server.");
				}
				e.printStackTrace();
			}

		}

	}

	/**
	 * ListView adapter for client maps. display is what is shown, and the filter replaces it with
	 * a prefix match over the fragment's applist.
	 */
	class Adapter extends BaseAdapter implements Filterable {
		Context context;

		ArrayList<LinkedHashMap<String, String>> alist,display;

		public Adapter(Context context, ArrayList<LinkedHashMap<String, String>> alist) {
			this.alist = alist;
			// display starts as the same list as alist; the filter later replaces display only.
			display = alist;
		}

		public int getCount() {
			return display.size();
		}

		public Object getItem(int pos) {

			return display.get(pos);
		}

		public long getItemId(int pos) {
			return pos;
		}

		public View getView(final int pos, View v, ViewGroup vg) {
			View row = v;
			if (row == null) {
				// Rows are recycled: the layout is inflated only when the ListView passes in no
				// view to reuse.
				row = LayoutInflater.from(getActivity()).inflate(R.layout.row_meetingtext_check, vg, false);
			}

			HashMap<String, String> hmap = display.get(pos);

			String Id = hmap.get("Id");
			String Name = hmap.get("Name");
			String Address = hmap.get("Address");
			String Contact_PersonName = hmap
					.get("Contact_PersonName");
			String client_code = hmap.get("client_code");
			String ContactPersonMobile = hmap
					.get("ContactPersonMobile");
			String sche_id = hmap.get("sche_id");
			String verifiedstatus = hmap.get("verifiedstatus");

			TextView clientName = (TextView) row.findViewById(R.id.textView1);
			TextView clientAddress = (TextView) row.findViewById(R.id.textView2);
			TextView clientId = (TextView) row
					.findViewById(R.id.textView3);
			TextView contactpersname = (TextView) row
					.findViewById(R.id.textView4);
			TextView mobilenumber = (TextView) row
					.findViewById(R.id.textView5);
			TextView schedule_employee_code = (TextView)row.findViewById(R.id.newmeetingempcode);
			TextView schedule_schedule_id = (TextView)row.findViewById(R.id.newmeetingescheduleid);
			ImageView verifiedValue = (ImageView)row.findViewById(R.id.veri_image);

			// The verified icon is hidden for null, empty, "NO" or "false" in any case, and shown
			// for any other value.
			if (verifiedstatus != null) {
				if(verifiedstatus.equals("NO") || verifiedstatus.equals("") ||
						verifiedstatus.equalsIgnoreCase("false")){
					verifiedValue.setVisibility(View.GONE);
				}else {
					verifiedValue.setVisibility(View.VISIBLE);
				}
			} else {
				verifiedValue.setVisibility(View.GONE);
			}

			// rows fetched from the server carry only id, name and address
			if (Contact_PersonName == null || Contact_PersonName.equalsIgnoreCase("null")) {

				contactpersname.setText("");
			} else {

				contactpersname.setText(Contact_PersonName);
			}
			if (ContactPersonMobile == null || ContactPersonMobile.equalsIgnoreCase("null")) {

				mobilenumber.setText("");
			} else {

				mobilenumber.setText(ContactPersonMobile);
			}

			clientName.setText(Name);
			clientAddress.setText(Address);
			clientId.setText(Id);

			// A missing value, or the text "null", shows as blank.
			if (client_code == null || client_code.equalsIgnoreCase("null")) {

				schedule_employee_code.setText("");
			} else {

				schedule_employee_code.setText(client_code);
			}
			if (sche_id == null || sche_id.equalsIgnoreCase("null")) {

				schedule_schedule_id
						.setText("");
			} else {

				schedule_schedule_id
						.setText(sche_id);
			}

			return row;
		}
		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected void publishResults(CharSequence constraint,
											  FilterResults results) {
					display = (ArrayList<LinkedHashMap<String, String>>) results.values;
					notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<LinkedHashMap<String, String>> filterList = new ArrayList<>();
					if (alist == null)
						alist = new ArrayList<LinkedHashMap<String, String>>(display);
					// Matching uses the fragment's applist, which every Adapter in this file is
					// built from. An empty query returns it whole; otherwise only names starting
					// with the lowercased query are kept, so "no" matches "North Star" but not
					// "Snow Peak".
					if (constraint == null || constraint.length() == 0) {

						// set the Original result to return
						results.count = applist.size();
						results.values = applist;
					} else {
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < applist.size(); i++) {
							if(Utils.DEBUG)System.out.println("New Array Size... "+applist.size());
							String data = applist.get(i).get("Name");
							if(data.toLowerCase().startsWith(constraint.toString()))  {
								filterList.add(applist.get(i));
							}
						}
						// set the Filtered result to return
						results.count = filterList.size();
						results.values = filterList;
					}
					return results;
				}
			};
		}

	}
	/**
	 * Background SOAP client search. It sends find_txt, the employee id and the connection string,
	 * and on success lists the returned clients in a dialog whose tap fills the main client or the
	 * partner by tag, like the local picker.
	 */
	private class Finding_Data extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog =new ProgressDialog(getActivity());

			pDialog.setMessage("Local client not found. Trying to fetching data from server.");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... arg) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo pi = new PropertyInfo();
				pi.setName("SearchText");
				// Reads the find_txt field rather than the argument; onFragmentcreated sets
				// find_txt to the search text just before execute.
				pi.setValue(find_txt);
				pi.setType(String.class);
				request.addProperty(pi);

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("strEmpId");
				pi1.setValue(emp_id);
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("constr");
				pi2.setValue(con_value);
				pi2.setType(String.class);
				request.addProperty(pi2);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				response1 = (SoapPrimitive) envelope.getResponse();
				result1for_locate = response1.toString();

			} catch (Exception ex) {
				ex.printStackTrace();
				result1for_locate = null;
			}
			return result1for_locate;
		}

		@Override
		protected void onPostExecute(String unused) {
			super.onPostExecute(unused);

			boolean status;

			if (pDialog.isShowing() && pDialog != null)
				pDialog.dismiss();

			try {

				JSONObject jsonRootObject = new JSONObject(unused);

				if (Utils.DEBUG) {
					Log.d("My App", jsonRootObject.toString());
				}

				status = jsonRootObject.getString("STATUS").equals("true");

				// Unlike the product search, a STATUS other than "true" shows nothing.
				if (status) {
					String temp1 = jsonRootObject.getString("DATA");

					if (temp1.equals(" ")) {
						Utils.showToast(getActivity(),
								"Client not found.");

					} else {

						JSONArray jsonArray = new JSONArray(temp1);
						// Server rows replace applist and carry only Id, Name and Address, so the
						// Adapter shows the other columns blank.
						applist.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);

							id = jsonObject.getString("id");
							name = jsonObject.getString("client_name");
							address = jsonObject
									.getString("client_address");
							app_detail = new LinkedHashMap<String, String>();
							app_detail.put("Id", id);
							app_detail.put("Name", name);
							app_detail.put("Address", address);
							applist.add(app_detail);
						}

						if (applist.size() != 0) {

							AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
							alert.setTitle("Select Client");
							alert.setCancelable(false);

							final ListView listView = new ListView(context);
							listView.setTextFilterEnabled(true);
							LinearLayout ll = new LinearLayout(context);
							ll.setOrientation(LinearLayout.VERTICAL);
							ll.addView(listView);
							alert.setView(ll);

							app_adapter = new Adapter(context, applist);
							listView.setAdapter(app_adapter);
							app_adapter.notifyDataSetChanged();

							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									if(tag.equals("First")){
										String selected_name = ((TextView) view.findViewById(R.id.textView1)).getText().toString();
										client_id = ((TextView) view.findViewById(R.id.textView3)).getText().toString();
										search.setText(selected_name);
										client_namee = selected_name;
										alert.dismiss();
									}else if(tag.equals("Second")){
										String selected_name = ((TextView) view.findViewById(R.id.textView1)).getText().toString();
										// The partner branch records the id and the name text; the
										// contact details panel is left as it was.
										primary_partner   = ((TextView) view.findViewById(R.id.textView3)).getText().toString();
										primaryclientname = (TextView)rootView.findViewById(R.id.primaryclientname);
										primarymobilenumber = (TextView)rootView.findViewById(R.id.primaryclientnumber);
										primaryclientaddr = (TextView)rootView.findViewById(R.id.primaryclientaddrs);
										secondary_client.setText(selected_name);
										secondary_client1.setText(selected_name);
										alert.dismiss();
									}

								}

							});
							alert.setButton("Cancel",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											dialog.dismiss();

										}
									});
							alert.show();
						} else {
							Utils.showToast(getActivity(), "Record not found.");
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
	 * Row click handler for the order list. It finds the tapped row's position and opens
	 * AddProductDialogwithqty with that row's values.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private final Context context;

		private MyOnClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			editItem(v);
		}

		// opens the clicked row in the edit dialog
		private void editItem(View v) {

			// A position outside data throws here or in the reads below and is only printed, so no
			// dialog opens.
			int selectedPosition = recyclerView.getChildPosition(v);
			recyclerView.findViewHolderForPosition(selectedPosition);


			try {
				double amount = data.get(selectedPosition).getamount();
				int quantity = data.get(selectedPosition).getquanity();
				data.get(selectedPosition).getproduct_id();
				double total = data.get(selectedPosition).gettotal();
				String product_name = data.get(selectedPosition).getproduct_name();
				// String.valueOf turns 20 into "20.0", which is the text the edit dialog shows in
				// its amount field.
				String order_amount = String.valueOf(amount);
				String order_quantity = String.valueOf(quantity);
				String order_total = String.valueOf(total);
				AddProductDialogwithqty(product_name,order_amount,order_quantity,order_total, selectedPosition);
			}
			catch (Exception e){
				e.printStackTrace();
			}


		}

	}
}
