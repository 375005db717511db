// Stand-in for Mapbox's com.mapbox.maps.StyleObjectInfo (Mapbox Maps is not served): the id and type of a style layer or source.
package com.mapbox.maps;

import java.util.Objects;

public class StyleObjectInfo {
  private final String id;
  private final String type;

  public StyleObjectInfo(String id, String type) {
    this.id = id;
    this.type = type;
  }

  public String getId() {
    return id;
  }

  public String getType() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StyleObjectInfo other = (StyleObjectInfo) o;
    return Objects.equals(id, other.id) && Objects.equals(type, other.type);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, type);
  }

  @Override
  public String toString() {
    return "[" + "id: " + id + ", " + "type: " + type + "]";
  }
}
