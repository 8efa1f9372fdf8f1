/*
 * Holds one record as a plain mutable bean: an int id plus thirty-nine String fields, each with
 * one getter and one setter that only return or assign it. No method validates, converts, trims or
 * derives anything, so a getter returns exactly what its setter last received, or the default for
 * an unset field. The only state is the instance itself, and no call order is required; a freshly
 * constructed object is usable at once with every field unset.
 */
package com.belbera.iddk.db;

public class Meeting {
    /**
     * Defaults to 0 until setuniqueid is called. It is the only primitive field, and its accessors
     * are getuniqueid and setuniqueid, whose names do not follow the field name.
     */
    int id;
    /**
     * Every field here is a String and starts as null, including dates, coordinates, distance and
     * the check flag, so callers convert and validate them. The fields are package-private, so
     * classes in com.belbera.iddk.db can bypass the setters.
     */
    String Meeting_id,Client_id,Contact_person,Contact_person_mobile_no,State,Description
            ,Employee_id,Latitude,Meeting_date,Longitude,Adress,Meeting_type,Schedule_metting,type,mode,temporyid,state_id,person_name,
            person_mob,netaddress,netlong,netlat,distance,Secondary_client_id,Company_name,product_list,Order_date,Order_type,Order_lable,
    Employee_code,Card_no,Email_id,Branch,Branch_id,Department,Designation,ImageData,Remarks,check;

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

    /**
     * Branch_id and Branch are independent fields; setting one never changes the other, so a
     * caller must set both to keep them consistent.
     */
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

    public String getProduct_list() {
        return product_list;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field; without it the parameter would be assigned to itself and product_list would stay
     * null. The same applies to every setter below whose field is lower-case.
     */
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

    public String getTemporyid() {
        return temporyid;
    }

    public void setTemporyid(String temporyid) {
        this.temporyid = temporyid;
    }

    public String getState_id() {
        return state_id;
    }

    /**
     * Writes only state_id; State, set through setState, is a separate field, so the two can
     * disagree unless the caller sets both.
     */
    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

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

    /**
     * netlat, netlong and netaddress are kept apart from Latitude, Longitude and Adress; no setter
     * copies one group into the other, so each holds only what its own setter received.
     */
    public void setNetlong(String netlong) {
        this.netlong = netlong;
    }

    public String getNetlat() {
        return netlat;
    }

    public void setNetlat(String netlat) {
        this.netlat = netlat;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Nothing here computes distance from either coordinate group, so it stays null until a caller
     * sets it, even when all four coordinates are filled.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    /**
     * Returns 0 for an object whose id was never set, so 0 cannot be told apart from an explicit
     * setuniqueid(0).
     */
    public int getuniqueid() {
        return id;
    }
    public void setuniqueid(int id) {
        this.id = id;
    }
    /**
     * Reads and writes the field Meeting_id even though the accessor name is spelled differently;
     * a search by field name will not find these two methods.
     */
    public String getMeting_id() {
        return Meeting_id;
    }
    public void setMeting_id(String meeting_id) {
        Meeting_id = meeting_id;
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
     * Backs the field Meeting_date; the accessor spelling differs from the field name, and the
     * date is stored as whatever string the caller passes.
     */
    public String getMetting_date() {
        return Meeting_date;
    }
    public void setMetting_date(String meting_date) {
        Meeting_date = meting_date;
    }
    public String getLongitude() {
        return Longitude;
    }
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
    public String getAdress() {
        return Adress;
    }
    public void setAdress(String adress) {
        Adress = adress;
    }
    /**
     * Backs the field Meeting_type despite the different spelling in the accessor name.
     */
    public String getMetting_type() {
        return Meeting_type;
    }
    public void setMetting_type(String metting_type) {
        Meeting_type = metting_type;
    }
    public String getSchedule_metting() {
        return Schedule_metting;
    }
    public void setSchedule_metting(String schedule_metting) {
        Schedule_metting = schedule_metting;
    }
}
