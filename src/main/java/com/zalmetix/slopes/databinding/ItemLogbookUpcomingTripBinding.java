/*
 * Gives typed access to the text views, info layout and route snippet view of an upcoming-trip
 * row. bind runs eight lookups by resource id in a fixed order and stops at the first one that
 * returns null, throwing with that id's resource name. Only when all eight succeed does it cast
 * the root to ConstraintLayout and pass seven of the views to the constructor. The binding holds
 * those references for the row's caller, and getRoot returns the root.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.RodeWithSnippetView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemLogbookUpcomingTripBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialTextView dateText;

  public final MaterialTextView distanceText;

  public final MaterialTextView durationText;

  public final LinearLayout infoLayout;

  public final RodeWithSnippetView routeSnippetView;

  public final MaterialTextView statusText;

  public final MaterialTextView titleText;

  /**
   * The constructor order puts infoLayout and statusText before routeSnippetView, while the fields
   * list routeSnippetView first. Positional callers such as bind must match this parameter list.
   */
  public ItemLogbookUpcomingTripBinding(ConstraintLayout rootView,
      MaterialTextView dateText, MaterialTextView distanceText, MaterialTextView durationText,
      LinearLayout infoLayout, MaterialTextView statusText, RodeWithSnippetView routeSnippetView,
      MaterialTextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.infoLayout = infoLayout;
    this.routeSnippetView = routeSnippetView;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemLogbookUpcomingTripBinding bind(View rootView) {
    int id;
    missingId: {
      // The dateText field is filled from the view whose id is subtitleText, so a layout change to
      // that id changes what dateText points at.
      id = R.id.subtitleText;
      MaterialTextView dateText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.distanceText;
      MaterialTextView distanceText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.durationText;
      MaterialTextView durationText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // statusText comes from the view with id upcomingTripStatusText.
      id = R.id.upcomingTripStatusText;
      MaterialTextView statusText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.routeSnippetView;
      RodeWithSnippetView routeSnippetView =
          (RodeWithSnippetView) LiftMatcher.findChildViewById(rootView, id);
      if (routeSnippetView == null) {
        break missingId;
      }

      // The barrier must be present for bind to succeed, but it is only checked and is not stored
      // in any field.
      id = R.id.startBarrier;
      Barrier startBarrier = (Barrier) LiftMatcher.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The order of arguments here follows the constructor: infoLayout, statusText,
      // routeSnippetView, then titleText.
      return new ItemLogbookUpcomingTripBinding((ConstraintLayout) rootView, dateText,
          distanceText, durationText, infoLayout, statusText, routeSnippetView, titleText);
    }
    // Because id is reassigned just before each lookup, this resolves the name of the first view
    // that was not found, for example subtitleText when the date view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
