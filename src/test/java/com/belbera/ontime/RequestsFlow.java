package com.belbera.ontime;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Req;

import static com.belbera.ontime.TestApp.*;

/** Shared steps of the request tests: dates picked, lists read, requests made (the drawer, waits, toasts: TestApp). */
final class RequestsFlow {
    /** Drawer positions of the 13-icon drawer (MainActivity.onNavigationDrawerItemSelected). */
    static final int SELF_STATUS = 2;
    static final int TEAM_STATUS = 3;

    private RequestsFlow() {
    }

    /** Taps a view of the fragment shown and waits until a fragment of the given class is shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tap(MainActivity main, int id, Class<T> next) {
        shown(main).getView().findViewById(id).performClick();
        idle();
        waitFor(() -> next.isInstance(shown(main)) && shown(main).getView() != null);
        return (T) shown(main);
    }

    /** E101 logs in and opens his requests (Self status, Request): the screen of the leave, OD, WFH and TOIL tiles. */
    static MainActivity selfRequests() {
        MainActivity main = loginAs("E101", "ravi@123");
        drawerEntry(main, SELF_STATUS);
        tap(main, R.id.selfleaveReq, SelfStatusRequestHistory.class);
        return main;
    }

    /** Picks a date in the DatePickerDialog that the last tap opened (month 1-12). */
    static void pickDate(int year, int month, int day) {
        Dialog d = ShadowDialog.getLatestDialog();
        DatePickerDialog picker = (DatePickerDialog) d;
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks the from and to dates through the two date views of a screen. */
    static void dates(Fragment f, int fromId, int toId, int y1, int m1, int d1, int y2, int m2, int d2) {
        click(f, fromId);
        pickDate(y1, m1, d1);
        click(f, toId);
        pickDate(y2, m2, d2);
    }

    /** Waits until the recycler holds rows, lays it out and gives the texts of each row. */
    static java.util.List<String> recyclerRows(Fragment f, int id) {
        androidx.recyclerview.widget.RecyclerView rv = f.getView().findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        layOut(rv);
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(texts(rv.getChildAt(i)));
        return rows;
    }

    /** Taps a view inside a laid-out recycler row. */
    static void tapInRow(Fragment f, int recyclerId, int row, int viewId) {
        androidx.recyclerview.widget.RecyclerView rv = f.getView().findViewById(recyclerId);
        rv.getChildAt(row).findViewById(viewId).performClick();
        idle();
    }

    /** The index of the first row text containing the text, or -1. */
    static int indexWith(java.util.List<String> rows, String text) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        return -1;
    }

    /** Waits until the list holds at least one row (or the toast says there are none) and gives its count. */
    static int waitRows(Fragment f, int listId) {
        ListView list = f.getView().findViewById(listId);
        waitFor(() -> (list.getAdapter() != null && list.getAdapter().getCount() > 0)
                || "No Records Found".equals(toast()));
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Lays the list out and taps its row. */
    static void tapRow(Fragment f, int listId, int row) {
        ListView list = layOut((ListView) f.getView().findViewById(listId));
        list.performItemClick(list.getChildAt(row), row, row);
        idle();
    }

    /** The position of the first row whose texts contain the given text, or -1. */
    static int rowWith(Fragment f, int listId, String text) {
        ListView list = f.getView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(f, listId, i).contains(text)) return i;
        }
        return -1;
    }

    /** Calls a backend operation as the app would (the employee's side of a flow, kept short). */
    static JSONObject call(String op, String... namesAndValues) {
        Req req = new Req(op).put("constr", tenant().constr());
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) req.put(namesAndValues[i], namesAndValues[i + 1]);
        try {
            return new JSONObject(TestBackend.start().ops().get(op).call(req));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An employee's leave request as Leave_Req sends it; gives the new request's id. */
    static String applyLeave(String empId, String leaveId, String from, String to) {
        JSONObject r = call("ESSRequestManage_NewOne", "strUserID", empId, "strLoginType", "e", "strFromDate", from,
                "strToDate", to, "Startime", "00:00", "EndTime", "00:00", "strLeaveID", leaveId,
                "strLeaveStatus", "Full Day", "strReason", "Personal work", "strUIMode", "new");
        if (!"true".equals(r.optString("STATUS"))) throw new AssertionError(r.toString());
        java.util.List<JSONObject> rows = tenant().table("leave_requests");
        return rows.get(rows.size() - 1).optString("id");
    }

    /** The request's status as the employee's own list shows it. */
    static String ownStatus(String empId, String requestId, String leaveType) throws Exception {
        JSONObject r = call("FillDetailData", "strEmpID", empId, "strAppType", "self", "strFromDate", "2026-1-1",
                "strToDate", "2028-12-31", "leaveType", leaveType, "strFilter", "All");
        org.json.JSONArray rows = new org.json.JSONArray(r.getString("DATA"));
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(requestId)) return rows.getJSONObject(i).getString("is_approved");
        }
        return null;
    }

    /** The texts of one laid-out list row. */
    static String rowText(Fragment f, int listId, int row) {
        ListView list = f.getView().findViewById(listId);
        return texts(list.getAdapter().getView(row, null, list));
    }
}
