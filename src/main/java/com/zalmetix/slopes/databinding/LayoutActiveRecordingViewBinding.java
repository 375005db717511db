/*
 * Holds typed references to the controls of a layout with three pill buttons, an action button, a
 * search bar and a stats scroller. bind checks seven ids in order and returns the binding only
 * when all of them are found. The first absent one makes it throw a NullPointerException that
 * names the missing resource. Six of the found views become fields; the barrier is only required
 * to exist.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.PillIconTextButton;
import com.zalmetix.slopes.ui.widget.StatsScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.search.SearchBar;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class LayoutActiveRecordingViewBinding implements BindingHolder {
  public final ConstraintLayout rootView;

  public final MaterialButton actionButton;

  public final PillIconTextButton primaryPill;

  public final SearchBar searchBar;

  public final PillIconTextButton secondaryPill;

  public final StatsScrollView statsScroll;

  public final PillIconTextButton tertiaryPill;

  /**
   * The parameter order differs from the field order, with primaryPill before actionButton;
   * callers that pass views by position must follow this order.
   */
  public LayoutActiveRecordingViewBinding(ConstraintLayout rootView,
      PillIconTextButton primaryPill, MaterialButton actionButton,
      PillIconTextButton secondaryPill, SearchBar searchBar, PillIconTextButton tertiaryPill,
      StatsScrollView statsScroll) {
    this.rootView = rootView;
    this.primaryPill = primaryPill;
    this.actionButton = actionButton;
    this.secondaryPill = secondaryPill;
    this.searchBar = searchBar;
    this.tertiaryPill = tertiaryPill;
    this.statsScroll = statsScroll;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutActiveRecordingViewBinding bind(View rootView) {
    int id;
    missingId: {
      // The barrier has no field, yet a layout without it still fails here, before any pill is
      // looked up.
      id = R.id.actionsBarrier;
      if (((Barrier) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.primary_pill;
      // The cast throws ClassCastException, rather than yielding null, when the id belongs to a
      // view of another type.
      PillIconTextButton primaryPill = (PillIconTextButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (primaryPill == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.secondary_pill;
      PillIconTextButton secondaryPill = (PillIconTextButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (secondaryPill == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = (SearchBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tertiary_pill;
      PillIconTextButton tertiaryPill = (PillIconTextButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (tertiaryPill == null) {
        break missingId;
      }

      id = R.id.stats_scroll;
      StatsScrollView statsScroll = (StatsScrollView) AppUtils.findViewByIdRecursive(rootView, id);
      if (statsScroll == null) {
        break missingId;
      }

      // The root cast assumes bind was given the layout's top ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new LayoutActiveRecordingViewBinding((ConstraintLayout) rootView, primaryPill,
          actionButton, secondaryPill, searchBar, tertiaryPill, statsScroll);
    }
    // Builds the message from the full resource name, e.g. com.zalmetix.slopes:id/search_bar when
    // the search bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
