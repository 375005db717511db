/*
 * Identifies a Web Mercator tile by zoom, column and row. It gives the tile value equality, a
 * string key, its geographic bounds and its ancestor at a coarser zoom.
 */
package terrain;

public final class TileCoord {
    public final int zoom;
    public final int tileX;
    public final int tileY;

    public TileCoord(int i, int i2, int i3) {
        this.zoom = i;
        this.tileX = i2;
        this.tileY = i3;
    }

    public final Bounds bounds() {
        // Rows grow southward, so row y+1 gives the south edge and row y the north; at zoom 1,
        // tile 0,0 spans west -180, east 0, south 0, north about 85.05.
        return new Bounds(latitudeOf((double) (this.tileY + 1)), (((double) this.tileX) / ((double) (1 << this.zoom))) * 360.0d - 180.0d, latitudeOf((double) this.tileY), ((((double) (this.tileX + 1)) / ((double) (1 << this.zoom))) * 360.0d) - 180.0d);
    }

    public final String key() {
        // Zoom 3, x 5, y 2 gives z3_x5_y2.
        return "z" + this.zoom + "_x" + this.tileX + "_y" + this.tileY;
    }

    public final TileCoord atZoom(int i) {
        // Returns null for a finer or negative zoom; otherwise each level shifts off one bit, so
        // z5 x13 y7 at zoom 3 becomes x3 y1.
        if (i > this.zoom || i < 0) {
            return null;
        }
        int shift = this.zoom - i;
        return new TileCoord(i, this.tileX >> shift, this.tileY >> shift);
    }

    // Latitude in degrees of a tile row edge in Web Mercator at this zoom.
    public double latitudeOf(double d) {
        // 1 << zoom stays positive only while zoom is at most 30.
        return (Math.atan(Math.sinh(3.141592653589793d * (1.0d - ((d * 2.0d) / ((double) (1 << this.zoom)))))) * 180.0d) / 3.141592653589793d;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileCoord)) {
            return false;
        }
        TileCoord tileCoord = (TileCoord) obj;
        if (this.zoom != tileCoord.zoom) {
            return false;
        }
        if (this.tileX != tileCoord.tileX) {
            return false;
        }
        if (this.tileY != tileCoord.tileY) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(this.tileY) + ((Integer.hashCode(this.tileX) + (Integer.hashCode(this.zoom) * 31)) * 31);
    }

    public final String toString() {
        return "TileCoord(z=" + this.zoom + ", x=" + this.tileX + ", y=" + this.tileY + ")";
    }
}
