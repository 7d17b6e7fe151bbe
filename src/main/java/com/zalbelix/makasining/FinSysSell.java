/*
 * Builds a sales receipt or check voucher form. On creation it fetches the chapter's members from
 * a web script to fill the customer suggestions, and when started with a REFECODE extra it reloads
 * an existing header and its item lines. A text watcher totals the grid's item amounts, caps the
 * received amount at that total, sets balance and status, and enables the save menu item once
 * customer, description and a positive total are present. Saving posts one transgroup header and
 * then one transacts record per counted item, each through SystemService.getURLResponse, whose
 * reply list ends with an error flag string. The totals, the item count and REFECODE are fields
 * shared between these steps, so the save path reads the values the watcher last computed.
 */
package com.zalbelix.makasining;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.net.ParseException;

import com.zalbelix.makasining.Data.DBHelper;
import com.paypal.android.sdk.payments.PayPalConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own click listener and text watcher; afterTextChanged does the work and is
 * registered on seven fields in onCreate.
 */
public class FinSysSell extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    LinearLayout xpayPage, xFormTitle, xWaitNote, xPayForm, xPayView;
    ScrollView SVPayment;
    TableRow pCustomerNum;
    EditText  xMname, xSname, xGname, xBday ;
    EditText  xHTown, xHBarangay, xPasswd, xHPhone, xUserId, xEmail;

    Integer RecCount;
    DBHelper myDb;
    Menu mMenu = null;
    /**
     * Two parallel lists filled in onCreate: index 0 holds member codes and index 1 the matching
     * full names, so position i in one pairs with position i in the other.
     */
    ArrayList<ArrayList<String>> xMembers = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<String>> TransItems = new ArrayList<ArrayList<String>>();
    String CUSTOMER = "", MEMTYPE = "CUSTOMER", xFSCategory = "";
    String MEMCODE, GROUPCODE, REFECODE, CUSTOMERID, FULLNAME, TRANSTYPE;
    String USERID, RIGHTS = "Member", PASSWD, ACTIVE = "F";

    TextView xFSStatus, xFSActualAmt, xFSBalanceAmt, xTxtReceive;
    EditText xFSDate, xFSTime, xFSSINo, xFSORNo, xFSDRNo, xFSDescri, xFSiPartic, xFSiAmount, xFSRemarks;
    EditText xEditText, xFSCreditAmt, xFSDiscount;
    AutoCompleteTextView xFSCustomer ;
    /**
     * Totals recomputed by afterTextChanged on each amount edit and read by submitPayment when it
     * builds the post; they stay null until that watcher has handled an amount field.
     */
    Double ACTUALAMTG, CHANGEAMTG, DISCOUNTG, CREDITAMTG, BALANCEAMTG, cItemQty, cSellPrice;
    Boolean withError;
    /**
     * ADD for a new record; LoadDataEdit switches it to UPDATE, and it is sent as actionsub on the
     * transgroup post.
     */
    String DBIRTH, DbaseAction;

    SystemUtility SysUtil;
    public static final int PAYPAL_REQUEST_CODE = 7171;
    private static PayPalConfiguration palconfig = new PayPalConfiguration().environment("live")
            .clientId("YOUR_PAYPAL_CLIENT_ID");

    GridLayout xGrid;
    ArrayList<String> urlresult = new ArrayList<String>();
    private int mYear, mMonth, mDay, mHour, mMinute;

    ArrayList<String> unPaid;
    /**
     * Number of grid amount fields counted by the watcher; submitPayment posts that many item
     * lines, reading the item and amount lists by the same index.
     */
    Integer TransIRecNum;
    DecimalFormat Decformat ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_finsyssell);

        // Lifts the thread policy so the blocking getURLResponse calls in onCreate, LoadDataEdit
        // and the save and delete paths can run on the main thread.
        if (Build.VERSION.SDK_INT > 24){
            StrictMode.ThreadPolicy policy = new StrictMode.
                    ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        ActionBar actionBar = getSupportActionBar();
        SysUtil = new SystemUtility();
        myDb = new DBHelper(this);
        Decformat = new DecimalFormat("#,###,##0.00");
        unPaid = new ArrayList<String>();
        TransIRecNum = 0;
        DbaseAction = "ADD";

        xFSDate = findViewById(R.id.xFSDate);
        // The time and discount fields are built in code rather than found in the layout, so they
        // only hold values: the current time for the start stamp and a discount of 0.
        xFSTime = new EditText(this);
        xFSStatus = findViewById(R.id.xFSStatus);
        xFSSINo = findViewById(R.id.xFSSINo);
        xFSORNo = findViewById(R.id.xFSORNo);
        xFSDRNo = findViewById(R.id.xFSDRNo);
        xFSCustomer = findViewById(R.id.xFSCustomer);
        xFSDescri = findViewById(R.id.xFSDescri);
        xFSCreditAmt = findViewById(R.id.xFSCreditAmt);
        xFSActualAmt = findViewById(R.id.xFSActualAmt);
        xFSBalanceAmt = findViewById(R.id.xFSBalanceAmt);
        xFSDiscount = new EditText(this);
        xFSDiscount.setText("0");

        xFSiPartic = findViewById(R.id.xFSiPartic);
        xFSiAmount = findViewById(R.id.xFSiAmount);
        xFSRemarks = findViewById(R.id.xFSRemarks);
        xTxtReceive = findViewById(R.id.xTxtReceive);

        // Each of these fields reruns afterTextChanged on every edit, which recomputes totals when
        // an amount field changed and rechecks the save item on every call.
        xFSSINo.addTextChangedListener(this);
        xFSORNo.addTextChangedListener(this);
        xFSDRNo.addTextChangedListener(this);
        xFSCustomer.addTextChangedListener(this);
        xFSDescri.addTextChangedListener(this);
        xFSCreditAmt.addTextChangedListener(this);
        xFSiAmount.addTextChangedListener(this);

        Date dc = new Date();
        // The date shows as a two-digit month, an unpadded day and a four-digit year, the same
        // pattern submitPayment parses back together with the time.
        xFSDate.setText(DateFormat.format("MM/d/yyyy", dc));
        xFSTime.setText(DateFormat.format("HH:mm:ss", dc));

        String readAction = "POST",
                readScript = "WebGenAndroid.asp",
                paramURL = "";
        // load members----------------------
        String sParamURL = "&FilterStr=CHAPCODE=%27"+SystemService.uChapCode+"%27",
                sOrderURL = "&OrderBy=MEMCODE";
        // Asks the script for the members of the current chapter ordered by member code; %27 is
        // the single quote around the chapter code in the filter.
        paramURL = "DBaseName=allmem&DBaseTabl=members&DBaseExte=mdb&action=get"+sParamURL+sOrderURL;
        urlresult = SystemService.getURLResponse(readAction, readScript, paramURL);
        // The reply's last element is the error flag text and every element before it is one
        // record, so RecCount is the number of records.
        RecCount = urlresult.size()-1;
        withError = Boolean.parseBoolean(urlresult.get(RecCount));

        ArrayList<String> listcode = new ArrayList<String>();
        ArrayList<String> listname = new ArrayList<String>();
        if (!withError) {
            for (int i=0; i<RecCount; i++) {
                // A record is a list of KEY='value' pairs separated by comma and space; only pairs
                // with = past position 0 are read, and quotes are stripped from the value.
                String[] dataArray =urlresult.get(i).split(", ");
                String mcode="", fname="";
                for (int j=0; j<dataArray.length; j++){
                    if (dataArray[j].indexOf("=")>0){
                        String[] datarray = dataArray[j].split("=");
                        if (datarray[0].equals("MEMCODE")){
                            mcode = datarray[1].replace("'", "");
                        }
                        if (datarray[0].equals("FULL_NAME")){
                            // Names come back with commas written as %44, which is turned back
                            // into a comma here.
                            fname = datarray[1].replace("'", "").replace("%44", ",");
                        }
                    }
                }
                // A code and a name are added for every record even when a key is missing, keeping
                // both lists the same length.
                listcode.add(mcode);
                listname.add(fname);
            }
        }
        // Both lists are added even after an error, so xMembers.get(1) exists for the customer
        // adapter and the lookup in submitPayment.
        xMembers.add(listcode);
        xMembers.add(listname);

        CUSTOMERID = "";  ACTIVE = "F";
        // Admin users post records as active; others post with ACTIVE=F.
        if (SystemService.isAdmins) ACTIVE = "T";

        //---- System profile default ----------------
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            xFSCategory = extras.getString("CATEGORY");
            // TRANSTYPE is the category's first letter, so SALE gives S.
            TRANSTYPE = xFSCategory.substring(0, 1);

            // Edit Dbase Table
            REFECODE = extras.getString("REFECODE");
            // Loading runs before the title is set and before the menu exists; the setText calls
            // inside it fire afterTextChanged, which fills the totals.
            LoadDataEdit(REFECODE);
        }
        // Any category other than SALE, including the empty one when no extras were passed, is
        // shown as a check voucher.
        if (xFSCategory.equals("SALE")){
            actionBar.setTitle("Official Receipt");
            xTxtReceive.setText("Receive Amt: ");
        }
        else {
            actionBar.setTitle("Check Voucher");
            xTxtReceive.setText("Payment Amt: ");
        }

        // mMenu is normally still null here, in which case this does nothing and the save item
        // keeps the disabled state set when the menu is built.
        ChangeMenuMode();
    }

    /**
     * Fills the form from a saved record with two queries: item lines from Transacts whose
     * GROUPCODE is the given code, then the header from Transgroup whose REFECODE matches.
     */
    private void LoadDataEdit(String mREFECODE) {
        // ---------  Transacts
        String readAction = "POST",
                readScript = "WebGenAndroid.asp",
                paramURL = "",
                sParamURL = "";
        // The code goes through filterValue so a quote in it stays part of the quoted value; %20
        // adds a trailing space after the closing quote.
        sParamURL = "&FilterStr=GROUPCODE=%27"+filterValue(mREFECODE)+"%27%20";
        paramURL = "DBaseName=allmarket&DBaseTabl=Transacts&DBaseExte=mdb&action=get&maxrec=10"+sParamURL;

        urlresult = SystemService.getURLResponse(readAction, readScript, paramURL);
        RecCount = urlresult.size()-1;
        withError = Boolean.parseBoolean(urlresult.get(RecCount));

        if (!withError) {  // load to gridview
            xGrid = findViewById(R.id.xGridItem);

            for (int i=0; i<RecCount; i++) {
                String[] dataArray = urlresult.get(i).split(", ");
                String lrefecode="", lparticular="";
                String lactualamt="", ltotalamt="", lcreditamt="";

                for (int j = 0; j < dataArray.length; j++) {
                    if (dataArray[j].indexOf("=") > 0) {
                        String[]  datarray = dataArray[j].split("=");
                        if (datarray[0].equals("REFECODE")) lrefecode = datarray[1].replace("'", "");
                        if (datarray[0].equals("PARTICULAR"))
                            lparticular = datarray[1].replace("'", "");
                        if (datarray[0].equals("CREDITAMT"))
                            lcreditamt = datarray[1].replace("'", "");
                        if (datarray[0].equals("DEBITAMT"))
                            ltotalamt = datarray[1].replace("'", "");
                        if (datarray[0].equals("ACTUALAMT"))
                            lactualamt = datarray[1].replace("'", "");
                    }
                }
                int nItems = 0, nAmounts = 0; // record i goes to the grid's i-th item and amount
                // Grid children are scanned in layout order, and item and amount fields are told
                // apart by their transition names.
                for (int k = 0; k < xGrid.getChildCount(); k++) {
                    if (xGrid.getChildAt(k).toString().indexOf("EditText") > -1){
                        xEditText = (EditText) xGrid.getChildAt(k);
                        String tName = xEditText.getTransitionName();
                        // The counter is compared before it is incremented, so for record 1 the
                        // first ITEMS field moves the counter from 0 to 1 and the second one,
                        // where it equals 1, takes the text.
                        if (tName.indexOf("ITEMS") > -1 && nItems++ == i) xEditText.setText(lparticular);
                        if (tName.indexOf("AMOUNT") > -1 && nAmounts++ == i) xEditText.setText(lactualamt);
                    }
                }
            }
        }

        // ------------------- transgroup ------------------
        sParamURL = "&FilterStr=REFECODE=%27"+filterValue(mREFECODE)+"%27%20";
        paramURL = "DBaseName=allmarket&DBaseTabl=Transgroup&DBaseExte=mdb&action=get&maxrec=10"+sParamURL;

        urlresult = SystemService.getURLResponse(readAction, readScript, paramURL);
        RecCount = urlresult.size()-1;
        withError = Boolean.parseBoolean(urlresult.get(RecCount));

        if (!withError) {
            // Each record overwrites the header fields, so when more than one row comes back the
            // form shows the last one.
            for (int i=0; i<RecCount; i++) {
                String[] dataArray = urlresult.get(i).split(", ");
                String tRefeCode="", tSINo="", tORNo="", tDRNo="";
                String tdate="", tcustomer="", tcustomerid="", tdescription="", tcategory="";
                String tactualamt="", tcreditamt="", tdebitamt="", tbalanceamt="";

                for (int j = 0; j < dataArray.length; j++) {
                    if (dataArray[j].indexOf("=") > 0) {
                        String[]  datarray = dataArray[j].split("=");
                        if (datarray[0].equals("REFECODE")) tRefeCode = datarray[1].replace("'", "");
                        if (datarray[0].equals("TRANSDATE"))
                            tdate = datarray[1].replace("'", "").replace("#", "");
                        if (datarray[0].equals("CUSTOMERID")) tcustomerid = datarray[1].replace("'", "");
                        if (datarray[0].equals("CUSTOMER"))
                            tcustomer = datarray[1].replace("'", "").replace("%44", ",");
                        if (datarray[0].equals("CATEGORY")) tcategory = datarray[1].replace("'", "");
                        if (datarray[0].equals("DESCRIPTION"))
                            tdescription = datarray[1].replace("'", "");
                        if (datarray[0].equals("CREDITAMTG"))
                            tcreditamt = datarray[1].replace("'", "");
                        if (datarray[0].equals("DEBITAMTG"))
                            tdebitamt = datarray[1].replace("'", "");
                        if (datarray[0].equals("BALANCEAMTG"))
                            tbalanceamt = datarray[1].replace("'", "");
                        if (datarray[0].equals("ACTUALAMTG"))
                            tactualamt = datarray[1].replace("'", "");
                        if (datarray[0].equals("SINO")) tSINo = datarray[1].replace("'", "");
                        if (datarray[0].equals("ORNO")) tORNo = datarray[1].replace("'", "");
                        if (datarray[0].equals("DRNO")) tDRNo = datarray[1].replace("'", "");
                    }
                }
                xFSDate.setText(tdate);
                xFSStatus.setText(tdate);
                xFSSINo.setText(tSINo);
                xFSORNo.setText(tORNo);
                xFSDRNo.setText(tDRNo);
                xFSCustomer.setText(tcustomer);
                xFSDescri.setText(tdescription);
                // Setting the received amount fires the watcher, which retotals the grid amounts
                // filled above and caps this value at their sum.
                xFSCreditAmt.setText(tcreditamt);
            }

            // A transgroup read without an error switches saving to UPDATE, even when it returned
            // no records.
            DbaseAction = "UPDATE";
        }
    }

    /**
     * Doubles each single quote so it stays inside the quoted filter value, then form-encodes the
     * result: O'Neil becomes O''Neil and then O%27%27Neil. A null value becomes the text null
     * through String.valueOf. UTF-8 is always supported, so the checked exception is only rethrown
     * unchecked.
     */
    private static String filterValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value).replace("'", "''"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts the header to transgroup and then each counted item to transacts, returning true when
     * the date is invalid or the last post reported an error.
     */
    private boolean submitPayment(String payMode) {
        String POSTaction = "POST";
        String POSTscript = "WebGenAndroid.asp";
        String paramURL = "",
                sParamURL = "",
                sParamVAR = "",
                sParamValue = "",
                sOrderURL = "";
        ArrayList<String> urlList;

        Date dc = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/d/yyyy HH:mm:ss");
        try {
            // Parsing only validates the typed date and time; the parsed Date is discarded and the
            // text is sent as typed.
            formatter.parse(xFSDate.getText().toString() + " " + xFSTime.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            // An unparsable date marks the field and returns true, which the save menu handler
            // treats as a failed save.
            xFSDate.setError("Date should be MM/d/yyyy");
            return true;
        }
        String sDMODIFY = (String) DateFormat.format("MM/d/yyyy HH:mm:ss", dc);
        String sTRANSDATE = xFSDate.getText().toString();
        String sDATESTART = xFSDate.getText().toString() + " " + xFSTime.getText().toString();

        // A new record gets EAG, today's yyyyMMdd and the suffix 001, while an edit keeps the
        // REFECODE it was opened with; the server's reply can replace it below.
        if (DbaseAction.equals("ADD"))
            REFECODE = "EAG" + DateFormat.format("yyyyMMdd", dc) + String.format("%03d", 1);

        // Search Customer ID ------------
        for (int i = 0; xMembers.size() > 1 && i < xMembers.get(1).size(); i++) {
            if (xFSCustomer.getText().toString().equals(xMembers.get(1).get(i))) {
                CUSTOMERID = xMembers.get(0).get(i);
            }
        }

        // what the user types goes form-encoded, each one value
        sParamVAR = "&OWNER="+SystemService.OWNERWEB+
                "&PRIMEKEY=REFECODE&TRANSDATE="+Uri.encode(sTRANSDATE)+
                "&DATESTART="+Uri.encode(sDATESTART)+"&BRANCODE="+SystemService.uChapCode+
                "&SINO="+Uri.encode(xFSSINo.getText().toString())+
                "&ORNO="+Uri.encode(xFSORNo.getText().toString())+
                "&DRNO="+Uri.encode(xFSDRNo.getText().toString())+
                "&ALLOTCODE=1000&OBJECTCODE=1001&COSTCTRCODE=1001&FUNDCODE=101"+
                "&TRANSTYPE="+TRANSTYPE+
                "&CATEGORY="+xFSCategory+
                "&DESCRIPTION="+Uri.encode(xFSDescri.getText().toString());

        // For SALE the received amount goes out as CREDITAMTG with a zero debit; any other
        // category swaps the two, so a voucher's payment is sent as a debit.
        if (xFSCategory.equals("SALE"))
            sParamVAR = sParamVAR + "&DEBITAMTG=0"+
                    "&CREDITAMTG="+CREDITAMTG;
        else
            sParamVAR = sParamVAR + "&CREDITAMTG=0"+
                    "&DEBITAMTG="+CREDITAMTG;
        // Doubles are appended through Double.toString, so 150 is sent as 150.0.
        sParamVAR = sParamVAR +
                "&ACTUALAMTG="+ACTUALAMTG+
                "&DISCOUNTG="+DISCOUNTG+
                "&BALANCEAMTG="+BALANCEAMTG+
                "&MEMCODE="+SystemService.Memcode+
                "&CUSTOMERID="+Uri.encode(CUSTOMERID)+
                "&CUSTOMER="+Uri.encode(xFSCustomer.getText().toString())+
                "&ENCODER="+SystemService.Memcode+
                "&STATUS="+Uri.encode(xFSStatus.getText().toString())+
                "&REMARKS="+Uri.encode(xFSRemarks.getText().toString())+
                "&LOCKREC=F"+"&ACTIVE="+ACTIVE+
                "&DMODIFY="+sDMODIFY;

        // Turns the remaining spaces into %20 in the parts that were not encoded, such as DMODIFY,
        // whose date and time are separated by a space.
        sParamValue = sParamVAR.replace(" ", "%20");

        //-------- NEW POST REQUEST
        sParamURL = "DBaseName=allmarket&DBaseTabl=transgroup&DBaseExte=mdb&action=post&actionsub="+DbaseAction+
                "&REFECODE="+REFECODE+"&GROUPCODE="+REFECODE+
                sParamValue;
        urlList = SystemService.getURLResponse(POSTaction, POSTscript, sParamURL);

        RecCount = urlList.size() - 1;
        boolean withError = Boolean.parseBoolean(urlList.get(RecCount));

        if (!withError) {
            String strResult="";
            // The first reply record carries the saved REFECODE and a RESULT of Added or Updated.
            String[] dataArray = urlList.get(0).split(", ");
            for (int j=0; j<dataArray.length; j++){
                if (dataArray[j].indexOf("=")>0){
                    String[] datarray = dataArray[j].split("=");
                    if (datarray[0].equals("REFECODE"))
                        REFECODE = datarray[1].replace("'","");
                    if (datarray[0].equals("RESULT"))
                        strResult = datarray[1].replace("'","");
                }
            }
            // GROUPCODE, which ties each item to the header, is set only for those two results.
            if (strResult.equals("Added") || strResult.equals("Updated"))
                GROUPCODE = REFECODE;

            //-------------- Prepare items -----------------
            TransItems.clear();
            ArrayList<String> listitem = new ArrayList<String>();
            ArrayList<String> listamounts = new ArrayList<String>();

            // Collects the grid's item and amount texts in layout order, blank ones included, so
            // list index i is the i-th row of fields.
            xGrid = findViewById(R.id.xGridItem);
            for (int k = 0; k < xGrid.getChildCount(); k++) {
                if (xGrid.getChildAt(k).toString().indexOf("EditText") > -1){
                    xEditText = (EditText) xGrid.getChildAt(k);
                    String tName = xEditText.getTransitionName();
                    String tValues = xEditText.getText().toString() ;
                    if (tName.indexOf("ITEMS") > -1) {
                        listitem.add(tValues);
                    }
                    if (tName.indexOf("AMOUNT") > -1){
                        listamounts.add(tValues);
                    }
                }
            }

            Double lcreditamt=0.0, ldebitamt=0.0, ltotalamt=0.0, lactualamt=0.0,
                    lbalanceamt=0.0;
            String lttotalamts="0", lsratios="",
                    litemcode="", litemname="", plitemname="", lunit="pcs", lspecs="";

            // Posts the first TransIRecNum rows; an item row past that count is not sent.
            for (int i = 0; i < TransIRecNum; i++) {
                litemcode = "";
                plitemname = litemname = listitem.get(i);
                // Prefixing 0 lets a blank amount parse as 0.0 and leaves 12.5 as 12.5.
                lactualamt = Double.parseDouble("0"+listamounts.get(i));
                lsratios = lsratios + ", " + listamounts.get(i);

                // Each item gets THYT, today's yyyyMMdd and its index padded to three digits, 000
                // for the first row; this overwrites the REFECODE field, which afterwards holds
                // the last item's code.
                REFECODE = "THYT"+DateFormat.format("yyyyMMdd", dc)+String.format("%03d", i);
                ltotalamt = lactualamt;
                lttotalamts = ltotalamt.toString();
                ldebitamt =  0.0;  lcreditamt = lactualamt;
                if (ltotalamt>lactualamt) lbalanceamt = ltotalamt-lactualamt;

                // each item is posted in turn
                sParamVAR = "";
                // The same swap as the header: a sale sends the amount as credit, any other
                // category as debit.
                if (xFSCategory.equals("SALE"))
                    sParamVAR = "&DEBITAMT="+ldebitamt+
                            "&CREDITAMT="+lactualamt;
                else
                    sParamVAR = "&CREDITAMT="+ldebitamt+
                            "&DEBITAMT="+lactualamt;

                sParamVAR = sParamVAR +
                        "&TOTALAMT="+lttotalamts+
                        "&ACTUALAMT="+lactualamt+
                        "&BALANCEAMT="+lbalanceamt+
                        "&ITEMCODE="+litemcode+
                        "&PARTICULAR="+Uri.encode(plitemname)+
                        "&UNIT="+lunit+
                        "&SPECS="+lspecs;

                sParamValue = sParamVAR.replace(" ", "%20");
                // itemParams reads sParamURL before the new value is assigned, so the first item
                // takes OWNER and PRIMEKEY from the header post and later items from the previous
                // item's URL, which carries them on.
                sParamURL = "DBaseName=allmarket&DBaseTabl=transacts&DBaseExte=mdb&action=post&actionsub=add&REFECODE="+REFECODE+"&GROUPCODE="+GROUPCODE+
                        itemParams(sParamURL, sParamValue);
                urlList = SystemService.getURLResponse(POSTaction, POSTscript, sParamURL);
                RecCount = urlList.size()-1;
                // Each post overwrites the flag, so the returned value is the result of the last
                // post made.
                withError = Boolean.parseBoolean(urlList.get(RecCount));
            }
        }

        // The result is set to RESULT_OK whether or not the posts succeeded.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("key", "Record deleted");
        setResult(RESULT_OK, returnIntent);
        return withError;

    }

    /**
     * Asks the script to delete the transgroup record keyed by the given REFECODE; the menu
     * handler finishes the activity right after, whatever the outcome.
     */
    private void DeleteRecord(String sREFECODE) {

        String script = "WebGenAndroid.asp";
        String action = "POST";

        // read data folder
        String paramURL, sFilterStr;
        sFilterStr = "&PRIMEKEY=REFECODE"+
                "&REFECODE="+sREFECODE;

        paramURL = "DBaseName=allmarket&DBaseTabl=transgroup&DBaseExte=mdb&action=delete&actionsub=delete"+sFilterStr;
        urlresult = SystemService.getURLResponse(action, script, paramURL);
        RecCount = urlresult.size()-1;
        withError = Boolean.parseBoolean(urlresult.get(RecCount));

        if (!withError) {
            // ArrayList.indexOf compares whole elements, so this needs an element exactly equal to
            // Deleted at a position after the first.
            if (urlresult.indexOf("Deleted") > 0) {
                Toast.makeText(this,"Record deleted...", Toast.LENGTH_SHORT).show();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("key", "Record deleted");
                setResult(RESULT_OK, returnIntent);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Rebuilds the suggestion adapter from the member names on each customer edit.
        if (s== xFSCustomer.getEditableText()) {
            ArrayAdapter<String> xMemAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line,
                    xMembers.get(1));
            xFSCustomer.setAdapter(xMemAdapter);
        }

        // Identity checks on the Editable pick out which field changed, since one watcher serves
        // all seven fields.
        if (s == xFSCreditAmt.getEditableText() || s == xFSiAmount.getEditableText()) {
            Double tots = 0.0;
            TransIRecNum = 0;
            xGrid = findViewById(R.id.xGridItem);
            // Sums every AMOUNT field, with blanks counting as 0. The count rises for each amount
            // field once the running total is above zero: with fields blank, 100, blank, 50 it
            // ends at 3 and the total at 150.0.
            for (int k=0; k<xGrid.getChildCount(); k++){
                if (xGrid.getChildAt(k).toString().indexOf("EditText") > -1){
                    xEditText = (EditText) xGrid.getChildAt(k);
                    String tName = xEditText.getTransitionName();
                    if ((tName.indexOf("AMOUNT") > -1) ){
                        tots = tots + Double.parseDouble("0"+xEditText.getText().toString());
                        if (tots > 0.0) TransIRecNum = TransIRecNum + 1;
                    }
                }
            }
            xFSActualAmt.setText(tots.toString());

            DISCOUNTG = Double.parseDouble("0" + xFSDiscount.getText().toString());
            ACTUALAMTG = Double.parseDouble("0" + xFSActualAmt.getText().toString());
            CREDITAMTG = Double.parseDouble("0" + xFSCreditAmt.getText().toString());
            // The received amount is capped at the total: with a total of 150 and 200 typed, 150.0
            // is written back. That setText fires this watcher again, and the second pass finds
            // the two equal, so it stops there.
            if (CREDITAMTG > ACTUALAMTG) {
                CREDITAMTG = ACTUALAMTG;
                xFSCreditAmt.setText(CREDITAMTG.toString());
            }
            // With 150 total and 100 received the balance is 50.0, which shows Outstanding for
            // admins; a full payment gives 0.0 and Paid.
            BALANCEAMTG = ACTUALAMTG - CREDITAMTG;
            xFSBalanceAmt.setText(BALANCEAMTG.toString());

            // Status
            if (SystemService.isAdmins) {
                if (BALANCEAMTG <= 0.00) {
                    xFSStatus.setText("Paid");
                } else if (BALANCEAMTG > 0) {
                    xFSStatus.setText("Outstanding");
                } else {
                    xFSStatus.setText("New");
                }
            }
            else{
                // Non-admin edits show For Approval, and that status text is what submitPayment
                // posts as STATUS.
                xFSStatus.setText("For Approval");
            }
        }

        ChangeMenuMode();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Photo, edit and activate are hidden; save starts disabled, and mMenu is kept so
        // ChangeMenuMode can enable it later.
        getMenuInflater().inflate(R.menu.menu_profile, menu);

        MenuItem cPhoto = menu.findItem(R.id.action_photo);
        cPhoto.setVisible(false);

        MenuItem mSave = menu.findItem(R.id.action_save);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_activate).setVisible(false);

        mSave.setEnabled(false);
        this.mMenu = menu;

        return true;
    }

    /**
     * Enables save only when customer and description are non-empty and the total parses above
     * zero; before the menu exists it does nothing.
     */
    public void ChangeMenuMode() {

        if (mMenu != null) {
            MenuItem mSave = mMenu.findItem(R.id.action_save);
            try {
                if (!xFSCustomer.getText().toString().isEmpty() &&
                        !xFSDescri.getText().toString().isEmpty() &&
                        Double.parseDouble("0"+xFSActualAmt.getText().toString()) > 0.00) {
                    mSave.setEnabled(true);
                } else {
                    mSave.setEnabled(false);
                }
            }catch (NumberFormatException nfe)
            {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // submitPayment returns true on failure, so a failed save shows the toast and keeps the
        // form open.
        if (id == R.id.action_save) {
            if (submitPayment("CASH")) {
                Toast.makeText(this, "Fail !, not saved, try again.. ", Toast.LENGTH_LONG).show();
            } else finish();
            return true;
        } else if (id == R.id.action_delete) {
            // Deletes by the current REFECODE and closes without checking the reply's outcome.
            DeleteRecord(REFECODE);
            finish();
            return true;
        } else if (id == R.id.action_close) {
            finish();
            return true;
        } else {
            return false;
        }
    }

    // The item's parameters for the transacts post: the owner and key of the group's post, then the item's values
    private String itemParams(String sParamURL, String sParamValue) {
        // Only the OWNER and PRIMEKEY pairs are copied: from
        // ...&OWNER=x&PRIMEKEY=REFECODE&TRANSDATE=... the result starts
        // &OWNER=x&PRIMEKEY=REFECODE, and the item's own values follow.
        String sGuard = "";
        for (String sParam : sParamURL.split("&")) {
            if (sParam.startsWith("OWNER=") || sParam.startsWith("PRIMEKEY=")) sGuard = sGuard + "&" + sParam;
        }
        return sGuard + sParamValue;
    }

    protected void printBill() {
    }

}
