/*
 * Checks that a beacon bottom-sheet layout contains its required views and keeps only the root.
 * bind checks six ids in order: a description, an enable button, a radar compass, a radar
 * container, a share-location footer and a title. The footer view is also handed to
 * LayoutShareLocationLinkFooterBinding.bind before the title is checked.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class LayoutEnableBeaconBottomSheetDialogBinding implements BindingHolder {
  public final ConstraintLayout rootView;

  public LayoutEnableBeaconBottomSheetDialogBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutEnableBeaconBottomSheetDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.description_1;
      if (((MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.enable_beacon_button;
      if (((MaterialButton) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.radar_compass_view;
      if (((RadarCompassView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.radar_container;
      if (((ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.share_location_link_footer;
      View viewSlopesShareLocationLinkFooterView = AppUtils.findViewByIdRecursive(rootView, id);
      // Unlike the other checks, a missing footer skips the nested block instead of breaking out.
      // It still reaches the throw, with id set to share_location_link_footer.
      if (viewSlopesShareLocationLinkFooterView != null) {
        LayoutShareLocationLinkFooterBinding.bind(viewSlopesShareLocationLinkFooterView);
        id = R.id.title_1;
        if (((MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
          break missingId;
        }

        // Only the root is stored, so no child reference can be reached through this binding
        // except via getRoot.
        return new LayoutEnableBeaconBottomSheetDialogBinding((ConstraintLayout) rootView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
