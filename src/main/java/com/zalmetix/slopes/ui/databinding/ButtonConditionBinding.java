/*
 * Holds the action button and name text of a condition button for the app's BindingHolder
 * interface. bind finds both children with AppUtils.findChildViewById and throws with the resource
 * name of the first one missing.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ButtonConditionBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialTextView nameTextView;

  public ButtonConditionBinding(@NonNull View rootView, @NonNull MaterialButton actionButton,
      @NonNull MaterialTextView nameTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into the parent (the condition button itself) and binds it. */
  @NonNull
  public static ButtonConditionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The root stays a plain View in this class, so the parent may be any ViewGroup; bind makes no
    // cast on it.
    inflater.inflate(R.layout.button_condition, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonConditionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break leaves the right name for the message,
    // e.g. R.id.nameTextView when only the action button was found.
    missingId: {
      id = R.id.actionButton;
      // The casts expect these IDs to be a MaterialButton and a MaterialTextView; another type
      // fails with ClassCastException.
      MaterialButton actionButton = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new ButtonConditionBinding(rootView, actionButton, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
