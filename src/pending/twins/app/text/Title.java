/*
 * Menu item holding one text value, equal only to another Title with equal text, never to a
 * Subtitle.
 */
package app.text;

import com.google.android.libraries.places.internal.a_2;

public final class Title extends MenuItem2 {
    public final String value;

    public Title(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Title) {
            Title title = (Title) obj;
            if (this.value.equals(title.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the value's hash plus 1, so "a" gives 3008. A null value throws
        // NullPointerException here and in equals.
        return Integer.hashCode(1) + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return a_2.k("Title(value=", this.value, ", gravity=1)");
    }
}
