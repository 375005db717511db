// Stand-in for Mapbox's com.mapbox.maps.EdgeInsets (Mapbox Maps is not served): padding of the map view, in pixels.
package com.mapbox.maps;

import java.util.Objects;

public class EdgeInsets implements java.io.Serializable {
  private final double top;
  private final double left;
  private final double bottom;
  private final double right;

  public EdgeInsets(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public double getTop() {
    return top;
  }

  public double getLeft() {
    return left;
  }

  public double getBottom() {
    return bottom;
  }

  public double getRight() {
    return right;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    EdgeInsets other = (EdgeInsets) o;
    return Objects.equals(top, other.top) && Objects.equals(left, other.left) && Objects.equals(bottom, other.bottom) && Objects.equals(right, other.right);
  }

  @Override
  public int hashCode() {
    return Objects.hash(top, left, bottom, right);
  }

  @Override
  public String toString() {
    return "[" + "top: " + top + ", " + "left: " + left + ", " + "bottom: " + bottom + ", " + "right: " + right + "]";
  }
}
