/*
 * Supplies the arguments Bundle of an OverallSummaryFragment on each invoke, read lazily at call
 * time rather than at construction. Both values of kind run the same steps.
 */
package app.stats;

import android.os.Bundle;

import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class SummaryArgumentsSupplier implements Function0 {
    public final int kind;
    public final OverallSummaryFragment fragment;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Fragment fragment = this.fragment;
                // Read on each invoke, so calling before the fragment has arguments fails even if
                // they are set later.
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    return arguments;
                }
                // A null Bundle is never returned; the caller gets either arguments or this
                // exception.
                throw new IllegalStateException("Fragment " + fragment + " has null arguments");
            }
            default: {
                Fragment fragment = this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    return arguments;
                }
                throw new IllegalStateException("Fragment " + fragment + " has null arguments");
            }
        }
    }

    public SummaryArgumentsSupplier(OverallSummaryFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }
}
