/*
 * Holiday record with int ids for the holiday and its group, and strings for category, name, date,
 * remarks, day name and group name, each behind a getter and setter.
 */
package com.belbera.bean;

public class HolidayData {

    /**
     * Both ids read 0 until set, so a 0 here cannot be told apart from an id that was never
     * assigned.
     */
    private int HolidayId, GroupId;
    /**
     * holidayDate and dayname are separate strings; setting one leaves the other unchanged, so
     * keeping them consistent is up to the caller.
     */
    private String HolidayCategory, holidayName, holidayDate, HolidayRemarks, dayname,group_name;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getHolidayCategory() {
        return HolidayCategory;
    }

    public void setHolidayCategory(String holidayCategory) {
        HolidayCategory = holidayCategory;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayDate(String holidayDate) {
        this.holidayDate = holidayDate;
    }

    public String getHolidayRemarks() {
        return HolidayRemarks;
    }

    public void setHolidayRemarks(String holidayRemarks) {
        HolidayRemarks = holidayRemarks;
    }

    public String getDayname() {
        return dayname;
    }

    public void setDayname(String dayname) {
        this.dayname = dayname;
    }


    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public int getHolidayId() {
        return HolidayId;
    }

    public void setHolidayId(int holidayId) {
        HolidayId = holidayId;
    }
}
