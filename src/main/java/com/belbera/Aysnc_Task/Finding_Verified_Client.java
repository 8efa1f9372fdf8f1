/*
 * Downloads client records with latitude, longitude and verify status page by page from
 * GetClientDetails_LowNet_WITH_LATLONG into ONTIMEFINDVERIFIED. doInBackground sends the employee
 * id, the last client id and con_value and returns the reply string. onPostExecute stores the page
 * in one SQLite transaction, saves MaxVerifiedClientId and starts a new instance with it. A bad
 * row ends the page, but the rows before it are still committed, and a failed insert is only
 * logged. On "Data Not Found" it sets the done flags and hands over from Finding_Verified_data to
 * County_State_service.
 */
package com.belbera.Aysnc_Task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;

import com.belbera.Service.County_State_service;
import com.belbera.Service.Finding_Verified_data;
import com.belbera.Utils.Utils;
import com.belbera.db.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Finding_Verified_Client extends AsyncTask<String, String, String> {

    Context context;
    private SoapPrimitive response1;
    /**
     * Per-instance state: the row fields are overwritten on every pass, so maxclientid ends as the
     * MaxClientId of the last row read.
     */
    private String result,con_value,emp_id,maxval,maxclientid,verified, id,lat,lng, client_name,address,client_code,Contact_PersonName,ContactPersonMobile,URL;

    public Finding_Verified_Client(Context applicationContext) {
        this.context = applicationContext;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        try {

            // Arguments in order: URL, emp_id, con_value and maxval, sent as strClientID; fewer
            // than four throws into the catch.
            URL=sUrl[0];
            emp_id = sUrl[1];
            con_value = sUrl[2];
            maxval = sUrl[3];

            String SOAP_ACTION = "http://microsoft.com/webservices/GetClientDetails_LowNet_WITH_LATLONG";
            String mkmethod="GetClientDetails_LowNet_WITH_LATLONG";

            SoapObject request = new SoapObject("http://microsoft.com/webservices/",
                    mkmethod);


            PropertyInfo android_id = new PropertyInfo();
            android_id.setName("strEmpId");
            android_id.setValue(emp_id);
            android_id.setType(String.class);
            request.addProperty(android_id);

            PropertyInfo logintype = new PropertyInfo();
            logintype.setName("strClientID");
            logintype.setValue(maxval);
            logintype.setType(String.class);
            request.addProperty(logintype);

            PropertyInfo userName = new PropertyInfo();
            userName.setName("constr");
            userName.setValue(con_value);
            userName.setType(String.class);
            request.addProperty(userName);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapSerializationEnvelope.VER11);
            // dotNet makes ksoap2 write the parameters the way a .NET web service expects; the
            // transport times out after 60000 ms.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            if (Utils.DEBUG) {
                System.out.println("REQUEST... " + request);
            }

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
            androidHttpTransport.debug = true;

            androidHttpTransport.call(SOAP_ACTION, envelope);

            // A fault or a non-primitive reply throws here and lands in the catch below, leaving
            // result null.
            response1 = (SoapPrimitive) envelope.getResponse();
            result = response1.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // After this, null is returned; onPostExecute has no null check, so parsing it throws
            // and the outer catch calls stopService again.
            context.stopService(new Intent(context,Finding_Verified_data.class));

        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            JSONObject mainOutput = new JSONObject(result);
            Log.d("My App", mainOutput.toString());

            String STATUS = mainOutput.getString("STATUS");
            String MESSAGE = mainOutput.getString("MESSAGE");

            if (STATUS.equals("true")) {
                String DATA = mainOutput.getString("DATA");
                // A single space in DATA marks an empty page; with "Data Not Found" no pages
                // remain.
                if (DATA.equals(" ")) {
                    if (MESSAGE.equals("Data Not Found")) {

                        SharedPreferences.Editor edit = context.getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE).edit();
                        // findval and the verified download time are written only on this final
                        // page.
                        edit.putString("FirstCall", "1");
                        edit.putString("findval", "1");
                        edit.putString("verifieddatadownloadtime1", Utils.GetCurrentTimeStamp());
                        edit.commit();

                        context.stopService(new Intent(context, Finding_Verified_data.class));
                        context.startService(new Intent(context, County_State_service.class));

                    }
                } else {

                    JSONArray DATA_array = new JSONArray(DATA);


                    final SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(context).getWritableDatabase();
                    // The transaction turns the page into one commit at endTransaction.
                    // setTransactionSuccessful is reached even after a row breaks the loop, so
                    // earlier rows are committed.
                    sqLiteDatabase.beginTransaction();
                    // Nine slots bound as id, name, code, address, contact name, mobile, latitude,
                    // longitude, verify status; OR IGNORE skips rows that break a table
                    // constraint.
                    final SQLiteStatement stmt = sqLiteDatabase.compileStatement("insert OR IGNORE into ONTIMEFINDVERIFIED (KEY_EMPID, KEY_CLIENTNAME, KEY_CLIENTCODE, KEY_CLIENTADDRESS,KEY_CONTACTPERSON_NAME,KEY_CONTACTPERSON_MOBILENO,KEY_CLIENT_LATITUDE,KEY_CLIENT_LONGITUDE,KEY_CLIENT_VERIFIED) values (?, ?, ?, ?, ?, ?, ?, ?, ?);");

                    for (int k = 0; k < DATA_array.length(); k++) {
                        try {
                            JSONObject json_catagory = DATA_array.getJSONObject(k);

                            id = json_catagory.getString("id");
                            client_name = json_catagory.getString("client_name");
                            address = json_catagory.getString("client_address");
                            Contact_PersonName = json_catagory.getString("Contact_PersonName");
                            ContactPersonMobile = json_catagory.getString("ContactPersonMobile");
                            client_code = json_catagory.getString("client_code");
                            maxclientid = json_catagory.getString("MaxClientId");
                            lat = json_catagory.getString("latitude");
                            lng = json_catagory.getString("longitude");
                            verified = json_catagory.getString("verify_status");

                            stmt.bindString(1, id);
                            stmt.bindString(2, client_name);
                            stmt.bindString(3, client_code);
                            stmt.bindString(4, address);
                            stmt.bindString(5, Contact_PersonName);
                            stmt.bindString(6, ContactPersonMobile);
                            stmt.bindString(7,lat);
                            stmt.bindString(8,lng);
                            stmt.bindString(9,verified);

                            try {
                                // An insert error is logged and the loop moves on; clearBindings
                                // is then skipped, but the next row binds all nine slots again.
                                stmt.executeInsert();
                                stmt.clearBindings();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            // A malformed row ends the batch; rows read so far are kept
                            e.printStackTrace();
                            break;
                        }

                    }
                    Log.e("Sql Commend","verified");
                    stmt.close();

                    // The statement is closed and the transaction marked successful before
                    // endTransaction commits; the database is closed last.
                    sqLiteDatabase.setTransactionSuccessful();
                    sqLiteDatabase.endTransaction();
                    sqLiteDatabase.close();

                    // Null when the page is empty or the first row failed before MaxClientId was
                    // read, e.g. a missing "client_name" in row 0 breaks out with maxclientid
                    // still null.
                    if (maxclientid == null) {
                        context.stopService(new Intent(context, Finding_Verified_data.class));
                        return;
                    }

                    SharedPreferences.Editor edit = context.getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE).edit();
                    edit.putString("FirstCall", "1");
                    // Stored under its own key, apart from MaxClientId, so this download keeps its
                    // own paging position.
                    edit.putString("MaxVerifiedClientId", maxclientid);
                    edit.putString("verifieddatadownloadtime1", Utils.GetCurrentTimeStamp());
                    edit.commit();

                    // Request the next page, starting after the last received client id
                    Finding_Verified_Client nextPage = new Finding_Verified_Client(context);
                    // A finished AsyncTask cannot run again, so each page is a new instance on the
                    // thread pool executor.
                    nextPage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL, emp_id, con_value, maxclientid);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Catches JSON parse failures, a null result, and preference or scheduling failures;
            // the sync stops without a retry.
            context.stopService(new Intent(context,Finding_Verified_data.class));

        }

    }

}
