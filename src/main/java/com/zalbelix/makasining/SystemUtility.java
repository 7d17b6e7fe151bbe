/*
 * Helpers around SystemService's shared state. sysInitial stores the context and reads the server
 * address and admin password from the manifest, so it must run before any server call. getMemInfo
 * queries the club's script for one member record and parses it into SystemService's c... fields
 * through setRecordField, after clearRecord has blanked them, and LoadInfotoUser then copies part
 * of that record into the logged-in user fields. The rest formats names, turns passwords into hex
 * with a repeating XOR key and back, and loads scaled pictures.
 */
package com.zalbelix.makasining;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class SystemUtility {
    /**
     * Holds the device's ANDROID_ID, set by sysInitial.
     */
    public static String IMEInumber = "";
    public static String phoneNumber = "";
    /**
     * Key used by Encrip when given none, and the only key DecripFromStorage uses.
     */
    private static final String StorageKey = "Makasining";

    // Sets the application context and reads the settings from the manifest
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public void sysInitial(Context ctx) {
        // Set before the try, so the context is stored even when reading the manifest fails.
        SystemService.AppContext = ctx;
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            // Without meta-data the previous values are kept, which are empty at start.
            if (meta != null) {
                SystemService.URLaddress = meta.getString(SystemService.CHANNEL_ID + ".URLaddress", "");
                SystemService.PassWD = meta.getString(SystemService.CHANNEL_ID + ".PassWD", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("---->", "sysInitial: " + e.getMessage());
        }
        // Settings.Secure.ANDROID_ID; a null result is stored as "".
        String deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        IMEInumber = deviceId == null ? "" : deviceId;
        try {
            // getLine1Number throws SecurityException without phone permission and may return
            // null; both leave phoneNumber "".
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String line = tm == null ? null : tm.getLine1Number();
            phoneNumber = line == null ? "" : line;
        } catch (SecurityException e) {
            phoneNumber = "";
        }
    }

    // Reads a member's record into the c... fields: a whole SELECT goes as QueryStr, a criteria as FilterStr on table;
    // args go as the values of its ? marks
    public static void getMemInfo(Context ctx, String source, String table, String sqlOrCriteria, String... args) {
        // Blanking first means a failed or empty query leaves every field "", so callers test
        // cMemcode.isEmpty() for "not found".
        clearRecord();
        // Text starting with "SELECT " (any case, after trimming) goes whole as QueryStr; anything
        // else is a criteria on table, so "ucase(username)=?" with "JUAN" becomes
        // &FilterStr=ucase%28username%29%3D%3F&FilterArg1=JUAN.
        String param = (sqlOrCriteria.trim().toUpperCase().startsWith("SELECT ") ? "&QueryStr=" : "&FilterStr=") + formValue(sqlOrCriteria);
        for (int i = 0; i < args.length; i++) param += "&FilterArg" + (i + 1) + "=" + formValue(args[i]);
        ArrayList<String> urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp",
                "DBaseName=allmem&DBaseTabl=" + table + "&DBaseExte=mdb&action=get&maxrec=1" + param);
        int RecCount = urlresult.size() - 1;
        // A "true" marker means an error or no record; the fields stay blank.
        if (Boolean.parseBoolean(urlresult.get(RecCount))) return;
        // The first line holds COLUMN=value pairs separated by ", ".
        String[] cEmpRec = urlresult.get(0).split(", ");
        for (int intStr = 0; intStr < cEmpRec.length; intStr++) {
            // A test of > 0 skips pieces with no '=' or one that starts with '='.
            if (cEmpRec[intStr].indexOf("=") > 0) {
                String[] sField = cEmpRec[intStr].split("=");
                String value = sField.length > 1 ? sField[1].replace("'", "").replace("#", "").replace("%44", ",") : "";
                setRecordField(sField[0], value);
            }
        }
    }

    /**
     * Column names are matched exactly and case-sensitively; several map to fields of another
     * name, such as DBIRTH to cBirthday, ALTDIV to cIMEInumber and CHAPASSIGN to cBODRegion, and
     * unknown columns are ignored.
     */
    private static void setRecordField(String column, String value) {
        switch (column) {
            case "MEMCODE": SystemService.cMemcode = value; break;
            case "MEMTYPE": SystemService.cMemType = value; break;
            case "USERNAME": SystemService.cUsername = value; break;
            case "PASSWD": SystemService.cPasswd = value; break;
            case "FULL_NAME": SystemService.cFull_Name = value; break;
            case "SNAME": SystemService.cSName = value; break;
            case "GNAME": SystemService.cGName = value; break;
            case "MNAME": SystemService.cMName = value; break;
            case "XNAME": SystemService.cXName = value; break;
            case "DBIRTH": SystemService.cBirthday = value; break;
            case "GENDER": SystemService.cGender = value; break;
            case "ALTDIV": SystemService.cIMEInumber = value; break;
            case "HBARANGAY": SystemService.cHBarangay = value; break;
            case "HTOWN": SystemService.cHTown = value; break;
            case "HPROVINCE": SystemService.cHProvince = value; break;
            case "HCOUNTRY": SystemService.cHCountry = value; break;
            case "HTELEPHONE": SystemService.cHTelephone = value; break;
            case "WEBSITE": SystemService.cWebsite = value; break;
            case "EMAIL": SystemService.cEmail = value; break;
            case "RIGHTS": SystemService.cRights = value; break;
            case "STATUS": SystemService.cStatus = value; break;
            case "ACTIVE": SystemService.cActive = value; break;
            case "COURSE": SystemService.cCourse = value; break;
            case "DATEGRADE": SystemService.cDateGrade = value; break;
            case "CHAPASSIGN": SystemService.cBODRegion = value; break;
            case "BOARDPOS": SystemService.cBODPosition = value; break;
            case "CHAPCODE": SystemService.cChapCode = value; break;
            case "CHAPTER": SystemService.cChapter = value; break;
            case "CHPOSITION": SystemService.cBatchPosition = value; break;
            case "CHBATCHNUM": SystemService.cBatchNumber = value; break;
            case "CHBATCHYEAR": SystemService.cBatchYear = value; break;
            case "OFFICE": SystemService.cOffice = value; break;
            case "OPOSITION": SystemService.cOPosition = value; break;
            case "PROFESSION": SystemService.cProfession = value; break;
            case "RESTRICTS": SystemService.cRestricts = value; break;
            case "AMOUNT": SystemService.cAmount = value; break;
            default: break;
        }
    }

    private static void clearRecord() {
        // The list must name every case of setRecordField; a column left out keeps the previous
        // record's value after clearing.
        for (String column : new String[]{"MEMCODE", "MEMTYPE", "USERNAME", "PASSWD", "FULL_NAME", "SNAME", "GNAME",
                "MNAME", "XNAME", "DBIRTH", "GENDER", "ALTDIV", "HBARANGAY", "HTOWN", "HPROVINCE", "HCOUNTRY",
                "HTELEPHONE", "WEBSITE", "EMAIL", "RIGHTS", "STATUS", "ACTIVE", "COURSE", "DATEGRADE", "CHAPASSIGN",
                "BOARDPOS", "CHAPCODE", "CHAPTER", "CHPOSITION", "CHBATCHNUM", "CHBATCHYEAR", "OFFICE", "OPOSITION",
                "PROFESSION", "RESTRICTS", "AMOUNT"}) {
            setRecordField(column, "");
        }
    }

    private static String formValue(String value) {
        try {
            // Every Java platform must support UTF-8, so the catch only rethrows in theory.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // Copies the current record into the logged-in user's fields
    public void LoadInfotoUser() {
        // Only these twelve fields carry over to the user; password, status and the rest do not,
        // and this must run after getMemInfo has loaded the user's own record.
        SystemService.Memcode = SystemService.cMemcode;
        SystemService.GName = SystemService.cGName;
        SystemService.SName = SystemService.cSName;
        SystemService.HTown = SystemService.cHTown;
        SystemService.uUsername = SystemService.cUsername;
        SystemService.uEmail = SystemService.cEmail;
        SystemService.uRights = SystemService.cRights;
        SystemService.uAmount = SystemService.cAmount;
        SystemService.uChapCode = SystemService.cChapCode;
        SystemService.uBODRegion = SystemService.cBODRegion;
        SystemService.uMemType = SystemService.cMemType;
        SystemService.uRestricts = SystemService.cRestricts;
    }

    // "SURNAME, GIVEN MIDDLE EXT", leaving out the empty parts
    public String FullName(String sname, String gname, String mname, String xname) {
        // ("Santos ", "Ana", "", "Jr") gives "Ana  Jr", collapsed to "Ana Jr", then "Santos, Ana
        // Jr"; when given, middle and extension are all blank the surname stands alone.
        String rest = (gname.trim() + " " + mname.trim() + " " + xname.trim()).trim().replaceAll(" +", " ");
        return sname.trim() + (rest.isEmpty() ? "" : ", " + rest);
    }

    // Reversible scrambling of a password for storage: the text XOR the key, as hex digits
    public String Encrip(String text, String key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // A null or empty key falls back to StorageKey.
        byte[] mask = (key == null || key.isEmpty() ? StorageKey : key).getBytes(StandardCharsets.UTF_8);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Byte i is XORed with key byte i modulo the key length, and & 0xFF keeps it in 0..255
            // so "%02X" writes exactly two digits; "ab" thus gives four hex characters.
            hex.append(String.format("%02X", (data[i] ^ mask[i % mask.length]) & 0xFF));
        }
        return hex.toString();
    }

    public String DecripFromStorage(String text) {
        // Null, odd-length or non-hex text gives ""; an empty string also decodes to "".
        if (text == null || text.length() % 2 != 0 || !text.matches("[0-9A-Fa-f]*")) return "";
        // Only StorageKey is used, so this undoes Encrip only when Encrip was given a null or
        // empty key.
        byte[] mask = StorageKey.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Each pair of hex digits parses to 0..255 and is XORed with the same cycled key byte,
            // restoring the original byte.
            data[i] = (byte) (Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16) ^ mask[i % mask.length]);
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    // The picture scaled to width x height, or null where there is none
    public Bitmap LoadImage(String dir, String name, int width, int height) {
        File file = new File(dir, name);
        // A missing file, or one decodeFile cannot read, gives null.
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        // Scaled with filtering; width and height must be positive or createScaledBitmap throws
        // IllegalArgumentException.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
