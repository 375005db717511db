// Stand-in for Mapbox's com.mapbox.maps.LayerPosition (Mapbox Maps is not served): where a style layer goes (above a layer, below a layer, or at an index).
package com.mapbox.maps;

import java.util.Objects;

public class LayerPosition {
  private final String above;
  private final String below;
  private final Integer at;

  public LayerPosition(String above, String below, Integer at) {
    this.above = above;
    this.below = below;
    this.at = at;
  }

  public String getAbove() {
    return above;
  }

  public String getBelow() {
    return below;
  }

  public Integer getAt() {
    return at;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    LayerPosition other = (LayerPosition) o;
    return Objects.equals(above, other.above) && Objects.equals(below, other.below) && Objects.equals(at, other.at);
  }

  @Override
  public int hashCode() {
    return Objects.hash(above, below, at);
  }

  @Override
  public String toString() {
    return "[" + "above: " + above + ", " + "below: " + below + ", " + "at: " + at + "]";
  }
}
