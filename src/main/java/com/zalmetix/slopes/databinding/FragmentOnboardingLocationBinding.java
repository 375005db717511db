/*
 * Wraps an inflated onboarding location layout and exposes its required child views as final
 * fields. The static bind method looks up thirteen ids under the given root in a fixed order and
 * stops at the first one that comes back null. It then either builds the binding through the
 * constructor or throws with that id's resource name. getRoot hands back the root ConstraintLayout
 * that bind received, and the fields are set once in the constructor and never change.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.DashedPathView;
import com.zalmetix.slopes.ui.widget.GradientMaskedImageView;
import com.zalmetix.slopes.ui.widget.LocationPuckView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class FragmentOnboardingLocationBinding implements ViewBinding {
  /**
   * Filled from the view with id fromHereText, not an id matching this name; many fields below
   * differ from their ids the same way, so search the layout by the id used in bind.
   */
  @NonNull
  public final MaterialTextView distanceText;

  @NonNull
  public final StatLabel distanceLabel;

  @NonNull
  public final DashedPathView dashedPath;

  @NonNull
  public final MaterialTextView elevationText;

  @NonNull
  public final StatLabel elevationLabel;

  @NonNull
  public final GradientMaskedImageView heroImage;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final MaterialTextView infoText;

  @NonNull
  public final LocationPuckView locationPuck;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the view with id continueButton.
   */
  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Arguments are matched by position, and several share a type (five MaterialTextView, two
   * StatLabel), so a swapped pair in bind still compiles but wires the wrong views.
   */
  public FragmentOnboardingLocationBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton skipButton, @NonNull DashedPathView dashedPath,
      @NonNull MaterialTextView distanceText, @NonNull LocationPuckView locationPuck,
      @NonNull GradientMaskedImageView heroImage, @NonNull MaterialTextView elevationText,
      @NonNull MaterialTextView infoText, @NonNull StatLabel distanceLabel,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialCardView infoCard,
      @NonNull MaterialTextView titleText, @NonNull StatLabel elevationLabel) {
    this.rootLayout = rootLayout;
    this.skipButton = skipButton;
    this.dashedPath = dashedPath;
    this.distanceText = distanceText;
    this.locationPuck = locationPuck;
    this.heroImage = heroImage;
    this.elevationText = elevationText;
    this.infoText = infoText;
    this.distanceLabel = distanceLabel;
    this.subtitleText = subtitleText;
    this.infoCard = infoCard;
    this.titleText = titleText;
    this.elevationLabel = elevationLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The same object bind received as rootView, cast to ConstraintLayout.
    return rootLayout;
  }

  @NonNull
  public static FragmentOnboardingLocationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup assigns id before searching, and a null result breaks out of this block,
    // skipping the constructor call and reaching the error path below. Lookups run in the listed
    // order, so only the first missing view is reported.
    missingId: {
      id = R.id.continueButton;
      // The cast throws ClassCastException if a view with this id exists but is not a
      // MaterialButton; only a null result counts as missing.
      MaterialButton skipButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.dashedPath;
      DashedPathView dashedPath = (DashedPathView) LiftMatcher.findChildViewById(rootView, id);
      if (dashedPath == null) {
        break missingId;
      }

      id = R.id.fromHereText;
      MaterialTextView distanceText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      // Only checked for presence; not kept in the binding.
      id = R.id.locationPathEnd;
      // A missing spacer fails the bind just as a stored view would.
      Space pathEndSpacer = (Space) LiftMatcher.findChildViewById(rootView, id);
      if (pathEndSpacer == null) {
        break missingId;
      }

      id = R.id.locationPuck;
      LocationPuckView locationPuck =
          (LocationPuckView) LiftMatcher.findChildViewById(rootView, id);
      if (locationPuck == null) {
        break missingId;
      }

      id = R.id.mapHeroImage;
      GradientMaskedImageView heroImage =
          (GradientMaskedImageView) LiftMatcher.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.mapElevationText;
      MaterialTextView elevationText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (elevationText == null) {
        break missingId;
      }

      id = R.id.radioInfoText;
      MaterialTextView infoText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.runsDistanceLabel;
      StatLabel distanceLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.staticSubtitleText;
      MaterialTextView subtitleText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.statsInfoCard;
      MaterialCardView infoCard = (MaterialCardView) LiftMatcher.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.verticalElevationLabel;
      StatLabel elevationLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, id);
      if (elevationLabel == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the root itself must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new FragmentOnboardingLocationBinding((ConstraintLayout) rootView, skipButton,
          dashedPath, distanceText, locationPuck, heroImage, elevationText, infoText,
          distanceLabel, subtitleText, infoCard, titleText, elevationLabel);
    }
    // Example: if locationPuck is absent, id still equals R.id.locationPuck and getResourceName
    // yields its full name in the form package:id/locationPuck; an id unknown to the resources
    // would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view is signalled by NullPointerException naming the first
    // absent id, never by a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
