/*
 * Wraps a LinearLayout root that has no children to look up.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import g2.a_2;

public final class ViewNorvavexBrandBinding implements a_2 {
  public final LinearLayout root;

  public ViewNorvavexBrandBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewNorvavexBrandBinding bind(View rootView) {
    // A null root is refused up front, and any non-null view that is not a LinearLayout fails at
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNorvavexBrandBinding((LinearLayout) rootView);
  }
}
