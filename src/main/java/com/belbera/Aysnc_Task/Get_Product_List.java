/*
 * Downloads the product list in batches from a SOAP web service and stores each product in the
 * local database. doInBackground sends the last received product id and a connection value, and
 * keeps the raw JSON reply in the result field; onPostExecute then parses it on the main thread.
 * Each non-empty batch is saved, its last id is written to the "FINDE VALUE" preferences, and a
 * fresh task is started for the next batch. A DATA value of a single space stops the product
 * service and starts the team member service.
 */
package com.belbera.Aysnc_Task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.belbera.Service.Get_Product_List_service;
import com.belbera.Service.Get_TeamMember_service;
import com.belbera.Utils.Utils;
import com.belbera.bean.Product_Info;
import com.belbera.db.DbHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Get_Product_List  extends AsyncTask<String, String, String> {
	/**
	 * maxid and infitmax are filled from the task parameters in doInBackground; maxid is then
	 * overwritten by each parsed row in onPostExecute.
	 */
	String product_description,maxid,infitmax;
	private SoapPrimitive response1;
	String Productcat,ProductCode,product_id,product_name;
	private String result,URL,con_value,emp_id;
Context context;
Product_Info product_info;
DbHelper dbhelper;
public Get_Product_List(Context context) {
	super();
	this.context = context;
}
@Override
protected void onPreExecute() {
	 
			super.onPreExecute();
}
	@Override
protected String doInBackground(String... params) {
	final String SOAP_NAMESPACE = "http://microsoft.com/webservices/";
	final String METHOD_NAME = "GetProductList_LowNet";
	final String SOAP_ACTION = SOAP_NAMESPACE + METHOD_NAME;
	// Parameter layout: 0 is the service URL, 2 the connection value, 3 the last product id and 4
	// infitmax; index 1 is not read here.
	URL = params[0];
	con_value = params[2];
	maxid=params[3];
	infitmax=params[4];
	SoapObject request = new SoapObject(SOAP_NAMESPACE,
			METHOD_NAME);
	try {
		PropertyInfo soaInfo1 = new PropertyInfo();
		soaInfo1.setName("ID");
		soaInfo1.setValue(maxid);
		soaInfo1.setType(String.class);
		request.addProperty(soaInfo1);
		
		
		PropertyInfo soaInfo2 = new PropertyInfo();
		soaInfo2.setName("constr");
		soaInfo2.setValue(con_value);
		soaInfo2.setType(String.class);
		request.addProperty(soaInfo2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// Marks the envelope for a .NET style service, which changes how ksoap2 serializes the
		// request and reads the response.
		envelope.dotNet = true;

		
		envelope.setOutputSoapObject(request);

		if (Utils.DEBUG) {
			System.out.println("REQUEST... " + request);
		}

		// The HTTP call times out after 60000 ms, that is 60 seconds.
		HttpTransportSE httpTransport = new HttpTransportSE(URL, 60000);
		httpTransport.debug = true;
		httpTransport.call(SOAP_ACTION, envelope);

		// The reply must be a SoapPrimitive; a failed call or a different response type throws,
		// the catch swallows it, and result stays null.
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

        JSONObject jObject;

        // Parses the field this.result rather than the parameter; both hold the string returned by
        // doInBackground.
        jObject = new JSONObject(this.result);

        Log.d("My App", jObject.toString());
        String status=jObject.getString("STATUS");
        if (status.equals("true")) {
        	
		
        
		String data=jObject.getString("DATA");
		if (data.equals(" ")) {
			// No more products: reset the counter and move on to the team member download
				SharedPreferences sptime = context.getSharedPreferences("FINDE VALUE", context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sptime.edit();                                                                      
				
				String maxproductid = "0";
				
				infitmax = maxproductid;
				
				// Always stores "1": "0" parsed to 0, plus 1.
				edit.putString("infitmax", String.valueOf(Integer.valueOf(maxproductid)+1));
				edit.putString("datadownloadtime3", Utils.GetCurrentTimeStamp());
				edit.commit();
			
			
			
			// Stopping this service and starting the team member service hands the download chain
			// over to Get_TeamMember.
			context.stopService(new Intent(context,Get_Product_List_service.class));
			context.startService(new Intent(context,Get_TeamMember_service.class));
		}else{
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				product_id= object2.getString("id");
				product_name=object2.getString("P_Name");							
				product_description=object2.getString("Description");
				// Because this is overwritten on every row, after the loop maxid holds the
				// MaxProductId of the last row; for ids 5, 9 and 12 it ends as "12".
				maxid = object2.getString("MaxProductId");
				
				ProductCode = object2.getString("ProductCode");
				// ProductCategory may be absent. Productcat is then null for that row.
				try {
					Productcat = object2.getString("ProductCategory");
				} catch (Exception e) {
					Productcat = null;
				}
			
				product_info=new Product_Info();
				product_info.setProductcode(ProductCode);
				product_info.setProductID(product_id);
				product_info.setProductdescription(product_description);
				product_info.setProductName(product_name);
				product_info.setProductCat(Productcat);
				
	
				
				dbhelper=DbHelper.getInstance(context);
				// Each product row is written as soon as it is parsed, so rows stored before a
				// later parse error stay in the database.
				dbhelper.addnewGet_Productlist(product_info);
				}
			
			SharedPreferences spid = context.getSharedPreferences("FINDE VALUE", context.MODE_PRIVATE);
			SharedPreferences.Editor edit = spid.edit();                                                                      
			
			// The saved maxid is the last row's value from the loop above, not the value this task
			// was started with.
			edit.putString("maxid", maxid);
			
			edit.putString("infitmax", infitmax);
			edit.putString("datadownloadtime3", Utils.GetCurrentTimeStamp());
			edit.commit();
			
         // Request the next batch starting after the last received product id
         new Get_Product_List(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,URL,emp_id,con_value,maxid,infitmax);
		}
        }
		

       
    } catch (Exception e) {

        e.printStackTrace();
        // Any exception, including a null or unparsable reply or a missing key, stops the product
        // service and starts no further batch.
        context.stopService(new Intent(context,Get_Product_List_service.class));

    }
}
}
