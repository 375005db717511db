/*
 * Binds an inflated compare-runs layout to typed view fields. bind looks up ten child views by
 * resource id, in a fixed order, below the given root. If every view is found, it wraps them and
 * the root in a holder whose final fields are set once by the constructor. At the first view not
 * found it stops, turns the saved id into a resource name and throws. getRoot returns the root so
 * callers can attach or show it.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.button.MaterialButton;

import binding.ViewBinding;

/**
 * Holds direct references to the compare-runs views, so callers avoid repeated id lookups once
 * bind has succeeded.
 */
public final class FragmentCompareRunsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final AvatarImageView secondAvatarImage;

  @NonNull
  public final ProgressBar secondProgressBar;

  @NonNull
  public final EpoxyRecyclerView stringRecycler;

  @NonNull
  public final MaterialButton swapButton;

  @NonNull
  public final ViewPager2 swapViewPager;

  @NonNull
  public final ImageView videoOverlayImage;

  @NonNull
  public final LinearLayout videoOverlayLayout;

  public FragmentCompareRunsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView avatarImage, @NonNull ProgressBar progressBar,
      @NonNull ViewPager2 viewPager, @NonNull AvatarImageView secondAvatarImage,
      @NonNull ProgressBar secondProgressBar, @NonNull EpoxyRecyclerView stringRecycler,
      @NonNull MaterialButton swapButton, @NonNull ViewPager2 swapViewPager,
      @NonNull ImageView videoOverlayImage, @NonNull LinearLayout videoOverlayLayout) {
    // Stores the references as given, with no null or type checks, so only bind should feed this
    // constructor in normal use.
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.progressBar = progressBar;
    this.viewPager = viewPager;
    this.secondAvatarImage = secondAvatarImage;
    this.secondProgressBar = secondProgressBar;
    this.stringRecycler = stringRecycler;
    this.swapButton = swapButton;
    this.swapViewPager = swapViewPager;
    this.videoOverlayImage = videoOverlayImage;
    this.videoOverlayLayout = videoOverlayLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same View passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCompareRunsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The success path returns from inside the block, so code after it runs only when some lookup
    // broke out.
    missingId: {
      // id is reassigned before every lookup, so on a break it names the view that failed; e.g.
      // avatar found but compareRunsProgressBar missing leaves id = R.id.compareRunsProgressBar.
      id = R.id.avatar;
      // The cast throws ClassCastException rather than the missing-view error if a view with this
      // id exists but has another type.
      AvatarImageView avatarImage = (AvatarImageView) LiftMatcher.findChildView(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.compareRunsProgressBar;
      ProgressBar progressBar = (ProgressBar) LiftMatcher.findChildView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.compareRunsMissingId;
      ViewPager2 viewPager = (ViewPager2) LiftMatcher.findChildView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A second avatar and progress bar are looked up under their own ids; when several views are
      // missing, this order decides which one is reported.
      id = R.id.avatarImageView;
      AvatarImageView secondAvatarImage = (AvatarImageView) LiftMatcher.findChildView(rootView, id);
      if (secondAvatarImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar secondProgressBar = (ProgressBar) LiftMatcher.findChildView(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = R.id.epoxyRecyclerView;
      EpoxyRecyclerView stringRecycler = (EpoxyRecyclerView) LiftMatcher.findChildView(rootView, id);
      if (stringRecycler == null) {
        break missingId;
      }

      id = R.id.materialButton;
      MaterialButton swapButton = (MaterialButton) LiftMatcher.findChildView(rootView, id);
      if (swapButton == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 swapViewPager = (ViewPager2) LiftMatcher.findChildView(rootView, id);
      if (swapViewPager == null) {
        break missingId;
      }

      id = R.id.compareImageView;
      ImageView videoOverlayImage = (ImageView) LiftMatcher.findChildView(rootView, id);
      if (videoOverlayImage == null) {
        break missingId;
      }

      id = R.id.compareLinearLayout;
      LinearLayout videoOverlayLayout = (LinearLayout) LiftMatcher.findChildView(rootView, id);
      if (videoOverlayLayout == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; otherwise this
      // throws ClassCastException after all children were found.
      return new FragmentCompareRunsBinding((ConstraintLayout) rootView, avatarImage, progressBar,
          viewPager, secondAvatarImage, secondProgressBar, stringRecycler, swapButton,
          swapViewPager, videoOverlayImage, videoOverlayLayout);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a required view, and its message carries
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
