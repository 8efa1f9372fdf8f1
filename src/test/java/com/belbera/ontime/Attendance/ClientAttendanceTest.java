package com.belbera.ontime.Attendance;

import android.database.sqlite.SQLiteStatement;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.FakeRingerActivity;
import com.belbera.ontime.geofence.GeofenceIntentService;
import com.google.android.gms.location.Geofence;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.backend.Json;

import static com.belbera.ontime.Attendance.AttendanceTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Attendance at a client (E104, att_permission CLIENT): pick a downloaded client, selfie at the client, punch. */
@RunWith(RobolectricTestRunner.class)
public class ClientAttendanceTest {
    /** The employee's verified clients, stored as the client download stores them. */
    private static void clientsDownloaded(MainActivity main) {
        SQLiteStatement stmt = DatabaseHandler.getInstance(main).getWritableDatabase().compileStatement(
                "insert OR IGNORE into ONTIMEFINDVERIFIED (KEY_EMPID, KEY_CLIENTNAME, KEY_CLIENTCODE, KEY_CLIENTADDRESS,KEY_CONTACTPERSON_NAME,KEY_CONTACTPERSON_MOBILENO,KEY_CLIENT_LATITUDE,KEY_CLIENT_LONGITUDE,KEY_CLIENT_VERIFIED) values (?, ?, ?, ?, ?, ?, ?, ?, ?);");
        for (JSONObject c : demo().select("clients", r -> Json.num(r, "emp_id") == 104 && Json.str(r, "verify_status").equals("1"))) {
            String[] v = {Json.str(c, "id"), Json.str(c, "name"), Json.str(c, "code"), Json.str(c, "address"),
                    Json.str(c, "contact_person"), Json.str(c, "mobile"), Json.str(c, "latitude"), Json.str(c, "longitude"), "1"};
            for (int i = 0; i < v.length; i++) stmt.bindString(i + 1, v[i]);
            stmt.executeInsert();
        }
    }

    /** Drawer → AttendanceNew → pick Royal Kitchenware → selfie at the client → punch; returns MainActivity. */
    private static MainActivity punchAtRoyalKitchenware() {
        MainActivity main = mainAs("E104");
        clientsDownloaded(main);
        fix(30.6426, 76.8174); // at Royal Kitchenware
        main.onNavigationDrawerItemSelected(4);
        waitFor(() -> shown(main) instanceof AttendanceNew);
        AttendanceNew f = (AttendanceNew) shown(main);
        f.getView().findViewById(R.id.btn_find).performClick();
        waitFor(() -> f.getFragmentManager().findFragmentByTag("txn_tag") != null
                && ((DialogFragment) f.getFragmentManager().findFragmentByTag("txn_tag")).getDialog() != null);
        DialogFragment picker = (DialogFragment) f.getFragmentManager().findFragmentByTag("txn_tag");
        ListView clients = picker.getDialog().findViewById(R.id.listView);
        int at = -1;
        for (int i = 0; i < clients.getAdapter().getCount(); i++) {
            if (clients.getAdapter().getView(i, null, clients).toString() != null
                    && "Royal Kitchenware".equals(((android.widget.TextView) clients.getAdapter().getView(i, null, clients).findViewById(R.id.textView1)).getText().toString())) at = i;
        }
        assertTrue(at >= 0);
        View row = clients.getAdapter().getView(at, null, clients);
        clients.performItemClick(row, at, at);
        waitFor(() -> shown(main) instanceof AttendanceNew);
        cameraReady(((FrameLayout) f.getView().findViewById(R.id.userImage)).getChildAt(0));
        f.getView().findViewById(R.id.submitBtn).performClick();
        assertEquals("Successfully Mark Attendance.", dialogMessage());
        return main;
    }

    @Test
    public void punchAtAClientIsSentWithTheClient() {
        int before = demo().findAll("att_punches", "client_id", "5").size();
        punchAtRoyalKitchenware();
        List<JSONObject> punches = demo().findAll("att_punches", "client_id", "5");
        assertEquals(before + 1, punches.size());
        JSONObject p = punches.get(punches.size() - 1);
        assertEquals("client", Json.str(p, "source"));
        assertEquals(104, Json.num(p, "emp_id"));
    }

    /** IntentService's worker-thread entry, as its handler thread calls it. */
    private static void handle(GeofenceIntentService service, Intent intent) {
        try {
            java.lang.reflect.Method m = GeofenceIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            m.setAccessible(true);
            m.invoke(service, intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaving the started meeting's area stamps the meeting and rings the reminder call. */
    @Test
    public void leavingTheMeetingAreaRingsTheReminder() {
        MainActivity main = punchAtRoyalKitchenware();
        List<Meeting> open = DbHelper.getInstance(main).getAllNewMeetingRepeat();
        String meetId = open.get(open.size() - 1).getMeting_id();
        Geofence area = new Geofence.Builder().setRequestId(meetId).setCircularRegion(30.6425, 76.8173, 500)
                .setExpirationDuration(60000).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build();
        Parcel parcel = Parcel.obtain();
        ((Parcelable) area).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>(Collections.singletonList(parcel.marshall()));
        parcel.recycle();
        Intent exit = new Intent(main, GeofenceIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        GeofenceIntentService service = Robolectric.buildService(GeofenceIntentService.class, exit).create().get();
        handle(service, exit); // Play services delivers the transition to the registered service
        Intent ring = shadowOf(service).getNextStartedActivity();
        assertEquals(FakeRingerActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals(meetId, ring.getStringExtra("KEY_MEETING_ID"));
    }

    /** After the meeting is updated (the state Update_Meeting leaves), the drawer entry opens the OUT punch. */
    /** The state Update_Meeting leaves: today's IN time and the updated meeting kept for the OUT punch. */
    private static MainActivity meetingUpdated(String meetingType) {
        MainActivity main = mainAs("E104");
        main.getSharedPreferences("conString", 0).edit()
                .putString("in_time", "10:05:00," + com.belbera.Utils.Utils.DayOfMonth()).commit();
        Meeting updated = new Meeting();
        updated.setMeting_id(String.valueOf(System.currentTimeMillis()));
        updated.setClient_id("5");
        updated.setCompany_name("Royal Kitchenware");
        updated.setAdress("SCO 21, VIP Road, Zirakpur");
        updated.setLatitude("30.6425");
        updated.setLongitude("76.8173");
        updated.setClient_verified("YES");
        updated.setIs_meeting_type(meetingType);
        updated.setPunch_tag("SUCCESS");
        updated.setTripid("0");
        updated.setEstimate_gracetime("0");
        updated.setRawpunchtime(com.belbera.Utils.Utils.GetCurrentTimeStamp()); // the time the meeting was updated
        com.belbera.Utils.Utils.saveUpdateMeeting(main, updated);
        fix(30.6426, 76.8174);
        return main;
    }

    @Test
    public void outPunchAgainstTheUpdatedMeeting() {
        MainActivity main = meetingUpdated("N");
        main.onNavigationDrawerItemSelected(4);
        waitFor(() -> shown(main) instanceof com.belbera.ontime.TrackAndViewAttendance.AttendanceoutMeeting);
        androidx.fragment.app.Fragment f = shown(main);
        cameraReady(((FrameLayout) f.getView().findViewById(R.id.userImage)).getChildAt(0));
        int before = demo().findAll("att_punches", "client_id", "5").size();
        f.getView().findViewById(R.id.submitBtn).performClick();
        assertEquals("Successfully Mark Attendance.", dialogMessage());
        List<JSONObject> punches = demo().findAll("att_punches", "client_id", "5");
        assertEquals(before + 1, punches.size());
        assertEquals("OUT", Json.str(punches.get(punches.size() - 1), "tag"));
    }

    /** The "OCR clients" button opens the installed visiting-card OCR app. */
    @Test
    public void ocrButtonOpensTheOcrApp() throws Exception {
        MainActivity main = mainAs("E104");
        android.content.pm.PackageInfo ocr = new android.content.pm.PackageInfo();
        ocr.packageName = "com.secureye.ocr";
        ocr.applicationInfo = new android.content.pm.ApplicationInfo();
        ocr.applicationInfo.packageName = "com.secureye.ocr";
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.installPackage(ocr);
        android.content.ComponentName scan = new android.content.ComponentName("com.secureye.ocr", "com.secureye.ocr.Scan");
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(scan);
        pm.addIntentFilterForActivity(scan, launcher);
        fix(30.6426, 76.8174);
        main.onNavigationDrawerItemSelected(4);
        waitFor(() -> shown(main) instanceof AttendanceNew);
        shown(main).getView().findViewById(R.id.ocr_clients).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("com.secureye.ocr", open.getComponent().getPackageName());
        assertTrue(open.getBooleanExtra("att", false));
    }

    /** Without the OCR app the button copies the bundled ocrapk.apk out and asks the system to install it. */
    @Test
    public void ocrButtonOffersTheBundledOcrApp() throws Exception {
        MainActivity main = mainAs("E104");
        fix(30.7226, 76.7673);
        main.onNavigationDrawerItemSelected(4);
        waitFor(() -> shown(main) instanceof AttendanceNew);
        shown(main).getView().findViewById(R.id.ocr_clients).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A file uri may not leave the app; the installer gets the copied apk through the FileProvider.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(main.getContentResolver().openInputStream(install.getData()).read() >= 0);
    }

    /** For a visiting-card (OCR) meeting the drawer entry opens AttendanceOcr, which punches OUT for it. */
    @Test
    public void ocrMeetingPunchesThroughAttendanceOcr() {
        MainActivity main = meetingUpdated("OCR");
        main.onNavigationDrawerItemSelected(4);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AttendanceOcr.class.getName(), next.getComponent().getClassName());
        AttendanceOcr ocr = Robolectric.buildActivity(AttendanceOcr.class, next).setup().get();
        cameraReady(((FrameLayout) ocr.findViewById(R.id.userImage)).getChildAt(0));
        int before = demo().findAll("att_punches", "client_id", "5").size();
        ocr.findViewById(R.id.submitBtn).performClick();
        assertEquals("Successfully Mark Attendance.", dialogMessage());
        List<JSONObject> punches = demo().findAll("att_punches", "client_id", "5");
        assertEquals(before + 1, punches.size());
        assertEquals("OCR", Json.str(punches.get(punches.size() - 1), "meeting_type"));
    }
}
