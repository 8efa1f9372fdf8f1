// Stand-in for MPAndroidChart: a plain chart renderer written from this app's calls
// (SaleInformation, ViewDayWiseAttendance, MyValueFormatter). One series of bars, its colour and
// its label (shown in the legend).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int color = 0xFF8DB6CD;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }
}
