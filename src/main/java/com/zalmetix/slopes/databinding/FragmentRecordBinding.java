/*
 * Binds the recording screen layout, rooted in a CoordinatorLayout, to typed fields for its
 * compass, GPS strength view, buttons, cards, texts and bottom sheet. It also holds two nested
 * bindings for included active and inactive recording layouts. bind looks up twenty-three children
 * in a fixed order. It turns each included root into its own binding as soon as that root is
 * found, and throws a NullPointerException naming the first child that is missing. Three of the
 * found views only have to exist and are not kept. The constructor receives the rest and stores
 * them in final fields.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.map.MapCompassView;
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView;
import com.zalmetix.slopes.ui.widget.GPSStrengthView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentRecordBinding implements ViewBinding {
  /**
   * CoordinatorLayout root, cast by bind from its argument and returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout root;

  /**
   * These two fields hold bindings rather than views, so the included layouts' children are
   * reached through the bindings' own fields. Their roots are not exposed directly here.
   */
  @NonNull
  public final LayoutActiveRecordingViewBinding activeRecordingView;

  @NonNull
  public final MapCompassView compassView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final GPSStrengthView gpsStrengthView;

  @NonNull
  public final LayoutInactiveRecordingViewBinding inactiveRecordingView;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView firstTextView;

  @NonNull
  public final MaterialTextView secondTextView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ResortSearchBottomSheetView bottomSheetView;

  @NonNull
  public final MaterialButton sixthButton;

  @NonNull
  public final MaterialButton seventhButton;

  @NonNull
  public final MaterialButton eighthButton;

  @NonNull
  public final MaterialButton ninthButton;

  /**
   * Nine MaterialButton parameters sit among the others, so only position links each one to its
   * lookup. From first to ninth they come from duration_hours, featureStatusLabel,
   * month_navigation_next, navigation_bar_item_active_indicator_view, progress_horizontal,
   * scrollable, tabs, visible and ninthButton.
   */
  public FragmentRecordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutActiveRecordingViewBinding activeRecordingView,
      @NonNull MapCompassView compassView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull GPSStrengthView gpsStrengthView,
      @NonNull LayoutInactiveRecordingViewBinding inactiveRecordingView,
      @NonNull MaterialButton thirdButton, @NonNull MaterialButton fourthButton,
      @NonNull ImageButton imageButton, @NonNull MaterialCardView cardView,
      @NonNull MaterialTextView firstTextView, @NonNull MaterialTextView secondTextView,
      @NonNull ConstraintLayout layout, @NonNull MaterialButton fifthButton,
      @NonNull FrameLayout frameLayout, @NonNull ResortSearchBottomSheetView bottomSheetView,
      @NonNull MaterialButton sixthButton, @NonNull MaterialButton seventhButton,
      @NonNull MaterialButton eighthButton, @NonNull MaterialButton ninthButton) {
    this.root = rootView;
    this.activeRecordingView = activeRecordingView;
    this.compassView = compassView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.gpsStrengthView = gpsStrengthView;
    this.inactiveRecordingView = inactiveRecordingView;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.imageButton = imageButton;
    this.cardView = cardView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.layout = layout;
    this.fifthButton = fifthButton;
    this.frameLayout = frameLayout;
    this.bottomSheetView = bottomSheetView;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.ninthButton = ninthButton;
  }

  /**
   * Exposes the CoordinatorLayout for fragment code that works through the ViewBinding interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the message after a break names the child that
    // was missing.
    int id;
    // Labelled block: a break from any lookup skips construction and goes straight to the throw.
    missingId: {
      id = R.id.activeRecordingView;
      // Found as a plain View because it is the root of an included layout; the next statement
      // turns it into a typed binding.
      View activeRecordingView = ViewBindings.findChildViewById(rootView, R.id.activeRecordingView);
      if (activeRecordingView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups.
      // Any exception thrown by the nested bind passes straight out of this method, because there
      // is no try here.
      LayoutActiveRecordingViewBinding binding_activeRecordingView = LayoutActiveRecordingViewBinding.bind(activeRecordingView);

      id = R.id.lowPriceLabelText;
      MapCompassView compassView = ViewBindings.findChildViewById(rootView, R.id.lowPriceLabelText);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.duration_hours;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, R.id.duration_hours);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.featureStatusLabel;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, R.id.featureStatusLabel);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.gpsStrengthView;
      GPSStrengthView gpsStrengthView = ViewBindings.findChildViewById(rootView, R.id.gpsStrengthView);
      if (gpsStrengthView == null) {
        break missingId;
      }

      id = R.id.layout;
      // The inactive include sits under R.id.layout. The ConstraintLayout field named layout comes
      // from R.id.plusImage instead.
      View inactiveRecordingView = ViewBindings.findChildViewById(rootView, R.id.layout);
      if (inactiveRecordingView == null) {
        break missingId;
      }
      LayoutInactiveRecordingViewBinding binding_inactiveRecordingView = LayoutInactiveRecordingViewBinding.bind(inactiveRecordingView);

      id = R.id.month_navigation_next;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, R.id.month_navigation_next);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar_item_active_indicator_view;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, R.id.navigation_bar_item_active_indicator_view);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar_item_content_container;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, R.id.navigation_bar_item_content_container);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar_item_icon_container;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.navigation_bar_item_icon_container);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.navigation_bar_item_icon_view;
      // errorBarrier, mapLeftBarrier and topContent only have to exist; none of them is passed to
      // the constructor.
      Barrier errorBarrier = ViewBindings.findChildViewById(rootView, R.id.navigation_bar_item_icon_view);
      if (errorBarrier == null) {
        break missingId;
      }

      id = R.id.navigation_bar_item_inner_content_container;
      MaterialTextView firstTextView = ViewBindings.findChildViewById(rootView, R.id.navigation_bar_item_inner_content_container);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.navigation_bar_item_labels_group;
      MaterialTextView secondTextView = ViewBindings.findChildViewById(rootView, R.id.navigation_bar_item_labels_group);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.plusImage;
      // This ConstraintLayout becomes the layout field.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, R.id.plusImage);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progress_horizontal;
      MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, R.id.progress_horizontal);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout2);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.mapLeftBarrier;
      Barrier mapLeftBarrier = ViewBindings.findChildViewById(rootView, R.id.mapLeftBarrier);
      if (mapLeftBarrier == null) {
        break missingId;
      }

      id = R.id.bottomSheetView;
      // The bottom sheet is stored as its concrete ResortSearchBottomSheetView type, so callers
      // can use its own methods without casting.
      ResortSearchBottomSheetView bottomSheetView = ViewBindings.findChildViewById(rootView, R.id.bottomSheetView);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = R.id.scrollable;
      MaterialButton sixthButton = ViewBindings.findChildViewById(rootView, R.id.scrollable);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.topContent;
      ConstraintLayout topContent = ViewBindings.findChildViewById(rootView, R.id.topContent);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.tabs;
      MaterialButton seventhButton = ViewBindings.findChildViewById(rootView, R.id.tabs);
      if (seventhButton == null) {
        break missingId;
      }

      id = R.id.visible;
      MaterialButton eighthButton = ViewBindings.findChildViewById(rootView, R.id.visible);
      if (eighthButton == null) {
        break missingId;
      }

      // This is the final required child. Once it is found, every required lookup has passed.
      id = R.id.ninthButton;
      MaterialButton ninthButton = ViewBindings.findChildViewById(rootView, R.id.ninthButton);
      if (ninthButton == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root. Both nested bindings go in at their own
      // parameter positions, second and seventh.
      return new FragmentRecordBinding((CoordinatorLayout) rootView, binding_activeRecordingView,
          compassView, firstButton, secondButton, gpsStrengthView, binding_inactiveRecordingView,
          thirdButton, fourthButton, imageButton, cardView, firstTextView, secondTextView, layout,
          fifthButton, frameLayout, bottomSheetView, sixthButton, seventhButton, eighthButton,
          ninthButton);
    }
    // Only reached by a break; converts the stored ID to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
