/*
 * Each invoke reads the stored fragment's field y afresh, never caching it; the index given at
 * construction leads to two branches that behave the same.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import Fb.a_2;

// Supplies the fragment's arguments bundle, failing when none were set.
public final class ArgumentsProvider implements a_2 {
  public final int index;
  public final SummaryFragment fragment;

  public ArgumentsProvider(SummaryFragment summaryFragment, int i) {
    this.index = i;
    this.fragment = summaryFragment;
  }

  @Override
  public final Object invoke() {
    if (this.index != 0) {
      Fragment fragment = this.fragment;
      Bundle bundle = fragment.y;
      if (bundle != null) {
        return bundle;
      }
      // The message includes the fragment's toString, so the failing fragment can be told apart in
      // logs.
      throw new IllegalStateException("Fragment " + fragment + " has null arguments");
    }
    Fragment fragment2 = this.fragment;
    Bundle bundle2 = fragment2.y;
    if (bundle2 != null) {
      return bundle2;
    }
    throw new IllegalStateException("Fragment " + fragment2 + " has null arguments");
  }
}
