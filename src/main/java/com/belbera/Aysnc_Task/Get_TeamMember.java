/*
 * Downloads team members in batches from a SOAP web service for the logged-in approver and writes
 * them to two local stores. doInBackground picks the user type from the saved Owner preference and
 * sends the approver id, the last row number and a connection value; onPostExecute parses the JSON
 * reply. Every row goes into the DbHelper team table, and rows whose emp_id is not already counted
 * in the Databasehelper store are also inserted into ONTIMEIRIS inside one transaction. The last
 * row number is persisted and a new task requests the next batch, until an empty DATA ends the
 * chain by stopping the team member service.
 */
package com.belbera.Aysnc_Task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;

import com.belbera.Service.Get_TeamMember_service;
import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;
import com.belbera.iddk.db.Databasehelper;
import com.belbera.iddk.db.FindData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Get_TeamMember extends AsyncTask<String, String, String> {
	String branch_id;
	String emp_id1,o_name;
	private SoapPrimitive response1;
	SharedPreferences sh2;
	/**
	 * These per-row fields are overwritten on each loop pass; only maxTeamid is used after the
	 * loop.
	 */
	String card_no,Employee_Name,Branch,Department,Designation,ImageData,employee_code,infitteam,email,mobile_no,maxTeamid,usertype1;
	 /**
	  * Cleared at the start of each batch, so it holds only the rows of this batch that are
	  * missing from the local store.
	  */
	 private ArrayList<FindData> arrDownloadList = new ArrayList<FindData>();
	    /**
	     * Receives every parsed row, whether or not it is already stored.
	     */
	    private ArrayList<FindData> arrFilterData = new ArrayList<FindData>();
	private String result,URL,con_value,emp_id;
	Meeting meet;
	Databasehelper db;
Context context;
DbHelper dbhelper;
public Get_TeamMember(Context context) {
	super();
	this.context = context;
	
	// This helper answers the per-employee row count that decides which rows are inserted into
	// ONTIMEIRIS.
	db=new Databasehelper(context);
	
}
	
@Override
protected String doInBackground(String... params) {
	final String SOAP_NAMESPACE = "http://microsoft.com/webservices/";
	final String METHOD_NAME = "GetTeam_Member_LowNet"  ; 
	final String SOAP_ACTION = SOAP_NAMESPACE + METHOD_NAME;
	// Parameter layout: 0 URL, 1 approver employee id, 2 connection value, 3 last row number, 4
	// infitteam.
	URL = params[0];
	emp_id = params[1];
	con_value = params[2];
	maxTeamid = params[3];
	infitteam = params[4];
	sh2 = context.getSharedPreferences("Login Credentials", context.MODE_PRIVATE);
	// If no Owner entry is saved, o_name is null, the comparison below throws, and the catch
	// leaves result unset.
	o_name = sh2.getString("Owner", null);
	try{
		// Case-insensitive: "employee" also gives "E"; any other value gives "U".
		if (o_name.equalsIgnoreCase("Employee")) {
			usertype1="E";
		} else {
			usertype1="U";
		}
	
		SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_NAME);
	
	PropertyInfo soaInfo1 = new PropertyInfo();
	soaInfo1.setName("Approver_Id");
	// emp_id and maxTeamid must be numeric strings; otherwise Integer.valueOf throws
	// NumberFormatException and the request is never sent.
	soaInfo1.setValue(Integer.valueOf(emp_id));
	soaInfo1.setType(Integer.class);
	request.addProperty(soaInfo1);
	
	PropertyInfo soaInfo0 = new PropertyInfo();
	soaInfo0.setName("strUserType");
	soaInfo0.setValue(usertype1);
	soaInfo0.setType(String.class);
	request.addProperty(soaInfo0);
	
	PropertyInfo soaInfo2 = new PropertyInfo();
	soaInfo2.setName("MaxId");
	soaInfo2.setValue(Integer.valueOf(maxTeamid));
	soaInfo2.setType(Integer.class);
	request.addProperty(soaInfo2);
	
	
	
	
	
	PropertyInfo soaInfo3 = new PropertyInfo();
	soaInfo3.setName("constr");
	soaInfo3.setValue(con_value);
	soaInfo3.setType(String.class);
	request.addProperty(soaInfo3);

	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapSerializationEnvelope.VER11);
	envelope.dotNet = true;
	envelope.setOutputSoapObject(request);

	HttpTransportSE httpTransport = new HttpTransportSE(URL, 60000);
	httpTransport.debug = true;
	httpTransport.call(SOAP_ACTION, envelope);

	// A failed call or a non-primitive reply throws here, leaving result null, so the JSON parse
	// in onPostExecute fails and the service is stopped.
	response1 = (SoapPrimitive) envelope.getResponse();
	result = response1.toString();
	
	if (Utils.DEBUG)
		System.out.println("value of spinner..: " + result);
} catch (Exception e) {
	
	e.printStackTrace();
}

return result;

}
@Override
protected void onPostExecute(String result) {
	super.onPostExecute(result);

	try {
        JSONObject jObject = new JSONObject(this.result);
        Log.d("My App", jObject.toString());
        String status=jObject.getString("STATUS");
     	// ERROR and MESSAGE must be present even on success; a missing key throws and stops the
     	// service.
     	String error = jObject.getString("ERROR");
     	String message= jObject.getString("MESSAGE");
     	
     	if (status.equals("true")) {
        	String data=jObject.getString("DATA");
		// An empty string marks the end here, whereas Get_Product_List looks for a single space.
		if (data.equalsIgnoreCase("")) {
			// No more team members: reset the counter and stop the download service
			SharedPreferences sptime = context.getSharedPreferences("FINDE VALUE", context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sptime.edit();
			String maxid = "0";
			
			// Works out to "1" (0 + 1), which is stored as infitteam.
			maxid = String.valueOf(Integer.valueOf(maxid)+1);
			infitteam = "0";
			
			
			edit.putString("datadownloadtime4", Utils.GetCurrentTimeStamp());
			edit.putString("infitteam",maxid);
			edit.commit();
			
			// No new task is started, so the batch chain ends here.
			context.stopService(new Intent(context,Get_TeamMember_service.class));
		}else{
			arrDownloadList.clear();
			
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				emp_id1= object2.getString("emp_id");
				employee_code=object2.getString("employee_code");
				card_no=object2.getString("card_no");
				mobile_no=object2.getString("mobile_no");
				email=object2.getString("email");
				
				Employee_Name=object2.getString("Employee_Name");							
				Branch=object2.getString("Branch");
				branch_id=object2.getString("branch_id");
				Department=object2.getString("Department");
				Designation=object2.getString("Designation");
				ImageData=object2.getString("ImageData");
				// Overwritten per row, so after the loop it holds the MaxRowNo of the last row and
				// becomes the MaxId of the next request.
				maxTeamid = object2.getString("MaxRowNo");
				meet=new Meeting();
				meet.setEmployee_id(emp_id1);
				meet.setEmployee_code(employee_code);
				meet.setCard_no(card_no);
				meet.setPerson_mob(mobile_no);
				meet.setEmail_id(email);	
				meet.setPerson_name(Employee_Name);
				meet.setBranch(Branch);
				meet.setBranch_id(branch_id);
				
				meet.setDepartment(Department);
				meet.setDesignation(Designation);
				meet.setImageData(ImageData);
				
				dbhelper=DbHelper.getInstance(context);
				// Every row is written to this store, including employees already held in
				// ONTIMEIRIS.
				dbhelper.addnewGet_Teamdetails(meet);
				
				
				FindData findListItemBean = new FindData();
			
				// Each setter sits in its own try, so a failure skips only that one field.
				try {
					findListItemBean
					.setEmp_id(object2.getString("emp_id"));
				} catch (Exception e) {
				}
				try {
					findListItemBean.setCard_number(object2
							.getString("card_no"));
				} catch (Exception e) {
				}
				try {
					findListItemBean.setEmp_name(object2
							.getString("Employee_Name"));
				} catch (Exception e) {
				}
				try {
					findListItemBean.setEmp_location(object2
							.getString("Branch"));
				} catch (Exception e) {
				}
				try {
					findListItemBean.setEmp_department(object2
							.getString("Department"));
				} catch (Exception e) {
				}
				try {
					findListItemBean.setEmp_designation(object2
							.getString("Designation"));
				} catch (Exception e) {
				}
				try {
					// Date of joining is always stored as an empty string.
					findListItemBean.setEmp_doj("");
				} catch (Exception e) {
				}
				
				try {
					findListItemBean.setEmp_pic(object2
							.getString("ImageData"));
				} catch (Exception e) {
				}
				try {
					findListItemBean.setEmp_branch(object2
							.getString("branch_id"));
				} catch (Exception e) {
				}

				try {
					db.close();
				} catch (Exception e) {
				}
				// Only employees not yet stored locally are queued for insertion
				if (db.fetchrowscount(object2.getString("emp_id"))==0) {
            		 arrDownloadList.add(findListItemBean);
				}

				
				arrFilterData.add(findListItemBean);
			}
			
			
			SQLiteDatabase db3;
		
			Databasehelper db1=new Databasehelper(context);
			db3 = db1.getWritableDatabase();
				
				// All inserts share one transaction and it is marked successful only when at least
				// one row was queued; a failed insert throws before that mark, so endTransaction
				// rolls back the whole batch.
				db3.beginTransaction();
				if (arrDownloadList.size() > 0) {
					for (int i = 0; i < arrDownloadList.size(); i++) {
					// The statement is compiled, bound and closed once per row; columns 9 to 11
					// (status, upload, enroll) start as the string "false" for every new employee.
					SQLiteStatement stmt = db3.compileStatement("insert into ONTIMEIRIS (KEY_EMPID, KEY_CARDNO, KEY_NAME, KEY_LOCATION, KEY_DEPARTMENT, KEY_DESIGNATION, KEY_DOJ, KEY_PIC, KEY_STATUS, KEY_UPLOAD, KEY_ENROLL,KEY_BRANCH_ID) values (?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
					stmt.bindString(1, arrDownloadList.get(i).getEmp_id());
					stmt.bindString(2, arrDownloadList.get(i).getCard_number());
					stmt.bindString(3, arrDownloadList.get(i).getEmp_name());
					stmt.bindString(4, arrDownloadList.get(i).getEmp_location());
					stmt.bindString(5, arrDownloadList.get(i).getEmp_department());
					stmt.bindString(6, arrDownloadList.get(i).getEmp_designation());
					stmt.bindString(7, arrDownloadList.get(i).getEmp_doj());
					stmt.bindString(8, arrDownloadList.get(i).getEmp_pic());
					stmt.bindString(9, "false");
					stmt.bindString(10, "false");
					stmt.bindString(11, "false");
					stmt.bindString(12, arrDownloadList.get(i).getEmp_branch());
					stmt.executeInsert();
					stmt.clearBindings();
					stmt.close();
					}
					db3.setTransactionSuccessful();
				}	
				db3.endTransaction();
				db3.close();
		
		SharedPreferences spid = context.getSharedPreferences("FINDE VALUE", context.MODE_PRIVATE);
		SharedPreferences.Editor edit = spid.edit();                                                                      
		
		// Saves the last row number from this batch so later downloads can continue from it.
		edit.putString("maxTeamid", maxTeamid);
		
		// infitteam is stored unchanged, as it was passed to this task.
		edit.putString("infitteam", infitteam);
		edit.putString("datadownloadtime4", Utils.GetCurrentTimeStamp());
		
		edit.commit();
		
		
      	// Request the next batch starting after the last received row number
      	new Get_TeamMember(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,URL,emp_id,con_value,maxTeamid,infitteam);
		}
     	}
		

       
    } catch (Exception e) {

        e.printStackTrace();
        // Any exception, such as a null reply, missing key or database error, stops the team
        // member service and ends the chain.
        context.stopService(new Intent(context,Get_TeamMember_service.class));

    }
}
}
