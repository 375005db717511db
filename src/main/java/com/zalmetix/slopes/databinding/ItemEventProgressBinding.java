/*
 * Gives typed access to the event progress layout: two CompactStatLabel widgets, two
 * MaterialTextView, a SegmentsBarView and a divider View, all under a ConstraintLayout root. The
 * inflate overloads build R.layout.item_event_progress and pass the root to bind. bind looks up
 * the six children with ViewBindings.findChildViewById in a fixed order inside a labelled block.
 * The first null breaks out, and the id left in id names the missing view in a
 * NullPointerException. A full pass returns the binding from inside the block.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.widget.CompactStatLabel;
import com.zalmetix.slopes.ui.widget.SegmentsBarView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalmetix.slopes.R;

public final class ItemEventProgressBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns the ConstraintLayout type rather than plain
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the name, this and targetProgressBar are CompactStatLabel widgets, so code setting
   * them must use that type's methods.
   */
  @NonNull
  public final CompactStatLabel progressBar;

  @NonNull
  public final CompactStatLabel targetProgressBar;

  @NonNull
  public final MaterialTextView eventPassedBanner;

  @NonNull
  public final SegmentsBarView progressSegmentBar;

  @NonNull
  public final View multiplesDivider;

  @NonNull
  public final MaterialTextView multiplesText;

  /**
   * Private, so every instance comes from bind with children it found non-null.
   */
  private ItemEventProgressBinding(@NonNull ConstraintLayout rootView, @NonNull CompactStatLabel progressBar, @NonNull CompactStatLabel targetProgressBar, @NonNull MaterialTextView eventPassedBanner, @NonNull SegmentsBarView progressSegmentBar, @NonNull View multiplesDivider, @NonNull MaterialTextView multiplesText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.targetProgressBar = targetProgressBar;
    this.eventPassedBanner = eventPassedBanner;
    this.progressSegmentBar = progressSegmentBar;
    this.multiplesDivider = multiplesDivider;
    this.multiplesText = multiplesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false; parent only supplies layout params here, and the separate
    // addView below attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.item_event_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after any addView means the returned binding points at the root now held by parent.
    return bind(root);
  }

  @NonNull
  public static ItemEventProgressBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the error can name the first one that is missing.
    int id;
    missingId: {
      id = R.id.progressBar;
      CompactStatLabel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.targetProgressBar;
      CompactStatLabel targetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (targetProgressBar == null) {
        break missingId;
      }

      id = R.id.eventPassedBanner;
      MaterialTextView eventPassedBanner = ViewBindings.findChildViewById(rootView, id);
      if (eventPassedBanner == null) {
        break missingId;
      }

      id = R.id.progressSegmentBar;
      SegmentsBarView progressSegmentBar = ViewBindings.findChildViewById(rootView, id);
      if (progressSegmentBar == null) {
        break missingId;
      }

      id = R.id.multiplesDivider;
      View multiplesDivider = ViewBindings.findChildViewById(rootView, id);
      if (multiplesDivider == null) {
        break missingId;
      }

      id = R.id.multiplesText;
      MaterialTextView multiplesText = ViewBindings.findChildViewById(rootView, id);
      if (multiplesText == null) {
        break missingId;
      }

      return new ItemEventProgressBinding((ConstraintLayout) rootView, progressBar, targetProgressBar, eventPassedBanner, progressSegmentBar, multiplesDivider, multiplesText);
    }
    // Example: if progressSegmentBar is missing, the first three lookups succeed, id stays
    // R.id.progressSegmentBar, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
