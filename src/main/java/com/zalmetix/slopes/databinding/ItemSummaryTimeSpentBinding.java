/*
 * Binds a MaterialCardView showing time spent, made of one action-types include, three count-info
 * includes and a progress bar. For each include, bind finds the child view by id and passes it to
 * that layout's own bind, so the fields hold nested binding objects rather than raw views. The
 * progress bar is a plain view field, and a null from any lookup ends bind with an exception
 * naming that id.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ProgressBar;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.databinding.LayoutCountInfoBinding;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ItemSummaryTimeSpentBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final LayoutActionTypesViewsBinding actionTypesView;

  /**
   * The three count-info fields share the LayoutCountInfoBinding type; which one is first, second
   * or third depends only on the id bound to it in bind.
   */
  public final LayoutCountInfoBinding firstCountInfo;

  public final LayoutCountInfoBinding secondCountInfo;

  public final LayoutCountInfoBinding thirdCountInfo;

  public final ProgressBar progressBar;

  public ItemSummaryTimeSpentBinding(MaterialCardView rootView,
      LayoutActionTypesViewsBinding actionTypesView,
      LayoutCountInfoBinding firstCountInfo,
      LayoutCountInfoBinding secondCountInfo,
      LayoutCountInfoBinding thirdCountInfo, ProgressBar progressBar) {
    this.rootView = rootView;
    this.actionTypesView = actionTypesView;
    this.firstCountInfo = firstCountInfo;
    this.secondCountInfo = secondCountInfo;
    this.thirdCountInfo = thirdCountInfo;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemSummaryTimeSpentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionTypesView;
      View actionTypesView = LiftMatcher.findChildViewById(rootView, id);
      if (actionTypesView == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so if a later id is not found this nested
      // binding is built and then discarded when the exception is thrown.
      LayoutActionTypesViewsBinding binding_actionTypesView = LayoutActionTypesViewsBinding.bind(actionTypesView);

      id = R.id.firstCountInfo;
      View firstCountInfo = LiftMatcher.findChildViewById(rootView, id);
      if (firstCountInfo == null) {
        break missingId;
      }
      LayoutCountInfoBinding binding_firstCountInfo = LayoutCountInfoBinding.bind(firstCountInfo);

      id = R.id.secondCountInfo;
      View secondCountInfo = LiftMatcher.findChildViewById(rootView, id);
      if (secondCountInfo == null) {
        break missingId;
      }
      LayoutCountInfoBinding binding_secondCountInfo = LayoutCountInfoBinding.bind(secondCountInfo);

      id = R.id.thirdCountInfo;
      View thirdCountInfo = LiftMatcher.findChildViewById(rootView, id);
      if (thirdCountInfo == null) {
        break missingId;
      }
      LayoutCountInfoBinding binding_thirdCountInfo = LayoutCountInfoBinding.bind(thirdCountInfo);

      // Looked up last, after all four nested bindings have been made.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) LiftMatcher.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView; a root of another type makes the cast throw
      // ClassCastException.
      return new ItemSummaryTimeSpentBinding((MaterialCardView) rootView, binding_actionTypesView,
          binding_firstCountInfo, binding_secondCountInfo, binding_thirdCountInfo, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
