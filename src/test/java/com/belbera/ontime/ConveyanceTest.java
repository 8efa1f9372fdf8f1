package com.belbera.ontime;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belbera.ontime.RequestsFlow.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;

/** The conveyance summary of a day, priced at the chosen type's rate. */
@RunWith(RobolectricTestRunner.class)
public class ConveyanceTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static String text(Fragment f, int id) {
        return ((EditText) f.getView().findViewById(id)).getText().toString();
    }

    /** How many conveyance types the screen has loaded. */
    private static int types(Fragment f) {
        try {
            java.lang.reflect.Field type = Conveyance.class.getDeclaredField("type");
            type.setAccessible(true);
            String[] types = (String[]) type.get(f);
            return types == null ? 0 : types.length;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void daySummary() {
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        drawerEntry(main, SELF_STATUS);
        Fragment f = tap(main, R.id.conveny, Conveyance.class);
        TestApp.waitFor(() -> types(f) == 2);
        click(f, R.id.convey);
        TestApp.pickInDialog("Four Wheeler");
        click(f, R.id.con_date);
        pickDate(2026, 12, 10);
        Fragment show = tap(main, R.id.con_show, Show_Conveyance.class);
        TestApp.waitFor(() -> text(show, R.id.tot_amount).length() > 0);
        assertEquals("16", text(show, R.id.total_distance));
        assertEquals("128", text(show, R.id.tot_amount));
        assertEquals("Chandigarh Ho", text(show, R.id.start_location));
        assertEquals("Punjab Agro Supplies", text(show, R.id.end_location));
    }

    /** A day without travel shows nothing. */
    @Test
    public void dayWithoutTravel() {
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        drawerEntry(main, SELF_STATUS);
        Fragment f = tap(main, R.id.conveny, Conveyance.class);
        TestApp.waitFor(() -> types(f) == 2);
        click(f, R.id.convey);
        TestApp.pickInDialog("Two Wheeler");
        click(f, R.id.con_date);
        pickDate(2026, 12, 11);
        tap(main, R.id.con_show, Show_Conveyance.class);
        TestApp.waitFor(() -> "No Records Found".equals(toast()));
    }
}
