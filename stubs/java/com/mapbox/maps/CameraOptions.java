// Stand-in for Mapbox's com.mapbox.maps.CameraOptions (Mapbox Maps is not served): the parts of a
// camera to set; a null part keeps the map's current value.
package com.mapbox.maps;

import com.mapbox.geojson.Point;
import java.util.Objects;

public class CameraOptions implements java.io.Serializable {
  private final Point center;
  private final EdgeInsets padding;
  private final ScreenCoordinate anchor;
  private final Double zoom;
  private final Double bearing;
  private final Double pitch;

  private CameraOptions(Point center, EdgeInsets padding, ScreenCoordinate anchor, Double zoom, Double bearing, Double pitch) {
    this.center = center;
    this.padding = padding;
    this.anchor = anchor;
    this.zoom = zoom;
    this.bearing = bearing;
    this.pitch = pitch;
  }

  public Point getCenter() { return center; }
  public EdgeInsets getPadding() { return padding; }
  public ScreenCoordinate getAnchor() { return anchor; }
  public Double getZoom() { return zoom; }
  public Double getBearing() { return bearing; }
  public Double getPitch() { return pitch; }

  public Builder toBuilder() {
    return new Builder().center(center).padding(padding).anchor(anchor).zoom(zoom).bearing(bearing).pitch(pitch);
  }

  public static final class Builder {
    private Point center;
    private EdgeInsets padding;
    private ScreenCoordinate anchor;
    private Double zoom;
    private Double bearing;
    private Double pitch;

    public Builder center(Point center) { this.center = center; return this; }
    public Builder padding(EdgeInsets padding) { this.padding = padding; return this; }
    public Builder anchor(ScreenCoordinate anchor) { this.anchor = anchor; return this; }
    public Builder zoom(Double zoom) { this.zoom = zoom; return this; }
    public Builder bearing(Double bearing) { this.bearing = bearing; return this; }
    public Builder pitch(Double pitch) { this.pitch = pitch; return this; }

    public CameraOptions build() {
      return new CameraOptions(center, padding, anchor, zoom, bearing, pitch);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CameraOptions)) return false;
    CameraOptions other = (CameraOptions) o;
    return Objects.equals(center, other.center) && Objects.equals(padding, other.padding)
        && Objects.equals(anchor, other.anchor) && Objects.equals(zoom, other.zoom)
        && Objects.equals(bearing, other.bearing) && Objects.equals(pitch, other.pitch);
  }

  @Override
  public int hashCode() {
    return Objects.hash(center, padding, anchor, zoom, bearing, pitch);
  }

  @Override
  public String toString() {
    return "CameraOptions[center: " + center + ", padding: " + padding + ", anchor: " + anchor
        + ", zoom: " + zoom + ", bearing: " + bearing + ", pitch: " + pitch + "]";
  }
}
