package com.belbera.ontime;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Service.BackgroundTestSupport;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Master data downloaded into the local database, by MainActivity's start and from the download screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDataTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private void start(String code) {
        main = TestApp.loginAs(code);
    }

    private View openDownloadScreen() {
        BackgroundTestSupport.openSettings(main);
        TestApp.waitFor(() -> main.findViewById(R.id.download) != null, 5000);
        main.findViewById(R.id.download).performClick();
        TestApp.waitFor(() -> main.findViewById(R.id.imageButton3) != null, 5000);
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(f instanceof DownloadData1);
        return f.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mainActivityStartDownloadsTheWholeChain() {
        start("E102");
        BackgroundTestSupport.runStartedServices(app, 1500);
        DbHelper db = DbHelper.getInstance(app);
        TestApp.waitFor(() -> db.getProfilesCount_Country() == 7, 5000);
        // Neha (E102) approves E101 and G103: her own client and E101's three.
        assertEquals(4, DatabaseHandler.getInstance(app).getProfilesCount_find());
        assertEquals(5, db.getProfilesCount_Product());
        assertEquals(2, db.getProfilesCount_Team());
        View root = openDownloadScreen();
        assertEquals("Available Records : 4", text(root, R.id.textView2222));
        assertEquals("Available Records : 7", text(root, R.id.textView12));
        assertEquals("Available Records : 5", text(root, R.id.textView4));
        assertEquals("Available Records : 2", text(root, R.id.textView6));
        assertTrue(text(root, R.id.datetime4).length() > 0);
    }

    @Test
    public void productRowDownloadsProductsAndTheStatusBroadcastEndsTheProgress() {
        start("E102");
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedService() != null) {
            // the start's own downloads are not run here
        }
        View root = openDownloadScreen();
        root.findViewById(R.id.imageButton3).performClick();
        BackgroundTestSupport.runStartedServices(app, 1500);
        assertEquals(5, DbHelper.getInstance(app).getProfilesCount_Product());
        TestApp.waitFor(() -> root.findViewById(R.id.progressBar3).getVisibility() == View.GONE, 5000);
    }

    @Test
    public void refusedConnectionStopsTheChainAtTheFirstStep() {
        // no log-in succeeds with a refused connection: the state an earlier log-in left is arranged, then broken
        BackgroundTestSupport.arrangeLoggedIn(app, "E102");
        app.getSharedPreferences("conString", 0).edit().putString("ConnString", "no-such-tenant").commit();
        TestApp.bindLocationService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackgroundTestSupport.runStartedServices(app, 1500);
        assertEquals(0, DatabaseHandler.getInstance(app).getProfilesCount_find());
        assertEquals(0, DbHelper.getInstance(app).getProfilesCount_Product());
        assertEquals("", app.getSharedPreferences("FINDE VALUE", 0).getString("datadownloadtime1", ""));
    }
}
