/*
 * Holds a column and row index with their array of double values, kept by reference.
 */
package terrain;

public final class TileSample {
    public final int column;
    public final int row;
    public final double[] values;

    public TileSample(int i, int i2, double[] dArr) {
        this.column = i;
        this.row = i2;
        this.values = dArr;
    }
}
