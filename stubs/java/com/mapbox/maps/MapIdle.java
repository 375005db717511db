// Stand-in for Mapbox's com.mapbox.maps.MapIdle (Mapbox Maps is not served): the event of the map coming to rest.
package com.mapbox.maps;

import java.util.Objects;

public class MapIdle {
  private final long timestamp;

  public MapIdle(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MapIdle other = (MapIdle) o;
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
