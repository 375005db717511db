/*
 * Describes a navigation to the pass value calculator carrying one season id, exposed as an action
 * id plus a Bundle of arguments. Two instances are equal exactly when their season ids match, and
 * the hash uses the same field.
 */
package app.summary;

import android.os.Bundle;

import app.lambda.NavAction;

import app.view.ValueHelpers;

import com.zalmetix.slopes.R;

public final class ActionNavToPassValueCalculator implements NavAction {
  public final long seasonId;

  public ActionNavToPassValueCalculator(long seasonId) {
    this.seasonId = seasonId;
  }

  @Override
  public final Bundle getArguments() {
    // A new Bundle is built on each call, so a caller that changes it does not affect later calls.
    Bundle bundle = new Bundle();
    bundle.putLong("seasonId", this.seasonId);
    return bundle;
  }

  @Override
  public final int getActionId() {
    return R.id.action_nav_to_pass_value_calculator;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ActionNavToPassValueCalculator)) {
      return false;
    }
    ActionNavToPassValueCalculator actionNavToPassValueCalculator = (ActionNavToPassValueCalculator)
        obj;
    if (this.seasonId == actionNavToPassValueCalculator.seasonId) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Long.hashCode XORs the high and low 32-bit halves, so seasonId 7 hashes to 7.
    return Long.hashCode(this.seasonId);
  }

  @Override
  public final String toString() {
    return ValueHelpers.surroundLong(this.seasonId,
        "ActionNavToPassValueCalculator(seasonId=", ")");
  }
}
