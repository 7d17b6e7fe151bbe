/*
 * Binds the fragment_aspire layout, which pairs a WebView with a LinearLayout and a ScrollView
 * under a ConstraintLayout root. inflate passes the inflated root to bind. bind finds the three
 * children in order and throws naming the first missing ID, so any returned binding has all three
 * views present.
 */
package com.zalbelix.makasining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbelix.makasining.R;

public final class FragmentAspireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout Laybrowser;

  /**
   * Exposed as an ordinary WebView. Settings, clients and loaded content are left entirely to the
   * caller.
   */
  @NonNull
  public final WebView browser;

  @NonNull
  public final ScrollView scrollView;

  private FragmentAspireBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout Laybrowser, @NonNull WebView browser, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.Laybrowser = Laybrowser;
    this.browser = browser;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAspireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAspireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToParent stays false so the inflater
    // returns the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_aspire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAspireBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root, or this cast throws
      // ClassCastException.
      return new FragmentAspireBinding((ConstraintLayout) rootView, Laybrowser, browser,
          scrollView);
    }
    // Reached only after a break; id names the first of Laybrowser, browser and scrollView that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
