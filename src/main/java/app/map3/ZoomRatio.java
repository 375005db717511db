/*
 * A single zoom ratio constant, HALF, which carries the float 0.5 that getRatio returns.
 */
package app.map3;

public enum ZoomRatio {
    HALF(0.5f);

    private static final yb.a_2 $ENTRIES = o4.k_2.a(values());
    private final float ratio;

    ZoomRatio(float f) {
        this.ratio = f;
    }

    public static yb.a_2 getEntries() {
        return $ENTRIES;
    }

    public final float getRatio() {
        return this.ratio;
    }
}
