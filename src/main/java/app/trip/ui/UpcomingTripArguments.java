/*
 * Supplies the arguments Bundle of an upcoming-trip fragment when invoked, so reading it can wait
 * until it is needed. The kind number selects a switch branch, but both branches run the identical
 * lookup, so every kind returns the same Bundle or throws the same exception.
 */
package app.trip.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;

import kotlin.jvm.functions.Function0;

public final class UpcomingTripArguments implements Function0 {

    public final UpcomingTripFragment fragment;
    public final int kind;

    public UpcomingTripArguments(UpcomingTripFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Fragment fragment = this.fragment;
                Bundle arguments = fragment.getArguments();
                // A fragment whose arguments were never set yields null. That case becomes an
                // IllegalStateException naming the fragment, so callers never receive null.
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
