/*
 * Gives typed access to a summary card rooted in a MaterialCardView: a nested action-types
 * binding, a spacer, a frame for dates, a map image, a button, and a TimelineScrollView. bind
 * looks up each id under the root in a fixed order, turning the included action-types layout into
 * its own binding along the way. It either returns a complete binding or throws a
 * NullPointerException naming the first id not found. There is no inflate method, so the caller
 * inflates the layout and passes its root in.
 */
package com.zalmetix.slopes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ItemSummaryMapOverviewBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Stored as a nested binding, not as a view; its root is the view found under the id
   * actionTypesView.
   */
  @NonNull
  public final LayoutActionTypesViewsBinding actionTypesViews;

  /**
   * Declared as a plain View, so any view class in the layout can carry this id.
   */
  @NonNull
  public final View cardSpacerView;

  @NonNull
  public final FrameLayout datesFrameLayout;

  @NonNull
  public final ShapeableImageView mapImageView;

  @NonNull
  public final MaterialButton showActionsButton;

  @NonNull
  public final TimelineScrollView timelineScrollView;

  /**
   * The constructor is public and only stores what it is given, so the presence of each view is
   * guaranteed only when the instance comes from bind.
   */
  public ItemSummaryMapOverviewBinding(@NonNull MaterialCardView rootView,
      @NonNull LayoutActionTypesViewsBinding actionTypesViews, @NonNull View cardSpacerView,
      @NonNull FrameLayout datesFrameLayout, @NonNull ShapeableImageView mapImageView,
      @NonNull MaterialButton showActionsButton,
      @NonNull TimelineScrollView timelineScrollView) {
    this.rootView = rootView;
    this.actionTypesViews = actionTypesViews;
    this.cardSpacerView = cardSpacerView;
    this.datesFrameLayout = datesFrameLayout;
    this.mapImageView = mapImageView;
    this.showActionsButton = showActionsButton;
    this.timelineScrollView = timelineScrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryMapOverviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The nested layout is checked first. If its root is missing, the error names
      // actionTypesView.
      id = R.id.actionTypesView;
      View actionTypesView = ViewBindings.findChildViewById(rootView, id);
      LayoutActionTypesViewsBinding binding_actionTypesView;
      if (actionTypesView != null) {
        // This runs before any later id is checked, so anything the nested bind throws surfaces
        // ahead of a gap further down this card.
        binding_actionTypesView = LayoutActionTypesViewsBinding.bind(actionTypesView);
      } else {
        break missingId;
      }

      id = R.id.cardSpacerView;
      View cardSpacerView = ViewBindings.findChildViewById(rootView, id);
      if (cardSpacerView == null) {
        break missingId;
      }

      id = R.id.datesFrameLayout;
      FrameLayout datesFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (datesFrameLayout == null) {
        break missingId;
      }

      id = R.id.mapImageView;
      ShapeableImageView mapImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapImageView == null) {
        break missingId;
      }

      id = R.id.showActionsButton;
      MaterialButton showActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (showActionsButton == null) {
        break missingId;
      }

      // This lookup is checked last, so a missing timelineScrollView is reported only when every
      // earlier view was found.
      id = R.id.timelineScrollView;
      TimelineScrollView timelineScrollView = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrollView == null) {
        break missingId;
      }

      // The view passed in must be a MaterialCardView, or this cast throws. The binding stored is
      // the nested one built above, not its root view.
      return new ItemSummaryMapOverviewBinding((MaterialCardView) rootView, binding_actionTypesView,
          cardSpacerView, datesFrameLayout, mapImageView, showActionsButton, timelineScrollView);
    }
    // id still holds the value of the lookup that failed, so the message names exactly that view
    // in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
