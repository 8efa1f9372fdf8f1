/*
 * Carries one visit or meeting record with meeting, client, contact, employee, order, trip,
 * location and punch data, almost all as strings. Several values have two accessor pairs under
 * different spellings that reach the same field: getId and getuniqueid both read id, and the
 * Meting and Metting variants read Meeting_id, Meeting_date and Meeting_type. Writing through
 * either name changes the value seen through the other. isschedules starts false and id starts at
 * 0; every other field reads null until set.
 */
package com.belbera.bean;

public class Meeting {
    /**
     * A new Meeting counts as unscheduled until setIsschedules(true); its getter is isschedules(),
     * with no extra get or is prefix.
     */
    boolean isschedules = false;
    /**
     * getId and getuniqueid read this one field and setId and setuniqueid write it, so both pairs
     * act on a single value.
     */
    int id;
    /**
     * Package-private, so classes in com.belbera.bean can bypass the accessors. Coordinates,
     * distance and times all stay unparsed strings.
     */
    String Meeting_id, Meeting_date, Meeting_type, client_lat, client_lng, client_punch_status, client_verified, temporyid,
            Client_id, Contact_person, Contact_person_mobile_no, state_id, Description, Adress,
            Employee_id, Employee_code, type, mode, Schedule_metting, State, Latitude, Longitude,
            Card_no, Enroll, person_mob, person_name, product_list, Order_date, Order_type, Order_lable, Secondary_client_id,
            netaddress, netlong, netlat, distance, clientcode, Remarks, ImageData, Designation, Department,
            Company_name, Branch_id, Branch, Email_id, tripid, is_meeting_type, check, punch_tag,taken_gracetime ,
            estimate_gracetime,rawpunchtime,trans_time,Startmeetingtype, Start_meeting_out_status;
    /**
     * Declared apart from the block above but handled the same way: package-private strings that
     * read null until set.
     */
    String pendingreason, start_trip_time;


    public String getTrans_time() {
        return trans_time;
    }

    public void setTrans_time(String trans_time) {
        this.trans_time = trans_time;
    }

    public String getPendingreason() {
        return pendingreason;
    }

    public void setPendingreason(String pendingreason) {
        this.pendingreason = pendingreason;
    }

    public String getStart_trip_time() {
        return start_trip_time;
    }

    public void setStart_trip_time(String start_trip_time) {
        this.start_trip_time = start_trip_time;
    }


    public String getStart_meeting_out_status() {
        return Start_meeting_out_status;
    }

    public void setStart_meeting_out_status(String start_meeting_out_status) {
        Start_meeting_out_status = start_meeting_out_status;
    }

    public String getStartmeetingtype() {
        return Startmeetingtype;
    }

    public void setStartmeetingtype(String startmeetingtype) {
        Startmeetingtype = startmeetingtype;
    }

    /**
     * Callers must use this exact name; a reader calling isIsschedules or getIsschedules would not
     * find it.
     */
    public boolean isschedules() {
        return isschedules;
    }

    public void setIsschedules(boolean isschedules) {
        this.isschedules = isschedules;
    }

    public String getIs_meeting_type() {
        return is_meeting_type;
    }

    public void setIs_meeting_type(String is_meeting_type) {
        this.is_meeting_type = is_meeting_type;
    }

    public String getTripid() {
        return tripid;
    }

    public void setTripid(String tripid) {
        this.tripid = tripid;
    }

    /**
     * Grace times are strings, so any arithmetic with them needs parsing first, and that parsing
     * must handle null.
     */
    public String getEstimate_gracetime() {
        return estimate_gracetime;
    }

    public void setEstimate_gracetime(String estimate_gracetime) {
        this.estimate_gracetime = estimate_gracetime;
    }

    public String getRawpunchtime() {
        return rawpunchtime;
    }

    public void setRawpunchtime(String rawpunchtime) {
        this.rawpunchtime = rawpunchtime;
    }

    public String getTaken_gracetime() {
        return taken_gracetime;
    }

    public void setTaken_gracetime(String taken_gracetime) {
        this.taken_gracetime = taken_gracetime;
    }

    public String getPunch_tag() {
        return punch_tag;
    }

    public void setPunch_tag(String punch_tag) {
        this.punch_tag = punch_tag;
    }

    public String getClient_verified() {
        return client_verified;
    }

    public void setClient_verified(String client_verified) {
        this.client_verified = client_verified;
    }

    public String getClient_punch_status() {
        return client_punch_status;
    }

    public void setClient_punch_status(String client_punch_status) {
        this.client_punch_status = client_punch_status;
    }

    /**
     * client_lat and client_lng are a separate pair from Latitude and Longitude and from netlat
     * and netlong; writing one pair never updates another.
     */
    public String getClient_lat() {
        return client_lat;
    }

    public void setClient_lat(String client_lat) {
        this.client_lat = client_lat;
    }

    public String getClient_lng() {
        return client_lng;
    }

    public void setClient_lng(String client_lng) {
        this.client_lng = client_lng;
    }

    /**
     * getMeeting_id and getMeting_id return the same field, so a value set through setMeting_id
     * reads back here and the reverse.
     */
    public String getMeeting_id() {
        return Meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        Meeting_id = meeting_id;
    }

    /**
     * Shares Meeting_date with getMetting_date and setMetting_date, so either pair sees the
     * other's writes.
     */
    public String getMeeting_date() {
        return Meeting_date;
    }

    public void setMeeting_date(String meeting_date) {
        Meeting_date = meeting_date;
    }

    /**
     * Shares Meeting_type with getMetting_type and setMetting_type; both spellings reach one
     * field.
     */
    public String getMeeting_type() {
        return Meeting_type;
    }

    public void setMeeting_type(String meeting_type) {
        Meeting_type = meeting_type;
    }

    /**
     * Returns the same field as getuniqueid: for example, setuniqueid(7) followed by getId() gives
     * 7.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClientcode() {
        return clientcode;
    }

    public void setClientcode(String clientcode) {
        this.clientcode = clientcode;
    }

    public String getEnroll() {
        return Enroll;
    }

    public void setEnroll(String enroll) {
        Enroll = enroll;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getImageData() {
        return ImageData;
    }

    public void setImageData(String imageData) {
        ImageData = imageData;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getBranch_id() {
        return Branch_id;
    }

    public void setBranch_id(String branch_id) {
        Branch_id = branch_id;
    }

    public String getBranch() {
        return Branch;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public String getEmail_id() {
        return Email_id;
    }

    public void setEmail_id(String email_id) {
        Email_id = email_id;
    }

    public String getCard_no() {
        return Card_no;
    }

    public void setCard_no(String card_no) {
        Card_no = card_no;
    }

    public String getEmployee_code() {
        return Employee_code;
    }

    public void setEmployee_code(String employee_code) {
        Employee_code = employee_code;
    }

    /**
     * The product list is a single string, not a collection, so any list structure lives in how
     * the caller encodes it.
     */
    public String getProduct_list() {
        return product_list;
    }

    public void setProduct_list(String product_list) {
        this.product_list = product_list;
    }

    public String getOrder_date() {
        return Order_date;
    }

    public void setOrder_date(String order_date) {
        Order_date = order_date;
    }

    public String getOrder_type() {
        return Order_type;
    }

    public void setOrder_type(String order_type) {
        Order_type = order_type;
    }

    public String getOrder_lable() {
        return Order_lable;
    }

    public void setOrder_lable(String order_lable) {
        Order_lable = order_lable;
    }

    /**
     * Secondary_client_id is independent of Client_id; setting one leaves the other unchanged.
     */
    public String getSecondary_client_id() {
        return Secondary_client_id;
    }

    public void setSecondary_client_id(String secondary_client_id) {
        Secondary_client_id = secondary_client_id;
    }

    public String getCompany_name() {
        return Company_name;
    }

    public void setCompany_name(String company_name) {
        Company_name = company_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * temporyid is a string kept apart from the int id; nothing here syncs the two.
     */
    public String getTemporyid() {
        return temporyid;
    }

    public void setTemporyid(String temporyid) {
        this.temporyid = temporyid;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    /**
     * person_name and person_mob are a separate pair from Contact_person and
     * Contact_person_mobile_no; each setter writes only its own field.
     */
    public String getPerson_mob() {
        return person_mob;
    }

    public void setPerson_mob(String person_mob) {
        this.person_mob = person_mob;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getNetaddress() {
        return netaddress;
    }

    public void setNetaddress(String netaddress) {
        this.netaddress = netaddress;
    }

    public String getNetlong() {
        return netlong;
    }

    public void setNetlong(String netlong) {
        this.netlong = netlong;
    }

    public String getNetlat() {
        return netlat;
    }

    public void setNetlat(String netlat) {
        this.netlat = netlat;
    }

    /**
     * Distance is stored text, so sorting or comparing by it needs numeric parsing first, or "10"
     * would sort before "9".
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * check is a String here, unlike the boolean check in BranchData, so its meaning depends on
     * the text stored.
     */
    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }


    /**
     * Second accessor pair for id, the same field as getId and setId.
     */
    public int getuniqueid() {
        return id;
    }

    public void setuniqueid(int uniqueid) {
        this.id = uniqueid;
    }

    /**
     * Spelling variant that reaches Meeting_id, the same field as getMeeting_id.
     */
    public String getMeting_id() {
        return Meeting_id;
    }

    public void setMeting_id(String meting_id) {
        Meeting_id = meting_id;
    }

    public String getClient_id() {
        return Client_id;
    }

    public void setClient_id(String client_id) {
        Client_id = client_id;
    }

    public String getContact_person() {
        return Contact_person;
    }

    public void setContact_person(String contact_person) {
        Contact_person = contact_person;
    }

    public String getContact_person_mobile_no() {
        return Contact_person_mobile_no;
    }

    public void setContact_person_mobile_no(String contact_person_mobile_no) {
        Contact_person_mobile_no = contact_person_mobile_no;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Employee_id is a string here, while DailyStatusData keeps employee_id as an int, so moving
     * ids between them needs conversion.
     */
    public String getEmployee_id() {
        return Employee_id;
    }

    public void setEmployee_id(String employee_id) {
        Employee_id = employee_id;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    /**
     * Spelling variant for Meeting_date; it returns the same field as getMeeting_date.
     */
    public String getMetting_date() {
        return Meeting_date;
    }

    public void setMetting_date(String metting_date) {
        Meeting_date = metting_date;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    /**
     * Adress and netaddress are separate fields; nothing here copies one into the other.
     */
    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    /**
     * Spelling variant for Meeting_type; it returns the same field as getMeeting_type.
     */
    public String getMetting_type() {
        return Meeting_type;
    }

    public void setMetting_type(String metting_type) {
        Meeting_type = metting_type;
    }

    /**
     * Schedule_metting is a string with no link in code to the isschedules boolean; setting one
     * never changes the other.
     */
    public String getSchedule_metting() {
        return Schedule_metting;
    }

    public void setSchedule_metting(String schedule_metting) {
        Schedule_metting = schedule_metting;
    }
}
