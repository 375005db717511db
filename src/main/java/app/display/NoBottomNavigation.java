/*
 * A singleton value meaning no bottom navigation. Any two instances compare equal, all share one
 * fixed hash code, and the string form is just "No".
 */
package app.display;

import androidx.annotation.NonNull;

import navigation.BottomNavigationOption;

public final class NoBottomNavigation extends BottomNavigationOption {

    public static final NoBottomNavigation instance = new NoBottomNavigation();

    @NonNull
    @Override
    public String toString() {
        return "No";
    }

    @Override
    public boolean equals(Object other) {
        return (this == other) || (other instanceof NoBottomNavigation);
    }

    @Override
    public int hashCode() {
        // A fixed constant keeps the hash consistent with equals, which treats every instance of
        // this class as equal.
        return 388849652;
    }
}
