/*
 * Extends AvatarItem into a chainable model for a friend's avatar card bound through
 * CardBindingHolder. Each setter calls onMutation, stores its value through the parent's setter
 * and returns this, so calls chain inside a controller build. After addTo hands the model to an
 * EpoxyController, the two bind hooks check its state against that add. equals and hashCode read
 * the same six attributes through the parent's getters, so the two must change together.
 */
package com.zalmetix.slopes.ui.friends;

import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.zalmetix.slopes.vo.OnlineFriend;
import java.util.Collections;
import java.util.Objects;

/**
 * The concrete model of AvatarItem. Equality decides which models count as unchanged between builds:
 * attributes compare by value, listeners only by whether they are set.
 */
public class AvatarItem_ extends AvatarItem implements GeneratedModel<CardBindingHolder> {

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, CardBindingHolder object, int position) {
        // This message names the gap between adding the model and binding it, which tells it apart
        // from the bind-time message below.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(CardBindingHolder object, int position) {
        // Runs the same check once binding is done, so a change made by the bind itself gets its
        // own message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The base add runs first, and addWithDebugValidation then takes the add-time state that
        // both bind checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public AvatarItem_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    public AvatarItem_ friend(OnlineFriend friend) {
        onMutation();
        setFriend(friend);
        return this;
    }

    /** A friend as the logbook stores them, shown like an online friend. */
    public AvatarItem_ friend(app.db.Friend friend) {
        // Copies id, name, short name, avatar and premium flag, fixes the sixth argument to
        // "friend" with an empty list, and goes through the OnlineFriend setter, so onMutation
        // still runs; a null friend fails at friend.id.
        return friend(new OnlineFriend(friend.id, friend.getName(), friend.getShort_name(), friend.getAvatar(),
                friend.getHas_premium(), "friend", Collections.emptyList()));
    }

    public AvatarItem_ subText(String subText) {
        onMutation();
        setSubText(subText);
        return this;
    }

    /** The badge on the avatar (badgeType). */
    public AvatarItem_ accessory(AvatarImageView.Accessory accessory) {
        onMutation();
        setBadgeType(accessory);
        return this;
    }

    public AvatarItem_ onClick(OnModelClickListener<AvatarItem_, CardBindingHolder> listener) {
        onMutation();
        // Null clears the listener and any other listener is wrapped; since equals sees only set
        // or unset, swapping one listener for another keeps the model equal.
        setClickListener(listener == null ? null : new WrappedEpoxyModelClickListener<>(listener));
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AvatarItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AvatarItem_ that = (AvatarItem_) o;
        if (!Objects.equals(getFriend(), that.getFriend())) {
            return false;
        }
        if (!Objects.equals(getNameOverride(), that.getNameOverride())) {
            return false;
        }
        if (!Objects.equals(getSubText(), that.getSubText())) {
            return false;
        }
        if (getCompact() != that.getCompact()) {
            return false;
        }
        // Differs only when exactly one side has a listener.
        if ((getClickListener() == null) != (that.getClickListener() == null)) {
            return false;
        }
        if (!Objects.equals(getBadgeType(), that.getBadgeType())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(getFriend());
        result = 31 * result + Objects.hashCode(getNameOverride());
        result = 31 * result + Objects.hashCode(getSubText());
        result = 31 * result + (getCompact() ? 1 : 0);
        // From a running result of 10, a set listener gives 31*10+1 = 311 and an unset one gives
        // 310, whichever instance is set.
        result = 31 * result + (getClickListener() != null ? 1 : 0);
        result = 31 * result + Objects.hashCode(getBadgeType());
        return result;
    }

    @Override
    public final String toString() {
        // The base model's toString follows the closing brace.
        return "AvatarItem_{" +
                ", friend=" + getFriend() +
                ", nameOverride=" + getNameOverride() +
                ", subText=" + getSubText() +
                ", compact=" + getCompact() +
                ", clickListener=" + getClickListener() +
                ", badgeType=" + getBadgeType() +
                "}" + super.toString();
    }
}
