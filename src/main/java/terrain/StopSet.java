/*
 * Pairs a kind code with an array of float stops, held by reference.
 */
package terrain;

public final class StopSet {
    public final int kind;
    public final float[] stops;

    public StopSet(int kind, float[] stops) {
        this.kind = kind;
        this.stops = stops;
    }
}
