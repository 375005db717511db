// Stand-in for Mapbox's com.mapbox.maps.RenderFrameStarted (Mapbox Maps is not served): the event of a frame starting.
package com.mapbox.maps;

import java.util.Objects;

public class RenderFrameStarted {
  private final long timestamp;

  public RenderFrameStarted(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    RenderFrameStarted other = (RenderFrameStarted) o;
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
