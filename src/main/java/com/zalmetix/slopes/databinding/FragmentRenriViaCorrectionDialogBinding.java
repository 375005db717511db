/*
 * Binds an inflated layout whose root is a CoordinatorLayout to typed references for its edit
 * texts, input layouts, dropdowns, text views, image, button, toolbar and linear containers. The
 * static bind method looks up each child by resource id through LiftMatcher.findChildViewById, in
 * a fixed order, and stops at the first null result. Only when every lookup succeeds does it cast
 * the root and pass all found views to the constructor. A failed lookup becomes a
 * NullPointerException naming that id, so a layout change that drops or renames a required view
 * fails at bind time instead of later. getRoot hands back the stored root for the caller to attach
 * or display.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import viewutil.LiftMatcher;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

/**
 * Holds one public final reference per bound view and keeps no other state, so a binding stays
 * tied to the single view hierarchy it was built from.
 */
public final class FragmentRenriViaCorrectionDialogBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the CoordinatorLayout it was cast to; getRoot returns it as a
   * plain View.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextInputEditText firstEditText;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final TextInputEditText secondEditText;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputEditText thirdEditText;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final TextInputEditText fourthEditText;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final AutoCompleteTextView firstDropdown;

  @NonNull
  public final TextInputLayout firstDropdownLayout;

  @NonNull
  public final TextInputEditText fifthEditText;

  @NonNull
  public final TextInputLayout fifthInputLayout;

  @NonNull
  public final MaterialTextView firstTextView;

  @NonNull
  public final TextInputEditText sixthEditText;

  @NonNull
  public final TextInputLayout sixthInputLayout;

  @NonNull
  public final TextInputEditText seventhEditText;

  @NonNull
  public final TextInputLayout seventhInputLayout;

  @NonNull
  public final TextInputEditText eighthEditText;

  @NonNull
  public final TextInputLayout eighthInputLayout;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final MaterialTextView secondTextView;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final TextInputEditText ninthEditText;

  @NonNull
  public final TextInputLayout ninthInputLayout;

  @NonNull
  public final MaterialTextView thirdTextView;

  @NonNull
  public final TextInputEditText tenthEditText;

  @NonNull
  public final TextInputLayout tenthInputLayout;

  @NonNull
  public final TextInputEditText eleventhEditText;

  @NonNull
  public final TextInputLayout eleventhInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AutoCompleteTextView secondDropdown;

  @NonNull
  public final TextInputEditText twelfthEditText;

  @NonNull
  public final TextInputLayout twelfthInputLayout;

  @NonNull
  public final TextInputEditText thirteenthEditText;

  @NonNull
  public final TextInputLayout thirteenthInputLayout;

  public FragmentRenriViaCorrectionDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText firstEditText, @NonNull TextInputLayout firstInputLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout firstLinearLayout,
      @NonNull TextInputEditText secondEditText, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextInputEditText thirdEditText, @NonNull TextInputLayout thirdInputLayout,
      @NonNull TextInputEditText fourthEditText, @NonNull TextInputLayout fourthInputLayout,
      @NonNull AutoCompleteTextView firstDropdown, @NonNull TextInputLayout firstDropdownLayout,
      @NonNull TextInputEditText fifthEditText, @NonNull TextInputLayout fifthInputLayout,
      @NonNull MaterialTextView firstTextView, @NonNull TextInputEditText sixthEditText,
      @NonNull TextInputLayout sixthInputLayout, @NonNull TextInputEditText seventhEditText,
      @NonNull TextInputLayout seventhInputLayout, @NonNull TextInputEditText eighthEditText,
      @NonNull TextInputLayout eighthInputLayout, @NonNull MaterialButton button,
      @NonNull LinearLayout secondLinearLayout, @NonNull MaterialTextView secondTextView,
      @NonNull LinearLayout thirdLinearLayout, @NonNull TextInputEditText ninthEditText,
      @NonNull TextInputLayout ninthInputLayout, @NonNull MaterialTextView thirdTextView,
      @NonNull TextInputEditText tenthEditText, @NonNull TextInputLayout tenthInputLayout,
      @NonNull TextInputEditText eleventhEditText, @NonNull TextInputLayout eleventhInputLayout,
      @NonNull MaterialToolbar toolbar, @NonNull AutoCompleteTextView secondDropdown,
      @NonNull TextInputEditText twelfthEditText, @NonNull TextInputLayout twelfthInputLayout,
      @NonNull TextInputEditText thirteenthEditText,
      @NonNull TextInputLayout thirteenthInputLayout) {
    // Each argument is stored as given, with no check and no copy, so the fields point at the same
    // view objects that live in the hierarchy.
    this.root = rootView;
    this.firstEditText = firstEditText;
    this.firstInputLayout = firstInputLayout;
    this.imageView = imageView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondEditText = secondEditText;
    this.secondInputLayout = secondInputLayout;
    this.thirdEditText = thirdEditText;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthEditText = fourthEditText;
    this.fourthInputLayout = fourthInputLayout;
    this.firstDropdown = firstDropdown;
    this.firstDropdownLayout = firstDropdownLayout;
    this.fifthEditText = fifthEditText;
    this.fifthInputLayout = fifthInputLayout;
    this.firstTextView = firstTextView;
    this.sixthEditText = sixthEditText;
    this.sixthInputLayout = sixthInputLayout;
    this.seventhEditText = seventhEditText;
    this.seventhInputLayout = seventhInputLayout;
    this.eighthEditText = eighthEditText;
    this.eighthInputLayout = eighthInputLayout;
    this.button = button;
    this.secondLinearLayout = secondLinearLayout;
    this.secondTextView = secondTextView;
    this.thirdLinearLayout = thirdLinearLayout;
    this.ninthEditText = ninthEditText;
    this.ninthInputLayout = ninthInputLayout;
    this.thirdTextView = thirdTextView;
    this.tenthEditText = tenthEditText;
    this.tenthInputLayout = tenthInputLayout;
    this.eleventhEditText = eleventhEditText;
    this.eleventhInputLayout = eleventhInputLayout;
    this.toolbar = toolbar;
    this.secondDropdown = secondDropdown;
    this.twelfthEditText = twelfthEditText;
    this.twelfthInputLayout = twelfthInputLayout;
    this.thirteenthEditText = thirteenthEditText;
    this.thirteenthInputLayout = thirteenthInputLayout;
  }

  /**
   * Resolves every required child of rootView and either returns a complete binding or throws; it
   * never returns null or a partly filled binding.
   */
  @NonNull
  public static FragmentRenriViaCorrectionDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // lookup that failed, which the error path below reads.
    int id;
    // A break out of this block skips the return and falls through to the exception; the only
    // normal exit is the return of the finished binding.
    missingId: {
      // Lookups run in this order and stop at the first null, so when several views are missing
      // only the earliest one in this sequence is reported.
      id = R.id.textInputEditText;
      // Each cast assumes the view under that id is of the field's class; a view of another class
      // throws ClassCastException here instead of the missing-view error.
      TextInputEditText firstEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout;
      TextInputLayout firstInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.renriImageView;
      ImageView imageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.renriLinearLayout;
      LinearLayout firstLinearLayout = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.renriTextInputEditText;
      TextInputEditText secondEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout2;
      TextInputLayout secondInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.renriTextInputEditText2;
      TextInputEditText thirdEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout3;
      TextInputLayout thirdInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.selectEpoxyRecyclerView2;
      TextInputEditText fourthEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout4;
      TextInputLayout fourthInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (fourthInputLayout == null) {
        break missingId;
      }

      // Dropdown views are looked up and checked exactly like the text fields, with no extra setup
      // such as adapters done here.
      id = R.id.autoCompleteTextView;
      AutoCompleteTextView firstDropdown = (AutoCompleteTextView) LiftMatcher.findChildViewById(rootView, id);
      if (firstDropdown == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout5;
      TextInputLayout firstDropdownLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (firstDropdownLayout == null) {
        break missingId;
      }

      id = R.id.placeActionButton;
      TextInputEditText fifthEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout6;
      TextInputLayout fifthInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (fifthInputLayout == null) {
        break missingId;
      }

      id = R.id.second_text;
      MaterialTextView firstTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.renriTextInputEditText3;
      TextInputEditText sixthEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (sixthEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout7;
      TextInputLayout sixthInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (sixthInputLayout == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      TextInputEditText seventhEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (seventhEditText == null) {
        break missingId;
      }

      id = R.id.editTextInputLayout2;
      TextInputLayout seventhInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (seventhInputLayout == null) {
        break missingId;
      }

      id = R.id.renriTextInputEditText4;
      TextInputEditText eighthEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (eighthEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout8;
      TextInputLayout eighthInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (eighthInputLayout == null) {
        break missingId;
      }

      // Only one button is bound, and like every other child it must be present for bind to
      // succeed.
      id = R.id.linkButton;
      MaterialButton button = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.renriLinearLayout2;
      LinearLayout secondLinearLayout = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.renriMaterialTextView;
      MaterialTextView secondTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.renriLinearLayout3;
      LinearLayout thirdLinearLayout = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      // Required to be present, but not kept in a field.
      id = R.id.scrollMessageText;
      // The looked-up view is dropped after the null test, so presence is the only thing this step
      // enforces; the cast matters only when a non-null view is found.
      if ((NestedScrollView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.renriTextInputEditText5;
      TextInputEditText ninthEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (ninthEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout9;
      TextInputLayout ninthInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (ninthInputLayout == null) {
        break missingId;
      }

      id = R.id.renriMaterialTextView2;
      MaterialTextView thirdTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.renriTextInputEditText6;
      TextInputEditText tenthEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (tenthEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout10;
      TextInputLayout tenthInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (tenthInputLayout == null) {
        break missingId;
      }

      id = R.id.renriTextInputEditText7;
      TextInputEditText eleventhEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (eleventhEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout11;
      TextInputLayout eleventhInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (eleventhInputLayout == null) {
        break missingId;
      }

      // The toolbar is looked up under the root like any other child, so it must be inside this
      // layout rather than supplied by a host.
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.renriAutoCompleteTextView;
      AutoCompleteTextView secondDropdown = (AutoCompleteTextView) LiftMatcher.findChildViewById(rootView, id);
      if (secondDropdown == null) {
        break missingId;
      }

      // Required to be present, but not kept in a field.
      id = R.id.renriTextInputLayout12;
      // Same presence-only check as the scroll view above: removing this id from the layout still
      // makes bind throw even though no field refers to it.
      if ((TextInputLayout) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.renriTextInputEditText8;
      TextInputEditText twelfthEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (twelfthEditText == null) {
        break missingId;
      }

      id = R.id.fifthStatSeparator;
      TextInputLayout twelfthInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (twelfthInputLayout == null) {
        break missingId;
      }

      id = R.id.renriTextInputEditText9;
      TextInputEditText thirteenthEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (thirteenthEditText == null) {
        break missingId;
      }

      id = R.id.renriTextInputLayout13;
      TextInputLayout thirteenthInputLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (thirteenthInputLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found, so a missing child is reported
      // before a root that is not a CoordinatorLayout can throw ClassCastException.
      return new FragmentRenriViaCorrectionDialogBinding((CoordinatorLayout) rootView,
          firstEditText, firstInputLayout, imageView, firstLinearLayout, secondEditText,
          secondInputLayout, thirdEditText, thirdInputLayout, fourthEditText, fourthInputLayout,
          firstDropdown, firstDropdownLayout, fifthEditText, fifthInputLayout, firstTextView,
          sixthEditText, sixthInputLayout, seventhEditText, seventhInputLayout, eighthEditText,
          eighthInputLayout, button, secondLinearLayout, secondTextView, thirdLinearLayout,
          ninthEditText, ninthInputLayout, thirdTextView, tenthEditText, tenthInputLayout,
          eleventhEditText, eleventhInputLayout, toolbar, secondDropdown, twelfthEditText,
          twelfthInputLayout, thirteenthEditText, thirteenthInputLayout);
    }
    // Reached only through a break, with id holding the failed lookup's id; for example, if the
    // first three lookups succeed and R.id.renriLinearLayout is absent, id still equals that value
    // and getResourceName turns it into the package:type/entry form. getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps every field of any returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the root stored at construction without any lookup, so repeated calls give the same
    // view.
    return root;
  }
}
