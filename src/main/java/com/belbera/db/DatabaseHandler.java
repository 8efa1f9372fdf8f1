/*
 * Stores the app's client, schedule and log data in a single SQLite database behind one shared
 * SQLiteOpenHelper. Callers get that instance through getInstance. Every query and write method
 * below takes the static lock before touching the database. The list readers copy each row into a
 * FindData bean and close their cursor before returning, but the two log readers hand back an open
 * cursor. onCreate builds five tables. A version change drops and rebuilds three of them and
 * resets a stored preference value.
 */
package com.belbera.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belbera.bean.FindData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Any change to DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade the next time the database
 * is opened.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	
    /**
     * Shared instance; it is created lazily by getInstance and then reused for the life of the
     * process.
     */
    private static DatabaseHandler databaseHandler;
    /**
     * Raising this above the version stored on the device triggers onUpgrade, which empties the
     * verified, log and schedule tables whatever the old version was.
     */
    public static final int DATABASE_VERSION=7;
 
    /**
     * Name of the database file the helper opens or creates.
     */
    public static final String DATABASE_NAME = "ONTIME";
    static long count;
    
	// Table Names
	public static final String ONTIME_LOCATION_TABLE = "ONTIMELOCATIONTABLE";
	/**
	 * In the two union queries this table is written as 'ontimefind'; that still matches because
	 * SQLite table names are case-insensitive.
	 */
	public static final String ONTIME_FIND = "ONTIMEFIND";
	public static final String ONTIME_FIND_VERIFIED = "ONTIMEFINDVERIFIED";
	/**
	 * Filled and read with the KEY_SCHEDULE_* columns; deleteallScheduleFindData empties it.
	 */
	public static final String ONTIME_SCHEDULE_FIND = "ONTIME_SCHEDULE_FIND";

	/**
	 * Columns of the location table, which is built by ontime_location_table.
	 */
	public static final String KEY_USERID = "KEY_USERID";
	public static final String KEY_LATITUDE = "KEY_LATITUDE";
	public static final String KEY_LONGITUDE = "KEY_LONGITUDE";
	public static final String KEY_ADDRESS = "KEY_ADDRESS";
	public static final String KEY_HEADING = "KEY_HEADING";
	public static final String KEY_SPEED = "KEY_SPEED";
	public static final String KEY_SATELLITES = "KEY_SATELLITES";
	public static final String KEY_TIMESTAMP = "KEY_TIMESTAMP";

	/**
	 * KEY_EMPID is the primary key of both find tables, and AddFindData stores the client id in
	 * it.
	 */
	public static final String KEY_EMPID = "KEY_EMPID";
	public static final String KEY_CLIENTNAME = "KEY_CLIENTNAME";
	public static final String KEY_CLIENTCODE = "KEY_CLIENTCODE";
	public static final String KEY_CLIENTADDRESS = "KEY_CLIENTADDRESS";
	public static final String KEY_CONTACTPERSON_NAME = "KEY_CONTACTPERSON_NAME";
	public static final String KEY_CONTACTPERSON_MOBILENO = "KEY_CONTACTPERSON_MOBILENO";
	
	/**
	 * Columns of the schedule table, all stored as text.
	 */
	public static final String KEY_SCHEDULE_CLIENTID = "KEY_SCHEDULE_CLIENTID";
	public static final String KEY_SCHEDULE_CONTACTPERSONNAME = "KEY_SCHEDULE_CONTACTPERSONNAME";
	public static final String KEY_SCHEDULE_CONTACTPERSONMOBILENO = "KEY_SCHEDULE_CONTACTPERSONMOBILENO";
	public static final String KEY_SCHEDULE_EMPID = "KEY_SCHEDULE_EMPID";
	public static final String KEY_SCHEDULE_CLIENTNAME = "KEY_SCHEDULE_CLIENTNAME";
	public static final String KEY_SCHEDULE_CLIENTADDRESS = "KEY_SCHEDULE_CLIENTADDRESS";
	public static final String KEY_SCHEDULE_ID = "KEY_SCHEDULE_ID";
	public static final String KEY_SCHEDULE_DATETIME = "KEY_SCHEDULE_DATETIME";
	public static final String KEY_SCHEDULE_EMPNAME = "KEY_SCHEDULE_EMPNAME";
	public static final String KEY_SCHEDULE_REMARKS = "KEY_SCHEDULE_REMARKS";
	public static final String KEY_SCHEDULE_EST_GRACETIME = "KEY_SCHEDULE_EST_GRACETIME";
	public static final String KEY_SCHEDULE_TRIP_ID = "KEY_SCHEDULE_TRIP_ID";
	public static final String KEY_SCHEDULE_CREATEDBYNAME = "KEY_SCHEDULE_CREATEDBYNAME";
	public static final String KEY_SCHEDULE_CLIENTEMAIL = "KEY_SCHEDULE_CLIENTEMAIL";
	
	
	
	
      /**
       * This is an instance field, yet it can use constants declared further down: they are
       * compile-time String constants, so their values are inlined. Unlike the other create
       * statements it has no IF NOT EXISTS, so onUpgrade drops the log table before it runs this.
       */
      String log_create_table = "CREATE TABLE " +this.LOG_DETAILS_TABLE + "( "
            + LOG_SNO+ " INTEGER PRIMARY KEY AUTOINCREMENT," + LOG_EMP_ID
            + " text," + LOG_TYPE + " text," + LOG_USER_TYPE + " text," + LOG_IP_ADDRESS
            + " text," + LOG_URL+ " text," + LOG_DAY+ " text," + LOG_LOGIN_ID+ " text," + LOG_MODE + " text,"
            + LOG_CONSTR + " text," + LOG_DEVICE_ID + " text,"
            + LOG_SESSION_ID+ " text," + LOG_LATITUDE + " text," + LOG_LONGITUDE + " text," + LOG_TIME + " text,"
            + LOG_GPS_STATUS + " text," + LOG_BATTERY_STATUS
            + " text," + LOG_NETWORK_STATUS + " text,"
            + LOG_INTERNET_STATUS + " text," + LOG_MEETING_ID + " text,"
            + LOG_RECEIVE + " text," + LOG_REMARKS +" text,"+ LOG_TAG+" text,"
            + LOG_OS_VERSION+" text,"+LOG_APP_VERSION+" text,"+LOG_MOBILE_NAME+" text,"+LOG_MOBILE_TYPE+" text,"
            + LOG_INSTALLED_APP+" text"
            +")";
    
   
	/**
	 * Rows are written by log_details_insert1, read by type with the two get_logtype_details
	 * methods, and removed one at a time by logtype_delete.
	 */
	public static final String LOG_DETAILS_TABLE ="log_details_table";

	   
    // Table Columns Names 
	public static final String LOG_SNO = "log_sno";
    public static final String LOG_EMP_ID = "log_emp_id";
    public static final String LOG_TYPE = "log_type";
    public static final String LOG_USER_TYPE = "log_user_type";
    public static final String LOG_IP_ADDRESS = "log_ip_address";
    public static final String LOG_URL = "log_url";
    public static final String LOG_DAY = "log_day";
    public static final String LOG_LOGIN_ID = "log_login_id";
    public static final String LOG_MODE = "log_mode";
    public static final String LOG_CONSTR = "log_constr";
    public static final String LOG_DEVICE_ID = "log_device_id";
    public static final String LOG_SESSION_ID = "log_session_id";
    public static final String LOG_LATITUDE = "log_latitude";
    public static final String LOG_LONGITUDE = "log_longitude";
    public static final String LOG_TIME = "log_time";
    public static final String LOG_GPS_STATUS = "log_gps_status";
    public static final String LOG_BATTERY_STATUS = "log_battery_status";
    public static final String LOG_NETWORK_STATUS = "log_network_status";
    public static final String LOG_INTERNET_STATUS = "log_internet_status";
    public static final String LOG_MEETING_ID = "log_meeting_id";
    public static final String LOG_RECEIVE = "log_receive";
    public static final String LOG_REMARKS = "log_remarks";
    public static final String LOG_TAG = "log_tag";
    public static final String LOG_OS_VERSION = "log_os_version";
    public static final String LOG_APP_VERSION = "log_app_version";
    public static final String LOG_MOBILE_NAME = "log_mobile_name";
    public static final String LOG_MOBILE_TYPE = "log_mobile_type";
    public static final String LOG_INSTALLED_APP = "log_installed_app";

    
	/**
	 * These five columns exist only in the verified table. The two union queries add them as null
	 * columns to rows from the unverified table.
	 */
	public static final String KEY_CLIENT_LONGITUDE="KEY_CLIENT_LONGITUDE";
	public static final String KEY_CLIENT_LATITUDE="KEY_CLIENT_LATITUDE";
	public static final String KEY_CLIENT_VERIFIED="KEY_CLIENT_VERIFIED";
	public static final String KEY_CLIENT_UPLOAD="KEY_CLIENT_UPLOAD";
	public static final String KEY_CLIENT_PENDING="KEY_CLIENT_PENDING";

	// Table Create Statements
	public static final String ontime_location_table ="create table if not exists "+ONTIME_LOCATION_TABLE+" ("+
			"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
			KEY_USERID+" text," +
			KEY_LATITUDE+" text," +
			KEY_LONGITUDE+" text," +
			KEY_ADDRESS+" text," +
			KEY_HEADING+" text," +
			KEY_SPEED+" text," +
			KEY_SATELLITES + " text,"+
			KEY_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP" +
			");";
				
			
	/**
	 * KEY_EMPID declared INTEGER PRIMARY KEY aliases the rowid. An id that cannot be read as an
	 * integer is rejected, and a null id gets the next rowid. Client code must not be null.
	 */
	public static final String ontime_find ="create table if not exists "+ONTIME_FIND+" ("+
			KEY_EMPID+" INTEGER PRIMARY KEY ,"+
			KEY_CLIENTNAME + " text,"+
			KEY_CLIENTCODE + " text not null,"+
			KEY_CLIENTADDRESS + " text,"+
			KEY_CONTACTPERSON_NAME + " text,"+
			KEY_CONTACTPERSON_MOBILENO + " text" +
			");";
	
	/**
	 * The first six columns match ontime_find in name and order, and five columns are added,
	 * giving eleven. The union queries rely on this, because each side of a UNION must have the
	 * same column count. The not-null client code also means the NOT IN subquery never sees a
	 * null.
	 */
	public static final String ontime_find_verified ="create table if not exists "+ONTIME_FIND_VERIFIED+" ("+
			KEY_EMPID+" INTEGER PRIMARY KEY ,"+
			KEY_CLIENTNAME + " text,"+
			KEY_CLIENTCODE + " text not null,"+
			KEY_CLIENTADDRESS + " text,"+
			KEY_CONTACTPERSON_NAME + " text,"+
			KEY_CONTACTPERSON_MOBILENO + " text,"+
			KEY_CLIENT_LATITUDE + " text,"+
			KEY_CLIENT_LONGITUDE + " text,"+
			KEY_CLIENT_VERIFIED + " text,"+
			KEY_CLIENT_UPLOAD + " text,"+
			KEY_CLIENT_PENDING + " text" +
			");";
	
	/**
	 * Keyed by its own autoincrement _id, so rows with the same schedule id can coexist.
	 */
	public static final String ontime_schedule_find ="create table if not exists "+ONTIME_SCHEDULE_FIND+" ("+
			"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
			KEY_SCHEDULE_CLIENTID + " text,"+
			KEY_SCHEDULE_CONTACTPERSONNAME + " text,"+
			KEY_SCHEDULE_CONTACTPERSONMOBILENO + " text,"+
			KEY_SCHEDULE_EMPID + " text,"+
			KEY_SCHEDULE_CLIENTNAME + " text,"+
			KEY_SCHEDULE_CLIENTADDRESS + " text ,"+
			KEY_SCHEDULE_ID + " text ,"+
			KEY_SCHEDULE_DATETIME + " text ,"+
			KEY_SCHEDULE_EMPNAME + " text ,"+
			KEY_SCHEDULE_REMARKS + " text ,"+
			KEY_SCHEDULE_EST_GRACETIME + " text ,"+
			KEY_SCHEDULE_TRIP_ID + " text ,"+
			KEY_SCHEDULE_CREATEDBYNAME + " text ,"+
			KEY_SCHEDULE_CLIENTEMAIL + " text" +
			");";
	
	// This object is used to handle the database object updating and querying
	// from the database.
	public static Object lock = new Object();
	
	 /**
	  * The method is synchronized, so two threads calling it at the same time still get one
	  * instance. Only the context passed on the first call is kept; later contexts are ignored.
	  */
	 public static synchronized DatabaseHandler getInstance(Context cntx) {
	        if (databaseHandler == null) {
	        	databaseHandler = new DatabaseHandler(cntx);
	        }
	        return databaseHandler;
	    }
	// Context used to reach the shared preferences on upgrade
	Context cntx;
	
	// Private constructor; instances come from getInstance
	private DatabaseHandler(Context context) {
		// The cursor factory is null, so the default cursor is used. The file is opened lazily on
		// the first get*Database call, not here.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Kept only so that onUpgrade can reach the shared preferences through setvalue.
		cntx = context;
	}
	
	 /**
	  * commit writes synchronously, so the reset is on disk before the upgrade goes on.
	  */
	 public static void setvalue(Context mContext) {
  		    // Writes to the preference file "FINDE VALUE". The value is stored as the string "0",
  		    // not as a number.
  		    SharedPreferences settings = mContext.getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE);
  		    SharedPreferences.Editor editor = settings.edit();
  		    editor.putString("MaxVerifiedClientId", "0");
  		    editor.commit();
  		   }

	// Creating Tables 
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Runs only when the database file is first created. onUpgrade does not run then, so
		// setvalue is not called on a fresh install.
		db.execSQL(ontime_location_table);
		db.execSQL(ontime_find);
		db.execSQL(ontime_schedule_find);
		db.execSQL(ontime_find_verified);
		db.execSQL(log_create_table);
		
	}
	
	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS "+ONTIME_FIND_VERIFIED);
		// The verified table is rebuilt empty, so every verified client and its coordinates are
		// lost on upgrade.
		db.execSQL(ontime_find_verified);
		
		// The location and find tables are not dropped here, so their rows survive an upgrade.
		db.execSQL("DROP TABLE IF EXISTS "+LOG_DETAILS_TABLE); 
		db.execSQL(log_create_table);
		// The stored MaxVerifiedClientId is reset to "0" in the same step that empties the
		// verified table.
		setvalue(cntx);
		
		// Schedule rows are discarded too and the table is recreated with the current column set.
		db.execSQL("DROP TABLE IF EXISTS "+ONTIME_SCHEDULE_FIND);
		db.execSQL(ontime_schedule_find);
	}
	
	/**
	 * Returns an open cursor of one log type's rows. The caller must close it. Column indexes
	 * follow the select list: 0 is LOG_SNO, 1 is LOG_EMP_ID, and so on up to 16 for
	 * LOG_INSTALLED_APP. LOG_SNO can be passed to logtype_delete.
	 */
	public Cursor get_logtype_details1(String logtype) {
		
		Cursor cursor;
		String selectQuery = "SELECT " + 
	            LOG_SNO + "," + 
				LOG_EMP_ID + "," + 
	            LOG_USER_TYPE + "," + 
	            LOG_IP_ADDRESS + "," + 
	            LOG_URL + "," + 
	            LOG_DAY + "," + 
	            LOG_LOGIN_ID + "," + 
				LOG_MODE + "," + 
	            LOG_CONSTR + "," + 
	            LOG_DEVICE_ID + "," +
	            LOG_SESSION_ID + "," +
	            LOG_OS_VERSION + "," +
	            LOG_APP_VERSION + "," +
	            LOG_TIME + "," +
	            LOG_MOBILE_NAME + "," +
	            LOG_MOBILE_TYPE + "," +
	            LOG_INSTALLED_APP + " FROM " + LOG_DETAILS_TABLE + " WHERE " +
	            LOG_TYPE+ "=?" ;
			synchronized (lock) {
				SQLiteDatabase db = this.getWritableDatabase();
			// String.valueOf on a null String gives "null", so a null type matches only rows whose
			// type is the literal text "null".
			cursor = db.rawQuery( selectQuery , new String[]{String.valueOf(logtype)});

			// Forces the query to run while the lock is held
			cursor.getCount();
		}
		// The cursor is returned after the lock is released, so any later reads on it happen
		// without the lock.
		return cursor;
	}
	
	
	/**
	 * Same contract as get_logtype_details1, but with a location and status column set. For
	 * example, index 3 is latitude, 4 is longitude and 10 is network status. The caller must close
	 * the cursor.
	 */
	public Cursor get_logtype_details2(String logtype) {
		Cursor cursor;
		
		String selectQuery = "SELECT " + 
	            LOG_SNO + "," + 
				LOG_EMP_ID + "," + 
	            LOG_DEVICE_ID + "," + 
	            LOG_LATITUDE + "," + 
	            LOG_LONGITUDE + "," + 
	            LOG_TIME + "," + 
	            LOG_GPS_STATUS + "," + 
				LOG_CONSTR + "," + 
	            LOG_URL + "," + 
	            LOG_BATTERY_STATUS + "," + 
	            LOG_NETWORK_STATUS + " FROM " + LOG_DETAILS_TABLE + " WHERE " +
	            LOG_TYPE+ "=?" ;
		
		synchronized (lock) {
			
				SQLiteDatabase db = this.getWritableDatabase();
				cursor = db.rawQuery( selectQuery , new String[]{String.valueOf(logtype)});
				// Forces the query to run while the lock is held
				cursor.getCount();
			}
		return cursor;
	}
	
	
	/**
	 * Removes the log row whose LOG_SNO equals the given value. A value that matches no row
	 * deletes nothing and raises no error.
	 */
	public void logtype_delete(String logsno) {
		
		synchronized (lock) {	
			SQLiteDatabase db = this.getWritableDatabase();

			String DELETE_CLIENT = "DELETE " + " FROM " + LOG_DETAILS_TABLE + " WHERE " + 
		            LOG_SNO + "=?"
		            ;

		db.execSQL(DELETE_CLIENT, new Object[]{logsno});
		}
	}
	
	 /**
	  * The parameter order differs from the column order, so callers must match arguments by name,
	  * not by position. SQLiteDatabase.insert returns -1 on failure instead of throwing, and that
	  * result is discarded here. LOG_SNO is assigned by autoincrement.
	  */
	 public void log_details_insert1(String emp_id, String device_id, String time,
	            String latitude, String longitude, String gps_status, String constr,
	            String url, String battery_status, String network_status , String type,String user_type,String ip_address, String day,String login_id,String mode,
	            String session_id ,  String internet_status, String receive, String remarks ,
	    		String tag ,String os_version,
	    		String app_version, String mobile_name ,String mobile_type, String installed_app){
		 synchronized (lock) {		
		 SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();

	        values.put(LOG_EMP_ID, emp_id);
	        values.put(LOG_TYPE, type);
	        values.put(LOG_USER_TYPE, user_type);
	        values.put(LOG_IP_ADDRESS, ip_address);
	        values.put(LOG_URL, url);
	        values.put(LOG_DAY, day);
	        values.put(LOG_LOGIN_ID, login_id);
	        values.put(LOG_MODE, mode);
	        values.put(LOG_CONSTR, constr);
	        values.put(LOG_DEVICE_ID, device_id);
	        values.put(LOG_SESSION_ID, session_id);
	        values.put(LOG_LATITUDE, latitude);
	        values.put(LOG_LONGITUDE, longitude);
	        values.put(LOG_TIME, time);
	        values.put(LOG_GPS_STATUS, gps_status);
	        values.put(LOG_BATTERY_STATUS, battery_status);
	        values.put(LOG_NETWORK_STATUS, network_status);
	        values.put(LOG_INTERNET_STATUS, internet_status);
	        values.put(LOG_RECEIVE, receive);
	        values.put(LOG_REMARKS, remarks);
	        values.put(LOG_TAG, tag);
	        values.put(LOG_OS_VERSION, os_version);
	        values.put(LOG_APP_VERSION, app_version);
	        values.put(LOG_MOBILE_NAME, mobile_name);
	        values.put(LOG_MOBILE_TYPE, mobile_type);
	        values.put(LOG_INSTALLED_APP, installed_app);

	  

	        // Inserting Row
	        db.insert(LOG_DETAILS_TABLE, null, values);
		 }
	    
	}
	
  	
    /**
     * Changes a client's primary key in the find table from findid to findidtxt. Rows whose id
     * does not match findid are left unchanged.
     */
    public void updatefinddataoffline(String findid,String findidtxt) {
    	synchronized (lock) {
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	ContentValues values = new ContentValues();
	    	values.put(KEY_EMPID, findidtxt);
	    	db.update(ONTIME_FIND, values, KEY_EMPID +" = ?", new String[]{findid});
	    	// Closes the shared connection. The next getWritableDatabase or getReadableDatabase
	    	// call on this helper opens it again.
	    	db.close(); // Closing database connection
    	}
    }
    
    public void deleteallFindDataoffline(){
    	     	
    	synchronized (lock) {
        	
        	// Deletes only rows whose client code is exactly the text OFFLINE. The value is
        	// written into the SQL, so no argument binding is needed.
        	String selectQuery = "DELETE FROM " + ONTIME_FIND + " WHERE " + KEY_CLIENTCODE + "=" + "'"+ "OFFLINE"+"'" + "; " ;
    		SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(selectQuery);
		}	
    }

	/**
	 * An empty table gives 0.
	 */
	public int getProfilesCount_find() {

			// This runs under the lock and loads every row just to count them. The long count is
			// narrowed to int.
			String countQuery1 = "SELECT  * FROM " + ONTIME_FIND;
			long cnt;
			synchronized (lock) {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor1 = db.rawQuery(countQuery1, null);
			cnt = cursor1.getCount();

			cursor1.close();
			}
			// return count
			return (int)cnt;
    }
	
    public void deleteallScheduleFindData() {
		
		synchronized (lock) {	
			
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("delete from "+ ONTIME_SCHEDULE_FIND);
		}
		// Logged at error level after the lock is released. It is logged even when the table was
		// already empty.
		Log.e("All Finde Record ", "Deleted");
	}


    /**
     * The client id becomes the rowid. A duplicate id, an id that cannot be read as an integer, or
     * a null client code makes insert return -1, and the row is silently not added.
     */
    public void AddFindData(FindData finddata){   	
    	synchronized (lock) {    		
    	SQLiteDatabase db = this.getWritableDatabase();
	 
        ContentValues values = new ContentValues();
        values.put(KEY_EMPID, finddata.getClient_id());
        values.put(KEY_CLIENTNAME, finddata.getClientname());
        values.put(KEY_CLIENTCODE, finddata.getClient_code());
        values.put(KEY_CLIENTADDRESS, finddata.getClient_address ());
        values.put(KEY_CONTACTPERSON_NAME, finddata.getContact_personname());
        values.put(KEY_CONTACTPERSON_MOBILENO, finddata.getGetContact_person_mobno());
        
        // Inserting Row
        
        db.insert(ONTIME_FIND, null, values); 
    	}
        
    } 
    
    
    /**
     * Prefix search by client name. For example, "Ra" matches "Ravi Traders" and, because SQLite
     * LIKE ignores ASCII case by default, also "rajan". An empty search returns every row.
     */
    public List<FindData> getAllFindData(String searchname) {
        List<FindData> contactList1 = new ArrayList<FindData>();
        // Clients whose name starts with the search text
        String selectQuery = "SELECT  * FROM " + ONTIME_FIND +  " WHERE " + KEY_CLIENTNAME + " LIKE ?"  ;
     
        
        synchronized (lock) {
        	 
        	        SQLiteDatabase db = this.getWritableDatabase();
        	        // The search text is bound, not spliced into the SQL, but any % or _ it
        	        // contains still acts as a LIKE wildcard. A null search text becomes "null%"
        	        // through string concatenation.
        	        Cursor cursor = db.rawQuery(selectQuery, new String[]{searchname + "%"});


            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                	FindData finddata = new FindData();
   
                	// SELECT * returns columns in table order, so indexes 0 to 5 are client id,
                	// name, code, address, contact name and mobile number.
                	finddata.setClient_id(cursor.getString(0));
                	finddata.setClientname(cursor.getString(1));
                	finddata.setClient_code(cursor.getString(2));
                	finddata.setClient_address(cursor.getString(3));
                	finddata.setContact_personname(cursor.getString(4));
                	finddata.setGetContact_person_mobno(cursor.getString(5));
                    // Adding contact to list
                    contactList1.add(finddata);
                } while (cursor.moveToNext());
            }
            
            try{
        
            // There is no ORDER BY, so rows come in SQLite's scan order, and this reversal flips
            // that order.
            Collections.reverse(contactList1);
            }catch(Exception e){
            	e.printStackTrace();
            }

            if (cursor != null) {
                cursor.close();
            }
        }


        

        // return contact list
        return contactList1;
    }
    
    /**
     * Prefix search over the verified table. It also reads latitude and longitude at indexes 6 and
     * 7. The verified, upload and pending columns are not copied into the beans.
     */
    public List<FindData> getAllVerifiedFindData(String searchname) {
        List<FindData> contactList1 = new ArrayList<FindData>();

        // Verified clients whose name starts with the search text
        String selectQuery = "SELECT  * FROM " + ONTIME_FIND_VERIFIED +  " WHERE " + KEY_CLIENTNAME + " LIKE ?"  ;
   
        synchronized (lock) {
        
        	 SQLiteDatabase db = this.getWritableDatabase();
        	 Cursor cursor = db.rawQuery(selectQuery, new String[]{searchname + "%"});
	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {
	            do {
	            	FindData finddata = new FindData();
	
	            	finddata.setClient_id(cursor.getString(0));
	            	finddata.setClientname(cursor.getString(1));
	            	finddata.setClient_code(cursor.getString(2));
	            	finddata.setClient_address(cursor.getString(3));
	            	finddata.setContact_personname(cursor.getString(4));
	            	finddata.setGetContact_person_mobno(cursor.getString(5));
	            	finddata.setLatitude(cursor.getString(6));
	            	finddata.setLongitude(cursor.getString(7));
	                // Adding contact to list
	                contactList1.add(finddata);
	            } while (cursor.moveToNext());
	        }
	        
	        try{
	    
	        Collections.reverse(contactList1);
	        }catch(Exception e){
	        	e.printStackTrace();
	        }

       
	        if (cursor != null) {
	            cursor.close();
	        }
        }

        return contactList1;
    }
    
    
 /**
  * The client name must start with searchname, and the address must start with searchname1.
  * Passing an empty string for either one drops that filter.
  */
 public List<FindData> getAllFindData11(String searchname,String searchname1) {
        
        List<FindData> contactList1 = new ArrayList<FindData>();

        // Clients whose name and address start with the given texts
        String selectQuery = "SELECT  * FROM " + ONTIME_FIND +  " WHERE " + KEY_CLIENTNAME + " LIKE ?" + " AND " + KEY_CLIENTADDRESS + " LIKE ?" ;

        synchronized (lock) {
        
        	 SQLiteDatabase db = this.getWritableDatabase();
        	 Cursor  cursor = db.rawQuery(selectQuery, new String[]{searchname + "%", searchname1 + "%"});


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	FindData finddata = new FindData();

            	finddata.setClient_id(cursor.getString(0));
            	finddata.setClientname(cursor.getString(1));
            	finddata.setClient_code(cursor.getString(2));
            	finddata.setClient_address(cursor.getString(3));
            	 finddata.setContact_personname(cursor.getString(4));
            	finddata.setGetContact_person_mobno(cursor.getString(5));
                // Adding contact to list
                contactList1.add(finddata);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        }
        // return contact list
        return contactList1;
    }
    
    /**
     * Every unverified client, with no filter, reversed the same way as getAllFindData.
     */
    public List<FindData> getAllFindDataWithoutsearch() {
        List<FindData> contactList1 = new ArrayList<FindData>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + ONTIME_FIND ;

        synchronized (lock) {
        	
        	SQLiteDatabase db = this.getWritableDatabase();
        	Cursor cursor = db.rawQuery(selectQuery, null);


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	FindData finddata = new FindData();

            	finddata.setClient_id(cursor.getString(0));
            	finddata.setClientname(cursor.getString(1));
            	finddata.setClient_code(cursor.getString(2));
            	finddata.setClient_address(cursor.getString(3));
            	finddata.setContact_personname(cursor.getString(4));
            	finddata.setGetContact_person_mobno(cursor.getString(5));
                // Adding contact to list
                contactList1.add(finddata);
            } while (cursor.moveToNext());
        }
        
        try{
            
            Collections.reverse(contactList1);
            }catch(Exception e){
            	e.printStackTrace();
            }

        if (cursor != null) {
            cursor.close();
        }
        }

        // return contact list
        return contactList1;
    }
    
    /**
     * Every verified client with coordinates. The order is reversed the same way as the other
     * readers.
     */
    public List<FindData> getAllVerifiedFindDataWithoutsearch() {
        List<FindData> contactList1 = new ArrayList<FindData>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + ONTIME_FIND_VERIFIED ;

        synchronized (lock) {
        
        	SQLiteDatabase db = this.getWritableDatabase();
        	Cursor cursor = db.rawQuery(selectQuery, null);


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	FindData finddata = new FindData();

            	finddata.setClient_id(cursor.getString(0));
            	finddata.setClientname(cursor.getString(1));
            	finddata.setClient_code(cursor.getString(2));
            	finddata.setClient_address(cursor.getString(3));
            	finddata.setContact_personname(cursor.getString(4));
            	finddata.setGetContact_person_mobno(cursor.getString(5));
            	finddata.setLatitude(cursor.getString(6));
            	finddata.setLongitude(cursor.getString(7));
                // Adding contact to list
                contactList1.add(finddata);
            } while (cursor.moveToNext());
        }
        
        try{
            
            Collections.reverse(contactList1);
            }catch(Exception e){
            	e.printStackTrace();
            }

        if (cursor != null) {
            cursor.close();
        }
        }

        // return contact list
        return contactList1;
    }
    
    /**
     * Clients whose code already appears in the verified table come only from the verified side.
     * Other clients come from the find table with null coordinates. Both sides have eleven
     * columns, as UNION requires. UNION also removes rows that are duplicated across all eleven
     * columns.
     */
    public List<FindData> getAllFindDatawithlatlong(String searchname) {
    	
        List<FindData> contactList1 = new ArrayList<FindData>();
        // Unverified clients padded with null location columns, united with the verified ones

        String selectQuery ="SELECT * , null as "+ KEY_CLIENT_LATITUDE +" , null as "+
           		KEY_CLIENT_LONGITUDE +" , null as "+ KEY_CLIENT_VERIFIED +", null as "+ KEY_CLIENT_UPLOAD
           		+", null as "+ KEY_CLIENT_PENDING +" FROM ontimefind where " + " " + KEY_CLIENTNAME +" "+" LIKE "+" "+
           		 " ? " +" AND "+" " +KEY_CLIENTCODE+
           		 " not in ( select "+ KEY_CLIENTCODE + " " +" from "+ONTIME_FIND_VERIFIED+" )"+
           		"        UNION SELECT * FROM "+ ONTIME_FIND_VERIFIED + " " +" where "+ KEY_CLIENTNAME+" "+
           			" LIKE "+" " +  "? ";

        synchronized (lock) {
        
        	SQLiteDatabase db = this.getWritableDatabase();
        	// Both placeholders get the same text wrapped in %, so this is a contains match, not a
        	// prefix match. For example, "avi" finds "Ravi Traders".
        	Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + searchname + "%", "%" + searchname + "%"});


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	FindData finddata = new FindData();

            	finddata.setClient_id(cursor.getString(0));
            	finddata.setClientname(cursor.getString(1));
            	finddata.setClient_code(cursor.getString(2));
            	finddata.setClient_address(cursor.getString(3));
            	finddata.setContact_personname(cursor.getString(4));
            	finddata.setGetContact_person_mobno(cursor.getString(5));
                // Indexes 6 and 7 are the latitude and longitude columns. They are null for rows
                // from the find table.
                finddata.setLatitude(cursor.getString(6));
                finddata.setLongitude(cursor.getString(7));
                // Index 8 is KEY_CLIENT_VERIFIED, which is null for every row from the find table.
                // Callers can use that to tell the two sources apart.
                finddata.setVeified_status(cursor.getString(8));
                // Adding contact to list
                contactList1.add(finddata);
            } while (cursor.moveToNext());
        }
        
        try{
            
            Collections.reverse(contactList1);
            }catch(Exception e){
            	e.printStackTrace();
            }

        if (cursor != null) {
            cursor.close();
        }
        }

        // return contact list
        return contactList1;
    }
    
    /**
     * Same union as getAllFindDatawithlatlong with no name filter. All verified rows come back,
     * plus each find-table client whose code is not yet verified.
     */
    public List<FindData> getAllFindDataWithoutsearchwithlatlong() {
        List<FindData> contactList1 = new ArrayList<FindData>();

        // Unverified clients padded with null location columns, united with the verified ones
        
        String selectQuery ="SELECT * , null as "+ KEY_CLIENT_LATITUDE +" , null as "+
           		KEY_CLIENT_LONGITUDE +" , null as "+ KEY_CLIENT_VERIFIED +", null as "+ KEY_CLIENT_UPLOAD
           		+", null as "+ KEY_CLIENT_PENDING +" FROM ontimefind where  "+KEY_CLIENTCODE+
           		" not in ( select "+ KEY_CLIENTCODE + " " +" from "+ONTIME_FIND_VERIFIED+" )"+
           		"UNION SELECT * FROM "+ONTIME_FIND_VERIFIED+" asc";
        
        synchronized (lock) {
        
        	SQLiteDatabase db = this.getWritableDatabase();
        	// No arguments are bound, because this query has no placeholders.
        	Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	FindData finddata = new FindData();

            	finddata.setClient_id(cursor.getString(0));
            	finddata.setClientname(cursor.getString(1));
            	finddata.setClient_code(cursor.getString(2));
            	finddata.setClient_address(cursor.getString(3));
            	finddata.setContact_personname(cursor.getString(4));
            	finddata.setGetContact_person_mobno(cursor.getString(5));
                finddata.setLatitude(cursor.getString(6));
                finddata.setLongitude(cursor.getString(7));
                // Index 8 follows the same rule as in the searched variant: it is null for
                // unverified clients.
                finddata.setVeified_status(cursor.getString(8));
                // Adding contact to list
                contactList1.add(finddata);
            } while (cursor.moveToNext());
        }
        
        try{
            // The UNION result has no ORDER BY, so this reversal flips whatever order SQLite
            // produced for the combined rows.
            Collections.reverse(contactList1);
            }catch(Exception e){
            	e.printStackTrace();
            }

        if (cursor != null) {
            cursor.close();
        }
        }
        // return contact list
        return contactList1;
    }
}
