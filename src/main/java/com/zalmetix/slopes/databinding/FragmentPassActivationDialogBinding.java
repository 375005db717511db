/*
 * Binds the pass activation dialog layout but keeps only its root view. bind checks, in order,
 * that the name field, its edit text, the pass type toggle group, the subtitle, the title and the
 * done button are all found under the root. It throws with the name of the first missing ID, and
 * once all six are present it casts the root to ConstraintLayout and wraps it.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentPassActivationDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * No child views are stored here, so callers must reach the dialog's controls through rootView
   * themselves.
   */
  public FragmentPassActivationDialogBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentPassActivationDialogBinding bind(View rootView) {
    // Leaving the block by break keeps the ID of the first missing view in id.
    int id;
    missingId: {
      id = R.id.name_field;
      TextInputLayout nameField = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.name_edittext;
      AutoCompleteTextView nameEdittext = (AutoCompleteTextView) LiftMatcher.findChildViewById(rootView, id);
      if (nameEdittext == null) {
        break missingId;
      }

      id = R.id.pass_type_toggle_group;
      MaterialButtonToggleGroup passTypeToggleGroup = (MaterialButtonToggleGroup) LiftMatcher.findChildViewById(rootView, id);
      if (passTypeToggleGroup == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      MaterialTextView subtitleTextview = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      // The title is looked up by the titleView ID, unlike the snake_case IDs checked around it.
      id = R.id.titleView;
      MaterialTextView titleTextview = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The six views found above are discarded; their lookups serve only as a presence check
      // before the root is wrapped. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new FragmentPassActivationDialogBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
