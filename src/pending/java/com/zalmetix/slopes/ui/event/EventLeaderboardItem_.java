package com.zalmetix.slopes.ui.event;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;

/**
 * Leaderboard row model. The equality rules here decide which models count as unchanged between
 * builds.
 */
public class EventLeaderboardItem_ extends EventLeaderboardItem implements com.airbnb.epoxy.T {

    @Override
    public final void A(E_2 h) {
        super.h = h;
    }

    @Override
    public final void B(Object holder) {
        // The cast expects a ViewBindingHolder; any other holder type throws ClassCastException
        // here.
        super.K((ViewBindingHolder) holder);
    }

    @Override
    public final void G(B_2 holder) {
    }

    @Override
    public final void H(int i, B_2 holder) {
    }

    @Override
    public final void a(int position, Object holder) {
        super.C(position,"The model was changed during the bind call.");
    }

    @Override
    public final void b(int position, Object holder) {
        // This message names the gap between adding the model and binding it, which tells it apart
        // from the bind-time message in a.
        super.C(position,"The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        // The model is registered with the controller before the debug validation runs.
        epoxyController.addInternal(this);
        super.addWithDebugValidation(epoxyController);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EventLeaderboardItem_)) {
            return false;
        }
        EventLeaderboardItem_ that = (EventLeaderboardItem_) o;
        // The superclass state is compared before any field of this class.
        if (!super.equals(o)) return false;
        if (overallText != null ? !overallText.equals(that.overallText) : that.overallText != null) {
            return false;
        }
        if (friendsText != null ? !friendsText.equals(that.friendsText) : that.friendsText != null) {
            return false;
        }
        if (selectedTab != null ? !selectedTab.equals(that.selectedTab) : that.selectedTab != null) {
            return false;
        }
        // Rows are compared with equals, so two distinct lists with equal elements in the same
        // order count as equal.
        if (rows != null ? !rows.equals(that.rows) : that.rows != null) {
            return false;
        }
        // sortOrder is compared only as set versus null. Two models whose sortOrder differs but is
        // non-null in both still compare equal.
        return (sortOrder == null) == (that.sortOrder == null);
    }

    @Override
    public final int hashCode() {
        // 923521 == 31^4
        int result = super.hashCode() * 923521;
        // Each field folds in as 31 * result + fieldHash, and a null field contributes 0.
        result = 31 * result + (overallText != null ? overallText.hashCode() : 0);
        result = 31 * result + (friendsText != null ? friendsText.hashCode() : 0);
        result = 31 * result + (selectedTab != null ? selectedTab.hashCode() : 0);
        result = 31 * result + (rows != null ? rows.hashCode() : 0);
        // This mirrors the null-only check on sortOrder in equals. Any non-null value adds 1 and
        // null adds 0, so equal models still hash alike.
        result = 31 * result + (sortOrder != null ? 1 : 0);
        return result;
    }

    @Override
    public final F_2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        // sortOrder is left out of this text, so two models that print the same may still differ
        // in sortOrder.
        return "EventLeaderboardItem_{" +
                "overallText=" + overallText +
                ", friendsText=" + friendsText +
                ", selectedTab=" + selectedTab +
                ", rows=" + rows +
                "}" + super.toString();
    }

    @Override
    public final void w(float percentVisibleHeight, float percentVisibleWidth,
                                    int totalViewVisibleHeight, int totalViewVisibleWidth,
                                    Object addElementholder) {
    }

    @Override
    public final void x(int visibilityState, Object addElementholder) {
    }
}
