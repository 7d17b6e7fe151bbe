/*
 * Shows and edits one member profile form, reading and writing it through the remote
 * WebGenAndroid.asp handler via SystemService.getURLResponse and sharing member details through
 * SystemService's static fields. onCreate wires every field to this activity, loads the chapter
 * list into three parallel lists behind the spinner, and then either checks for an existing record
 * (ADD) or fills the form after SystemUtility.getMemInfo runs. Edits flow through afterTextChanged
 * and onClick into ChangeMenuMode, which enables Save only when the required fields pass. Save or
 * Activate checks the passwords, on ADD looks the full name up in Mem_temp and Members, then posts
 * the whole form after a confirmation dialog; Activate copies a temp record into Members and
 * deletes the temp copy. The photo item captures a camera picture into a file named after the
 * member code and shows it when the camera returns.
 */
package com.zalbelix.makasining;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.net.ParseException;

import com.zalbelix.makasining.Data.DBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is the single listener for clicks, text edits, chapter selection and the phone
 * checkbox; onCreate registers it on many views, so each handler below runs for several sources at
 * once.
 */
public class MyProfile extends AppCompatActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    SystemUtility SysUtil;
    /**
     * Holds the last server response: data rows first and, as its final element, text parsed as a
     * boolean error flag. The chapter load, each save and the temp-record delete overwrite it, and
     * onActivityResult reads whatever was left in it.
     */
    ArrayList<String> urlresult = new ArrayList<>();
    /**
     * Index of that flag, which equals the number of data rows; after the chapter load it is the
     * chapter count, and it later becomes the three-digit suffix of a generated member code.
     */
    Integer RecCount;
    Boolean withError;
    EditText xMemcode, xSname, xGname, xMname, xXname, xBirthday, xHPhone;
    EditText xEmail, xPasswd, xPasswd2, xChapCode, xOffice, xPosition, xProfession, xRestricts;
    EditText xBODRegion, xBoardPos, xCHPosition, xBNumber, xBYear, xBName, xBColor, xWebsite,xUserId;
    AutoCompleteTextView xHCountry, xHProvince, xHTown, xHBarangay;
    CheckBox PhoneRead;
    /**
     * Kept from onCreateOptionsMenu so ChangeMenuMode can toggle Save; while it is null,
     * ChangeMenuMode does nothing.
     */
    Menu mMenu = null;
    DBHelper myDb;
    boolean isPhoneAgree=false;
    Calendar myCalendar;
    /**
     * Shared date-set listener; it writes into whichever EditText id onDoubleClick last stored in
     * DateEdit.
     */
    DatePickerDialog.OnDateSetListener date;
    int[] mainPixels, tmpPixels;
    private Bitmap loadedBitmap, mainBitmap, subBitmap;
    private Resources mResources;
    private Canvas mainCanvas;
    Spinner xChapter;
    /**
     * Three parallel lists filled in onCreate: index 0 holds chapter codes, 1 the chapter names
     * shown in the spinner, 2 the regions; one spinner position indexes all three.
     */
    ArrayList<ArrayList<String>> xChapters = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ImageView ViewPhoto;
    boolean hasChanged = false;
    Integer RadiusGap = 0, LineThick=1, LineColor=Color.BLUE;
    double iWidth=120, iWidthRate=.05;
    /**
     * View id of the date field the picker fills; set just before the dialog opens.
     */
    int DateEdit;

    private static final int PICK_CAMERA_IMAGE = 1002;
    private static final int CAM_REQUEST = 1313;
    /**
     * Two clicks closer together than this count as a double click in onClick.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    Uri imageURI;
    /**
     * DbaseAction is sent as actionsub on save and picks the dialog title (UPDATE gives Update);
     * dBase names the server table and decides whether Activate is offered and which
     * MEMTYPE/ACTIVE keys are added.
     */
    String xRefecode ="capture", Refecode ="", dBase ="", DbaseAction = "ADD";
    /**
     * Province names offered as suggestions by xHProvince; filled once by LoadProvince.
     */
    ArrayList<String> xLibProvince = new ArrayList<>();
    /**
     * Time of the previous click, compared with the current one in onClick.
     */
    long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_profile);
        // A StrictMode thread policy with permitAll turns off every disk and network check for the
        // main thread; the server requests in this activity are all made on the UI thread,
        // starting within onCreate itself.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        SysUtil = new SystemUtility();
        myDb = new DBHelper(this);

        ViewPhoto = findViewById(R.id.ViewPhoto);
        // Never added to the layout; it only holds the member code text that LoadDataInfo fills.
        xMemcode = new EditText(this);

        // Name fields force capital letters, and each text listener leads to afterTextChanged,
        // which rechecks whether Save may be enabled.
        xSname=findViewById(R.id.xSname); xSname.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        xSname.addTextChangedListener(this);
        xGname=findViewById(R.id.xGname); xGname.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        xGname.addTextChangedListener(this);
        xMname=findViewById(R.id.xMname); xMname.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        xMname.addTextChangedListener(this);
        xXname=findViewById(R.id.xXname); xXname.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        xXname.addTextChangedListener(this);
        // The birthday gets a click listener instead of a text listener: two quick taps open the
        // date picker through onClick.
        xBirthday=findViewById(R.id.xBirthday); xBirthday.setInputType(InputType.TYPE_CLASS_DATETIME|InputType.TYPE_DATETIME_VARIATION_DATE);
        xBirthday.setOnClickListener(this);

        xHBarangay = findViewById(R.id.xhBarangay); xHBarangay.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        xHBarangay.addTextChangedListener(this);
        xHTown = findViewById(R.id.xHTown); xHTown.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        xHTown.addTextChangedListener(this);

        xHProvince = findViewById(R.id.xHProvince); xHProvince.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        xHProvince.addTextChangedListener(this);
        xHCountry = findViewById(R.id.xHCountry); xHCountry.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        xHCountry.addTextChangedListener(this);
        // Default country; LoadDataInfo replaces it with the stored value when a member is loaded.
        xHCountry.setText("Philippines");
        // Only this checkbox uses onCheckedChanged, which decides whether the phone field may be
        // used.
        PhoneRead = findViewById(R.id.readMOA);
        PhoneRead.setOnCheckedChangeListener(this);
        xHPhone = findViewById(R.id.xHPhone);
        xHPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        xHPhone.addTextChangedListener(this);
        // The phone stays disabled until the disclosure dialog opened by the checkbox is accepted.
        xHPhone.setEnabled(false);

        xEmail=findViewById(R.id.xEmail); xEmail.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        xEmail.addTextChangedListener(this);
        xUserId=findViewById(R.id.xUserId);
        xUserId.addTextChangedListener(this);
        xPasswd=findViewById(R.id.xPasswd); xPasswd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        xPasswd.addTextChangedListener(this);
        xPasswd2=findViewById(R.id.xPasswd2); xPasswd2.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        xPasswd2.addTextChangedListener(this);

        //validation
        xEmail.setOnFocusChangeListener(new OnEditFocus(xEmail.getId()));
        xUserId.setOnFocusChangeListener(new OnEditFocus(xUserId.getId()));

        xBODRegion = findViewById(R.id.xBODRegion); xBODRegion.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        xBODRegion.addTextChangedListener(this);
        xBoardPos = findViewById(R.id.xBoardPos);
        xBoardPos.addTextChangedListener(this);
        xCHPosition = findViewById(R.id.xCHPosition);
        xCHPosition.addTextChangedListener(this);
        xBNumber = findViewById(R.id.xBNumber);
        xBNumber.addTextChangedListener(this);
        xBYear = findViewById(R.id.xBYear); xBYear.setInputType(InputType.TYPE_CLASS_NUMBER);
        xBYear.addTextChangedListener(this);

        xSname.setOnFocusChangeListener(new OnEditFocus(xSname.getId()));

        myCalendar = Calendar.getInstance();
        // Writes the picked date as MM/dd/yyyy in an English locale, the same pattern the save
        // handler parses back before turning it into yyyyMMdd for the member code; changing one
        // means changing the other. myCalendar keeps the pick, so the next dialog opens on it.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.ENGLISH keeps the digits and order fixed whatever the device language is.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

               EditText xdate = findViewById(DateEdit);
               xdate.setText(sdf.format(myCalendar.getTime()));
            }
        };

        xChapter = findViewById(R.id.xChapter);

        //Load the List of Chapters
        urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp", "DBaseName=allmem&DBaseTabl=chapters&DBaseExte=mdb&action=get&OrderBy=CHAPTER");
        RecCount = urlresult.size() - 1;
        // Boolean.parseBoolean gives true only for the text true, ignoring case, so any other
        // final element counts as success.
        withError = Boolean.parseBoolean(urlresult.get(RecCount));
        ArrayList<String> xcol01 = new ArrayList<>(), xcol02 = new ArrayList<>(), xcol03 = new ArrayList<>();
        // On error the lists stay empty, the spinner has no items, getSelectedItemPosition returns
        // -1, and ChangeMenuMode never enables Save.
        if (!withError) {
            for (int i = 0; i < RecCount; i++) {
                String xcode = "", xdesc = "", xodrg = "";
                // Pairs without an = after their first character, or with other keys, are skipped;
                // a row missing a key still adds an empty entry, so the three lists keep equal
                // length and one index still means one chapter.
                String[] xresult = urlresult.get(i).split(", ");
                for (int xx = 0; xx < xresult.length; xx++) {
                    if (xresult[xx].indexOf("=") > 0) {
                        String xdata[] = xresult[xx].split("=");
                        if (xdata[0].equals("CODE01")) {
                            xcode = xdata[1].replace("'", "");
                        }
                        if (xdata[0].equals("CHAPTER")) {
                            // A chapter name carries %44 where it has a comma, which would
                            // otherwise collide with the ", " pair separator; it is turned back
                            // into a comma here.
                            xdesc = xdata[1].replace("'", "").replace("%44", ",");
                        }
                        if (xdata[0].equals("REGIONS")) {
                            xodrg = xdata[1].replace("'", "");
                        }
                    }
                }
                xcol01.add(xcode); xcol02.add(xdesc); xcol03.add(xodrg);
            }
        }
        // The order of these adds is what makes indexes 0, 1 and 2 mean code, name and region
        // everywhere else.
        xChapters.add(xcol01); xChapters.add(xcol02); xChapters.add(xcol03);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, xChapters.get(1));
        xChapter.setAdapter(adapter);
        xChapter.setOnItemSelectedListener(this);

        //Check Enable and disable the Options
        xRestricts = new EditText(this);
        // View.toString includes the class name, so this picks out the CheckBox children of the
        // options grid; their clicks go to onClick, which re-evaluates Save.
        GridLayout xGridOption = findViewById(R.id.xGridOption);
        for (int i = 0; i < xGridOption.getChildCount(); i++) {
            if (xGridOption.getChildAt(i).toString().indexOf("CheckBox") > -1) {
                CheckBox MyC = (CheckBox) xGridOption.getChildAt(i);
                MyC.setOnClickListener(this);
            }
        }

        //Load Province List
        LoadProvince();

        //requesting permission to read the external storage
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        //getting parameter
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DbaseAction = extras.getString("DBASEACTION");
            xUserId.setText(extras.getString("UserId"));
            Refecode = extras.getString("CHAPCODE");
            dBase = extras.getString("DBASE");
            SystemService.cMemcode = extras.getString("MEMCODE");
            SystemService.cChapCode = Refecode;

            // putOnEdit shows its dialog only when the MEMCODE extra was non-empty; otherwise the
            // form starts blank.
            if (DbaseAction.equals("ADD")) { putOnEdit(); } else {
               LoadDataInfo(xUserId.getText().toString(), SystemService.cMemcode);
            }
        }

    }

    protected void onStart() {
        // Runs every time the screen becomes visible: marks SystemService.actRunning as MAIN and
        // refreshes the shared network flag.
        super.onStart();
        SystemService.actRunning = "MAIN";
        SystemService.isNetConnected = SystemService.isNetStatus(getApplication());
    }

    /**
     * Fills the form from a member record 300 ms after being called, on the main thread through a
     * Handler. MemCode wins over UserName when both are given, and single quotes are doubled
     * before going into the criteria, e.g. O'Neil becomes MEMCODE='O''Neil'. A failure in
     * getMemInfo is only logged, and the form is then filled from whatever SystemService already
     * holds. With both arguments empty nothing happens.
     */
    private void LoadDataInfo(String UserName, String MemCode) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String xcriteria="";
                if (!MemCode.isEmpty()||!UserName.isEmpty()) {
                    try {
                        if (!MemCode.equals("")) {
                            xcriteria = "MEMCODE='" + MemCode.replace("'", "''") + "'";
                        }else {
                            if (!UserName.equals("")) {
                               // The stored username is upper-cased with ucase while the typed
                               // value is passed as it stands.
                               xcriteria="ucase(username)='"+UserName.replace("'", "''") + "'";
                            }
                        }
                        SystemUtility.getMemInfo(getApplicationContext(), "WEB", dBase, xcriteria);
                    } catch (Exception e) {
                        Log.i("---->", "" + e.getMessage());
                    }

                    // Every field below is read from SystemService after getMemInfo, so whatever
                    // that call leaves in those fields is what the form shows.
                    xMemcode.setText(SystemService.cMemcode);
                    xSname.setText(SystemService.cSName);
                    xGname.setText(SystemService.cGName);
                    xMname.setText(SystemService.cMName);
                    xXname.setText(SystemService.cXName);
                    xBirthday.setText(SystemService.cBirthday);
                    xHBarangay.setText(SystemService.cHBarangay);
                    xHTown.setText(SystemService.cHTown);
                    xHProvince.setText(SystemService.cHProvince);
                    xHCountry.setText(SystemService.cHCountry);
                    xHPhone.setText(SystemService.cHTelephone);
                    // When no phone is stored, the number in SystemUtility.phoneNumber is shown
                    // instead.
                    if(xHPhone.getText().toString().equals("")) {
                        xHPhone.setText(SystemUtility.phoneNumber);
                    }
                    xEmail.setText(SystemService.cEmail);
                    xUserId.setText(SystemService.cUsername);
                    // The stored password is turned back into text with SysUtil.DecripFromStorage,
                    // which also fills the field ChangeMenuMode checks.
                    xPasswd.setText(SysUtil.DecripFromStorage(SystemService.cPasswd));

                    //chapter information
                    for (int x = 0; x < adapter.getCount(); x++) {
                        if (xChapters.get(0).get(x).equals(SystemService.cChapCode) || adapter.getItem(x).equals(SystemService.cChapter)) {
                            xChapter.setSelection(x);
                            xBODRegion.setText(xChapters.get(2).get(x));
                            break;
                        }
                    }
                    xBODRegion.setText(SystemService.cBODRegion);
                    xBoardPos.setText(SystemService.cBODPosition);
                    xCHPosition.setText(SystemService.cBatchPosition);
                    xBNumber.setText(SystemService.cBatchNumber);
                    xBYear.setText(SystemService.cBatchYear);

                    //Check the status of RESTRICTS
                    xRestricts.setText(SystemService.cRestricts);
                    String xOPREST = xRestricts.getText().toString();
                    GridLayout xGridOption = findViewById(R.id.xGridOption);
                    for (int xC = 0; xC < xGridOption.getChildCount(); xC++) {
                        CheckBox MyC;
                        if (xGridOption.getChildAt(xC).toString().indexOf("CheckBox") > -1) {
                            MyC = (CheckBox) xGridOption.getChildAt(xC);
                            MyC.setChecked(xOPREST.indexOf(MyC.getTransitionName()) > 0);
                        }
                    }
                    //Loading the Photo
                    String xphotoname = (SystemService.cMemcode + ".jpg").toLowerCase();
                    String xpath = "/Pictures/"+SystemService.OWNERWEB.toLowerCase()+"/members/photos/";
                    String xphotodir = Environment.getExternalStorageDirectory() + xpath;
                    try {
                        File file = new File(xphotodir, xphotoname);
                        if (file.exists()) {
                            Bitmap loadedBitmap2 = SysUtil.LoadImage(xphotodir, xphotoname, 250, 180);
                            if (loadedBitmap2 != null) {
                                ViewPhoto.setImageBitmap(loadedBitmap2);
                            }
                        }
                    } catch (Exception ie) {
                        Toast.makeText(getApplicationContext(), "Error.." + ie.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }
        }, 300);
    }


    /**
     * Shared click handler for the birthday field and the option checkboxes. Two clicks on an
     * EditText less than 300 ms apart open the date picker, e.g. taps at 1000 and 1200 ms differ
     * by 200 and count, taps at 1000 and 1400 do not; checkboxes never open it. Every click then
     * re-evaluates Save.
     */
    public void onClick(View v) {
        //double click on birthday
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA && v instanceof EditText){
            onDoubleClick(v);
            lastClickTime = 0;
        }
        lastClickTime = clickTime;


        ChangeMenuMode();
    }


    /**
     * Stores the clicked view's id so the shared date listener writes to it, then opens a
     * spinner-style picker starting at myCalendar, which holds the last picked date or the time
     * the screen was created.
     */
    private void onDoubleClick(View v) {
        DateEdit = v.getId();
        final DatePickerDialog dialog = new DatePickerDialog(MyProfile.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setCalendarViewShown(false);
        dialog.getDatePicker().setSpinnersShown(true);
        dialog.show();
    }

    /**
     * Keeps the region field in step with the chosen chapter by reading the same position from the
     * region list.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                               long arg3) {
        xBODRegion.setText(xChapters.get(2).get(position));
    }

    /**
     * Required by the spinner listener; the region keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    //Validates the required fields when a field loses focus
    class OnEditFocus implements View.OnFocusChangeListener {
        private Integer ObjId;

        private OnEditFocus(Integer ObjIdx) {
            ObjId = ObjIdx;
        }

        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (xSname.getText().toString().trim().equals("")){
                    xSname.setError("Surname is required!");
                }
                if (xGname.getText().toString().trim().equals("")){
                    xGname.setError("First name is required!");
                }
                if (xMname.getText().toString().trim().equals("")){
                    xMname.setError("Middle name is required!");
                }

                if (xBirthday.getText().toString().trim().equals("")){
                    xBirthday.setError("Birthday is required!");
                }

                if (xEmail.getText().toString().trim().equals("")) {
                    xEmail.setError("Email is required!");
                }

                // A space after the first character marks the username invalid, the same rule
                // ChangeMenuMode uses before enabling Save.
                if (xUserId.getText().toString().trim().equals("")||xUserId.getText().toString().indexOf(" ")>0) {
                    xUserId.setError("Username is required, no space!");
                }

                // Length is counted after trimming, e.g. abc12345 passes, while " abc1234 " trims
                // to 7 characters and is flagged.
                if (xPasswd.getText().toString().trim().equals("") || (xPasswd.getText().toString().trim().length() < 8)) {
                    xPasswd.setError("Password is required, and should be 8 characters of more!");
                }

            }
        }
    }

    /**
     * Checking the phone box opens a disclosure dialog that back or an outside touch cannot
     * dismiss; Agree enables the phone field with an example hint, Disagree keeps it disabled.
     * Unchecking clears any entered number and disables the field, so the phone sent on save is
     * empty.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
            mAlertDialog.setCancelable(false);
            mAlertDialog.setTitle("Phone Number Disclosure and User Agreement");
            mAlertDialog.setMessage("Welcome to Makasining (Artist Club) App, \n\n" +
                    "Before you proceed with providing your phone number, we kindly ask you to read the following disclosure and agreement carefully to understand how we handle this piece of personal information.\n\n" +
                    "Disclosure: \n\n" +
                    "Privacy of Your Phone Number: Your phone number will not be visible to other users within Makasining (Artist Club) App unless you expressly choose to share it. You can control this by checking the box labeled \"Checked means restricted to share to members\" within the app's privacy settings. By default, this option is checked to protect your privacy. \n\n" +
                    "Storage and Security: Your phone number will be securely uploaded and stored on https://artclub.example. We employ industry-standard security measures to ensure the safety and confidentiality of your personal information. \n\n" +
                    "Use for Verification: The primary use of your phone number is to assist in future verification processes through One-Time Passwords (OTP). This is to enhance the security of your account and ensure that only you have access to your personal information and account settings. \n\n" +
                    "Opt-In and Opt-Out: Providing your phone number is entirely optional. If you choose to provide it, you will have the full ability to add or remove your phone number at any time through the app's settings. This gives you complete control over your personal information. \n\n" +
                    "Agreement: \n\n" +
                    "By checking the box below, you: \n\n" +
                    "Agree to provide your phone number for the purposes outlined above. \n\n" +
                    "Understand that your phone number will be stored securely on https://artclub.example and will only be used by the system for future verification processes. \n\n" +
                    "Acknowledge that your phone number will not be shared with other users unless you explicitly opt to do so by adjusting your privacy settings within the app. \n\n" +
                    "Confirm that you are aware of your right to add or remove your phone number at any time from the app's settings. \n\n" +
                    "I have read, understand, and agree to the terms regarding the use and protection of my phone number as described above. \n");
            mAlertDialog.setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  xHPhone.setEnabled(false); xHPhone.setHint("{Click the box to enable}");
                }

            });

            mAlertDialog.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    xHPhone.setEnabled(true);
                    xHPhone.setHint("Ex: 0927XXXXXXX");
                }
            });

            // Showing Alert Dialog
            mAlertDialog.show();


        } else {
            xHPhone.setText(""); xHPhone.setEnabled(false); xHPhone.setHint("{Click the box to enable}");
        }
    }

    /**
     * Looks up one member in both Mem_temp and Members with a UNION ALL query whose two ? marks
     * are both filled by xvalue, FilterArg1 for the first half and FilterArg2 for the second. Only
     * the first returned row is read, and only when the reply mentions FULL_NAME; each KEY='value'
     * pair is copied into the matching SystemService field with quotes removed, and # removed from
     * dates. Fields the row lacks keep their previous values, which is why the caller clears
     * cMemcode first.
     */
    private void GetClientInfo(String xcondition, String xvalue) {
        String[] xresult;

        String xFields = "MEMCODE,MEMTYPE,USERNAME,FULL_NAME,SNAME,GNAME,MNAME,XNAME,DBIRTH,GENDER,ALTDIV,HBARANGAY,HTOWN,HPROVINCE," +
                "HCOUNTRY,HCELLPHONE,HTELEPHONE,WEBSITE,COURSE,DATEGRADE,BOARDPOS,CHAPCODE,CHAPTER,CHAPASSIGN,CHPOSITION,CHBATCHNUM," +
                "CHBATCHYEAR,OFFICE,OPOSITION,PROFESSION,REMARKS,EMAIL,USERNAME,STATUS,ACTIVE";
        String xSqlQuery = "&querystr=SELECT " + xFields + " FROM Mem_temp WHERE " + xcondition;
        xSqlQuery += (" UNION ALL ");
        xSqlQuery += ("SELECT " + xFields + " FROM Members WHERE " + xcondition);
        // Spaces, quotes and # in the query text are percent-encoded by hand, e.g. a space becomes
        // %20, while the searched value itself goes through Uri.encode.
        xSqlQuery = xSqlQuery.replace(" ", "%20").replace("'", "%27").replace("#", "%23");
        xSqlQuery += "&FilterArg1=" + Uri.encode(xvalue) + "&FilterArg2=" + Uri.encode(xvalue); // the value of each ? mark
        ArrayList<String> urlres = SystemService.getURLResponse("POST", "WebGenAndroid.asp", "DBaseName=allmem&DBaseTabl=" + dBase + "&DBaseExte=mdb&action=get" + xSqlQuery);
        // The error flag is stored, but only the FULL_NAME test below decides whether the row is
        // read.
        withError = Boolean.parseBoolean(urlres.get(urlres.size() - 1));
        // indexOf > 0 holds for any match, because the list's text always starts with a bracket.
        if (urlres.toString().indexOf("FULL_NAME")>0) {
            xresult = urlres.get(0).split(", ");
            for (int xx = 0; xx < xresult.length; xx++) {
                if (xresult[xx].indexOf("=") > 0) {
                    String xdata[] = xresult[xx].split("=");
                    if (xdata[0].equals("MEMCODE")) {
                        SystemService.cMemcode = xdata[1].replace("'", "");
                    } if (xdata[0].equals("ALTDIV")) {
                        SystemService.cIMEInumber = xdata[1].replace("'", "");
                    } if (xdata[0].equals("FULL_NAME")) {
                        SystemService.cFull_Name = xdata[1].replace("'", "");
                    } if (xdata[0].equals("SNAME")) {
                        SystemService.cSName = xdata[1].replace("'", "");
                    } if (xdata[0].equals("GNAME")) {
                        SystemService.cGName = xdata[1].replace("'", "");
                    } if (xdata[0].equals("MNAME")) {
                        SystemService.cMName = xdata[1].replace("'", "");
                    } if (xdata[0].equals("XNAME")) {
                        SystemService.cXName = xdata[1].replace("'", "");
                    } if (xdata[0].equals("DBIRTH")) {
                        SystemService.cBirthday = xdata[1].replace("'", "").replace("#", "");
                    } if (xdata[0].equals("MEMTYPE")) {
                        SystemService.cMemType = xdata[1].replace("'", "");
                    } if (xdata[0].equals("GENDER")) {
                        SystemService.cGender = xdata[1].replace("'", "");
                    } if (xdata[0].equals("HBARANGAY")) {
                        SystemService.cHBarangay = xdata[1].replace("'", "");
                    } if (xdata[0].equals("HTOWN")) {
                        SystemService.cHTown = xdata[1].replace("'", "");
                    } if (xdata[0].equals("HPROVINCE")) {
                        SystemService.cHProvince = xdata[1].replace("'", "");
                    } if (xdata[0].equals("HCOUNTRY")) {
                        SystemService.cHCountry = xdata[1].replace("'", "");
                    } if (xdata[0].equals("HTELEPHONE")) {
                        SystemService.cHTelephone = xdata[1].replace("'", "");
                    } if (xdata[0].equals("WEBSITE")) {
                        SystemService.cWebsite = xdata[1].replace("'", "");
                    } if (xdata[0].equals("EMAIL")) {
                        SystemService.cEmail = xdata[1].replace("'", "");
                    } if (xdata[0].equals("USERNAME")) {
                        SystemService.cUsername = xdata[1].replace("'", "");
                    } if (xdata[0].equals("PASSWD")) {
                        SystemService.cPasswd = xdata[1].replace("'", "");
                    } if (xdata[0].equals("RIGHTS")) {
                        SystemService.cRights = xdata[1].replace("'", "");
                    } if (xdata[0].equals("STATUS")) {
                        SystemService.cStatus = xdata[1].replace("'", "");
                    }  if (xdata[0].equals("ACTIVE")) {
                        SystemService.cActive = xdata[1].replace("'", "");
                    }  if (xdata[0].equals("COURSE")) {
                        SystemService.cCourse = xdata[1].replace("'", "");
                    }  if (xdata[0].equals("DATEGRADE")) {
                        SystemService.cDateGrade = xdata[1].replace("'", "").replace("#", "");
                    } if (xdata[0].equals("CHAPASSIGN")) {
                        SystemService.cBODRegion = xdata[1].replace("'", "");
                    } if (xdata[0].equals("BOARDPOS")) {
                        SystemService.cBODPosition = xdata[1].replace("'", "");
                    } if (xdata[0].equals("CHAPCODE")) {
                        SystemService.cChapCode = xdata[1].replace("'", "");
                    } if (xdata[0].equals("CHAPTER")) {
                        SystemService.cChapter = xdata[1].replace("'", "");
                    } if (xdata[0].equals("CHPOSITION")) {
                        SystemService.cBatchPosition = xdata[1].replace("'", "");
                    } if (xdata[0].equals("CHBATCHNUM")) {
                        SystemService.cBatchNumber = xdata[1].replace("'", "");
                    } if (xdata[0].equals("CHBATCHYEAR")) {
                        SystemService.cBatchYear = xdata[1].replace("'", "");
                    } if (xdata[0].equals("OFFICE")) {
                        SystemService.cOffice = xdata[1].replace("'", "");
                    } if (xdata[0].equals("OPOSITION")) {
                        SystemService.cOPosition = xdata[1].replace("'", "");
                    } if (xdata[0].equals("PROFESSION")) {
                        SystemService.cProfession = xdata[1].replace("'", "");
                    }
                }

            }
        }

    }


    /**
     * Warns that a record with this name already exists, showing the member details now in
     * SystemService; it does nothing when cMemcode is empty. Recover opens ForgotPassword with the
     * found username, LOGIN closes this screen, and CANCEL only dismisses the dialog.
     */
    public void putOnEdit() {
        if (!SystemService.cMemcode.isEmpty()) {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
            mAlertDialog.setCancelable(false);
            mAlertDialog.setTitle("Search from Database");
            String cDetails = "";
            String cEmail = SystemService.cEmail;
            int cm = cEmail.indexOf("@"), cml = cEmail.length();
            if (cm > 0) {
                cDetails = cEmail.substring(0, 1);
                for (int a = 0; a < (cm - 2); a++) {
                    cDetails += "*";
                }
                cEmail = cDetails + cEmail.substring(Math.max(1, cm - 1), cml);
                cDetails = "Email: " + cEmail + "\n";
            }

            mAlertDialog.setMessage("Memcode: " + SystemService.cMemcode + "\nName: " + SystemService.cGName + " " + SystemService.cSName + "\n"
                    + "Town: " + SystemService.cHTown + "\n" + cDetails + "UserID: " + SystemService.cUsername + "\n"
                    + "\nYour name is already exist.. ");
            mAlertDialog.setNeutralButton("Recover", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent(MyProfile.this, ForgotPassword.class);
                    intent.putExtra("USERNAME", SystemService.cUsername);
                    startActivity(intent);
                }
            });
            mAlertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            mAlertDialog.setPositiveButton("LOGIN", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
            mAlertDialog.show();
        }

    }

    /**
     * Activate appears only for administrators viewing the mem_temp table; delete and edit are
     * hidden and photo is shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);

        boolean isVisible = (SystemService.isAdmins&&dBase.equals("mem_temp"));
        menu.findItem(R.id.action_activate).setVisible(isVisible);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_photo).setVisible(true);
        menu.findItem(R.id.action_edit).setVisible(false);

        // Save starts disabled; ChangeMenuMode turns it on through the mMenu kept below once the
        // required fields pass.
        menu.findItem(R.id.action_save).setEnabled(false);
        mMenu = menu;
        return true;
    }
    /**
     * Fills a fixed list of province names and attaches it as autocomplete suggestions; the field
     * still accepts any typed text.
     */
    private void LoadProvince() {
        xLibProvince.add("Abra");
        xLibProvince.add("Agusan del Norte");
        xLibProvince.add("Agusan del Sur");
        xLibProvince.add("Aklan");
        xLibProvince.add("Albay");
        xLibProvince.add("Antique");
        xLibProvince.add("Apayao");
        xLibProvince.add("Aurora");
        xLibProvince.add("Basilan");
        xLibProvince.add("Bataan");
        xLibProvince.add("Batanes");
        xLibProvince.add("Batangas");
        xLibProvince.add("Benguet");
        xLibProvince.add("Biliran");
        xLibProvince.add("Bohol");
        xLibProvince.add("Bukidnon");
        xLibProvince.add("Bulacan");
        xLibProvince.add("Cagayan");
        xLibProvince.add("Camarines Norte");
        xLibProvince.add("Camarines Sur");
        xLibProvince.add("Camiguin");
        xLibProvince.add("Capiz");
        xLibProvince.add("Catanduanes");
        xLibProvince.add("Cavite");
        xLibProvince.add("Cebu");
        xLibProvince.add("Cotabato");
        xLibProvince.add("Davao de Oro");
        xLibProvince.add("Davao del Norte");
        xLibProvince.add("Davao del Sur");
        xLibProvince.add("Davao Oriental");
        xLibProvince.add("Dinagat Islands");
        xLibProvince.add("Eastern Samar");
        xLibProvince.add("Guimaras");
        xLibProvince.add("Ifugao");
        xLibProvince.add("Ilocos Norte");
        xLibProvince.add("Ilocos Sur");
        xLibProvince.add("Iloilo");
        xLibProvince.add("Isabela");
        xLibProvince.add("Kalinga");
        xLibProvince.add("La Union");
        xLibProvince.add("Laguna");
        xLibProvince.add("Lanao del Norte");
        xLibProvince.add("Lanao del Sur");
        xLibProvince.add("Leyte");
        xLibProvince.add("Maguindanao");
        xLibProvince.add("Marinduque");
        xLibProvince.add("Masbate");
        xLibProvince.add("Metro Manila");
        xLibProvince.add("Misamis Occidental");
        xLibProvince.add("Misamis Oriental");
        xLibProvince.add("Mountain Province");
        xLibProvince.add("Negros Occidental");
        xLibProvince.add("Negros Oriental");
        xLibProvince.add("Northern Samar");
        xLibProvince.add("Nueva Ecija");
        xLibProvince.add("Nueva Vizcaya");
        xLibProvince.add("Occidental Mindoro");
        xLibProvince.add("Oriental Mindoro");
        xLibProvince.add("Palawan");
        xLibProvince.add("Pampanga");
        xLibProvince.add("Pangasinan");
        xLibProvince.add("Quezon");
        xLibProvince.add("Quirino");
        xLibProvince.add("Rizal");
        xLibProvince.add("Romblon");
        xLibProvince.add("Samar");
        xLibProvince.add("Sarangani");
        xLibProvince.add("Siquijor");
        xLibProvince.add("Sorsogon");
        xLibProvince.add("South Cotabato");
        xLibProvince.add("Southern Leyte");
        xLibProvince.add("Sultan Kudarat");
        xLibProvince.add("Sulu");
        xLibProvince.add("Surigao del Norte");
        xLibProvince.add("Surigao del Sur");
        xLibProvince.add("Tarlac");
        xLibProvince.add("Tawi-Tawi");
        xLibProvince.add("Zambales");
        xLibProvince.add("Zamboanga del Norte");
        xLibProvince.add("Zamboanga del Sur");
        xLibProvince.add("Zamboanga Sibugay");

        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, xLibProvince);
        xHProvince.setAdapter(myAdapter);
    }


    /**
     * Handles close, save, activate and photo. Save needs the two password fields to match;
     * Activate skips that check and works on the record already loaded.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_close) {
            finish();
            return true;
        } else if (id == R.id.action_save || id == R.id.action_activate) {
           if (xPasswd.getText().toString().equals(xPasswd2.getText().toString())||(id==R.id.action_activate)) {
               if (DbaseAction.equals("ADD")) {
                  // the name goes as the value of the ? mark
                  String cSearch = "FULL_NAME=?";
                  SystemService.cMemcode = "";
                  GetClientInfo(cSearch, SysUtil.FullName(xSname.getText().toString(),xGname.getText().toString(),xMname.getText().toString(),xXname.getText().toString()));
                  if (!SystemService.cMemcode.isEmpty()) { putOnEdit(); return true; } // the name is taken: offer its recovery
              }

                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
                mAlertDialog.setCancelable(false);
                mAlertDialog.setTitle((DbaseAction.equals("UPDATE")?"Update":"Submit").concat(" your Personal Profile"));
                String xmethod = "SAVE NOW";
                if (id == R.id.action_activate) {
                    mAlertDialog.setTitle("Activate the Profile");
                    xmethod = "ACTIVATE NOW";
                }
                // Nothing is sent until the user confirms in this dialog; CANCEL leaves the form
                // as it is.
                mAlertDialog.setMessage("User Id: " + xUserId.getText().toString());
                mAlertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                mAlertDialog.setPositiveButton(xmethod, new DialogInterface.OnClickListener() {
                    // Runs on confirmation: converts the birthday, builds or reuses the member
                    // code, collects the option boxes and posts the whole form.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Date dateNow = new Date();
                        dialog.dismiss();
                        // Modification stamp sent as DMODIFY, e.g. 3/5/2024 style month and
                        // single-digit day with a 24-hour time.
                        CharSequence dMod = DateFormat.format("MM/d/yyyy HH:mm:ss", dateNow.getTime());
                        //Birthday
                        Date dateBirth = dateNow;
                        String cBirthday = "";
                        // Parses the birthday with the same MM/dd/yyyy pattern the date picker
                        // writes; if parsing fails dateBirth stays at the current date, so the
                        // code below uses today's yyyyMMdd.
                        SimpleDateFormat fromUser = new SimpleDateFormat("MM/dd/yyyy");
                        try {
                            dateBirth = fromUser.parse(xBirthday.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }
                        cBirthday = (String) DateFormat.format("yyyyMMdd", dateBirth);
                        String xMem_Code = SystemService.cMemcode;
                        // A new member code is built only when none is known: two upper-case
                        // letters of OWNERWEB, the first letters of the given name and surname,
                        // the birthday as yyyyMMdd, and RecCount padded to three digits. E.g.
                        // owner ab, Juan Cruz born 03/15/1990 and RecCount 42 give
                        // ABJC19900315042. substring needs an OWNERWEB of at least two characters
                        // and non-empty names.
                        if (xMem_Code.equals("")) {
                            xMem_Code = SystemService.OWNERWEB.toUpperCase().substring(0,2)+xGname.getText().toString().toUpperCase().substring(0,1)+xSname.getText().toString().toUpperCase().substring(0,1)+cBirthday+String.format("%03d", RecCount);
                        }
                        String cAltDiv = SysUtil.FullName(xSname.getText().toString(), xGname.getText().toString(),
                                xMname.getText().toString(), xXname.getText().toString());

                        //=================================SAVING TO DATABASE=====================================
                        String cPassword = "";
                        // The password is passed through SysUtil.Encrip before sending; an empty
                        // password is sent as empty text, and any error is only logged.
                        try {
                            cPassword = xPasswd.getText().toString();
                            if (!cPassword.equals("")) {
                                cPassword = SysUtil.Encrip(cPassword,"");
                            }
                        } catch (Exception e) {
                            Log.i("---->", "" + e.getMessage());
                        }
                        String GetCode = "";

                        //gathering the status of the Restricts Options
                        GridLayout xGridOption = findViewById(R.id.xGridOption);
                        String RestCheck = "";
                        for (int xC = 0; xC < xGridOption.getChildCount(); xC++) {
                            CheckBox MyC;
                            if (xGridOption.getChildAt(xC).toString().indexOf("CheckBox") > -1) {
                                MyC = (CheckBox) xGridOption.getChildAt(xC);
                                String cCapCode = MyC.getTransitionName();
                                if (MyC.isChecked()) {
                                    if (xC > 0) {
                                        RestCheck += ",";
                                    }
                                    RestCheck += cCapCode;
                                }
                            }
                        }
                        xRestricts.setText(RestCheck);

                        //Reassigner for Active Member from Temp
                        if (id == R.id.action_activate) {
                            GetCode = SystemService.cMemcode;
                            dBase = "Members";
                            DbaseAction = "ADD";
                            SystemService.cMemcode = "";
                            xMem_Code = "NONEYET";
                        }

                        // each value form-encoded, so what the user types stays one value
                        String xKeys = "&PRIMEKEY=MEMCODE" +
                                "&OWNER="+SystemService.OWNERWEB+
                                "&REFECODE="+Uri.encode(xMem_Code)+
                                "&MEMCODE="+Uri.encode(xMem_Code)+
                                "&EMAIL="+ Uri.encode(String.valueOf(xEmail.getText()))+
                                "&FULL_NAME="+Uri.encode(cAltDiv)+
                                "&SNAME="+ Uri.encode(String.valueOf(xSname.getText()))+
                                "&GNAME="+ Uri.encode(String.valueOf(xGname.getText()))+
                                "&MNAME="+ Uri.encode(String.valueOf(xMname.getText()))+
                                "&XNAME="+ Uri.encode(String.valueOf(xXname.getText()))+
                                "&HTELEPHONE="+ Uri.encode(String.valueOf(xHPhone.getText()))+
                                "&HBARANGAY="+ Uri.encode(String.valueOf(xHBarangay.getText()))+
                                "&HTOWN="+ Uri.encode(String.valueOf(xHTown.getText()))+
                                "&HPROVINCE="+ Uri.encode(String.valueOf(xHProvince.getText()))+
                                "&HCOUNTRY="+ Uri.encode(String.valueOf(xHCountry.getText()))+
                                "&USERNAME="+ Uri.encode(String.valueOf(xUserId.getText()))+
                                "&PASSWD="+cPassword+
                                "&ALTDIV="+ Uri.encode(SystemUtility.IMEInumber)+
                                "&DBIRTH="+Uri.encode(String.valueOf(xBirthday.getText()))+
                                "&RESTRICTS="+Uri.encode(String.valueOf(xRestricts.getText()))+
                                "&CHAPCODE="+Uri.encode(xChapters.get(0).get(xChapter.getSelectedItemPosition()))+             //CHAPTER CODE
                                "&CHAPTER="+Uri.encode(xChapters.get(1).get(xChapter.getSelectedItemPosition()))+            //CHAPTER NAME
                                "&CHAPASSIGN="+Uri.encode(String.valueOf(xBODRegion.getText()))+
                                "&BOARDPOS="+Uri.encode(String.valueOf(xBoardPos.getText()))+
                                "&CHPOSITION="+Uri.encode(String.valueOf(xCHPosition.getText()))+
                                "&CHBATCHNUM="+Uri.encode(String.valueOf(xBNumber.getText()))+
                                "&CHBATCHYEAR="+Uri.encode(String.valueOf(xBYear.getText()))+
                                "&DMODIFY="+Uri.encode(dMod.toString());

                        // mem_temp records are sent inactive with the member type held in
                        // SystemService.uMemType; activation into Members sends MEMTYPE Member and
                        // ACTIVE T, and an ordinary save to Members sends neither key.
                        if (dBase.equals("mem_temp")) {
                            xKeys += "&MEMTYPE="+Uri.encode(SystemService.uMemType)+"&ACTIVE=F";
                        } else {
                            if (id == R.id.action_activate) {
                                xKeys += "&MEMTYPE=Member&ACTIVE=T";
                            }
                        }

                        // Uri.encode already turns spaces into %20, so this replace only touches
                        // the parts not passed through it, such as OWNERWEB.
                        xKeys = xKeys.replace(" ", "%20");
                        // Posted synchronously with DbaseAction as actionsub, e.g. ADD or UPDATE,
                        // against the table named in dBase.
                        urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp", "DBaseName=allmem&DBaseTabl=" + dBase + "&DBaseExte=mdb&action=POST&actionsub=" + DbaseAction + xKeys);


                        RecCount = urlresult.size() - 1;
                        withError = Boolean.parseBoolean(urlresult.get(RecCount));
                        if (!withError) {
                            String Dact = "";
                            // The reply counts as an update when its text contains Updated
                            // anywhere, and as an add otherwise.
                            if (("" + urlresult).indexOf("Updated") > 0) { //updated
                                Dact = "updated";
                            } else {
                                Dact = "added";
                            }
                            Toast.makeText(getApplicationContext(), "Record " + Dact + "..", Toast.LENGTH_LONG).show();

                            // Dact always holds one of the two literals above, so == against the
                            // same literal is true exactly for an add. Only an add closes the
                            // screen; after an update the form stays open.
                            if (Dact=="added") {
                                if (id == R.id.action_activate) {
                                   // After the activated record is added to Members, the old temp
                                   // record is deleted from mem_temp by its original code; the
                                   // reply is stored but not shown before the screen closes.
                                   String cDelete ="&PRIMEKEY=MEMCODE" +
                                           "&OWNER="+SystemService.OWNERWEB+
                                           "&REFECODE="+(GetCode)+
                                           "&MEMCODE="+(GetCode);

                                   urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp", "DBaseName=allmem&DBaseTabl=mem_temp&DBaseExte=mdb&action=DELETE&actionsub=delete"+cDelete.replace(" ", "%20"));
                                   RecCount = urlresult.size() - 1;
                                   withError = Boolean.parseBoolean(urlresult.get(RecCount));
                                }
                                finish();
                            }
                        }


                    }
                });
                mAlertDialog.show();

            } else {
                // The passwords differ: this dialog only lets the user go back and edit, and
                // nothing is sent.
                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
                mAlertDialog.setCancelable(false);
                String xError = "Your confirmation and password are not the same..";
                mAlertDialog.setTitle("Error on your Personal Profile");
                mAlertDialog.setMessage("User Id: " + xUserId.getText().toString() + " " + xError);
                mAlertDialog.setNegativeButton("Edit Again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                mAlertDialog.show();
            }
        } else if (id == R.id.action_photo) {
            // With camera permission, the camera app is asked to write straight to
            // Pictures/<owner>/members/photos/<member code>.jpg on external storage, creating the
            // folders first; the result comes back to onActivityResult under CAM_REQUEST. Without
            // permission, the permission request is made instead and nothing is captured on this
            // tap.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // Unlike LoadDataInfo, this name keeps the member code's case as it stands.
                String cFileName = SystemService.cMemcode + ".jpg";

                String cPhotoPath = "/Pictures/"+SystemService.OWNERWEB.toLowerCase()+"/members/photos/";
                String extDir = Environment.getExternalStorageDirectory()+cPhotoPath;

                File myPath = new File(extDir, cFileName);
                imageURI = Uri.fromFile(myPath);

                File mediaStorageDir = new File(extDir);
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageURI);
                    // An exception while starting the camera is dropped, so the tap then shows
                    // nothing.
                    startActivityForResult(intent, CAM_REQUEST);
                } catch (Exception e) {
                }

            } else {
                String[] permissions = {android.Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permissions, CAM_REQUEST);
            }

            return true;
        } else
            return super.onOptionsItemSelected(item);
        // Reached after the save and activate branch, whichever dialog was shown.
        return true;
    }

    //getting picture
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CAM_REQUEST) {
            if (resultCode == RESULT_OK) {

                String cFileName = SystemService.cMemcode + ".jpg";
                String cPhotoPath = "/Pictures/"+SystemService.OWNERWEB.toLowerCase()+"/members/photos/";
                String extDir = Environment.getExternalStorageDirectory() + cPhotoPath;

                //loading the photo
                File file = new File(extDir, cFileName);
                if (file.exists()) {
                    Bitmap loadedBitmap2 = SysUtil.LoadImage(extDir, cFileName, 250, 180);
                    ImageView ViewPhoto = findViewById(R.id.ViewPhoto);
                    ViewPhoto.setImageBitmap(loadedBitmap2);
                    String xres = "";
                    // The wording comes from withError and urlresult as last set by any server
                    // call in this activity: ERROR with the error flag gives failed to Upload, was
                    // saved to without it gives Uploaded, and otherwise the text is empty, giving
                    // Photo was ...
                    if (withError) {
                        if (("" + urlresult).indexOf("ERROR") > 0) {
                            xres = "failed to Upload";
                        }
                    } else {
                        if (("" + urlresult).indexOf("was saved to") > 0) {
                            xres = "Uploaded";
                        }
                    }
                    Toast.makeText(getApplicationContext(), "Photo was " + xres + "..", Toast.LENGTH_LONG).show();

                }

            } else if (resultCode == RESULT_CANCELED) {
            } else {
                Toast.makeText(getApplicationContext(), "Some error.. ", Toast.LENGTH_SHORT).show();
            }

        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts on edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit in a watched field re-evaluates whether Save may be enabled.
        ChangeMenuMode();

    }

    /**
     * Enables Save only when surname, given and middle name, birthday, town, province, email,
     * username and password are all non-empty, the username has no space after its first
     * character, the password has at least 8 characters, and a chapter is selected. Extension
     * name, barangay and phone are optional; e.g. a 7-character password keeps Save disabled even
     * with every other field filled.
     */
    private void ChangeMenuMode() {
        if (mMenu != null) {
            MenuItem mItemSave = mMenu.findItem(R.id.action_save);
            if (!xSname.getText().toString().equals("")
                    && !xGname.getText().toString().equals("")
                    && !xMname.getText().toString().equals("")
                    && !xBirthday.getText().toString().equals("")
                    && !xHTown.getText().toString().equals("")
                    && !xHProvince.getText().toString().equals("")
                    && !xEmail.getText().toString().equals("")
                    && !xUserId.getText().toString().equals("") && xUserId.getText().toString().indexOf(" ")<=0
                    && !xPasswd.getText().toString().equals("") && (xPasswd.getText().toString().length()>=8)
                    && xChapter.getSelectedItemPosition() >= 0) { // a chapter to save the profile under
                mItemSave.setEnabled(true);
            } else {
                mItemSave.setEnabled(false);
            }
        }
    }
}
