/*
 * Carries one schedule entry as twelve String fields, each with a getter and a setter that read or
 * overwrite it directly. Nothing is validated, converted or copied, so a field holds exactly what
 * was last set and stays null until then. The class has only the implicit no-argument constructor,
 * so callers fill it field by field, in any order.
 */
package com.belbera.bean;

public class ScheduleFindData {
    /**
     * These fields are package-private, so other classes in com.belbera.bean can read and write
     * them without going through the accessors.
     */
    String SCHEDULE_CLIENTID;
    String SCHEDULE_CONTACTPERSONNAME;
    String SCHEDULE_CONTACTPERSONMOBILENO;
    String SCHEDULE_EMPID;
    String SCHEDULE_CLIENTNAME;
    String SCHEDULE_CLIENTADDRESS;
    String SCHEDULE_CLIENTEMAIL;
    String SCHEDULE_ID;
    /**
     * The date and time are kept as text and never parsed, so any ordering or comparison on this
     * field works on whatever string format the setter received.
     */
    String SCHEDULE_DATETIME;
    String SCHEDULE_EMPNAME;
    String SCHEDULE_REMARKS;
    /**
     * The leading underscore carries into the accessor names get_SCHEDULE_CREATEDBYNAME and
     * set_SCHEDULE_CREATEDBYNAME, which break the pattern of the other accessors, so code that
     * looks this property up by name must use that exact spelling.
     */
    String _SCHEDULE_CREATEDBYNAME;

    /**
     * Getters return the stored reference as is and setters accept null, so an unset field and a
     * cleared field look the same.
     */
    public String getSCHEDULE_CLIENTID() {
        return SCHEDULE_CLIENTID;
    }

    public void setSCHEDULE_CLIENTID(String SCHEDULE_CLIENTID) {
        this.SCHEDULE_CLIENTID = SCHEDULE_CLIENTID;
    }

    public String getSCHEDULE_CONTACTPERSONNAME() {
        return SCHEDULE_CONTACTPERSONNAME;
    }

    public void setSCHEDULE_CONTACTPERSONNAME(String SCHEDULE_CONTACTPERSONNAME) {
        this.SCHEDULE_CONTACTPERSONNAME = SCHEDULE_CONTACTPERSONNAME;
    }

    public String getSCHEDULE_CONTACTPERSONMOBILENO() {
        return SCHEDULE_CONTACTPERSONMOBILENO;
    }

    public void setSCHEDULE_CONTACTPERSONMOBILENO(String SCHEDULE_CONTACTPERSONMOBILENO) {
        this.SCHEDULE_CONTACTPERSONMOBILENO = SCHEDULE_CONTACTPERSONMOBILENO;
    }

    public String getSCHEDULE_EMPID() {
        return SCHEDULE_EMPID;
    }

    public void setSCHEDULE_EMPID(String SCHEDULE_EMPID) {
        this.SCHEDULE_EMPID = SCHEDULE_EMPID;
    }

    public String getSCHEDULE_CLIENTNAME() {
        return SCHEDULE_CLIENTNAME;
    }

    public void setSCHEDULE_CLIENTNAME(String SCHEDULE_CLIENTNAME) {
        this.SCHEDULE_CLIENTNAME = SCHEDULE_CLIENTNAME;
    }

    public String getSCHEDULE_CLIENTADDRESS() {
        return SCHEDULE_CLIENTADDRESS;
    }

    public void setSCHEDULE_CLIENTADDRESS(String SCHEDULE_CLIENTADDRESS) {
        this.SCHEDULE_CLIENTADDRESS = SCHEDULE_CLIENTADDRESS;
    }

    public String getSCHEDULE_ID() {
        return SCHEDULE_ID;
    }

    public void setSCHEDULE_ID(String SCHEDULE_ID) {
        this.SCHEDULE_ID = SCHEDULE_ID;
    }

    public String getSCHEDULE_DATETIME() {
        return SCHEDULE_DATETIME;
    }

    public void setSCHEDULE_DATETIME(String SCHEDULE_DATETIME) {
        this.SCHEDULE_DATETIME = SCHEDULE_DATETIME;
    }

    public String getSCHEDULE_EMPNAME() {
        return SCHEDULE_EMPNAME;
    }

    public void setSCHEDULE_EMPNAME(String SCHEDULE_EMPNAME) {
        this.SCHEDULE_EMPNAME = SCHEDULE_EMPNAME;
    }

    public String getSCHEDULE_REMARKS() {
        return SCHEDULE_REMARKS;
    }

    public void setSCHEDULE_REMARKS(String SCHEDULE_REMARKS) {
        this.SCHEDULE_REMARKS = SCHEDULE_REMARKS;
    }

    public String get_SCHEDULE_CREATEDBYNAME() {
        return _SCHEDULE_CREATEDBYNAME;
    }

    public void set_SCHEDULE_CREATEDBYNAME(String _SCHEDULE_CREATEDBYNAME) {
        this._SCHEDULE_CREATEDBYNAME = _SCHEDULE_CREATEDBYNAME;
    }

    public String getSCHEDULE_CLIENTEMAIL() {
        return SCHEDULE_CLIENTEMAIL;
    }

    public void setSCHEDULE_CLIENTEMAIL(String SCHEDULE_CLIENTEMAIL) {
        this.SCHEDULE_CLIENTEMAIL = SCHEDULE_CLIENTEMAIL;
    }
}
