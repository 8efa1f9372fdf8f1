// Stand-in for MPAndroidChart: a plain chart renderer written from this app's calls
// (SaleInformation, ViewDayWiseAttendance, MyValueFormatter). A ready-made set of bright colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] JOYFUL_COLORS = {
            Color.rgb(239, 83, 80), Color.rgb(66, 165, 245), Color.rgb(255, 202, 40),
            Color.rgb(102, 187, 106), Color.rgb(171, 71, 188)
    };
}
