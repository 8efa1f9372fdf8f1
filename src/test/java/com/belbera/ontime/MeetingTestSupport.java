package com.belbera.ontime;

import android.content.Context;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Tenant;

import static com.belbera.ontime.TestApp.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helpers of the meeting and tracking tests: the local lists that the download leaves, backend rows, the
 * meeting screens and a GoogleMap that records what is drawn (log-in, waits, dialogs: TestApp).
 */
public final class MeetingTestSupport {
    public static final String CONSTR = "tenant-demo-4f7c2a";

    private MeetingTestSupport() {
    }

    public static Tenant demo() {
        return tenant();
    }

    /** Opens a drawer entry of the 11-row ("e" log-in) or 13-row ("n"/"s" Employee) drawer. */
    public static void drawer(MainActivity main, int elevenRowPosition, int thirteenRowPosition) {
        boolean thirteen = !"e".equalsIgnoreCase(RuntimeEnvironment.getApplication()
                .getSharedPreferences("Service Login Credentials", 0).getString("LoginType", ""));
        drawerEntry(main, thirteen ? thirteenRowPosition : elevenRowPosition);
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

    /** A client in the local verified-client list (with its place), as the download leaves it. */
    public static void localVerifiedClient(String id) {
        JSONObject c = demo().byId("clients", id);
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("KEY_EMPID", id);
        v.put("KEY_CLIENTNAME", c.optString("name"));
        v.put("KEY_CLIENTCODE", c.optString("code"));
        v.put("KEY_CLIENTADDRESS", c.optString("address"));
        v.put("KEY_CONTACTPERSON_NAME", c.optString("contact_person"));
        v.put("KEY_CONTACTPERSON_MOBILENO", c.optString("mobile"));
        v.put("KEY_CLIENT_LATITUDE", c.optString("latitude"));
        v.put("KEY_CLIENT_LONGITUDE", c.optString("longitude"));
        v.put("KEY_CLIENT_VERIFIED", c.optString("verify_status"));
        com.belbera.db.DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert("ONTIMEFINDVERIFIED", null, v);
    }

    /** A GPS breadcrumb of the employee, sent to the backend's tracking writer. */
    public static void trackPoint(String empId, String time, double lat, double lng, String place) throws Exception {
        stubs.backend.Req r = new stubs.backend.Req("ESSAttGPS_IMEI"); // SyncOps keeps them
        r.put("strEmpID", empId).put("strDate", time).put("latitiude", String.valueOf(lat))
                .put("longtitiude", String.valueOf(lng)).put("strLocation", place).put("strTag", "GPS")
                .put("constr", CONSTR).put("distance", "0");
        TestBackend.start().ops().get(r.op()).call(r);
    }

    /** The device's GPS is on and has a fix here (a seeded place). */
    public static void gpsAt(double lat, double lng) {
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        com.belbera.Utils.Utils.latitute = lat;
        com.belbera.Utils.Utils.longitude = lng;
    }

    /** Team members in the local team list that the download (Settings) leaves on the device. */
    public static void localTeam(String... codes) {
        com.belbera.db.DbHelper db = com.belbera.db.DbHelper.getInstance(RuntimeEnvironment.getApplication());
        int before = db.getAllTeam_Member_Branch().size();
        for (String code : codes) {
            JSONObject e = demo().find("employees", "code", code);
            com.belbera.bean.Meeting m = new com.belbera.bean.Meeting();
            m.setEmployee_id(e.optString("id"));
            m.setEmployee_code(code);
            m.setCard_no(e.optString("card_no"));
            m.setPerson_mob(e.optString("mobile"));
            m.setEmail_id(e.optString("email"));
            m.setPerson_name(e.optString("name"));
            m.setBranch(demo().byId("branches", e.optInt("branch_id")).optString("name"));
            m.setBranch_id(e.optString("branch_id"));
            m.setDepartment(demo().byId("departments", e.optInt("department_id")).optString("name"));
            m.setDesignation(demo().byId("designations", e.optInt("designation_id")).optString("name"));
            m.setImageData("");
            db.addnewGet_Teamdetails(m);
        }
        waitFor(() -> db.getAllTeam_Member_Branch().size() == before + codes.length);
    }

    /** Drawer "Team status" (13-row drawer). */
    public static Team_Status teamStatus(MainActivity main) {
        drawer(main, -1, 3);
        return shown(main, Team_Status.class);
    }

    /** Lays a list out so that its rows exist, then clicks row i. */
    public static void clickRow(android.view.ViewGroup list, int i) {
        layOut(list).getChildAt(i).performClick();
        idle();
    }
}
