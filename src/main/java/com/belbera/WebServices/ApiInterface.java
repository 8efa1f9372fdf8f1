/*
 * Declares the HTTP contract the app uses to reach its web service through Retrofit. Each method
 * turns its arguments into a POST with a form-encoded body, whose keys come from the @Field
 * annotations and whose path is resolved against the base URL of the Retrofit instance that
 * creates the interface. A caller gets an implementation from Retrofit.create, calls a method to
 * get an unexecuted Call<String>, then runs it with execute or enqueue and parses the returned
 * text itself. The interface keeps no state. Several server paths are declared twice under
 * different method names, and most requests carry a constr key alongside their own data.
 */
package com.belbera.WebServices;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface
{
    /**
     * Sends one GPS status record as nine String keys. Coordinates, battery and network values
     * must already be text, so a latitude of 28.61 is passed as "28.61" and sent as
     * Latitude=28.61. A null value drops its key rather than sending it empty.
     */
    @POST("AddGpsStatusInfo_NEW")
    @FormUrlEncoded
    Call<String> ADD_GPS_STATUS(
            @Field("emp_id") String emp_id,
            @Field("MobileEmi_No") String MobileEmi_No,
            @Field("GpsStatusTime") String GpsStatusTime,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Tag") String Tag,
            @Field("Battery_Status") String Battery_Status,
            @Field("Network") String Network,
            @Field("constr") String constr
    );


    /**
     * Uses the same path and the same nine keys in the same order as ADD_GPS_STATUS, so equal
     * arguments give byte-for-byte equal requests. Editing one declaration does not change the
     * other, so callers of either keep their own wire format.
     */
    @POST("AddGpsStatusInfo_NEW")
    @FormUrlEncoded
    Call<String> ADD_GPS_STATUS_INFO(
            @Field("emp_id") String emp_id,
            @Field("MobileEmi_No") String MobileEmi_No,
            @Field("GpsStatusTime") String GpsStatusTime,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Tag") String Tag,
            @Field("Battery_Status") String Battery_Status,
            @Field("Network") String Network,
            @Field("constr") String constr
    );

    /**
     * EmpId is an int and so is always present in the body (105 becomes EmpId=105), while each
     * String key is dropped when its argument is null. The keys Tag, PunchMode and Loca_Distance
     * carry the parameters tag, mode and loca_distance, so the key text, not the Java name, is
     * what the server receives.
     */
    @POST("SaveSchedule_StartTrip")
    @FormUrlEncoded
    Call<String> START_TRIP(
            @Field("EmpId") int emp_id,
            @Field("MeetingId") String MeetingId,
            @Field("Sche_MeetId") String Sche_MeetId,
            @Field("ClientId") String ClientId,
            @Field("constr") String constr,
            @Field("StartLocation") String StartLocation,
            @Field("C_Latitude") String C_Latitude,
            @Field("C_Longitude") String C_Longitude,
            @Field("EstGraceTime") String EstGraceTime,
            @Field("Status") String Status,
            @Field("Tag") String tag,
            @Field("PunchMode") String mode,
            @Field("Loca_Distance") String loca_distance
    );

    /**
     * Sends fifteen String keys. The server receives the key text exactly as annotated, so keys
     * such as latitiude, longtitiude and Netlongtitiude must be kept character for character.
     * Renaming only the Java parameter changes nothing on the wire.
     */
    @POST("ESSAttRequest")
    @FormUrlEncoded
    Call<String> SUBMIT_ATTENDANCE(
            @Field("strEmpID") String strEmpID,
            @Field("strLoginType") String strLoginType,
            @Field("strDate") String strDate,
            @Field("latitiude") String latitiude,
            @Field("longtitiude") String longtitiude,
            @Field("strLocation") String strLocation,
            @Field("strTag") String strTag,
            @Field("strRemarks") String strRemarks,
            @Field("strApprovalRemarks") String strApprovalRemarks,
            @Field("constr") String constr,
            @Field("strImage") String strImage,
            @Field("distance") String distance,
            @Field("Netlatitiude") String Netlatitiude,
            @Field("Netlongtitiude") String Netlongtitiude,
            @Field("NetstrLocation") String NetstrLocation
    );


    /**
     * Posts to a separate path. Its first fifteen parameters match SUBMIT_ATTENDANCE key for key
     * and in the same order, and eleven more keys follow, from strpunch_status to strTranDate.
     * Code that fills the shared fifteen can serve both calls, but the extra eleven must be
     * appended in this order when calling by position.
     */
    @POST("ESSAttRequest_WithOcrClient_MeetingId")
    @FormUrlEncoded
    Call<String> SUBMIT_ATTENDANCE_WITH_OCR_CLIENT(
            @Field("strEmpID") String strEmpID,
            @Field("strLoginType") String strLoginType,
            @Field("strDate") String strDate,
            @Field("latitiude") String latitiude,
            @Field("longtitiude") String longtitiude,
            @Field("strLocation") String strLocation,
            @Field("strTag") String strTag,
            @Field("strRemarks") String strRemarks,
            @Field("strApprovalRemarks") String strApprovalRemarks,
            @Field("constr") String constr,
            @Field("strImage") String strImage,
            @Field("distance") String distance,
            @Field("Netlatitiude") String Netlatitiude,
            @Field("Netlongtitiude") String Netlongtitiude,
            @Field("NetstrLocation") String NetstrLocation,
            @Field("strpunch_status") String strpunch_status,
            @Field("strClientId") String strClientId,
            @Field("strClientDistance") String strClientDistance,
            @Field("strClientType") String strClientType,
            @Field("strMeetingType") String strMeetingType,
            @Field("strTripId") String strTripId,
            @Field("PendingReason") String PendingReason,
            @Field("Travel_time") String Travel_time,
            @Field("strRaw_Punchtime") String strRaw_Punchtime,
            @Field("TempMeetingId") String TempMeetingId,
            @Field("strTranDate") String strTranDate
    );

    /**
     * Sends five String keys. The reply is returned as raw text in the Call's body, so any success
     * or failure flag inside it must be read by the caller.
     */
    @POST("ForgetPassword")
    @FormUrlEncoded
    Call<String> FORGET_PASSWORD(
            @Field("UserType") String UserType,
            @Field("strUserName") String strUserName,
            @Field("strEmail") String strEmail,
            @Field("strMobileNo") String strMobileNo,
            @Field("constr") String constr
    );

    /**
     * Posts to SetPassword with both old and new password as form fields. Retrofit URL-encodes
     * each value, so a password containing & or = is sent as %26 or %3D instead of splitting the
     * body into extra pairs.
     */
    @POST("SetPassword")
    @FormUrlEncoded
    Call<String> CHANGE_PASSWORD(
            @Field("UserType") String UserType,
            @Field("strUserName") String strUserName,
            @Field("OldPassword") String OldPassword,
            @Field("NewPassword") String NewPassword,
            @Field("strEmail") String strEmail,
            @Field("strMobileNo") String strMobileNo,
            @Field("constr") String constr
    );

    /**
     * Sends eleven String keys, credentials and device details together, in one form body. Even
     * app_version and os_version are strings, so the caller formats them. A null argument removes
     * its key entirely, which the server sees as a missing field rather than an empty one.
     */
    @POST("Login_Mobile_Device")
    @FormUrlEncoded
    Call<String> LOGIN(
            @Field("strUserName") String strUserName,
            @Field("strPassword") String strPassword,
            @Field("strUserType") String strUserType,
            @Field("app_version") String app_version,
            @Field("mobile_name") String mobile_name,
            @Field("device_id") String device_id,
            @Field("ip_address") String ip_address,
            @Field("os_version") String os_version,
            @Field("installed_aps") String installed_aps,
            @Field("Mobile_type") String Mobile_type,
            @Field("constr") String constr
    );

    /**
     * Requests the country, state and city data keyed by ID. The answer is raw text, left unparsed
     * for the caller.
     */
    @POST("GetCountryStateCity_LowNet")
    @FormUrlEncoded
    Call<String> GetCountryStateCity_LowNet(
            @Field("ID") String ID,
            @Field("constr") String constr
    );

    /**
     * Same path and same two keys, ID then constr, as GetCountryStateCity_LowNet, so both methods
     * send identical requests for identical arguments.
     */
    @POST("GetCountryStateCity_LowNet")
    @FormUrlEncoded
    Call<String> GET_COUNTRY_STATE_CITY(
            @Field("ID") String ID,
            @Field("constr") String constr
    );

    /**
     * Takes strEmpId before SearchText. Its sibling GET_BRANCH_WISE_CLIENT hits the same path with
     * the two arguments in the opposite order.
     */
    @POST("GetClientDtlBranchWise_ByTextSearch")
    @FormUrlEncoded
    Call<String> GetClientDtlBranchWise_ByTextSearch(
            @Field("strEmpId") String strEmpId,
            @Field("SearchText") String SearchText,
            @Field("constr") String constr
    );

    /**
     * Same path and keys as GetClientDtlBranchWise_ByTextSearch, but SearchText comes first.
     * GET_BRANCH_WISE_CLIENT("abc", "12", c) sends SearchText=abc&strEmpId=12, while the same
     * arguments passed to the sibling would send strEmpId=abc&SearchText=12. Switching between the
     * two therefore means reordering the arguments.
     */
    @POST("GetClientDtlBranchWise_ByTextSearch")
    @FormUrlEncoded
    Call<String> GET_BRANCH_WISE_CLIENT(
            @Field("SearchText") String SearchText,
            @Field("strEmpId") String strEmpId,
            @Field("constr") String constr
    );

    /**
     * Sends strEmpId, strClientID and constr to GetClientDetails_LowNet. The client is picked by
     * strClientID; a null id leaves that key out of the body.
     */
    @POST("GetClientDetails_LowNet")
    @FormUrlEncoded
    Call<String> GetClientDetails_LowNet(
            @Field("strEmpId") String strEmpId,
            @Field("strClientID") String strClientID,
            @Field("constr") String constr
    );

    /**
     * Identical path and key order to GetClientDetails_LowNet, so the two methods are
     * interchangeable for the same three arguments.
     */
    @POST("GetClientDetails_LowNet")
    @FormUrlEncoded
    Call<String> GET_CLIENT_DETAIL(
            @Field("strEmpId") String strEmpId,
            @Field("strClientID") String strClientID,
            @Field("constr") String constr
    );
    /**
     * Requests the product list for ID. When ID is null only constr is sent, since Retrofit omits
     * null fields.
     */
    @POST("GetProductList_LowNet")
    @FormUrlEncoded
    Call<String> GetProductList_LowNet(
            @Field("ID") String ID,
            @Field("constr") String constr
    );

    /**
     * Same path and two keys as GetProductList_LowNet, in the same order, so it builds the same
     * request.
     */
    @POST("GetProductList_LowNet")
    @FormUrlEncoded
    Call<String> GET_PRODUCT_LIST(
            @Field("ID") String ID,
            @Field("constr") String constr
    );
    /**
     * Sends thirteen String keys describing one login event, ending with strLogDateTime. That
     * value is text the caller formats, and the server gets whatever string is supplied.
     */
    @POST("Mobile_Login_Log")
    @FormUrlEncoded
    Call<String> Mobile_Login_Log(
            @Field("User_type")String User_type,
            @Field("ip_address")String ip_address,
            @Field("login_id")String login_id,
            @Field("LogMode")String LogMode,
            @Field("device_id")String device_id,
            @Field("Session_id") String Session_id,
            @Field("app_version")String app_version,
            @Field("mobile_name")String mobile_name,
            @Field("os_version")String os_version,
            @Field("installed_aps")String installed_aps,
            @Field("Mobile_type") String  Mobile_type,
            @Field("constr") String constr,
            @Field("strLogDateTime") String strLogDateTime
    );


    /**
     * Declares the same path and the same thirteen keys in the same order as Mobile_Login_Log, so
     * either method yields the same body for the same arguments.
     */
    @POST("Mobile_Login_Log")
    @FormUrlEncoded
    Call<String> SEND_MOBILE_LOGIN_LOGS(
            @Field("User_type")String User_type,
            @Field("ip_address")String ip_address,
            @Field("login_id")String login_id,
            @Field("LogMode")String LogMode,
            @Field("device_id")String device_id,
            @Field("Session_id") String Session_id,
            @Field("app_version")String app_version,
            @Field("mobile_name")String mobile_name,
            @Field("os_version")String os_version,
            @Field("installed_aps")String installed_aps,
            @Field("Mobile_type") String  Mobile_type,
            @Field("constr") String constr,
            @Field("strLogDateTime") String strLogDateTime
    );





    /**
     * Sends twenty keys for a new client. Location goes as country_id, state_id and city_id, and
     * intEmp_Id is a String here despite its name. The last key is strTempClinetId and carries the
     * parameter named strTempId.
     */
    @POST("AddClientInfo_Offline")
    @FormUrlEncoded
    Call<String> ADD_NEW_CLIENT(
            @Field("client_name") String client_name,
            @Field("client_address") String client_address,
            @Field("country_id") String country_id,
            @Field("state_id") String state_id,
            @Field("city_id") String city_id,
            @Field("pincode") String pincode,
            @Field("client_phone_no") String client_phone_no,
            @Field("client_mobile_no") String client_mobile_no,
            @Field("client_email") String client_email,
            @Field("client_website") String client_website,
            @Field("client_extn_no") String client_extn_no,
            @Field("client_status") String client_status,
            @Field("client_tin") String client_tin,
            @Field("client_pan") String client_pan,
            @Field("strContact_PersonName") String strContact_PersonName,
            @Field("strContactPersonMobile") String strContactPersonMobile,
            @Field("constr") String constr,
            @Field("intEmp_Id") String intEmp_Id,
            @Field("Mode") String Mode,
            @Field("strTempClinetId") String strTempId
    );
    /**
     * Posts to a different path from ADD_NEW_CLIENT. The parameters named country_id, state_id and
     * city_id go out under the keys country_name, state_name and city_name, so the server gets
     * them as names. strLatitude and strLongitude are appended, making twenty-two keys.
     */
    @POST("AddClientInfo_Offline_NEW")
    @FormUrlEncoded
    Call<String> ADD_NEW_CLIENT_NEW(
            @Field("client_name") String client_name,
            @Field("client_address") String client_address,
            @Field("country_name") String country_id,
            @Field("state_name") String state_id,
            @Field("city_name") String city_id,
            @Field("pincode") String pincode,
            @Field("client_phone_no") String client_phone_no,
            @Field("client_mobile_no") String client_mobile_no,
            @Field("client_email") String client_email,
            @Field("client_website") String client_website,
            @Field("client_extn_no") String client_extn_no,
            @Field("client_status") String client_status,
            @Field("client_tin") String client_tin,
            @Field("client_pan") String client_pan,
            @Field("strContact_PersonName") String strContact_PersonName,
            @Field("strContactPersonMobile") String strContactPersonMobile,
            @Field("constr") String constr,
            @Field("intEmp_Id") String intEmp_Id,
            @Field("Mode") String Mode,
            @Field("strTempClinetId") String strTempId,
            @Field("strLatitude") String strLatitude,
            @Field("strLongitude") String strLongitude
    );
    /**
     * emp_id and ScheduleMeeintg_Id are ints, so both are always sent. A value of 0 goes out as
     * ScheduleMeeintg_Id=0 and cannot be left out the way a null String key can.
     */
    @POST("AddMeetingInfo_Offline_New")
    @FormUrlEncoded
    Call<String> ADD_MEETING(
            @Field("client_id") String client_id,
            @Field("ClientIdType") String ClientIdType,
            @Field("contact_person") String contact_person,
            @Field("contact_person_mobile") String contact_person_mobile,
            @Field("status") String status,
            @Field("description") String description,
            @Field("emp_id") int emp_id,
            @Field("MeetingDate") String MeetingDate,
            @Field("ScheduleMeeintg_Id") int ScheduleMeeintg_Id,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Address") String Address,
            @Field("constr") String constr,
            @Field("Mode") String Mode,
            @Field("TempMeetingId") String TempMeetingId
    );

    /**
     * Repeats ADD_MEETING's fifteen keys in the same order, then adds TripId, TakenGraceTime and
     * ReEstGraceTime, and posts to AddMeetingInfo_Offline_Scheduled instead. A caller moving from
     * ADD_MEETING appends three arguments.
     */
    @POST("AddMeetingInfo_Offline_Scheduled")
    @FormUrlEncoded
    Call<String> ADD_MEETING_INFO_WITH_SCHEDULED_ID(
            @Field("client_id") String client_id,
            @Field("ClientIdType") String ClientIdType,
            @Field("contact_person") String contact_person,
            @Field("contact_person_mobile") String contact_person_mobile,
            @Field("status") String status,
            @Field("description") String description,
            @Field("emp_id") int emp_id,
            @Field("MeetingDate") String MeetingDate,
            @Field("ScheduleMeeintg_Id") int ScheduleMeeintg_Id,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Address") String Address,
            @Field("constr") String constr,
            @Field("Mode") String Mode,
            @Field("TempMeetingId") String TempMeetingId,
            @Field("TripId") String TripId,
            @Field("TakenGraceTime") String TakenGraceTime,
            @Field("ReEstGraceTime") String ReEstGraceTime
    );

    /**
     * Sends fifteen keys. The only int is emp_id, which is therefore always present. Image_Data,
     * BackImage_Data and Card_RowData travel in the URL-encoded body like any other String, where
     * each reserved character grows to three bytes, '/' to %2F for example. Long values make the
     * request body noticeably larger than the raw text.
     */
    @POST("AddMeetingWithNewClient_Offline")
    @FormUrlEncoded
    Call<String> ADD_MEETING_WITH_NEW_CLIENT(
            @Field("Org_name")String Org_name,
            @Field("contact_person")String contact_person,
            @Field("contact_person_mobile")String contact_person_mobile,
            @Field("emp_id")int emp_id,
            @Field("In_Time")String In_Time,
            @Field("In_Latitude")String In_Latitude,
            @Field("In_Longitude")String In_Longitude,
            @Field("In_Address")String In_Address,
            @Field("Image_Data")String Image_Data,
            @Field("Img_Name")String Img_Name,
            @Field("Card_RowData")String Card_RowData,
            @Field("constr")String constr,
            @Field("BackImage_Data") String BackImage_Data,
            @Field("Mode") String Mode,
            @Field("TempMeetingId") String TempMeetingId
    );

    /**
     * Takes ADD_MEETING_WITH_NEW_CLIENT's fifteen keys in the same order and adds org_address,
     * email and website, posting to AddMeetingWithNewClient_Offline_ocr. The first fifteen
     * arguments can be filled the same way for both calls.
     */
    @POST("AddMeetingWithNewClient_Offline_ocr")
    @FormUrlEncoded
    Call<String> ADD_MEETING_WITH_NEW_CLIENT_OFFLINE_OCR(
            @Field("Org_name") String Org_name,
            @Field("contact_person") String contact_person,
            @Field("contact_person_mobile") String contact_person_mobile,
            @Field("emp_id") int emp_id,
            @Field("In_Time") String In_Time,
            @Field("In_Latitude") String In_Latitude,
            @Field("In_Longitude") String In_Longitude,
            @Field("In_Address") String In_Address,
            @Field("Image_Data") String Image_Data,
            @Field("Img_Name") String Img_Name,
            @Field("Card_RowData") String Card_RowData,
            @Field("constr") String constr,
            @Field("BackImage_Data") String BackImage_Data,
            @Field("Mode") String Mode,
            @Field("TempMeetingId") String TempMeetingId,
            @Field("org_address") String org_address,
            @Field("email") String email,
            @Field("website") String website
    );

    /**
     * Updates a meeting named by meetingId, which is a String, while emp_id and ScheduleMeeintg_Id
     * are ints. MeetingType comes before ScheduleMeeintg_Id here, unlike the add calls, so
     * arguments cannot be copied across by position.
     */
    @POST("UpdateMeetingInfo_Offline_New")
    @FormUrlEncoded
    Call<String> UPDATE_MEETING(
            @Field("meetingId") String meetingId,
            @Field("client_id") String client_id,
            @Field("ClientIdType") String ClientIdType,
            @Field("contact_person") String contact_person,
            @Field("contact_person_mobile") String contact_person_mobile,
            @Field("status") String status,
            @Field("description") String description,
            @Field("emp_id") int emp_id,
            @Field("MeetingDate") String MeetingDate,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Address") String Address,
            @Field("MeetingType") String MeetingType,
            @Field("ScheduleMeeintg_Id") int ScheduleMeeintg_Id,
            @Field("constr") String constr,
            @Field("Mode") String Mode
    );
    /**
     * Identifies the record by the Id key and sends the out-side location and time. emp_id is the
     * tenth argument and an int, so it is always in the body; Out_time is last.
     */
    @POST("UpdateMeetingWithNewClient_OfflineOCR")
    @FormUrlEncoded
    Call<String> UPDATE_MEETING_INFO_WITH_OCR(
            @Field("Id") String Id,
            @Field("status") String status,
            @Field("remarks") String remarks,
            @Field("Out_Latitude") String Out_Latitude,
            @Field("Out_Longitude") String Out_Longitude,
            @Field("Out_Address") String Out_Address,
            @Field("Important") String Important,
            @Field("constr") String constr,
            @Field("Mode") String Mode,
            @Field("emp_id") int emp_id,
            @Field("Out_time") String Out_time

    );


    /**
     * Sends an employee id, a From_date/To_Date pair and a Tag, all as text. Whatever date format
     * the caller builds is passed through unchanged.
     */
    @POST("View_Request_Status")
    @FormUrlEncoded
    Call<String> VIEW_WFH_REQUEST_STATUS(
            @Field("Emp_Id") String Emp_Id,
            @Field("From_date") String From_date,
            @Field("To_Date") String To_Date,
            @Field("Tag") String Tag,
            @Field("constr") String constr
    );
    /**
     * Sends twelve String keys to ESSAttGPS_IMEI. The network key here is NetWork with a capital
     * W, while ADD_GPS_STATUS uses Network. Values shared between these requests must be mapped
     * key by key.
     */
    @POST("ESSAttGPS_IMEI")
    @FormUrlEncoded
    Call<String> ESSAttGPS_IMEI(
            @Field("strEmpID") String strEmpID,
            @Field("strDate") String strDate,
            @Field("latitiude") String latitiude,
            @Field("longtitiude") String longtitiude,
            @Field("strLocation") String strLocation,
            @Field("strTag") String strTag,
            @Field("constr") String constr,
            @Field("strImage") String strImage,
            @Field("distance") String distance,
            @Field("BatteryStatus") String BatteryStatus,
            @Field("IMEI") String IMEI,
            @Field("NetWork") String NetWork
    );

    /**
     * Same path and same twelve keys, in the same order, as ESSAttGPS_IMEI, so both methods build
     * identical requests.
     */
    @POST("ESSAttGPS_IMEI")
    @FormUrlEncoded
    Call<String> ADD_GPS_DETAILS(
            @Field("strEmpID") String strEmpID,
            @Field("strDate") String strDate,
            @Field("latitiude") String latitiude,
            @Field("longtitiude") String longtitiude,
            @Field("strLocation") String strLocation,
            @Field("strTag") String strTag,
            @Field("constr") String constr,
            @Field("strImage") String strImage,
            @Field("distance") String distance,
            @Field("BatteryStatus") String BatteryStatus,
            @Field("IMEI") String IMEI,
            @Field("NetWork") String NetWork
    );


    /**
     * The single int argument, whose Java name is date, is sent under the key Employee_Id. Passing
     * 42 yields Employee_Id=42&constr=….
     */
    @POST("GetEmp_DailyPunchList")
    @FormUrlEncoded
    Call<String> GET_EMP_DAILY_PUNCH_LIST(
            @Field("Employee_Id") int date,
            @Field("constr") String constr
    );
    /**
     * Posts to AddCallTransaction with six String keys, Emp_Id included. There is no Mode key,
     * which sets it apart from ADD_CALL.
     */
    @POST("AddCallTransaction")
    @FormUrlEncoded
    Call<String> ADD_CALL_TRANSACTION(
            @Field("Client_id")        String client_id,
            @Field("Emp_Id")        String Emp_Id,
            @Field("contact_person")        String contact_person,
            @Field("contact_person_mobile")  String contact_person_mobile,
            @Field("remarks")        String remarks,
            @Field("constr")        String constr

    );

    /**
     * Posts to AddCallTransaction_Offline instead of AddCallTransaction. Emp_Id is an int here and
     * always sent, and a Mode key is added before constr.
     */
    @POST("AddCallTransaction_Offline")
    @FormUrlEncoded
    Call<String> ADD_CALL(
            @Field("Client_id")        String client_id,
            @Field("Emp_Id")     int Emp_Id,
            @Field("contact_person")        String contact_person,
            @Field("contact_person_mobile")  String contact_person_mobile,
            @Field("remarks")        String remarks,
            @Field("Mode")        String Mode,
            @Field("constr")        String constr

    );
    /**
     * Sends nine String keys, among them img and punchtime. Each is transmitted as the caller
     * supplies it.
     */
    @POST("ESSRequestManage_MobileOD")
    @FormUrlEncoded
    Call<String> OD_REQUEST(
            @Field("strUserID") String strUserID,
            @Field("strLoginType")        String strLoginType,
            @Field("location")        String location,
            @Field("latitude")  String latitude,
            @Field("longitude")        String longitude,
            @Field("img")        String img,
            @Field("punchtime")        String punchtime,
            @Field("remarks")        String remarks,
            @Field("constr")        String constr
    );

    /**
     * Sends the whole product list as one ProDuctList String built by the caller, then the order
     * header keys. Employee_id is an int and always present.
     */
    @POST("AddMultiProduct_OrderInfo_Offline")
    @FormUrlEncoded
    Call<String> ADD_ORDER(
            @Field("ProDuctList")        String ProDuctList,
            @Field("OrderDate")        String OrderDate,
            @Field("Client_id")  String Client_id,
            @Field("Employee_id")        int Employee_id,
            @Field("OrderType")        String OrderType,
            @Field("OrderLabel")      String OrderLabel,
            @Field("SecondryClientId")        String SecondryClientId,
            @Field("Mode")        String Mode,
            @Field("constr")        String constr
    );
    /**
     * Posts to AddMultiProduct_PlaceOrder with the ADD_ORDER keys plus a Remarks key placed after
     * OrderLabel. The extra parameter shifts every later argument by one position compared with
     * ADD_ORDER.
     */
    @POST("AddMultiProduct_PlaceOrder")
    @FormUrlEncoded
    Call<String> ADD_PRODUCT_ORDER(
            @Field("ProDuctList")        String ProDuctList,
            @Field("OrderDate")        String OrderDate,
            @Field("Client_id")  String Client_id,
            @Field("Employee_id")        int Employee_id,
            @Field("OrderType")        String OrderType,
            @Field("OrderLabel")      String OrderLabel,
            @Field("Remarks")        String remarks,
            @Field("SecondryClientId")        String SecondryClientId,
            @Field("Mode")        String Mode,
            @Field("constr")        String constr
    );


    /**
     * Posts to AddMultiProduct_PlaceOrders, a path one letter longer than ADD_PRODUCT_ORDER's. It
     * sends the same keys plus MeetingID just before constr.
     */
    @POST("AddMultiProduct_PlaceOrders")
    @FormUrlEncoded
    Call<String> ADD_PRODUCT_ORDER_Modified(
            @Field("ProDuctList")        String ProDuctList,
            @Field("OrderDate")        String OrderDate,
            @Field("Client_id")  String Client_id,
            @Field("Employee_id")        int Employee_id,
            @Field("OrderType")        String OrderType,
            @Field("OrderLabel")      String OrderLabel,
            @Field("Remarks")        String remarks,
            @Field("SecondryClientId")        String SecondryClientId,
            @Field("Mode")        String Mode,
            @Field("MeetingID")        String MeetingID,
            @Field("constr")        String constr
    );


    /**
     * Sends fourteen String keys for one trip tracking point. Distance, battery, grace minutes and
     * internet status are all text, so the caller converts numbers before the call.
     */
    @POST("AddSchedule_MeetingTripInfo")
    @FormUrlEncoded
    Call<String> ADD_SCHEDULE_MEETING_TRIP_INFO(
            @Field("EmpId") String EmpId,
            @Field("StartTripId") String StartTripId,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("distance") String distance,
            @Field("GPSLocation") String GPSLocation,
            @Field("BatteryStatus") String BatteryStatus,
            @Field("IMEI") String IMEI,
            @Field("Tag") String Tag,
            @Field("constr") String constr,
            @Field("TripStatus") String TripStatus,
            @Field("GraceMinutes") String GraceMinutes,
            @Field("TravelMode") String TravelMode,
            @Field("InternetStatus") String InternetStatus
    );
    /**
     * Sends three keys. strEmpIdCommaSeprated is a single field, so whatever string the caller
     * builds, separators included, is URL-encoded as one value; a comma becomes %2C.
     */
    @POST("TrackDatewiseMeeting")
    @FormUrlEncoded
    Call<String> TRACK_DATE_WISE_MEETING(
            @Field("strEmpIdCommaSeprated") String strEmpIdCommaSeprated,
            @Field("Schedule_Date") String Schedule_Date,
            @Field("constr") String constr
    );
    /**
     * Sends intEmp_Id, ConveyanceTypeId and dt_ReqDate as strings plus constr to
     * ConveyanceSummary.
     */
    @POST("ConveyanceSummary")
    @FormUrlEncoded
    Call<String> CONCEYANCE_SUMMMARY(
            @Field("intEmp_Id") String intEmp_Id,
            @Field("ConveyanceTypeId")        String ConveyanceTypeId,
            @Field("dt_ReqDate") String dt_ReqDate,
            @Field("constr") String constr
    );

    /**
     * Same path, same four keys and same order as CONCEYANCE_SUMMMARY, so either method gives the
     * same request.
     */
    @POST("ConveyanceSummary")
    @FormUrlEncoded
    Call<String> ConveyanceSummary(
            @Field("intEmp_Id") String intEmp_Id,
            @Field("ConveyanceTypeId") String ConveyanceTypeId,
            @Field("dt_ReqDate") String dt_ReqDate,
            @Field("constr") String constr
    );
    @POST("GetConveyanceType")
    @FormUrlEncoded
    Call<String> GetConveyanceType(
            @Field("constr") String constr
    );

    /**
     * Same path and single key as GetConveyanceType.
     */
    @POST("GetConveyanceType")
    @FormUrlEncoded
    Call<String> CONEVYANCE_TYPE(
            @Field("constr") String constr
    );


    /**
     * Uses the key ConnectionString, not constr. Month and Year go as text, so the caller decides
     * their format, for example "3" or "03".
     */
    @POST("MonthWiseEmployeeAttendance")
    @FormUrlEncoded
    Call<String> MONTH_WISE_ATTENDANCE(
            @Field("Month") String Month,
            @Field("Year") String Year,
            @Field("EmployeeId") String EmployeeId,
            @Field("ConnectionString") String ConnectionString
    );
    /**
     * Sends ApproverId, AttendenceDate, UserType and ConnectionString. Like MONTH_WISE_ATTENDANCE,
     * it carries ConnectionString rather than constr.
     */
    @POST("DayWiseEmployeeAttendance")
    @FormUrlEncoded
    Call<String> DAYWISE_EMP_ATTENDANCE(
            @Field("ApproverId") String ApproverId,
            @Field("AttendenceDate") String AttendenceDate,
            @Field("UserType") String UserType,
            @Field("ConnectionString") String ConnectionString
    );
    /**
     * Sends only constr. Its reply text is returned as is.
     */
    @POST("GetDevice_Status")
    @FormUrlEncoded
    Call<String> BIOMETRIC_DEVICE_STATUS(
            @Field("constr") String constr

    );
    /**
     * Sends only constr to InsidentDetail, with no id or filter key.
     */
    @POST("InsidentDetail")
    @FormUrlEncoded
    Call<String> GET_INCIDENT_DETAIL(
            @Field("constr") String constr

    );
    /**
     * Sends Month, Year and ConnectionString with no employee key, so the request is not tied to
     * one employee.
     */
    @POST("CalculateEmployeeAttendance")
    @FormUrlEncoded
    Call<String> CalculateEmployeeAttendance(
            @Field("Month") String Month,
            @Field("Year") String Year,
            @Field("ConnectionString") String ConnectionString

    );


    /**
     * Posts to FillDetailDataAtt with six keys, including strFilter.
     */
    @POST("FillDetailDataAtt")
    @FormUrlEncoded
    Call<String> GET_OD_DETAILS(
            @Field("strEmpID") String strEmpID,
            @Field("strAppType")        String strAppType,
            @Field("strFromDate") String strFromDate,
            @Field("strToDate") String strToDate,
            @Field("strFilter") String strFilter,
            @Field("constr") String constr
    );
    /**
     * Posts to FillDetailData_New with GET_OD_DETAILS' keys minus strFilter, five keys in all.
     */
    @POST("FillDetailData_New")
    @FormUrlEncoded
    Call<String> GET_LEAVE_DETAILS(
            @Field("strEmpID") String strEmpID,
            @Field("strAppType")        String strAppType,
            @Field("strFromDate") String strFromDate,
            @Field("strToDate") String strToDate,
            @Field("constr") String constr
    );
    /**
     * Sends Emp_Id and constr. The holiday list comes back as raw text.
     */
    @POST("Get_HolidayList_Employee")
    @FormUrlEncoded
    Call<String> GET_EMPLOYEE_HOLIDAY_LIST(
            @Field("Emp_Id")        String Emp_Id,
            @Field("constr")        String constr
    );

    /**
     * Sends strEmpID, strPunchDate and constr to GET_Map. The date is text in whatever form the
     * caller supplies.
     */
    @POST("GET_Map")
    @FormUrlEncoded
    Call<String> ON_DUTY_TRACK_ON_MAP(
            @Field("strEmpID")        String strEmpID,
            @Field("strPunchDate")        String strPunchDate,
            @Field("constr")        String constr
    );




    /**
     * Posts to FillDetailData_New_OD with GET_OD_DETAILS' first five keys, then UserType and
     * leaveType, and constr last.
     */
    @POST("FillDetailData_New_OD")
    @FormUrlEncoded
    Call<String> GET_OD_DETAILS_BY_ID(
            @Field("strEmpID") String strEmpID,
            @Field("strAppType") String strAppType,
            @Field("strFromDate") String strFromDate,
            @Field("strToDate") String strToDate,
            @Field("strFilter") String strFilter,
            @Field("UserType") String UserType,
            @Field("leaveType") String leaveType,
            @Field("constr") String constr
    );


    /**
     * constr is the first parameter here rather than the last. Body key order does not change the
     * keys sent, but callers must pass arguments in this order.
     */
    @POST("GetMobile_Status")
    @FormUrlEncoded
    Call<String> GET_MOBILE_STATUS(
            @Field("constr") String constr,
            @Field("Approver_id") String Approver_id,
            @Field("Approver_Type") String Approver_Type,
            @Field("strDate") String strDate
    );
    /**
     * intRowPos is a String here, unlike the int intRowPos of GetDailyStatus. A row position of 0
     * must therefore be passed as "0", and a null drops the key.
     */
    @POST("GetDailyStatus_Detail")
    @FormUrlEncoded
    Call<String> GetDailyStatus_Detail(
            @Field("intRowPos") String intRowPos,
            @Field("From_Date") String From_Date,
            @Field("To_Date") String To_Date,
            @Field("tag") String tag,
            @Field("empid") String empid,
            @Field("APP_ID") String APP_ID,
            @Field("User_Type") String User_Type,
            @Field("constr") String constr
    );


    /**
     * Sends seven String keys, with constr first. GetAttendanceLog_Search takes the same keys in
     * the same order but posts to another path.
     */
    @POST("GetAttendanceLog")
    @FormUrlEncoded
    Call<String> GetAttendanceLog(
            @Field("constr") String constr,
            @Field("intRowPos") String intRowPos,
            @Field("Approval_id") String Approval_id,
            @Field("strAppType") String strAppType,
            @Field("LogDate") String LogDate,
            @Field("SearchMode") String SearchMode,
            @Field("SearchValue") String SearchValue
    );
    /**
     * Sends Tag, Type and constr to Get_CommonList_From_EMP_COMMON_By_Tag. The values of Tag and
     * Type are passed through unchanged.
     */
    @POST("Get_CommonList_From_EMP_COMMON_By_Tag")
    @FormUrlEncoded
    Call<String> GET_BRANCH_DEPT_DESIG(
            @Field("Tag") String Tag,
            @Field("Type") String Type,
            @Field("constr") String constr
    );
    /**
     * Sends ten String keys, with the role keys spelled User_Type and App_id.
     * GET_ATTENDANCE_PUNCH_TIME takes the same keys in the same order.
     */
    @POST("GetAttendanceForMonth")
    @FormUrlEncoded
    Call<String> GET_ATTENDANCE_FOR_MONTH(
                    @Field("intRowPos") String intRowPos,
            @Field("Branch_Id") String Branch_Id,
            @Field("Department_id") String Department_id,
            @Field("Designation_id")String Designation_id,
            @Field("From_Date") String From_Date,
            @Field("To_Date") String To_Date,
            @Field("User_Type") String User_Type,
            @Field("App_id") String App_id,
            @Field("empid") String empid,
            @Field("constr") String constr
    );


    /**
     * Same parameter order as GET_ATTENDANCE_FOR_MONTH, but the role keys are UserType and Appid.
     * Reusing its argument list works, while the server receives different key names.
     */
    @POST("GetAttendanceEarlyLeave_New")
    @FormUrlEncoded
    Call<String> GET_ATTENDANCE_EARLY_NEW(
            @Field("intRowPos") String intRowPos,
            @Field("Branch_Id") String Branch_Id,
            @Field("Department_id") String Department_id,
            @Field("Designation_id")String Designation_id,
            @Field("From_Date") String From_Date,
            @Field("To_Date") String To_Date,
            @Field("UserType") String UserType,
            @Field("Appid") String Appid,
            @Field("empid") String empid,
            @Field("constr") String constr
    );

    /**
     * Its keys and order match GET_ATTENDANCE_FOR_MONTH exactly; only the path,
     * GetAttendancePunchTime, differs.
     */
    @POST("GetAttendancePunchTime")
    @FormUrlEncoded
    Call<String> GET_ATTENDANCE_PUNCH_TIME(
            @Field("intRowPos") String intRowPos,
            @Field("Branch_Id") String Branch_Id,
            @Field("Department_id") String Department_id,
            @Field("Designation_id")String Designation_id,
            @Field("From_Date") String From_Date,
            @Field("To_Date") String To_Date,
            @Field("User_Type") String User_Type,
            @Field("App_id") String App_id,
            @Field("empid") String empid,
            @Field("constr") String constr
    );


    /**
     * ins_id and Emp_ID are ints and always sent. The Long key comes before Lat, whereas
     * AddCheckPointLog sends Lat before Long, so coordinates passed by position must be swapped
     * between the two calls.
     */
    @POST("AddInsidentLog")
    @FormUrlEncoded
    Call<String> ADD_INCIDENT_LOG(
            @Field("ins_id") int ins_id,
            @Field("Emp_ID") int Emp_ID,
            @Field("Datetime") String Datetime,
            @Field("Remarks") String Remarks,
            @Field("Snapshot") String Snapshot,
            @Field("Address") String Address,
            @Field("Long") String Long,
            @Field("Lat") String Lat,
            @Field("constr") String constr
    );



    /**
     * Emp_ID is a String here, unlike the int in ADD_INCIDENT_LOG. Lat comes before Long, and Pic
     * and Tag follow constr at the end.
     */
    @POST("AddCheckPointLog")
    @FormUrlEncoded
    Call<String> AddCheckPointLog(
            @Field("SerialNo") String SerialNo,
            @Field("Emp_ID") String Emp_ID,
            @Field("Datetime") String Datetime,
            @Field("Lat") String Lat,
            @Field("Long") String Long,
            @Field("Address") String Address,
            @Field("Remarks") String Remarks,
            @Field("constr") String constr,
            @Field("Pic") String Pic,
            @Field("Tag") String Tag
    );



    /**
     * Sends EmpIdCommaSrepareated as one field with dt_ReqDate and constr.
     * EMPLOYEE_TRACKING_DETAILS uses the same keys on a different path.
     */
    @POST("AutomovingTracking")
    @FormUrlEncoded
    Call<String> AUTO_MOVING_TRACKING(
            @Field("EmpIdCommaSrepareated") String EmpIdCommaSrepareated,
            @Field("dt_ReqDate") String dt_ReqDate,
            @Field("constr") String constr
    );

    /**
     * Same three keys and order as AUTO_MOVING_TRACKING, posted to EmployeeTrackingDetails.
     */
    @POST("EmployeeTrackingDetails")
    @FormUrlEncoded
    Call<String> EMPLOYEE_TRACKING_DETAILS(
            @Field("EmpIdCommaSrepareated") String EmpIdCommaSrepareated,
            @Field("dt_ReqDate") String dt_ReqDate,
            @Field("constr") String constr
    );



    /**
     * Approver_Id and MaxId are ints, so both are always in the body; MaxId 0 is sent as MaxId=0.
     * GetTeam_Member_LowNet reaches the same path with String versions of these two.
     */
    @POST("GetTeam_Member_LowNet")
    @FormUrlEncoded
    Call<String> GET_TEAM_MEMBER(
            @Field("Approver_Id") int Approver_Id,
            @Field("strUserType") String strUserType,
            @Field("MaxId") int MaxId,
            @Field("constr") String constr
    );

    /**
     * Same path and keys as GET_TEAM_MEMBER, but Approver_Id and MaxId are Strings. Passing null
     * drops that key, which the int variant cannot do.
     */
    @POST("GetTeam_Member_LowNet")
    @FormUrlEncoded
    Call<String> GetTeam_Member_LowNet(
            @Field("Approver_Id") String Approver_Id,
            @Field("strUserType") String strUserType,
            @Field("MaxId") String MaxId,
            @Field("constr") String constr
    );


    /**
     * Sends SearchText, Tag and constr. The search text is URL-encoded, so a space goes as '+' in
     * the form body.
     */
    @POST("GetProductList_ByTextSearch_Tag")
    @FormUrlEncoded
    Call<String> PRODUCTDETAIL(
            @Field("SearchText") String SearchText,
            @Field("Tag") String Tag,
            @Field("constr") String constr
    );

    /**
     * Sends empid, Punch_Date and constr for one day's in/out data.
     */
    @POST("GetAttendanceDaily_InOut")
    @FormUrlEncoded
    Call<String> GetAttendanceDaily_InOut(
            @Field("empid") String empid,
            @Field("Punch_Date") String Punch_Date,
            @Field("constr") String constr
    );
    /**
     * Sends five String keys: employee, Punchdate, Intime and Outtime, then constr. Each time is
     * text as supplied.
     */
    @POST("ManualAttendanceMobile")
    @FormUrlEncoded
    Call<String> ManualAttendanceMobile(
            @Field("strEmpID") String strEmpID,
            @Field("Punchdate")        String Punchdate,
            @Field("Intime")        String Intime,
            @Field("Outtime") String Outtime,
            @Field("constr") String constr
    );



    /**
     * Carries no constr key. employee_id is an int and always present, and strPassword and
     * secretkey travel as ordinary form fields.
     */
    @POST("Validate_Mobile_User")
    @FormUrlEncoded
    Call<String> VALIDATE_MOBILE_USER(
            @Field("strUserId") String strUserId,
            @Field("strPassword")        String strPassword,
            @Field("employee_id") int employee_id,
            @Field("secretkey") String secretkey,
            @Field("Mobile_type") String Mobile_type
    );

    /**
     * Emp_ID is an int and always present. Long comes before Lat, the same order as
     * ADD_INCIDENT_LOG.
     */
    @POST("AddDailyReport")
    @FormUrlEncoded
    Call<String> ADD_DAILY_GUARD_PETROLING_REPORT(
            @Field("Emp_ID") int Emp_ID,
            @Field("Datetime") String Datetime,
            @Field("remarks") String remarks,
            @Field("Address") String Address,
            @Field("Long") String Long,
            @Field("Lat") String Lat,
            @Field("constr") String constr
    );

 /**
  * Page and PageSize are Strings, so "2" and "50" are sent as Page=2&PageSize=50. The Location
  * parameter is sent under the key Loaction, and the Loaction_Type parameter under Location_Type.
  */
 @POST("DownLoad_Employee_List_API")
    @FormUrlEncoded
    Call<String> DOWNLOAD_EMPLOYEE_LIST(
            @Field("Page") String page,
            @Field("PageSize") String pageSize,
            @Field("Designation") String Designation,
            @Field("Desig_Type") String Desig_Type,
            @Field("Department") String Department,
            @Field("Dept_Type") String Dept_Type,
            @Field("Loaction") String Location,
            @Field("Location_Type") String Loaction_Type,
            @Field("constr") String constr
    );

    /**
     * Keeps the paging keys and the three *_Type keys but drops Designation, Department and
     * Loaction, then adds App_id and User_Type after constr.
     */
    @POST("DownLoad_Employee_List_API_NEW")
    @FormUrlEncoded
    Call<String> DOWNLOAD_EMPLOYEE_LIST_NEW(
            @Field("Page") String page,
            @Field("PageSize") String pageSize,
            @Field("Desig_Type") String Desig_Type,
            @Field("Dept_Type") String Dept_Type,
            @Field("Location_Type") String Location_Type,
            @Field("constr") String constr,
            @Field("App_id") String App_id,
            @Field("User_Type") String User_Type
    );



    /**
     * Uses UPDATE_MEETING's sixteen keys in the same order, then adds PendingReason and
     * strMeetingTag, and posts to UpdateMeetingInfo_Offline_NewScheduled.
     */
    @POST("UpdateMeetingInfo_Offline_NewScheduled")
    @FormUrlEncoded
    Call<String> UPDATE_MEETING_INFO(
            @Field("meetingId") String meetingId,
            @Field("client_id") String client_id,
            @Field("ClientIdType") String ClientIdType,
            @Field("contact_person") String contact_person,
            @Field("contact_person_mobile") String contact_person_mobile,
            @Field("status") String status,
            @Field("description") String description,
            @Field("emp_id") int emp_id,
            @Field("MeetingDate") String MeetingDate,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Address") String Address,
            @Field("MeetingType") String MeetingType,
            @Field("ScheduleMeeintg_Id") int ScheduleMeeintg_Id,
            @Field("constr") String constr,
            @Field("Mode") String Mode,
            @Field("PendingReason") String PendingReason,
            @Field("strMeetingTag") String strMeetingTag


    );


    /**
     * Same path, UpdateMeetingInfo_Offline_New, and the same sixteen keys in the same order as
     * UPDATE_MEETING, so both methods build the same request.
     */
    @POST("UpdateMeetingInfo_Offline_New")
    @FormUrlEncoded
    Call<String> UPDATE_MEETING_OFFLINE_NEW(
            @Field("meetingId") String meetingId,
            @Field("client_id") String client_id,
            @Field("ClientIdType") String ClientIdType,
            @Field("contact_person") String contact_person,
            @Field("contact_person_mobile") String contact_person_mobile,
            @Field("status") String status,
            @Field("description") String description,
            @Field("emp_id") int emp_id,
            @Field("MeetingDate") String MeetingDate,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Address") String Address,
            @Field("MeetingType") String MeetingType,
            @Field("ScheduleMeeintg_Id") int ScheduleMeeintg_Id,
            @Field("constr") String constr,
            @Field("Mode") String Mode
    );

    /**
     * ScheduleIdCommaSepareted is sent as one field value, and Emp_Id is an int and always
     * present.
     */
    @POST("CancelScheduleMeeting_New")
    @FormUrlEncoded
    Call<String> CANCEL_SCHEDULED_MEETING(
            @Field("ScheduleIdCommaSepareted")        String ScheduleIdCommaSepareted,
            @Field("Emp_Id")        int Emp_Id,
            @Field("Status")        String Status,
            @Field("LoginType")        String LoginType,
            @Field("strRemarks")        String strRemarks,
            @Field("constr")        String constr
    );

    @FormUrlEncoded
    @POST("AddDailyScheduleInfo_New")
    Call<String> SCHEDULE_MEETING(
            @Field("Schedule_Date") String Schedule_Date,
            @Field("ClientIdCommaSrepareated") String ClientIdCommaSrepareated,
            @Field("Remarks") String Remarks,
            @Field("Emp_Id") String Emp_Id,
            @Field("constr") String constr);


    /**
     * Sends six String keys, among them RecievedTime, which the caller formats as text.
     */
    @POST("Save_Voice_CallLogsDetails")
    @FormUrlEncoded
    Call<String>SAVE_VOICE_CALL_LOGS(
            @Field("Employee_Id")String Employee_Id,
            @Field("MeetingId")String MeetingId,
            @Field("RecievedTime")String RecievedTime,
            @Field("Tag")String Tag,
            @Field("Remarks")String Remarks,
            @Field("constr")String constr

    );
    /**
     * Sends fourteen keys, of which intUserId is the only int and so always present.
     * SELF_SCHEDULE_MEETING has the same path and keys.
     */
    @POST("AddDailyScheduleInfo_WithLocationNEW")
    @FormUrlEncoded
    Call<String>SCHEDULE_MEETING_FROM_LOCATION(
            @Field("Schedule_Date")String Schedule_Date,
            @Field("strTime")String strTime,
            @Field("ClientAddress")String ClientAddress,
            @Field("intUserId")int intUserId,
            @Field("strUserType")String strUserType,
            @Field("Latitude")String Latitude,
            @Field("Longitude")String Longitude,
            @Field("ClientIdCommaSeprated")String ClientIdCommaSeprated,
            @Field("Remarks")String Remarks,
            @Field("Emp_Id")String Emp_Id,
            @Field("constr")String constr,
            @Field("Mode")String Mode,
            @Field("AvialableFor")String AvialableFor,
            @Field("Location")String Location

    );
    /**
     * Same path, keys and order as SCHEDULE_MEETING_FROM_LOCATION, so equal arguments give equal
     * requests.
     */
    @POST("AddDailyScheduleInfo_WithLocationNEW")
    @FormUrlEncoded
    Call<String>SELF_SCHEDULE_MEETING(
            @Field("Schedule_Date")String Schedule_Date,
            @Field("strTime")String strTime,
            @Field("ClientAddress")String ClientAddress,
            @Field("intUserId")int intUserId,
            @Field("strUserType")String strUserType,
            @Field("Latitude")String Latitude,
            @Field("Longitude")String Longitude,
            @Field("ClientIdCommaSeprated")String ClientIdCommaSeprated,
            @Field("Remarks")String Remarks,
            @Field("Emp_Id")String Emp_Id,
            @Field("constr")String constr,
            @Field("Mode")String Mode,
            @Field("AvialableFor")String AvialableFor,
            @Field("Location")String Location

    );

    /**
     * Sends strEmpID and constr to GetLeaveTypeByEmpID_Currentblance.
     */
    @POST("GetLeaveTypeByEmpID_Currentblance")
    @FormUrlEncoded
    Call<String>GetLeaveTypeByEmpID_Currentblance(
            @Field("strEmpID")String strEmpID,
            @Field("constr")String constr
    );

    /**
     * Same path and two keys, in the same order, as GetLeaveTypeByEmpID_Currentblance.
     */
    @POST("GetLeaveTypeByEmpID_Currentblance")
    @FormUrlEncoded
    Call<String>GET_LEAVE_TPYE_BALANCE__BY_ID(
            @Field("strEmpID")String strEmpID,
            @Field("constr")String constr
    );

    /**
     * Key set and order match GetAttendanceLog exactly; only the path differs.
     */
    @POST("GetAttendanceLog_Search")
    @FormUrlEncoded
    Call<String>GetAttendanceLog_Search(
            @Field("constr")String constr,
            @Field("intRowPos")String intRowPos,
            @Field("Approval_id")String Approval_id,
            @Field("strAppType")String strAppType,
            @Field("LogDate")String LogDate,
            @Field("SearchMode")String SearchMode,
            @Field("SearchValue")String SearchValue
    );

    /**
     * Sends five keys. The parameter named From_DATE goes out under the key LogDate, and
     * Employee_id replaces GetAttendanceLog's Approval_id.
     */
    @POST("GetAttendanceLog_ForEmployee")
    @FormUrlEncoded
    Call<String>GetAttendanceLog_ForEmployee(
            @Field("constr")String constr,
            @Field("intRowPos")String intRowPos,
            @Field("Employee_id")String Employee_id,
            @Field("strAppType")String strAppType,
            @Field("LogDate")String From_DATE
    );

    /**
     * Sends only EmployeeId and constr.
     */
    @POST("SendEmailForFaildUpdateMeeting")
    @FormUrlEncoded
    Call<String> SEND_EMAIL_FOR_FAILED_UPDATE_MEETING(
            @Field("EmployeeId")String EmployeeId,
            @Field("constr")String constr

    );



    /**
     * Sends a From_Date/To_Date range with APP_ID and User_Type, and constr last.
     */
    @POST("MeetingDetailsSecondryRemarks")
    @FormUrlEncoded
    Call<String> MeetingDetailsSecondryRemarks(
            @Field("From_Date")String From_Date,
            @Field("To_Date")String To_Date,
            @Field("APP_ID")String APP_ID,
            @Field("User_Type")String User_Type,
            @Field("constr")String constr
    );


    /**
     * Updates one record named by id. Secondry_Remarks is URL-encoded like any other value.
     */
    @POST("MeetingDetailsSecRemarksUpdate")
    @FormUrlEncoded
    Call<String> MeetingDetailsSecRemarksUpdate(
            @Field("id")String id,
            @Field("empid")String empid,
            @Field("User_Type")String User_Type,
            @Field("Secondry_Remarks")String Secondry_Remarks,
            @Field("constr")String constr
    );


    /**
     * Sends ten String keys. Unlike GET_SALES_ORDER_DETAILS_SELF, constr comes last, after APP_ID
     * and User_Type.
     */
    @POST("GetMetingDetails")
    @FormUrlEncoded
    Call<String> GET_MEETING_DETAILS(
            @Field("intRowPos")String intRowPos,
            @Field("Branch_Id")String Branch_Id,
            @Field("Department_id")String Department_id,
            @Field("Designation_id")String Designation_id,
            @Field("From_Date")String From_Date,
            @Field("To_Date")String To_Date,
            @Field("empid")String empid,
            @Field("APP_ID")String APP_ID,
            @Field("User_Type")String User_Type,
            @Field("constr")String constr

    );


    /**
     * Emp_Id and expense_amount are ints and always sent. The amount is a whole number, so 150
     * goes as expense_amount=150. bill_image is sent as a form string.
     */
    @POST("AddExpenseInfo_New")
    @FormUrlEncoded
    Call<String> ADD_EXPENSE_INFO(
            @Field("Emp_Id")int Emp_Id,
            @Field("expense_type")String expense_type,
            @Field("expense_amount")int expense_amount,
            @Field("bill_image")String bill_image,
            @Field("remarks")String remarks,
            @Field("strDate")String strDate,
            @Field("Latitude")String Latitude,
            @Field("Longitude")String Longitude,
            @Field("constr")String constr

    );
    /**
     * intRowPos and APP_ID are ints here, always sent (0 becomes intRowPos=0), while
     * GetDailyStatus_Detail takes both as Strings.
     */
    @POST("GetDailyStatus")
    @FormUrlEncoded
    Call<String> GetDailyStatus(
            @Field("intRowPos")int intRowPos,
            @Field("From_Date")String From_Date,
            @Field("To_Date")String To_Date,
            @Field("empid")String empid,
            @Field("APP_ID")int APP_ID,
            @Field("User_Type")String User_Type,
            @Field("constr")String constr
    );

    /**
     * Sends EmpId and constr.
     */
    @POST("Get_EmpOutTime_RuleDetail")
    @FormUrlEncoded
    Call<String> GET_EMP_OUT_DETAILS(
            @Field("EmpId")        String EmpId,
            @Field("constr")        String constr
    );
    /**
     * Sends Grp_Id, Tag and constr to sp_Get_Grp_HolidayList.
     */
    @POST("sp_Get_Grp_HolidayList")
    @FormUrlEncoded
    Call<String> GET_GROUP_HOLIDAY_LIST(
            @Field("Grp_Id")        String Grp_Id,
            @Field("Tag")        String Tag,
            @Field("constr")        String constr
    );
    /**
     * Posts to FillDetailData with leaveType before strFilter, the reverse of
     * GET_OD_DETAILS_BY_ID, where strFilter comes first.
     */
    @POST("FillDetailData")
    @FormUrlEncoded
    Call<String> LEAVE_STATUS_DETAILS(
            @Field("strEmpID") String strEmpID,
            @Field("strAppType") String strAppType,
            @Field("strFromDate") String strFromDate,
            @Field("strToDate") String strToDate,
            @Field("leaveType") String leaveType,
            @Field("strFilter") String strFilter,
            @Field("constr") String constr
    );
    /**
     * Sends strEmpID and constr to GetLeaveTypeByEmpID, a different path from
     * GetLeaveTypeByEmpID_Currentblance.
     */
    @POST("GetLeaveTypeByEmpID")
    @FormUrlEncoded
    Call<String> LEAVE_BY_EMP_ID(
            @Field("strEmpID") String strEmpID,
            @Field("constr") String constr
    );
    /**
     * Sends eleven String keys, covering a date range, start and end times, leave id and status,
     * reason and strUIMode. LEAVE_REQUEST has the same path and keys.
     */
    @POST("ESSRequestManage_NewOne")
    @FormUrlEncoded
    Call<String> ESSRequestManage_NewOne(
            @Field("strUserID") String strUserID,
            @Field("strLoginType") String strLoginType,
            @Field("strFromDate") String strFromDate,
            @Field("strToDate") String strToDate,
            @Field("Startime") String Startime,
            @Field("EndTime") String EndTime,
            @Field("strLeaveID") String strLeaveID,
            @Field("strLeaveStatus") String strLeaveStatus,
            @Field("strReason") String strReason,
            @Field("strUIMode") String strUIMode,
            @Field("constr") String constr
    );

    /**
     * Looks up one leave entry by strRowID together with the employee, leave id and app type.
     */
    @POST("FillLeaveDetailByID")
    @FormUrlEncoded
    Call<String> GET_LEAVE_DETAIL_BY_ID(
            @Field("strRowID") String strRowID,
            @Field("strEmpID") String strEmpID,
            @Field("strLeaveID") String strLeaveID,
            @Field("strAppType") String strAppType,
            @Field("constr") String constr
    );
    /**
     * Sends only constr to GetLeaveTypeBy_Approver.
     */
    @POST("GetLeaveTypeBy_Approver")
    @FormUrlEncoded
    Call<String> GET_LEAVE_TYPE_BY_APPROVER(
            @Field("constr") String constr
    );

    /**
     * The parameter Tagtype is sent under the lower-case key tagtype, next to Approval_id and a
     * From_Date/To_Date range.
     */
    @POST("Get_List_For_LeaveRequest_API")
    @FormUrlEncoded
    Call<String> GET_ALL_LEAVE_REQUESTS(
            @Field("Approval_id") String Approval_id,
            @Field("From_Date") String From_Date,
            @Field("To_Date") String To_Date,
            @Field("tagtype") String Tagtype,
            @Field("constr") String constr
    );

    /**
     * Posts to Leave_Approval_API. reqid is first and constr second, so the argument order differs
     * from the request calls.
     */
    @POST("Leave_Approval_API")
    @FormUrlEncoded
    Call<String> APPROVE_WFH(
            @Field("reqid") String reqid,
            @Field("constr") String constr,
            @Field("TagType") String TagType,
            @Field("appstatus") String appstatus,
            @Field("Remarks") String Remarks

    );

    /**
     * Same path, keys and order as ESSRequestManage_NewOne, so the two are interchangeable.
     */
    @POST("ESSRequestManage_NewOne")
    @FormUrlEncoded
    Call<String> LEAVE_REQUEST(
            @Field("strUserID") String strUserID,
            @Field("strLoginType") String strLoginType,
            @Field("strFromDate") String strFromDate,
            @Field("strToDate") String strToDate,
            @Field("Startime") String Startime,
            @Field("EndTime") String EndTime,
            @Field("strLeaveID") String strLeaveID,
            @Field("strLeaveStatus") String strLeaveStatus,
            @Field("strReason") String strReason,
            @Field("strUIMode") String strUIMode,
            @Field("constr") String constr
    );



    /**
     * Sends six String keys, including Tag_Type. WORK_FROM_HOME_REQUEST has the same path and
     * keys.
     */
    @POST("Leave_Request_API")
    @FormUrlEncoded
    Call<String> Leave_Request_API(
            @Field("strUser_Id") String strUser_Id,
            @Field("Start_Date") String Start_Date,
            @Field("End_Date") String End_Date,
            @Field("Tag_Type") String Tag_Type,
            @Field("Remarks") String Remarks,
            @Field("constr") String constr
    );

    /**
     * Same path, keys and order as Leave_Request_API.
     */
    @POST("Leave_Request_API")
    @FormUrlEncoded
    Call<String> WORK_FROM_HOME_REQUEST(
            @Field("strUser_Id") String strUser_Id,
            @Field("Start_Date") String Start_Date,
            @Field("End_Date") String End_Date,
            @Field("Tag_Type") String Tag_Type,
            @Field("Remarks") String Remarks,
            @Field("constr") String constr
    );

    /**
     * Sends one input String plus constr. The input's structure is whatever the caller builds,
     * URL-encoded as a single value.
     */
    @POST("ESSLeaveART")
    @FormUrlEncoded
    Call<String> ACCEPT_AND_REJECT_WFH_REQUEST(
            @Field("input") String input,
            @Field("constr") String constr
    );



    /**
     * Sends fourteen String keys for a branch, ending with Latitude, Longitude and constr.
     * Location goes as country_id, state_id and city_id.
     */
    @POST("Add_Update_Branch")
    @FormUrlEncoded
    Call<String> Add_Update_Branch(
            @Field("name") String name,
            @Field("addressL1") String addressL1,
            @Field("addressL2") String addressL2,
            @Field("country_id") String country_id,
            @Field("state_id") String state_id,
            @Field("city_id") String city_id,
            @Field("pin_code") String pin_code,
            @Field("branch_phoneno") String branch_phoneno,
            @Field("branch_mobileno") String branch_mobileno,
            @Field("branch_email") String branch_email,
            @Field("remarks") String remarks,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("constr") String constr
    );
    /**
     * Sends fourteen String keys for a company. Location goes by name, as country_nm, state_nm and
     * city_nm, rather than by id as in Add_Update_Branch.
     */
    @POST("Add_Update_Company")
    @FormUrlEncoded
    Call<String> Add_Update_Company(
            @Field("Code")        String Code,
            @Field("company_nm")        String company_nm,
            @Field("addressL1")        String addressL1,
            @Field("addressL2") String addressL2,
            @Field("phone_no") String phone_no,
            @Field("email_id") String email_id,
            @Field("country_nm") String country_nm,
            @Field("state_nm") String state_nm,
            @Field("city_nm") String city_nm,
            @Field("pin_code") String pin_code,
            @Field("website") String website,
            @Field("tin_no") String tin_no,
            @Field("pan_no") String pan_no,
            @Field("constr") String constr
    );


    /**
     * Carries no constr key: strUserId, strPassword and secretkey only.
     */
    @POST("Get_MobileConString_Secret_Module")
    @FormUrlEncoded
    Call<String> GET_CLOUD_DETAIL_MODULE_CREDENTIAL(
            @Field("strUserId") String strUserId,
            @Field("strPassword")        String strPassword,
            @Field("secretkey")        String secretkey
    );

    /**
     * The third parameter, named constr, is sent under the key secretkey, so the body matches
     * GET_CLOUD_DETAIL_MODULE_CREDENTIAL's keys but posts to Get_MobileConString_Secret.
     */
    @POST("Get_MobileConString_Secret")
    @FormUrlEncoded
    Call<String> GET_CLOUD_DETAIL(
            @Field("strUserId") String strUserId,
            @Field("strPassword")        String strPassword,
            @Field("secretkey")        String constr
    );

    /**
     * Sends five String keys to SendOTPBySmsEmail_PReg.
     */
    @POST("SendOTPBySmsEmail_PReg")
    @FormUrlEncoded
    Call<String> GENERATE_OTP(
            @Field("Employee_code") String Employee_code,
            @Field("IMEI_NO") String IMEI_NO,
            @Field("Mobile_No") String Mobile_No,
            @Field("Email_id") String Email_id,
            @Field("constr") String constr
    );

    /**
     * Same path as GENERATE_OTP with six parameters. Employee_code1 is also sent under the key
     * Employee_code, so when both are non-null the body holds two Employee_code pairs, in
     * parameter order.
     */
    @POST("SendOTPBySmsEmail_PReg")
    @FormUrlEncoded
    Call<String> SendOTPBySmsEmail_PReg(
            @Field("Employee_code") String Employee_code,
            @Field("IMEI_NO") String IMEI_NO,
            @Field("Mobile_No") String Mobile_No,
            @Field("Email_id") String Email_id,
            @Field("Employee_code") String Employee_code1,
            @Field("constr") String constr
    );

    /**
     * Sends OTP, Code, IMEI_NO and constr. The reply text is returned unparsed.
     */
    @POST("VerifyOTP")
    @FormUrlEncoded
    Call<String> VerifyOTP(
            @Field("OTP") String OTP,
            @Field("Code") String Code,
            @Field("IMEI_NO") String IMEI_NO,
            @Field("constr") String constr
    );


    /**
     * Sends Emp_code, Password and constr, with the password URL-encoded like any other value.
     */
    @POST("UpdatePassword")
    @FormUrlEncoded
    Call<String> UPDATE_PASSWORD(
            @Field("Emp_code") String Emp_code,
            @Field("Password") String Password,
            @Field("constr") String constr
    );

    /**
     * Same three keys as GET_CLIENT_DETAIL, posted to GetClientDetails_LowNet_WITH_LATLONG
     * instead.
     */
    @POST("GetClientDetails_LowNet_WITH_LATLONG")
    @FormUrlEncoded
    Call<String> GET_VERIFIED_CLIENT(
            @Field("strEmpId") String strEmpId,
            @Field("strClientID") String strClientID,
            @Field("constr") String constr
    );

    /**
     * Sends strEmpId, Schedule_Date, Tag and constr.
     */
    @POST("GetDailyScheduleList_New")
    @FormUrlEncoded
    Call<String> GetDailyScheduleList_New(
            @Field("strEmpId") String strEmpId,
            @Field("Schedule_Date") String Schedule_Date,
            @Field("Tag") String Tag,
            @Field("constr") String constr
    );

    /**
     * Sends ten keys with constr eighth, before APP_ID and User_Type. Arguments copied from
     * GET_MEETING_DETAILS must be reordered.
     */
    @POST("GetSalesOrderDetails")
    @FormUrlEncoded
    Call<String> GET_SALES_ORDER_DETAILS_SELF(
            @Field("intRowPos") String intRowPos,
            @Field("Branch_Id") String Branch_Id,
            @Field("Department_id") String Department_id,
            @Field("Designation_id") String Designation_id,
            @Field("From_Date") String From_Date,
            @Field("To_Date") String To_Date,
            @Field("empid") String empid,
            @Field("constr") String constr,
            @Field("APP_ID") String APP_ID,
            @Field("User_Type") String User_Type
    );
    /**
     * Sends strEmpID, strAppId, strPunchMonth, strStatus and constr, all as text.
     */
    @POST("FillAttDetailByEmpIDAndDate")
    @FormUrlEncoded
    Call<String> TRACK_ONDUTY_ATTENDANCE_BY_DATE(
            @Field("strEmpID") String strEmpID,
            @Field("strAppId") String strAppId,
            @Field("strPunchMonth") String strPunchMonth,
            @Field("strStatus") String strStatus,
            @Field("constr") String constr
    );

    /**
     * The AppType parameter is sent under the key strAppType. strEmpIdCommaSeperated travels as
     * one field value next to strEmpID.
     */
    @POST("FillSelectedEmpAttData")
    @FormUrlEncoded
    Call<String> TRACK_ONDUTY_ATTENDANCE(
            @Field("strEmpID") String strEmpID,
            @Field("strEmpIdCommaSeperated") String strEmpIdCommaSeperated,
            @Field("strAppType") String AppType,
            @Field("strFromDate") String strFromDate,
            @Field("strToDate") String strToDate,
            @Field("strFilter") String strFilter,
            @Field("constr") String constr
    );


}
