package com.belbera.Reports;

import android.app.Application;
import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belbera.ontime.TestApp;
import com.belbera.ontime.TestBackend;

import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.Tenant;

/** Shared helpers of the report tests: a signed-in session, list rows (waits, starts, texts: TestApp). */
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
        return TestApp.tenant();
    }

    static int count(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    /** The texts of one row of a list, built by its adapter. */
    static String row(ListView list, int position) {
        return TestApp.texts(list.getAdapter().getView(position, null, list));
    }
}
