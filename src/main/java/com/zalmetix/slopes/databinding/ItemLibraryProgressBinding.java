// Generated-style view binding for item_library_progress.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zalmetix.slopes.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Exposes one circular progress indicator inside a FrameLayout root. The constructor is private,
 * so instances come only from inflate or bind.
 */
public final class ItemLibraryProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator progress;

  private ItemLibraryProgressBinding(@NonNull FrameLayout rootView, @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the parent only supplies layout params. Attaching is
    // done separately below, so the returned binding always wraps the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_library_progress, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      // ViewBindings.findChildViewById searches the children of rootView. A null return means the
      // layout lacks the progress id, and control leaves the block with id still set to it.
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemLibraryProgressBinding((FrameLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
