package com.belbera.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belbera.bean.Meeting;

import org.json.JSONArray;
import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers of the app: network and device checks, the common dialogs and toasts, date and
 * time strings, distance, geocoding, log files and the last updated meeting. Everything is static;
 * the public constructor only exists because some screens keep an instance.
 */
public class Utils {

    /**
     * Extra logging of requests and responses.
     */
    public static boolean DEBUG = false;

    /**
     * Last accepted position of the device, written by the location services. 0.0 means no fix.
     */
    public static double latitute;
    public static double longitude;
    /**
     * Last address text looked up for the current position.
     */
    public static String address = "";
    /**
     * System time in ms when latitute/longitude were last set.
     */
    public static long lcntime;

    public static ColorGenerator mColorGenerator = new ColorGenerator();
    public static TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder().round();

    private static final String TAG = "Utils";
    /**
     * Folder on external storage that holds the log file and the upload dump.
     */
    private static final String APP_FOLDER = "Techsmart";
    private static final String LOG_FILE = "ontime_log.txt";
    private static final String UPLOAD_FILE = "Uploadfile.txt";
    /**
     * Default-preferences key that LocationUpdatesService sets while it is asked for updates.
     */
    private static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates";
    private static final String PREF_UPDATE_MEETING = "UpdateMeeting";
    private static final String KEY_UPDATE_MEETING = "meeting";
    private static final String[] MONTHS = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY",
            "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
    private static final Pattern SERVER_PREFIX = Pattern.compile("^\\s*[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*");

    public Utils() {
    }

    // ------------------------------------------------------------------ server address

    /**
     * Returns url with its scheme://host[:port] replaced by the system property ontime.server when
     * that property is set and not empty, else url unchanged. For example with ontime.server
     * "http://127.0.0.1:8765", "https://maps.googleapis.com/maps/api/geocode/json?latlng=" becomes
     * "http://127.0.0.1:8765/maps/api/geocode/json?latlng=".
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("ontime.server");
        if (url == null || server == null || server.trim().isEmpty()) {
            return url;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        Matcher m = SERVER_PREFIX.matcher(url);
        if (!m.find()) {
            return url;
        }
        return server + url.substring(m.end());
    }

    /**
     * The uri that the package installer opens for an apk copied out to external storage: from
     * Android 7 on a file uri may not leave the app, so it is the FileProvider's content uri.
     */
    public static Uri apkUri(Context context, File apk) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
    }

    // ------------------------------------------------------------------ network

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user there is no network; OK only closes the dialog.
     */
    public static void isNetworkcheckback(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("You don't have internet connection. Please connect to internet and try again.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Tells the user there is no network; OK closes the dialog and goes back from the screen
     * that needed it.
     */
    public static void isNetworkcheckback(FragmentActivity activity, final FragmentManager fragmentManager) {
        alertThenBack(activity, "No Internet Connection",
                "You don't have internet connection. Please connect to internet and try again.", fragmentManager);
    }

    /** A dialog whose OK closes it and goes back from the screen (when a fragment manager is given). */
    private static void alertThenBack(Context context, String title, String message, final FragmentManager fragmentManager) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStack();
                        }
                    }
                })
                .show();
    }

    /**
     * HTTP GET of url (leading and trailing blanks removed, server part through serverUrl);
     * returns the body text, or "" when the request fails.
     */
    public static String getLatLongByURL(String url) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL u = new URL(serverUrl(url.trim()));
            conn = (HttpURLConnection) u.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response.toString();
    }

    /**
     * Reverse geocode of "lat,lng" through the Google geocode API (server part through serverUrl).
     * An empty JSONObject when the request or the parsing fails.
     */
    public static JSONObject getLocationFormGoogle(String latlng) {
        String body = getLatLongByURL(serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + latlng);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The address of a geocode answer: the first result's formatted_address; "OVER_QUERY_LIMIT"
     * when the status says so and no result follows; "" when there is no result.
     */
    public static String getCityAddress(JSONObject jsonObject) {
        String cityAddress = "";
        if (jsonObject == null) {
            return cityAddress;
        }
        String status = jsonObject.optString("status", "");
        if (status.equalsIgnoreCase("OVER_QUERY_LIMIT")) {
            cityAddress = "OVER_QUERY_LIMIT";
        }
        JSONArray results = jsonObject.optJSONArray("results");
        if (results != null && results.length() > 0) {
            JSONObject first = results.optJSONObject(0);
            if (first != null) {
                cityAddress = first.optString("formatted_address", cityAddress);
            }
        }
        return cityAddress;
    }

    /**
     * The JSON text of a backend answer. REST answers of the .asmx service arrive wrapped as
     * {@code <string xmlns="...">json</string>} with XML entities; those are unwrapped and
     * unescaped. An answer that is not wrapped comes back trimmed.
     */
    public static String getJSONString(String response) {
        if (response == null) {
            return null;
        }
        String text = response.trim();
        if (text.startsWith("<?xml")) {
            int end = text.indexOf("?>");
            if (end >= 0) {
                text = text.substring(end + 2).trim();
            }
        }
        if (text.startsWith("<string")) {
            int open = text.indexOf('>');
            if (open < 0) {
                return text;
            }
            if (text.charAt(open - 1) == '/') {
                return "";
            }
            int close = text.lastIndexOf("</string>");
            if (close < open) {
                close = text.length();
            }
            text = StringEscapeUtils.unescapeXml(text.substring(open + 1, close));
        }
        return text.trim();
    }

    // ------------------------------------------------------------------ rights and log-in data

    /**
     * Whether the logged-in user holds right n. Log-in stores the user's rights as the
     * comma-separated id list Module_id of Validate_Mobile_User (or of the tenant lookup) in
     * conString/moduleid, e.g. "1,2,13,14,24".
     */
    public static boolean getCredentialValues(Context context, String n) {
        SharedPreferences sh = context.getSharedPreferences("conString", Context.MODE_PRIVATE);
        String moduleid = sh.getString("moduleid", null);
        if (moduleid == null || n == null) {
            return false;
        }
        String wanted = n.trim();
        for (String id : moduleid.split(",")) {
            if (id.trim().equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The meeting last saved by Update_Meeting, or null when none is saved.
     */
    public static Meeting getUpdateMeeting(FragmentActivity activity) {
        SharedPreferences sh = activity.getSharedPreferences(PREF_UPDATE_MEETING, Context.MODE_PRIVATE);
        String json = sh.getString(KEY_UPDATE_MEETING, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Meeting meeting = new Meeting();
            for (Field f : Meeting.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !obj.has(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> type = f.getType();
                if (type == String.class) {
                    f.set(meeting, obj.isNull(f.getName()) ? null : obj.getString(f.getName()));
                } else if (type == int.class) {
                    f.setInt(meeting, obj.getInt(f.getName()));
                } else if (type == boolean.class) {
                    f.setBoolean(meeting, obj.getBoolean(f.getName()));
                }
            }
            return meeting;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps every field of meeting in SharedPreferences for getUpdateMeeting, replacing the one
     * saved before.
     */
    public static void saveUpdateMeeting(FragmentActivity activity, Meeting meeting) {
        try {
            JSONObject obj = new JSONObject();
            for (Field f : Meeting.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Class<?> type = f.getType();
                if (type != String.class && type != int.class && type != boolean.class) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(meeting);
                obj.put(f.getName(), value == null ? JSONObject.NULL : value);
            }
            activity.getSharedPreferences(PREF_UPDATE_MEETING, Context.MODE_PRIVATE).edit()
                    .putString(KEY_UPDATE_MEETING, obj.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ services and device

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether LocationUpdatesService was asked for location updates and not told to stop.
     */
    public static boolean requestingLocationUpdates(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }

    public static boolean isGPSEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Whether the app may post notifications and, from Android O on, the channel channelId is not
     * switched off. A channel that does not exist yet counts as enabled.
     */
    public static boolean areNotificationsEnabled(Context context, String channelId) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = manager.getNotificationChannel(channelId);
                if (channel != null) {
                    return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                }
            }
        }
        return true;
    }

    public static boolean isAppInstalled(FragmentActivity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The device id sent as IMEI_NO / device_id: Settings.Secure.ANDROID_ID.
     */
    public static String GetDeviceIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The app's versionName, e.g. "3.42".
     */
    public static String GetAppVersion(Context context) {
        return getAppVersionName(context);
    }

    /**
     * The app's versionName, compared part by part with the server's App_version.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return com.belbera.ontime.BuildConfig.VERSION_NAME;
        }
    }

    public static String GetOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String GetDeviceName(Context context) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model != null && manufacturer != null && model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * Comma-separated labels of the apps the user installed (system apps left out).
     */
    public static String GetInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder apps = new StringBuilder();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo info : packages) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (apps.length() > 0) {
                apps.append(",");
            }
            apps.append(String.valueOf(pm.getApplicationLabel(info)));
        }
        return apps.toString();
    }

    /**
     * First IPv4 address of a non-loopback interface, "" when there is none.
     */
    public static String tryGetIpV4Address() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Logs every non-loopback address of the device.
     */
    public static void getLocalIpAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        Log.i(TAG, "local ip " + intf.getName() + ": " + addr.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ files

    /**
     * Creates the app folder Techsmart on external storage, where writeLog and writeToFile write.
     */
    public static void CreateDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Appends one line "yyyy-MM-dd HH:mm:ss [tag] text" to Techsmart/ontime_log.txt.
     */
    public static void writeLog(String text, String tag) {
        CreateDirectory();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_FOLDER, LOG_FILE);
        try {
            FileWriter writer = new FileWriter(file, true);
            writer.append(GetCurrentTimeStamp()).append(" [").append(tag).append("] ").append(text).append("\n");
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces Techsmart/Uploadfile.txt with text (Update_Offcheck reads it back).
     */
    public static void writeToFile(Context context, String text) {
        CreateDirectory();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_FOLDER, UPLOAD_FILE);
        try {
            FileWriter writer = new FileWriter(file, false);
            writer.write(text);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ toasts and dialogs

    public static void showToast(final Context context, final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showDialog(String title, String message, FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The user lacks the right that the tapped item needs.
     */
    public static void showDialogForPermission(FragmentActivity activity) {
        showDialog("Permission Denied",
                "You don't have permission to access this module. Please contact your administrator.",
                activity);
    }

    /**
     * A text box went over its length limit; the caller cuts the text back.
     */
    public static void alert_display(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Alert")
                .setMessage("You have reached the maximum number of characters allowed.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The picked date is not allowed (before today, or a to-date before the from-date).
     */
    public static void alertdialog(FragmentActivity activity) {
        showDialog("Alert", "Please select a valid date.", activity);
    }

    /**
     * A download of this data was already started.
     */
    public static void alertdialog_Data(FragmentActivity activity) {
        showDialog("Alert", "Data download is already in progress. Please wait.", activity);
    }

    /**
     * Another download is running, so this one cannot start now.
     */
    public static void alert_text_dialog_Data(FragmentActivity activity) {
        showDialog("Alert", "Another download is in progress. Please wait until it is complete.", activity);
    }

    /**
     * A list came back empty; OK closes the dialog and goes back.
     */
    public static void isNorecordfound(Context context, final FragmentManager fragmentManager) {
        alertThenBack(context, "Message", "No Record Found.", fragmentManager);
    }

    // ------------------------------------------------------------------ dates and times

    /**
     * Today's day of month, e.g. "7"; stored after the time in the in_time/out_time preferences.
     */
    public static String DayOfMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Current time "HH:mm:ss", used as the punch time after "yyyy-MM-dd ".
     */
    public static String getCurrentTimeString() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Current time with AM/PM for the clock on the attendance screens, e.g. "09:05:07 AM".
     */
    public static String getCurrentTimeStringWithStatus() {
        return new SimpleDateFormat("hh:mm:ss a", Locale.US).format(new Date());
    }

    /**
     * Current date and time "yyyy-MM-dd HH:mm:ss".
     */
    public static String GetCurrentTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getdate_YYMMDD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * milliseconds formatted with the given pattern.
     */
    public static String getDate(Long milliSeconds, String dateFormat) {
        return new SimpleDateFormat(dateFormat, Locale.US).format(new Date(milliSeconds));
    }

    /**
     * Two digits: 5 gives "05", 12 gives "12".
     */
    public static String getFormatedDayMonth(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * Today at 00:00 in ms.
     */
    public static long getlongdate(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Name of month index 0-11 as the month list shows it, e.g. 0 gives "JANUARY".
     */
    public static String theMonth(int month) {
        return MONTHS[month];
    }

    /**
     * Month number 1-12 as text for a month name of the month list, e.g. "MARCH" gives "3".
     */
    public static String getmonthvardetails(String monthName) {
        for (int i = 0; i < MONTHS.length; i++) {
            if (MONTHS[i].equalsIgnoreCase(monthName.trim())) {
                return String.valueOf(i + 1);
            }
        }
        return "0";
    }

    /**
     * An unpadded "yyyy-M-d" date as "yyyy-MM-dd", e.g. "2021-3-7" gives "2021-03-07".
     */
    public static String datefor(String date) {
        return reformat(date, "yyyy-M-d", "yyyy-MM-dd");
    }

    /**
     * An unpadded "yyyy-M" year and month as "yyyy-MM", e.g. "2021-3" gives "2021-03".
     */
    public static String dateforcheck(String yearMonth) {
        return reformat(yearMonth, "yyyy-M", "yyyy-MM");
    }

    /** The text read in one date pattern and written in another; the text as given when it does not parse. */
    private static String reformat(String text, String from, String to) {
        try {
            Date d = new SimpleDateFormat(from, Locale.US).parse(text);
            return new SimpleDateFormat(to, Locale.US).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return text;
        }
    }

    /**
     * A date of a backend row as "dd-MMM-yyyy", e.g. "2024-03-05" gives "05-Mar-2024"; the list
     * badges split it on '-' into day and month. The text as given when no known format matches.
     */
    public static String dateformatcheck(String date) {
        Date d = parseServerDate(date);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(d);
    }

    private static final String[] SERVER_DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", "dd-MM-yyyy", "dd-MMM-yyyy"};

    private static Date parseServerDate(String date) {
        if (date == null) {
            return null;
        }
        String text = date.trim();
        for (String format : SERVER_DATE_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            sdf.setLenient(false);
            try {
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = sdf.parse(text, pos);
                if (d != null && pos.getIndex() == text.length()) {
                    return d;
                }
            } catch (Exception e) {
                // try the next format
            }
        }
        return null;
    }

    /**
     * Whether a picked date "yyyy-M-d" may be used: it must be today or later unless allowPast.
     * false when the text is not such a date.
     */
    public static boolean dateformatget(String date, boolean allowPast) {
        try {
            Date picked = new SimpleDateFormat("yyyy-M-d", Locale.US).parse(date);
            return allowPast || !picked.before(startOfToday());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Whether a picked to-date "yyyy-M-d" may be used with the from-date fromDate ("yyyy-M-d"): it
     * must not be before fromDate. The from-date is the only lower bound here, so allowPast (kept
     * for the same call shape as dateformatget) changes nothing. false when a text is not such a
     * date.
     */
    public static boolean datetoget(String date, boolean allowPast, String fromDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.US);
            Date to = sdf.parse(date);
            Date from = sdf.parse(fromDate);
            return !to.before(from);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Date startOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * A backend date-time "yyyy-MM-dd HH:mm:ss" as shown beside the download rows,
     * e.g. "05-Mar-2024 02:30 PM".
     */
    public static String convertDateTimeFormate1(String dateTime) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime);
            return new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
    }

    /**
     * Minutes from arrival (e.g. "14:75", minutes may pass 59) until shiftEnd ("HH:mm[:ss]");
     * negative when the arrival is after the shift end.
     */
    public static long attendance_out_time(String arrival, String shiftEnd) {
        return minutesOfDay(shiftEnd) - minutesOfDay(arrival);
    }

    private static long minutesOfDay(String time) {
        String t = time.trim();
        int space = t.lastIndexOf(' ');
        if (space >= 0 && t.indexOf(':') > space) {
            t = t.substring(space + 1);
        }
        String[] parts = t.split(":");
        return Long.parseLong(parts[0].trim()) * 60 + Long.parseLong(parts[1].trim());
    }

    /**
     * Whether the time of day of startTime ("yyyy-MM-dd HH:mm[:ss]" or "HH:mm") lies within the
     * shift shiftStart to shiftEnd ("HH:mm"), both ends included.
     */
    public static boolean tripstartwithintime(String startTime, String shiftStart, String shiftEnd) {
        try {
            long t = minutesOfDay(startTime);
            return t >= minutesOfDay(shiftStart) && t <= minutesOfDay(shiftEnd);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // ------------------------------------------------------------------ distance

    /**
     * Great-circle (haversine) distance in kilometres; callers multiply by 1000 for metres.
     * 0.0 unless lat2 is greater than 0, as in the app's other distance helpers (an unset
     * position reads 0.0).
     */
    public static double distance_calc(double lat1, double lon1, Double lat2, Double lon2) {
        if (lat2 > 0) {
            final double radius = 6371.0;
            double dLat = Math.toRadians(lat2 - lat1);
            double dLon = Math.toRadians(lon2 - lon1);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                    * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            return radius * c;
        }
        return 0.0;
    }

    // ------------------------------------------------------------------ text

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.toLowerCase(Locale.US)).matches();
    }

    /**
     * Drops characters that are not letters, digits, blanks or plain punctuation from a remark
     * before it is sent.
     */
    public static String replaceSpecilaChar(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("[^\\p{L}\\p{N}\\s.,:;/()@_\\-?!]", "");
    }

    public static byte[] getDecodeImage(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    private static final Pattern CARD_EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern CARD_WEB = Pattern.compile("(?i)(https?://\\S+|www\\.\\S+|\\S+\\.(com|in|net|org|co|biz|info)(/\\S*)?)");
    private static final Pattern CARD_PHONE = Pattern.compile("(\\+?\\d[\\d\\s-]{8,}\\d)");

    /**
     * Sorts the text of a scanned business card into
     * "website:::address:::name:::email:::mobile:::organisation"; a part not found is "NA".
     * The first plain line is the name, the second the organisation, the rest the address.
     */
    public static String filterdata(String cardText) {
        String website = "NA", email = "NA", mobile = "NA", name = "NA", organisation = "NA";
        StringBuilder addressText = new StringBuilder();
        for (String raw : cardText.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            boolean used = false;
            Matcher m = CARD_EMAIL.matcher(line);
            if (m.find()) {
                if (email.equals("NA")) {
                    email = m.group();
                }
                line = line.replace(m.group(), " ").trim();
                used = true;
            }
            m = CARD_WEB.matcher(line);
            if (m.find()) {
                if (website.equals("NA")) {
                    website = m.group();
                }
                line = line.replace(m.group(), " ").trim();
                used = true;
            }
            m = CARD_PHONE.matcher(line);
            if (m.find()) {
                if (mobile.equals("NA")) {
                    mobile = m.group().replaceAll("[\\s-]", "");
                }
                line = line.replace(m.group(), " ").trim();
                used = true;
            }
            if (line.isEmpty() || (used && line.replaceAll("[^\\p{L}\\p{N}]", "").length() < 3)) {
                continue;
            }
            if (name.equals("NA")) {
                name = line;
            } else if (organisation.equals("NA")) {
                organisation = line;
            } else {
                if (addressText.length() > 0) {
                    addressText.append(", ");
                }
                addressText.append(line);
            }
        }
        String addressPart = addressText.length() > 0 ? addressText.toString() : "NA";
        return website + ":::" + addressPart + ":::" + name + ":::" + email + ":::" + mobile + ":::" + organisation;
    }
}
