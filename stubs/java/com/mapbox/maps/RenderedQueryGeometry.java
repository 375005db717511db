// Stand-in for Mapbox's com.mapbox.maps.RenderedQueryGeometry (Mapbox Maps is not served): the
// screen box, point or polygon that a rendered-feature query covers.
package com.mapbox.maps;

import java.util.Collections;
import java.util.List;

public final class RenderedQueryGeometry {
  private final ScreenBox box;
  private final ScreenCoordinate point;
  private final List<ScreenCoordinate> polygon;

  private RenderedQueryGeometry(ScreenBox box, ScreenCoordinate point, List<ScreenCoordinate> polygon) {
    this.box = box;
    this.point = point;
    this.polygon = polygon;
  }

  public static RenderedQueryGeometry valueOf(ScreenBox box) { return new RenderedQueryGeometry(box, null, null); }
  public static RenderedQueryGeometry valueOf(ScreenCoordinate point) { return new RenderedQueryGeometry(null, point, null); }
  public static RenderedQueryGeometry valueOf(List<ScreenCoordinate> polygon) {
    return new RenderedQueryGeometry(null, null, Collections.unmodifiableList(polygon));
  }

  public boolean isScreenBox() { return box != null; }
  public boolean isScreenCoordinate() { return point != null; }
  public boolean isList() { return polygon != null; }
  public ScreenBox getScreenBox() { return box; }
  public ScreenCoordinate getScreenCoordinate() { return point; }
  public List<ScreenCoordinate> getList() { return polygon; }

  /** The smallest screen box holding the geometry (a point gives an empty box at the point). */
  public ScreenBox bounds() {
    if (box != null) {
      return new ScreenBox(
          new ScreenCoordinate(Math.min(box.getMin().getX(), box.getMax().getX()), Math.min(box.getMin().getY(), box.getMax().getY())),
          new ScreenCoordinate(Math.max(box.getMin().getX(), box.getMax().getX()), Math.max(box.getMin().getY(), box.getMax().getY())));
    }
    if (point != null) return new ScreenBox(point, point);
    double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
    for (ScreenCoordinate c : polygon) {
      minX = Math.min(minX, c.getX());
      minY = Math.min(minY, c.getY());
      maxX = Math.max(maxX, c.getX());
      maxY = Math.max(maxY, c.getY());
    }
    return new ScreenBox(new ScreenCoordinate(minX, minY), new ScreenCoordinate(maxX, maxY));
  }
}
