/*
 * Binds a season comparison card whose root is a SegmentedCardContainer and exposes eight
 * StatLabel views, eighteen MaterialTextView views and an action button. bind locates 32 children
 * under the root one after another, casting each to its expected class, and the first one not
 * found ends the walk with a NullPointerException that names its resource. Five of the 32
 * (materialTextView1, cardView, cardView2, barrier and materialTextView2) must be present for
 * binding to succeed but are dropped afterwards, so the constructor receives the remaining 27
 * together with the root. Nothing here sets text or listeners; the binding only hands the views to
 * its caller.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.SegmentedCardContainer;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds views only; every field is final and set once in the constructor, so one instance stays
 * tied to the single inflated card it was built from.
 */
public final class ItemSeasonComparisonBinding implements ViewBinding {
  @NonNull
  public final SegmentedCardContainer rootView;

  /**
   * The StatLabel fields are numbered 1 to 8, but bind finds them in three groups: 1 to 4 first, 5
   * after textView9, and 6 to 8 after the barrier.
   */
  @NonNull
  public final StatLabel statLabel1;

  @NonNull
  public final StatLabel statLabel2;

  @NonNull
  public final StatLabel statLabel3;

  @NonNull
  public final StatLabel statLabel4;

  /**
   * textView1 to textView18 are found in two runs, 1 to 9 early and 11 to 18 late, with textView10
   * looked up between cardView2 and the action button.
   */
  @NonNull
  public final MaterialTextView textView1;

  @NonNull
  public final MaterialTextView textView2;

  @NonNull
  public final MaterialTextView textView3;

  @NonNull
  public final MaterialTextView textView4;

  @NonNull
  public final MaterialTextView textView5;

  @NonNull
  public final MaterialTextView textView6;

  @NonNull
  public final MaterialTextView textView7;

  @NonNull
  public final MaterialTextView textView8;

  @NonNull
  public final MaterialTextView textView9;

  @NonNull
  public final StatLabel statLabel5;

  @NonNull
  public final MaterialTextView textView10;

  /**
   * Filled from the child with id action_button, which bind requires right after textView10.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final StatLabel statLabel6;

  @NonNull
  public final StatLabel statLabel7;

  @NonNull
  public final StatLabel statLabel8;

  @NonNull
  public final MaterialTextView textView11;

  @NonNull
  public final MaterialTextView textView12;

  @NonNull
  public final MaterialTextView textView13;

  @NonNull
  public final MaterialTextView textView14;

  @NonNull
  public final MaterialTextView textView15;

  @NonNull
  public final MaterialTextView textView16;

  @NonNull
  public final MaterialTextView textView17;

  @NonNull
  public final MaterialTextView textView18;

  /**
   * Takes the 27 children in the order the fields are declared; that order matches the lookup
   * order in bind except for the five views that are not kept. Because most arguments share one of
   * two types, a swapped pair still compiles and quietly ties the wrong view to a field, for
   * example passing textView2 where textView1 belongs.
   */
  public ItemSeasonComparisonBinding(@NonNull SegmentedCardContainer rootView,
      @NonNull StatLabel statLabel1, @NonNull StatLabel statLabel2, @NonNull StatLabel statLabel3,
      @NonNull StatLabel statLabel4, @NonNull MaterialTextView textView1,
      @NonNull MaterialTextView textView2, @NonNull MaterialTextView textView3,
      @NonNull MaterialTextView textView4, @NonNull MaterialTextView textView5,
      @NonNull MaterialTextView textView6, @NonNull MaterialTextView textView7,
      @NonNull MaterialTextView textView8, @NonNull MaterialTextView textView9,
      @NonNull StatLabel statLabel5, @NonNull MaterialTextView textView10,
      @NonNull MaterialButton actionButton, @NonNull StatLabel statLabel6,
      @NonNull StatLabel statLabel7, @NonNull StatLabel statLabel8,
      @NonNull MaterialTextView textView11, @NonNull MaterialTextView textView12,
      @NonNull MaterialTextView textView13, @NonNull MaterialTextView textView14,
      @NonNull MaterialTextView textView15, @NonNull MaterialTextView textView16,
      @NonNull MaterialTextView textView17, @NonNull MaterialTextView textView18) {
    this.rootView = rootView;
    this.statLabel1 = statLabel1;
    this.statLabel2 = statLabel2;
    this.statLabel3 = statLabel3;
    this.statLabel4 = statLabel4;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.statLabel5 = statLabel5;
    this.textView10 = textView10;
    this.actionButton = actionButton;
    this.statLabel6 = statLabel6;
    this.statLabel7 = statLabel7;
    this.statLabel8 = statLabel8;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each step below looks up one id under the root and, on null, records that id and breaks out.
   * For example, a layout lacking both statLabel2 and textView5 stops at statLabel2, so the
   * message names statLabel2 and textView5 is never checked.
   */
  @NonNull
  public static ItemSeasonComparisonBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Each cast assumes the layout declares that class for the id; a view of another class
      // throws ClassCastException here instead of the missing-view error.
      StatLabel statLabel1 = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.statLabel1);
      if (statLabel1 == null) {
        id = R.id.statLabel1;
        break missingId;
      }

      StatLabel statLabel2 = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.statLabel2);
      if (statLabel2 == null) {
        id = R.id.statLabel2;
        break missingId;
      }

      StatLabel statLabel3 = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.statLabel3);
      if (statLabel3 == null) {
        id = R.id.statLabel3;
        break missingId;
      }

      StatLabel statLabel4 = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.statLabel4);
      if (statLabel4 == null) {
        id = R.id.statLabel4;
        break missingId;
      }

      MaterialTextView textView1 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView1);
      if (textView1 == null) {
        id = R.id.textView1;
        break missingId;
      }

      MaterialTextView textView2 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView2);
      if (textView2 == null) {
        id = R.id.textView2;
        break missingId;
      }

      MaterialTextView textView3 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView3);
      if (textView3 == null) {
        id = R.id.textView3;
        break missingId;
      }

      MaterialTextView textView4 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView4);
      if (textView4 == null) {
        id = R.id.textView4;
        break missingId;
      }

      MaterialTextView textView5 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView5);
      if (textView5 == null) {
        id = R.id.textView5;
        break missingId;
      }

      MaterialTextView textView6 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView6);
      if (textView6 == null) {
        id = R.id.textView6;
        break missingId;
      }

      MaterialTextView textView7 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView7);
      if (textView7 == null) {
        id = R.id.textView7;
        break missingId;
      }

      MaterialTextView textView8 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView8);
      if (textView8 == null) {
        id = R.id.textView8;
        break missingId;
      }

      MaterialTextView textView9 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView9);
      if (textView9 == null) {
        id = R.id.textView9;
        break missingId;
      }

      StatLabel statLabel5 = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.statLabel5);
      if (statLabel5 == null) {
        id = R.id.statLabel5;
        break missingId;
      }

      // materialTextView1 is the first of five children that are required but not kept: bind
      // throws if it is absent, yet the local goes out of scope at the return.
      MaterialTextView materialTextView1 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.materialTextView1);
      if (materialTextView1 == null) {
        id = R.id.materialTextView1;
        break missingId;
      }

      // Both cards are checked as MaterialCardView and then dropped; the text views found later
      // are still looked up from the root, not from inside these cards.
      MaterialCardView cardView = (MaterialCardView) LiftMatcher.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        id = R.id.cardView;
        break missingId;
      }

      MaterialCardView cardView2 = (MaterialCardView) LiftMatcher.findChildViewById(rootView, R.id.cardView2);
      if (cardView2 == null) {
        id = R.id.cardView2;
        break missingId;
      }

      MaterialTextView textView10 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView10);
      if (textView10 == null) {
        id = R.id.textView10;
        break missingId;
      }

      MaterialButton actionButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, R.id.action_button);
      if (actionButton == null) {
        id = R.id.action_button;
        break missingId;
      }

      // The Barrier is a ConstraintLayout helper; it is looked up like any other child, and a
      // missing one fails bind the same way.
      Barrier barrier = (Barrier) LiftMatcher.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        id = R.id.barrier;
        break missingId;
      }

      StatLabel statLabel6 = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.statLabel6);
      if (statLabel6 == null) {
        id = R.id.statLabel6;
        break missingId;
      }

      StatLabel statLabel7 = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.statLabel7);
      if (statLabel7 == null) {
        id = R.id.statLabel7;
        break missingId;
      }

      StatLabel statLabel8 = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.statLabel8);
      if (statLabel8 == null) {
        id = R.id.statLabel8;
        break missingId;
      }

      MaterialTextView textView11 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView11);
      if (textView11 == null) {
        id = R.id.textView11;
        break missingId;
      }

      MaterialTextView textView12 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView12);
      if (textView12 == null) {
        id = R.id.textView12;
        break missingId;
      }

      MaterialTextView textView13 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView13);
      if (textView13 == null) {
        id = R.id.textView13;
        break missingId;
      }

      MaterialTextView textView14 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView14);
      if (textView14 == null) {
        id = R.id.textView14;
        break missingId;
      }

      MaterialTextView textView15 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView15);
      if (textView15 == null) {
        id = R.id.textView15;
        break missingId;
      }

      MaterialTextView textView16 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView16);
      if (textView16 == null) {
        id = R.id.textView16;
        break missingId;
      }

      MaterialTextView textView17 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView17);
      if (textView17 == null) {
        id = R.id.textView17;
        break missingId;
      }

      MaterialTextView textView18 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView18);
      if (textView18 == null) {
        id = R.id.textView18;
        break missingId;
      }

      // Checked last, so it is named in the error only when all 31 earlier children were found.
      MaterialTextView materialTextView2 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.materialTextView2);
      if (materialTextView2 == null) {
        id = R.id.materialTextView2;
        break missingId;
      }

      // The root cast requires the inflated top element to be a SegmentedCardContainer; the
      // arguments after it must stay aligned with the constructor's parameter order.
      return new ItemSeasonComparisonBinding((SegmentedCardContainer) rootView, statLabel1,
          statLabel2, statLabel3, statLabel4, textView1, textView2, textView3, textView4, textView5,
          textView6, textView7, textView8, textView9, statLabel5, textView10, actionButton,
          statLabel6, statLabel7, statLabel8, textView11, textView12, textView13, textView14,
          textView15, textView16, textView17, textView18);
    }
    // Only a break reaches here, and every break is preceded by an assignment to id, which is why
    // the compiler treats id as definitely assigned. getResourceName gives the full
    // package:type/name form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
