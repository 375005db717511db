// Stand-in for Mapbox's com.mapbox.maps.CameraState (Mapbox Maps is not served): the map's current camera (centre, padding, zoom, bearing, pitch).
package com.mapbox.maps;

import com.mapbox.geojson.Point;
import java.util.Objects;

public class CameraState implements java.io.Serializable {
  private final Point center;
  private final EdgeInsets padding;
  private final double zoom;
  private final double bearing;
  private final double pitch;

  public CameraState(Point center, EdgeInsets padding, double zoom, double bearing, double pitch) {
    this.center = center;
    this.padding = padding;
    this.zoom = zoom;
    this.bearing = bearing;
    this.pitch = pitch;
  }

  public Point getCenter() {
    return center;
  }

  public EdgeInsets getPadding() {
    return padding;
  }

  public double getZoom() {
    return zoom;
  }

  public double getBearing() {
    return bearing;
  }

  public double getPitch() {
    return pitch;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CameraState other = (CameraState) o;
    return Objects.equals(center, other.center) && Objects.equals(padding, other.padding) && Objects.equals(zoom, other.zoom) && Objects.equals(bearing, other.bearing) && Objects.equals(pitch, other.pitch);
  }

  @Override
  public int hashCode() {
    return Objects.hash(center, padding, zoom, bearing, pitch);
  }

  @Override
  public String toString() {
    return "[" + "center: " + center + ", " + "padding: " + padding + ", " + "zoom: " + zoom + ", " + "bearing: " + bearing + ", " + "pitch: " + pitch + "]";
  }
}
