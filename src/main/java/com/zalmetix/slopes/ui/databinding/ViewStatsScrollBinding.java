/*
 * Binds the view_stats_scroll layout: a HorizontalScrollView root holding one LinearLayout,
 * exposed as containerView. inflate attaches the layout's views to the given parent and binds that
 * parent, so the parent must be the HorizontalScrollView. bind fails with a NullPointerException
 * naming containerView's id when that child is absent.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalmetix.slopes.ui.R;

public final class ViewStatsScrollBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout containerView;

  private ViewStatsScrollBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout containerView) {
    this.rootView = rootView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatsScrollBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Guards against null explicitly because the annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_stats_scroll, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStatsScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is required, so this single lookup decides between returning and throwing.
      id = R.id.containerView;
      LinearLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // rootView must be a HorizontalScrollView or this cast throws ClassCastException.
      return new ViewStatsScrollBinding((HorizontalScrollView) rootView, containerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
