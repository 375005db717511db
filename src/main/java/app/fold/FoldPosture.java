/*
 * Defines six fixed postures, each pairing a display label with a group index of 0, 1 or 2;
 * toString returns the label whatever the index.
 */
package app.fold;

public final class FoldPosture {
    public static final FoldPosture VERTICAL     = new FoldPosture("VERTICAL", 0);
    public static final FoldPosture HORIZONTAL   = new FoldPosture("HORIZONTAL", 0);
    public static final FoldPosture FLAT         = new FoldPosture("FLAT", 1);
    public static final FoldPosture HALF_OPENED  = new FoldPosture("HALF_OPENED", 1);
    public static final FoldPosture FOLD         = new FoldPosture("FOLD", 2);
    public static final FoldPosture HINGE        = new FoldPosture("HINGE", 2);


    /**
     * Postures share indexes in pairs, so the index cannot tell them apart; VERTICAL and
     * HORIZONTAL both use 0.
     */
    public final int index;
    public final String label;

    public FoldPosture(String label, int index) {
        this.index = index;
        this.label = label;
    }

    @Override
    public String toString() {
        switch (index) {
            case 1:
                return label;
            case 2:
            default:
                return label;
        }
    }
}
