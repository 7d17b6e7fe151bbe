/*
 * Binds the fragment_events layout, whose root must be a ConstraintLayout, to six typed
 * references: a linear layout, a frame layout, a web view, a calendar view, a bottom navigation
 * bar and a scroll view. Both inflate overloads funnel into bind, which is also the entry point
 * for a view that was inflated elsewhere. bind resolves the ids one by one and either returns a
 * fully populated instance or throws, naming the first id it did not find.
 */
package com.zalbelix.makasining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbelix.makasining.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentEventsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout Laybrowser;

    @NonNull
    public final FrameLayout adsview;

    @NonNull
    public final WebView browser;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final BottomNavigationView navNews;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Only bind calls this, after each lookup has returned non-null, so the NonNull fields hold
     * for every instance.
     */
    private FragmentEventsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout Laybrowser,
            @NonNull FrameLayout adsview, @NonNull WebView browser, @NonNull CalendarView calendarView,
            @NonNull BottomNavigationView navNews, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.Laybrowser = Laybrowser;
        this.adsview = adsview;
        this.browser = browser;
        this.calendarView = calendarView;
        this.navNews = navNews;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, is used only to build layout params. Attachment happens separately
        // below, so bind always receives the layout's own root and never the parent.
        View root = inflater.inflate(R.layout.fragment_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEventsBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when a break leaves the block it still holds the id of
        // the view that was not found.
        int id;
        missingId: {
            id = R.id.Laybrowser;
            LinearLayout Laybrowser = ViewBindings.findChildViewById(rootView, id);
            if (Laybrowser == null) {
                break missingId;
            }

            id = R.id.adsview;
            FrameLayout adsview = ViewBindings.findChildViewById(rootView, id);
            if (adsview == null) {
                break missingId;
            }

            id = R.id.browser;
            WebView browser = ViewBindings.findChildViewById(rootView, id);
            if (browser == null) {
                break missingId;
            }

            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            // The id is nav_news while the field is navNews; both names must be kept in step if
            // either changes.
            id = R.id.nav_news;
            BottomNavigationView navNews = ViewBindings.findChildViewById(rootView, id);
            if (navNews == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new FragmentEventsBinding((ConstraintLayout) rootView, Laybrowser, adsview, browser, calendarView,
                    navNews, scrollView);
        }
        // Converts the failed id to its package:type/entry name, such as
        // com.zalbelix.makasining:id/calendarView, so the message says which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
