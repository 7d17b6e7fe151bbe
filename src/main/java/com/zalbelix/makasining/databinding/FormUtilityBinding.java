/*
 * Binds the form_utility layout, whose root is a RelativeLayout, to an object exposing a text
 * field, three buttons, an image and a label. The inflate overloads inflate the layout and pass
 * the root to bind, which checks each required child in order and throws with the first missing
 * ID. The field any is the root itself, so any and getRoot() return the same RelativeLayout.
 */
package com.zalbelix.makasining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbelix.makasining.R;

public final class FormUtilityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText UrlAddress;

  /**
   * Holds the same object as rootView. It is taken from the root directly rather than searched
   * for.
   */
  @NonNull
  public final RelativeLayout any;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnImport;

  @NonNull
  public final ImageView imgViewer;

  @NonNull
  public final TextView textView11;

  private FormUtilityBinding(@NonNull RelativeLayout rootView, @NonNull EditText UrlAddress,
      @NonNull RelativeLayout any, @NonNull Button btnExit, @NonNull Button btnExport,
      @NonNull Button btnImport, @NonNull ImageView imgViewer, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.UrlAddress = UrlAddress;
    this.any = any;
    this.btnExit = btnExit;
    this.btnExport = btnExport;
    this.btnImport = btnImport;
    this.imgViewer = imgViewer;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormUtilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormUtilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root for bind, while a non-null
    // parent still supplies layout params. The manual addView below performs the attach.
    View root = inflater.inflate(R.layout.form_utility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormUtilityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.UrlAddress;
      EditText UrlAddress = ViewBindings.findChildViewById(rootView, id);
      if (UrlAddress == null) {
        break missingId;
      }

      // The root view is cast instead of looked up because the lookup searches beneath the root
      // and would not match the root's own ID. A root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout any = (RelativeLayout) rootView;

      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnExport;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnImport;
      Button btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.imgViewer;
      ImageView imgViewer = ViewBindings.findChildViewById(rootView, id);
      if (imgViewer == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      return new FormUtilityBinding((RelativeLayout) rootView, UrlAddress, any, btnExit, btnExport,
          btnImport, imgViewer, textView11);
    }
    // Reached only through a break, so id is the first required ID not found, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
