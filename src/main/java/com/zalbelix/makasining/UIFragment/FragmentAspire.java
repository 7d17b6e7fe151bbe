/*
 * Shows the member list fetched from the server as an HTML table in a WebView, grouped under
 * chapter headings, with thumbs-up and thumbs-down counts for each member, and lets an admin or
 * member toggle their own vote. A tap in the page calls the JavaScript bridge, which broadcasts
 * the chosen option, member code and current statistics string within the app. The receiver
 * registered in onStart hands these to SetScoring. SetScoring rewrites the statistics string for
 * the signed-in member, posts it to the server and, on success, rebuilds the table through
 * AspirantPerClub. The response list, its record count and its error flag are fields that both
 * methods overwrite on each request.
 */
package com.zalbelix.makasining.UIFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalbelix.makasining.R;
import com.zalbelix.makasining.SystemService;
import com.zalbelix.makasining.databinding.FragmentAspireBinding;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FragmentAspire extends Fragment implements  View.OnClickListener {
    
    /**
     * Server response: every entry except the last is one record, and the last entry holds the
     * error flag as text.
     */
    ArrayList<String> urlresult = new ArrayList<String>();
    Boolean withError;
    Integer ChapRecCount,RecCount;

    private FragmentAspireBinding binding;
    private View rootView;
    WebView webBrowser;

    /**
     * Created in onCreateView, registered in onStart and unregistered in onStop, so votes are only
     * handled while the fragment is started.
     */
    public BroadcastReceiver receiver;
    AdView viewAdmob;

    public FragmentAspire() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAspireBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        //--- receiver
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String cOpt = bundle.getString("OPT");
                    String cMemcode = bundle.getString("MEMCODE");
                    String cScoring = bundle.getString("SCORING");

                    // onReceive runs on the main thread, so the Handler created inside SetScoring
                    // is bound to the main looper.
                    FragmentAspire.this.SetScoring(cOpt,cMemcode,cScoring);
                }
            }

        };

        //--- webview
        webBrowser = rootView.findViewById(R.id.browser);
        webBrowser.getSettings().setJavaScriptEnabled(true); //Enable Javascript
        // Exposes WebAppInterface to page scripts under the name ScriptAspire, which the generated
        // togglescore function calls.
        webBrowser.addJavascriptInterface(new WebAppInterface(), "ScriptAspire");

        // The list is built before the view is returned, and built again after each successful
        // vote update.
        AspirantPerClub();

        return rootView;
    }

    private void SetScoring(final String cOpt, final String cMemcode, final String Scoring) {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                String paddedScoring,newScoring,strResult,strUrl;

                newScoring = Scoring;
                // The two-character prefix puts any match past index 0, so the tests below can use
                // > 0 to mean found. Example: with Scoring ',A7:1,B2:2' and user A7, option '1'
                // removes the vote, giving ',,B2:2' and then ',B2:2'. Option '2' takes the middle
                // branch and yields ',A7:2,B2:2'. A user C3 with option '1' gets ',C3:1' appended.
                paddedScoring = "**" + newScoring;

                // each vote is ",MEMCODE:OPT": the comma and colon keep one member's code from matching inside another's
                if (paddedScoring.indexOf("," + SystemService.Memcode + ":" + cOpt) >0) {
                    // The same option is already cast, so tapping it again removes the vote and
                    // leaves an empty slot for the ',,' collapse below.
                    newScoring = newScoring.replace("," + SystemService.Memcode + ":" + cOpt, ",");
                }else if (paddedScoring.indexOf("," + SystemService.Memcode + ":") >0) {
                    newScoring = newScoring.replace("," + SystemService.Memcode + ":1", "," + SystemService.Memcode + ":" + cOpt);
                    newScoring = newScoring.replace("," + SystemService.Memcode + ":2", "," + SystemService.Memcode + ":" + cOpt);
                    newScoring = newScoring.replace("," + SystemService.Memcode + ":null", "," + SystemService.Memcode + ":" + cOpt);
                }else{
                    newScoring = newScoring + "," + SystemService.Memcode + ":" + cOpt;
                }

                newScoring = newScoring.replace(",,", ",");

                strUrl = "DBaseName=allmem&DBaseTabl=mem_temp&DBaseExte=mdb&action=POST&actionsub=UPDATE" ;
                // REFECODE selects the record of the member being voted on, while the voter's own
                // code sits inside STATISTICS.
                strUrl = strUrl + "&PRIMEKEY=MEMCODE&OWNER=" + SystemService.OWNERWEB + "&REFECODE=" + cMemcode + "&STATISTICS=" + newScoring;
                strResult = strUrl.replace(" ","%20");
                strResult = strResult.replace(";",",");

                urlresult =SystemService.getURLResponse("POST", "WebGenAndroid.asp",strResult);

                RecCount = urlresult.size()-1;
                // parseBoolean yields true only for the text 'true' in any letter case, so any
                // other final entry counts as success.
                withError = Boolean.parseBoolean(urlresult.get(RecCount));

                if (!withError) {
                    Toast.makeText(getContext(),"Update.. ",Toast.LENGTH_SHORT).show();
                    // Reloads the table so the counts show the statistics as stored.
                    AspirantPerClub();
                }
            }
        }, 300);
    }


    private void AspirantPerClub() {
        String strResult,strUrl;

        // Only spaces are encoded, and the SQL text travels as the QueryStr parameter.
        strUrl = "DBaseName=allmem&DBaseTabl=mem_temp&DBaseExte=mdb&action=get&maxrec=10";
        strUrl = strUrl + "&QueryStr=SELECT CHAPCODE,CHAPTER, MEMCODE,FULL_NAME,SNAME,GNAME,MNAME,XNAME,HTOWN,OPROVINCE,REMARKS,STATISTICS,ACTIVE FROM Mem_Temp ORDER BY CHAPCODE,SNAME,GNAME";
        strResult = strUrl.replace(" ","%20");
        urlresult =SystemService.getURLResponse("POST", "WebGenAndroid.asp",strResult);
        RecCount = urlresult.size()-1;
        withError = Boolean.parseBoolean(urlresult.get(RecCount));

        if (!withError) {
            String lastChapCode = "";
            String htmlPage = "<style>" +
                "table {" +
                    "border-collapse: collapse;width: 100%;" +
                    "}" +
                "th, td {padding: 8px;text-align: left;border-bottom: 1px solid black;" +
                    "}" +
                "tr {vertical-align: middle;}" +
                "tr:hover {background-color: coral;}" +
                "</style>" +
                "<table width=\"100%\" border=\"0\" cellpadding=\"6\" cellspacing=\"0\">";
            int i = 0;

            String cGName,cSName,cMNane,cXName,cStats,cChaptCode,cChapter,cRemarks,cActive,cProvince,cHTown,cMemcode,cFullName;

            // RecCount leaves out the trailing flag entry, so only records are parsed.
            for(i=0;i< RecCount; i++){
                strResult = urlresult.get(i);
                // Each record is a list of KEY=value pairs separated by comma and space. Values
                // arrive single-quoted, and commas inside FULL_NAME and STATISTICS appear as %44,
                // which is turned back into a comma below.
                String[] resultParts = strResult.split(", ");
                // Every field is reset for each record, so a key absent from this record cannot
                // carry over a value from the previous one.
                cActive = "";
                cProvince = "";
                cHTown = "";
                cGName = "";
                cSName = "";
                cMNane = "";
                cXName = "";
                cStats = "";
                cRemarks = "";
                cChaptCode="";
                cChapter = "";
                cFullName = "";
                cMemcode = "";
                for (int r = 0; r < resultParts.length; ++r) {
                    // Parts with no '=' or with '=' as the first character are skipped.
                    if (resultParts[r].indexOf("=")>0) {
                        String[] result = resultParts[r].split("=");
                        if (result[0].equals("CHAPCODE")) {
                            cChaptCode = result[1].replace("'", "");
                        }
                        if (result[0].equals("CHAPTER")){
                            cChapter = result[1].replace("'", "");
                        }
                        if (result[0].equals("MEMCODE")){
                            cMemcode = result[1].replace("'", "");
                        }
                        if (result[0].equals("FULL_NAME")) {
                            cFullName = result[1].replace("'", "").replace("%44",",");
                        }
                        if (result[0].equals("GNAME")) {
                            cGName = result[1].replace("'", "");
                        }
                        if (result[0].equals("SNAME")) {
                            cSName = result[1].replace("'", "");
                        }
                        if (result[0].equals("MNANE")) {
                            cMNane = result[1].replace("'", "");
                        }
                        if (result[0].equals("XNAME")) {
                            cXName = result[1].replace("'", "");
                        }
                        if (result[0].equals("HTOWN")) {
                            cHTown = result[1].replace("'", "");
                        }
                        if (result[0].equals("HPROVINCE")) {
                            cProvince = result[1].replace("'", "");
                        }
                        if (result[0].equals("REMARKS")) {
                            cRemarks = result[1].replace("'", "");
                        }
                        if (result[0].equals("STATISTICS")) {
                            cStats = result[1].replace("'", "").replace("%44",",");
                        }
                        if (result[0].equals("ACTIVE")) {
                            cActive = result[1].replace("'", "");
                        }
                    }
                }
                // Counts occurrences of ':1' and ':2' in the statistics. After each match the
                // search moves two characters past the match start, once in the body and once by
                // the loop. Example: ',A7:1,B2:1,C3:2' gives 2 up and 1 down.
                int thumbsUp = 0,thumbsDown=0;

                for (int pos=0; pos >= 0; pos++){
                    pos = cStats.indexOf(":1",pos);
                    if (pos ==-1){
                        break;
                    }else{
                        pos++;
                        thumbsUp++;
                    }
                }
                for (int pos=0; pos >= 0; pos++){
                    pos = cStats.indexOf(":2",pos);
                    if (pos ==-1){
                        break;
                    }else{
                        pos++;
                        thumbsDown++;
                    }
                }

                // Records without a member code produce no row.
                if (!cMemcode.isEmpty()){
                    // The query sorts by CHAPCODE, so one chapter's rows are contiguous and its
                    // heading is written once, when the code changes.
                    if (!lastChapCode.equals(cChaptCode)) {
                        htmlPage += "<tr><th colspan=3><b>" + TextUtils.htmlEncode(cChapter) + "</b></th></tr>";
                        lastChapCode = cChaptCode;
                    }
                    // the server's text goes in as text: escaped for the script's strings, then for the page
                    String jsMemcode = TextUtils.htmlEncode(cMemcode.replace("\\", "\\\\"));
                    String jsStats = TextUtils.htmlEncode(cStats.replace("\\", "\\\\"));
                    htmlPage += "<tr>"
                            + "<td><li>" + TextUtils.htmlEncode(cFullName) + "</td>"
                            + "<td><img width=25 height=25 src='file:///android_res/drawable/thumb_up' onclick=\"togglescore(1,'" + jsMemcode + "','" + jsStats + "');\"/> " + thumbsUp + "</td>"
                            + "<td><img width=25 height=25 src='file:///android_res/drawable/thumb_down'onclick=\"togglescore(2,'" + jsMemcode + "','" + jsStats + "');\"/> " + thumbsDown + "</td>"
                            + "</tr>";
                }
            }
            htmlPage +="</table>";
            // The script passes each tap to the Java bridge with the option (1 for up, 2 for
            // down), the member code and the statistics as rendered in the row.
            htmlPage +="<script type='text/javascript'>"
                + "function togglescore(opt,memcode,scoring){"
                    + "ScriptAspire.onButtonClick(opt,memcode,scoring);"
                + "}</script>";

            // Replaces the whole page each time the list is rebuilt.
            webBrowser.loadDataWithBaseURL(null,htmlPage,"text/html","utf-8",null);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //Register broadcast receiver on entering fragment
        try{
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SystemService.CHANNEL_IDASPIRE);
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from the receiver, and a
            // registration failure is shown as a toast instead of being thrown.
            getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        }catch (Exception e){
            Toast.makeText(getContext(), "Error.. " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewAdmob != null) {
            viewAdmob.pause();
        }
    }

    @Override
    public void onPause() {

        if (viewAdmob != null) {
            viewAdmob.pause();
        }

        super.onPause();
    }

    public class WebAppInterface {
        /**
         * Called from page script on a WebView thread, not the main thread. Only admins, or users
         * whose type is MEMBER in any letter case, cause a broadcast, and the member code is
         * returned either way.
         */
        @JavascriptInterface
        public String onButtonClick(int opt, String memcode, String scoring) {

            boolean isMember = SystemService.uMemType.toUpperCase().equals("MEMBER");
            
            if(SystemService.isAdmins || isMember){
                Intent intent=new Intent(SystemService.CHANNEL_IDASPIRE);
                // Limiting the intent to this app's package keeps it inside the app, matching the
                // receiver that is not exported.
                intent.setPackage(getContext().getPackageName());
                intent.putExtra("OPT", opt+"");
                intent.putExtra("MEMCODE", memcode);
                intent.putExtra("SCORING", scoring);
                // sends the intent to the registered receiver
                getContext().sendBroadcast(intent);
            }
            return memcode;
        }
    }


    @Override
    public void onStop() {
        // Unregister in the callback that pairs with onStart.
        getContext().unregisterReceiver(receiver);
        super.onStop();
        if (viewAdmob != null) {
            viewAdmob.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        if (viewAdmob != null) {
            viewAdmob.destroy();
        }
        super.onDestroyView();
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onClick(View view) {
    }
}
