// Stand-in for Mapbox's com.mapbox.maps.Size (Mapbox Maps is not served): a width and height.
package com.mapbox.maps;

import java.util.Objects;

public class Size implements java.io.Serializable {
  private final float width;
  private final float height;

  public Size(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Size other = (Size) o;
    return Objects.equals(width, other.width) && Objects.equals(height, other.height);
  }

  @Override
  public int hashCode() {
    return Objects.hash(width, height);
  }

  @Override
  public String toString() {
    return "[" + "width: " + width + ", " + "height: " + height + "]";
  }
}
