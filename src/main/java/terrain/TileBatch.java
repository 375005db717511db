/*
 * Groups a list of tiles with a flag saying whether the batch is complete.
 */
package terrain;

import java.util.ArrayList;

public final class TileBatch {
    public final ArrayList tiles;
    public final boolean complete;

    public TileBatch(ArrayList arrayList, boolean z) {
        this.tiles = arrayList;
        this.complete = z;
    }
}
