/*
 * Supplies the argument Bundle held in the PastTripFragment's y field when invoke is called, and
 * throws if that Bundle is absent. Both switch branches are identical, so type does not change the
 * result.
 */
package app.trip;

import android.os.Bundle;

import com.zalmetix.slopes.ui.trip.PastTripFragment;

public final class PastTripArguments implements Fb.a_2 {
    public final int type;
    public final PastTripFragment fragment;

    public PastTripArguments(PastTripFragment pastTripFragment, int i) {
        this.type = i;
        this.fragment = pastTripFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                androidx.fragment.app.B_2 fragment = this.fragment;
                Bundle bundle = fragment.y;
                // Returns the fragment's own Bundle object, not a copy, so changes a caller makes
                // to it are visible to the fragment.
                if (bundle != null) {
                    return bundle;
                }
                // A null Bundle becomes an IllegalStateException whose message is "Fragment ",
                // then the fragment's toString, then " has null arguments".
                StringBuilder stringBuilder = new StringBuilder("Fragment ");
                stringBuilder.append(fragment);
                stringBuilder.append(" has null arguments");
                throw new IllegalStateException(stringBuilder.toString());
            }
            default: {
                // The default branch covers every non-zero type and repeats the type 0 logic
                // exactly.
                androidx.fragment.app.B_2 fragment = this.fragment;
                Bundle bundle = fragment.y;
                if (bundle != null) {
                    return bundle;
                }
                StringBuilder stringBuilder = new StringBuilder("Fragment ");
                stringBuilder.append(fragment);
                stringBuilder.append(" has null arguments");
                throw new IllegalStateException(stringBuilder.toString());
            }
        }
    }
}
