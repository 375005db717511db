/*
 * Binds the layout view_lift_structure_bottom_sheet to nineteen child views, several of them
 * app-specific widget types. Unlike a binding with its own root, inflate attaches the layout's
 * views to a parent the caller supplies and then binds that parent, so getRoot returns the parent
 * and every lookup searches its children. bind resolves each view by id in a fixed order and
 * throws a NullPointerException naming the first missing one, so a binding it returns never holds
 * a null field. The only inflate overload requires a parent.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.FeatureStatusLabel;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.zalmetix.slopes.ui.premium.PremiumQuickStartView;
import com.zalmetix.slopes.ui.widget.ResortSignView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Its root is a plain View rather than a card, because bind stores whatever view it is given
 * without casting it.
 */
public final class ViewLiftStructureBottomSheetBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView bottomTrayDragHandle;

  @NonNull
  public final ImageView coveredImageView;

  @NonNull
  public final StatLabel distanceLabel;

  @NonNull
  public final View featureStatusDivider;

  @NonNull
  public final FeatureStatusLabel featureStatusLabel;

  @NonNull
  public final LinearLayout featuresLayout;

  @NonNull
  public final ImageView heatingImageView;

  @NonNull
  public final View liftCapacityDivider;

  @NonNull
  public final StatLabel liftCapacityLabel;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final MaterialTextView osmInfoTextView;

  @NonNull
  public final PremiumQuickStartView premiumQuickStartView;

  @NonNull
  public final ResortSignView resortSignView;

  @NonNull
  public final StatLabel rideTimeLabel;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final SearchRowLocationView searchRowLocationView;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final StatLabel verticalUphillLabel;

  /**
   * Private, so only bind constructs instances, and only after it has confirmed that every
   * argument is non-null. The parameter order must stay aligned with the argument list in bind.
   */
  private ViewLiftStructureBottomSheetBinding(@NonNull View rootView,
      @NonNull MaterialCardView bottomTrayDragHandle, @NonNull ImageView coveredImageView,
      @NonNull StatLabel distanceLabel, @NonNull View featureStatusDivider,
      @NonNull FeatureStatusLabel featureStatusLabel, @NonNull LinearLayout featuresLayout,
      @NonNull ImageView heatingImageView, @NonNull View liftCapacityDivider,
      @NonNull StatLabel liftCapacityLabel, @NonNull LinearLayout loadingLayout,
      @NonNull ImageButton menuButton, @NonNull MaterialTextView osmInfoTextView,
      @NonNull PremiumQuickStartView premiumQuickStartView, @NonNull ResortSignView resortSignView,
      @NonNull StatLabel rideTimeLabel, @NonNull HorizontalScrollView scrollView,
      @NonNull SearchRowLocationView searchRowLocationView, @NonNull TableLayout tableLayout,
      @NonNull StatLabel verticalUphillLabel) {
    this.rootView = rootView;
    this.bottomTrayDragHandle = bottomTrayDragHandle;
    this.coveredImageView = coveredImageView;
    this.distanceLabel = distanceLabel;
    this.featureStatusDivider = featureStatusDivider;
    this.featureStatusLabel = featureStatusLabel;
    this.featuresLayout = featuresLayout;
    this.heatingImageView = heatingImageView;
    this.liftCapacityDivider = liftCapacityDivider;
    this.liftCapacityLabel = liftCapacityLabel;
    this.loadingLayout = loadingLayout;
    this.menuButton = menuButton;
    this.osmInfoTextView = osmInfoTextView;
    this.premiumQuickStartView = premiumQuickStartView;
    this.resortSignView = resortSignView;
    this.rideTimeLabel = rideTimeLabel;
    this.scrollView = scrollView;
    this.searchRowLocationView = searchRowLocationView;
    this.tableLayout = tableLayout;
    this.verticalUphillLabel = verticalUphillLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiftStructureBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because the binding is made against parent itself.
    inflater.inflate(R.layout.view_lift_structure_bottom_sheet, parent);
    // Binding parent rather than a separate inflated root is why getRoot later returns the
    // caller's own view group.
    return bind(parent);
  }

  /**
   * Accepts any view whose children carry all nineteen ids; rootView itself needs no particular
   * type, because it is stored as a View.
   */
  @NonNull
  public static ViewLiftStructureBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // id is updated before every lookup, so a labelled break leaves it naming the view that was
    // not found. For instance, if featureStatusLabel is absent, the four earlier checks pass and
    // the exception names featureStatusLabel even if verticalUphillLabel is missing too.
    missingId: {
      id = R.id.bottomTrayDragHandle;
      MaterialCardView bottomTrayDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTrayDragHandle == null) {
        break missingId;
      }

      id = R.id.coveredImageView;
      ImageView coveredImageView = ViewBindings.findChildViewById(rootView, id);
      if (coveredImageView == null) {
        break missingId;
      }

      id = R.id.distanceLabel;
      StatLabel distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.featureStatusDivider;
      View featureStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (featureStatusDivider == null) {
        break missingId;
      }

      id = R.id.featureStatusLabel;
      FeatureStatusLabel featureStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (featureStatusLabel == null) {
        break missingId;
      }

      id = R.id.featuresLayout;
      LinearLayout featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = R.id.heatingImageView;
      ImageView heatingImageView = ViewBindings.findChildViewById(rootView, id);
      if (heatingImageView == null) {
        break missingId;
      }

      id = R.id.liftCapacityDivider;
      View liftCapacityDivider = ViewBindings.findChildViewById(rootView, id);
      if (liftCapacityDivider == null) {
        break missingId;
      }

      id = R.id.liftCapacityLabel;
      StatLabel liftCapacityLabel = ViewBindings.findChildViewById(rootView, id);
      if (liftCapacityLabel == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.osmInfoTextView;
      MaterialTextView osmInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (osmInfoTextView == null) {
        break missingId;
      }

      // The declared type of the local fixes the type the generic lookup returns, so a view with
      // this id but of another class fails with ClassCastException on assignment instead of
      // reaching the constructor.
      id = R.id.premiumQuickStartView;
      PremiumQuickStartView premiumQuickStartView = ViewBindings.findChildViewById(rootView, id);
      if (premiumQuickStartView == null) {
        break missingId;
      }

      id = R.id.resortSignView;
      ResortSignView resortSignView = ViewBindings.findChildViewById(rootView, id);
      if (resortSignView == null) {
        break missingId;
      }

      id = R.id.rideTimeLabel;
      StatLabel rideTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeLabel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchRowLocationView;
      SearchRowLocationView searchRowLocationView = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLocationView == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      // Final lookup: passing it means all nineteen views exist and the constructor call below
      // receives no null.
      id = R.id.verticalUphillLabel;
      StatLabel verticalUphillLabel = ViewBindings.findChildViewById(rootView, id);
      if (verticalUphillLabel == null) {
        break missingId;
      }

      return new ViewLiftStructureBottomSheetBinding(rootView, bottomTrayDragHandle,
          coveredImageView, distanceLabel, featureStatusDivider, featureStatusLabel, featuresLayout,
          heatingImageView, liftCapacityDivider, liftCapacityLabel, loadingLayout, menuButton,
          osmInfoTextView, premiumQuickStartView, resortSignView, rideTimeLabel, scrollView,
          searchRowLocationView, tableLayout, verticalUphillLabel);
    }
    // Reached only through a break; the numeric id is turned into its resource name through the
    // root's resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, so callers get either every view or this exception at
    // bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
