// Stand-in for Mapbox's com.mapbox.maps.StylePropertyValue (Mapbox Maps is not served): a style property's value and what kind of value it is.
package com.mapbox.maps;

import com.mapbox.bindgen.Value;
import java.util.Objects;

public class StylePropertyValue {
  private final Value value;
  private final StylePropertyValueKind kind;

  public StylePropertyValue(Value value, StylePropertyValueKind kind) {
    this.value = value;
    this.kind = kind;
  }

  public Value getValue() {
    return value;
  }

  public StylePropertyValueKind getKind() {
    return kind;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StylePropertyValue other = (StylePropertyValue) o;
    return Objects.equals(value, other.value) && Objects.equals(kind, other.kind);
  }

  @Override
  public int hashCode() {
    return Objects.hash(value, kind);
  }

  @Override
  public String toString() {
    return "[" + "value: " + value + ", " + "kind: " + kind + "]";
  }
}
