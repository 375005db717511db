/*
 * Holds typed references to the friend-info bottom sheet's views and builds them from a view tree.
 * inflate adds the sheet's layout to a parent and passes that parent to bind. bind looks up each
 * required id in a fixed order and throws as soon as one is absent, naming that id. If every
 * lookup succeeds, the found views go to the constructor, and the fields never change after that.
 */
package com.zalmetix.slopes.databinding;

import android.widget.ProgressBar;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ViewFriendInfoBottomSheetBinding implements BindingHolder {
  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton actionButton;

  @androidx.annotation.NonNull
  public final com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView compassView;

  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView detailText;

  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView primaryText;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar progressBar;

  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView secondaryText;

  /**
   * Set from whatever view bind received. After inflate this is the parent group passed in, not a
   * view of the sheet's own layout.
   */
  @androidx.annotation.NonNull
  public final android.view.View root;

  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView tertiaryText;

  /**
   * Stores the references exactly as given and does no lookup of its own; only bind checks that
   * each view exists.
   */
  public ViewFriendInfoBottomSheetBinding(@androidx.annotation.NonNull android.view.View root,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView primaryText,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton actionButton,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView secondaryText,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView tertiaryText,
      @androidx.annotation.NonNull android.widget.ProgressBar progressBar,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView compassView,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView detailText) {
    this.root = root;
    this.primaryText = primaryText;
    this.actionButton = actionButton;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.progressBar = progressBar;
    this.compassView = compassView;
    this.detailText = detailText;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return root;
  }

  /** Inflates the sheet's layout into [parent] and binds the parent (the friend sheet inflates itself this way). */
  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewFriendInfoBottomSheetBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // With a non-null parent, this two-argument form attaches the inflated views to parent, so
    // bind can then find them by searching from parent.
    inflater.inflate(R.layout.view_friend_info_bottom_sheet, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewFriendInfoBottomSheetBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Set just before each lookup, so that when the chain stops, it still holds the id of the view
    // that was missing.
    int id;
    // A labeled block: any failed lookup drops out to the throw below, and success returns from
    // inside it.
    missingId: {
      id = R.id.container;
      // The container card must exist for binding to succeed, but it is not kept in the binding.
      com.google.android.material.card.MaterialCardView container = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, id);
      if (container != null) {
        id = R.id.primaryText;
        com.google.android.material.textview.MaterialTextView primaryText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
        if (primaryText != null) {
          id = R.id.actionButton;
          com.google.android.material.button.MaterialButton actionButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, id);
          if (actionButton != null) {
            id = R.id.secondaryText;
            com.google.android.material.textview.MaterialTextView secondaryText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (secondaryText != null) {
              id = R.id.tertiaryText;
              com.google.android.material.textview.MaterialTextView tertiaryText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
              if (tertiaryText != null) {
                id = R.id.progressBar;
                android.widget.ProgressBar progressBar = (ProgressBar) AppUtils.findViewByIdRecursive(rootView, id);
                if (progressBar != null) {
                  id = R.id.compass_view;
                  com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView compassView = (RadarCompassView) AppUtils.findViewByIdRecursive(rootView, id);
                  if (compassView != null) {
                    id = R.id.detailText;
                    com.google.android.material.textview.MaterialTextView detailText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
                    if (detailText != null) {
                      // Reached only when all eight lookups, container included, returned
                      // non-null. The order of the checks decides which id is reported when
                      // several views are missing.
                      return new ViewFriendInfoBottomSheetBinding(rootView, primaryText,
                          actionButton, secondaryText, tertiaryText, progressBar, compassView,
                          detailText);
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Any null lookup ends here, with id still set to that view's id.
      break missingId;
    }
    // getResourceName gives the package:type/entry form, so a missing progress bar is reported
    // with an entry ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a caller that binds a partial or unrelated layout fail at once, not
    // later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
