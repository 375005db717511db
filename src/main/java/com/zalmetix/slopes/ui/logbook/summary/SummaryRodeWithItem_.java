/*
 * Adds chained setters and getters over SummaryRodeWithItem's fields, most through the superclass
 * accessors and some straight to fields, with onMutation before each write. It keeps no bind or
 * visibility hooks, so handlePostBind only rechecks that the hash matches the add-time one. equals
 * and hashCode compare the metric type, the six flags, the friends list, the friends result and
 * the error by value, and the rodeWith listener and the three click listeners only by presence.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import app.stats2.MetricType;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import java.util.List;
import rodewith.SummaryRodeWithListener;

/**
 * Model of {@link SummaryRodeWithItem}: chained setters over its attributes and equality over them (a listener
 * counts only as set or not).
 */
public class SummaryRodeWithItem_ extends SummaryRodeWithItem implements GeneratedModel<CardBindingHolder> {

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the superclass add so later checks have an add-time hash to compare with.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Changing, say, expanded after addTo changes hashCode and fails this check under debug
    // validation.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // With no bound hook, the post-bind step is the hash recheck alone.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SummaryRodeWithItem_ metricType(MetricType metricType) {
    // Every setter calls onMutation first, so once the model is added each of them can be refused
    // under debug validation.
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return metricType;
  }

  public SummaryRodeWithItem_ selected(boolean selected) {
    onMutation();
    // Goes through setSelected; the getter below reads getSelected, so both sides use the
    // superclass accessors.
    setSelected(selected);
    return this;
  }

  public boolean selected() {
    return getSelected();
  }

  public SummaryRodeWithItem_ hideCompareButton(boolean hideCompareButton) {
    onMutation();
    setHideCompareButton(hideCompareButton);
    return this;
  }

  public boolean hideCompareButton() {
    return getHideCompareButton();
  }

  public SummaryRodeWithItem_ recentlyTracked(boolean recentlyTracked) {
    onMutation();
    setRecentlyTracked(recentlyTracked);
    return this;
  }

  public boolean recentlyTracked() {
    return getRecentlyTracked();
  }

  public SummaryRodeWithItem_ canCompareRuns(boolean canCompareRuns) {
    onMutation();
    setCanCompareRuns(canCompareRuns);
    return this;
  }

  public boolean canCompareRuns() {
    return getCanCompareRuns();
  }

  public SummaryRodeWithItem_ friends(List<?> friends) {
    onMutation();
    // Wildcard list stored as given; equality later uses List.equals element by element.
    this.friends = friends;
    return this;
  }

  public List<?> friends() {
    return friends;
  }

  public SummaryRodeWithItem_ hideEditButton(boolean hideEditButton) {
    onMutation();
    setHideEditButton(hideEditButton);
    return this;
  }

  public boolean hideEditButton() {
    return getHideEditButton();
  }

  public SummaryRodeWithItem_ friendsResult(SummaryRodeWithStats friendsResult) {
    onMutation();
    // friendsResult is set through setFriendsResult and compared by its own equals.
    setFriendsResult(friendsResult);
    return this;
  }

  public SummaryRodeWithStats friendsResult() {
    return getFriendsResult();
  }

  public SummaryRodeWithItem_ error(Throwable error) {
    onMutation();
    // The error enters equals and hashCode; Throwable does not override equals, so two distinct
    // error objects, even with the same message, make the models differ.
    setError(error);
    return this;
  }

  public Throwable error() {
    return getError();
  }

  public SummaryRodeWithItem_ expanded(boolean expanded) {
    onMutation();
    setExpanded(expanded);
    return this;
  }

  public boolean expanded() {
    return getExpanded();
  }

  public SummaryRodeWithItem_ rodeWith(SummaryRodeWithListener rodeWith) {
    onMutation();
    // Counts only as set or not in equality, so swapping one non-null rodeWith for another leaves
    // the model equal.
    this.rodeWith = rodeWith;
    return this;
  }

  public SummaryRodeWithListener rodeWith() {
    return rodeWith;
  }

  /**
   * Takes a ready wrapper; unlike the header and upsell models there is no overload that wraps a
   * plain listener.
   */
  public SummaryRodeWithItem_ compareRunsClickListener(WrappedEpoxyModelClickListener<?, ?> compareRunsClickListener) {
    onMutation();
    this.compareRunsClickListener = compareRunsClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> compareRunsClickListener() {
    return compareRunsClickListener;
  }

  public SummaryRodeWithItem_ editFriendsClickListener(WrappedEpoxyModelClickListener<?, ?> editFriendsClickListener) {
    // Same handling as compareRunsClickListener: stored as given and compared only by presence.
    onMutation();
    this.editFriendsClickListener = editFriendsClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> editFriendsClickListener() {
    return editFriendsClickListener;
  }

  public SummaryRodeWithItem_ inviteFriendsClickListener(WrappedEpoxyModelClickListener<?, ?> inviteFriendsClickListener) {
    onMutation();
    this.inviteFriendsClickListener = inviteFriendsClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> inviteFriendsClickListener() {
    return inviteFriendsClickListener;
  }

  @Override
  public SummaryRodeWithItem_ id(@Nullable CharSequence key) {
    // Delegates and returns this so the id call can start a chain.
    super.id(key);
    return this;
  }

  @Override
  public SummaryRodeWithItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Type and superclass equality are checked in one condition; either failing returns false.
    if (!(o instanceof SummaryRodeWithItem_) || !super.equals(o)) {
      return false;
    }
    SummaryRodeWithItem_ that = (SummaryRodeWithItem_) o;
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    // Flags compared directly as booleans.
    if (getSelected() != that.getSelected()) {
      return false;
    }
    if (getHideCompareButton() != that.getHideCompareButton()) {
      return false;
    }
    if (getRecentlyTracked() != that.getRecentlyTracked()) {
      return false;
    }
    if (getCanCompareRuns() != that.getCanCompareRuns()) {
      return false;
    }
    // Friends list: null equals null, else List.equals.
    if (friends != null ? !friends.equals(that.friends) : that.friends != null) {
      return false;
    }
    if (getHideEditButton() != that.getHideEditButton()) {
      return false;
    }
    // Friends result and error go through getters on both models.
    if (getFriendsResult() != null ? !getFriendsResult().equals(that.getFriendsResult()) : that.getFriendsResult() != null) {
      return false;
    }
    if (getError() != null ? !getError().equals(that.getError()) : that.getError() != null) {
      return false;
    }
    if (getExpanded() != that.getExpanded()) {
      return false;
    }
    // Listeners from here on count only as null or non-null.
    if ((rodeWith == null) != (that.rodeWith == null)) {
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
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (getSelected() ? 1 : 0);
    result = 31 * result + (getHideCompareButton() ? 1 : 0);
    result = 31 * result + (getRecentlyTracked() ? 1 : 0);
    result = 31 * result + (getCanCompareRuns() ? 1 : 0);
    result = 31 * result + (friends != null ? friends.hashCode() : 0);
    result = 31 * result + (getHideEditButton() ? 1 : 0);
    result = 31 * result + (getFriendsResult() != null ? getFriendsResult().hashCode() : 0);
    result = 31 * result + (getError() != null ? getError().hashCode() : 0);
    // Booleans add 1 or 0; e.g. with super.hashCode() 0, only expanded true and everything else
    // null or false, the result is 31^4 = 923521, as four terms follow it.
    result = 31 * result + (getExpanded() ? 1 : 0);
    result = 31 * result + (rodeWith != null ? 1 : 0);
    result = 31 * result + (compareRunsClickListener != null ? 1 : 0);
    result = 31 * result + (editFriendsClickListener != null ? 1 : 0);
    result = 31 * result + (inviteFriendsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists every attribute, listeners included, and then the superclass text.
    return "SummaryRodeWithItem_{" +
        "metricType=" + metricType +
        ", selected=" + getSelected() +
        ", hideCompareButton=" + getHideCompareButton() +
        ", recentlyTracked=" + getRecentlyTracked() +
        ", canCompareRuns=" + getCanCompareRuns() +
        ", friends=" + friends +
        ", hideEditButton=" + getHideEditButton() +
        ", friendsResult=" + getFriendsResult() +
        ", error=" + getError() +
        ", expanded=" + getExpanded() +
        ", rodeWith=" + rodeWith +
        ", compareRunsClickListener=" + compareRunsClickListener +
        ", editFriendsClickListener=" + editFriendsClickListener +
        ", inviteFriendsClickListener=" + inviteFriendsClickListener +
        "}" + super.toString();
  }
}
