/*
 * Formats chart values as whole numbers with grouping separators; for example, 12345.6 becomes
 * "12,346".
 */
package com.belbera.ontime.TrackAndViewAttendance;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter implements ValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
