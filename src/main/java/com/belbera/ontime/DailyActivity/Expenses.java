package com.belbera.ontime.DailyActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Records an expense claim: type, whole-number amount, remarks and a photo of the bill, with the
 * current date and location. The claim is always stored in the local "expences" table first; when
 * the network is available the stored claims are sent at once with AddExpenseInfo_New, otherwise
 * they go out with a later upload. Must be added with the tag "MY_FRAGMENT": the bill photo is
 * taken with request code 10, and MainActivity calls Showimage() when the camera returns.
 */
public class Expenses extends Fragment {

    public static final int CAMERA_REQUEST = 10;
    View rootView;
    private EditText edt_type, edt_amount, edt_remarks;
    private ImageView iv_bill;
    private Button btn_submit, btn_cancel;
    private String emp_id, imageString = "";
    private Uri imageUri;
    private ProgressDialog pDialog;
    private SharedPreferences sp_login;
    DbHelper dbhelper;
    List<Meeting> expenseDataList;
    private CommonViewModel commonViewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.expense_entry, container, false);
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sp_login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emp_id = sp_login.getString("UserId", null);
        dbhelper = DbHelper.getInstance(getActivity());

        edt_type = (EditText) rootView.findViewById(R.id.edt_expense_type);
        edt_amount = (EditText) rootView.findViewById(R.id.edt_expense_amount);
        edt_remarks = (EditText) rootView.findViewById(R.id.edt_expense_remarks);
        iv_bill = (ImageView) rootView.findViewById(R.id.iv_expense_bill);
        btn_submit = (Button) rootView.findViewById(R.id.btn_expense_submit);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_expense_cancel);

        iv_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeBillPhoto();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = edt_type.getText().toString().trim();
                String amount = edt_amount.getText().toString().trim();
                String remarks = edt_remarks.getText().toString().trim();
                // The upload sends the amount as an int, so only whole numbers are accepted.
                if (type.equals("")) {
                    Utils.showToast(getActivity(), "Please fill expense type.");
                } else if (!amount.matches("[0-9]+")) {
                    Utils.showToast(getActivity(), "Please fill amount in whole numbers.");
                } else {
                    saveExpense(type, amount, remarks);
                }
            }
        });
        return rootView;
    }

    /**
     * Opens the camera with request code 10 through the activity, so MainActivity receives the
     * result. The photo is written to a new media store entry that Showimage() then reads.
     */
    private void takeBillPhoto() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "bill_" + System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            getActivity().startActivityForResult(intent, CAMERA_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(getActivity(), "Camera not available.");
        }
    }

    /**
     * Called by MainActivity when the camera returns RESULT_OK: shows the bill photo and keeps it
     * as a Base64 JPEG for the claim.
     */
    public void Showimage() {
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Camera photos are several megapixels; a quarter of each side is enough for a bill.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            imageString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            iv_bill.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the claim locally, then sends the stored claims when the network is available. When
     * offline the user is told the claim was saved, and it is uploaded later.
     */
    public void saveExpense(String type, String amount, String remarks) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Meeting info = new Meeting();
            // The expences table keeps the amount in check and the remarks in description;
            // getAllNewExpenceData reads them back the same way.
            info.setEmployee_id(emp_id);
            info.setType(type);
            info.setCheck(amount);
            info.setImageData(imageString);
            info.setDescription(remarks);
            info.setMetting_date(df.format(new Date()));
            info.setLatitude(String.valueOf(Utils.latitute));
            info.setLongitude(String.valueOf(Utils.longitude));
            dbhelper.addNew_Expenses(info);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(getActivity(), "Expense could not be saved. Please try again.");
            return;
        }

        if (Utils.isNetworkAvailable(getActivity())) {
            new sendDataToServer().execute();
        } else {
            showAdded(false);
        }
    }

    /**
     * Confirms the claim; OK closes the form. A claim that did not go out (uploaded false) stays
     * stored, and OK asks for the upload of stored data when the network is there by then.
     */
    private void showAdded(final boolean uploaded) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Expense Added Successfully.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!uploaded && Utils.isNetworkAvailable(getActivity())) {
                    if (commonViewModel != null) {
                        commonViewModel.setValue(System.currentTimeMillis());
                    }
                }
                getFragmentManager().popBackStack();
            }
        });
        builder.show();
    }

    private class sendDataToServer extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while uploading your data....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return expenseService();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            }
            // A claim that did not go out stays stored and is sent with the next upload, so both
            // outcomes confirm the claim; only a failure asks for that upload.
            showAdded(result.equalsIgnoreCase("success"));
        }
    }

    /**
     * Sends every stored claim with AddExpenseInfo_New and deletes each one the server accepts.
     * Returns "success" when all went out.
     */
    private String expenseService() {
        boolean success = true;
        SharedPreferences prefs = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        String connect_string = prefs.getString("ConnString", null);
        String URL = prefs.getString("URL", null);
        expenseDataList = new ArrayList<Meeting>();
        try {
            expenseDataList = dbhelper.getAllNewExpenceData();
            for (int i = 0; i < expenseDataList.size(); i++) {
                String id = String.valueOf(expenseDataList.get(i).getuniqueid());
                try {
                    SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AddExpenseInfo_New");

                    Meeting claim = expenseDataList.get(i);
                    addProperty(request, "Emp_Id", claim.getEmployee_id(), Integer.class);
                    addProperty(request, "expense_type", claim.getType(), String.class);
                    addProperty(request, "expense_amount", Integer.valueOf(claim.getCheck()), Integer.class);
                    addProperty(request, "bill_image", claim.getImageData(), String.class);
                    addProperty(request, "remarks", claim.getDescription(), String.class);
                    addProperty(request, "strDate", claim.getMetting_date(), String.class);
                    addProperty(request, "Latitude", claim.getLatitude(), String.class);
                    addProperty(request, "Longitude", claim.getLongitude(), String.class);
                    addProperty(request, "constr", connect_string, String.class);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    if (Utils.DEBUG)
                        System.out.println("Request... AddExpenseInfo_New");
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://microsoft.com/webservices/AddExpenseInfo_New", envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    JSONObject jobj = new JSONObject(response.toString());
                    Log.d("My App", jobj.toString());
                    if (jobj.getString("STATUS").equalsIgnoreCase("true")) {
                        dbhelper.deleteNewExpence_Data(id);
                    } else {
                        success = false;
                    }
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        if (success) {
            return "success";
        } else {
            return "fail";
        }
    }

    private static void addProperty(SoapObject request, String name, Object value, Class<?> type) {
        PropertyInfo p = new PropertyInfo();
        p.setName(name);
        p.setValue(value);
        p.setType(type);
        request.addProperty(p);
    }

    public void getactionbardisplay() {
        View v = rootView.findViewById(R.id.log_view_item);
        TextView text = (TextView) v.findViewById(R.id.textView1);
        text.setText("Expenses");

        ImageView image = (ImageView) v.findViewById(R.id.imageView1);
        image.setImageResource(R.drawable.back);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        ImageView image1 = (ImageView) v.findViewById(R.id.imageView11);
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }
}
