/*
 * Model subclass of SummaryMapOverviewItem that adds itself to a controller, keeps a ModelHolder,
 * passes change messages to C around binding, and compares, hashes and prints itself by thirteen
 * attributes, two of which are click listeners counted only as set or unset.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import models.ModelHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.x_2;

import cards.ResortCardModel;

public class SummaryMapOverviewItem_ extends SummaryMapOverviewItem implements Q_2 {
    @Override
    public final void c(x_2 controller) {
        // The model is added through addInternal before d is called with the same controller.
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final void G(B_2 holder) {
        // The cast fails with ClassCastException unless the holder is a ResortCardModel.
        ResortCardModel bind = (ResortCardModel) holder;
    }
    @Override
    public final void H(int position, B_2 holder) {
        ResortCardModel bind = (ResortCardModel) holder;
    }
    @Override
    public final void A(ModelHolder modelHolder) {
        // Overwrites modelHolder unconditionally, so null is stored as given.
        this.modelHolder = modelHolder;
    }
    @Override
    public final void x(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
    }
    @Override
    public final void a(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
        // The message passed with the position names the stage at which a change was seen: during
        // bind here, since being added in b.
        C(position, "The model was changed during the bind call.");
    }
    @Override
    public final void b(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
        C(position, "The model was changed between being added to the controller and being bound.");
    }
    @Override
    public final void w(float relativeX, float relativeY, int width, int height, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
    }

    @Override
    public final EpoxyModel o(long id) {
        // Returns this, so the caller keeps this model rather than the base return value.
        super.o(id);
        return this;
    }

    @Override
    public final void B(Object object) {
        // The object is cast before K sees it; any other type throws before K runs.
        super.K((ResortCardModel)object);
    }
    @Override
    public final String toString() {
        // Listeners print through their own toString, unlike equals, which only checks them for
        // null.
        return "SummaryMapOverviewItem_{" +
        "activityId=" + activityId +
        ", hasPremiumMaps=" + hasPremiumMaps +
        ", mapStyle=" + mapStyle +
        ", mapFollowsDarkMode=" + mapFollowsDarkMode +
        ", mapData=" + mapData +
        ", activityLocation=" + activityLocation +
        ", slopesTimeFormatter=" + slopesTimeFormatter +
        ", timelineData=" + timelineData +
        ", activityTypeBreakdowns=" + activityTypeBreakdowns +
        ", showNoLiftFaq=" + showNoLiftFaq +
        ", noLiftFaqClickListener=" + noLiftFaqClickListener +
        ", canViewRuns=" + canViewRuns +
        ", viewRunsClickListener=" + viewRunsClickListener +
        "}" + super.toString();
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SummaryMapOverviewItem_)) return false;
        if (!super.equals(o)) return false;
        SummaryMapOverviewItem_ that = (SummaryMapOverviewItem_) o;
        // Object attributes compare with equals when non-null, and otherwise null matches only
        // null; boolean flags compare directly.
        if (activityId != null ? !activityId.equals(that.activityId) : that.activityId != null) return false;
        if (hasPremiumMaps != that.hasPremiumMaps) return false;
        if (mapStyle != null ? !mapStyle.equals(that.mapStyle) : that.mapStyle != null) return false;
        if (mapFollowsDarkMode != that.mapFollowsDarkMode) return false;
        if (mapData != null ? !mapData.equals(that.mapData) : that.mapData != null) return false;
        if (activityLocation != null ? !activityLocation.equals(that.activityLocation) : that.activityLocation != null) return false;
        if (slopesTimeFormatter != null ? !slopesTimeFormatter.equals(that.slopesTimeFormatter) : that.slopesTimeFormatter != null) return false;
        if (timelineData != null ? !timelineData.equals(that.timelineData) : that.timelineData != null) return false;
        if (activityTypeBreakdowns != null ? !activityTypeBreakdowns.equals(that.activityTypeBreakdowns) : that.activityTypeBreakdowns != null) return false;
        if (showNoLiftFaq != that.showNoLiftFaq) return false;
        // Click listeners count only as set or unset: replacing one non-null listener with another
        // keeps the models equal and the hash unchanged.
        if ((noLiftFaqClickListener == null) != (that.noLiftFaqClickListener == null)) return false;
        if (canViewRuns != that.canViewRuns) return false;
        if ((viewRunsClickListener == null) != (that.viewRunsClickListener == null)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // Example: with a base hash of 0 and every field null or false except
        // viewRunsClickListener, the result is 1; with only canViewRuns true instead, it is 31.
        result += (activityId != null ? activityId.hashCode() : 0);
        result = 31 * result + (hasPremiumMaps ? 1 : 0);
        result = 31 * result + (mapStyle != null ? mapStyle.hashCode() : 0);
        result = 31 * result + (mapFollowsDarkMode ? 1 : 0);
        result = 31 * result + (mapData != null ? mapData.hashCode() : 0);
        result = 31 * result + (activityLocation != null ? activityLocation.hashCode() : 0);
        result = 31 * result + (slopesTimeFormatter != null ? slopesTimeFormatter.hashCode() : 0);
        result = 31 * result + (timelineData != null ? timelineData.hashCode() : 0);
        result = 31 * result + (activityTypeBreakdowns != null ? activityTypeBreakdowns.hashCode() : 0);
        result = 31 * result + (showNoLiftFaq ? 1 : 0);
        result = 31 * result + (noLiftFaqClickListener != null ? 1 : 0);
        result = 31 * result + (canViewRuns ? 1 : 0);
        result = 31 * result + (viewRunsClickListener != null ? 1 : 0);
        return result;
    }
}
