package com.belbera.Reports;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A DatePickerDialog that always shows the Holo spinners. On Android 7.0 a Holo-themed
 * DatePickerDialog shows the calendar instead; this dialog shows a spinner-mode picker in its
 * place and keeps the dialog's own picker, which the OK button reads, in step with it.
 */
public class FixedHoloDatePickerDialog extends DatePickerDialog {

	public FixedHoloDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		DatePicker spinners = new DatePicker(context, null, 0,
				android.R.style.Widget_Holo_DatePicker);
		spinners.setCalendarViewShown(false);
		// Each change is passed to onDateChanged, which moves the dialog's own picker.
		spinners.init(year, monthOfYear, dayOfMonth, this);
		setView(spinners);
	}
}
