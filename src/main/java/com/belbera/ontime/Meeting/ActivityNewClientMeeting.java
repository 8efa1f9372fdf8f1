/*
 * Takes the text and image from a scanned business card, shown through the launching Intent, and
 * turns them into a new-client meeting record that the user can correct by typing or by voice. On
 * submit the record is written to two DbHelper tables. The second table acts as an upload queue.
 * When a network is available, a background task sends every queued row to a SOAP service and
 * deletes each row the service accepts. Before each row is sent, its GPS coordinates are turned
 * into a street address, first through the platform Geocoder and then through the geocoding web
 * service. The connection string, service URL and employee id come from shared preferences in
 * onResume, so submit depends on onResume having already run.
 */
package com.belbera.ontime.Meeting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;
import com.belbera.ontime.Attendance.AttendanceOcr;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityNewClientMeeting extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_front_card;
    private Button btn_submit, btn_cancel;
    private SharedPreferences sp_login, sh_conn;
    /**
     * txt_data holds the raw card text. On submit it is stored and later uploaded as Card_RowData,
     * and the upload parses the website, address and email back out of it.
     */
    EditText edt_org, edt_name, edt_mobile, txt_data;
    /**
     * Filled by newclientocr with every row still in the repeat (upload queue) table, not only the
     * row just submitted.
     */
    private List<Meeting> newClientDataOcrDataList;
    /**
     * Loaded in onResume from the "conString" and "Service Login Credentials" preferences. A key
     * that was never saved leaves the field null.
     */
    String ConnString, URL, Emp_ID;
    /**
     * Holds the last record built by a successful submit.
     */
    Meeting meet;
    DbHelper db;
    Context context;
    /**
     * Created in onCreate with the device's default locale, so Geocoder addresses come back in
     * that locale's language. downloadUrl uses it from the background upload thread.
     */
    private Geocoder gdc;
    /**
     * Set to System.currentTimeMillis() at submit. It is stored as the record's temporary id and
     * is also passed to AttendanceOcr as "clientid".
     */
    String tempid;
    /**
     * Read from the "attendance" extra, defaulting to false. When true, closing the confirmation
     * dialog while online opens AttendanceOcr.
     */
    boolean att;
    public String tessdatapath = "";
    /**
     * Request code for the speech recognizer. onActivityResult only handles results carrying this
     * code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * clientaddress comes from field 1 of the filtered card text. clientname is refreshed from the
     * organisation field on every submit. Both are forwarded to AttendanceOcr.
     */
    String clientaddress = "", clientname = "";
    /**
     * Receives the current time through setValue when a confirmation dialog is closed while
     * online, in the offline path and the non-success upload path.
     */
    private CommonViewModel commonViewModel;
    private ImageView imgVoiceNewClientMeeting = null;
    /**
     * Comes from the "ImagePath" extra. While it is null, the submit button does nothing past its
     * first checks.
     */
    String image_path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_client_meeting);
        context = this;
        gdc = new Geocoder(getBaseContext(), Locale.getDefault());

        imgVoiceNewClientMeeting = findViewById(R.id.img_voice_new_client_meeting);
        iv_front_card = findViewById(R.id.iv_front_card);
        btn_submit = findViewById(R.id.btn_submit);
        btn_cancel = findViewById(R.id.btn_cancel);
        edt_org = findViewById(R.id.edt_org);
        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        txt_data = findViewById(R.id.txt_data);
        db = DbHelper.getInstance(this);
        tessdatapath = getFilesDir().getAbsolutePath() + "/tesseract";
        imgVoiceNewClientMeeting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // The ViewModel is created through CommonViewModelFactory and scoped to this activity, so
        // it survives configuration changes.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new CommonViewModelFactory());
        commonViewModel = viewModelProvider.get(CommonViewModel.class);

        Intent intent = getIntent();
        // Extras are parsed only when present. Launching without extras leaves the form empty and
        // image_path null.
        if (getIntent().getExtras() != null)
            handleSendText(intent);

    }
/**
 * Pre-fills the form from the Intent. The "my_text" card text goes through Utils.filterdata and is
 * split on ":::". Index 1 is the address, 2 the contact name, 4 the mobile and 5 the organisation,
 * and a part equal to "NA" (in any case) is skipped. For example, a filtered string "w:::12
 * Road:::Asha:::e:::9876543210:::Acme" sets the name to Asha, the address to 12 Road, the mobile
 * to 9876543210 and the organisation to Acme. Indexes 0 and 3 are only read during upload.
 */
void handleSendText(Intent intent)
{
    String data = intent
            .getStringExtra("my_text");
     image_path = intent
            .getStringExtra("ImagePath");
    att = intent
            .getBooleanExtra("attendance", false);

    // Any failure here is caught, for example null text or fewer than six parts. Fields set before
    // the failing index keep their values: with five parts, the name, address and mobile are
    // filled and the organisation is not. The raw text and the image still load afterwards.
    try {
        String str = Utils.filterdata(data);
        String filterdata[] = str.split(":::");
        if (!filterdata[2].equalsIgnoreCase("NA")) {
            edt_name.setText(filterdata[2]);
        }
        if (!filterdata[1].equalsIgnoreCase("NA")) {
            clientaddress = filterdata[1];
        }
        if (!filterdata[4].equalsIgnoreCase("NA")) {
            edt_mobile.setText(filterdata[4]);
        }
        if (!filterdata[5].equalsIgnoreCase("NA")) {
            edt_org.setText(filterdata[5]);
        }

    } catch (Exception e) {
        e.printStackTrace();
    }

    // The raw, unfiltered text is what gets shown and later saved.
    if(data!=null){
        txt_data.setText(data);
    }
    if(image_path!=null)
    {
        File file=new File(image_path);
        // Picasso loads the file scaled to fit the view and centred inside it. A missing or
        // unreadable file triggers the error callback, which shows a toast. The form still works
        // without the preview.
        Picasso.with(ActivityNewClientMeeting.this)
                .load(file)
                .fit()
                .centerInside()
                .into(iv_front_card, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        showError();
                    }
                });
    }
}

    private void showError() {
        Utils.showToast(this, "Image does not exist/ Deleted");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so values saved elsewhere while this screen was hidden are
        // picked up before the next submit.
        sh_conn = context.getSharedPreferences("conString", Context.MODE_PRIVATE);
        ConnString = sh_conn.getString("ConnString", null);
        URL = sh_conn.getString("URL", null);

        sp_login = context.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        Emp_ID = sp_login.getString("UserId", null);
    }

    /**
     * Starts a free-form speech recognizer in the default locale. On devices with no recognizer
     * activity, the launch throws ActivityNotFoundException and a toast is shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Utils.showToast(this, getString(R.string.speech_not_supported));
        }
    }

    /**
     * Receiving speech input
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResult", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Only the recognizer's first, top-ranked result is used. It replaces the contact name,
        // and only when it is non-empty. A cancelled result or a result without data leaves the
        // field unchanged.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!result.get(0).isEmpty()) {
                        edt_name.setText(result.get(0));
                    }
                }
                break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_voice_new_client_meeting:
                promptSpeechInput();
                break;
            case R.id.btn_submit:
                try {
                    // The client name used for validation and for AttendanceOcr is the
                    // organisation field, not the contact person field.
                    clientname=edt_org.getText().toString().trim();
                    String lat = String.valueOf(Utils.latitute);
                    String lon = String.valueOf(Utils.longitude);
                    // Utils.latitute is checked in string form, where "0.0" means no GPS fix yet.
                    // The checks run in a fixed order: GPS fix, then organisation name, then
                    // image, then mobile length. The first check that fails shows its message.
                    if (lat.equalsIgnoreCase("0.0") || lat.equalsIgnoreCase("")) {
                        Utils.showToast(this, "GPS is not Available at this position. please go outside and try again");
                    } else if (clientname.equalsIgnoreCase("")) {
                        Utils.showToast(this, "Please Enter Organisation name or client name");
                    } else {

                        // Only a submit that has a card image goes past this point.
                        if (image_path != null) {
                            String Org_name = edt_org.getText().toString().trim();
                            String contact_person = edt_name.getText().toString().trim();
                            String contact_person_mobile = edt_mobile.getText().toString().trim();
                            String emp_id = Emp_ID;
                            String In_Latitude = String.valueOf(Utils.latitute);
                            String In_Longitude = String.valueOf(Utils.longitude);

//                        Convert Image to Base64
                            Bitmap bm = BitmapFactory.decodeFile(image_path);
                            Bitmap bmp = Bitmap.createScaledBitmap(bm, 600, 400, false);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            Log.i("Bitmap Size", String.valueOf(bm.getWidth()) + "," + String.valueOf(bm.getWidth()));
                            byte[] byteArrayImage = baos.toByteArray();
                            String Image_Data = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);


                            if (image_path != null) {
                                // The image name is the prefix followed by the whole path. For
                                // example, "/data/card.jpg" becomes "OCR_IMAGE/data/card.jpg".
                                String Img_Name = "OCR_IMAGE" + image_path;
                                String Card_RowData = txt_data.getText().toString().trim();
                                String constr = ConnString;
                                String Mode = "OFFLINE";

                                if (Image_Data != null) {
                                    // The mobile must be 9 to 28 characters long after trimming.
                                    // "9876543210" (10 characters) passes, while "12345678" (8
                                    // characters) is rejected with a toast.
                                    if (contact_person_mobile.length() > 8 && contact_person_mobile.length() < 29) {
                                        tempid = String.valueOf(System.currentTimeMillis());
                                        // Meeting fields are reused for other data, and
                                        // newclientocr reads them back by the same mapping.
                                        // person_name holds the organisation, state_id is "" and
                                        // is later sent as In_Time, description holds the Base64
                                        // image, metting_type holds the image name, state holds
                                        // the raw card text and check holds the connection string.
                                        meet = new Meeting();
                                        meet.setPerson_name(Org_name);
                                        meet.setContact_person(contact_person);
                                        meet.setContact_person_mobile_no(contact_person_mobile);
                                        meet.setEmployee_id(emp_id);
                                        meet.setState_id("");
                                        meet.setLatitude(In_Latitude);
                                        meet.setLongitude(In_Longitude);
                                        meet.setAdress(clientaddress);
                                        meet.setDescription(Image_Data);
                                        meet.setMetting_type(Img_Name);
                                        meet.setState(Card_RowData);
                                        meet.setCheck(constr);
                                        meet.setMode(Mode);
                                        meet.setTemporyid(tempid);

                                        // The record goes into both tables. Only the repeat table
                                        // is read and drained by the upload in newclientocr.
                                        db.addNewClient_ocrdata(meet);
                                        db.addNewClient_ocrdata_repeat(meet);
                                        // When online, the confirmation dialog comes from
                                        // sendDataToServer.onPostExecute after the upload
                                        // finishes. When offline, it is shown here at once and the
                                        // row waits in the queue.
                                        if (Utils.isNetworkAvailable(this)) {
                                            new sendDataToServer().execute();
                                        } else {
                                            // AlertDialog box to Show that  New Client Meeting OCR Added successfully
                                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                            builder.setCancelable(false);
                                            builder.setMessage("Added Successfully.");
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // Network availability is checked again when OK is
                                                    // pressed. AttendanceOcr and the ViewModel update
                                                    // only happen if the device is online at that
                                                    // moment, while finish runs in every case.
                                                    if (Utils.isNetworkAvailable(ActivityNewClientMeeting.this)) {
                                                        if (att) {
                                                            Intent intent = new Intent(ActivityNewClientMeeting.this, AttendanceOcr.class);
                                                            intent.putExtra("clientid", tempid);
                                                            intent.putExtra("clientaddress", clientaddress);
                                                            intent.putExtra("clientname", clientname);
                                                            startActivity(intent);

                                                        }
                                                        if (commonViewModel != null) {
                                                            commonViewModel.setValue(System.currentTimeMillis());
                                                        }
                                                    }
                                                    finish();
                                                }

                                            });
                                            builder.show();
                                        }

                                    } else {
                                        Utils.showToast(ActivityNewClientMeeting.this, "Please fill correct mobile number");
                                    }
                                } else {
                                    Utils.showToast(ActivityNewClientMeeting.this, "Please capture card details.");
                                }
                            } else {
                                Utils.showToast(ActivityNewClientMeeting.this, "Please scan card");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Runs newclientocr off the UI thread and shows the result dialog on the UI thread. The
     * response defaults to "fail" until doInBackground assigns it.
     */
    private class sendDataToServer extends AsyncTask<String, String, String> {
        String response = "fail";
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(ActivityNewClientMeeting.this);
            pDialog.setMessage("Please wait while uploading your data....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            response = newclientocr();


            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }
            // Both branches show the same confirmation and close the activity. Rows the server did
            // not accept stay in the repeat table and are sent again on the next online submit.
            // Only the non-success branch also updates commonViewModel.
            if (s.equalsIgnoreCase("success")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityNewClientMeeting.this);
                builder.setCancelable(false);
                builder.setMessage("Added Successfully.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        if (Utils.isNetworkAvailable(ActivityNewClientMeeting.this))
                        {

                            if (att) {
                                Intent intent = new Intent(ActivityNewClientMeeting.this, AttendanceOcr.class);
                                intent.putExtra("clientid", tempid);
                                intent.putExtra("clientaddress", clientaddress);
                                intent.putExtra("clientname", clientname);
                                startActivity(intent);

                            }
                        }
                        finish();

                    }

                });
                builder.show();

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityNewClientMeeting.this);
                builder.setCancelable(false);
                builder.setMessage("Added Successfully.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        if (Utils.isNetworkAvailable(ActivityNewClientMeeting.this))
                        {

                            if (att) {
                                Intent intent = new Intent(ActivityNewClientMeeting.this, AttendanceOcr.class);
                                intent.putExtra("clientid", tempid);
                                intent.putExtra("clientaddress", clientaddress);
                                intent.putExtra("clientname", clientname);
                                startActivity(intent);

                            }
                            if (commonViewModel != null) {
                                commonViewModel.setValue(System.currentTimeMillis());
                            }
                        }
                        finish();

                    }

                });
                builder.show();
            }


        }
    }

    /**
     * Drains the upload queue. For each queued row it geocodes the coordinates, re-parses the card
     * text, builds an 18-property SOAP request and parses the JSON reply. It returns "success" if
     * at least one row was accepted, which sets visitid to 1, and "fail" otherwise. For example,
     * with three queued rows where only the second is accepted, it returns "success" and the other
     * two stay queued.
     */
    private String newclientocr() {

        String web = "";
        int visitid = 0;
        try {
            SharedPreferences sh_conn = getSharedPreferences("conString", Context.MODE_PRIVATE);
            String constr = sh_conn.getString("ConnString", null);
            String URL = sh_conn.getString("URL", null);
            // The queue can also hold rows left over from earlier failed uploads, so one submit
            // may send several records.
            newClientDataOcrDataList = DbHelper.getInstance(this).getAllNewClientOCRDATA_repeat();
            String actionName = "http://microsoft.com/webservices/AddMeetingWithNewClient_Offline_ocr";
            String actionclass = "AddMeetingWithNewClient_Offline_ocr";

            for (int i = 0; i < newClientDataOcrDataList.size(); i++) {
                String id = String.valueOf(newClientDataOcrDataList.get(i).getuniqueid());
                String contact_person_mobile = "";
                String contact_person = "", Adress = "";

                String In_Latitude = "", In_Longitude = "";
                String Img_Name = "", Card_RowData = "", Org_name = "", Image_Data = "", In_Time = "", emp_id = "", In_Address = "", web_site = "", email = "";

                Org_name = newClientDataOcrDataList.get(i).getPerson_name();
                contact_person = newClientDataOcrDataList.get(i).getContact_person();
                contact_person_mobile = newClientDataOcrDataList.get(i).getContact_person_mobile_no();
                emp_id = newClientDataOcrDataList.get(i).getEmployee_id();
                // In_Time is whatever was stored in state_id, which submit sets to "".
                In_Time = newClientDataOcrDataList.get(i).getState_id();
                In_Latitude = newClientDataOcrDataList.get(i).getLatitude();
                In_Longitude = newClientDataOcrDataList.get(i).getLongitude();
                newClientDataOcrDataList.get(i).getAdress();
                Image_Data = newClientDataOcrDataList.get(i).getDescription();
                Img_Name = newClientDataOcrDataList.get(i).getMetting_type();
                Card_RowData = newClientDataOcrDataList.get(i).getState();
                newClientDataOcrDataList.get(i).getCheck();
                String Mode = newClientDataOcrDataList.get(i).getMode();
                String Temporyid = newClientDataOcrDataList.get(i).getTemporyid();

                // Geocoding runs here for each row on the background thread, because both the
                // Geocoder and the HTTP fallback block while they wait.
                In_Address = downloadUrl(In_Latitude, In_Longitude);

                // Index 0 of the card text becomes the website, 1 the organisation address and 3
                // the email, with "NA" mapped to "". If parsing throws, the fields not yet
                // assigned keep their initial "".
                try {
                    String str = Utils.filterdata(Card_RowData);
                    String filterdata[] = str.split(":::");
                    if (!filterdata[0].equalsIgnoreCase("NA")) {
                        web_site = filterdata[0];
                    } else {
                        web_site = "";
                    }
                    if (!filterdata[1].equalsIgnoreCase("NA")) {
                        Adress = filterdata[1];
                    } else {
                        Adress = "";
                    }
                    if (!filterdata[3].equalsIgnoreCase("NA")) {
                        email = filterdata[3];
                    } else {
                        email = "";
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The method name is used both as the request element and in the SOAP action
                    // passed to call.
                    SoapObject request = new SoapObject("http://microsoft.com/webservices/", actionclass);

                    PropertyInfo pi = new PropertyInfo();
                    pi.setName("Org_name");
                    pi.setValue(Org_name);
                    pi.setType(String.class);
                    request.addProperty(pi);

                    PropertyInfo pi1 = new PropertyInfo();
                    pi1.setName("contact_person");
                    pi1.setValue(contact_person);
                    pi1.setType(String.class);
                    request.addProperty(pi1);

                    PropertyInfo pi2 = new PropertyInfo();
                    pi2.setName("contact_person_mobile");
                    pi2.setValue(contact_person_mobile);
                    pi2.setType(String.class);
                    request.addProperty(pi2);

                    PropertyInfo pi3 = new PropertyInfo();
                    pi3.setName("emp_id");
                    // emp_id is sent as an Integer. A null or non-numeric id throws here, the
                    // exception is caught below with web reset to "", and the row stays queued.
                    pi3.setValue(Integer.valueOf(emp_id));
                    pi3.setType(Integer.class);
                    request.addProperty(pi3);

                    PropertyInfo pi4 = new PropertyInfo();
                    pi4.setName("In_Time");
                    pi4.setValue(In_Time);
                    pi4.setType(String.class);
                    request.addProperty(pi4);

                    PropertyInfo pi5 = new PropertyInfo();
                    pi5.setName("In_Latitude");
                    pi5.setValue(In_Latitude);
                    pi5.setType(String.class);
                    request.addProperty(pi5);

                    PropertyInfo pi6 = new PropertyInfo();
                    pi6.setName("In_Longitude");
                    pi6.setValue(In_Longitude);
                    pi6.setType(String.class);
                    request.addProperty(pi6);

                    PropertyInfo pi7 = new PropertyInfo();
                    pi7.setName("In_Address");
                    pi7.setValue(In_Address);
                    pi7.setType(String.class);
                    request.addProperty(pi7);

                    PropertyInfo pi8 = new PropertyInfo();
                    pi8.setName("Image_Data");
                    pi8.setValue(Image_Data);
                    pi8.setType(String.class);
                    request.addProperty(pi8);

                    PropertyInfo pi9 = new PropertyInfo();
                    pi9.setName("Img_Name");
                    pi9.setValue(Img_Name);
                    pi9.setType(String.class);
                    request.addProperty(pi9);

                    PropertyInfo pi10 = new PropertyInfo();
                    pi10.setName("Card_RowData");
                    pi10.setValue(Card_RowData);
                    pi10.setType(String.class);
                    request.addProperty(pi10);

                    // The connection string sent comes from preferences as read at the start of
                    // this method.
                    PropertyInfo pi11 = new PropertyInfo();
                    pi11.setName("constr");
                    pi11.setValue(constr);
                    pi11.setType(String.class);
                    request.addProperty(pi11);

                    // No back-side image is ever sent, so this property is always empty.
                    PropertyInfo pi12 = new PropertyInfo();
                    pi12.setName("BackImage_Data");
                    pi12.setValue("");
                    pi12.setType(String.class);
                    request.addProperty(pi12);

                    PropertyInfo pi13 = new PropertyInfo();
                    pi13.setName("Mode");
                    pi13.setValue(Mode);
                    pi13.setType(String.class);
                    request.addProperty(pi13);

                    PropertyInfo pi14 = new PropertyInfo();
                    pi14.setName("TempMeetingId");
                    pi14.setValue(Temporyid);
                    pi14.setType(String.class);
                    request.addProperty(pi14);

                    PropertyInfo pi15 = new PropertyInfo();
                    pi15.setName("org_address");
                    pi15.setValue(Adress);
                    pi15.setType(String.class);
                    request.addProperty(pi15);

                    PropertyInfo pi16 = new PropertyInfo();
                    pi16.setName("email");
                    pi16.setValue(email);
                    pi16.setType(String.class);
                    request.addProperty(pi16);

                    PropertyInfo pi17 = new PropertyInfo();
                    pi17.setName("website");
                    pi17.setValue(web_site);
                    pi17.setType(String.class);
                    request.addProperty(pi17);

                    // SOAP 1.1 envelope with dotNet set, as ksoap2 needs for .NET-style services.
                    // The call times out after 60000 ms. A reply that is not a SoapPrimitive fails
                    // the cast and is handled like any other error, leaving web as "".
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);

                    androidHttpTransport.debug = true;
                    androidHttpTransport.call(actionName, envelope);
                    SoapPrimitive responseString = (SoapPrimitive) envelope.getResponse();

                    web = responseString.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    web = "";
                }
                // The reply is expected to be a JSON string with "STATUS" and "MESSAGE". Only a
                // STATUS equal to "true" deletes the queued row by its unique id. An empty or
                // invalid reply throws, is caught, and leaves the row in the queue.
                try {
                    JSONObject jsonObject = new JSONObject(web);
                    Log.d("My App", jsonObject.toString());

                    String status = "";

                    status = jsonObject.getString("STATUS");
                    String msg = jsonObject.getString("MESSAGE");

                    if (status.equals("true")) {
                        DbHelper.getInstance(this).deleteNewClientOcrData_Repeat(id);

                        visitid = 1;

                    } else {

                        Toast.makeText(context, "Sorry!!Meeting Not Updated, Please Try Again.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // visitid works only as a flag that at least one row was accepted.
        if (visitid != 0) {
            return "success";
        } else {
            return "fail";
        }
    }

    /**
     * Resolves coordinates to an address. It uses the platform Geocoder when one is present and
     * falls back to the web service on any failure: unparsable coordinates, an I/O error, or an
     * empty result list, where get(0) throws. The web path tries the keyless request first and
     * retries with the keyed request if the result is "OVER_QUERY_LIMIT" or "". The result is ""
     * when every attempt fails. It can be null when getCityAddress returns null, because the
     * following equalsIgnoreCase then throws and that exception is caught.
     */
    private String downloadUrl(final String in_Latitude, final String in_Longitude) throws IOException {
        boolean value = Geocoder.isPresent();
        String address = "";
        if (value) {
            try {
                double latitude = Double.valueOf(in_Latitude);
                double longitude = Double.valueOf(in_Longitude);
                // Asks for at most one match. String.valueOf turns a missing first address line
                // into the text "null".
                List<Address> addresses = gdc.getFromLocation(latitude, longitude, 1);
                Address obj = addresses.get(0);
                address = String.valueOf(obj.getAddressLine(0));
            } catch (Exception e) {

                try {
                    String location = in_Latitude + "," + in_Longitude;
                    address = getCityAddress(getLocationFromGoogleWithoutKey(location));
                    if(address.equalsIgnoreCase("OVER_QUERY_LIMIT") || address.equalsIgnoreCase("")){
                        address = getCityAddress(getLocationFormGoogle(location));
                    }
                } catch (Exception e1) {
                    Log.d("Excep data", e1.toString());
                }

            }
        } else {
            try {
                String location = in_Latitude + "," + in_Longitude;
                address = getCityAddress(getLocationFromGoogleWithoutKey(location));
                if(address.equalsIgnoreCase("OVER_QUERY_LIMIT") || address.equalsIgnoreCase("")){
                    address = getCityAddress(getLocationFormGoogle(location));
                }
            } catch (Exception e) {
                Log.d("Excep data", e.toString());
            }
        }
        return address;
    }

    /**
     * Sends a blocking HTTP GET for the coordinates, given as "lat,lng", appended to the URL
     * returned by Utils.serverUrl. If the request or JSON parsing fails, the body is empty and an
     * empty JSONObject is returned, which getCityAddress maps to "". The connection manager is
     * shut down after every call, even on failure.
     */
    public JSONObject getLocationFromGoogleWithoutKey(String latlong) {
        String uri = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + latlong;

        HttpGet httpGet = new HttpGet(uri);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same request and error handling as the keyless version, with a key parameter appended to the
     * query. downloadUrl uses it only after the keyless request gives "OVER_QUERY_LIMIT" or "".
     */
    public JSONObject getLocationFormGoogle(String latlong) {
        String uri = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + latlong + "&key=YOUR_GOOGLE_MAPS_API_KEY";

        HttpGet httpGet = new HttpGet(uri);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Picks an address from a geocoding reply. A status of "OVER_QUERY_LIMIT" gives that string,
     * and any other status gives "". A non-empty "results" array then overrides this with the
     * first entry's formatted_address. For example,
     * {"status":"OK","results":[{"formatted_address":"X"}]} gives "X", while
     * {"status":"OVER_QUERY_LIMIT","results":[]} gives "OVER_QUERY_LIMIT". A malformed results
     * array gives null.
     */
    public String getCityAddress(JSONObject jsonObject) {
        String address = "";
        if (jsonObject.has("status")) {
            try {
                String status = jsonObject.getString("status");
                 address = status.equalsIgnoreCase("OVER_QUERY_LIMIT") ? "OVER_QUERY_LIMIT" : "";
            } catch (Exception e) {
            }
        }
        if (jsonObject.has("results")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                if (jsonArray.length() > 0) {
                    JSONObject object = jsonArray.getJSONObject(0);
                    return object.getString("formatted_address");
                }

                } catch (Exception e) {
                address=null;
                e.printStackTrace();
            }
        }
        return address;
    }
}
