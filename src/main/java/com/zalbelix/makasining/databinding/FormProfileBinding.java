/*
 * Wraps the views of the form_profile layout in a single object so callers reach them through
 * typed fields instead of repeated findViewById calls. Either inflate overload inflates the layout
 * and hands its root to bind, which is also usable on a view tree inflated elsewhere. bind looks
 * up each of the 41 required children in a fixed order and builds the object only if all are
 * present. Otherwise it throws with the name of the first ID it could not find. The resulting
 * object holds no other state and only passes out the views it was given.
 */
package com.zalbelix.makasining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbelix.makasining.R;

/**
 * Because the constructor is private and only bind calls it, after every lookup has succeeded, no
 * instance can exist with a missing view.
 */
public final class FormProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * ConstraintLayout type rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names follow the layout IDs exactly, including capitalisation such as ViewPhoto.
   * Like every field below, each is set once in the constructor and is never null.
   */
  @NonNull
  public final ImageView ViewPhoto;

  @NonNull
  public final CheckBox optProfAddress;

  @NonNull
  public final CheckBox optProfBirthday;

  @NonNull
  public final CheckBox optProfChapter;

  @NonNull
  public final CheckBox optProfEmail;

  @NonNull
  public final CheckBox optProfPhone;

  @NonNull
  public final CheckBox optProfPhoto;

  @NonNull
  public final TextView payNote;

  @NonNull
  public final CheckBox readMOA;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView06;

  @NonNull
  public final TextView textView06a;

  @NonNull
  public final TextView textView07;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView6b;

  @NonNull
  public final TextView vSubCateg;

  @NonNull
  public final EditText xBNumber;

  @NonNull
  public final EditText xBODRegion;

  @NonNull
  public final EditText xBYear;

  @NonNull
  public final EditText xBirthday;

  @NonNull
  public final EditText xBoardPos;

  @NonNull
  public final EditText xCHPosition;

  /**
   * xChapter is a Spinner, not a text field, so its value comes from the selection API (for
   * example getSelectedItem) rather than from getText like the EditText fields around it.
   */
  @NonNull
  public final Spinner xChapter;

  @NonNull
  public final EditText xEmail;

  @NonNull
  public final LinearLayout xFormTitle;

  @NonNull
  public final EditText xGname;

  /**
   * xGridOption and xGriid are typed as android.widget.GridLayout. If the layout used a different
   * GridLayout class, the assignment in bind would fail with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final GridLayout xGridOption;

  @NonNull
  public final GridLayout xGriid;

  /**
   * xHCountry, xHProvince, xHTown and xhBarangay are AutoCompleteTextView, a subclass of EditText.
   * They read text the same way as the other fields and can also take an adapter that supplies
   * suggestions.
   */
  @NonNull
  public final AutoCompleteTextView xHCountry;

  @NonNull
  public final EditText xHPhone;

  @NonNull
  public final AutoCompleteTextView xHProvince;

  @NonNull
  public final AutoCompleteTextView xHTown;

  @NonNull
  public final EditText xMname;

  @NonNull
  public final EditText xPasswd;

  @NonNull
  public final EditText xPasswd2;

  @NonNull
  public final LinearLayout xPayForm;

  @NonNull
  public final EditText xSname;

  @NonNull
  public final EditText xUserId;

  @NonNull
  public final EditText xXname;

  @NonNull
  public final AutoCompleteTextView xhBarangay;

  /**
   * The parameter order must match the call at the end of bind exactly, since most neighbouring
   * parameters share a type and a swap would still compile.
   */
  private FormProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ViewPhoto,
      @NonNull CheckBox optProfAddress, @NonNull CheckBox optProfBirthday,
      @NonNull CheckBox optProfChapter, @NonNull CheckBox optProfEmail,
      @NonNull CheckBox optProfPhone, @NonNull CheckBox optProfPhoto, @NonNull TextView payNote,
      @NonNull CheckBox readMOA, @NonNull TextView textTitle, @NonNull TextView textView06,
      @NonNull TextView textView06a, @NonNull TextView textView07, @NonNull TextView textView1,
      @NonNull TextView textView6, @NonNull TextView textView6b, @NonNull TextView vSubCateg,
      @NonNull EditText xBNumber, @NonNull EditText xBODRegion, @NonNull EditText xBYear,
      @NonNull EditText xBirthday, @NonNull EditText xBoardPos, @NonNull EditText xCHPosition,
      @NonNull Spinner xChapter, @NonNull EditText xEmail, @NonNull LinearLayout xFormTitle,
      @NonNull EditText xGname, @NonNull GridLayout xGridOption, @NonNull GridLayout xGriid,
      @NonNull AutoCompleteTextView xHCountry, @NonNull EditText xHPhone,
      @NonNull AutoCompleteTextView xHProvince, @NonNull AutoCompleteTextView xHTown,
      @NonNull EditText xMname, @NonNull EditText xPasswd, @NonNull EditText xPasswd2,
      @NonNull LinearLayout xPayForm, @NonNull EditText xSname, @NonNull EditText xUserId,
      @NonNull EditText xXname, @NonNull AutoCompleteTextView xhBarangay) {
    this.rootView = rootView;
    this.ViewPhoto = ViewPhoto;
    this.optProfAddress = optProfAddress;
    this.optProfBirthday = optProfBirthday;
    this.optProfChapter = optProfChapter;
    this.optProfEmail = optProfEmail;
    this.optProfPhone = optProfPhone;
    this.optProfPhoto = optProfPhoto;
    this.payNote = payNote;
    this.readMOA = readMOA;
    this.textTitle = textTitle;
    this.textView06 = textView06;
    this.textView06a = textView06a;
    this.textView07 = textView07;
    this.textView1 = textView1;
    this.textView6 = textView6;
    this.textView6b = textView6b;
    this.vSubCateg = vSubCateg;
    this.xBNumber = xBNumber;
    this.xBODRegion = xBODRegion;
    this.xBYear = xBYear;
    this.xBirthday = xBirthday;
    this.xBoardPos = xBoardPos;
    this.xCHPosition = xCHPosition;
    this.xChapter = xChapter;
    this.xEmail = xEmail;
    this.xFormTitle = xFormTitle;
    this.xGname = xGname;
    this.xGridOption = xGridOption;
    this.xGriid = xGriid;
    this.xHCountry = xHCountry;
    this.xHPhone = xHPhone;
    this.xHProvince = xHProvince;
    this.xHTown = xHTown;
    this.xMname = xMname;
    this.xPasswd = xPasswd;
    this.xPasswd2 = xPasswd2;
    this.xPayForm = xPayForm;
    this.xSname = xSname;
    this.xUserId = xUserId;
    this.xXname = xXname;
    this.xhBarangay = xhBarangay;
  }

  /**
   * Returns the ConstraintLayout that bind was given, which is the view a host passes to
   * setContentView or returns from onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout_ attributes against. The
   * caller must add the returned root to a container itself.
   */
  @NonNull
  public static FormProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false. That way the inflater returns the
    // layout's own root instead of the parent, and bind searches the right tree, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.form_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from form_profile. It throws NullPointerException when a
   * required ID is absent and ClassCastException when the root is not a ConstraintLayout.
   */
  @NonNull
  public static FormProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // Every successful path returns from inside this labelled block. Code after it runs only after
    // a break, with id still holding the ID that failed.
    missingId: {
      // The lookup order decides which ID is reported when several are missing. For example, if
      // both optProfEmail and xEmail are absent, the message names optProfEmail because it is
      // checked earlier.
      id = R.id.ViewPhoto;
      ImageView ViewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ViewPhoto == null) {
        break missingId;
      }

      id = R.id.optProfAddress;
      CheckBox optProfAddress = ViewBindings.findChildViewById(rootView, id);
      if (optProfAddress == null) {
        break missingId;
      }

      id = R.id.optProfBirthday;
      CheckBox optProfBirthday = ViewBindings.findChildViewById(rootView, id);
      if (optProfBirthday == null) {
        break missingId;
      }

      id = R.id.optProfChapter;
      CheckBox optProfChapter = ViewBindings.findChildViewById(rootView, id);
      if (optProfChapter == null) {
        break missingId;
      }

      id = R.id.optProfEmail;
      CheckBox optProfEmail = ViewBindings.findChildViewById(rootView, id);
      if (optProfEmail == null) {
        break missingId;
      }

      id = R.id.optProfPhone;
      CheckBox optProfPhone = ViewBindings.findChildViewById(rootView, id);
      if (optProfPhone == null) {
        break missingId;
      }

      id = R.id.optProfPhoto;
      CheckBox optProfPhoto = ViewBindings.findChildViewById(rootView, id);
      if (optProfPhoto == null) {
        break missingId;
      }

      id = R.id.payNote;
      TextView payNote = ViewBindings.findChildViewById(rootView, id);
      if (payNote == null) {
        break missingId;
      }

      id = R.id.readMOA;
      CheckBox readMOA = ViewBindings.findChildViewById(rootView, id);
      if (readMOA == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView06;
      TextView textView06 = ViewBindings.findChildViewById(rootView, id);
      if (textView06 == null) {
        break missingId;
      }

      id = R.id.textView06a;
      TextView textView06a = ViewBindings.findChildViewById(rootView, id);
      if (textView06a == null) {
        break missingId;
      }

      id = R.id.textView07;
      TextView textView07 = ViewBindings.findChildViewById(rootView, id);
      if (textView07 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView6b;
      TextView textView6b = ViewBindings.findChildViewById(rootView, id);
      if (textView6b == null) {
        break missingId;
      }

      id = R.id.vSubCateg;
      TextView vSubCateg = ViewBindings.findChildViewById(rootView, id);
      if (vSubCateg == null) {
        break missingId;
      }

      id = R.id.xBNumber;
      EditText xBNumber = ViewBindings.findChildViewById(rootView, id);
      if (xBNumber == null) {
        break missingId;
      }

      id = R.id.xBODRegion;
      EditText xBODRegion = ViewBindings.findChildViewById(rootView, id);
      if (xBODRegion == null) {
        break missingId;
      }

      id = R.id.xBYear;
      EditText xBYear = ViewBindings.findChildViewById(rootView, id);
      if (xBYear == null) {
        break missingId;
      }

      id = R.id.xBirthday;
      EditText xBirthday = ViewBindings.findChildViewById(rootView, id);
      if (xBirthday == null) {
        break missingId;
      }

      id = R.id.xBoardPos;
      EditText xBoardPos = ViewBindings.findChildViewById(rootView, id);
      if (xBoardPos == null) {
        break missingId;
      }

      id = R.id.xCHPosition;
      EditText xCHPosition = ViewBindings.findChildViewById(rootView, id);
      if (xCHPosition == null) {
        break missingId;
      }

      // The lookup is generic, so the found view is cast to the declared type on assignment. A
      // view with this ID that is not a Spinner raises ClassCastException here instead of reaching
      // the missing-view report.
      id = R.id.xChapter;
      Spinner xChapter = ViewBindings.findChildViewById(rootView, id);
      if (xChapter == null) {
        break missingId;
      }

      id = R.id.xEmail;
      EditText xEmail = ViewBindings.findChildViewById(rootView, id);
      if (xEmail == null) {
        break missingId;
      }

      id = R.id.xFormTitle;
      LinearLayout xFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (xFormTitle == null) {
        break missingId;
      }

      id = R.id.xGname;
      EditText xGname = ViewBindings.findChildViewById(rootView, id);
      if (xGname == null) {
        break missingId;
      }

      id = R.id.xGridOption;
      GridLayout xGridOption = ViewBindings.findChildViewById(rootView, id);
      if (xGridOption == null) {
        break missingId;
      }

      id = R.id.xGriid;
      GridLayout xGriid = ViewBindings.findChildViewById(rootView, id);
      if (xGriid == null) {
        break missingId;
      }

      id = R.id.xHCountry;
      AutoCompleteTextView xHCountry = ViewBindings.findChildViewById(rootView, id);
      if (xHCountry == null) {
        break missingId;
      }

      id = R.id.xHPhone;
      EditText xHPhone = ViewBindings.findChildViewById(rootView, id);
      if (xHPhone == null) {
        break missingId;
      }

      id = R.id.xHProvince;
      AutoCompleteTextView xHProvince = ViewBindings.findChildViewById(rootView, id);
      if (xHProvince == null) {
        break missingId;
      }

      id = R.id.xHTown;
      AutoCompleteTextView xHTown = ViewBindings.findChildViewById(rootView, id);
      if (xHTown == null) {
        break missingId;
      }

      id = R.id.xMname;
      EditText xMname = ViewBindings.findChildViewById(rootView, id);
      if (xMname == null) {
        break missingId;
      }

      id = R.id.xPasswd;
      EditText xPasswd = ViewBindings.findChildViewById(rootView, id);
      if (xPasswd == null) {
        break missingId;
      }

      id = R.id.xPasswd2;
      EditText xPasswd2 = ViewBindings.findChildViewById(rootView, id);
      if (xPasswd2 == null) {
        break missingId;
      }

      id = R.id.xPayForm;
      LinearLayout xPayForm = ViewBindings.findChildViewById(rootView, id);
      if (xPayForm == null) {
        break missingId;
      }

      id = R.id.xSname;
      EditText xSname = ViewBindings.findChildViewById(rootView, id);
      if (xSname == null) {
        break missingId;
      }

      id = R.id.xUserId;
      EditText xUserId = ViewBindings.findChildViewById(rootView, id);
      if (xUserId == null) {
        break missingId;
      }

      id = R.id.xXname;
      EditText xXname = ViewBindings.findChildViewById(rootView, id);
      if (xXname == null) {
        break missingId;
      }

      id = R.id.xhBarangay;
      AutoCompleteTextView xhBarangay = ViewBindings.findChildViewById(rootView, id);
      if (xhBarangay == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so rootView must be the ConstraintLayout at the
      // top of form_profile. Passing one of its children would fail here.
      return new FormProfileBinding((ConstraintLayout) rootView, ViewPhoto, optProfAddress,
          optProfBirthday, optProfChapter, optProfEmail, optProfPhone, optProfPhoto, payNote,
          readMOA, textTitle, textView06, textView06a, textView07, textView1, textView6, textView6b,
          vSubCateg, xBNumber, xBODRegion, xBYear, xBirthday, xBoardPos, xCHPosition, xChapter,
          xEmail, xFormTitle, xGname, xGridOption, xGriid, xHCountry, xHPhone, xHProvince, xHTown,
          xMname, xPasswd, xPasswd2, xPayForm, xSname, xUserId, xXname, xhBarangay);
    }
    // getResourceName turns the numeric ID into its full resource name. A missing xEmail, for
    // instance, yields a name ending in id/xEmail, which makes the message readable without a
    // lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
