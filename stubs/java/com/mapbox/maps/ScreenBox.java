// Stand-in for Mapbox's com.mapbox.maps.ScreenBox (Mapbox Maps is not served): a rectangle on the map view, in pixels.
package com.mapbox.maps;

import java.util.Objects;

public class ScreenBox implements java.io.Serializable {
  private final ScreenCoordinate min;
  private final ScreenCoordinate max;

  public ScreenBox(ScreenCoordinate min, ScreenCoordinate max) {
    this.min = min;
    this.max = max;
  }

  public ScreenCoordinate getMin() {
    return min;
  }

  public ScreenCoordinate getMax() {
    return max;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ScreenBox other = (ScreenBox) o;
    return Objects.equals(min, other.min) && Objects.equals(max, other.max);
  }

  @Override
  public int hashCode() {
    return Objects.hash(min, max);
  }

  @Override
  public String toString() {
    return "[" + "min: " + min + ", " + "max: " + max + "]";
  }
}
