/*
 * Binds the walkway info bottom sheet from an already inflated view. It uses the same thirteen
 * IDs, order and view classes as ViewTrailInfoBottomSheetBinding, and differs only in three field
 * names. bind stops at the first missing ID and throws a NullPointerException that names it, so a
 * returned binding has every child field filled. Of the thirteen IDs, callMeasure is checked but
 * not stored.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.zalmetix.slopes.ui.premium.PremiumQuickStartView;
import com.zalmetix.slopes.ui.widget.ResortSignView;
import com.zalmetix.slopes.ui.widget.StatsScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

public final class ViewWalkwayInfoBottomSheetBinding implements BindingHolder {
  /**
   * The view bind searched. It is kept as given and also returned by getRoot.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialCardView primaryCard;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final AltitudeGraphView altitudeGraphView;

  @NonNull
  public final MaterialCardView secondaryCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final PremiumQuickStartView viewPremiumQuickStart2;

  @NonNull
  public final ResortSignView resortSignView4;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final SearchRowLocationView searchRow;

  @NonNull
  public final StatsScrollView textView44;

  /**
   * Plain assignments in bind's lookup order. Several parameters share a type, so a swap would
   * compile and misassign.
   */
  public ViewWalkwayInfoBottomSheetBinding(@NonNull View rootView,
      @NonNull MaterialCardView primaryCard, @NonNull MaterialTextView titleText,
      @NonNull AltitudeGraphView altitudeGraphView, @NonNull MaterialCardView secondaryCard,
      @NonNull LinearLayout contentLayout, @NonNull MaterialButton primaryButton,
      @NonNull MaterialTextView subtitleText, @NonNull PremiumQuickStartView viewPremiumQuickStart2,
      @NonNull ResortSignView resortSignView4, @NonNull MaterialButton secondaryButton,
      @NonNull SearchRowLocationView searchRow, @NonNull StatsScrollView textView44) {
    this.rootView = rootView;
    this.primaryCard = primaryCard;
    this.titleText = titleText;
    this.altitudeGraphView = altitudeGraphView;
    this.secondaryCard = secondaryCard;
    this.contentLayout = contentLayout;
    this.primaryButton = primaryButton;
    this.subtitleText = subtitleText;
    this.viewPremiumQuickStart2 = viewPremiumQuickStart2;
    this.resortSignView4 = resortSignView4;
    this.secondaryButton = secondaryButton;
    this.searchRow = searchRow;
    this.textView44 = textView44;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalkwayInfoBottomSheetBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Example: if locationRow is missing, eleven lookups succeed, id is R.id.locationRow at the
    // break, and its resource name goes into the message.
    missingId: {
      id = R.id.trailPrimaryCard;
      MaterialCardView primaryCard = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = R.id.trailTitleText;
      MaterialTextView titleText = (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.altitudeGraphView;
      AltitudeGraphView altitudeGraphView = (AltitudeGraphView) ViewLookup.findChildViewById(rootView, id);
      if (altitudeGraphView == null) {
        break missingId;
      }

      // Required in the layout but not kept as a field.
      id = R.id.callMeasure;
      // Check-only lookup. A view of another class here still throws ClassCastException at the
      // cast.
      if ((MaterialCardView) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.trailSecondaryCard;
      MaterialCardView secondaryCard = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = R.id.mapHeroImage;
      // Must be a LinearLayout, or the cast throws before the null check.
      LinearLayout contentLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.trailPrimaryButton;
      MaterialButton primaryButton = (MaterialButton) ViewLookup.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.pillBackgroundView;
      MaterialTextView subtitleText = (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.viewPremiumQuickStart;
      // Same ID as the trail binding's viewPremiumQuickStart lookup, stored under a different
      // field name.
      PremiumQuickStartView viewPremiumQuickStart2 = (PremiumQuickStartView) ViewLookup.findChildViewById(rootView, id);
      if (viewPremiumQuickStart2 == null) {
        break missingId;
      }

      id = R.id.highlightsTimeOnLiftsMissingId;
      ResortSignView resortSignView4 = (ResortSignView) ViewLookup.findChildViewById(rootView, id);
      if (resortSignView4 == null) {
        break missingId;
      }

      id = R.id.sharingFeature;
      MaterialButton secondaryButton = (MaterialButton) ViewLookup.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.locationRow;
      SearchRowLocationView searchRow = (SearchRowLocationView) ViewLookup.findChildViewById(rootView, id);
      if (searchRow == null) {
        break missingId;
      }

      id = R.id.headerRowScroll;
      StatsScrollView textView44 = (StatsScrollView) ViewLookup.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ViewWalkwayInfoBottomSheetBinding(rootView, primaryCard, titleText,
          altitudeGraphView, secondaryCard, contentLayout, primaryButton, subtitleText,
          viewPremiumQuickStart2, resortSignView4, secondaryButton, searchRow, textView44);
    }
    // Converts the failed ID to its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
