/*
 * Builds the Epoxy model for the places-visited card: chained setters fill the count infos, the
 * visited places and a click listener that takes a PlaceVisit. Adding the model records its hash,
 * and the bind hooks compare the current hash with it, so each setter calls onMutation first.
 * equals compares both lists and whether a listener is set, while hashCode covers only the two
 * lists.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import androidx.annotation.Nullable;
import app.stats.Info;
import app.ui.decor.CardBindingHolder;
import app.stats.PlaceVisit;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Model of {@link PlacesVisitedItem}: chained setters (the served Epoxy form); equality over the
 * infos, the places and whether a click listener is set.
 */
public class PlacesVisitedItem_ extends PlacesVisitedItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // Runs after the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /** The count infos, kept as the item's own list (the summary builds a MutableList). */
  public PlacesVisitedItem_ infos(List<Info> infos) {
    // Copying means later edits to the caller's list cannot change the model after it is added; a
    // null list throws NullPointerException from the ArrayList constructor.
    onMutation();
    this.infos = new ArrayList<>(infos);
    return this;
  }

  public PlacesVisitedItem_ places(List<? extends PlaceVisit> places) {
    onMutation();
    // Same snapshot as infos, so equals and hashCode see a list that only another setter call can
    // replace.
    this.places = new ArrayList<>(places);
    return this;
  }

  public PlacesVisitedItem_ clickListener(@Nullable Function1<? super PlaceVisit, Unit> clickListener) {
    onMutation();
    setClickListener(clickListener);
    return this;
  }

  @Override
  public PlacesVisitedItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PlacesVisitedItem_)) return false;
    if (!super.equals(o)) return false;
    PlacesVisitedItem_ that = (PlacesVisitedItem_) o;
    if (infos != null ? !infos.equals(that.infos) : that.infos != null) return false;
    if (places != null ? !places.equals(that.places) : that.places != null) return false;
    // A listener's presence counts toward equality but is left out of hashCode, which stays
    // consistent because equal models still hash alike.
    if ((getClickListener() == null) != (that.getClickListener() == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    result = 28629151 * result;
    result = 31 * result + (infos != null ? infos.hashCode() : 0);
    result = 31 * result + (places != null ? places.hashCode() : 0);
    // Only the two lists feed the hash, so only they take part in the added-versus-bound check.
    return result;
  }

  @Override
  public final String toString() {
    return "PlacesVisitedItem_{" +
        "infos=" + infos +
        ", places=" + places +
        "}" + super.toString();
  }
}
