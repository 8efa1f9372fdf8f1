/*
 * Keeps the app's offline records in one local SQLite database: meetings and their repeat copies,
 * schedules, attendance punches, client and OCR client entries, orders, call records, voice-call
 * logs, expenses, and team and product lists. Callers share the one instance from getInstance.
 * add* methods copy a Meeting or Product_Info bean into a ContentValues row; get* methods read
 * rows back into new beans, mostly by fixed column position; count methods return table sizes;
 * delete* and update* methods act on rows matched by id or by another key. Most writes and list
 * reads hold the static lock, but all count queries except getProfilesCount_Team run without it.
 * createDatabase fills a missing database file from a bundled asset.
 */
package com.belbera.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belbera.WebServices.DefaultExecutorSupplier;
import com.belbera.bean.LocationDTO;
import com.belbera.bean.Meeting;
import com.belbera.bean.Product_Info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * A SQLiteOpenHelper used as a process-wide singleton. Its private constructor means every caller
 * goes through getInstance and so shares one connection pool and one lock.
 */
public class DbHelper extends SQLiteOpenHelper
{


    /**
     * The Context given to the first getInstance call. copyDataBase uses it to open the bundled
     * asset, so it is held for as long as the singleton lives.
     */
    Context cntx;

    /**
     * Used in three places that must agree: the file name handed to SQLiteOpenHelper, the asset
     * name opened in copyDataBase, and the last part of the path tested in checkDataBase.
     */
    private static final String DATABASE_NAME = "mettingManager";

    // Table Names
    private static final String New_Metting = "new_meeting";
    private static final String Schedule_Metting = "schedule_meeting";
    private static final String Update_Metting = "update_meeting";
    private static final String Attendance = "attendance";
    private static final String Attendance_NEW = "attendance_new";
    private static final String NEW_CLIENT = "new_client";
    private static final String NEW_CLIENT_DATA = "new_client_data";
    private static final String NEW_CLIENT_DATA_LATLNG = "newclient_latlong";
    private static final String NEW_CLIENT_OCR_DATA = "new_client_ocr_data";
    private static final String NEW_CLIENT_OCR_DATA_REPEAT = "new_client_ocr_data_repeat";
    private static final String New_Metting_Repeat = "new_meeting_repeat";
    private static final String Place_Order = "place_order";
    private static final String CALL_ATTENDANCE = "call_attendance";
    private static final String GET_PRODUCT_LIST = "product_list";
    private static final String GET_TEAM_LIST = "GetTeamMember";
    private static final String GET_EXPENCES_LIST = "expences";
    /**
     * Read only by getLocation. That query sorts on a column named ID and reads at least fifteen
     * columns by position, so any table under this name must have that shape.
     */
    private static final String Loc = "loc_table";
    private static final String ProductCode = "productcode";
    /**
     * Directory that checkDataBase tests and copyDataBase writes into. DATABASE_NAME is appended
     * with no separator, so this value must end with a slash.
     */
    public static final String DATABASE_PATH = "/data/data/com.belbera.ontime/databases/";


    // Meeting Table Columns names
    private static final String ID = "ss_id";

    private static final String Client_Id = "Client_Id";
    private static final String Contact_person = "Contact_person";
    private static final String Contact_person_mob_no = "Contact_person_mob_no";
    private static final String State = "State";
    private static final String Descreiption = "Descreiption";
    private static final String Emp_Id = "Emp_Id";
    private static final String Metting_date = "Metting_date";
    private static final String Schedule_Metting_Id = "Schedule_Metting_Id";
    private static final String Latitude = "Latitude";
    private static final String Logitude = "Logitude";
    private static final String Adress = "Adress";
    private static final String Metting_id = "Metting_id";

    // Update Table Column names
    private static final String Metting_Type = "Metting_Type";
    private static final String Check_Type = "Check_Type";

    // Schedule Table Column
    private static final String Schedule_Date = "Schedule_Date";
    private static final String Time = "Time";
    /**
     * Differs from Client_Id only in letter case. SQLite column names are case-insensitive, so
     * both constants name the same column. That is why addnewCall_Data can write Client_id into
     * CALL_ATTENDANCE, whose schema declares Client_Id.
     */
    private static final String Client_id = "Client_id";
    private static final String User_id = "User_id";
    private static final String User_type = "User_type";
    private static final String Remark = "Remark";
    private static final String Employe_id = "Employe_id";
    private static final String Client_address = "Client_address";


    /**
     * Passed to SQLiteOpenHelper. On a device whose stored version is lower, the next open runs
     * onUpgrade, which drops and rebuilds eight tables and loses their rows.
     */
    private static final int DATABASE_VERSION = 8;
    /**
     * One static monitor that the synchronized blocks share, including those inside tasks on the
     * background executor. It keeps multi-step reads and inserts from interleaving across threads.
     * Methods that skip it run alongside locked ones.
     */
    private static Object lock = new Object();
    /**
     * The single instance. getInstance creates it lazily and returns it for the life of the
     * process.
     */
    private static DbHelper databaseHandler;

    private static final String KEY_ORDER_TYPE = "order_type";
    private static final String KEY_ORDER_LABLE = "ordre_lable";
    private static final String KEY_SECONDRY_CLIENT = "secondry_client_id";
    private static final String KEY_RECIVED_REMARKS = "recivedid";
    private static final String KEY_PRODUCTLIST = "product_list";
    private static final String KEY_ORDER_DATE = "order_date";
    private static final String KEY_ORDER_REMARKS = "order_remarks";
    public static final String KEY_EMP_ID = "emp_id";
    private static final String KEY_SUBMITCALL_DATA = "SubmitCallData";
    private static final String KEY_EMAIL = "email_id";
    private static final String KEY_CARD_NO = "card_no";
    private static final String KEY_MOBILE = "mobile_no";
    private static final String KEY_CLIENT_EMAIL = "client_email";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMP_NAME = "employee_name";
    private static final String KEY_BRANCH_ID = "branch_id";
    private static final String KEY_BRANCH = "branch";
    private static final String KEY_DESIGNATION = "designation";
    private static final String KEY_DEPARTMENT = "department";
    private static final String KEY_ID = "id";
    private static final String KEY_EMP_CODE = "emp_code";
    private static final String KEY_TAG_TYPE = "tag_type";
    private static final String KEY_TYPE = "type";
    private static final String KEY_LONGIN_TYPE = "login_type";
    private static final String KEY_DATE = "date";
    private static final String KEY_TIME = "time";
    private static final String KEY_IN_TIME = "in_time";
    private static final String KEY_STR_REMARK = "remark";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LAST_UPTIME = "uploadedtime";
    private static final String KEY_LAST_LAT_LNGDST = "latlng_dist";
    private static final String KEY_STR_ADDRESS = "address";
    private static final String KEY_COM_NAME = "company_name";
    private static final String KEY_DISTANCE = "distance";
    private static final String KEY_NETLATIT = "netlatitude";
    private static final String KEY_NETLONG = "netlongitude";
    private static final String KEY_NETLOCATION = "netaddress";
    private static final String KEY_PRODUCT = "product_name";

    private static final String KEY_UPLOADED = "uploaded";
    private static final String KEY_STR_TAG = "tag";
    private static final String KEY_STR_BATT_STATUS = "batt_status";
    private static final String KEY_STR_IMEI = "imei";
    private static final String KEY_NETWORK = "ntwk";
    private static final String KEY_STR_APPROVAL_REMARK = "approval_remark";
    private static final String KEY_IMAGE_DATA = "image_data";
    private static final String KEY_IMAGE_STR = "image_string";
    private static final String KEY_STR_CONTACT_PERSON_MOB = "contact_person_mob";
    private static final String KEY_STR_CONSTR = "constr";
    private static final String KEY_CONNSTR = "connstr";

    private static final String KEY_CLIENT_NAME = "client_name";
    private static final String KEY_CLIENT_ADDRESS = "client_address";
    private static final String KEY_COUNTRY_ID = "country_id";
    private static final String KEY_STATE_ID = "state_id";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_PINCODE = "pin_code";
    private static final String KEY_CLIENT_PHONE_NO = "client_phone_no";
    private static final String KEY_CLIENT_MOBILE_NUMBER = "client_mobile_number";
    private static final String KEY_CLIENT_WEBSITE = "client_website";
    private static final String KEY_CLIENT_EXTENTION_NUMBER = "client_extention_number";
    private static final String KEY_CLIENT_STATUS = "client_status";
    private static final String KEY_CLIENT_TIN = "client_tin";
    private static final String KEY_CLIENT_PAN = "client_pan";
    private static final String KEY_CONTACT_PERSON_NAME = "contact_person_name";
    private static final String KEY_MODE = "mode_on_off";
    private static final String KEY_TEMP_ID = "temp_id";

    private static final String KEY_CLIENT_ID = "key_client_id";
    private static final String KEY_CLIENT_TYPE = "key_client_type";
    private static final String KEY_CLIENT_LAT = "key_client_lat";
    private static final String KEY_CLIENT_LNG = "key_client_lng";
    private static final String KEY_CLIENT_PUNCH_STATUS = "key_client_puch_status";
    private static final String KEY_PUNCH_TAG = "key_client_tag";
    private static final String KEY_CLIENT_DIST = "key_client_dist";
    private static final String KEY_EST_GRACETIME = "key_est_gracetime";
    private static final String KEY_TAKEN_GRACETIME = "taken_grace_time";
    private static final String KEY_TRIP_ID = "keytrip_id";
    private static final String KEY_IS_SCHEDULE_CLIENT = "is_schedule_client";
    private static final String KEY_IS_MEETING_TYPE = "is_meeting_type";
    private static final String KEY_IS_PENDING_REASON = "key_is_pending_reason";
    private static final String KEY_IS_MEETING_STATUSTAG = "keyismeetingstatustag";
    private static final String KEY_STRRAW_PUNCHTIME = "strRaw_Punchtime";
    private static final String KEY_MEETING_ID = "meetingid";
    private static final String KEY_MEETING_OUT_STATUS = "key_meeting_out_status";
    private static final String KEY_TRANS_TIME = "key_trans_time";
    private static final String KEY_CLIENT_CODE = "clientcode";
    private static final String KEY_START_MEETING_TYPE = "str_meeting_type";
    private static final String KEY_START_TRIP_TIME = "str_trip_time";
    /**
     * Public so other classes can refer to this table. Its columns (sno, emp_id, meetingid,
     * recivedid, time, tag) are written as string literals in onCreate, onUpgrade, addvoicecall,
     * getAllCallLog and deletecallog, so those five places must agree.
     */
    public static final String TABLE_VOICECALL = "voicecall";
    /**
     * A null CursorFactory gives SQLite's default cursors. Nothing opens the database here; the
     * file is created or opened on the first getReadableDatabase or getWritableDatabase call.
     */
    private DbHelper(Context cntx) {
        super(cntx, DATABASE_NAME, null, DATABASE_VERSION);
        this.cntx = cntx;
    }

    /**
     * Synchronized on the class, so two threads calling it at the same time still get one
     * instance. Only the first call's context is kept; contexts passed later are ignored.
     */
    public static synchronized DbHelper getInstance(Context context)
    {

        if (databaseHandler == null) {
            databaseHandler = new DbHelper(context);
        }
        return databaseHandler;
    }





    /**
     * Runs once, when the database file is first created, and builds seventeen tables. Column
     * order in each CREATE matters: most get* methods read cursors by position (0 is always the
     * autoincrement id). Adding or reordering a column shifts every later index in the matching
     * reader. The same change must also be made in onUpgrade for the tables it rebuilds.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {


        // The only CREATE in this method with IF NOT EXISTS. Every other CREATE TABLE throws if
        // its table is already there, which would abort onCreate.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + GET_EXPENCES_LIST + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EMP_ID + "  VARCHAR(30),"
                + KEY_TYPE + " TEXT,"
                + Check_Type + " TEXT,"
                + KEY_IMAGE_STR + " TEXT, "
                + KEY_STR_REMARK + " VARCHAR(45),"
                + KEY_DATE + " TEXT,"
                + KEY_LATITUDE + " VARCHAR(30),"
                + KEY_LONGITUDE + " VARCHAR(30))");


        // Column positions: 0 id, 1 Client_id, 2 Contact_person, 3 mobile, 4 State, 5
        // Descreiption, 6 Emp_Id, 7 Metting_date, 8 Schedule_Metting_Id, 9 Latitude, 10 Logitude,
        // 11 Adress, 12 mode, 13 Metting_id, 14 type, 15 company, 16 and 17 grace times, 18 trip
        // id, then the flag, tag and client columns. The mode column is NOT NULL, so an insert
        // whose bean has a null mode fails.
        db.execSQL("CREATE TABLE " + New_Metting + "( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Client_id + "  varchar(45)," + Contact_person + " varchar(45),"
                + Contact_person_mob_no + " varchar(20)," + State + " varchar(20)," + Descreiption + " varchar(45),"
                + Emp_Id + " varchar(45)," + Metting_date + " varchar(20)," + Schedule_Metting_Id + " varchar(45),"
                + Latitude + " varchar(30)," + Logitude + " varchar(30)," + Adress + " varchar(45), "
                + KEY_MODE + " varchar(45) not null, " + Metting_id + " varchar(30) , "
                + KEY_TYPE + " varchar(30) , " + KEY_COM_NAME + " varchar(30) ,"
                + KEY_EST_GRACETIME + " varchar(30) ," + KEY_TAKEN_GRACETIME + " varchar(30) , "
                + KEY_TRIP_ID + " varchar(30) , " + KEY_IS_SCHEDULE_CLIENT + " varchar(30), "
                + KEY_IS_MEETING_TYPE + " varchar(30) ," + KEY_IS_PENDING_REASON + " varchar(40),"
                + KEY_IS_MEETING_STATUSTAG + " varchar(40), " + KEY_CLIENT_LAT + " varchar(40) ,"
                + KEY_CLIENT_LNG + " varchar(40) ," + KEY_CLIENT_CODE + "  varchar(45)," + KEY_START_MEETING_TYPE + "  varchar(45)," + KEY_START_TRIP_TIME + "  varchar(45))");


        // Positions: 0 id, 1 Schedule_Date, 2 Time, 3 Client_address, 4 User_id, 5 User_type, 6
        // Latitude, 7 Logitude, 8 Client_id, 9 Remark, 10 Employe_id, 11 mode. addScheduleMeeting
        // and getAllScheduleMeeting map bean fields onto these in matching pairs.
        db.execSQL("CREATE TABLE " + Schedule_Metting + "( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Schedule_Date + "  varchar(45)," + Time + " varchar(45)," + Client_address + " varchar(45),"
                + User_id + " varchar(20)," + User_type + " varchar(20)," + Latitude + " varchar(30)," + Logitude + " varchar(30),"
                + Client_id + " varchar(45)," + Remark + " varchar(45)," + Employe_id + " varchar(45), "
                + KEY_MODE + " varchar(45) not null )");

        // Positions 0 to 16 are id, Metting_id, Client_Id, contact, mobile, State, description,
        // Emp_Id, date, schedule id, lat, long, address, Metting_Type, Check_Type, mode and type;
        // getAllUpdateMeeting reads exactly those by index. Check_Type is declared boolean, which
        // SQLite treats with numeric affinity and defaults to 0 when no value is put.
        db.execSQL("CREATE TABLE " + Update_Metting + "( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Metting_id + "  varchar(45)," + Client_Id + " varchar(45)," + Contact_person + " varchar(45),"
                + Contact_person_mob_no + " varchar(20)," + State + " varchar(20)," + Descreiption + " varchar(45),"
                + Emp_Id + " varchar(45)," + Metting_date + " varchar(20)," + Schedule_Metting_Id + " varchar(45),"
                + Latitude + " varchar(30)," + Logitude + " varchar(30)," + Adress + " varchar(45),"
                + Metting_Type + " varchar(45)," + Check_Type + " boolean not null default 0, "
                + KEY_MODE + " text not null , " + KEY_TYPE + " varchar(30) , "
                + KEY_EST_GRACETIME + " varchar(30) ," + KEY_TAKEN_GRACETIME + " varchar(30) , "
                + KEY_TRIP_ID + " varchar(30) , " + KEY_IS_SCHEDULE_CLIENT + " varchar(30) , "
                + KEY_IS_MEETING_TYPE + " varchar(30) ," + KEY_IS_PENDING_REASON + " varchar(40), "
                + KEY_IS_MEETING_STATUSTAG + " varchar(40) ,"
                + KEY_CLIENT_PUNCH_STATUS + " varchar(40) ) ");

        // Positions 0 to 14: id, emp_id, login_type, date, latitude, longitude, address, tag,
        // remark, approval_remark, image_string, distance, net lat, net long, net address.
        // Latitude is varchar, which is why deleteZeroLatitudeAttendance compares it with a
        // string.
        db.execSQL("CREATE TABLE " + Attendance + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EMP_ID + "  varchar(45),"
                + KEY_LONGIN_TYPE + " varchar(45),"
                + KEY_DATE + " varchar(45),"
                + KEY_LATITUDE + " varchar(20),"
                + KEY_LONGITUDE + " varchar(20),"
                + KEY_STR_ADDRESS + " varchar(30),"
                + KEY_STR_TAG + " varchar(30),"
                + KEY_STR_REMARK + " varchar(45),"
                + KEY_STR_APPROVAL_REMARK + " varchar(45),"
                + KEY_IMAGE_STR + " text,"
                + KEY_DISTANCE + " varchar(45), "
                + KEY_NETLATIT + " varchar(30), "
                + KEY_NETLONG + " varchar(30),"
                + KEY_NETLOCATION + " varchar(45) )");

        // ss_id here is an ordinary column, not the key. addNew_Client stores the employee id in
        // it, while KEY_ID stays the row key.
        db.execSQL("CREATE TABLE " + NEW_CLIENT + "( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ID + "  varchar(45)," + KEY_NAME + " varchar(45),"
                + KEY_TAG_TYPE + " varchar(45) ,"+KEY_TYPE+" varchar(30) )");

        // Positions 1 to 19 match the first nineteen data columns of NEW_CLIENT_DATA_LATLNG.
        // getAllNewClientData maps them onto bean fields the same way that
        // addNew_Client_dataLATLONG fills the LATLNG table.
        db.execSQL("CREATE TABLE " + NEW_CLIENT_DATA + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_CLIENT_NAME + " varchar(30) , "
                + KEY_CLIENT_ADDRESS + " varchar(45) ,"
                + KEY_COUNTRY_ID + " varchar(30) ,"
                + KEY_STATE_ID + " varchar(30) ,"
                + KEY_CITY_ID + " varchar(30) ,"
                + KEY_PINCODE + " varchar(30) ,"
                + KEY_CLIENT_PHONE_NO + " varchar(30) ,"
                + KEY_CLIENT_MOBILE_NUMBER + " varchar(30) ,"
                + KEY_CLIENT_EMAIL + " varchar(30) ,"
                + KEY_CLIENT_WEBSITE + " varchar(45) , "
                + KEY_CLIENT_EXTENTION_NUMBER + " varchar(45) , "
                + KEY_CLIENT_STATUS + " varchar(45) ,"
                + KEY_CLIENT_TIN + " varchar(45) , "
                + KEY_CLIENT_PAN + " varchar(45), "
                + KEY_CONTACT_PERSON_NAME + " varchar(45), "
                + KEY_STR_CONTACT_PERSON_MOB + " varchar(45),"
                + KEY_EMP_ID + " varchar(45),"
                + KEY_MODE + " varchar(45) not null ,"
                + KEY_TEMP_ID + " varchar(45) )");






        // Positions: 0 id, 1 name, 2 client_name, 3 mobile, 4 emp_id, 5 in_time, 6 lat, 7 long, 8
        // Adress, 9 contact name, 10 contact mobile, 11 country_id, 12 connstr, 13 mode (NOT
        // NULL), 14 temp_id. The OCR writers and readers use this same order.
        db.execSQL("CREATE TABLE "+NEW_CLIENT_OCR_DATA+"( "
                +KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +KEY_NAME+"  varchar(45),"
                +KEY_CLIENT_NAME+" varchar(45),"
                +KEY_CLIENT_MOBILE_NUMBER+" varchar(20),"
                +KEY_EMP_ID+" varchar(20),"
                +KEY_IN_TIME+" varchar(45),"
                +KEY_LATITUDE+" varchar(30),"
                +KEY_LONGITUDE+" varchar(30),"
                +Adress+" varchar(45), "
                + KEY_CONTACT_PERSON_NAME + " text, "
                + KEY_STR_CONTACT_PERSON_MOB + " varchar(45),"
                + KEY_COUNTRY_ID + "  text ,"
                + KEY_CONNSTR + " text , "
                +KEY_MODE + " text not null , "
                +KEY_TEMP_ID+" varchar(45) );");

        // Same definition as New_Metting, column for column. getAllNewMeetingRepeat therefore
        // reads the first sixteen positions just as getAllNewMeeting does.
        db.execSQL("CREATE TABLE " + New_Metting_Repeat + "( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Client_id + "  varchar(45)," + Contact_person + " varchar(45),"
                + Contact_person_mob_no + " varchar(20)," + State + " varchar(20)," + Descreiption + " varchar(45),"
                + Emp_Id + " varchar(45)," + Metting_date + " varchar(20)," + Schedule_Metting_Id + " varchar(45),"
                + Latitude + " varchar(30)," + Logitude + " varchar(30)," + Adress + " varchar(45), "
                + KEY_MODE + " varchar(45) not null, " + Metting_id + " varchar(30) , "
                + KEY_TYPE + " varchar(30) , " + KEY_COM_NAME + " varchar(30) ,"
                + KEY_EST_GRACETIME + " varchar(30) ," + KEY_TAKEN_GRACETIME + " varchar(30) , "
                + KEY_TRIP_ID + " varchar(30) , " + KEY_IS_SCHEDULE_CLIENT + " varchar(30), "
                + KEY_IS_MEETING_TYPE + " varchar(30)," + KEY_IS_PENDING_REASON + " varchar(40), "
                + KEY_IS_MEETING_STATUSTAG + " varchar(40) ,"
                + KEY_CLIENT_LAT + " varchar(40) ," + KEY_CLIENT_LNG + " varchar(40) ,"
                + KEY_CLIENT_CODE + "  varchar(45)," + KEY_START_MEETING_TYPE + "  varchar(45)," + KEY_START_TRIP_TIME + "  varchar(45))");

        // Same columns as NEW_CLIENT_OCR_DATA, so the repeat writer and reader can use identical
        // field mappings.
        db.execSQL("CREATE TABLE " + NEW_CLIENT_OCR_DATA_REPEAT + "( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + "  varchar(45),"
                + KEY_CLIENT_NAME + " varchar(45),"
                + KEY_CLIENT_MOBILE_NUMBER + " varchar(20),"
                + KEY_EMP_ID + " varchar(20),"
                + KEY_IN_TIME + " varchar(45),"
                + KEY_LATITUDE + " varchar(30),"
                + KEY_LONGITUDE + " varchar(30),"
                + Adress + " varchar(45), "
                + KEY_CONTACT_PERSON_NAME + " text, "
                + KEY_STR_CONTACT_PERSON_MOB + " varchar(45),"
                + KEY_COUNTRY_ID + "  text ,"
                + KEY_CONNSTR + " text , "
                + KEY_MODE + " text not null , "
                + KEY_TEMP_ID + " varchar(45) );");


        // Positions: 0 id, 1 product list, 2 order date, 3 Client_id, 4 Employe_id, 5 order type,
        // 6 label, 7 secondary client, 8 remarks. getAllNewPlaceOrder reads them back in this
        // order.
        db.execSQL("CREATE TABLE " + Place_Order + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_PRODUCTLIST + "  text, "
                + KEY_ORDER_DATE + " text, "
                + Client_id + " varchar(30) , "
                + Employe_id + "   varchar(30), "
                + KEY_ORDER_TYPE + " text, "
                + KEY_ORDER_LABLE + " text, "
                + KEY_SECONDRY_CLIENT + " text , "
                + KEY_ORDER_REMARKS + " text);");

        // The client column is declared as Client_Id, but addnewCall_Data writes it through
        // Client_id. This works because SQLite matches column names without regard to case.
        db.execSQL("CREATE TABLE " + CALL_ATTENDANCE + "( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_EMP_ID + "  varchar(45),"
                + KEY_SUBMITCALL_DATA + " varchar(45) ,"
                + Client_Id + " varchar(30), "
                + KEY_CLIENT_NAME + " varchar(45) ,"
                + KEY_CLIENT_MOBILE_NUMBER + " varchar(30) ,"
                + Remark + "  varchar(45))");


        // emp_id here holds the product id, as addnewGet_Productlist stores getProductID in it.
        // getAll_Productlistcode therefore searches this column.
        db.execSQL("CREATE TABLE " + GET_PRODUCT_LIST + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_EMP_ID + "  varchar(45), "
                + KEY_PRODUCT + " varchar(45) ,"
                + Descreiption + " text )");


        // Positions 0 to 11: id, emp_id, emp_code, card_no, mobile_no, email_id, employee_name,
        // branch, branch_id, department, designation, image_data. Both team-member readers depend
        // on this order.
        db.execSQL("CREATE TABLE " + GET_TEAM_LIST + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EMP_ID + "  VARCHAR(30),"
                + KEY_EMP_CODE + " VARCHAR(30),"
                + KEY_CARD_NO + " VARCHAR(45),"
                + KEY_MOBILE + " VARCHAR(45), "
                + KEY_EMAIL + " VARCHAR(45),"
                + KEY_EMP_NAME + " TEXT, "
                + KEY_BRANCH + " TEXT,"
                + KEY_BRANCH_ID + " VARCHAR(30),"
                + KEY_DEPARTMENT + " TEXT,"
                + KEY_DESIGNATION + " TEXT,"
                + KEY_IMAGE_DATA + "  TEXT);");


        // Positions 0 to 14 match the Attendance table, so the two attendance readers share their
        // first fifteen mappings. Then come 15 client id, 16 client type, 17 and 18 client lat and
        // lng, 19 punch status, 20 punch tag, followed by columns read by name: grace time, trip,
        // flags, raw punch time, meeting id, out status and transaction time.
        db.execSQL("CREATE TABLE " + Attendance_NEW + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EMP_ID + "  varchar(45),"
                + KEY_LONGIN_TYPE + " varchar(45),"
                + KEY_DATE + " varchar(45),"
                + KEY_LATITUDE + " varchar(20),"
                + KEY_LONGITUDE + " varchar(20),"
                + KEY_STR_ADDRESS + " text,"
                + KEY_STR_TAG + " varchar(30),"
                + KEY_STR_REMARK + " varchar(105),"
                + KEY_STR_APPROVAL_REMARK + " varchar(45),"
                + KEY_IMAGE_STR + " text,"
                + KEY_DISTANCE + " varchar(45), "
                + KEY_NETLATIT + " varchar(30), "
                + KEY_NETLONG + " varchar(30),"
                + KEY_NETLOCATION + " text,"
                + KEY_CLIENT_ID + " varchar(45),"
                + KEY_CLIENT_TYPE + " varchar(30),"
                + KEY_CLIENT_LAT + " varchar(30),"
                + KEY_CLIENT_LNG + " varchar(30),"
                + KEY_CLIENT_PUNCH_STATUS + " varchar(30),"
                + KEY_PUNCH_TAG + " varchar(30),"
                + KEY_CLIENT_DIST + " varchar(45) , "
                + KEY_EST_GRACETIME + " varchar(30) ,"
                + KEY_TRIP_ID + " varchar(30) , "
                + KEY_IS_SCHEDULE_CLIENT + " varchar(30) , "
                + KEY_IS_MEETING_TYPE + " varchar(30) ,"
                + KEY_IS_PENDING_REASON + " varchar(40), "
                + KEY_STRRAW_PUNCHTIME + " varchar(40),"
                + KEY_MEETING_ID + " varchar(40),"
                + KEY_MEETING_OUT_STATUS + " varchar(40),"
                + KEY_TRANS_TIME + " varchar(40))");


        // NEW_CLIENT_DATA's columns plus client latitude and longitude at positions 20 and 21,
        // which getAllNewClientDataLatLng reads last.
        db.execSQL("CREATE TABLE " + NEW_CLIENT_DATA_LATLNG + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_CLIENT_NAME + " varchar(30) , "
                + KEY_CLIENT_ADDRESS + " varchar(45) ,"
                + KEY_COUNTRY_ID + " varchar(30) ,"
                + KEY_STATE_ID + " varchar(30) ,"
                + KEY_CITY_ID + " varchar(30) ,"
                + KEY_PINCODE + " varchar(30) ,"
                + KEY_CLIENT_PHONE_NO + " varchar(30) ,"
                + KEY_CLIENT_MOBILE_NUMBER + " varchar(30) ,"
                + KEY_CLIENT_EMAIL + " varchar(30) ,"
                + KEY_CLIENT_WEBSITE + " varchar(45) , "
                + KEY_CLIENT_EXTENTION_NUMBER + " varchar(45) , "
                + KEY_CLIENT_STATUS + " varchar(45) ,"
                + KEY_CLIENT_TIN + " varchar(45) , "
                + KEY_CLIENT_PAN + " varchar(45), "
                + KEY_CONTACT_PERSON_NAME + " varchar(45), "
                + KEY_STR_CONTACT_PERSON_MOB + " varchar(45),"
                + KEY_EMP_ID + " varchar(45),"
                + KEY_MODE + " varchar(45) not null ,"
                + KEY_TEMP_ID + " varchar(45),"
                + KEY_CLIENT_LAT + " varchar(30),"
                + KEY_CLIENT_LNG + " varchar(30) )");

        // The key here is sno, not KEY_ID. deletecallog matches on sno, and getAllCallLog looks up
        // every column by name rather than by position.
        db.execSQL("CREATE TABLE "+TABLE_VOICECALL+"(sno INTEGER PRIMARY KEY AUTOINCREMENT," +
                "emp_id TEXT," +
                "meetingid TEXT," +
                "recivedid Text," +
                "time TEXT," +
                "tag TEXT)");

    }




    /**
     * Runs whenever the stored version is below DATABASE_VERSION, whatever the old version was. It
     * drops and recreates eight tables, discarding their rows. The other nine tables (attendance,
     * schedule, client, client data, both OCR tables, call attendance, product and team lists)
     * keep their rows and their old schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Writes both version numbers to standard output with no newline between them.
        System.out.print("db. "+oldVersion);
        System.out.print("db. "+newVersion);

       // Each DROP must come before its CREATE below. A plain CREATE TABLE on a table that still
       // exists throws, and SQLiteOpenHelper would then roll back the upgrade transaction and
       // leave the old version number in place.
       db.execSQL(" DROP TABLE IF EXISTS "+ GET_EXPENCES_LIST);

        db.execSQL(" DROP TABLE IF EXISTS "+ Place_Order);

        db.execSQL(" DROP TABLE IF EXISTS "+ NEW_CLIENT_DATA_LATLNG);

        db.execSQL(" DROP TABLE IF EXISTS "+ TABLE_VOICECALL);

        db.execSQL(" DROP TABLE IF EXISTS "+ New_Metting);

        db.execSQL(" DROP TABLE IF EXISTS "+ New_Metting_Repeat);

        db.execSQL(" DROP TABLE IF EXISTS "+ Update_Metting);

        db.execSQL(" DROP TABLE IF EXISTS "+ Attendance_NEW);




        // Must stay identical to the New_Metting definition in onCreate. Fresh installs and
        // upgraded installs must end up with the same column positions, because getAllNewMeeting
        // reads by index.
        db.execSQL("CREATE TABLE " + New_Metting + "( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Client_id + "  varchar(45)," + Contact_person + " varchar(45),"
                + Contact_person_mob_no + " varchar(20)," + State + " varchar(20)," + Descreiption + " varchar(45),"
                + Emp_Id + " varchar(45)," + Metting_date + " varchar(20)," + Schedule_Metting_Id + " varchar(45),"
                + Latitude + " varchar(30)," + Logitude + " varchar(30)," + Adress + " varchar(45), "
                + KEY_MODE + " varchar(45) not null, " + Metting_id + " varchar(30) , "
                + KEY_TYPE + " varchar(30) , " + KEY_COM_NAME + " varchar(30) ,"
                + KEY_EST_GRACETIME + " varchar(30) ," + KEY_TAKEN_GRACETIME + " varchar(30) , "
                + KEY_TRIP_ID + " varchar(30) , " + KEY_IS_SCHEDULE_CLIENT + " varchar(30), "
                + KEY_IS_MEETING_TYPE + " varchar(30) ," + KEY_IS_PENDING_REASON + " varchar(40),"
                + KEY_IS_MEETING_STATUSTAG + " varchar(40), "+KEY_CLIENT_LAT + " varchar(40) ,"
                + KEY_CLIENT_LNG + " varchar(40) ," + KEY_CLIENT_CODE + "  varchar(45)," +KEY_START_MEETING_TYPE + "  varchar(45)," +KEY_START_TRIP_TIME + "  varchar(45))");

        // Mirrors onCreate's New_Metting_Repeat definition for the same reason: its reader mixes
        // fixed positions with name lookups.
        db.execSQL("CREATE TABLE " + New_Metting_Repeat + "( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Client_id + "  varchar(45)," + Contact_person + " varchar(45),"
                + Contact_person_mob_no + " varchar(20)," + State + " varchar(20)," + Descreiption + " varchar(45),"
                + Emp_Id + " varchar(45)," + Metting_date + " varchar(20)," + Schedule_Metting_Id + " varchar(45),"
                + Latitude + " varchar(30)," + Logitude + " varchar(30)," + Adress + " varchar(45), "
                + KEY_MODE + " varchar(45) not null, " + Metting_id + " varchar(30) , "
                + KEY_TYPE + " varchar(30) , " + KEY_COM_NAME + " varchar(30) ,"
                + KEY_EST_GRACETIME + " varchar(30) ," + KEY_TAKEN_GRACETIME + " varchar(30) , "
                + KEY_TRIP_ID + " varchar(30) , " + KEY_IS_SCHEDULE_CLIENT + " varchar(30), "
                + KEY_IS_MEETING_TYPE + " varchar(30)," + KEY_IS_PENDING_REASON + " varchar(40), "
                + KEY_IS_MEETING_STATUSTAG + " varchar(40) ,"+KEY_CLIENT_LAT + " varchar(40) ,"
                + KEY_CLIENT_LNG + " varchar(40) ," + KEY_CLIENT_CODE + "  varchar(45)," +KEY_START_MEETING_TYPE + "  varchar(45)," +KEY_START_TRIP_TIME + "  varchar(45))");


        // Recreated with the same layout as in onCreate, so getAllUpdateMeeting's indexes 0 to 16
        // hold on both paths.
        db.execSQL("CREATE TABLE " + Update_Metting + "( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Metting_id + "  varchar(45)," + Client_Id + " varchar(45)," + Contact_person + " varchar(45),"
                + Contact_person_mob_no + " varchar(20)," + State + " varchar(20)," + Descreiption + " varchar(45),"
                + Emp_Id + " varchar(45)," + Metting_date + " varchar(20)," + Schedule_Metting_Id + " varchar(45),"
                + Latitude + " varchar(30)," + Logitude + " varchar(30)," + Adress + " varchar(45),"
                + Metting_Type + " varchar(45)," + Check_Type + " boolean not null default 0, "
                + KEY_MODE + " text not null , " + KEY_TYPE + " varchar(30) , "
                + KEY_EST_GRACETIME + " varchar(30) ," + KEY_TAKEN_GRACETIME + " varchar(30) , "
                + KEY_TRIP_ID + " varchar(30) , " + KEY_IS_SCHEDULE_CLIENT + " varchar(30) , "
                + KEY_IS_MEETING_TYPE + " varchar(30) ," + KEY_IS_PENDING_REASON + " varchar(40), "
                + KEY_IS_MEETING_STATUSTAG + " varchar(40) ,"
                + KEY_CLIENT_PUNCH_STATUS + " varchar(40) ) ");


        // Same 31-column layout as in onCreate. getNewAllAttendance reads 0 to 20 by position and
        // the rest by name, so both definitions must change together.
        db.execSQL("CREATE TABLE " + Attendance_NEW + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EMP_ID + "  varchar(45),"
                + KEY_LONGIN_TYPE + " varchar(45),"
                + KEY_DATE + " varchar(45),"
                + KEY_LATITUDE + " varchar(20),"
                + KEY_LONGITUDE + " varchar(20),"
                + KEY_STR_ADDRESS + " text,"
                + KEY_STR_TAG + " varchar(30),"
                + KEY_STR_REMARK + " varchar(105),"
                + KEY_STR_APPROVAL_REMARK + " varchar(45),"
                + KEY_IMAGE_STR + " text,"
                + KEY_DISTANCE + " varchar(45), "
                + KEY_NETLATIT + " varchar(30), "
                + KEY_NETLONG + " varchar(30),"
                + KEY_NETLOCATION + " text,"
                + KEY_CLIENT_ID + " varchar(45),"
                + KEY_CLIENT_TYPE + " varchar(30),"
                + KEY_CLIENT_LAT + " varchar(30),"
                + KEY_CLIENT_LNG + " varchar(30),"
                + KEY_CLIENT_PUNCH_STATUS + " varchar(30),"
                + KEY_PUNCH_TAG + " varchar(30),"
                + KEY_CLIENT_DIST + " varchar(45) , "
                + KEY_EST_GRACETIME + " varchar(30) ,"
                + KEY_TRIP_ID + " varchar(30) , "
                + KEY_IS_SCHEDULE_CLIENT + " varchar(30) , "
                + KEY_IS_MEETING_TYPE + " varchar(30) ,"
                + KEY_IS_PENDING_REASON + " varchar(40), "
                + KEY_STRRAW_PUNCHTIME + " varchar(40),"
                + KEY_MEETING_ID + " varchar(40),"
                + KEY_MEETING_OUT_STATUS + " varchar(40),"
                + KEY_TRANS_TIME + " varchar(40))");

        // The expenses table was dropped just above, so IF NOT EXISTS has no effect on this path;
        // the table is always rebuilt empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + GET_EXPENCES_LIST + " ( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_EMP_ID + "  VARCHAR(30),"
                + KEY_TYPE + " TEXT,"
                + Check_Type + " TEXT,"
                + KEY_IMAGE_STR + " TEXT, "
                + KEY_STR_REMARK + " VARCHAR(45),"
                + KEY_DATE + " TEXT,"
                + KEY_LATITUDE + " VARCHAR(30),"
                + KEY_LONGITUDE + " VARCHAR(30))");

        // Rebuilt empty, which discards any orders not yet removed through deleteNewPlace_order.
        db.execSQL("CREATE TABLE " + Place_Order + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_PRODUCTLIST + "  text, "
                + KEY_ORDER_DATE + " text, "
                + Client_id + " varchar(30) , "
                + Employe_id + "   varchar(30), "
                + KEY_ORDER_TYPE + " text, "
                + KEY_ORDER_LABLE + " text, "
                + KEY_SECONDRY_CLIENT + " text , "
                + KEY_ORDER_REMARKS + " text);");

        // Rebuilt with the client latitude and longitude columns at positions 20 and 21.
        db.execSQL("CREATE TABLE " + NEW_CLIENT_DATA_LATLNG + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_CLIENT_NAME + " varchar(30) , "
                + KEY_CLIENT_ADDRESS + " varchar(45) ,"
                + KEY_COUNTRY_ID + " varchar(30) ,"
                + KEY_STATE_ID + " varchar(30) ,"
                + KEY_CITY_ID + " varchar(30) ,"
                + KEY_PINCODE + " varchar(30) ,"
                + KEY_CLIENT_PHONE_NO + " varchar(30) ,"
                + KEY_CLIENT_MOBILE_NUMBER + " varchar(30) ,"
                + KEY_CLIENT_EMAIL + " varchar(30) ,"
                + KEY_CLIENT_WEBSITE + " varchar(45) , "
                + KEY_CLIENT_EXTENTION_NUMBER + " varchar(45) , "
                + KEY_CLIENT_STATUS + " varchar(45) ,"
                + KEY_CLIENT_TIN + " varchar(45) , "
                + KEY_CLIENT_PAN + " varchar(45), "
                + KEY_CONTACT_PERSON_NAME + " varchar(45), "
                + KEY_STR_CONTACT_PERSON_MOB + " varchar(45),"
                + KEY_EMP_ID + " varchar(45),"
                + KEY_MODE + " varchar(45) not null ,"
                + KEY_TEMP_ID + " varchar(45),"
                + KEY_CLIENT_LAT + " varchar(30),"
                + KEY_CLIENT_LNG + " varchar(30) )");

        // Rebuilt with the same literal column names that addvoicecall and getAllCallLog use.
        db.execSQL("CREATE TABLE "+TABLE_VOICECALL+"(sno INTEGER PRIMARY KEY AUTOINCREMENT," +
                "emp_id TEXT," +
                "meetingid TEXT," +
                "recivedid Text," +
                "time TEXT," +
                "tag TEXT)");

    }


    // add new Expenses............//




    public void addNew_Expenses(Meeting contact) {

        // Inserts one expenses row under the lock. The bean's description goes to remark and
        // getMetting_date goes to date; getAllNewExpenceData reverses this mapping. The insert's
        // return value is ignored, so a failed insert (SQLite returns -1) goes unnoticed.
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_EMP_ID, contact.getEmployee_id());
            values.put(KEY_TYPE, contact.getType());
            values.put(Check_Type, contact.getCheck());
            values.put(KEY_IMAGE_STR, contact.getImageData());
            values.put(KEY_STR_REMARK, contact.getDescription());
            values.put(KEY_DATE, contact.getMetting_date());
            values.put(KEY_LATITUDE, contact.getLatitude());
            values.put(KEY_LONGITUDE, contact.getLongitude());

            db.insert(GET_EXPENCES_LIST, null, values);
        }
    }



    // add in Get team member table.........//


    public void addnewGet_Teamdetails(final Meeting contact)
    {
        // The insert runs later on the shared background executor, and this method returns at
        // once. A getProfilesCount_Team or team read right after the call may not see the new row.
        // The bean is read only when the task runs, so changes the caller makes to it afterwards
        // can end up in the row.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            SQLiteDatabase db = getWritableDatabase();

                            ContentValues values = new ContentValues();
                            values.put(KEY_EMP_ID, contact.getEmployee_id());
                            values.put(KEY_EMP_CODE, contact.getEmployee_code());
                            values.put(KEY_CARD_NO, contact.getCard_no());
                            values.put(KEY_MOBILE, contact.getPerson_mob());
                            values.put(KEY_EMAIL, contact.getEmail_id());
                            values.put(KEY_EMP_NAME, contact.getPerson_name());
                            values.put(KEY_BRANCH, contact.getBranch());
                            values.put(KEY_BRANCH_ID, contact.getBranch_id());
                            values.put(KEY_DEPARTMENT, contact.getDepartment());
                            values.put(KEY_DESIGNATION, contact.getDesignation());
                            values.put(KEY_IMAGE_DATA, contact.getImageData());
                            db.insert(GET_TEAM_LIST, null, values);
                        }

                    }
                });
    }


    // Count Values............//

    public int getProfilesCount_Team()
    {
        // Unlike the other count methods, this one takes the lock, so it cannot run while a queued
        // team insert is in progress.
        synchronized (lock)
        {
            String countQuery = "SELECT  * FROM " + GET_TEAM_LIST;
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            // The count is the cursor's row count, so every row of the table is selected just to
            // count it.
            int profi = cursor.getCount();
            if (cursor != null) {
                cursor.close();
            }
            return profi;
        }
    }


    // add in product list table.........//

    public void addnewGet_Productlist(final Product_Info contact)
    {
        // Runs on the background executor like the team insert, so the row may not be there yet
        // when the next product count or search runs. The product id goes into the emp_id column.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {

                            SQLiteDatabase db = getWritableDatabase();

                            ContentValues values = new ContentValues();
                            values.put(KEY_EMP_ID, contact.getProductID());
                            values.put(KEY_PRODUCT, contact.getProductName());
                            values.put(Descreiption, contact.getProductdescription());
                            db.insert(GET_PRODUCT_LIST, null, values);
                        }
                    }
                });
    }


    // Count Values............//

    public int getProfilesCount_Product() {
        // Runs without the lock and can overlap a queued product insert. It counts only the rows
        // committed at that moment.
        String countQuery = "SELECT  * FROM " + GET_PRODUCT_LIST;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return profi;
    }


    /**
     * Stores getOrder_type as the submitted call data and getContact_person as the client name.
     * getAllNewActivityCall puts them back into the same bean fields.
     */
    public void addnewCall_Data(Meeting contact) {

        synchronized (lock) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_EMP_ID, contact.getEmployee_id());
            values.put(KEY_SUBMITCALL_DATA, contact.getOrder_type());
            values.put(Client_id, contact.getClient_id());
            values.put(KEY_CLIENT_NAME, contact.getContact_person());
            values.put(KEY_CLIENT_MOBILE_NUMBER, contact.getContact_person_mobile_no());
            values.put(Remark, contact.getDescription());
            db.insert(CALL_ATTENDANCE, null, values);
        }

    }

    /**
     * Holds the lock for the whole insert. Each column takes one bean field in the order
     * getAllNewPlaceOrder reads them.
     */
    public void addnewPlace_Order(Meeting contact) {

        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_PRODUCTLIST, contact.getProduct_list());
            values.put(KEY_ORDER_DATE, contact.getOrder_date());
            values.put(Client_id, contact.getClient_id());
            values.put(Employe_id, contact.getEmployee_id());
            values.put(KEY_ORDER_TYPE, contact.getOrder_type());
            values.put(KEY_ORDER_LABLE, contact.getOrder_lable());
            values.put(KEY_SECONDRY_CLIENT, contact.getSecondary_client_id());
            values.put(KEY_ORDER_REMARKS, contact.getRemarks());

            db.insert(Place_Order, null, values);
        }
    }


    /**
     * Several columns take fields whose names differ: in_time takes getState_id, contact name
     * takes getDescription, contact mobile takes getMetting_type, country_id takes getState and
     * connstr takes getCheck. getAllNewClientOCRDATA reverses each of these pairs. The mode value
     * must not be null because of the NOT NULL column.
     */
    public void addNewClient_ocrdata(Meeting contact ) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_NAME, contact.getPerson_name());
            values.put(KEY_CLIENT_NAME, contact.getContact_person());
            values.put(KEY_CLIENT_MOBILE_NUMBER, contact.getContact_person_mobile_no());
            values.put(KEY_EMP_ID, contact.getEmployee_id());
            values.put(KEY_IN_TIME, contact.getState_id());
            values.put(KEY_LATITUDE, contact.getLatitude());
            values.put(KEY_LONGITUDE, contact.getLongitude());
            values.put(Adress, contact.getAdress());
            values.put(KEY_CONTACT_PERSON_NAME, contact.getDescription());
            values.put(KEY_STR_CONTACT_PERSON_MOB, contact.getMetting_type());
            values.put(KEY_COUNTRY_ID, contact.getState());
            values.put(KEY_CONNSTR, contact.getCheck());
            values.put(KEY_MODE, contact.getMode());
            values.put(KEY_TEMP_ID, contact.getTemporyid());

            // Inserting Row
            db.insert(NEW_CLIENT_OCR_DATA, null, values);
        }
    }

    /**
     * Same mapping as addNewClient_ocrdata, written to the repeat table. The two tables are read
     * and deleted separately through their own methods.
     */
    public void addNewClient_ocrdata_repeat(Meeting contact )
    {
        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_NAME, contact.getPerson_name());
            values.put(KEY_CLIENT_NAME, contact.getContact_person());
            values.put(KEY_CLIENT_MOBILE_NUMBER, contact.getContact_person_mobile_no());
            values.put(KEY_EMP_ID, contact.getEmployee_id());
            values.put(KEY_IN_TIME, contact.getState_id());
            values.put(KEY_LATITUDE, contact.getLatitude());
            values.put(KEY_LONGITUDE, contact.getLongitude());
            values.put(Adress, contact.getAdress());
            values.put(KEY_CONTACT_PERSON_NAME, contact.getDescription());
            values.put(KEY_STR_CONTACT_PERSON_MOB, contact.getMetting_type());
            values.put(KEY_COUNTRY_ID, contact.getState());
            values.put(KEY_CONNSTR, contact.getCheck());
            values.put(KEY_MODE, contact.getMode());
            values.put(KEY_TEMP_ID, contact.getTemporyid());
            // Inserting Row
            db.insert(NEW_CLIENT_OCR_DATA_REPEAT, null, values);
        }
    }



    /**
     * The + "" appends turn non-string values into text before storing. For example, isschedules()
     * true becomes "true", and a null pending reason becomes the four-letter text "null" rather
     * than SQL NULL. The punch tag goes into the punch-status column here, not the meeting-status
     * tag column.
     */
    public void addUpdateMeeting(Meeting contact)
    {
        synchronized (lock) {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(Metting_id, contact.getMeting_id());
            values.put(Client_id, contact.getClient_id());
            values.put(Contact_person, contact.getContact_person());
            values.put(Contact_person_mob_no, contact.getContact_person_mobile_no());
            values.put(State, contact.getState());
            values.put(Descreiption, contact.getDescription());
            values.put(Emp_Id, contact.getEmployee_id());
            values.put(Metting_date, contact.getMetting_date());
            values.put(Latitude, contact.getLatitude());
            values.put(Logitude, contact.getLongitude());
            values.put(Adress, contact.getAdress());
            values.put(Metting_Type, contact.getMetting_type());
            values.put(Schedule_Metting_Id, contact.getSchedule_metting());
            values.put(Check_Type, contact.getCheck());
            values.put(KEY_MODE, contact.getMode());

            values.put(KEY_TYPE, contact.getType());
            values.put(KEY_EST_GRACETIME, contact.getEstimate_gracetime());
            values.put(KEY_TAKEN_GRACETIME, contact.getTaken_gracetime());
            values.put(KEY_TRIP_ID, contact.getTripid());
            values.put(KEY_IS_SCHEDULE_CLIENT, contact.isschedules() + "");
            values.put(KEY_IS_MEETING_TYPE, contact.getIs_meeting_type() + "");
            values.put(KEY_CLIENT_PUNCH_STATUS, contact.getPunch_tag() + "");
            values.put(KEY_IS_PENDING_REASON, contact.getPendingreason() + "");


            // Inserting Row
            db.insert(Update_Metting, null, values);
        }
    }


    /**
     * Also stores punch tag, network lat and lng, client code, start type and trip time in columns
     * that getAllNewMeeting does not read back. A null mode makes the insert fail because that
     * column is NOT NULL.
     */
    public void addNewMeeting(Meeting contact)
    {
        synchronized (lock) {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(Client_id, contact.getClient_id());
            values.put(Contact_person, contact.getContact_person());
            values.put(Contact_person_mob_no, contact.getContact_person_mobile_no());
            values.put(State, contact.getState());
            values.put(Descreiption, contact.getDescription());
            values.put(Emp_Id, contact.getEmployee_id());
            values.put(Metting_date, contact.getMetting_date());
            values.put(Schedule_Metting_Id, contact.getSchedule_metting());
            values.put(Latitude, contact.getLatitude());
            values.put(Logitude, contact.getLongitude());
            values.put(Adress, contact.getAdress());
            values.put(KEY_MODE, contact.getMode());
            values.put(Metting_id, contact.getMeting_id());

            values.put(KEY_TYPE, contact.getType());
            values.put(KEY_COM_NAME, contact.getCompany_name());

            values.put(KEY_EST_GRACETIME, contact.getEstimate_gracetime());
            values.put(KEY_TAKEN_GRACETIME, contact.getTaken_gracetime());
            values.put(KEY_TRIP_ID, contact.getTripid());
            // Stored as "true" or "false". getAllNewMeetingRepeat treats only the exact text
            // "true" as true, so the readers depend on this string form.
            values.put(KEY_IS_SCHEDULE_CLIENT, contact.isschedules() + "");
            values.put(KEY_IS_MEETING_TYPE, contact.getIs_meeting_type() + "");
            values.put(KEY_IS_MEETING_STATUSTAG, contact.getPunch_tag() + "");
            values.put(KEY_IS_PENDING_REASON, contact.getPendingreason() + "");
            values.put(KEY_CLIENT_LAT, contact.getNetlat());
            values.put(KEY_CLIENT_LNG, contact.getNetlong());
            values.put(KEY_CLIENT_CODE, contact.getClientcode());
            values.put(KEY_START_MEETING_TYPE, contact.getStartmeetingtype());
            values.put(KEY_START_TRIP_TIME, contact.getStart_trip_time());

            // Inserting Row
            db.insert(New_Metting, null, values);
        }
    }


    /**
     * Same field-to-column mapping as addNewMeeting, written into the repeat table.
     * update_meetingid and getstartmeet_count later find these rows by Metting_id.
     */
    public void addNewMeetingRepeat(Meeting contact)
    {
        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(Client_id, contact.getClient_id());
            values.put(Contact_person, contact.getContact_person());
            values.put(Contact_person_mob_no, contact.getContact_person_mobile_no());
            values.put(State, contact.getState());
            values.put(Descreiption, contact.getDescription());
            values.put(Emp_Id, contact.getEmployee_id());
            values.put(Metting_date, contact.getMetting_date());
            values.put(Schedule_Metting_Id, contact.getSchedule_metting());
            values.put(Latitude, contact.getLatitude());
            values.put(Logitude, contact.getLongitude());
            values.put(Adress, contact.getAdress());
            values.put(KEY_MODE, contact.getMode());
            values.put(Metting_id, contact.getMeting_id());

            values.put(KEY_TYPE, contact.getType());
            values.put(KEY_COM_NAME, contact.getCompany_name());

            values.put(KEY_EST_GRACETIME, contact.getEstimate_gracetime());
            values.put(KEY_TAKEN_GRACETIME, contact.getTaken_gracetime());
            values.put(KEY_TRIP_ID, contact.getTripid());
            values.put(KEY_IS_SCHEDULE_CLIENT, contact.isschedules() + "");
            values.put(KEY_IS_MEETING_TYPE, contact.getIs_meeting_type() + "");
            values.put(KEY_IS_MEETING_STATUSTAG, contact.getPunch_tag() + "");
            values.put(KEY_IS_PENDING_REASON, contact.getPendingreason() + "");
            values.put(KEY_CLIENT_LAT, contact.getNetlat());
            values.put(KEY_CLIENT_LNG, contact.getNetlong());
            values.put(KEY_CLIENT_CODE, contact.getClientcode());
            values.put(KEY_START_MEETING_TYPE, contact.getStartmeetingtype());
            values.put(KEY_START_TRIP_TIME, contact.getStart_trip_time());


            // Inserting Row
            db.insert(New_Metting_Repeat, null, values);
        }
    }

    /**
     * Fields are placed in columns that do not match their names: Time takes getMetting_date,
     * User_type takes getContact_person, User_id takes getMeting_id and Schedule_Date takes
     * getSchedule_metting. getAllScheduleMeeting reverses the same pairs.
     */
    public void addScheduleMeeting(Meeting contact) {

        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(Client_id, contact.getClient_id());
            values.put(Time, contact.getMetting_date());
            values.put(User_type, contact.getContact_person());
            values.put(Remark, contact.getDescription());
            values.put(Employe_id, contact.getEmployee_id());
            values.put(Latitude, contact.getLatitude());
            values.put(Logitude, contact.getLongitude());
            values.put(Client_address, contact.getAdress());
            values.put(User_id, contact.getMeting_id());
            values.put(Schedule_Date, contact.getSchedule_metting());
            values.put(KEY_MODE, contact.getMode());

            // Inserting Row
            db.insert(Schedule_Metting, null, values);
        }
    }


    /**
     * image_string takes getContact_person and approval_remark takes getState. getAllAttendance
     * reads these back into the same bean fields at positions 10 and 9.
     */
    public void addAttendance(Meeting contact)
    {

        synchronized (lock)
        {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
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
        }

    }

    /**
     * Returns the new row id from insert, or -1 if SQLite rejected the row. The meeting id is
     * stored as text through + "", so a null id is stored as "null", and
     * update_Attendance_rawpunch_time would need that exact text to match.
     */
    public long addAttendanceNEW(Meeting contact) {

        synchronized (lock) {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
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
            values.put(KEY_CLIENT_ID, contact.getClient_id());
            values.put(KEY_PUNCH_TAG, contact.getPunch_tag());
            values.put(KEY_CLIENT_LAT, contact.getClient_lat());
            values.put(KEY_CLIENT_LNG, contact.getClient_lng());
            values.put(KEY_CLIENT_TYPE, contact.getType());
            values.put(KEY_CLIENT_PUNCH_STATUS, contact.getClient_verified());
            values.put(KEY_EST_GRACETIME, contact.getEstimate_gracetime());
            values.put(KEY_TRIP_ID, contact.getTripid());
            values.put(KEY_IS_SCHEDULE_CLIENT, contact.isschedules() + "");
            values.put(KEY_IS_MEETING_TYPE, contact.getIs_meeting_type() + "");
            values.put(KEY_IS_PENDING_REASON, contact.getPendingreason() + "");
            values.put(KEY_MEETING_ID, contact.getMeeting_id() + "");
            values.put(KEY_STRRAW_PUNCHTIME, contact.getRawpunchtime() + "");
            values.put(KEY_MEETING_OUT_STATUS, contact.getStart_meeting_out_status());
            values.put(KEY_TRANS_TIME, contact.getTrans_time());

            // Inserting Row
            long lastinsertrowid = db.insert(Attendance_NEW, null, values);
            return lastinsertrowid;
        }

    }


    /**
     * Applies to every Attendance_NEW row whose meeting id equals the argument, not just one. It
     * sets the raw punch time and blanks the out-status column. The number of rows changed is
     * discarded, and the method always returns an empty string.
     */
    public String update_Attendance_rawpunch_time(String meetingid, String meetingoutpunch_time) {

        synchronized (lock) {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_STRRAW_PUNCHTIME, meetingoutpunch_time);
            values.put(KEY_MEETING_OUT_STATUS, "");

            db.update(Attendance_NEW, values, KEY_MEETING_ID + " = ?", new String[]{meetingid});
            return "";
        }

    }


    /**
     * Queued on the background executor, so the row exists only after the task runs. NEW_CLIENT's
     * ss_id takes the employee id and type takes getMeting_id.
     */
    public void addNew_Client(final Meeting contact) {

        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {

                    SQLiteDatabase db = getWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put(ID, contact.getEmployee_id());
                    values.put(KEY_NAME, contact.getContact_person());
                    values.put(KEY_TAG_TYPE, contact.getMetting_type());
                    values.put(KEY_TYPE, contact.getMeting_id());

                    // Inserting Row
                    db.insert(NEW_CLIENT, null, values);

                }
            }

        });

    }


    /**
     * Runs without the lock and can miss a client row whose background insert has not yet run.
     */
    public int getProfilesCount_Country()
    {
        String countQuery = "SELECT  * FROM " + NEW_CLIENT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return profi;
    }


    /**
     * Spreads bean fields across client columns by position: for example, client_name takes
     * getMeting_id, client_address takes getClient_id and email takes getLatitude.
     * getAllNewClientDataLatLng reads each position back into the field that filled it, so the
     * bean round-trips.
     */
    public void addNew_Client_dataLATLONG(Meeting contact) {

        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_CLIENT_NAME, contact.getMeting_id());
            values.put(KEY_CLIENT_ADDRESS, contact.getClient_id());
            values.put(KEY_COUNTRY_ID, contact.getContact_person());
            values.put(KEY_STATE_ID, contact.getState_id());
            values.put(KEY_CITY_ID, contact.getState());
            values.put(KEY_PINCODE, contact.getDescription());
            values.put(KEY_CLIENT_PHONE_NO, contact.getContact_person_mobile_no());
            values.put(KEY_CLIENT_MOBILE_NUMBER, contact.getMetting_date());
            values.put(KEY_CLIENT_EMAIL, contact.getLatitude());
            values.put(KEY_CLIENT_WEBSITE, contact.getLongitude());
            values.put(KEY_CLIENT_EXTENTION_NUMBER, contact.getAdress());
            values.put(KEY_CLIENT_STATUS, contact.getMetting_type());
            values.put(KEY_CLIENT_TIN, contact.getSchedule_metting());
            values.put(KEY_CLIENT_PAN, contact.getCheck());
            values.put(KEY_CONTACT_PERSON_NAME, contact.getPerson_name());
            values.put(KEY_STR_CONTACT_PERSON_MOB, contact.getPerson_mob());
            values.put(KEY_EMP_ID, contact.getEmployee_id());
            values.put(KEY_MODE, contact.getMode());
            values.put(KEY_TEMP_ID, contact.getTemporyid());
            values.put(KEY_CLIENT_LAT, contact.getClient_lat());
            values.put(KEY_CLIENT_LNG, contact.getClient_lng());

            // Inserting Row
            db.insert(NEW_CLIENT_DATA_LATLNG, null, values);

        }
    }


    // get Team member Branche.........//


    public List<Meeting> getAllTeam_Branch() {

        List<Meeting> contactList = new ArrayList<Meeting>();
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            // DISTINCT applies to the whole selected pair, not only to branch; the parentheses do
            // not narrow it. Rows ("North","1") and ("North","2") produce two entries, while two
            // rows with ("North","1") produce one.
            Cursor cursor = db.rawQuery("SELECT DISTINCT(" + KEY_BRANCH + "), " + KEY_BRANCH_ID + " FROM " + GET_TEAM_LIST, null);
            // moveToFirst is false on an empty result, so an empty table gives an empty list,
            // never null.
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();

                    contact.setBranch(cursor.getString(0));
                    contact.setBranch_id(cursor.getString(1));

                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }


    // get Team....//

    public List<Meeting> getAllTeam_Member_Branch() {

        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            // Every team row is returned in storage order. The reads below assume the column order
            // of the GET_TEAM_LIST CREATE statement.
            String selectQuery = "SELECT  * FROM " + GET_TEAM_LIST;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setEmployee_id(cursor.getString(1));
                    contact.setEmployee_code(cursor.getString(2));
                    contact.setCard_no(cursor.getString(3));
                    contact.setPerson_mob(cursor.getString(4));
                    contact.setEmail_id(cursor.getString(5));
                    contact.setPerson_name(cursor.getString(6));
                    contact.setBranch(cursor.getString(7));
                    contact.setBranch_id(cursor.getString(8));
                    contact.setDepartment(cursor.getString(9));
                    contact.setDesignation(cursor.getString(10));
                    contact.setImageData(cursor.getString(11));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Return contact list
        return contactList;
    }


    public List<Meeting> getAllTeam_Member(String empid) {

        List<Meeting> contactList = new ArrayList<Meeting>();
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            // The argument is matched against branch, not employee id, using LIKE with no wildcard
            // added. It matches only whole branch names, ignoring case for ASCII letters ("north"
            // finds "North"), unless the caller includes % or _ itself.
            String selectQuery = "SELECT  * FROM " + GET_TEAM_LIST + " WHERE "
                    + KEY_BRANCH + " LIKE ?";
            // String.valueOf on a null String gives the text "null", so a null argument searches
            // for a branch literally named null.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(empid)});
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setEmployee_id(cursor.getString(1));
                    contact.setEmployee_code(cursor.getString(2));
                    contact.setCard_no(cursor.getString(3));
                    contact.setPerson_mob(cursor.getString(4));
                    contact.setEmail_id(cursor.getString(5));
                    contact.setPerson_name(cursor.getString(6));
                    contact.setBranch(cursor.getString(7));
                    contact.setBranch_id(cursor.getString(8));
                    contact.setDepartment(cursor.getString(9));
                    contact.setDesignation(cursor.getString(10));
                    contact.setImageData(cursor.getString(11));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Return contact list
        return contactList;
    }


    public List<Product_Info> getAll_Productlist(String prod) {

        List<Product_Info> contactList = new ArrayList<Product_Info>();
        // A prefix search on product name: prod + "%" means "pa" returns "Paint" and "Pad". A null
        // prod becomes "null%".
        String selectQuery = "SELECT  * FROM " + GET_PRODUCT_LIST + " WHERE "
                + KEY_PRODUCT + " LIKE ?";
        // The database handle is obtained before taking the lock, and only the query and cursor
        // walk run inside it.
        SQLiteDatabase db = getWritableDatabase();
        synchronized (lock) {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{prod + "%"});
            if (cursor.moveToFirst()) {
                do {
                    Product_Info contact = new Product_Info();
                    contact.setId(cursor.getInt(0));
                    contact.setProductID(cursor.getString(1));
                    contact.setProductName(cursor.getString(2));
                    contact.setProductdescription(cursor.getString(3));

                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Return contact list
        return contactList;
    }

    public List<Product_Info> getAll_Productlistcode(String prod) {

        List<Product_Info> contactList = new ArrayList<Product_Info>();
        // Searches the emp_id column, which addnewGet_Productlist fills with the product id, so
        // this is a prefix search on product id.
        String selectQuery = "SELECT  * FROM " + GET_PRODUCT_LIST + " WHERE "
                + KEY_EMP_ID + " LIKE ?";
        SQLiteDatabase db = getWritableDatabase();
        synchronized (lock) {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{prod + "%"});
            if (cursor.moveToFirst()) {
                do {
                    Product_Info contact = new Product_Info();
                    contact.setId(cursor.getInt(0));
                    contact.setProductID(cursor.getString(1));
                    contact.setProductName(cursor.getString(2));
                    contact.setProductdescription(cursor.getString(3));

                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Return contact list
        return contactList;
    }

    public List<Product_Info> getAll_Productlistdescr(String prod) {

        List<Product_Info> contactList = new ArrayList<Product_Info>();
        // Same prefix matching, applied to the description column.
        String selectQuery = "SELECT  * FROM " + GET_PRODUCT_LIST + " WHERE "
                + Descreiption + " LIKE ?";
        SQLiteDatabase db = getWritableDatabase();
        synchronized (lock) {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{prod + "%"});
            if (cursor.moveToFirst()) {
                do {
                    Product_Info contact = new Product_Info();
                    contact.setId(cursor.getInt(0));
                    contact.setProductID(cursor.getString(1));
                    contact.setProductName(cursor.getString(2));
                    contact.setProductdescription(cursor.getString(3));

                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Return contact list
        return contactList;
    }


    public int getProfiles_expense_count() {

        // Counts every expenses row, including ones already returned by getAllNewExpenceData but
        // not yet removed with deleteNewExpence_Data.
        String countQuery = "SELECT  * FROM " + GET_EXPENCES_LIST;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return profi;
    }


    public List<Meeting> getAllNewExpenceData()
    {
        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + GET_EXPENCES_LIST;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    // Position 0 is the row id. Callers pass it back to deleteNewExpence_Data to
                    // remove this exact row.
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setEmployee_id(cursor.getString(1));
                    contact.setType(cursor.getString(2));
                    contact.setCheck(cursor.getString(3));
                    contact.setImageData(cursor.getString(4));
                    contact.setDescription(cursor.getString(5));
                    contact.setMetting_date(cursor.getString(6));
                    contact.setLatitude(cursor.getString(7));
                    contact.setLongitude(cursor.getString(8));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactList;
    }


    public int getProfiles_order_count() {

        // Counts orders without the lock. getAllNewPlaceOrder reads the same table under the lock.
        String countQuery = "SELECT  * FROM " + Place_Order;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return profi;
    }


    public List<Meeting> getAllNewPlaceOrder()
    {
        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + Place_Order;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    // The unique id read here is the key that deleteNewPlace_order expects.
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setProduct_list(cursor.getString(1));
                    contact.setOrder_date(cursor.getString(2));
                    contact.setClient_id(cursor.getString(3));
                    contact.setEmployee_id(cursor.getString(4));
                    contact.setOrder_type(cursor.getString(5));
                    contact.setOrder_lable(cursor.getString(6));
                    contact.setSecondary_client_id(cursor.getString(7));
                    contact.setRemarks(cursor.getString(8));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactList;
    }





    public int getProfiles_call_count() {

        // Counts call-attendance rows without the lock.
        String countQuery = "SELECT  * FROM " + CALL_ATTENDANCE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return profi;

    }



    public List<Meeting> getAllNewActivityCall()
    {
        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + CALL_ATTENDANCE;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setEmployee_id(cursor.getString(1));
                    // The submitted call data at position 2 goes back into the order-type field,
                    // mirroring addnewCall_Data.
                    contact.setOrder_type(cursor.getString(2));
                    contact.setClient_id(cursor.getString(3));
                    contact.setContact_person(cursor.getString(4));
                    contact.setContact_person_mobile_no(cursor.getString(5));
                    contact.setDescription(cursor.getString(6));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactList;
    }



    // new client data......../



    public List<Meeting> getAllNewClientOCRDATA() {

        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + NEW_CLIENT_OCR_DATA;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {
            // Rows come back in storage order. Each bean's unique id is the key
            // deleteNewClientOcrData uses.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setPerson_name(cursor.getString(1));
                    contact.setContact_person(cursor.getString(2));
                    contact.setContact_person_mobile_no(cursor.getString(3));
                    contact.setEmployee_id(cursor.getString(4));
                    // in_time returns to State_id, and positions 9 to 12 return to description,
                    // meeting type, state and check. This is the inverse of addNewClient_ocrdata.
                    contact.setState_id(cursor.getString(5));
                    contact.setLatitude(cursor.getString(6));
                    contact.setLongitude(cursor.getString(7));
                    contact.setAdress(cursor.getString(8));
                    contact.setDescription(cursor.getString(9));
                    contact.setMetting_type(cursor.getString(10));
                    contact.setState(cursor.getString(11));
                    contact.setCheck(cursor.getString(12));
                    contact.setMode(cursor.getString(13));
                    contact.setTemporyid(cursor.getString(14));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactList;
    }


    public List<Meeting> getAllNewClientOCRDATA_repeat()
    {
        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + NEW_CLIENT_OCR_DATA_REPEAT;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {
            // Same mapping as getAllNewClientOCRDATA, applied to the repeat table. Use
            // deleteNewClientOcrData_Repeat to remove these rows.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setPerson_name(cursor.getString(1));
                    contact.setContact_person(cursor.getString(2));
                    contact.setContact_person_mobile_no(cursor.getString(3));
                    contact.setEmployee_id(cursor.getString(4));
                    contact.setState_id(cursor.getString(5));
                    contact.setLatitude(cursor.getString(6));
                    contact.setLongitude(cursor.getString(7));
                    contact.setAdress(cursor.getString(8));
                    contact.setDescription(cursor.getString(9));
                    contact.setMetting_type(cursor.getString(10));
                    contact.setState(cursor.getString(11));
                    contact.setCheck(cursor.getString(12));
                    contact.setMode(cursor.getString(13));
                    contact.setTemporyid(cursor.getString(14));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactList;
    }


    public int getProfiles_newclient_count() {

        // Counts NEW_CLIENT_DATA, which getAllNewClientData reads and deleteNewClientData trims.
        String countQuery = "SELECT  * FROM " + NEW_CLIENT_DATA;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return profi;

    }

    public int getProfiles_newclient_count_latlng() {

        // Counts the table that addNew_Client_dataLATLONG fills.
        String countQuery = "SELECT  * FROM " + NEW_CLIENT_DATA_LATLNG;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return profi;

    }


    public List<Meeting> getAllNewClientData()
    {

        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + NEW_CLIENT_DATA;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {
            // Positions 1 to 19 are read into the same bean fields that addNew_Client_dataLATLONG
            // uses for the matching columns of the LATLNG table.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setMeting_id(cursor.getString(1));
                    contact.setClient_id(cursor.getString(2));
                    contact.setContact_person(cursor.getString(3));
                    contact.setState_id(cursor.getString(4));


                    contact.setState(cursor.getString(5));
                    contact.setDescription(cursor.getString(6));
                    contact.setContact_person_mobile_no(cursor.getString(7));
                    contact.setMetting_date(cursor.getString(8));
                    contact.setLatitude(cursor.getString(9));

                    contact.setLongitude(cursor.getString(10));
                    contact.setAdress(cursor.getString(11));
                    contact.setMetting_type(cursor.getString(12));
                    contact.setSchedule_metting(cursor.getString(13));
                    contact.setCheck(cursor.getString(14));
                    contact.setPerson_name(cursor.getString(15));
                    contact.setPerson_mob(cursor.getString(16));
                    contact.setEmployee_id(cursor.getString(17));
                    contact.setMode(cursor.getString(18));
                    contact.setTemporyid(cursor.getString(19));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactList;
    }

    public List<Meeting> getAllNewClientDataLatLng()
    {
        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + NEW_CLIENT_DATA_LATLNG;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {
            // Reads twenty-two columns. The last two are client latitude and longitude, which
            // exist only in this table and not in NEW_CLIENT_DATA.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setMeting_id(cursor.getString(1));
                    contact.setClient_id(cursor.getString(2));
                    contact.setContact_person(cursor.getString(3));
                    contact.setState_id(cursor.getString(4));


                    contact.setState(cursor.getString(5));
                    contact.setDescription(cursor.getString(6));
                    contact.setContact_person_mobile_no(cursor.getString(7));
                    contact.setMetting_date(cursor.getString(8));
                    contact.setLatitude(cursor.getString(9));

                    contact.setLongitude(cursor.getString(10));
                    contact.setAdress(cursor.getString(11));
                    contact.setMetting_type(cursor.getString(12));
                    contact.setSchedule_metting(cursor.getString(13));
                    contact.setCheck(cursor.getString(14));
                    contact.setPerson_name(cursor.getString(15));
                    contact.setPerson_mob(cursor.getString(16));
                    contact.setEmployee_id(cursor.getString(17));
                    contact.setMode(cursor.getString(18));
                    contact.setTemporyid(cursor.getString(19));
                    contact.setClient_lat(cursor.getString(20));
                    contact.setClient_lng(cursor.getString(21));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactList;
    }





    public List<Meeting> getAllNewMeetingRepeat()
    {

        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + New_Metting_Repeat;
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {
            // Positions 0 to 15 are read by index. Later fields are looked up by column name, so
            // they keep working even if columns after position 15 are reordered.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setClient_id(cursor.getString(1));
                    contact.setContact_person(cursor.getString(2));
                    contact.setContact_person_mobile_no(cursor.getString(3));
                    contact.setState(cursor.getString(4));
                    contact.setDescription(cursor.getString(5));
                    contact.setEmployee_id(cursor.getString(6));
                    contact.setMetting_date(cursor.getString(7));
                    contact.setSchedule_metting(cursor.getString(8));
                    contact.setLatitude(cursor.getString(9));
                    contact.setLongitude(cursor.getString(10));
                    contact.setAdress(cursor.getString(11));
                    contact.setMode(cursor.getString(12));
                    contact.setMeting_id(cursor.getString(13));
                    contact.setType(cursor.getString(14));
                    contact.setCompany_name(cursor.getString(15));
                    contact.setEstimate_gracetime(cursor.getString(cursor.getColumnIndex(KEY_EST_GRACETIME)));
                    contact.setTripid(cursor.getString(cursor.getColumnIndex(KEY_TRIP_ID)));
                    contact.setIs_meeting_type(cursor.getString(cursor.getColumnIndex(KEY_IS_MEETING_TYPE)));
                    String is_schedule_client = cursor.getString(cursor.getColumnIndex(KEY_IS_SCHEDULE_CLIENT));
                    // Only the exact text "true" sets the flag. null, "false", "True" and any
                    // other value all give false.
                    if (is_schedule_client != null && is_schedule_client.equals("true")) {
                        contact.setIsschedules(true);
                    } else {
                        contact.setIsschedules(false);
                    }
                    // Position 19 is the is_schedule_client column, so the client-verified field
                    // receives that same "true" or "false" text.
                    contact.setClient_verified(cursor.getString(19));
                    contact.setPendingreason(cursor.getString(cursor.getColumnIndex(KEY_IS_PENDING_REASON)));
                    contact.setPunch_tag(cursor.getString(cursor.getColumnIndex(KEY_IS_MEETING_STATUSTAG)));
                    contact.setNetlat(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_LAT)));
                    contact.setNetlong(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_LNG)));
                    contact.setClientcode(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_CODE)));
                    contact.setStartmeetingtype(cursor.getString(cursor.getColumnIndex(KEY_START_MEETING_TYPE)));
                    contact.setStart_trip_time(cursor.getString(cursor.getColumnIndex(KEY_START_TRIP_TIME)));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactList;
    }



    // check Start Meeting......//


    public int getProfiles_startmeet_count() {

        // Counts New_Metting. Meeting starts are recorded there by addNewMeeting.
        String countQuery = "SELECT  * FROM " + New_Metting;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        cursor.close();
        return profi;

    }



    public int getProfiles_startmeet_count_ocr() {

        // Despite the name, counts NEW_CLIENT_OCR_DATA_REPEAT rows, not meetings.
        String countQuery = "SELECT  * FROM " + NEW_CLIENT_OCR_DATA_REPEAT;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        cursor.close();
        return profi;

    }



    public int getstartmeet_count(String accountId) {

        // Takes a comma-separated id list and binds each id as its own parameter. For example,
        // "'12', '15'" becomes ["12","15"], so the query reads IN (?,?) with those two values. A
        // null argument gives an empty list, so SQLite's IN () matches nothing and the count is 0.
        String[] ids = splitIdList(accountId);
        String countQuery = "SELECT  * FROM " + New_Metting_Repeat + " WHERE "
                + Metting_id + " IN (" + placeholders(ids.length) + ")";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, ids);
        int profi = cursor.getCount();
        cursor.close();
        return profi;

    }


    /**
     * Runs the same IN query as getstartmeet_count. The row count is read and discarded, and the
     * argument is returned as given.
     */
    public String getstartmeet_meetingid(String accountId) {

        String[] ids = splitIdList(accountId);
        String countQuery = "SELECT  * FROM " + New_Metting_Repeat + " WHERE "
                + Metting_id + " IN (" + placeholders(ids.length) + ")";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, ids);
        cursor.getCount();
        cursor.close();
        return accountId;


    }

    /**
     * Splits on commas, trims spaces and strips one pair of surrounding single quotes. "'7'"
     * becomes "7", but a lone "'" stays as it is because it is shorter than two characters.
     * String.split drops trailing empty pieces, so "1,2," gives two ids, while "1,,2" keeps an
     * empty middle id that matches only an empty Metting_id.
     */
    private static String[] splitIdList(String ids) {
        if (ids == null) {
            return new String[0];
        }
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
                p = p.substring(1, p.length() - 1);
            }
            parts[i] = p;
        }
        return parts;
    }

    /**
     * Builds count question marks separated by commas: 3 gives "?,?,?" and 0 gives an empty
     * string. The count must equal the number of bound arguments, or rawQuery fails.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }



    /**
     * Overwrites Metting_date on every repeat-meeting row with this meeting id. The return value
     * is always an empty string.
     */
    public String update_meetingid(String meetid, String meetingoutpunch_time) {

        synchronized (lock) {

            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(Metting_date, meetingoutpunch_time);

            db.update(New_Metting_Repeat, values, Metting_id + " = ?", new String[]{meetid});
            return "";
        }

    }










    public int getProfiles_schedule_count() {

        // Counts scheduled meetings without the lock.
        String countQuery = "SELECT  * FROM " + Schedule_Metting;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        cursor.close();
        return profi;

    }


    public List<Meeting> getAllNewMeeting() {

        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        synchronized (lock) {

            String selectQuery = "SELECT  * FROM " + New_Metting;
            SQLiteDatabase db = this.getWritableDatabase();
            // Only positions 0 to 17 and the trip id are read. The flag, tag, client and start
            // columns stored by addNewMeeting are left unset on the returned beans.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setClient_id(cursor.getString(1));
                    contact.setContact_person(cursor.getString(2));
                    contact.setContact_person_mobile_no(cursor.getString(3));
                    contact.setState(cursor.getString(4));
                    contact.setDescription(cursor.getString(5));
                    contact.setEmployee_id(cursor.getString(6));
                    contact.setMetting_date(cursor.getString(7));
                    contact.setSchedule_metting(cursor.getString(8));
                    contact.setLatitude(cursor.getString(9));
                    contact.setLongitude(cursor.getString(10));
                    contact.setAdress(cursor.getString(11));
                    contact.setMode(cursor.getString(12));
                    contact.setMeting_id(cursor.getString(13));
                    contact.setType(cursor.getString(14));
                    contact.setCompany_name(cursor.getString(15));
                    contact.setEstimate_gracetime(cursor.getString(16));
                    contact.setTaken_gracetime(cursor.getString(17));
                    contact.setTripid(cursor.getString(cursor.getColumnIndex(KEY_TRIP_ID)));


                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;

    }






    public List<Meeting> getAllScheduleMeeting() {

        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        synchronized (lock) {

            String selectQuery = "SELECT  * FROM " + Schedule_Metting;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // The mapping mirrors addScheduleMeeting: Schedule_Date returns to schedule_metting,
            // Time to meeting date, User_id to meeting id and User_type to contact person.
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setSchedule_metting(cursor.getString(1));
                    contact.setMetting_date(cursor.getString(2));
                    contact.setAdress(cursor.getString(3));
                    contact.setMeting_id(cursor.getString(4));


                    contact.setContact_person(cursor.getString(5));
                    contact.setLatitude(cursor.getString(6));
                    contact.setLongitude(cursor.getString(7));
                    contact.setClient_id(cursor.getString(8));
                    contact.setDescription(cursor.getString(9));
                    contact.setEmployee_id(cursor.getString(10));
                    contact.setMode(cursor.getString(11));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;

    }








    public int getProfiles_update_count() {

        // Counts update-meeting rows without the lock.
        String countQuery = "SELECT  * FROM " + Update_Metting;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        cursor.close();
        return profi;

    }


    public List<Meeting> getAllUpdateMeeting()
    {
        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {
       String selectQuery = "SELECT  * FROM " + Update_Metting;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    contact.setuniqueid(cursor.getInt(0));
                    contact.setMeting_id(cursor.getString(1));
                    contact.setClient_id(cursor.getString(2));
                    contact.setContact_person(cursor.getString(3));
                    contact.setContact_person_mobile_no(cursor.getString(4));
                    contact.setState(cursor.getString(5));
                    contact.setDescription(cursor.getString(6));
                    contact.setEmployee_id(cursor.getString(7));
                    contact.setMetting_date(cursor.getString(8));
                    contact.setSchedule_metting(cursor.getString(9));
                    contact.setLatitude(cursor.getString(10));
                    contact.setLongitude(cursor.getString(11));
                    contact.setAdress(cursor.getString(12));
                    contact.setMetting_type(cursor.getString(13));
                    // Check_Type has numeric affinity, so a stored "1" or "0" comes back through
                    // getString as that digit.
                    contact.setCheck(cursor.getString(14));
                    contact.setMode(cursor.getString(15));
                    contact.setType(cursor.getString(16));
                    // Pending reason and meeting type are read by name. They hold the "null",
                    // "true" or other text that addUpdateMeeting produced with + "".
                    contact.setPendingreason(cursor.getString(cursor.getColumnIndex(KEY_IS_PENDING_REASON)));
                    contact.setIs_meeting_type(cursor.getString(cursor.getColumnIndex(KEY_IS_MEETING_TYPE)));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactList;
    }

    public int getProfiles_Attendance_count() {

        // Counts the original Attendance table. getProfiles_Attendance_count_new counts
        // Attendance_NEW.
        String countQuery = "SELECT  * FROM " + Attendance;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        cursor.close();
        return profi;

    }
    public int getProfiles_Attendance_count_new() {

        // Counts every Attendance_NEW row whatever its punch tag. getNewAttendanceCount narrows
        // the count by client and the 'NA' tag.
        String countQuery = "SELECT  * FROM " + Attendance_NEW;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int profi = cursor.getCount();
        cursor.close();
        return profi;

    }

    // Removes attendance rows whose latitude is 0.0
    public void deleteZeroLatitudeAttendance() {
        synchronized (lock) {
            SQLiteDatabase db = this.getWritableDatabase();

            // String.valueOf(0.0) is the text "0.0", and the latitude column has text affinity.
            // Only rows whose latitude is exactly "0.0" are deleted; "0", "0.00" or an empty value
            // stay.
            double val = 0.0;

            db.delete(Attendance, KEY_LATITUDE + " = ?",
                    new String[] { String.valueOf(val) });
        }

    }


    public List<Meeting> getAllAttendance() {

        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        SQLiteDatabase db = this.getWritableDatabase();
        synchronized (lock) {
            String selectQuery = "SELECT  * FROM " + Attendance;


            // The handle comes from getWritableDatabase before the lock is taken. The query and
            // cursor walk run inside the lock.
            Cursor cursor = db.rawQuery(selectQuery, null);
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
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;

    }


    public List<Meeting> getAllCallLog() {

        List<Meeting> contactList = new ArrayList<Meeting>();
        // Select All Query
        synchronized (lock) {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_VOICECALL;


            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Meeting contact = new Meeting();
                    // Looked up by name because this table's key is sno. recivedid goes to
                    // remarks, time to the meeting date and tag to the type field.
                    contact.setId(cursor.getInt(cursor.getColumnIndex("sno")));
                    contact.setEmployee_id(cursor.getString(cursor.getColumnIndex("emp_id")));
                    contact.setMeeting_id(cursor.getString(cursor.getColumnIndex("meetingid")));
                    contact.setMetting_date(cursor.getString(cursor.getColumnIndex("time")));
                    contact.setRemarks(cursor.getString(cursor.getColumnIndex("recivedid")));
                    contact.setType(cursor.getString(cursor.getColumnIndex("tag")));

                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;

    }

    public long addvoicecall(String emp_id, String meetingId, String rec_id, String time,
                             String tag) {
        // Three possible results: the new row id on success, -1 if SQLite rejected the row, and 0
        // if an exception was thrown before insert returned.
        long insert=0;
        try {
            synchronized (lock) {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("emp_id", emp_id);
                values.put("meetingid", meetingId);
                values.put("recivedid", rec_id);
                values.put("time", time);
                values.put("tag", tag);


                 insert = db.insert(TABLE_VOICECALL, null, values);

            }
        }catch (Exception e){
            // The exception is only printed. The caller sees the initial 0 and has no other error
            // signal.
            e.printStackTrace();
        }
        return  insert;
    }




    public List<Meeting> getNewAllAttendance() {

        List<Meeting> contactList = new ArrayList<Meeting>();

        synchronized (lock) {
            String selectQuery = "SELECT  * FROM " + Attendance_NEW;
            SQLiteDatabase db = this.getWritableDatabase();

            // Positions 0 to 20 are read by index, the remaining fields by column name.
            Cursor cursor = db.rawQuery(selectQuery, null);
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
                    contact.setClient_id(cursor.getString(15));
                    // Position 16 is the client type column, filled from getType in
                    // addAttendanceNEW, so it goes back into type.
                    contact.setType(cursor.getString(16));
                    contact.setClient_lat(cursor.getString(17));
                    contact.setClient_lng(cursor.getString(18));
                    contact.setClient_verified(cursor.getString(19));
                    // Position 20 is the punch tag column, filled from getPunch_tag. Here it goes
                    // into the client punch status field, while position 19 (punch status) goes
                    // into client verified.
                    contact.setClient_punch_status(cursor.getString(20));
                    contact.setEstimate_gracetime(cursor.getString(cursor.getColumnIndex(KEY_EST_GRACETIME)));
                    contact.setTripid(cursor.getString(cursor.getColumnIndex(KEY_TRIP_ID)));
                    contact.setPendingreason(cursor.getString(cursor.getColumnIndex(KEY_IS_PENDING_REASON)));
                    contact.setIs_meeting_type(cursor.getString(cursor.getColumnIndex(KEY_IS_MEETING_TYPE)));
                    contact.setRawpunchtime(cursor.getString(cursor.getColumnIndex(KEY_STRRAW_PUNCHTIME)));
                    contact.setMeeting_id(cursor.getString(cursor.getColumnIndex(KEY_MEETING_ID)));
                    contact.setStart_meeting_out_status(cursor.getString(cursor.getColumnIndex(KEY_MEETING_OUT_STATUS)));
                    contact.setTrans_time(cursor.getString(cursor.getColumnIndex(KEY_TRANS_TIME)));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;


    }



    public List<Meeting> getNewAllAttendanceClientId(String attId) {
        synchronized (lock)
        {
            List<Meeting> contactList = new ArrayList<Meeting>();
            // Select All Query
                SQLiteDatabase db = this.getWritableDatabase();
                // Returns only rows for this client whose punch tag is the exact text 'NA'.
                // getNewAttendanceCount uses the same condition. UpdateNewAttendance can change
                // the tag so a row drops out of both results.
                String selectQuery = "SELECT  * FROM " + Attendance_NEW + " WHERE "
                        + KEY_CLIENT_ID + " = ? AND " + KEY_PUNCH_TAG + " = 'NA'";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(attId)});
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
                        contact.setClient_id(cursor.getString(15));
                        contact.setType(cursor.getString(16));
                        contact.setClient_lat(cursor.getString(17));
                        contact.setClient_lng(cursor.getString(18));
                        contact.setClient_verified(cursor.getString(19));
                        // Only positions 0 to 20 are read here. Grace time, trip, raw punch time
                        // and meeting id are not set, unlike in getNewAllAttendance.
                        contact.setClient_punch_status(cursor.getString(20));
                        contactList.add(contact);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            return contactList;
        }

    }



    public void deleteNewClientOcrData(String stId)
    {

        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            // The id arrives as a string but compares correctly with the INTEGER key: SQLite
            // applies the column's integer affinity to the bound text. "5" matches row 5; text
            // that is not a number matches nothing and deletes no rows.
            db.delete(NEW_CLIENT_OCR_DATA, KEY_ID + " = ?", new String[]{String.valueOf(stId)});
        }
    }



    public void deleteNewPlace_order(String stId)
    {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Removes one order by the unique id that getAllNewPlaceOrder returned. An unknown id
            // deletes nothing and raises no error.
            db.delete(Place_Order, KEY_ID + " = ?", new String[]{String.valueOf(stId)});
        }
    }



    public void deleteNewExpence_Data(String stId)
    {
        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            // Deletes one expense row by key. Other rows and their ids are unaffected, because
            // autoincrement ids are never reused.
            db.delete(GET_EXPENCES_LIST, KEY_ID + " = ?", new String[]{String.valueOf(stId)});
        }
    }

    public void deleteNewActivity_call(String stId)
    {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Removes one call-attendance row by key.
            db.delete(CALL_ATTENDANCE, KEY_ID + " = ?", new String[]{String.valueOf(stId)});
        }
    }


    public void deleteNewClientOcrData_Repeat(String stId)
    {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Removes a row from the repeat OCR table only. The first OCR table is handled by
            // deleteNewClientOcrData.
            db.delete(NEW_CLIENT_OCR_DATA_REPEAT, KEY_ID + " = ?", new String[]{String.valueOf(stId)});
        }
    }


    public void deleteNewClientData(String stId)
    {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Removes one NEW_CLIENT_DATA row by key.
            db.delete(NEW_CLIENT_DATA, KEY_ID + " = ?", new String[]{String.valueOf(stId)});
        }
    }



    public void deleteNewClientDataLatLng(String stId)
    {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Removes one row from the client table that holds latitude and longitude.
            db.delete(NEW_CLIENT_DATA_LATLNG, KEY_ID + " = ?", new String[]{String.valueOf(stId)});
        }
    }



    public void deleteNewMetting(String stId)
    {
        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            // Removes one start-meeting row by key. This lowers getProfiles_startmeet_count by one
            // when the row exists.
            db.delete(New_Metting, KEY_ID + " = ?",new String[]{String.valueOf(stId)});
        }
    }


    public void deleteNewMettingRepeat(String stId)
    {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Deletes by row key, unlike update_meetingid and getstartmeet_count, which match on
            // Metting_id.
            db.delete(New_Metting_Repeat, KEY_ID + " = ?", new String[]{String.valueOf(stId)});
        }
    }


    public void deleteUpdateMetting(String stId)
    {
        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            // Removes one update-meeting row by key.
            db.delete(Update_Metting, KEY_ID + " = ?",new String[]{String.valueOf(stId)});
        }
    }

    public void deleteScheduleMetting(String stId)
    {
        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            // Removes one scheduled meeting by key.
            db.delete(Schedule_Metting, KEY_ID + " = ?",new String[]{String.valueOf(stId)});
        }
    }

    public void deleteAttendance(String stId)
    {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // Removes one row from the original Attendance table.
            db.delete(Attendance, KEY_ID + " = ?", new String[]{String.valueOf(stId)});
        }
    }


    public void UpdateAddress(String ids,String address,String rawaddress) {
        // Runs without the lock. It sets the address text of the Attendance_NEW row whose key
        // equals ids.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_STR_ADDRESS, address);
        db.update(Attendance_NEW, values, KEY_ID + " = ?", new String[]{ids});
    }

    public void deleteNewAttendance(String stId)
    {
        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();

            // Removes one Attendance_NEW row by key. A pending 'NA' row for a client disappears
            // from that client's count and list.
            db.delete(Attendance_NEW, KEY_ID + " = ?",new String[]{String.valueOf(stId)});
        }
    }

    public void UpdateNewAttendance(String stId,String tagss,String date)
    {
        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_PUNCH_TAG, tagss);
            values.put(KEY_DATE, date);
            // Sets the punch tag and date of one row. Changing the tag away from 'NA' removes the
            // row from getNewAllAttendanceClientId and getNewAttendanceCount.
            db.update(Attendance_NEW, values, KEY_ID + " = ?", new String[]{stId});
        }
    }



    public int getNewAttendanceCount(String attId) {
        // Uses the same condition as getNewAllAttendanceClientId, but without the lock. A write
        // between this count and that list can make the two disagree.
        String countQuery = "SELECT  * FROM " + Attendance_NEW + " WHERE "
                        + KEY_CLIENT_ID + " = ? AND " + KEY_PUNCH_TAG + " = 'NA'";
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(attId)});
                int profi = cursor.getCount();
                cursor.close();
                return profi;
    }


    public void deletecallog(String stId)
    {
        synchronized (lock)
        {
            SQLiteDatabase db = getWritableDatabase();

            // The voice-call table's key column is sno, so the match uses that literal name, not
            // KEY_ID.
            db.delete(TABLE_VOICECALL, "sno" + " = ?",new String[]{String.valueOf(stId)});
        }
    }


    public List<LocationDTO> getLocation() {

        List<LocationDTO> contactList = new ArrayList<LocationDTO>();
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();

            // Sorting by ID descending with LIMIT 1 keeps only the row with the highest ID. The
            // list therefore holds zero or one entry, and the loop runs at most once.
            String selectQuery = "SELECT * FROM " + Loc+ " ORDER BY ID DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    LocationDTO contact = new LocationDTO();
                    contact.setLocid(cursor.getInt(0));
                    contact.setEmpid(cursor.getString(1));
                    contact.setLocdate(cursor.getString(2));
                    contact.setLatitude(cursor.getString(3));
                    contact.setLongitude(cursor.getString(4));
                    contact.setLocation(cursor.getString(5));
                    contact.setTag(cursor.getString(6));
                    contact.setLocimage(cursor.getString(7));
                    contact.setLocdistance(cursor.getString(8));
                    contact.setBatt_status(cursor.getString(9));
                    contact.setImei(cursor.getString(10));
                    contact.setNetwork(cursor.getString(11));
                    contact.setLastupdate_time(cursor.getString(12));
                    contact.setLastlatlngdistance(cursor.getString(13));
                    contact.setConstr(cursor.getString(14));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;

    }






    /**
     * Copies the whole source in one transferTo from position 0. The nested finally blocks mean
     * the destination channel is still closed if closing the source channel throws.
     */
    public void copyFile(FileInputStream fromFile, FileOutputStream toFile)throws IOException{
        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = fromFile.getChannel();
            toChannel = toFile.getChannel();
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } finally {
            try {
                if (fromChannel != null) {
                    fromChannel.close();
                }
            } finally {
                if (toChannel != null) {
                    toChannel.close();
                }
            }
        }
    }


    /**
     * The check both logs and decides. When the file is missing,
     * getReadableDatabase creates it (running onCreate), close releases it, and the bundled asset
     * is then written over it. A failed copy surfaces as an Error, not as an IOException.
     */
    public void createDatabase() throws IOException
    {
        // The only test is whether the file exists at DATABASE_PATH plus DATABASE_NAME. An
        // existing file of any content is kept.
        boolean isExist = checkDataBase();
        if (isExist) {
            Log.v("DB Exists", "db exists");
        }

        if (!isExist) {
            // After the copy replaces the file, the next open reads the version stored in the
            // asset. If that version is nonzero and below DATABASE_VERSION, SQLiteOpenHelper calls
            // onUpgrade on the copied data.
            this.getReadableDatabase();
            try {
                this.close();
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    // To Check Data Base Available Or Not
    private boolean checkDataBase() {
        // Returns true only when a file exists at that path. Whether it is a valid database is not
        // checked.
        boolean dbExists = false;
        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            dbExists = new File(myPath).exists();
        } catch (SQLiteException e) {
        }

        return dbExists;
    }

    /**
     * Streams the asset with the same name as the database over the path that createDatabase just
     * had SQLiteOpenHelper create.
     */
    private void copyDataBase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = cntx.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[2024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass writes exactly the
        // bytes just read.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Flushed before closing so every buffered byte reaches the file before the helper reopens
        // it.
        myOutput.flush();
        // Close the streams
        myOutput.close();
        myInput.close();
    }
}
