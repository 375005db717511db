/*
 * Binds a form layout with a trip name field and start and end date fields, each inside a
 * TextInputLayout, under a ConstraintLayout root. bind checks six ids in order: each field's
 * layout first, then the field itself, for end, name and start. The name layout and all three edit
 * texts reach the constructor. The first null lookup ends with a NullPointerException naming that
 * id.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemCraftTripNameAndDatesBinding implements ViewBinding {
  @NonNull
  public final TextInputEditText end;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText start;

  @NonNull
  public final ConstraintLayout rootView;

  public ItemCraftTripNameAndDatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText end, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputEditText name,
      @NonNull TextInputEditText start) {
    this.rootView = rootView;
    this.end = end;
    this.name = name;
    this.nameLayout = nameLayout;
    this.start = start;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCraftTripNameAndDatesBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break here always reports the earliest missing
    // view in the order endLayout, end, nameLayout, name, startLayout, start.
    missingId: {
      // The end and start layouts must be present for bind to succeed, though only their inner
      // edit texts are kept. The name layout is the only TextInputLayout stored as a field.
      id = R.id.endLayout;
      TextInputLayout endLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.end;
      TextInputEditText end = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // For example, with startLayout missing, bind fails here and the start field is never looked
      // up, so the message names R.id.startLayout rather than R.id.start.
      id = R.id.startLayout;
      TextInputLayout startLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.start;
      TextInputEditText start = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the root is of another type.
      return new ItemCraftTripNameAndDatesBinding((ConstraintLayout) rootView, end, nameLayout,
          name, start);
    }
    // Only this path runs after a break; the resource name of the failed id becomes part of the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
