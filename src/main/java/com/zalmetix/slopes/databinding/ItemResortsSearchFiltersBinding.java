// Generated-style view binding for item_resorts_search_filters.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;
import com.zalmetix.slopes.R;
import java.lang.NullPointerException;
import java.lang.String;

public final class ItemResortsSearchFiltersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip chip;

  /**
   * The constructor is private, so instances come only from bind, either directly or through
   * inflate.
   */
  private ItemResortsSearchFiltersBinding(@NonNull FrameLayout rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResortsSearchFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResortsSearchFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the returned view is the layout root itself rather than
    // the parent. Attaching is done by hand below, which keeps bind's cast to FrameLayout valid.
    View root = inflater.inflate(R.layout.item_resorts_search_filters, parent, false);
    // When attachToParent is true, parent must be non-null or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResortsSearchFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chip;
      // The lookup result is assigned straight to Chip, so a view of another type under this id
      // fails with ClassCastException.
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      return new ItemResortsSearchFiltersBinding((FrameLayout) rootView, chip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
