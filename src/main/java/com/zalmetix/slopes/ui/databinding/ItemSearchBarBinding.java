/*
 * Binds a layout consisting only of a Material SearchBar, exposed as its root.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.search.SearchBar;

import g2.a_2;

public final class ItemSearchBarBinding implements a_2 {
  @NonNull
  public final SearchBar rootSearchBar;

  public ItemSearchBarBinding(@NonNull SearchBar rootSearchBar) {
    this.rootSearchBar = rootSearchBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootSearchBar;
  }

  @NonNull
  public static ItemSearchBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the type of the passed view is checked, by this cast; null is already refused above.
    return new ItemSearchBarBinding((SearchBar) rootView);
  }
}
