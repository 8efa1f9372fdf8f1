package com.belbera.Reports;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belbera.ontime.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.Tenant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared helpers of the report tests: a signed-in session, waiting for AsyncTasks, list texts. */
public final class ReportTestSupport {
    static final String CONSTR = "tenant-demo-4f7c2a";

    private ReportTestSupport() {
    }

    /** The preferences Login_Activity leaves for a seeded person (employee 101/102/103 or user 1). */
    static BackendServer signIn(String userId, String code, String userType, String loginType, String owner,
                                String rights) {
        BackendServer b = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("conString", Context.MODE_PRIVATE).edit()
                .putString("ConnString", CONSTR)
                .putString("URL", b.url() + "/essservice/webclientsvc.asmx")
                .putString("initialCatalog", "ESS_DEMO").putString("db_user", "ess_demo_app")
                .putString("db_passwd", "Demo#Db2026").putString("moduleid", rights)
                .putString("loginid", code).putString("owner", owner).commit();
        app.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE).edit()
                .putString("UserId", userId).putString("USER_Type", userType).putString("LoginType", loginType)
                .putString("Username", code).commit();
        app.getSharedPreferences("Login Credentials", Context.MODE_PRIVATE).edit()
                .putString("Owner", owner).putString("Username", code).commit();
        return b;
    }

    static Tenant demo() {
        return TestBackend.start().store().tenant(CONSTR);
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** The next activity the app started, started in turn. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", next != null && next.getComponent().getClassName().equals(type.getName()));
        return start(type, next);
    }

    static int count(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    /** All texts under a view, joined by '|'. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }

    /** The texts of one row of a list, built by its adapter. */
    static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }
}
