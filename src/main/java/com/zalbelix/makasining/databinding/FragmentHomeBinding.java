/*
 * Wraps the inflated fragment_home tree: a ConstraintLayout root plus five required views inside
 * it, namely a linear layout, a frame layout, a web view, a bottom navigation bar and a scroll
 * view. The inflate methods create the tree and hand it to bind, which resolves each id in turn
 * and throws if any one is absent, so a binding that is returned never holds a null field.
 */
package com.zalbelix.makasining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout Laybrowser;

    @NonNull
    public final FrameLayout adsview;

    @NonNull
    public final WebView browser;

    @NonNull
    public final BottomNavigationView navNews;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Private; bind is the only caller, and it passes views it has already found.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout Laybrowser,
            @NonNull FrameLayout adsview, @NonNull WebView browser, @NonNull BottomNavigationView navNews,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.Laybrowser = Laybrowser;
        this.adsview = adsview;
        this.browser = browser;
        this.navNews = navNews;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching is left to the next step
        // so that bind receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers that attach must
        // supply the container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; after a break it identifies the first view that was
        // missing.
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

            // The id is nav_news and the field is navNews; a change to either name has to be
            // mirrored here.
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

            // Reached only when all five lookups succeeded. A root of any other type than
            // ConstraintLayout throws ClassCastException on this cast.
            return new FragmentHomeBinding((ConstraintLayout) rootView, Laybrowser, adsview, browser, navNews,
                    scrollView);
        }
        // Builds the message from the resource name, for example
        // com.zalbelix.makasining:id/adsview, rather than the bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
