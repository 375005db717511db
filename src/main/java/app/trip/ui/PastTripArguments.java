/*
 * Supplies the arguments Bundle of a past-trip fragment when invoked, so the lookup can be
 * deferred until first use. It throws IllegalStateException if the fragment has no arguments yet.
 * The kind number picks a switch branch, but both branches do the same lookup, so every kind gives
 * the same result.
 */
package app.trip.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalmetix.slopes.ui.trip.PastTripFragment;

import kotlin.jvm.functions.Function0;

public final class PastTripArguments implements Function0 {

    public final int kind;
    public final PastTripFragment fragment;

    public PastTripArguments(PastTripFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Fragment fragment = this.fragment;
                Bundle arguments = fragment.getArguments();
                // Failing here rather than returning null makes a missing Bundle surface on the
                // first read, with the fragment named in the message. Invoking before the
                // fragment's arguments are set always throws.
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
            default: {
                Fragment fragment = this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                }
                return arguments;
            }
        }
    }
}
