// Generated-style view binding for view_norvavex_chart_latest.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the latest-value row: three text views plus percentileColor, which is typed as a plain
 * View, so any view class with that id passes its lookup.
 */
public final class ViewNorvavexChartLatestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView snowDepth;

  @NonNull
  public final MaterialTextView medianPercentage;

  @NonNull
  public final View percentileColor;

  @NonNull
  public final MaterialTextView percentileText;

  private ViewNorvavexChartLatestBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView snowDepth, @NonNull MaterialTextView medianPercentage, @NonNull View percentileColor, @NonNull MaterialTextView percentileText) {
    this.rootView = rootView;
    this.snowDepth = snowDepth;
    this.medianPercentage = medianPercentage;
    this.percentileColor = percentileColor;
    this.percentileText = percentileText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartLatestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNorvavexChartLatestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent adds the root by hand and
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.view_norvavex_chart_latest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNorvavexChartLatestBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves the id of the first missing view in
    // the order snowDepth, medianPercentage, percentileColor, percentileText; if the first two
    // exist but percentileColor does not, the message names percentileColor.
    missingId: {
      id = R.id.snowDepth;
      MaterialTextView snowDepth = ViewBindings.findChildViewById(rootView, id);
      if (snowDepth == null) {
        break missingId;
      }

      id = R.id.medianPercentage;
      MaterialTextView medianPercentage = ViewBindings.findChildViewById(rootView, id);
      if (medianPercentage == null) {
        break missingId;
      }

      id = R.id.percentileColor;
      View percentileColor = ViewBindings.findChildViewById(rootView, id);
      if (percentileColor == null) {
        break missingId;
      }

      id = R.id.percentileText;
      MaterialTextView percentileText = ViewBindings.findChildViewById(rootView, id);
      if (percentileText == null) {
        break missingId;
      }

      // All four views were found; the root cast requires a LinearLayout.
      return new ViewNorvavexChartLatestBinding((LinearLayout) rootView, snowDepth, medianPercentage, percentileColor, percentileText);
    }
    // getResourceName maps the stored id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
