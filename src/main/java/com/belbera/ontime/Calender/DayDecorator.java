package com.belbera.ontime.Calender;

/**
 * Styles one day cell of the calendar; called for every shown cell each time the calendar is
 * refreshed.
 */
public interface DayDecorator {

    void decorate(DayView dayView);
}
