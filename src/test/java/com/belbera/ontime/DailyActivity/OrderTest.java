package com.belbera.ontime.DailyActivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belbera.bean.Product_Info;
import com.belbera.db.DbHelper;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.belbera.ontime.DailyActivity.ActivityOnCallTest.dailyActivity;
import static com.belbera.ontime.DailyActivity.DailyTestSupport.demo;
import static com.belbera.ontime.TestApp.dialogList;
import static com.belbera.ontime.TestApp.listIn;
import static com.belbera.ontime.TestApp.pick;
import static com.belbera.ontime.TestApp.press;
import static com.belbera.ontime.DailyActivity.DailyTestSupport.runStartedUpload;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A primary order for a client, products found on the server, kept locally and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private static List<JSONObject> orders() {
        return demo().findAll("orders", "emp_id", 101);
    }

    @Test
    public void primaryOrderIsStoredAndUploaded() {
        MainActivity m = dailyActivity("E101");
        shown(m).getView().findViewById(R.id.order).performClick();
        Order order = (Order) shown(m);
        shown(m).getView().findViewById(R.id.btn_save).performClick();
        assertEquals("Please Select All Details.", ShadowToast.getTextOfLatestToast());

        ((EditText) order.getView().findViewById(R.id.search_list_edit)).setText("medicos");
        order.getView().findViewById(R.id.btn_find).performClick();
        pick(dialogList("Select Client"), 0);

        order.getView().findViewById(R.id.date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 18);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        order.getView().findViewById(R.id.ordertype).performClick();
        pick(listIn(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()), 1);

        order.getView().findViewById(R.id.btn_addproduct).performClick();
        Dialog product = ShadowDialog.getLatestDialog();
        ((EditText) product.findViewById(R.id.edt_productname)).setText("rice");
        product.findViewById(R.id.btn_findproduct).performClick();
        ListView found = dialogList("Select Product");
        assertEquals(1, found.getAdapter().getCount());
        pick(found, 0);
        ((EditText) product.findViewById(R.id.edt_productamount)).setText("640");
        ((EditText) product.findViewById(R.id.edt_productquantity)).setText("3");
        product.findViewById(R.id.btn_ok).performClick();

        int before = orders().size();
        order.getView().findViewById(R.id.btn_save).performClick();
        assertEquals(1, DbHelper.getInstance(m).getProfiles_order_count());
        press(DialogInterface.BUTTON_POSITIVE);
        runStartedUpload();
        waitFor(() -> orders().size() == before + 1);
        JSONObject o = orders().get(before);
        assertEquals("4", o.optString("client_id"));
        assertEquals("Primary", o.optString("order_type"));
        assertEquals("2026-12-18", o.optString("date"));
        JSONObject line = o.optJSONArray("lines").optJSONObject(0);
        assertEquals(1, line.optInt("product_id"));
        assertEquals(3, line.optInt("quantity"));
        assertEquals(1920.0, line.optDouble("total"), 1e-9);
        assertTrue(DbHelper.getInstance(m).getProfiles_order_count() == 0);
    }

    /** Typing in the product picker leaves only the matching products to count and pick. */
    @Test
    public void productPickerCountsOnlyTheFilteredProducts() {
        MainActivity m = dailyActivity("E101");
        shown(m).getView().findViewById(R.id.order).performClick();
        shown(m).getView().findViewById(R.id.btn_addproduct).performClick();
        Dialog product = ShadowDialog.getLatestDialog();
        ((EditText) product.findViewById(R.id.edt_productname)).setText("t");
        product.findViewById(R.id.btn_findproduct).performClick();
        ListView found = dialogList("Select Product");
        assertEquals(4, found.getCount());
        ((EditText) ((ViewGroup) found.getParent()).getChildAt(0)).setText("towel");
        waitFor(() -> found.getCount() == 1);
        assertEquals("Bath Towel", ((Product_Info) found.getItemAtPosition(0)).getProductName());
    }
}
