package com.zalmetix.slopes.ui.resorts;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for the community stats card. All eight fields are compared by value with null-safe
 * equals, so any changed statistic or friend list causes a rebind.
 */
public class ResortCommunityItem_ extends ResortCommunityItem
    implements GeneratedModel {

  @Override
  public final void A(E_2 holder) {
    this.h = holder;
  }

  @Override
  public final void B(Object holder) {
    super.bindWithHolder((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void a(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {return true;}
    if (!(o instanceof ResortCommunityItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ResortCommunityItem_ that = (ResortCommunityItem_)o;
    // A null field equals only another null. The same rule applies to every field below.
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    // friends is compared with its own equals, so a list with the same elements in the same order
    // counts as equal.
    if (friends != null ? !friends.equals(that.friends) : that.friends != null) {
      return false;
    }
    if (userVertical != null ? !userVertical.equals(that.userVertical) : that.userVertical != null) {
      return false;
    }
    if (userDistance != null ? !userDistance.equals(that.userDistance) : that.userDistance != null) {
      return false;
    }
    if (userRunDuration != null ? !userRunDuration.equals(that.userRunDuration) : that.userRunDuration != null) {
      return false;
    }
    if (userLiftDuration != null ? !userLiftDuration.equals(that.userLiftDuration) : that.userLiftDuration != null) {
      return false;
    }
    if (userAverageSpeed != null ? !userAverageSpeed.equals(that.userAverageSpeed) : that.userAverageSpeed != null) {
      return false;
    }
    if (userTotalRuns != null ? !userTotalRuns.equals(that.userTotalRuns) : that.userTotalRuns != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The parent hash is multiplied by 31^4 = 923521. The eight fields are then folded in order
    // with a factor of 31 each, and nulls contribute 0.
    int result = super.hashCode() * 923521; // 31^4
    // The field order here must stay consistent with equals only in the sense that both cover the
    // same fields. Reordering changes hash values, not correctness.
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (friends != null ? friends.hashCode() : 0);
    result = 31 * result + (userVertical != null ? userVertical.hashCode() : 0);
    result = 31 * result + (userDistance != null ? userDistance.hashCode() : 0);
    result = 31 * result + (userRunDuration != null ? userRunDuration.hashCode() : 0);
    result = 31 * result + (userLiftDuration != null ? userLiftDuration.hashCode() : 0);
    result = 31 * result + (userAverageSpeed != null ? userAverageSpeed.hashCode() : 0);
    result = 31 * result + (userTotalRuns != null ? userTotalRuns.hashCode() : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    // All stat fields are listed before the parent's own string.
    return "ResortCommunityItem_{"
        + "metricType=" + metricType
        + ", friends=" + friends
        + ", userVertical=" + userVertical
        + ", userDistance=" + userDistance
        + ", userRunDuration=" + userRunDuration
        + ", userLiftDuration=" + userLiftDuration
        + ", userAverageSpeed=" + userAverageSpeed
        + ", userTotalRuns=" + userTotalRuns
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int offsetTop, int offsetLeft, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }
}
