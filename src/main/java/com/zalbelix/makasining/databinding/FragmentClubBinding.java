/*
 * Holds typed references to the root ConstraintLayout of fragment_club and to seventeen views
 * inside it, so callers can reach the buttons, spinners, web view and text fields without repeated
 * id lookups. Both inflate overloads end in bind, and bind can also be called directly on a tree
 * that was inflated elsewhere. bind looks up each required id in a fixed order and builds the
 * instance only when every view is found; otherwise it throws, naming the first id it could not
 * find. Once built, the references are final and stay tied to that one view tree.
 */
package com.zalbelix.makasining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbelix.makasining.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentClubBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, as the ViewBinding interface requires; it is the
     * same object that was passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout LayClubMenu;

    @NonNull
    public final LinearLayout LayList;

    @NonNull
    public final LinearLayout Laybrowser;

    @NonNull
    public final WebView browser;

    @NonNull
    public final Button btnBuy;

    @NonNull
    public final Button btnEditItem;

    @NonNull
    public final Button btnPayBal;

    @NonNull
    public final Button btnSell;

    @NonNull
    public final TextView chapterInfo;

    @NonNull
    public final Button clubFSReport;

    @NonNull
    public final Spinner clubList;

    @NonNull
    public final LinearLayout layFinance;

    @NonNull
    public final Button memFSReport;

    @NonNull
    public final Spinner memberList;

    @NonNull
    public final BottomNavigationView navNews;

    @NonNull
    public final TextView payNote;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor itself stores the references without checking them.
     */
    private FragmentClubBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout LayClubMenu,
            @NonNull LinearLayout LayList, @NonNull LinearLayout Laybrowser, @NonNull WebView browser,
            @NonNull Button btnBuy, @NonNull Button btnEditItem, @NonNull Button btnPayBal, @NonNull Button btnSell,
            @NonNull TextView chapterInfo, @NonNull Button clubFSReport, @NonNull Spinner clubList,
            @NonNull LinearLayout layFinance, @NonNull Button memFSReport, @NonNull Spinner memberList,
            @NonNull BottomNavigationView navNews, @NonNull TextView payNote, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.LayClubMenu = LayClubMenu;
        this.LayList = LayList;
        this.Laybrowser = Laybrowser;
        this.browser = browser;
        this.btnBuy = btnBuy;
        this.btnEditItem = btnEditItem;
        this.btnPayBal = btnPayBal;
        this.btnSell = btnSell;
        this.chapterInfo = chapterInfo;
        this.clubFSReport = clubFSReport;
        this.clubList = clubList;
        this.layFinance = layFinance;
        this.memFSReport = memFSReport;
        this.memberList = memberList;
        this.navNews = navNews;
        this.payNote = payNote;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false, even when a parent is given. The parent still supplies
        // suitable layout params, but inflate returns the new root rather than the parent, and
        // bind needs the root.
        View root = inflater.inflate(R.layout.fragment_club, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClubBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed and can be named in the exception.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first null. If both LayClubMenu and
            // btnBuy were absent, only LayClubMenu would be reported.
            id = R.id.LayClubMenu;
            LinearLayout LayClubMenu = ViewBindings.findChildViewById(rootView, id);
            if (LayClubMenu == null) {
                break missingId;
            }

            id = R.id.LayList;
            LinearLayout LayList = ViewBindings.findChildViewById(rootView, id);
            if (LayList == null) {
                break missingId;
            }

            id = R.id.Laybrowser;
            LinearLayout Laybrowser = ViewBindings.findChildViewById(rootView, id);
            if (Laybrowser == null) {
                break missingId;
            }

            id = R.id.browser;
            WebView browser = ViewBindings.findChildViewById(rootView, id);
            if (browser == null) {
                break missingId;
            }

            id = R.id.btnBuy;
            Button btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.btnEditItem;
            Button btnEditItem = ViewBindings.findChildViewById(rootView, id);
            if (btnEditItem == null) {
                break missingId;
            }

            id = R.id.btnPayBal;
            Button btnPayBal = ViewBindings.findChildViewById(rootView, id);
            if (btnPayBal == null) {
                break missingId;
            }

            id = R.id.btnSell;
            Button btnSell = ViewBindings.findChildViewById(rootView, id);
            if (btnSell == null) {
                break missingId;
            }

            id = R.id.chapterInfo;
            TextView chapterInfo = ViewBindings.findChildViewById(rootView, id);
            if (chapterInfo == null) {
                break missingId;
            }

            id = R.id.clubFSReport;
            Button clubFSReport = ViewBindings.findChildViewById(rootView, id);
            if (clubFSReport == null) {
                break missingId;
            }

            id = R.id.clubList;
            Spinner clubList = ViewBindings.findChildViewById(rootView, id);
            if (clubList == null) {
                break missingId;
            }

            id = R.id.layFinance;
            LinearLayout layFinance = ViewBindings.findChildViewById(rootView, id);
            if (layFinance == null) {
                break missingId;
            }

            id = R.id.memFSReport;
            Button memFSReport = ViewBindings.findChildViewById(rootView, id);
            if (memFSReport == null) {
                break missingId;
            }

            id = R.id.memberList;
            Spinner memberList = ViewBindings.findChildViewById(rootView, id);
            if (memberList == null) {
                break missingId;
            }

            // The layout id is nav_news and the field is navNews, so a change to one has to be
            // matched here and in the field.
            id = R.id.nav_news;
            BottomNavigationView navNews = ViewBindings.findChildViewById(rootView, id);
            if (navNews == null) {
                break missingId;
            }

            id = R.id.payNote;
            TextView payNote = ViewBindings.findChildViewById(rootView, id);
            if (payNote == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded. The cast requires the layout root
            // to be a ConstraintLayout; any other root type throws ClassCastException here instead
            // of the missing-view error below.
            return new FragmentClubBinding((ConstraintLayout) rootView, LayClubMenu, LayList, Laybrowser, browser,
                    btnBuy, btnEditItem, btnPayBal, btnSell, chapterInfo, clubFSReport, clubList, layFinance,
                    memFSReport, memberList, navNews, payNote, scrollView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form, for example com.zalbelix.makasining:id/payNote, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
