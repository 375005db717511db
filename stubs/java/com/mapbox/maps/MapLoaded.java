// Stand-in for Mapbox's com.mapbox.maps.MapLoaded (Mapbox Maps is not served): the event of the map finishing its first load.
package com.mapbox.maps;

import java.util.Objects;

public class MapLoaded {
  private final long timestamp;

  public MapLoaded(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MapLoaded other = (MapLoaded) o;
    return Objects.equals(timestamp, other.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hash(timestamp);
  }

  @Override
  public String toString() {
    return "[" + "timestamp: " + timestamp + "]";
  }
}
