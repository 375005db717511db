/*
 * Gathers the views of a rode-with summary card whose root is a SegmentedCardContainer. The static
 * bind looks up eighteen children by id in a fixed order and stops at the first that returns null,
 * throwing with that id's resource name. Fourteen of the found views are passed to the constructor
 * and kept as public final fields; content_group, friendsRecyclerViewCard, friendsSummaryCard and
 * headerBar must exist but are not stored. getRoot returns the root given to bind.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.PillIconTextButton;
import com.zalmetix.slopes.ui.widget.SegmentedCardContainer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemSummaryRodeWithBinding implements ViewBinding {
  public final SegmentedCardContainer rootView;

  /**
   * Holds the child with id rodeWithActionButton; no id named actionButton is looked up here.
   */
  public final MaterialButton actionButton;

  public final PillIconTextButton addFriendsButton;

  public final FrameLayout contentFrame;

  /**
   * Both this and noFriendsRecyclerView are EpoxyRecyclerView children, told apart only by the ids
   * friendsRecyclerView and noFriendsRecyclerView.
   */
  public final EpoxyRecyclerView friendsRecyclerView;

  public final ChipGroup friendsSummaryLayout;

  public final HorizontalScrollView friendsSummaryScrollView;

  public final MaterialTextView headerText;

  public final EpoxyRecyclerView noFriendsRecyclerView;

  public final Chip rodeWithAllPending;

  public final PillIconTextButton rodeWithSelectAllButton;

  /**
   * The four top chips share the Chip type, so which chip each field holds rests solely on the id
   * its lookup in bind used.
   */
  public final Chip rodeWithTopChipFour;

  public final Chip rodeWithTopChipOne;

  public final Chip rodeWithTopChipThree;

  public final Chip rodeWithTopChipTwo;

  /**
   * Parameters repeat types (two PillIconTextButton, two EpoxyRecyclerView, five Chip), so a call
   * that swaps two of the same type still compiles but binds the wrong view to a field.
   */
  public ItemSummaryRodeWithBinding(SegmentedCardContainer rootView,
      MaterialButton actionButton, PillIconTextButton addFriendsButton,
      FrameLayout contentFrame, EpoxyRecyclerView friendsRecyclerView,
      ChipGroup friendsSummaryLayout,
      HorizontalScrollView friendsSummaryScrollView,
      MaterialTextView headerText, EpoxyRecyclerView noFriendsRecyclerView,
      Chip rodeWithAllPending, PillIconTextButton rodeWithSelectAllButton,
      Chip rodeWithTopChipFour, Chip rodeWithTopChipOne,
      Chip rodeWithTopChipThree, Chip rodeWithTopChipTwo) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.addFriendsButton = addFriendsButton;
    this.contentFrame = contentFrame;
    this.friendsRecyclerView = friendsRecyclerView;
    this.friendsSummaryLayout = friendsSummaryLayout;
    this.friendsSummaryScrollView = friendsSummaryScrollView;
    this.headerText = headerText;
    this.noFriendsRecyclerView = noFriendsRecyclerView;
    this.rodeWithAllPending = rodeWithAllPending;
    this.rodeWithSelectAllButton = rodeWithSelectAllButton;
    this.rodeWithTopChipFour = rodeWithTopChipFour;
    this.rodeWithTopChipOne = rodeWithTopChipOne;
    this.rodeWithTopChipThree = rodeWithTopChipThree;
    this.rodeWithTopChipTwo = rodeWithTopChipTwo;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each step first writes the id into id and then looks it up, so when a lookup returns null the
   * break leaves id naming that view; e.g. if rodeWithActionButton is found but addFriendsButton
   * is null, the exception names addFriendsButton and no later lookup runs.
   */
  public static ItemSummaryRodeWithBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rodeWithActionButton;
      MaterialButton actionButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.addFriendsButton;
      PillIconTextButton addFriendsButton = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, id);
      if (addFriendsButton == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = (FrameLayout) LiftMatcher.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Some views are only required to exist and are not kept in the binding.
      id = R.id.content_group;
      // A null here aborts the whole bind just like a missing stored view, even though the
      // ConstraintLayout found is then discarded.
      ConstraintLayout contentGroup = (ConstraintLayout) LiftMatcher.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.friendsRecyclerView;
      EpoxyRecyclerView friendsRecyclerView = (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, id);
      if (friendsRecyclerView == null) {
        break missingId;
      }

      id = R.id.friendsRecyclerViewCard;
      // Checked only for presence; friendsRecyclerViewCard and friendsSummaryCard are
      // MaterialCardView lookups whose results go out of scope.
      MaterialCardView friendsRecyclerViewCard = (MaterialCardView) LiftMatcher.findChildViewById(rootView, id);
      if (friendsRecyclerViewCard == null) {
        break missingId;
      }

      id = R.id.friendsSummaryCard;
      MaterialCardView friendsSummaryCard = (MaterialCardView) LiftMatcher.findChildViewById(rootView, id);
      if (friendsSummaryCard == null) {
        break missingId;
      }

      id = R.id.friendsSummaryLayout;
      ChipGroup friendsSummaryLayout = (ChipGroup) LiftMatcher.findChildViewById(rootView, id);
      if (friendsSummaryLayout == null) {
        break missingId;
      }

      id = R.id.friendsSummaryScrollView;
      HorizontalScrollView friendsSummaryScrollView = (HorizontalScrollView) LiftMatcher.findChildViewById(rootView, id);
      if (friendsSummaryScrollView == null) {
        break missingId;
      }

      id = R.id.headerBar;
      // headerBar is cast to MaterialTextView and then dropped; only headerText below is kept.
      MaterialTextView headerBar = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.headerText;
      MaterialTextView headerText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.noFriendsRecyclerView;
      EpoxyRecyclerView noFriendsRecyclerView = (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, id);
      if (noFriendsRecyclerView == null) {
        break missingId;
      }

      id = R.id.rodeWithAllPending;
      Chip rodeWithAllPending = (Chip) LiftMatcher.findChildViewById(rootView, id);
      if (rodeWithAllPending == null) {
        break missingId;
      }

      id = R.id.rodeWithSelectAllButton;
      PillIconTextButton rodeWithSelectAllButton = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, id);
      if (rodeWithSelectAllButton == null) {
        break missingId;
      }

      // The chips are looked up in the order four, one, three, two, so when several are absent the
      // exception names rodeWithTopChipFour first.
      id = R.id.rodeWithTopChipFour;
      Chip rodeWithTopChipFour = (Chip) LiftMatcher.findChildViewById(rootView, id);
      if (rodeWithTopChipFour == null) {
        break missingId;
      }

      id = R.id.rodeWithTopChipOne;
      Chip rodeWithTopChipOne = (Chip) LiftMatcher.findChildViewById(rootView, id);
      if (rodeWithTopChipOne == null) {
        break missingId;
      }

      id = R.id.rodeWithTopChipThree;
      Chip rodeWithTopChipThree = (Chip) LiftMatcher.findChildViewById(rootView, id);
      if (rodeWithTopChipThree == null) {
        break missingId;
      }

      id = R.id.rodeWithTopChipTwo;
      Chip rodeWithTopChipTwo = (Chip) LiftMatcher.findChildViewById(rootView, id);
      if (rodeWithTopChipTwo == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order; the root
      // cast to SegmentedCardContainer throws ClassCastException if the root is another view type.
      return new ItemSummaryRodeWithBinding((SegmentedCardContainer) rootView, actionButton,
          addFriendsButton, contentFrame, friendsRecyclerView, friendsSummaryLayout,
          friendsSummaryScrollView, headerText, noFriendsRecyclerView, rodeWithAllPending,
          rodeWithSelectAllButton, rodeWithTopChipFour, rodeWithTopChipOne, rodeWithTopChipThree,
          rodeWithTopChipTwo);
    }
    // Reached only by break; getResourceName turns the failed int id into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
