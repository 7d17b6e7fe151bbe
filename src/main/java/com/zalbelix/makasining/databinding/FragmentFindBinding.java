/*
 * Gives typed access to the root ConstraintLayout of fragment_find and to eleven views inside it:
 * two linear layouts, a radio group with two radio buttons, a frame layout, a web view, a search
 * button, a floating action button, a bottom navigation bar and an edit text. inflate creates the
 * tree and passes it to bind, and bind can also be called directly on an existing tree. bind
 * checks every id and builds the instance only if none is missing, throwing otherwise.
 */
package com.zalbelix.makasining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbelix.makasining.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentFindBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout LayClubMenu;

    @NonNull
    public final LinearLayout LayView;

    /**
     * RBClub and RBPerson are looked up from the root on their own rather than through RGFind, so
     * each is found wherever it sits in the tree.
     */
    @NonNull
    public final RadioButton RBClub;

    @NonNull
    public final RadioButton RBPerson;

    @NonNull
    public final RadioGroup RGFind;

    @NonNull
    public final FrameLayout adsview;

    @NonNull
    public final WebView browser;

    @NonNull
    public final Button btnSearch;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final BottomNavigationView navNews;

    @NonNull
    public final EditText searchText;

    /**
     * Private, so the only way to obtain an instance is through bind, which guarantees that none
     * of these twelve arguments is null.
     */
    private FragmentFindBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout LayClubMenu,
            @NonNull LinearLayout LayView, @NonNull RadioButton RBClub, @NonNull RadioButton RBPerson,
            @NonNull RadioGroup RGFind, @NonNull FrameLayout adsview, @NonNull WebView browser,
            @NonNull Button btnSearch, @NonNull FloatingActionButton fab, @NonNull BottomNavigationView navNews,
            @NonNull EditText searchText) {
        this.rootView = rootView;
        this.LayClubMenu = LayClubMenu;
        this.LayView = LayView;
        this.RBClub = RBClub;
        this.RBPerson = RBPerson;
        this.RGFind = RGFind;
        this.adsview = adsview;
        this.browser = browser;
        this.btnSearch = btnSearch;
        this.fab = fab;
        this.navNews = navNews;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so that the returned view is the layout root itself; if
        // it were true, LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_find, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on
        // parent without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFindBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the value set just before a failed lookup survives the
        // break and reaches the exception.
        int id;
        missingId: {
            id = R.id.LayClubMenu;
            LinearLayout LayClubMenu = ViewBindings.findChildViewById(rootView, id);
            if (LayClubMenu == null) {
                break missingId;
            }

            id = R.id.LayView;
            LinearLayout LayView = ViewBindings.findChildViewById(rootView, id);
            if (LayView == null) {
                break missingId;
            }

            // The radio buttons are checked before their group, so if RBClub and RGFind were both
            // absent the error would name RBClub.
            id = R.id.RBClub;
            RadioButton RBClub = ViewBindings.findChildViewById(rootView, id);
            if (RBClub == null) {
                break missingId;
            }

            id = R.id.RBPerson;
            RadioButton RBPerson = ViewBindings.findChildViewById(rootView, id);
            if (RBPerson == null) {
                break missingId;
            }

            id = R.id.RGFind;
            RadioGroup RGFind = ViewBindings.findChildViewById(rootView, id);
            if (RGFind == null) {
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

            id = R.id.btnSearch;
            Button btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            // Looks up the id nav_news but stores the result in navNews; the id and this lookup
            // must change together.
            id = R.id.nav_news;
            BottomNavigationView navNews = ViewBindings.findChildViewById(rootView, id);
            if (navNews == null) {
                break missingId;
            }

            id = R.id.searchText;
            EditText searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeeded. The root must be a
            // ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentFindBinding((ConstraintLayout) rootView, LayClubMenu, LayView, RBClub, RBPerson, RGFind,
                    adsview, browser, btnSearch, fab, navNews, searchText);
        }
        // Reached only through a break; the id is turned into its package:type/entry name, for
        // example com.zalbelix.makasining:id/searchText, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
