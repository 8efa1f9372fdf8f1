/*
 * Exports the orders stored in the local database as text and shows them. onCreate reads every
 * order from DbHelper, joins each record's eight fields with "@#$", appends the result to all_data
 * and passes the growing text to Utils.writeToFile. It then shows the last record in a dialog.
 * Finally it reads Techsmart/Uploadfile.txt from external storage, if that file exists, into the
 * on-screen text view.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class Update_Offcheck extends Activity
{
	
	
     DbHelper db;
     int uniqe;
     /**
      * Only all_data starts as empty text. data stays null until a record is read, and the dialog
      * checks for that.
      */
     String idd,product_list,order_date,client_id,employ_id,data,ordertype,orderlable,secondry_client_id,all_data = "";
     List<Meeting> newPlaceOrder;
     boolean update_running;
     TextView txt;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.textfilecreate);
		
		txt= (TextView) findViewById(R.id.textfilec);
	
		newPlaceOrder = new ArrayList<Meeting>();

		db = DbHelper.getInstance(Update_Offcheck.this);
		
		try
     	{
		
    	 newPlaceOrder = db.getAllNewPlaceOrder();
    	 
    		 for(int j=0; j<newPlaceOrder.size();j++)
         		{
         			uniqe = newPlaceOrder.get(j).getuniqueid();
         			idd =String.valueOf(uniqe);
         			product_list =  newPlaceOrder.get(j).getProduct_list();
         			order_date =  newPlaceOrder.get(j).getOrder_date();
         			client_id =  newPlaceOrder.get(j).getClient_id();
         			employ_id =  newPlaceOrder.get(j).getEmployee_id();
         			ordertype =  newPlaceOrder.get(j).getOrder_type();
         			orderlable =  newPlaceOrder.get(j).getOrder_lable();
         			secondry_client_id = newPlaceOrder.get(j).getSecondary_client_id();
         			
         			// The fields are joined in this order: id, product list, order date, client,
         			// employee, order type, order label, secondary client.
         			data = idd+"@#$"+product_list+"@#$"+order_date+"@#$"+client_id+"@#$"+employ_id+"@#$"+ordertype+"@#$"+orderlable+"@#$"+secondry_client_id;
         			  
         			// all_data grows with each record and the whole text so far is written on
         			// every pass. The last write therefore holds every record, for two orders A
         			// and B " \n \n \n A \n \n \n B".
         			all_data =all_data+" \n \n \n "+data;
         			Utils.writeToFile(Update_Offcheck.this, all_data);
         			
         		}
    	
	    	   }catch(Exception e)
	    	   	{
	    		   e.printStackTrace();	
	    	   	}
		 AlertDialog.Builder dialog222 = new AlertDialog.Builder(this);
			dialog222.setTitle("Alert");
	    	// Only the last record is shown. With no orders, the dialog says that none are pending.
	    	dialog222.setMessage(data == null ? "No pending orders" : " "+data);
			dialog222.setCancelable(true);
			dialog222.setPositiveButton("OK", new DialogInterface.OnClickListener(){
				
				public void onClick(DialogInterface dialog, int id)
				{
				
				}
			});
			
	            dialog222.show();
		
		String path=Environment.getExternalStorageDirectory().getAbsolutePath();
		File dir = new File(path+ File.separator+"Techsmart");
		
		try{
		// The folder is created only if it is missing. mkdir does not create parent directories,
		// and its result is not checked.
		if (!dir.exists()) {
		    dir.mkdir();
			
		}
		
		
		File file = new File(path+ File.separator+"Techsmart"+File.separator+"Uploadfile.txt");
		
        // When the file is absent the text view stays empty. Otherwise every line is shown, with a
        // newline restored after each one.
        if (file.exists()) {
            StringBuilder text = new StringBuilder();

            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            }
            catch (Exception e) {
               e.printStackTrace();
            }
            txt.setText(""+text.toString());
        }
	}catch(Exception e){e.printStackTrace();
	// If reading from storage throws, the text view falls back to the last record built above.
	txt.setText(""+data);
	}
	}
}
