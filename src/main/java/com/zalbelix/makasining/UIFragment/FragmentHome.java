/*
 * Shows published entries, fetched from a server, as HTML in a WebView, with a banner ad that is
 * set up separately. onCreateView reads an optional reference code from the fragment arguments,
 * turns on JavaScript with a bridge named Android, loads the News category and schedules LoadAds;
 * each options menu item reloads the same WebView with another category and no code. LoadPage
 * fetches rows through SystemService.getURLResponse on a background executor, builds one HTML
 * block per row with a Read more button, and posts the page back to the WebView. That button's
 * script calls WebAppInterface, and the lifecycle overrides pause, resume and destroy the banner
 * that LoadAds creates.
 */
package com.zalbelix.makasining.UIFragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zalbelix.makasining.R;
import com.zalbelix.makasining.SystemService;
import com.zalbelix.makasining.databinding.FragmentHomeBinding;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class FragmentHome extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private FragmentHomeBinding binding;
    /**
     * Response of the latest non-About load, replaced from the background runnable; data rows come
     * first and the final entry is the error flag.
     */
    ArrayList<String> urlresult = new ArrayList<>();
    /**
     * Reference code from the "oREFECODE" argument; only the first load uses it, because menu
     * loads pass "".
     */
    String Refecode ="";
    /**
     * Count of data rows, meaning the response size minus the trailing flag; a 4-entry response
     * gives 3 rows.
     */
    Integer RecCount;
    Boolean withError;
    WebView webview;
    View rootView;
    /**
     * Stays null until ad initialization completes, which is why every lifecycle override checks
     * it first.
     */
    AdView viewAdmob;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Without this the fragment's onCreateOptionsMenu is not called and the category menu
        // never appears.
        setHasOptionsMenu(true);
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        Bundle bundle = this.getArguments();
        if (bundle != null) { Refecode = bundle.getString("oREFECODE"); }

        webview = rootView.findViewById(R.id.browser);
        // JavaScript must be on for the generated changeTextHeight script and the bridge call
        // behind each Read more button.
        webview.getSettings().setJavaScriptEnabled(true);
        // The name "Android" must match the Android.onButtonClick() call in the script that
        // LoadPage appends.
        webview.addJavascriptInterface(new WebAppInterface(), "Android");

        LoadPage(rootView, "News",Refecode);
        LoadAds();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_news) {
            // Each menu item passes "" as the code, so the filter is not narrowed by REFECODE even
            // when the fragment was opened with one.
            LoadPage(rootView, "News","");
            return true;
        }
        if (id == R.id.action_features) {
            LoadPage(rootView, "Features","");
            return true;
        }
        if (id == R.id.action_articles) {
            LoadPage(rootView, "Articles","");
            return true;
        }
        if (id == R.id.action_about) {
            LoadPage(rootView, "About","");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the page for one category; a non-empty Refecode narrows it to that code. HtmlCode is
     * a one-element array so the runnable and the posted lambda can both assign and read it.
     */
    private void LoadPage(View view, final String categ, final String Refecode) {
        final String[] HtmlCode = {""};
        // the request runs off the main thread, one load at a time; only the page load goes back to it
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable(){
            public void run() {
                // "About" skips the request and shows fixed text; every other category is fetched.
                if(!categ.equals("About")) {
                    String year = (String) DateFormat.format("yyyy", new Date().getTime());
                    // Spaces are pre-encoded as %20 and the quotes around T as %27. If the current
                    // year is N, rows need year(datepub) >= N-1, categ equal to the category, and
                    // ACTIVE 'T'. categ goes in unescaped, but every caller in this file passes
                    // one of four fixed names.
                    String filterStr = "&FilterStr=categ='" + categ + "'%20and%20year(datepub)>=" + (Integer.parseInt(year)-1) +"%20and%20ACTIVE=%27T%27";
                    // Single quotes are doubled before encoding, so a code O'Neil becomes O''Neil.
                    if(!Refecode.equals("")) { filterStr = filterStr + "%20and%20REFECODE='" + Uri.encode(Refecode.replace("'", "''")) + "'"; }
                    // Requests at most 10 records (maxrec=10), newest first by DATEPUB.
                    urlresult = SystemService.getURLResponse("POST","WebGenAndroid.asp","DBaseName=alldbase&DBaseTabl=pubnews&DBaseExte=mdb&action=get&maxrec=10" + filterStr + "&OrderBy=DATEPUB%20DESC");

                    // the last entry of the response holds the error flag
                    RecCount = urlresult.size() -1 ;
                    withError = Boolean.parseBoolean(urlresult.get(RecCount));
                    // On an error flag HtmlCode stays "", so the WebView receives an empty page.
                    if(!withError) { //get post result
                        // This local Refecode shadows the parameter, which the filter has already
                        // used. It holds each row's own code.
                        String DatePub = "",Author = "",Contents = "",ListHtml = "",Title= "",ImgShow = "",Categ= "",Refecode= "";
                        String quote = "'";
                        for (int i = 0; i<  RecCount; i++) {
                            // Each row is a ", "-separated list of KEY=value pairs. Commas inside
                            // CONTENTS arrive as %44 so they do not split the row.
                            String[] column = urlresult.get(i).split(", ");
                            // Reset for every row so a key missing from one row does not carry the
                            // previous row's value.
                            DatePub = "";
                            Author = "";
                            Contents = "";
                            Title= "";
                            ImgShow = "";
                            Categ= "";
                            Refecode= "";
                            for (int j = 0; j <  column.length ; j++) {
                                // indexOf > 0 needs at least one character before '=', so
                                // fragments with no key are skipped.
                                if (column[j].indexOf("=")>0) { //search only colom that have = sign
                                    // A limit of 2 splits only at the first '=', so TITLEPUB='a=b'
                                    // yields key TITLEPUB and, once the quotes are removed, value
                                    // a=b.
                                    String[] DataValue = column[j].split("=", 2);
                                    if (DataValue[0].equals("REFECODE")) { Refecode = DataValue[1].replace(quote,""); }
                                    if (DataValue[0].equals("DATEPUB")) { DatePub = DataValue[1].replace(quote,""); }
                                    if (DataValue[0].equals("CATEG")) { Categ = DataValue[1].replace(quote,""); }
                                    if (DataValue[0].equals("TITLEPUB")) { Title = DataValue[1].replace(quote,""); }
                                    if (DataValue[0].equals("CONTENTS")) { Contents = DataValue[1].replace(quote,"").replace("%44",","); }
                                    if (DataValue[0].equals("AUTHOR")) { Author = DataValue[1].replace(quote,""); }
                                    if (DataValue[0].equals("IMGSHOW")) { ImgShow = DataValue[1].replace(quote,""); }
                                }
                            }
                            // For IMGSHOW T, CATEG News and REFECODE A1, the picture is
                            // URLaddress/images/BusinameName/publications/News/A1.jpg. It is
                            // floated right at 150 px width and linked to itself.
                            if (ImgShow.equals("T")) {
                                Contents = "<Table style='margin:10;' CELLSPACING=0 CELLPADDING=5 BORDER=0  ALIGN=Right><TR><TD><a href='" + SystemService.URLaddress + "/images/" + SystemService.BusinameName + "/publications/" + Categ + "/" + Refecode + ".jpg' title='Click to enlarge..'><img src='" + SystemService.URLaddress + "/images/" + SystemService.BusinameName + "/publications/" + Categ + "/" + Refecode + ".jpg' width=150></TD></TR></TABLE>" + Contents;
                            }
                            // Rows with empty contents add nothing, but i still advances, so ids
                            // can skip numbers, such as Pview0 followed by Pview2. Each paragraph
                            // is clipped at 190 px until its button runs changeTextHeight.
                            if(!Contents.equals("")) {ListHtml = ListHtml + "<hr><h3>" + Title + "</h3><i>" + DatePub.replace("#","") + " " + Author + "</i><br><br><p align=justify style='height: 190px; overflow: hidden;' id='Pview" + i + "'>" + Contents + "</p><button style='font-size:18px;' onclick='changeTextHeight(Pview" + i + ");'>... Read more </button><br>";}
                        }
                        // Appended once after all rows. The script removes the height cap of the
                        // element it receives and then calls the Java bridge.
                        String addString = "<script type='text/javascript'>function changeTextHeight(PviewId){PviewId.style.height='auto';Android.onButtonClick();}</script>";
                        ListHtml = ListHtml + addString;
                        HtmlCode[0] = ListHtml;
                    }
                }else{ HtmlCode[0] = "<b>MAKASINING APP Version "+SystemService.SysVersion+"</b><br> (<a href='https://play.google.com/store/apps/details?id="+ SystemService.CHANNEL_ID +"'><i>Update from Google Play Store</i></a>)<br><p style='text-align: justify;'><b>This app is exclusive for clubs of Samahang Makasining (artist Club) only for monitoring the events</b><br><br>In a major step forward for improving member engagement and simplifying club management, the Makasining (Artist Club) App version 12.0 was launched in 2024. <br><br>The Board of Trustees a pioneered the adoption of this mobile application for membership and financial monitoring. However, it has not yet received national-level approval, making its use optional for clubs. <br><br>Designed specifically for the club-level members of Samahang Makasining(Artist Club), Inc. (TFOE-PE), this cutting-edge app offers a range of features designed to enhance connectivity and streamline club operations.</p><br>Developed by Juan Santos better known as Guhitero<br>Adviser Pedro Reyes<br><br>For video instruction: <a href='https://videos.example/app-guide'>https://videos.example/app-guide</a><br><br>for developer profile <a href='https://videos.example/dev-profile'>https://videos.example/dev-profile</a>";}
                webview.post(() -> webview.loadData(HtmlCode[0],"text/html", "utf-8" ));//load to webview once
            }
        });
    }

    /**
     * Sets up the banner 300 ms after it is called. The container stays hidden until ad
     * initialization reports completion.
     */
    public void LoadAds () {
        String mAppUnitId;
        final boolean[]  isAdsLoaded = {false};
        FrameLayout adsview = rootView.findViewById(R.id.adsview);
        // Hidden so the empty container takes no space before the banner exists.
        adsview.setVisibility(View.GONE);

        String testDeviceIds[] = {"ABCDEF012345"};
        mAppUnitId = getResources().getString(R.string.App_Id);

        // A no-argument Handler binds to the calling thread's looper, which is the main thread
        // when onCreateView calls this.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {

                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // This flag is local to LoadAds and only ever set to true here.
                        isAdsLoaded[0] = true;
                        // the banner, once the ads are initialised
                        adsview.setVisibility(View.VISIBLE);
                        // Full container width, height wrapped to content, standard BANNER size,
                        // with the unit id read from the App_Id string.
                        viewAdmob = new AdView(getContext());
                        viewAdmob.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) );
                        viewAdmob.setAdSize(AdSize.BANNER);
                        viewAdmob.setAdUnitId(mAppUnitId);
                        viewAdmob.loadAd(adRequest);
                        adsview.addView(viewAdmob);
                    }
                });

                // The test device list applies to ad requests made after this configuration is
                // set.
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList(testDeviceIds))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
            }
        }, 300);
    }

    /**
     * Its annotated method is callable from page JavaScript as Android.onButtonClick() once it is
     * registered in onCreateView.
     */
    private class WebAppInterface {
        @android.webkit.JavascriptInterface
        public void onButtonClick() {
            Toast.makeText(binding.getRoot().getContext(), "Read more on the article..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the soft keyboard for whichever view has focus in the host activity. It does nothing
     * when the fragment is detached.
     */
    public void hideKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view == null) {
                // With nothing focused, a new unattached View still supplies a getWindowToken()
                // call for the hide request.
                view = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override public void onPause() {
        // The banner is paused before the fragment pauses and resumed after it resumes.
        if (viewAdmob != null) { viewAdmob.pause(); }
        super.onPause();
    }
    @Override public void onResume() {
        super.onResume();
        if (viewAdmob != null) { viewAdmob.resume(); }
    }
    @Override
    public void onDestroyView() {
        // The banner is destroyed while the view still exists, and binding is then dropped so the
        // view tree is no longer referenced.
        if (viewAdmob != null) { viewAdmob.destroy(); }
        super.onDestroyView();
        binding = null;
    }

}
