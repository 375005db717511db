package com.zalmetix.slopes.ui.logbook.summary.overall;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.google.android.gms.internal.measurement.g2_2;
import com.zalmetix.slopes.vo.OnlineFriend;
import java.util.List;
import people.PeopleListener;

/**
 * Generated model; the click listener counts toward equality only by whether it is set. Its
 * setters carry the names the trip screen builds it with: isAdmin shows the add-friend pill,
 * people are the friends, strategy the location state, listenerImpl the listener.
 */
public class RodeWithItem_ extends RodeWithItem implements GeneratedModel<CardBindingHolder> {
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
    // Passes the position and a message on, which runs after the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public RodeWithItem_ isAdmin(boolean showAddFriend) {
    onMutation();
    setShowAddFriend(showAddFriend);
    return this;
  }

  public RodeWithItem_ people(List<OnlineFriend> friends) {
    onMutation();
    this.friends = friends;
    return this;
  }

  public RodeWithItem_ strategy(g2_2 locationState) {
    onMutation();
    setLocationState(locationState);
    return this;
  }

  public RodeWithItem_ listenerImpl(PeopleListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  @Override
  public RodeWithItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RodeWithItem_)) return false;
    if (!super.equals(o)) return false;
    RodeWithItem_ that = (RodeWithItem_) o;
    // The boolean flag is checked first because it is the cheapest comparison.
    if (getShowAddFriend() != that.getShowAddFriend()) return false;
    if (friends != null ? !friends.equals(that.friends) : that.friends != null) return false;
    // A null location state equals only another null one.
    if (getLocationState() != null ? !getLocationState().equals(that.getLocationState()) : that.getLocationState() != null) return false;
    // Replacing one non-null listener with another does not make the models unequal.
    if ((listener == null) != (that.listener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // The constant multiplier keeps this class's hash apart from other models that share the same
    // super hash.
    result = 28629151 * result;
    result = 31 * result + (getShowAddFriend() ? 1 : 0);
    result = 31 * result + (friends != null ? friends.hashCode() : 0);
    result = 31 * result + (getLocationState() != null ? getLocationState().hashCode() : 0);
    // Hashes only whether the listener is set, to match equals.
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "RodeWithItem_{" +
        "showsAddFriendButton=" + getShowAddFriend() +
        ", friends=" + friends +
        ", accessoryStyle=" + getLocationState() +
        ", modelClickListener=" + listener +
        "}" + super.toString();
  }
}
