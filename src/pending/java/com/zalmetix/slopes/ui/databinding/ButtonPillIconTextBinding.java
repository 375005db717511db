package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

/**
 * Holds the root plus the button, progress indicator and text children, all of them required.
 */
public final class ButtonPillIconTextBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final MaterialTextView textView;

  public ButtonPillIconTextBinding(@NonNull View rootView, @NonNull MaterialButton button,
      @NonNull CircularProgressIndicator circularProgress, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.circularProgress = circularProgress;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPillIconTextBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception after the block names the first missing
    // view: button, then circularProgress, then textView.
    missingId: {
      id = R.id.button;
      MaterialButton button = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      CircularProgressIndicator circularProgress = (CircularProgressIndicator) AppUtils.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ButtonPillIconTextBinding(rootView, button, circularProgress,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A partial layout never yields a binding. It throws NullPointerException naming the missing
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
