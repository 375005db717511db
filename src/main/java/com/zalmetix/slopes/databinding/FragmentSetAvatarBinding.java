/*
 * Wraps an inflated view tree rooted at a CoordinatorLayout, checking six children by id and
 * keeping an image view and two buttons as fields. bind walks the ids in order and throws a
 * NullPointerException naming the first absent one. The camera image, description text and toolbar
 * lookups only gate success, since their results are dropped.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import f2.a_2;

public final class FragmentSetAvatarBinding implements a_2 {
  public final CoordinatorLayout rootView;

  public final ImageView avatarBackgroundView;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public FragmentSetAvatarBinding(CoordinatorLayout rootView,
      ImageView avatarBackgroundView, MaterialButton firstButton,
      MaterialButton secondButton) {
    this.rootView = rootView;
    this.avatarBackgroundView = avatarBackgroundView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentSetAvatarBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The field names don't match the ids: R.id.avatar is stored as avatarBackgroundView,
      // R.id.changePhotoButton as firstButton and R.id.filePickerButton as secondButton.
      id = R.id.avatar;
      ImageView avatarBackgroundView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (avatarBackgroundView == null) {
        break missingId;
      }

      id = R.id.avatarCameraImage;
      if ((ImageView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.changePhotoButton;
      MaterialButton firstButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.description;
      if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.filePickerButton;
      MaterialButton secondButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      if ((MaterialToolbar) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException even when every child is found.
      return new FragmentSetAvatarBinding((CoordinatorLayout) rootView, avatarBackgroundView,
          firstButton, secondButton);
    }
    // Reached only through break, with id still set to the lookup that returned null. For a tree
    // lacking the description view, the message names R.id.description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
