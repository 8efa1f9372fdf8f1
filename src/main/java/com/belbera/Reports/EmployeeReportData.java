package com.belbera.Reports;

/**
 * One employee row of the punch and month-punch reports: identity, one text and one
 * cell colour per day of the month, and the month's day counts. Values are stored as given.
 */
public class EmployeeReportData {
    /**
     * Row number of the paged report; the next page is asked for after the last one.
     */
    private String RNumber;
    private int srNo;
    private String emp_id;
    private String employee_Code;
    private String employee_fname;
    private String branch;
    private String department;
    private String designation;
    /**
     * Punch text of each day of the month, as the report rows give it.
     */
    private String day1;
    private String day2;
    private String day3;
    private String day4;
    private String day5;
    private String day6;
    private String day7;
    private String day8;
    private String day9;
    private String day10;
    private String day11;
    private String day12;
    private String day13;
    private String day14;
    private String day15;
    private String day16;
    private String day17;
    private String day18;
    private String day19;
    private String day20;
    private String day21;
    private String day22;
    private String day23;
    private String day24;
    private String day25;
    private String day26;
    private String day27;
    private String day28;
    private String day29;
    private String day30;
    private String day31;
    /**
     * Background colour of each day cell, chosen from the day's status.
     */
    private int color1;
    private int color2;
    private int color3;
    private int color4;
    private int color5;
    private int color6;
    private int color7;
    private int color8;
    private int color9;
    private int color10;
    private int color11;
    private int color12;
    private int color13;
    private int color14;
    private int color15;
    private int color16;
    private int color17;
    private int color18;
    private int color19;
    private int color20;
    private int color21;
    private int color22;
    private int color23;
    private int color24;
    private int color25;
    private int color26;
    private int color27;
    private int color28;
    private int color29;
    private int color30;
    private int color31;
    /**
     * Day counts of the month report.
     */
    private int present;
    private int absent;
    private int leave;
    private int holiday;
    private int weakoff;
    private int onduty;
    /**
     * Day counts summed up while the punch report rows are read.
     */
    private int totalPresent;
    private int totalAbsent;
    private int totalCl;
    private int totalel;
    private int totalOd;
    private int totalWKI;
    private int totalWkII;

    public String getRNumber() {
        return RNumber;
    }

    public void setRNumber(String RNumber) {
        this.RNumber = RNumber;
    }

    public int getSrNo() {
        return srNo;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getEmployee_Code() {
        return employee_Code;
    }

    public void setEmployee_Code(String employee_Code) {
        this.employee_Code = employee_Code;
    }

    public String getEmployee_fname() {
        return employee_fname;
    }

    public void setEmployee_fname(String employee_fname) {
        this.employee_fname = employee_fname;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDay1() {
        return day1;
    }

    public void setDay1(String day1) {
        this.day1 = day1;
    }

    public String getDay2() {
        return day2;
    }

    public void setDay2(String day2) {
        this.day2 = day2;
    }

    public String getDay3() {
        return day3;
    }

    public void setDay3(String day3) {
        this.day3 = day3;
    }

    public String getDay4() {
        return day4;
    }

    public void setDay4(String day4) {
        this.day4 = day4;
    }

    public String getDay5() {
        return day5;
    }

    public void setDay5(String day5) {
        this.day5 = day5;
    }

    public String getDay6() {
        return day6;
    }

    public void setDay6(String day6) {
        this.day6 = day6;
    }

    public String getDay7() {
        return day7;
    }

    public void setDay7(String day7) {
        this.day7 = day7;
    }

    public String getDay8() {
        return day8;
    }

    public void setDay8(String day8) {
        this.day8 = day8;
    }

    public String getDay9() {
        return day9;
    }

    public void setDay9(String day9) {
        this.day9 = day9;
    }

    public String getDay10() {
        return day10;
    }

    public void setDay10(String day10) {
        this.day10 = day10;
    }

    public String getDay11() {
        return day11;
    }

    public void setDay11(String day11) {
        this.day11 = day11;
    }

    public String getDay12() {
        return day12;
    }

    public void setDay12(String day12) {
        this.day12 = day12;
    }

    public String getDay13() {
        return day13;
    }

    public void setDay13(String day13) {
        this.day13 = day13;
    }

    public String getDay14() {
        return day14;
    }

    public void setDay14(String day14) {
        this.day14 = day14;
    }

    public String getDay15() {
        return day15;
    }

    public void setDay15(String day15) {
        this.day15 = day15;
    }

    public String getDay16() {
        return day16;
    }

    public void setDay16(String day16) {
        this.day16 = day16;
    }

    public String getDay17() {
        return day17;
    }

    public void setDay17(String day17) {
        this.day17 = day17;
    }

    public String getDay18() {
        return day18;
    }

    public void setDay18(String day18) {
        this.day18 = day18;
    }

    public String getDay19() {
        return day19;
    }

    public void setDay19(String day19) {
        this.day19 = day19;
    }

    public String getDay20() {
        return day20;
    }

    public void setDay20(String day20) {
        this.day20 = day20;
    }

    public String getDay21() {
        return day21;
    }

    public void setDay21(String day21) {
        this.day21 = day21;
    }

    public String getDay22() {
        return day22;
    }

    public void setDay22(String day22) {
        this.day22 = day22;
    }

    public String getDay23() {
        return day23;
    }

    public void setDay23(String day23) {
        this.day23 = day23;
    }

    public String getDay24() {
        return day24;
    }

    public void setDay24(String day24) {
        this.day24 = day24;
    }

    public String getDay25() {
        return day25;
    }

    public void setDay25(String day25) {
        this.day25 = day25;
    }

    public String getDay26() {
        return day26;
    }

    public void setDay26(String day26) {
        this.day26 = day26;
    }

    public String getDay27() {
        return day27;
    }

    public void setDay27(String day27) {
        this.day27 = day27;
    }

    public String getDay28() {
        return day28;
    }

    public void setDay28(String day28) {
        this.day28 = day28;
    }

    public String getDay29() {
        return day29;
    }

    public void setDay29(String day29) {
        this.day29 = day29;
    }

    public String getDay30() {
        return day30;
    }

    public void setDay30(String day30) {
        this.day30 = day30;
    }

    public String getDay31() {
        return day31;
    }

    public void setDay31(String day31) {
        this.day31 = day31;
    }

    public int getColor1() {
        return color1;
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public int getColor2() {
        return color2;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public int getColor3() {
        return color3;
    }

    public void setColor3(int color3) {
        this.color3 = color3;
    }

    public int getColor4() {
        return color4;
    }

    public void setColor4(int color4) {
        this.color4 = color4;
    }

    public int getColor5() {
        return color5;
    }

    public void setColor5(int color5) {
        this.color5 = color5;
    }

    public int getColor6() {
        return color6;
    }

    public void setColor6(int color6) {
        this.color6 = color6;
    }

    public int getColor7() {
        return color7;
    }

    public void setColor7(int color7) {
        this.color7 = color7;
    }

    public int getColor8() {
        return color8;
    }

    public void setColor8(int color8) {
        this.color8 = color8;
    }

    public int getColor9() {
        return color9;
    }

    public void setColor9(int color9) {
        this.color9 = color9;
    }

    public int getColor10() {
        return color10;
    }

    public void setColor10(int color10) {
        this.color10 = color10;
    }

    public int getColor11() {
        return color11;
    }

    public void setColor11(int color11) {
        this.color11 = color11;
    }

    public int getColor12() {
        return color12;
    }

    public void setColor12(int color12) {
        this.color12 = color12;
    }

    public int getColor13() {
        return color13;
    }

    public void setColor13(int color13) {
        this.color13 = color13;
    }

    public int getColor14() {
        return color14;
    }

    public void setColor14(int color14) {
        this.color14 = color14;
    }

    public int getColor15() {
        return color15;
    }

    public void setColor15(int color15) {
        this.color15 = color15;
    }

    public int getColor16() {
        return color16;
    }

    public void setColor16(int color16) {
        this.color16 = color16;
    }

    public int getColor17() {
        return color17;
    }

    public void setColor17(int color17) {
        this.color17 = color17;
    }

    public int getColor18() {
        return color18;
    }

    public void setColor18(int color18) {
        this.color18 = color18;
    }

    public int getColor19() {
        return color19;
    }

    public void setColor19(int color19) {
        this.color19 = color19;
    }

    public int getColor20() {
        return color20;
    }

    public void setColor20(int color20) {
        this.color20 = color20;
    }

    public int getColor21() {
        return color21;
    }

    public void setColor21(int color21) {
        this.color21 = color21;
    }

    public int getColor22() {
        return color22;
    }

    public void setColor22(int color22) {
        this.color22 = color22;
    }

    public int getColor23() {
        return color23;
    }

    public void setColor23(int color23) {
        this.color23 = color23;
    }

    public int getColor24() {
        return color24;
    }

    public void setColor24(int color24) {
        this.color24 = color24;
    }

    public int getColor25() {
        return color25;
    }

    public void setColor25(int color25) {
        this.color25 = color25;
    }

    public int getColor26() {
        return color26;
    }

    public void setColor26(int color26) {
        this.color26 = color26;
    }

    public int getColor27() {
        return color27;
    }

    public void setColor27(int color27) {
        this.color27 = color27;
    }

    public int getColor28() {
        return color28;
    }

    public void setColor28(int color28) {
        this.color28 = color28;
    }

    public int getColor29() {
        return color29;
    }

    public void setColor29(int color29) {
        this.color29 = color29;
    }

    public int getColor30() {
        return color30;
    }

    public void setColor30(int color30) {
        this.color30 = color30;
    }

    public int getColor31() {
        return color31;
    }

    public void setColor31(int color31) {
        this.color31 = color31;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getAbsent() {
        return absent;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getHoliday() {
        return holiday;
    }

    public void setHoliday(int holiday) {
        this.holiday = holiday;
    }

    public int getWeakoff() {
        return weakoff;
    }

    public void setWeakoff(int weakoff) {
        this.weakoff = weakoff;
    }

    public int getOnduty() {
        return onduty;
    }

    public void setOnduty(int onduty) {
        this.onduty = onduty;
    }

    public int getTotalPresent() {
        return totalPresent;
    }

    public void setTotalPresent(int totalPresent) {
        this.totalPresent = totalPresent;
    }

    public int getTotalAbsent() {
        return totalAbsent;
    }

    public void setTotalAbsent(int totalAbsent) {
        this.totalAbsent = totalAbsent;
    }

    public int getTotalCl() {
        return totalCl;
    }

    public void setTotalCl(int totalCl) {
        this.totalCl = totalCl;
    }

    public int getTotalel() {
        return totalel;
    }

    public void setTotalel(int totalel) {
        this.totalel = totalel;
    }

    public int getTotalOd() {
        return totalOd;
    }

    public void setTotalOd(int totalOd) {
        this.totalOd = totalOd;
    }

    public int getTotalWKI() {
        return totalWKI;
    }

    public void setTotalWKI(int totalWKI) {
        this.totalWKI = totalWKI;
    }

    public int getTotalWkII() {
        return totalWkII;
    }

    public void setTotalWkII(int totalWkII) {
        this.totalWkII = totalWkII;
    }
}
