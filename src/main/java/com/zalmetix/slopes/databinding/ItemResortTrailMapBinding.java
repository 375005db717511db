/*
 * Wraps one inflated trail-map list item, whose root is a MaterialCardView, in an object with
 * final fields that point straight at twenty-four child views, so callers reach them without
 * repeated lookups. Both inflate overloads end in bind. bind resolves every child by resource id
 * in a fixed order and only then calls the private constructor, so an instance exists only when
 * all of those views were found. If any lookup fails, bind throws a NullPointerException naming
 * the first missing id and never returns a partial binding. Instances hold no state beyond these
 * view references.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import eightbitlab.com.blurview.BlurView;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class ItemResortTrailMapBinding implements ViewBinding {
  /**
   * Private and typed as MaterialCardView because bind casts the root to that type before
   * construction; callers reach it only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Like every public view field below, this is final and set once by the constructor, so it
   * refers to the same view object for the whole life of the binding.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final MaterialTextView downloadDescriptionTextView;

  @NonNull
  public final MaterialTextView downloadHeaderTextView;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final SwitchMaterial downloadSwitch;

  @NonNull
  public final ProgressBar downloadingProgressBar;

  @NonNull
  public final View friendsBorder;

  @NonNull
  public final LinearLayout friendsLayout;

  @NonNull
  public final RecyclerView friendsVisitedRecyclerView;

  @NonNull
  public final MaterialCardView interactiveMapCardView;

  @NonNull
  public final ImageView interactiveMapImageView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView noFriendsVisitedTextView;

  @NonNull
  public final MaterialTextView noMapsInfoTextView;

  @NonNull
  public final MaterialButton openInteractiveMapButton;

  @NonNull
  public final ImageView paperMapImageView;

  @NonNull
  public final TextView paperTrailMapsHeader;

  @NonNull
  public final MaterialCardView premiumMapCardView;

  @NonNull
  public final ImageView premiumMapImageView;

  @NonNull
  public final MaterialTextView premiumMapTextView;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final ProgressBar trailLoadingProgressBar;

  @NonNull
  public final MaterialCardView trailMapImageCardView;

  @NonNull
  public final LinearLayout updateAvailableLayout;

  private ItemResortTrailMapBinding(@NonNull MaterialCardView rootView, @NonNull BlurView blurView,
      @NonNull MaterialTextView downloadDescriptionTextView,
      @NonNull MaterialTextView downloadHeaderTextView, @NonNull ConstraintLayout downloadLayout,
      @NonNull SwitchMaterial downloadSwitch, @NonNull ProgressBar downloadingProgressBar,
      @NonNull View friendsBorder, @NonNull LinearLayout friendsLayout,
      @NonNull RecyclerView friendsVisitedRecyclerView,
      @NonNull MaterialCardView interactiveMapCardView, @NonNull ImageView interactiveMapImageView,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView noFriendsVisitedTextView,
      @NonNull MaterialTextView noMapsInfoTextView,
      @NonNull MaterialButton openInteractiveMapButton, @NonNull ImageView paperMapImageView,
      @NonNull TextView paperTrailMapsHeader, @NonNull MaterialCardView premiumMapCardView,
      @NonNull ImageView premiumMapImageView, @NonNull MaterialTextView premiumMapTextView,
      @NonNull MaterialTextView titleView, @NonNull ProgressBar trailLoadingProgressBar,
      @NonNull MaterialCardView trailMapImageCardView,
      @NonNull LinearLayout updateAvailableLayout) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.downloadDescriptionTextView = downloadDescriptionTextView;
    this.downloadHeaderTextView = downloadHeaderTextView;
    this.downloadLayout = downloadLayout;
    this.downloadSwitch = downloadSwitch;
    this.downloadingProgressBar = downloadingProgressBar;
    this.friendsBorder = friendsBorder;
    this.friendsLayout = friendsLayout;
    this.friendsVisitedRecyclerView = friendsVisitedRecyclerView;
    this.interactiveMapCardView = interactiveMapCardView;
    this.interactiveMapImageView = interactiveMapImageView;
    this.mainLayout = mainLayout;
    this.noFriendsVisitedTextView = noFriendsVisitedTextView;
    this.noMapsInfoTextView = noMapsInfoTextView;
    this.openInteractiveMapButton = openInteractiveMapButton;
    this.paperMapImageView = paperMapImageView;
    this.paperTrailMapsHeader = paperTrailMapsHeader;
    this.premiumMapCardView = premiumMapCardView;
    this.premiumMapImageView = premiumMapImageView;
    this.premiumMapTextView = premiumMapTextView;
    this.titleView = titleView;
    this.trailLoadingProgressBar = trailLoadingProgressBar;
    this.trailMapImageCardView = trailMapImageCardView;
    this.updateAvailableLayout = updateAvailableLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card that was inflated, or the view handed to bind, as the same object rather
    // than a copy.
    return rootView;
  }

  /**
   * For callers with no parent: inflates without parent layout parameters and without attaching,
   * then binds.
   */
  @NonNull
  public static ItemResortTrailMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a parent, when given, only supplies layout parameters,
   * and then adds the root by hand when attachToParent is true. Passing attachToParent as true
   * requires a non-null parent, because addView is then called on it directly.
   */
  @NonNull
  public static ItemResortTrailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call inflates the layout again, so every call yields a fresh view tree and a fresh
    // binding.
    View root = inflater.inflate(R.layout.item_resort_trail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any root whose children carry all the required ids. The root itself must also be a
   * MaterialCardView: a root of another type passes every lookup but then fails with
   * ClassCastException at the cast below.
   */
  @NonNull
  public static ItemResortTrailMapBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before it searches, so a null result exits the labelled block with id
    // naming exactly that view. For example, if blurView is found but downloadDescriptionTextView
    // is not, id holds R.id.downloadDescriptionTextView at the break and the later lookups never
    // run.
    missingId: {
      // The lookup order decides which id is reported when several are absent, because only the
      // first missing one in this sequence reaches the message.
      id = R.id.blurView;
      // The declared type of the local fixes the type the generic lookup returns, so a view with
      // this id but of another class fails with ClassCastException on assignment.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.downloadDescriptionTextView;
      MaterialTextView downloadDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.downloadHeaderTextView;
      MaterialTextView downloadHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadHeaderTextView == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      ConstraintLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.downloadSwitch;
      SwitchMaterial downloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (downloadSwitch == null) {
        break missingId;
      }

      id = R.id.downloadingProgressBar;
      ProgressBar downloadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgressBar == null) {
        break missingId;
      }

      id = R.id.friendsBorder;
      View friendsBorder = ViewBindings.findChildViewById(rootView, id);
      if (friendsBorder == null) {
        break missingId;
      }

      id = R.id.friendsLayout;
      LinearLayout friendsLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendsLayout == null) {
        break missingId;
      }

      id = R.id.friendsVisitedRecyclerView;
      RecyclerView friendsVisitedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (friendsVisitedRecyclerView == null) {
        break missingId;
      }

      id = R.id.interactiveMapCardView;
      MaterialCardView interactiveMapCardView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveMapCardView == null) {
        break missingId;
      }

      id = R.id.interactiveMapImageView;
      ImageView interactiveMapImageView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveMapImageView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noFriendsVisitedTextView;
      TextView noFriendsVisitedTextView = ViewBindings.findChildViewById(rootView, id);
      if (noFriendsVisitedTextView == null) {
        break missingId;
      }

      id = R.id.noMapsInfoTextView;
      MaterialTextView noMapsInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (noMapsInfoTextView == null) {
        break missingId;
      }

      id = R.id.openInteractiveMapButton;
      MaterialButton openInteractiveMapButton = ViewBindings.findChildViewById(rootView, id);
      if (openInteractiveMapButton == null) {
        break missingId;
      }

      id = R.id.paperMapImageView;
      ImageView paperMapImageView = ViewBindings.findChildViewById(rootView, id);
      if (paperMapImageView == null) {
        break missingId;
      }

      id = R.id.paperTrailMapsHeader;
      TextView paperTrailMapsHeader = ViewBindings.findChildViewById(rootView, id);
      if (paperTrailMapsHeader == null) {
        break missingId;
      }

      id = R.id.premiumMapCardView;
      MaterialCardView premiumMapCardView = ViewBindings.findChildViewById(rootView, id);
      if (premiumMapCardView == null) {
        break missingId;
      }

      id = R.id.premiumMapImageView;
      ImageView premiumMapImageView = ViewBindings.findChildViewById(rootView, id);
      if (premiumMapImageView == null) {
        break missingId;
      }

      id = R.id.premiumMapTextView;
      MaterialTextView premiumMapTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumMapTextView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.trailLoadingProgressBar;
      ProgressBar trailLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (trailLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.trailMapImageCardView;
      MaterialCardView trailMapImageCardView = ViewBindings.findChildViewById(rootView, id);
      if (trailMapImageCardView == null) {
        break missingId;
      }

      // Last check: getting past it means all twenty-four lookups produced non-null views.
      id = R.id.updateAvailableLayout;
      LinearLayout updateAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableLayout == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument here is non-null.
      return new ItemResortTrailMapBinding((MaterialCardView) rootView, blurView,
          downloadDescriptionTextView, downloadHeaderTextView, downloadLayout, downloadSwitch,
          downloadingProgressBar, friendsBorder, friendsLayout, friendsVisitedRecyclerView,
          interactiveMapCardView, interactiveMapImageView, mainLayout, noFriendsVisitedTextView,
          noMapsInfoTextView, openInteractiveMapButton, paperMapImageView, paperTrailMapsHeader,
          premiumMapCardView, premiumMapImageView, premiumMapTextView, titleView,
          trailLoadingProgressBar, trailMapImageCardView, updateAvailableLayout);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding with a null field is ever handed out, so callers see the failure at bind time
    // rather than when they first use a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
