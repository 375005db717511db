/*
 * Wraps the view tree of a dialog rooted at a ConstraintLayout, exposing five buttons, three text
 * views, a progress bar and a ViewPager2. inflate creates the tree and passes it to bind, which
 * checks fifteen children in a fixed order, throws on the first absent one and keeps ten of them.
 * The constructor stores nine of those ten under two field names each (all but subheaderText), so
 * code reading either set of names sees the same objects.
 */
package com.zalmetix.slopes.databinding;

import lifts.LiftMatcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.zalmetix.slopes.R;

import f2.a_2;

/**
 * Binding for the share dialog: five buttons (the first copies the image), three texts (the footer under the pager), a progress bar and a pager.
 */
public final class FragmentShareDialogBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final MaterialButton copyButton;

  /** The copy button, first of the five, under the name the share sheet reads it by. */
  public final MaterialButton firstButton;

  public final MaterialTextView footerText;

  public final MaterialButton fifthButton;

  public final MaterialTextView headerText;

  public final MaterialButton fourthButton;

  public final ViewPager2 pager;

  public final ProgressBar progressBar;

  public final MaterialButton secondButton;

  public final MaterialTextView subheaderText;

  public final MaterialButton thirdButton;

  /** The views under the names the resort share sheet (app.resort2) reads them by. */
  public final ViewPager2 viewPager;
  /**
   * These are second references to the objects in the numbered fields: saveButton is secondButton,
   * optionsButton is thirdButton, instagramButton is fourthButton and shareButton is fifthButton.
   * Because the fields are final, the two names can't drift apart after construction.
   */
  public final MaterialButton saveButton, optionsButton, instagramButton, shareButton;
  /**
   * instagramLabel is the same view as headerText, and transparentBackgroundTitle is the same view
   * as footerText.
   */
  public final MaterialTextView instagramLabel, transparentBackgroundTitle;
  public final ProgressBar loadingIndicator;

  /**
   * The three MaterialTextView parameters sit apart, in an order unlike the field order, so the
   * compiler won't catch two of them swapped at a call site. bind's argument order must stay in
   * step with this list.
   */
  public FragmentShareDialogBinding(ConstraintLayout rootView,
      MaterialButton copyButton, MaterialButton secondButton,
      MaterialButton thirdButton, MaterialButton fourthButton,
      MaterialTextView headerText, ProgressBar progressBar,
      MaterialButton fifthButton, MaterialTextView subheaderText, ViewPager2 pager,
      MaterialTextView footerText) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.firstButton = copyButton;
    this.footerText = footerText;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.headerText = headerText;
    this.progressBar = progressBar;
    this.fifthButton = fifthButton;
    this.subheaderText = subheaderText;
    this.pager = pager;
    this.viewPager = pager;
    this.saveButton = secondButton;
    this.optionsButton = thirdButton;
    this.instagramButton = fourthButton;
    this.instagramLabel = headerText;
    this.shareButton = fifthButton;
    this.transparentBackgroundTitle = footerText;
    this.loadingIndicator = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentShareDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, because LayoutInflater would
    // otherwise return parent and bind would search the wrong tree. Passing attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentShareDialogBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This child must be found and be a ConstraintLayout for bind to continue.
      id = R.id.shareDialogMissingId;
      ConstraintLayout rootLayout = (ConstraintLayout) LiftMatcher.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.shareMaterialButton;
      MaterialButton copyButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      // The lookups for R.id.shareMaterialTextView, R.id.logbookRecordingSubtitle,
      // R.id.shareLinearLayout and R.id.shareMaterialTextView3 are presence checks only; their
      // results are never passed to the constructor.
      id = R.id.shareMaterialTextView;
      if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.shareMaterialButton2;
      MaterialButton secondButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.logbookRecordingSubtitle;
      if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // R.id.primaryButton, not a shareMaterialButton id, supplies thirdButton.
      id = R.id.primaryButton;
      MaterialButton thirdButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.shareLinearLayout;
      if ((LinearLayout) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.shareMaterialButton3;
      MaterialButton fourthButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      // The text ids map out of numeric order: shareMaterialTextView2 becomes headerText,
      // shareMaterialTextView4 becomes footerText and shareMaterialTextView5 becomes
      // subheaderText.
      id = R.id.shareMaterialTextView2;
      MaterialTextView headerText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) LiftMatcher.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareMaterialButton4;
      MaterialButton fifthButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.shareMaterialTextView3;
      if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.shareMaterialTextView4;
      MaterialTextView footerText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.shareMaterialTextView5;
      MaterialTextView subheaderText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (subheaderText == null) {
        break missingId;
      }

      id = R.id.shareViewPager2;
      ViewPager2 pager = (ViewPager2) LiftMatcher.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new FragmentShareDialogBinding((ConstraintLayout) rootView, copyButton, secondButton,
          thirdButton, fourthButton, headerText, progressBar, fifthButton, subheaderText,
          pager, footerText);
    }
    // For example, a tree lacking the progress bar breaks out with id equal to R.id.progressBar,
    // and getResourceName turns that id into the package:id/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
