/*
 * Holds a section index and a position within it as an immutable value compared field by field.
 */
package app.model;

import com.google.android.libraries.places.internal.a_2;

public final class SectionPosition {
    public final int position;
    public final int section;

    /**
     * Arguments come section first, position second, the reverse of the field order.
     */
    public SectionPosition(int section, int position) {
        this.section = section;
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SectionPosition)) {
            return false;
        }
        SectionPosition sectionPosition = (SectionPosition) obj;
        return this.section == sectionPosition.section && this.position == sectionPosition.position;
    }

    @Override
    public final int hashCode() {
        // Equals 31*section + position: section 1, position 4 gives 35; pairs such as (0,31) and
        // (1,0) share a hash, and equals tells them apart.
        return Integer.hashCode(this.position) + (Integer.hashCode(this.section) * 31);
    }

    @Override
    public final String toString() {
        return a_2.i("SectionPosition(section=", this.section, ", position=", this.position, ")");
    }
}
