// Stand-in for Mapbox's com.mapbox.maps.CanonicalTileID (Mapbox Maps is not served): the z/x/y of a tile.
package com.mapbox.maps;

import java.util.Objects;

public class CanonicalTileID implements java.io.Serializable {
  private final byte z;
  private final int x;
  private final int y;

  public CanonicalTileID(byte z, int x, int y) {
    this.z = z;
    this.x = x;
    this.y = y;
  }

  public byte getZ() {
    return z;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }
  public CanonicalTileID(int z, int x, int y) { this((byte) z, x, y); }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CanonicalTileID other = (CanonicalTileID) o;
    return Objects.equals(z, other.z) && Objects.equals(x, other.x) && Objects.equals(y, other.y);
  }

  @Override
  public int hashCode() {
    return Objects.hash(z, x, y);
  }

  @Override
  public String toString() {
    return "[" + "z: " + z + ", " + "x: " + x + ", " + "y: " + y + "]";
  }
}
