// Stand-in for MPAndroidChart: a plain chart renderer written from this app's calls
// (SaleInformation, ViewDayWiseAttendance, MyValueFormatter). The x labels of a bar chart and its
// data sets; the sets' bars at one x index stand side by side as a group.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

    private final List<String> xVals;
    private final List<BarDataSet> dataSets;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }
}
