// Stand-in for Mapbox's com.mapbox.maps.CameraChanged (Mapbox Maps is not served): the event of the camera moving.
package com.mapbox.maps;

import java.util.Objects;

public class CameraChanged {
  private final CameraState cameraState;
  private final long timestamp;

  public CameraChanged(CameraState cameraState, long timestamp) {
    this.cameraState = cameraState;
    this.timestamp = timestamp;
  }

  public CameraState getCameraState() {
    return cameraState;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CameraChanged other = (CameraChanged) o;
    return Objects.equals(cameraState, other.cameraState) && Objects.equals(timestamp, other.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hash(cameraState, timestamp);
  }

  @Override
  public String toString() {
    return "[" + "cameraState: " + cameraState + ", " + "timestamp: " + timestamp + "]";
  }
}
