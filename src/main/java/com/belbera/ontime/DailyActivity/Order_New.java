/*
 * Drives an order-entry screen: the user picks a client, an order mode, a date and remarks, builds
 * a list of product lines, and the order is saved to the local database as a Meeting. Client and
 * product entry both run through MyFragment dialogs that call back into onFragmentcreated. There,
 * the shared flag field chooses between the client list (0) and the product form (1), tag chooses
 * which client field a pick fills, and isAddProduct chooses between adding and editing, so each
 * must be set before the dialog is shown. Product lines collect in data, which the recycler
 * adapter shows by reference, so edits and deletions there feed both the running total label and
 * the save step. Two AsyncTasks call SOAP web services with the stored connection string and URL:
 * one loads product categories, and the other searches clients on the server when the local search
 * finds none.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Passes itself to every MyFragment dialog it opens and receives onFragmentcreated back. One
 * callback serves both the client picker and the product form, so the fields set just before a
 * dialog is shown decide which form is built.
 */
public class Order_New extends Fragment implements MyFragment.onMyfragmentListener {

    /**
     * The amount, quantity and total fields are bound only when the product dialog is built, so
     * they are null until a product dialog has been opened once.
     */
    EditText edt_productname, edt_productamount, edt_productquantity, edt_productTotal;
    DbHelper dbHelper;
    Button btnGetproduct, abtn_ok, abtn_cancel;
    /**
     * con_value and URL are read from the conString preferences and sent with every SOAP call.
     * find_txt is the server search text, copied from find_txt1 before a server lookup starts.
     */
    private String emp_id, con_value, URL, find_txt;
    private CheckBox checkBox;
    private ProgressDialog pDialog;
    String primary_partner;
    private SharedPreferences sh;
    /**
     * Both AsyncTasks write their raw replies into these shared fields before returning them, so a
     * later call overwrites the reply of an earlier one.
     */
    private SoapPrimitive response, response1;
    private String results, resultt;
    private SharedPreferences constr;
    private String id, name, address;
    String Contact_PersonName, ContactPersonMobile, client_code;
    /**
     * Holds the map being built for the current client row. A new map is created for each row, so
     * the entries kept in applist stay distinct.
     */
    private LinkedHashMap<String, String> app_detail;
    private Adapter app_adapter;
    ArrayAdapter<String> dataAdapter, dataAdapter1;
    private EditText et;
    private EditText search;
    private EditText secondary_client, secondary_client1;
    TextView btn;
    /**
     * Name of the ordering client, set only by a client pick made with tag "First". It is null
     * until then, and save then fails with the all-details toast.
     */
    private String client_namee;
    private EditText edt_date;
    TextView spinner_ordertype;
    /**
     * Raw quantity and amount text last read by gettingTotalAmt.
     */
    private String edt_text_quantity, discount_amnt;
    EditText edt_code, edt_Category;
    private Button save;
    private String selected_date, spinnerselectedItem;
    LinearLayout liner_date, second_client_layout, primarylayout, incereaseheight, linear_mode;
    Meeting meet;
    Context context;
    private Button btn_addproduct;
    Button btn_cancel;
    TextView primaryclientname, primarymobilenumber, primaryclientaddr;
    /**
     * 0 makes onFragmentcreated build the client picker and 1 makes it build the product form. Any
     * other value builds nothing.
     */
    private int flag;
    public static ArrayList<OrderDTO> orderlist;
    private TextView tvTotalCalculatedAmount;
    /**
     * "First" makes a client pick fill the ordering client (search field, client_id,
     * client_namee). "Second" fills the partner section and primary_partner.
     */
    private String tag;
    private Product_Info product_Infoclass;
    /**
     * Stays "0" until a suggestion row is tapped, and goes back to "0" when suggestions are
     * rebuilt or a category is chosen. The add step parses it as the product id, so a name typed
     * without picking a suggestion is stored with id 0.
     */
    private String selected_prod_id = "0";
    /**
     * Client rows for the picker. Local loads and server results both clear and refill this one
     * list, and the client Adapter's filter reads it directly rather than its own copy.
     */
    private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();
    private String currentdate;
    AlertDialog dialog;
    View secondview;
    String remarksString;
    /**
     * Holds the five-character quantity most recently produced by alertdialogOrderAmount.
     */
    public static String str;
    private ArrayList<Product_Info> arrlist_product = null;
    private TextView spinner_searchtype;
    TextView clickadd;
    private TextView text_length;
    AutoCompleteTextView tvSearchProduct;
    private Spinner spCategory;
    private String product_name, product_description, productcode, product_id;
    RecyclerView recyclerView;
    String product_type_spin;
    boolean select_pro = false;
    TextView btn_find;
    CustomAdapteforRecycler customAdapter;
    List<Product_Info> product = null;
    /**
     * Index in data of the row last tapped. The edit form reads its values from it, and the OK
     * button replaces the line at this index.
     */
    private int selectedItemPosition;
    private Button btn_ok;
    /**
     * true when the product form adds a new line and false when it edits the line at
     * selectedItemPosition. It controls the header text, prefilling, the name watcher and whether
     * OK appends or replaces.
     */
    private boolean isAddProduct = true;
    /**
     * Name of the suggestion last picked. The name watcher skips its lookup while the text equals
     * this, so filling the field from a pick does not run the search again or reset
     * selected_prod_id.
     */
    private String selectedTest = "";
    View.OnClickListener mOnClickListener;
    EmployeeArrayAdapter adapter;
    /**
     * Category names from the server. While it is empty, opening the screen or the add form (when
     * online) starts Product_Detail to fill it.
     */
    private ArrayList<String> arrCategory = new ArrayList<>();
    /**
     * The name watcher looks products up only while selectedCat is empty, and the category
     * listener always leaves it empty. The chosen category is kept in selectedcategoty and fills
     * the line's category when the category field is blank.
     */
    private String selectedCat = "", selectedcategoty;
    int mYear, mMonth, mDay;
    private CommonViewModel commonViewModel;
    /**
     * Order lines of the current screen. The recycler adapter holds this same list, so changes
     * made through either are seen by both.
     */
    ArrayList<DataModel> data;
    public static AdapterOrder adaptor;
    LinearLayout mainLayout;
    List<FindData> contact;
    /**
     * Parsed as the unit price in gettingTotalAmt when no positive amount is entered. If it cannot
     * be parsed, the exception is swallowed and the total keeps its old text.
     */
    private String selected_prod_cast;
    int i = 0;

    /**
     * Masks the screen-size bits of the configuration and compares them with the large size. Large
     * and extra-large screens count as tablets; small and normal screens do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Keeps only the first five characters of the entered quantity and warns the user.
    public static String alertdialogOrderAmount(Context context, String s) {
        // Copies exactly five characters. The quantity watcher calls this only for text longer
        // than five, e.g. "1234567" returns "12345". A shorter string would throw on charAt.
        char[] chars = new char[5];
        for (int i = 0; i <= 4; i++) {
            chars[i] = s.charAt(i);
        }
        str = String.valueOf(chars);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("You have crossed specified Amount Limit.");
        // Not cancelable, so the user must tap OK. The OK handler does nothing beyond letting the
        // dialog close.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        alertDialogBuilder.show();
        return str;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the hosting activity, so other fragments of that activity get the same
        // instance. After a save, if the network is available, the current time is posted to it.
        commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be assigned before initializeview and getactionbardisplay, since both find
        // their views through it.
        rootView = inflater.inflate(R.layout.order_new, container,
                false);
        context = getActivity();
        arrlist_product = new ArrayList<Product_Info>();
        // Binds the view fields before any listener below is attached. The listeners use those
        // fields without null checks.
        initializeview();
        orderlist = new ArrayList<>();
        context = getActivity();
        orderlist = new ArrayList<>();
        // data starts empty each time the view is created, so rebuilding the view starts a new
        // order with no lines.
        data = new ArrayList<DataModel>();
        // Must exist before the recycler adapter creates its first row, because onCreateViewHolder
        // attaches this listener to every row.
        mOnClickListener = new MyOnClickListener(getActivity());
        mAutoResizeEditText = (EditText) rootView.findViewById(R.id.edtInput);

        text_length = (TextView) rootView.findViewById(R.id.text_length);

        // Counter of remarks characters still allowed, out of 150. The remarks watcher keeps it
        // current.
        text_length.setText("150");
        dbHelper = DbHelper.getInstance(getActivity());
        try {
            // A failure while setting up the header is only logged, so the form still opens.
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        liner_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate();
            }
        });
        linear_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode row and the mode label both open the same chooser over arr.
                atertcheck1(getActivity(), arr);
            }
        });
        clickadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag 1 and isAddProduct true must be set before show, because onFragmentcreated
                // reads them when the dialog's view is created and then builds an empty add form.
                flag = 1;
                isAddProduct = true;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                MyFragment dialogFragment = MyFragment.getInstance(Order_New.this, R.layout.product_search);
                dialogFragment.show(transaction, "product_tag");
            }
        });
        // Cleared so that no server search text carries over into this view.
        find_txt = "";
        // The preferences file "conString" supplies the connection string and the service URL;
        // both are null if never stored.
        constr = context.getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);
        sh = context.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        // emp_id is null if no UserId was stored. It is written into every saved order and sent
        // with the server client search.
        emp_id = sh.getString("UserId", null);
        // Placeholder only; save reads the mode again from spinner_ordertype before checking it.
        spinnerselectedItem = "..SelectMode..";
        // Sets the mode label to "Select Mode" and connects its chooser.
        bindingdataSpinner();
        btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flag 0 with tag "First" makes the picker fill the ordering client. find_txt1 is
                // the trimmed search text that onFragmentcreated uses to choose between listing
                // every local client and running a local search.
                flag = 0;
                find_txt1 = search.getText().toString().trim();
                tag = "First";
                find_txt = find_txt1;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                MyFragment dialogFragment = MyFragment.getInstance(Order_New.this, R.layout.my_fragment_list);
                dialogFragment.show(transaction, "txn_tag");
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // While a finger moves, the parent is told not to take over the gesture,
                        // so the list can scroll inside its scrolling parent. Returning false
                        // still lets the recycler handle the touch as usual.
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
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 0;


                find_txt1 = secondary_client.getText().toString();
                // tag "Second" makes the pick fill the partner section. This text is not trimmed,
                // so only a truly empty field lists all clients.
                tag = "Second";
                find_txt = find_txt1;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                MyFragment dialogFragment = MyFragment.getInstance(Order_New.this, R.layout.my_fragment_list);
                dialogFragment.show(transaction, "txn_tag");

            }

        });

        // Behaves the same as the clickadd link: it opens an empty add form.
        btn_addproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                isAddProduct = true;

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                MyFragment dialogFragment = MyFragment.getInstance(Order_New.this, R.layout.product_search);
                dialogFragment.show(transaction, "product_tag");

            }
        });

        // The date field and the date row open the same picker.
        edt_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDate();

            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon at the right only while there is text. The touch listener
                // below uses that icon to decide whether a tap clears the field.
                if (s.length() > 0) {
                    search.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.crossedittext), null);
                } else {
                    search.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand compound drawable. A release whose x, measured
                    // from the view's left edge, lies within the icon's width of the right edge
                    // clears the text; e.g. with width 400 and icon 48, an x of 352 or more clears
                    // it.
                    if (search.getCompoundDrawables()[2] != null) {
                        if (event.getX() >= (search.getRight() - search.getLeft() - search.getCompoundDrawables()[2].getBounds().width())) {
                            search.setText("");
                        }
                    }
                }
                // Returning false lets the field still handle the touch as usual, for example by
                // placing the cursor.
                return false;
            }
        });
        secondary_client.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    secondary_client.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.crossedittext), null);
                } else {
                    secondary_client.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        secondary_client.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (secondary_client.getCompoundDrawables()[2] != null) {
                        // Clearing the partner field also hides the partner details and sets
                        // primary_partner to null. A Secondary order then cannot be saved until a
                        // partner is picked again.
                        if (event.getX() >= (secondary_client.getRight() - secondary_client.getLeft() - secondary_client.getCompoundDrawables()[2].getBounds().width())) {
                            secondary_client.setText("");
                            primarylayout.setVisibility(View.GONE);
                            primaryclientname.setText("");
                            primary_partner = null;
                        }
                    }
                }
                return false;
            }
        });


        mAutoResizeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mAutoResizeEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.crossedittext), null);
                } else {
                    mAutoResizeEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Remaining characters are 150 minus the current length, e.g. 40 typed characters
                // show 110.
                int length = mAutoResizeEditText.getText().length();
                String strremark = mAutoResizeEditText.getText().toString();
                length = 150 - length;
                if (length >= 0) {
                    text_length.setText("" + length);

                } else {
                    Utils.alert_display(getActivity());
                    // Keeps the first 150 characters, e.g. a 160-character paste is cut to 150.
                    // setText re-enters this watcher with the shorter text.
                    strremark = strremark.substring(0, 150);
                    mAutoResizeEditText.setText(strremark);
                    text_length.setText(" " + 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
                        if (event.getX() >= (mAutoResizeEditText.getRight() - mAutoResizeEditText.getLeft() - mAutoResizeEditText.getCompoundDrawables()[2].getBounds().width())) {
                            mAutoResizeEditText.setText("");
                        }
                    }
                }
                return false;
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Remarks and mode are read when save is tapped, so what is stored is what the
                    // screen shows at that moment.
                    remarksString = mAutoResizeEditText.getText().toString();
                    spinnerselectedItem = spinner_ordertype.getText().toString();
                    if (remarksString == null || remarksString.isEmpty()) {
                        remarksString = "";
                    }
                    // client_namee and currentdate stay null until a client and a date are picked.
                    // Calling equals on null throws, and the catch below then shows the same
                    // all-details toast. The mode label must also differ from the "Select Mode"
                    // placeholder.
                    if (!client_namee.equals("") && !currentdate.equals("") && !spinnerselectedItem.equals("Select Mode")) {
                        // At least one line is required. This also guarantees that the builder
                        // below ends with a "~" that can be removed.
                        if (data.size() < 1) {
                            Utils.showToast(getActivity(), "Please add Product");
                        } else {
                            // A Secondary order also needs a partner chosen through the second
                            // client search.
                            if (spinnerselectedItem.equals("Secondary")) {
                                if (primary_partner == null) {
                                    Utils.showToast(getActivity(), "Please Select Primary Partner Details.");
                                } else {
                                    // Each line becomes id, quantity, total, rate, category, code
                                    // and name, joined by commas, with "~" between lines. E.g. two
                                    // lines give
                                    // "12,3,150.0,50.0,Soap,S1,Bar~7,1,20.0,20.0,Oil,O2,Can" once
                                    // the trailing "~" is cut.
                                    StringBuilder strbldr = new StringBuilder();

                                    for (int j = 0; j < data.size(); j++) {
                                        strbldr.append(String.valueOf(data.get(j).getproduct_id()) + ",");
                                        strbldr.append(String.valueOf(data.get(j).getquanity()) + ",");
                                        strbldr.append(String.valueOf(data.get(j).gettotal()) + ",");
                                        strbldr.append(String.valueOf(data.get(j).getamount()) + ",");
                                        strbldr.append(data.get(j).getCategory() + ",");
                                        strbldr.append(data.get(j).getCode() + ",");
                                        strbldr.append(data.get(j).getproduct_name() + "~");
                                    }
                                    strbldr.setLength(strbldr.length() - 1);
                                    String prolist = strbldr.toString();
                                    Log.i("ProductListData", prolist);
                                    System.out.print(client_id);
                                    // The roles swap here: the picked partner s1 is passed as the
                                    // order's client id, while primary_partner now holds the
                                    // ordering client and is stored as the secondary client id.
                                    String s1 = primary_partner;
                                    primary_partner = client_id;
                                    if (client_id == null) {
                                        submitorderdatalist(prolist, "OFFLINE");
                                    }
                                    submitorderdatalist(prolist, s1);
                                }
                            } else {

                                // A Primary order uses the same line format. The picked client
                                // becomes the order's client, and submitorderdatalist stores
                                // primary_partner as the secondary id.
                                StringBuilder strbldr = new StringBuilder();

                                for (int j = 0; j < data.size(); j++) {
                                    strbldr.append(String.valueOf(data.get(j).getproduct_id()) + ",");
                                    strbldr.append(String.valueOf(data.get(j).getquanity()) + ",");
                                    strbldr.append(String.valueOf(data.get(j).gettotal()) + ",");
                                    strbldr.append(String.valueOf(data.get(j).getamount()) + ",");
                                    strbldr.append(data.get(j).getCategory() + ",");
                                    strbldr.append(data.get(j).getCode() + ",");
                                    strbldr.append(data.get(j).getproduct_name() + "~");
                                }
                                strbldr.setLength(strbldr.length() - 1);
                                String prolist = strbldr.toString();
                                Log.i("ProductListData", prolist);
                                System.out.print(client_id);
                                if (client_id == null) {
                                    submitorderdatalist(prolist, "OFFLINE");
                                }
                                submitorderdatalist(prolist, client_id);
                            }
                        }
                    } else {
                        Utils.showToast(getActivity(), "Please Select All Details.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(getActivity(), "Please Select All Details.");
                }
            }
        });
        // Categories are fetched only while none are loaded and the network is available. Offline,
        // the list stays empty and the add form leaves the spinner without an adapter.
        if (arrCategory.size() == 0 && Utils.isNetworkAvailable(getActivity())) {
            new Product_Detail().execute("", "");
        }
        return rootView;
    }

    /**
     * Sets the header title and icons inside rootView. The product form calls it again, which only
     * rebinds the same header views.
     */
    public void getactionbardisplay() {
        View view = rootView.findViewById(R.id.log_view_item);
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText("Place Order");
        ImageView imagenav = (ImageView) view.findViewById(R.id.imageView1);
        imagenav.setImageResource(R.drawable.back);
        imagenav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen by popping the fragment back stack.
                getFragmentManager().popBackStack();
            }
        });
        ((ImageView) view.findViewById(R.id.imageView11)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer held in the static NavigationDrawerFragment.mDrawerLayout: an
                // open drawer is closed and a closed one is opened.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * Stores the order locally through DbHelper; nothing here sends it to the server. final_data
     * is the serialized line string, and s becomes the order's client id. The mode, remarks and
     * partner are taken from the fields save has just set.
     */
    public void submitorderdatalist(String final_data, String s) {
        String important = "";

        // The label is "important" when the checkbox is ticked and empty otherwise.
        if (checkBox.isChecked()) {
            important = "important";
        } else {
            important = "";
        }
        // meet is kept in a field and replaced on each submission.
        meet = new Meeting();
        meet.setProduct_list(final_data);
        // currentdate is in year-month-day form without zero padding, as built in showDate, e.g.
        // day 7 of month 3 gives "-3-7" after the year.
        meet.setOrder_date(currentdate);
        meet.setClient_id(s);
        meet.setEmployee_id(emp_id);
        meet.setOrder_type(spinnerselectedItem);
        meet.setOrder_lable(important);
        // For Primary orders this is null, since leaving Secondary mode clears the partner.
        meet.setSecondary_client_id(primary_partner);
        meet.setRemarks(remarksString);
        // If the local insert throws, the toast is shown and the method returns before the success
        // dialog, so the screen and its lines stay as they were.
        try {
            dbHelper.addnewPlace_Order(meet);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(getActivity(), "Order could not be saved.");
            return;
        }
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context);

        alertDialog2.setMessage("Order Placed Successfully.");
        // The screen closes only after OK is tapped. The view model is notified first, and only
        // when the network is available.
        alertDialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    if (commonViewModel != null) commonViewModel.setValue(System.currentTimeMillis());
                }
                getFragmentManager().popBackStack();
            }
        });

        alertDialog2.show();
    }

    /**
     * Shows the same limit warning as alertdialogOrderAmount but changes no text. The amount
     * watcher calls it when it trims input.
     */
    private void showalert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("You have crossed specified Amount Limit.");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Mode choices. Index 0 is the placeholder that save rejects; "Secondary" also requires a
     * partner.
     */
    final String arr[] = {"Select Mode", "Primary", "Secondary"};

    /**
     * Sets the search-type label to the first option. Here product_type_spin holds the display
     * text; only a pick in atertcheck2 maps it to a short code.
     */
    void Spinnersearchscroll() {
        final String searchtype[] = {"Product Name", "Product Code", "Product Description"};
        spinner_searchtype.setText("" + searchtype[0]);
        product_type_spin = spinner_searchtype.getText().toString();
        spinner_searchtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atertcheck2(getActivity(), searchtype);
            }
        });

    }

    void bindingdataSpinner() {
        spinner_ordertype.setText("" + arr[0]);
        spinner_ordertype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atertcheck1(getActivity(), arr);
            }
        });

    }

    /**
     * Builds a plain dialog holding a ListView of the given options. A tap sets the search-type
     * label and turns product_type_spin into "CODE", "NAME" or "DESC" for the matching option.
     */
    public void atertcheck2(Context context, final String[] leave_) {
        final AlertDialog dialog_ = new AlertDialog.Builder(getActivity()).create();
        dialog_.setCancelable(true);
        ListView lv = new ListView(context);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(lv);
        dialog_.setView(layout);
        dataAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, leave_);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lv.setAdapter(dataAdapter1);
        dataAdapter1.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spinner_searchtype.setText("" + leave_[position]);
                product_type_spin = spinner_searchtype.getText().toString();

                if (product_type_spin.equals("Product Code")) {
                    product_type_spin = "CODE";
                } else if (product_type_spin.equals("Product Name")) {
                    product_type_spin = "NAME";
                } else if (product_type_spin.equals("Product Description")) {
                    product_type_spin = "DESC";
                }
                dialog_.dismiss();
            }
        });
        dialog_.show();
        // show does not block, so this runs at once and puts the label back to the first option. A
        // later pick replaces it through the listener above.
        spinner_searchtype.setText("" + leave_[0]);

    }

    /**
     * Same dialog pattern as atertcheck2, for the order mode. A pick updates the label,
     * spinnerselectedItem and the partner section.
     */
    public void atertcheck1(Context context, final String[] leave_) {
        final AlertDialog dialog_ = new AlertDialog.Builder(getActivity()).create();
        dialog_.setCancelable(true);
        ListView lv = new ListView(context);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(lv);
        dialog_.setView(layout);
        dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, leave_);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lv.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spinner_ordertype.setText("" + leave_[position]);
                spinnerselectedItem = spinner_ordertype.getText().toString();
                // Choosing Secondary reveals the partner search row and its divider. Partner
                // details appear only after a partner is picked.
                if (spinnerselectedItem.equals("Secondary")) {
                    second_client_layout.setVisibility(View.VISIBLE);
                    secondview.setVisibility(View.VISIBLE);
                } else {
                    // Any other choice hides the partner section, clears its text and sets
                    // primary_partner to null. That is why a Primary order is saved with a null
                    // secondary id.
                    second_client_layout.setVisibility(View.GONE);
                    primarylayout.setVisibility(View.GONE);
                    secondary_client.setText("");
                    primary_partner = null;
                    secondview.setVisibility(View.GONE);
                }
                dialog_.dismiss();
            }
        });
        dialog_.show();
        // Runs as soon as the dialog opens. If the dialog is dismissed without a pick, the label
        // stays "Select Mode", and save rejects it even if a mode was chosen before.
        spinner_ordertype.setText("" + leave_[0]);

    }

    // Total = entered amount * quantity; without an amount the product's cost price is used.
    private void gettingTotalAmt() {
        // Recomputes the line total from the form and writes it to the total field. The quantity
        // watcher calls this, and through it so does every amount change. Input that cannot be
        // parsed leaves the total text untouched rather than showing an error.
        edt_text_quantity = edt_productquantity.getText().toString().trim();
        double amount = 0;
        try {
            discount_amnt = edt_productamount.getText().toString().trim();
            // Empty or non-numeric amount text throws here. The exception is logged, amount stays
            // 0, and the calculation moves to the cost-price branch.
            amount = Double.parseDouble(discount_amnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String calcualtedtotalamount = "0";
        int cal = 0;
        if (amount > 0) {
            try {
                // Integer.parseInt throws for an empty or non-numeric quantity. The surrounding
                // catch swallows it, so the total keeps its previous text.
                cal = Integer.parseInt(edt_text_quantity);
                // e.g. amount 12.5 and quantity 4 give 50.0, which formatAmount shows as "50".
                double total_amount = amount * cal;

                try {
                    calcualtedtotalamount = formatAmount(total_amount);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // getTextSize returns the font size in pixels, not the length of the text.
                if (edt_productTotal.getTextSize() > 0) {
                    edt_productTotal.clearFocus();
                    edt_productTotal.setText(String.valueOf(calcualtedtotalamount));
                }
            } catch (Exception e) {
            }
        } else {
            try {


                cal = Integer.parseInt(edt_text_quantity);
                // The cost price is truncated to a whole number before multiplying, e.g. cost
                // "19.99" with quantity 3 gives 19 * 3 = 57, shown as "57".
                int mPrice = (int) Double.parseDouble(selected_prod_cast);
                double total_amount = mPrice * cal;

                try {
                    calcualtedtotalamount = formatAmount(total_amount);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (edt_productTotal.getTextSize() > 0) {
                    edt_productTotal.clearFocus();
                    edt_productTotal.setText(String.valueOf(calcualtedtotalamount));
                }
            } catch (Exception e) {
            }

        }
    }

    // Shows two decimals only when the value has a fractional part.
    public String formatAmount(double amnt) {
        DecimalFormat decim;
        // (int) truncates toward zero, so for positive values residue is the fractional part, e.g.
        // 12.5 gives 0.5 and the "0.00" pattern prints "12.50". For a negative fraction such as
        // -2.5 the residue is negative, and the whole-number pattern is used.
        double dbl = (int) amnt;
        double residue = amnt - dbl;
        if (residue > 0) {
            decim = new DecimalFormat("0.00");
        } else {
            decim = new DecimalFormat("0");
        }
        return decim.format(amnt);
    }

    /**
     * Opens a date picker and, on a pick, fills both the visible date field and currentdate, which
     * save and submitorderdatalist use.
     */
    protected void showDate() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The picker opens on today's date each time, not on the date picked before.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, hence the +1. The visible text starts with a
                        // space and lists day, month and year as formatted by
                        // Utils.getFormatedDayMonth.
                        edt_date.setText(" "
                                + Utils.getFormatedDayMonth(dayOfMonth) + "-" + Utils.getFormatedDayMonth(monthOfYear + 1) + "-"
                                + year);

                        // This test is true for every value of currentdate, including null, so
                        // each pick reassigns it.
                        if (currentdate != null || currentdate != "") {
                            // The stored form is unpadded year-month-day, separate from the
                            // displayed day-month-year text.
                            currentdate = year + "-"
                                    + (monthOfYear + 1) + "-" + dayOfMonth;
                        }
                        selected_date = edt_date.getText().toString();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Binds the main form's views from rootView and sets the order list to a vertical layout. It
     * must run before any listener in onCreateView is attached.
     */
    void initializeview() {
        secondary_client = (EditText) rootView.findViewById(R.id.second_client_name);
        secondary_client1 = (EditText) rootView.findViewById(R.id.second_client_name1);
        search = (EditText) rootView.findViewById(R.id.search_list_edit);
        primaryclientname = (TextView) rootView.findViewById(R.id.primaryclientname);
        primarymobilenumber = (TextView) rootView.findViewById(R.id.primaryclientnumber);
        primaryclientaddr = (TextView) rootView.findViewById(R.id.primaryclientaddrs);
        tvTotalCalculatedAmount = (TextView) rootView.findViewById(R.id.tvTotalCalculatedAmount);
        btn_find = (TextView) rootView.findViewById(R.id.btn_find);
        btn = (TextView) rootView.findViewById(R.id.button1);
        edt_date = (EditText) rootView.findViewById(R.id.date);
        save = (Button) rootView.findViewById(R.id.btn_save);
        spinner_ordertype = (TextView) rootView.findViewById(R.id.ordertype);
        checkBox = (CheckBox) rootView.findViewById(R.id.checkBox1);
        second_client_layout = (LinearLayout) rootView.findViewById(R.id.second_client_layout);
        btn_addproduct = (Button) rootView.findViewById(R.id.btn_addproduct);
        btn_cancel = (Button) rootView.findViewById(R.id.cancel_save);
        primarylayout = (LinearLayout) rootView.findViewById(R.id.primarylayout);
        incereaseheight = (LinearLayout) rootView.findViewById(R.id.incereaseheight);
        secondview = (View) rootView.findViewById(R.id.viewsecondary);
        linear_mode = (LinearLayout) rootView.findViewById(R.id.linear_mode);
        liner_date = (LinearLayout) rootView.findViewById(R.id.linear_date_from);
        clickadd = (TextView) rootView.findViewById(R.id.clickadd);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.order_list_view);

        // Marks the RecyclerView's own size as independent of its content, so changes to items do
        // not make it measure itself again.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerVertical =
                new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManagerVertical);

    }

    String client_id;
    String find_txt1;

    @Override
    public void onFragmentcreated(View view) {
        if (flag == 0) {
            final EditText edt = (EditText) view.findViewById(R.id.edit_frag);
            final ListView lv = (ListView) view.findViewById(R.id.listView);
            Button cancel = (Button) view.findViewById(R.id.cancel_selectclient);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });
            // Client rows come from DatabaseHandler, a different store from the DbHelper used for
            // products and orders.
            DatabaseHandler dbHelper = DatabaseHandler.getInstance(getActivity());
            // An empty search lists every local client; otherwise the local search uses the typed
            // text.
            if (find_txt1.equals("")) {
                contact = dbHelper.getAllFindDataWithoutsearchwithlatlong();
            } else {
                contact = dbHelper.getAllFindDatawithlatlong(find_txt1);
            }
            applist.clear();
            for (FindData cn : contact) {
                id = cn.getClient_id();
                name = cn.getClientname();
                address = cn.getClient_address();
                Contact_PersonName = cn.getContact_personname();
                // Names, addresses and contact names are lowercased and then word-capitalized,
                // e.g. "ACME TRADERS" becomes "Acme Traders".
                name = name.toLowerCase();
                name = WordUtils.capitalize(name);
                address = address.toLowerCase();
                address = WordUtils.capitalize(address);
                Contact_PersonName = Contact_PersonName.toLowerCase();
                Contact_PersonName = WordUtils.capitalize(Contact_PersonName);
                ContactPersonMobile = cn.getGetContact_person_mobno();
                client_code = cn.getClient_code();
                app_detail = new LinkedHashMap<String, String>();
                app_detail.put("Id", id);
                app_detail.put("Name", name);
                app_detail.put("Address", address);
                app_detail.put("Contact_PersonName", Contact_PersonName);
                app_detail.put("ContactPersonMobile", ContactPersonMobile);
                app_detail.put("client_code", client_code);
                // The keys written here are the ones Adapter.getView reads back. sche_id is always
                // "0" in this loop.
                app_detail.put("netlat", cn.getLatitude());
                app_detail.put("netlong", cn.getLongitude());
                app_detail.put("verifiedstatus", cn.getVeified_status());
                app_detail.put("sche_id", "0");
                applist.add(app_detail);
            }
            // With rows found, the dialog's text field filters the list as the user types. With
            // none, the server search below is tried.
            if (applist.size() != 0) {
                app_adapter = new Adapter(getActivity(), applist);

                lv.setAdapter(app_adapter);
                app_adapter.notifyDataSetChanged();
                edt.addTextChangedListener(new TextWatcher() {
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
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                        // The row's TextViews hold what Adapter.getView put there: textView1 the
                        // name, textView3 the client id, textView2 the address, textView4 the
                        // contact and textView5 the mobile number.
                        if (tag.equals("First")) {
                            String client_name = ((TextView) view
                                    .findViewById(R.id.textView1)).getText()
                                    .toString();

                            client_id = ((TextView) view
                                    .findViewById(R.id.textView3)).getText()
                                    .toString();
                            search.setText(client_name);
                            client_namee = client_name;
                        } else if (tag.equals("Second")) {
                            String client_name = ((TextView) view
                                    .findViewById(R.id.textView1)).getText()
                                    .toString();

                            primary_partner = ((TextView) view
                                    .findViewById(R.id.textView3)).getText()
                                    .toString();
                            primarylayout.setVisibility(View.VISIBLE);
                            String contact_person_name = ((TextView) view
                                    .findViewById(R.id.textView4)).getText()
                                    .toString();
                            String mobile_number = ((TextView) view
                                    .findViewById(R.id.textView5)).getText()
                                    .toString();
                            String address = ((TextView) view
                                    .findViewById(R.id.textView2)).getText()
                                    .toString();
                            secondary_client.setText(client_name);
                            secondary_client1.setText(client_name);
                            primarymobilenumber.setText(mobile_number);
                            primaryclientname.setText(contact_person_name);
                            primaryclientaddr.setText(address);
                        }
                        // Popping the back stack closes the picker dialog after either kind of
                        // pick.
                        getFragmentManager().popBackStack();

                    }
                });
            } else {
                Utils.showToast(getActivity(), "Local client not found. Trying to fetching data from server.");
                if (Utils.isNetworkAvailable(getActivity())) {
                    // The empty picker is closed first. Finding_Data then shows its own client
                    // list in a plain AlertDialog.
                    getFragmentManager().popBackStack();
                    find_txt = find_txt1;
                    new Finding_Data().execute(find_txt);
                } else {
                    Utils.showToast(getActivity(), "You don't have internet connection.");
                }
            }
        } else if (flag == 1) {
            // Product form: these view fields are replaced each time the form is built, so
            // callbacks from an older form act on the newest one.
            tvSearchProduct = (AutoCompleteTextView) view.findViewById(R.id.tvSearchProduct);
            edt_code = (EditText) view.findViewById(R.id.edt_code);
            edt_Category = (EditText) view.findViewById(R.id.edt_Category);
            spCategory = (Spinner) view.findViewById(R.id.spCategory);
            TextView txtHeader = (TextView) view.findViewById(R.id.textView1);
            mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
            edt_productamount = (EditText) view.findViewById(R.id.edt_productamount);
            edt_productquantity = (EditText) view.findViewById(R.id.edt_productquantity);
            edt_productTotal = (EditText) view.findViewById(R.id.edt_productTotal);
            TextView tvProLabel = (TextView) view.findViewById(R.id.tvProLabel);
            Button cancel = (Button) view.findViewById(R.id.btn_cancel);
            Button ok = (Button) view.findViewById(R.id.btn_ok);
            final DbHelper dbHelper = DbHelper.getInstance(getActivity());
            // Rebinds the main screen's header; it does not touch the dialog's views.
            getactionbardisplay();
            // Suggestions appear after one typed character.
            tvSearchProduct.setThreshold(1);
            // Add mode: the name can be typed and the category spinner is shown.
            if (isAddProduct) {
                txtHeader.setText("Add Product");
                ok.setText("Add");
                tvSearchProduct.setClickable(true);
                tvSearchProduct.setFocusable(true);
                tvProLabel.setVisibility(View.VISIBLE);
                spCategory.setVisibility(View.VISIBLE);
            } else {
                // Edit mode prefills from the tapped line, with numbers shown through
                // String.valueOf, e.g. a rate of 50 shows as "50.0". The name cannot be edited,
                // and the category shows as text instead of the spinner.
                double amount = data.get(selectedItemPosition).getamount();
                int quantity = data.get(selectedItemPosition).getquanity();
                double total = data.get(selectedItemPosition).gettotal();
                String productname = data.get(selectedItemPosition).getproduct_name();
                String amnt = String.valueOf(amount);
                String qnty = String.valueOf(quantity);
                String categoty = data.get(selectedItemPosition).getCategory();
                String code = data.get(selectedItemPosition).getCode();
                String ttl = String.valueOf(total);
                txtHeader.setText("Edit Product");
                ok.setText("Edit");
                tvProLabel.setVisibility(View.GONE);
                spCategory.setVisibility(View.GONE);
                edt_Category.setVisibility(View.VISIBLE);
                tvSearchProduct.setClickable(false);
                tvSearchProduct.setFocusable(false);
                tvSearchProduct.setText(productname);
                edt_productamount.setText(amnt);
                edt_productquantity.setText(qnty);
                edt_productTotal.setText(ttl);
                edt_Category.setText(categoty);
                edt_code.setText(code);
            }
            // Attached after the prefill, so filling an edit form does not trigger a recount.
            // Empty text is ignored, up to five characters recompute the total, and longer text is
            // cut back.
            edt_productquantity.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String s1 = edt_productquantity.getText().toString();
                    int val = s1.length();
                    if (val != 0) {
                        if (val <= 5) {
                            gettingTotalAmt();
                        } else {
                            // Setting the five-character text fires this watcher again, and that
                            // second pass recomputes the total.
                            String at_len = alertdialogOrderAmount(getActivity(), s1);
                            edt_productquantity.setText("" + at_len);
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


            edt_productamount.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String s1 = edt_productamount.getText().toString();
                    // len is how far the text is below six characters. Every change zeroes the
                    // total and triggers a recount, and longer input is
                    // trimmed. With a dot, the whole part is cut to six digits and the fraction to
                    // three, e.g. "1234567.5" becomes "123456.5" and "12.34567" becomes "12.345".
                    // Without a dot, "1234567" becomes "123456".
                    int len = 6 - s1.length();
                    // The total is zeroed first; setting the quantity to its own text then fires
                    // the quantity watcher, which recomputes the total from the new amount. If the
                    // quantity is empty, the total stays 0.
                    edt_productTotal.setText("0");
                    edt_productquantity.setText(edt_productquantity.getText().toString());
                    if (len != 0) {
                        if (len < 0) {
                            if (s1.contains(".")) {
                                // Text ending in "." is left alone so the user can finish typing
                                // the fraction, e.g. "1234567." waits for the next digit.
                                if (!s1.endsWith(".")) {
                                    String str_a = s1.split("\\.")[0];
                                    String str_b = s1.split("\\.")[1];

                                    if (str_a.length() > 6) {
                                        s1 = s1.substring(0, 6);
                                        edt_productamount.setText(s1 + "." + str_b);
                                        showalert();
                                    }
                                    if (str_b.length() > 3) {
                                        edt_productamount.setText(str_a + "." + str_b.substring(0, 3));
                                        showalert();
                                    }
                                }
                            } else {
                                showalert();
                                edt_productamount.setText("" + s1.substring(0, 6));

                            }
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

            // The name watcher, category listener and category loading exist only in add mode.
            if (isAddProduct) {
                tvSearchProduct.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Skips the lookup when the text is empty or equals the suggestion just
                        // picked. Both cases go to the branch that empties the suggestion list.
                        if (!s.toString().equalsIgnoreCase("") && !selectedTest.equalsIgnoreCase(s.toString())) {


                            if (selectedCat.equalsIgnoreCase("")) {
                                // Looks products up by the typed text. The previous pick's code
                                // and category are cleared because the name has changed, and the
                                // category spinner comes back in place of the category field.
                                product = dbHelper.getAll_Productlist(s.toString());

                                spCategory.setVisibility(View.VISIBLE);
                                edt_code.setText("");
                                edt_Category.setText("");
                                edt_Category.setVisibility(View.GONE);
                            }
                            // Rebuilding the suggestions resets selected_prod_id to "0", so only
                            // tapping a suggestion gives the line a real product id.
                            if (product != null && product.size() > 0) {
                                selected_prod_id = "0";
                                adapter = new EmployeeArrayAdapter(getActivity(), R.layout.drop_down_layout, product);
                                tvSearchProduct.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else if (adapter != null) {
                                // When nothing matches, a new adapter is still set if one existed
                                // before, so old suggestions do not stay in the dropdown.
                                adapter = new EmployeeArrayAdapter(getActivity(), R.layout.drop_down_layout, product);
                                tvSearchProduct.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Emptying product and resetting the adapter leaves the dropdown with
                            // nothing to show after a pick or when the field is cleared.
                            if (product != null) {
                                product.clear();
                                if (adapter != null) {
                                    adapter = new EmployeeArrayAdapter(getActivity(), R.layout.drop_down_layout, product);
                                    tvSearchProduct.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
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

                spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Position 0 is treated as no category chosen.
                        if (position == 0) {
                            selectedCat = "";
                        } else {

                            selectedCat = spCategory.getSelectedItem().toString();

                            selectedCat = "";
                            // The chosen category is kept for lines whose category field is blank,
                            // and any picked product id is dropped.
                            selectedcategoty = spCategory.getSelectedItem().toString();
                            selected_prod_id = "0";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                // Online, the categories are loaded if none are held yet; otherwise the spinner is
                // bound to the list already loaded. Offline, the spinner is left without an
                // adapter.
                if (Utils.isNetworkAvailable(getActivity())) {
                    if (arrCategory.size() == 0) {
                        new Product_Detail().execute("", "");
                    } else {
                        if (spCategory != null) {
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item, arrCategory);
                            spCategory.setAdapter(dataAdapter);
                        }
                    }
                }
            }
            // Checks name, amount and quantity in that order, each with its own toast. It then
            // adds or replaces the line, closes the form and rebuilds the list and the total.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvSearchProduct.getText().toString().trim() != null && !tvSearchProduct.getText().toString().trim().equals("")) {
                        if (edt_productamount.getText().toString().trim() != null && !edt_productamount.getText().toString().trim().equals("")) {
                            if (edt_productquantity.getText().toString().trim() != null && !edt_productquantity.getText().toString().trim().equals("")) {

                                try {
                                    int product_id;
                                    if (isAddProduct) {
                                        // A new line uses the picked suggestion's id ("0" if none
                                        // was picked). An edited line keeps the id it already has.
                                        product_id = Integer.parseInt(selected_prod_id);
                                    } else {
                                        product_id = data.get(selectedItemPosition).getproduct_id();
                                    }

                                    String product_name = tvSearchProduct.getText().toString().trim();
                                    String Category_val = edt_Category.getText().toString();
                                    // A blank category field falls back to the last spinner
                                    // choice, which is null if no category was ever chosen.
                                    if (Category_val.equalsIgnoreCase("")) {
                                        Category_val = selectedcategoty;
                                    }
                                    String code_value = edt_code.getText().toString();
                                    double amount = Double.parseDouble("" + edt_productamount.getText().toString().trim());
                                    // The quantity text is not trimmed, so a leading space makes
                                    // parseInt throw and the outer catch shows "Please Enter Valid
                                    // Details.".
                                    int quantity = Integer.parseInt("" + edt_productquantity.getText().toString());
                                    // A total that does not parse as a number throws into the
                                    // outer catch, which shows a message, so nothing is added and the
                                    // dialog stays open.
                                    double totalamnt = Double.parseDouble("" + edt_productTotal.getText().toString());
                                    try {
                                        // Editing replaces the line at selectedItemPosition;
                                        // adding appends to the end.
                                        if (!isAddProduct) {
                                            data.set(selectedItemPosition, new DataModel(product_id, product_name, amount, quantity, totalamnt, Category_val, code_value));
                                        } else {
                                            data.add(new DataModel(product_id, product_name, amount, quantity, totalamnt, Category_val, code_value));
                                        }
                                        // A new recycler adapter over the same data list is set
                                        // after each add or edit.
                                        getFragmentManager().popBackStack();
                                        customAdapter = new CustomAdapteforRecycler(data);
                                        recyclerView.setAdapter(customAdapter);
                                        customAdapter.notifyDataSetChanged();
                                        // The total is summed again from every line, e.g. totals
                                        // 150.0 and 20.0 give "Total Amount : 170.0". The delete
                                        // handler parses the number after the colon, so the label
                                        // must keep this single-colon form.
                                        double sum = 0;
                                        for (int i = 0; i < data.size(); i++) {
                                            sum = sum + data.get(i).gettotal();
                                        }
                                        tvTotalCalculatedAmount.setText("Total Amount : " + String.valueOf(sum));
                                        tvTotalCalculatedAmount.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        Utils.showToast(getActivity(), "Please Find Product");
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    Utils.showToast(getActivity(), "Please Enter Valid Details.");
                                }
                            } else {
                                Utils.showToast(getActivity(), "Please Enter Quantity.");
                            }
                        } else {
                            Utils.showToast(getActivity(), "Please Enter Amount.");
                        }
                    } else {
                        Utils.showToast(getActivity(), "Please Enter Product Name.");
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });

            // Picks are handled by the click listener each suggestion row sets in
            // EmployeeArrayAdapter.getView.
            tvSearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

                }
            });
        }
    }

    private View rootView;
    EditText mAutoResizeEditText;

    // Opens the selected order row for editing.
    private class MyOnClickListener implements View.OnClickListener {

        private final Context context;

        private MyOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {

            editItem(v);
        }

        /**
         * Switches the product form into edit mode for the tapped row and opens it.
         * onFragmentcreated then prefills the form from data at that position.
         */
        private void editItem(View v) {
            // Converts the tapped row view into its position in the adapter, which indexes data.
            selectedItemPosition = recyclerView.getChildPosition(v);
            recyclerView.findViewHolderForPosition(selectedItemPosition);
            try {
                // flag and isAddProduct must be set before show, because onFragmentcreated reads
                // them when the dialog view is created.
                flag = 1;
                isAddProduct = false;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                MyFragment dialogFragment = MyFragment.getInstance(Order_New.this, R.layout.product_search);
                dialogFragment.show(transaction, "product_tag");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Suggestion list for the product name field. Each row is a label, and tapping the label fills
     * the whole product form.
     */
    public class EmployeeArrayAdapter extends ArrayAdapter<Product_Info> {
        private final Context mContext;
        private final List<Product_Info> mEmployeeAll;
        private final int mLayoutResourceId;

        public EmployeeArrayAdapter(Context context, int layoutResourceId, List<Product_Info> employees) {
            super(context, layoutResourceId, employees);
            mContext = context;
            mLayoutResourceId = layoutResourceId;
            // mEmployee is a field of the fragment, not of this adapter, so each new adapter
            // replaces the list that every instance counts and reads from. mEmployeeAll is this
            // adapter's own copy, used for filtering.
            mEmployee = new ArrayList<>(employees);
            mEmployeeAll = new ArrayList<>(employees);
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null) {
                    // The context must be an Activity, since its layout inflater is taken through
                    // a cast.
                    final LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
                    convertView = inflater.inflate(mLayoutResourceId, parent, false);
                }
                final Product_Info department = getItem(position);
                TextView autoText = (TextView) convertView.findViewById(R.id.autoText);
                autoText.setText(department.getProductName());
                // The click sits on the label, not on the dropdown item.
                autoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        selected_prod_id = department.getProductID();
                        // selectedTest is set before the name text so that the name watcher sees a
                        // matching value and skips the lookup.
                        selectedTest = department.getProductName();
                        tvSearchProduct.setText(department.getProductName());
                        // The code field receives the product description, and the category text
                        // replaces the spinner.
                        edt_code.setText(department.getProductdescription());
                        edt_Category.setText(department.getProductCat());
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
            // Filters suggestions from the full copy made at construction. Results replace the
            // shared shown list.
            Filter mFilter = new Filter() {
                @Override
                public String convertResultToString(Object resultValue) {
                    // The text put into the name field when a suggestion is chosen from the
                    // dropdown.
                    String str = ((Product_Info) (resultValue)).getProductName();
                    return str;

                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    List<Product_Info> suggestions = new ArrayList<Product_Info>();
                    // A null constraint yields empty results, which publishResults handles by
                    // restoring the full list.
                    if (constraint != null) {
                        for (Product_Info department : mEmployeeAll) {
                            // Case-insensitive substring match on the product name, e.g. "oap"
                            // matches "Soap Bar".
                            if (department.getProductName().toLowerCase()
                                    .contains(constraint.toString().toLowerCase()
                                            .replaceAll("\\*", "\\\\w*"))) {
                                suggestions.add(department);
                            }
                        }
                        filterResults.values = suggestions;
                        filterResults.count = suggestions.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The shown list is cleared first. Matches are copied in; a null constraint
                    // restores every product. Any other constraint with no matches leaves the list
                    // empty.
                    mEmployee.clear();
                    if (results != null && results.count > 0) {
                        for (Object object : (List<?>) results.values) {
                            if (object instanceof Product_Info) {
                                mEmployee.add((Product_Info) object);
                            }
                        }
                        notifyDataSetChanged();
                    } else if (constraint == null) {
                        // no filter, add entire original list back in
                        mEmployee.addAll(mEmployeeAll);
                        notifyDataSetInvalidated();
                    }
                }
            };
            return mFilter;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    private void hidekeyboard(LinearLayout view_hide) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view_hide.getWindowToken(), 0);
    }

    /**
     * One order line: amount is the rate, quanity the quantity and total the line total. The save
     * step writes these fields in that order.
     */
    public class DataModel {
        public ImageView ll;
        public int product_id;
        public String product_name;
        public double amount;
        public int quanity;
        public double total;
        private String category;
        private String code;
        boolean select;

        public DataModel(int id, String name, double amount, int quant, double total, String category, String code) {
            this.product_id = id;
            this.product_name = name;
            this.amount = amount;
            this.quanity = quant;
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
     * Shows the order lines as cards. Tapping a card opens the edit form, and tapping its delete
     * icon removes the line after confirmation.
     */
    public class CustomAdapteforRecycler extends RecyclerView.Adapter<CustomAdapteforRecycler.MyViewHolder> implements Filterable {

        private ArrayList<DataModel> dataSet;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_itemdetails;
            public TextView txt_quantity;
            public TextView txt_price;
            public TextView txt_total;
            public TextView txt_code;
            public TextView txt_categoty;
            public ImageView ll;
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

        public CustomAdapteforRecycler(ArrayList<DataModel> data) {
            // Keeps the given list itself, not a copy, so removing a line here also removes it
            // from data.
            this.dataSet = data;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();

                    ArrayList<DataModel> nlist;

                    // An empty constraint keeps the list the adapter already has. Otherwise a new
                    // list is built from data with the lines whose names contain the text.
                    if (constraint.length() == 0) {
                        nlist = dataSet;
                    } else {
                        nlist = getFilteredResults(constraint.toString().toLowerCase());
                    }

                    filterResults.values = nlist;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    dataSet = (ArrayList<DataModel>) results.values;
                    // Notifies the fragment's current adapter, which the OK handler reassigns
                    // after each add or edit.
                    customAdapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Case-insensitive substring match on product names across data. The constraint arrives
         * already lowercased.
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

        @Override
        public CustomAdapteforRecycler.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_card_view_row,
                    parent, false);
            // Every row gets the shared click listener, which opens the edit form for that row.
            view.setOnClickListener(mOnClickListener);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final CustomAdapteforRecycler.MyViewHolder holder, final int listPosition) {
            TextView txt_itemdetails = holder.txt_itemdetails;
            TextView txt_price = holder.txt_price;
            TextView txt_quantity = holder.txt_quantity;
            TextView txt_total = holder.txt_total;
            ImageView ll = holder.ll;
            TextView txt_code = holder.txt_code;
            TextView txt_categoty = holder.txt_categoty;


            // Each card shows code, category, name, and rate, quantity and total with their
            // labels.
            txt_code.setText(dataSet.get(listPosition).getCode());
            txt_categoty.setText(dataSet.get(listPosition).getCategory());
            txt_itemdetails.setText(dataSet.get(listPosition).getproduct_name());
            txt_price.setText("Rate : " + String.valueOf(dataSet.get(listPosition).getamount()));
            txt_quantity.setText("Qty : " + String.valueOf(dataSet.get(listPosition).getquanity()));
            txt_total.setText("Amount : " + String.valueOf(dataSet.get(listPosition).gettotal()));
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDaialog = new AlertDialog.Builder(context);
                    alertDaialog.setMessage("Do you want to delete Item?");
                    alertDaialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (customAdapter != null) {
                                customAdapter.getItemCount();
                                incereaseheight.getHeight();
                                isTablet(getActivity());
                            }
                            // The new total is the number after the colon in the label minus this
                            // line's total, e.g. "Total Amount : 170.0" minus 20.0 gives 150.0.
                            double amt = Double.valueOf(tvTotalCalculatedAmount.getText().toString().
                                    split(":")[1].trim()) - dataSet.get(listPosition).gettotal();
                            tvTotalCalculatedAmount.setText("Total Amount : " + String.valueOf(amt));
                            // The label is hidden only when the difference is exactly zero.
                            if (amt == 0) {
                                tvTotalCalculatedAmount.setVisibility(View.GONE);
                            }
                            // Removes from the shared list. notifyDataSetChanged then rebinds
                            // every card, so the position captured by each delete listener is
                            // refreshed.
                            dataSet.remove(listPosition);
                            customAdapter.notifyDataSetChanged();
                        }
                    });
                    alertDaialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDaialog.create().show();

                }
            });
        }


        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }

    ArrayList<Product_Info> mEmployee;

    /**
     * Loads product category names from the SOAP service into arrCategory. It binds them to the
     * category spinner when the product form is open.
     */
    public class Product_Detail extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the screen waits until the reply or the
            // 60-second timeout.
            progressDialog = new ProgressDialog(getActivity());
            String inprogressmessage = "Please wait while fetching product details...";
            progressDialog.setMessage(inprogressmessage);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String tag = params[0];
            String search_text = params[1];
            String NAMESPACE = "http://microsoft.com/webservices/";
            String METHOD_NAME;
            String Tag = "CATEGORY";
            METHOD_NAME = "GetProductList_ByTextSearch_Tag";
            // The request always sends search text "1" with the tag "CATEGORY" and the stored
            // connection string.
            String PROPERTY3_REQUEST = "1";
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo PROP1 = new PropertyInfo();
                PROP1.setName("SearchText");
                PROP1.setValue(PROPERTY3_REQUEST);
                PROP1.setType(String.class);
                request.addProperty(PROP1);
                PROP1 = new PropertyInfo();
                PROP1.setName("Tag");
                PROP1.setValue(Tag);
                PROP1.setType(String.class);
                request.addProperty(PROP1);
                PROP1 = new PropertyInfo();
                PROP1.setName("constr");
                PROP1.setValue(con_value);
                PROP1.setType(String.class);
                request.addProperty(PROP1);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet makes ksoap2 encode the request in the style .NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The HTTP timeout is 60000 ms, i.e. 60 seconds.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;
                String SOAP_ACTION = NAMESPACE + METHOD_NAME;
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The reply is read as a single primitive string. Any other reply type throws and
                // is caught below, leaving results null.
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();
                if (Utils.DEBUG)
                    System.out.println("Result... " + results);
            } catch (Exception e) {
                e.printStackTrace();
                results = null;
            }
            // results is a field, so a failed call sets it to null. onPostExecute then fails to
            // parse it and catches the error.
            return results;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
            try {
                // The reply is JSON with STATUS and DATA, where DATA is itself a JSON array
                // encoded as a string.
                JSONObject jobj = new JSONObject(result);
                if (Utils.DEBUG)
                    Log.d("My App", jobj.toString());
                if (jobj.getString("STATUS").equals("true")) {
                    String stringData =
                            jobj.getString("DATA");
                    // A DATA value of a single space means no categories.
                    if (stringData.equals(" ")) {
                        Utils.showToast(getActivity(),
                                "No category found.");
                    } else {
                        JSONArray mainArray = new JSONArray(stringData);
                        // The list is cleared before it is refilled, so repeated loads do not
                        // duplicate entries.
                        arrCategory.clear();
                        for (int i = 0; i < mainArray.length(); i++) {
                            JSONObject childJSONObject = mainArray.getJSONObject(i);
                            arrCategory.add(childJSONObject.getString("ProductCategory"));
                        }
                        // spCategory is null until a product form has been built. When it is null,
                        // the next add form binds the spinner from arrCategory.
                        if (spCategory != null) {
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item, arrCategory);
                            spCategory.setAdapter(dataAdapter);
                        }
                    }
                } else {
                    Utils.showToast(getActivity(), "Record Not Found.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Client list adapter for both the local picker and the server result dialog. Rows come from
     * LinkedHashMaps keyed as in onFragmentcreated.
     */
    class Adapter extends BaseAdapter implements Filterable {

        Context context;
        ArrayList<LinkedHashMap<String, String>> alist;
        ArrayList<LinkedHashMap<String, String>> display;

        public Adapter(Context context, ArrayList<LinkedHashMap<String, String>> alist) {
            // Both references point to the list passed in, which is the applist field in every use
            // shown.
            this.alist = alist;
            this.display = alist;
        }

        @Override
        public int getCount() {
            return display.size();
        }

        @Override
        public Object getItem(int position) {
            return display.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.row_meetingtext_check, parent, false);
            }

            LinkedHashMap<String, String> detail_map = display.get(position);

            String id = detail_map.get("Id");
            String name = detail_map.get("Name");
            String address = detail_map.get("Address");
            String Contact_PersonName = detail_map.get("Contact_PersonName");
            String client_code = detail_map.get("client_code");
            String ContactPersonMobile = detail_map.get("ContactPersonMobile");
            String schedule_id = detail_map.get("sche_id");
            String verifiedstatus = detail_map.get("verifiedstatus");
            TextView tv1 = (TextView) v.findViewById(R.id.textView1);
            TextView tv2 = (TextView) v.findViewById(R.id.textView2);
            TextView tv3 = (TextView) v.findViewById(R.id.textView3);
            TextView tv4 = (TextView) v.findViewById(R.id.textView4);
            TextView tv5 = (TextView) v.findViewById(R.id.textView5);
            TextView tv7 = (TextView) v.findViewById(R.id.newmeetingempcode);
            TextView tv8 = (TextView) v.findViewById(R.id.newmeetingescheduleid);
            ImageView veri_image = (ImageView) v.findViewById(R.id.veri_image);
            // The verified icon shows unless the status is missing, empty, "NO" or "false" in any
            // case.
            if (verifiedstatus != null && !verifiedstatus.equals("NO") && !verifiedstatus.equals("") && !verifiedstatus.equalsIgnoreCase("false")) {
                veri_image.setVisibility(View.VISIBLE);
            } else {
                veri_image.setVisibility(View.GONE);
            }
            // Clients fetched from the server carry only id, name and address.
            if (Contact_PersonName == null || Contact_PersonName.equalsIgnoreCase("null")) {
                tv4.setText("");
            } else {
                tv4.setText(Contact_PersonName);
            }
            if (ContactPersonMobile == null || ContactPersonMobile.equalsIgnoreCase("null")) {
                tv5.setText("");
            } else {
                tv5.setText(ContactPersonMobile);
            }

            tv1.setText(name);
            tv2.setText(address);
            // textView3 carries the client id, which both click handlers read back as client_id or
            // primary_partner.
            tv3.setText(id);

            if (client_code == null || client_code.equalsIgnoreCase("null")) {
                tv7.setText("");
            } else {
                tv7.setText(client_code);
            }
            if (schedule_id == null || schedule_id.equalsIgnoreCase("null")) {
                tv8.setText("");
            } else {
                tv8.setText(schedule_id);
            }

            return v;
        }

        /**
         * Filters on the applist field, not on alist. An empty constraint shows every row.
         */
        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    // The filtered list replaces display, so getView and getCount show only
                    // matches.
                    display = (ArrayList<LinkedHashMap<String, String>>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();
                    ArrayList<LinkedHashMap<String, String>> filteredArrList = new ArrayList<LinkedHashMap<String, String>>();

                    if (alist == null) {
                        alist = new ArrayList<LinkedHashMap<String, String>>(display);
                    }

                    if (constraint == null || constraint.length() == 0) {
                        results.count = applist.size();
                        results.values = applist;
                    } else {

                        constraint = constraint.toString().toLowerCase();

                        for (int i = 0; i < applist.size(); i++) {
                            if (Utils.DEBUG)
                                System.out.println("New Array Size... " + applist.size());
                            String data = applist.get(i).get("Name");
                            // Prefix match on the name, ignoring case, e.g. "ac" matches "Acme
                            // Traders" but not "Pacific Stores".
                            if (data.toLowerCase().startsWith(constraint.toString()))  {
                                filteredArrList.add(applist.get(i));
                            }
                        }
                        results.count = filteredArrList.size();
                        results.values = filteredArrList;
                    }
                    return results;
                }
            };
            return filter;
        }
    }

    /**
     * Searches clients on the server when the local search finds none. The matches are shown in
     * its own dialog, which fills the same fields as the local picker.
     */
    private class Finding_Data extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pDialog is a fragment field, reused by onPostExecute to dismiss it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Local client not found. Trying to fetching data from server.");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String NAMESPACE = "http://microsoft.com/webservices/";
            String METHOD_NAME = "GetClientDtlBranchWise_ByTextSearch";
            try {
                SoapObject request = new SoapObject(NAMESPACE,
                        METHOD_NAME);
                PropertyInfo PROP1 = new PropertyInfo();
                PROP1.setName("SearchText");
                // The search text comes from the find_txt field, set just before execute, not from
                // the execute argument.
                PROP1.setValue(find_txt);
                PROP1.setType(String.class);
                request.addProperty(PROP1);

                PROP1 = new PropertyInfo();
                PROP1.setName("strEmpId");
                PROP1.setValue(emp_id);
                PROP1.setType(String.class);
                request.addProperty(PROP1);

                PROP1 = new PropertyInfo();
                PROP1.setName("constr");
                PROP1.setValue(con_value);
                PROP1.setType(String.class);
                request.addProperty(PROP1);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;
                String SOAP_ACTION = NAMESPACE + METHOD_NAME;
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response1 = (SoapPrimitive) envelope.getResponse();
                resultt = response1.toString();

            } catch (Exception e) {
                e.printStackTrace();
                resultt = null;
            }
            // resultt is also a field, so on failure it is set to null, and the parse error ends
            // in the connection toast.
            return resultt;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }

            try {

                JSONObject jobj = new JSONObject(result);
                if (Utils.DEBUG)
                    Log.d("My App", jobj.toString());
                // A STATUS other than "true" shows nothing.
                if (jobj.getString("STATUS").equals("true")) {
                    String stringData = jobj.getString("DATA");
                    if (stringData.equals(" ")) {
                        Utils.showToast(getActivity(), "Client not found.");
                    } else {
                        JSONArray mainArray = new JSONArray(stringData);

                        // applist is cleared and refilled from the server rows, so any adapter or
                        // filter built on it now sees only these rows.
                        applist.clear();
                        for (int i = 0; i < mainArray.length(); i++) {
                            JSONObject childJSONObject = mainArray.getJSONObject(i);
                            id = childJSONObject.getString("id");
                            name = childJSONObject.getString("client_name");
                            address = childJSONObject.getString("client_address");
                            app_detail = new LinkedHashMap<String, String>();
                            app_detail.put("Id", id);
                            app_detail.put("Name", name);
                            app_detail.put("Address", address);
                            applist.add(app_detail);
                        }
                        if (applist.size() != 0) {
                            // Cannot be dismissed by tapping outside; it closes on a pick or
                            // through the Cancel button.
                            final AlertDialog Dialog = new AlertDialog.Builder(getActivity()).create();
                            Dialog.setTitle("Select Client");
                            Dialog.setCancelable(false);
                            final ListView lv = new ListView(context);
                            lv.setTextFilterEnabled(true);
                            LinearLayout layout = new LinearLayout(context);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.addView(lv);
                            Dialog.setView(layout);
                            app_adapter = new Adapter(context, applist);
                            lv.setAdapter(app_adapter);
                            app_adapter.notifyDataSetChanged();
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, final View view,
                                                        int position,
                                                        long id) {


                                    // The same tag rule as the local picker decides which client
                                    // field the pick fills.
                                    if (tag.equals("First")) {
                                        String client_name = ((TextView) view
                                                .findViewById(R.id.textView1)).getText()
                                                .toString();

                                        client_id = ((TextView) view
                                                .findViewById(R.id.textView3)).getText()
                                                .toString();
                                        search.setText(client_name);
                                        client_namee = client_name;
                                        Dialog.dismiss();
                                    } else if (tag.equals("Second")) {
                                        String client_name = ((TextView) view
                                                .findViewById(R.id.textView1)).getText()
                                                .toString();

                                        primary_partner = ((TextView) view
                                                .findViewById(R.id.textView3)).getText()
                                                .toString();

                                        // The partner views are looked up again from rootView
                                        // before they are filled.
                                        primaryclientname = (TextView) rootView.findViewById(R.id.primaryclientname);

                                        primarymobilenumber = (TextView) rootView.findViewById(R.id.primaryclientnumber);

                                        primaryclientaddr = (TextView) rootView.findViewById(R.id.primaryclientaddrs);
                                        primarylayout.setVisibility(View.VISIBLE);
                                        primaryclientname.setText(((TextView) view.findViewById(R.id.textView4)).getText().toString());
                                        primarymobilenumber.setText(((TextView) view.findViewById(R.id.textView5)).getText().toString());
                                        primaryclientaddr.setText(((TextView) view.findViewById(R.id.textView2)).getText().toString());
                                        secondary_client.setText(client_name);
                                        secondary_client1.setText(client_name);
                                        Dialog.dismiss();
                                    }

                                }
                            });
                            // Cancel closes the dialog and leaves every client field as it was.
                            Dialog.setButton("Cancel", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                            Dialog.show();
                        } else {
                            Utils.showToast(getActivity(),
                                    "Record not found.");
                        }
                    }
                }
            } catch (Exception e) {
                // Every failure in parsing or showing the reply, including a null reply from a
                // failed call, ends in this toast.
                Utils.showToast(getActivity(), "Internet speed is not reliable to fetch data from server.");
                e.printStackTrace();
            }
        }
    }

}
