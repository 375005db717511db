/*
 * Builds one media tile model for an Epoxy list. The file setter and the onClick setter each call
 * onMutation and then go through the superclass setters. The debug checks around add and bind
 * compare hashCode, which folds in the file value and whether a listener is present. This class
 * keeps no lifecycle listeners, so binding only runs the two checks.
 */
package com.zalmetix.slopes.ui.photos;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import java.io.File;

/**
 * Epoxy model for one media tile; the file is compared by value, the click listener only by
 * presence (a new listener alone does not rebind).
 */
public class MediaItemItem_ extends MediaItemItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The superclass adds the model first, then the state is recorded for the two bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // With no bound listener here, post-bind only repeats the change check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public MediaItemItem_ file(File file) {
    onMutation();
    // Stored through setPhotoFile, the same accessor that equals, hashCode and toString read back.
    setPhotoFile(file);
    return this;
  }

  public File file() {
    return getPhotoFile();
  }

  /**
   * Raw types let any OnModelClickListener be wrapped. A null argument clears the listener instead
   * of being wrapped.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public MediaItemItem_ onClick(final OnModelClickListener clickListener) {
    onMutation();
    setClickListener(clickListener == null ? null : new WrappedEpoxyModelClickListener(clickListener));
    return this;
  }

  /**
   * Returns this class so that file and onClick can follow in a chain.
   */
  @Override
  public MediaItemItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MediaItemItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MediaItemItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MediaItemItem_ that = (MediaItemItem_) o;
    if (getPhotoFile() != null ? !getPhotoFile().equals(that.getPhotoFile()) : that.getPhotoFile() != null) {
      return false;
    }
    return (getClickListener() == null) == (that.getClickListener() == null);
  }

  @Override
  public int hashCode() {
    // A null file adds 0 and a set listener adds 1. For example, a super hash of 0 with no file
    // and a listener set gives 1.
    int _result = super.hashCode();
    _result = 31 * _result + (getPhotoFile() != null ? getPhotoFile().hashCode() : 0);
    _result = 31 * _result + (getClickListener() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "MediaItemItem_{"
        + "file=" + getPhotoFile()
        + ", clickListener=" + getClickListener()
        + "}"
        + super.toString();
  }
}
