/*
 * Downloads country, state and city rows page by page from the GetCountryStateCity_LowNet SOAP
 * method and stores each row through DbHelper. doInBackground sends the request and returns the
 * raw reply string. onPostExecute runs on the main thread: it parses the JSON, saves the rows,
 * records the last MaxId in the "FINDE VALUE" preferences and starts a fresh instance with that
 * id, so each page triggers the next. The chain ends on "Data Not Found", on an empty page, or
 * when a step throws; only the first case hands over from County_State_service to
 * Get_Product_List_service.
 */
package com.belbera.Aysnc_Task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.belbera.Service.County_State_service;
import com.belbera.Service.Get_Product_List_service;
import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class County_State_City extends AsyncTask<String, String, String> {

    /**
     * Used for preferences, services and the database; the same context is handed to every
     * following page.
     */
    Context context;
    private SoapPrimitive response1;
    /**
     * Per-instance copies of the task arguments, re-sent to the next page; only maxval changes,
     * replaced by the last row's MaxId.
     */
    private String result,MaxCountryId,con_value,maxval,URL,emp_id, service_id, service_name, service_tagtype, id,infitone;
    Meeting meet;
    DbHelper dbhelper;
    private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();

    public County_State_City(Context applicationContext) {
        this.context = applicationContext;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        // Arguments in order: URL, emp_id, con_value, maxval (sent as ID) and infitone; fewer than
        // five throws into the catch, leaving result null. emp_id is not part of this request and
        // is only carried forward.
        try {

            URL=sUrl[0];
            emp_id = sUrl[1];
            con_value = sUrl[2];
            maxval = sUrl[3];
            infitone = sUrl[4];
            String SOAP_ACTION = "http://microsoft.com/webservices/GetCountryStateCity_LowNet";
            String mkmethod="GetCountryStateCity_LowNet";

            SoapObject request = new SoapObject("http://microsoft.com/webservices/",
                    mkmethod);

            PropertyInfo android_id = new PropertyInfo();
            android_id.setName("ID");
            android_id.setValue(maxval);
            android_id.setType(String.class);
            request.addProperty(android_id);

            PropertyInfo logintype = new PropertyInfo();
            logintype.setName("constr");
            logintype.setValue(con_value);
            logintype.setType(String.class);
            request.addProperty(logintype);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapSerializationEnvelope.VER11);
            // dotNet makes ksoap2 write the parameters in the form a .NET web service expects; the
            // transport below gives up after 60000 ms, that is 60 s.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            if (Utils.DEBUG) {
                System.out.println("REQUEST... " + request);
            }

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
            androidHttpTransport.debug = true;

            androidHttpTransport.call(SOAP_ACTION, envelope);

            // A fault or a non-primitive reply throws here and the catch only prints it, so result
            // stays null and parsing it in onPostExecute throws into that method's catch.
            response1 = (SoapPrimitive) envelope.getResponse();
            result = response1.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);


        try {
            JSONObject mainOutput = new JSONObject(result);

            if (Utils.DEBUG) {
                Log.d("My App", mainOutput.toString());
            }

            String STATUS = mainOutput.getString("STATUS");
            String MESSAGE = mainOutput.getString("MESSAGE");

            // Any other STATUS, or a blank DATA with another MESSAGE, leaves the service running
            // and schedules nothing.
            if (STATUS.equals("true")) {
                String DATA = mainOutput.getString("DATA");
                // A single space in DATA is the server's empty marker; together with "Data Not
                // Found" it means no pages are left.
                if (DATA.equals(" ")){
                    if (MESSAGE.equals("Data Not Found")){

                        SharedPreferences.Editor edit = context.getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE).edit();

                        edit.putString("datadownloadtime2", Utils.GetCurrentTimeStamp());
                        // infitone is counted up once per finished download, e.g. "2" is stored as
                        // "3"; a non-numeric value throws and ends in the catch.
                        String vaks= String.valueOf(Integer.valueOf(infitone) + 1);
                        edit.putString("infitone",vaks);
                        edit.commit();
                        context.stopService(new Intent(context,County_State_service.class));
                        context.startService(new Intent(context, Get_Product_List_service.class));

                    }
                }else{
                    JSONArray DATA_array = new JSONArray(DATA);

                    applist.clear();
                    // Each row is written separately through addNew_Client, reusing Meeting's
                    // fields: id, name, tag_type and parent_id fill employee id, contact person,
                    // meeting type and meeting id.
                    for (int k = 0; k < DATA_array.length(); k++)
                    {
                        JSONObject json_catagory = DATA_array.getJSONObject(k);

                        service_id = json_catagory.getString("id");
                        service_name = json_catagory.getString("name");
                        service_tagtype = json_catagory.getString("tag_type");
                        id = json_catagory.getString("parent_id");
                        // Overwritten by every row, so after the loop it holds the last row's
                        // MaxId.
                        MaxCountryId = json_catagory.getString("MaxId");

                        meet = new Meeting();
                        meet.setEmployee_id(service_id);
                        meet.setContact_person(service_name);
                        meet.setMetting_type(service_tagtype);
                        meet.setMeting_id(id);

                        dbhelper = DbHelper.getInstance(context);
                        dbhelper.addNew_Client(meet);

                    }

                    // getString does not return null, so this fires only for an empty array; the
                    // chain stops without touching preferences.
                    if (MaxCountryId == null) {
                        context.stopService(new Intent(context,County_State_service.class));
                        return;
                    }

                    SharedPreferences.Editor edit = context.getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE).edit();
                    edit.putString("MaxCountryId", MaxCountryId);
                    edit.putString("datadownloadtime2", Utils.GetCurrentTimeStamp());
                    edit.commit();

                    // Request the next page, starting after the last received id
                    County_State_City nextPage = new County_State_City(context);
                    // An AsyncTask can be executed only once, so a new instance carries the next
                    // page; the thread pool executor lets it run without waiting on the serial
                    // default queue.
                    nextPage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL,emp_id,con_value,MaxCountryId,infitone);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse, database or preference failure stops the sync; nothing is retried.
            context.stopService(new Intent(context,County_State_service.class));

        }

    }

}
