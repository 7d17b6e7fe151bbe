/*
 * Holds the app's shared state as static fields: settings, role flags, the logged-in user and the
 * last member record read from the server, all read and written directly by the other classes. As
 * a started service it only refreshes the network flag and broadcasts on CHANNEL_ID whether an
 * upgrade is pending. getURLResponse posts a form to the club's script and returns the answer's
 * non-blank lines followed by a "true"/"false" marker that every caller reads from the last
 * element.
 */
package com.zalbelix.makasining;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class SystemService extends Service {
    // broadcast channels
    public static final String CHANNEL_ID = "com.zalbelix.makasining";
    public static final String CHANNEL_IDASPIRE = CHANNEL_ID + ".ASPIRE";
    public static final String CHANNEL_IDFIND = CHANNEL_ID + ".FIND";

    // settings, read by SystemUtility.sysInitial
    public static Context AppContext;
    /**
     * URLaddress and PassWD stay empty until SystemUtility.sysInitial reads them from the
     * manifest, and getURLResponse builds every request URL from URLaddress.
     */
    public static String URLaddress = "";
    public static String PassWD = "";
    public static String OWNERWEB = "makasining";
    public static String BusinameName = "makasining";
    public static String SysVersion = "";
    public static String NewVersion = "";
    public static String actRunning = "";

    // state flags
    public static boolean isForUpgrade = false;
    public static boolean isNetConnected = false;
    public static boolean isLoggedIn = false;
    public static boolean isAdmin = false;
    public static boolean isAdmins = false;
    public static boolean isAdminReg = false;
    public static boolean isPowerUser = false;
    public static boolean isCashier = false;
    public static boolean isTreasurer = false;
    public static boolean isSecretary = false;
    public static boolean isMemPaid = false;

    // the logged-in user
    public static String Memcode = "", GName = "", SName = "", HTown = "";
    public static String uUsername = "", uEmail = "", uRights = "", uAmount = "", uChapCode = "";
    public static String uBODRegion = "", uMemType = "", uRestricts = "";

    // the current record
    public static String cMemcode = "", cMemType = "", cUsername = "", cPasswd = "", cFull_Name = "";
    public static String cSName = "", cGName = "", cMName = "", cXName = "", cBirthday = "", cGender = "";
    public static String cIMEInumber = "", cHBarangay = "", cHTown = "", cHProvince = "", cHCountry = "";
    public static String cHTelephone = "", cWebsite = "", cEmail = "", cRights = "", cStatus = "", cActive = "";
    public static String cCourse = "", cDateGrade = "", cBODRegion = "", cBODPosition = "", cChapCode = "";
    public static String cChapter = "", cBatchPosition = "", cBatchNumber = "", cBatchYear = "", cOffice = "";
    public static String cOPosition = "", cProfession = "", cRestricts = "", cAmount = "";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The network flag is refreshed before the broadcast, and the extra "inputExtra" carries
        // "UPGRADE" when isForUpgrade is set, otherwise "MESSAGE".
        isNetConnected = isNetStatus(this);
        Intent message = new Intent(CHANNEL_ID);
        message.putExtra("inputExtra", isForUpgrade ? "UPGRADE" : "MESSAGE");
        sendBroadcast(message);
        // START_NOT_STICKY: the system does not restart the service after killing its process.
        return START_NOT_STICKY;
    }

    public static boolean isNetStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Posts params to the club's script; returns the answer's lines, then "true" (error or nothing found) or "false"
    public static ArrayList<String> getURLResponse(String action, String script, String params) {
        ArrayList<String> result = new ArrayList<String>();
        try {
            // The request goes to URLaddress + "/" + script with action as the HTTP method; params
            // are written as the form body, so callers must URL-encode each value.
            HttpURLConnection conn = (HttpURLConnection) new URL(URLaddress + "/" + script).openConnection();
            conn.setRequestMethod(action);
            conn.setDoOutput(true);
            // 10 s to connect and 30 s per read; a timeout throws and takes the failure path
            // below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    // Blank lines are dropped, so an answer of only blank lines counts as nothing
                    // found.
                    if (!line.trim().isEmpty()) result.add(line);
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            Log.i("---->", "getURLResponse: " + e.getMessage());
            // Any exception, including the IOException getInputStream throws on an HTTP error
            // status, discards lines already read, so a partial answer is never returned.
            result.clear();
        }
        // The list is never empty: a two-line answer gives [line1, line2, "false"] and a failure
        // or empty answer gives ["true"], so get(size - 1) is always valid.
        result.add(result.isEmpty() ? "true" : "false");
        return result;
    }
}
