/*
 * Plain holder for one employee record. Each field is public, and each getter or setter only reads
 * or writes it, with no checks. Databasehelper fills the fields from emp_id through emp_enroll
 * from ONTIMEIRIS columns 1 to 11. serial_no, emp_branch and Device_Code have accessors, but no
 * Databasehelper method sets them.
 */
package com.belbera.iddk.db;

/**
 * Holds the values of one employee row of the ONTIMEIRIS table.
 */

public class FindData {

	public String emp_id;
	public String card_number;
	public String emp_location;
	public String emp_name;
	public String emp_designation;
	public String emp_department;
	public String emp_doj;
	public String emp_pic;
	public String emp_status;
	/**
	 * Holds the KEY_UPLOAD text, which updatebackupstatus sets to "true" and getEnrolledtemplates
	 * selects only while it is "false".
	 */
	public String emp_upload;
	/**
	 * Holds KEY_ENROLL, which updateiris writes. getEnrolledtemplates treats any value other than
	 * "false" as enrolled.
	 */
	public String emp_enroll;
	
	public String serial_no;
	public String getEmp_branch() {
		return emp_branch;
	}

	public void setEmp_branch(String emp_branch) {
		this.emp_branch = emp_branch;
	}

	public String emp_branch;

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getDevice_Code() {
		return Device_Code;
	}

	public void setDevice_Code(String device_Code) {
		// The parameter differs from the field only in case, so this plain assignment targets the
		// field without needing this.
		Device_Code = device_Code;
	}

	public String Device_Code;

	public String getEmp_id() {
		return emp_id;
	}

	public void setEmp_id(String emp_id) {
		this.emp_id = emp_id;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public String getEmp_location() {
		return emp_location;
	}

	public void setEmp_location(String emp_location) {
		this.emp_location = emp_location;
	}

	public String getEmp_name() {
		return emp_name;
	}

	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}
	public String getEmp_designation() {
		return emp_designation;
	}

	public void setEmp_designation(String emp_designation) {
		this.emp_designation = emp_designation;
	}

	public String getEmp_department() {
		return emp_department;
	}

	public void setEmp_department(String emp_department) {
		this.emp_department = emp_department;
	}

	public String getEmp_doj() {
		return emp_doj;
	}

	public void setEmp_doj(String emp_doj) {
		this.emp_doj = emp_doj;
	}

	public String getEmp_pic() {
		return emp_pic;
	}

	public void setEmp_pic(String emp_pic) {
		this.emp_pic = emp_pic;
	}

	public String getEmp_status() {
		return emp_status;
	}

	public void setEmp_status(String emp_status) {
		this.emp_status = emp_status;
	}

	public String getEmp_upload() {
		return emp_upload;
	}

	public void setEmp_upload(String emp_upload) {
		this.emp_upload = emp_upload;
	}

	public String getEmp_enroll() {
		return emp_enroll;
	}

	public void setEmp_enroll(String emp_enroll) {
		this.emp_enroll = emp_enroll;
	}
}
