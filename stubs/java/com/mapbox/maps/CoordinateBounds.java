// Stand-in for Mapbox's com.mapbox.maps.CoordinateBounds (Mapbox Maps is not served): a south-west to north-east box of coordinates.
package com.mapbox.maps;

import com.mapbox.geojson.Point;
import java.util.Objects;

public class CoordinateBounds implements java.io.Serializable {
  private final Point southwest;
  private final Point northeast;

  public CoordinateBounds(Point southwest, Point northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public Point getSouthwest() {
    return southwest;
  }

  public Point getNortheast() {
    return northeast;
  }
  public Point southwest() { return southwest; }
  public Point northeast() { return northeast; }
  /**
   * Plain range test only: with south-west longitude 170 and north-east -170 no point passes,
   * where Mapbox's contains takes a wrappedCoordinates flag.
   */
  public boolean contains(Point point) {
    return point.latitude() >= southwest.latitude() && point.latitude() <= northeast.latitude()
        && point.longitude() >= southwest.longitude() && point.longitude() <= northeast.longitude();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CoordinateBounds other = (CoordinateBounds) o;
    return Objects.equals(southwest, other.southwest) && Objects.equals(northeast, other.northeast);
  }

  @Override
  public int hashCode() {
    return Objects.hash(southwest, northeast);
  }

  @Override
  public String toString() {
    return "[" + "southwest: " + southwest + ", " + "northeast: " + northeast + "]";
  }
}
