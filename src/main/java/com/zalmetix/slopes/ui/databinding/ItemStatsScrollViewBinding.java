/*
 * Inflates or binds a layout whose root is a StatsScrollView; the one-argument inflate delegates
 * to the three-argument form, which ends in bind. bind only checks for null and casts. The root
 * field is private, so callers reach the view through getRoot, which returns the narrower
 * StatsScrollView type.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.StatsScrollView;

public final class ItemStatsScrollViewBinding implements ViewBinding {
  @NonNull
  private final StatsScrollView rootView;

  private ItemStatsScrollViewBinding(@NonNull StatsScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatsScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatsScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatsScrollViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // afterwards, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_stats_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatsScrollViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemStatsScrollViewBinding((StatsScrollView) rootView);
  }
}
