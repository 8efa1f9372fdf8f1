package com.belbera.ontime.Calender;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * One day cell of {@link CustomCalendarView}: shows the day of the month and knows its date.
 */
public class DayView extends TextView {

    private Date date;

    public DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the given date; days outside the shown month are greyed. The background is reset so
     * that the decorators start from a plain cell.
     */
    void bind(Date date, boolean inMonth) {
        this.date = date;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public Date getDate() {
        return date;
    }
}
