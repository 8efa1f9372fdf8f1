/*
 * Holds one on-duty record as display strings, plus a flag for the row's checkbox state.
 */
package com.belbera.ontime;

public class OnDutyDetail_class {
	
	String adr,loc_type,list_image,punch_type,punch_date;
	
	public String getAdr() {
		return adr;
	}
	public void setAdr(String adr) {
		this.adr = adr;
	}
	public String getPunch_date() {
		return punch_date;
	}
	public void setPunch_date(String punch_date) {
		this.punch_date = punch_date;
	}
	public String getPunch_type() {
		return punch_type;
	}
	public void setPunch_type(String punch_type) {
		this.punch_type = punch_type;
	}
	public String getList_image() {
		return list_image;
	}
	public void setList_image(String list_image) {
		this.list_image = list_image;
	}
	/**
	 * Starts false and is set only by the adapter's checkbox listener. It is read back each time a
	 * row is bound.
	 */
	boolean checkbox;
	public boolean isCheckbox() {
		return checkbox;
	}
	public void setCheckbox(boolean checkbox) {
		this.checkbox = checkbox;
	}
	public String getLoc_type() {
		return loc_type;
	}
	public void setLoc_type(String loc_type) {
		this.loc_type = loc_type;
	}
	
	

}
