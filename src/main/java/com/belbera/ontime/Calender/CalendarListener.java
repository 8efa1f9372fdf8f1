package com.belbera.ontime.Calender;

import java.util.Date;

/**
 * Told when the month shown by the calendar changes.
 */
public interface CalendarListener {

    void onMonthChanged(Date time);
}
