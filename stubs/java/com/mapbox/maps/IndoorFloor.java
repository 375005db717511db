// Stand-in for Mapbox's com.mapbox.maps.IndoorFloor (Mapbox Maps is not served): a floor of a building with indoor data.
package com.mapbox.maps;

import java.util.Objects;

public class IndoorFloor {
  private final String id;
  private final String name;

  public IndoorFloor(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    IndoorFloor other = (IndoorFloor) o;
    return Objects.equals(id, other.id) && Objects.equals(name, other.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name);
  }

  @Override
  public String toString() {
    return "[" + "id: " + id + ", " + "name: " + name + "]";
  }
}
