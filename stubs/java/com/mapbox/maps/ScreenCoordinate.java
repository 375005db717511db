// Stand-in for Mapbox's com.mapbox.maps.ScreenCoordinate (Mapbox Maps is not served): a point on the map view, in pixels.
package com.mapbox.maps;

import java.util.Objects;

public class ScreenCoordinate implements java.io.Serializable {
  private final double x;
  private final double y;

  public ScreenCoordinate(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ScreenCoordinate other = (ScreenCoordinate) o;
    return Objects.equals(x, other.x) && Objects.equals(y, other.y);
  }

  @Override
  public int hashCode() {
    return Objects.hash(x, y);
  }

  @Override
  public String toString() {
    return "[" + "x: " + x + ", " + "y: " + y + "]";
  }
}
