/*
 * Downloads client records page by page from the GetClientDetails_LowNet SOAP method into the
 * ONTIMEFIND table. doInBackground sends the employee id, the last client id and con_value and
 * returns the reply string. onPostExecute inserts the whole page in one SQLite transaction, saves
 * MaxClientId in the "FINDE VALUE" preferences and starts a new instance with it. Pages follow one
 * another until the server reports "Data Not Found", a page is empty, or a step fails. On "Data
 * Not Found" it sets the done flags, calls deleteallFindDataoffline and hands over from
 * Finding_Data_service to Finding_Verified_data.
 */
package com.belbera.Aysnc_Task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;

import com.belbera.Service.Finding_Data_service;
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

public class Finding_Data extends AsyncTask<String, String, String> {

    /**
     * Used for services, preferences and the database handler; each next page receives the same
     * context.
     */
    Context context;
    private SoapPrimitive response1;
    /**
     * Per-instance state: the row fields are overwritten on every loop pass, so maxclientid ends
     * up as the last row's MaxClientId.
     */
    private String result,con_value,emp_id,maxval,maxclientid, id, client_name,address,client_code,Contact_PersonName,ContactPersonMobile,URL;

    public Finding_Data(Context applicationContext) {
        this.context = applicationContext;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        try {

            // Arguments in order: URL, emp_id, con_value and maxval, which is sent as strClientID;
            // fewer than four throws into the catch.
            URL=sUrl[0];
            emp_id = sUrl[1];
            con_value = sUrl[2];
            maxval = sUrl[3];

            String SOAP_ACTION = "http://microsoft.com/webservices/GetClientDetails_LowNet";
            String mkmethod="GetClientDetails_LowNet";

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
            // transport below times out after 60000 ms.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            if (Utils.DEBUG) {
                System.out.println("REQUEST... " + request);
            }

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
            androidHttpTransport.debug = true;

            androidHttpTransport.call(SOAP_ACTION, envelope);

            // A fault or a non-primitive reply throws here and lands in the catch below.
            response1 = (SoapPrimitive) envelope.getResponse();
            result = response1.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // On failure the service is stopped from the worker thread and null is returned;
            // onPostExecute skips null through its check, so no next page is queued.
            context.stopService(new Intent(context,Finding_Data_service.class));
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {

            try {
                JSONObject mainOutput = new JSONObject(result);
                Log.d("My App", mainOutput.toString());

                String STATUS = mainOutput.getString("STATUS");
                String MESSAGE = mainOutput.getString("MESSAGE");

                if (STATUS.equals("true")) {
                    String DATA = mainOutput.getString("DATA");
                    // A single space in DATA is the server's empty marker; with "Data Not Found"
                    // no pages remain.
                    if (DATA.equals(" ")) {
                        if (MESSAGE.equals("Data Not Found")) {

                            SharedPreferences.Editor edit = context.getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE).edit();
                            // findval is written only on this final page, while FirstCall is also
                            // set on every stored page.
                            edit.putString("FirstCall", "1");
                            edit.putString("findval", "1");
                            edit.putString("datadownloadtime1", Utils.GetCurrentTimeStamp());
                            edit.commit();

                            // Runs on the main thread after the flags are committed and before the
                            // next service is started.
                            DatabaseHandler.getInstance(context).deleteallFindDataoffline();


                            context.stopService(new Intent(context, Finding_Data_service.class));
                            context.startService(new Intent(context, Finding_Verified_data.class));

                        }
                    } else {

                        JSONArray DATA_array = new JSONArray(DATA);


                        // One transaction for the whole page: the rows are committed together at
                        // endTransaction. If any row fails, the inner catch ends the transaction
                        // without setTransactionSuccessful, which rolls the page back.
                        final SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(context).getWritableDatabase();
                        sqLiteDatabase.beginTransaction();
                        // OR IGNORE skips a row that breaks a table constraint instead of failing
                        // the batch. The bind order is id, name, code, address, contact name,
                        // mobile, so slot 3 holds client_code and slot 4 the address, unlike the
                        // JSON read order.
                        final SQLiteStatement stmt = sqLiteDatabase.compileStatement("insert OR IGNORE into ONTIMEFIND (KEY_EMPID, KEY_CLIENTNAME, KEY_CLIENTCODE, KEY_CLIENTADDRESS,KEY_CONTACTPERSON_NAME,KEY_CONTACTPERSON_MOBILENO) values (?, ?, ?, ?, ?, ?);");

                        try {
                            for (int k = 0; k < DATA_array.length(); k++) {
                                JSONObject json_catagory = DATA_array.getJSONObject(k);

                                // A missing key makes getString throw, which sends the page to the
                                // rollback catch with nothing committed.
                                id = json_catagory.getString("id");
                                client_name = json_catagory.getString("client_name");
                                address = json_catagory.getString("client_address");
                                Contact_PersonName = json_catagory.getString("Contact_PersonName");
                                ContactPersonMobile = json_catagory.getString("ContactPersonMobile");
                                client_code = json_catagory.getString("client_code");
                                maxclientid = json_catagory.getString("MaxClientId");


                                stmt.bindString(1, id);
                                stmt.bindString(2, client_name);
                                stmt.bindString(3, client_code);
                                stmt.bindString(4, address);
                                stmt.bindString(5, Contact_PersonName);
                                stmt.bindString(6, ContactPersonMobile);

                                stmt.executeInsert();
                                // clearBindings resets the compiled statement between rows; the
                                // next row binds all six slots again anyway.
                                stmt.clearBindings();
                            }

                            Log.e("Sql Commend","normal_client");
                            stmt.close();

                            // The statement is closed and the transaction marked successful before
                            // endTransaction commits; the database is closed only after that.
                            sqLiteDatabase.setTransactionSuccessful();
                            sqLiteDatabase.endTransaction();
                            sqLiteDatabase.close();

                            // Null only when the array was empty, because getString does not
                            // return null.
                            if (maxclientid == null) {
                                context.stopService(new Intent(context, Finding_Data_service.class));
                                return;
                            }

                            SharedPreferences.Editor edit = context.getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE).edit();
                            // The stored MaxClientId is the value the next page sends as
                            // strClientID.
                            edit.putString("FirstCall", "1");
                            edit.putString("MaxClientId", maxclientid);
                            edit.putString("datadownloadtime1", Utils.GetCurrentTimeStamp());
                            edit.commit();

                            // Request the next page, starting after the last received client id
                            Finding_Data nextPage = new Finding_Data(context);
                            // A finished AsyncTask cannot be run again, so each page uses a new
                            // instance on the thread pool executor.
                            nextPage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL, emp_id, con_value, maxclientid);
                        } catch (Exception e) {
                            // Drop the unfinished batch and stop syncing
                            stmt.close();
                            sqLiteDatabase.endTransaction();
                            sqLiteDatabase.close();
                            context.stopService(new Intent(context, Finding_Data_service.class));
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached for JSON parse or preference failures, including those in the "Data Not
                // Found" branch; the sync stops without a retry.
                context.stopService(new Intent(context,Finding_Data_service.class));

            }
        }
    }

}
