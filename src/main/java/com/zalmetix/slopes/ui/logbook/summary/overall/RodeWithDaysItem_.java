/*
 * Builds the Epoxy model for the rode-with days card. A friend list, a RodeWithDaysStats and a
 * PeopleListener are set through chained setters, each calling onMutation before the write. Adding
 * the model records its hash for the pre- and post-bind checks. equals and hashCode cover the
 * friend list, the stats and the listener's presence.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import androidx.annotation.Nullable;
import app.db.Friend;
import app.summary.RodeWithDaysStats;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import java.util.List;
import people.PeopleListener;

/**
 * Generated model; the click listener counts toward equality only by whether it is set, not by its
 * identity. The overall summary sets the listener as sortHelper.
 */
public class RodeWithDaysItem_ extends RodeWithDaysItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the hash that handlePreBind and handlePostBind compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public RodeWithDaysItem_ friends(List<Friend> friends) {
    onMutation();
    // The list is kept by reference, so editing the caller's list after the model is added changes
    // its hash and trips the bind-time check.
    this.friends = friends;
    return this;
  }

  public RodeWithDaysItem_ stats(RodeWithDaysStats stats) {
    onMutation();
    // Also kept by reference; equality of the stats relies on RodeWithDaysStats.equals.
    this.stats = stats;
    return this;
  }

  public RodeWithDaysItem_ sortHelper(PeopleListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  @Override
  public RodeWithDaysItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RodeWithDaysItem_)) return false;
    if (!super.equals(o)) return false;
    RodeWithDaysItem_ that = (RodeWithDaysItem_) o;
    if (friends != null ? !friends.equals(that.friends) : that.friends != null) return false;
    if (stats != null ? !stats.equals(that.stats) : that.stats != null) return false;
    if ((listener == null) != (that.listener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    result = 28629151 * result;
    // A null list hashes to 0, matching equals, where two null lists are equal.
    result = 31 * result + (friends != null ? friends.hashCode() : 0);
    result = 31 * result + (stats != null ? stats.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Unlike equals, the text prints the listener object itself.
    return "RodeWithDaysItem_{" +
        "friends=" + friends +
        ", stats=" + stats +
        ", modelClickListener=" + listener +
        "}" + super.toString();
  }
}
