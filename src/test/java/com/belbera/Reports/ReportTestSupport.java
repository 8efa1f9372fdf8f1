package com.belbera.Reports;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.belbera.ontime.TestApp;

import stubs.backend.Tenant;

/** Shared helpers of the report tests: list rows (waits, starts, texts: TestApp). */
public final class ReportTestSupport {
    private ReportTestSupport() {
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
