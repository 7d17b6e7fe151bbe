/*
 * Runs a member or club search against a remote service and shows the results as clickable HTML in
 * a WebView. When the view is created, the code loads the chapter list into Chapters and wires up
 * the buttons. The search button leads to LoadPage, which builds the query, parses the reply and
 * renders the rows. Clicking a row runs the page script, which calls WebAppInterface; that stores
 * the picked codes in SystemService's static fields and broadcasts them to the receiver registered
 * in onStart, which enables the fab. The fab then opens MemberList with those codes, and the
 * receiver must stay paired between onStart and onStop.
 */
package com.zalbelix.makasining.UIFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalbelix.makasining.MemberList;
import com.zalbelix.makasining.R;
import com.zalbelix.makasining.SystemService;
import com.zalbelix.makasining.databinding.FragmentFindBinding;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public class FragmentFind extends Fragment implements View.OnClickListener, View.OnTouchListener, View.OnScrollChangeListener {
    /**
     * Holds the latest server reply, for both the chapter list and each search; every entry but
     * the last is one record, and the last is read as the error flag.
     */
    ArrayList<String> urlresult = new ArrayList<String>();
    private FragmentFindBinding binding;
    private View rootView;
    /**
     * The search category, set by RBPerson and RBClub; LoadPage treats any value other than
     * "Person" as a club (chapter) search.
     */
    String searchOpttxt = "Person";
    /**
     * ChapRecCount is the number of chapter records and bounds the title lookup in LoadPage;
     * RecCount is the record count of the latest search.
     */
    Integer ChapRecCount, RecCount;
    Boolean withError;
    /**
     * Each entry is {chapter code, chapter title}, used to fill in a missing chapter title in
     * search results.
     */
    ArrayList<String[]> Chapters = new ArrayList<String[]>();
    ArrayList<String[]> Members = new ArrayList<String[]>();
    EditText btnSearchTxt;
    Button btnSearch, RBClub, RBPerson;
    WebView webBrowser;
    AdView viewAdmob;
    public BroadcastReceiver receiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentFindBinding.inflate(inflater, container, false);

        rootView = binding.getRoot();
        // Receives the codes that WebAppInterface broadcasts, copies them into SystemService and
        // enables the fab so the picked record can be opened.
        receiver =  new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();

                if(bundle!=null) {
                    String memTyp= bundle.getString("MEMTYPE");
                    String chapCode= bundle.getString("CHAPCODE");
                    String memCode= bundle.getString("MEMCODE");

                    SystemService.cMemType = memTyp;
                    SystemService.cChapCode = chapCode;
                    SystemService.cMemcode = memCode ;
                    binding.fab.setEnabled(true);
                }
            }
        };

        btnSearchTxt = rootView.findViewById(R.id.searchText);
        btnSearch = rootView.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);

        RBPerson  = rootView.findViewById(R.id.RBPerson);
        RBPerson.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                searchOpttxt = "Person";
            }
        });

        RBClub = rootView.findViewById(R.id.RBClub);
        RBClub.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){searchOpttxt="Club";}
        });

        // Runs the request synchronously while the view is built; each record comes back as
        // "KEY='value'" pairs joined by ", ".
        urlresult = SystemService.getURLResponse("POST","WebGenAndroid.asp","DBaseName=allmem&DBaseTabl=chapters&DBaseExte=mdb&action=get");
        // The last entry is the error flag, not a record, so it is left out of the count.
        ChapRecCount = urlresult.size()-1;
        // parseBoolean gives true only for the text "true" in any case, so any other flag value is
        // taken as success.
        withError= Boolean.parseBoolean(urlresult.get(urlresult.size()-1));
        if (!withError) {
            for (int i=0;i<ChapRecCount;i++){
                String[] vals = urlresult.get(i).split(", ");
                String chpCode = "";
                String chapTitle = "";
                int ix = 0;
                // For example, "CODE01='12', CHAPTER='North%44 East'" yields code "12" and title
                // "North, East".
                while (ix < vals.length){
                    // Requiring an index above zero skips pieces with no "=" and pieces that start
                    // with "=", which have no key.
                    if (vals[ix].indexOf("=") > 0) {
                        String[] keyResult = vals[ix].split("=");
                        if(keyResult[0].equals("CODE01"))
                            { chpCode=keyResult[1].replace("'",""); }
                        // Quotes are stripped and each %44 becomes a comma, so a title can hold
                        // commas that would otherwise be cut by the ", " split.
                        if(keyResult[0].equals("CHAPTER"))
                            { chapTitle=keyResult[1].replace("'","").replace("%44",","); }
                    }
                    ix++;
                }
                if (!chapTitle.equals(null)) { Chapters.add(new String[] {chpCode,  chapTitle}); }
            }
        }

        webBrowser = rootView.findViewById(R.id.browser);
        // JavaScript is needed for the editRecord script that LoadPage writes into each results
        // page.
        webBrowser.getSettings().setJavaScriptEnabled(true);
        // The name "ScriptFind" must match the object that the generated script calls.
        webBrowser.addJavascriptInterface(new WebAppInterface(), "ScriptFind"); // Add the interface
        // A touch only refreshes the fab's drawable, while a scroll disables the fab until another
        // row is picked.
        webBrowser.setOnTouchListener(this);
        webBrowser.setOnScrollChangeListener(this);

        // Users who are neither paid nor admins get a disabled search button and a notice in place
        // of results.
        if(SystemService.isMemPaid==false && SystemService.isAdmins==false) {
            btnSearch.setEnabled(false);
            String html = "<center style='font-size:24px;'>You have no rights to use this page, " +
                    "update your account by paying your club obligations to use all features or Contact your Club Secretary to activate your account<br><br><button style='transform: scale(1.5);'>UPDATE NOW</button></center>";
            webBrowser.loadData(html,"text/html","utf-8");
        }

        // Only admins see the fab, and it starts disabled until a row has been selected.
        if (SystemService.isAdmins){binding.fab.setVisibility(View.VISIBLE);}else{binding.fab.setVisibility(View.GONE);}
        binding.fab.setEnabled(false);

        // Clicking disables the fab again, so each launch of MemberList needs a fresh row
        // selection; the codes are read from SystemService, not from the view.
        binding.fab.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                binding.fab.setEnabled(false);
                Intent intent = new Intent(getContext(), MemberList.class);
                intent.putExtra("CHAPCODE",SystemService.cChapCode);
                intent.putExtra("MEMCODE",SystemService.cMemcode);
                intent.putExtra("MEMTYPE",SystemService.cMemType);
                intent.putExtra("DBASE","members");
                startActivity(intent);
            }
        });
        LoadAds();

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the search button uses this listener; the two category buttons have their own.
        LoadPage(rootView ,searchOpttxt,btnSearchTxt.getText().toString() );// An onclick method
    }

    /**
     * Blank search text does nothing. Otherwise the button stays disabled until the delayed search
     * below finishes and re-enables it.
     */
    private void LoadPage(View Rootview, String categ , String Refecode ) {
        if (Refecode.equals("")== false){
            btnSearch.setEnabled(false);
            btnSearch.refreshDrawableState();
            hideKeyboard();
            // A Handler built with no arguments uses the calling thread's Looper, so the request
            // runs on the UI thread 300 ms later, after the button change and keyboard hide have
            // had a chance to draw.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                if (!isAdded()) return; // the screen was left before the search ran
                String filterstr ="";
                String mydbase = "";
                String result ="";
                String strQuery ="";
                // Double single quotes so the search text stays inside the SQL string literal,
                // then form-encode it so it stays a single request value
                String searchText = encodeFormValue(Refecode.toUpperCase().replace("'", "''"));
                // For example, "o'neil" becomes "O''NEIL", is encoded as "O%27%27NEIL", and gives
                // instr(ucase(full_name),%27O%27%27NEIL%27)>0.
                if(categ.equals("Person")) {
                    strQuery ="instr(ucase(full_name),%27" +  searchText + "%27)>0" ;
                    // Both the temporary and the main member tables are searched with UNION ALL,
                    // so one person can come back twice; the duplicate check further down drops
                    // the repeat.
                    filterstr = "&querystr=SELECT MEMCODE,MEMTYPE,USERNAME,FULL_NAME,CHAPCODE,CHAPTER,HCELLPHONE,HTELEPHONE,EMAIL,HTOWN,HPROVINCE,REMARKS,ACTIVE FROM Mem_temp WHERE " + strQuery + " UNION ALL ";
                    filterstr = filterstr + "SELECT MEMCODE,MEMTYPE,USERNAME,FULL_NAME,CHAPCODE,CHAPTER,HCELLPHONE,HTELEPHONE,EMAIL,HTOWN,HPROVINCE,REMARKS,ACTIVE FROM Members WHERE " + strQuery;
                    // Spaces in the SQL become %20 so the whole query travels as one form value;
                    // the encoded search text has no spaces left by this point.
                    filterstr = filterstr.replace(" ", "%20");
                    mydbase="members";
                } else {
                    // A club search sends only a filter on the chapter title to the chapters
                    // table.
                    filterstr = "&filterstr=instr(ucase(chapter),%27" + searchText +"%27)>0";
                    mydbase="chapters";
                }
                urlresult = SystemService.getURLResponse("POST","WebGenAndroid.asp","DBaseName=allmem&DBaseTabl=" + mydbase + "&DBaseExte=mdb&action=get" + filterstr );
                RecCount = urlresult.size()-1;
                // The same trailing error-flag convention applies as for the chapter list.
                withError= Boolean.parseBoolean(urlresult.get(RecCount));

                result="<h3>ALUMNI FOUND</h3>";
                if (!withError){
                    for (int i=0; i<RecCount; i++) {
                        boolean foundcat;
                        // Each record is parsed the same way as a chapter row, into fixed fields
                        // that stay empty when a key is absent.
                        String[] vals = urlresult.get(i).split(", ");
                        String mcode = "";
                        String memTyp = "";
                        String userName = "";
                        String fullName = "";
                        String chapAssign = "";
                        String boardPos = "";
                        String chCode = "";
                        String chapTitle = "";
                        String chposition = "";
                        String phone = "";
                        String email = "";
                        String town = "";
                        String province = "";
                        String remarks = "";
                        String active = "";
                        int ix = 0;
                        while (ix < vals.length) {
                            if (vals[ix].indexOf("=") > 0) {
                                String[] keyResult = vals[ix].split("=");
                                if (keyResult[0].equals("MEMCODE")) {
                                    mcode = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("MEMTYPE")) {
                                    memTyp = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("USERNAME")) {
                                    userName = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("FULL_NAME")) {
                                    fullName = keyResult[1].replace("'", "").replace("%44", ",");
                                }
                                if (keyResult[0].equals("CHAPASSIGN")) {
                                    chapAssign = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("BOARDPOS")) {
                                    boardPos = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("CHAPCODE")) {
                                    chCode = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("CHAPTER")) {
                                    chapTitle = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("CHPOSITION")) {
                                    chposition = keyResult[1].replace("'", "");
                                }
                                // While no CHAPTER value has been read, the title is looked up by
                                // chCode in Chapters; a CHAPTER key that comes later still
                                // overwrites it.
                                if(chapTitle.equals("")){
                                    for(int xi=0; xi< ChapRecCount; xi++){if (Chapters.get(xi)[0].equals(chCode)){chapTitle=Chapters.get(xi)[1];} }
                                }
                                if (keyResult[0].equals("HCELLPHONE")) {
                                    phone = keyResult[1].replace("'", "");
                                }
                                // The home telephone is used only when no cellphone was read
                                // first, which holds because the query lists HCELLPHONE before
                                // HTELEPHONE.
                                if (keyResult[0].equals("HTELEPHONE") && phone.equals("")) {
                                    phone = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("EMAIL")) {
                                    email = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("HTOWN")) {
                                    town = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("HPROVINCE")) {
                                    province = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("REMARKS")) {
                                    remarks = keyResult[1].replace("'", "");
                                }
                                if (keyResult[0].equals("ACTIVE")) {
                                    active = keyResult[1].replace("'", "");
                                }
                            }
                            ix++;
                        }

                        // A record counts only if it has a full name (person search) or a chapter
                        // title (club search).
                        foundcat = categ.equals("Person") ? !fullName.equals("") : !chapTitle.equals("");

                        if(foundcat) {
                            // Only the value "T" is shown as Active; anything else, including an
                            // empty value, shows as Inactive.
                            String status = active.equals("T") ? "Active" : "Inactive";
                            // The row div is opened for every counted record, so a duplicate still
                            // adds an empty clickable div with its own index id.
                            result = result + "<div id='row"+ i +"' class='find-row' onclick=\"editRecord(\'" + memTyp + "\',\'" + chCode + "\',\'" + mcode + "\',\'row" + i + "\');\">";
                            if (categ.equals("Person")) {
                                // result always begins with the heading, so a match can never be
                                // at index 0, and a result of 0 or less means this name has not
                                // been written yet.
                                if (result.indexOf("<b>" + fullName + "</b>") <= 0){
                                    result=result + "<hr><h3>" + chapTitle + "</h3><b>" + fullName + "</b><br>";
                                    // The "**" prefix keeps any match off index 0, so a result of
                                    // 0 or less means the word is absent; with uRestricts "EMAIL",
                                    // "**EMAIL" matches at 2 and the email is hidden.
                                    if (("**" + SystemService.uRestricts).indexOf("EMAIL") <= 0) {
                                        result = result + email + "<br>";
                                    }
                                    if (("**" + SystemService.uRestricts).indexOf("LOCATION") <= 0) {
                                        result = result + town + ", " + province + "<br>";
                                    }
                                    if (("**" + SystemService.uRestricts).indexOf("BATCH") <= 0) {
                                        result = result + "Club Position: " + chposition + "<br>";
                                    }
                                    result = result + "<br>Member Type: " + memTyp + "<br>Member Status: " + status + "<br>";
                                }
                            } else{
                                // Club results are deduplicated by their title heading.
                                if (result.indexOf("<h3>" + chapTitle + "</h3>") <= 0){
                                    result = result + "<hr><h3>" + chapTitle + "</h3>" + email + "<br>" + town + ", " + province + "<br>" + status + "<br>";
                                }
                            }
                            result = result + "</div>" ;
                        }

                    }
                }

                // The script clears the highlight on every find-row, highlights the clicked row,
                // and passes the three codes to the Java bridge.
                String script = "<script type='text/javascript'>function editRecord(categ,chapcode,memcode,rowid){";
                script = script + "var rows=document.getElementsByClassName('find-row');";
                script = script + "for(var i=0;i<rows.length;i++)"
                        + "{rows[i].style.backgroundColor='';}";
                script = script + "document.getElementById(rowid).style.backgroundColor='#c8e6df';" ;
                script = script + "ScriptFind.onButtonClick(categ,chapcode,memcode);";
                script = script + "}" + "</script>";
                String rst = result + script;
                webBrowser.loadDataWithBaseURL(null, rst, "text/html", "utf-8", null);
                webBrowser.requestFocus();
                // The count shown is the raw record count, including duplicates and records that
                // were skipped.
                Toast.makeText(getContext(), "Finish searching.." + RecCount.toString(), Toast.LENGTH_SHORT).show();
                btnSearch.setEnabled(true);
                }
                }, 300);
        }
    }

    /**
     * URLEncoder produces form encoding with "+" for spaces, and this replaces it with %20, so
     * "ANA CRUZ" becomes "ANA%20CRUZ". UTF-8 is always supported, so the exception is only
     * rethrown unchecked.
     */
    private static String encodeFormValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * When no view has focus, a new unattached view is used to get the window token.
     */
    public void hideKeyboard(){
        Activity activity = getActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(getContext());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The ad container stays hidden until the ads SDK reports initialisation, and only then is a
     * banner created and added.
     */
    public void LoadAds() {
        final boolean[] isAdLoaded = {false};

        FrameLayout adsContainer = rootView.findViewById(R.id.adsview);
        adsContainer.setVisibility(View.GONE);  //Hide Ads Container
        String adUnitId= getResources().getString(R.string.App_Id);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();

                // Initialiser the Mobile ads Sdk
                MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                        isAdLoaded[0] = true;

                        // google banner add, once the Sdk is initialised
                        adsContainer.setVisibility(View.VISIBLE);

                        viewAdmob = new AdView(getContext());
                        viewAdmob.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        viewAdmob.setAdSize(AdSize.BANNER);  //AdSize.BANNER = 320x50
                        viewAdmob.setAdUnitId(adUnitId);
                        viewAdmob.loadAd(adRequest);

                        adsContainer.addView(viewAdmob);
                    }
                });

                // The test device list is set right after initialisation is started, inside the
                // same delayed task.
                MobileAds.setRequestConfiguration(
                        new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345"))  //put your test device
                                .build());
            }
        }, 300);
    }

    /**
     * Returning false leaves the touch for the WebView to handle, so clicks and scrolling still
     * work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        binding.fab.refreshDrawableState();
        return false;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        binding.fab.setEnabled(false);
    }

    /**
     * Exposed to page JavaScript as ScriptFind. The bridge method does not run on the UI thread,
     * so the fab change and broadcast are posted through runOnUiThread.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public String onButtonClick(String categ, String chapcode, String memcode) {
            // The codes are stored here as well as by the receiver, so SystemService is updated
            // even when no activity is attached.
            SystemService.cMemType = categ;
            SystemService.cChapCode = chapcode;
            SystemService.cMemcode = memcode;

            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        binding.fab.setEnabled(true);
                        // Setting the package keeps the broadcast inside this app, and the
                        // receiver is registered as not exported.
                        Intent intent = new Intent(SystemService.CHANNEL_IDFIND);
                        intent.setPackage(getContext().getPackageName());
                        intent.putExtra("MEMTYPE", categ);
                        intent.putExtra("CHAPCODE", chapcode);
                        intent.putExtra("MEMCODE", memcode);
                        getContext().sendBroadcast(intent);
                    }
                });
            }
            // The generated script ignores the returned value.
            return categ;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SystemService.CHANNEL_IDFIND);
            // Registration pairs with the unregister in onStop; a failure is only shown as a
            // toast.
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        } catch (Exception e) {
            Toast.makeText(getContext(), "Error.. " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (viewAdmob != null) { viewAdmob.pause(); }
        // Pausing the banner before the fragment pauses stops ad work while it is off screen.
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregister in the callback that pairs with onStart.
        getContext().unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (viewAdmob != null) { viewAdmob.resume(); }
    }

    /** Called when the fragment's view is destroyed. */
    @Override
    public void onDestroyView() {
        // Destroy the AdView.
        if (viewAdmob != null) {
            viewAdmob.destroy();
        }
        super.onDestroyView();
        // Clearing the binding releases the destroyed view; nothing may use binding after this
        // point.
        binding = null;
    }

}
