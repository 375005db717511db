/*
 * Immutable set of type flags with links to other TypeFlags. One constructor unpacks an int bit
 * mask, and DEFAULT is layered on a base built from all bits.
 */
package app.solnenor;

import org.jetbrains.annotations.NotNull;

public final class TypeFlags {
    @NotNull
    public static final TypeFlags DEFAULT;
    public final boolean isNullable;
    public final boolean isSuspend;
    public final TypeFlags outer;
    public final boolean isReified;
    public final TypeFlags arguments;
    public final TypeFlags abbreviation;
    public final boolean isDefinitelyNotNull;
    public final boolean isFlexible;

    static {
        // 2047 sets bits 0 to 10: nullable and suspend are true, the three links are null, and
        // definitely-not-null and flexible are false.
        TypeFlags base = new TypeFlags(null, 2047);
        // 2012 clears bits 0, 1 and 0x20: the result is neither nullable nor suspend, outer,
        // arguments and abbreviation all point to base, and the last two flags are false.
        DEFAULT = new TypeFlags(base, 2012);
    }

    public TypeFlags(boolean isNullable, boolean isSuspend, TypeFlags outer, boolean isReified, TypeFlags arguments, TypeFlags abbreviation, boolean isDefinitelyNotNull, boolean isFlexible) {
        this.isNullable = isNullable;
        this.isSuspend = isSuspend;
        this.outer = outer;
        this.isReified = isReified;
        this.arguments = arguments;
        this.abbreviation = abbreviation;
        this.isDefinitelyNotNull = isDefinitelyNotNull;
        this.isFlexible = isFlexible;
    }

    // Bit 0x20 drops the nested flags.
    public TypeFlags(TypeFlags outer, int flags) {
        // Bits 0x200 and 0x400 are inverted, so a set bit yields false; isReified is always true
        // from this constructor.
        this((flags & 1) != 0, (flags & 2) != 0, (flags & 0x20) != 0 ? null : outer, true, (flags & 0x20) != 0 ? null : outer, (flags & 0x20) != 0 ? null : outer, (flags & 0x200) == 0, (flags & 0x400) == 0);
    }
}
