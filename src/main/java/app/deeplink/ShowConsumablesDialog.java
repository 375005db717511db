/*
 * Deferred task that opens the premium upsell dialog from a RecordFabController, passing a
 * fragment argument that says whether to warn against consumables. The flag is captured at
 * construction, and run does nothing if the controller has no activity at that moment.
 */
package app.deeplink;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.dispatch3.PremiumUpsellFragment;

public final class ShowConsumablesDialog implements Runnable {
    public final RecordFabController this$0;
    public final boolean $removeWarnAgainstConsumables$inlined;

    public ShowConsumablesDialog(RecordFabController homeScreen, boolean warnAgainstConsumables) {
        this.this$0 = homeScreen;
        this.$removeWarnAgainstConsumables$inlined = warnAgainstConsumables;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FragmentActivity it = this.this$0.activity;
        // Without an activity there is no fragment manager to show the dialog in, so the task
        // silently does nothing.
        if (it != null) {
            boolean warnAgainstConsumables = this.$removeWarnAgainstConsumables$inlined;
            PremiumUpsellFragment.Companion.getClass();
            PremiumUpsellFragment dialog = new PremiumUpsellFragment();
            Bundle args = new Bundle();
            args.putBoolean("arg_warn_against_consumables", warnAgainstConsumables);
            dialog.setArguments(args);
            dialog.show(it.getSupportFragmentManager(), null);
        }
    }
}
