/*
 * Binds a section header whose root must be a LinearLayout holding a CircularProgressIndicator and
 * a MaterialTextView, both found by ID through bind.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import com.zalmetix.slopes.R;
import views.ViewLookup;

public final class ViewWeatherSectionHeaderBinding implements BindingHolder {
  /**
   * Typed as LinearLayout, so the root is cast once in bind rather than by each caller.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialTextView sectionTitleText;

  public ViewWeatherSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator progress, @NonNull MaterialTextView sectionTitleText) {
    this.rootView = rootView;
    this.progress = progress;
    this.sectionTitleText = sectionTitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The progress ID is checked first, so its name is reported even when the title is also
    // absent.
    missingId: {
      id = R.id.map;
      CircularProgressIndicator progress = (CircularProgressIndicator) ViewLookup.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.leaderboardTitle;
      MaterialTextView sectionTitleText = (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (sectionTitleText == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A missing child is therefore reported
      // before a root of the wrong class can throw ClassCastException.
      return new ViewWeatherSectionHeaderBinding((LinearLayout) rootView, progress,
          sectionTitleText);
    }
    // Turns the failed ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
