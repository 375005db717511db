/*
 * Navigation arguments for the pass value calculator. They hold one required season id that is
 * read from a Bundle, and equality, hashing and printing all use only that id.
 */
package app.pass;

import android.os.Bundle;

import app.lambda.NavArgs;
import app.view.ValueHelpers;
import com.mapbox.common.b_2;

public final class PassValueCalculatorFragmentArgs implements NavArgs {
    public final long seasonId;

    public PassValueCalculatorFragmentArgs(long seasonId) {
        this.seasonId = seasonId;
    }

    public static final PassValueCalculatorFragmentArgs fromBundle(Bundle bundle) {
        // Checks that the bundle holds the "seasonId" key
        if (!b_2.C(bundle, "bundle", PassValueCalculatorFragmentArgs.class, "seasonId")) {
            // No default value is declared, so a missing key fails here instead of getLong quietly
            // returning 0.
            throw new IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue");
        }
        long seasonId = bundle.getLong("seasonId");
        return new PassValueCalculatorFragmentArgs(seasonId);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PassValueCalculatorFragmentArgs)) {
            return false;
        }
        return this.seasonId == ((PassValueCalculatorFragmentArgs) obj).seasonId;
    }

    public final int hashCode() {
        // Folds the 64-bit id into an int by XOR of its two halves; an id of 5 hashes to 5.
        return Long.hashCode(this.seasonId);
    }

    public final String toString() {
        // Places the id between the class-name prefix and the closing parenthesis.
        return ValueHelpers.concatLongStrings(this.seasonId, "PassValueCalculatorFragmentArgs(seasonId=", ")");
    }
}
