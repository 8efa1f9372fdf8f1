package com.belbera.ontime.Calender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar: the month's title, a row of weekday names and a grid of six weeks of
 * {@link DayView} cells. refreshCalendar shows the month of the given calendar, starting each week
 * on the chosen first day, and runs the decorators over every shown cell.
 */
public class CustomCalendarView extends LinearLayout {

    private static final int WEEKS = 6;
    private static final int DAYS_IN_WEEK = 7;

    private final TextView titleView;
    private final TextView[] weekDayViews = new TextView[DAYS_IN_WEEK];
    private final LinearLayout[] weekRows = new LinearLayout[WEEKS];
    private final DayView[] dayViews = new DayView[WEEKS * DAYS_IN_WEEK];

    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private List<DayDecorator> decorators = new ArrayList<DayDecorator>();

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.BLACK);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));

        LinearLayout weekDays = new LinearLayout(context);
        weekDays.setOrientation(HORIZONTAL);
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setTextColor(Color.DKGRAY);
            weekDayViews[i] = name;
            weekDays.addView(name, new LayoutParams(0, cellHeight, 1));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int w = 0; w < WEEKS; w++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int d = 0; d < DAYS_IN_WEEK; d++) {
                DayView day = new DayView(context);
                dayViews[w * DAYS_IN_WEEK + d] = day;
                row.addView(day, new LayoutParams(0, cellHeight, 1));
            }
            weekRows[w] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshCalendar(Calendar.getInstance(Locale.getDefault()));
    }

    /** The first day of each week row, e.g. Calendar.MONDAY; applies from the next refresh. */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /** Whether the days of the previous and next month that fill the grid are shown. */
    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    /** The decorators run over the cells on the next refresh. */
    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    /** Shows the month of the given calendar. */
    public void refreshCalendar(Calendar currentCalendar) {
        Locale locale = Locale.getDefault();
        titleView.setText(new SimpleDateFormat("MMMM yyyy", locale).format(currentCalendar.getTime()));

        String[] shortNames = new DateFormatSymbols(locale).getShortWeekdays();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            int dayOfWeek = (firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1;
            weekDayViews[i].setText(shortNames[dayOfWeek]);
        }

        int month = currentCalendar.get(Calendar.MONTH);
        Calendar day = Calendar.getInstance(locale);
        day.clear();
        day.set(currentCalendar.get(Calendar.YEAR), month, 1);
        int lead = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        day.add(Calendar.DAY_OF_MONTH, -lead);

        for (int w = 0; w < WEEKS; w++) {
            boolean rowHasMonthDay = false;
            for (int d = 0; d < DAYS_IN_WEEK; d++) {
                DayView cell = dayViews[w * DAYS_IN_WEEK + d];
                boolean inMonth = day.get(Calendar.MONTH) == month;
                rowHasMonthDay |= inMonth;
                cell.bind(day.getTime(), inMonth);
                if (inMonth || showOverflowDate) {
                    cell.setVisibility(View.VISIBLE);
                    if (decorators != null) {
                        for (DayDecorator decorator : decorators) {
                            decorator.decorate(cell);
                        }
                    }
                } else {
                    cell.setVisibility(View.INVISIBLE);
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            weekRows[w].setVisibility(rowHasMonthDay || showOverflowDate ? View.VISIBLE : View.GONE);
        }
    }
}
