package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalmetix.slopes.ui.widget.StatsScrollView;

/**
 * The layout is only a StatsScrollView root, and no children are looked up.
 */
public final class ItemStatsScrollViewBinding implements ViewBinding {
  @NonNull
  public final StatsScrollView rootView;

  public ItemStatsScrollViewBinding(@NonNull StatsScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatsScrollViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a StatsScrollView.
    return new ItemStatsScrollViewBinding((StatsScrollView) rootView);
  }
}
