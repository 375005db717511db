/*
 * Holds typed references to a layout whose root is a CoordinatorLayout containing a WebView. bind
 * builds it from an already inflated root, requires both a toolbar and the web view to be present,
 * and keeps only the web view. getRoot hands back the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.appbar.MaterialToolbar;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ActivityHealthPermissionsRationaleBinding implements BindingHolder {
  public final CoordinatorLayout rootLayout;

  public final WebView webView;

  public ActivityHealthPermissionsRationaleBinding(CoordinatorLayout rootLayout,
      WebView webView) {
    this.rootLayout = rootLayout;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityHealthPermissionsRationaleBinding bind(View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared error path. id always holds the ID
    // tried last, so the message names the first view that is missing.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) AppUtils.findViewByIdRecursive(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) AppUtils.findViewByIdRecursive(rootView, R.id.webView);
      if (webView == null) {
        break missingId;
      }

      return new ActivityHealthPermissionsRationaleBinding((CoordinatorLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
