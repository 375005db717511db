/*
 * Builds paired colour and offset arrays. These are gradient stops (two, three, or any number
 * taken from parallel lists) or, for other kinds, a 256-entry resampling table of fractional
 * offsets with four neighbour indices each.
 */
package terrain;

import java.util.ArrayList;

import app.util3.AppHelpers;

public final class ColorMap {
    public final int[] colors;
    public final float[] offsets;

    public ColorMap(int low, int high, int kind, boolean flag) {
        switch (kind) {
            case 1:
                this.colors = new int[]{low, high};
                this.offsets = new float[]{0.0f, 1.0f};
                return;
            default:
                // For each of 256 positions: the fractional offset and four neighbouring indices clamped by coerceInt.
                this.offsets = new float[256];
                this.colors = new int[1024];
                // Example with low 0 and high 2: step is 0.5, so i 3 gives t 1.25, base 1, offset
                // 0.25, and neighbours 0 to 3 before coerceInt.
                float step = 1.0f / high;
                for (int i = 0; i < 256; i++) {
                    float t = ((i + 0.5f) * step) + low - 0.5f;
                    int base = (int) Math.floor(t);
                    this.offsets[i] = t - base;
                    for (int j = 0; j < 4; j++) {
                        this.colors[(i * 4) + j] = AppHelpers.coerceInt(base + (j - 1), 255);
                    }
                }
                return;
        }
    }

    public ColorMap(int low, int mid, int high) {
        this.colors = new int[]{low, mid, high};
        this.offsets = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Both lists are read by the same index, so p needs at least as many Float entries as c has
     * Integer entries; a null element fails on unboxing.
     */
    public ColorMap(ArrayList c, ArrayList p) {
        int n = c.size();
        this.colors = new int[n];
        this.offsets = new float[n];
        for (int i = 0; i < n; i++) {
            this.colors[i] = (Integer) c.get(i);
            this.offsets[i] = (Float) p.get(i);
        }
    }
}
