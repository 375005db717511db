package com.mapbox.common;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.dispatch3.PremiumUpsellFragment;

import app.deeplink.RecordFabController;

// Either forwards a flag to a lifecycle callback or shows the upsell dialog, selected by kind.
public final class g implements Runnable {
  public final int kind;
  public final Object target;
  public final boolean warnAgainstConsumables;

  public g(Object target, boolean warnAgainstConsumables, int kind) {
    this.kind = kind;
    this.target = target;
    this.warnAgainstConsumables = warnAgainstConsumables;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      // Kind 0 (LifecycleUtils.f, which no file has) has no case of its own.
      default:
        RecordFabController controller = (RecordFabController) this.target;
        boolean warnAgainstConsumables = this.warnAgainstConsumables;
        FragmentActivity activity = controller.activity;
        // With no activity, nothing is shown and the flag is dropped.
        if (activity != null) {
            PremiumUpsellFragment premiumUpsellFragment = new PremiumUpsellFragment();
            Bundle args = new Bundle();
            args.putBoolean("arg_warn_against_consumables", warnAgainstConsumables);
            premiumUpsellFragment.setArguments(args);
            // Shown with a null tag, so the fragment cannot later be found by tag.
            premiumUpsellFragment.show(activity.getSupportFragmentManager(), null);
            return;
        }
        return;
    }
  }
}
