/*
 * Keeps employee, attendance and device-status records in a local SQLite database named
 * IRISONTIME, built on Android's SQLiteOpenHelper. onCreate builds three tables. Each public
 * method then opens the database, runs one query, insert, update or delete, and maps rows to
 * FindData, Meeting or com.belbera.bean.Meeting by column position or by name. Employee rows move
 * through text flags: updateiris writes enrollment data into KEY_ENROLL, getEnrolledtemplates
 * picks rows whose KEY_ENROLL is not 'false' and whose KEY_UPLOAD is 'false', and
 * updatebackupstatus sets KEY_UPLOAD to 'true' so the row leaves that selection. Row counts from
 * rowscount_location and fetchrowscount pass through the shared static field count.
 */
package com.belbera.iddk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Databasehelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper runs onCreate only when no database file exists yet, so the table
	 * definitions below reach a device only when its file is first created. Raising this value
	 * sends existing files to onUpgrade instead of onCreate.
	 */
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "IRISONTIME";
	public static final String ONTIME_LOCATION_TABLE = "ONTIMEIRIS";

	/**
	 * Each key constant equals its column name in ONTIMEIRIS, so it works in ContentValues given
	 * to insertdata_location, in where clauses and in getColumnIndex lookups.
	 */
	public static final String KEY_EMPID = "KEY_EMPID";
	public static final String KEY_CARDNO = "KEY_CARDNO";
	public static final String KEY_NAME = "KEY_NAME";
	public static final String KEY_LOCATION = "KEY_LOCATION";
	public static final String KEY_DEPARTMENT = "KEY_DEPARTMENT";
	public static final String KEY_DESIGNATION = "KEY_DESIGNATION";
	public static final String KEY_DOJ = "KEY_DOJ";
	public static final String KEY_PIC = "KEY_PIC";
	public static final String KEY_STATUS = "KEY_STATUS";
	public static final String KEY_UPLOAD = "KEY_UPLOAD";
	public static final String KEY_ENROLL = "KEY_ENROLL";
	public static final String KEY_BRANCH_ID = "KEY_BRANCH_ID";
	public static final String KEY_TIMESTAMP = "KEY_TIMESTAMP";

	/**
	 * Serial_No is the column existserialno matches against.
	 */
	public static final String DeviceStatusTable = "DeviceStatusTable";
	public static final String Device_Code = "Device_Code";
	public static final String Serial_No = "Serial_No";
	public static final String Device_NAME = "Device_NAME";
	public static final String Device_Status = "Device_Status";

	/**
	 * ID is the attendance table's autoincrement key, which deleteAttendance matches.
	 */
	private static final String ID = "id";

	private static final String KEY_IMAGE_STR = "image_string";

	private static final String KEY_LATITUDE = "latitude";

	private static final String KEY_LONGITUDE = "longitude";

	private static final String KEY_STR_ADDRESS = "address";

	private static final String KEY_STR_TAG = "tag";

	private static final String KEY_STR_REMARK = "remark";

	private static final String KEY_STR_APPROVAL_REMARK = "approval_remark";

	private static final String KEY_DISTANCE = "distance";

	private static final String KEY_NETLATIT = "netlatitude";

	private static final String KEY_EMP_ID = "emp_id";

	private static final String KEY_LONGIN_TYPE = "login_type";

	private static final String KEY_NETLONG = "netlongitude";

	private static final String KEY_NETLOCATION = "netaddress";

	private static final String KEY_DATE = "date";

	private static final String Attendance = "attendance";

	/**
	 * Shared by every instance. rowscount_location and fetchrowscount both overwrite it before
	 * returning, so it holds whichever count ran last.
	 */
	static long count;
	/**
	 * This column order fixes the positions getAllAttendance reads: 0 id, 1 emp_id, 2 login_type,
	 * 3 date, 4 latitude, 5 longitude, 6 address, 7 tag, 8 remark, 9 approval_remark, 10
	 * image_string, 11 distance, 12 netlatitude, 13 netlongitude, 14 netaddress. It has no "if not
	 * exists", so it relies on onCreate running once per file.
	 */
	String ATT_TABLE = "CREATE TABLE " + Attendance + "(" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_EMP_ID
			+ "  varchar(45)," + KEY_LONGIN_TYPE + " varchar(45)," + KEY_DATE
			+ " varchar(45)," + KEY_LATITUDE + " varchar(20)," + KEY_LONGITUDE
			+ " varchar(20)," + KEY_STR_ADDRESS + " varchar(30)," + KEY_STR_TAG
			+ " varchar(30)," + KEY_STR_REMARK + " varchar(45),"
			+ KEY_STR_APPROVAL_REMARK + " varchar(45)," + KEY_IMAGE_STR
			+ " text," + KEY_DISTANCE + " varchar(45), " + KEY_NETLATIT
			+ " varchar(30), " + KEY_NETLONG + " varchar(30)," + KEY_NETLOCATION
			+ " varchar(45) )";

	/**
	 * These are the positions used by the index-based readers: 0 _id, 1 KEY_EMPID, 2 KEY_CARDNO, 3
	 * KEY_NAME, 4 KEY_LOCATION, 5 KEY_DEPARTMENT, 6 KEY_DESIGNATION, 7 KEY_DOJ, 8 KEY_PIC, 9
	 * KEY_STATUS, 10 KEY_UPLOAD, 11 KEY_ENROLL, 12 KEY_BRANCH_ID, 13 KEY_TIMESTAMP. Inserting a
	 * column shifts every getString(n) after it. SQLite fills KEY_TIMESTAMP with the insert time
	 * when the values leave it out.
	 */
	public static final String ontime_location_table = "create table if not exists "
			+ ONTIME_LOCATION_TABLE
			+ " ("
			+ "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT"
			+ ",KEY_EMPID text"
			+ ",KEY_CARDNO text"
			+ ",KEY_NAME text"
			+ ",KEY_LOCATION text"
			+ ",KEY_DEPARTMENT text"
			+ ",KEY_DESIGNATION text"
			+ ",KEY_DOJ text"
			+ ",KEY_PIC text"
			+ ",KEY_STATUS text"
			+ ",KEY_UPLOAD text"
			+ ",KEY_ENROLL text"
			+ ","+KEY_BRANCH_ID+" text" 
			+ "," + KEY_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP);";

	/**
	 * Device_Code, Device_NAME and Device_Status are spelled out literally here, so they must stay
	 * equal to the matching constants.
	 */
	public static final String Device_TABLE = "create table if not exists "
			+ DeviceStatusTable
			+ " ("
			+ "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT"
			+ ",Device_Code text"
			+ ","+Serial_No+" text" 
			+ ",Device_NAME text"
			+ ",Device_Status text"
			+ ")";

	/**
	 * Nothing is opened here. The file and tables are created at the first getReadableDatabase or
	 * getWritableDatabase call.
	 */
	public Databasehelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ontime_location_table);// Location table.
		db.execSQL(ATT_TABLE);// Attendance
		db.execSQL(Device_TABLE);// Device status
	}

	/**
	 * Returns true when at least one DeviceStatusTable row has this serial, since only count > 0
	 * is tested. A null argument becomes the text "null" through String.valueOf, so it matches
	 * only a row holding that word.
	 */
	public boolean existserialno(String serial_nouser) {
		String countQuery = "SELECT  * FROM " + DeviceStatusTable + " WHERE "
				+ Serial_No + "  =  ?";
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursorfeed = db.rawQuery(countQuery, new String[] { String.valueOf(serial_nouser) });
		int count = cursorfeed.getCount();
		cursorfeed.close();
		Boolean Flag = null;
		if (count > 0) {
			Flag = true;
		} else {
			Flag = false;
		}
		return Flag;
	}

	/**
	 * Reads every employee row into FindData by fixed position, columns 1 to 11, skipping _id,
	 * KEY_BRANCH_ID and KEY_TIMESTAMP. For example, position 1 is KEY_EMPID and position 11 is
	 * KEY_ENROLL. An empty table gives an empty list, because moveToFirst returns false.
	 */
	public ArrayList<FindData> getAllFindDataWithoutsearch() {
		ArrayList<FindData> empData = new ArrayList<FindData>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + ONTIME_LOCATION_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				FindData findData = new FindData();
				findData.setEmp_id(cursor.getString(1));
				findData.setCard_number(cursor.getString(2));
				findData.setEmp_name(cursor.getString(3));
				findData.setEmp_location(cursor.getString(4));
				findData.setEmp_department(cursor.getString(5));
				findData.setEmp_designation(cursor.getString(6));
				findData.setEmp_doj(cursor.getString(7));
				findData.setEmp_pic(cursor.getString(8));
				findData.setEmp_status(cursor.getString(9));
				findData.setEmp_upload(cursor.getString(10));
				findData.setEmp_enroll(cursor.getString(11));
				empData.add(findData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return employee data
		return empData;
	}

	

	/**
	 * DISTINCT applies to the pair of location and branch id, not to location alone, despite the
	 * parentheses. Two rows with one location but different branch ids give two entries, while ten
	 * rows sharing both values give one.
	 */
	public List<com.belbera.bean.Meeting> getAllTeam_Branch() {
		List<com.belbera.bean.Meeting> profileslist = new ArrayList<com.belbera.bean.Meeting>();
		// Select distinct branches
		String selectQuery = "SELECT DISTINCT("+KEY_LOCATION+"), "+KEY_BRANCH_ID+" FROM " + ONTIME_LOCATION_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				com.belbera.bean.Meeting employee = new com.belbera.bean.Meeting();

				employee.setBranch(cursor.getString(0));
				employee.setBranch_id(cursor.getString(1));
				profileslist.add(employee);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return branch list
		return profileslist;
	}
	
	/**
	 * Fields read through getColumnIndex follow column names and survive a reordering of the
	 * table. The calls with fixed numbers depend on the order in ontime_location_table.
	 */
	public List<com.belbera.bean.Meeting> getAllTeam_Member_Branch() {
		List<com.belbera.bean.Meeting> profileslist = new ArrayList<com.belbera.bean.Meeting>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + ONTIME_LOCATION_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				com.belbera.bean.Meeting employee = new com.belbera.bean.Meeting();
				
				employee.setuniqueid(cursor.getInt(0));//UniqueID
				employee.setEmployee_id(cursor.getString(cursor.getColumnIndex(KEY_EMPID)));//EmployeeID
				employee.setEmployee_code(cursor.getString(2));//CardNO
				employee.setCard_no(cursor.getString(cursor.getColumnIndex(KEY_CARDNO)));//CardNO
				
				employee.setPerson_mob(cursor.getString(4));//Mobile_number.
				employee.setEmail_id(cursor.getString(5));//Personmail_id.
				employee.setPerson_name(cursor.getString(cursor.getColumnIndex(KEY_NAME)));//PersonName.
				employee.setBranch(cursor.getString(cursor.getColumnIndex(KEY_LOCATION)));//Branch
				employee.setBranch_id(cursor.getString(cursor.getColumnIndex(KEY_BRANCH_ID)));//BranchID
				employee.setDepartment(cursor.getString(cursor.getColumnIndex(KEY_DEPARTMENT)));//Department.
				employee.setDesignation(cursor.getString(cursor.getColumnIndex(KEY_DESIGNATION)));//Designation.
				employee.setImageData(cursor.getString(cursor.getColumnIndex(KEY_PIC)));//Photo
				employee.setEnroll(cursor.getString(11));//Enroll.
				
				profileslist.add(employee);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return member list
		return profileslist;
	}

	/**
	 * location1 is a LIKE pattern, so % and _ in it act as wildcards, and SQLite compares ASCII
	 * letters without case: "north" also matches "North".
	 */
	public List<com.belbera.bean.Meeting> getAllTeam_Member(String location1) {
		List<com.belbera.bean.Meeting> profileslist = new ArrayList<com.belbera.bean.Meeting>();
		// Select members of one location
		String selectQuery = "SELECT  * FROM " + ONTIME_LOCATION_TABLE
				+ " WHERE " + KEY_LOCATION + " LIKE ?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(location1) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				com.belbera.bean.Meeting employee = new com.belbera.bean.Meeting();

				employee.setuniqueid(cursor.getInt(0));//UniqueID
				employee.setEmployee_id(cursor.getString(1));//EmployeeID
				employee.setEmployee_code(cursor.getString(2));//CardNO
				employee.setCard_no(cursor.getString(cursor.getColumnIndex(KEY_CARDNO)));//CardNO
				
				employee.setPerson_mob(cursor.getString(4));//Mobile_number.
				employee.setEmail_id(cursor.getString(5));//Personmail_id.
				employee.setPerson_name(cursor.getString(cursor.getColumnIndex(KEY_NAME)));//PersonName.
				employee.setBranch(cursor.getString(cursor.getColumnIndex(KEY_LOCATION)));//Branch
				employee.setBranch_id(cursor.getString(cursor.getColumnIndex(KEY_BRANCH_ID)));//BranchID
				employee.setDepartment(cursor.getString(cursor.getColumnIndex(KEY_DEPARTMENT)));//Department.
				employee.setDesignation(cursor.getString(cursor.getColumnIndex(KEY_DESIGNATION)));//Designation.
				employee.setImageData(cursor.getString(cursor.getColumnIndex(KEY_PIC)));//Photo
				employee.setEnroll(cursor.getString(11));//Enroll.
				
				profileslist.add(employee);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return member list
		return profileslist;
	}

	/**
	 * Counts by loading all rows into a cursor and reading getCount. rowscount_location gets the
	 * same number with count(*).
	 */
	public int getProfilesCount_Team() {
		String countQuery = "SELECT  * FROM " + ONTIME_LOCATION_TABLE;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;

	}

	/**
	 * Returns 0 after deleteallDevicesData.
	 */
	public int getAllDevices_count() {
		String countQuery = "SELECT  * FROM " + DeviceStatusTable;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;

	}

	/**
	 * Returns a FindData even when no row matches. In that case every field stays null, so a
	 * missing employee never shows up as a null return.
	 */
	public FindData getSingleRow(String empid) {
		ArrayList<FindData> empData = new ArrayList<FindData>();
		// Select the employee's row
		String selectQuery = "SELECT  * FROM " + ONTIME_LOCATION_TABLE
				+ " WHERE " + KEY_EMPID + "  =  ?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(empid) });

		// only the first matching row is read
		FindData findData = new FindData();
		if (cursor.moveToFirst()) {
			findData.setEmp_id(cursor.getString(1));
			findData.setCard_number(cursor.getString(2));
			findData.setEmp_name(cursor.getString(3));
			findData.setEmp_location(cursor.getString(4));
			findData.setEmp_department(cursor.getString(5));
			findData.setEmp_designation(cursor.getString(6));
			findData.setEmp_doj(cursor.getString(7));
			// With the current schema this name lookup resolves to position 8, the same column the
			// other readers take by number.
			findData.setEmp_pic(cursor.getString(cursor.getColumnIndex(KEY_PIC)));
			findData.setEmp_status(cursor.getString(9));
			findData.setEmp_upload(cursor.getString(10));
			findData.setEmp_enroll(cursor.getString(11));
		}
		cursor.close();
		db.close();
		// return employee data
		return findData;
	}

	/**
	 * The cursor is returned open, and the caller owns it and must close it.
	 */
	public Cursor getAllFindDataWithoutsearch1() {
		// Select All Query
		String selectQuery = "SELECT  * FROM " + ONTIME_LOCATION_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursorfeed = db.rawQuery(selectQuery, null);

		return cursorfeed;
	}

	/**
	 * cv keys must be ONTIMEIRIS column names. insert returns -1 on failure rather than throwing,
	 * so the log line runs either way.
	 */
	public void insertdata_location(ContentValues cv) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(ONTIME_LOCATION_TABLE, null, cv);
		Log.d("SQLITE DATA_SAVED", "LOCATION_INSERTED");
		db.close();
	}

	// counting total rows in the location table
	public long rowscount_location() {
		// count(*) through a compiled statement lets simpleQueryForLong return the single value
		// without a cursor.
		SQLiteDatabase db = this.getWritableDatabase();
		SQLiteStatement statement = db
				.compileStatement(" select count (*) from "
						+ ONTIME_LOCATION_TABLE);
		count = statement.simpleQueryForLong();
		db.close();
		return count;
	}

	/**
	 * Counts rows whose KEY_EMPID equals biokey, narrowed from long to int. KEY_EMPID has no
	 * unique constraint, so a result above 1 means the id was inserted more than once.
	 */
	public int fetchrowscount(String biokey) {
		SQLiteDatabase db = this.getWritableDatabase();
		SQLiteStatement statement = db
				.compileStatement(" select count (*) from "
						+ ONTIME_LOCATION_TABLE + " WHERE " + KEY_EMPID
						+ "  =  ?");
		statement.bindString(1, String.valueOf(biokey));
		count = statement.simpleQueryForLong();
		db.close();
		return (int) count;
	}

	/**
	 * Only KEY_NAME comes back, since simpleQueryForString reads the first column. With no
	 * matching row it throws SQLiteDoneException instead of returning null.
	 */
	public String return_name_card_no(String empid) {
		SQLiteDatabase db = this.getWritableDatabase();
		SQLiteStatement statement = db
				.compileStatement(" select " + KEY_NAME + "," + KEY_CARDNO
						+ "   from " + ONTIME_LOCATION_TABLE + " WHERE "
						+ KEY_EMPID + "  =  ?");
		statement.bindString(1, String.valueOf(empid));
		String record = statement.simpleQueryForString();// Returns the first
															// column of the
															// first row
		db.close();
		return record;
	}

	/**
	 * Writes irisdata into KEY_ENROLL for every row with this id, and s logs how many rows
	 * changed, 0 when the id is absent. Any value other than "false" makes the row eligible for
	 * getEnrolledtemplates while its KEY_UPLOAD is 'false'.
	 */
	public void updateiris(String empid, String irisdata) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(KEY_ENROLL, irisdata);
		int s = db.update(ONTIME_LOCATION_TABLE, cv, KEY_EMPID + " = ?",
				new String[] { empid });
		Log.e("test", "ddf" + s);
		db.close();
	}

	/**
	 * The unqualified Meeting resolves to the type in this package, not com.belbera.bean.Meeting
	 * used by the team queries.
	 */
	public void addAttendance(Meeting contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// These pairings must mirror the setters in getAllAttendance. For example,
		// getContact_person is stored in image_string (position 10) and read back through
		// setContact_person.
		values.put(KEY_EMP_ID, contact.getEmployee_id());
		values.put(KEY_LONGIN_TYPE, contact.getMetting_type());
		values.put(KEY_DATE, contact.getMetting_date());
		values.put(KEY_LATITUDE, contact.getLatitude());
		values.put(KEY_LONGITUDE, contact.getLongitude());
		values.put(KEY_STR_ADDRESS, contact.getAdress());
		values.put(KEY_STR_TAG, contact.getCheck());
		values.put(KEY_STR_REMARK, contact.getDescription());
		values.put(KEY_STR_APPROVAL_REMARK, contact.getState());
		values.put(KEY_IMAGE_STR, contact.getContact_person());
		values.put(KEY_DISTANCE, contact.getDistance());
		values.put(KEY_NETLATIT, contact.getNetlat());
		values.put(KEY_NETLONG, contact.getNetlong());
		values.put(KEY_NETLOCATION, contact.getNetaddress());

		// Inserting Row
		db.insert(Attendance, null, values);
		// 2nd argument is String containing nullColumnHack
		db.close(); // Closing database connection
	}

	/**
	 * Rebuilds one Meeting per attendance row by fixed positions 0 to 14, in the order of
	 * ATT_TABLE.
	 */
	public List<Meeting> getAllAttendance() {
		List<Meeting> contactList = new ArrayList<Meeting>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + Attendance;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Meeting contact = new Meeting();

				contact.setuniqueid(cursor.getInt(0));
				contact.setEmployee_id(cursor.getString(1));
				contact.setMetting_type(cursor.getString(2));
				contact.setMetting_date(cursor.getString(3));
				contact.setLatitude(cursor.getString(4));
				contact.setLongitude(cursor.getString(5));
				contact.setAdress(cursor.getString(6));
				contact.setCheck(cursor.getString(7));
				contact.setDescription(cursor.getString(8));
				contact.setState(cursor.getString(9));
				contact.setContact_person(cursor.getString(10));
				contact.setDistance(cursor.getString(11));
				contact.setNetlat(cursor.getString(12));
				contact.setNetlong(cursor.getString(13));
				contact.setNetaddress(cursor.getString(14));

				// Adding record to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return attendance list
		return contactList;
	}

	// Deleting single attendance record
	public void deleteAttendance(String uniqueid) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The id column has integer affinity, so SQLite converts a numeric string such as "7" and
		// it matches row 7.
		db.delete(Attendance, ID + " = ?", new String[] { String.valueOf(uniqueid) });
		db.close();
	}
	/**
	 * Removes every row carrying that employee id, duplicates included.
	 */
	public void deleteEmployee(String empid) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(ONTIME_LOCATION_TABLE, KEY_EMPID + " = ?", new String[] { String.valueOf(empid) });
		db.close();
	}


	/**
	 * A NULL KEY_ENROLL fails the <> test, because the comparison yields NULL. The match is
	 * case-sensitive, so 'False' counts as enrolled.
	 */
	public List<FindData> getEnrolledtemplates() {
		ArrayList<FindData> empData = new ArrayList<FindData>();
		// Select enrolled rows not yet uploaded
		String selectQuery = "SELECT  * FROM " + ONTIME_LOCATION_TABLE
				+ " WHERE " + KEY_ENROLL + "  <>  '" + "false" + "'" + " AND "
				+ KEY_UPLOAD + " = 'false'";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				FindData findData = new FindData();
				findData.setEmp_id(cursor.getString(1));
				findData.setCard_number(cursor.getString(2));
				findData.setEmp_name(cursor.getString(3));
				findData.setEmp_location(cursor.getString(4));
				findData.setEmp_department(cursor.getString(5));
				findData.setEmp_designation(cursor.getString(6));
				findData.setEmp_doj(cursor.getString(7));

				findData.setEmp_pic(cursor.getString(8));
				findData.setEmp_status(cursor.getString(9));
				findData.setEmp_upload(cursor.getString(10));
				findData.setEmp_enroll(cursor.getString(11));
				empData.add(findData);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return employee data
		return empData;
	}

	/**
	 * The text 'true' is what takes these rows out of the KEY_UPLOAD = 'false' filter in
	 * getEnrolledtemplates.
	 */
	public void updatebackupstatus(String empid) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(KEY_UPLOAD, "true");
		int s = db.update(ONTIME_LOCATION_TABLE, cv, KEY_EMPID + " = ?",
				new String[] { empid });
		Log.e("test", "ddf" + s);
		db.close();
	}

	/**
	 * AUTOINCREMENT keeps its counter in sqlite_sequence, so new _id values continue past the old
	 * highest instead of restarting at 1.
	 */
	public void deleteallData() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + ONTIME_LOCATION_TABLE);
		db.close();
	}

	/**
	 * Afterwards existserialno returns false for any serial.
	 */
	public void deleteallDevicesData() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from " + DeviceStatusTable);
		db.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersi) {
	}

}
