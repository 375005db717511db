/*
 * Binds a leaderboard header layout: four text views found under a ConstraintLayout root become
 * public fields. bind looks each one up in a fixed order. The first missing view stops the search
 * and turns into a NullPointerException carrying that id's resource name. Callers get the holder
 * only when all four are present.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import com.zalmetix.slopes.R;

public final class ItemLeaderboardHeaderBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView rankLabel;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView seasonTitle;

  @NonNull
  public final MaterialTextView title;

  public ItemLeaderboardHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView rankLabel, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView seasonTitle, @NonNull MaterialTextView title) {
    this.rootLayout = rootLayout;
    this.rankLabel = rankLabel;
    this.subtitle = subtitle;
    this.seasonTitle = seasonTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLeaderboardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // Field names differ from ids: rankLabel comes from leaderboardRankLabel, subtitle from
      // leaderboardSubtitle, seasonTitle from leaderboardSeason and title from leaderboardTitle.
      id = R.id.leaderboardRankLabel;
      MaterialTextView rankLabel = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.leaderboardSubtitle;
      MaterialTextView subtitle = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.leaderboardSeason;
      MaterialTextView seasonTitle = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (seasonTitle == null) {
        break missingId;
      }

      id = R.id.leaderboardTitle;
      MaterialTextView title = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor takes the views in the same order that bind found them. Swapping two
      // MaterialTextView arguments would still compile but would fill the wrong fields.
      return new ItemLeaderboardHeaderBinding((ConstraintLayout) rootView, rankLabel, subtitle,
          seasonTitle, title);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, with
    // leaderboardSubtitle and leaderboardTitle both gone, the message names leaderboardSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
