/*
 * Shows either one member's profile or a chapter picker with that chapter's member list, loading
 * all data through SystemService.getURLResponse POST requests. Each response is a list of records
 * made of "KEY=value" pairs joined by ", ", followed by a final element parsed as an error flag.
 * onCreate picks the mode from the intent extras: a member code with no FROMACT goes straight to
 * ViewProfile, and otherwise LoadChapters fills the spinner. The spinner's selection then drives
 * ShowChapterInfo and LoadMemList, and tapping a list row opens ViewProfile. The fields cMemcode,
 * cChapcode, dBase, cFull_name and canEditDelete carry state between these steps, and an edit
 * returns through onActivityResult to reload the list.
 */
package com.zalbelix.makasining;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class MemberList extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener{
    LinearLayout layBrower;
    LinearLayout layList;
    LinearLayout layFinance;
    /**
     * Response of the most recent request, overwritten by every loader. Elements before the last
     * are records, and the last element is "true" or "false".
     */
    ArrayList<String> urlresult = new ArrayList<String>();
    ArrayList<String> unPaid = new ArrayList<String>();
    Boolean withError;
    /**
     * Set after each request to size minus one, which is the number of records before the error
     * flag.
     */
    Integer RecCount;
    String Refecode = "";
    String dBase = "";
    WebView webBrowser;
    ScrollView sview;
    TextView chapterInfo;
    Context thiscontext;
    /**
     * Member whose profile is currently shown. It is set from the extras and again after
     * ViewProfile succeeds, and editProfile and the delete action use it.
     */
    String cMemcode = "";
    String cChapcode = "";
    /**
     * Full name of the last record parsed by ViewProfile, shown in the delete dialog and its
     * toast.
     */
    String cFull_name = "";
    Menu mMenu = null;
    Spinner MembersList;
    Spinner ClubList;
    ArrayAdapter<String> adapter;
    /**
     * Column-oriented chapter table. Index 0 is the code, 1 the name, 2 the region, 3 the address,
     * 4 the president, 5 the secretary, 6 the founding date and 7 the status, with one entry per
     * chapter in each list. Index 1 backs the spinner adapter, so a spinner position indexes every
     * column directly.
     */
    ArrayList<ArrayList<String>> xChapters = new ArrayList<ArrayList<String>>();
    FloatingActionButton fabMenu, fabClose, fabDelete, fabEdit;
    boolean fabMenuOpen = false;
    /**
     * True only after ViewProfile shows a profile that the user administers or owns; LoadMemList
     * resets it to false. toggleFabMenu and ViewProfile use it to gate the delete and edit
     * buttons.
     */
    boolean canEditDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_members);
        // Lifts the thread policy so that the getURLResponse calls below can run and return their
        // results on the main thread without a StrictMode violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        thiscontext = this;
        layBrower = findViewById(R.id.Laybrowser);
        layList = findViewById(R.id.LayList);
        sview = findViewById(R.id.scrollView);
        webBrowser = findViewById(R.id.browser);
        chapterInfo = findViewById(R.id.chapterInfo);
        ClubList = findViewById(R.id.clubList);

        fabMenu = findViewById(R.id.fabMenu);
        fabClose = findViewById(R.id.fabClose);
        fabDelete = findViewById(R.id.fabDelete);
        fabEdit = findViewById(R.id.fabEdit);

        // Set up toggle behavior
        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFabMenu();
            }
        });

        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Collapses the menu before asking for confirmation, so the buttons are hidden while the
        // dialog is up.
        fabDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFabMenu(); // close it
                confirmDeleteProfile();
            }
        });

        fabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFabMenu(); // close it
                editProfile();
            }
        });

        // With no extras nothing is loaded and the spinner keeps no adapter.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
        } else {
            String cFromact = extras.getString("FROMACT");
            cChapcode = extras.getString("CHAPCODE");  // chapter selected
            dBase = extras.getString("DBASE");
            cMemcode = extras.getString("MEMCODE");
            // Mirrors the incoming codes into the SystemService session values, which LoadChapters
            // matches against when it picks the default chapter.
            SystemService.cMemcode = cMemcode;
            SystemService.cChapCode = cChapcode;

            // Example: MEMCODE "M1" with no FROMACT shows only that profile. Any FROMACT value, or
            // an empty MEMCODE, shows the chapter picker and member list instead.
            if (!TextUtils.isEmpty(cMemcode) && cFromact == null) {
                // show a single profile
                ClubList.setVisibility(View.GONE);
                chapterInfo.setVisibility(View.GONE);
                ViewProfile(cMemcode, dBase);
            } else {
                ClubList.setVisibility(View.VISIBLE);
                LoadChapters();
                // The listener is attached after LoadChapters has set the adapter and selection.
                // Later selections reach onItemSelected, which loads the member list.
                ClubList.setOnItemSelectedListener(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SystemService.actRunning = "MAIN";
        SystemService.isNetConnected = SystemService.isNetStatus(getApplication());
    }

    /**
     * Non-admins get only their own chapter, filtered by CODE01. Region admins get every chapter
     * in SystemService.uBODRegion, with spaces sent as %20. For example, cChapcode "C1" gives
     * "&FilterStr=CODE01=%27C1%27", where %27 is an encoded single quote.
     */
    private void LoadChapters() {
        String cTokenized = "&FilterStr=CODE01=%27" + cChapcode + "%27";
        if (SystemService.isAdminReg) {
            cTokenized = "&FilterStr=REGIONS=%27" + SystemService.uBODRegion.replace(" ", "%20") + "%27";
        }
        urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp",
                "DBaseName=allmem&DBaseTabl=chapters&DBaseExte=mdb" +
                "&action=get" + cTokenized + "&OrderBy=CHAPTER");
        RecCount = urlresult.size() - 1;
        // The last element of the response is the error flag. On error nothing is filled, so
        // xChapters and the spinner keep their old contents.
        withError = Boolean.parseBoolean(urlresult.get(RecCount));

        if (!withError) {
            ArrayList<String> xCode = new ArrayList<String>();
            ArrayList<String> xChapter = new ArrayList<String>();
            ArrayList<String> xRegions = new ArrayList<String>();
            ArrayList<String> xAddress = new ArrayList<String>();
            ArrayList<String> xPresident = new ArrayList<String>();
            ArrayList<String> xSecretary = new ArrayList<String>();
            ArrayList<String> xFound = new ArrayList<String>();
            ArrayList<String> xActive = new ArrayList<String>();

            for (int intRec = 0; intRec < RecCount; intRec++) {
                // Splits each record on ", " into pairs, then each pair on "=" into a key and a
                // value. Parts whose "=" is missing or leading are ignored.
                String[] cEmpRec = urlresult.get(intRec).split(", ");
                String Code = "";
                String Chapter = "";
                String cRegion = "";
                String town = ""; String cProvince = "";
                String cAddress = "";
                String cGarTist = "";
                String cSecretary = "";
                String cDateFound = "";
                String cStatus = "";

                for (int intStr = 0; intStr < cEmpRec.length; intStr++) {
                    if (cEmpRec[intStr].indexOf("=") > 0) {
                        String[] sField = cEmpRec[intStr].split("=");
                        if (sField[0].equals("CODE01")) Code = sField[1].replace("'", "");
                        // Chapter and town values have "%44" turned back into a comma. The other
                        // fields only lose their single quotes, and the date loses its "#" marks.
                        if (sField[0].equals("CHAPTER")) Chapter = sField[1].replace("'", "").replace("%44",",");
                        if (sField[0].equals("REGIONS")) cRegion = sField[1].replace("'", "");
                        if (sField[0].equals("TOWN")) town = sField[1].replace("'", "").replace("%44", ",");
                        if (sField[0].equals("PROVINCE")) cProvince = sField[1].replace("'", "");
                        if (sField[0].equals("GARTIST")) cGarTist = sField[1].replace("'", "");
                        if (sField[0].equals("SECRETARY")) cSecretary = sField[1].replace("'", "");
                        if (sField[0].equals("DATEFOUND")) cDateFound = sField[1].replace("#", "");
                        if (sField[0].equals("STATUS")) cStatus = sField[1].replace("'", "");
                    }  // nakita ang pagkakahati
                } // for each fields
                xCode.add(Code);
                xChapter.add(Chapter);
                xRegions.add(cRegion);
                // Joins the town and province with ", " only when both are present. For example,
                // "Alpha" and "Beta" give "Alpha, Beta", while "" and "Beta" give "Beta".
                cAddress = town + (town.isEmpty() || cProvince.isEmpty()? "" : ", ") + cProvince;
                xAddress.add(cAddress);
                xPresident.add(cGarTist);
                xSecretary.add(cSecretary);
                xFound.add(cDateFound);
                xActive.add(cStatus);
            }
            // Column order here defines the indexes that ShowChapterInfo and onItemSelected read,
            // so the two must change together.
            xChapters.clear();
            xChapters.add(xCode);
            xChapters.add(xChapter);
            xChapters.add(xRegions);
            xChapters.add(xAddress);
            xChapters.add(xPresident);
            xChapters.add(xSecretary);
            xChapters.add(xFound);
            xChapters.add(xActive);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, xChapters.get(1));
            ClubList.setAdapter(adapter);

            // Selects the first chapter whose code matches SystemService.cChapCode or whose name
            // matches SystemService.cChapter, and writes the matched code back to the session.
            // Position 0 is used when nothing matches.
            int selectedIndex = 0;
            // Auto-select default chapter from session
            for (int i = 0; i < adapter.getCount(); i++) {
                if (xChapters.get(0).get(i).equals(SystemService.cChapCode) || adapter.getItem(i).equals(SystemService.cChapter)) {
                    SystemService.cChapCode = xChapters.get(0).get(i);
                    selectedIndex = i;
                    break;
                }
            }
            ClubList.setSelection(selectedIndex);
            // Called directly so the details panel is filled even before any selection event
            // arrives.
            ShowChapterInfo(selectedIndex);
        }
    }

    /**
     * Renders one chapter's details as HTML into chapterInfo. Positions outside the table, or an
     * empty table, leave the panel unchanged.
     */
    private void ShowChapterInfo(int position) {
        if (xChapters.isEmpty() || position < 0 || position >= xChapters.get(0).size()) {
            return; // Prevent Index Out of Range errors
        }
        String cStatus = xChapters.get(7).get(position);
        // Status codes "A" and "I", in either case, become words. Any other value is shown as it
        // came, for example "a" gives "Active" and "X" stays "X".
        if (cStatus.equalsIgnoreCase("A")) cStatus = "Active";
        else if ((cStatus.equalsIgnoreCase("I"))) cStatus = "Inactive";
        String chapDetails = "<h3>" + xChapters.get(1).get(position) + "</h3>"
                + "<b>Address:</b> " + xChapters.get(3).get(position) + "<br>"
                + "<b>President:</b> " + xChapters.get(4).get(position) + "<br>"
                + "<b>Secretary:</b> " + xChapters.get(5).get(position) + "<br>"
                + "<b>Year Founded:</b> " + xChapters.get(6).get(position) + "<br>"
                + "<b>Status:</b> " + cStatus + "<br>"
                ;
        chapterInfo.setText(Html.fromHtml(chapDetails, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Inflates the shared profile menu but hides its photo, activate and save actions.
     * onOptionsItemSelected reports every item as handled without acting on it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        menu.findItem(R.id.action_photo).setVisible(false);
        menu.findItem(R.id.action_activate).setVisible(false);
        menu.findItem(R.id.action_save).setVisible(false);
        mMenu = menu;
        return true;
    }

    /**
     * Flips the menu state. Close shows whenever the menu is open, but delete and edit show only
     * when it is open and canEditDelete is true; fabMenu itself stays visible.
     */
    private void toggleFabMenu() {
        fabMenuOpen = !fabMenuOpen;
        fabClose.setVisibility(fabMenuOpen ? View.VISIBLE : View.GONE);
        fabDelete.setVisibility(fabMenuOpen && canEditDelete ? View.VISIBLE : View.GONE);
        fabEdit.setVisibility(fabMenuOpen && canEditDelete ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens MyProfile in UPDATE mode for the shown member with request code 101, which
     * onActivityResult matches.
     */
    private void editProfile() {
        Toast.makeText(this, "Wait for the form to load..", Toast.LENGTH_SHORT).show();
        // load form detail
        Intent intent = new Intent(this, MyProfile.class);
        intent.putExtra("DBASEACTION", "UPDATE");
        intent.putExtra("MEMCODE", cMemcode);
        intent.putExtra("CHAPCODE", cChapcode);
        intent.putExtra("DBASE", dBase);
        startActivityForResult(intent, 101);
    }

    /**
     * The dialog cannot be cancelled by touching outside it or pressing back, so only its buttons
     * close it, and CANCEL does nothing else.
     */
    private void confirmDeleteProfile() {
        // confrm to user VIA message box
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setCancelable(false);
        adb.setTitle("Delete Profile");
        adb.setMessage("User Id: " + cFull_name);
        adb.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.setPositiveButton("DELETE NOW", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes by the MEMCODE primary key in the dBase table, with spaces in the
                // parameters encoded as %20.
                String SqlStr = "&PRIMEKEY=MEMCODE" +
                        "&OWNER=" + SystemService.OWNERWEB +
                        "&REFECODE=" + cMemcode +
                        "&MEMCODE=" + cMemcode;
                SqlStr = SqlStr.replace(" ", "%20");
                urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp",
                        "DBaseName=allmem&DBaseTabl=" + dBase + "&DBaseExte=mdb" +
                                "&action=DELETE&actionsub=delete" + SqlStr);
                RecCount = urlresult.size() - 1;
                withError = Boolean.parseBoolean(urlresult.get(RecCount));
                // Only on success does it toast and reload the current chapter's list, which hides
                // the profile and resets canEditDelete. When the response reports an error,
                // nothing is shown.
                if (!withError) {
                    Toast.makeText(getApplicationContext(), "Deleted " + cFull_name, Toast.LENGTH_SHORT).show();
                    // go back to list - MemList
                    LoadMemList(dBase, cChapcode);
                }
            }
        });
        adb.show();
    }

    /**
     * Builds a SELECT over cTableName and sends it in the request with spaces encoded as %20. An
     * empty chapter code drops the WHERE clause and lists the whole table, ordered by surname and
     * given name.
     */
    private void LoadMemList(String cTableName, String xChapcode) {
        String cSelect = "&QueryStr="+
                "SELECT CHAPCODE,MEMCODE,FULL_NAME,SNAME,GNAME,MNAME,XNAME,HTOWN,OPROVINCE,REMARKS,ACTIVE FROM " + cTableName;
        String cSQL = cSelect + (xChapcode.isEmpty() ? "" : " WHERE CHAPCODE='" + xChapcode + "'") + " ORDER BY SNAME,GNAME";
        cSQL = cSQL.replace(" ", "%20");

        urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp",
                "DBaseName=allmem&DBaseTabl=" + cTableName + "&DBaseExte=mdb" +
                        "&action=get&maxrec=10" + cSQL
        );
        RecCount = urlresult.size() - 1;
        withError = Boolean.parseBoolean(urlresult.get(RecCount));

        String cApproval = "For Approval";
        if (!withError) {
            // A new table replaces the list's previous contents on every successful load.
            TableLayout tblLayMembers = new TableLayout(this);
            layList.removeAllViews();
            // Counts only the rows actually added, so skipped records do not break the alternating
            // colours.
            double Recno = 0; // rows added so far, for alternating colors
            for (int intRec = 0; intRec < RecCount; intRec++) {
                String[] cEmpRec = urlresult.get(intRec).split(", ");
                String memCode = "";         // CHAPCODE,MEMCODE,FULL_NAME,SNAME,GNAME,MNAME,XNAME,HTOWN,OPROVINCE,REMARKS,ACTIVE
                String cActive = "";
                String cFullname = ""; String cSurname = ""; String cGname = ""; String cMname = ""; String cXname = "";
                String cPhtown = ""; String cPhold = "";
                String cRemarks = "";
                for (int intStr = 0; intStr < cEmpRec.length; intStr++) {
                    if (cEmpRec[intStr].indexOf("=") > 0) {
                        String[] sField = cEmpRec[intStr].split("=");
                        if (sField[0].equals("MEMCODE")) memCode = sField[1].replace("'", "");
                        if (sField[0].equals("FULL_NAME")) cFullname = sField[1].replace("'", "").replace("%44", ",");
                        if (sField[0].equals("GNAME")) cGname = sField[1].replace("'", "");
                        if (sField[0].equals("SNAME")) cSurname = sField[1].replace("'", "");
                        if (sField[0].equals("MNANE")) cMname = sField[1].replace("'", "");
                        if (sField[0].equals("XNAME")) cXname = sField[1].replace("'", "");
                        if (sField[0].equals("HTOWN")) cPhtown = sField[1].replace("'", "");
                        if (sField[0].equals("HPROVINCE")) cPhold = sField[1].replace("'", "");
                        if (sField[0].equals("REMARKS")) cRemarks = sField[1].replace("'", "");
                        if (sField[0].equals("ACTIVE")) cActive= sField[1].replace("'", "");
                    }  // nakita ang pagkakahati ng field=value
                }
                // addd rec across
                if (memCode != "") {
                    // Row id 1 marks the "members" table and 2 any other table. onClick accepts
                    // only ids up to 2, and the transition name carries the member code it passes
                    // to ViewProfile.
                    int MemLayRec = cTableName.equals("members") ? 1 : 2 ; // 2 way mem
                    TableRow tblMembers = new TableRow(this);
                    tblMembers.setOnClickListener(this); // Set the click listener
                    tblMembers.setId(MemLayRec);
                    tblMembers.setTransitionName(memCode);
                    // Marks rows whose ACTIVE value equals "For Approval", compared without case,
                    // through the hovered state.
                    tblMembers.setHovered(cActive.toLowerCase().equals(cApproval.toLowerCase()));  // For Approval
                    tblMembers.setClickable(true);
                    Recno += 1;
                    // True when Recno is even. For example, Recno 1 gives 0.5 against 0, so the
                    // row is grey, and Recno 2 gives 1.0 against 1, so the row is teal.
                    if (Recno / 2 == (int)(Recno / 2)) {
                        tblMembers.setBackgroundColor(Color.argb(50, 100, 200, 200));
                    } else {
                        tblMembers.setBackgroundColor(Color.argb(50, 200, 200, 200));
                    }
                    LinearLayout dataLayout = new LinearLayout(this);
                    dataLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextView txtMems = new TextView(this); // cFullnameLay
                    txtMems.setText(cFullname);
                    txtMems.setTextSize(18);
                    txtMems.setPadding(20, 30, 10, 30); // (int left, int top, int right, int bottom)
                    txtMems.setGravity(Gravity.LEFT);
                    dataLayout.addView(txtMems);

                    TextView txtHtown = new TextView(this);
                    txtHtown.setText(cPhtown);
                    txtHtown.setTextSize(18);
                    txtHtown.setPadding(20, 5, 10, 5);
                    dataLayout.addView(txtHtown);

                    txtHtown.setGravity(Gravity.RIGHT);
                    // *****************************************************************
                    tblMembers.addView(dataLayout);
                    tblLayMembers.addView(tblMembers);
                }
            }
            // Switches to list view and hides edit and delete, so the menu cannot offer them until
            // another profile is opened.
            layList.addView(tblLayMembers);
            layList.setVisibility(View.VISIBLE);
            webBrowser.setVisibility(View.GONE);

            canEditDelete = false;
            fabDelete.setVisibility(View.GONE);
            fabEdit.setVisibility(View.GONE);

        } else {
            // On a request error the list is emptied, but the visibility of the views is left as
            // it was.
            layList.removeAllViews(); // clear layout bcoz of no records..
        }
    }

    /**
     * Runs the profile query 300 ms later on a Handler bound to the calling thread's looper, which
     * is the main thread when called from onCreate or a row click.
     */
    private void ViewProfile(String Memcode, String dBase) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cSelect = "&QueryStr=" +
                        "SELECT CHAPCODE,MEMCODE,FULL_NAME,SNAME,GNAME,MNAME,XNAME,DBIRTH,HTOWN,HPROVINCE," +
                        "CHAPTER,CHBATCHNUM,CHBATCHYEAR," +
                        "REMARKS,ACTIVE" +
                        " FROM " + dBase;
                // Filters by member code and encodes spaces as %20. An empty code selects every
                // row of dBase.
                String cSQL = cSelect + (Memcode.isEmpty() ? "" : " WHERE MEMCODE='" + Memcode + "'") + " ORDER BY SNAME,GNAME";
                cSQL = cSQL.replace(" ", "%20");
                urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp",
                        "DBaseName=allmem&DBaseTabl=" + dBase + "&DBaseExte=mdb&action=get&maxrec=10" + cSQL);
                RecCount = urlresult.size() - 1;
                withError = Boolean.parseBoolean(urlresult.get(RecCount));

                if (!withError) {
                    String Members = "";
                    String cMemcode0 = "";
                    for (int intRec = 0; intRec < RecCount; intRec++) {
                        String[] cEmpRec = urlresult.get(intRec).split(", ");
                        String cMemcode = "";
                        String cActive = "";
                        String cFullname = "";
                        String cSurname = "";
                        String cGname = "";
                        String cMname = "";
                        String cXname = "";
                        String cPhtown = "";
                        String cPhold = "";
                        String cRemarks = "";
                        String cBirthDate = "";
                        String cProvince = ""; String cChapTer = ""; String cBatchNum = ""; String cBatchYear = "";
                        for (int intStr = 0; intStr < cEmpRec.length; intStr++) {
                            if (cEmpRec[intStr].indexOf("=") > 0) {
                                String[] sField = cEmpRec[intStr].split("=");
                                if (sField[0].equals("MEMCODE")) cMemcode = sField[1].replace("'", "");
                                if (sField[0].equals("FULL_NAME")) cFullname = sField[1].replace("'", "").replace("%44", ",");
                                if (sField[0].equals("GNAME")) cGname = sField[1].replace("'", "");
                                if (sField[0].equals("SNAME")) cSurname = sField[1].replace("'", "");
                                if (sField[0].equals("MNANE")) cMname = sField[1].replace("'", "");
                                if (sField[0].equals("XNAME")) cXname = sField[1].replace("'", "");
                                if (sField[0].equals("DBIRTH")) cBirthDate = sField[1].replace("'","");
                                if (sField[0].equals("HTOWN")) cPhtown = sField[1].replace("'", "");
                                if (sField[0].equals("HPROVINCE")) cProvince = sField[1].replace("'", "");
                                if (sField[0].equals("HTELEPHONE")) cPhold = sField[1].replace("'", "");
                                if (sField[0].equals("CHAPTER")) cChapTer = sField[1].replace("'", "");
                                if (sField[0].equals("CHBATCHNUM")) cBatchNum = sField[1].replace("'", "");
                                if (sField[0].equals("CHBATCHYEAR")) cBatchYear = sField[1].replace("'", "");
                                if (sField[0].equals("REMARKS")) cRemarks = sField[1].replace("'", "");
                                if (sField[0].equals("ACTIVE")) cActive = sField[1].replace("'", "");
                            }  // nakita ang pagkakahati ng field=value
                        }
                        // addd rec across
                        if (cMemcode != "") {
                            // header with photo only once per member
                            if (!cMemcode0.equals(cMemcode)) {
                                // The photo URL is absolute, built from SystemService.URLaddress,
                                // BusinameName and the member code, so the page loads it even with
                                // the null base URL used below.
                                Members += "<table width='100%'>" +
                                        "<tr><td style='border-bottom: 2px solid black;text-align:center' colspan=2><hr>" +
                                        "<img src='" + SystemService.URLaddress + "/images/" + SystemService.BusinameName + "/members/photos/" + cMemcode + ".jpg' " +
                                        "width='" + 120 + "' height='" + 120 + "' " +
                                        "style='border-radius:60px;object-fit:cover;'" +
                                        ">" +
                                        "<h3>" + cFullname + "</h3></td></tr>";
                                cMemcode0 = cMemcode;
                            }
                        Members += "<tr><td>Birthday:</td><td>" + cBirthDate.replace("#", "") + "</td></tr>" ;
                        Members += "<tr><td>Town:</td><td>" + cPhtown + "</td></tr>" +
                                "<tr><td>Province:</td><td>" + cProvince + "</td></tr>" +
                                "<tr><td>Chapter:</td><td>" + cChapTer + "</td></tr>" +
                                "<tr><td>Batch Number:</td><td>" + cBatchNum + "</td></tr>" +
                                "<tr><td>Batch Year:</td><td>" + cBatchYear + "</td></tr>" +
                                "<tr><td>Remarks:</td><td>" + cRemarks + "</td></tr>" +
                                "<tr><td>Status:</td><td>" + cActive + "</td></tr>"
                        ;
                        }
                        // Set for every record, so it ends up holding the last record's name.
                        cFull_name = cFullname;

                    }
                    // Only when at least one record produced HTML is the table closed, loaded into
                    // the WebView and shown in place of the list.
                    if (Members != "") {
                        Members += "</table>";
                        webBrowser.loadDataWithBaseURL(null, Members, "text/html", "utf-8", null);
                        webBrowser.setPadding(20, 30, 10, 30); // (int left, int top, int right, int bottom)
                        layList.setVisibility(View.GONE);
                        webBrowser.setVisibility(View.VISIBLE);

                        // Edit and delete are allowed for admins, or when the logged-in member is
                        // viewing their own profile.
                        canEditDelete = SystemService.isAdmins || SystemService.Memcode.equals(Memcode);
                        // Visibility follows the current menu state, so a closed menu stays closed
                        // and an open one shows the buttons at once.
                        if (!fabMenuOpen) {
                            fabDelete.setVisibility(View.GONE);
                            fabEdit.setVisibility(View.GONE);
                        } else {
                            fabDelete.setVisibility(canEditDelete? View.VISIBLE : View.GONE);
                            fabEdit.setVisibility(canEditDelete? View.VISIBLE : View.GONE);
                        }
                        // Assigns the activity field, because the loop's local cMemcode is out of
                        // scope here. It happens only after a successful render.
                        cMemcode = Memcode;
                    }
                }
            }
        }, 300);  /* 300 milliseconds */
    }

    @Override
    public void onClick(View v) {
    // Registered only on the member rows, whose ids are 1 or 2. The row's transition name supplies
    // the member code.
    if (v.getId() <= 2) ViewProfile(v.getTransitionName(), dBase);
    }

    // *** Refresh auto profile data ***
    protected void onActivityResult(int requestCodeRet, int resultCode, Intent returningIntent) {
        super.onActivityResult(requestCodeRet, resultCode, returningIntent);
        if (requestCodeRet == 101) {
            LoadMemList(dBase,cChapcode);
        }
    }


    /**
     * Clones the constraints of the ConstraintLayout with id cLayoutId and pins the top of view
     * source to the bottom of view target, then applies them. For example, source A and target B
     * place A directly below B.
     */
    public void setBottomToTop(int cLayoutId, int source, int target) {
        ConstraintSet set = new ConstraintSet();
        ConstraintLayout constraintLayout = findViewById(cLayoutId);
        set.clone(constraintLayout);
        set.connect(source, ConstraintSet.TOP, target, ConstraintSet.BOTTOM);
        set.applyTo(constraintLayout);
    } // end bottom-top


    /**
     * Handles only the chapter spinner. It switches to list view and stores the chosen code in
     * both cChapcode and the session before loading that chapter's members from dBase.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // List ng Chapter.
        if (parent.getId() == R.id.clubList) {
            // mebership list
            layList.setVisibility(View.VISIBLE);
            webBrowser.setVisibility(View.GONE);

            SystemService.cChapCode = cChapcode = xChapters.get(0).get(position);
            ShowChapterInfo(position);
            // load members list

            LoadMemList(dBase, SystemService.cChapCode);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

}
