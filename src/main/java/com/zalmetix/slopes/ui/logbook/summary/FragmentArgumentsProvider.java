/*
 * Supplies the owning SummaryFragment's argument Bundle on demand as a Kotlin no-argument
 * function. It fails with an exception instead of handing back null.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentArgumentsProvider implements Function0<Bundle> {
    public final int kind;
    public final SummaryFragment fragment;

    public FragmentArgumentsProvider(SummaryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        // Throws IllegalStateException when the fragment was given no arguments, so callers never
        // receive a null Bundle.
        if (kind == 0) {
            Fragment fragment = this.fragment;
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                throw new IllegalStateException("Fragment " + fragment + " has null arguments");
            }
            return arguments;
        } else {
            // Same outcome as the first branch: the arguments when present, otherwise the same
            // exception.
            Fragment fragment = this.fragment;
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                return arguments;
            }
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
    }
}
