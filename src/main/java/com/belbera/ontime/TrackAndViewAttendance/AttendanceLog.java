package com.belbera.ontime.TrackAndViewAttendance;

import android.widget.TextView;

import com.belbera.ontime.R;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Team counterpart of AttendanceLog_Self: shows the attendance punches of the employees under the
 * signed-in approver for one chosen date. Rows are fetched page by page with GetAttendanceLog
 * (Approval_id = own UserId), using a row position that grows as the list is scrolled. All else
 * (date picker, paging, pull refresh, rows) is AttendanceLog_Self's.
 */
public class AttendanceLog extends AttendanceLog_Self {

    @Override
    public void getactionbardisplay() {
        super.getactionbardisplay();
        TextView text = (TextView) view.findViewById(R.id.log_view_item).findViewById(R.id.textView1);
        text.setText("Team Attendance Log");
    }

    @Override
    protected SoapObject logRequest() {
        SoapObject request = new SoapObject("http://microsoft.com/webservices/", "GetAttendanceLog");
        add(request, "constr", con_value);
        add(request, "intRowPos", intRowPosval);
        add(request, "Approval_id", empId);
        add(request, "strAppType", usertype);
        add(request, "LogDate", curr_date);
        // No search here: both search fields go out empty, so every punch of the
        // team on that date is listed.
        add(request, "SearchMode", "");
        add(request, "SearchValue", "");
        return request;
    }

    private static void add(SoapObject request, String name, Object value) {
        PropertyInfo pi = new PropertyInfo();
        pi.setName(name);
        pi.setValue(value);
        pi.setType(String.class);
        request.addProperty(pi);
    }
}
