/*
 * A value meaning bottom navigation is present. Its string form reports that navigation bars are
 * included, and any two instances compare equal.
 */
package app.display;

import androidx.annotation.NonNull;

import navigation.BottomNavigationOption;

public final class YesBottomNavigation extends BottomNavigationOption {

    @NonNull
    @Override
    public String toString() {
        return "Yes(includingBottomNavigationBars=true)";
    }

    @Override
    public boolean equals(Object other) {
        return (this == other) || (other instanceof YesBottomNavigation);
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode(true) is the constant 1231, so every instance hashes alike, as equals
        // requires.
        return Boolean.hashCode(true);
    }
}
