/*
 * Binds a conditions card that pairs a header and dots indicator with two rows and a ViewPager2:
 * bind resolves eight required children in a fixed order, throws a NullPointerException naming the
 * first that is absent, and otherwise stores the root and the children the constructor takes in
 * public final fields.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.DotsIndicatorView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewFinder;

public final class ViewConditionsCardBinding implements BindingHolder {
  public final @NonNull View rootView;

  public final @NonNull DotsIndicatorView dotsIndicator;

  /**
   * Holds the view found under R.id.strut.
   */
  public final @NonNull View dividerView;

  /**
   * Typed as plain View because bind applies no cast to the headerView lookup, so any view class
   * is accepted for that ID.
   */
  public final @NonNull View headerView;

  public final @NonNull LinearLayout firstRow;

  public final @NonNull LinearLayout secondRow;

  public final @NonNull ViewPager2 viewPager;

  /**
   * Constructor order differs from field order: the header comes before the dots indicator here,
   * and the divider is the sixth argument; bind passes strut in that slot.
   */
  public ViewConditionsCardBinding(@NonNull View rootView, @NonNull View headerView,
      @NonNull DotsIndicatorView dotsIndicator, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull View dividerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.dividerView = dividerView;
    this.headerView = headerView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.viewPager = viewPager;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * The order is headerView, dotsIndicator, firstRow, secondRow, statScrollView, statLabel, strut,
   * viewPager; for a layout lacking only viewPager, all seven earlier lookups succeed and the
   * message names viewPager.
   */
  public static @NonNull ViewConditionsCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.headerView;
      View headerView = ViewFinder.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicatorView dotsIndicator = (DotsIndicatorView) ViewFinder.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.statScrollView;
      HorizontalScrollView statScrollView = (HorizontalScrollView) ViewFinder.findChildViewById(rootView, id);
      if (statScrollView == null) {
        break missingId;
      }

      id = R.id.statLabel;
      MaterialTextView statLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (statLabel == null) {
        break missingId;
      }

      // Like headerView, strut is fetched as an uncast View, so only its presence is required, not
      // its class.
      id = R.id.strut;
      View strut = ViewFinder.findChildViewById(rootView, id);
      if (strut == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewConditionsCardBinding(rootView, headerView, dotsIndicator, firstRow, secondRow,
          strut, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
