/*
 * Holds typed references to a HorizontalScrollView root and its one required ChipGroup child,
 * built from an already inflated view through bind. bind treats the passed view itself as the root
 * and throws a NullPointerException naming the resource when the chipGroup lookup yields null.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.chip.ChipGroup;

import g2.a_2;

public final class ItemChipGroupBinding implements a_2 {
  @NonNull
  public final HorizontalScrollView rootScrollView;

  @NonNull
  public final ChipGroup chipGroup;

  public ItemChipGroupBinding(@NonNull HorizontalScrollView rootScrollView,
      @NonNull ChipGroup chipGroup) {
    this.rootScrollView = rootScrollView;
    this.chipGroup = chipGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static ItemChipGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so that, after the break, the message below names the id
      // that failed.
      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) P2.a_2.p(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      return new ItemChipGroupBinding((HorizontalScrollView) rootView, chipGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
