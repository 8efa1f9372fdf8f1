package com.belbera.ontime;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.Tenant;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helpers of the meeting and tracking tests: the log-in state that Login_Activity leaves
 * (until TestApp.loginAs is on main), waiting for AsyncTasks, and the fragment on screen.
 */
public final class MeetingTestSupport {
    public static final String CONSTR = "tenant-demo-4f7c2a";

    private MeetingTestSupport() {
    }

    public static Tenant demo() {
        return TestBackend.start().store().tenant(CONSTR);
    }

    /** Stores what a log-in of the seeded employee leaves and starts MainActivity. */
    public static MainActivity loginAs(String code) {
        BackendServer server = TestBackend.start();
        freshDatabase(com.belbera.db.DatabaseHandler.class);
        freshDatabase(com.belbera.db.DbHelper.class);
        JSONObject e = demo().find("employees", "code", code);
        JSONObject branch = demo().byId("branches", e.optInt("branch_id"));
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
        app.getSharedPreferences("conString", Context.MODE_PRIVATE).edit()
                .putString("ConnString", CONSTR)
                .putString("URL", server.url() + "/essservice/webclientsvc.asmx")
                .putString("moduleid", e.optString("rights"))
                .putString("loginid", code).putString("pwd", e.optString("password")).putString("owner", "Employee")
                .commit();
        app.getSharedPreferences("Login Credentials", Context.MODE_PRIVATE).edit()
                .putString("Owner", "Employee").putString("Username", code)
                .putString("Password", e.optString("password")).putString("screen", "maindeshboard").commit();
        SharedPreferences.Editor s = app.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE).edit();
        s.putString("Status", "true").putString("Username", e.optString("name")).putString("UserId", e.optString("id"))
                .putString("USER_Type", e.optString("user_type")).putString("LoginType", e.optString("login_type"))
                .putString("att_permission", e.optString("att_permission"))
                .putString("branch_lat", branch.optString("latitude")).putString("branch_lng", branch.optString("longitude"))
                .putString("home_lat", e.optString("home_latitude")).putString("home_lng", e.optString("home_longitude"))
                .putString("shift_start", e.optString("shift_start")).putString("shift_end", e.optString("shift_end"))
                .commit();
        android.content.Intent bind = new android.content.Intent(app, com.belbera.Service.LocationUpdatesService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(com.belbera.Service.LocationUpdatesService.class, bind).create().get().onBind(bind));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Opens a drawer entry of the 11-row ("e" log-in) or 13-row ("n"/"s" Employee) drawer. */
    public static void drawer(MainActivity main, int elevenRowPosition, int thirteenRowPosition) {
        boolean thirteen = !"e".equalsIgnoreCase(RuntimeEnvironment.getApplication()
                .getSharedPreferences("Service Login Credentials", 0).getString("LoginType", ""));
        main.onNavigationDrawerItemSelected(thirteen ? thirteenRowPosition : elevenRowPosition);
        idle();
    }

    /** Drawer "Daily activities" then the meeting tile: Meeting_Home on screen. */
    public static com.belbera.ontime.Meeting.Meeting_Home meetingHome(MainActivity main) {
        drawer(main, 5, 7);
        click(shown(main, com.belbera.ontime.DailyActivity.Daily_Activity.class), R.id.meeting);
        return shown(main, com.belbera.ontime.Meeting.Meeting_Home.class);
    }

    /** A schedule written by the backend's own operation (as Schedule_Selfmeeting sends it). */
    public static void schedule(String empId, String clientId, java.time.LocalDate day, String time) throws Exception {
        stubs.backend.Req r = new stubs.backend.Req("AddDailyScheduleInfo_WithLocationNEW_Mode");
        r.put("Schedule_Date", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth())
                .put("strTime", time).put("ClientAddress", "").put("intUserId", empId).put("strUserType", "e")
                .put("Latitude", "").put("Longitude", "").put("ClientIdCommaSeprated", clientId)
                .put("Remarks", "demo").put("Emp_Id", empId).put("constr", CONSTR).put("Mode", "ONLINE")
                .put("AvialableFor", "Full Day").put("Location", "OFFICE");
        TestBackend.start().ops().get(r.op()).call(r);
    }

    /**
     * A GoogleMap whose drawing is only recorded (Robolectric has no map renderer): the markers
     * and route lines that a screen adds to it are there to read. getMapAsync never answers under
     * Robolectric, so a test hands this map to the screen's onMapReady, as the device would.
     */
    public static final class RecordingMap {
        public final java.util.List<com.google.android.gms.maps.model.MarkerOptions> markers =
                java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        public final java.util.List<com.google.android.gms.maps.model.PolylineOptions> lines =
                java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        public final com.google.android.gms.maps.GoogleMap map;

        public RecordingMap() {
            com.google.android.gms.maps.CameraUpdateFactory.zza(
                    proxy(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate.class, null));
            com.google.android.gms.maps.model.BitmapDescriptorFactory.zza(
                    proxy(com.google.android.gms.internal.maps.zze.class, null));
            map = new com.google.android.gms.maps.GoogleMap(
                    proxy(com.google.android.gms.maps.internal.IGoogleMapDelegate.class, this));
        }

        public java.util.List<String> titles() {
            java.util.List<String> out = new java.util.ArrayList<>();
            synchronized (markers) {
                for (com.google.android.gms.maps.model.MarkerOptions m : markers) out.add(m.getTitle());
            }
            return out;
        }

        @SuppressWarnings("unchecked")
        private static <T> T proxy(Class<T> type, RecordingMap owner) {
            return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (self, method, args) -> {
                        if (owner != null && method.getName().equals("addMarker")) {
                            owner.markers.add((com.google.android.gms.maps.model.MarkerOptions) args[0]);
                            String id = "m" + owner.markers.size();
                            return proxy(method.getReturnType(), null, id);
                        }
                        if (owner != null && method.getName().equals("addPolyline")) {
                            owner.lines.add((com.google.android.gms.maps.model.PolylineOptions) args[0]);
                        }
                        return answer(method, null);
                    });
        }

        private static Object proxy(Class<?> type, RecordingMap owner, String id) {
            return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (self, method, args) -> answer(method, id));
        }

        private static Object answer(java.lang.reflect.Method method, String id) {
            Class<?> r = method.getReturnType();
            if (method.getName().equals("getId")) return id == null ? "x" : id;
            if (method.getName().equals("equals")) return false;
            if (method.getName().equals("hashCode")) return 0;
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == long.class) return 0L;
            if (r.isInterface() && !r.getName().startsWith("android.os.IBinder")) return proxy(r, null, null);
            return null;
        }
    }

    /** Each test is a fresh install: its local databases are not the last test's. */
    private static void freshDatabase(Class<?> helper) {
        try {
            java.lang.reflect.Field f = helper.getDeclaredField("databaseHandler");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A client in the local client list that the download (Settings) leaves on the device. */
    public static void localClient(String id) {
        JSONObject c = demo().byId("clients", id);
        com.belbera.bean.FindData d = new com.belbera.bean.FindData();
        d.setClient_id(id);
        d.setClientname(c.optString("name"));
        d.setClient_code(c.optString("code"));
        d.setClient_address(c.optString("address"));
        d.setContact_personname(c.optString("contact_person"));
        d.setGetContact_person_mobno(c.optString("mobile"));
        com.belbera.db.DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).AddFindData(d);
    }

    /** The message of the latest AlertDialog shown, or null. */
    public static String alertMessage() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (d == null) return null;
        CharSequence m = shadowOf(d).getMessage();
        return m == null ? null : m.toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The fragment now in MainActivity's container. */
    public static Fragment current(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the container holds a fragment of this type and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        waitFor(() -> type.isInstance(current(main)));
        Fragment f = current(main);
        if (!type.isInstance(f)) throw new AssertionError("expected " + type.getSimpleName() + " but " + f);
        return (T) f;
    }

    public static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
    }
}
