/*
 * Menu item holding one text value. Equality and hashing use that value only, and a Title with the
 * same text is not equal to it.
 */
package app.text;

import com.google.android.libraries.places.internal.a_2;

public final class Subtitle extends MenuItem2 {
    public final String value;

    public Subtitle(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Subtitle) {
            Subtitle subtitle = (Subtitle) obj;
            if (this.value.equals(subtitle.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds 1 to 31 times the value's hash, so "a" hashes to 97 * 31 + 1 = 3008. A null value
        // throws NullPointerException here and in equals.
        return Integer.hashCode(1) + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return a_2.k("Subtitle(value=", this.value, ", gravity=1)");
    }
}
