package com.zalmetix.slopes.ui.logbook.summary;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;

/**
 * Equality covers twelve fields, and hashCode folds the same fields in the same order. A new field
 * must go into both, or equal models could hash differently.
 */
public class SummaryRodeWithItem_ extends SummaryRodeWithItem implements Q_2 {
  public SummaryRodeWithItem_() {
    super();
  }

  @Override
  public final void A(B_2 value) {
    this.h = value;
  }

  @Override
  public final void c(v_2 modelCollector) {
    modelCollector.addInternal(this);
    d(modelCollector);
  }

  @Override
  public final void B(Object holder) {
    // Throws ClassCastException if the holder is not a CardBindingHolder.
    super.bindHolder((CardBindingHolder) holder);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SummaryRodeWithItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SummaryRodeWithItem_ that = (SummaryRodeWithItem_) o;
    // Object fields use null-safe equals. Two nulls match, and null never matches a value.
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    if (canCompareRuns != that.canCompareRuns) {
      return false;
    }
    if (hideCompareRunsButton != that.hideCompareRunsButton) {
      return false;
    }
    if (friends != null ? !friends.equals(that.friends) : that.friends != null) {
      return false;
    }
    if (hideTagFriendsButton != that.hideTagFriendsButton) {
      return false;
    }
    if (rodeWithStats != null ? !rodeWithStats.equals(that.rodeWithStats) : that.rodeWithStats != null) {
      return false;
    }
    if (rodeWithStatsError != null ? !rodeWithStatsError.equals(that.rodeWithStatsError) : that.rodeWithStatsError != null) {
      return false;
    }
    if (recent != that.recent) {
      return false;
    }
    // The four listeners are compared only by whether they are set, not by identity.
    if ((friendClickListener == null) != (that.friendClickListener == null)) {
      return false;
    }
    if ((compareRunsClickListener == null) != (that.compareRunsClickListener == null)) {
      return false;
    }
    if ((editFriendsClickListener == null) != (that.editFriendsClickListener == null)) {
      return false;
    }
    if ((inviteFriendsClickListener == null) != (that.inviteFriendsClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // Each boolean and each set listener adds 1, else 0, before the next multiply by 31.
    result = result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (canCompareRuns ? 1 : 0);
    result = 31 * result + (hideCompareRunsButton ? 1 : 0);
    result = 31 * result + (friends != null ? friends.hashCode() : 0);
    result = 31 * result + (hideTagFriendsButton ? 1 : 0);
    result = 31 * result + (rodeWithStats != null ? rodeWithStats.hashCode() : 0);
    result = 31 * result + (rodeWithStatsError != null ? rodeWithStatsError.hashCode() : 0);
    result = 31 * result + (recent ? 1 : 0);
    result = 31 * result + (friendClickListener != null ? 1 : 0);
    result = 31 * result + (compareRunsClickListener != null ? 1 : 0);
    result = 31 * result + (editFriendsClickListener != null ? 1 : 0);
    result = 31 * result + (inviteFriendsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    // Lists every compared field, then appends super.toString.
    return "SummaryRodeWithItem_{"
        + "metricType=" + metricType
        + ", canCompareRuns=" + canCompareRuns
        + ", hideCompareRunsButton=" + hideCompareRunsButton
        + ", friends=" + friends
        + ", hideTagFriendsButton=" + hideTagFriendsButton
        + ", rodeWithStats=" + rodeWithStats
        + ", rodeWithStatsError=" + rodeWithStatsError
        + ", recent=" + recent
        + ", friendClickListener=" + friendClickListener
        + ", compareRunsClickListener=" + compareRunsClickListener
        + ", editFriendsClickListener=" + editFriendsClickListener
        + ", inviteFriendsClickListener=" + inviteFriendsClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void G(y_2 epoxyHolder) {
  }

  @Override
  public final void H(int position,
      y_2 epoxyHolder) {
  }

  @Override
  public final void x(int numItemsBeforeThisOne, Object object) {
  }

  @Override
  public final void w(float slideOffset, float extent, int totalTranslation,
      int currentTranslation, Object object) {
  }

  @Override
  public final void b(int position, Object object) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void a(int position, Object object) {
    C(position, "The model was changed during the bind call.");
  }
}
