package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

/**
 * Keeps only the root view, but bind still requires all four children and throws if any is absent.
 */
public final class ButtonMaterialCardViewBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  public ButtonMaterialCardViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonMaterialCardViewBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order circularProgress, imageTextLayout, imageView, textView. The
    // first one not found is the one named in the exception.
    missingId: {
      id = R.id.circularProgress;
      CircularProgressIndicator circularProgress = (CircularProgressIndicator) AppUtils.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.imageTextLayout;
      LinearLayout imageTextLayout = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (imageTextLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ButtonMaterialCardViewBinding(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
