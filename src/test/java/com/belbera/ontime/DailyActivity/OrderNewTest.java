package com.belbera.ontime.DailyActivity;

import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static com.belbera.ontime.DailyActivity.DailyTestSupport.demo;
import static com.belbera.ontime.TestApp.loginAs;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;

/**
 * The order screen that Update_Meeting's "Place order" opens (the meeting update itself is the
 * meeting issue's job): its product dialog offers the product categories from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderNewTest {

    @Test
    public void productDialogOffersCategories() {
        MainActivity m = loginAs("E101");
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, new Order_New()).addToBackStack(null).commit();
        Set<String> categories = new HashSet<>();
        for (JSONObject p : demo().table("products")) categories.add(p.optString("category"));
        shown(m).getView().findViewById(R.id.btn_addproduct).performClick();
        waitFor(() -> {
            Fragment picker = m.getSupportFragmentManager().findFragmentByTag("product_tag");
            Spinner spinner = picker == null || picker.getView() == null ? null : picker.getView().findViewById(R.id.spCategory);
            return spinner != null && spinner.getAdapter() != null && spinner.getAdapter().getCount() == categories.size();
        });
    }
}
