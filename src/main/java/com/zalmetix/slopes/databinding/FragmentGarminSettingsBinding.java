/*
 * Binds a settings layout but keeps only its CoordinatorLayout root. bind still requires the ids
 * settingsRecyclerView and toolbar. If either lookup returns null, it throws a
 * NullPointerException naming that id; otherwise it wraps the cast root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.appbar.MaterialToolbar;

import g2.a_2;

public final class FragmentGarminSettingsBinding implements a_2 {
  @NonNull
  public final CoordinatorLayout rootView;

  public FragmentGarminSettingsBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGarminSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.settingsRecyclerView;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) P2.a_2.p(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) P2.a_2.p(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Neither checked view is kept. The root must be a CoordinatorLayout, or this cast throws
      // ClassCastException.
      return new FragmentGarminSettingsBinding((CoordinatorLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
