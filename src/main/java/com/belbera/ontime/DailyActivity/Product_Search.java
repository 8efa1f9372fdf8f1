/*
 * Shows a form for choosing one product by name, entering a unit amount and a quantity, and
 * sending that line back to the fragment that opened it. Typing in the search field queries
 * DbHelper and installs a new EmployeeArrayAdapter. Its filter narrows the rows by name prefix
 * into the shared mEmployee list, and tapping a row reads the product ID from that same list.
 * Watchers on the amount and quantity fields cap their length with an alert and recompute the
 * total as amount times quantity. OK checks the fields and passes the parsed values to the
 * onProductAddListener given to getInstance, while Cancel and the back icon pop the back stack.
 */
package com.belbera.ontime.DailyActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.bean.Product_Info;
import com.belbera.db.DbHelper;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Product_Search extends Fragment {
    /**
     * Set by getInstance on the new instance, so each instance reports to its own listener.
     */
    private onProductAddListener mproLis;
    private View rootView;
    private Context context;
    private AutoCompleteTextView tvSearchProduct;
    private LinearLayout mainLayout;
    private DbHelper dbHelper;
    /**
     * Rows the dropdown currently shows. The adapter's constructor assigns it and its filter
     * refills it, so a tapped position indexes the same list the user saw.
     */
    ArrayList<Product_Info> mEmployee;
    private EditText edt_productamount, edt_productquantity, edt_productTotal;
    private Button btn_cancel, btn_ok;
    private String edt_text_quantity, discount_amnt;
    /**
     * Static holder for the last shortened quantity written by alertdialogOrderAmount.
     */
    public static String str;
    List<Product_Info> contact = null;
    private EmployeeArrayAdapter adapter;
    /**
     * Stays null until a suggestion is tapped. The OK button parses it as an int.
     */
    private String selected_prod_id;
    /**
     * Read as a unit rate by gettingTotalAmt only when the entered amount is not positive.
     */
    private String selected_prod_cast;

    /**
     * The cast requires the given fragment to implement onProductAddListener. Any other fragment
     * throws ClassCastException here.
     */
    public static Product_Search getInstance(Fragment mAddproductLis) {
        Product_Search fragment = new Product_Search();
        fragment.mproLis = (onProductAddListener) mAddproductLis;
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.product_search, container, false);
        tvSearchProduct = (AutoCompleteTextView) rootView.findViewById(R.id.tvSearchProduct);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
        edt_productamount = (EditText) rootView.findViewById(R.id.edt_productamount);
        edt_productquantity = (EditText) rootView.findViewById(R.id.edt_productquantity);
        edt_productTotal = (EditText) rootView.findViewById(R.id.edt_productTotal);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
        dbHelper = DbHelper.getInstance(getActivity());
        getactionbardisplay();
        // Suggestions start appearing after one typed character.
        tvSearchProduct.setThreshold(1);


        edt_productquantity.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Up to five characters recompute the total. A sixth makes alertdialogOrderAmount
            // return the first five, so "123456" becomes "12345". Writing that back fires this
            // watcher again, which then recomputes. An empty field does nothing, so the amount
            // watcher can clear quantity without side effects here.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String Mobilestr_quantity = edt_productquantity.getText().toString();
                if (Mobilestr_quantity.length() != 0) {
                    if (Mobilestr_quantity.length() <= 5) {
                        gettingTotalAmt();

                    } else {
                        String result_str = alertdialogOrderAmount(getActivity(), Mobilestr_quantity);
                        edt_productquantity.setText("" + result_str);
                    }
                }

            }
        });

        edt_productamount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // An edit at any length other than six resets the total to 0 and clears quantity, so
            // quantity has to be re-entered to get a new total. Past six characters the text is
            // trimmed. "1234567" becomes "123456". With a dot, the whole part is cut to six digits
            // and the fraction to three, so "12345.6789" becomes "12345.678". Each trim shows the
            // limit alert and fires this watcher again on the shorter text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String edt_AMTstr = edt_productamount.getText().toString();
                int limitcount = 6 - edt_AMTstr.length();
                if (limitcount != 0) {
                    edt_productTotal.setText("0");
                    edt_productquantity.setText("");
                    if (limitcount < 0) {
                        // Index 1 of the split is read only when something follows the dot, since
                        // a text ending in "." would split into a single element.
                        if (edt_AMTstr.contains(".") && !edt_AMTstr.endsWith(".")) {
                            String str1 = edt_AMTstr.split("\\.")[0];
                            String str2 = edt_AMTstr.split("\\.")[1];
                            if (str1.length() > 6) {
                                // A whole part longer than six means the first six characters are
                                // all whole-part digits.
                                String str11 = edt_AMTstr.substring(0, 6);
                                edt_productamount.setText(str11 + "." + str2);
                                showalert();
                            }
                            if (str2.length() > 3) {
                                edt_productamount.setText(str1 + "." + str2.substring(0, 3));
                                showalert();
                            }

                        } else if (!edt_AMTstr.contains(".")) {
                            showalert();
                            edt_productamount.setText("" + edt_AMTstr.substring(0, 6));
                        }
                    }
                }
            }
        });
        tvSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Queries the database on every keystroke, but not when a chosen suggestion fills
                // the field. The adapter is replaced only when rows
                // come back, so an empty result keeps the previous suggestions.
                if (tvSearchProduct.isPerformingCompletion()) {
                    return;
                }
                contact = dbHelper.getAll_Productlist(s.toString());
                if (contact != null && contact.size() > 0) {
                    adapter = new EmployeeArrayAdapter(getActivity(),
                            R.layout.drop_down_layout, contact);
                    tvSearchProduct.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fields are checked in the order name, amount, quantity. The first empty one gets
                // its own message and nothing is sent.
                if (tvSearchProduct.getText().toString().trim() != null && !tvSearchProduct.getText().toString().trim().equals("")) {
                    if (edt_productamount.getText().toString().trim() != null && !edt_productamount.getText().toString().trim().equals("")) {
                        if (edt_productquantity.getText().toString().trim() != null && !edt_productquantity.getText().toString().trim().equals("")) {
                            // A product must have been chosen from the suggestions. Otherwise
                            // selected_prod_id is null and parseInt throws. Any parse failure ends
                            // here with nothing sent and a message shown.
                            try {
                                int pro_id = Integer.parseInt(selected_prod_id);
                                String pro_name = "" + tvSearchProduct.getText().toString().trim();
                                double pro_amt = Double.parseDouble("" + edt_productamount.getText().toString().trim());
                                int pro_quanity = Integer.parseInt("" + edt_productquantity.getText().toString());
                                // formatAmount follows the default locale, which may write a comma
                                // as the decimal separator. The comma is turned back into a dot
                                // before parsing.
                                double pro_Total_amt = Double.parseDouble("" + edt_productTotal.getText().toString().replace(',', '.'));
                                if (mproLis != null) {
                                    mproLis.onProductAdd("yes", pro_id, pro_name, pro_quanity, pro_amt, pro_Total_amt);
                                }
                            } catch (Exception e) {
                                Utils.showToast(getActivity(), "Please Select Product From List.");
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
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        tvSearchProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // position indexes mEmployee, the filtered list the adapter is showing, not the
                // full query result.
                selected_prod_id = mEmployee.get(position).getProductID();
                hidekeyboard();
            }
        });

        return rootView;
    }

    /**
     * Fills the shared header inside the layout. It sets the title, a back icon that pops the back
     * stack, and an icon that toggles the drawer held statically by NavigationDrawerFragment,
     * which must already be set up.
     */
    public void getactionbardisplay() {
        View viewaction = rootView.findViewById(R.id.log_view_item);
        TextView textview_actionbar = (TextView) viewaction
                .findViewById(R.id.textView1);
        textview_actionbar.setText("Product Search");

        ImageView left_nav = (ImageView) viewaction.findViewById(R.id.imageView1);
        left_nav.setImageResource(R.drawable.back);

        left_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();

            }
        });
        ImageView left_right = (ImageView) viewaction.findViewById(R.id.imageView11);

        left_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout
                            .closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }

    /**
     * Keeps two copies of the query rows. mEmployeeAll stays fixed as the filter source, while the
     * outer mEmployee is what getCount, getItem and row taps read.
     */
    public class EmployeeArrayAdapter extends ArrayAdapter<Product_Info> {
        private final Context mContext;
        private final int mLayoutResourceId;
        private final List<Product_Info> mEmployeeAll;

        public EmployeeArrayAdapter(Context context, int layoutResourceId, List<Product_Info> employees) {
            super(context, layoutResourceId, employees);
            mContext = context;
            mLayoutResourceId = layoutResourceId;
            // Writes the fragment's own mEmployee field, so the most recently created adapter owns
            // the list used by onItemClick.
            mEmployee = new ArrayList<Product_Info>(employees);
            mEmployeeAll = new ArrayList<Product_Info>(employees);
        }

        public int getCount() {
            return mEmployee.size();
        }

        public Product_Info getItem(int position) {
            return mEmployee.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {
                if (view == null) {
                    // Needs an Activity context for its inflater; the fragment passes
                    // getActivity().
                    LayoutInflater inflater = ((Activity) mContext)
                            .getLayoutInflater();
                    view = inflater.inflate(mLayoutResourceId, parent, false);
                }
                Product_Info employee = getItem(position);
                TextView name = (TextView) view.findViewById(R.id.autoText);
                // Row text is the name followed by the description in brackets, e.g. "Soap( 100g
                // )".
                String Set_orderNo = employee.getProductName()+"( "+employee.getProductdescription()+" )";
                name.setText(Set_orderNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        Filter mFilter = new Filter() {
            // This text goes into the field when a row is chosen. The search watcher skips its
            // database query during that completion.
            @Override
            public String convertResultToString(Object resultValue) {
                return ((Product_Info) (resultValue)).getProductName();
            }

            // Case-insensitive prefix match on product name, so "so" matches "Soap" but not "Aloe
            // Soap". A null constraint leaves the results empty with count 0.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<Product_Info> suggestion = new ArrayList<Product_Info>();
                if (constraint != null) {
                    for (Product_Info employee : mEmployeeAll) {
                        if (employee.getProductName().toLowerCase()
                                .startsWith(constraint.toString().toLowerCase())) {
                            suggestion.add(employee);
                        }
                    }
                    filterResults.values = suggestion;
                    filterResults.count = suggestion.size();
                }
                return filterResults;
            }

            // Matches replace mEmployee, and a null constraint restores all rows. A non-null
            // constraint with no matches leaves mEmployee empty.
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                mEmployee.clear();
                if (results != null && results.count > 0) {
                    List<?> result = (List<?>) results.values;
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

    /**
     * The total is amount times quantity. For example, 12.5 and 3 give 37.5, shown as "37.50". If
     * the amount is missing or not positive, the rate comes from selected_prod_cast cut to an int.
     * Any parse failure, such as an empty quantity, is swallowed by the outer catch and leaves the
     * total as it was.
     */
    private void gettingTotalAmt() {
        try {

            edt_text_quantity = edt_productquantity.getText().toString().trim();
            double discountAMount = 0;
            int quantity = 0;
            try {
                discount_amnt = edt_productamount.getText().toString().trim();
                discountAMount = Double.parseDouble(discount_amnt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (discountAMount > 0) {
                quantity = Integer.parseInt(edt_text_quantity);
                final double discount_amnt_value = discountAMount * quantity;
                String new_string = "0";
                try {
                    new_string = formatAmount(discount_amnt_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (edt_productTotal.getTextSize() > 0) {

                    edt_productTotal.clearFocus();

                    edt_productTotal.setText(String.valueOf(new_string));
                }
            } else {
                int prod_rate = (int) Double.parseDouble(selected_prod_cast);
                quantity = Integer.parseInt(edt_text_quantity);
                final double discount_amnt_value = prod_rate * quantity;


                String new_string = "0";
                try {
                    new_string = formatAmount(discount_amnt_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (edt_productTotal.getTextSize() > 0) {

                    edt_productTotal.clearFocus();

                    edt_productTotal.setText(String.valueOf(new_string));
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Two decimals are used only when there is a positive fractional part, so 37.5 gives "37.50"
     * and 40.0 gives "40". The separator follows the default locale.
     */
    public String formatAmount(double doubleVal) {
        DecimalFormat numberFormat = null;
        String total = "0";
        if ((doubleVal - (int) doubleVal) > 0) {
            numberFormat = new DecimalFormat("0.00");
        } else {
            numberFormat = new DecimalFormat("0");
        }
        total = numberFormat.format(doubleVal);
        return total;
    }

    /**
     * Shows the limit message with one OK button that only dismisses. Trimming the field is left
     * to the caller.
     */
    private void showalert() {
        AlertDialog.Builder Builder = new AlertDialog.Builder(getActivity());
        Builder.setTitle("Alert");
        Builder.setMessage("You have crossed specified Amount Limit.");
        Builder.setCancelable(false);
        Builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        Builder.show();

    }

    public interface onProductAddListener {
        /**
         * The OK button always passes "yes" as Status. pro_total is the parsed total field, not a
         * recomputed product.
         */
        void onProductAdd(String Status, int product_id, String product_name, int pro_quantity, double product_amnt, double pro_total);
    }

    /**
     * msg1 must have at least five characters, or charAt throws; the only caller passes six or
     * more. Returns the first five characters, also stored in static str, and shows the limit
     * alert without waiting for it.
     */
    public static String alertdialogOrderAmount(Context context, String msg1) {
        char result1[] = new char[5];
        for (int i = 0; i <= 4; i++) {
            result1[i] = msg1.charAt(i);
        }
        str = String.valueOf(result1);
        final AlertDialog.Builder Builder = new AlertDialog.Builder(context);
        Builder.setTitle("Alert");
        Builder.setMessage("You have crossed specified Amount Limit.");
        Builder.setCancelable(false);
        Builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int id) {
                    }
                });
        Builder.show();
        return str;
    }

    // Hiding keyboard
    private void hidekeyboard() {
        // The window token of mainLayout identifies the window whose soft keyboard is closed. This
        // runs after a suggestion is picked.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder binder = mainLayout.getWindowToken();
        inputManager.hideSoftInputFromWindow(binder, 0);
    }

}
