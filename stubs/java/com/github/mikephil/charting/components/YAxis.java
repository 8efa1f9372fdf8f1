// Stand-in for MPAndroidChart: a plain chart renderer written from this app's calls
// (SaleInformation, ViewDayWiseAttendance, MyValueFormatter). A value axis of a bar chart: its range
// (automatic from the data unless set), label text size (dp), colour and formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.DefaultValueFormatter;
import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis {

    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private Float axisMaxValue;
    private Float axisMinValue;
    private ValueFormatter valueFormatter = new DefaultValueFormatter(0);

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    /** The set maximum, or dataMax when none is set. */
    public float getAxisMax(float dataMax) {
        return axisMaxValue != null ? axisMaxValue : dataMax;
    }

    /** The set minimum, or dataMin when none is set. */
    public float getAxisMin(float dataMin) {
        return axisMinValue != null ? axisMinValue : dataMin;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
