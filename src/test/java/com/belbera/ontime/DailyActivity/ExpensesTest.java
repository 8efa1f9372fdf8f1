package com.belbera.ontime.DailyActivity;

import android.widget.EditText;

import com.belbera.db.DbHelper;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belbera.ontime.DailyActivity.ActivityOnCallTest.dailyActivity;
import static com.belbera.ontime.DailyActivity.DailyTestSupport.demo;
import static com.belbera.ontime.DailyActivity.DailyTestSupport.fix;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An expense claim, kept locally and sent at once with AddExpenseInfo_New. */
@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    private static void type(MainActivity m, int id, String text) {
        ((EditText) shown(m).getView().findViewById(id)).setText(text);
    }

    @Test
    public void expenseIsCheckedStoredAndSent() {
        MainActivity m = dailyActivity("E101");
        fix(30.7333, 76.7794);
        shown(m).getView().findViewById(R.id.expenses).performClick();
        assertTrue(shown(m) instanceof Expenses);
        shown(m).getView().findViewById(R.id.btn_expense_submit).performClick();
        assertEquals("Please fill expense type.", ShadowToast.getTextOfLatestToast());
        type(m, R.id.edt_expense_type, "Taxi");
        type(m, R.id.edt_expense_amount, "350.50");
        shown(m).getView().findViewById(R.id.btn_expense_submit).performClick();
        assertEquals("Please fill amount in whole numbers.", ShadowToast.getTextOfLatestToast());

        type(m, R.id.edt_expense_amount, "350");
        type(m, R.id.edt_expense_remarks, "Client visit, Sector 34");
        shown(m).getView().findViewById(R.id.btn_expense_submit).performClick();
        waitFor(() -> !demo().findAll("expenses", "emp_id", 101).isEmpty());
        JSONObject e = demo().findAll("expenses", "emp_id", 101).get(0);
        assertEquals("Taxi", e.optString("type"));
        assertEquals(350, e.optInt("amount"));
        assertEquals("30.7333", e.optString("latitude"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Expense Added Successfully."
                .contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(0, DbHelper.getInstance(m).getProfiles_expense_count());
    }
}
