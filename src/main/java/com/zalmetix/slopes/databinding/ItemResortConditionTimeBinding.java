// Generated-style view binding for item_resort_condition_time.xml: one field per view with an id.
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
import com.zalmetix.slopes.ui.widget.SnowConditionBarView;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds the views of one time slot inside a LinearLayout root: a bars container, eight
 * SnowConditionBarView children numbered 0 to 7, and a time label. Instances come only from
 * inflate or bind, because the constructor is private.
 */
public final class ItemResortConditionTimeBinding implements ViewBinding {
  /**
   * This is the view that bind received, kept private and exposed through getRoot. bind has
   * already cast it, so it is always a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bars;

  /**
   * The eight bars are separate fields, not an array, so code that walks them must name bar0
   * through bar7 one by one.
   */
  @NonNull
  public final SnowConditionBarView bar0;

  @NonNull
  public final SnowConditionBarView bar1;

  @NonNull
  public final SnowConditionBarView bar2;

  @NonNull
  public final SnowConditionBarView bar3;

  @NonNull
  public final SnowConditionBarView bar4;

  @NonNull
  public final SnowConditionBarView bar5;

  @NonNull
  public final SnowConditionBarView bar6;

  @NonNull
  public final SnowConditionBarView bar7;

  @NonNull
  public final MaterialTextView timeLabel;

  private ItemResortConditionTimeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bars, @NonNull SnowConditionBarView bar0, @NonNull SnowConditionBarView bar1, @NonNull SnowConditionBarView bar2, @NonNull SnowConditionBarView bar3, @NonNull SnowConditionBarView bar4, @NonNull SnowConditionBarView bar5, @NonNull SnowConditionBarView bar6, @NonNull SnowConditionBarView bar7, @NonNull MaterialTextView timeLabel) {
    this.rootView = rootView;
    this.bars = bars;
    this.bar0 = bar0;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.bar4 = bar4;
    this.bar5 = bar5;
    this.bar6 = bar6;
    this.bar7 = bar7;
    this.timeLabel = timeLabel;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResortConditionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResortConditionTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. The parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_resort_condition_time, parent, false);
    // If the flag is true and the parent is null, addView fails with a NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResortConditionTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the view that was
    // missing. The checks run in field order: if bar3 and timeLabel are both absent, the error
    // names bar3.
    missingId: {
      id = R.id.bars;
      LinearLayout bars = ViewBindings.findChildViewById(rootView, id);
      if (bars == null) {
        break missingId;
      }

      id = R.id.bar0;
      SnowConditionBarView bar0 = ViewBindings.findChildViewById(rootView, id);
      if (bar0 == null) {
        break missingId;
      }

      id = R.id.bar1;
      SnowConditionBarView bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar2;
      SnowConditionBarView bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.bar3;
      SnowConditionBarView bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      id = R.id.bar4;
      SnowConditionBarView bar4 = ViewBindings.findChildViewById(rootView, id);
      if (bar4 == null) {
        break missingId;
      }

      id = R.id.bar5;
      SnowConditionBarView bar5 = ViewBindings.findChildViewById(rootView, id);
      if (bar5 == null) {
        break missingId;
      }

      id = R.id.bar6;
      SnowConditionBarView bar6 = ViewBindings.findChildViewById(rootView, id);
      if (bar6 == null) {
        break missingId;
      }

      id = R.id.bar7;
      SnowConditionBarView bar7 = ViewBindings.findChildViewById(rootView, id);
      if (bar7 == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      MaterialTextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // The view passed in must itself be a LinearLayout. Any other type throws ClassCastException
      // here instead of the missing-id error.
      return new ItemResortConditionTimeBinding((LinearLayout) rootView, bars, bar0, bar1, bar2, bar3, bar4, bar5, bar6, bar7, timeLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // local variable shares the label's name, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
