/*
 * Shows how many records of each kind are still waiting in the local database and lets the user
 * send one kind at a time to a SOAP web service. Tapping an upload icon checks connectivity, stops
 * the background upload service if it runs, and starts a sendDataToServer task whose flag picks
 * one of nine upload routines; when the task ends it hides the progress bars and calls check() to
 * recount. Each routine reads its pending rows through DbHelper, maps the shared Meeting bean
 * fields onto the service's parameter names, and sends them with ksoap2 to the URL and connection
 * string read from the "conString" preferences. A row is deleted only when the JSON reply has
 * STATUS "true", so anything else stays pending for the next tap. Several values pass between
 * methods through fields such as uniqe, st_type and first, so a retry helper reads what its caller
 * just stored, and coordinates become addresses through the platform Geocoder with the Google
 * geocoding web service as fallback.
 */
package com.belbera.ontime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Service.Upload_DB_Data_Service;
import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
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

//***********************************************UploadData class uploading the offline data *********************************************************
public class UploadData extends Fragment
{
    /**
     * Timeout in milliseconds (60000, one minute) handed to each HttpTransportSE built in this
     * class; several upload methods declare a local TIMOUT with the same value that shadows this
     * one inside their bodies.
     */
    private static final int TIMOUT = 60000;
    /**
     * Fetched in doInBackground next to dbhelper; the upload routines in this class read their
     * rows and delete them through DbHelper.
     */
    DatabaseHandler databaseHandler;
    /**
     * dbHelper1 is bound in checkxmlfileData and feeds the pending counts shown on the UI thread,
     * while dbhelper is fetched again in doInBackground and supplies the row lists the upload
     * routines walk; both come from DbHelper.getInstance.
     */
    DbHelper dbhelper, dbHelper1;
    View rootView;
    Context ctx;
    /**
     * Upload icons, one per kind of pending data; a tap swaps in the animated background and
     * starts the sendDataToServer task for that kind.
     */
    ImageView imagenewclient, startmeeting, updatemeeting, attendancedata, expencedata, placeorder, activitycall, newclient_latlng_upload, att_with_client_upload,ocrmeeting_upload;
    /**
     * Each label shows "Pending Count : n" for its row or a single space when the count is zero;
     * blan_text carries the no-record message that check() writes when nothing at all is pending.
     */
    TextView newclinet_text, start_text, uploadmeet_text, sched_text, atten_text, expen_text, product_text, call_text,blan_text,tvAddNewClient,tvAttnew,tvOcrMeeting;
    /**
     * Each bar is made visible by the handler of its icon and all of them are hidden together in
     * onPostExecute, whichever upload finished.
     */
    ProgressBar progressBar_att,progressBar_att_with_client, progressBar_call , progressBar_newcl , progressBar_exp , progressBar_ord , progressBar_newmeet , progressBar_update,progressBar_latlng,progressBar_ocr;
    /**
     * linear1 wraps the whole list and is hidden only when the total count is zero; linear2 to
     * linear12 are the per-kind rows that dbDatacheck shows and visiblecheck hides.
     */
    LinearLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9,linear10,linear11,linear12;
    ImageView image1, image11;
    TextView upload_text;
    /**
     * Counts cached by dbDatacheck and visiblecheck, one per kind; var holds their sum as returned
     * to check().
     */
    int new_clien, startmeet, updatemeet, sched_meet, att, exp, order, calll, var,new_clien_latlng,att_new,startmeet_ocr;
    /**
     * Local key of the row currently being uploaded; each routine overwrites it for every row, and
     * chnageupdatemode uses it to find again the update row whose first attempt the server
     * answered with false.
     */
    int uniqe;
    int progressStatus;
    /**
     * Snapshots of the pending rows read at the start of each routine; deleting a row on success
     * does not shrink the list being iterated, because the list is a separate copy returned by the
     * helper.
     */
    List<Meeting> updateMeetingDataList;
    List<Meeting> newClientDataList;
    List<Meeting> newClientDataOcrDataList;
    List<Meeting> attendanceDataList;
    List<Meeting> newExpencesData;
    List<Meeting> newPlaceOrder;
    List<Meeting> newMeetingDataList;

    /**
     * Per-row values of the new-meeting and attendance uploads are kept in fields rather than
     * locals so that uploadstartmeeting can resend exactly the meeting newMeeting just tried; they
     * only describe the current row between those two calls.
     */
    String st_status, start_idd, att_latitude, att_longitude, address_att, st_type, st_lattitude, st_longitude, address_meet, strLoginType;
    String strDate, clientId, contactPerson, description, conPerMobile, empId, meetingData, strEmpID, strRemarks,  scheduleMeetingId, mode_1, Meet_id, strApprovalRemarks;
    /**
     * Key of the attendance row being sent, passed to the delete call when the server answers
     * true.
     */
    String att_idd;
    String estimategracetime;
    String NetstrLocation, Netlatitiude, Netlongtitiude;
    /**
     * Retry counter shared by both Place_order overloads; placeorderService resets it to 0 before
     * each order so every order gets its own retries.
     */
    int first = 0;
    String type,strtag, update_meet, distance;
    /**
     * Client coordinates, punch status and verification flag of the current attendance-with-client
     * row, filled in attendanceclientService just before its request is built.
     */
    String client_typee, client_lat, client_lng, client_punch_type,  client_verified, clientid, tag_check_meet = null;
    String tripid, temp_meeting_id;
    String takengracetime;
    OutputStreamWriter out;
    /**
     * One field for every icon, so it always points at the animation of the icon tapped last;
     * onPostExecute stops whatever it points to when any task ends.
     */
    AnimationDrawable frameAnimation;
    /**
     * Service endpoint read from preferences in checkxmlfileData; it stays null when the key was
     * never stored, and every HttpTransportSE in this class targets it.
     */
    private String URL;
    String imageString;

    /**
     * Connection string read from the same preferences and sent as the "constr" parameter of every
     * SOAP request built here.
     */
    private String conStr;
    private boolean isStop = true;
    Handler handler;
    /**
     * Progress dialog of the running task; a task started while another is still running replaces
     * this reference with its own dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Created in checkxmlfileData with the device's default locale and used by downloadUrl as the
     * first way to turn coordinates into an address.
     */
    private Geocoder gcd;
    /**
     * Obtained in onViewCreated, which runs after onCreateView, so it is ready by the time a click
     * can happen; the expense handler writes the tap time into it.
     */
    private CommonViewModel commonViewModel;

    /**
     * The ViewModel is scoped to the host activity, so any fragment of the same activity that asks
     * the provider for CommonViewModel gets this same instance and can see the value the expense
     * handler sets.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);
    }

    /**
     * Builds the screen in a fixed order: inflate the layout, bind views and read preferences, set
     * up the title bar, read the download flag, show the counts, then attach one click handler per
     * upload icon. The handlers all follow one pattern and differ only in the icon, the progress
     * bar and the flag handed to sendDataToServer.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.upload_file, container, false);
        // Must run first: it binds every view, dbHelper1, gcd, conStr and URL that
        // getactionbardisplay, check() and the click handlers use, so calling any of those before
        // it would dereference unbound fields.
        checkxmlfileData();
        try
        {
            // The title bar is set up before the arguments are read, so it stays in place even
            // when reading them fails.
            getactionbardisplay();
            // Without an arguments bundle getArguments() returns null, the getBoolean call throws,
            // and the catch below leaves Sub_Menu_Setting.bd at whatever value it already had.
            Bundle args = getArguments();
            Sub_Menu_Setting.bd = args.getBoolean("download");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs every count query synchronously on the UI thread before any handler is attached.
        check(); // check available offline data and display in textview

        // newclient offline upload
        imagenewclient.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Putting the animation drawable in the background and clearing the bitmap makes
                // its frames visible; frameAnimation now points at this icon's animation, which is
                // what onPostExecute stops later.
                imagenewclient.setBackgroundResource(R.drawable.anpp);
                frameAnimation = (AnimationDrawable) imagenewclient.getBackground();
                imagenewclient.setImageBitmap(null);
                // A second tap while the animation runs only stops the animation; the task already
                // started keeps running in the background and still refreshes the screen when it
                // ends.
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
                else
                {
                    // The progress bar and animation start only after connectivity is confirmed,
                    // so an offline tap just shows the toast in the else branch.
                    if(Utils.isNetworkAvailable(getActivity()))
                    {
                        progressBar_newcl.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            // Any running instance of the background upload service is stopped
                            // before the task starts, so only this task sends rows during the
                            // manual upload.
                            if(Utils.isMyServiceRunning(Upload_DB_Data_Service.class, getActivity()))
                            {
                                getActivity().stopService(new Intent(getActivity(), Upload_DB_Data_Service.class));
                            }
                            // Flag 1 runs newclientService, which sends the rows returned by
                            // getAllNewClientData to AddClientInfo_Offline.
                            new sendDataToServer(1).execute();;
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Internet is not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Utils. showToast(getActivity(), "Please check your internet connection.");
                    }
                }
            }
        });
        // ocrmeeting upload
        ocrmeeting_upload.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same sequence as the new-client icon, for meetings captured from scanned cards.
                ocrmeeting_upload.setBackgroundResource(R.drawable.anpp);
                frameAnimation = (AnimationDrawable) ocrmeeting_upload.getBackground();
                ocrmeeting_upload.setImageBitmap(null);
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
                else
                {
                    if(Utils.isNetworkAvailable(getActivity()))
                    {
                        // The OCR row has its own bar, progressBar_ocr, which onPostExecute hides
                        // together with all the others.
                        progressBar_ocr.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            if(Utils.isMyServiceRunning(Upload_DB_Data_Service.class, getActivity()))
                            {
                                getActivity().stopService(new Intent(getActivity(), Upload_DB_Data_Service.class));
                            }


                            // Flag 9 runs newclientocr, which sends card-scan meetings with their
                            // image and split card text.
                            new sendDataToServer(9).execute();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Internet is not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Utils. showToast(getActivity(), "Please check your internet connection.");
                    }
                }
            }
        });

        //newmeeting offike upload
        startmeeting.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same sequence for new meetings started offline.
                startmeeting.setBackgroundResource(R.drawable.anpp);
                frameAnimation = (AnimationDrawable) startmeeting.getBackground();
                startmeeting.setImageBitmap(null);
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
                else
                {
                    if(Utils.isNetworkAvailable(getActivity()))
                    {
                        // progressBar_newmeet belongs to the start-meeting row counted in
                        // start_text.
                        progressBar_newmeet.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            if(Utils.isMyServiceRunning(Upload_DB_Data_Service.class, getActivity()))
                            {
                                getActivity().stopService(new Intent(getActivity(), Upload_DB_Data_Service.class));
                            }

                            // Flag 2 runs newMeeting, which may call uploadstartmeeting for a
                            // second attempt on a false reply.
                            new sendDataToServer(2).execute();;
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Internet is not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Utils. showToast(getActivity(), "Please check your internet connection.");
                    }
                }
            }
        });
        //updatemeeting offike upload
        updatemeeting.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same sequence for offline meeting updates.
                updatemeeting.setBackgroundResource(R.drawable.anpp);
                frameAnimation = (AnimationDrawable) updatemeeting.getBackground();
                updatemeeting.setImageBitmap(null);
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
                else
                {
                    if(Utils.isNetworkAvailable(getActivity()))
                    {
                        // progressBar_update belongs to the update-meeting row counted in
                        // uploadmeet_text.
                        progressBar_update.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            if(Utils.isMyServiceRunning(Upload_DB_Data_Service.class, getActivity()))
                            {
                                getActivity().stopService(new Intent(getActivity(), Upload_DB_Data_Service.class));
                            }

                            // Flag 5 runs updateMeeting, which picks one of two services per row
                            // and may retry through chnageupdatemode.
                            new sendDataToServer(5).execute(); ;
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Internet is not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Utils. showToast(getActivity(), "Please check your internet connection.");
                    }
                }
            }
        });
        //Attendance with client offline upload
        att_with_client_upload.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same sequence for attendance punches made at a client.
                att_with_client_upload.setBackgroundResource(R.drawable.anpp);
                frameAnimation = (AnimationDrawable) att_with_client_upload.getBackground();
                att_with_client_upload.setImageBitmap(null);
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
                else
                {
                    if(Utils.isNetworkAvailable(getActivity()))
                    {
                        // progressBar_att_with_client belongs to the row counted in tvAttnew.
                        progressBar_att_with_client.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            if(Utils.isMyServiceRunning(Upload_DB_Data_Service.class, getActivity()))
                            {
                                getActivity().stopService(new Intent(getActivity(), Upload_DB_Data_Service.class));
                            }

                            // Flag 3 runs attendanceclientService, which also sends the distance
                            // between the punch and the client.
                            new sendDataToServer(3).execute();;

                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Internet is not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Utils. showToast(getActivity(), "Please check your internet connection.");
                    }
                }
            }
        });
        // expenceData offline upload
        expencedata.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same sequence for offline expenses.
                expencedata.setBackgroundResource(R.drawable.anpp);
                frameAnimation = (AnimationDrawable) expencedata.getBackground();
                expencedata.setImageBitmap(null);
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
                else
                {
                    if(Utils.isNetworkAvailable(getActivity()))
                    {
                        // progressBar_exp belongs to the expense row counted in expen_text.
                        progressBar_exp.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        // The tap time is published through the activity-scoped ViewModel before
                        // the upload starts, so observers get it even when the upload itself later
                        // fails.
                        commonViewModel.setValue(System.currentTimeMillis());
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            if(Utils.isMyServiceRunning(Upload_DB_Data_Service.class, getActivity()))
                            {
                                getActivity().stopService(new Intent(getActivity(), Upload_DB_Data_Service.class));
                            }

                            // Flag 8 runs expenseService, which sends at most four expenses per
                            // tap.
                            new sendDataToServer(8).execute();;
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Internet is not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Utils. showToast(getActivity(), "Please check your internet connection.");
                    }
                }
            }
        });
        //place orderData offline upload
        placeorder.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same sequence for orders placed offline.
                placeorder.setBackgroundResource(R.drawable.anpp);
                frameAnimation = (AnimationDrawable) placeorder.getBackground();
                placeorder.setImageBitmap(null);
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
                else
                {
                    if(Utils.isNetworkAvailable(getActivity()))
                    {
                        // progressBar_ord belongs to the order row counted in product_text.
                        progressBar_ord.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            if(Utils.isMyServiceRunning(Upload_DB_Data_Service.class, getActivity()))
                            {
                                getActivity().stopService(new Intent(getActivity(), Upload_DB_Data_Service.class));
                            }
                           // Flag 7 runs placeorderService, which sends at most four orders per
                           // tap and retries each failed order in Place_order.
                           new sendDataToServer(7).execute();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Internet is not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Utils.showToast(getActivity(), "Please check your internet connection.");
                    }
                }
            }
        });


        // Uploads new clients saved together with their own coordinates, the row counted in
        // tvAddNewClient.
        newclient_latlng_upload.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same sequence as the other icons, with progressBar_latlng as the bar.
                newclient_latlng_upload.setBackgroundResource(R.drawable.anpp);
                frameAnimation = (AnimationDrawable) newclient_latlng_upload.getBackground();
                newclient_latlng_upload.setImageBitmap(null);
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
                else
                {
                    if(Utils.isNetworkAvailable(getActivity()))
                    {
                        progressBar_latlng.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            if(Utils.isMyServiceRunning(Upload_DB_Data_Service.class, getActivity()))
                            {
                                getActivity().stopService(new Intent(getActivity(), Upload_DB_Data_Service.class));
                            }

                           // Flag 6 runs newclientServiceLatLng, which sends
                           // AddClientInfo_Offline_NEW with the client's latitude and longitude.
                           new sendDataToServer(6).execute();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Internet is not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Utils. showToast(getActivity(), "Please check your internet connection.");
                    }
                }
            }
        });


        //AttendanceData offline upload
        attendancedata.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Same sequence for plain attendance punches.
                attendancedata.setBackgroundResource(R.drawable.anpp);
                frameAnimation = (AnimationDrawable) attendancedata.getBackground();
                attendancedata.setImageBitmap(null);
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
                else
                {
                    if(Utils.isNetworkAvailable(getActivity()))
                    {
                        // progressBar_att belongs to the attendance row counted in atten_text.
                        progressBar_att.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            if(Utils.isMyServiceRunning(Upload_DB_Data_Service.class, getActivity()))
                            {
                                getActivity().stopService(new Intent(getActivity(), Upload_DB_Data_Service.class));
                            }
                           // Flag 4 runs attendanceService, which sends ESSAttRequest for each
                           // stored punch.
                           new sendDataToServer(4).execute();;
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Internet is not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Utils.showToast(getActivity(), "Please check your internet connection.");
                    }
                }
            }
        });
        return rootView;
    }

    // *****************************************ActionBar  Display ***************************************************
    //getactionbardisplay sets up the title bar with the back and drawer buttons
    public void getactionbardisplay()
    {
        // The title bar is an included layout found inside rootView, so rootView must already be
        // inflated; textView1 here is looked up inside that bar, not across the whole screen.
        View view = rootView.findViewById(R.id.log_view_item);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        textView.setText("Upload");
        ImageView imageBack = (ImageView) view.findViewById(R.id.imageView1);
        imageBack.setImageResource(R.drawable.back);
        imageBack.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Back pops the top entry of the fragment back stack, returning to the screen that
                // added this one.
                getFragmentManager().popBackStack();
            }
        });
        ImageView imageDrawer = (ImageView) view.findViewById(R.id.imageView11);
        imageDrawer.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The drawer layout is a static field on NavigationDrawerFragment, so that
                // fragment must have set it before this icon is tapped; the tap toggles it between
                // open and closed on the start edge.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
                {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);

                }
                else
                {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

                }
            }
        });
    }

    //check method is to display  the available offline data in text view
    public void check()
    {
        // dbDatacheck both refreshes every row and returns the sum of all eleven counts; only that
        // total decides whether the empty-state path below runs.
        var = dbDatacheck(); // dbdatacheck function this will give how much offline data is available
        if (var == 0)
        {
            // A zero total hides the whole list container, writes the no-record text and hands the
            // fragment manager to Utils.isNorecordfound; a non-zero total leaves the rows exactly
            // as dbDatacheck and visiblecheck set them.
            linear1.setVisibility(View.GONE);
            blan_text.setText("No Records Founds.");
            FragmentManager fm=getFragmentManager();
            Utils.isNorecordfound(getContext(), fm);
        }
    }

    //this visible check method hides the rows that have no pending offline data
    public void visiblecheck()
    {
        // Queries the same eleven counts again instead of reusing the values dbDatacheck just
        // stored. It only ever hides rows and never shows them, so it relies on dbDatacheck having
        // made the non-empty rows visible first.
        new_clien = dbHelper1.getProfiles_newclient_count();
        startmeet = dbHelper1.getProfiles_startmeet_count();
        updatemeet = dbHelper1.getProfiles_update_count();
        sched_meet = dbHelper1.getProfiles_schedule_count();
        att = dbHelper1.getProfiles_Attendance_count();
        att_new=dbHelper1.getProfiles_Attendance_count_new();
        exp = dbHelper1.getProfiles_expense_count();
        order = dbHelper1.getProfiles_order_count();
        calll = dbHelper1.getProfiles_call_count();
        new_clien_latlng = dbHelper1.getProfiles_newclient_count_latlng();
        startmeet_ocr=dbHelper1.getProfiles_startmeet_count_ocr();

        // based on the available offline data show
        if (new_clien == 0)
        {
            // Row mapping: linear2 new clients, linear3 started meetings, linear4 meeting updates,
            // linear5 scheduled meetings, linear6 attendance, linear7 expenses, linear8 orders,
            // linear9 calls, linear10 new clients with coordinates, linear11 attendance with
            // client, linear12 card-scan meetings.
            linear2.setVisibility(View.GONE);
        }
        if (startmeet == 0)
        {
            linear3.setVisibility(View.GONE);
        }
        if (updatemeet == 0)
        {
            linear4.setVisibility(View.GONE);
        }
        if (sched_meet == 0)
        {
            linear5.setVisibility(View.GONE);
        }
        if (att == 0)
        {
            linear6.setVisibility(View.GONE);
        }
        if (exp == 0)
        {
            linear7.setVisibility(View.GONE);
        }
        if (order == 0)
        {
            linear8.setVisibility(View.GONE);
        }
        if (calll == 0)
        {
            linear9.setVisibility(View.GONE);
        }
        if (new_clien_latlng == 0)
        {
            linear10.setVisibility(View.GONE);
        }
        if(att_new==0)
        {
            linear11.setVisibility(View.GONE);
        }
        if(startmeet_ocr==0)
        {
            linear12.setVisibility(View.GONE);
        }
    }

    // shows the pending count of each offline data type and returns the total
    public int dbDatacheck()
    {
        // Each block reads one count; a non-zero count makes its row visible and writes "Pending
        // Count : n", while a zero only blanks the label and leaves the hiding to visiblecheck at
        // the end.
        new_clien = dbHelper1.getProfiles_newclient_count();
        if (new_clien != 0)
        {
            linear2.setVisibility(View.VISIBLE);
            newclinet_text.setText("Pending Count : " + String.valueOf(new_clien));
        }
        else
        {
            newclinet_text.setText(" ");
        }
        startmeet = dbHelper1.getProfiles_startmeet_count();
        if (startmeet != 0)
        {
            linear3.setVisibility(View.VISIBLE);
            start_text.setText("Pending Count : " + String.valueOf(startmeet));
        }
        else
        {
            start_text.setText(" ");
        }
        updatemeet = dbHelper1.getProfiles_update_count();
        if (updatemeet != 0)
        {
            linear4.setVisibility(View.VISIBLE);
            uploadmeet_text.setText("Pending Count : " + String.valueOf(updatemeet));
        }
        else
        {
            uploadmeet_text.setText(" ");
        }
        sched_meet = dbHelper1.getProfiles_schedule_count();
        if (sched_meet != 0)
        {
            linear5.setVisibility(View.VISIBLE);
            sched_text.setText("Pending Count : " + String.valueOf(sched_meet));
        }
        else
        {
            sched_text.setText(" ");
        }
        att = dbHelper1.getProfiles_Attendance_count();
        if (att != 0)
        {
            linear6.setVisibility(View.VISIBLE);
            atten_text.setText("Pending Count : " + String.valueOf(att));
        }
        else
        {
            atten_text.setText(" ");
        }
        exp = dbHelper1.getProfiles_expense_count();
        if (exp != 0)
        {
            linear7.setVisibility(View.VISIBLE);
            expen_text.setText("Pending Count : " + String.valueOf(exp));
        }
        else
        {
            expen_text.setText(" ");
        }
        order = dbHelper1.getProfiles_order_count();
        if (order != 0)
        {
            linear8.setVisibility(View.VISIBLE);
            product_text.setText("Pending Count : " + String.valueOf(order));
        }
        else
        {
            product_text.setText(" ");
        }
        calll = dbHelper1.getProfiles_call_count();
        if (calll != 0)
        {
            linear9.setVisibility(View.VISIBLE);
            call_text.setText("Pending Count : " + String.valueOf(calll));
        }
        else
        {
            call_text.setText(" ");
        }
        new_clien_latlng = dbHelper1.getProfiles_newclient_count_latlng();
        if (new_clien_latlng != 0)
        {
            linear10.setVisibility(View.VISIBLE);
            tvAddNewClient.setText("Pending Count : " + String.valueOf(new_clien_latlng));
        }
        else
        {
            tvAddNewClient.setText(" ");
        }

        att_new=dbHelper1.getProfiles_Attendance_count_new();
        if (att_new != 0)
        {
            linear11.setVisibility(View.VISIBLE);
            tvAttnew.setText("Pending Count : " + String.valueOf(att_new));
        }
        else
        {
            tvAttnew.setText(" ");
        }


        startmeet_ocr=dbHelper1.getProfiles_startmeet_count_ocr();
        if (startmeet_ocr != 0)
        {
            linear12.setVisibility(View.VISIBLE);
            tvOcrMeeting.setText("Pending Count : " + String.valueOf(startmeet_ocr));
        }
        else
        {
            tvOcrMeeting.setText(" ");
        }
        // Runs last so that rows whose counts dropped to zero after an upload are hidden again,
        // since the blocks above never set a row to GONE.
        visiblecheck();
        // Example: two new clients, one meeting update and three expenses with every other count
        // zero returns 2 + 1 + 3 = 6; check() treats only a total of 0 as empty.
        return new_clien + startmeet + updatemeet + sched_meet + att + exp + order + calll + new_clien_latlng + att_new+startmeet_ocr;
    }

    //checkxmlfileData used to define the xml file data
    public void checkxmlfileData()
    {
        // Requires rootView to be inflated; each cast assumes upload_file declares that id with
        // that widget type.
        image1 = (ImageView) rootView.findViewById(R.id.imageViewup);
        image11 = (ImageView) rootView.findViewById(R.id.imageViewup11);
        upload_text = (TextView) rootView.findViewById(R.id.textView1);
        linear1 = (LinearLayout) rootView.findViewById(R.id.layout1);
        linear2 = (LinearLayout) rootView.findViewById(R.id.layout2);
        linear3 = (LinearLayout) rootView.findViewById(R.id.layout3);
        linear4 = (LinearLayout) rootView.findViewById(R.id.layout4);
        linear5 = (LinearLayout) rootView.findViewById(R.id.layout5);
        linear6 = (LinearLayout) rootView.findViewById(R.id.layout6);
        linear7 = (LinearLayout) rootView.findViewById(R.id.layout7);
        linear8 = (LinearLayout) rootView.findViewById(R.id.layout8);
        linear9 = (LinearLayout) rootView.findViewById(R.id.layout9);
        linear10 = (LinearLayout) rootView.findViewById(R.id.layout10);
        linear11 = (LinearLayout) rootView.findViewById(R.id.layout11);
        linear12 = (LinearLayout) rootView.findViewById(R.id.layout12);

        newclinet_text = (TextView) rootView.findViewById(R.id.textnewclient);
        start_text = (TextView) rootView.findViewById(R.id.textView5);
        uploadmeet_text = (TextView) rootView.findViewById(R.id.textView7);
        sched_text = (TextView) rootView.findViewById(R.id.textView9);
        atten_text = (TextView) rootView.findViewById(R.id.textView11);
        expen_text = (TextView) rootView.findViewById(R.id.textView13);
        product_text = (TextView) rootView.findViewById(R.id.textView15);
        call_text = (TextView) rootView.findViewById(R.id.textView17);
        blan_text = (TextView) rootView.findViewById(R.id.textView50);
        tvAddNewClient=(TextView)rootView.findViewById(R.id.tvAddNewClient);
        tvAttnew=(TextView)rootView.findViewById(R.id.tvAttnew);
        tvOcrMeeting=(TextView)rootView.findViewById(R.id.tvOcrMeeting);

        // imageView
        imagenewclient = (ImageView) rootView.findViewById(R.id.newclient_upload);
        startmeeting = (ImageView) rootView.findViewById(R.id.startmeeting_upload);
        updatemeeting = (ImageView) rootView.findViewById(R.id.updatemeet_upload);
        attendancedata = (ImageView) rootView.findViewById(R.id.Attendance_upload);
        expencedata = (ImageView) rootView.findViewById(R.id.expence_upload);
        placeorder = (ImageView) rootView.findViewById(R.id.order_upload);
        activitycall = (ImageView) rootView.findViewById(R.id.call_upload);
        newclient_latlng_upload = (ImageView) rootView.findViewById(R.id.newclient_latlng_upload);
        att_with_client_upload=(ImageView)rootView.findViewById(R.id.att_with_client_upload);
        ocrmeeting_upload=(ImageView) rootView.findViewById(R.id.ocrmeeting_upload);

        // Bar ids do not follow the row numbering: progressBar0 is new clients, progressBar is new
        // meetings, progressBar2 updates, progressBar4 attendance, progressBar5 expenses,
        // progressBar6 orders and progressBar7 calls.
        progressBar_att = (ProgressBar)rootView.findViewById(R.id.progressBar4);
        progressBar_call = (ProgressBar)rootView.findViewById(R.id.progressBar7);
        progressBar_newcl = (ProgressBar)rootView.findViewById(R.id.progressBar0);
        progressBar_exp = (ProgressBar)rootView.findViewById(R.id.progressBar5);
        progressBar_ord = (ProgressBar)rootView.findViewById(R.id.progressBar6);
        progressBar_newmeet = (ProgressBar)rootView.findViewById(R.id.progressBar);
        progressBar_update = (ProgressBar)rootView.findViewById(R.id.progressBar2);
        progressBar_latlng = (ProgressBar)rootView.findViewById(R.id.progressBar_latlng);
        progressBar_att_with_client = (ProgressBar)rootView.findViewById(R.id.progressBar_att_with_client);
        progressBar_ocr = (ProgressBar)rootView.findViewById(R.id.progressBar_ocr);

        // The Geocoder uses the device's default locale, so addresses it returns follow the user's
        // language settings where the platform supports them.
        gcd = new Geocoder(getActivity().getBaseContext(), Locale.getDefault());
        // getActivity() must be non-null here, which holds while onCreateView runs; dbHelper1 is
        // the shared DbHelper instance used for all counts.
        dbHelper1 = DbHelper.getInstance(getActivity());
        // The endpoint and connection string come from the private "conString" preferences; either
        // value stays null when its key is absent, and every later request then carries or targets
        // null.
        SharedPreferences prefs = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        conStr = prefs.getString("ConnString", null);
        URL = prefs.getString("URL", null);

    }

    // *************************Upload data to server and get response  *******************************************


    //******************** async task interface to access these service methods**************************************************************************

    private class sendDataToServer extends AsyncTask<String, String, String>
    {
        /**
         * Selects the routine: 1 new clients, 2 new meetings, 3 attendance with client, 4
         * attendance, 5 meeting updates, 6 new clients with coordinates, 7 orders, 8 expenses, 9
         * card-scan meetings; any other value uploads nothing but still refreshes the screen
         * afterwards.
         */
        int flag = 0;

        sendDataToServer(int falg)
        {
            this.flag = falg;
        }

        /**
         * Runs on the UI thread before the background work and shows a dialog the user cannot
         * dismiss, so the screen stays blocked until onPostExecute closes it.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while uploading your data....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Runs on a worker thread; each routine blocks on its SOAP calls one row at a time, so a
         * long list keeps the dialog up until every row has had its attempt.
         */
        @Override
        protected String doInBackground(String... params)
        {
            // The helpers are fetched here because the routines read rows through the dbhelper
            // field; getActivity() must still return the host at this point.
            dbhelper = DbHelper.getInstance(getActivity());
            databaseHandler = DatabaseHandler.getInstance(getActivity());
            // The tests are separate ifs, but a task holds one flag, so at most one routine runs
            // per task.
            if (flag == 1)
            {
                newclientService();
            }
            if (flag == 2)
            {
                newMeeting();
            }
            if (flag == 3)
            {
                attendanceclientService();
            }
            if (flag == 4)
            {
                attendanceService();
            }
            if (flag == 5)
            {
                updateMeeting();
            }
            if (flag == 6)
            {
                newclientServiceLatLng();
            }
            if (flag == 7)
            {
                placeorderService();
            }
            if (flag == 8)
            {
                expenseService();
            }
            if (flag == 9)
            {
                newclientocr();
            }
            // The String result carries nothing; onPostExecute always receives null.
            return null;
        }

        /**
         * Runs on the UI thread once the routine returns, whatever happened to the rows, because
         * each routine catches its own exceptions.
         */
        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            try
            {
                // Dismissal and the animation stop are wrapped separately, so a failure in one
                // still lets the progress bars hide and the counts refresh.
                if (pDialog.isShowing() && pDialog != null)
                {
                    pDialog.dismiss();
                }
            }
            catch (Exception e)
            {
            }
            try
            {
                if (frameAnimation.isRunning())
                {
                    frameAnimation.stop();
                }
            }
            catch (Exception e)
            {
            }
            // Every bar is hidden, not only the one of the tapped icon, because the task does not
            // record which icon started it.
            progressBar_att.setVisibility(View.GONE);
            progressBar_call.setVisibility(View.GONE);
            progressBar_newcl.setVisibility(View.GONE);
            progressBar_exp.setVisibility(View.GONE);
            progressBar_ord.setVisibility(View.GONE);
            progressBar_newmeet.setVisibility(View.GONE);
            progressBar_latlng.setVisibility(View.GONE);
            progressBar_update.setVisibility(View.GONE);
            progressBar_att_with_client.setVisibility(View.GONE);
            progressBar_ocr.setVisibility(View.GONE);
            // Recounts from the database, so rows deleted after a true reply vanish from the
            // counts while rows kept after a failure are still shown.
            check();
        }
    }

    //*******************  c# post methods implmentation*********************************************

    // newclientServiceLatLng post data to server c#
    private void newclientServiceLatLng()
    {
        // Sends each row of getAllNewClientDataLatLng to AddClientInfo_Offline_NEW. Each row has
        // its own try, so a bad row is logged and skipped while the loop goes on, and the skipped
        // row stays in the table to be counted again.
        newClientDataList = new ArrayList<>(); // array list to hold the data from data base

        try
        {
            // Logging is wrapped separately so a failure writing the log never stops the upload.
            Utils.writeLog("service running upload client lat lng", "upload");
        }
        catch (Exception e)
        {
        }
        try
        {
            //get the data from database and store in aaray list
            newClientDataList = dbhelper.getAllNewClientDataLatLng();
            for (int i = 0; i < newClientDataList.size(); i++)
            {
                // id is the string form of the row key and is what deleteNewClientDataLatLng
                // receives on success; uniqe keeps the int form in the shared field.
                String id = String.valueOf(newClientDataList.get(i).getuniqueid());
                uniqe = newClientDataList.get(i).getuniqueid();
                String meting_id = newClientDataList.get(i).getMeting_id();//orgname
                String client_id = newClientDataList.get(i).getClient_id();// orgaddress
                String contact_person = newClientDataList.get(i).getContact_person();//country id
                String state_id = newClientDataList.get(i).getState_id();
                String state = newClientDataList.get(i).getState();
                String description = newClientDataList.get(i).getDescription();
                String contact_person_mobile_no = newClientDataList.get(i).getContact_person_mobile_no();
                String metting_date = newClientDataList.get(i).getMetting_date();
                String latitude = newClientDataList.get(i).getLatitude();
                String longitude = newClientDataList.get(i).getLongitude();
                String adress = newClientDataList.get(i).getAdress();
                String metting_type = newClientDataList.get(i).getMetting_type();
                String schedule_metting = newClientDataList.get(i).getSchedule_metting();
                String person_name = newClientDataList.get(i).getPerson_name();
                String person_mob = newClientDataList.get(i).getPerson_mob();
                String check = newClientDataList.get(i).getCheck();
                String employee_id = newClientDataList.get(i).getEmployee_id();
                String temporyid = newClientDataList.get(i).getTemporyid();
                String mode = newClientDataList.get(i).getMode();
                String client_lat = newClientDataList.get(i).getClient_lat();
                String client_lng = newClientDataList.get(i).getClient_lng();
                // Dereferences client_id before the per-row try: a null value throws here, the
                // outer catch ends the whole loop, and the remaining rows wait for the next tap.
                client_id.equalsIgnoreCase("");

                try
                {
                    String SOAP_ACTION = "http://microsoft.com/webservices/AddClientInfo_Offline_NEW";
                    String METHOD_NAME = "AddClientInfo_Offline_NEW";
                    String NAMESPACE = "http://microsoft.com/webservices/";
                    int TIMOUT = 60000;
                    // The Meeting bean fields act as generic slots: meting_id goes out as
                    // client_name, client_id as client_address, contact_person as country_name,
                    // state_id as state_name, state as city_name, description as pincode,
                    // metting_date as client_mobile_no, latitude as client_email, longitude as
                    // client_website and adress as client_extn_no. Any change to how these rows
                    // are stored must keep the mapping.
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    {
                        PropertyInfo p0 = new PropertyInfo();
                        p0.setName("client_name");
                        p0.setValue(meting_id);
                        p0.setType(String.class);
                        request.addProperty(p0);

                        PropertyInfo p1 = new PropertyInfo();
                        p1.setName("client_address");
                        p1.setValue(client_id);
                        p1.setType(String.class);
                        request.addProperty(p1);

                        PropertyInfo p2 = new PropertyInfo();
                        p2.setName("country_name");
                        p2.setValue(contact_person);
                        p2.setType(String.class);
                        request.addProperty(p2);

                        PropertyInfo p3 = new PropertyInfo();
                        p3.setName("state_name");
                        p3.setValue(state_id);
                        p3.setType(String.class);
                        request.addProperty(p3);

                        PropertyInfo p4 = new PropertyInfo();
                        p4.setName("city_name");
                        p4.setValue(state);
                        p4.setType(String.class);
                        request.addProperty(p4);

                        PropertyInfo p5 = new PropertyInfo();
                        p5.setName("pincode");
                        p5.setValue(description);
                        p5.setType(String.class);
                        request.addProperty(p5);

                        PropertyInfo p6 = new PropertyInfo();
                        p6.setName("client_phone_no");
                        p6.setValue(contact_person_mobile_no);
                        p6.setType(String.class);
                        request.addProperty(p6);

                        PropertyInfo p7 = new PropertyInfo();
                        p7.setName("client_mobile_no");
                        p7.setValue(metting_date);
                        p7.setType(String.class);
                        request.addProperty(p7);

                        PropertyInfo p8 = new PropertyInfo();
                        p8.setName("client_email");
                        p8.setValue(latitude);
                        p8.setType(String.class);
                        request.addProperty(p8);

                        PropertyInfo p9 = new PropertyInfo();
                        p9.setName("client_website");
                        p9.setValue(longitude);
                        p9.setType(String.class);
                        request.addProperty(p9);

                        PropertyInfo p10 = new PropertyInfo();
                        p10.setName("client_extn_no");
                        p10.setValue(adress);
                        p10.setType(String.class);
                        request.addProperty(p10);

                        PropertyInfo p11 = new PropertyInfo();
                        p11.setName("client_status");
                        // metting_type must hold an integer string; anything else, or null, throws
                        // inside the per-row try and the row is skipped and kept.
                        p11.setValue(Integer.valueOf(metting_type));
                        p11.setType(String.class);
                        request.addProperty(p11);

                        PropertyInfo p12 = new PropertyInfo();
                        p12.setName("client_tin");
                        // schedule_metting, person_name, person_mob and check fill client_tin,
                        // client_pan, the contact person's name and the contact person's mobile,
                        // in that order.
                        p12.setValue(schedule_metting);
                        p12.setType(String.class);
                        request.addProperty(p12);

                        PropertyInfo p13 = new PropertyInfo();
                        p13.setName("client_pan");
                        p13.setValue(person_name);
                        p13.setType(String.class);
                        request.addProperty(p13);

                        PropertyInfo p14 = new PropertyInfo();
                        p14.setName("strContact_PersonName");
                        p14.setValue(person_mob);
                        p14.setType(String.class);
                        request.addProperty(p14);

                        PropertyInfo p15 = new PropertyInfo();
                        p15.setName("strContactPersonMobile");
                        p15.setValue(check);
                        p15.setType(String.class);
                        request.addProperty(p15);

                        PropertyInfo p16 = new PropertyInfo();
                        p16.setName("constr");
                        p16.setValue(conStr);
                        p16.setType(String.class);
                        request.addProperty(p16);

                        // employee id

                        PropertyInfo p17 = new PropertyInfo();
                        p17.setName("intEmp_Id");
                        // employee_id is parsed with Integer.parseInt; a null or non-numeric id
                        // skips the row the same way as a bad status.
                        p17.setValue(Integer.parseInt(employee_id));
                        p17.setType(String.class);
                        request.addProperty(p17);

                        PropertyInfo p18 = new PropertyInfo();
                        p18.setName("Mode");
                        p18.setValue(mode);
                        p18.setType(String.class);
                        request.addProperty(p18);

                        PropertyInfo p19 = new PropertyInfo();
                        p19.setName("strTempClinetId");
                        p19.setValue(temporyid);
                        p19.setType(String.class);
                        request.addProperty(p19);

                        // The client's own coordinates travel as strLatitude and strLongitude,
                        // apart from the slots above; this pair is what separates this request
                        // from the one newclientService builds.
                        PropertyInfo p20 = new PropertyInfo();
                        p20.setName("strLatitude");
                        p20.setValue(client_lat);
                        p20.setType(String.class);
                        request.addProperty(p20);

                        PropertyInfo p21 = new PropertyInfo();
                        p21.setName("strLongitude");
                        p21.setValue(client_lng);
                        p21.setType(String.class);
                        request.addProperty(p21);

                    }
                    // SOAP 1.1 envelope with dotNet set, so ksoap2 writes the parameters in the
                    // namespace-qualified form an ASP.NET service expects.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    // Uses the local 60000 ms timeout; debug makes the transport keep the raw
                    // request and response text.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
                    androidHttpTransport.debug = true;

                    // Blocks the worker thread until the reply arrives or the timeout expires; a
                    // transport error jumps to the per-row catch and the row stays pending.
                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    try
                    {
                        // The service answers with one string that must parse as JSON; a reply of
                        // another type makes the cast or the parse throw, which the inner catch
                        // logs.
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                        JSONObject json;

                        String result = response.toString();
                        json = new JSONObject(result);
                        Log.d("My App", json.toString());
                        String status = json.getString("STATUS");
                        // Only the exact lowercase string "true" deletes the row; "True", "false"
                        // or a missing STATUS key leave it to be sent again.
                        if (status.equals("true"))
                        {
                            DbHelper.getInstance(getActivity()).deleteNewClientDataLatLng(id);

                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }



    // attendance post data to server c#
    private void attendanceService()
    {
        // Uploads rows of getAllAttendance to ESSAttRequest and deletes each row the service
        // accepts. Values go through fields such as att_idd and strEmpID rather than locals, so
        // after the method returns they still describe the last row processed.
        attendanceDataList = new ArrayList<>();
        try
        {
            Utils.writeLog("service running upload attendance ", "upload");
        }
        catch (Exception e)
        {
        }

        try
        {
            attendanceDataList = dbhelper.getAllAttendance();

            for (int i = 0; i < attendanceDataList.size(); i++)
            {
                if (attendanceDataList.size() > 0)
                {
                    // The assignment inside String.valueOf updates the shared uniqe field and
                    // yields the string key used for deletion.
                    att_idd = String.valueOf(uniqe = attendanceDataList.get(i).getuniqueid());//id
                    strEmpID = attendanceDataList.get(i).getEmployee_id();
                    strLoginType = attendanceDataList.get(i).getMetting_type();
                    strDate = attendanceDataList.get(i).getMetting_date();
                    att_latitude = attendanceDataList.get(i).getLatitude();
                    att_longitude = attendanceDataList.get(i).getLongitude();
                    address_att = attendanceDataList.get(i).getAdress();
                    strtag = attendanceDataList.get(i).getCheck();
                    strRemarks = attendanceDataList.get(i).getDescription();
                    strApprovalRemarks = attendanceDataList.get(i).getState();
                    // The contact_person slot holds the attendance image string, sent as strImage.
                    imageString = attendanceDataList.get(i).getContact_person();
                    distance = attendanceDataList.get(i).getDistance();
                    Netlatitiude = attendanceDataList.get(i).getNetlat();
                    Netlongtitiude = attendanceDataList.get(i).getNetlong();
                    NetstrLocation = attendanceDataList.get(i).getNetaddress();

                    // A missing address is filled by reverse-geocoding the stored coordinates, and
                    // the same result replaces the network location text, so both address
                    // parameters match for such rows.
                    if (address_att == null)
                    {
                        address_att = downloadUrl(att_latitude, att_longitude);
                        NetstrLocation = address_att;
                    }
                    // If geocoding also yields null, both checks fail and the row is neither sent
                    // nor deleted; an empty string from downloadUrl counts as present and is sent.
                    if (address_att != null || NetstrLocation != null)
                    {
                        try
                        {

                            String SOAP_ACTION = "http://microsoft.com/webservices/ESSAttRequest";
                            String METHOD_NAME = "ESSAttRequest";
                            String NAMESPACE = "http://microsoft.com/webservices/";
                            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                            {
                                PropertyInfo p0 = new PropertyInfo();
                                p0.setName("strEmpID");
                                p0.setValue(strEmpID);
                                p0.setType(String.class);
                                request.addProperty(p0);
                                PropertyInfo p1 = new PropertyInfo();
                                p1.setName("strLoginType");
                                p1.setValue(strLoginType);
                                p1.setType(String.class);
                                request.addProperty(p1);


                                PropertyInfo p2 = new PropertyInfo();
                                p2.setName("strDate");
                                p2.setValue(strDate);
                                p2.setType(String.class);
                                request.addProperty(p2);

                                PropertyInfo p3 = new PropertyInfo();
                                p3.setName("latitiude");
                                p3.setValue(att_latitude);
                                p3.setType(String.class);
                                request.addProperty(p3);

                                PropertyInfo p4 = new PropertyInfo();
                                p4.setName("longtitiude");
                                p4.setValue(att_longitude);
                                p4.setType(String.class);
                                request.addProperty(p4);

                                PropertyInfo p5 = new PropertyInfo();
                                p5.setName("strLocation");
                                p5.setValue(address_att);
                                p5.setType(String.class);
                                request.addProperty(p5);

                                PropertyInfo p6 = new PropertyInfo();
                                p6.setName("strTag");
                                p6.setValue(strtag);
                                p6.setType(String.class);
                                request.addProperty(p6);

                                PropertyInfo p7 = new PropertyInfo();
                                p7.setName("strRemarks");
                                p7.setValue(strRemarks);
                                p7.setType(String.class);
                                request.addProperty(p7);

                                PropertyInfo p8 = new PropertyInfo();
                                p8.setName("strApprovalRemarks");
                                // strApprovalRemarks is always sent empty; the value read into the
                                // field earlier is not placed in this request.
                                p8.setValue("");
                                p8.setType(String.class);
                                request.addProperty(p8);

                                PropertyInfo p9 = new PropertyInfo();
                                p9.setName("constr");
                                p9.setValue(conStr);
                                p9.setType(String.class);
                                request.addProperty(p9);

                                PropertyInfo p10 = new PropertyInfo();
                                p10.setName("strImage");
                                p10.setValue(imageString);
                                p10.setType(String.class);
                                request.addProperty(p10);

                                PropertyInfo p11 = new PropertyInfo();
                                p11.setName("distance");
                                p11.setValue(distance);
                                p11.setType(String.class);
                                request.addProperty(p11);

                                PropertyInfo p12 = new PropertyInfo();
                                p12.setName("Netlatitiude");
                                p12.setValue(Netlatitiude);
                                p12.setType(String.class);
                                request.addProperty(p12);

                                PropertyInfo p13 = new PropertyInfo();
                                p13.setName("Netlongtitiude");
                                p13.setValue(Netlongtitiude);
                                p13.setType(String.class);
                                request.addProperty(p13);

                                PropertyInfo p14 = new PropertyInfo();
                                p14.setName("NetstrLocation");
                                p14.setValue(NetstrLocation);
                                p14.setType(String.class);
                                request.addProperty(p14);
                            }

                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            envelope.dotNet = true;

                            envelope.setOutputSoapObject(request);

                            // Request and result printing depends on Utils.DEBUG, while the Log.d
                            // call below logs each reply in every build.
                            if (Utils.DEBUG)
                                System.out.println("REQUEST... " + request);

                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
                            androidHttpTransport.debug = true;
                            androidHttpTransport.call(SOAP_ACTION, envelope);

                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                            String result = response.toString();

                            JSONObject json;

                            if (Utils.DEBUG)
                                System.out.println("The result is: " + result);
                            try
                            {

                                json = new JSONObject(result);

                                Log.d("My App", json.toString());
                                if (Utils.DEBUG)
                                    System.out.println("ndfsjfjkmsknh" + json.toString());
                                String status = json.getString("STATUS");
                                // Success removes the row by att_idd; any other status keeps it
                                // counted for the next tap.
                                if (status.equals("true"))
                                {
                                    DbHelper.getInstance(getActivity()).deleteAttendance(att_idd);

                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // calling the newMeeting service to post data to server c#
    private void newMeeting()
    {

        // Sends each row of getAllNewMeeting to AddMeetingInfo_Offline_Scheduled and, on a false
        // reply, tries the same row once more through uploadstartmeeting with the client id type
        // flipped. The per-row values live in fields because uploadstartmeeting reads them, so
        // they must be set before that call.
        newMeetingDataList = new ArrayList<>();

        try
        {
            newMeetingDataList = dbhelper.getAllNewMeeting();
            for (int i = 0; i < newMeetingDataList.size(); i++)
            {
                if (newMeetingDataList.size() > 0)
                {
                    // start_idd is the key the delete calls in both this method and
                    // uploadstartmeeting receive.
                    start_idd = String.valueOf(newMeetingDataList.get(i).getuniqueid()); // id
                    clientId = newMeetingDataList.get(i).getClient_id();
                    contactPerson = newMeetingDataList.get(i).getContact_person();
                    conPerMobile = newMeetingDataList.get(i).getContact_person_mobile_no();
                    st_status = newMeetingDataList.get(i).getState();
                    description = newMeetingDataList.get(i).getDescription();
                    empId = newMeetingDataList.get(i).getEmployee_id();
                    meetingData = newMeetingDataList.get(i).getMetting_date();
                    scheduleMeetingId = newMeetingDataList.get(i).getSchedule_metting();
                    st_lattitude = newMeetingDataList.get(i).getLatitude();
                    st_longitude = newMeetingDataList.get(i).getLongitude();
                    address_meet = newMeetingDataList.get(i).getAdress();
                    mode_1 = newMeetingDataList.get(i).getMode();
                    Meet_id = newMeetingDataList.get(i).getMeting_id();
                    tripid = newMeetingDataList.get(i).getTripid();
                    st_type = newMeetingDataList.get(i).getType();

                    estimategracetime= newMeetingDataList.get(i).getEstimate_gracetime();
                    String taken_gracetime=newMeetingDataList.get(i).getTaken_gracetime();

                    // The stored address is always replaced by a freshly reverse-geocoded one, so
                    // the Address sent is whatever downloadUrl yields, possibly an empty string
                    // when every lookup fails.
                    address_meet = downloadUrl(st_lattitude, st_longitude);
                    // A blank or literal "null" trip id means no trip: both the trip id and the
                    // estimated grace time become "0", discarding any stored estimate. Example:
                    // tripid "null" with estimate "15" sends TripId "0" and ReEstGraceTime "0".
                    if (tripid == null || tripid.equals("") || tripid.equals("null"))
                    {
                        tripid = "0";
                        estimategracetime = "0";
                    }

                    // Same normalisation for the schedule id, which the request declares as
                    // Integer.
                    if (scheduleMeetingId == null || scheduleMeetingId.equals("") || scheduleMeetingId.equals("null"))
                    {
                        scheduleMeetingId = "0";
                    }

                    // take grace time
                    if(estimategracetime==null||estimategracetime.equals("")||estimategracetime.equals("null"))
                    {
                        // Also covers rows that have a trip but no estimate, so ReEstGraceTime is
                        // never sent blank or "null".
                        estimategracetime="0";
                    }
                    if(taken_gracetime==null||taken_gracetime.equals("")||taken_gracetime.equals("null"))
                    {
                        taken_gracetime="0";
                    }

                                        try
                    {
                        String NAMESPACE = "http://microsoft.com/webservices/";
                        String METHOD_NAME = "AddMeetingInfo_Offline_Scheduled";
                        String SOAP_ACTION = "http://microsoft.com/webservices/AddMeetingInfo_Offline_Scheduled";
                        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                        {
                            PropertyInfo p0 = new PropertyInfo();
                            p0.setName("client_id");
                            p0.setValue(clientId);
                            p0.setType(String.class);
                            request.addProperty(p0);
                            PropertyInfo p12 = new PropertyInfo();
                            p12.setName("ClientIdType");
                            p12.setValue(st_type);
                            p12.setType(String.class);
                            request.addProperty(p12);
                            PropertyInfo p1 = new PropertyInfo();
                            p1.setName("contact_person");
                            p1.setValue(contactPerson);
                            p1.setType(String.class);
                            request.addProperty(p1);
                            PropertyInfo p2 = new PropertyInfo();
                            p2.setName("contact_person_mobile");
                            p2.setValue(conPerMobile);
                            p2.setType(String.class);
                            request.addProperty(p2);
                            PropertyInfo p4 = new PropertyInfo();
                            p4.setName("status");
                            // status is always sent empty; st_status is read from the row but not
                            // placed in this request.
                            p4.setValue("");
                            p4.setType(String.class);
                            request.addProperty(p4);
                            PropertyInfo p5 = new PropertyInfo();
                            p5.setName("description");
                            p5.setValue(description);
                            p5.setType(String.class);
                            request.addProperty(p5);
                            PropertyInfo p6 = new PropertyInfo();
                            p6.setName("emp_id");
                            // empId must be numeric; Integer.valueOf throwing here sends control
                            // to the per-row catch and the row is kept.
                            p6.setValue(Integer.valueOf(empId));
                            p6.setType(Integer.class);
                            request.addProperty(p6);
                            PropertyInfo p7 = new PropertyInfo();
                            p7.setName("MeetingDate");
                            p7.setValue(meetingData);
                            p7.setType(String.class);
                            request.addProperty(p7);
                            PropertyInfo p8 = new PropertyInfo();
                            p8.setName("ScheduleMeeintg_Id");
                            p8.setValue(scheduleMeetingId);
                            p8.setType(Integer.class);
                            request.addProperty(p8);
                            PropertyInfo p9 = new PropertyInfo();
                            p9.setName("Latitude");
                            p9.setValue(st_lattitude);
                            p9.setType(String.class);
                            request.addProperty(p9);
                            PropertyInfo p10 = new PropertyInfo();
                            p10.setName("Longitude");
                            p10.setValue(st_longitude);
                            p10.setType(String.class);
                            request.addProperty(p10);
                            PropertyInfo p11 = new PropertyInfo();
                            p11.setName("Address");
                            p11.setValue(address_meet);
                            p11.setType(String.class);
                            request.addProperty(p11);
                            PropertyInfo p3 = new PropertyInfo();
                            p3.setName("constr");
                            p3.setValue(conStr);
                            p3.setType(String.class);
                            request.addProperty(p3);
                            PropertyInfo p13 = new PropertyInfo();
                            p13.setName("Mode");
                            p13.setValue(mode_1);
                            p13.setType(String.class);
                            request.addProperty(p13);

                            PropertyInfo p14 = new PropertyInfo();
                            p14.setName("TempMeetingId");
                            // The row's meeting id goes out as TempMeetingId.
                            p14.setValue(Meet_id);
                            p14.setType(String.class);
                            request.addProperty(p14);

                            PropertyInfo p15 = new PropertyInfo();
                            p15.setName("TripId");
                            p15.setValue(tripid);
                            p15.setType(String.class);
                            request.addProperty(p15);

                            // for grace time

                            PropertyInfo p16 = new PropertyInfo();
                            p16.setName("TakenGraceTime");
                            // TakenGraceTime and ReEstGraceTime are sent only with this scheduled
                            // request; the fallback in uploadstartmeeting has no grace time
                            // fields.
                            p16.setValue(taken_gracetime);
                            p16.setType(String.class);
                            request.addProperty(p16);

                            PropertyInfo p17 = new PropertyInfo();
                            p17.setName("ReEstGraceTime");
                            p17.setValue(estimategracetime);
                            p17.setType(String.class);
                            request.addProperty(p17);



                        }


                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);
                        if (Utils.DEBUG)
                            System.out.println("Request.. " + request);
                        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
                        androidHttpTransport.debug = true;
                        androidHttpTransport.call(SOAP_ACTION, envelope);
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                        String result = response.toString();
                        if (Utils.DEBUG)
                            System.out.println("Result... " + result);

                        try
                        {
                            JSONObject json = new JSONObject(result);
                            if (Utils.DEBUG)
                                Log.d("My App", json.toString());
                            String status = json.getString("STATUS");
                            // Only "true" deletes the row here.
                            if (status.equals("true"))
                            {
                                if (Utils.DEBUG)
                                    System.out.println("dgg");
                                DbHelper.getInstance(getActivity()).deleteNewMetting(start_idd);
                            }

                           else if (status.equals("false"))
                           {
                               // A "false" reply triggers exactly one more attempt with the same
                               // field values; any other STATUS leaves the row pending without a
                               // second attempt.
                               uploadstartmeeting();
                           }


                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    // post start meeting data to server
    private void uploadstartmeeting()
    {
        // Flips the client id type before the second attempt: "TEMP" in any letter case becomes
        // "NOT", and every other value, including "NOT", becomes "TEMP". The flip writes the
        // shared st_type field. A null st_type throws here, outside this method's try, and the
        // catch around the call in newMeeting absorbs it.
        if(st_type.equalsIgnoreCase("TEMP"))
        {
            st_type="NOT";
        }
        else
        {
            st_type="TEMP";
        }

        try
        {
            String NAMESPACE = "http://microsoft.com/webservices/";
            // AddMeetingInfo_Offline_New takes the same parameters as the scheduled request minus
            // TripId, TakenGraceTime and ReEstGraceTime.
            String METHOD_NAME = "AddMeetingInfo_Offline_New";
            String SOAP_ACTION = "http://microsoft.com/webservices/AddMeetingInfo_Offline_New";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            {
                // Every value comes from fields newMeeting set for the current row, so this method
                // is only meaningful when called before newMeeting moves on to the next row.
                PropertyInfo p0 = new PropertyInfo();
                p0.setName("client_id");
                p0.setValue(clientId);
                p0.setType(String.class);
                request.addProperty(p0);
                PropertyInfo p12 = new PropertyInfo();
                p12.setName("ClientIdType");
                p12.setValue(st_type);
                p12.setType(String.class);
                request.addProperty(p12);
                PropertyInfo p1 = new PropertyInfo();
                p1.setName("contact_person");
                p1.setValue(contactPerson);
                p1.setType(String.class);
                request.addProperty(p1);
                PropertyInfo p2 = new PropertyInfo();
                p2.setName("contact_person_mobile");
                p2.setValue(conPerMobile);
                p2.setType(String.class);
                request.addProperty(p2);
                PropertyInfo p4 = new PropertyInfo();
                p4.setName("status");
                p4.setValue("");
                p4.setType(String.class);
                request.addProperty(p4);
                PropertyInfo p5 = new PropertyInfo();
                p5.setName("description");
                p5.setValue(description);
                p5.setType(String.class);
                request.addProperty(p5);
                PropertyInfo p6 = new PropertyInfo();
                p6.setName("emp_id");
                p6.setValue(Integer.valueOf(empId));
                p6.setType(Integer.class);
                request.addProperty(p6);
                PropertyInfo p7 = new PropertyInfo();
                p7.setName("MeetingDate");
                p7.setValue(meetingData);
                p7.setType(String.class);
                request.addProperty(p7);
                PropertyInfo p8 = new PropertyInfo();
                p8.setName("ScheduleMeeintg_Id");
                p8.setValue(scheduleMeetingId);
                p8.setType(Integer.class);
                request.addProperty(p8);
                PropertyInfo p9 = new PropertyInfo();
                p9.setName("Latitude");
                p9.setValue(st_lattitude);
                p9.setType(String.class);
                request.addProperty(p9);
                PropertyInfo p10 = new PropertyInfo();
                p10.setName("Longitude");
                p10.setValue(st_longitude);
                p10.setType(String.class);
                request.addProperty(p10);
                PropertyInfo p11 = new PropertyInfo();
                p11.setName("Address");
                p11.setValue(address_meet);
                p11.setType(String.class);
                request.addProperty(p11);
                PropertyInfo p3 = new PropertyInfo();
                p3.setName("constr");
                p3.setValue(conStr);
                p3.setType(String.class);
                request.addProperty(p3);
                PropertyInfo p13 = new PropertyInfo();
                p13.setName("Mode");
                p13.setValue(mode_1);
                p13.setType(String.class);
                request.addProperty(p13);
                PropertyInfo p14 = new PropertyInfo();
                p14.setName("TempMeetingId");
                p14.setValue(Meet_id);
                p14.setType(String.class);
                request.addProperty(p14);
            }


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            if (Utils.DEBUG)
                System.out.println("Request.. " + request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String result = response.toString();
            if (Utils.DEBUG)
                System.out.println("Result... " + result);

            try
            {
                JSONObject json = new JSONObject(result);
                Log.d("My App", json.toString());
                String status = json.getString("STATUS");
                // Success deletes the same start_idd row; a false reply ends the attempts and the
                // row stays pending for the next tap.
                if (status.equals("true"))
                {
                    if (Utils.DEBUG)
                        System.out.println("dgg");
                    DbHelper.getInstance(getActivity()).deleteNewMetting(start_idd);
                }

                else if (status.equals("false"))
                {
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    // newclientservice post data to the server c#
    private void newclientService()
    {
        // Uploads rows of getAllNewClientData to AddClientInfo_Offline. Unlike the coordinate
        // variant, country, state and city go out as numeric ids parsed from the contact_person,
        // state_id and state slots, and no client coordinates are sent.
        newClientDataList = new ArrayList<>(); // this array list is to store the data

        try
        {
            //get all the data from db
            newClientDataList = dbhelper.getAllNewClientData();
            for (int i = 0; i < newClientDataList.size(); i++)
            {
                // The assignment inside String.valueOf keeps uniqe in step with the row being
                // sent.
                String id = String.valueOf(uniqe = newClientDataList.get(i).getuniqueid());
                String meting_id = newClientDataList.get(i).getMeting_id(); // orgname
                String client_id = newClientDataList.get(i).getClient_id(); // orgadddress
                String contact_person = newClientDataList.get(i).getContact_person(); // countryid
                String state_id = newClientDataList.get(i).getState_id();
                String state = newClientDataList.get(i).getState();
                String description = newClientDataList.get(i).getDescription();
                String contact_person_mobile_no = newClientDataList.get(i).getContact_person_mobile_no();
                String metting_date = newClientDataList.get(i).getMetting_date();
                String latitude = newClientDataList.get(i).getLatitude();
                String longitude = newClientDataList.get(i).getLongitude();
                String adress = newClientDataList.get(i).getAdress();
                String metting_type = newClientDataList.get(i).getMetting_type();
                String schedule_metting = newClientDataList.get(i).getSchedule_metting();
                String person_name = newClientDataList.get(i).getPerson_name();
                String person_mob = newClientDataList.get(i).getPerson_mob();
                String check = newClientDataList.get(i).getCheck();
                String employee_id = newClientDataList.get(i).getEmployee_id();
                String temporyid = newClientDataList.get(i).getTemporyid();
                String mode = newClientDataList.get(i).getMode();

                try
                {

                    String SOAP_ACTION = "http://microsoft.com/webservices/AddClientInfo_Offline";
                    String METHOD_NAME = "AddClientInfo_Offline";
                    String NAMESPACE = "http://microsoft.com/webservices/";
                    int TIMOUT = 60000;
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    {
                        PropertyInfo p0 = new PropertyInfo();
                        p0.setName("client_name");
                        p0.setValue(meting_id);
                        p0.setType(String.class);
                        request.addProperty(p0);

                        PropertyInfo p1 = new PropertyInfo();
                        p1.setName("client_address");
                        p1.setValue(client_id);
                        p1.setType(String.class);
                        request.addProperty(p1);

                        PropertyInfo p2 = new PropertyInfo();
                        p2.setName("country_id");
                        // contact_person, state_id and state must hold integer strings here; one
                        // that does not throws NumberFormatException and the per-row catch skips
                        // the record, leaving it in the table.
                        p2.setValue(Integer.valueOf(contact_person));
                        p2.setType(String.class);
                        request.addProperty(p2);

                        PropertyInfo p3 = new PropertyInfo();
                        p3.setName("state_id");
                        p3.setValue(Integer.valueOf(state_id));
                        p3.setType(String.class);
                        request.addProperty(p3);

                        PropertyInfo p4 = new PropertyInfo();
                        p4.setName("city_id");
                        p4.setValue(Integer.valueOf(state));
                        p4.setType(String.class);
                        request.addProperty(p4);

                        PropertyInfo p5 = new PropertyInfo();
                        p5.setName("pincode");
                        p5.setValue(description);
                        p5.setType(String.class);
                        request.addProperty(p5);

                        PropertyInfo p6 = new PropertyInfo();
                        p6.setName("client_phone_no");
                        p6.setValue(contact_person_mobile_no);
                        p6.setType(String.class);
                        request.addProperty(p6);

                        PropertyInfo p7 = new PropertyInfo();
                        p7.setName("client_mobile_no");
                        p7.setValue(metting_date);
                        p7.setType(String.class);
                        request.addProperty(p7);

                        PropertyInfo p8 = new PropertyInfo();
                        p8.setName("client_email");
                        p8.setValue(latitude);
                        p8.setType(String.class);
                        request.addProperty(p8);

                        PropertyInfo p9 = new PropertyInfo();
                        p9.setName("client_website");
                        p9.setValue(longitude);
                        p9.setType(String.class);
                        request.addProperty(p9);

                        PropertyInfo p10 = new PropertyInfo();
                        p10.setName("client_extn_no");
                        p10.setValue(adress);
                        p10.setType(String.class);
                        request.addProperty(p10);

                        PropertyInfo p11 = new PropertyInfo();
                        p11.setName("client_status");
                        // metting_type must also be an integer string, as in the coordinate
                        // variant.
                        p11.setValue(Integer.valueOf(metting_type));
                        p11.setType(String.class);
                        request.addProperty(p11);

                        PropertyInfo p12 = new PropertyInfo();
                        p12.setName("client_tin");
                        p12.setValue(schedule_metting);
                        p12.setType(String.class);
                        request.addProperty(p12);

                        PropertyInfo p13 = new PropertyInfo();
                        p13.setName("client_pan");
                        p13.setValue(person_name);
                        p13.setType(String.class);
                        request.addProperty(p13);

                        PropertyInfo p14 = new PropertyInfo();
                        p14.setName("strContact_PersonName");
                        p14.setValue(person_mob);
                        p14.setType(String.class);
                        request.addProperty(p14);

                        PropertyInfo p15 = new PropertyInfo();
                        p15.setName("strContactPersonMobile");
                        p15.setValue(check);
                        p15.setType(String.class);
                        request.addProperty(p15);

                        PropertyInfo p16 = new PropertyInfo();
                        p16.setName("constr");
                        p16.setValue(conStr);
                        p16.setType(String.class);
                        request.addProperty(p16);

                        // employee id

                        PropertyInfo p17 = new PropertyInfo();
                        p17.setName("intEmp_Id");
                        // A non-numeric employee id skips the row through the same per-row catch.
                        p17.setValue(Integer.parseInt(employee_id));
                        p17.setType(String.class);
                        request.addProperty(p17);

                        PropertyInfo p18 = new PropertyInfo();
                        p18.setName("Mode");
                        p18.setValue(mode);
                        p18.setType(String.class);
                        request.addProperty(p18);

                        PropertyInfo p19 = new PropertyInfo();
                        p19.setName("strTempClinetId");
                        p19.setValue(temporyid);
                        p19.setType(String.class);
                        request.addProperty(p19);

                    }
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
                    androidHttpTransport.debug = true;

                    androidHttpTransport.call(SOAP_ACTION, envelope);

                    try
                    {

                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                        JSONObject json;

                        String result = response.toString();
                        json = new JSONObject(result);
                        Log.d("My App", json.toString());
                        String status = json.getString("STATUS");
                        // The row is deleted by its key only on an exact "true".
                        if (status.equals("true"))
                        {
                            DbHelper.getInstance(getActivity()).deleteNewClientData(id);

                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    //upload the update meeting data to server c#
    private void updateMeeting()
    {
        // Uploads rows of getAllUpdateMeeting and chooses the service per row from the check slot.
        // A value other than "0" or empty goes to UpdateMeetingWithNewClient_OfflineOCR with
        // out-time fields; "0" or empty goes to UpdateMeetingInfo_Offline_NewScheduled, with one
        // retry through chnageupdatemode on a false reply.
        updateMeetingDataList = new ArrayList<>();
        try
        {
            updateMeetingDataList = dbhelper.getAllUpdateMeeting();
            for (int i = 0; i < updateMeetingDataList.size(); i++)
            {
                if (updateMeetingDataList.size() > 0)
                {

                    // getCheck() is read outside the per-row try, so a null value throws into the
                    // outer catch and ends the loop for the remaining rows. Example: "2" takes
                    // this branch, while "0" or "" takes the scheduled branch below.
                    if(!updateMeetingDataList.get(i).getCheck().equalsIgnoreCase("0")&& !updateMeetingDataList.get(i).getCheck().equalsIgnoreCase(""))
                    {
                        String id = String.valueOf(uniqe = updateMeetingDataList.get(i).getuniqueid());//id
                        String meeting_id = updateMeetingDataList.get(i).getMeting_id();
                        String status = updateMeetingDataList.get(i).getState();
                        // description here is the shared field, while the other branch reads it
                        // into a local of the same name.
                        description = updateMeetingDataList.get(i).getDescription();
                        String latitude = updateMeetingDataList.get(i).getLatitude();
                        String longitude = updateMeetingDataList.get(i).getLongitude();
                        String adress = updateMeetingDataList.get(i).getAdress();
                        String type = updateMeetingDataList.get(i).getMetting_type();
                        String mode = updateMeetingDataList.get(i).getMode();

                        String employeeId = updateMeetingDataList.get(i).getEmployee_id();
                        String meetingDate = updateMeetingDataList.get(i).getMetting_date();
                        // Reverse-geocodes the stored coordinates into the shared update_meet
                        // field, which is sent as Out_Address instead of the stored address.
                        update_meet = downloadUrl(latitude, longitude);
                        try
                        {
                            String NAMESPACE = "http://microsoft.com/webservices/";
                            String METHOD_NAME = "UpdateMeetingWithNewClient_OfflineOCR";
                            String SOAP_ACTION = "http://microsoft.com/webservices/UpdateMeetingWithNewClient_OfflineOCR";

                            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                            {
                                PropertyInfo p0 = new PropertyInfo();
                                p0.setName("Id");
                                p0.setValue(meeting_id);
                                p0.setType(String.class);
                                request.addProperty(p0);
                                PropertyInfo p1 = new PropertyInfo();
                                p1.setName("status");
                                p1.setValue(status);
                                p1.setType(String.class);
                                request.addProperty(p1);
                                PropertyInfo p5 = new PropertyInfo();
                                p5.setName("remarks");
                                p5.setValue(description);
                                p5.setType(String.class);
                                request.addProperty(p5);
                                PropertyInfo p9 = new PropertyInfo();
                                p9.setName("Out_Latitude");
                                p9.setValue(latitude);
                                p9.setType(String.class);
                                request.addProperty(p9);
                                PropertyInfo p10 = new PropertyInfo();
                                p10.setName("Out_Longitude");
                                p10.setValue(longitude);
                                p10.setType(String.class);
                                request.addProperty(p10);
                                PropertyInfo p11 = new PropertyInfo();
                                p11.setName("Out_Address");
                                p11.setValue(update_meet);
                                p11.setType(String.class);
                                request.addProperty(p11);
                                PropertyInfo p3 = new PropertyInfo();
                                p3.setName("Important");
                                // The metting_type slot goes out as the Important flag.
                                p3.setValue(type);
                                p3.setType(String.class);
                                request.addProperty(p3);
                                PropertyInfo p6 = new PropertyInfo();
                                p6.setName("constr");
                                p6.setValue(conStr);
                                p6.setType(String.class);
                                request.addProperty(p6);
                                PropertyInfo p12 = new PropertyInfo();
                                p12.setName("Mode");
                                p12.setValue(mode);
                                p12.setType(String.class);
                                request.addProperty(p12);
                                PropertyInfo p7 = new PropertyInfo();
                                p7.setName("emp_id");
                                // employeeId must be numeric; a failure is caught per row and the
                                // row kept.
                                p7.setValue(Integer.valueOf(employeeId));
                                p7.setType(Integer.class);
                                request.addProperty(p7);
                                PropertyInfo p8 = new PropertyInfo();
                                p8.setName("Out_time");
                                // The stored meeting date is sent as Out_time.
                                p8.setValue(meetingDate);
                                p8.setType(Integer.class);
                                request.addProperty(p8);

                            }
                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            envelope.dotNet = true;

                            envelope.setOutputSoapObject(request);

                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
                            androidHttpTransport.debug = true;
                            androidHttpTransport.call(SOAP_ACTION, envelope);
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                            String result = response.toString();
                            try
                            {

                                JSONObject json = new JSONObject(result);
                                Log.d("My App", json.toString());
                                String s = json.getString("STATUS");
                                // Only "true" deletes the row; this branch makes no retry on
                                // false.
                                if (s.equals("true"))
                                {
                                    DbHelper.getInstance(getActivity()).deleteUpdateMetting(id);

                                }

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // Reached when the check slot is "0" or empty; this branch sends the full
                        // meeting with client, schedule, pending reason and meeting tag.
                        String id = String.valueOf(uniqe = updateMeetingDataList.get(i).getuniqueid());//id
                        String meting_id = updateMeetingDataList.get(i).getMeting_id();
                        String client_id = updateMeetingDataList.get(i).getClient_id();
                        String contact_person = updateMeetingDataList.get(i).getContact_person();
                        String contact_person_mobile_no = updateMeetingDataList.get(i).getContact_person_mobile_no();
                        String state = updateMeetingDataList.get(i).getState();
                        String description = updateMeetingDataList.get(i).getDescription();
                        String employeeId = updateMeetingDataList.get(i).getEmployee_id();

                        String meetingDate = updateMeetingDataList.get(i).getMetting_date();
                        String schedulemeetingId = updateMeetingDataList.get(i).getSchedule_metting();
                        String latitude = updateMeetingDataList.get(i).getLatitude();
                        String longitude = updateMeetingDataList.get(i).getLongitude();
                        String adress = updateMeetingDataList.get(i).getAdress();
                        String MeetingTypee = updateMeetingDataList.get(i).getMetting_type();
                        String mode = updateMeetingDataList.get(i).getMode();
                        String type= updateMeetingDataList.get(i).getType();
                        String is_meeting_type = updateMeetingDataList.get(i).getIs_meeting_type();
                        String trans_time= updateMeetingDataList.get(i).getTrans_time();
                        // Expands the stored one-letter tag: "S" to "SCHEDULED", "N" to "NOT",
                        // "OCR" stays; any other value is sent as stored. A null tag throws here,
                        // outside the per-row try, so the outer catch ends the loop.
                        if(is_meeting_type.equals("OCR"))
                        {
                            is_meeting_type="OCR";
                        }else if(is_meeting_type.equals("S"))
                        {
                            is_meeting_type="SCHEDULED";
                        }
                        else if(is_meeting_type.equals("N"))
                        {
                            is_meeting_type="NOT";
                        }
                        String pendingreason=  updateMeetingDataList.get(i).getPendingreason();
                        // Recomputed for this row and stored in the shared update_meet field,
                        // where chnageupdatemode later overwrites it with its own lookup.
                        update_meet = downloadUrl(latitude, longitude);
                        try
                        {
                            String NAMESPACE = "http://microsoft.com/webservices/";
                            String METHOD_NAME = "UpdateMeetingInfo_Offline_NewScheduled";
                            String SOAP_ACTION = "http://microsoft.com/webservices/UpdateMeetingInfo_Offline_NewScheduled";
                            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                            {
                                PropertyInfo p13 = new PropertyInfo();
                                p13.setName("meetingId");
                                p13.setValue(meting_id);
                                p13.setType(String.class);
                                request.addProperty(p13);

                                PropertyInfo p0 = new PropertyInfo();
                                p0.setName("client_id");
                                p0.setValue(client_id);
                                p0.setType(String.class);
                                request.addProperty(p0);

                                PropertyInfo p10 = new PropertyInfo();
                                p10.setName("ClientIdType");
                                p10.setValue(type);
                                p10.setType(String.class);
                                request.addProperty(p10);
                                PropertyInfo p1 = new PropertyInfo();
                                p1.setName("contact_person");
                                p1.setValue(contact_person);
                                p1.setType(String.class);
                                request.addProperty(p1);
                                PropertyInfo p2 = new PropertyInfo();
                                p2.setName("contact_person_mobile");
                                p2.setValue(contact_person_mobile_no);
                                p2.setType(String.class);
                                request.addProperty(p2);
                                PropertyInfo p4 = new PropertyInfo();
                                p4.setName("status");
                                p4.setValue(state);
                                p4.setType(String.class);
                                request.addProperty(p4);
                                PropertyInfo p5 = new PropertyInfo();
                                p5.setName("description");
                                p5.setValue(description);
                                p5.setType(String.class);
                                request.addProperty(p5);
                                PropertyInfo p7 = new PropertyInfo();
                                p7.setName("emp_id");
                                p7.setValue(Integer.valueOf(employeeId));
                                p7.setType(Integer.class);
                                request.addProperty(p7);
                                PropertyInfo p8 = new PropertyInfo();
                                p8.setName("MeetingDate");
                                p8.setValue(meetingDate);
                                p8.setType(String.class);
                                request.addProperty(p8);
                                PropertyInfo p9 = new PropertyInfo();
                                p9.setName("Latitude");
                                p9.setValue(latitude);
                                p9.setType(String.class);
                                request.addProperty(p9);
                                PropertyInfo p11 = new PropertyInfo();
                                p11.setName("Longitude");
                                p11.setValue(longitude);
                                p11.setType(String.class);
                                request.addProperty(p11);
                                PropertyInfo p12 = new PropertyInfo();
                                p12.setName("Address");
                                p12.setValue(update_meet);
                                p12.setType(String.class);
                                request.addProperty(p12);
                                PropertyInfo p6 = new PropertyInfo();
                                p6.setName("MeetingType");
                                p6.setValue(MeetingTypee);
                                p6.setType(String.class);
                                request.addProperty(p6);
                                PropertyInfo p14 = new PropertyInfo();
                                p14.setName("ScheduleMeeintg_Id");
                                // A blank or "null" schedule id becomes "0" before
                                // Integer.valueOf; any other non-numeric value throws and skips
                                // the row.
                                if (schedulemeetingId == null || (schedulemeetingId.equals("null")||schedulemeetingId.equals("")))
                                {
                                    schedulemeetingId = "0";
                                }
                                p14.setValue(Integer.valueOf(schedulemeetingId));
                                p14.setType(Integer.class);
                                request.addProperty(p14);
                                PropertyInfo p15 = new PropertyInfo();
                                p15.setName("constr");
                                p15.setValue(conStr);
                                p15.setType(String.class);
                                request.addProperty(p15);
                                PropertyInfo p3 = new PropertyInfo();
                                p3.setName("Mode");
                                p3.setValue(mode);
                                p3.setType(String.class);
                                request.addProperty(p3);
                                // add pending reason and Add is_meeting_type

                                PropertyInfo p16 = new PropertyInfo();
                                p16.setName("PendingReason");
                                p16.setValue(pendingreason);
                                p16.setType(String.class);
                                request.addProperty(p16);

                                PropertyInfo p17 = new PropertyInfo();
                                p17.setName("strMeetingTag");
                                p17.setValue(is_meeting_type);
                                p17.setType(String.class);
                                request.addProperty(p17);


                            }
                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            envelope.dotNet = true;
                            envelope.setOutputSoapObject(request);
                            if (Utils.DEBUG)
                                System.out.println("REQUEST-Email... " + request);
                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
                            androidHttpTransport.debug = true;
                            androidHttpTransport.call(SOAP_ACTION, envelope);
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                            if (Utils.DEBUG)
                                System.out.println("RESULT... " + response);

                            String result = response.toString();
                            try
                            {
                                JSONObject json = new JSONObject(result);
                                Log.d("My App", json.toString());
                                String s = json.getString("STATUS");
                                if (s.equals("true"))
                                {
                                    DbHelper.getInstance(getActivity()).deleteUpdateMetting(id);
                                }

                                else if (s.equals("false"))
                                {
                                    // chnageupdatemode relies on uniqe still holding this row's
                                    // key, set at the top of this branch, to find the same row
                                    // again.
                                    chnageupdatemode();
                                }



                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }



                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // retries the failing pending update meeting with the other client id type
    private void chnageupdatemode()
    {

        // Reloads the pending update rows and searches for the one whose key equals uniqe, which
        // is the row updateMeeting just saw fail. If none matches, k ends equal to the list size
        // and nothing is sent.
        updateMeetingDataList = new ArrayList<>();

        try
        {
            updateMeetingDataList = dbhelper.getAllUpdateMeeting();
            // Example: keys [4, 7, 9] with uniqe 7 stop the scan at k = 1; uniqe 5 runs k up to 3
            // and the guard below skips the retry.
            int k = 0;
            while (k < updateMeetingDataList.size() && updateMeetingDataList.get(k).getuniqueid() != uniqe)
            {
                k++;
            }

            if (k < updateMeetingDataList.size())
            {

                // The retry happens only when the check slot is exactly "0"; a row that reached
                // the scheduled branch with an empty check value gets no second attempt and stays
                // pending.
                if(updateMeetingDataList.get(k).getCheck().equalsIgnoreCase("0"))
                {
                    String id = String.valueOf(uniqe = updateMeetingDataList.get(k).getuniqueid());//id
                    String meting_id = updateMeetingDataList.get(k).getMeting_id();
                    String client_id = updateMeetingDataList.get(k).getClient_id();
                    String contact_person = updateMeetingDataList.get(k).getContact_person();
                    String contact_person_mobile_no = updateMeetingDataList.get(k).getContact_person_mobile_no();
                    String state = updateMeetingDataList.get(k).getState();
                    String description = updateMeetingDataList.get(k).getDescription();
                    String employeeId = updateMeetingDataList.get(k).getEmployee_id();

                    String meetingDate = updateMeetingDataList.get(k).getMetting_date();
                    String schedulemeetingId = updateMeetingDataList.get(k).getSchedule_metting();
                    String latitude = updateMeetingDataList.get(k).getLatitude();
                    String longitude = updateMeetingDataList.get(k).getLongitude();
                    String adress = updateMeetingDataList.get(k).getAdress();
                    String MeetingTypee = updateMeetingDataList.get(k).getMetting_type();
                    String mode = updateMeetingDataList.get(k).getMode();
                    String type= updateMeetingDataList.get(k).getType();
                    // The address is looked up again for this attempt rather than reused from
                    // updateMeeting.
                    update_meet = downloadUrl(latitude, longitude);

                    // Same flip as uploadstartmeeting, on a local: "TEMP" becomes "NOT", anything
                    // else becomes "TEMP". A null type throws here and the outer catch leaves the
                    // row pending.
                    if(type.equalsIgnoreCase("TEMP"))
                    {
                        type="NOT";
                    }
                    else
                    {
                        type="TEMP";
                    }


                    try
                    {
                        String NAMESPACE = "http://microsoft.com/webservices/";
                        // UpdateMeetingInfo_Offline_New omits PendingReason and strMeetingTag,
                        // which the first attempt sent.
                        String METHOD_NAME = "UpdateMeetingInfo_Offline_New";
                        String SOAP_ACTION = "http://microsoft.com/webservices/UpdateMeetingInfo_Offline_New";
                        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                        {
                            PropertyInfo p13 = new PropertyInfo();
                            p13.setName("meetingId");
                            p13.setValue(meting_id);
                            p13.setType(String.class);
                            request.addProperty(p13);

                            PropertyInfo p0 = new PropertyInfo();
                            p0.setName("client_id");
                            p0.setValue(client_id);
                            p0.setType(String.class);
                            request.addProperty(p0);

                            PropertyInfo p10 = new PropertyInfo();
                            p10.setName("ClientIdType");
                            p10.setValue(type);
                            p10.setType(String.class);
                            request.addProperty(p10);
                            PropertyInfo p1 = new PropertyInfo();
                            p1.setName("contact_person");
                            p1.setValue(contact_person);
                            p1.setType(String.class);
                            request.addProperty(p1);
                            PropertyInfo p2 = new PropertyInfo();
                            p2.setName("contact_person_mobile");
                            p2.setValue(contact_person_mobile_no);
                            p2.setType(String.class);
                            request.addProperty(p2);
                            PropertyInfo p4 = new PropertyInfo();
                            p4.setName("status");
                            p4.setValue(state);
                            p4.setType(String.class);
                            request.addProperty(p4);
                            PropertyInfo p5 = new PropertyInfo();
                            p5.setName("description");
                            p5.setValue(description);
                            p5.setType(String.class);
                            request.addProperty(p5);
                            PropertyInfo p7 = new PropertyInfo();
                            p7.setName("emp_id");
                            p7.setValue(Integer.valueOf(employeeId));
                            p7.setType(Integer.class);
                            request.addProperty(p7);
                            PropertyInfo p8 = new PropertyInfo();
                            p8.setName("MeetingDate");
                            p8.setValue(meetingDate);
                            p8.setType(String.class);
                            request.addProperty(p8);
                            PropertyInfo p9 = new PropertyInfo();
                            p9.setName("Latitude");
                            p9.setValue(latitude);
                            p9.setType(String.class);
                            request.addProperty(p9);
                            PropertyInfo p11 = new PropertyInfo();
                            p11.setName("Longitude");
                            p11.setValue(longitude);
                            p11.setType(String.class);
                            request.addProperty(p11);
                            PropertyInfo p12 = new PropertyInfo();
                            p12.setName("Address");
                            p12.setValue(update_meet);
                            p12.setType(String.class);
                            request.addProperty(p12);
                            PropertyInfo p6 = new PropertyInfo();
                            p6.setName("MeetingType");
                            p6.setValue(MeetingTypee);
                            p6.setType(String.class);
                            request.addProperty(p6);
                            PropertyInfo p14 = new PropertyInfo();
                            p14.setName("ScheduleMeeintg_Id");
                            // Same "0" default for a blank or "null" schedule id before it is
                            // parsed as an integer.
                            if (schedulemeetingId == null || (schedulemeetingId.equals("null")||schedulemeetingId.equals("")))
                            {
                                schedulemeetingId = "0";
                            }
                            p14.setValue(Integer.valueOf(schedulemeetingId));
                            p14.setType(Integer.class);
                            request.addProperty(p14);
                            PropertyInfo p15 = new PropertyInfo();
                            p15.setName("constr");
                            p15.setValue(conStr);
                            p15.setType(String.class);
                            request.addProperty(p15);
                            PropertyInfo p3 = new PropertyInfo();
                            p3.setName("Mode");
                            p3.setValue(mode);
                            p3.setType(String.class);
                            request.addProperty(p3);
                        }
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);
                        if (Utils.DEBUG)
                            System.out.println("REQUEST-Email... " + request);
                        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
                        androidHttpTransport.debug = true;
                        androidHttpTransport.call(SOAP_ACTION, envelope);
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                        if (Utils.DEBUG)
                            System.out.println("RESULT... " + response);

                        String result = response.toString();
                        try
                        {
                            JSONObject json = new JSONObject(result);
                            if (Utils.DEBUG)
                                Log.d("My App", json.toString());
                            String s = json.getString("STATUS");
                            if (s.equals("true"))
                            {
                                // Success deletes the row by the key found in the scan; a second
                                // false reply ends the attempts and the row stays pending.
                                DbHelper.getInstance(getActivity()).deleteUpdateMetting(id);
                            }

                            else if (s.equals("false"))
                            {

                            }



                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    //  attendance with client data upload to server
    private void attendanceclientService()
    {

        // Uploads attendance rows that carry a client punch to
        // ESSAttRequest_WithOcrClient_MeetingId. A row is sent only when its punch status is not
        // "NA" and its start-meeting-out status is empty, and the request adds client id, client
        // distance, client type, meeting type, trip id, pending reason, grace time, raw punch
        // time, temporary meeting id and transaction date to the plain attendance fields.
        attendanceDataList = new ArrayList<>();

        try
        {
            Utils.writeLog("service running upload att with client ", "upload");
        }
        catch (Exception e)
        {
        }

        try
        {
            attendanceDataList = dbhelper.getNewAllAttendance();
            // meetingType is declared outside the loop and starts null, so a first row whose tag
            // is none of OCR, S or N sends null.
            String meetingType = null;

            for (int i = 0; i < attendanceDataList.size(); i++)
            {
                // getClient_punch_status() is read outside the per-row try; a null value throws
                // into the outer catch and stops the loop. Rows marked "NA" in any letter case are
                // skipped and left in the table.
                if (attendanceDataList.size() > 0 && !attendanceDataList.get(i).getClient_punch_status().equalsIgnoreCase("NA"))
                {

                    String start_meeting_out_status=  attendanceDataList.get(i).getStart_meeting_out_status();

                    // Null and the literal "null" are treated as empty, so such rows are sent; any
                    // other value skips the row without deleting it.
                    if(start_meeting_out_status==null|| start_meeting_out_status.equals("null"))
                    {
                        start_meeting_out_status="";
                    }

                    if(start_meeting_out_status.equalsIgnoreCase(""))
                    {



                        att_idd = String.valueOf(uniqe = attendanceDataList.get(i).getuniqueid());//id
                        strEmpID = attendanceDataList.get(i).getEmployee_id();
                        strLoginType = attendanceDataList.get(i).getMetting_type();
                        strDate = attendanceDataList.get(i).getMetting_date();
                        att_latitude = attendanceDataList.get(i).getLatitude();
                        att_longitude = attendanceDataList.get(i).getLongitude();
                        address_att = attendanceDataList.get(i).getAdress();
                        strtag = attendanceDataList.get(i).getCheck();
                        strRemarks = attendanceDataList.get(i).getDescription();
                        strApprovalRemarks = attendanceDataList.get(i).getState();
                        imageString = attendanceDataList.get(i).getContact_person();
                        distance = attendanceDataList.get(i).getDistance();
                        Netlatitiude = attendanceDataList.get(i).getNetlat();
                        Netlongtitiude = attendanceDataList.get(i).getNetlong();
                        NetstrLocation = attendanceDataList.get(i).getNetaddress();
                        clientid = attendanceDataList.get(i).getClient_id();
                        String type= attendanceDataList.get(i).getIs_meeting_type();

                        String estimate_gracetime = attendanceDataList.get(i).getEstimate_gracetime();
                        String startmeet_pendingreason= attendanceDataList.get(i).getPendingreason();
                        String startmeet_tripid=attendanceDataList.get(i).getTripid();
                        String rawpunch = attendanceDataList.get(i).getRawpunchtime();
                        String trans_time = attendanceDataList.get(i).getTrans_time();

                        // rawpunch is dereferenced without a null check; only the literal "null"
                        // string is blanked.
                        if(rawpunch.equalsIgnoreCase("null"))
                        {
                            rawpunch="";
                        }
                        // for scheduled meeting
                        if(estimate_gracetime==null||estimate_gracetime.equals("")||estimate_gracetime.equals("null"))
                        {
                            // A missing grace-time estimate is sent as "0" in the Travel_time
                            // parameter.
                            estimate_gracetime="0";
                        }

                        if(startmeet_tripid==null||startmeet_tripid.equals("")||startmeet_tripid.equals("null"))
                        {
                            // A blank or "null" trip id is sent as "0".
                            startmeet_tripid="0";
                        }

                        // an unknown tag keeps the meeting type of the previous record
                        if(type.equals("OCR"))
                        {
                            meetingType="OCR";
                        }else if(type.equals("S"))
                        {
                            meetingType="SCHEDULED";
                        }
                        else if(type.equals("N"))
                        {
                            meetingType="NOT";
                        }

                        // for Distance calculations
                        client_typee = attendanceDataList.get(i).getType();
                        client_lat = attendanceDataList.get(i).getClient_lat();
                        client_lng = attendanceDataList.get(i).getClient_lng();
                        client_punch_type = attendanceDataList.get(i).getClient_punch_status();

                        // temp meeting id
                        temp_meeting_id = attendanceDataList.get(i).getMeeting_id();
                        client_verified = attendanceDataList.get(i).getClient_verified();
                        // Distance from the punch position to the client, returned in kilometres
                        // by distance_calc and scaled here to metres. Example: 0.25 km becomes
                        // 250.0. A client latitude of zero or less gives 0. A null or non-numeric
                        // coordinate throws here, outside the per-row try, and stops the loop.
                        double Client_Distance = Double.valueOf(distance_calc(Double.valueOf(att_latitude), Double.valueOf(att_longitude), Double.valueOf(client_lat), Double.valueOf(client_lng)));
                        Client_Distance = Client_Distance * 1000;

                        // Same address fallback as attendanceService: a missing address is
                        // geocoded and also replaces the network location text.
                        if (address_att == null)
                        {
                            address_att = downloadUrl(att_latitude, att_longitude);
                            NetstrLocation = address_att;
                        }
                        if (address_att != null || NetstrLocation != null)
                        {
                            try
                            {
                                String NAMESPACE = "http://microsoft.com/webservices/";
                                String METHOD_NAME = "ESSAttRequest_WithOcrClient_MeetingId";
                                String SOAP_ACTION = "http://microsoft.com/webservices/ESSAttRequest_WithOcrClient_MeetingId";

                                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                                {
                                    PropertyInfo p0 = new PropertyInfo();
                                    p0.setName("strEmpID");
                                    p0.setValue(strEmpID);
                                    p0.setType(String.class);
                                    request.addProperty(p0);
                                    PropertyInfo p1 = new PropertyInfo();
                                    p1.setName("strLoginType");
                                    p1.setValue(strLoginType);
                                    p1.setType(String.class);
                                    request.addProperty(p1);
                                    PropertyInfo p2 = new PropertyInfo();
                                    p2.setName("strDate");
                                    p2.setValue(strDate);
                                    p2.setType(String.class);
                                    request.addProperty(p2);
                                    PropertyInfo p3 = new PropertyInfo();
                                    p3.setName("latitiude");
                                    p3.setValue(att_latitude);
                                    p3.setType(String.class);
                                    request.addProperty(p3);
                                    PropertyInfo p4 = new PropertyInfo();
                                    p4.setName("longtitiude");
                                    p4.setValue(att_longitude);
                                    p4.setType(String.class);
                                    request.addProperty(p4);
                                    PropertyInfo p5 = new PropertyInfo();
                                    p5.setName("strLocation");
                                    p5.setValue(address_att);
                                    p5.setType(String.class);
                                    request.addProperty(p5);
                                    PropertyInfo p6 = new PropertyInfo();
                                    p6.setName("strTag");
                                    p6.setValue(strtag);
                                    p6.setType(String.class);
                                    request.addProperty(p6);
                                    PropertyInfo p7 = new PropertyInfo();
                                    p7.setName("strRemarks");
                                    p7.setValue(strRemarks);
                                    p7.setType(String.class);
                                    request.addProperty(p7);
                                    PropertyInfo p8 = new PropertyInfo();
                                    p8.setName("strApprovalRemarks");
                                    // strApprovalRemarks is sent empty here too.
                                    p8.setValue("");
                                    p8.setType(String.class);
                                    request.addProperty(p8);
                                    PropertyInfo p9 = new PropertyInfo();
                                    p9.setName("constr");
                                    p9.setValue(conStr);
                                    p9.setType(String.class);
                                    request.addProperty(p9);
                                    PropertyInfo p10 = new PropertyInfo();
                                    p10.setName("strImage");
                                    p10.setValue(imageString);
                                    p10.setType(String.class);
                                    request.addProperty(p10);
                                    PropertyInfo p11 = new PropertyInfo();
                                    p11.setName("distance");
                                    p11.setValue(distance);
                                    p11.setType(String.class);
                                    request.addProperty(p11);
                                    PropertyInfo p12 = new PropertyInfo();
                                    p12.setName("Netlatitiude");
                                    p12.setValue(Netlatitiude);
                                    p12.setType(String.class);
                                    request.addProperty(p12);
                                    PropertyInfo p13 = new PropertyInfo();
                                    p13.setName("Netlongtitiude");
                                    p13.setValue(Netlongtitiude);
                                    p13.setType(String.class);
                                    request.addProperty(p13);
                                    PropertyInfo p14 = new PropertyInfo();
                                    p14.setName("NetstrLocation");
                                    p14.setValue(NetstrLocation);
                                    p14.setType(String.class);
                                    request.addProperty(p14);

                                    PropertyInfo p15 = new PropertyInfo();
                                    p15.setName("strpunch_status");
                                    p15.setValue(client_punch_type);
                                    p15.setType(String.class);
                                    request.addProperty(p15);
                                    PropertyInfo p16 = new PropertyInfo();
                                    p16.setName("strClientId");
                                    p16.setValue(clientid);
                                    p16.setType(String.class);
                                    request.addProperty(p16);
                                    PropertyInfo p17 = new PropertyInfo();
                                    p17.setName("strClientDistance");
                                    // The double is sent in its String.valueOf form, so 250.0
                                    // metres goes out as "250.0".
                                    p17.setValue(String.valueOf(Client_Distance));
                                    p17.setType(String.class);
                                    request.addProperty(p17);
                                    PropertyInfo p18 = new PropertyInfo();
                                    p18.setName("strClientType");
                                    p18.setValue(client_typee);
                                    p18.setType(String.class);
                                    request.addProperty(p18);
                                    PropertyInfo p19 = new PropertyInfo();
                                    p19.setName("strMeetingType");
                                    p19.setValue(meetingType);
                                    p19.setType(String.class);
                                    request.addProperty(p19);
                                    PropertyInfo p20 = new PropertyInfo();
                                    p20.setName("strTripId");
                                    p20.setValue(startmeet_tripid);
                                    p20.setType(String.class);
                                    request.addProperty(p20);
                                    PropertyInfo p22 = new PropertyInfo();
                                    p22.setName("PendingReason");
                                    p22.setValue(startmeet_pendingreason);
                                    p22.setType(String.class);
                                    request.addProperty(p22);
                                    PropertyInfo p21 = new PropertyInfo();
                                    p21.setName("Travel_time");
                                    p21.setValue(estimate_gracetime);
                                    p21.setType(String.class);
                                    request.addProperty(p21);

                                    PropertyInfo p23 = new PropertyInfo();
                                    p23.setName("strRaw_Punchtime");
                                    p23.setValue(rawpunch);
                                    p23.setType(String.class);
                                    request.addProperty(p23);

                                    PropertyInfo p24= new PropertyInfo();
                                    p24.setName("TempMeetingId");
                                    p24.setValue(temp_meeting_id);
                                    p24.setType(String.class);
                                    request.addProperty(p24);

                                    PropertyInfo p25= new PropertyInfo();
                                    p25.setName("strTranDate");
                                    p25.setValue(trans_time);
                                    p25.setType(String.class);
                                    request.addProperty(p25);

                                }
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                envelope.dotNet = true;
                                envelope.setOutputSoapObject(request);
                                if (Utils.DEBUG)
                                    System.out.println("REQUEST... " + request);
                                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
                                androidHttpTransport.debug = true;
                                androidHttpTransport.call(SOAP_ACTION, envelope);
                                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                                String result = response.toString();
                                if (Utils.DEBUG)
                                    System.out.println("The result is: " + result);
                                try
                                {
                                    JSONObject json = new JSONObject(result);
                                    if (Utils.DEBUG)
                                        Log.d("My App", json.toString());
                                    if (Utils.DEBUG)
                                        System.out.println("ndfsjfjkmsknh" + json.toString());
                                    String status = json.getString("STATUS");
                                    if (status.equals("true"))
                                    {
                                        // Success removes the row from the with-client attendance
                                        // table by att_idd.
                                        DbHelper.getInstance(getActivity()).deleteNewAttendance(att_idd);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }



                }
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // place order service to post data to server c#
    private void placeorderService()
    {
        // Sends pending orders from getAllNewPlaceOrder through the twelve-argument Place_order,
        // which deletes each accepted row. The loop returns after the row at index 3, so one tap
        // sends at most four orders and the rest stay counted until the next tap.
        newPlaceOrder = new ArrayList<>();
        try
        {
            newPlaceOrder = dbhelper.getAllNewPlaceOrder();
            for (int i = 0; i < newPlaceOrder.size(); i++)
            {
                // uniqe is updated even though the order upload itself passes the key to
                // Place_order as a string.
                int id = uniqe = newPlaceOrder.get(i).getuniqueid();
                String productlist = newPlaceOrder.get(i).getProduct_list();
                String orderdata = newPlaceOrder.get(i).getOrder_date();
                String clientid = newPlaceOrder.get(i).getClient_id();
                String employeeId = newPlaceOrder.get(i).getEmployee_id();
                String orderType = newPlaceOrder.get(i).getOrder_type();
                String orderlable = newPlaceOrder.get(i).getOrder_lable();
                String secodeID = newPlaceOrder.get(i).getSecondary_client_id();
                String remarks = newPlaceOrder.get(i).getRemarks();
                // Resets the shared retry counter so each order gets its own attempts in
                // Place_order.
                first = 0;
                // An order saved against the client "OFFLINE" gets a client id built from the
                // current time in milliseconds and starts in OFFLINE mode; any other client id is
                // sent as is in ONLINE mode. A null client id throws here and the outer catch ends
                // the loop.
                if (clientid.equals("OFFLINE"))
                {
                    clientid = String.valueOf(System.currentTimeMillis());
                    Place_order(URL, conStr, productlist, orderdata, clientid, employeeId, orderType, orderlable, secodeID, String.valueOf(id), "OFFLINE", remarks);
                }
                else
                {
                    Place_order(URL, conStr, productlist, orderdata, clientid, employeeId, orderType, orderlable, secodeID, String.valueOf(id), "ONLINE", remarks);
                }
                // Example: with six pending orders, the rows at indexes 0 to 3 are attempted and
                // the return leaves the other two for the next tap.
                if (i == 3)
                {
                    return;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //placeorderservice to post data to server c#
    private void Place_order(String URL, String Constr, String prd_det, String order_date, String client_id,
                             String employee_id, String order_route, String order_mode, String secondry_client,
                             String id, String offline_bit, String remarks)
    {
        // Sends one order to AddMultiProduct_PlaceOrder and retries on a reply other than true.
        // result starts empty, so when the SOAP call throws, parsing "" fails too, no retry
        // follows and the row stays pending.
        String result = "";
        // No secondary client forces the Primary route for every attempt of this call.
        if (secondry_client == null)
        {
            order_route = "Primary";

        }
        try
        {

            String NAMESPACE = "http://microsoft.com/webservices/";
            String METHOD_NAME = "AddMultiProduct_PlaceOrder";
            String SOAP_ACTION = "http://microsoft.com/webservices/AddMultiProduct_PlaceOrder";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            {
                PropertyInfo p0 = new PropertyInfo();
                p0.setName("ProDuctList");
                p0.setValue(prd_det);
                p0.setType(String.class);
                request.addProperty(p0);

                PropertyInfo p1 = new PropertyInfo();
                p1.setName("OrderDate");
                p1.setValue(order_date);
                p1.setType(String.class);
                request.addProperty(p1);

                PropertyInfo p2 = new PropertyInfo();
                p2.setName("Client_id");
                p2.setValue(client_id);
                p2.setType(String.class);
                request.addProperty(p2);

                PropertyInfo p3 = new PropertyInfo();
                p3.setName("Employee_id");
                // employee_id must be numeric; a failure here is caught and, with result still
                // empty, no retry follows.
                p3.setValue(Integer.valueOf(employee_id));
                p3.setType(Integer.class);
                request.addProperty(p3);

                PropertyInfo p4 = new PropertyInfo();
                p4.setName("OrderType");
                p4.setValue(order_route);
                p4.setType(String.class);
                request.addProperty(p4);

                PropertyInfo p5 = new PropertyInfo();
                p5.setName("OrderLabel");
                p5.setValue(order_mode);
                p5.setType(String.class);
                request.addProperty(p5);

                PropertyInfo p13 = new PropertyInfo();
                p13.setName("Remarks");
                p13.setValue(remarks);
                p13.setType(String.class);
                request.addProperty(p13);

                PropertyInfo p6 = new PropertyInfo();
                p6.setName("SecondryClientId");
                p6.setValue(secondry_client);
                p6.setType(String.class);
                request.addProperty(p6);

                PropertyInfo p7 = new PropertyInfo();
                p7.setName("Mode");
                p7.setValue(offline_bit);
                p7.setType(String.class);
                request.addProperty(p7);

                PropertyInfo p8 = new PropertyInfo();
                p8.setName("constr");
                p8.setValue(Constr);
                p8.setType(String.class);
                request.addProperty(p8);

            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            if (Utils.DEBUG)
                System.out.println("Request.. " + request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            if (Utils.DEBUG)
                System.out.println("the request is:" + request.toString());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            result = response.toString();

            if (Utils.DEBUG)
                System.out.println("The result is: " + result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {

            JSONObject json = new JSONObject(result);
            if (Utils.DEBUG)
                Log.d("My App", json.toString());

            String Status = json.getString("STATUS");
            // MESSAGE must be present: a reply without it throws before the status is checked, so
            // the order is neither deleted nor retried.
            String msg = json.getString("MESSAGE");
            // Unlike most uploads here, the check ignores case, so "TRUE" also deletes the order.
            if (Status.equalsIgnoreCase("true"))
            {
                DbHelper.getInstance(getActivity()).deleteNewPlace_order(id);
            }
            else
            {
                // retry with the other mode
                if (offline_bit.equals("OFFLINE"))
                {
                    // The mode alternates between OFFLINE and ONLINE on each failed attempt.
                    offline_bit = "ONLINE";
                }
                else
                {
                    offline_bit = "OFFLINE";
                }
                // Uses the shared first counter: the second attempt flips the mode only; the third
                // flips it back and also forces Primary with an empty secondary client; after that
                // first is 2 and a further failure stops. Example: OFFLINE fails, ONLINE fails,
                // OFFLINE with Primary and "" fails, and the row is kept.
                if (first == 0)
                {
                    first = first + 1;
                    Place_order(URL, Constr, prd_det, order_date, client_id, employee_id, order_route, order_mode, secondry_client, id, offline_bit, remarks);
                }
                else if (first == 1)
                {
                    first = first + 1;
                    order_route = "Primary";
                    Place_order(URL, Constr, prd_det, order_date, client_id, employee_id, order_route, order_mode, "", id, offline_bit, remarks);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    //placeorderservice with meeting id to post data to server c#
    private void Place_order(String URL, String Constr, String prd_det, String order_date, String client_id,
                             String employee_id, String order_route, String order_mode,
                             String secondry_client, String id, String offline_bit, String remarks, String meetingId)
    {
        // Variant for AddMultiProduct_PlaceOrders that also sends a MeetingID. It shares the first
        // counter with the other overload, so first must be reset before the initial call for its
        // retries to start from the mode flip.
        String result = "";
        // As in the other overload, a null secondary client forces the Primary route.
        if (secondry_client == null)
        {
            order_route = "Primary";

        }
        try
        {

            String NAMESPACE = "http://microsoft.com/webservices/";
            String METHOD_NAME = "AddMultiProduct_PlaceOrders";
            String SOAP_ACTION = "http://microsoft.com/webservices/AddMultiProduct_PlaceOrders";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            {
                PropertyInfo p0 = new PropertyInfo();
                p0.setName("ProDuctList");
                p0.setValue(prd_det);
                p0.setType(String.class);
                request.addProperty(p0);

                PropertyInfo p1 = new PropertyInfo();
                p1.setName("OrderDate");
                p1.setValue(order_date);
                p1.setType(String.class);
                request.addProperty(p1);

                PropertyInfo p2 = new PropertyInfo();
                p2.setName("Client_id");
                p2.setValue(client_id);
                p2.setType(String.class);
                request.addProperty(p2);

                PropertyInfo p3 = new PropertyInfo();
                p3.setName("Employee_id");
                p3.setValue(Integer.valueOf(employee_id));
                p3.setType(Integer.class);
                request.addProperty(p3);

                PropertyInfo p4 = new PropertyInfo();
                p4.setName("OrderType");
                p4.setValue(order_route);
                p4.setType(String.class);
                request.addProperty(p4);

                PropertyInfo p5 = new PropertyInfo();
                p5.setName("OrderLabel");
                p5.setValue(order_mode);
                p5.setType(String.class);
                request.addProperty(p5);

                PropertyInfo p13 = new PropertyInfo();
                p13.setName("Remarks");
                p13.setValue(remarks);
                p13.setType(String.class);
                request.addProperty(p13);

                PropertyInfo p6 = new PropertyInfo();
                p6.setName("SecondryClientId");
                p6.setValue(secondry_client);
                p6.setType(String.class);
                request.addProperty(p6);

                PropertyInfo p7 = new PropertyInfo();
                p7.setName("Mode");
                p7.setValue(offline_bit);
                p7.setType(String.class);
                request.addProperty(p7);

                PropertyInfo p9 = new PropertyInfo();
                // The meeting id is placed just before constr in the request.
                p9.setName("MeetingID");
                p9.setValue(meetingId);
                p9.setType(String.class);
                request.addProperty(p9);


                PropertyInfo p8 = new PropertyInfo();
                p8.setName("constr");
                p8.setValue(Constr);
                p8.setType(String.class);
                request.addProperty(p8);

            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            if (Utils.DEBUG)
                System.out.println("Request.. " + request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            if (Utils.DEBUG)
                System.out.println("the request is:" + request.toString());
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            result = response.toString();

            if (Utils.DEBUG)
                System.out.println("The result is: " + result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {

            JSONObject json = new JSONObject(result);
            if (Utils.DEBUG)
                Log.d("My App", json.toString());

            String Status = json.getString("STATUS");
            String msg = json.getString("MESSAGE");
            // A case-insensitive "true" deletes the order by its key.
            if (Status.equalsIgnoreCase("true"))
            {
                DbHelper.getInstance(getActivity()).deleteNewPlace_order(id);
            }
            else
            {
                // retry with the other mode
                if (offline_bit.equals("OFFLINE"))
                {
                    offline_bit = "ONLINE";
                }
                else
                {
                    offline_bit = "OFFLINE";
                }
                // With first at 0 the mode flips and first becomes 1; from then on each failed
                // reply retries with the mode flipped again, the Primary route and an empty
                // secondary client, and first is not raised further.
                if (first == 0)
                {
                    first = first + 1;
                    Place_order(URL, Constr, prd_det, order_date, client_id, employee_id, order_route, order_mode, secondry_client, id, offline_bit, remarks, meetingId);
                }
                else
                {
                    order_route = "Primary";
                    Place_order(URL, Constr, prd_det, order_date, client_id, employee_id, order_route, order_mode, "", id, offline_bit, remarks, meetingId);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    // expenese service to post data to sever c#
    private void expenseService()
    {
        // Sends pending expenses from getAllNewExpenceData through ExpensesData, one blocking call
        // per row; like the order upload it returns after index 3, so at most four expenses go per
        // tap.
        newExpencesData = new ArrayList<>();
        try
        {
            newExpencesData = dbhelper.getAllNewExpenceData();
            for (int i = 0; i < newExpencesData.size(); i++)
            {
                String id = String.valueOf(uniqe = newExpencesData.get(i).getuniqueid()); // id
                String empId = newExpencesData.get(i).getEmployee_id();
                String expeType = newExpencesData.get(i).getType();
                // The check slot holds the amount, the type slot the expense type, and the
                // description slot the remarks.
                String expencesAmnt = newExpencesData.get(i).getCheck();
                String imageData = newExpencesData.get(i).getImageData();
                String remarks = newExpencesData.get(i).getDescription();
                String strDate = newExpencesData.get(i).getMetting_date();
                String latitude = newExpencesData.get(i).getLatitude();
                String longitude = newExpencesData.get(i).getLongitude();

                ExpensesData(URL, conStr, empId, expeType, expencesAmnt, imageData, remarks, strDate, id, latitude, longitude);

                if (i == 3)
                {
                    return;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // ExpensesData service post data to server c#
    private void ExpensesData(String URL, String Constr, String empId, String expeType,
                              String expencesAmnt, String imageData, String remarks, String strDate,
                              String id, String lat, String longt)
    {

        // Posts one expense to AddExpenseInfo_New; the row is deleted only when STATUS is "true"
        // in any letter case and the reply also has a MESSAGE key.
        try
        {
            String SOAP_ACTION = "http://microsoft.com/webservices/AddExpenseInfo_New";
            String METHOD_NAME = "AddExpenseInfo_New";
            String NAMESPACE = "http://microsoft.com/webservices/";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            {
                PropertyInfo p0 = new PropertyInfo();
                p0.setName("Emp_Id");
                p0.setValue(empId);
                // Emp_Id is passed as the raw string while the parameter is declared as Integer.
                p0.setType(Integer.class);
                request.addProperty(p0);
                PropertyInfo p1 = new PropertyInfo();
                p1.setName("expense_type");
                p1.setValue(expeType);
                p1.setType(String.class);
                request.addProperty(p1);
                PropertyInfo p2 = new PropertyInfo();
                p2.setName("expense_amount"); //expencesAmnt
                // The amount must be a whole-number string: "250" is sent as 250, while "250.50"
                // throws NumberFormatException, the outer catch logs it and the expense stays
                // pending.
                p2.setValue(Integer.valueOf(expencesAmnt));
                p2.setType(Integer.class);
                request.addProperty(p2);
                PropertyInfo p3 = new PropertyInfo();
                p3.setName("bill_image");
                p3.setValue(imageData);
                p3.setType(String.class);
                request.addProperty(p3);
                PropertyInfo p4 = new PropertyInfo();
                p4.setName("remarks");
                p4.setValue(remarks);
                p4.setType(String.class);
                request.addProperty(p4);
                PropertyInfo p5 = new PropertyInfo();
                p5.setName("strDate");
                p5.setValue(strDate);
                p5.setType(String.class);
                request.addProperty(p5);
                PropertyInfo p6 = new PropertyInfo();
                p6.setName("Latitude");
                p6.setValue(lat);
                p6.setType(String.class);
                request.addProperty(p6);
                PropertyInfo p7 = new PropertyInfo();
                p7.setName("Longitude");
                p7.setValue(longt);
                p7.setType(String.class);
                request.addProperty(p7);
                PropertyInfo p8 = new PropertyInfo();
                p8.setName("constr");
                p8.setValue(Constr);
                p8.setType(String.class);
                request.addProperty(p8);

            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Uses the class-level TIMOUT, since this method declares no local copy.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);

            if (Utils.DEBUG)
                System.out.println("the request is:" + request.toString());

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            JSONObject json;

            String result = response.toString();
            try
            {
                json = new JSONObject(result);

                Log.d("My App", json.toString());

                String status = json.getString("STATUS");
                // A reply without MESSAGE throws here, before the status is checked, and the
                // expense is kept.
                String msg = json.getString("MESSAGE");
                if (status.equalsIgnoreCase("true"))
                {
                    DbHelper.getInstance(getActivity()).deleteNewExpence_Data(id);

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // uploads the meetings with new clients captured by OCR
    private void newclientocr()
    {
        // Uploads meetings created from scanned cards, read by getAllNewClientOCRDATA_repeat, to
        // AddMeetingWithNewClient_Offline_ocr. The state slot holds the raw card text, which is
        // split into website, address and email and also sent whole as Card_RowData.
        try
        {
            newClientDataOcrDataList=dbhelper.getAllNewClientOCRDATA_repeat();
            for (int i = 0; i < newClientDataOcrDataList.size(); i++)
            {
                // The key here is a local; uniqe is not updated by this upload.
                String uniqueid=String.valueOf(newClientDataOcrDataList.get(i).getuniqueid());
                String orgName=newClientDataOcrDataList.get(i).getPerson_name();
                String orgContactperson=newClientDataOcrDataList.get(i).getContact_person();
                String orgphno=newClientDataOcrDataList.get(i).getContact_person_mobile_no();
                String empid=newClientDataOcrDataList.get(i).getEmployee_id();
                // The state_id slot carries the in-time, description the front image data, and
                // metting_type the image name.
                String intime=newClientDataOcrDataList.get(i).getState_id();
                String lat=newClientDataOcrDataList.get(i).getLatitude();
                String lang=newClientDataOcrDataList.get(i).getLongitude();
                String adres=newClientDataOcrDataList.get(i).getAdress();
                String imgdata=newClientDataOcrDataList.get(i).getDescription();
                String imgName=newClientDataOcrDataList.get(i).getMetting_type();
                String orgAddress=newClientDataOcrDataList.get(i).getState();
                String backsideimgdata=newClientDataOcrDataList.get(i).getCheck();
                String mode=newClientDataOcrDataList.get(i).getMode();
                String  tempno=newClientDataOcrDataList.get(i).getTemporyid();
                // Geocoded before the per-row try; downloadUrl catches its own lookup errors and
                // returns an empty string when they all fail.
                String address=downloadUrl(lat,lang);
                String orgAdd="";
                String website="";
                String email="";
                try
                {
                    // After Utils.filterdata the text is split on ":::" and read by position: part
                    // 0 website, part 1 organisation address, part 3 email, part 2 unused; "NA" in
                    // any place leaves the default empty string. Example: "w:::a:::x:::e" gives
                    // website "w", address "a", email "e". With fewer than four parts indexing
                    // throws, the catch logs it and the values read so far are kept, so "w:::a"
                    // yields website and address but no email.
                    String[] aData=Utils.filterdata(orgAddress).split(":::");
                    if(!aData[0].equalsIgnoreCase("NA"))
                    {
                        website=aData[0];
                    }
                    if(!aData[1].equalsIgnoreCase("NA"))
                    {
                        orgAdd=aData[1];
                    }
                    if(!aData[3].equalsIgnoreCase("NA"))
                    {
                        email=aData[3];
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                try
                {
                    String SOAP_ACTION = "http://microsoft.com/webservices/AddMeetingWithNewClient_Offline_ocr";
                    String METHOD_NAME = "AddMeetingWithNewClient_Offline_ocr";
                    String NAMESPACE = "http://microsoft.com/webservices/";
                    int TIMOUT=60000;

                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

					{
						PropertyInfo p1 = new PropertyInfo();
						p1.setName("Org_name");
						p1.setValue(orgName);
						p1.setType(String.class);
						request.addProperty(p1);

						PropertyInfo p2 = new PropertyInfo();
						p2.setName("contact_person");
						p2.setValue(orgContactperson);
						p2.setType(String.class);
						request.addProperty(p2);

						PropertyInfo p3 = new PropertyInfo();
						p3.setName("contact_person_mobile");
						p3.setValue(orgphno);
						p3.setType(String.class);
						request.addProperty(p3);

						PropertyInfo p4 = new PropertyInfo();
						p4.setName("emp_id");
						// empid must be numeric; a failure is caught for this row only and the row
						// is kept.
						p4.setValue(Integer.valueOf(empid));
						p4.setType(Integer.class);
						request.addProperty(p4);

						PropertyInfo p5 = new PropertyInfo();
						p5.setName("In_Time");
						p5.setValue(intime);
						p5.setType(String.class);
						request.addProperty(p5);

						PropertyInfo p6 = new PropertyInfo();
						p6.setName("In_Latitude");
						p6.setValue(lat);
						p6.setType(String.class);
						request.addProperty(p6);

						PropertyInfo p7 = new PropertyInfo();
						p7.setName("In_Longitude");
						p7.setValue(lang);
						p7.setType(String.class);
						request.addProperty(p7);

						PropertyInfo p8 = new PropertyInfo();
						p8.setName("In_Address");
						p8.setValue(address);
						p8.setType(String.class);
						request.addProperty(p8);

						PropertyInfo p9 = new PropertyInfo();
						p9.setName("Image_Data");
						p9.setValue(imgdata);
						p9.setType(String.class);
						request.addProperty(p9);

						PropertyInfo p10 = new PropertyInfo();
						p10.setName("Img_Name");
						p10.setValue(imgName);
						p10.setType(String.class);
						request.addProperty(p10);

						PropertyInfo p11 = new PropertyInfo();
						p11.setName("Card_RowData");
						// The unsplit card text is sent alongside the three parts taken from it.
						p11.setValue(orgAddress);
						p11.setType(String.class);
						request.addProperty(p11);

						PropertyInfo p12= new PropertyInfo();
						p12.setName("constr");
						p12.setValue(conStr);
						p12.setType(String.class);
						request.addProperty(p12);

						PropertyInfo p13= new PropertyInfo();
						p13.setName("BackImage_Data");
						// BackImage_Data is always sent empty; the back image read from the check
						// slot is not placed in this request.
						p13.setValue("");
						p13.setType(String.class);
						request.addProperty(p13);

						PropertyInfo p14= new PropertyInfo();
						p14.setName("Mode");
						p14.setValue(mode);
						p14.setType(String.class);
						request.addProperty(p14);

						PropertyInfo p15= new PropertyInfo();
						p15.setName("TempMeetingId");
						p15.setValue(tempno);
						p15.setType(String.class);
						request.addProperty(p15);

						/// for rawcard data

						PropertyInfo p16= new PropertyInfo();
						p16.setName("org_address");
						p16.setValue(orgAdd);
						p16.setType(String.class);
						request.addProperty(p16);

						PropertyInfo p17= new PropertyInfo();
						p17.setName("email");
						p17.setValue(email);
						p17.setType(String.class);
						request.addProperty(p17);

						PropertyInfo p18= new PropertyInfo();
						p18.setName("website");
						p18.setValue(website);
						p18.setType(String.class);
						request.addProperty(p18);


					}


                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMOUT);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call(SOAP_ACTION, envelope);



                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                    String result = response.toString();

                    JSONObject json = new JSONObject(result);
                    Log.d("My App", json.toString());
                    String status = json.getString("STATUS");
                    // MESSAGE must be present here too; a reply without it throws before the
                    // status check and the row stays.
                    String msg = json.getString("MESSAGE");
                    if(status.equals("true"))
                    {
                        // Success deletes the row by its key; any other status leaves it for the
                        // next tap.
                        DbHelper.getInstance(getActivity()).deleteNewClientOcrData_Repeat(uniqueid);

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //**************************************Download  Address from goggle ************************************************
    //downloadUrl method is to convert latlng into address
    private String downloadUrl(String Lat, String Lng) throws IOException
    {
        // Turns coordinates into one address line. With a platform Geocoder it takes the first
        // line of the first match; if that throws, for a bad number, no match or an I/O error, it
        // uses the web lookup instead. Without a Geocoder it goes straight to the web lookup. It
        // returns "" when every path fails, and null when getCityAddress fails while parsing
        // results.
        String url = "";
        String address = "";
        boolean isGeoCoderEnabled = Geocoder.isPresent();

        if (isGeoCoderEnabled)
        {
            try
            {
                double lt = Double.valueOf(Lat);
                double lg = Double.valueOf(Lng);
                List<Address> addresses = null;
                // Asks for a single match; an empty list makes get(0) throw, which moves control
                // to the web fallback.
                addresses = gcd.getFromLocation(lt, lg, 1);
                StringBuffer add = new StringBuffer();
                Address list = addresses.get(0);
                add.append(list.getAddressLine(0));
                address = add.toString();
            }
            catch (Exception ex)
            {
                try
                {
                    // Builds the "lat,lng" pair the geocoding query expects, for example
                    // "12.9,77.6".
                    url = Lat + "," + Lng;
                    JSONObject jsonObject = getLocationFromGoogleWithoutKey(url);
                    address = getCityAddress(jsonObject);
                    // An empty or quota-exceeded reply from the keyless request triggers one
                    // request with a key; the second reply is used whatever it holds, so a second
                    // OVER_QUERY_LIMIT is returned as the address text.
                    if (address.equalsIgnoreCase("OVER_QUERY_LIMIT") || address.equalsIgnoreCase(""))
                    {
                        address = getCityAddress(getLocationFormGoogle(url));
                    }
                }
                catch (Exception e)
                {
                    Log.d("Excep data", e.toString());
                }
            }
        }
        else
        {
            try
            {
                // Same two-step web lookup as the fallback above, used when the device has no
                // Geocoder.
                url = Lat + "," + Lng;
                JSONObject jsonObject = getLocationFromGoogleWithoutKey(url);
                address = getCityAddress(jsonObject);
                if (address.equalsIgnoreCase("OVER_QUERY_LIMIT") || address.equalsIgnoreCase(""))
                {
                    address = getCityAddress(getLocationFormGoogle(url));
                }
            }
            catch (Exception ex)
            {
                Log.d("Excep data", ex.toString());
            }
        }
        return address;
    }

    // google API call to access data
    public JSONObject getLocationFromGoogleWithoutKey(String placesName)
    {
        // Performs a blocking HTTP GET and parses the body as JSON; a network or parse failure
        // returns an empty JSONObject, which getCityAddress turns into "". The connection manager
        // is shut down in finally so each call releases its connections.
        String url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + placesName;
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        JSONObject jobj = new JSONObject();
        StringBuilder result = new StringBuilder();
        HttpResponse reponse;
        try
        {
            reponse = client.execute(get);
            HttpEntity httpentity = reponse.getEntity();
            result.append(EntityUtils.toString(httpentity, "UTF-8"));
        }
        catch (ClientProtocolException e)
        {
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            client.getConnectionManager().shutdown();
        }
        try
        {
            jobj = new JSONObject(result.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return jobj;
    }

    // from using google key for api calling to access the data
    public JSONObject getLocationFormGoogle(String placesName)
    {

        // Same request as the keyless call with a key parameter appended; failures likewise yield
        // an empty JSONObject.
        String url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + placesName + "&" + "key=" + "YOUR_GOOGLE_API_KEY";
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        JSONObject jobj = new JSONObject();
        StringBuilder result = new StringBuilder();
        HttpResponse reponse;
        try
        {
            reponse = client.execute(get);
            HttpEntity httpentity = reponse.getEntity();
            result.append(EntityUtils.toString(httpentity, "UTF-8"));
        }
        catch (ClientProtocolException e)
        {
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            client.getConnectionManager().shutdown();
        }
        try
        {
            jobj = new JSONObject(result.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return jobj;
    }

    //getCityAddress to access the address from jason object data from google
    public String getCityAddress(JSONObject jsonObject)
    {
        // Reads a geocoding reply: status OVER_QUERY_LIMIT gives that marker and any other status
        // gives "", then a results array with at least one entry overrides it with the first
        // formatted_address. Example: status OK with two results returns the first
        // formatted_address; status ZERO_RESULTS with an empty array returns "". A first result
        // without formatted_address makes the catch return null.
        JSONArray predictions = null;
        String area = "";
        if (jsonObject.has("status"))
        {
            try
            {
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("OVER_QUERY_LIMIT"))
                {
                    area = "OVER_QUERY_LIMIT";
                }
                else
                {
                    area = "";
                }
            }
            catch (Exception ignore)
            {
                area = "";
            }
        }
        if (jsonObject.has("results"))
        {
            try
            {
                predictions = jsonObject.getJSONArray("results");
                int noOfAddress = predictions.length();
                // The loop body runs at most once, taking index 0 and breaking; an empty array
                // leaves area as set by the status check.
                for (int i = 0; i < noOfAddress; i++)
                {
                    if (noOfAddress > 0)
                    {
                        area = predictions.getJSONObject(0).getString("formatted_address");
                        break;
                    }
                }
            }
            catch (Exception ignore)
            {
                area = null;
                ignore.printStackTrace();
            }
        }
        return area;
    }

// ************************* Calculate distance from client lat,long to user lat long ********************************88

    //distance_calc method this call during attendancewithclienet upload
    private double distance_calc(double cur_lat, double cur_lng, double act_lat, double act_lng)
    {
        // Returns the straight-line distance in kilometres rounded to five decimals. A client
        // latitude of zero or below returns 0 without measuring.
        if (act_lat > 0.0f)
        {
            Location destination = new Location("");
            Location current_pos = new Location("");
            current_pos.setLatitude(cur_lat);
            current_pos.setLongitude(cur_lng);

            destination.setLatitude(act_lat);
            destination.setLongitude(act_lng);

            // distanceTo gives metres as a float, and dividing by 1000.0 gives kilometres.
            // Example: 1234.56789 m becomes 1.23456789 km.
            double dist = current_pos.distanceTo(destination) / 1000.0;
            Log.i("diatance in double", String.valueOf(dist));
            // Formatting with the US locale keeps the decimal separator a dot so parseDouble can
            // read the text back; 1.23456789 becomes "1.23457" and then 1.23457.
            return Double.parseDouble(String.format(Locale.US, "%.5f", dist));
        }
        else
        {
            return 0;
        }
    }

}
