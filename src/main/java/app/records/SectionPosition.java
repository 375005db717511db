/*
 * An immutable pair of a section index and a position within it, compared by value. equals needs
 * both ints to match, and hashCode combines them so equal pairs hash alike.
 */
package app.records;

public final class SectionPosition {
    public final int section;

    public final int position;

    public SectionPosition(int i, int i2) {
        this.section = i;
        this.position = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SectionPosition)) {
            return false;
        }
        // The local has the same name as the field, so this.position belongs to the receiver and
        // position.position to the other object.
        SectionPosition position = (SectionPosition) obj;
        if (this.section != position.section) {
            return false;
        }
        if (this.position != position.position) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This is section*31 + position, so (2, 5) gives 67; pairs can collide, and (0, 67) also
        // gives 67.
        return Integer.hashCode(this.position) + (Integer.hashCode(this.section) * 31);
    }

    @Override
    public final String toString() {
        int i = this.section;
        return com.mapbox.common.b_2.l("SectionPosition(section=", i, ", position=", this.position, ")");
    }
}
