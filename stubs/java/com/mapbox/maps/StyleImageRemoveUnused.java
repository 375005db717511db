// Stand-in for Mapbox's com.mapbox.maps.StyleImageRemoveUnused (Mapbox Maps is not served): the event of a style dropping an image it no longer uses.
package com.mapbox.maps;

import java.util.Objects;

public class StyleImageRemoveUnused {
  private final String imageId;
  private final long timestamp;

  public StyleImageRemoveUnused(String imageId, long timestamp) {
    this.imageId = imageId;
    this.timestamp = timestamp;
  }

  public String getImageId() {
    return imageId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StyleImageRemoveUnused other = (StyleImageRemoveUnused) o;
    return Objects.equals(imageId, other.imageId) && Objects.equals(timestamp, other.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hash(imageId, timestamp);
  }

  @Override
  public String toString() {
    return "[" + "imageId: " + imageId + ", " + "timestamp: " + timestamp + "]";
  }
}
