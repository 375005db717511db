/*
 * Binds a search layout to typed fields: a toolbar, a search input and its layout, a chip group
 * inside a horizontal scroll container, a divider, a frame and a results list. bind passes each id
 * with the root to P2.a_2.p in a fixed order, casts each result, and throws a NullPointerException
 * naming the first id that comes back null. When all are present, it builds the binding, whose
 * constructor only stores the references.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import g2.a_2;

public final class FragmentGlobalSearchBinding implements a_2 {
  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Filled from the view with id resultsRecyclerView.
   */
  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputLayout searchLayout;

  /**
   * Filled from the view with id filterScrollView.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Filled from the view with id searchSwitcher, held as a plain FrameLayout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextInputEditText searchInput;

  /**
   * Filled from the view with id searchDivider.
   */
  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order differs from field order. bind passes arguments by position in this parameter
   * order, so reordering parameters means reordering that call.
   */
  public FragmentGlobalSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView scrollView,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull MaterialDivider divider,
      @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchLayout,
      @NonNull FrameLayout frameLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) P2.a_2.p(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.filterScrollView;
      HorizontalScrollView filterScrollView = (HorizontalScrollView) P2.a_2.p(rootView, id);
      if (filterScrollView == null) {
        break missingId;
      }

      id = R.id.resultsRecyclerView;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) P2.a_2.p(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchDivider;
      MaterialDivider searchDivider = (MaterialDivider) P2.a_2.p(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText searchInput = (TextInputEditText) P2.a_2.p(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      TextInputLayout searchLayout = (TextInputLayout) P2.a_2.p(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchSwitcher;
      FrameLayout searchSwitcher = (FrameLayout) P2.a_2.p(rootView, id);
      if (searchSwitcher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) P2.a_2.p(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A different root type throws ClassCastException here,
      // after every id check has already passed.
      return new FragmentGlobalSearchBinding((LinearLayout) rootView, chipGroup, filterScrollView,
          recyclerView, searchDivider, searchInput, searchLayout, searchSwitcher, toolbar);
    }
    // Example: if only searchSwitcher is missing, the six checks before it pass, id is left at
    // R.id.searchSwitcher, and toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
