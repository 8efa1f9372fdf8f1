/*
 * Holds one row of attendance, directory or summary data, with fields for students, parents,
 * employees, departments, classes and institution-wide totals, each exposed by a plain getter and
 * setter. Most values, counts included, are stored as Strings exactly as set, so an instance only
 * carries data and never computes or checks it. The one long field, the timestamp, feeds the
 * static dateComparator, which orders instances by it. The boolean selected flag is the only
 * private field and is reached only through isSelected and setSelected.
 */
package com.belbera.bean;

import java.util.Comparator;

public class Service_data {

    public String getAttendance_status_W() {
        return attendance_status_W;
    }

    public void setAttendance_status_W(String attendance_status_W) {
        this.attendance_status_W = attendance_status_W;
    }

    public String getAttendance_status_H() {
        return attendance_status_H;
    }

    public void setAttendance_status_H(String attendance_status_H) {
        this.attendance_status_H = attendance_status_H;
    }

    /**
     * Returns the raw long timestamp that dateComparator compares; its unit is whatever the setter
     * was given, and it is 0 for an instance whose setter was never called.
     */
    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    /**
     * Like most fields below, these are package-private, so other classes in com.belbera.bean can
     * set them directly; since the setters do no extra work, both paths leave the object in the
     * same state.
     */
    String attendance_status_W, attendance_status_H;
    /**
     * Starts at 0 when unset, which under dateComparator places the instance after every entry
     * with a positive timestamp.
     */
    long datetime;
    public String getAtt_status() {
        return att_status;
    }

    public void setAtt_status(String att_status) {
        this.att_status = att_status;
    }

    public String getAtt_date() {
        return att_date;
    }

    public void setAtt_date(String att_date) {
        this.att_date = att_date;
    }

    /**
     * Status and date are kept as text and never parsed here, so att_date has no link to the long
     * datetime field, and the comparator ignores it.
     */
    String att_status;
    String att_date;

    /**
     * Reads the field strAdmissionNo; the accessor name drops the str prefix, so anything that
     * matches accessors to fields by name must account for the difference.
     */
    public String getAdmissionNo() {
        return strAdmissionNo;
    }


    public void setAdmissionNo(String strAdmissionNo) {
        this.strAdmissionNo = strAdmissionNo;
    }

    String strAdmissionNo;
    public String getAttendance_status_p() {
        return Attendance_status_p;
    }

    public void setAttendance_status_p(String Attendance_status_p) {
        this.Attendance_status_p = Attendance_status_p;
    }

    public String getAttendance_status_a() {
        return Attendance_status_a;
    }

    public void setAttendance_status_a(String Attendance_status_a) {
        this.Attendance_status_a = Attendance_status_a;
    }

    public String getAttendance_status_l() {
        return Attendance_status_l;
    }

    public void setAttendance_status_l(String Attendance_status_l) {
        this.Attendance_status_l = Attendance_status_l;
    }

    /**
     * The fields with the capitalized prefix and the lowercase attendance_status fields are
     * separate, so setting one group never changes the other.
     */
    String Attendance_status_p, Attendance_status_a, Attendance_status_l;
    public String getAttendance_status_O() {
        return attendance_status_O;
    }

    public void setAttendance_status_O(String attendance_status_O) {
        this.attendance_status_O = attendance_status_O;
    }

    String attendance_status_O;


    public String getStud_id() {
        return Stud_id;
    }

    public void setStud_id(String Stud_id) {
        this.Stud_id = Stud_id;
    }

    public String getStud_name() {
        return Stud_name;
    }

    public void setStud_name(String Stud_name) {
        this.Stud_name = Stud_name;
    }

    public String getStud_code() {
        return Stud_code;
    }

    public void setStud_code(String Stud_code) {
        this.Stud_code = Stud_code;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getIn_time() {
        return In_time;
    }

    public void setIn_time(String In_time) {
        this.In_time = In_time;
    }

    public String getOut_time() {
        return Out_time;
    }

    public void setOut_time(String Out_time) {
        this.Out_time = Out_time;
    }

    /**
     * Student identity and times are stored as Strings; In_time and Out_time are not parsed, so
     * ordering them or computing a duration from them needs a conversion first.
     */
    String Stud_id, Stud_name, Stud_code, Image, In_time, Out_time;

    /**
     * Unlike the other fields it is private and initialized to false, so a fresh instance reports
     * not selected until setSelected(true) is called.
     */
    private boolean selected;


    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getFath_designation() {
        return fath_designation;
    }

    public void setFath_designation(String fath_designation) {
        this.fath_designation = fath_designation;
    }

    public String getFath_mobile() {
        return fath_mobile;
    }

    public void setFath_mobile(String fath_mobile) {
        this.fath_mobile = fath_mobile;
    }

    public String getFath_email() {
        return fath_email;
    }

    public void setFath_email(String fath_email) {
        this.fath_email = fath_email;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getNo_ofchild() {
        return no_ofchild;
    }

    public void setNo_ofchild(String no_ofchild) {
        this.no_ofchild = no_ofchild;
    }

    public String getImagedata() {
        return imagedata;
    }

    public void setImagedata(String imagedata) {
        this.imagedata = imagedata;
    }

    /**
     * Parent-related values, including the child count no_ofchild, are text; imagedata is held as
     * a String like the rest, so its encoding is up to whoever sets it.
     */
    String father_name, fath_designation, fath_mobile, fath_email, parent_id, no_ofchild, imagedata;

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getEmp_code() {
        return emp_code;
    }

    public void setEmp_code(String emp_code) {
        this.emp_code = emp_code;
    }

    String emp_id;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    String emp_code;

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Employee contact fields use plain names such as email and mobile, separate from the
     * father-specific fath_email and fath_mobile above, so filling one set leaves the other null.
     */
    String designation, empname, email, mobile;

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepart_emp() {
        return depart_emp;
    }

    public void setDepart_emp(String depart_emp) {
        this.depart_emp = depart_emp;
    }

    public String getDepart_totabsent() {
        return depart_totabsent;
    }

    public void setDepart_totabsent(String depart_totabsent) {
        this.depart_totabsent = depart_totabsent;
    }

    public String getDepart_totpresent() {
        return depart_totpresent;
    }

    public void setDepart_totpresent(String depart_totpresent) {
        this.depart_totpresent = depart_totpresent;
    }

    public String getDepart_totleave() {
        return depart_totleave;
    }

    public void setDepart_totleave(String depart_totleave) {
        this.depart_totleave = depart_totleave;
    }

    /**
     * Department totals are Strings, so the class does not check that present, absent and leave
     * add up to depart_emp; any such sum needs each value parsed first.
     */
    String dept_id, department, depart_emp, depart_totabsent, depart_totpresent, depart_totleave;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getStud_total() {
        return stud_total;
    }

    public void setStud_total(String stud_total) {
        this.stud_total = stud_total;
    }

    public String getTot_absent() {
        return tot_absent;
    }

    public void setTot_absent(String tot_absent) {
        this.tot_absent = tot_absent;
    }

    public String getTot_present() {
        return tot_present;
    }

    public void setTot_present(String tot_present) {
        this.tot_present = tot_present;
    }

    public String getTot_leave() {
        return tot_leave;
    }

    public void setTot_leave(String tot_leave) {
        this.tot_leave = tot_leave;
    }

    /**
     * Per-class counts use the same text form; for example, tot_present "30" and tot_absent "5"
     * are not checked against stud_total here.
     */
    String class_id, class_name, stud_total, tot_absent, tot_present, tot_leave;

    public String getClass_no() {
        return class_no;
    }

    public void setClass_no(String class_no) {
        this.class_no = class_no;
    }

    String class_no;

    public String getTotal_student_count() {
        return total_student_count;
    }

    public void setTotal_student_count(String total_student_count) {
        this.total_student_count = total_student_count;
    }

    public String getTotal_student_present() {
        return total_student_present;
    }

    public void setTotal_student_present(String total_student_present) {
        this.total_student_present = total_student_present;
    }

    public String getTotal_student_absent() {
        return total_student_absent;
    }

    public void setTotal_student_absent(String total_student_absent) {
        this.total_student_absent = total_student_absent;
    }

    public String getTotal_employee() {
        return total_employee;
    }

    public void setTotal_employee(String total_employee) {
        this.total_employee = total_employee;
    }

    public String getTotal_parent() {
        return total_parent;
    }

    public void setTotal_parent(String total_parent) {
        this.total_parent = total_parent;
    }

    /**
     * Institution-wide totals for students, employees and parents are text and default to null,
     * not zero, so a caller reading an unset total gets null.
     */
    String total_student_count, total_student_present, total_student_absent, total_employee, total_parent;

    public String getTotal_student_leave() {
        return total_student_leave;
    }

    public void setTotal_student_leave(String total_student_leave) {
        this.total_student_leave = total_student_leave;
    }

    public String getTotal_employee_present() {
        return total_employee_present;
    }

    public void setTotal_employee_present(String total_employee_present) {
        this.total_employee_present = total_employee_present;
    }

    public String getTotal_employee_leave() {
        return total_employee_leave;
    }

    public void setTotal_employee_leave(String total_employee_leave) {
        this.total_employee_leave = total_employee_leave;
    }

    public String getTotal_employee_absent() {
        return total_employee_absent;
    }

    public void setTotal_employee_absent(String total_employee_absent) {
        this.total_employee_absent = total_employee_absent;
    }

    String total_student_leave, total_employee_present, total_employee_leave, total_employee_absent;

    public String getTotal_teacher() {
        return total_teacher;
    }

    public void setTotal_teacher(String total_teacher) {
        this.total_teacher = total_teacher;
    }

    public String getTotal_teacher_present() {
        return total_teacher_present;
    }

    public void setTotal_teacher_present(String total_teacher_present) {
        this.total_teacher_present = total_teacher_present;
    }

    public String getTotal_teacher_absent() {
        return total_teacher_absent;
    }

    public void setTotal_teacher_absent(String total_teacher_absent) {
        this.total_teacher_absent = total_teacher_absent;
    }

    public String getTotal_teacher_leave() {
        return total_teacher_leave;
    }

    public void setTotal_teacher_leave(String total_teacher_leave) {
        this.total_teacher_leave = total_teacher_leave;
    }

    /**
     * Leave, present and absent totals for employees and teachers are independent fields, so
     * nothing keeps total_teacher_present plus absent plus leave equal to total_teacher.
     */
    String total_teacher, total_teacher_present, total_teacher_absent, total_teacher_leave;

    /**
     * A shared comparator for sorting lists of these objects by getDatetime. It holds no state, so
     * one static instance can be reused across sorts, and each compare reads only its two
     * arguments.
     */
    public static Comparator<Service_data> dateComparator
            = new Comparator<Service_data>() {

        // The arguments are named right, then left, and -1 is returned when the second argument's
        // timestamp is smaller: comparing a with datetime 200 to b with 100 gives -1, so a sorts
        // first. Explicit comparisons instead of subtracting the longs avoid overflow and the loss
        // from narrowing the difference to int. Equal timestamps return 0, so a stable sort such
        // as Collections.sort keeps their existing order, and a null element throws
        // NullPointerException.
        @Override
        public int compare(Service_data right, Service_data left) {
            //comparing two timestamps, newest first
            return left.getDatetime() < right.getDatetime() ? -1 :
                    left.getDatetime() == right.getDatetime() ? 0 : 1;
        }
    };
}
