/*
 * Binds the views of an inflated layout with a CoordinatorLayout root to typed final fields. The
 * static bind method looks up six views in a fixed order and stops at the first one that is not
 * found, throwing with that view's resource name. If all six are found, four of them and the root
 * go into a new instance, and getRoot hands the root back to callers that use the ViewBinding
 * interface.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.ViewLookup;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

import binding.ViewBinding;

public final class FragmentFriendsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to CoordinatorLayout, so bind throws ClassCastException if
   * the layout's root has another type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentFriendsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.horizontalScrollView = horizontalScrollView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // A lookup that returns null breaks out of this labeled block and skips the return, so control
    // falls through to the exception code while id still holds the id that failed.
    missingId: {
      id = R.id.antiClockwise;
      // The app bar and the collapsing toolbar must be present for bind to succeed, but neither is
      // kept in the binding.
      AppBarLayout appBarLayout = (AppBarLayout) ViewLookup.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This lookup uses a raw int id instead of an R.id constant; if the lookup fails, the int is
      // still passed to getResourceName for the message.
      id = 2131362121;
      CollapsingToolbarLayout collapsingToolbarLayout =
          (CollapsingToolbarLayout) ViewLookup.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.garminTextView;
      ChipGroup chipGroup = (ChipGroup) ViewLookup.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.placeActionButton;
      HorizontalScrollView horizontalScrollView =
          (HorizontalScrollView) ViewLookup.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = 2131362605;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textinput_counter;
      MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentFriendsBinding((CoordinatorLayout) rootView, chipGroup,
          horizontalScrollView, recyclerView, toolbar);
    }
    // getResourceName turns the int id into its package:type/entry name, which is readable in the
    // message; for an id the resources don't know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
