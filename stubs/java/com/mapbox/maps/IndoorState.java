// Stand-in for Mapbox's com.mapbox.maps.IndoorState (Mapbox Maps is not served): the floors in view and the one selected.
package com.mapbox.maps;

import java.util.List;
import java.util.Objects;

public class IndoorState {
  private final List<IndoorFloor> floors;
  private final String selectedFloorId;

  public IndoorState(List<IndoorFloor> floors, String selectedFloorId) {
    this.floors = floors;
    this.selectedFloorId = selectedFloorId;
  }

  public List<IndoorFloor> getFloors() {
    return floors;
  }

  public String getSelectedFloorId() {
    return selectedFloorId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    IndoorState other = (IndoorState) o;
    return Objects.equals(floors, other.floors) && Objects.equals(selectedFloorId, other.selectedFloorId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(floors, selectedFloorId);
  }

  @Override
  public String toString() {
    return "[" + "floors: " + floors + ", " + "selectedFloorId: " + selectedFloorId + "]";
  }
}
